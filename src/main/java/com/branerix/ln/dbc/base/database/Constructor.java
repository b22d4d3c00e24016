/*
 * Builds and reads XML request documents in the "db" language for a database service. Requests are
 * written with the no-argument constructor and the add methods; each one appends a child element
 * whose tag name gives the request kind and whose attributes or p children carry its arguments. To
 * read requests, a received constructor is wrapped with the copy constructor, which keeps that
 * constructor's child nodes as the question list. getNrQuestions, getQuestionType and the index
 * getters then read entries from that list by position. These readers need the copy constructor,
 * because the no-argument one leaves the list null.
 */
package com.branerix.ln.dbc.base.database;

import com.branerix.base.dom.NodeList;
import com.branerix.ln.dbc.co.dom.ConstructorImpl;
import com.branerix.ln.dbc.services.datatypes.XMLNode;
import com.branerix.ln.dbc.xml.dom.ElementImpl;

public class Constructor extends ConstructorImpl
{
    /**
     * Set on every instance made with the no-argument constructor; the copy constructor takes the
     * source's language instead.
     */
    public static final String LANGUAGE = "db";
    /**
     * Element names, one per request kind; getQuestionType compares each question's name against
     * these to choose a TYPE code.
     */
    public static final String TAG_DB_PREPARE_STATEMENT = "PrepareSt";
    public static final String TAG_DB_EXECUTE_STATEMENT = "ExecuteSt";
    public static final String TAG_DB_RESET_STATEMENT = "ResetSt";
    public static final String TAG_DB_CLOSE_STATEMENT = "CloseSt";
    public static final String TAG_DB_GET_DATABASE_METADATA = "getDBMD";
    public static final String TAG_DB_GET_RESULTSET_METADATA = "getRSMD";
    public static final String TAG_DB_GET_PARAMETER_METADATA = "getParMD";
    public static final String TAG_DB_FETCH = "FetchRows";
    public static final String TAG_DB_IDENTIFY = "Identify";
    public static final String TAG_DB_INFORMATION = "DatabaseInfo";

    public static final String ATTR_SQL = "SQL";

    public static final String DB_PREPARE_STATEMENT = "Prepare Statement";
    public static final String DB_EXECUTE_STATEMENT = "Execute Statement";
    public static final String DB_RESET_STATEMENT = "Reset Statement";
    public static final String DB_CLOSE_STATEMENT = "Close Statement";
    public static final String DB_GET_DATABASE_METADATA = "get Database MetaData";
    public static final String DB_GET_RESULTSET_METADATA = "get resultSet MetaData";
    public static final String DB_GET_PARAMETER_METADATA = "get Parameter MetaData";
    public static final String DB_FETCH = "Fetch some Rows";
    public static final String DB_IDENTIFY = "Identify Database Implementation";
    public static final String DB_INFORMATION = "Database Information";

    /**
     * Codes returned by getQuestionType; 0, which lies outside this range, stands for an unknown
     * tag or a failed lookup.
     */
    public static final int TYPE_IDENTIFY = 1;
    public static final int TYPE_GET_RESULTSET_METADATA = 2;
    public static final int TYPE_INFORMATION = 3;
    public static final int TYPE_PREPARE_STATEMENT = 4;
    public static final int TYPE_EXECUTE_STATEMENT = 5;
    public static final int TYPE_GET_PARAMETER_METADATA = 6;
    public static final int TYPE_RESET_STATEMENT = 7;
    public static final int TYPE_FETCH = 8;
    public static final int TYPE_CLOSE_STATEMENT = 9;
    public static final int TYPE_GET_DATABASE_METADATA = 10;
    public static final int TYPE_TEST = 11;

    /**
     * Attribute names on a fetch request for the first row and for the row count.
     */
    public static final String ATTR_START_POS = "start";
    public static final String ATTR_NR_ROWS = "size";

    public static final String ATTR_STATEMENT_ID = "StatementID";
    public static final String ATTR_DB_META_FUNCTION = "Function";

    /**
     * Tag of each parameter child under execute and database metadata requests; its text node
     * holds the value, which getParameters reads back.
     */
    public static final String TAG_PARAMETER = "p";

