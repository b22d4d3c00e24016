/*
 * Tests the SSL login path of the JDBC driver against a BackendServer that serves with a freshly
 * generated key store. start builds the stores in a temporary directory and starts the server once
 * for the class. properties assembles the common SSL settings and appends the pairs specific to
 * each login. The tests cover three ways of naming the identity, host-name checking of the server
 * certificate, refusal of an unknown identity or a missing trust store, and the lifecycle of the
 * shared lower-level Driver.
 */
package com.branerix.ln.dbc.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.ln.dbc.ERP.DBDriver.Driver;
import com.branerix.stub.backend.BackendServer;
import com.branerix.stub.backend.KeyStores;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The SSL login through the JDBC driver, with throw-away key and trust stores. */
class JDBCSslLoginTest
{
	private static BackendServer s_backend;
	private static KeyStores s_stores;

	@BeforeAll
	static void start(@TempDir Path dir) throws Exception
	{
		s_stores = new KeyStores(dir);
		// The server is given the same key store and passphrase as the driver, plus the identity
		// and tenant name that the logins below send.
		s_backend = new BackendServer(0, Backend.USER, Backend.PASSWORD, Backend.script(), s_stores.keyStore,
				KeyStores.PASSPHRASE, "bsp@example.com", "tenant1");
	}

	@AfterAll
	static void stop() throws Exception
	{
		s_backend.close();
	}

	/**
	 * login holds key and value in turn; an odd count makes login[i + 1] run past the end and
	 * throw. A pair overrides any earlier setting with the same key.
	 */
	private static Properties properties(String... login)
	{
		Properties properties = new Properties();
		properties.put("BSE_HOSTNAME", "localhost");
		properties.put("BSE_PORT", "" + s_backend.getPort());
		properties.put("BSE", "/opt/bse");
		properties.put("BSE_PROTOCOL", "BaanLoginSSL");
		properties.put("KEY_STORE", s_stores.keyStore);
		properties.put("KEY_STORE_PASSPHRASE", KeyStores.PASSPHRASE);
		properties.put("TRUST_STORE", s_stores.trustStore);
		properties.put("TRUST_STORE_PASSPHRASE", KeyStores.PASSPHRASE);
		for (int i = 0; i < login.length; i += 2)
		{
			properties.put(login[i], login[i + 1]);
		}
		return properties;
	}

	@Test
	void loginWithAndWithoutTenantRunsAQuery() throws Exception
	{
		// One login names a tenant and identity, one uses MULTIPLE_DOMAINS with a UPN, and one a
		// SAM user name; each must read the same row.
		Properties[] logins = { properties("BSE_TENANT", "tenant1", "BSE_IDENTITY2", "bsp@example.com"),
				properties("MULTIPLE_DOMAINS", "1", "BSE_UPN", "bsp@example.com"), properties("BSE_SAM_USER", "bsp@example.com") };
		for (Properties login : logins)
		{
			try (Connection connection = DriverManager.getConnection(JDBCDriver.URL, login))
			{
				ResultSet rs = connection.createStatement().executeQuery("select nama from tccom100 where bpid = 'BP0000002'");
				assertTrue(rs.next());
				assertEquals("Beta Logistics", rs.getString(1));
			}
		}
	}

	@Test
	void certificateForAnotherHostIsRefused()
	{
		Properties otherHost = properties("BSE_TENANT", "tenant1", "BSE_IDENTITY2", "bsp@example.com");
		// The certificate is issued for CN=localhost only, so connecting by the numeric address
		// fails host-name verification.
		otherHost.put("BSE_HOSTNAME", "127.0.0.1");
		SQLException refused = assertThrows(SQLException.class, () -> DriverManager.getConnection(JDBCDriver.URL, otherHost));
		assertTrue(refused.getMessage().contains("No subject alternative names present"), refused.getMessage());
	}

	@Test
	void closedDriverGivesWayToANewOneAndItsVersionNeedsAConnection() throws Exception
	{
		// Driver.getDriver hands back the current shared instance; while no connection is open,
		// getVersion throws with this reason.
		Driver driver = Driver.getDriver();
		assertEquals("getVersion() called without an open connection",
				assertThrows(com.branerix.ln.dbc.ERP.DBDriver.SQLException.class, driver::getVersion).getReason());
		Properties login = properties("BSE_TENANT", "tenant1", "BSE_IDENTITY2", "bsp@example.com");
		Connection first = DriverManager.getConnection(JDBCDriver.URL, login);
		assertEquals("9.4a.01", driver.getVersion());

		// Closing the driver while first is still open invalidates it, and getDriver then supplies
		// a new instance that the next connection uses.
		driver.close();
		assertEquals("getVersion() called on closed driver",
				assertThrows(com.branerix.ln.dbc.ERP.DBDriver.SQLException.class, driver::getVersion).getReason());
		assertNotSame(driver, Driver.getDriver());
		try (Connection connection = DriverManager.getConnection(JDBCDriver.URL, login))
		{
			assertEquals("9.4a.01", Driver.getDriver().getVersion());
		}
		// After the second connection closes, the current driver has none open, because first was
		// opened through the closed one.
		assertThrows(com.branerix.ln.dbc.ERP.DBDriver.SQLException.class, Driver.getDriver()::getVersion);
		first.close();
	}

	@Test
	void unknownIdentityAndMissingTrustStoreAreRefused()
	{
		SQLException refused = assertThrows(SQLException.class, () -> DriverManager.getConnection(JDBCDriver.URL,
				properties("MULTIPLE_DOMAINS", "0", "BSE_SAM_USER", "eve")));
		assertTrue(refused.getMessage().contains("Login error(1): identity eve not authorized"), refused.getMessage());

		Properties noTrustStore = properties("BSE_TENANT", "tenant1", "BSE_IDENTITY2", "bsp@example.com");
		// With TRUST_STORE removed, the connection fails with a message naming that parameter.
		noTrustStore.remove("TRUST_STORE");
		SQLException missing = assertThrows(SQLException.class, () -> DriverManager.getConnection(JDBCDriver.URL, noTrustStore));
		assertTrue(missing.getMessage().contains("The required parameter TRUST_STORE is not provided"), missing.getMessage());
	}
}
