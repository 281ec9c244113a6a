/*
 * Shared string names for stanza attributes and tags, an encoding name and further named values;
 * the class holds no state or behavior.
 */
package com.fenrovel.xml.packet.jabber;

public class JabberConstants {
	/**
	 * ATTRIBUTE_TO, ATTRIBUTE_FROM, ATTRIBUTE_ID and ATTRIBUTE_TYPE match the literals that doXml
	 * and IQPacket.toXml write onto the root tag.
	 */
	public static final String ATTRIBUTE_TO = "to";
	public static final String ATTRIBUTE_FROM = "from";
	public static final String ATTRIBUTE_ID = "id";
	public static final String ATTRIBUTE_CLASS = "class";
	public static final String ATTRIBUTE_TYPE = "type";
	public static final String ATTRIBUTE_VERSION = "version";
	public static final String ATTRIBUTE_NAME = "name";
	public static final String ATTRIBUTE_VALUE = "value";
	public static final String XML_NAME_SPACE = "xmlns";
	/**
	 * TAG_QUERY and TAG_METHOD, with ATTRIBUTE_NAME, ATTRIBUTE_VERSION and XML_NAME_SPACE, match
	 * the literals IQPacket uses for its query and method elements.
	 */
	public static final String TAG_QUERY = "query";
	public static final String TAG_CLOSE = "close";
	public static final String TAG_METHOD = "method";
	public static final String TAG_SESSION = "session";
	public static final String TAG_INFO = "info";
	public static final String TAG_ERROR = "error";
	public static final String TAG_FAILED = "failed";
	public static final String TAG_SEGMENT = "segment";
	public static final String TAG_CREATE = "create";
	public static final String TAG_ROUTE = "route";
	/**
	 * Equals the encoding XMLPacket writes in its XML declaration.
	 */
	public static final String DEFAULT_ENCODE = "UTF-8";
	public static final String SERVICE_CONFIG = "service.config";
	public static final String DATACENTER_ENABLE = "datacenter.enable";
	public static final String DEFAULT_DOMAIN = "chat.example";
	public static final String IQ_HANDLER_CONFIG = "iq.handler.config";
	public static final String ATTRIBUTE_VALUE_NOT_AUTHORIZED = "not-authorized";
	public static final String ATTRIBUTE_KEY = "key";
	public static final String ATTRIBUTE_SERVER_TOKEN = "servtoken";
	public static final String ATTRIBUTE_STREAM_ID = "streamid";
	public static final String MULTIPLESER_SESSION_DATE_COMMON_PACKET = "packet";
}
