/*
 * Answers the driver's capability questions with fixed values: no method reads a field or
 * argument, so every instance gives the same answers. Lists are comma separated strings without
 * spaces, an empty string meaning none, and numeric limits follow the 0 rule of the class comment.
 */
package com.branerix.ln.dbc.ERP.DBDriver.impl;

import com.branerix.ln.dbc.ERP.DBDriver.IDatabaseInformation;

/**
 * What the driver supports: read-only access through the ERP SQL (column aliases, table correlation
 * names, group by, subqueries, the inrange and "as set with n rows" forms), with table names of
 * eight characters. A limit of 0 means no known limit; anything else is not supported.
 */
public class DatabaseInformation implements IDatabaseInformation
{
  /**
   * The one non-zero limit: only getMaxTableNameLength returns it, while every other getMax method
   * returns 0.
   */
  private static final int TABLE_NAME_LENGTH = 8;

  public String getExtraNameCharacters()
  {
    return "";
  }

  public String getSearchStringEscape()
  {
    // Empty, so no escape string is offered; this agrees with supportsLikeEscapeClause returning
    // false.
    return "";
  }

  public String getSQLKeywords()
  {
    // Four lowercase words, comma separated with no spaces, so a caller splitting on commas gets
    // exactly four entries.
    return "inrange,prepared,rows,set";
  }

  public String getNumericFunctions()
  {
    return "";
  }

  public String getAggregateFunctions()
  {
    // The five aggregates; the numeric, string, system and time-date lists are all empty, so no
    // scalar functions are reported.
    return "avg,count,max,min,sum";
  }

  public String getStringFunctions()
  {
    return "";
  }

  public String getSystemFunctions()
  {
    return "";
  }

  public String getTimeDateFunctions()
  {
    return "";
  }

  public String getIdentifierQuoteString()
  {
    // A single space rather than a quote character, which in the JDBC convention these names
    // follow means identifiers cannot be quoted.
    return " ";
  }

  public boolean isReadOnly()
  {
    return true;
  }

  public int getMaxBinaryLiteralLength()
  {
    // Here and in every other getMax method except getMaxTableNameLength, 0 means no known limit,
    // so a caller must not read it as "nothing allowed".
    return 0;
  }

  public int getMaxCatalogNameLength()
  {
    return 0;
  }

  public int getMaxCharLiteralLength()
  {
    return 0;
  }

  public int getMaxColumnNameLength()
  {
    return 0;
  }

  public int getMaxColumnsInGroupBy()
  {
    return 0;
  }

  public int getMaxColumnsInIndex()
  {
    return 0;
  }

  public int getMaxColumnsInOrderBy()
  {
    return 0;
  }

  public int getMaxColumnsInSelect()
  {
    return 0;
  }

  public int getMaxColumnsInTable()
  {
    return 0;
  }

  public int getMaxConnections()
  {
    return 0;
  }

  public int getMaxCursorNameLength()
  {
    return 0;
  }

  public int getMaxIndexLength()
  {
    return 0;
  }

  public int getMaxProcedureNameLength()
  {
    return 0;
  }

  public int getMaxRowSize()
  {
    return 0;
  }

  public int getMaxSchemaNameLength()
  {
    return 0;
  }

  public int getMaxStatementLength()
  {
    return 0;
  }

  public int getMaxStatements()
  {
    return 0;
  }

  public int getMaxTableNameLength()
  {
    // Returns 8: a table name of nine characters exceeds the limit, one of eight does not.
    return TABLE_NAME_LENGTH;
  }

  public int getMaxTablesInSelect()
  {
    return 0;
  }

  public int getMaxUserNameLength()
  {
    return 0;
  }

  public boolean allTablesAreSelectable()
  {
    // True, so any table the metadata lists may be queried with select.
    return true;
  }

  public boolean nullPlusNonNullIsNull()
  {
    // True: an expression combining NULL with a non-NULL value yields NULL.
    return true;
  }

  public boolean nullsAreSortedAtEnd()
  {
    // All four null sorting flags return false, so no placement of NULLs in sorted results is
    // promised.
    return false;
  }

  public boolean nullsAreSortedAtStart()
  {
    return false;
  }

  public boolean nullsAreSortedHigh()
  {
    return false;
  }

  public boolean nullsAreSortedLow()
  {
    return false;
  }

  public boolean supportsAlterTableWithAddColumn()
  {
    return false;
  }

  public boolean supportsAlterTableWithDropColumn()
  {
    return false;
  }

  public boolean supportsANSI92EntryLevelSQL()
  {
    // The three ANSI92 levels and the core and extended grammars are all false; of the grammar
    // flags only supportsMinimumSQLGrammar returns true.
    return false;
  }

  public boolean supportsANSI92FullSQL()
  {
    return false;
  }

  public boolean supportsANSI92IntermediateSQL()
  {
    return false;
  }

  public boolean supportsBatchUpdates()
  {
    return false;
  }

  /**
   * Catalogs are not supported anywhere, and neither are schemas: all ten catalog and schema flags
   * return false.
   */
  public boolean supportsCatalogsInDataManipulation()
  {
    return false;
  }

  public boolean supportsCatalogsInIndexDefinitions()
  {
    return false;
  }

