// Stand-in for the missing part of the ad SDK: list helpers for promoters.
package com.taobao.newxp.common.util;

import java.util.ArrayList;
import java.util.List;

public final class PromoterListUtil {

	private PromoterListUtil() {
	}

	/**
	 * The entries of incoming that are not already in existing, in their order.
	 */
	public static List excludeExisting(List existing, List incoming) {
		List results = new ArrayList();
		for (Object promoter : incoming) {
			if (!existing.contains(promoter)) {
				results.add(promoter);
			}
		}
		return results;
	}
}
