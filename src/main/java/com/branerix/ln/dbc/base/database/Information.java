package com.branerix.ln.dbc.base.database;

import com.branerix.base.dom.Element;
import com.branerix.base.dom.Node;
import com.branerix.base.dom.NodeList;
import com.branerix.base.server.IDBInformation;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;
import com.branerix.ln.dbc.services.datatypes.XMLNode;
import com.branerix.ln.dbc.xml.dom.ElementImpl;
import com.branerix.ln.dbc.xml.dom.TextImpl;

/**
 * Generic meta data information.
 * <p>
 * The common meta data information is kept as XML and wrapped into this class.
 */
public abstract class Information implements IDatabaseInformation, IDBInformation
{
    /**
     * One logger is shared by all subclasses. Every property read is logged at flow level as
     * LOG_PREFIX + key + value.
     */
    protected static final ILogger s_logger = LoggerFactory.createLogger(Information.class);

    /**
     * Meta data information in XML form.
     */
    protected Element m_xmlData = null;

    /**
     * Information prefix used for logging meta data information.
     */
    public static String LOG_PREFIX = "ERP DB: ";

    /**
     * Maximum number of connections to the datbase.
     */
    private static int MAX_CONNECTIONS = 256;

    /**
     * Get an integer value from a given property.
     * @param key   Name of the property.
     * @return Value of the property or -1 when property doesn't exist.
     */
    private int getIntValue(String key)
    {
        try {
            // Catching Throwable folds several cases into the default -1: no XML data, no such
            // node, a node without a text child, or text that does not parse as an int. A stored
            // value of -1 cannot be told apart from a missing property.
            int result = Integer.parseInt(getNode(key).getFirstChild().getNodeValue());
            s_logger.flowMessage(LOG_PREFIX + key + " = " + result);
            return result;
        } catch (Throwable t) {
            // The fallback is logged as "= -1" so that the log shows the same value the caller
            // receives.
            s_logger.flowMessage(LOG_PREFIX + key + " = -1");
        }
        return -1;
    }

    /**
     * Get a boolean value from a given property.
     * @param key   Name of the property.
     * @return Value of the property or false when property doesn't exist.
     */
    private boolean getBoolValue(String key)
    {
        try {
            // Only the exact text "true" gives true. "TRUE", "1", " true" and any missing or empty
            // property all give false.
            boolean result = getNode(key).getFirstChild().getNodeValue().equals("true");
            s_logger.flowMessage(LOG_PREFIX + key + " = " + result);
            return result;
        } catch (Throwable t) {
            // The fallback is logged so that a defaulted false can be found in the log.
            s_logger.flowMessage(LOG_PREFIX + key + " = false");
        }
        return false;
    }

    /**
     * Get a string value from a given property.
     * @param key   Name of the property.
     * @return Value of the property or an empty string when property doesn't exist.
     */
    private String getStringValue(String key)
    {
        try {
            // A node with no text child makes getFirstChild() null, and the dereference throws.
            // That case also ends in the empty-string fallback.
            String result = getNode(key).getFirstChild().getNodeValue();
            s_logger.flowMessage(LOG_PREFIX + key + " = '" + result + "'");
            return result;
        } catch (Throwable t) {
            s_logger.flowMessage(LOG_PREFIX + key + " = ''");
        }
        // Callers get "" for a missing property and never null, so they cannot tell an explicit
        // empty value from an absent one.
        return "";        
    }

    /**
     * Get a property node.
     * @param key   Name of the property.
     * @return Property node or null when node doesn't exists.
     */
    private Node getNode(String key)
    {
        try {
            // Only the first element with this tag name is used. Any later duplicates are ignored
            // by every getter.
            return m_xmlData.getElementsByTagName(key).item(0);
        } catch (Throwable t) {
            // no XML data available
        }
        // Null here means no XML data or no match. Callers deal with it by catching the
        // dereference that follows.
        return null;
    }

    /**
     * Set a (string) value for a property.
     * @param key   Name of the property.
     * @param value New value of the property.
     */
    private void setStringValue(String key, String value)
    {
        try {
            // Any existing node is removed before the new one is added, so a key never holds two
            // values. removeChild is called on m_xmlData itself, so the node has to be a direct
            // child of m_xmlData.
            Node node = getNode(key);
            if (node != null) {
                m_xmlData.removeChild(node);
            }
            // The new element is appended at the end, so resetting a property moves it to the last
            // position in the XML and in toString.
            Element element = new ElementImpl(key);
            element.appendChild(new TextImpl(value));
            // Any failure is dropped silently, including the case where m_xmlData is not set. The
            // setter then has no effect, and a later get returns the default.
            m_xmlData.appendChild(element);
        } catch (Throwable t) {
            // property cannot be stored
        }
    }

    /**
     * Set an integer value for a property.
     * @param key   Name of the property.
     * @param value New value of the property.
     */
    private void setIntValue(String key, int value)
    {
        // The int is stored as decimal text, for example -5 becomes "-5", which getIntValue parses
        // back to the same int.
        setStringValue(key, "" + value);
    }

    /**
     * Set a boolean value for a property.
     * @param key   Name of the property.
     * @param value New value of the property.
     */
    private void setBoolValue(String key, boolean value)
    {
        // This stores "true" or "false", the exact text that getBoolValue compares against.
        setStringValue(key, "" + value);
    }

    /*
     * Implementation of the IDatabaseInformation interface.
     * Two different approaches are used here.
     * You can use the internal XML data structure or use the individual full
     * blown meta data properties. 
     */

    /**
     * Indicates whether the data is read-only.
     * 
     * @return  Always true.
     */
    public boolean isReadOnly() 
    {
        // This is fixed and does not depend on the XML data, even though the setters below do
        // change that data.
        return true;
    }

    /**
     * Retrieves the max number of active connections to this DBMS.
     * 
     * @return  The max number of active connections to the database.
     */
    public int getMaxConnections()
    {
        // Unlike the other limits, this never reads the XML, so it does not return -1.
        return MAX_CONNECTIONS;
    }

    /**
     * Retrieves the maximum number of hex characters this DBMS allows in an inline binary literal.
     * 
     * @return  The maximum number of hex characters this DBMS allows in an inline binary literal.
     */
    public int getMaxBinaryLiteralLength()
    {
        // Like all int getters here, this returns -1 when the property is missing or not numeric.
        return getIntValue("MaxBinaryLiteralLength");
    }

    /**
     * Retrieves the maximum number of characters this DBMS allows for a catalog name.
     * 
     * @return  The maximum number of characters this DBMS allows for a catalog name.
     */
    public int getMaxCatalogNameLength()
    {
        return getIntValue("MaxCatalogNameLength");
    }

    /**
     * Retrieves the maximum number of characters this DBMS allows in a character literal.
     * 
     * @return  The maximum number of characters this DBMS allows in a character literal.
     */
    public int getMaxCharLiteralLength()
    {
        return getIntValue("MaxCharLiteralLength");
    }

    /**
     * Retrieves the maximum number of length this DBMS allows for a column name.
     * 
     * @return  The maximum number of length this DBMS allows for a column name.
     */
    public int getMaxColumnNameLength()
    {
        return getIntValue("MaxColumnNameLength");
    }

    /**
     * Retrieves the maximum number of columns this DBMS allows in a GROUP BY clause.
     * 
     * @return  The maximum number of columns this DBMS allows in a GROUP BY clause.
     */
    public int getMaxColumnsInGroupBy()
    {
        return getIntValue("MaxColumnsInGroupBy");
    }

    /**
     * Retrieves the maximum number of columns this DBMS allows in an index.
     * 
     * @return  The maximum number of columns this DBMS allows in an index.
     */
    public int getMaxColumnsInIndex()
    {
        return getIntValue("MaxColumnsInIndex");
    }

    /**
     * Retrieves the maximum number of columns this DBMS allows in an ORDER BY clause.
     * 
     * @return  The maximum number of columns this DBMS allows in an ORDER BY clause.
     */
    public int getMaxColumnsInOrderBy()
    {
        return getIntValue("MaxColumnsInOrderBy");
    }

