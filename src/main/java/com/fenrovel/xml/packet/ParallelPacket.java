/*
 * Builds XML with a null root, so several top-level elements can sit side by side in one buffer.
 * It narrows the inherited builder: a null key or value is silently skipped instead of throwing,
 * and attribute or text-tag failures are rethrown unchecked. copy duplicates both buffers and the
 * open-tag stack, so the two packets grow independently afterwards.
 */
package com.fenrovel.xml.packet;

import com.fenrovel.xml.packet.exception.IQBufferException;

import java.util.Iterator;
import java.util.Stack;

public class ParallelPacket extends XMLPacket {
	public ParallelPacket() {
		super((String) null);
	}

	public ParallelPacket(final boolean format) {
		super((String) null, (StringBuilder) null, format);
	}

	/**
	 * Writes the object's toString(), so numbers and enums need no conversion by the caller; a
	 * null value writes nothing.
	 */
	public void appendAttribute(final String key, final Object value) {
		if (value != null) {
			this.appendAttribute(key, value.toString());
		}
	}

	@Override
	public void appendAttribute(final String key, final String value) {
		if (value != null) {
			try {
				super.appendAttribute(key, value);
			} catch (IQBufferException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void appendClosedTextTag(final String key, final String value) {
		if (key != null && value != null) {
			try {
				super.appendClosedTextTag(key, value);
			} catch (IQBufferException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void appendText(final String text) throws IQBufferException {
		if (text != null) {
			super.appendText(text);
		}
	}

	@Override
	public ParallelPacket copy() {
		ParallelPacket packet = new ParallelPacket();
		packet.setFormat(this.isFormat());
		packet.setRoot(this.getRoot());
		packet.setTagStatus(this.getTagStatus());
		if (this.getFormatBuffer() != null) {
			packet.setFormatBuffer(new StringBuilder(this.getFormatBuffer()));
		}

		if (this.getPacketBuffer() != null) {
			packet.setPacketBuffer(new StringBuilder(this.getPacketBuffer()));
		}

		// Stack iteration runs bottom to top, so pushing in that order keeps the innermost open
		// tag on top.
		packet.setTags(new Stack());
		Iterator format = this.getTags().iterator();

		while (format.hasNext()) {
			String tag = (String) format.next();
			packet.getTags().push(tag);
		}

		return packet;
	}
}
