/*
 * Models one column of a JbdbTable by its table, base name, position number and combined flag, and
 * fetches further metadata on demand over the table's connection. Both getChildren and
 * getReference wrap a request in an SQLCommand whose runObject writes the request and flushes it.
 * It then reads the echoed request letters, an error-or-correct marker, the payload and the
 * end-of-response marker. That last marker rethrows any server-reported SQLException only after
 * the response has been read in full. A column counts as an index purely because its base name
 * starts with "_index".
 */
package com.branerix.jbdb;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a relational column. 
 */
public class JbdbColumn {

	private final JbdbTable _table;
	private final String _name;
	private final int _number;
	private final boolean _isCombined;

	JbdbColumn(final JbdbTable table, final String name, final int number,
			final boolean isCombined) {
		_table = table; _name = name;
        _number = number;
        _isCombined = isCombined;
        try {
            // Enforces that every index column is combined; the try block exists only because
            // isIndex and isCombined declare SQLException, which neither throws here.
            assert (! isIndex()) || isCombined();
        } catch (SQLException ex) {
            assert false;
        }
	}
	
	public String getBaseName() {
        return _name;
    }
    public JbdbTable getTable() { return _table; }

	public boolean isCombined() throws SQLException {
		return _isCombined;
	}

	public boolean isIndex() throws SQLException {
		return _name.startsWith("_index");
	}

    public boolean isPrimaryIndex() throws SQLException {
        return _name.equals("_index1");
    }

	public JbdbColumn[] getChildren() throws SQLException {
        // A plain column is its own single child, so callers can treat every column as a list of
        // children.
        if( ! isCombined() ) {
            return new JbdbColumn[] {
                this
            };
        }
		final JbdbConnection connection = _table.getConnection();
		return (JbdbColumn[]) new SQLCommand(connection) {
			@Override
			public Object runObject() throws SQLException, IOException {
				connection.sendRequestName('R');	// metadata
				connection.sendRequestName('C');	// child columns
				connection.sendString(_table.getName());
				connection.sendComma();
				connection.sendInt(_number);
				connection.sendEndOfRequest();
				connection.flush();
				connection.receiveCheckByte('R');
				connection.receiveCheckByte('C');
				final List<JbdbColumn> children = new ArrayList<JbdbColumn>();
				// On an error reply no list is read, but receiveEndOfResponse still consumes the
				// ';' and then throws the stored exception, which keeps the stream aligned.
				if (connection.receiveSQLException() == null) {
					while (true) {
						if (! connection.receiveListPart()) { break; }
						final String childBaseName = connection.receiveTypedString();
						// Each child is looked up by its base name on the same table, not built
						// from the reply.
						children.add(_table.getColumn(childBaseName));
					}
				}
				connection.receiveEndOfResponse();
				final JbdbColumn[] result = new JbdbColumn[children.size()];
				children.toArray(result);
				return result;
			}

		}.executeObject();
	}

	public JbdbReference getReference() throws SQLException {
		final JbdbConnection connection = _table.getConnection();
		return (JbdbReference) new SQLCommand(connection) {
			@Override
			public Object runObject() throws SQLException, IOException {
				connection.sendRequestName('R');	// metadata
				connection.sendRequestName('R');	// column reference
				connection.sendString(_table.getName());
				connection.sendComma();
				connection.sendInt(_number);
				connection.sendEndOfRequest();
				connection.flush();
				connection.receiveCheckByte('R');
				connection.receiveCheckByte('R');
				JbdbReference result = null;
				if (connection.receiveSQLException()==null) {
					// A '+' means the column has a reference and four comma-separated fields
					// follow; a '-' leaves the result null.
					if(connection.receiveOptional()) {
						final String tableName = connection.receiveTypedString();
                        connection.receiveCheckComma();
                        final String columnName = connection.receiveTypedString();
                        connection.receiveCheckComma();
                        final int updateMode = connection.receiveTypedInt();
                        connection.receiveCheckComma();
                        final int deleteMode = connection.receiveTypedInt();
						result = new JbdbReference(connection,
								tableName, columnName, updateMode, deleteMode);
					}
				}
				connection.receiveEndOfResponse();
				return result;
			}
		}.executeObject();
	}

    int getIndexNr() throws SQLException {
        // Strips the six characters of "_index" and parses the rest, so "_index1" gives 1, which
        // makes the primary index number 1, and non-index columns give 0. A name such as "_indexA"
        // makes parseInt throw NumberFormatException.
        return isIndex() ? Integer.parseInt(_name.substring(6)) : 0; 
    }

    String getFullName() {
        // Qualified as table name, dot, base name, for example "orders.id".
        return getTable().getName() + "." + getBaseName();
    }

}