    /**
     * Retrieves the maximum number of columns this DBMS allows in a SELECT list.
     * 
     * @return  The maximum number of columns this DBMS allows in a SELECT list.
     */
    public int getMaxColumnsInSelect()
    {
        return getIntValue("MaxColumnsInSelect");
    }

    /**
     * Retrieves the maximum number of columns this DBMS allows in a table.
     * 
     * @return  The maximum number of columns this DBMS allows in a table.
     */
    public int getMaxColumnsInTable()
    {
        return getIntValue("MaxColumnsInTable");
    }

    /**
     * Retrieves the maximum number of characters this DBMS allows in a cursor name.
     * 
     * @return  The maximum number of characters this DBMS allows in a cursor name.
     */
    public int getMaxCursorNameLength()
    {
        return getIntValue("MaxCursorNameLength");
    }

    /**
     * Retrieves the maximum number of bytes this DBMS allows for an index,
     * including all of the parts of the index.
     * 
     * @return  The maximum number of bytes this DBMS allows for an index,
     *          including all of the parts of the index
     */
    public int getMaxIndexLength()
    {
        return getIntValue("MaxIndexLength");
    }

    /**
     * Retrieves the maximum number of characters this DBMS allows for a procedure name.
     * 
     * @return  The maximum number of characters this DBMS allows for a procedure name.
     */
    public int getMaxProcedureNameLength()
    {
        return getIntValue("MaxProcedureNameLength");
    }

    /**
     * Retrieves the maximum number of bytes this DBMS allows in a single row.
     * 
     * @return  The maximum number of bytes this DBMS allows in a single row.
     */
    public int getMaxRowSize()
    {
        return getIntValue("MaxRowSize");
    }

    /**
     * Retrieves the maximum number of characters this DBMS allows for a schema name.
     * 
     * @return  The maximum number of characters this DBMS allows for a schema name.
     */
    public int getMaxSchemaNameLength()
    {
        return getIntValue("MaxSchemaNameLength");
    }

    /**
     * Retrieves the maximum number of characters this DBMS allows in an SQL statement.
     * 
     * @return  The maximum number of characters this DBMS allows in an SQL statement.
     */
    public int getMaxStatementLength()
    {
        return getIntValue("MaxStatementLength");
    }

    /**
     * Retrieves the maximum number of active statements to this DBMS that can be open at the same time.
     * 
     * @return  The maximum number of active statements to this DBMS that can be open at the same time.
     */
    public int getMaxStatements()
    {
        return getIntValue("MaxStatements");
    }

    /**
     * Retrieves the maximum number of characters this DBMS allows for a table name.
     * 
     * @return  The maximum number of characters this DBMS allows for a table name.
     */
    public int getMaxTableNameLength()
    {
        return getIntValue("MaxTableNameLength");
    }

    /**
     * Retrieves the maximum number of tables this DBMS allows in a SELECT statement.
     * 
     * @return  The maximum number of tables this DBMS allows in a SELECT statement.
     */
    public int getMaxTablesInSelect()
    {
        return getIntValue("MaxTablesInSelect");
    }

    /**
     * Retrieves the maximum number of characters this DBMS allows for a user name.
     * 
     * @return  The maximum number of characters this DBMS allows for a user name.
     */
    public int getMaxUserNameLength()
    {
        return getIntValue("MaxUserNameLength");
    }


    /**
     * Retrieves whether a SQL SELECT statement can be executed without
     * read-only privileges on all tables returned.
     * 
     * @return  True if all the SELECTed tables are SELECTable;
     *          false otherwise.
     */
    public boolean allTablesAreSelectable()
    {
        // Like all boolean getters here, this returns false when the property is missing or is any
        // text other than "true".
        return getBoolValue("allTablesAreSelectable");
    }

    /**
     * Retrieves whether a concatenation operator ('||') between a NULL value
     * and a non-NULL value will result in a NULL value.
     * 
     * @return  True if concatenating a null value with a non-null value
     *          results in a null value;
     *          false otherwise.
     */
    public boolean nullPlusNonNullIsNull()
    {
        return getBoolValue("nullPlusNonNullIsNull");
    }

    /**
     * Retrieves whether NULL values are sorted at the end regardless of sort order.
     * 
     * @return  True if NULL values are sorted at the end
     *          regardless of sort order;
     *          false otherwise.
     */
    public boolean nullsAreSortedAtEnd()
    {
        return getBoolValue("nullsAreSortedAtEnd");
    }

    /**
     * Retrieves whether NULL values are sorted at the start regardless of sort order.
     * 
     * @return  True if NULL values are sorted at the start
     *          regardless of sort order;
     *          false otherwise.
     */
    public boolean nullsAreSortedAtStart()
    {
        return getBoolValue("nullsAreSortedAtStart");
    }

    /**
     * Retrieves whether NULL values are sorted high
     * (sorted values appear after non-NULL values in ascending order).
     * 
     * @return  True if NULL values are sorted high
     *          (sorted values appear after non-NULL values in ascending order);
     *          false otherwise.
     */
    public boolean nullsAreSortedHigh()
    {
        return getBoolValue("nullsAreSortedHigh");
    }

    /**
     * Retrieves whether NULL values are sorted low
     * (sorted values appear before non-NULL values in ascending order).
     * 
     * @return  True if NULL values are sorted low
     *          (sorted values appear before non-NULL values in ascending order);
     *          false otherwise.
     */
    public boolean nullsAreSortedLow()
    {
        return getBoolValue("nullsAreSortedLow");
    }


    /**
     * Retrieves whether this DBMS supports
     * ALTER TABLE with add column.
     * 
     * @return  True if the ALTER TABLE command allows a column to be added;
     *          false otherwise
     */
    public boolean supportsAlterTableWithAddColumn()
    {
        // The XML key leaves out the "supports" prefix of the method name. Keys are case-sensitive
        // and must match the setter's key exactly.
        return getBoolValue("AlterTableWithAddColumn");
    }

    /**
     * Retrieves whether this DBMS supports ALTER TABLE with drop column.
     * 
     * @return  True if the ALTER TABLE command allows a column to be dropped;
     *          false otherwise
     */
    public boolean supportsAlterTableWithDropColumn()
    {
        return getBoolValue("AlterTableWithDropColumn");
    }

    /**
     * Retrieves whether this DBMS supports the ANSI92 entry level SQL grammar.
     * 
     * @return  True if this DBMS supports this SQL grammar;
     *          false otherwise
     */
    public boolean supportsANSI92EntryLevelSQL()
    {
        return getBoolValue("ANSI92EntryLevelSQL");
    }


    /**
     * Retrieves whether this DBMS supports the ANSI92 full SQL grammar supported.
     * 
     * @return  True if this DBMS supports this SQL grammar;
     *          false otherwise
     */
    public boolean supportsANSI92FullSQL()
    {
        return getBoolValue("ANSI92FullSQL");
    }

    /**
     * Retrieves whether this DBMS supports the ANSI92 intermediate SQL grammar supported.
     * 
     * @return  True if this DBMS supports this SQL grammar;
     *          false otherwise
     */
    public boolean supportsANSI92IntermediateSQL()
    {
        return getBoolValue("ANSI92IntermediateSQL");
    }

    /**
     * Retrieves whether this DBMS supports batch updates.
     * 
     * @return  True if this DBMS supports batch updates;
     *          false otherwise
     */
    public boolean supportsBatchUpdates()
    {
        return getBoolValue("BatchUpdates");
    }

    /**
     * Retrieves whether a catalog name can be used in a data manipulation statement.
     * 
     * @return  True if a catalog name can appear in a
     *          data manipulation statement;
     *          false otherwise
     */
    public boolean supportsCatalogsInDataManipulation()
    {
        return getBoolValue("CatalogsInDataManipulation");
    }

