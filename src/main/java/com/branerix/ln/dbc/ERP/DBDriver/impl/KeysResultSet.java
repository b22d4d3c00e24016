/*
 * Holds key rows in memory for the foreign-key listings and serves them through the ResultSet
 * interface. Subclasses fill it during construction through the add methods, and a reader then
 * moves through it with next() and getString(). Each of the nine columns lives in its own vector,
 * and a row is the same index across all of them.
 */
package com.branerix.ln.dbc.ERP.DBDriver.impl;

import com.branerix.ln.dbc.ERP.DBDriver.DataType;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.base.database.IConstants;

import java.util.Vector;

public class KeysResultSet extends ResultSet
{
	protected final static int DB_COMBINED = 13;
	
	// columns indexes
	private final static int COL_PKTABLE_NAME = 1;
	private final static int COL_PKCOLUMN_NAME = 2;
	private final static int COL_FKTABLE_NAME = 3;
	private final static int COL_FKCOLUMN_NAME = 4;
	private final static int COL_KEY_SEQ = 5;
	private final static int COL_UPDATE_RULE = 6;
	private final static int COL_DELETE_RULE = 7;
	private final static int COL_FK_NAME = 8;
	private final static int COL_PK_NAME = 9;
	
	private final static int N_COLUMNS = 9;
	/**
	 * The nine vectors are parallel, so every row must add one value to each of them; otherwise
	 * later rows pair values from different keys.
	 */
	private Vector<String> m_PKTABLE_NAME = new Vector<String>();
	private Vector<String> m_PKCOLUMN_NAME = new Vector<String>();
	private Vector<String> m_FKTABLE_NAME = new Vector<String>();
	private Vector<String> m_FKCOLUMN_NAME = new Vector<String>();
	private Vector<String> m_KEY_SEQ = new Vector<String>();
	private Vector<String> m_UPDATE_RULE = new Vector<String>();
	private Vector<String> m_DELETE_RULE = new Vector<String>();
	private Vector<String> m_PK_NAME = new Vector<String>();
	private Vector<String> m_FK_NAME = new Vector<String>();
	
	// current row index
	private int m_RowIndex = -1;
	
	public int numResultCols() throws SQLException
	{
		return N_COLUMNS;
	}

	public String getColumnName(int idx) throws SQLException
	{
		switch (idx)
		{
			case COL_PKTABLE_NAME: 	return "PKTABLE_NAME";
			case COL_PKCOLUMN_NAME: 	return "PKCOLUMN_NAME";
			case COL_FKTABLE_NAME: 	return "FKTABLE_NAME";
			case COL_FKCOLUMN_NAME: 	return "FKCOLUMN_NAME";
			case COL_KEY_SEQ:			return "KEY_SEQ";
			case COL_UPDATE_RULE:	return "UPDATE_RULE";
			case COL_DELETE_RULE:	return "DELETE_RULE";
			case COL_FK_NAME:			return "FK_NAME";
			case COL_PK_NAME:			return "PK_NAME";
			default:
				throw GetException("KeysResultSet.getColumnName() failed, invalid column index: " + idx);
		}
	}

	public int getColumnType(int idx) throws SQLException
	{
		switch (idx)
		{
			case COL_PKTABLE_NAME: 	return DataType.SQL_STRING;
			case COL_PKCOLUMN_NAME: 	return DataType.SQL_STRING;
			case COL_FKTABLE_NAME: 	return DataType.SQL_STRING;
			case COL_FKCOLUMN_NAME: 	return DataType.SQL_STRING;
			case COL_KEY_SEQ:			return DataType.SQL_INTEGER;
			case COL_UPDATE_RULE:	return DataType.SQL_INTEGER;
			case COL_DELETE_RULE:	return DataType.SQL_INTEGER;
			case COL_FK_NAME:			return DataType.SQL_STRING;
			case COL_PK_NAME:			return DataType.SQL_STRING;
			default:
				throw GetException("KeysResultSet.getColumnType() failed, invalid column index: " + idx);
		}
	}

	public int getColumnLength(int idx) throws SQLException
	{
		// Lengths come from the column type: string columns report 32 and the three integer
		// columns report 0. An invalid index throws from getColumnType().
		switch (getColumnType(idx))
		{
	            case DataType.SQL_STRING:
        			return 32;
	            default:
				return 0;
		}
	}

