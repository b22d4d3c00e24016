// Stands in for the ERP backend's table dictionary as the RT, RC and RR requests read it (com.branerix.jbdb
// JbdbTable, JbdbColumn, JbdbReference): the fields of one table, taken from H2's INFORMATION_SCHEMA. Every column
// but company_nr is a field numbered by its position; the primary key is the combined field _index1 and each index
// the script created is _index2, _index3, ... in name order, their children being the index columns but company_nr;
// a foreign key is the reference of the field whose children are its columns but company_nr.
package com.branerix.stub.backend;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

final class TableFields {

	private static final String COMPANY = "company_nr";
	/** Reference modes 1..4 as the client maps them; H2's SET DEFAULT has none (0). */
	private static final List<String> RULES = List.of("NO ACTION", "CASCADE", "SET NULL", "RESTRICT");

	static final class Field {
		final String name;
		final int number;
		final List<String> children;
		String refTable;
		String refField;
		int updateMode;
		int deleteMode;

		Field(String name, int number, List<String> children) {
			this.name = name;
			this.number = number;
			this.children = children;
		}

		boolean combined() {
			return name.startsWith("_index");
		}
	}

	private TableFields() {
	}

	/** The table's fields, plain columns first, with the references of its foreign keys. */
	static List<Field> load(Connection db, String table) throws SQLException {
		List<Field> fields = fields(db, table);
		try (PreparedStatement query = db.prepareStatement("select k.constraint_name, k.column_name, u.table_name,"
				+ " u.column_name, r.update_rule, r.delete_rule from information_schema.referential_constraints r"
				+ " join information_schema.key_column_usage k on k.constraint_schema = r.constraint_schema"
				+ " and k.constraint_name = r.constraint_name join information_schema.key_column_usage u"
				+ " on u.constraint_schema = r.unique_constraint_schema and u.constraint_name = r.unique_constraint_name"
				+ " and u.ordinal_position = k.position_in_unique_constraint"
				+ " where k.table_schema = 'public' and k.table_name = ? and k.column_name <> ?"
				+ " order by k.constraint_name, k.ordinal_position")) {
			query.setString(1, table);
			query.setString(2, COMPANY);
			try (ResultSet rs = query.executeQuery()) {
				boolean more = rs.next();
				while (more) {
					String constraint = rs.getString(1);
					String refTable = rs.getString(3);
					String update = rs.getString(5);
					String delete = rs.getString(6);
					List<String> columns = new ArrayList<>();
					List<String> refColumns = new ArrayList<>();
					do {
						columns.add(rs.getString(2));
						refColumns.add(rs.getString(4));
						more = rs.next();
					} while (more && rs.getString(1).equals(constraint));
					Field field = find(fields, columns);
					Field target = find(refTable.equals(table) ? fields : fields(db, refTable), refColumns);
					if (field != null && target != null) {
						field.refTable = refTable;
						field.refField = target.name;
						field.updateMode = RULES.indexOf(update) + 1;
						field.deleteMode = RULES.indexOf(delete) + 1;
					}
				}
			}
		}
		return fields;
	}

	static Field byNumber(List<Field> fields, String table, int number) throws SQLException {
		for (Field field : fields) {
			if (field.number == number) {
				return field;
			}
		}
		throw new SQLException("table '" + table + "' has no field number " + number, "42S22");
	}

	private static Field find(List<Field> fields, List<String> children) {
		for (Field field : fields) {
			if (field.children.equals(children)) {
				return field;
			}
		}
		return null;
	}

	private static List<Field> fields(Connection db, String table) throws SQLException {
		List<Field> fields = new ArrayList<>();
		int columns = 0;
		try (PreparedStatement query = db.prepareStatement("select column_name, ordinal_position"
				+ " from information_schema.columns where table_schema = 'public' and table_name = ?"
				+ " order by ordinal_position")) {
			query.setString(1, table);
			try (ResultSet rs = query.executeQuery()) {
				while (rs.next()) {
					columns = rs.getInt(2);
					if (!rs.getString(1).equals(COMPANY)) {
						fields.add(new Field(rs.getString(1), columns, List.of(rs.getString(1))));
					}
				}
			}
		}
		if (columns == 0) {
			throw new SQLException("table '" + table + "' does not exist", "42S02");
		}
		try (PreparedStatement query = db.prepareStatement("select x.index_name, c.column_name"
				+ " from information_schema.indexes x join information_schema.index_columns c"
				+ " on c.index_schema = x.index_schema and c.index_name = x.index_name"
				+ " where x.table_schema = 'public' and x.table_name = ? and c.column_name <> ?"
				+ " and (x.index_type_name = 'PRIMARY KEY' or not x.is_generated)"
				+ " order by x.index_type_name <> 'PRIMARY KEY', x.index_name, c.ordinal_position")) {
			query.setString(1, table);
			query.setString(2, COMPANY);
			try (ResultSet rs = query.executeQuery()) {
				String index = null;
				List<String> children = null;
				int nr = 0;
				while (rs.next()) {
					if (!rs.getString(1).equals(index)) {
						index = rs.getString(1);
						children = new ArrayList<>();
						nr++;
						fields.add(new Field("_index" + nr, columns + nr, children));
					}
					children.add(rs.getString(2));
				}
			}
		}
		return fields;
	}
}
