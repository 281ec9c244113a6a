/*
 * Builds an iq stanza: the root carries from, to, id and type, optionally followed by a query
 * element with an xmlns and a method element inside it, and then either the segment assembled
 * through the builder calls or the raw child string. Builder calls go to the segment, whose first
 * tag becomes its root. toXml assembles the stanza once; after that the root is finished and later
 * calls return the same text.
 */
package com.fenrovel.xml.packet.jabber;

import com.fenrovel.xml.packet.IPacket;
import com.fenrovel.xml.packet.SegmentPacket;
import com.fenrovel.xml.packet.exception.IQBufferException;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class IQPacket extends AbstractJabberPacket implements IPacket {
	public static final String TAG_IQ_EXTEND = "extends";
	private static Logger log;

	static {
		IQPacket.log = LoggerFactory.getLogger(IQPacket.class);
	}

	private Type type;
	private String xmlns;
	private int version;
	private String method;

	private IQPacket() {
		super(Packet.iq.name());
	}

	public IQPacket(final String from, final String to, final Type type) {
		super(Packet.iq.name());
		this.setFrom(from);
		this.setTo(to);
		this.type = type;
	}

	public IQPacket(final String from, final String to, final String type) {
		super(Packet.iq.name());
		this.setFrom(from);
		this.setTo(to);
		// Type.valueOf throws IllegalArgumentException for a name outside get, set, result and
		// error.
		this.type = Type.valueOf(type);
	}

	private void appendMethodTag(final String method, final int version)
			throws IQBufferException {
		this.getRoot().appendTag("method");
		this.getRoot().appendAttribute("name", method);
		// A version of 0 or below, the default, omits the attribute.
		if (version > 0) {
			this.getRoot().appendAttribute("version",
					String.valueOf(version));
		}
	}

	private void appendQueryNameSpaceTag(final String xmlns)
			throws IQBufferException {
		this.getRoot().appendTag("query");
		this.getRoot().appendAttribute("xmlns", xmlns);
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
		// Without a segment the key becomes its root, so appendClosedTextTag("k", "v") as the
		// first call yields a segment <k>v</k>.
		if (this.getSegment() == null) {
			this.setSegment(new SegmentPacket(key));
		} else {
			this.getSegment().appendTag(key);
		}
		this.getSegment().appendText(value);
		this.getSegment().closeCurrentTag();
	}

	@Override
	public void appendNameSpace(final String namespace)
			throws IQBufferException {
		// The xmlns lands on the segment's open tag, not on the query element, which takes the
		// xmlns field instead.
		this.appendAttribute("xmlns", namespace);
	}

	@Override
	public void appendTag(final String key) {
		// The first tag starts the segment; later tags nest under whatever is open in it.
		if (this.getSegment() == null) {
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

	@Override
	public IQPacket copy() {
		IQPacket packet = new IQPacket();
		this.copy(packet);
		return packet;
	}

	/**
	 * copy() binds to this overload because IQPacket is the more specific parameter type; the base
	 * fields are copied first.
	 */
	protected void copy(final IQPacket packet) {
		super.copy(packet);
		packet.type = this.type;
		packet.setXmlns(this.xmlns);
		packet.setMethod(this.method, this.version);
	}

	public String getMethod() {
		return this.method;
	}

	public Type getType() {
		return this.type;
	}

	public String getXmlns() {
		return this.xmlns;
	}

	public void setMethod(final String method) {
		this.method = method;
	}

	public void setMethod(final String method, final int version) {
		this.method = method;
		this.version = version;
	}

	public void setType(final Type type) {
		this.type = type;
	}

	public void setType(final String type) {
		// An unknown name is logged and the previous type is kept.
		try {
			this.type = Type.valueOf(type);
		} catch (Exception e) {
			IQPacket.log.error("", e);
		}
	}

	public void setXmlns(final String xmlns) {
		this.xmlns = xmlns;
	}

	@Override
	public String toString() {
		return this.toXml();
	}

	@Override
	public String toXml() {
		String ret;
		// Once finished, the root only re-serializes, so no attribute or tag is added twice.
		if (this.isFinished()) {
			ret = this.getRoot().toXml();
		} else {
			// Order matters: every root attribute goes in before the query tag writes the root's
			// '>', after which attributes would throw.
			this.doXml();
			if (this.type != null) {
				try {
					this.getRoot().appendAttribute("type", this.type.name());
				} catch (IQBufferException e) {
					IQPacket.log.error("", e);
				}
			}
			if (!StringUtils.isEmpty(this.xmlns)) {
				try {
					this.appendQueryNameSpaceTag(this.xmlns);
				} catch (IQBufferException e) {
					IQPacket.log.error("", e);
				}
				if (!StringUtils.isEmpty(this.method)) {
					try {
						this.appendMethodTag(this.method, this.version);
					} catch (IQBufferException e) {
						IQPacket.log.error("", e);
					}
				}
			}
			// The segment or child is written into the innermost open tag, so it lands inside
			// method or query when those were added.
			if (!this.appendSegment() && !StringUtils.isEmpty(this.getChild())) {
				try {
					this.getRoot().appendSegment(this.getChild());
				} catch (IQBufferException e) {
					IQPacket.log.error("", e);
				}
			}
			// With from a, to b, id x, type get, xmlns ns, method m version 2 and nothing else,
			// the result is <iq from="a" to="b" id="x" type="get"><query xmlns="ns"><method
			// name="m" version="2"/></query></iq>: method self-closes from status 0, and the
			// others close from status 3.
			ret = this.getRoot().toXml();
		}
		return ret;
	}

	public enum Type {

		get, set, result, error;

		/**
		 * Exact, case-sensitive name comparison; a null argument gives false.
		 */
		public final boolean isMatch(String type) {
			return this.name().equals(type);
		}
	}
}
