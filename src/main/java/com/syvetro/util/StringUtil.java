/*
 * Null-safe emptiness check; a string of spaces counts as not empty.
 */
package com.syvetro.util;

public final class StringUtil {
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