    /**
     * Child nodes of the wrapped constructor. Only the copy constructor sets this, so it stays
     * null otherwise and the index getters cannot work before that constructor is used.
     */
    private NodeList m_Questions = null;

	public void addIdentify()
    {
		appendChild(new com.branerix.ln.dbc.xml.dom.ElementImpl(TAG_DB_IDENTIFY));
	}

    public void addDatabaseInformation()
    {
        appendChild(new com.branerix.ln.dbc.xml.dom.ElementImpl(TAG_DB_INFORMATION));
    }

    /**
     * A null entry becomes empty text, so every p element has a text child. A null array still
     * adds the element, with only its Function attribute.
     */
    public void addDatabaseMetaData(String function, String[] parameters)
    {
        ElementImpl statement = new ElementImpl(TAG_DB_GET_DATABASE_METADATA);
        
        statement.setAttribute(ATTR_DB_META_FUNCTION, function);
        
        if (parameters != null)
        {
            for (int i = 0; i < parameters.length; i++)
            {
                ElementImpl tag = new ElementImpl(TAG_PARAMETER);
                String      p = parameters[i];

                if (p == null)
                    p = "";

                tag.appendChild(new com.branerix.ln.dbc.xml.dom.TextImpl(p));
                statement.appendChild(tag);
            }
        }
        appendChild(statement);
    }

    public void addResultSetMetaData(String ID)
    {
        ElementImpl statement = new ElementImpl(TAG_DB_GET_RESULTSET_METADATA);
        
        statement.setAttribute(ATTR_STATEMENT_ID, ID);
        appendChild(statement);
    }

    public void addParameterMetaData(String ID)
    {
        ElementImpl statement = new ElementImpl(TAG_DB_GET_PARAMETER_METADATA);

        statement.setAttribute(ATTR_STATEMENT_ID, ID);
        appendChild(statement);
    }

    public void addPrepareStatement(String SQL)
    {
        ElementImpl statement = new ElementImpl(TAG_DB_PREPARE_STATEMENT);

        statement.setAttribute(ATTR_SQL, SQL);
        appendChild(statement);
    }

    /**
     * Unlike addDatabaseMetaData, each value is passed to the text node as given, without
     * replacing null by an empty string.
     */
    public void addExecuteStatement(String ID, String[] parameters)
    {
        ElementImpl statement = new ElementImpl(TAG_DB_EXECUTE_STATEMENT);

        statement.setAttribute(ATTR_STATEMENT_ID, ID);

        if (parameters != null)
        {
            for (int i = 0; i < parameters.length; i++)
            {
                ElementImpl tag = new ElementImpl(TAG_PARAMETER);

                tag.appendChild(new com.branerix.ln.dbc.xml.dom.TextImpl(parameters[i]));
                statement.appendChild(tag);
            }
        }
        appendChild(statement);
    }

    public void addCloseStatement(String ID)
    {
        ElementImpl statement = new ElementImpl(TAG_DB_CLOSE_STATEMENT);

        statement.setAttribute(ATTR_STATEMENT_ID, ID);
        appendChild(statement);
    }

    public void addResetStatement(String ID)
    {
        ElementImpl statement = new ElementImpl(TAG_DB_RESET_STATEMENT);

        statement.setAttribute(ATTR_STATEMENT_ID, ID);
        appendChild(statement);
    }

    public void addFetchRowsStatement(String ID, int start, int size)
    {
        ElementImpl statement = new ElementImpl(TAG_DB_FETCH);

        statement.setAttribute(ATTR_STATEMENT_ID, ID);
        // Numbers are stored as decimal strings: start 20 and size 50 become start="20" and
        // size="50", which getFetchStartPos and getFetchNumberRows parse back.
        statement.setAttribute(ATTR_START_POS, "" + start);
        statement.setAttribute(ATTR_NR_ROWS, "" + size);
        appendChild(statement);
    }

    /**
     * Reads the question at idx as an element and parses its start attribute; a value that is not
     * a decimal integer makes parseInt throw NumberFormatException.
     */
    public int getFetchStartPos(final int idx)
    {
        final ElementImpl element = (ElementImpl) m_Questions.item(idx);

        return Integer.parseInt(element.getAttribute(ATTR_START_POS));
    }

