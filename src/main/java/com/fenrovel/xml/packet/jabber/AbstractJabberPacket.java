/*
 * Holds a stanza's addressing (from, to, id), a root SegmentPacket and an optional child segment,
 * and supplies the steps subclasses run when serializing. doXml writes from, to and id as root
 * attributes, so it must run while the root start tag is still open; appendSegment() then embeds
 * the segment inside the root. Builder errors in these steps are logged and swallowed. Ids come
 * lazily from one static factory shared by every packet.
 */
package com.fenrovel.xml.packet.jabber;

import com.fenrovel.xml.packet.IPacket;
import com.fenrovel.xml.packet.SegmentPacket;
import com.fenrovel.xml.packet.exception.IQBufferException;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public abstract class AbstractJabberPacket {
	private static Logger log = LoggerFactory
			.getLogger(AbstractJabberPacket.class);
	private static PacketIDProduct idFactory;

	static {
		AbstractJabberPacket.idFactory = new PacketIDProduct();
	}

	private String from;
	private String to;
	private String id;
	private String idPrefix;
	private SegmentPacket root;
	private IPacket segment;
	private String child;

	public AbstractJabberPacket(final String rootName) {
		if (!StringUtils.isEmpty(rootName)) {
			this.root = new SegmentPacket(rootName);
		}
	}

	public void appendSegment(final IPacket packet) throws IQBufferException {
		// The first packet becomes the segment itself, held by reference; later ones are
		// serialized into it.
		if (this.segment == null) {
			this.segment = packet;
		} else {
			this.segment.appendSegment(packet);
		}
	}

	public void appendSegment(final String xml) throws IQBufferException {
		if (this.segment == null) {
			// Raw strings need a holder, so a rootless SegmentPacket is created to collect them
			// side by side.
			this.segment = new SegmentPacket(null);
		}
		this.segment.appendSegment(xml);
	}

	/**
	 * Returns true whenever an unfinished packet has a segment, even if embedding it failed and
	 * was only logged; IQPacket.toXml uses false to fall back to the child string.
	 */
	protected boolean appendSegment() {
		boolean appended = false;
		if (!this.isFinished() && this.segment != null) {

			try {
				// For a SegmentPacket segment this serializes and freezes it, so it has to be
				// complete first.
				this.root.appendSegment(this.segment);
			} catch (IQBufferException e) {
				AbstractJabberPacket.log.error("", e);
			}
			appended = true;
		}
		return appended;
	}

	protected void copy(final AbstractJabberPacket packet) {
		packet.from = this.from;
		packet.to = this.to;
		packet.id = this.id;
		packet.child = this.child;
		if (this.root != null) {
			packet.root = this.root.copy();
		}
		if (this.segment != null) {
			packet.segment = this.segment.copy();
		}
	}

	/**
	 * Writes nothing once the root is finished, so a second serialization adds no duplicate
	 * attributes.
	 */
	protected void doXml() {
		if (!this.isFinished()) {
			if (this.from != null) {
				try {
					this.root.appendAttribute("from", this.from);
				} catch (IQBufferException e) {
					AbstractJabberPacket.log.error("", e);
				}
			}
			if (this.to != null) {
				try {
					this.root.appendAttribute("to", this.to);
				} catch (IQBufferException e) {
					AbstractJabberPacket.log.error("", e);
				}
			}
			try {
				// id is always written; getId generates one if none was set.
				this.root.appendAttribute("id", this.getId());
			} catch (IQBufferException e) {
				AbstractJabberPacket.log.error("", e);
			}
		}
	}

	public String getChild() {
		return this.child;
	}

	public String getFrom() {
		return this.from;
	}

	public String getId() {
		// Generated once and cached, so later calls and the id attribute agree; with prefix "room"
		// and a factory value of 7 the id is "room-7".
		if (this.id == null) {
			if (this.idPrefix != null) {
				this.id = this.idPrefix + "-" + this.nextID();
			} else {
				this.id = this.nextID();
			}
		}
		return this.id;
	}

	public String getIdPrefix() {
		return this.idPrefix;
	}

	public SegmentPacket getRoot() {
		return this.root;
	}

	public IPacket getSegment() {
		return this.segment;
	}

	public String getTo() {
		return this.to;
	}

	public boolean isFinished() {
		return (this.root == null) ? false : this.root.isFinished();
	}

	public String nextID() {
		return AbstractJabberPacket.idFactory.createPacketID();
	}

	public void setChild(final String child) {
		this.child = child;
	}

	public void setFrom(final String from) {
		this.from = from;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public void setIdPrefix(final String idPrefix) {
		this.idPrefix = idPrefix;
	}

	public void setRoot(final SegmentPacket root) {
		this.root = root;
	}

	public void setSegment(final SegmentPacket segment) {
		this.segment = segment;
	}

	public void setTo(final String to) {
		this.to = to;
	}

	public abstract String toString();
}
