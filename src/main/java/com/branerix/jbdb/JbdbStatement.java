/*
 * Client-side handle for one server statement. It sends single-letter requests (prepare, execute,
 * fetch, 'B', close, describe) over the session's connection. Each reply is read as a check byte,
 * an optional SQL exception, any payload and an end-of-response marker. prepare() must succeed
 * before execute, fetch, 'B' or metadata calls, which otherwise throw HY010; the server number it
 * records names the statement in every later request. Bound values build up in a map that execute
 * sends, fetched rows are buffered with the head as the current row, and metadata is fetched once
 * per prepare and cached.
 */
package com.branerix.jbdb;

import com.branerix.jbdb.datatypes.JbdbType;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class JbdbStatement implements SQLCommand.EntryPoint
{
	/**
	 * Column and parameter descriptions of the prepared statement, filled by a single 'D' request.
	 */
	class Metadata
	{
		private List<Column> _columns = new ArrayList<Column>();
		private List<Parameter> _parameters = new ArrayList<Parameter>();
		
		public Metadata()
		{
		}
		
		/**
		 * The reply lists columns (name, type, optional nullability), then a comma, then parameter
		 * types. When receiveSQLException returns an exception, both lists stay empty, but the
		 * end-of-response marker is still consumed.
		 */
		private void fill() throws SQLException, IOException
		{
			checkPrepared();
			_connection.sendRequestName('D');
			_connection.sendInt(_nr);
			_connection.sendEndOfRequest();

			_connection.flush();
			
			_connection.receiveCheckByte('D');
		
			if (_connection.receiveSQLException() == null)
			{
				while (_connection.receiveListPart())
				{
					String	columnName	= _connection.receiveTypedString();
					_connection.receiveCheckComma();
					JbdbType	columnType	= _connection.receiveTypeName();
					_connection.receiveCheckComma();
					// Stays UNKNOWN when the server omits the optional nullability flag.
					int			nullable	= JbdbStatement.Column.NULLABLE_UNKNOWN;
					if (_connection.receiveOptional())
					{
						nullable = _connection.receiveTypedBoolean() ? JbdbStatement.Column.NULLABLE_TRUE : JbdbStatement.Column.NULLABLE_FALSE;
					}
						
					_columns.add(new Column(columnName, columnType, nullable));
				}

				_connection.receiveCheckComma();

				while (_connection.receiveListPart())
				{
					_parameters.add(new Parameter(_connection.receiveTypeName()));
				}
			}
				
			_connection.receiveEndOfResponse();
		}
		
		public int getNumParameters()
		{
			return _parameters.size();
		}

		/**
		 * Index is zero-based, straight into the list; an out-of-range index throws
		 * IndexOutOfBoundsException.
		 */
		public Parameter getParameter(int parameter)
		{
			return _parameters.get(parameter);
		}

		public int getNumResultColumns()
		{
			return _columns.size();
		}

		public Column getColumn(int column)
		{
			return _columns.get(column);
		}
	}
	
	static class Parameter
	{
		private final JbdbType _type;
		
		public Parameter(JbdbType type)
		{
			_type = type;
		}
		
		public JbdbType getType()
		{
			return _type;
		}
	}
	
	public class Column
	{
		public final static int NULLABLE_FALSE		= 0;
		public final static int NULLABLE_TRUE		= 1;
		public final static int NULLABLE_UNKNOWN	= 2;
		
		private final String		_name;
		private final JbdbType		_type;
		private final int			_nullable;
		
		public Column(String name, JbdbType type, int nullable)
		{
			_name		= name;
			_type		= type;
			_nullable	= nullable;
		}
		
		public int getDepth()
		{
			return _type.getDepth();
		}

		public String getName()
		{
			return _name;
		}

		public JbdbType getType()
		{
			return _type;
		}

		/**
		 * Returns one of the three NULLABLE_ codes rather than a boolean.
		 */
		public int isNullable()
		{
			return _nullable;
		}
	}
	
	private JbdbSession _session = null;
	
	private JbdbConnection _connection = null;
	
	private final int _id;
	
	private boolean _isPrepared = false;
	
	/**
	 * Server-side number from the 'P' reply; only meaningful while _isPrepared is true.
	 */
	private int _nr;
	
	/**
	 * A negative value means execute sends '-' instead of a timeout.
	 */
	private int _timeOut = -1;
	
	/**
	 * The head of the list is the current row; fetch() removes it before moving on.
	 */
	private final List<JbdbRow> _fetchedRows = new LinkedList<JbdbRow>();
	private boolean _allRowsFetched = false;
	
	/**
	 * Keyed by parameter number; a null value is sent by execute as the '-' marker.
	 */
	private final Map<Integer,String> _parameterValues = new HashMap<Integer,String>();
	
	/**
	 * Deferred error from a fetch reply, thrown by fetch() once the buffered rows run out.
	 */
	private SQLException	_error = null;
	
	private Metadata		_metadata = null; 
	
	public JbdbStatement(JbdbSession session, int id)
	{
		_session	= session;
		_connection = session.getConnection();
		_id			= id;
	}

	/**
	 * Closes any earlier server statement and drops cached metadata first, so one object can be
	 * re-prepared. If the server answers with an exception, _isPrepared stays false after that
	 * close.
	 */
	public void prepare(String statementText) throws SQLException, IOException
	{
		close();
		_metadata = null;
		
		_connection.sendRequestName('P');
		_connection.sendInt(_session.getNr());
		_connection.sendComma();
		_connection.sendString(statementText);
		_connection.sendEndOfRequest();

		_connection.flush();
		
		_connection.receiveCheckByte('P');
		
		if (_connection.receiveSQLException() == null)
		{
			markPrepared(_connection.receiveTypedInt());
		}
			
		_connection.receiveEndOfResponse();
	}

	public void markPrepared(int nr)
	{
		_isPrepared	= true;
		_nr			= nr;
	}
	
	public int getId()
	{
		return _id;
	}
	
	public JbdbSession getSession()
	{
		return _session;
	}
	
	/**
	 * Clears the row buffer and pending error before sending. Bindings are not cleared, so they
	 * carry over to later executes. The company number and the timeout are each sent as '+int', or
	 * as '-' when negative. Example: defaultCompanyNr -1 and timeout 30 send '-' then '+30'.
	 */
	public void execute(int defaultCompanyNr) throws SQLException, IOException
	{
		checkPrepared();

		_allRowsFetched = false;
		_fetchedRows.clear();
		_error = null;
		
		_connection.sendRequestName('E');
		_connection.sendInt(_nr);
		_connection.sendComma();

		// Order follows the HashMap, not the parameter number; each item carries its own number so
		// order does not matter to the reply.
		Iterator<Map.Entry<Integer,String>> iterator = _parameterValues.entrySet().iterator();
		while (iterator.hasNext())
		{
			Map.Entry<Integer,String> entry = iterator.next();
			int			number	= entry.getKey().intValue();
			String		value	= entry.getValue();
			
			_connection.sendListItem();
			_connection.sendInt(number);
			_connection.sendComma();
			if (value != null)
			{
				_connection.sendByte('+');
				_connection.sendString(value);
			}
			else
			{
				_connection.sendByte('-');
			}
		}
		_connection.sendEmptyList();
		_connection.sendComma();

		if (defaultCompanyNr >= 0)
		{
			_connection.sendByte('+');
			_connection.sendInt(defaultCompanyNr);
		}
		else
		{
			_connection.sendByte('-');
		}
		_connection.sendComma();
		
		if (_timeOut >= 0)
		{
			_connection.sendByte('+');
			_connection.sendInt(_timeOut);
		}
		else
		{
			_connection.sendByte('-');
		}

		_connection.sendEndOfRequest();

		_connection.flush();
		
		_connection.receiveCheckByte('E');
		
		if (_connection.receiveSQLException() == null)
		{

		}
		
		_connection.receiveEndOfResponse();
	}
	
	@Override
	public Object getSynchronizationObject()
	{
		// This returns the connection, not the session.
		return _connection;
	}
	
	/**
	 * Does nothing unless prepared. _isPrepared is reset after the reply is read even when an
	 * exception comes back, so later calls need a new prepare.
	 */
	public void close() throws SQLException, IOException
	{
		if ((_connection != null) && _isPrepared)
		{
			_connection.sendRequestName('C');
			_connection.sendInt(_nr);
			_connection.sendEndOfRequest();

			_connection.flush();
			
			_connection.receiveCheckByte('C');
			
			if (_connection.receiveSQLException() == null)
			{
				
			}
			
			_connection.receiveEndOfResponse();
			
			_isPrepared = false;
		}
	}

	/**
	 * Unlinks from the database singleton and the session before closing, so the id is released
	 * even if close throws.
	 */
	public void destroy() throws SQLException, IOException
	{
		JbdbDatabase.getSingleton().unlinkJbdbObject(_id);
		if (_session != null)
		{
			_session.unlinkStatement(_id);
		}

		close();
	}

	public void setTimeOut(int timeOut)
	{
		_timeOut = timeOut;
	}

	/**
	 * Drops the current head, then refills from the server only when the buffer is empty and the
	 * server has not reported the end. Example: a refill that buffers 3 rows makes this and the
	 * next two calls return true; the fourth call refills again. A deferred error is thrown only
	 * once the buffer is empty, and it is cleared first, so it is thrown once.
	 */
	public boolean fetch() throws SQLException, IOException
	{
		if (!_fetchedRows.isEmpty())
		{
			_fetchedRows.remove(0);
		}
		if (_fetchedRows.isEmpty() && !_allRowsFetched)
		{
			fetchToBuffer();
		}
		
		if (_fetchedRows.isEmpty())
		{
			if (_error != null)
			{
				SQLException e = _error;
				_error = null;
				
				throw e;
			}
			
			return false;
		}
		
		return true;
	}
	
	/**
	 * The reply is a list of rows, each a list of values, then a comma, an optional exception and
	 * the all-fetched flag. After an exception the flag stays false, so a later fetch asks the
	 * server again.
	 */
	private void fetchToBuffer() throws SQLException, IOException
	{
		checkPrepared();
		
		_connection.sendRequestName('F');
		_connection.sendInt(_nr);
		_connection.sendEndOfRequest();

		_connection.flush();

		_connection.receiveCheckByte('F');
		
		while (_connection.receiveListPart())
		{
			JbdbRow row = new JbdbRow();
			
			while (_connection.receiveListPart())
			{
				row.add(_connection.receiveAny());
			}
			
			_fetchedRows.add(row);
		}
		
		_connection.receiveCheckComma();
		
		if (_connection.receiveSQLException() == null)
		{
			_allRowsFetched = _connection.receiveTypedBoolean();
		}
		else
		{
			_allRowsFetched = false;
		}
		
		try
		{
			_connection.receiveEndOfResponse();
		}
		catch (SQLException ex)
		{
			// Kept and thrown by fetch() once the buffered rows are used up.
			_error = ex;
		}
	}
	
	/**
	 * HY010 is the standard SQLSTATE for a function sequence error.
	 */
	private void checkPrepared() throws SQLException
	{
		if (!_isPrepared)
		{
			throw new SQLException("function sequence error, statement not prepared", "HY010", 0);
		}
	}
	
	/**
	 * Valid only after fetch() returned true; the head of the buffer is the current row.
	 */
	public JbdbRow getCurrentRow() throws SQLException
	{
		if (_fetchedRows.isEmpty())
		{
			throw new SQLException("no current row");
		}
		
		return _fetchedRows.get(0);
	}

	@Override
	public String getEntryPointDescription()
	{
		return "statement id " + _id;
	}
	
	/**
	 * Discards buffered rows and marks the result as not fully fetched before sending the 'B'
	 * request for this statement number.
	 */
	public void breek() throws IOException, SQLException
	{
		checkPrepared();

		_allRowsFetched = false;
		_fetchedRows.clear();
		
		_connection.sendRequestName('B');
		_connection.sendInt(_nr);
		_connection.sendEndOfRequest();

		_connection.flush();
		
		_connection.receiveCheckByte('B');
		
		if (_connection.receiveSQLException() == null)
		{
			
		}
			
		_connection.receiveEndOfResponse();
	}

	public int getNumParameters() throws IOException, SQLException
	{
		return getMetadata().getNumParameters();
	}

	/**
	 * Requests metadata on first use after each prepare and reuses it until the next prepare.
	 */
	public Metadata getMetadata() throws IOException, SQLException
	{
		if (_metadata == null)
		{
			_metadata = new Metadata();
			_metadata.fill();
		}
		
		return _metadata;
	}
	

	/**
	 * Binding the same number again replaces the earlier value.
	 */
	public void bindParameter(int parameterNumber, String parameterValue)
	{
		_parameterValues.put(new Integer(parameterNumber), parameterValue);
	}
}
