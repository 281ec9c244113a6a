package com.fenrovel.xml.vtd.util;

import java.nio.charset.Charset;

/**
 * Text helpers for building and reading XML: emptiness, entity escaping and UTF-8 conversion.
 */
public final class VtdUtil {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	public static boolean isEmpty(final String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * Replaces the five XML special characters by their entities, e.g. a<b becomes a&lt;b.
	 */
	public static String escapeForXML(final String text) {
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				builder.append("&amp;");
				break;
			case '<':
				builder.append("&lt;");
				break;
			case '>':
				builder.append("&gt;");
				break;
			case '"':
				builder.append("&quot;");
				break;
			case '\'':
				builder.append("&apos;");
				break;
			default:
				builder.append(c);
			}
		}
		return builder.toString();
	}

	/**
	 * Reverses escapeForXML; &amp; is replaced last so "&amp;lt;" gives "&lt;".
	 */
	public static String unescapeFromXML(final String text) {
		if (text.indexOf('&') < 0) {
			return text;
		}
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}

	public static byte[] getUTFBytes(final String text) {
		return text.getBytes(UTF_8);
	}

	public static String getUTFString(final byte[] bytes, final int offset, final int length) {
		return new String(bytes, offset, length, UTF_8);
	}
}
