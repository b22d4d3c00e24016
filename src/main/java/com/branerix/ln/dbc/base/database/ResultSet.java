package com.branerix.ln.dbc.base.database;

import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

/**
 * The ResultSet is an iteratable result for a complete query.
 */
public abstract class ResultSet implements IResultSet {
    protected static final ILogger s_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.impl.database", "ResultSet");

	/** Field  m_fetchSize. */
	protected int m_fetchSize;	
	
	/** Field  m_statementID. */
	protected String m_statementID = null;	
	
	/** Field  m_closed. */
	protected boolean m_closed = false;

	/**
	 * Cursor state: m_beforeFirst starts true and m_CurrentRow starts at 0 until the first row is
	 * read.
	 */
	protected boolean m_afterLast = false;
	
	protected boolean m_beforeFirst = true;
	protected int m_CurrentRow = 0;
	protected IResultSetMetaData m_rsMetaData = null;

	// data store
	// the first set
	/** Field  m_rowSet. */
	protected RowSet m_rowSet = null;

	// the next set, may be null here. Only valid, if there
	// is specificly set in m_rowSet
	/** Field  m_nextRowSet. */
	protected RowSet m_nextRowSet = null;

	/** Field  m_CurrentRowSetStart. */
	protected int m_CurrentRowSetStart = 0;

	/**
	 * Constructor for ResultSet.
	 */
	public ResultSet() {
	}

	/**
	 * Constructor for ResultSet. All fetched data is in m_rowSet.
	 * @param rowSet
	 */
	public ResultSet(RowSet rowSet) {
		m_rowSet = rowSet;
	}

	@Override
	public boolean previous() throws DatabaseException {
		// The positioning methods below only check the closed state and report success without
		// moving the cursor.
		checkClosed();
		return true;
	}

	@Override
	public boolean first() throws DatabaseException {
		checkClosed();
		return true;
	}

	@Override
	public boolean last() throws DatabaseException {
		checkClosed();
		return true;
	}

	@Override
	public boolean absolute(long row) throws DatabaseException {
		checkClosed();
		return true;
	}

	@Override
	public boolean relative(long rows) throws DatabaseException {
		checkClosed();
		return true;
	}

	@Override
	public String getRawData(int nFieldNumber) throws DatabaseException {	
		checkClosed();
		if (m_rowSet != null) {
			// This reads from the first row set only; m_nextRowSet is not consulted.
			return m_rowSet.getRawData(nFieldNumber);
		} else {
			throw new DatabaseException("Current row not exists");
		}
    }

	@Override
	 public String getCursorName() throws DatabaseException {
		checkClosed();
		// Cursor names are not supported; this always returns null while the result set is open.
		return null;
	}

	@Override
	public int getRow() throws DatabaseException {
		checkClosed();
		return m_CurrentRow;
	}

	@Override
	public boolean isBeforeFirst() throws DatabaseException {
		checkClosed();
		return m_beforeFirst;
	}

	@Override
	public boolean isAfterLast() throws DatabaseException {
		checkClosed();
		return m_afterLast;
	}

	@Override
	public boolean isFirst() throws DatabaseException {
		checkClosed();
		if (m_CurrentRow == 1) {
			// Row 1 does not count as first once the cursor has moved past the last row.
			if (isAfterLast()) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	@Override
	public void beforeFirst() throws DatabaseException {
		checkClosed();
	}

	@Override
	public void afterLast() throws DatabaseException {
		checkClosed();
	}

	/**
	 * Method checkClosed.
	 */
	protected void checkClosed() throws DatabaseException {
		if (m_closed) {
			throw new DatabaseException("this ResultSet is Closed");
		}
	}

	/**
	 * Method findColumn.
	 * @param sColumnName
	 * @return int
	 */
	@Override
	public int findColumn(String sColumnName) throws DatabaseException {

		// This call fills m_rsMetaData. Names are matched case-sensitively and columns are
		// numbered from 1.
		getMetaData();
		int nNameCol = m_rsMetaData.getColumnCount();
		for (int i = 1; i <= nNameCol; i++) {
			if (sColumnName.equals(m_rsMetaData.getColumnName(i))) {
				// found
				return i;
			}
		}
		
		// A missing column raises an exception rather than returning a sentinel value.
		throw new DatabaseException("Could not find column with column name '" + sColumnName + "'");
	}	
}