	public int getColumnNullable(int idx) throws SQLException
	{
		return 0;
	}

	/**
	 * The index starts at -1, so the first call moves to row 0. Only the size of m_PKTABLE_NAME is
	 * checked, which is why the vectors must stay equal in length. getString() must not be called
	 * before the first next().
	 */
	public boolean next() throws SQLException
	{
		m_RowIndex++;
		return m_RowIndex < m_PKTABLE_NAME.size();
	}

	/**
	 * There is nothing to release, since all rows are held in the vectors.
	 */
	public void close() throws SQLException
	{}

	/**
	 * Appends a row that joins the company_nr column of both tables, with the given sequence
	 * number and the same rules and key names as the key it extends.
	 */
	protected void addCompNrToKey(String pkTableName, String fkTableName, String pkColumnName, String fkColumnName, int keySeq, int updateRule, int deleteRule)
	{
				addPKTABLE_NAME(pkTableName);
				addPKCOLUMN_NAME(COMPNR);
				addFKTABLE_NAME(fkTableName);
				addFKCOLUMN_NAME(COMPNR);
				addKEY_SEQ(keySeq);
				addUPDATE_RULE(updateRule);
				addDELETE_RULE(deleteRule);
				addPK_NAME(pkColumnName);
				addFK_NAME(fkColumnName);	
	}

	protected void addPKTABLE_NAME(String s) { m_PKTABLE_NAME.addElement(s); }
	/**
	 * Column and key names pass through strip() but table names do not, so a qualified name such
	 * as "ttadv422.cpac" is stored as "cpac".
	 */
	protected void addPKCOLUMN_NAME(String s) { m_PKCOLUMN_NAME.addElement(strip(s)); }
	protected void addFKTABLE_NAME(String s) { m_FKTABLE_NAME.addElement(s); }
	protected void addFKCOLUMN_NAME(String s) { m_FKCOLUMN_NAME.addElement(strip(s)); }
	/**
	 * Integer values are stored as strings so that every column reads back through getString().
	 */
	protected void addKEY_SEQ(int i) { m_KEY_SEQ.addElement(i + ""); }
	protected void addUPDATE_RULE(int i) { m_UPDATE_RULE.addElement(i + ""); }
	protected void addDELETE_RULE(int i) { m_DELETE_RULE.addElement(i + ""); }
	protected void addPK_NAME(String s) { m_PK_NAME.addElement(strip(s)); }
	protected void addFK_NAME(String s) { m_FK_NAME.addElement(strip(s)); }
	
	public String getString(int i) throws SQLException
	{
		switch (i)
		{
			// Every column is read at the current row index set by next().
			case COL_PKTABLE_NAME: return m_PKTABLE_NAME.elementAt(m_RowIndex);
			case COL_PKCOLUMN_NAME: return m_PKCOLUMN_NAME.elementAt(m_RowIndex);
			case COL_FKTABLE_NAME: return m_FKTABLE_NAME.elementAt(m_RowIndex);
			case COL_FKCOLUMN_NAME: return m_FKCOLUMN_NAME.elementAt(m_RowIndex);
			case COL_KEY_SEQ: return m_KEY_SEQ.elementAt(m_RowIndex);
			case COL_UPDATE_RULE: return m_UPDATE_RULE.elementAt(m_RowIndex);
			case COL_DELETE_RULE: return m_DELETE_RULE.elementAt(m_RowIndex);
			case COL_FK_NAME: return m_FK_NAME.elementAt(m_RowIndex);
			case COL_PK_NAME: return m_PK_NAME.elementAt(m_RowIndex);
			default:
				throw GetException("KeysResultSet.getString() failed, invalid column index: " + i);
		}
	}

	protected int get_jdbc_rule_type(int rule_type)
	{
		// maps the driver's reference mode to the JDBC rule value
		// (3 = no action, 0 = cascade, 2 = set null)
		switch (rule_type) {
			// Modes 1 and 4 both map to no action, and any mode outside 1 to 4 gives -1; for
			// example, mode 2 gives IMPORTEDKEY_CASCADE.
			case 1: return IConstants.IMPORTEDKEY_NO_ACTION;
			case 2: return IConstants.IMPORTEDKEY_CASCADE;
			case 3: return IConstants.IMPORTEDKEY_SET_NULL;
			case 4: return IConstants.IMPORTEDKEY_NO_ACTION;
		}
		return -1;
	}
}
