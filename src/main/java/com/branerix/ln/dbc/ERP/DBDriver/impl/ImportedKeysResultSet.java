/*
 * Lists the foreign keys that one table holds, read from that table's column metadata rather than
 * by a query. Each column that carries a reference yields one row per child column, or one row if
 * it is not combined. Outside single-company mode, a company-number row is added after them.
 */
package com.branerix.ln.dbc.ERP.DBDriver.impl;

import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.ERP.DBDriver.jni.IJbdb;

public class ImportedKeysResultSet extends KeysResultSet
{
	ImportedKeysResultSet(DriverConnection conn, String fkTableName)
		{
		// A failing metadata call ends the scan, and rows added before it stay. The caller gets a
		// partial or empty result instead of an exception.
		try
		{
			IJbdb.IColumn[] cols = conn.getTableMetadata(fkTableName).getColumns();
			
			for (int i = 0; i < cols.length; i++) 
			{
				IJbdb.IColumn col = cols[i];
				
				IJbdb.IReference ref = col.getReference();

				if (ref == null) continue;

				IJbdb.IColumn refCol = ref.getReferenceColumn();

				String pkColumnName = refCol.getBaseName();

				String pkTableName = refCol.getTable().getTableName();

				int updateRule = get_jdbc_rule_type(ref.getUpdateMode());
				int deleteRule = get_jdbc_rule_type(ref.getDeleteMode());

				if (col.isCombined()) 
				{
					IJbdb.IColumn[] fkChildCols = col.getChildren();
					IJbdb.IColumn[] pkChildCols = refCol.getChildren();

					String fkName = col.getBaseName();
					// For a combined key, both key names are the base names of the combined
					// columns themselves, not of their children.
					String pkName = pkColumnName;

					for (int j=0; j < fkChildCols.length; j++)
					{
						String fkColumnName = fkChildCols[j].getBaseName();
						String pkChildColumnName = pkChildCols[j].getBaseName();

						addPKTABLE_NAME(pkTableName);
						addPKCOLUMN_NAME(pkChildColumnName);
						addFKTABLE_NAME(fkTableName);
						addFKCOLUMN_NAME(fkColumnName);
						addKEY_SEQ(j+1);
						addUPDATE_RULE(updateRule);
						addDELETE_RULE(deleteRule);
						addPK_NAME(pkName);
						addFK_NAME(fkName);
					}
					if (!conn.isSingleCompanyMode()) { addCompNrToKey(pkTableName, fkTableName, pkName, fkName, fkChildCols.length+1, updateRule, deleteRule); }
				} 
				else 
				{                                                       
					addPKTABLE_NAME(pkTableName);
					addPKCOLUMN_NAME(pkColumnName);
					addFKTABLE_NAME(fkTableName);
					addFKCOLUMN_NAME(col.getBaseName());
					addKEY_SEQ(1);
					addUPDATE_RULE(updateRule);
					addDELETE_RULE(deleteRule);
					addPK_NAME(pkColumnName);
					addFK_NAME(col.getBaseName());
					if (!conn.isSingleCompanyMode()) { addCompNrToKey(pkTableName, fkTableName, pkColumnName, col.getBaseName(), 2, updateRule, deleteRule); }
				}	
			}
		} catch (SQLException e) { }

		}
	}
