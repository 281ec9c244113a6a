package com.fenrovel.xml.protocol.multiplexer;

import com.fenrovel.xml.packet.IPacket;
import com.fenrovel.xml.packet.ParallelPacket;
import com.fenrovel.xml.packet.jabber.JabberConstants;
import com.fenrovel.xml.protocol.IProtocolParameters;
import com.fenrovel.xml.protocol.bean.login.StreamBean;
import com.fenrovel.xml.vtd.IParser;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Opens a session: the request is a lone stream element, and the reply body names the session id
 * and domain in its sid and domain attributes and the register and auth namespaces in the xmlns of
 * its register and auth children.
 */
public class StreamHandler extends AbstractLoginHandler {

	private final Logger log = LoggerFactory.getLogger(getClass());

	@Override
	public IPacket creatPacket(String ticket) {
		ParallelPacket pkg = new ParallelPacket();
		pkg.appendTag("stream");
		pkg.closeCurrentTag();
		return pkg;
	}

	@Override
	protected IPacket creatSegment(IProtocolParameters protocolParameters) {
		return null;
	}

	/**
	 * Expects the parser on the reply's body; without a sid it returns null. A missing domain is
	 * the default one.
	 */
	@Override
	public Object parsePacket(IParser parser) {
		StreamBean bean = null;
		try {
			String sid = parser.getAttribute("sid");
			if (sid != null) {
				bean = new StreamBean();
				bean.setSid(sid);
				String domain = parser.getAttribute("domain");
				bean.setDomain(domain == null ? JabberConstants.DEFAULT_DOMAIN : domain);
				if (parser.toFirstChild("register")) {
					bean.setRegister(parser.getNameSpace());
					parser.toParent();
				}
				if (parser.toFirstChild("auth")) {
					bean.setAuth(parser.getNameSpace());
					parser.toParent();
				}
			}
		} catch (Exception e) {
			log.warn("", e);
			bean = null;
		}
		return bean;
	}

	@Override
	protected Object parserMethod(IParser parser) {
		return null;
	}
}