    /**
     * Retrieves whether a catalog name can be used in an index definition statement.
     * 
     * @return  True if a catalog name can appear in an
     *          index definition statement;
     *          false otherwise
     */
    public boolean supportsCatalogsInIndexDefinitions()
    {
        return getBoolValue("CatalogsInIndexDefinitions");
    }

    /**
     * Retrieves whether a catalog name can be used in a privilege definition statement.
     * 
     * @return  True if a catalog name can appear in a
     *          privilege definition statement;
     *          false otherwise
     */
    public boolean supportsCatalogsInPrivilegeDefinitions()
    {
        return getBoolValue("CatalogsInPrivilegeDefinitions");
    }

    /**
     * Retrieves whether a catalog name can be used in a procedure call statement.
     * 
     * @return  True if a catalog name can appear in a
     *          procedure call statement;
     *          false otherwise
     */
    public boolean supportsCatalogsInProcedureCalls()
    {
        return getBoolValue("CatalogsInProcedureCalls");
    }

    /**
     * Retrieves whether a catalog name can be used in a table definition statement.
     * 
     * @return  True if a catalog name can appear in a
     *          table definition statement;
     *          false otherwise
     */
    public boolean supportsCatalogsInTableDefinitions()
    {
        return getBoolValue("CatalogsInTableDefinitions");
    }

    /**
     * Retrieves whether column aliasing is supported.
     * 
     * @return  True if column aliasing is supported;
     *          false otherwise
     */
    public boolean supportsColumnAliasing()
    {
        return getBoolValue("ColumnAliasing");
    }

    /**
     * Retrieves whether the JDBC Core SQL Grammar is supported.
     * 
     * @return  True if the JDBC Core SQL Grammar is supported;
     *          false otherwise
     */
    public boolean supportsCoreSQLGrammar()
    {
        return getBoolValue("CoreSQLGrammar");
    }

    /**
     * Retrieves whether correlated subqueries are supported.
     * 
     * @return  True if they are supported;
     *          false otherwise
     */
    public boolean supportsCorrelatedSubqueries()
    {
        return getBoolValue("CorrelatedSubqueries");
    }

    /**
     * Retrieves whether data definition and data manipulation transactions are supported.
     * 
     * @return  True if both data definition and data manipulation statements within
     *          a transaction are supported;
     *          false otherwise
     */
    public boolean supportsDataDefinitionAndDataManipulationTransactions()
    {
        return getBoolValue("DataDefinitionAndDataManipulationTransactions");
    }

    /**
     * Retrieves whether only data manipulation statements are supported.
     * 
     * @return  True if only data manipulation statements are supported;
     *          false otherwise
     */
    public boolean supportsDataManipulationTransactionsOnly()
    {
        return getBoolValue("DataManipulationTransactionsOnly");
    }

    /**
     * Retrieves whether table correlation names are supported.
     * 
     * @return  True if different table correlation names
     *          are supported;
     *          false otherwise
     */
    public boolean supportsDifferentTableCorrelationNames()
    {
        return getBoolValue("DifferentTableCorrelationNames");
    }

    /**
     * Retrieves whether expressions in ORDER BY lists are supported.
     * 
     * @return  True if expressions in ORDER BY lists are supported;
     *          false otherwise
     */
    public boolean supportsExpressionsInOrderBy()
    {
        return getBoolValue("ExpressionsInOrderBy");
    }

    /**
     * Retrieves whether the JDBC Extended Grammar is supported.
     * 
     * @return  True if the JDBC Extended Grammar is supported;
     *          false otherwise
     */
    public boolean supportsExtendedSQLGrammar()
    {
        return getBoolValue("ExtendedSQLGrammar");
    }

    /**
     * Retrieves whether full nested outer joins are supported.
     * 
     * @return  True if full nested outer joins are supported;
     *          false otherwise
     */
    public boolean supportsFullOuterJoins()
    {
        return getBoolValue("FullOuterJoins");
    }

    /**
     * Retrieves whether auto-generated keys can be retrieved after a statement has been executed
     * 
     * @return  True if auto-generated keys can be retrieved after
     *          a statement has executed
     */
    public boolean supportsGetGeneratedKeys()
    {
        return getBoolValue("GeneratedKeys");
    }

    /**
     * Retrieves whether some form of GROUP BY clause is supported.
     * 
     * @return  True if some form of GROUP BY clause is supported;
     *          false otherwise
     */
    public boolean supportsGroupBy()
    {
        return getBoolValue("GroupBy");
    }

    /**
     * Retrieves whether using a column that isn't in the SELECT statement is supported
     * in a GROUP BY clause provided that all of the columns in the SELECT statement
     * are included in the GROUP BY clause.
     * 
     * @return  True if using a column that isn't in the SELECT statements
     *          supported in a GROUP BY;
     *          false otherwise
     */
    public boolean supportsGroupByBeyondSelect()
    {
        return getBoolValue("GroupByBeyondSelect");
    }

    /**
     * Retrieves whether using a column that isn't in the SELECT statement is supported
     * in a GROUP BY clause.
     * 
     * @return  True if using a column that isn't in the SELECT statement
     *          supported in a GROUP BY;
     *          false otherwise
     */
    public boolean supportsGroupByUnrelated()
    {
        return getBoolValue("GroupByUnrelated");
    }

    /**
     * Retrieves whether the SQL Integrity Enhancement Facility is supported.
     * 
     * @return  True if the SQL Integrity Enhancement Facility is supported;
     *          false otherwise
     */
    public boolean supportsIntegrityEnhancementFacility()
    {
        return getBoolValue("IntegrityEnhancementFacility");
    }

    /**
     * Retrieves whether specifying a LIKE escape clause is supported.
     * 
     * @return  True if specifying a LIKE escape clause is supported;
     *          false otherwise
     */
    public boolean supportsLikeEscapeClause()
    {
        return getBoolValue("LikeEscapeClause");
    }

    /**
     * Retrieves whether there is limited support for outer joins.
     * 
     * @return  True if this DBMS supports some form of outer join;
     *          false otherwise
     */
    public boolean supportsLimitedOuterJoins()
    {
        return getBoolValue("LimitedOuterJoins");
    }

    /**
     * Retrieves whether the SQL Minimum Grammar is supported.
     * 
     * @return  True if the SQL Minimum Grammar is supported;
     *          false otherwise
     */
    public boolean supportsMinimumSQLGrammar()
    {
        return getBoolValue("MinimumSQLGrammar");
    }

    /**
     * Retrieves whether a database considers mixed case unquoted SQL identifiers as case sensitive
     * and as a result stores them in mixed case.
     * 
     * @return  True if a database treats mixed case unquoted SQL identifiers as
     *          case sensitive and as a result stores them in mixed case;
     *          false otherwise
     */
    public boolean supportsMixedCaseIdentifiers()
    {
        return getBoolValue("MixedCaseIdentifiers");
    }

    /**
     * Retrieves whether a database considers mixed case quoted SQL identifiers as case sensitive
     * and as a result stores them in mixed case.
     * 
     * @return  True if a database treats mixed case quoted SQL identifiers as
     *          case sensitive and as a result stores them in mixed case;
     *          false otherwise
     */
    public boolean supportsMixedCaseQuotedIdentifiers()
    {
        return getBoolValue("MixedCaseQuotedIdentifiers");
    }

    /**
     * Retrieves whether it is possible to have multiple ResultSet objects returned from
     * a CallableStatement object.
     * 
     * @return  True if a CallableStatement object can return multiple ResultSet objects;
     *          false otherwise
     */
    public boolean supportsMultipleOpenResults()
    {
        return getBoolValue("MultipleOpenResults");
    }

    /**
     * Retrieves whether getMoreResults on a CallableStatement object
     * will return the next result, until next ResultSet is returned.
     * 
     * @return  True if getMoreResults on a CallableStatement object
     *          will return true;
     *          false otherwise
     */
    public boolean supportsMultipleResultSets()
    {
        return getBoolValue("MultipleResultSets");
    }

