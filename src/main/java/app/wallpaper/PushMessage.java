/*
 * Holds a push message type and its time as a VersionInfo. The PushMessageData constructor copies
 * the type and parses the time text with a default of 0.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.local.PushMessageData;
import com.fenrovel.component.provider.impl.VersionInfo;

public final class PushMessage implements VersionInfo {
	private String type;
	private long time;

	public final void setTime(long time) {
		this.time = time;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public PushMessage(PushMessageData pushMessageData) {
		this.type = pushMessageData.getType();
		this.time = StringUtils.parseLongOr(pushMessageData.getTime(), 0L);
	}

	public PushMessage() {
	}

	@Override
	public final String getType() {
		return this.type;
	}

	@Override
	public final long getTime() {
		return this.time;
	}
	
}
