/*
 * Collects database capability metadata through setters and returns it as one XML Element from
 * getXMLData. The method names match those of java.sql.DatabaseMetaData, so each can take the
 * value the matching JDBC call reports. The supports- and nulls- methods set a flag even though
 * they have no set prefix.
 */
package com.branerix.base.server;

import com.branerix.base.dom.Element;

/**
 * The interface containing all the database metadata
 * this interface is used to declare the capabilities of the database,
 * ie does it support alter table?
 * the getXMLData method allows you to recover and access the structure in xml format
 * so you get both the typed and the untyped options.
 *
 */
public interface IDBInformation
{
	/**
	 * Size limits; the matching JDBC getMax calls report 0 when there is no limit or the limit is
	 * unknown, so 0 is not a maximum of zero.
	 */
	public abstract void setMaxBinaryLiteralLength(int arg);

	public abstract void setMaxCatalogNameLength(int arg);

	public abstract void setMaxCharLiteralLength(int arg);

	public abstract void setMaxColumnNameLength(int arg);

	public abstract void setMaxColumnsInGroupBy(int arg);

	public abstract void setMaxColumnsInIndex(int arg);

	public abstract void setMaxColumnsInOrderBy(int arg);

	public abstract void setMaxColumnsInSelect(int arg);

	public abstract void setMaxColumnsInTable(int arg);

	public abstract void setMaxCursorNameLength(int arg);

	public abstract void setMaxIndexLength(int arg);

	public abstract void setMaxProcedureNameLength(int arg);

	public abstract void setMaxRowSize(int arg);

	public abstract void setMaxSchemaNameLength(int arg);

	public abstract void setMaxStatementLength(int arg);

	public abstract void setMaxStatements(int arg);

	public abstract void setMaxTableNameLength(int arg);

	public abstract void setMaxTablesInSelect(int arg);

	public abstract void setMaxUserNameLength(int arg);

	public abstract void allTablesAreSelectable(boolean bool);

	/**
	 * True when concatenating NULL with a non-NULL value yields NULL.
	 */
	public abstract void nullPlusNonNullIsNull(boolean bool);

	/**
	 * In JDBC, at-end and at-start place NULLs regardless of sort direction, while high and low
	 * depend on it.
	 */
	public abstract void nullsAreSortedAtEnd(boolean bool);

	public abstract void nullsAreSortedAtStart(boolean bool);

	public abstract void nullsAreSortedHigh(boolean bool);

	public abstract void nullsAreSortedLow(boolean bool);

	public abstract void supportsAlterTableWithAddColumn(boolean bool);

	public abstract void supportsAlterTableWithDropColumn(boolean bool);

	/**
	 * The three ANSI-92 levels are separate flags; JDBC-compliant drivers report entry level as
	 * true.
	 */
	public abstract void supportsANSI92EntryLevelSQL(boolean bool);

	public abstract void supportsANSI92FullSQL(boolean bool);

	public abstract void supportsANSI92IntermediateSQL(boolean bool);

	public abstract void supportsBatchUpdates(boolean bool);

	/**
	 * Catalog flags say in which kinds of statement a catalog name may qualify an object; the
	 * schema flags further down split the same way.
	 */
	public abstract void supportsCatalogsInDataManipulation(boolean bool);

	public abstract void supportsCatalogsInIndexDefinitions(boolean bool);

	public abstract void supportsCatalogsInPrivilegeDefinitions(boolean bool);

	public abstract void supportsCatalogsInProcedureCalls(boolean bool);

	public abstract void supportsCatalogsInTableDefinitions(boolean bool);

	public abstract void supportsColumnAliasing(boolean bool);

	public abstract void supportsCoreSQLGrammar(boolean bool);

	public abstract void supportsCorrelatedSubqueries(boolean bool);

	public abstract void supportsDataDefinitionAndDataManipulationTransactions(
		boolean bool);

	public abstract void supportsDataManipulationTransactionsOnly(boolean bool);

	/**
	 * In JDBC, true means correlation names are supported but must differ from the table names.
	 */
	public abstract void supportsDifferentTableCorrelationNames(boolean bool);

	public abstract void supportsExpressionsInOrderBy(boolean bool);

	public abstract void supportsExtendedSQLGrammar(boolean bool);

