/*
 * Tests DatabaseMetaData of one JDBC connection that is opened against a BackendServer for the
 * whole class. It covers tables, table types, columns, primary keys, foreign keys from both sides,
 * type info and capability flags. rows flattens each result set into "a|b" strings so whole result
 * sets can be compared as lists.
 */
package com.branerix.ln.dbc.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.ln.dbc.ERP.DBDriver.Driver;
import com.branerix.ln.dbc.ERP.DBDriver.IConnection;
import com.branerix.ln.dbc.ERP.DBDriver.IResultSet;
import com.branerix.ln.dbc.base.database.Options;
import com.branerix.stub.backend.BackendServer;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Database metadata through Connection.getMetaData, with the descriptions of the dictionary's labels (ttadv140). */
class JDBCMetaDataTest
{
	private static BackendServer s_backend;
	private static Connection s_connection;
	private static DatabaseMetaData s_meta;

	@BeforeAll
	static void start() throws Exception
	{
		s_backend = Backend.start();
		s_connection = Backend.connect(s_backend);
		s_meta = s_connection.getMetaData();
	}

	@AfterAll
	static void stop() throws Exception
	{
		s_connection.close();
		s_backend.close();
	}

	/** The given columns of every row, joined by '|'. */
	static List<String> rows(ResultSet rs, String... columns) throws SQLException
	{
		List<String> rows = new ArrayList<String>();
		while (rs.next())
		{
			StringBuilder row = new StringBuilder();
			for (String column : columns)
			{
				row.append(row.length() == 0 ? "" : "|").append(rs.getString(column));
			}
			rows.add(row.toString());
		}
		rs.close();
		return rows;
	}

	@Test
	void tablesByPatternAndType() throws Exception
	{
		assertEquals(List.of("tccom100|TABLE|Business Partners", "tdsls400|TABLE|Sales Orders"),
				rows(s_meta.getTables(null, null, "t%", new String[] { "TABLE" }), "TABLE_NAME", "TABLE_TYPE", "REMARKS"));
		// The SYSTEM TABLE type selects the dictionary tables, each with its description as
		// REMARKS.
		assertEquals(List.of("ttadv420|SYSTEM TABLE|Table Definitions", "ttadv421|SYSTEM TABLE|Index Definitions",
				"ttadv422|SYSTEM TABLE|Table Fields"),
				rows(s_meta.getTables(null, null, "ttadv42%", new String[] { "SYSTEM TABLE" }), "TABLE_NAME", "TABLE_TYPE", "REMARKS"));
		assertEquals(List.of("tdsls400", "ttadv100"),
				rows(s_meta.getTables(null, null, "t%", new String[] { "TABLE", "SYSTEM TABLE" }), "TABLE_NAME").subList(1, 3));
		// A null type array applies no type filter and returns all 16 tables that match t%.
		assertEquals(16, rows(s_meta.getTables(null, null, "t%", null), "TABLE_NAME").size());
		assertEquals(List.of(), rows(s_meta.getTables(null, null, "tc%", new String[] { "VIEW" }), "TABLE_NAME"));
		// The table types are returned in alphabetical order.
		assertEquals(List.of("SYSTEM TABLE", "TABLE"), rows(s_meta.getTableTypes(), "TABLE_TYPE"));
	}

	@Test
	void columnsWithTypesSizesAndRemarks() throws Exception
	{
		// DATA_TYPE holds java.sql.Types codes, for example 12 for VARCHAR and 91 for DATE. An
		// empty column pattern lists every column, and company_nr comes first.
		assertEquals(List.of("company_nr|4|INTEGER|1|Company Number", "bpid|12|VARCHAR|2|Business Partner",
				"nama|12|VARCHAR|3|Name", "cdf_sdat|91|DATE|4|Start Date", "cdf_crli|8|DOUBLE|5|Credit Limit",
				"rcd_utc|93|TIMESTAMP|6|Record Last Modification Time"),
				rows(s_meta.getColumns(null, null, "tccom100", ""), "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME", "ORDINAL_POSITION", "REMARKS"));
		// ORDINAL_POSITION keeps each column's place in the full table even when the pattern
		// filters the columns.
		assertEquals(List.of("cdf_sdat|4", "cdf_crli|5"), rows(s_meta.getColumns(null, null, "tccom100", "cdf%"), "COLUMN_NAME", "ORDINAL_POSITION"));
		ResultSet nama = s_meta.getColumns(null, null, "tccom100", "nama");
		assertTrue(nama.next());
		assertEquals(35, nama.getInt("COLUMN_SIZE"));
		assertEquals(Types.VARCHAR, nama.getInt("DATA_TYPE"));
		assertFalse(nama.next());
	}

