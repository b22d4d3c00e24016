package com.branerix.jbdb;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.HexFormat;

final class Util {

	private Util() {
	}

	/**
	 * Hex digits of the UTF-8 bytes: ASCII without zero bytes, as the login block needs.
	 */
	static String encrypt(final String text) {
		// Each byte becomes two lowercase hex digits: "A" gives "41".
		return HexFormat.of().formatHex(text.getBytes(StandardCharsets.UTF_8));
	}

	static SQLException ToSQLException(final String message, final IOException ex) {
		// Keeps the IOException as the cause and appends its message after ": ".
		return new SQLException(message + ": " + ex.getMessage(), ex);
	}
}
