package com.fenrovel.xml.protocol;

import com.fenrovel.xml.protocol.note.note.GetNoteHandler;
import com.fenrovel.xml.protocol.note.note.SendNoteHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Gives a new handler for a sub domain, namespace and method: the registered handler class for
 * that triple, or the simple protocol handler for simple requests and for every triple without one.
 */
public class ProtocolProvider {
	private static Logger log = LoggerFactory.getLogger(ProtocolProvider.class);
	private static ProtocolProvider provider = new ProtocolProvider();

	private final Map handlers = new ConcurrentHashMap();

	private ProtocolProvider() {
		register("note", "jabber:iq:note", "send:note", SendNoteHandler.class);
		register("note", "jabber:iq:note", "get:note", GetNoteHandler.class);
	}

	public static ProtocolProvider getProvider() {
		return provider;
	}

	private void register(String subDomain, String xmlns, String method, Class handlerClass) {
		this.handlers.put(subDomain + "/" + xmlns + "/" + method, handlerClass);
	}

	public IProtocolHandler getProtocolHandler(String subDomain, String xmlns, String method, boolean isSimple) {
		Class handlerClass = isSimple ? null : (Class) this.handlers.get(subDomain + "/" + xmlns + "/" + method);
		if (handlerClass == null) {
			return new SimpleProtocolHandler();
		}
		try {
			return (IProtocolHandler) handlerClass.newInstance();
		} catch (Exception e) {
			log.warn("", e);
			return null;
		}
	}
}
