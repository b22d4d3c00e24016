/*
 * Prints the version line "jbdb version 10.5" to standard output.
 */
package com.branerix.jbdb;

public final class JbdbVersion {

	private static final String VERSION = "10.5";

	public static void main(String[] args) {
		System.out.println("jbdb version " + VERSION);
	}
}
