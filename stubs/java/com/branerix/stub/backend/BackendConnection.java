// Stands in for one ERP backend process as com.branerix.jbdb.RemoteJbdbProcess and JbdbConnection talk
// to it: the plain or SSL login, the ipc_boot exchange, then the typed binary requests, each answered from H2.
package com.branerix.stub.backend;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocket;

/**
 * Serves one client socket on its own thread: the login and ipc_boot handshake, then a loop that
 * reads each request whole and answers it into m_reply, so a failure can drop a half-written
 * payload before anything reaches the socket. Sessions and prepared statements draw numbers from
 * the one counter m_nextNr, and each statement's cursor keeps one row read ahead in hasRow.
 */
class BackendConnection implements Runnable {

	private static final String PORTING_SET_VERSION = "9.4a.01";
	private static final int BATCH_ROWS = 50;
	private static final Pattern ESCAPED_VALUE = Pattern.compile("\\{\\s*(d|t|ts)\\s+'([^']*)'\\s*\\}");

	/** A prepared statement: the H2 statement, the wire number of each '?' and its open cursor. */
	private static final class Cursor {
		final PreparedStatement statement;
		final List<Integer> markers;
		ResultSet rows;
		boolean hasRow;

		Cursor(PreparedStatement statement, List<Integer> markers) {
			this.statement = statement;
			this.markers = markers;
		}
	}

	private final BackendServer m_server;
	private final Socket m_socket;
	private DataInputStream m_in;
	private final ByteArrayOutputStream m_reply = new ByteArrayOutputStream();
	private final DataOutputStream m_out = new DataOutputStream(m_reply);
	private String m_user;
	private Connection m_db;
	private final Set<Integer> m_sessions = new HashSet<>();
	private final Map<Integer, Cursor> m_cursors = new HashMap<>();
	private int m_nextNr = 1;

	BackendConnection(BackendServer server, Socket socket) {
		m_server = server;
		m_socket = socket;
	}

	@Override
	public void run() {
		try (Socket socket = m_socket) {
			// Unbuffered during the handshake, so nothing past it is read ahead of a later login layer.
			m_in = new DataInputStream(socket.getInputStream());
			OutputStream out = new BufferedOutputStream(socket.getOutputStream());
			if (login(out) && ipcBoot(out)) {
				m_in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				m_db = m_server.openDatabase();
				serve(out);
			}
		} catch (EOFException ex) {
			// the client went away
		} catch (IOException | SQLException ex) {
			System.err.println("backend stand-in: " + ex);
		} finally {
			try {
				if (m_db != null) {
					m_db.close();
				}
			} catch (SQLException ex) {
				// nothing left to tell the client
			}
		}
	}

	// ---- handshake: NUL-terminated UTF-8 strings and 16-bit values ----

	private boolean login(OutputStream out) throws IOException {
		String kind = readCString();
		switch (kind) {
		case "BaaNLogin":
			m_in.readShort(); // description
			m_in.readShort(); // block size
			m_in.readShort(); // 3: user and authorisation follow
			String user = decode(readCString());
			String password = decode(readCString());
			m_in.readShort(); // command
			readCString(); // <BSE>/bin/ipc_boot
			readCString(); // release
			String message = m_server.accepts(user, password) ? "" : "user " + user + " not authorized";
			byte[] text = message.getBytes(StandardCharsets.UTF_8);
			DataOutputStream reply = new DataOutputStream(out);
			reply.writeShort(1);
			// The rest size counts the status short, the text and its NUL, so an accepted login
			// sends 1, 3, 0 and a lone NUL byte.
			reply.writeShort(2 + text.length + 1);
			reply.writeShort(message.isEmpty() ? 0 : 1);
			writeCString(out, message);
			m_user = user;
			return message.isEmpty();
		case "SamlBaaNLogin":
			return sslLogin();
		default:
			throw new IOException("unknown login '" + kind + "'");
		}
	}

