/*
 * Converts byte arrays to upper-case hexadecimal text and back with HexFormat; parsing accepts
 * either case.
 */
package com.branerix.ln.dbc.util;

import java.util.HexFormat;

public class HexString {

	public static byte[] hexString2ByteArray(String s) {
		return HexFormat.of().parseHex(s);
	}

	public static String byteArray2HexString(byte[] bytes) {
		return HexFormat.of().withUpperCase().formatHex(bytes);
	}
}
