/*
 * Returns 0 for null, empty, malformed or out-of-range input, so a real 0 looks like a failure.
 */
package com.fenrovel.common.data.simple.util;

public final class IntParser {
	public static int parseIntOrZero(String val) {
		try {
			return Integer.parseInt(val);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}
}
