package com.branerix.jbdb;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

final class Util {

	private Util() {
	}

	/**
	 * Hex digits of the UTF-8 bytes: ASCII without zero bytes, as the login block needs.
	 */
	static String encrypt(final String text) {
		final StringBuilder result = new StringBuilder();
		for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
			result.append(String.format("%02x", b & 0xff));
		}
		return result.toString();
	}

	static SQLException ToSQLException(final String message, final IOException ex) {
		return new SQLException(message + ": " + ex.getMessage(), ex);
	}
}
