package com.fenrovel.xml.protocol;

import com.fenrovel.xml.packet.IPacket;
import com.fenrovel.xml.packet.exception.IQBufferException;
import com.fenrovel.xml.packet.jabber.IQPacket;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Handler whose request is an iq to "subdomain.ticket" holding query xmlns and method name, with
 * the subclass's segment inside; a reply is read from its method element by parserMethod.
 */
public abstract class AbstractProtocolHandler implements IProtocolHandler {
	private static Logger log = LoggerFactory.getLogger(AbstractProtocolHandler.class);

	/**
	 * Made with the handler, so its id is known before the request is built.
	 */
	private final IQPacket packet = new IQPacket(null, null, IQPacket.Type.get);
	private SessionParameters parameters;
	private IProtocolCallBack callback;

	protected abstract IPacket creatSegment(IProtocolParameters parameters) throws IQBufferException;

	/**
	 * Called with the parser on the reply's method element.
	 */
	protected abstract Object parserMethod(IParser parser) throws VTDNavParserException;

	@Override
	public String getID() {
		return this.packet.getId();
	}

	/**
	 * A request without a method (register, auth) goes to the ticket itself as an iq of type set.
	 * A packet already sent is returned as it is, so a resend repeats the same request.
	 */
	@Override
	public IPacket creatPacket(String ticket) {
		if (!this.packet.isFinished()) {
			String subDomain = this.parameters.getSubDomain();
			String method = this.parameters.getMethod();
			this.packet.setTo(subDomain == null ? ticket : subDomain + "." + ticket);
			this.packet.setXmlns(this.parameters.getXmlns());
			if (method == null) {
				this.packet.setType(IQPacket.Type.set);
			} else if (this.parameters instanceof SimpleProtocolParameters) {
				this.packet.setMethod(method, ((SimpleProtocolParameters) this.parameters).getProtocol().getPriority());
			} else {
				this.packet.setMethod(method);
			}
			try {
				IPacket segment = creatSegment(this.parameters);
				if (segment != null) {
					this.packet.appendSegment(segment);
				}
			} catch (IQBufferException e) {
				log.warn("", e);
			}
		}
		return this.packet;
	}

	/**
	 * Expects the parser on the reply's iq root; a reply without query and method gives null.
	 */
	@Override
	public Object parsePacket(IParser parser) {
		Object result = null;
		try {
			if (parser.toFirstChild("query") && parser.toFirstChild("method")) {
				result = parserMethod(parser);
			}
		} catch (Exception e) {
			log.warn("", e);
		}
		return result;
	}

	@Override
	public void setParameters(SessionParameters parameters) {
		this.parameters = parameters;
	}

	protected SessionParameters getParameters() {
		return this.parameters;
	}

	@Override
	public void registerCallback(IProtocolCallBack callback) {
		this.callback = callback;
	}

	@Override
	public IProtocolCallBack getProtocolCallback() {
		return this.callback;
	}
}