	public abstract void supportsFullOuterJoins(boolean bool);

	/**
	 * True when keys generated by an insert can be read back afterwards.
	 */
	public abstract void supportsGetGeneratedKeys(boolean bool);

	public abstract void supportsGroupBy(boolean bool);

	public abstract void supportsGroupByBeyondSelect(boolean bool);

	public abstract void supportsGroupByUnrelated(boolean bool);

	public abstract void supportsIntegrityEnhancementFacility(boolean bool);

	public abstract void supportsLikeEscapeClause(boolean bool);

	/**
	 * In JDBC this is also true whenever full outer joins are supported.
	 */
	public abstract void supportsLimitedOuterJoins(boolean bool);

	public abstract void supportsMinimumSQLGrammar(boolean bool);

	public abstract void supportsMixedCaseIdentifiers(boolean bool);

	public abstract void supportsMixedCaseQuotedIdentifiers(boolean bool);

	/**
	 * Multiple open results means several ResultSets from one CallableStatement are open at once;
	 * multiple result sets means one execute returns several.
	 */
	public abstract void supportsMultipleOpenResults(boolean bool);

	public abstract void supportsMultipleResultSets(boolean bool);

	public abstract void supportsMultipleTransactions(boolean bool);

	public abstract void supportsNamedParameters(boolean bool);

	public abstract void supportsNonNullableColumns(boolean bool);

	/**
	 * These four flags tell whether cursors or statements stay open after a commit or a rollback.
	 */
	public abstract void supportsOpenCursorsAcrossCommit(boolean bool);

	public abstract void supportsOpenCursorsAcrossRollback(boolean bool);

	public abstract void supportsOpenStatementsAcrossCommit(boolean bool);

	public abstract void supportsOpenStatementsAcrossRollback(boolean bool);

	public abstract void supportsOrderByUnrelated(boolean bool);

	public abstract void supportsOuterJoins(boolean bool);

	public abstract void supportsPositionedDelete(boolean bool);

	public abstract void supportsPositionedUpdate(boolean bool);

	public abstract void supportsSavepoints(boolean bool);

	public abstract void supportsSchemasInDataManipulation(boolean bool);

	public abstract void supportsSchemasInIndexDefinitions(boolean bool);

	public abstract void supportsSchemasInPrivilegeDefinitions(boolean bool);

	public abstract void supportsSchemasInProcedureCalls(boolean bool);

	public abstract void supportsSchemasInTableDefinitions(boolean bool);

	public abstract void supportsSelectForUpdate(boolean bool);

	public abstract void supportsStatementPooling(boolean bool);

	public abstract void supportsStoredProcedures(boolean bool);

	public abstract void supportsSubqueriesInComparisons(boolean bool);

	public abstract void supportsSubqueriesInExists(boolean bool);

	public abstract void supportsSubqueriesInIns(boolean bool);

	public abstract void supportsSubqueriesInQuantifieds(boolean bool);

	public abstract void supportsTableCorrelationNames(boolean bool);

	public abstract void supportsTransactions(boolean bool);

	/**
	 * Union removes duplicate rows while union all keeps them, hence two flags.
	 */
	public abstract void supportsUnion(boolean bool);

	public abstract void supportsUnionAll(boolean bool);

	/**
	 * Extra name characters are those allowed in unquoted identifiers beyond a-z, A-Z, 0-9 and
	 * underscore.
	 */
	public abstract void setExtraNameCharacters(String arg);

	/**
	 * In JDBC a single space here means identifier quoting is not supported.
	 */
	public abstract void setIdentifierQuoteString(String arg);

	public abstract void setSQLKeywords(String arg);

	/**
	 * The string that escapes underscore and percent in JDBC search patterns.
	 */
	public abstract void setSearchStringEscape(String arg);

	/**
	 * Numeric, string, system and time-date functions come from JDBC as comma-separated name
	 * lists; setAggregateFunctions has no such JDBC source.
	 */
	public abstract void setNumericFunctions(String arg);

	public abstract void setAggregateFunctions(String arg);

	public abstract void setStringFunctions(String arg);

	public abstract void setSystemFunctions(String arg);

	public abstract void setTimeDateFunctions(String arg);

	/**
	 * retrieve the xml version of the database information.
	 * @return the database information as an xml element
	 */
	public Element getXMLData();

}
