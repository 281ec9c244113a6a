/*
 * Receives a push message to act on.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.local.PushMessageData;

public interface PushListener {
	void handle(PushMessageData messsage);
}
