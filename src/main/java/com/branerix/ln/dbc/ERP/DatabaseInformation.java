/*
 * Converts a driver-side description of database limits and capabilities into the server-side
 * IDBInformation form. The single static method creates a new Information object and copies every
 * numeric limit, boolean capability and descriptive string from the given IDatabaseInformation,
 * one value at a time. It then returns that object. The class keeps no state between calls, so
 * each call builds and hands back its own result.
 */
package com.branerix.ln.dbc.ERP;

import com.branerix.base.server.IDBInformation;
import com.branerix.ln.dbc.ERP.DBDriver.IDatabaseInformation;
import com.branerix.ln.dbc.impl.database.Information;

public class DatabaseInformation {

	/**
	 * The method is static and synchronized, so the lock is the DatabaseInformation class object
	 * and concurrent calls run one after another. A null databaseInfo fails with
	 * NullPointerException at the first getter, after the new Information has already been
	 * created. Any exception from a getter or setter ends the copy, and nothing is returned.
	 */
	public synchronized static IDBInformation fillOWDBInformation(
			IDatabaseInformation databaseInfo) {
		// Information is named only at this creation. Every later call goes through the
		// IDBInformation interface.
		IDBInformation owDBInformation = new Information();
		// The numeric limits come first and are copied as returned, with no range check, default
		// or conversion. For example, a column-name limit of 30 reported by the driver is stored
		// as 30, and a zero or negative value arrives unchanged.
		owDBInformation.setMaxBinaryLiteralLength(databaseInfo
				.getMaxBinaryLiteralLength());
		owDBInformation.setMaxCatalogNameLength(databaseInfo
				.getMaxCatalogNameLength());
		owDBInformation.setMaxCharLiteralLength(databaseInfo
				.getMaxCharLiteralLength());
		owDBInformation.setMaxColumnNameLength(databaseInfo
				.getMaxColumnNameLength());
		owDBInformation.setMaxColumnsInGroupBy(databaseInfo
				.getMaxColumnsInGroupBy());
		owDBInformation.setMaxColumnsInIndex(databaseInfo
				.getMaxColumnsInIndex());
		owDBInformation.setMaxColumnsInOrderBy(databaseInfo
				.getMaxColumnsInOrderBy());
		owDBInformation.setMaxColumnsInSelect(databaseInfo
				.getMaxColumnsInSelect());
		owDBInformation.setMaxColumnsInTable(databaseInfo
				.getMaxColumnsInTable());
		owDBInformation.setMaxCursorNameLength(databaseInfo
				.getMaxCursorNameLength());
		owDBInformation.setMaxIndexLength(databaseInfo.getMaxIndexLength());
		owDBInformation.setMaxProcedureNameLength(databaseInfo
				.getMaxProcedureNameLength());
		owDBInformation.setMaxRowSize(databaseInfo.getMaxRowSize());
		owDBInformation.setMaxSchemaNameLength(databaseInfo
				.getMaxSchemaNameLength());
		owDBInformation
				.setMaxStatementLength(databaseInfo.getMaxStatementLength());
		owDBInformation.setMaxStatements(databaseInfo.getMaxStatements());
		owDBInformation.setMaxTableNameLength(databaseInfo
				.getMaxTableNameLength());
		owDBInformation
				.setMaxTablesInSelect(databaseInfo.getMaxTablesInSelect());
		owDBInformation
				.setMaxUserNameLength(databaseInfo.getMaxUserNameLength());
		// From here on boolean flags are copied. The target method has the same name as the getter
		// but takes the value as its argument instead of using a set prefix. Each flag is passed
		// as is, so a false from the driver is stored as false.
		owDBInformation.allTablesAreSelectable(databaseInfo
				.allTablesAreSelectable());
		owDBInformation.nullPlusNonNullIsNull(databaseInfo
				.nullPlusNonNullIsNull());
		// The four null-ordering flags are copied independently. Nothing here relates one flag to
		// another, so the result holds whatever combination the driver reports.
		owDBInformation.nullsAreSortedAtEnd(databaseInfo.nullsAreSortedAtEnd());
		owDBInformation.nullsAreSortedAtStart(databaseInfo
				.nullsAreSortedAtStart());
		owDBInformation.nullsAreSortedHigh(databaseInfo.nullsAreSortedHigh());
		owDBInformation.nullsAreSortedLow(databaseInfo.nullsAreSortedLow());
		owDBInformation.supportsAlterTableWithAddColumn(databaseInfo
				.supportsAlterTableWithAddColumn());
		owDBInformation.supportsAlterTableWithDropColumn(databaseInfo
				.supportsAlterTableWithDropColumn());
		// The three ANSI92 levels are separate flags, each copied on its own, with none derived
		// from another.
		owDBInformation
				.supportsANSI92EntryLevelSQL(databaseInfo
						.supportsANSI92EntryLevelSQL());
		owDBInformation.supportsANSI92FullSQL(databaseInfo
				.supportsANSI92FullSQL());
		owDBInformation.supportsANSI92IntermediateSQL(databaseInfo
				.supportsANSI92IntermediateSQL());
		owDBInformation
				.supportsBatchUpdates(databaseInfo.supportsBatchUpdates());
		// The catalog flags cover five statement contexts: data manipulation, index definitions,
		// privilege definitions, procedure calls and table definitions. The schema flags further
		// down cover the same five.
		owDBInformation.supportsCatalogsInDataManipulation(databaseInfo
				.supportsCatalogsInDataManipulation());
		owDBInformation.supportsCatalogsInIndexDefinitions(databaseInfo
				.supportsCatalogsInIndexDefinitions());
		owDBInformation
				.supportsCatalogsInPrivilegeDefinitions(databaseInfo
						.supportsCatalogsInPrivilegeDefinitions());
		owDBInformation.supportsCatalogsInProcedureCalls(databaseInfo
				.supportsCatalogsInProcedureCalls());
		owDBInformation
				.supportsCatalogsInTableDefinitions(databaseInfo
						.supportsCatalogsInTableDefinitions());
		owDBInformation.supportsColumnAliasing(databaseInfo
				.supportsColumnAliasing());
		// The core, extended and minimum grammar flags are spread among the others in name order
		// rather than grouped.
		owDBInformation.supportsCoreSQLGrammar(databaseInfo
				.supportsCoreSQLGrammar());
		owDBInformation.supportsCorrelatedSubqueries(databaseInfo
				.supportsCorrelatedSubqueries());
		// These two transaction-scope flags and supportsTransactions further down are copied
		// separately.
		owDBInformation
				.supportsDataDefinitionAndDataManipulationTransactions(databaseInfo
						.supportsDataDefinitionAndDataManipulationTransactions());
		owDBInformation
				.supportsDataManipulationTransactionsOnly(databaseInfo
						.supportsDataManipulationTransactionsOnly());
		owDBInformation.supportsDifferentTableCorrelationNames(databaseInfo
				.supportsDifferentTableCorrelationNames());
		owDBInformation.supportsExpressionsInOrderBy(databaseInfo
				.supportsExpressionsInOrderBy());
		owDBInformation.supportsExtendedSQLGrammar(databaseInfo
				.supportsExtendedSQLGrammar());
		// Join support comes as three flags: full outer joins here, then limited outer joins and
		// plain outer joins further down.
		owDBInformation.supportsFullOuterJoins(databaseInfo
				.supportsFullOuterJoins());
		owDBInformation.supportsGetGeneratedKeys(databaseInfo
				.supportsGetGeneratedKeys());
		owDBInformation.supportsGroupBy(databaseInfo.supportsGroupBy());
		owDBInformation.supportsGroupByBeyondSelect(databaseInfo
				.supportsGroupByBeyondSelect());
		owDBInformation.supportsGroupByUnrelated(databaseInfo
				.supportsGroupByUnrelated());
		owDBInformation
				.supportsIntegrityEnhancementFacility(databaseInfo
						.supportsIntegrityEnhancementFacility());
		owDBInformation.supportsLikeEscapeClause(databaseInfo
				.supportsLikeEscapeClause());
		owDBInformation.supportsLimitedOuterJoins(databaseInfo
				.supportsLimitedOuterJoins());
		owDBInformation.supportsMinimumSQLGrammar(databaseInfo
				.supportsMinimumSQLGrammar());
		owDBInformation.supportsMixedCaseIdentifiers(databaseInfo
				.supportsMixedCaseIdentifiers());
		owDBInformation.supportsMixedCaseQuotedIdentifiers(databaseInfo
				.supportsMixedCaseQuotedIdentifiers());
		// Multiple open results, multiple result sets and multiple transactions are separate flags
		// copied side by side.
		owDBInformation.supportsMultipleOpenResults(databaseInfo
				.supportsMultipleOpenResults());
		owDBInformation.supportsMultipleResultSets(databaseInfo
				.supportsMultipleResultSets());
		owDBInformation.supportsMultipleTransactions(databaseInfo
				.supportsMultipleTransactions());
		owDBInformation.supportsNamedParameters(databaseInfo
				.supportsNamedParameters());
		owDBInformation.supportsNonNullableColumns(databaseInfo
				.supportsNonNullableColumns());
		// Four flags, one for each pairing, record whether cursors and statements stay open across
		// commit and across rollback.
		owDBInformation.supportsOpenCursorsAcrossCommit(databaseInfo
				.supportsOpenCursorsAcrossCommit());
		owDBInformation.supportsOpenCursorsAcrossRollback(databaseInfo
				.supportsOpenCursorsAcrossRollback());
		owDBInformation.supportsOpenStatementsAcrossCommit(databaseInfo
				.supportsOpenStatementsAcrossCommit());
		owDBInformation.supportsOpenStatementsAcrossRollback(databaseInfo
				.supportsOpenStatementsAcrossRollback());
		owDBInformation.supportsOrderByUnrelated(databaseInfo
				.supportsOrderByUnrelated());
		owDBInformation.supportsOuterJoins(databaseInfo.supportsOuterJoins());
		// Positioned delete and update, savepoints and select-for-update follow, each copied as a
		// separate flag.
		owDBInformation.supportsPositionedDelete(databaseInfo
				.supportsPositionedDelete());
		owDBInformation.supportsPositionedUpdate(databaseInfo
				.supportsPositionedUpdate());
		owDBInformation.supportsSavepoints(databaseInfo.supportsSavepoints());
		owDBInformation.supportsSchemasInDataManipulation(databaseInfo
				.supportsSchemasInDataManipulation());
		owDBInformation.supportsSchemasInIndexDefinitions(databaseInfo
				.supportsSchemasInIndexDefinitions());
		owDBInformation
				.supportsSchemasInPrivilegeDefinitions(databaseInfo
						.supportsSchemasInPrivilegeDefinitions());
		owDBInformation.supportsSchemasInProcedureCalls(databaseInfo
				.supportsSchemasInProcedureCalls());
		owDBInformation.supportsSchemasInTableDefinitions(databaseInfo
				.supportsSchemasInTableDefinitions());
		owDBInformation.supportsSelectForUpdate(databaseInfo
				.supportsSelectForUpdate());
		owDBInformation.supportsStatementPooling(databaseInfo
				.supportsStatementPooling());
		owDBInformation.supportsStoredProcedures(databaseInfo
				.supportsStoredProcedures());
		// Subquery support is copied per context: comparisons, EXISTS, IN and quantified
		// comparisons.
		owDBInformation.supportsSubqueriesInComparisons(databaseInfo
				.supportsSubqueriesInComparisons());
		owDBInformation.supportsSubqueriesInExists(databaseInfo
				.supportsSubqueriesInExists());
		owDBInformation.supportsSubqueriesInIns(databaseInfo
				.supportsSubqueriesInIns());
		owDBInformation.supportsSubqueriesInQuantifieds(databaseInfo
				.supportsSubqueriesInQuantifieds());
		owDBInformation.supportsTableCorrelationNames(databaseInfo
				.supportsTableCorrelationNames());
		owDBInformation
				.supportsTransactions(databaseInfo.supportsTransactions());
		owDBInformation.supportsUnion(databaseInfo.supportsUnion());
		owDBInformation.supportsUnionAll(databaseInfo.supportsUnionAll());
		// The string-valued properties follow and are copied as returned, so a null or empty
		// string from the driver is passed on unchanged.
		owDBInformation
				.setExtraNameCharacters(databaseInfo.getExtraNameCharacters());
		owDBInformation.setIdentifierQuoteString(databaseInfo
				.getIdentifierQuoteString());
		owDBInformation.setSQLKeywords(databaseInfo.getSQLKeywords());
		owDBInformation.setSearchStringEscape(databaseInfo
				.getSearchStringEscape());
		// The function lists for aggregate, numeric, string, system and time/date functions come
		// last, and each is copied as a single string.
		owDBInformation.setAggregateFunctions(databaseInfo
				.getAggregateFunctions());
		owDBInformation.setNumericFunctions(databaseInfo.getNumericFunctions());
		owDBInformation.setStringFunctions(databaseInfo.getStringFunctions());
		owDBInformation.setSystemFunctions(databaseInfo.getSystemFunctions());
		owDBInformation.setTimeDateFunctions(databaseInfo
				.getTimeDateFunctions());

		// This class keeps no reference to the returned object, which is new on each call.
		return owDBInformation;
	}
}
