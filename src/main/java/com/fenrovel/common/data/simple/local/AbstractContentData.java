package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;

/**
 * Base of content pushed by the server (panels, notifications, flash and recommended content):
 * every item has an id, a sequence and an enabled flag; the time window, network and content
 * descriptions are null unless a subclass gives them. The status (a Status ordinal) is kept on the
 * device only and is not part of the data.
 */
public abstract class AbstractContentData extends AnnotatedDataObject {

	private int status;

	public abstract String getId();

	public abstract String getSequence();

	public abstract String getEnabled();

	public String getTimeType() {
		return null;
	}

	public String getTimeStart() {
		return null;
	}

	public String getTimeEnd() {
		return null;
	}

	public String getNetwork() {
		return null;
	}

	public String getContentTitle() {
		return null;
	}

	public String getContentDescription() {
		return null;
	}

	public String getContentAuthor() {
		return null;
	}

	public String getContentVersion() {
		return null;
	}

	public final int getStatus() {
		return this.status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Whether an item is still unread; stored by ordinal.
	 */
	public static enum Status {
		init, readed
	}
}