    public int getFetchNumberRows(final int idx)
    {
        final ElementImpl element = (ElementImpl) m_Questions.item(idx);

        return Integer.parseInt(element.getAttribute(ATTR_NR_ROWS));
    }

    public String getDataBaseMetaDataFunction(final int idx)
    {
        final ElementImpl element = (ElementImpl)m_Questions.item(idx);
        return element.getAttribute(ATTR_DB_META_FUNCTION);
    }

    /**
     * Collects the text of each child of the question at idx, in order. A child without a first
     * child gives an empty string. Any exception during the walk, such as a null question list or
     * a first child that is not text, returns an empty array instead.
     */
    public String[] getParameters(final int idx)
    {
        try
        {
            final ElementImpl element = (ElementImpl)m_Questions.item(idx);
            final NodeList nodeList = element.getChildNodes();
            final String[] param = new String[nodeList.getLength()];
            for (int i = 0; i < nodeList.getLength(); i ++)
            {
                final com.branerix.base.dom.Text txt = 
                        (com.branerix.base.dom.Text)nodeList.item(i).getFirstChild();
                if (txt != null)
                {
                    param[i] = txt.getNodeValue();
                }
                else
                {
                    param[i] = "";
                }
            }
            return param;
        }
        catch(Exception e)
        {
        }

        return new String[0];
    }
    
    public String getPrepareSQL(final int idx)
    {
        final ElementImpl element = (ElementImpl)m_Questions.item(idx);
        
        return element.getAttribute(ATTR_SQL);
    }

    public String getStatementID(final int idx)
    {
        final ElementImpl element = (ElementImpl)m_Questions.item(idx);

        return element.getAttribute(ATTR_STATEMENT_ID);
    }

    public int getNrQuestions()
    {
        return m_Questions.getLength();
    }

    /**
     * Compares the tag name of the question at idx with each known tag; an unknown tag, or any
     * exception such as a null question list, falls through to 0.
     */
    public int getQuestionType(final int idx)
    {
        try
        {
            final String name = m_Questions.item(idx).getNodeName();

            if (name.equals(TAG_DB_FETCH))
                return TYPE_FETCH;

            if (name.equals(TAG_DB_IDENTIFY))
                return TYPE_IDENTIFY;

            if (name.equals(TAG_DB_GET_RESULTSET_METADATA))
                return TYPE_GET_RESULTSET_METADATA;

            if (name.equals(TAG_DB_INFORMATION))
                return TYPE_INFORMATION;

            if (name.equals(TAG_DB_PREPARE_STATEMENT))
                return TYPE_PREPARE_STATEMENT;

            if (name.equals(TAG_DB_EXECUTE_STATEMENT))
                return TYPE_EXECUTE_STATEMENT;

            if (name.equals(TAG_DB_CLOSE_STATEMENT))
                return TYPE_CLOSE_STATEMENT;

            if (name.equals(TAG_DB_RESET_STATEMENT))
                return TYPE_RESET_STATEMENT;

            if (name.equals(TAG_DB_GET_DATABASE_METADATA))
                return TYPE_GET_DATABASE_METADATA;

            if (name.equals(TAG_DB_GET_PARAMETER_METADATA))
                return TYPE_GET_PARAMETER_METADATA;
        }
        catch(Exception e)
        {
        }
        return 0 ;
    }

    public Constructor()
    {
        setLanguage(LANGUAGE);
    }

    /**
     * Takes the language and child nodes of a received constructor, which gives the index getters
     * their question list; no children are appended to this instance.
     */
    public Constructor(final com.branerix.ln.dbc.co.Constructor constructor)
    {
        setLanguage(constructor.getLanguage());
        m_Questions = constructor.getChildNodes();
    }

    /**
     * Serializes this element, then each stored question followed by " - "; questions appear only
     * for an instance made by the copy constructor.
     */
    @Override
    public String toString()
    {
        String nodeInfo = "";
        if (m_Questions != null)
        {
            for(int i = 0; i < m_Questions.getLength(); i++)
            {
                nodeInfo += XMLNode.FromXmlNode2String(m_Questions.item(i)) + " - ";
            }
        }

        return "XML:" + XMLNode.FromXmlNode2String(this) + nodeInfo;
    }
}
