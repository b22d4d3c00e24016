/*
 * Builds and reads a row set as an XML element tree: a root element holds row elements named R1,
 * R2 and so on, and each row holds one element per field with its value as text. addRow creates a
 * row and makes it current, addField appends fields to that current row, and the get methods read
 * a field back by 1-based row position and field name, turning any failure into DatabaseException.
 */
package com.branerix.ln.dbc.base.database;

import com.branerix.base.dom.Element;
import com.branerix.ln.dbc.xml.dom.ElementImpl;
import com.branerix.ln.dbc.xml.dom.TextImpl;

public class XMLRowSetHelper
{
    private com.branerix.base.dom.Element m_xmlCurrent = null;
    private static final String ROW_PREFIX = "R";
    private Element m_Server_CurrentRow = null;
    /**
     * Numbers row names from 1 and keeps counting for the life of the object; setXMLData does not
     * reset it.
     */
    private int rowcounter = 1;


    /**
     * Leaves the root null, so setXMLData must be called before rows are read or added.
     */
    public XMLRowSetHelper()
    {

    }
    public XMLRowSetHelper(String rowset)
    {
        m_xmlCurrent = new ElementImpl(rowset);
    }

    public int getRowCount()
            throws DatabaseException
    {

        try
        {
            return m_xmlCurrent.getChildNodes().getLength();
        }
        catch (Throwable ex)
        {
            throw new DatabaseException("XMLRowSetHelper, "
                    + "Error getting column count");
        }
    }

    boolean getBoolValue(int column, String name) throws DatabaseException
    {

        try
        {
            // Only the exact text "true" yields true; "TRUE" or an empty value yields false.
            return getStringValue(column, name).equals("true");
        }
        catch (Throwable ex)
        {
            throw new DatabaseException("XMLRowSetHelper, "
                    + "Cannot find " + name + " value for index " + column + ", " +
                    "not an boolean ");
        }
    }

    int getIntValue(int column, String name) throws DatabaseException
    {

        try
        {
            // An empty value, as read back for a null field, fails to parse and is reported as
            // DatabaseException.
            return Integer.parseInt(getStringValue(column, name));
        }
        catch (Throwable ex)
        {
            throw new DatabaseException("XMLRowSetHelper, "
                    + "Cannot find " + name + " value for index " + column + ", " +
                    "not an integer ");
        }
    }

    String getStringValue(int column, String name) throws DatabaseException
    {
        column--;   // Column index starts 1 in java, but in xml starts at 0
        try
        {
            // Rows are found by position among the root's children, not by their R names; only the
            // first field with the given name is read, and a missing row or field ends in the
            // catch below.
            com.branerix.base.dom.Element element = (com.branerix.base.dom.Element) ((com.branerix.base.dom.Element) m_xmlCurrent
                    .getChildNodes().item(column)).getElementsByTagName(name).item(0);

            if (element.getFirstChild() == null)   // can happen to empty strings
            {
                return "";
            }
            else
            {
                return element.getFirstChild().getNodeValue();
            }
        }
        catch (Throwable ex)
        {
            // Adds 1 back so the message shows the caller's 1-based index.
            throw new DatabaseException("XMLRowSetHelper, "
                    + "Cannot find " + name + " value for index " + (column + 1));
        }
    }





    public void addField(String name, String value)
    {
        if (value != null)
        {
            com.branerix.base.dom.Element field = new ElementImpl(name);
            field.appendChild(new TextImpl(value));
            m_Server_CurrentRow.appendChild(field);
        }
        else
        {
            com.branerix.base.dom.Element field = new ElementImpl(name);
            // A null value is marked by this attribute and has no text child, so getStringValue
            // later returns an empty string for it.
            field.setAttribute("null", "true");
            m_Server_CurrentRow.appendChild(field);
        }

    }
    public void addField(String name, Integer value)
    {
        if (value == null)
            addField(name, (String) null);
        else
            addField(name, value.toString());
    }
    public void addField(String name, int value)
    {
        addField(name, "" + value);
    }

    public void addField(String name, Short value)
    {
        if (value == null)
            addField(name, (String) null);
        else
            addField(name, value.toString());
    }

    public void addField(String name, Boolean value)
    {
        if (value == null)
            addField(name, (String) null);
        else
            addField(name, value.toString());
    }

    public void addRow()
    {
        m_Server_CurrentRow = new ElementImpl(ROW_PREFIX + rowcounter++);
        // Later addField calls write into this row until the next addRow.
        m_xmlCurrent.appendChild(m_Server_CurrentRow);
    }

    public com.branerix.base.dom.Element getXMLData()
    {
        return m_xmlCurrent;
    }
    public void setXMLData(Element xml)
    {
        // Replaces the whole tree but keeps the current row from before, so addRow must be called
        // before addField on the new data.
        m_xmlCurrent = xml;
    }
}
