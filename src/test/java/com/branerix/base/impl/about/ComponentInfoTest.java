/*
 * Checks the command-line output of three component-info printers by running each main with
 * System.out redirected into a buffer. For each option letter it compares the exact printed text:
 * the plain banner, the extended banner with the build GUID, each single field alone, and the
 * first line of help.
 */
package com.branerix.base.impl.about;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.branerix.ln.dbc.ERP.BaanDBDriverAdapterComponentInfo;
import com.branerix.ln.dbc.jdbc.JDBCConnectorComponentInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class ComponentInfoTest {
	private static String run(Consumer<String[]> main, String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// The finally block restores the real System.out even if main throws, so later tests print
		// normally.
		System.setOut(new PrintStream(b, true));
		try {
			main.accept(args);
		}
		finally {
			System.setOut(out);
		}
		// Line separators are turned into \n so the expected strings hold on every platform.
		return b.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	void eachPrinterPrintsItsDataForEachOption() {
		check(AdapterComponentInfo::main, AdapterComponentInfo.class, "Connector for Java", "Example Vendor");
		check(JDBCConnectorComponentInfo::main, JDBCConnectorComponentInfo.class, "Vendor LN Database Connector for JDBC", "Vendor");
		check(BaanDBDriverAdapterComponentInfo::main, BaanDBDriverAdapterComponentInfo.class, "Adapter for LN ERP DB Driver", "Example Vendor");
	}

	private static void check(Consumer<String[]> main, Class<?> c, String name, String vendor) {
		String info = name + "\n\nCopyright (c) 2017 " + vendor + ". All rights reserved. www.vendor.example.\n\n"
				+ "Version          : 10.5\nPatch level      : 2\nBuild            : 3377\n";
		assertEquals(info + "Revision date       : 2017-07-25 16:44:24 +0200\n", run(main));
		assertEquals(info + "\nBuild GUID       : 20171010083351203011088910405868\n"
				+ "Revision date    : 2017-07-25 16:44:24 +0200\n", run(main, "A"));
		assertEquals("10.5\n", run(main, "V"));
		assertEquals("2\n", run(main, "P"));
		assertEquals("3377\n", run(main, "B"));
		assertEquals("20171010083351203011088910405868\n", run(main, "g"));
		assertEquals("2017-07-25 16:44:24 +0200\n", run(main, "d"));
		// Only the first help line is compared, so the rest of the help text may change freely.
		assertEquals("Syntax: " + c.getName() + " [A|B|c|d|g|h|P|V]", run(main, "h").lines().findFirst().get());
	}
}
