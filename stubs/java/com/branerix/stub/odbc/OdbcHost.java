// Stands in for the native ODBC driver that hosts the Java side: it does the host's part, creating
// the connection through ODBC_Connection.create, running one query and printing its rows.
// Arguments: <connect string> <query> [ODBC type: 2, 3 (default) or 380]
package com.branerix.stub.odbc;

import com.branerix.ln.dbc.base.database.IConnection;
import com.branerix.ln.dbc.base.database.IResultSet;
import com.branerix.ln.dbc.base.database.IResultSetMetaData;
import com.branerix.ln.dbc.base.database.IStatement;
import com.branerix.ln.dbc.odbc.ODBC_Connection;

public class OdbcHost {
	public static void main(String[] args) throws Exception {
		IConnection connection = ODBC_Connection.create(args[0], args.length > 2 ? Integer.parseInt(args[2]) : 3);
		IStatement statement = connection.createStatement();
		IResultSet rs = statement.executeQuery(args[1]);
		IResultSetMetaData md = rs.getMetaData();
		StringBuilder line = new StringBuilder();
		for (int col = 1; col <= md.getColumnCount(); col++)
			line.append(col > 1 ? " | " : "").append(md.getColumnName(col));
		System.out.println(line);
		while (rs.next()) {
			line.setLength(0);
			for (int col = 1; col <= md.getColumnCount(); col++)
				line.append(col > 1 ? " | " : "").append(rs.getRawData(col));
			System.out.println(line);
		}
		rs.close();
		statement.close();
		connection.close();
	}
}
