/*
 * Loads a table's column list from the server with an 'R','T' request in the constructor. It then
 * orders the columns into an array: index columns first, in reply order, followed by the non-index
 * columns. The later getters only read that array and the index count. If the server returns an
 * exception, the array stays null and getColumns returns null.
 */
package com.branerix.jbdb;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JbdbTable
{
	private final JbdbConnection		_connection;
	private final String				_name;
	private final List<JbdbColumn>		_columnList	= new ArrayList<JbdbColumn>();
	/**
	 * Index columns first, then the rest; built once in the constructor.
	 */
	private final JbdbColumn[]			_columnArray;
	private int							_nrIndexes;
	
	JbdbTable(JbdbConnection connection, String name) throws SQLException, IOException
	{
		_connection	= connection;
		_name		= name;

		_connection.sendRequestName('R');
		_connection.sendRequestName('T');
		_connection.sendString(getName());
		_connection.sendEndOfRequest();

		_connection.flush();

		_connection.receiveCheckByte('R');
		_connection.receiveCheckByte('T');
		
		if (_connection.receiveSQLException() == null)
		{
			// Each list item is a base name, a number and a combined flag, separated by commas.
			while (_connection.receiveListPart())
			{
				String baseName = _connection.receiveTypedString();
				_connection.receiveCheckComma();
				int number = _connection.receiveTypedInt();
				_connection.receiveCheckComma();
				boolean isCombined = _connection.receiveTypedBoolean();
				
				addColumn(baseName, number, isCombined);
			}

			_columnArray = new JbdbColumn[_columnList.size()];
		
			int columnNr = 0;
			
			// First pass takes columns whose index number is positive and counts them as indexes.
			// The assertion expects their base names to arrive in strictly ascending order.
			_nrIndexes = 0;
			Iterator<JbdbColumn> indexIterator = _columnList.iterator();
			while (indexIterator.hasNext())
			{
				JbdbColumn column = indexIterator.next();
				
				int indexNr = column.getIndexNr();
				
				if (indexNr > 0)
				{
					_nrIndexes++;
					assert columnNr <= 0 || column.getBaseName().compareTo(_columnArray[columnNr-1].getBaseName()) > 0;
					assert _columnArray[columnNr] == null;
					_columnArray[columnNr++] = column;
				}
			}
			
			// Second pass appends the columns for which isIndex() is false, continuing at the next
			// free slot.
			Iterator<JbdbColumn> nonIndexIterator = _columnList.iterator();
			while (nonIndexIterator.hasNext())
			{
				JbdbColumn column = nonIndexIterator.next();
				
				if (!column.isIndex())
				{
					assert _columnArray[columnNr] == null;
					_columnArray[columnNr++] = column;
				}
			}
		}
		else
		{
			_columnArray = null;
		}
			
		_connection.receiveEndOfResponse();
	}

	public String getName()
	{
		return _name;
	}
	
	public JbdbColumn[] getColumns() throws SQLException
	{
		return _columnArray;
	}

	/**
	 * Linear search by exact, case-sensitive base name. When nothing matches, the connection's
	 * throwSQLException is called, and the null return is reached only if that call returns.
	 */
	public JbdbColumn getColumn(String columnName) throws SQLException
	{
		for (int columnNr = 0; columnNr < _columnArray.length; columnNr++)
		{
			JbdbColumn column = _columnArray[columnNr];

			if (column.getBaseName().equals(columnName))
			{
				return column;
			}
		}

		_connection.throwSQLException("Table '" + _name + "' does not have a column named '" + columnName + "'");

		return null;
	}
	
	int getNumberOfColumns()
	{
		return _columnArray.length;
	}

	private void addColumn(String name, int number, boolean isCombined)
	{
		_columnList.add(new JbdbColumn(this, name, number, isCombined));
	}

	public int getNumberOfIndexes() throws SQLException
	{
		return _nrIndexes;
	}

	JbdbConnection getConnection()
	{
		return _connection;
	}
}
