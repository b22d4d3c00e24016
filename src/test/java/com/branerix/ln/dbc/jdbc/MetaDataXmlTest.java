/*
 * Round-trips metadata through XML element trees. Server-side objects fill an Element, and
 * client-side readers built on that same Element must return the values written. The tests cover
 * database information keys, result-set and parameter metadata read back through the JDBC-facing
 * wrappers, null fields and missing columns, and the sibling links that ElementImpl.insertBefore
 * keeps when it moves children.
 */
package com.branerix.ln.dbc.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.base.dom.Element;
import com.branerix.base.dom.Node;
import com.branerix.base.server.IDBInformation;
import com.branerix.base.server.IDBParameterMetaData;
import com.branerix.base.server.IDBRowSetMetaData;
import com.branerix.ln.dbc.base.database.IDatabaseInformation;
import com.branerix.ln.dbc.base.database.IParameterMetaData;
import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.Information;
import com.branerix.ln.dbc.impl.database.ParameterMetaData;
import com.branerix.ln.dbc.impl.database.ResultSetMetaData;
import com.branerix.ln.dbc.services.datatypes.XMLNode;
import com.branerix.ln.dbc.xml.dom.ElementImpl;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Metadata trees built on the server side (as ERP/DatabaseInformation and DatabaseMetaDataMetaData
 * do) and read back on the client side from the same tree (as the impl/database classes and
 * JDBCDatabaseMetaData hand it on).
 */
class MetaDataXmlTest
{
	/**
	 * An anonymous subclass sets the inherited m_xmlData in an instance initializer, so the client
	 * reads the given tree without any parsing.
	 */
	private static Information information(Element xml)
	{
		return new Information() { { m_xmlData = xml; } };
	}

	private static ResultSetMetaData rowSet(Element xml) throws DatabaseException
	{
		// null gives an empty object that the server side fills; a tree gives an object that reads
		// that tree.
		return xml == null ? new ResultSetMetaData() : new ResultSetMetaData(xml);
	}

	@Test
	void informationKeysReadBack()
	{
		IDBInformation server = new com.branerix.ln.dbc.impl.database.Information();
		server.setIdentifierQuoteString("\"");
		server.setMaxRowSize(4000);
		// Setting a key twice replaces its value rather than adding a second child, which the
		// child count of three checks below.
		server.setMaxRowSize(8000);
		server.allTablesAreSelectable(true);
		IDatabaseInformation client = information(server.getXMLData());
		assertEquals("\"", client.getIdentifierQuoteString());
		assertEquals(8000, client.getMaxRowSize());
		assertTrue(client.allTablesAreSelectable());
		// A key that was never set reads back as -1.
		assertEquals(-1, client.getMaxStatements());
		assertEquals(3, server.getXMLData().getChildNodes().getLength());
	}

	@Test
	void resultSetMetaDataReadsBackThroughJdbc() throws Exception
	{
		IDBRowSetMetaData server = rowSet(null);
		// The short addRowFromType forms fill in the rest of the row: VARCHAR comes back as type
		// 12 with the given size 30, and INTEGER as type 4 with display size 10 and no nulls.
		server.addRowFromType(Types.VARCHAR, "TABLE_NAME", "T", 30, DatabaseMetaData.columnNullable);
		server.addRowFromType(Types.INTEGER, "ID", DatabaseMetaData.columnNoNulls);
		// With the full addRow, the label Amount and the name AMT stay separate, and the size 12,
		// scale 2 and DOUBLE type (8) come back as given.
		server.addRow(false, false, true, false, DatabaseMetaData.columnNullableUnknown, true, 12, "Amount", "AMT",
				12, 2, "T", Types.DOUBLE, "DOUBLE", true, false, false);
		JDBCResultSetMetaData md = new JDBCResultSetMetaData(rowSet(server.getXMLData()));
		assertEquals(3, md.getColumnCount());
		String[][] expected = { { "TABLE_NAME", "TABLE_NAME", "12", "30", "1" }, { "ID", "ID", "4", "10", "0" },
				{ "AMT", "Amount", "8", "12", "2" } };
		for (int c = 1; c <= 3; c++)
		{
			String[] row = { md.getColumnName(c), md.getColumnLabel(c), "" + md.getColumnType(c),
					"" + md.getColumnDisplaySize(c), "" + md.isNullable(c) };
			// Each column is compared as one comma-joined string, so a failure shows all five
			// values together.
			assertEquals(String.join(",", expected[c - 1]), String.join(",", row));
		}
		assertEquals(2, md.getScale(3));
		assertEquals("DOUBLE", md.getColumnTypeName(3));
	}

