/*
 * Presents rows from the dbc layer's IResultSet through the java.sql.ResultSet interface, so that
 * JDBC callers can step through a result and read column values. Cursor moves and metadata calls
 * go straight to the wrapped result set, and each DatabaseException is rethrown as a
 * JDBCSQLException. Every typed getter reads the column's raw text through getString, which also
 * records whether the value was SQL NULL for wasNull, and then parses that text into a number,
 * boolean, date or timestamp. Only forward reading is supported. Positioning, updates, streams,
 * large objects and the Calendar overloads each throw an SQLException naming the method.
 */
package com.branerix.ln.dbc.jdbc;

import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IConstants;
import com.branerix.ln.dbc.base.database.IResultSet;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;

/**
 * Adapts the dbc layer's IResultSet to java.sql.ResultSet, forward-only and read-only. Values
 * arrive as text: numbers as digits, dates as {d 'yyyy-mm-dd'} and timestamps as
 * {ts 'yyyy-mm-dd hh:mm:ss'}; getObject converts them by column type as
 * JDBCResultSetMetaData.getColumnClassName maps it, and a null value is SQL NULL.
 */
public class JDBCResultSet implements ResultSet {

	/**
	 * The wrapped result set holds the cursor and the raw column text; this class keeps no row
	 * data of its own.
	 */
	private final IResultSet m_resultSet;
	/**
	 * Records whether the last column read was SQL NULL. Only getString writes it, and every typed
	 * getter and getObject read through getString, so it follows the most recent read of any kind.
	 * It stays false until the first read, and next does not reset it.
	 */
	private boolean m_wasNull = false;

	/**
	 * Package-private, so instances are only created inside this package, around an IResultSet the
	 * caller already holds.
	 */
	JDBCResultSet(IResultSet resultSet) {
		m_resultSet = resultSet;
	}

	/**
	 * Delegates cursor movement to the wrapped set; false means there is no current row.
	 */
	public boolean next() throws SQLException {
		try {
			return m_resultSet.next();
		} catch (DatabaseException e) {
			// The DatabaseException is wrapped because ResultSet methods may only throw
			// SQLException; every delegating method below repeats this pattern.
			throw new JDBCSQLException(e);
		}
	}

