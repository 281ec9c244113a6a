/*
 * Keeps byte chunks in first-in, first-out order and tracks their combined length.
 */
package com.brirebex.musicclient;

import java.util.LinkedList;
import java.util.Queue;

public final class ByteChunkQueue {
	/**
	 * 1024 * 48 = 49152 bytes.
	 */
	private final int capacity = 1024 * 48;
	private Queue<byte[]> queue = new LinkedList<byte[]>();
	private int totalBytes = 0;

	// Drops the oldest chunk once the buffered byte count reaches the capacity.
	public final void push(byte[] data) {
		// Checked before the new chunk is added, so at most one chunk is dropped per push. The
		// total can exceed 49152 by up to one chunk, for example 49000 plus 1000 gives 50000.
		if (totalBytes >= capacity) {
			byte[] dropped = queue.poll();
			if (dropped != null) {
				totalBytes -= dropped.length;
			}
		}
		queue.offer(data);
		totalBytes += data.length;
	}

	public final byte[] pop() {
		byte[] data = queue.poll();
		if (data != null) {
			totalBytes -= data.length;
		}
		return data;
	}

	public final int count() {
		return queue.size();
	}
}
