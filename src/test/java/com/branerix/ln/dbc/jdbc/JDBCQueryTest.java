/*
 * Exercises query execution through the JDBC driver against one BackendServer shared by every test
 * in the class. It covers typed column values and result metadata, SQL NULL handling with wasNull,
 * and prepared statements that are re-run with both :n and ? placeholders. It also covers the
 * single-result contract of execute, login settings given in the URL text, and the messages that
 * failures carry. Each test opens its own connection.
 */
package com.branerix.ln.dbc.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.stub.backend.BackendServer;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JDBCQueryTest
{
	/**
	 * Started once in start and closed once in stop, so a test must not close it itself.
	 */
	private static BackendServer s_backend;

	@BeforeAll
	static void start() throws Exception
	{
		s_backend = Backend.start();
	}

	@AfterAll
	static void stop() throws Exception
	{
		s_backend.close();
	}

	@Test
	void queryReturnsTypedRowsAndMetaData() throws Exception
	{
		Connection connection = Backend.connect(s_backend);
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("select orno, odat, oamt, refa, rcd_utc from tdsls400"
				+ " where company_nr = 0 order by orno");

		ResultSetMetaData md = rs.getMetaData();
		assertEquals(5, md.getColumnCount());
		assertEquals("orno", md.getColumnName(1));
		assertEquals(List.of(Types.VARCHAR, Types.DATE, Types.DOUBLE, Types.VARCHAR, Types.TIMESTAMP),
				List.of(md.getColumnType(1), md.getColumnType(2), md.getColumnType(3), md.getColumnType(4), md.getColumnType(5)));
		// The display size equals the nine-character length of the order numbers read below.
		assertEquals(9, md.getColumnDisplaySize(1));

		// Rows come back in orno order; the second row has a NULL refa, the third a NULL amount
		// and timestamp.
		assertTrue(rs.next());
		assertEquals("SO0000001", rs.getString("orno"));
		assertEquals(Date.valueOf("2024-03-09"), rs.getDate(2));
		assertEquals(1250.75, rs.getDouble("oamt"));
		assertEquals("first order", rs.getObject(4));
		assertEquals(Timestamp.valueOf("2024-03-09 10:15:00"), rs.getObject(5));
		assertTrue(rs.next());
		assertNull(rs.getString("refa"));
		assertTrue(rs.wasNull());
		assertTrue(rs.next());
		// getInt on a NULL numeric column returns 0, so wasNull is the only way to tell it from a
		// real zero.
		assertEquals(0, rs.getInt(3));
		assertTrue(rs.wasNull());
		assertNull(rs.getTimestamp(5));
		assertTrue(rs.next());
		assertFalse(rs.next());
		rs.close();

		ResultSet counted = statement.executeQuery("select count(*) from tccom100 where company_nr = 0");
		assertTrue(counted.next());
		assertEquals(3, counted.getInt(1));
		assertEquals(Types.INTEGER, counted.getMetaData().getColumnType(1));
		// assertEquals compares objects here, so this passes only if count(*) comes back as an
		// Integer rather than a Long or decimal.
		assertEquals(3, counted.getObject(1));
		// The as set with 2 rows clause caps the result at two rows, although the count above is
		// three.
		assertEquals(2, rows(statement.executeQuery("select bpid from tccom100 as set with 2 rows")).size());
		statement.close();
		connection.close();
	}

	/**
	 * Reads column 1 of each remaining row as a string, in result order, until next returns false;
	 * an empty result gives an empty list.
	 */
	private static List<String> rows(ResultSet rs) throws SQLException
	{
		List<String> rows = new ArrayList<String>();
		while (rs.next())
		{
			rows.add(rs.getString(1));
		}
		return rows;
	}

	@Test
	void preparedStatementRunsAgainWithNewValues() throws Exception
	{
		try (Connection connection = Backend.connect(s_backend))
		{
			// :1 is a numbered placeholder; setting it again and re-executing the same statement
			// must use the new value, not the first one.
			PreparedStatement numbered = connection.prepareStatement("select orno from tdsls400 where ofbp = :1 and company_nr = 0 order by orno");
			numbered.setString(1, "BP0000001");
			assertEquals(List.of("SO0000001", "SO0000002"), rows(numbered.executeQuery()));
			numbered.setString(1, "BP0000003");
			assertEquals(List.of("SO0000004"), rows(numbered.executeQuery()));

			// Plain ? markers are numbered from 1 in text order, so 1 is the lower bound on bpid
			// and 2 is the company.
			PreparedStatement marked = connection.prepareStatement("select bpid from tccom100 where bpid > ? and company_nr = ? order by bpid");
			marked.setString(1, "BP0000001");
			marked.setInt(2, 0);
			assertEquals(List.of("BP0000002", "BP0000003"), rows(marked.executeQuery()));
			marked.setString(1, "BP0000002");
			assertEquals(List.of("BP0000003"), rows(marked.executeQuery()));

			PreparedStatement amount = connection.prepareStatement("select orno from tdsls400 where oamt = ? and company_nr = 0");
			amount.setBigDecimal(1, new BigDecimal("99.5"));
			assertEquals(List.of("SO0000002"), rows(amount.executeQuery()));
			// A NULL parameter equals no amount under SQL comparison, so no row matches.
			amount.setBigDecimal(1, null);
			assertEquals(List.of(), rows(amount.executeQuery()));
			PreparedStatement before = connection.prepareStatement("select orno from tdsls400 where rcd_utc < ? and company_nr = 0");
			// The bound is half a second after the timestamp read for SO0000001 in the first test,
			// and only that order is earlier.
			before.setTimestamp(1, Timestamp.valueOf("2024-03-09 10:15:00.5"));
			assertEquals(List.of("SO0000001"), rows(before.executeQuery()));
		}
	}

	/** The standard loop over execute's results ends; running the statement again releases the earlier result. */
	@Test
	void executeGivesOneResultAndRunningAgainReleasesIt() throws Exception
	{
		try (Connection connection = Backend.connect(s_backend))
		{
			Statement statement = connection.createStatement();
			// execute returns true because the first result is a result set; getMoreResults then
			// returns false with an update count of -1, the JDBC signal that no results remain.
			assertTrue(statement.execute("select bpid from tccom100 where company_nr = 0"));
			ResultSet first = statement.getResultSet();
			assertFalse(statement.getMoreResults());
			assertEquals(-1, statement.getUpdateCount());
			// Executing a new query on the same Statement closes the earlier result set, so using
			// it afterwards throws.
			statement.executeQuery("select orno from tdsls400 where company_nr = 0");
			assertThrows(SQLException.class, first::next);
		}
	}

	/** A password holding "=", given in the URL text, reaches the backend whole. */
	@Test
	void passwordWithEqualsSignsLogsIn() throws Exception
	{
		// The server accepts only this password, so the query below runs only if the value after
		// BSE_OSPASSWORD= is kept whole rather than cut at its first equals sign.
		try (BackendServer backend = new BackendServer(0, Backend.USER, "se=cr=et", Backend.script());
				Connection connection = DriverManager.getConnection(JDBCDriver.URL + "BSE_HOSTNAME=localhost;BSE_PORT="
						+ backend.getPort() + ";BSE=/opt/bse;BSE_PROTOCOL=BaanLogin;BSE_OSUSER=bsp;BSE_OSPASSWORD=se=cr=et;COMPNR=0",
						new Properties()))
		{
			assertEquals(List.of("BP0000001"), rows(connection.createStatement()
					.executeQuery("select bpid from tccom100 where bpid = 'BP0000001' and company_nr = 0")));
		}
	}

	@Test
	void failuresCarryTheDriversMessage() throws Exception
	{
		SQLException login = assertThrows(SQLException.class,
				() -> DriverManager.getConnection(JDBCDriver.URL, Backend.properties(s_backend, "wrong")));
		assertTrue(login.getMessage().contains("Login error(1): user bsp not authorized"), login.getMessage());

		// Each required property is removed in turn from a fresh, otherwise valid set, so only
		// that one is missing on each pass.
		for (String required : new String[] { "BSE_OSUSER", "BSE_PROTOCOL" })
		{
			Properties missing = Backend.properties(s_backend, Backend.PASSWORD);
			missing.remove(required);
			SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(JDBCDriver.URL, missing));
			assertTrue(e.getMessage().contains("The required parameter " + required + " is not provided"), e.getMessage());
		}

		try (Connection connection = Backend.connect(s_backend))
		{
			SQLException sql = assertThrows(SQLException.class,
					() -> connection.createStatement().executeQuery("select nosuch from tccom100"));
			assertTrue(sql.getMessage().contains("\"nosuch\" not found"), sql.getMessage());
		}
	}
}
