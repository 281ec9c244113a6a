// Stand-in for the missing part of the ad SDK: walks a promoter list round and round.
package com.taobao.newxp.controller;

import com.taobao.newxp.Promoter;

import java.util.List;

public class PromoterPager {

	public static class Entry {
		public final Promoter promoter;
		public final int position;

		public Entry(Promoter promoter, int position) {
			this.promoter = promoter;
			this.position = position;
		}
	}

	private final List promoters;
	private int next;

	public PromoterPager(List promoters) {
		this.promoters = promoters;
	}

	/**
	 * The entry after the last one returned, back to the first after the end.
	 */
	public Entry next() {
		int position = next;
		next = (next + 1) % promoters.size();
		return new Entry((Promoter) promoters.get(position), position);
	}
}
