package com.fenrovel.xml.packet.jabber;

/**
 * Stanza kinds; a stanza's root tag is the constant's name, e.g. "iq".
 */
public enum Packet {
	iq
}