	/**
	 * Inside TLS: the identity, an empty string, BSE and, when the plain part announced 2, the tenant; the reply has
	 * no rest size. On success it reads until the client's close_notify and goes back to the plain stream.
	 */
	private boolean sslLogin() throws IOException {
		boolean hasTenant = m_in.readShort() == 2;
		SSLSocket tls = m_server.startTls(m_socket);
		DataInputStream plain = m_in;
		m_in = new DataInputStream(tls.getInputStream());
		m_in.readShort(); // description
		String identity = readCString();
		readCString(); // empty
		readCString(); // BSE
		String tenant = hasTenant ? readCString() : null;
		String message = m_server.acceptsIdentity(identity, tenant) ? ""
				: "identity " + identity + (hasTenant ? " of tenant " + tenant : "") + " not authorized";
		OutputStream out = new BufferedOutputStream(tls.getOutputStream());
		DataOutputStream reply = new DataOutputStream(out);
		reply.writeShort(1);
		reply.writeShort(message.isEmpty() ? 0 : 1);
		writeCString(out, message);
		if (!message.isEmpty()) {
			return false;
		}
		while (m_in.read() >= 0) {
			// the client sends nothing more inside TLS
		}
		tls.close();
		m_in = plain;
		m_user = identity;
		return true;
	}

	/** Reverses com.branerix.jbdb.Util.encrypt: hex digits of the UTF-8 bytes. */
	private static String decode(String hex) {
		return new String(HexFormat.of().parseHex(hex), StandardCharsets.UTF_8);
	}

	private boolean ipcBoot(OutputStream out) throws IOException {
		// Accepts any argument list: it reads the count, skips that many strings and always
		// answers success.
		int count = Integer.parseInt(readCString());
		for (int i = 0; i < count; i++) {
			readCString();
		}
		writeCString(out, "ipc_boot oke");
		writeCString(out, "server oke");
		readCString(); // client id
		return true;
	}

