/*
 * Declares the incremental XML building steps shared by the plain packets and the stanza builders:
 * open a tag, add attributes, text or raw segments, close tags, then serialize with toXml or
 * duplicate with copy.
 */
package com.fenrovel.xml.packet;

import com.fenrovel.xml.packet.exception.IQBufferException;

public interface IPacket {
	public void appendAttribute(String key, String value) throws IQBufferException;

	public void appendClosedTextTag(String key, String value) throws IQBufferException;

	public void appendNameSpace(String namespace) throws IQBufferException;

	public void appendSegment(IPacket packet) throws IQBufferException;

	public void appendSegment(String segment) throws IQBufferException;

	public void appendTag(String key);

	public void appendText(String text) throws IQBufferException;

	public void closeCurrentTag() throws IQBufferException;

	public String toXml();

	public IPacket copy();
}
