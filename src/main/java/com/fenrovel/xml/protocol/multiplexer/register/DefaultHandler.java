/*
 * Sends a registration request that adds no elements of its own beyond what the inherited
 * appendSegment writes. It then reads the reply iq, query, uid and password into a RegisterBean. A
 * missing uid or a null password text throws inside the try. The exception is logged and the
 * method returns null, so callers see null for every failure shape.
 */
package com.fenrovel.xml.protocol.multiplexer.register;

import com.fenrovel.xml.packet.IPacket;
import com.fenrovel.xml.packet.ParallelPacket;
import com.fenrovel.xml.packet.exception.IQBufferException;
import com.fenrovel.xml.protocol.IProtocolParameters;
import com.fenrovel.xml.protocol.bean.login.RegisterBean;
import com.fenrovel.xml.protocol.multiplexer.AbstractLoginHandler;
import com.fenrovel.xml.vtd.IParser;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * 注册时解析返回包
 *
 */
public class DefaultHandler extends AbstractLoginHandler {

	private final Logger log = LoggerFactory.getLogger(getClass());

	@Override
	protected IPacket creatSegment(IProtocolParameters protocolParameters)
			throws IQBufferException {
		ParallelPacket pkg = new ParallelPacket();
		appendSegment(pkg);
		return pkg;
	}

	@Override
	public RegisterBean parsePacket(IParser parser) {
		RegisterBean bean = null;
		try {
			bean = new RegisterBean();
			if ("iq".equals(parser.getCurrentTagName())) {
				if (parser.toFirstChild("query")) {
					// Both a missing uid element and an empty uid text go to the same exception,
					// and the catch below turns it into null.
					if (parser.toFirstChild("uid")) {
						String uid = parser.getText();
						if (uid != null) {
							bean.setUid(uid);
						} else {
							throw new Exception("[Register] 解析失败,返回 :" + "解析不到uid的值");
						}
					} else {
						throw new Exception("[Register] 解析失败,返回 :" + "解析不到uid的值");
					}
					// Returns from uid to query so the password lookup searches query's children.
					parser.toParent();
					parser.toFirstChild("password");
					String password = parser.getText();
					if (password != null) {
						bean.setPassword(password);
					} else {
						throw new Exception("[Register] 解析失败,返回 :" + "解析不到password的值");
					}
				} else {
					bean = null;
				}
			} else {
				bean = null;
			}

		} catch (Exception e) {
			log.warn("", e);
			// The bean is discarded even if uid was already set.
			bean = null;
		}
		return bean;
	}

	@Override
	protected Object parserMethod(IParser parser) {
		return null;
	}
}
