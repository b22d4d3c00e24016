/*
 * Read-only set of facts about a database's capabilities and limits, modeled on the capability
 * queries of JDBC's DatabaseMetaData. It offers boolean support flags, integer maxima, and strings
 * listing keywords and functions, and getXMLData returns the information as a DOM element. Unlike
 * IDatabaseMetaData, none of these methods declares DatabaseException, so an implementation cannot
 * throw that checked exception from them.
 */
package com.branerix.ln.dbc.base.database;

import com.branerix.base.dom.Element;

/**
 * Database Information
 */
public interface IDatabaseInformation
{
    public boolean 	isReadOnly();

    public boolean 	allTablesAreSelectable();

    /**
     * Maximum lengths and counts; as in JDBC, 0 means there is no limit or the limit is unknown.
     */
    public int 	getMaxBinaryLiteralLength();

    public int 	getMaxCatalogNameLength();

    public int 	getMaxCharLiteralLength();

    public int 	getMaxColumnNameLength();

    public int 	getMaxColumnsInGroupBy();

    public int 	getMaxColumnsInIndex();

    public int 	getMaxColumnsInOrderBy();

    public int 	getMaxColumnsInSelect();

    public int 	getMaxColumnsInTable();

    /**
     * Number of connections allowed at the same time.
     */
    public int 	getMaxConnections();

    public int 	getMaxCursorNameLength();

    public int 	getMaxIndexLength();

    public int 	getMaxProcedureNameLength();

    public int 	getMaxRowSize();

    public int 	getMaxSchemaNameLength();

    public int 	getMaxStatementLength();

    public int 	getMaxStatements();

    public int 	getMaxTableNameLength();

    public int 	getMaxTablesInSelect();

    public int 	getMaxUserNameLength();

    /**
     * True when concatenating NULL with a non-null value gives NULL.
     */
    public boolean 	nullPlusNonNullIsNull();

    /**
     * At-end and at-start place NULLs there whatever the sort direction, while high and low sort
     * NULL as greater or less than every other value.
     */
    public boolean 	nullsAreSortedAtEnd();

    public boolean 	nullsAreSortedAtStart();

    public boolean 	nullsAreSortedHigh();

    public boolean 	nullsAreSortedLow();

    public boolean 	supportsAlterTableWithAddColumn();

    public boolean 	supportsAlterTableWithDropColumn();

    /**
     * The three SQL-92 conformance levels: entry, intermediate and full.
     */
    public boolean 	supportsANSI92EntryLevelSQL();

    public boolean 	supportsANSI92FullSQL();

    public boolean 	supportsANSI92IntermediateSQL();

    public boolean 	supportsBatchUpdates();

    public boolean 	supportsCatalogsInDataManipulation();

    public boolean 	supportsCatalogsInIndexDefinitions();

    public boolean 	supportsCatalogsInPrivilegeDefinitions();

    public boolean 	supportsCatalogsInProcedureCalls();

    public boolean 	supportsCatalogsInTableDefinitions();

    public boolean 	supportsColumnAliasing();

    public boolean 	supportsCoreSQLGrammar();

    public boolean 	supportsCorrelatedSubqueries();

    public boolean 	supportsDataDefinitionAndDataManipulationTransactions();

    /**
     * True when a transaction may hold only data manipulation statements, with data definition
     * excluded.
     */
    public boolean 	supportsDataManipulationTransactionsOnly();

    public boolean 	supportsDifferentTableCorrelationNames();

   
    public boolean 	supportsExpressionsInOrderBy();

    public boolean 	supportsExtendedSQLGrammar();

    public boolean 	supportsFullOuterJoins();

    public boolean 	supportsGetGeneratedKeys();

    public boolean 	supportsGroupBy();

    public boolean 	supportsGroupByBeyondSelect();

    public boolean 	supportsGroupByUnrelated();

    public boolean 	supportsIntegrityEnhancementFacility();

    public boolean 	supportsLikeEscapeClause();

    public boolean 	supportsLimitedOuterJoins();

    public boolean 	supportsMinimumSQLGrammar();

    public boolean 	supportsMixedCaseIdentifiers();

    public boolean 	supportsMixedCaseQuotedIdentifiers();

    /**
     * True when several ResultSets from one callable statement can be open at once.
     */
    public boolean 	supportsMultipleOpenResults();

    public boolean 	supportsMultipleResultSets();

    public boolean 	supportsMultipleTransactions();

    public boolean 	supportsNamedParameters();

    public boolean 	supportsNonNullableColumns();

    public boolean 	supportsOpenCursorsAcrossCommit();

    public boolean 	supportsOpenCursorsAcrossRollback();

    public boolean 	supportsOpenStatementsAcrossCommit();

    public boolean 	supportsOpenStatementsAcrossRollback();

    public boolean 	supportsOrderByUnrelated();

    public boolean 	supportsOuterJoins();

    public boolean 	supportsPositionedDelete();

    public boolean 	supportsPositionedUpdate();

    public boolean 	supportsSavepoints();

    public boolean 	supportsSchemasInDataManipulation();

    public boolean 	supportsSchemasInIndexDefinitions();

    public boolean 	supportsSchemasInPrivilegeDefinitions();

    public boolean 	supportsSchemasInProcedureCalls();

    public boolean 	supportsSchemasInTableDefinitions();

    public boolean 	supportsSelectForUpdate();

    public boolean 	supportsStatementPooling();

    public boolean 	supportsStoredProcedures();

    public boolean 	supportsSubqueriesInComparisons();

    public boolean 	supportsSubqueriesInExists();

    public boolean 	supportsSubqueriesInIns();

    public boolean 	supportsSubqueriesInQuantifieds();

    public boolean 	supportsTableCorrelationNames();

    public boolean 	supportsTransactions();

    public boolean 	supportsUnion();

    public boolean 	supportsUnionAll();

    /**
     * Comma-separated lists in the JDBC style; getSQLKeywords gives the database's own keywords
     * beyond the standard set.
     */
    public String getSQLKeywords();

    public String getNumericFunctions();

    public String getStringFunctions();

    public String getSystemFunctions();

    public String getTimeDateFunctions();

    /**
     * The string used to quote identifiers; in JDBC a space means quoting is not supported.
     */
    public String getIdentifierQuoteString();

    public String getExtraNameCharacters();

    /**
     * String that escapes _ and % in pattern arguments such as a table name pattern.
     */
    public String getSearchStringEscape();

    public String getAggregateFunctions();

    public Element getXMLData();
}
