/*
 * Writes XML into one StringBuilder as calls arrive, keeping a stack of open tag names and a
 * status byte for what was written last, so each call knows whether the pending start tag still
 * needs its '>' and how to close. Calls must follow document order: attributes right after a tag
 * opens, then text or child tags and segments, then closes. With formatting on, a second builder
 * holds the indentation, one space per open level, written after each newline. toXml closes every
 * open tag and freezes the packet.
 */
package com.fenrovel.xml.packet;

import com.fenrovel.xml.packet.exception.IQBufferException;
import com.fenrovel.xml.vtd.util.VtdUtil;

import java.util.Iterator;
import java.util.Stack;

class XMLPacket implements IPacket {
	public static final char FORMAT_CHAR = 32;
	/**
	 * Values of tagStatus, which the methods compare as literals: 0 start tag written without its
	 * '>', 1 text written, 2 raw segment written, 3 element just closed, 4 serialized and frozen.
	 */
	private static final byte TAG_STATUS_FINISHED = 4;
	private static final byte TAG_STATUS_CLOSED = 3;
	private static final byte TAG_STATUS_HALF_CLOSED = 2;
	private static final byte TAG_STATUS_OPENED = 0;
	private static final byte TAG_STATUS_HALF_OPENED = 1;
	private boolean format;
	private StringBuilder formatBuffer;
	private StringBuilder packetBuffer;
	private Stack tags;
	private String root;
	private byte tagStatus;

	/**
	 * Leaves the buffers and stack null; copy fills them straight after.
	 */
	protected XMLPacket() {
		this.format = false;
		this.tagStatus = 3;
	}

	protected XMLPacket(final String root) {
		this(root, false, (StringBuilder) null, false);
	}

	/**
	 * The declaration, when requested, is written before the root tag so it stays first in the
	 * buffer.
	 */
	private XMLPacket(final String root, final boolean declaration, final StringBuilder formatBuffer,
			final boolean format) {
		this.format = false;
		this.tagStatus = 3;
		this.root = root;
		this.packetBuffer = new StringBuilder();
		this.tags = new Stack();
		this.format = format;
		if (format) {
			if (formatBuffer != null) {
				this.formatBuffer = formatBuffer;
			} else {
				this.formatBuffer = new StringBuilder();
			}
		}

		if (declaration) {
			this.appendDeclaration();
		}

		if (!VtdUtil.isEmpty(root)) {
			this.appendTag(root);
		}

	}

	protected XMLPacket(final String root, final StringBuilder formatBuffer) {
		this(root, false, formatBuffer, formatBuffer != null);
	}

	protected XMLPacket(final String root, final StringBuilder formatBuffer, final boolean format) {
		this(root, false, formatBuffer, format);
	}

	protected XMLPacket(final String root, final boolean declaration) {
		this(root, declaration, (StringBuilder) null, false);
	}

	public void appendAttribute(final String name, final String value) throws IQBufferException {
		// Attributes are legal only while the start tag is still open (status 0); once text, a
		// child or a segment has written its '>', this throws.
		if (this.tagStatus > 0 || VtdUtil.isEmpty(name) || value == null) {
			throw new IQBufferException(
					"Can\'t append an attribute behind a closed tag or a text(cdata) or null key(value)");
		} else if (this.isFinished()) {
			throw new IQBufferException("Can\'t operate a finished packet");
		} else {
			this.packetBuffer.append(' ');
			this.packetBuffer.append(VtdUtil.escapeForXML(name));
			this.packetBuffer.append("=\"");
			this.packetBuffer.append(VtdUtil.escapeForXML(value));
			this.packetBuffer.append('\"');
		}
	}

	/**
	 * With format off, appendClosedTextTag("a", "t") yields <a>t</a>: the tag opens, the text
	 * writes '>' and t, and status 1 closes on the same line.
	 */
	public void appendClosedTextTag(final String name, final String value) throws IQBufferException {
		this.appendTag(name);
		this.appendText(value);
		this.closeCurrentTag();
	}

	public void appendDeclaration() {
		this.packetBuffer.append(new StringBuilder("<?xml version=\"1.0\" encoding=\"").append("UTF-8")
				.append("\"?>").toString());
	}

	public void appendNameSpace(final String namespace) throws IQBufferException {
		this.appendAttribute("xmlns", namespace);
	}

	public void appendSegment(final IPacket packet) throws IQBufferException {
		if (packet == null) {
			throw new NullPointerException("Can\'t append an null segement");
		} else if (this.isFinished()) {
			throw new IQBufferException("Can\'t operate a finished packet");
		} else {
			// A start tag still awaiting its '>' is finished first, so the segment lands inside
			// that element as a child.
			if (this.tagStatus == 0) {
				this.packetBuffer.append('>');
			}

			this.packetBuffer.append(packet.toXml());
			// Status 2 makes the next close start on a new line and bars further text or
			// attributes for this element.
			this.tagStatus = 2;
		}
	}

	public void appendSegment(final String segment) throws IQBufferException {
		if (segment == null) {
			throw new NullPointerException("Can\'t append an null segement");
		} else if (this.isFinished()) {
			throw new IQBufferException("Can\'t operate a finished packet");
		} else {
			if (this.tagStatus == 0) {
				this.packetBuffer.append('>');
			}

			// The string is appended verbatim, without escaping, so it has to be well-formed XML
			// already.
			this.packetBuffer.append(segment);
			this.tagStatus = 2;
		}
	}

