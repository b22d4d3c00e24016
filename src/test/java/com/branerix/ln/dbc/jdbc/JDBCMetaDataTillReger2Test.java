/*
 * Checks that when the label table ttadv140 has no zc_cont column, a table's remarks are read from
 * ttadv130 and column remarks are still returned. The test copies the shared backend script into a
 * temporary file and appends SQL that drops that column and gives sls400 a distinctive
 * description. It then starts its own BackendServer on the changed script.
 */
package com.branerix.ln.dbc.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.branerix.stub.backend.BackendServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A dictionary whose labels lack zc_cont: table descriptions come from ttadv130 (DescriptionTillReger2). */
class JDBCMetaDataTillReger2Test
{
	@Test
	void remarksFromTheOlderDictionary(@TempDir Path dir) throws Exception
	{
		Path script = dir.resolve("older.sql");
		// The appended statements run after the whole base script, so the column they drop and the
		// row they update already exist.
		Files.writeString(script, Files.readString(Path.of(Backend.script()))
				+ "\nalter table ttadv140 drop column zc_cont;\nupdate ttadv130 set desc = 'Orders from ttadv130' where rkey = 'sls400';\n");
		try (BackendServer backend = new BackendServer(0, Backend.USER, Backend.PASSWORD, script.toString());
				Connection connection = Backend.connect(backend))
		{
			DatabaseMetaData meta = connection.getMetaData();
			assertEquals(List.of("tdsls400|Orders from ttadv130"),
					JDBCMetaDataTest.rows(meta.getTables(null, null, "tdsls400", null), "TABLE_NAME", "REMARKS"));
			assertEquals(List.of("ofbp|Sold-to Business Partner"),
					JDBCMetaDataTest.rows(meta.getColumns(null, null, "tdsls400", "ofbp"), "COLUMN_NAME", "REMARKS"));
		}
	}
}
