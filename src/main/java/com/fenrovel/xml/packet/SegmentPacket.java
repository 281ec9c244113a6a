/*
 * A builder whose buffer starts with the given root tag already opened when the root is non-empty;
 * it adds only a copy that returns its own type.
 */
package com.fenrovel.xml.packet;

import java.util.Iterator;
import java.util.Stack;

public class SegmentPacket extends XMLPacket {
	public SegmentPacket(final String root) {
		super(root);
	}

	@Override
	public SegmentPacket copy() {
		// The constructor writes a fresh opening root tag, but the buffer and tag stack are
		// replaced below with copies of this packet's, so the copy resumes exactly where this one
		// stands.
		SegmentPacket packet = new SegmentPacket(this.getRoot());
		packet.setFormat(this.isFormat());
		packet.setTagStatus(this.getTagStatus());
		if (this.getFormatBuffer() != null) {
			packet.setFormatBuffer(new StringBuilder(this.getFormatBuffer()));
		}

		if (this.getPacketBuffer() != null) {
			packet.setPacketBuffer(new StringBuilder(this.getPacketBuffer()));
		}

		packet.setTags(new Stack());
		Iterator format = this.getTags().iterator();

		while (format.hasNext()) {
			String tag = (String) format.next();
			packet.getTags().push(tag);
		}

		return packet;
	}
}