	@Test
	void nullFieldsAndMissingColumns() throws Exception
	{
		IDBRowSetMetaData server = rowSet(null);
		// Null label and name arguments are written as elements marked null="true" and read back
		// as empty strings.
		server.addRow(false, false, true, false, 1, true, 5, null, null, 5, 0, "T", Types.VARCHAR, "VARCHAR", true,
				false, false);
		JDBCResultSetMetaData md = new JDBCResultSetMetaData(rowSet(server.getXMLData()));
		assertEquals("", md.getColumnName(1));
		assertTrue(XMLNode.FromXmlNode2String(server.getXMLData()).contains("<ColumnName null=\"true\"/>"));
		// Asking for a column past the last one throws an SQLException whose message names the
		// field and the index.
		SQLException e = assertThrows(SQLException.class, () -> md.getColumnName(2));
		assertTrue(e.getMessage().endsWith("ColumnName value for index 2"), e.getMessage());
		assertThrows(SQLException.class, () -> md.getPrecision(2));
	}

	@Test
	void parameterMetaDataReadsBack() throws Exception
	{
		IDBParameterMetaData server = new ParameterMetaData();
		server.addParameterMetaDataRow(1, Types.VARCHAR, "VARCHAR", 30, 0, 1, false);
		server.addParameterMetaDataRow(4, Types.DOUBLE, "DOUBLE", 15, 2, 0, true);
		ParameterMetaData client = new ParameterMetaData();
		client.setXMLData(server.getXMLData());
		IParameterMetaData md = client;
		assertEquals(2, md.getParameterCount());
		assertEquals("1,12,VARCHAR,30,0,1", md.getParameterMode(1) + "," + md.getParameterType(1) + ","
				+ md.getParameterTypeName(1) + "," + md.getPrecision(1) + "," + md.getScale(1) + "," + md.isNullable(1));
		assertFalse(md.isSigned(1));
		assertEquals("4,8,DOUBLE,15,2,0", md.getParameterMode(2) + "," + md.getParameterType(2) + ","
				+ md.getParameterTypeName(2) + "," + md.getPrecision(2) + "," + md.getScale(2) + "," + md.isNullable(2));
		assertTrue(md.isSigned(2));
	}

	/** The children's names first to last, then last to first (at most ten each way, a broken list may loop). */
	private static String order(Element parent)
	{
		// Walking forward and then backward checks the next and previous links separately; the "|"
		// entry counts toward the second cap of 21.
		List<String> l = new ArrayList<String>();
		for (Node n = parent.getFirstChild(); n != null && l.size() < 10; n = n.getNextSibling())
			l.add(n.getNodeName());
		l.add("|");
		for (Node n = parent.getLastChild(); n != null && l.size() < 21; n = n.getPreviousSibling())
			l.add(n.getNodeName());
		return String.join(" ", l);
	}

	@Test
	void insertBeforeMovesAChildAndAppendsBeforeNull()
	{
		Element row = new ElementImpl("Row"), other = new ElementImpl("Other");
		Element a = new ElementImpl("A"), b = new ElementImpl("B"), c = new ElementImpl("C"), d = new ElementImpl("D");
		row.appendChild(a);
		row.appendChild(b);
		row.appendChild(c);
		other.appendChild(d);
		// Inserting a child that is already present moves it rather than copying it.
		row.insertBefore(c, a);
		assertEquals("C A B | B A C", order(row));
		// Inserting a node before itself leaves the order unchanged.
		row.insertBefore(b, b);
		// d is taken from other, which is left with no children, and row becomes its parent.
		row.insertBefore(d, b);
		assertEquals("C A D B | B D A C", order(row));
		assertEquals("|", order(other));
		// A null reference child appends at the end, moving c from the front.
		row.insertBefore(c, null);
		assertEquals("A D B C | C B D A", order(row));
		assertEquals(row, d.getParentNode());
	}
}
