/*
 * Shared JDBC test setup. It starts a BackendServer with a fixed user and password from the
 * erp-backend.sql script, and builds the connection properties, with a chosen password, that the
 * driver's URL connection takes.
 */
package com.branerix.ln.dbc.jdbc;

import com.branerix.stub.backend.BackendServer;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/** The stand-in backend on a free loopback port, and JDBC connections to it as TestQuery makes them. */
final class Backend
{
	static final String USER = "bsp";
	static final String PASSWORD = "secret";

	static BackendServer start() throws Exception
	{
		// Port 0 is passed, and callers read the actual port back through getPort.
		return new BackendServer(0, USER, PASSWORD, script());
	}

	static String script() throws Exception
	{
		return Path.of(Backend.class.getResource("/erp-backend.sql").toURI()).toString();
	}

	/**
	 * All values are strings, including the port. COMPNR 0 matches the rows with company_nr 0 in
	 * the script.
	 */
	static Properties properties(BackendServer backend, String password)
	{
		Properties properties = new Properties();
		properties.put("BSE_HOSTNAME", "localhost");
		properties.put("BSE_PORT", "" + backend.getPort());
		properties.put("BSE", "/opt/bse");
		properties.put("BSE_PROTOCOL", "BaanLogin");
		properties.put("BSE_OSUSER", USER);
		properties.put("BSE_OSPASSWORD", password);
		properties.put("COMPNR", "0");
		return properties;
	}

	static Connection connect(BackendServer backend) throws SQLException
	{
		// Connects through DriverManager with the driver's URL, so the JDBCDriver must already be
		// registered.
		return DriverManager.getConnection(JDBCDriver.URL, properties(backend, PASSWORD));
	}
}