	/**
	 * Closing is delegated, since this wrapper holds nothing else to release.
	 */
	public void close() throws SQLException {
		try {
			m_resultSet.close();
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	/**
	 * Reports the NULL state of the last value read, not of the current row, so a column must be
	 * read before this is called.
	 */
	public boolean wasNull() throws SQLException {
		return m_wasNull;
	}

	/**
	 * Builds a new metadata adapter on each call; getObject calls this for every value it returns.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		try {
			return new JDBCResultSetMetaData(m_resultSet.getMetaData());
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	/**
	 * Maps a label to the index that the int getters take. All label-based getters go through
	 * here, so whatever the wrapped set returns or throws for an unknown label decides what those
	 * getters see.
	 */
	public int findColumn(String columnLabel) throws SQLException {
		try {
			return m_resultSet.findColumn(columnLabel);
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	/**
	 * Returns the row number as the wrapped set counts it.
	 */
	public int getRow() throws SQLException {
		try {
			return m_resultSet.getRow();
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	/**
	 * These four position tests are answered entirely by the wrapped set.
	 */
	public boolean isBeforeFirst() throws SQLException {
		try {
			return m_resultSet.isBeforeFirst();
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	public boolean isAfterLast() throws SQLException {
		try {
			return m_resultSet.isAfterLast();
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	public boolean isFirst() throws SQLException {
		try {
			return m_resultSet.isFirst();
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	public boolean isLast() throws SQLException {
		try {
			return m_resultSet.isLast();
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	/**
	 * The fetch size is stored and read by the wrapped set; this adapter does not interpret it.
	 */
	public int getFetchSize() throws SQLException {
		try {
			return m_resultSet.getFetchSize();
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	/**
	 * Passes the hint on unchanged; this method and getFetchSize are the only fetch settings that
	 * do not throw.
	 */
	public void setFetchSize(int rows) throws SQLException {
		try {
			m_resultSet.setFetchSize(rows);
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	/**
	 * Returns fixed answers that match the rest of the class: only next moves the cursor, and
	 * every update method throws.
	 */
	public int getType() throws SQLException {
		return ResultSet.TYPE_FORWARD_ONLY;
	}

	public int getConcurrency() throws SQLException {
		return ResultSet.CONCUR_READ_ONLY;
	}

	/**
	 * Every read is built on this method. The raw text comes back unchanged, with null standing
	 * for SQL NULL, and the null flag is set before returning so that wasNull describes this
	 * column.
	 */
	public String getString(int columnIndex) throws SQLException {
		try {
			String value = m_resultSet.getRawData(columnIndex);
			// This is the only place where m_wasNull is assigned.
			m_wasNull = value == null;
			return value;
		} catch (DatabaseException e) {
			throw new JDBCSQLException(e);
		}
	}

	/**
	 * The value as a number; null for SQL NULL.
	 */
	private BigDecimal getNumber(int columnIndex) throws SQLException {
		// Reading through getString sets the null flag for the numeric getters as well.
		String value = getString(columnIndex);
		try {
			// Spaces around the digits are trimmed before parsing, so " 42 " gives 42. Empty or
			// non-numeric text raises NumberFormatException.
			return value == null ? null : new BigDecimal(value.trim());
		} catch (NumberFormatException e) {
			// Converted to an SQLException that quotes the value and the column, since ResultSet
			// callers only expect SQLException.
			throw new SQLException("JDBCResultSet: value '" + value + "' of column " + columnIndex + " is not a number");
		}
	}

	/**
	 * SQL NULL gives 0; call wasNull to tell it from a real zero. A fraction is dropped, so "12.9"
	 * gives 12. A value beyond the int range keeps only its low 32 bits, as BigDecimal.intValue
	 * does.
	 */
	public int getInt(int columnIndex) throws SQLException {
		BigDecimal value = getNumber(columnIndex);
		return value == null ? 0 : value.intValue();
	}

	/**
	 * Follows the same rules as getInt at 64 bits: "12.9" gives 12, and NULL gives 0.
	 */
	public long getLong(int columnIndex) throws SQLException {
		BigDecimal value = getNumber(columnIndex);
		return value == null ? 0 : value.longValue();
	}

	/**
	 * Narrowed to 16 bits by BigDecimal.shortValue, so "40000" gives -25536 (40000 - 65536), and
	 * NULL gives 0.
	 */
	public short getShort(int columnIndex) throws SQLException {
		BigDecimal value = getNumber(columnIndex);
		return value == null ? 0 : value.shortValue();
	}

	/**
	 * The text is parsed as a BigDecimal first and then converted to the nearest double, so "0.1"
	 * gives 0.1; NULL gives 0.0.
	 */
	public double getDouble(int columnIndex) throws SQLException {
		BigDecimal value = getNumber(columnIndex);
		return value == null ? 0 : value.doubleValue();
	}

	/**
	 * Keeps the full precision and scale of the text, so "1.50" gives 1.50. Unlike the primitive
	 * getters, it returns null for SQL NULL.
	 */
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		return getNumber(columnIndex);
	}

	/**
	 * True for "true" in any letter case, or for "1" with surrounding spaces. Anything else is
	 * false, NULL included. Only the "1" form is trimmed, so " true " gives false.
	 */
	public boolean getBoolean(int columnIndex) throws SQLException {
		String value = getString(columnIndex);
		return value != null && (value.equalsIgnoreCase("true") || value.trim().equals("1"));
	}

	/**
	 * The text of an escape form such as {d '2024-03-09'}, or the value itself.
	 */
	private static String getEscapedText(String value) {
		// Escape forms open with a brace; any other text is returned as it is.
		if (value.startsWith("{")) {
			// Takes everything between the first and the last single quote, so {ts '2024-03-09
			// 14:05:00'} gives 2024-03-09 14:05:00. A braced value without quotes makes substring
			// throw StringIndexOutOfBoundsException, which the date and timestamp getters turn
			// into an SQLException.
			return value.substring(value.indexOf('\'') + 1, value.lastIndexOf('\''));
		}
		return value;
	}

	public Date getDate(int columnIndex) throws SQLException {
		// Reading through getString sets the null flag; a NULL value returns null.
		String value = getString(columnIndex);
		try {
			// Only the first ten characters are parsed, so both {d '2024-03-09'} and a timestamp
			// text such as 2024-03-09 14:05:00 give 2024-03-09. Text shorter than ten characters
			// throws, and Date.valueOf rejects anything not in yyyy-[m]m-[d]d form.
			return value == null ? null : Date.valueOf(getEscapedText(value).substring(0, 10));
		} catch (RuntimeException e) {
			throw new SQLException("JDBCResultSet: value '" + value + "' of column " + columnIndex + " is not a date");
		}
	}

	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		String value = getString(columnIndex);
		try {
			if (value == null) {
				return null;
			}
			String text = getEscapedText(value);
			// A ten-character date-only text gets midnight appended, so 2024-03-09 becomes
			// 2024-03-09 00:00:00. Text of any other length goes to Timestamp.valueOf, which needs
			// yyyy-[m]m-[d]d hh:mm:ss with optional fractional seconds.
			return Timestamp.valueOf(text.length() == 10 ? text + " 00:00:00" : text);
		} catch (RuntimeException e) {
			throw new SQLException("JDBCResultSet: value '" + value + "' of column " + columnIndex + " is not a timestamp");
		}
	}

	public Object getObject(int columnIndex) throws SQLException {
		// The type is read before the value, so a failure in the metadata lookup surfaces even for
		// a NULL value.
		int columnType = getMetaData().getColumnType(columnIndex);
		// This first read sets the null flag, so after a null return wasNull is true.
		if (getString(columnIndex) == null) {
			return null;
		}
		// Each case reads the value again through its typed getter, which parses the text again
		// and sets the null flag once more. This mapping decides which boxed class the caller
		// receives.
		switch (columnType) {
		case Types.VARCHAR:
			return getString(columnIndex);
		case Types.DOUBLE:
			// Boxed as Double. NULL cannot reach this point, because the check above has already
			// returned null.
			return getDouble(columnIndex);
		case Types.DATE:
			return getDate(columnIndex);
		case Types.TIMESTAMP:
			return getTimestamp(columnIndex);
		case Types.SMALLINT:
			// Boxed as Short, with the 16-bit narrowing of getShort.
			return getShort(columnIndex);
		case Types.BOOLEAN:
			return getBoolean(columnIndex);
		case Types.INTEGER:
		// The two interval types from IConstants are returned like INTEGER, as a boxed Integer
		// read through getInt.
		case IConstants.INTERVAL_DAY:
		case IConstants.INTERVAL_SECOND:
			return getInt(columnIndex);
		default:
			// Reached by any type code not listed above. The null test runs first, so a NULL value
			// of such a type still returns null rather than throwing.
			throw new SQLException("JDBCResultSet.getObject Not implemented for type " + columnType);
		}
	}

	/**
	 * Label-based getters resolve the index with findColumn and then follow the rules of their
	 * index versions exactly, including the null flag.
	 */
	public String getString(String columnLabel) throws SQLException {
		return getString(findColumn(columnLabel));
	}

	public int getInt(String columnLabel) throws SQLException {
		return getInt(findColumn(columnLabel));
	}

	public long getLong(String columnLabel) throws SQLException {
		return getLong(findColumn(columnLabel));
	}

	public short getShort(String columnLabel) throws SQLException {
		return getShort(findColumn(columnLabel));
	}

	public double getDouble(String columnLabel) throws SQLException {
		return getDouble(findColumn(columnLabel));
	}

	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		return getBigDecimal(findColumn(columnLabel));
	}

	public boolean getBoolean(String columnLabel) throws SQLException {
		return getBoolean(findColumn(columnLabel));
	}

	public Date getDate(String columnLabel) throws SQLException {
		return getDate(findColumn(columnLabel));
	}

	public Timestamp getTimestamp(String columnLabel) throws SQLException {
		return getTimestamp(findColumn(columnLabel));
	}

	/**
	 * Type mapping and null handling are the same as for getObject by index.
	 */
	public Object getObject(String columnLabel) throws SQLException {
		return getObject(findColumn(columnLabel));
	}

	/**
	 * Refuses positioning, in keeping with TYPE_FORWARD_ONLY: only next moves the cursor. Each
	 * refusal is an SQLException whose message names the method, never a silent no-op.
	 */
	public boolean absolute(int row) throws SQLException {
		throw new SQLException("JDBCResultSet.absolute Not implemented");
	}

	public void afterLast() throws SQLException {
		throw new SQLException("JDBCResultSet.afterLast Not implemented");
	}

	public void beforeFirst() throws SQLException {
		throw new SQLException("JDBCResultSet.beforeFirst Not implemented");
	}

	public void cancelRowUpdates() throws SQLException {
		throw new SQLException("JDBCResultSet.cancelRowUpdates Not implemented");
	}

	/**
	 * Warnings are not kept. Both clearWarnings and getWarnings throw, so code that calls them
	 * routinely on every result set must catch the SQLException.
	 */
	public void clearWarnings() throws SQLException {
		throw new SQLException("JDBCResultSet.clearWarnings Not implemented");
	}

	/**
	 * Row changes are refused here and in every update method below, matching CONCUR_READ_ONLY.
	 */
	public void deleteRow() throws SQLException {
		throw new SQLException("JDBCResultSet.deleteRow Not implemented");
	}

	public boolean first() throws SQLException {
		throw new SQLException("JDBCResultSet.first Not implemented");
	}

	/**
	 * Array, stream and large-object reads are refused. getString still returns the raw text of
	 * any column.
	 */
	public Array getArray(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getArray Not implemented");
	}

	public Array getArray(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getArray Not implemented");
	}

	public InputStream getAsciiStream(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getAsciiStream Not implemented");
	}

	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getAsciiStream Not implemented");
	}

	/**
	 * The scale overloads throw. getBigDecimal without a scale returns the value with the scale of
	 * its text.
	 */
	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
		throw new SQLException("JDBCResultSet.getBigDecimal Not implemented");
	}

	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		throw new SQLException("JDBCResultSet.getBigDecimal Not implemented");
	}

	public InputStream getBinaryStream(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getBinaryStream Not implemented");
	}

	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getBinaryStream Not implemented");
	}

	public Blob getBlob(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getBlob Not implemented");
	}

	public Blob getBlob(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getBlob Not implemented");
	}

	/**
	 * getByte throws, although getShort and getInt parse the same text.
	 */
	public byte getByte(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getByte Not implemented");
	}

	public byte getByte(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getByte Not implemented");
	}

	public byte[] getBytes(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getBytes Not implemented");
	}

	public byte[] getBytes(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getBytes Not implemented");
	}

	public Reader getCharacterStream(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getCharacterStream Not implemented");
	}

	public Reader getCharacterStream(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getCharacterStream Not implemented");
	}

	public Clob getClob(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getClob Not implemented");
	}

	public Clob getClob(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getClob Not implemented");
	}

	public String getCursorName() throws SQLException {
		throw new SQLException("JDBCResultSet.getCursorName Not implemented");
	}

	/**
	 * The Calendar overloads of getDate throw; only the forms without a Calendar work.
	 */
	public Date getDate(String columnLabel, Calendar cal) throws SQLException {
		throw new SQLException("JDBCResultSet.getDate Not implemented");
	}

	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		throw new SQLException("JDBCResultSet.getDate Not implemented");
	}

	/**
	 * The fetch direction can be neither read nor set, unlike the fetch size, which is delegated.
	 */
	public int getFetchDirection() throws SQLException {
		throw new SQLException("JDBCResultSet.getFetchDirection Not implemented");
	}

	public float getFloat(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getFloat Not implemented");
	}

	/**
	 * getFloat throws while getDouble works; read the value as a double and narrow it if a float
	 * is needed.
	 */
	public float getFloat(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getFloat Not implemented");
	}

	/**
	 * Holdability is not reported.
	 */
	public int getHoldability() throws SQLException {
		throw new SQLException("JDBCResultSet.getHoldability Not implemented");
	}

	public Reader getNCharacterStream(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getNCharacterStream Not implemented");
	}

	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getNCharacterStream Not implemented");
	}

	public NClob getNClob(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getNClob Not implemented");
	}

	public NClob getNClob(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getNClob Not implemented");
	}

	public String getNString(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getNString Not implemented");
	}

	public String getNString(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getNString Not implemented");
	}

	/**
	 * Only the one-argument getObject converts values; the typed and map-based forms throw.
	 */
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		throw new SQLException("JDBCResultSet.getObject Not implemented");
	}

	public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException {
		throw new SQLException("JDBCResultSet.getObject Not implemented");
	}

	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		throw new SQLException("JDBCResultSet.getObject Not implemented");
	}

	public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
		throw new SQLException("JDBCResultSet.getObject Not implemented");
	}

	public Ref getRef(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getRef Not implemented");
	}

	public Ref getRef(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getRef Not implemented");
	}

	public RowId getRowId(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getRowId Not implemented");
	}

	public RowId getRowId(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getRowId Not implemented");
	}

	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getSQLXML Not implemented");
	}

	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getSQLXML Not implemented");
	}

	/**
	 * Throws instead of returning a statement; this wrapper holds only the IResultSet.
	 */
	public Statement getStatement() throws SQLException {
		throw new SQLException("JDBCResultSet.getStatement Not implemented");
	}

	public Time getTime(String columnLabel, Calendar cal) throws SQLException {
		throw new SQLException("JDBCResultSet.getTime Not implemented");
	}

	public Time getTime(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getTime Not implemented");
	}

	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		throw new SQLException("JDBCResultSet.getTime Not implemented");
	}

	/**
	 * getTime throws in all four forms. getString still returns the raw text of such a column.
	 */
	public Time getTime(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getTime Not implemented");
	}

	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
		throw new SQLException("JDBCResultSet.getTimestamp Not implemented");
	}

	/**
	 * As with getDate, only the getTimestamp forms without a Calendar work.
	 */
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		throw new SQLException("JDBCResultSet.getTimestamp Not implemented");
	}

	public URL getURL(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getURL Not implemented");
	}

	public URL getURL(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getURL Not implemented");
	}

	public InputStream getUnicodeStream(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.getUnicodeStream Not implemented");
	}

	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.getUnicodeStream Not implemented");
	}

