package com.branerix.ln.dbc.co.dom;

import java.nio.charset.StandardCharsets;

/**
 * Pieces of the fixed key that Options hands to BlockEncryption; the hex digits are made up.
 */
public class Encryption {

	/**
	 * Holds the bytes of the digit characters themselves, one per character, not the values they
	 * spell.
	 */
	public static final byte[] F4A3576A3CC54 = "D0D0A4036677".getBytes(StandardCharsets.US_ASCII);
	public static final String B7393D34E = "DA77699E62";
	public static final String D3DC45E74901242 = "8DCF322808";
	public static final byte[] A456F438401D3E = "0B4561FBDC9E".getBytes(StandardCharsets.US_ASCII);
	public static final String D25781F3C22 = "96BE010E2C";
	public static final String E21F3622E = "8CF30B340C";

	/**
	 * Returns its argument unchanged.
	 */
	public static String __(String s) {
		return s;
	}
}