	public void appendTag(final String key) {
		if (VtdUtil.isEmpty(key)) {
			throw new NullPointerException("Can\'t append an null tag");
		} else if (!this.isFinished()) {
			if (this.tagStatus == 0) {
				this.packetBuffer.append('>');
			}

			// With format on, this writes a newline (skipped for an empty buffer) and the current
			// indentation before '<'; the indentation then grows by one space for the children.
			this.format(true);
			String tagEscape = VtdUtil.escapeForXML(key);
			this.packetBuffer.append('<');
			this.packetBuffer.append(tagEscape);
			// The escaped name is pushed so the closing tag repeats exactly what was opened.
			this.tags.push(tagEscape);
			if (this.format) {
				this.formatBuffer.append(' ');
			}

			this.tagStatus = 0;
		}
	}

	public void appendText(final String value) throws IQBufferException {
		if (value == null) {
			throw new NullPointerException("Can\'t append an null text");
		} else if (this.tagStatus > 0) {
			throw new IQBufferException("Can\'t append a text behind a closed tag or a text(cdata)");
		} else if (this.isFinished()) {
			throw new IQBufferException("Can\'t operate a finished packet");
		} else {
			this.packetBuffer.append('>');
			this.packetBuffer.append(VtdUtil.escapeForXML(value));
			this.tagStatus = 1;
		}
	}

	/**
	 * At least one tag must be open, since Stack.pop on an empty stack throws EmptyStackException.
	 * With format on, appendTag("a"), appendTag("b") and two closes give "<a>\n <b/>\n</a>": b has
	 * only its start tag, so status 0 self-closes it, and a, now at status 3, closes on a new
	 * line.
	 */
	public void closeCurrentTag() {
		if (!this.isFinished()) {
			// Indentation shrinks before anything is written so the closing tag lines up with its
			// opening tag.
			if (this.format && this.formatBuffer.length() > 0) {
				this.formatBuffer.deleteCharAt(0);
			}

			if (this.tagStatus == 1) {
				this.packetBuffer.append("</");
				this.packetBuffer.append((String) this.tags.pop());
				this.packetBuffer.append('>');
			} else if (this.tagStatus == 2) {
				this.format(true);
				this.packetBuffer.append("</");
				this.packetBuffer.append((String) this.tags.pop());
				this.packetBuffer.append('>');
			} else if (this.tagStatus == 3) {
				this.format(true);
				this.packetBuffer.append("</");
				this.packetBuffer.append((String) this.tags.pop());
				this.packetBuffer.append('>');
			} else {
				// Status 0 means nothing followed the attributes, so the element is self-closed.
				this.packetBuffer.append("/>");
				this.tags.pop();
			}

			this.tagStatus = 3;
		}
	}

	public void closeTag() {
		while (this.tags.size() > 0) {
			this.closeCurrentTag();
		}

	}

	public XMLPacket copy() {
		// Buffers are copied into new builders, so edits to the copy do not reach this packet.
		XMLPacket packet = new XMLPacket();
		packet.format = this.format;
		packet.root = this.root;
		packet.tagStatus = this.tagStatus;
		if (this.formatBuffer != null) {
			packet.formatBuffer = new StringBuilder(this.formatBuffer);
		}

		if (this.packetBuffer != null) {
			packet.packetBuffer = new StringBuilder(this.packetBuffer);
		}

		packet.tags = new Stack();
		Iterator iterator = this.tags.iterator();

		while (iterator.hasNext()) {
			String tag = (String) iterator.next();
			packet.tags.push(tag);
		}

		return packet;
	}

	public void format(final boolean newline) {
		if (this.format) {
			// No newline at the very start of the buffer, so formatted output does not begin with
			// a blank line.
			if (newline && this.packetBuffer.length() > 0) {
				this.packetBuffer.append('\n');
			}

			this.packetBuffer.append(this.formatBuffer.toString());
		}

	}

	/**
	 * These getters return the live builders and stack, so changes made through them alter this
	 * packet.
	 */
	public StringBuilder getFormatBuffer() {
		return this.formatBuffer;
	}

	public StringBuilder getPacketBuffer() {
		return this.packetBuffer;
	}

	public String getRoot() {
		return this.root;
	}

	public byte getTagStatus() {
		return this.tagStatus;
	}

	public Stack getTags() {
		return this.tags;
	}

	public boolean isFinished() {
		return this.tagStatus == 4;
	}

	public boolean isFormat() {
		return this.format;
	}

	public void setFormat(final boolean format) {
		this.format = format;
	}

	public void setFormatBuffer(final StringBuilder formatBuffer) {
		this.formatBuffer = formatBuffer;
	}

	public void setPacketBuffer(final StringBuilder packetBuffer) {
		this.packetBuffer = packetBuffer;
	}

	public void setRoot(final String root) {
		this.root = root;
	}

	public void setTagStatus(final byte tagStatus) {
		this.tagStatus = tagStatus;
	}

	public void setTags(final Stack tags) {
		this.tags = tags;
	}

	public String toString() {
		return this.toXml();
	}

	public String toXml() {
		String xml;
		try {
			// After the first call the status is 4, so later calls skip closing and return the
			// same text.
			if (this.tagStatus < 4 && this.tags.size() > 0) {
				this.closeTag();
			}

			xml = this.packetBuffer.toString();
		} finally {
			// serializing finishes the packet; later edits are rejected
			this.tagStatus = 4;
		}

		return xml;
	}
}
