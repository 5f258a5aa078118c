/*
 * Calls RandomUtil's package-private generate with an alphabet of digits only.
 */
package com.bridetra.platform.single.util;

/**
 * 只含数字的随机串（移动 mdo 订单号）
 */
public class NumericIdUtil {
	public static String generate(int length) {
		return RandomUtil.generate(length, "0123456789");
	}
}