    /**
     * Retrieves whether it is possible to have multiple transactions open at once
     * (on different connections).
     * 
     * @return  True if you can have multiple transactions open at once
     *          (on different connections);
     *          false otherwise
     */
    public boolean supportsMultipleTransactions()
    {
        return getBoolValue("MultipleTransactions");
    }

    /**
     * Retrieves whether named parameters can be declared and referenced.
     * 
     * @return  True if named parameters can be declared and referenced;
     *          false otherwise
     */
    public boolean supportsNamedParameters()
    {
        return getBoolValue("NamedParameters");
    }

    /**
     * Retrieves whether columns can be defined as non-nullable.
     * 
     * @return  True if columns can be defined as non-nullable;
     *          false otherwise
     */
    public boolean supportsNonNullableColumns()
    {
        return getBoolValue("NonNullableColumns");
    }

    /**
     * Retrieves whether cursors remain open across commits.
     * 
     * @return  True if cursors remain open after commits;
     *          false otherwise
     */
    public boolean supportsOpenCursorsAcrossCommit()
    {
        return getBoolValue("OpenCursorsAcrossCommit");
    }

    /**
     * Retrieves whether cursors remain open across rollbacks.
     * 
     * @return  True if cursors remain open after rollbacks;
     *          false otherwise
     */
    public boolean supportsOpenCursorsAcrossRollback()
    {
        return getBoolValue("OpenCursorsAcrossRollback");
    }

    /**
     * Retrieves whether statements remain open across commits.
     * 
     * @return  True if statements remain open after commits;
     *          false otherwise
     */
    public boolean supportsOpenStatementsAcrossCommit()
    {
        return getBoolValue("OpenStatementsAcrossCommit");
    }

    /**
     * Retrieves whether statements remain open across rollbacks.
     * 
     * @return  True if statements remain open after rollbacks;
     *          false otherwise
     */
    public boolean supportsOpenStatementsAcrossRollback()
    {
        return getBoolValue("OpenStatementsAcrossRollback");
    }

    /**
     * Retrieves whether an ORDER BY clause can use columns not in the SELECT statement.
     * 
     * @return  True if an ORDER BY clause can use columns not in the SELECT statement;
     *          false otherwise
     */
    public boolean supportsOrderByUnrelated()
    {
        return getBoolValue("OrderByUnrelated");
    }

    /**
     * Retrieves whether some form of outer join is supported.
     * 
     * @return  True if some form of outer join is supported;
     *          false otherwise
     */
    public boolean supportsOuterJoins()
    {
        return getBoolValue("OuterJoins");
    }

    /**
     * Retrieves whether positioned DELETE statements are supported.
     * 
     * @return  True if positioned DELETE statements are supported;
     *          false otherwise
     */
    public boolean supportsPositionedDelete()
    {
        return getBoolValue("PositionedDelete");
    }

    /**
     * Retrieves whether positioned UPDATE statements are supported.
     * 
     * @return  True if positioned UPDATE statements are supported;
     *          false otherwise
     */
    public boolean supportsPositionedUpdate()
    {
        return getBoolValue("PositionedUpdate");
    }

    /**
     * Retrieves whether this DBMS supports SAVEPOINT statements.
     * 
     * @return  True if this DBMS supports SAVEPOINT statements;
     *          false otherwise
     */
    public boolean supportsSavepoints()
    {
        return getBoolValue("Savepoints");
    }

    /**
     * Retrieves whether a schema name can be used in a data manipulation statement.
     * 
     * @return  True if a schema name can appear in a
     *          (data manipulation statement;
     *          false otherwise
     */
    public boolean supportsSchemasInDataManipulation()
    {
        return getBoolValue("SchemasInDataManipulation");
    }

    /**
     * Retrieves whether a schema name can be used in an index definition statement.
     * 
     * @return  True if a schema name can appear in an
     *          (index definition statement;
     *          false otherwise
     */
    public boolean supportsSchemasInIndexDefinitions()
    {
        return getBoolValue("SchemasInIndexDefinitions");
    }

    /**
     * Retrieves whether a schema name can be used in a privilege definition statement.
     * 
     * @return  True if a schema name can appear in a
     *          privilege definition statement;
     *          false otherwise
     */
    public boolean supportsSchemasInPrivilegeDefinitions()
    {
        return getBoolValue("SchemasInPrivilegeDefinitions");
    }

    /**
     * Retrieves whether a schema name can be used in a procedure call statement.
     * 
     * @return  True if a schema name can appear in a
     *          procedure call statement;
     *          false otherwise
     */
    public boolean supportsSchemasInProcedureCalls()
    {
        return getBoolValue("SchemasInProcedureCalls");
    }

    /**
     * Retrieves whether a schema name can be used in a table definition statement.
     * 
     * @return  True if a schema name can appear in a
     *          table definition statement;
     *          false otherwise
     */
    public boolean supportsSchemasInTableDefinitions()
    {
        return getBoolValue("SchemasInTableDefinitions");
    }

    /**
     * Retrieves whether SELECT FOR UPDATE statements are supported.
     * 
     * @return  True if SELECT FOR UPDATE statements are supported;
     *          false otherwise
     */
    public boolean supportsSelectForUpdate()
    {
        return getBoolValue("SelectForUpdate");
    }

    /**
     * Retrieves whether this DBMS supports statement pooling.
     * 
     * @return  True if this DBMS supports statement pooling;
     *          false otherwise
     */
    public boolean supportsStatementPooling()
    {
        return getBoolValue("StatementPooling");
    }

    /**
     * Retrieves whether stored procedure calls using the stored procedure escape syntax are supported.
     * 
     * @return  True if stored procedure calls using the stored procedure escape
     *          syntax are supported;
     *          false otherwise
     */
    public boolean supportsStoredProcedures()
    {
        return getBoolValue("StoredProcedures");
    }

    /**
     * Retrieves whether subqueries in comparison expressions are supported.
     * 
     * @return  True if subqueries in comparison expressions are 
     *          supported;
     *          false otherwise
     */
    public boolean supportsSubqueriesInComparisons()
    {
        return getBoolValue("SubqueriesInComparisons");
    }

    /**
     * Retrieves whether subqueries in EXISTS expressions are supported.
     * 
     * @return  True if subqueries in EXISTS expressions are 
     *          supported;
     *          false otherwise
     */
    public boolean supportsSubqueriesInExists()
    {
        return getBoolValue("SubqueriesInExists");
    }

    /**
     * Retrieves whether subqueries in IN expressions are supported.
     * 
     * @return  True if subqueries in IN expressions are 
     *          supported;
     *          false otherwise
     */
    public boolean supportsSubqueriesInIns()
    {
        return getBoolValue("SubqueriesInIns");
    }

    /**
     * Retrieves whether subqueries in quantified expressions are supported.
     * 
     * @return  True if subqueries in quantified expressions are 
     *          supported;
     *          false otherwise
     */
    public boolean supportsSubqueriesInQuantifieds()
    {
        return getBoolValue("SubqueriesInQuantifieds");
    }

    /**
     * Retrieves whether table correlation names are supported.
     * 
     * @return  true if table correlation names are supported;
     *          false otherwise
     */
    public boolean supportsTableCorrelationNames()
    {
        return getBoolValue("TableCorrelationNames");
    }

    /**
     * Retrieves whether transactions are supported. If not, invoking the method commit is a
     * noop, and the isolation level is TRANSACTION_NONE.
     * 
     * @return  true if transactions are supported;
     *          false otherwise
     */
    public boolean supportsTransactions()
    {
        return getBoolValue("Transactions");
    }

    /**
     * Retrieves whether SQL UNION is supported.
     * 
     * @return  true if SQL UNION is supported;
     *          false otherwise
     */
    public boolean supportsUnion()
    {
        return getBoolValue("Union");
    }

    /**
     * Retrieves whether SQL UNION ALL is supported.
     * 
     * @return  true if SQL UNION ALL is supported;
     *          false otherwise
     */
    public boolean supportsUnionAll()
    {
        return getBoolValue("UnionAll");
    }

