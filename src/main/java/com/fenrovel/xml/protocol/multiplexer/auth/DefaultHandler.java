/*
 * Builds the body of a login request and reads the server's login reply into a LoginBean. Before
 * creatSegment runs, the caller must call either setAppAndType or setUidAndPassword. isThirdApp
 * then picks the branch: an app sub-element, or plain uid and password tags. parsePacket walks iq,
 * then query, then a fixed list of optional children. It returns null when the reply does not have
 * that shape or any step throws.
 */
package com.fenrovel.xml.protocol.multiplexer.auth;

import com.fenrovel.xml.packet.IPacket;
import com.fenrovel.xml.packet.ParallelPacket;
import com.fenrovel.xml.packet.exception.IQBufferException;
import com.fenrovel.xml.protocol.IProtocolParameters;
import com.fenrovel.xml.protocol.bean.login.LoginBean;
import com.fenrovel.xml.protocol.multiplexer.AbstractLoginHandler;
import com.fenrovel.xml.vtd.IParser;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

/**
 * 登录时解析返回包
 *
 */
public class DefaultHandler extends AbstractLoginHandler {

	private final Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Together with password, used only when app or appType is still null.
	 */
	private String uid;
	private String password;
	private String app;
	private String appType;

	@Override
	protected IPacket creatSegment(IProtocolParameters protocolParameters)
			throws IQBufferException {
		ParallelPacket pkg = new ParallelPacket();
		// isThirdApp throws when neither pair is fully set, so this line fails if no setter was
		// called.
		if (isThirdApp()) {
			pkg.appendTag("app");
			// Writes an element named by appType that holds the app value, nested inside the app
			// element opened just above.
			pkg.appendClosedTextTag(appType, app);
			pkg.closeCurrentTag();
		} else {
			pkg.appendClosedTextTag("uid", uid);
			pkg.appendClosedTextTag("password", password);
		}
		// The packet goes through the inherited appendSegment before it is returned.
		appendSegment(pkg);
		return pkg;
	}
	
	public boolean isThirdApp() {
		try {
			// The app pair wins even if uid and password are also set. For example, app="x",
			// appType="y", uid="u" and password=null gives true.
			if (app != null && appType != null) {
				return true;
			} else if (uid != null && password != null) {
				return false;
			}
			// Reached when neither pair is complete, for example uid set but password null. The
			// checked exception leaves the method through sneakyThrow, so callers get it without a
			// throws clause.
			throw new Exception("设置参数存在问题!!!判断异常");
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public LoginBean parsePacket(IParser parser) {
		LoginBean bean = null;
		try {
			bean = new LoginBean();
			if ("iq".equals(parser.getCurrentTagName())) {
				if (parser.toFirstChild("query")) {
					// The query's xmlns attribute must equal this handler's namespace. A missing
					// xmlns gives null here, so equals is false and the bean is dropped.
					if (getXmlns().equals(parser.getNameSpace())) {
						if (parser.toFirstChild("jid")) {
							String jid = parser.getText();
							bean.setJid(jid);
							// jid decides success first. A later uid child sets success to true
							// whatever jid said.
							if (jid == null) {
								bean.setSuccessful(false);
							} else {
								bean.setSuccessful(true);
							}
							// Each optional child is entered and then left with toParent, so every
							// later toFirstChild search starts again from query.
							parser.toParent();
						}
						if (parser.toFirstChild("time")) {
							// A missing or non-numeric time becomes 0.
							long loginTime = StringUtils.parseLongOr(parser.getText(), 0l);
							bean.setLoginTime(loginTime);
							parser.toParent();
						}
						if (parser.toFirstChild("address")) {
							String address = parser.getText();
							bean.setAddress(address);
							parser.toParent();
						}
						if (parser.toFirstChild("uid")) {
							bean.setUid(parser.getText());
							parser.toParent();
							bean.setSuccessful(true);
						}
						if (parser.toFirstChild("password")) {
							bean.setPassword(parser.getText());
							parser.toParent();
						}
						if (parser.toFirstChild("app")) {
							// bind is read on the app element before the cursor moves down to its
							// children.
							String bind = parser.getAttribute("bind");
							if (parser.toFirstChild()) {
								do{
									// Every child of app is stored as a tag-name and text pair,
									// whatever its name, because toNext takes no name filter.
									bean.addBindedApp(parser.getCurrentTagName(),parser.getText());
								}while(parser.toNext());
							}
							parser.toParent();
							// bind counts as true only for "true" in any case. A missing attribute
							// gives false.
							bean.setBind("true".equalsIgnoreCase(bind));
						}
					} else {
						bean = null;
					}
				} else {
					bean = null;
				}
			} else {
				bean = null;
			}

		} catch (Exception e) {
			// Any parser exception is logged and turns the whole result into null, even when some
			// fields were already filled.
			log.warn("", e);
			bean = null;
		}
		return bean;
	}

	@Override
	protected Object parserMethod(IParser parser) {
		// Always null; this handler reads replies in parsePacket.
		return null;
	}
	
	public void setAppAndType(String type, String mApp) {
		this.app = mApp;
		this.appType = type;
	}
	
	public void setUidAndPassword(String uid, String password) {
		this.uid = uid;
		this.password = password;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked at run time, so the original exception propagates unchanged. The
		// RuntimeException return type only lets callers write throw sneakyThrow(e); nothing is
		// ever returned.
		throw (T) thrown;
	}
}
