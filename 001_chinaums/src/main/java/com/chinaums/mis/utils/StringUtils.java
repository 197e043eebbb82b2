/*
 * Pads amount strings to twelve digits; non-numeric input throws NumberFormatException, and longer
 * values are returned longer.
 */
package com.chinaums.mis.utils;

public class StringUtils {

	/**
	 * The reply's amount in fen as the 12-digit, zero-padded amount of the request, e.g. "1234"
	 * gives "000000001234".
	 */
	public static String getAmt(String amt) {
		return String.format("%012d", Long.parseLong(amt.trim()));
	}
}