    /**
     * Retrieves all the "extra" characters that can be used in unquoted identifier names
     * (those beyond a-z, A-Z, 0-9 and _).
     * 
     * @return  the string containing the extra characters
     */
    public String getExtraNameCharacters()
    {
        // Like all string getters here, this returns "" when the property is missing.
        return getStringValue("ExtraNameCharacters");
    }

    /**
     * Retrieves the string used to quote SQL identifiers.
     * 
     * @return  the quoting string
     */
    public String getIdentifierQuoteString()
    {
        return getStringValue("IdentifierQuoteString");
    }

    /**
     * Retrieves a comma-separated list of all of this database's SQL keywords that
     * are NOT also SQL:2003 keywords
     * 
     * @return  the list of keywords
     */
    public String getSQLKeywords()
    {
        return getStringValue("SQLKeywords");
    }

    /**
     * Retrieves the string used to escape wildcard characters.
     * 
     * @return  the escape string
     */
    public String getSearchStringEscape()
    {
        return getStringValue("SearchStringEscape");
    }

    /**
     * Retrieves a comma-separated list of math functions
     * 
     * @return the list of math functions
     */
    public String getNumericFunctions()
    {
        return getStringValue("NumericFunctions");
    }

    /**
     * Retrieves a comma-separated list of aggregate functions supported by the database.
     * 
     * @return a comma-separated list of aggregate functions
     */
    public String getAggregateFunctions() 
    {
        return getStringValue("AggregateFunctions");
    }

    /**
     * Retrieves a comma-separated list of string functions available with this database.
     * 
     * @return  the list of string functions
     */
    public String getStringFunctions()
    {
        return getStringValue("StringFunctions");
    }

    /**
     * Retrieves a comma-separated list of system functions available with this database.
     * 
     * @return  the list of system functions
     */
    public String getSystemFunctions()
    {
        return getStringValue("SystemFunctions");
    }

    /**
     * Retrieves a comma-separated list of time and date functions available with this database.
     * 
     * @return  the list of time and date functions
     */
    public String getTimeDateFunctions()
    {
        return getStringValue("TimeDateFunctions");
    }

    /**
     * Set the maximum number of hex characters this DBMS allows in an inline binary literal.
     * 
     * @param   The maximum number of hex characters this DBMS allows in an inline binary literal.
     */
    public void setMaxBinaryLiteralLength(int value)
    {
        // The key must stay identical to the one used in the matching getter, or values written
        // here are never read back.
        setIntValue("MaxBinaryLiteralLength", value);
    }

    /**
     * Set the maximum number of characters this DBMS allows for a catalog name.
     * 
     * @param   The maximum number of characters this DBMS allows for a catalog name.
     */
    public void setMaxCatalogNameLength(int value)
    {
        setIntValue("MaxCatalogNameLength", value);
    }

    /**
     * Set the maximum number of characters this DBMS allows in a character literal.
     * 
     * @param   The maximum number of characters this DBMS allows in a character literal.
     */
    public void setMaxCharLiteralLength(int value)
    {
        setIntValue("MaxCharLiteralLength", value);
    }

    /**
     * Set the maximum number of length this DBMS allows for a column name.
     * 
     * @param   The maximum number of length this DBMS allows for a column name.
     */
    public void setMaxColumnNameLength(int value)
    {
        setIntValue("MaxColumnNameLength", value);
    }

    /**
     * Set the number of columns this DBMS allows in a GROUP BY clause.
     * 
     * @param   The number of columns this DBMS allows in a GROUP BY clause.
     */
    public void setMaxColumnsInGroupBy(int value)
    {
        setIntValue("MaxColumnsInGroupBy", value);
    }

    /**
     * Set the maximum number of columns this DBMS allows in an index.
     * 
     * @param   The maximum number of columns this DBMS allows in an index.
     */
    public void setMaxColumnsInIndex(int value)
    {
        setIntValue("MaxColumnsInIndex", value);
    }

    /**
     * Set the maximum number of columns this DBMS allows in an ORDER BY clause.
     * 
     * @param   The maximum number of columns this DBMS allows in an ORDER BY clause.
     */
    public void setMaxColumnsInOrderBy(int value)
    {
        setIntValue("MaxColumnsInOrderBy", value);
    }

    /**
     * Set the maximum number of columns this DBMS allows in a SELECT list.
     * 
     * @param   The maximum number of columns this DBMS allows in a SELECT list.
     */
    public void setMaxColumnsInSelect(int value)
    {
        setIntValue("MaxColumnsInSelect", value);
    }

    /**
     * Set the maximum number of columns this DBMS allows in a table.
     * 
     * @param   The maximum number of columns this DBMS allows in a table.
     */
    public void setMaxColumnsInTable(int value)
    {
        setIntValue("MaxColumnsInTable", value);
    }

    /**
     * Set the maximum number of characters this DBMS allows in a cursor name.
     * 
     * @param   The maximum number of characters this DBMS allows in a cursor name.
     */
    public void setMaxCursorNameLength(int value)
    {
        setIntValue("MaxCursorNameLength", value);
    }

    /**
     * Set the maximum number of bytes this DBMS allows for an index,
     * including all of the parts of the index.
     * 
     * @param   The maximum number of bytes this DBMS allows for an index,
     *          including all of the parts of the index
     */
    public void setMaxIndexLength(int value)
    {
        setIntValue("MaxIndexLength", value);
    }

    /**
     * Set the maximum number of characters this DBMS allows for a procedure name.
     * 
     * @param   The maximum number of characters this DBMS allows for a procedure name.
     */
    public void setMaxProcedureNameLength(int value)
    {
        setIntValue("MaxProcedureNameLength", value);
    }

    /**
     * Set the maximum number of bytes this DBMS allows in a single row.
     * 
     * @param   The maximum number of bytes this DBMS allows in a single row.
     */
    public void setMaxRowSize(int value)
    {
        setIntValue("MaxRowSize", value);
    }

    /**
     * Set the maximum number of characters this DBMS allows for a schema name.
     * 
     * @param   The maximum number of characters this DBMS allows for a schema name.
     */
    public void setMaxSchemaNameLength(int value)
    {
        setIntValue("MaxSchemaNameLength", value);
    }

    /**
     * Set the maximum number of characters this DBMS allows in an SQL statement.
     * 
     * @param   The maximum number of characters this DBMS allows in an SQL statement.
     */
    public void setMaxStatementLength(int value)
    {
        setIntValue("MaxStatementLength", value);
    }

    /**
     * Set the maximum number of active statements to this DBMS that can be open at the same time.
     * 
     * @param   The maximum number of active statements to this DBMS that can be open at the same time.
     */
    public void setMaxStatements(int value)
    {
        setIntValue("MaxStatements", value);
    }

    /**
     * Set the maximum number of characters this DBMS allows for a table name.
     * 
     * @param   The maximum number of characters this DBMS allows for a table name.
     */
    public void setMaxTableNameLength(int value)
    {
        setIntValue("MaxTableNameLength", value);
    }

    /**
     * Set the maximum number of tables this DBMS allows in a SELECT statement.
     * 
     * @param   The maximum number of tables this DBMS allows in a SELECT statement.
     */
    public void setMaxTablesInSelect(int value)
    {
        setIntValue("MaxTablesInSelect", value);
    }

    /**
     * Set the maximum number of characters this DBMS allows for a user name.
     * 
     * @param   The maximum number of characters this DBMS allows for a user name.
     */
    public void setMaxUserNameLength(int value)
    {
        setIntValue("MaxUserNameLength", value);
    }

    /**
     * Set whether a SQL SELECT statement can be executed without
     * read-only privileges on all tables returned.
     * 
     * @param   True if all the SELECTed tables are SELECTable;
     *          false otherwise.
     */
    public void allTablesAreSelectable(boolean value)
    {
        // This key starts with a lowercase letter, unlike most keys, and must be spelled the same
        // way in the getter.
        setBoolValue("allTablesAreSelectable", value);
    }

