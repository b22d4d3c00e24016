/*
 * Runs the console programs TestQuery and TestDBMeta in-process against a BackendServer and checks
 * fragments of their printed output. run captures both standard streams around main and restores
 * them afterwards, even when main throws. count tallies the occurrences of a literal substring.
 */
package com.branerix.ln.dbc.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.stub.backend.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** TestQuery and TestDBMeta against the stand-in, as their README commands run them. */
class TestProgramsTest
{
	/** What main printed on standard output; standard error must stay empty. */
	private static String run(Runnable main)
	{
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream(), errors = new ByteArrayOutputStream();
		// The swapped System streams are global, so anything other threads print in this window is
		// captured too.
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(errors, true));
		try
		{
			main.run();
		}
		finally
		{
			System.setOut(out);
			System.setErr(err);
		}
		assertEquals("", errors.toString());
		return printed.toString();
	}

	private static int count(String text, String part)
	{
		// Splitting with limit -1 keeps trailing empty pieces, so n occurrences give n + 1 pieces
		// even when the text ends with the part; quote makes the part literal.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void programsPrintMetaDataAndRows() throws Exception
	{
		try (BackendServer backend = Backend.start())
		{
			String connect = "BSE_HOSTNAME=localhost;BSE_PORT=" + backend.getPort()
					+ ";BSE=/opt/bse;BSE_PROTOCOL=BaanLogin;BSE_OSUSER=bsp;BSE_OSPASSWORD=secret;COMPNR=0";

			String query = run(() -> TestQuery.main(new String[] { connect, "select bpid, nama from tccom100 where company_nr = 0" }));
			assertTrue(query.contains("TABLE_NAME: tccom100\nTABLE_TYPE: TABLE\nREMARKS: Business Partners"), query);
			assertTrue(query.contains("COLUMN_NAME: bpid\nKEY_SEQ: 1"), query);
			assertTrue(query.contains(" BP0000003     | Gamma Retail  |"), query);

			// With no query argument, TestQuery prints 32 query texts and no line containing "
			// test: ".
			String list = run(() -> TestQuery.main(new String[] { connect }));
			assertEquals(32, count(list, "Query text is: "));
			assertEquals(0, count(list, " test: "));

			String meta = run(() -> TestDBMeta.main(new String[] { connect, "tdsls400", "tccom100" }));
			assertTrue(meta.contains("DatabaseProductName = LN ERP"), meta);
			assertTrue(meta.contains(" TIMESTAMP     | 93            |"), meta);
			assertTrue(meta.contains(" tccom100      | bpid          | <null>        | <null>        | tdsls400      | ofbp          | 1 "), meta);
			assertEquals(8, count(meta, "| tdsls400      | TABLE         | Sales Orders  |"), meta);
		}
	}
}
