/*
 * Hashes a string to its MD5 digest in hex; one static helper that keeps no state.
 */
package com.syvetro.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	/**
	 * The MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
	 */
	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// The mask after the shift drops the sign bits a negative byte carries; byte 0x0a
				// gives "0a", keeping the leading zero, and byte -1 gives "ff".
				hex.append(Character.forDigit((b >> 4) & 0xf, 16))
						.append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are both required on every Java platform, so these wrappers only
			// rethrow unchecked.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
