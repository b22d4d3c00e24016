/*
 * Lists the foreign keys in other tables that point at one primary-key table, using the row layout
 * of KeysResultSet. The constructor queries ttadv422 for every field whose reference matches the
 * three parts of the table name. For each match it rebuilds the referencing table name and checks
 * that field's metadata reference before it adds rows. All rows are built during construction, and
 * the helper statement is closed at the end.
 */
package com.branerix.ln.dbc.ERP.DBDriver.impl;

import com.branerix.ln.dbc.ERP.DBDriver.IResultSet;
import com.branerix.ln.dbc.ERP.DBDriver.IStatement;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.ERP.DBDriver.jni.IJbdb;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

public class ExportedKeysResultSet extends KeysResultSet
{
	private final static ILogger s_logger = LoggerFactory.createLogger(ExportedKeysResultSet.class);
	
	ExportedKeysResultSet(DriverConnection conn, String pkTableName) throws SQLException
	{	
		// pkTableName must have at least eight characters. Its first two, next three and next
		// three characters become the three query parameters; for example, "abcdefgh" gives "ab",
		// "cde" and "fgh".
		String rfpa = pkTableName.substring(0,2);
		String rfmo = pkTableName.substring(2,5);
		String rffn = pkTableName.substring(5,8);
		String query = "select " + 
				"ttadv422.rfpa, " + 
				"ttadv422.rfmo, " + 
				"ttadv422.rffn, " + 
				"ttadv422.cpac, " +  
				"ttadv422.cmod, " +
				"ttadv422.flno, " + 
				"ttadv422.fdnm " + 
				"from ttadv422 " +  
				"where {ttadv422.rfpa, ttadv422.rfmo, ttadv422.rffn} = " + 
				"{?, ?, ?}" + 
				" and ttadv422.company_nr = 0" + 
				" group by ttadv422.rfpa, ttadv422.rfmo, ttadv422.rffn, ttadv422.cpac," +
				" ttadv422.cmod, ttadv422.flno, ttadv422.fdnm";
		
		s_logger.flowMessage(conn.m_prefix + "Query executed for getExportedKeys(): " + query);
		
		IStatement stmt = conn.createStatement();
		
		// Parameters are bound only after prepare(), because prepare() creates the result set that
		// execute() and getResultSet() later hand back.
		stmt.prepare(query);
		stmt.setString(1, rfpa);
		stmt.setString(2, rfmo);
		stmt.setString(3, rffn);
		stmt.execute();
		
		IResultSet rs = stmt.getResultSet();
		
		String cpac, cmod, fdnm, flno;
		
		while (rs.next()) 
		{
			cpac = "";
			// Each value is read by its bare column name first; if that lookup throws, the
			// qualified ttadv422 name is tried instead.
			try { cpac = rs.getString("cpac"); }
			catch (SQLException e) { cpac = rs.getString("ttadv422.cpac"); }
				
			cmod = "";
			try { cmod = rs.getString("cmod"); }
			catch (SQLException e) { cmod = rs.getString("ttadv422.cmod"); }
			
			flno = "";
			try { flno = rs.getString("flno"); }
			catch (SQLException e) { flno = rs.getString("ttadv422.flno"); }
			
			fdnm = "";
			try { fdnm = rs.getString("fdnm"); }
			catch (SQLException e) { fdnm = rs.getString("ttadv422.fdnm"); }
			
			// Joining the three returned parts gives the referencing table name, in the same
			// layout used to split the primary table name above.
			String fkTable = cpac + cmod + flno;

			try {
				IJbdb.IColumn col = conn.getTableMetadata(fkTable).getColumn(fdnm.trim());
				
				IJbdb.IReference ref = col.getReference();
				
				if (ref == null) continue;
				
				IJbdb.IColumn refCol = ref.getReferenceColumn();
				// The query matches only on the three name parts, so this check drops references
				// whose target column lies in a different table.
				if (!pkTableName.equals(refCol.getTable().getTableName())) continue;
				
				int updateRule = get_jdbc_rule_type(ref.getUpdateMode());
				int deleteRule = get_jdbc_rule_type(ref.getDeleteMode());

				String flnm = col.getBaseName();
				String rflnm = refCol.getBaseName();

				if (col.isCombined()) 
				{
					IJbdb.IColumn[] fkChildCols = col.getChildren();
					IJbdb.IColumn[] pkChildCols = refCol.getChildren();

					// Child columns are paired by position, so the referenced column needs at
					// least as many children as the referencing one; KEY_SEQ runs from 1 to n.
					for (int i = 0; i < fkChildCols.length; i++)
					{
						String fkColumnName = fkChildCols[i].getBaseName();
						String pkColumnName = pkChildCols[i].getBaseName();

						addPKTABLE_NAME(pkTableName);
						addPKCOLUMN_NAME(pkColumnName);
						addFKTABLE_NAME(cpac + cmod + flno);
						addFKCOLUMN_NAME(fkColumnName);
						addKEY_SEQ(i+1);
						addUPDATE_RULE(updateRule);
						addDELETE_RULE(deleteRule);
						addPK_NAME(rflnm);
						addFK_NAME(flnm);
					}
					// Outside single-company mode, the company number becomes one more key part
					// after the children; for example, three children give it KEY_SEQ 4.
					if (!conn.isSingleCompanyMode()) { addCompNrToKey(pkTableName, cpac+cmod+flno, rflnm, flnm, fkChildCols.length+1, updateRule, deleteRule); }
				}
				else 
				{					
					addPKTABLE_NAME(pkTableName);
					addPKCOLUMN_NAME(rflnm);
					addFKTABLE_NAME(cpac + cmod + flno);
					addFKCOLUMN_NAME(flnm);
					addKEY_SEQ(1);
					addUPDATE_RULE(updateRule);
					addDELETE_RULE(deleteRule);
					addPK_NAME(rflnm);
					addFK_NAME(flnm);
					if (!conn.isSingleCompanyMode()) { addCompNrToKey(pkTableName, cpac+cmod+flno, rflnm, flnm, 2, updateRule, deleteRule); }
				}
			} catch (SQLException e) 
			{ 
				// metadata for this table is not available; skip the reference
			}
		}
		stmt.close();
	}
}