    /**
     * Set whether a concatenation operator ('||') between a NULL value
     * and a non-NULL value will result in a NULL value.
     * 
     * @param   True if concatenating a null value with a non-null value
     *          results in a null value;
     *          false otherwise.
     */
    public void nullPlusNonNullIsNull(boolean value)
    {
        setBoolValue("nullPlusNonNullIsNull", value);
    }

    /**
     * Set whether NULL values are sorted at the end regardless of sort order.
     * 
     * @param   True if NULL values are sorted at the end
     *          regardless of sort order;
     *          false otherwise.
     */
    public void nullsAreSortedAtEnd(boolean value)
    {
        setBoolValue("nullsAreSortedAtEnd", value);
    }

    /**
     * Set whether NULL values are sorted at the start regardless of sort order.
     * 
     * @param   True if NULL values are sorted at the start
     *          regardless of sort order;
     *          false otherwise.
     */
    public void nullsAreSortedAtStart(boolean value)
    {
        setBoolValue("nullsAreSortedAtStart", value);
    }

    /**
     * Set whether NULL values are sorted high
     * (sorted values appear after non-NULL values in ascending order).
     * 
     * @param   True if NULL values are sorted high
     *          (sorted values appear after non-NULL values in ascending order);
     *          false otherwise.
     */
    public void nullsAreSortedHigh(boolean value)
    {
        setBoolValue("nullsAreSortedHigh", value);
    }

    /**
     * Set whether NULL values are sorted low
     * (sorted values appear before non-NULL values in ascending order).
     * 
     * @param   True if NULL values are sorted low
     *          (sorted values appear before non-NULL values in ascending order);
     *          false otherwise.
     */
    public void nullsAreSortedLow(boolean value)
    {
        setBoolValue("nullsAreSortedLow", value);
    }


    /**
     * Set whether this DBMS supports
     * ALTER TABLE with add column.
     * 
     * @param   True if the ALTER TABLE command allows a column to be added;
     *          false otherwise
     */
    public void supportsAlterTableWithAddColumn(boolean value)
    {
        setBoolValue("AlterTableWithAddColumn", value);
    }

    /**
     * Set whether this DBMS supports ALTER TABLE with drop column.
     * 
     * @param   True if the ALTER TABLE command allows a column to be dropped;
     *          false otherwise
     */
    public void supportsAlterTableWithDropColumn(boolean value)
    {
        setBoolValue("AlterTableWithDropColumn", value);
    }

    /**
     * Set whether this DBMS supports the ANSI92 entry level SQL grammar.
     * 
     * @param   True if this DBMS supports this SQL grammar;
     *          false otherwise
     */
    public void supportsANSI92EntryLevelSQL(boolean value)
    {
        setBoolValue("ANSI92EntryLevelSQL", value);
    }


    /**
     * Set whether this DBMS supports the ANSI92 full SQL grammar supported.
     * 
     * @param   True if this DBMS supports this SQL grammar;
     *          false otherwise
     */
    public void supportsANSI92FullSQL(boolean value)
    {
        setBoolValue("ANSI92FullSQL", value);
    }

    /**
     * Set whether this DBMS supports the ANSI92 intermediate SQL grammar supported.
     * 
     * @param   True if this DBMS supports this SQL grammar;
     *          false otherwise
     */
    public void supportsANSI92IntermediateSQL(boolean value)
    {
        setBoolValue("ANSI92IntermediateSQL", value);
    }

    /**
     * Set whether this DBMS supports batch updates.
     * 
     * @param   True if this DBMS supports batch updates;
     *          false otherwise
     */
    public void supportsBatchUpdates(boolean value)
    {
        setBoolValue("BatchUpdates", value);
    }

    /**
     * Set whether a catalog name can be used in a data manipulation statement.
     * 
     * @param   True if a catalog name can appear in a
     *          data manipulation statement;
     *          false otherwise
     */
    public void supportsCatalogsInDataManipulation(boolean value)
    {
        setBoolValue("CatalogsInDataManipulation", value);
    }

    /**
     * Set whether a catalog name can be used in an index definition statement.
     * 
     * @param   True if a catalog name can appear in an
     *          index definition statement;
     *          false otherwise
     */
    public void supportsCatalogsInIndexDefinitions(boolean value)
    {
        setBoolValue("CatalogsInIndexDefinitions", value);
    }

    /**
     * Set whether a catalog name can be used in a privilege definition statement.
     * 
     * @param   True if a catalog name can appear in a
     *          privilege definition statement;
     *          false otherwise
     */
    public void supportsCatalogsInPrivilegeDefinitions(boolean value)
    {
        setBoolValue("CatalogsInPrivilegeDefinitions", value);
    }

    /**
     * Set whether a catalog name can be used in a procedure call statement.
     * 
     * @param   True if a catalog name can appear in a
     *          procedure call statement;
     *          false otherwise
     */
    public void supportsCatalogsInProcedureCalls(boolean value)
    {
        setBoolValue("CatalogsInProcedureCalls", value);
    }

    /**
     * Set whether a catalog name can be used in a table definition statement.
     * 
     * @param   True if a catalog name can appear in a
     *          table definition statement;
     *          false otherwise
     */
    public void supportsCatalogsInTableDefinitions(boolean value)
    {
        setBoolValue("CatalogsInTableDefinitions", value);
    }

    /**
     * Set whether column aliasing is supported.
     * 
     * @param   True if column aliasing is supported;
     *          false otherwise
     */
    public void supportsColumnAliasing(boolean value)
    {
        setBoolValue("ColumnAliasing", value);
    }

    /**
     * Set whether the JDBC Core SQL Grammar is supported.
     * 
     * @param   True if the JDBC Core SQL Grammar is supported;
     *          false otherwise
     */
    public void supportsCoreSQLGrammar(boolean value)
    {
        setBoolValue("CoreSQLGrammar", value);
    }

    /**
     * Set whether correlated subqueries are supported.
     * 
     * @param   True if they are supported;
     *          false otherwise
     */
    public void supportsCorrelatedSubqueries(boolean value)
    {
        setBoolValue("CorrelatedSubqueries", value);
    }

    /**
     * Set whether data definition and data manipulation transactions are supported.
     * 
     * @param   True if both data definition and data manipulation statements within
     *          a transaction are supported;
     *          false otherwise
     */
    public void supportsDataDefinitionAndDataManipulationTransactions(boolean value)
    {
        setBoolValue("DataDefinitionAndDataManipulationTransactions", value);
    }

    /**
     * Set whether only data manipulation statements are supported.
     * 
     * @param   True if only data manipulation statements are supported;
     *          false otherwise
     */
    public void supportsDataManipulationTransactionsOnly(boolean value)
    {
        setBoolValue("DataManipulationTransactionsOnly", value);
    }

    /**
     * Set whether table correlation names are supported.
     * 
     * @param   True if different table correlation names
     *          are supported;
     *          false otherwise
     */
    public void supportsDifferentTableCorrelationNames(boolean value)
    {
        setBoolValue("DifferentTableCorrelationNames", value);
    }

    /**
     * Set whether expressions in ORDER BY lists are supported.
     * 
     * @param   True if expressions in ORDER BY lists are supported;
     *          false otherwise
     */
    public void supportsExpressionsInOrderBy(boolean value)
    {
        setBoolValue("ExpressionsInOrderBy", value);
    }

    /**
     * Set whether the JDBC Extended Grammar is supported.
     * 
     * @param   True if the JDBC Extended Grammar is supported;
     *          false otherwise
     */
    public void supportsExtendedSQLGrammar(boolean value)
    {
        setBoolValue("ExtendedSQLGrammar", value);
    }

    /**
     * Set whether full nested outer joins are supported.
     * 
     * @param   True if full nested outer joins are supported;
     *          false otherwise
     */
    public void supportsFullOuterJoins(boolean value)
    {
        setBoolValue("FullOuterJoins", value);
    }

    /**
     * Set whether auto-generated keys can be retrieved after a statement has been executed
     * 
     * @param   True if auto-generated keys can be retrieved after
     *          a statement has executed
     */
    public void supportsGetGeneratedKeys(boolean value)
    {
        setBoolValue("GeneratedKeys", value);
    }

