/*
 * Exposes a backend IResultSetMetaData through java.sql.ResultSetMetaData. Every per-column method
 * except getColumnClassName passes its column argument straight to the wrapped object and rethrows
 * any DatabaseException as JDBCSQLException. getColumnClassName is computed here instead: it asks
 * this class's own getColumnType for the type code and maps that code to a Java class name, so its
 * answers follow whatever codes the backend reports. The wrapper holds no state beyond the single
 * delegate set in the constructor.
 */
package com.branerix.ln.dbc.jdbc;

import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IConstants;
import com.branerix.ln.dbc.base.database.IResultSetMetaData;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class JDBCResultSetMetaData implements ResultSetMetaData {

	private IResultSetMetaData m_resultSetMetaData;
	
	/**
	 * The delegate is stored without a null check; a null here would surface as
	 * NullPointerException on the first delegated call.
	 */
	JDBCResultSetMetaData( IResultSetMetaData resultSetMetaData) {
		m_resultSetMetaData = resultSetMetaData;
	}
	
	/**
	 * Column numbering is whatever the backend uses; the index is forwarded unchanged here and in
	 * every other delegating method.
	 */
	public String getCatalogName( int column) throws SQLException {
		try {
			return m_resultSetMetaData.getCatalogName( column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}
	
	
	/**
	 * A code outside the nine listed cases raises SQLException naming the code; for example a
	 * DECIMAL column reports java.sql.Types.DECIMAL, which is 3, so the message ends in 3. A
	 * DatabaseException from getColumnType arrives already converted to JDBCSQLException.
	 */
	public String getColumnClassName( int column) throws SQLException {
		
		int columnType;
	
		
		columnType = getColumnType( column);
		switch( columnType) {
		
		case java.sql.Types.VARCHAR:
			return "java.lang.String";
		case java.sql.Types.DOUBLE:
			return "java.lang.Double";
		case java.sql.Types.DATE:
			return "java.sql.Date";
		case java.sql.Types.TIMESTAMP:
			return "java.sql.Timestamp";
		case java.sql.Types.SMALLINT:
			return "java.lang.Short";
		case java.sql.Types.BOOLEAN:
			return "java.lang.Boolean";
		case java.sql.Types.INTEGER:
			return "java.lang.Integer";
		// driver-specific type codes, mapped to Integer
		case IConstants.INTERVAL_DAY:
			return "java.lang.Integer";
		case IConstants.INTERVAL_SECOND:
			return "java.lang.Integer";
		  default:
			throw new SQLException("JDBCResultSetMetaData.getColumnClassName Not implemented for type " + columnType); 
		}
	}

	
	/**
	 * The count is forwarded as is; no method in this class checks a column index against it.
	 */
	public int getColumnCount() throws SQLException {
		try {
			return m_resultSetMetaData.getColumnCount();
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public int getColumnDisplaySize(int column) throws SQLException {
		try {
			return m_resultSetMetaData.getColumnDisplaySize( column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public String getColumnLabel(int column) throws SQLException {
		try {
			return m_resultSetMetaData.getColumnLabel( column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public String getColumnName(int column) throws SQLException {
		try {
			return m_resultSetMetaData.getColumnName(column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}	
	}


	/**
	 * The backend's code is returned without translation, so getColumnClassName switches on
	 * exactly these values.
	 */
	public int getColumnType(int column) throws SQLException {
		try {
			return m_resultSetMetaData.getColumnType( column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public String getColumnTypeName(int column) throws SQLException {
		try {
			return m_resultSetMetaData.getColumnTypeName( column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public int getPrecision(int column) throws SQLException {
		try {
			return m_resultSetMetaData.getPrecision( column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}

	public int getScale(int column) throws SQLException {
		try {
			return m_resultSetMetaData.getScale(column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public String getSchemaName(int column) throws SQLException {
		try {
			return m_resultSetMetaData.getSchemaName(column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public String getTableName(int column) throws SQLException {
		try {
			return m_resultSetMetaData.getTableName( column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public boolean isAutoIncrement(int column) throws SQLException {
		try {
			return m_resultSetMetaData.isAutoIncrement( column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public boolean isCaseSensitive(int column) throws SQLException {
		try {
			return m_resultSetMetaData.isCaseSensitive( column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public boolean isCurrency(int column) throws SQLException {
		try {
			return m_resultSetMetaData.isCurrency( column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public boolean isDefinitelyWritable(int column) throws SQLException {
		try {
			return m_resultSetMetaData.isDefinitelyWritable(column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public int isNullable(int column) throws SQLException {
		try {
			return m_resultSetMetaData.isNullable( column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public boolean isReadOnly(int column) throws SQLException {
		try {
			return m_resultSetMetaData.isReadOnly(column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public boolean isSearchable(int column) throws SQLException {
		try {
			return m_resultSetMetaData.isSearchable( column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}
	
	public boolean isSigned(int column) throws SQLException {
		try {
			return m_resultSetMetaData.isSigned(column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}


	public boolean isWritable(int column) throws SQLException {
		try {
			return m_resultSetMetaData.isWritable( column);
		} catch( DatabaseException e) {
			throw new JDBCSQLException( e);
		}
	}

	//
	// The following functions are not implemented for now 
	//
	
    public <T> T unwrap(Class<T> iface)
            throws SQLException { 
    	return null; 
    }

    public boolean isWrapperFor(Class<?> iface)
            throws SQLException { 
    	return false;
    }

}