	/**
	 * Like clearWarnings, this throws, so warnings cannot be read either.
	 */
	public SQLWarning getWarnings() throws SQLException {
		throw new SQLException("JDBCResultSet.getWarnings Not implemented");
	}

	public void insertRow() throws SQLException {
		throw new SQLException("JDBCResultSet.insertRow Not implemented");
	}

	/**
	 * Throws instead of answering, so the closed state cannot be queried through this wrapper.
	 */
	public boolean isClosed() throws SQLException {
		throw new SQLException("JDBCResultSet.isClosed Not implemented");
	}

	/**
	 * The wrapper queries throw as well, so the IResultSet cannot be reached through unwrap.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw new SQLException("JDBCResultSet.isWrapperFor Not implemented");
	}

	public boolean last() throws SQLException {
		throw new SQLException("JDBCResultSet.last Not implemented");
	}

	public void moveToCurrentRow() throws SQLException {
		throw new SQLException("JDBCResultSet.moveToCurrentRow Not implemented");
	}

	public void moveToInsertRow() throws SQLException {
		throw new SQLException("JDBCResultSet.moveToInsertRow Not implemented");
	}

	/**
	 * Refused for the same forward-only reason as absolute, as are relative and the other cursor
	 * moves.
	 */
	public boolean previous() throws SQLException {
		throw new SQLException("JDBCResultSet.previous Not implemented");
	}

