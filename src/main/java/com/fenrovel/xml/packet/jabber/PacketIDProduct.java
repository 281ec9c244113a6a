package com.fenrovel.xml.packet.jabber;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out stanza ids from one counter, so no two packets of a process share an id.
 */
public class PacketIDProduct {
	private final AtomicLong counter = new AtomicLong();

	public String createPacketID() {
		return String.valueOf(this.counter.incrementAndGet());
	}
}
