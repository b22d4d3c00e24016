/*
 * Describes the fixed properties of the database behind a connection: descriptive strings, size
 * and count limits, and capability flags. The method names follow those of
 * java.sql.DatabaseMetaData, so a JDBC-facing layer can forward calls one to one.
 * DriverConnection.getDatabaseInformation first checks that the connection is open and then
 * returns a new instance on each call, so a caller never shares an instance with another caller.
 */
package com.branerix.ln.dbc.ERP.DBDriver;

public interface IDatabaseInformation {
  /**
   * The String methods return text that describes the SQL dialect, such as the extra characters
   * allowed in names and the lists of supported keywords and functions.
   */
  String getExtraNameCharacters();

  String getSearchStringEscape();

  String getSQLKeywords();

  String getNumericFunctions();

  String getAggregateFunctions();

  String getStringFunctions();

  String getSystemFunctions();

  String getTimeDateFunctions();

  /**
   * Quote string placed around identifiers in SQL text.
   */
  String getIdentifierQuoteString();

  /**
   * Read-only flag of the database description, separate from IConnection.isReadOnly, which the
   * connection answers itself.
   */
  boolean isReadOnly();

  /**
   * The getMax methods give numeric limits, one value per limit, for literals, names, columns per
   * clause, connections, statements and rows.
   */
  int getMaxBinaryLiteralLength();

  int getMaxCatalogNameLength();

  int getMaxCharLiteralLength();

  int getMaxColumnNameLength();

  int getMaxColumnsInGroupBy();

  int getMaxColumnsInIndex();

  int getMaxColumnsInOrderBy();

  int getMaxColumnsInSelect();

  int getMaxColumnsInTable();

  int getMaxConnections();

  int getMaxCursorNameLength();

  int getMaxIndexLength();

  int getMaxProcedureNameLength();

  int getMaxRowSize();

  int getMaxSchemaNameLength();

  int getMaxStatementLength();

  int getMaxStatements();

  int getMaxTableNameLength();

  int getMaxTablesInSelect();

  int getMaxUserNameLength();

  /**
   * The remaining boolean methods each answer one yes-or-no question about SQL support, such as
   * joins, subqueries, transactions, NULL sort order and identifier case handling.
   */
  boolean allTablesAreSelectable();

  boolean nullPlusNonNullIsNull();

  boolean nullsAreSortedAtEnd();

  boolean nullsAreSortedAtStart();

  boolean nullsAreSortedHigh();

  boolean nullsAreSortedLow();

  boolean supportsAlterTableWithAddColumn();

  boolean supportsAlterTableWithDropColumn();

  boolean supportsANSI92EntryLevelSQL();

  boolean supportsANSI92FullSQL();

  boolean supportsANSI92IntermediateSQL();

  boolean supportsBatchUpdates();

  boolean supportsCatalogsInDataManipulation();

  boolean supportsCatalogsInIndexDefinitions();

  boolean supportsCatalogsInPrivilegeDefinitions();

  boolean supportsCatalogsInProcedureCalls();

  boolean supportsCatalogsInTableDefinitions();

  boolean supportsColumnAliasing();

  boolean supportsCoreSQLGrammar();

  boolean supportsCorrelatedSubqueries();

  boolean supportsDataDefinitionAndDataManipulationTransactions();

  boolean supportsDataManipulationTransactionsOnly();

  boolean supportsDifferentTableCorrelationNames();

  boolean supportsExpressionsInOrderBy();

  boolean supportsExtendedSQLGrammar();

  boolean supportsFullOuterJoins();

  boolean supportsGetGeneratedKeys();

  boolean supportsGroupBy();

  boolean supportsGroupByBeyondSelect();

  boolean supportsGroupByUnrelated();

  boolean supportsIntegrityEnhancementFacility();

  boolean supportsLikeEscapeClause();

  boolean supportsLimitedOuterJoins();

  boolean supportsMinimumSQLGrammar();

  boolean supportsMixedCaseIdentifiers();

  boolean supportsMixedCaseQuotedIdentifiers();

  boolean supportsMultipleOpenResults();

  boolean supportsMultipleResultSets();

  boolean supportsMultipleTransactions();

  boolean supportsNamedParameters();

  boolean supportsNonNullableColumns();

  boolean supportsOpenCursorsAcrossCommit();

  boolean supportsOpenCursorsAcrossRollback();

  boolean supportsOpenStatementsAcrossCommit();

  boolean supportsOpenStatementsAcrossRollback();

  boolean supportsOrderByUnrelated();

  boolean supportsOuterJoins();

  boolean supportsPositionedDelete();

  boolean supportsPositionedUpdate();

  boolean supportsSavepoints();

  boolean supportsSchemasInDataManipulation();

  boolean supportsSchemasInIndexDefinitions();

  boolean supportsSchemasInPrivilegeDefinitions();

  boolean supportsSchemasInProcedureCalls();

  boolean supportsSchemasInTableDefinitions();

  boolean supportsSelectForUpdate();

  boolean supportsStatementPooling();

  boolean supportsStoredProcedures();

  boolean supportsSubqueriesInComparisons();

  boolean supportsSubqueriesInExists();

  boolean supportsSubqueriesInIns();

  boolean supportsSubqueriesInQuantifieds();

  boolean supportsTableCorrelationNames();

  boolean supportsTransactions();

  boolean supportsUnion();

  boolean supportsUnionAll();
}
