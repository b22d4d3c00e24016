// Stands in for the ERP backend's SQL parser: rewrites the ERP SQL that the driver and TestQuery send into
// H2 SQL (parameter markers, {...} tuples, inrange, {timestamp '...'} literals, expr:alias, "as set with N rows").
package com.branerix.stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ErpDialect {

	private static final Pattern SET_WITH = Pattern.compile("(?i)\\s+as\\s+(prepared\\s+)?set\\s+with\\s+(\\d+)\\s+rows\\s*$");
	private static final Pattern LITERAL_ESCAPE = Pattern.compile("(?i)\\s*(timestamp|ts|d|t)\\s+(?=')");

	/** H2 text, the 0-based wire number of each '?' in order, and the row limit (0 = none). */
	static final class Translation {
		final String sql;
		final List<Integer> markers;
		final int maxRows;

		Translation(String sql, List<Integer> markers, int maxRows) {
			this.sql = sql;
			this.markers = markers;
			this.maxRows = maxRows;
		}
	}

	private ErpDialect() {
	}

	static Translation translate(String erp) {
		int maxRows = 0;
		Matcher setWith = SET_WITH.matcher(erp);
		if (setWith.find()) {
			maxRows = Integer.parseInt(setWith.group(2));
			erp = erp.substring(0, setWith.start());
		}
		StringBuilder sql = new StringBuilder();
		List<Integer> markers = new ArrayList<>();
		int questionMarks = 0;
		boolean inEscape = false;
		int i = 0;
		while (i < erp.length()) {
			char c = erp.charAt(i);
			int next = i + 1;
			if (c == '\'') {
				int close = erp.indexOf('\'', next);
				next = close < 0 ? erp.length() : close + 1;
				sql.append(erp, i, next);
			} else if (c == ':' && next < erp.length() && Character.isDigit(erp.charAt(next))) {
				while (next < erp.length() && Character.isDigit(erp.charAt(next))) {
					next++;
				}
				markers.add(Integer.parseInt(erp.substring(i + 1, next)) - 1);
				sql.append('?');
			} else if (c == ':' && next < erp.length() && (Character.isLetter(erp.charAt(next)) || erp.charAt(next) == '_')) {
				sql.append(" AS ");
			} else if (c == '?') {
				markers.add(questionMarks++);
				sql.append('?');
			} else if (c == '{') {
				Matcher escape = LITERAL_ESCAPE.matcher(erp).region(next, erp.length());
				inEscape = escape.lookingAt();
				if (inEscape) {
					String kind = escape.group(1).toLowerCase();
					sql.append(kind.equals("d") ? "DATE " : kind.equals("t") ? "TIME " : "TIMESTAMP ");
					next = escape.end();
				} else {
					sql.append('(');
				}
			} else if (c == '}') {
				sql.append(inEscape ? "" : ")");
				inEscape = false;
			} else if (Character.isLetter(c) || c == '_') {
				while (next < erp.length() && (Character.isLetterOrDigit(erp.charAt(next)) || erp.charAt(next) == '_')) {
					next++;
				}
				String word = erp.substring(i, next);
				sql.append(word.equalsIgnoreCase("inrange") ? "between" : word);
			} else {
				sql.append(c);
			}
			i = next;
		}
		return new Translation(sql.toString(), markers, maxRows);
	}
}