	@Test
	void primaryKeyColumnsInOrderWithTheCompanyLast() throws Exception
	{
		// The company number is appended to the primary key as its last part, KEY_SEQ 2; PK_NAME
		// joins the table name and the index name.
		assertEquals(List.of("orno|1|tdsls400._index1", "company_nr|2|tdsls400._index1"),
				rows(s_meta.getPrimaryKeys(null, null, "tdsls400"), "COLUMN_NAME", "KEY_SEQ", "PK_NAME"));

		// The same lookup through the lower-level Driver, using options merged with no URL text;
		// only its first key row is checked.
		IConnection driverConnection = Driver.getDriver().connect(
				Options.mergeProperties(Backend.properties(s_backend, Backend.PASSWORD), null).GetOptions(false), "");
		IResultSet keys = driverConnection.getDatabaseMetaData().getPrimaryKeys("tdsls400");
		assertTrue(keys.next());
		assertEquals("orno|1|tdsls400._index1", keys.getString("COLUMN_NAME") + "|" + keys.getString("KEY_SEQ") + "|"
				+ keys.getString("PK_NAME"));
		driverConnection.close();

		Properties single = Backend.properties(s_backend, Backend.PASSWORD);
		single.put("SINGLECOMPMODE", "1");
		try (Connection connection = DriverManager.getConnection(JDBCDriver.URL, single))
		{
			// In single company mode the company number is not part of the key, so only orno
			// remains.
			assertEquals(List.of("orno|1"), rows(connection.getMetaData().getPrimaryKeys(null, null, "tdsls400"), "COLUMN_NAME", "KEY_SEQ"));
		}
	}

	@Test
	void foreignKeyFromBothSides() throws Exception
	{
		// Rules 3 and 7 are DatabaseMetaData.importedKeyNoAction and importedKeyNotDeferrable. The
		// company pair follows the reference as KEY_SEQ 2.
		List<String> reference = List.of("tccom100|bpid|tdsls400|ofbp|1|3|3|ofbp|bpid|7",
				"tccom100|company_nr|tdsls400|company_nr|2|3|3|ofbp|bpid|7");
		String[] columns = { "PKTABLE_NAME", "PKCOLUMN_NAME", "FKTABLE_NAME", "FKCOLUMN_NAME", "KEY_SEQ", "UPDATE_RULE",
				"DELETE_RULE", "FK_NAME", "PK_NAME", "DEFERRABILITY" };
		assertEquals(reference, rows(s_meta.getImportedKeys(null, null, "tdsls400"), columns));
		assertEquals(reference, rows(s_meta.getExportedKeys(null, null, "tccom100"), columns));
		assertEquals(reference, rows(s_meta.getCrossReference(null, null, "tccom100", null, null, "tdsls400"), columns));
		// Swapping the primary and foreign tables finds no reference.
		assertEquals(List.of(), rows(s_meta.getCrossReference(null, null, "tdsls400", null, null, "tccom100"), columns));
	}

	@Test
	void unknownTableGivesEmptyResults() throws Exception
	{
		// An unknown table gives empty result sets, not an exception.
		assertEquals(List.of(), rows(s_meta.getTables(null, null, "tcxxx999", null), "TABLE_NAME"));
		assertEquals(List.of(), rows(s_meta.getColumns(null, null, "tcxxx999", ""), "COLUMN_NAME"));
		assertEquals(List.of(), rows(s_meta.getPrimaryKeys(null, null, "tcxxx999"), "COLUMN_NAME"));
		assertEquals(List.of(), rows(s_meta.getImportedKeys(null, null, "tcxxx999"), "FKCOLUMN_NAME"));
	}

	@Test
	void typesProductAndCapabilities() throws Exception
	{
		// The types are ordered by their DATA_TYPE code, from 4 up to 106.
		assertEquals(List.of("INTEGER|4", "DOUBLE|8", "VARCHAR|12", "DATE|91", "TIMESTAMP|93", "INTERVAL_DAY|103", "INTERVAL_SECOND|106"),
				rows(s_meta.getTypeInfo(), "TYPE_NAME", "DATA_TYPE"));
		assertEquals("LN ERP", s_meta.getDatabaseProductName());
		assertEquals("9.4a.01", s_meta.getDatabaseProductVersion());
		assertTrue(s_meta.isReadOnly());
		assertTrue(s_meta.supportsGroupBy());
		assertFalse(s_meta.supportsTransactions());
		// Table names are limited to 8 characters, the length of names such as tccom100.
		assertEquals(8, s_meta.getMaxTableNameLength());
	}
}
