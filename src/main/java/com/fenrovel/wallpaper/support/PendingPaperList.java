/*
 * Holds one static list, created empty at class load; start() does not apply ids it contains.
 */
package com.fenrovel.wallpaper.support;

import java.util.ArrayList;
import java.util.List;

public final class PendingPaperList {

	private static List pendingPaperIds = null;

	static {
		pendingPaperIds = new ArrayList();
	}

	public static List getPendingPaperIds() {
		return pendingPaperIds;
	}
}