  public boolean supportsCatalogsInPrivilegeDefinitions()
  {
    return false;
  }

  public boolean supportsCatalogsInProcedureCalls()
  {
    return false;
  }

  public boolean supportsCatalogsInTableDefinitions()
  {
    return false;
  }

  public boolean supportsColumnAliasing()
  {
    // True, together with both table correlation name flags, so aliases may be given to columns
    // and to tables.
    return true;
  }

  public boolean supportsCoreSQLGrammar()
  {
    return false;
  }

  public boolean supportsCorrelatedSubqueries()
  {
    // Correlated subqueries are allowed, as are subqueries in comparisons, EXISTS and IN; only
    // quantified subqueries are not.
    return true;
  }

  public boolean supportsDataDefinitionAndDataManipulationTransactions()
  {
    return false;
  }

  public boolean supportsDataManipulationTransactionsOnly()
  {
    return false;
  }

  public boolean supportsDifferentTableCorrelationNames()
  {
    return true;
  }

  public boolean supportsExpressionsInOrderBy()
  {
    // False: ORDER BY takes no expressions, though supportsOrderByUnrelated lets it name columns
    // absent from the select list.
    return false;
  }

  public boolean supportsExtendedSQLGrammar()
  {
    return false;
  }

  /**
   * No outer joins of any kind: the full, limited and plain outer join flags all return false.
   */
  public boolean supportsFullOuterJoins()
  {
    return false;
  }

  public boolean supportsGetGeneratedKeys()
  {
    return false;
  }

  public boolean supportsGroupBy()
  {
    // GROUP BY is supported and supportsGroupByUnrelated is true, but supportsGroupByBeyondSelect
    // returns false.
    return true;
  }

  public boolean supportsGroupByBeyondSelect()
  {
    return false;
  }

  public boolean supportsGroupByUnrelated()
  {
    return true;
  }

  public boolean supportsIntegrityEnhancementFacility()
  {
    return false;
  }

  /**
   * False: LIKE takes no escape clause, matching the empty search string escape.
   */
  public boolean supportsLikeEscapeClause()
  {
    return false;
  }

  public boolean supportsLimitedOuterJoins()
  {
    return false;
  }

  public boolean supportsMinimumSQLGrammar()
  {
    return true;
  }

  /**
   * Both mixed case flags return false, for quoted and unquoted identifiers alike.
   */
  public boolean supportsMixedCaseIdentifiers()
  {
    return false;
  }

  public boolean supportsMixedCaseQuotedIdentifiers()
  {
    return false;
  }

  public boolean supportsMultipleOpenResults()
  {
    return false;
  }

  /**
   * Multiple result sets, multiple open results and named parameters all return false.
   */
  public boolean supportsMultipleResultSets()
  {
    return false;
  }

  public boolean supportsMultipleTransactions()
  {
    return false;
  }

  public boolean supportsNamedParameters()
  {
    return false;
  }

  public boolean supportsNonNullableColumns()
  {
    return false;
  }

  /**
   * With no transaction support, all four flags for cursors and statements kept open across commit
   * or rollback return false.
   */
  public boolean supportsOpenCursorsAcrossCommit()
  {
    return false;
  }

  public boolean supportsOpenCursorsAcrossRollback()
  {
    return false;
  }

  public boolean supportsOpenStatementsAcrossCommit()
  {
    return false;
  }

  public boolean supportsOpenStatementsAcrossRollback()
  {
    return false;
  }

  public boolean supportsOrderByUnrelated()
  {
    return true;
  }

  public boolean supportsOuterJoins()
  {
    return false;
  }

  public boolean supportsPositionedDelete()
  {
    return false;
  }

  public boolean supportsPositionedUpdate()
  {
    return false;
  }

  public boolean supportsSavepoints()
  {
    return false;
  }

  public boolean supportsSchemasInDataManipulation()
  {
    return false;
  }

  public boolean supportsSchemasInIndexDefinitions()
  {
    return false;
  }

  public boolean supportsSchemasInPrivilegeDefinitions()
  {
    return false;
  }

  public boolean supportsSchemasInProcedureCalls()
  {
    return false;
  }

  public boolean supportsSchemasInTableDefinitions()
  {
    return false;
  }

  public boolean supportsSelectForUpdate()
  {
    return false;
  }

  public boolean supportsStatementPooling()
  {
    return false;
  }

  public boolean supportsStoredProcedures()
  {
    // No stored procedures, and the catalog and schema flags for procedure calls are false as
    // well.
    return false;
  }

  public boolean supportsSubqueriesInComparisons()
  {
    return true;
  }

  public boolean supportsSubqueriesInExists()
  {
    return true;
  }

  public boolean supportsSubqueriesInIns()
  {
    return true;
  }

  public boolean supportsSubqueriesInQuantifieds()
  {
    return false;
  }

  public boolean supportsTableCorrelationNames()
  {
    return true;
  }

  public boolean supportsTransactions()
  {
    // No transactions of any kind; the two transaction type flags and supportsSavepoints return
    // false too.
    return false;
  }

  public boolean supportsUnion()
  {
    // Neither UNION nor UNION ALL is supported, so the results of two selects cannot be combined
    // in one query.
    return false;
  }

  public boolean supportsUnionAll()
  {
    return false;
  }
}
