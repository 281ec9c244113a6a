/*
 * Routes every building call into a single segment whose root element must be the tag named by
 * getExtendTag(), which subclasses supply. The segment is created by the first appendTag or
 * appendClosedTextTag carrying that tag; attributes, text, segments and closes before it throw
 * IQBufferException, and later tags nest inside it. Serialization goes through toXml, which
 * subclasses provide.
 */
package com.fenrovel.xml.packet.jabber;

import com.fenrovel.xml.packet.IPacket;
import com.fenrovel.xml.packet.SegmentPacket;
import com.fenrovel.xml.packet.exception.IQBufferException;

public abstract class AbstractBroadcastPacket extends AbstractJabberPacket
		implements IPacket {
	public AbstractBroadcastPacket(final String root) {
		super(root);
	}

	@Override
	public void appendAttribute(final String key, final String value)
			throws IQBufferException {
		if (this.getSegment() == null) {
			throw new IQBufferException(
					"Can\'t append an attribute before append a segment tag");
		}
		this.getSegment().appendAttribute(key, value);
	}

	@Override
	public void appendClosedTextTag(final String key, final String value)
			throws IQBufferException {
		// With a segment present the key opens a child tag; otherwise the key has to be the extend
		// tag and starts the segment, so either way the text and close below apply to that key's
		// element.
		if (this.getSegment() != null) {
			this.getSegment().appendTag(key);
		} else if (this.getSegment() != null
				|| !this.getExtendTag().equals(key)) {
			throw new IQBufferException(
					"Can\'t append a illegal extend tag with Message Packet");
		} else {
			this.setSegment(new SegmentPacket(key));
		}
		this.getSegment().appendText(value);
		this.getSegment().closeCurrentTag();
	}

	@Override
	public void appendSegment(final IPacket packet) throws IQBufferException {
		if (this.getSegment() == null) {
			throw new IQBufferException(
					"Can\'t append an attribute before append a segment tag");
		}
		this.getSegment().appendSegment(packet);
	}

	@Override
	public void appendSegment(final String xml) throws IQBufferException {
		if (this.getSegment() == null) {
			throw new IQBufferException(
					"Can\'t append an attribute before append a segment tag");
		}
		this.getSegment().appendSegment(xml);
	}

	@Override
	public void appendTag(final String key) {
		// Only the extend tag may start the segment; any other first tag reaches getSegment()
		// while it is still null and throws NullPointerException.
		if (this.getSegment() == null && this.getExtendTag().equals(key)) {
			this.setSegment(new SegmentPacket(key));
		} else {
			this.getSegment().appendTag(key);
		}
	}

	@Override
	public void appendText(final String text) throws IQBufferException {
		if (this.getSegment() == null) {
			throw new IQBufferException(
					"Can\'t append an attribute before append a segment tag");
		}
		this.getSegment().appendText(text);
	}

	@Override
	public void closeCurrentTag() throws IQBufferException {
		if (this.getSegment() == null) {
			throw new IQBufferException(
					"Can\'t append an attribute before append a segment tag");
		}
		this.getSegment().closeCurrentTag();
	}

	public abstract String getExtendTag();

	@Override
	public void setSegment(final SegmentPacket segment) {
		// A null segment throws NullPointerException here on getRoot().
		if (!this.getExtendTag().equals(segment.getRoot())) {
			throw new IllegalArgumentException(
					"Can\'t append a segment of which root is not x");
		}
		super.setSegment(segment);
	}

	@Override
	public String toString() {
		return this.toXml();
	}
}
