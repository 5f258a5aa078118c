/*
 * Draws each character uniformly from a 62-character alphabet, using one shared SecureRandom.
 */
package com.bridetra.platform.single.util;

import java.security.SecureRandom;

/**
 * 由数字和字母组成的随机串（订单号）
 */
public class RandomUtil {
	private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	private static final SecureRandom random = new SecureRandom();

	public static String generate(int length) {
		return generate(length, CHARS);
	}

	static String generate(int length, String chars) {
		// Length 0 gives an empty string; a negative length throws NegativeArraySizeException.
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}
}