	public void refreshRow() throws SQLException {
		throw new SQLException("JDBCResultSet.refreshRow Not implemented");
	}

	public boolean relative(int rows) throws SQLException {
		throw new SQLException("JDBCResultSet.relative Not implemented");
	}

	public boolean rowDeleted() throws SQLException {
		throw new SQLException("JDBCResultSet.rowDeleted Not implemented");
	}

	public boolean rowInserted() throws SQLException {
		throw new SQLException("JDBCResultSet.rowInserted Not implemented");
	}

	public boolean rowUpdated() throws SQLException {
		throw new SQLException("JDBCResultSet.rowUpdated Not implemented");
	}

	/**
	 * Throws even for FETCH_FORWARD, the one direction in which the cursor does move.
	 */
	public void setFetchDirection(int direction) throws SQLException {
		throw new SQLException("JDBCResultSet.setFetchDirection Not implemented");
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new SQLException("JDBCResultSet.unwrap Not implemented");
	}

	/**
	 * Every update method from here to the end throws, because the result set is read-only.
	 */
	public void updateArray(String columnLabel, Array x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateArray Not implemented");
	}

	public void updateArray(int columnIndex, Array x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateArray Not implemented");
	}

	public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateAsciiStream Not implemented");
	}

	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateAsciiStream Not implemented");
	}

	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateAsciiStream Not implemented");
	}

	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateAsciiStream Not implemented");
	}

	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateAsciiStream Not implemented");
	}

	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateAsciiStream Not implemented");
	}

	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBigDecimal Not implemented");
	}

	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBigDecimal Not implemented");
	}

	public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBinaryStream Not implemented");
	}

	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBinaryStream Not implemented");
	}

	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBinaryStream Not implemented");
	}

	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBinaryStream Not implemented");
	}

	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBinaryStream Not implemented");
	}

	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBinaryStream Not implemented");
	}

	public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBlob Not implemented");
	}

	public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBlob Not implemented");
	}

	public void updateBlob(String columnLabel, Blob x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBlob Not implemented");
	}

	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBlob Not implemented");
	}

	public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBlob Not implemented");
	}

	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBlob Not implemented");
	}

	public void updateBoolean(String columnLabel, boolean x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBoolean Not implemented");
	}

	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBoolean Not implemented");
	}

	public void updateByte(String columnLabel, byte x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateByte Not implemented");
	}

	public void updateByte(int columnIndex, byte x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateByte Not implemented");
	}

	public void updateBytes(String columnLabel, byte[] x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBytes Not implemented");
	}

	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateBytes Not implemented");
	}

	public void updateCharacterStream(String columnLabel, Reader reader, int length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateCharacterStream Not implemented");
	}

	public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateCharacterStream Not implemented");
	}

	public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException {
		throw new SQLException("JDBCResultSet.updateCharacterStream Not implemented");
	}

	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateCharacterStream Not implemented");
	}

	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateCharacterStream Not implemented");
	}

	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateCharacterStream Not implemented");
	}

	public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateClob Not implemented");
	}

	public void updateClob(String columnLabel, Reader reader) throws SQLException {
		throw new SQLException("JDBCResultSet.updateClob Not implemented");
	}

	public void updateClob(String columnLabel, Clob x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateClob Not implemented");
	}

	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateClob Not implemented");
	}

	public void updateClob(int columnIndex, Reader reader) throws SQLException {
		throw new SQLException("JDBCResultSet.updateClob Not implemented");
	}

	public void updateClob(int columnIndex, Clob x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateClob Not implemented");
	}

	/**
	 * Dates cannot be changed either; getDate is the only date access that works.
	 */
	public void updateDate(String columnLabel, Date x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateDate Not implemented");
	}

	public void updateDate(int columnIndex, Date x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateDate Not implemented");
	}

	public void updateDouble(String columnLabel, double x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateDouble Not implemented");
	}

	public void updateDouble(int columnIndex, double x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateDouble Not implemented");
	}

	public void updateFloat(String columnLabel, float x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateFloat Not implemented");
	}

	public void updateFloat(int columnIndex, float x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateFloat Not implemented");
	}

	public void updateInt(String columnLabel, int x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateInt Not implemented");
	}

	public void updateInt(int columnIndex, int x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateInt Not implemented");
	}

	public void updateLong(String columnLabel, long x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateLong Not implemented");
	}

	public void updateLong(int columnIndex, long x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateLong Not implemented");
	}

	public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateNCharacterStream Not implemented");
	}

	public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException {
		throw new SQLException("JDBCResultSet.updateNCharacterStream Not implemented");
	}

	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateNCharacterStream Not implemented");
	}

	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateNCharacterStream Not implemented");
	}

	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateNClob Not implemented");
	}

	public void updateNClob(String columnLabel, Reader reader) throws SQLException {
		throw new SQLException("JDBCResultSet.updateNClob Not implemented");
	}

	public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
		throw new SQLException("JDBCResultSet.updateNClob Not implemented");
	}

	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
		throw new SQLException("JDBCResultSet.updateNClob Not implemented");
	}

	public void updateNClob(int columnIndex, Reader reader) throws SQLException {
		throw new SQLException("JDBCResultSet.updateNClob Not implemented");
	}

	public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
		throw new SQLException("JDBCResultSet.updateNClob Not implemented");
	}

	public void updateNString(String columnLabel, String nString) throws SQLException {
		throw new SQLException("JDBCResultSet.updateNString Not implemented");
	}

	public void updateNString(int columnIndex, String nString) throws SQLException {
		throw new SQLException("JDBCResultSet.updateNString Not implemented");
	}

	public void updateNull(String columnLabel) throws SQLException {
		throw new SQLException("JDBCResultSet.updateNull Not implemented");
	}

	/**
	 * updateNull is refused like the other update methods.
	 */
	public void updateNull(int columnIndex) throws SQLException {
		throw new SQLException("JDBCResultSet.updateNull Not implemented");
	}

	public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
		throw new SQLException("JDBCResultSet.updateObject Not implemented");
	}

	public void updateObject(String columnLabel, Object x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateObject Not implemented");
	}

	public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
		throw new SQLException("JDBCResultSet.updateObject Not implemented");
	}

	/**
	 * updateObject throws in all four of its forms.
	 */
	public void updateObject(int columnIndex, Object x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateObject Not implemented");
	}

	public void updateRef(String columnLabel, Ref x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateRef Not implemented");
	}

	public void updateRef(int columnIndex, Ref x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateRef Not implemented");
	}

	/**
	 * updateRow throws, so pending changes are never written anywhere.
	 */
	public void updateRow() throws SQLException {
		throw new SQLException("JDBCResultSet.updateRow Not implemented");
	}

	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateRowId Not implemented");
	}

	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateRowId Not implemented");
	}

	public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
		throw new SQLException("JDBCResultSet.updateSQLXML Not implemented");
	}

	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
		throw new SQLException("JDBCResultSet.updateSQLXML Not implemented");
	}

	public void updateShort(String columnLabel, short x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateShort Not implemented");
	}

	public void updateShort(int columnIndex, short x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateShort Not implemented");
	}

	/**
	 * String columns are read-only as well, although getString is the base of every read.
	 */
	public void updateString(String columnLabel, String x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateString Not implemented");
	}

	public void updateString(int columnIndex, String x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateString Not implemented");
	}

	public void updateTime(String columnLabel, Time x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateTime Not implemented");
	}

	public void updateTime(int columnIndex, Time x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateTime Not implemented");
	}

	public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateTimestamp Not implemented");
	}

	/**
	 * This is the last of the refused update methods; like the others, its message names the
	 * method.
	 */
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
		throw new SQLException("JDBCResultSet.updateTimestamp Not implemented");
	}
}