    /**
     * Set whether some form of GROUP BY clause is supported.
     * 
     * @param   True if some form of GROUP BY clause is supported;
     *          false otherwise
     */
    public void supportsGroupBy(boolean value)
    {
        setBoolValue("GroupBy", value);
    }

    /**
     * Set whether using a column that isn't in the SELECT statement is supported
     * in a GROUP BY clause provided that all of the columns in the SELECT statement
     * are included in the GROUP BY clause.
     * 
     * @param   True if using a column that isn't in the SELECT statements
     *          supported in a GROUP BY;
     *          false otherwise
     */
    public void supportsGroupByBeyondSelect(boolean value)
    {
        setBoolValue("GroupByBeyondSelect", value);
    }

    /**
     * Set whether using a column that isn't in the SELECT statement is supported
     * in a GROUP BY clause.
     * 
     * @param   True if using a column that isn't in the SELECT statement
     *          supported in a GROUP BY;
     *          false otherwise
     */
    public void supportsGroupByUnrelated(boolean value)
    {
        setBoolValue("GroupByUnrelated", value);
    }

    /**
     * Set whether the SQL Integrity Enhancement Facility is supported.
     * 
     * @param   True if the SQL Integrity Enhancement Facility is supported;
     *          false otherwise
     */
    public void supportsIntegrityEnhancementFacility(boolean value)
    {
        setBoolValue("IntegrityEnhancementFacility", value);
    }

    /**
     * Set whether specifying a LIKE escape clause is supported.
     * 
     * @param   True if specifying a LIKE escape clause is supported;
     *          false otherwise
     */
    public void supportsLikeEscapeClause(boolean value)
    {
        setBoolValue("LikeEscapeClause", value);
    }

    /**
     * Set whether there is limited support for outer joins.
     * 
     * @param   True if this DBMS supports some form of outer join;
     *          false otherwise
     */
    public void supportsLimitedOuterJoins(boolean value)
    {
        setBoolValue("LimitedOuterJoins", value);
    }

    /**
     * Set whether the SQL Minimum Grammar is supported.
     * 
     * @param   True if the SQL Minimum Grammar is supported;
     *          false otherwise
     */
    public void supportsMinimumSQLGrammar(boolean value)
    {
        setBoolValue("MinimumSQLGrammar", value);
    }

    /**
     * Set whether a database considers mixed case unquoted SQL identifiers as case sensitive
     * and as a result stores them in mixed case.
     * 
     * @param   True if a database treats mixed case unquoted SQL identifiers as
     *          case sensitive and as a result stores them in mixed case;
     *          false otherwise
     */
    public void supportsMixedCaseIdentifiers(boolean value)
    {
        setBoolValue("MixedCaseIdentifiers", value);
    }

    /**
     * Set whether a database considers mixed case quoted SQL identifiers as case sensitive
     * and as a result stores them in mixed case.
     * 
     * @param   True if a database treats mixed case quoted SQL identifiers as
     *          case sensitive and as a result stores them in mixed case;
     *          false otherwise
     */
    public void supportsMixedCaseQuotedIdentifiers(boolean value)
    {
        setBoolValue("MixedCaseQuotedIdentifiers", value);
    }

    /**
     * Set whether it is possible to have multiple ResultSet objects returned from
     * a CallableStatement object.
     * 
     * @param   True if a CallableStatement object can return multiple ResultSet objects;
     *          false otherwise
     */
    public void supportsMultipleOpenResults(boolean value)
    {
        setBoolValue("MultipleOpenResults", value);
    }

    /**
     * Set whether getMoreResults on a CallableStatement object
     * will return the next result, until next ResultSet is returned.
     * 
     * @param   True if getMoreResults on a CallableStatement object
     *          will return true;
     *          false otherwise
     */
    public void supportsMultipleResultSets(boolean value)
    {
        setBoolValue("MultipleResultSets", value);
    }

    /**
     * Set whether it is possible to have multiple transactions open at once
     * (on different connections).
     * 
     * @param   True if you can have multiple transactions open at once
     *          (on different connections);
     *          false otherwise
     */
    public void supportsMultipleTransactions(boolean value)
    {
        setBoolValue("MultipleTransactions", value);
    }

    /**
     * Set whether named parameters can be declared and referenced.
     * 
     * @param   True if named parameters can be declared and referenced;
     *          false otherwise
     */
    public void supportsNamedParameters(boolean value)
    {
        setBoolValue("NamedParameters", value);
    }

    /**
     * Set whether columns can be defined as non-nullable.
     * 
     * @param   True if columns can be defined as non-nullable;
     *          false otherwise
     */
    public void supportsNonNullableColumns(boolean value)
    {
        setBoolValue("NonNullableColumns", value);
    }

    /**
     * Set whether cursors remain open across commits.
     * 
     * @param   True if cursors remain open after commits;
     *          false otherwise
     */
    public void supportsOpenCursorsAcrossCommit(boolean value)
    {
        setBoolValue("OpenCursorsAcrossCommit", value);
    }

    /**
     * Set whether cursors remain open across rollbacks.
     * 
     * @param   True if cursors remain open after rollbacks;
     *          false otherwise
     */
    public void supportsOpenCursorsAcrossRollback(boolean value)
    {
        setBoolValue("OpenCursorsAcrossRollback", value);
    }

    /**
     * Set whether statements remain open across commits.
     * 
     * @param   True if statements remain open after commits;
     *          false otherwise
     */
    public void supportsOpenStatementsAcrossCommit(boolean value)
    {
        setBoolValue("OpenStatementsAcrossCommit", value);
    }

    /**
     * Set whether statements remain open across rollbacks.
     * 
     * @param   True if statements remain open after rollbacks;
     *          false otherwise
     */
    public void supportsOpenStatementsAcrossRollback(boolean value)
    {
        setBoolValue("OpenStatementsAcrossRollback", value);
    }

    /**
     * Set whether an ORDER BY clause can use columns not in the SELECT statement.
     * 
     * @param   True if an ORDER BY clause can use columns not in the SELECT statement;
     *          false otherwise
     */
    public void supportsOrderByUnrelated(boolean value)
    {
        setBoolValue("OrderByUnrelated", value);
    }

    /**
     * Set whether some form of outer join is supported.
     * 
     * @param   True if some form of outer join is supported;
     *          false otherwise
     */
    public void supportsOuterJoins(boolean value)
    {
        setBoolValue("OuterJoins", value);
    }

    /**
     * Set whether positioned DELETE statements are supported.
     * 
     * @param   True if positioned DELETE statements are supported;
     *          false otherwise
     */
    public void supportsPositionedDelete(boolean value)
    {
        setBoolValue("PositionedDelete", value);
    }

    /**
     * Set whether positioned UPDATE statements are supported.
     * 
     * @param   True if positioned UPDATE statements are supported;
     *          false otherwise
     */
    public void supportsPositionedUpdate(boolean value)
    {
        setBoolValue("PositionedUpdate", value);
    }

    /**
     * Set whether this DBMS supports SAVEPOINT statements.
     * 
     * @param   True if this DBMS supports SAVEPOINT statements;
     *          false otherwise
     */
    public void supportsSavepoints(boolean value)
    {
        setBoolValue("Savepoints", value);
    }

    /**
     * Set whether a schema name can be used in a data manipulation statement.
     * 
     * @param   True if a schema name can appear in a
     *          (data manipulation statement;
     *          false otherwise
     */
    public void supportsSchemasInDataManipulation(boolean value)
    {
        setBoolValue("SchemasInDataManipulation", value);
    }

    /**
     * Set whether a schema name can be used in an index definition statement.
     * 
     * @param   True if a schema name can appear in an
     *          (index definition statement;
     *          false otherwise
     */
    public void supportsSchemasInIndexDefinitions(boolean value)
    {
        setBoolValue("SchemasInIndexDefinitions", value);
    }