	private String readCString() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int c = m_in.read(); c != 0; c = m_in.read()) {
			if (c < 0) {
				throw new EOFException();
			}
			bytes.write(c);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}

	private static void writeCString(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.write(0);
		out.flush();
	}

	// ---- binary phase: one request, one reply ----

	/**
	 * Each handler reads its whole request, then writes '!' and its payload; an SQLException replaces the
	 * payload by the '?' status. A new request type is one more case (two-letter names for 'R' requests).
	 */
	private void serve(OutputStream socketOut) throws IOException {
		while (true) {
			int first = m_in.read();
			if (first < 0) {
				return;
			}
			// An 'R' byte takes one more byte into the name, so R followed by T gives "RT".
			String name = first == 'R' ? "R" + (char) m_in.readByte() : String.valueOf((char) first);
			m_reply.reset();
			m_out.writeBytes(name);
			try {
				switch (name) {
				case "I": init(); break;
				case "V": version(); break;
				case "S": startSession(); break;
				case "$": stopSession(); break;
				case "P": prepare(); break;
				case "D": describe(); break;
				case "E": execute(); break;
				case "F": fetch(); break;
				case "B": breakCursor(); break;
				case "C": closeStatement(); break;
				case "X": readEnd(); m_out.writeByte('!'); break;
				case "RT": tableFields(); break;
				case "RC": childFields(); break;
				case "RR": fieldReference(); break;
				default: throw new IOException("unknown request '" + name + "'");
				}
			} catch (SQLException ex) {
				m_reply.reset();
				m_out.writeBytes(name);
				writeError(ex);
			}
			m_out.writeByte(';');
			m_reply.writeTo(socketOut);
			socketOut.flush();
			if (name.equals("X")) {
				return;
			}
		}
	}

	private void init() throws IOException, SQLException {
		readInt(); // protocol version
		readComma();
		readString(); // options
		readEnd();
		String language;
		String packageCombination;
		try (Statement query = m_db.createStatement(); ResultSet rs = query.executeQuery(
				"select (select min(clan) from ttadv140), (select min(pacc) from ttadv112)")) {
			rs.next();
			language = rs.getString(1);
			packageCombination = rs.getString(2);
		}
		m_out.writeByte('!');
		writeString(PORTING_SET_VERSION);
		m_out.writeByte(',');
		writeString(language);
		m_out.writeByte(',');
		writeString(packageCombination);
		m_out.writeByte(',');
		writeString(m_user);
	}

	private void version() throws IOException {
		readInt();
		readEnd();
		m_out.writeByte('!');
		writeString(PORTING_SET_VERSION);
	}

	private void startSession() throws IOException {
		readString(); // session name
		readComma();
		readString(); // session options
		readEnd();
		// Shared with prepare, so on a fresh connection a session and then a statement get 1 and
		// 2, and the two kinds of number never coincide.
		int nr = m_nextNr++;
		m_sessions.add(nr);
		m_out.writeByte('!');
		writeInt(nr);
	}

	private void stopSession() throws IOException, SQLException {
		int nr = readInt();
		readEnd();
		if (!m_sessions.remove(nr)) {
			throw new SQLException("session " + nr + " does not exist", "HY000");
		}
		m_out.writeByte('!');
	}

	private void prepare() throws IOException, SQLException {
		int session = readInt();
		readComma();
		String text = readString();
		readEnd();
		if (!m_sessions.contains(session)) {
			throw new SQLException("session " + session + " does not exist", "HY000");
		}
		ErpDialect.Translation sql = ErpDialect.translate(text);
		PreparedStatement statement = m_db.prepareStatement(sql.sql);
		statement.setMaxRows(sql.maxRows);
		int nr = m_nextNr++;
		m_cursors.put(nr, new Cursor(statement, sql.markers));
		m_out.writeByte('!');
		writeInt(nr);
	}

	private void describe() throws IOException, SQLException {
		Cursor cursor = cursor(readInt());
		readEnd();
		ResultSetMetaData columns = cursor.statement.getMetaData();
		m_out.writeByte('!');
		for (int i = 1; columns != null && i <= columns.getColumnCount(); i++) {
			m_out.writeByte(':');
			writeString(columns.getColumnLabel(i));
			m_out.writeByte(',');
			writeTypeName(columns.getColumnType(i), columns.getPrecision(i));
			m_out.writeByte(',');
			int nullable = columns.isNullable(i);
			if (nullable == ResultSetMetaData.columnNullableUnknown) {
				m_out.writeByte('-');
			} else {
				m_out.writeBytes(nullable == ResultSetMetaData.columnNullable ? "+bt" : "+bf");
			}
		}
		m_out.writeBytes(".,");
		ParameterMetaData parameters = cursor.statement.getParameterMetaData();
		Map<Integer, Integer> firstUse = new TreeMap<>();
		// Maps each distinct wire number, in ascending order, to the position of its first '?':
		// markers [2, 1, 2] give 1 to 2 and 2 to 1, so the type of parameter 2 is written, then
		// that of parameter 1.
		for (int i = 0; i < cursor.markers.size(); i++) {
			firstUse.putIfAbsent(cursor.markers.get(i), i + 1);
		}
		for (int index : firstUse.values()) {
			m_out.writeByte(':');
			writeTypeName(parameters.getParameterType(index), parameters.getPrecision(index));
		}
		m_out.writeByte('.');
	}

	private void execute() throws IOException, SQLException {
		Cursor cursor = cursor(readInt());
		readComma();
		Map<Integer, String> values = new HashMap<>();
		while (readListPart()) {
			int wire = readInt();
			readComma();
			values.put(wire, readOptional() ? readString() : null);
		}
		readComma();
		if (readOptional()) {
			// The default company is read and not used.
			readInt(); // default company
		}
		readComma();
		// An absent timeout gives 0, which JDBC treats as no time limit.
		int timeout = readOptional() ? readInt() : 0;
		readEnd();
		// Closes the rows of any earlier execution before the markers are bound again.
		closeRows(cursor);
		for (int i = 0; i < cursor.markers.size(); i++) {
			// A wire number the request did not send binds SQL NULL, as does a value sent with
			// '-'.
			bind(cursor.statement, i + 1, values.get(cursor.markers.get(i)));
		}
		cursor.statement.setQueryTimeout(timeout);
		if (cursor.statement.execute()) {
			cursor.rows = cursor.statement.getResultSet();
			// One row is read ahead so that fetch can tell whether more remain.
			cursor.hasRow = cursor.rows.next();
		}
		m_out.writeByte('!');
	}

	private static void bind(PreparedStatement statement, int index, String value) throws SQLException {
		Matcher escaped = value == null ? null : ESCAPED_VALUE.matcher(value.trim());
		if (escaped == null || !escaped.matches()) {
			statement.setString(index, value);
		} else if (escaped.group(1).equals("d")) {
			statement.setDate(index, Date.valueOf(escaped.group(2)));
		} else if (escaped.group(1).equals("t")) {
			statement.setTime(index, Time.valueOf(escaped.group(2)));
		} else {
			statement.setTimestamp(index, Timestamp.valueOf(escaped.group(2)));
		}
	}

	/** Rows go before the status; rows read before an error still go out. */
	private void fetch() throws IOException, SQLException {
		Cursor cursor = cursor(readInt());
		readEnd();
		SQLException error = null;
		try {
			// At most 50 rows per request: 120 rows arrive as 50, 50 and 20, and only the last
			// reply ends with !bt.
			for (int n = 0; cursor.hasRow && n < BATCH_ROWS; n++) {
				ResultSetMetaData columns = cursor.rows.getMetaData();
				Object[] row = new Object[columns.getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					row[i] = read(cursor.rows, i + 1, columns.getColumnType(i + 1));
				}
				m_out.writeByte(':');
				for (Object value : row) {
					m_out.writeByte(':');
					writeValue(value);
				}
				m_out.writeByte('.');
				cursor.hasRow = cursor.rows.next();
			}
		} catch (SQLException ex) {
			error = ex;
			cursor.hasRow = false;
		}
		m_out.writeBytes(".,");
		if (error != null) {
			writeError(error);
		} else {
			m_out.writeBytes(cursor.hasRow ? "!bf" : "!bt");
		}
	}

	private void tableFields() throws IOException, SQLException {
		String table = readString();
		readEnd();
		List<TableFields.Field> fields = TableFields.load(m_db, table);
		m_out.writeByte('!');
		for (TableFields.Field field : fields) {
			m_out.writeByte(':');
			writeString(field.name);
			m_out.writeByte(',');
			writeInt(field.number);
			m_out.writeByte(',');
			m_out.writeBytes(field.combined() ? "bt" : "bf");
		}
		m_out.writeByte('.');
	}

	private void childFields() throws IOException, SQLException {
		TableFields.Field field = readField();
		m_out.writeByte('!');
		for (String child : field.children) {
			m_out.writeByte(':');
			writeString(child);
		}
		m_out.writeByte('.');
	}

	private void fieldReference() throws IOException, SQLException {
		TableFields.Field field = readField();
		m_out.writeByte('!');
		if (field.refTable == null) {
			m_out.writeByte('-');
		} else {
			m_out.writeByte('+');
			writeString(field.refTable);
			m_out.writeByte(',');
			writeString(field.refField);
			m_out.writeByte(',');
			writeInt(field.updateMode);
			m_out.writeByte(',');
			writeInt(field.deleteMode);
		}
	}

	/** Reads "table, column number;" of an RC or RR request. */
	private TableFields.Field readField() throws IOException, SQLException {
		String table = readString();
		readComma();
		int number = readInt();
		readEnd();
		return TableFields.byNumber(TableFields.load(m_db, table), table, number);
	}

	private void breakCursor() throws IOException, SQLException {
		Cursor cursor = cursor(readInt());
		readEnd();
		closeRows(cursor);
		m_out.writeByte('!');
	}

	private void closeStatement() throws IOException, SQLException {
		int nr = readInt();
		readEnd();
		Cursor cursor = cursor(nr);
		m_cursors.remove(nr);
		cursor.statement.close();
		m_out.writeByte('!');
	}

	private Cursor cursor(int nr) throws SQLException {
		Cursor cursor = m_cursors.get(nr);
		if (cursor == null) {
			throw new SQLException("statement " + nr + " does not exist", "HY000");
		}
		return cursor;
	}

	private static void closeRows(Cursor cursor) throws SQLException {
		if (cursor.rows != null) {
			cursor.rows.close();
			cursor.rows = null;
		}
		cursor.hasRow = false;
	}

	// ---- typed values ----

	/** The wire kind of an SQL type: s string, i integer, l long, r real, d date, u timestamp. */
	private static char kind(int sqlType) {
		switch (sqlType) {
		case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER:
			return 'i';
		case Types.BIGINT:
			return 'l';
		case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
			return 'r';
		case Types.DATE:
			return 'd';
		case Types.TIMESTAMP:
			return 'u';
		default:
			return 's';
		}
	}

	/** A long column is declared integer: the protocol has no type name for long. */
	private void writeTypeName(int sqlType, int precision) throws IOException {
		char kind = kind(sqlType);
		if (kind != 's') {
			// Long values still go out with the 'l' tag in fetch replies.
			m_out.writeByte(kind == 'l' ? 'i' : kind);
		} else if (precision > 0 && precision < Integer.MAX_VALUE) {
			m_out.writeBytes("s+");
			writeInt(precision);
		} else {
			m_out.writeBytes("s-");
		}
	}

	private static Object read(ResultSet rows, int column, int sqlType) throws SQLException {
		// Checked first because getInt and getDouble give 0 for a NULL.
		if (rows.getObject(column) == null) {
			return null;
		}
		switch (kind(sqlType)) {
		case 'i': return rows.getInt(column);
		case 'l': return rows.getLong(column);
		case 'r': return rows.getDouble(column);
		case 'd': return rows.getObject(column, LocalDate.class);
		case 'u': return rows.getObject(column, LocalDateTime.class);
		default: return rows.getString(column);
		}
	}

	private void writeValue(Object value) throws IOException {
		if (value == null) {
			m_out.writeByte('-');
		} else if (value instanceof Integer) {
			writeInt((Integer) value);
		} else if (value instanceof Long) {
			m_out.writeByte('l');
			m_out.writeLong((Long) value);
		} else if (value instanceof Double) {
			m_out.writeByte('r');
			m_out.writeDouble((Double) value);
		} else if (value instanceof LocalDate) {
			LocalDate date = (LocalDate) value;
			m_out.writeByte('d');
			writeInt(date.getYear());
			writeInt(date.getMonthValue());
			writeInt(date.getDayOfMonth());
		} else if (value instanceof LocalDateTime) {
			m_out.writeBytes("ul");
			// Seconds since 1970, reading the value as UTC; fractions of a second are dropped.
			m_out.writeLong(((LocalDateTime) value).toEpochSecond(ZoneOffset.UTC));
		} else {
			writeString((String) value);
		}
	}

	private void writeError(SQLException ex) throws IOException {
		m_out.writeByte('?');
		writeString(String.valueOf(ex.getMessage()));
		writeString(ex.getSQLState() != null ? ex.getSQLState() : "HY000");
		writeInt(ex.getErrorCode());
	}

	private void writeInt(int value) throws IOException {
		m_out.writeByte('i');
		m_out.writeInt(value);
	}

	private void writeString(String value) throws IOException {
		m_out.writeByte('s');
		// The length counts UTF-16 chars, each sent as two bytes.
		writeInt(value.length());
		m_out.writeChars(value);
	}

	private void expect(char expected) throws IOException {
		byte b = m_in.readByte();
		if (b != expected) {
			throw new IOException("expected '" + expected + "' but got '" + (char) b + "'");
		}
	}

	private int readInt() throws IOException {
		expect('i');
		return m_in.readInt();
	}

	private String readString() throws IOException {
		expect('s');
		char[] chars = new char[readInt()];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = m_in.readChar();
		}
		return new String(chars);
	}

	private void readComma() throws IOException {
		expect(',');
	}

	private void readEnd() throws IOException {
		expect(';');
	}

	private boolean readListPart() throws IOException {
		byte b = m_in.readByte();
		if (b != ':' && b != '.') {
			throw new IOException("expected ':' or '.' but got '" + (char) b + "'");
		}
		return b == ':';
	}

	private boolean readOptional() throws IOException {
		byte b = m_in.readByte();
		if (b != '+' && b != '-') {
			throw new IOException("expected '+' or '-' but got '" + (char) b + "'");
		}
		return b == '+';
	}
}
