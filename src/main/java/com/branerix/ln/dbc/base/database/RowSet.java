package com.branerix.ln.dbc.base.database;

import com.branerix.base.dom.Element;
import com.branerix.base.dom.Node;
import com.branerix.base.server.IDBRowSet;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

/**
 * A batch of rows as XML, one row element per row with one field element per column; the client
 * reads it row by row with next().
 */
public class RowSet extends XMLRowSetHelper implements IDBRowSet
{
    protected static final ILogger s_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.impl.database", "RowSet");

    /** Rows read so far; the current row is row m_counter. */
    private int m_counter = 0;

    public RowSet()
    {
        super("RowSet");
    }

    public RowSet(Element xml)
    {
        setXMLData(xml);
    }

    /**
     * Moves to the next row of this batch; false when the batch is used up.
     */
    public boolean next() throws DatabaseException
    {
        // With 2 rows, next() returns true, true, then false, and the counter stays at 2.
        if (m_counter < size())
        {
            m_counter++;
            return true;
        }
        return false;
    }

    /**
     * The number of rows in this batch; 0 when no more rows were available.
     */
    public int size() throws DatabaseException
    {
        return getRowCount();
    }

    public int counter()
    {
        return m_counter;
    }

    /**
     * The value of a column of the current row, numbered from 1; null for SQL NULL.
     */
    public String getRawData(int column) throws DatabaseException
    {
        try
        {
            // Row m_counter is child m_counter - 1, so next() must have returned true at least
            // once.
            Element row = (Element) getXMLData().getChildNodes().item(m_counter - 1);
            Element field = (Element) row.getChildNodes().item(column - 1);
            if ("true".equals(field.getAttribute("null")))
            {
                return null;
            }
            Node text = field.getFirstChild();
            // A field with no text gives the empty string, which is distinct from a field marked
            // null.
            return text == null ? "" : text.getNodeValue();
        }
        catch (RuntimeException e)
        {
            // A missing row or column, or a node that is not an element, ends up here.
            throw new DatabaseException("RowSet, cannot find column " + column + " of row " + m_counter);
        }
    }
}