    /**
     * Set whether a schema name can be used in a privilege definition statement.
     * 
     * @param   True if a schema name can appear in a
     *          privilege definition statement;
     *          false otherwise
     */
    public void supportsSchemasInPrivilegeDefinitions(boolean value)
    {
        setBoolValue("SchemasInPrivilegeDefinitions", value);
    }

    /**
     * Set whether a schema name can be used in a procedure call statement.
     * 
     * @param   True if a schema name can appear in a
     *          procedure call statement;
     *          false otherwise
     */
    public void supportsSchemasInProcedureCalls(boolean value)
    {
        setBoolValue("SchemasInProcedureCalls", value);
    }

    /**
     * Set whether a schema name can be used in a table definition statement.
     * 
     * @param   True if a schema name can appear in a
     *          table definition statement;
     *          false otherwise
     */
    public void supportsSchemasInTableDefinitions(boolean value)
    {
        setBoolValue("SchemasInTableDefinitions", value);
    }

    /**
     * Set whether SELECT FOR UPDATE statements are supported.
     * 
     * @param   True if SELECT FOR UPDATE statements are supported;
     *          false otherwise
     */
    public void supportsSelectForUpdate(boolean value)
    {
        setBoolValue("SelectForUpdate", value);
    }

    /**
     * Set whether this DBMS supports statement pooling.
     * 
     * @param   True if this DBMS supports statement pooling;
     *          false otherwise
     */
    public void supportsStatementPooling(boolean value)
    {
        setBoolValue("StatementPooling", value);
    }

    /**
     * Set whether stored procedure calls using the stored procedure escape syntax are supported.
     * 
     * @param   True if stored procedure calls using the stored procedure escape
     *          syntax are supported;
     *          false otherwise
     */
    public void supportsStoredProcedures(boolean value)
    {
        setBoolValue("StoredProcedures", value);
    }

    /**
     * Set whether subqueries in comparison expressions are supported.
     * 
     * @param   True if subqueries in comparison expressions are
     *          supported;
     *          false otherwise
     */
    public void supportsSubqueriesInComparisons(boolean value)
    {
        setBoolValue("SubqueriesInComparisons", value);
    }

    /**
     * Set whether subqueries in EXISTS expressions are supported.
     * 
     * @param   True if subqueries in EXISTS expressions are
     *          supported;
     *          false otherwise
     */
    public void supportsSubqueriesInExists(boolean value)
    {
        setBoolValue("SubqueriesInExists", value);
    }

    /**
     * Set whether subqueries in IN expressions are supported.
     * 
     * @param   True if subqueries in IN expressions are
     *          supported;
     *          false otherwise
     */
    public void supportsSubqueriesInIns(boolean value)
    {
        setBoolValue("SubqueriesInIns", value);
    }

    /**
     * Set whether subqueries in quantified expressions are supported.
     * 
     * @param   True if subqueries in quantified expressions are
     *          supported;
     *          false otherwise
     */
    public void supportsSubqueriesInQuantifieds(boolean value)
    {
        setBoolValue("SubqueriesInQuantifieds", value);
    }

    /**
     * Set whether table correlation names are supported.
     * 
     * @param   true if table correlation names are supported;
     *          false otherwise
     */
    public void supportsTableCorrelationNames(boolean value)
    {
        setBoolValue("TableCorrelationNames", value);
    }

    /**
     * Set whether transactions are supported. If not, invoking the method commit is a
     * noop, and the isolation level is TRANSACTION_NONE.
     * 
     * @param   true if transactions are supported;
     *          false otherwise
     */
    public void supportsTransactions(boolean value)
    {
        setBoolValue("Transactions", value);
    }

    /**
     * Set whether SQL UNION is supported.
     * 
     * @param   true if SQL UNION is supported;
     *          false otherwise
     */
    public void supportsUnion(boolean value)
    {
        setBoolValue("Union", value);
    }

    /**
     * Set whether SQL UNION ALL is supported.
     * 
     * @param   true if SQL UNION ALL is supported;
     *          false otherwise
     */
    public void supportsUnionAll(boolean value)
    {
        setBoolValue("UnionAll", value);
    }

    /**
     * Set all the "extra" characters that can be used in unquoted identifier names
     * (those beyond a-z, A-Z, 0-9 and _).
     * 
     * @param   the string containing the extra characters
     */
    public void setExtraNameCharacters(String value)
    {
        // The value is stored as the element's text, and getStringValue returns it unchanged.
        setStringValue("ExtraNameCharacters", value);
    }

    /**
     * Set the string used to quote SQL identifiers.
     * 
     * @param   the quoting string
     */
    public void setIdentifierQuoteString(String value)
    {
        setStringValue("IdentifierQuoteString", value);
    }

    /**
     * Set a comma-separated list of all of this database's SQL keywords that
     * are NOT also SQL:2003 keywords
     * 
     * @param   the list of keywords
     */
    public void setSQLKeywords(String value)
    {
        setStringValue("SQLKeywords", value);
    }

    /**
     * Set the string used to escape wildcard characters.
     * 
     * @param   the escape string
     */
    public void setSearchStringEscape(String value)
    {
        setStringValue("SearchStringEscape", value);
    }

    /**
     * Set a comma-separated list of math functions
     * 
     * @param the list of math functions
     */
    public void setNumericFunctions(String value)
    {
        setStringValue("NumericFunctions", value);
    }

    /**
     * Set a comma-separated list of aggregate functions supported by the database.
     * 
     * @param a comma-separated list of aggregate functions
     */
    public void setAggregateFunctions(String value)
    {
        setStringValue("AggregateFunctions", value);
    }

    /**
     * Set a comma-separated list of string functions available with this database.
     * 
     * @param  the list of string functions
     */
    public void setStringFunctions(String value)
    {
        setStringValue("StringFunctions", value);
    }

    /**
     * Set a comma-separated list of system functions available with this database.
     * 
     * @param   the list of system functions
     */
    public void setSystemFunctions(String value)
    {
        setStringValue("SystemFunctions", value);
    }

    /**
     * Set a comma-separated list of time and date functions available with this database.
     * 
     * @param   the list of time and date functions
     */
    public void setTimeDateFunctions(String value)
    {
        setStringValue("TimeDateFunctions", value);
    }


    /**
     * Formats all properties of the XML data, one property per line.
     * @return String containing the xml data.
     */
    public String toString()
    {
        // m_xmlData must be set before toString is called. Unlike the getters, this method has no
        // catch to fall back on.
        NodeList nodeList = m_xmlData.getChildNodes();
        StringBuffer buffer = new StringBuffer();
        // Properties print in child order. A property that was set again is appended at the end,
        // so it prints last.
        for (int i=0; i<nodeList.getLength(); i++) {
            // Every child of m_xmlData must be an Element, or this cast throws. setStringValue
            // only ever appends Elements.
            Element element = (Element)nodeList.item(i);
            buffer.append(printNode(element));
            buffer.append("\n");
        }
        return buffer.toString();
    }

    /**
     * Formats a single property node as a line.
     * @param element   XML
     */
    private String printNode(Element element)
    {
        // The name is padded with 34 spaces and then cut to 30 characters, so every value starts
        // in the same column. For example, "Union" (5 characters) becomes "Union" followed by 25
        // spaces. A name longer than 30 characters is cut to its first 30 characters, and nothing
        // marks the cut.
        String buffer = new String(element.getNodeName() + "                                  ");
        Node node = element.getFirstChild();
        String value = "";
        if (node != null) {
            value = node.getNodeValue();
        }
        // A property with no text child prints as = '' and does not fail.
        return "     - " + buffer.substring(0, 30) + "= '" + value + "'";
    }

    /**
     * Get a reference to the XML data.
     * @return  XML data object.
     */
    public Element getXMLData()
    {
        // This returns the live element, not a copy, so changes made by the caller also change
        // what every getter returns.
        return m_xmlData;
    }


    /**
     * Print formatted XML to the console.
     */
    public void print()
    {
        // This writes to standard output and not to the logger.
        System.out.println(XMLNode.FromXmlNode2String(m_xmlData));
    }
}
