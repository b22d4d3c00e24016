/*
 * Presents a backend IPreparedStatement, obtained from the wrapped connection, through the
 * java.sql.PreparedStatement interface. The constructor prepares the query once and stores the
 * result both in m_preparedStatement, for the methods here, and in the inherited m_statement, so
 * methods inherited from JDBCStatement act on the same backend statement. Typed setters turn each
 * value into a string and hand it to setParameter under the caller's index; dates, times and
 * timestamps are written as JDBC escape literals. Results and metadata come back in new
 * JDBCResultSet, JDBCResultSetMetaData and JDBCParameterMetaData wrappers, and each
 * DatabaseException caught from the backend is rethrown as JDBCSQLException.
 */
package com.branerix.ln.dbc.jdbc;

import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IConnection;
import com.branerix.ln.dbc.base.database.IPreparedStatement;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

public class JDBCPreparedStatement extends JDBCStatement implements Statement, PreparedStatement {

	IConnection m_connection = null;
	/**
	 * Assigned only by the constructor in this class, and the delegating methods read it with no
	 * null check; that holds because a failed prepare throws out of the constructor, so no
	 * instance exists with this field left null.
	 */
	IPreparedStatement m_preparedStatement = null;
	
	/**
	 * Java requires super(connection) to run first; only then is the query prepared through the
	 * connection's m_connection. A DatabaseException there becomes JDBCSQLException and the
	 * constructor fails.
	 */
	JDBCPreparedStatement( JDBCConnection connection, String query) throws SQLException {
		super(connection);
		try {
			m_preparedStatement = connection.m_connection.prepareStatement(query);
			// Sharing one object between both fields means the superclass's methods and this
			// class's methods reach the same prepared query; without this line the inherited
			// methods would not see it.
			m_statement = m_preparedStatement;
		} catch( DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}
	
	@Override
	public boolean execute() throws SQLException {
		try {
			// The backend's boolean result is returned unchanged; nothing is wrapped or cached
			// here.
			return m_preparedStatement.execute();
		} catch( DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		try {
			// A new wrapper is built on every call, so two calls return distinct
			// JDBCResultSetMetaData objects over the backend metadata.
			return new JDBCResultSetMetaData(m_preparedStatement.getMetaData());
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public ParameterMetaData getParameterMetaData() throws SQLException {
		try {
			// As with getMetaData, each call builds a new wrapper around what the backend returns.
			return new JDBCParameterMetaData(m_preparedStatement.getParameterMetaData());
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public ResultSet executeQuery() throws SQLException {
		try {
			// Each call wraps the backend result in a fresh JDBCResultSet; this statement keeps no
			// reference to it.
			return new JDBCResultSet(m_preparedStatement.executeQuery());
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public void clearParameters() throws SQLException {
		try {
			// This class holds no parameter values of its own, so clearing is left entirely to the
			// backend statement.
			m_preparedStatement.clearParameters();
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
		try {
			// A null BigDecimal is bound as SQL NULL. Non-null values use BigDecimal.toString, which
			// can give exponent form, for example 1E+3.
			m_preparedStatement.setParameter(parameterIndex, x == null ? null : ""+x);
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		try {
			// String concatenation gives the words "true" or "false", not 1 or 0.
			m_preparedStatement.setParameter(parameterIndex, ""+x);
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public void setByte(int parameterIndex, byte x) throws SQLException {
		try {
			// byte is signed, so a value such as -5 is sent as "-5".
			m_preparedStatement.setParameter(parameterIndex, ""+x);
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public void setDate(int parameterIndex, Date x) throws SQLException {
		try {
			// x must not be null: the escape helper calls toString on it, which throws
			// NullPointerException, unlike setBigDecimal, which maps null to SQL NULL.
			m_preparedStatement.setParameter(parameterIndex, get_JDBC_Date_Escape_Sequence(x));
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public void setDouble(int parameterIndex, double x) throws SQLException {
		try {
			// Double.toString decides the text: 0.5 gives "0.5" and 1.0 gives "1.0", magnitudes of
			// 10^7 or more switch to exponent form so 12345678.0 gives "1.2345678E7", and NaN and
			// infinities give "NaN", "Infinity" and "-Infinity".
			m_preparedStatement.setParameter(parameterIndex, ""+x);
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public void setFloat(int parameterIndex, float x) throws SQLException {
		try {
			// Concatenating a float uses Float.toString, so 0.1f is sent as "0.1" rather than the
			// widened double text 0.10000000149011612.
			m_preparedStatement.setParameter(parameterIndex, ""+x);
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public void setInt(int parameterIndex, int x) throws SQLException {
		try {
			// Plain decimal with a leading minus for negatives, such as "-42"; no grouping
			// separators are added.
			m_preparedStatement.setParameter(parameterIndex, ""+x);
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public void setLong(int parameterIndex, long x) throws SQLException {
		try {
			// No arithmetic is done, so the full long range is written exactly, Long.MIN_VALUE
			// included as "-9223372036854775808".
			m_preparedStatement.setParameter(parameterIndex, ""+x);
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public void setShort(int parameterIndex, short x) throws SQLException {
		try {
			m_preparedStatement.setParameter(parameterIndex, ""+x);
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public void setString(int parameterIndex, String x) throws SQLException {
		try {
			// The string, null included, reaches setParameter unchanged; this class adds no
			// quoting.
			m_preparedStatement.setParameter(parameterIndex, x);
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	@Override
	public void setTime(int parameterIndex, Time x) throws SQLException {
		try {
			// As with setDate, a null Time reaches toString in the helper and throws
			// NullPointerException.
			m_preparedStatement.setParameter(parameterIndex, get_JDBC_Time_Escape_Sequence(x));
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}		
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
		try {
			// The timestamp is bound as an escape literal, with fractional seconds when it has any.
			// For example, 2020-01-02 03:04:05.123 becomes {ts '2020-01-02 03:04:05.123'}.
			m_preparedStatement.setParameter(parameterIndex, get_JDBC_TimeStamp_Escape_Sequence(x));
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}		
	}
	
	/**
	 * Date.toString formats as yyyy-mm-dd, so the result has the shape {d 'yyyy-mm-dd'}.
	 */
	private static String get_JDBC_Date_Escape_Sequence(Date x) {
		String t = x.toString();
		return "{d '" + t + "'}";
	}

	/**
	 * Time.toString gives exactly eight characters, hh:mm:ss, so substring(0,8) keeps all of it:
	 * 13:45:07 becomes {t '13:45:07'}. Any milliseconds inside the Time value are not part of that
	 * text and are not sent.
	 */
	private static String get_JDBC_Time_Escape_Sequence(Time x) {
		String t = x.toString().substring(0,8);
		return "{t '" + t + "'}";
	}

	/**
	 * When nanos are nonzero the full toString is kept, and it drops trailing zeros of the
	 * fraction, so 500000000 nanos appear as .5 and 1 nano as .000000001.
	 */
	private static String get_JDBC_TimeStamp_Escape_Sequence(Timestamp x) {
		// The first 19 characters of Timestamp.toString are "yyyy-mm-dd hh:mm:ss"; the ".0" it
		// adds for whole seconds is left out.
		String t = x.getNanos() == 0 ? x.toString().substring(0,19) : x.toString();
		return "{ts '" + t + "'}";
	}

	@Override
	public void addBatch() throws SQLException {
		throw new SQLException("JDBCPreparedStatement.addBatch Not implemented");
	}

	
	@Override
	public void addBatch(String sql) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.addBatch Not implemented");		
	}

	@Override
	public void cancel() throws SQLException {
		throw new SQLException("JDBCPreparedStatement.cancel Not implemented");		
	}

	@Override
	public void clearBatch() throws SQLException {
		throw new SQLException("JDBCPreparedStatement.clearBatch Not implemented");		
	}

	@Override
	public void clearWarnings() throws SQLException {
		throw new SQLException("JDBCPreparedStatement.clearWarnings Not implemented");		
	}

	@Override
	public int executeUpdate() throws SQLException {
		throw new SQLException("JDBCPreparedStatement.executeUpdate Not implemented");				
	}

	@Override
	public void setArray(int parameterIndex, Array x) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setArray Not implemented");						
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		throw new SQLException("JDBCPreparedStatement. Not implemented");						
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setBinaryStream Not implemented");						
	}

	@Override
	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setBlob Not implemented");						
	}

	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setBytes Not implemented");								
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, int length)
			throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setCharacterStream Not implemented");								
	}

	@Override
	public void setClob(int parameterIndex, Clob x) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setClob Not implemented");								
	}

	@Override
	public void setCursorName(String name) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setCursorName Not implemented");										
	}

	@Override
	public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setDate Not implemented");										
	}

	@Override
	public void setEscapeProcessing(boolean enable) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setEscapeProcessing Not implemented");										
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setFetchDirection Not implemented");										
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setFetchSize Not implemented");										
	}

	@Override
	public void setMaxFieldSize(int max) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setMaxFieldSize Not implemented");										
	}

	@Override
	public void setMaxRows(int max) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setMaxRows Not implemented");										
	}

	@Override
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setNull Not implemented");								
	}

	@Override
	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setNull Not implemented");										
	}

	@Override
	public void setObject(int parameterIndex, Object x) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setObject Not implemented");												
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setObject Not implemented");														
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength)
			throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setObject Not implemented");														
	}

	@Override
	public void setQueryTimeout(int seconds) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setQueryTimeout Not implemented");								
	}

	@Override
	public void setRef(int parameterIndex, Ref x) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setRef Not implemented");								
	}

	@Override
	public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setTime Not implemented");								
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
			throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setTimestamp Not implemented");								
	}

	@Override
	public void setURL(int parameterIndex, URL x) throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setURL Not implemented");								
	}

	@Override
	public void setUnicodeStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		throw new SQLException("JDBCPreparedStatement.setUnicodeStream Not implemented");										
	}

    public <T> T unwrap(Class<T> iface) throws SQLException {
    	return null; 
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
    	return false; 
    }

    public void setRowId(int parameterIndex, RowId x) throws SQLException { }

    public void setNString(int parameterIndex, String value)
            throws SQLException { }

    public void setNCharacterStream(int parameterIndex, Reader value,
            long length) throws SQLException { }

    public void setNClob(int parameterIndex, NClob value) throws SQLException { }

    public void setClob(int parameterIndex, Reader reader, long length)
            throws SQLException { }

    public void setBlob(int parameterIndex, InputStream inputStream, long length)
            throws SQLException { }

    public void setNClob(int parameterIndex, Reader reader, long length)
            throws SQLException { }

    public void setSQLXML(int parameterIndex, SQLXML xmlObject)
            throws SQLException { }

    public void setAsciiStream(int parameterIndex, InputStream x, long length)
            throws SQLException { }

    public void setBinaryStream(int parameterIndex, InputStream x, long length)
            throws SQLException { }

    public void setCharacterStream(int parameterIndex, Reader reader,
            long length) throws SQLException { }

    public void setAsciiStream(int parameterIndex, InputStream x)
            throws SQLException { }

    public void setBinaryStream(int parameterIndex, InputStream x)
            throws SQLException { }

    public void setCharacterStream(int parameterIndex, Reader reader)
            throws SQLException { }

    public void setNCharacterStream(int parameterIndex, Reader value)
            throws SQLException { }

    public void setClob(int parameterIndex, Reader reader) throws SQLException { }

    public void setBlob(int parameterIndex, InputStream inputStream)
            throws SQLException { }

    public void setNClob(int parameterIndex, Reader reader) throws SQLException { }
    
    public boolean isClosed() throws SQLException { 
    	// Reports the m_closed flag inherited from the superclass; this class reads it but never
    	// writes it.
    	return m_closed;
    }

    public void setPoolable(boolean poolable) throws SQLException { }

    public boolean isPoolable() throws SQLException { 
    	return false;
    }
    
    public void closeOnCompletion() throws SQLException { }

    public boolean isCloseOnCompletion() throws SQLException { 
    	return false;
    }	

}
