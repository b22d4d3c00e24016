/*
 * Checks that ODBC_Connection.create connects and runs a query for each of three accepted ODBC
 * type codes, and that any other code fails with a message naming it. The test starts its own
 * BackendServer from the erp-backend.sql resource on the test class path.
 */
package com.branerix.ln.dbc.odbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IConnection;
import com.branerix.ln.dbc.base.database.IResultSet;
import com.branerix.stub.backend.BackendServer;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ODBCConnectionTest
{
	@Test
	void eachOdbcTypeConnectsAndRunsAQuery() throws Exception
	{
		String script = Path.of(getClass().getResource("/erp-backend.sql").toURI()).toString();
		try (BackendServer backend = new BackendServer(0, "bsp", "secret", script))
		{
			String connect = "BSE_HOSTNAME=localhost;BSE_PORT=" + backend.getPort()
					+ ";BSE=/opt/bse;BSE_PROTOCOL=BaanLogin;BSE_OSUSER=bsp;BSE_OSPASSWORD=secret;COMPNR=0";
			for (int odbcType : new int[] { 2, 3, 380 })
			{
				// Each pass creates and closes its own connection from the same connection string.
				IConnection connection = ODBC_Connection.create(connect, odbcType);
				IResultSet rs = connection.createStatement().executeQuery("select nama from tccom100 where bpid = 'BP0000002'");
				assertTrue(rs.next());
				assertEquals("Beta Logistics", rs.getRawData(1));
				assertFalse(rs.next());
				connection.close();
			}
			// An unaccepted type fails at create, before any statement is made.
			DatabaseException wrong = assertThrows(DatabaseException.class, () -> ODBC_Connection.create(connect, 7));
			assertEquals("Wrong ODBC type specified (7)", wrong.getMessage());
		}
	}
}
