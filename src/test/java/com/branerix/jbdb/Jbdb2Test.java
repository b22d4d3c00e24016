/*
 * Tests the handle-based Jbdb2 API against a BackendServer that is started once for the class from
 * the erp-backend.sql script and closed after all tests. Each query test opens a connection with
 * an options string, creates a session and a statement on it, prepares SQL with :1 placeholders,
 * binds them by zero-based index, executes, and then fetches rows and reads columns as strings.
 * Other tests check that login and SQL failures surface as SQLException with the backend's text
 * and SQL state, that table metadata exposes index and reference columns, and that JbdbDate and
 * JbdbTimestamp render the same text when several threads share them.
 */
package com.branerix.jbdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.branerix.jbdb.datatypes.JbdbDate;
import com.branerix.jbdb.datatypes.JbdbTimestamp;
import com.branerix.stub.backend.BackendServer;

class Jbdb2Test {

    private static BackendServer s_backend;

    @BeforeAll
    static void startBackend() throws Exception {
        // The resource URL is turned into a file path string through toURI, so escaped characters
        // such as spaces in the build directory are decoded before the server gets the path.
        String script = Path.of(Jbdb2Test.class.getResource("/erp-backend.sql").toURI()).toString();
        // The user and password given here must match options("secret"), so that login succeeds
        // there and options("wrong") fails.
        s_backend = new BackendServer(0, "bsp", "secret", script);
    }

    @AfterAll
    static void stopBackend() throws Exception {
        s_backend.close();
    }

    /**
     * Only the password varies between callers; the port is read from the running server rather
     * than fixed.
     */
    private static String options(String password) {
        return "BSE_HOSTNAME=localhost;BSE_PORT=" + s_backend.getPort() + ";BSE=/opt/bse;BSE_PROTOCOL=BaanLogin"
                + ";BSE_OSUSER=bsp;BSE_OSPASSWORD=" + password;
    }

    @Test
    void boundQueryReturnsTheRowsOfTheBackend() throws SQLException {
        int connection = Jbdb2.createConnection(options("secret"));
        int session = Jbdb2.connectionCreateSession(connection, "LN_DBC_Driver1", "");
        int statement = Jbdb2.createStatement(session);
        Jbdb2.statementPrepare(statement, "select o.orno, o.odat, o.oamt, o.refa, o.rcd_utc, b.nama"
                + " from tdsls400 o, tccom100 b where o.ofbp = :1 and b.bpid = o.ofbp"
                + " and o.company_nr = 0 and b.company_nr = 0 order by o.orno");
        // Index 0 fills the :1 placeholder, so the query selects the orders of BP0000001.
        Jbdb2.statementBindParameter(statement, 0, "BP0000001");
        Jbdb2.statementExecute(statement, 0);

        assertTrue(Jbdb2.statementFetch(statement));
        // Column indexes are zero-based and follow the select list: orno, odat, oamt, refa,
        // rcd_utc, nama.
        assertEquals("SO0000001", Jbdb2.statementGetValue(statement, 0));
        // Dates come back as JDBC escape text {d '...'} and timestamps as {ts '...'}, while the
        // amount comes back as plain decimal text.
        assertEquals("{d '2024-03-09'}", Jbdb2.statementGetValue(statement, 1));
        assertEquals("1250.75", Jbdb2.statementGetValue(statement, 2));
        assertEquals("first order", Jbdb2.statementGetValue(statement, 3));
        assertEquals("{ts '2024-03-09 10:15:00'}", Jbdb2.statementGetValue(statement, 4));
        assertEquals("Alpha Trading", Jbdb2.statementGetValue(statement, 5));
        assertTrue(Jbdb2.statementFetch(statement));
        assertEquals("SO0000002", Jbdb2.statementGetValue(statement, 0));
        // A null column of the second order comes back as Java null, not as an empty string.
        assertNull(Jbdb2.statementGetValue(statement, 3));
        // After the second row, fetch returns false, so BP0000001 has exactly two orders.
        assertFalse(Jbdb2.statementFetch(statement));

        Jbdb2.statementClose(statement);
        Jbdb2.connectionClose(connection);
    }

    @Test
    void reExecutedStatementReturnsTheNewRows() throws SQLException {
        int connection = Jbdb2.createConnection(options("secret"));
        int statement = Jbdb2.createStatement(Jbdb2.connectionCreateSession(connection, "LN_DBC_Driver3", ""));
        // The >= bound gives a result whose size depends on the bound, so each re-execution can be
        // told apart by its row count.
        Jbdb2.statementPrepare(statement, "select bpid from tccom100 where bpid >= :1 and company_nr = 0 order by bpid");
        Jbdb2.statementBindParameter(statement, 0, "BP0000002");
        Jbdb2.statementExecute(statement, 0);
        assertTrue(Jbdb2.statementFetch(statement));
        assertTrue(Jbdb2.statementFetch(statement));
        assertFalse(Jbdb2.statementFetch(statement));

        // Rebinding and executing again on the same prepared statement must replace the exhausted
        // result: BP0000001 now comes first.
        Jbdb2.statementBindParameter(statement, 0, "BP0000001");
        Jbdb2.statementExecute(statement, 0);
        assertTrue(Jbdb2.statementFetch(statement));
        assertEquals("BP0000001", Jbdb2.statementGetValue(statement, 0));

        // This execute runs while rows of the previous run are still unread, and it must discard
        // them. Only BP0000003 may follow, which the final false fetch confirms.
        Jbdb2.statementBindParameter(statement, 0, "BP0000003");
        Jbdb2.statementExecute(statement, 0);
        assertTrue(Jbdb2.statementFetch(statement));
        assertEquals("BP0000003", Jbdb2.statementGetValue(statement, 0));
        assertFalse(Jbdb2.statementFetch(statement));
        Jbdb2.connectionClose(connection);
    }

    @Test
    void datesAndTimestampsRenderTheSameFromSeveralThreads() throws Exception {
        // Four tasks each render their own date and timestamp 20000 times. Each compares the
        // result with the text computed once on the main thread and returns a message on the first
        // mismatch, or an empty string.
        ExecutorService threads = Executors.newFixedThreadPool(4);
        List<Future<String>> results = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            // For t = 1 this is 1991, 2, 11, so each task renders a different date.
            final JbdbDate date = new JbdbDate(1990 + t, 1 + t, 10 + t);
            // For t = 1 the value is 86400 * 4000 + 3600 = 345603600, which keeps the four
            // timestamps far apart.
            final JbdbTimestamp timestamp = new JbdbTimestamp(86400L * 4000 * t + 3600 * t);
            final String expected = date.toASCIIString() + timestamp.toASCIIString();
            // The cast picks submit(Callable), so the Future yields the mismatch message.
            results.add(threads.submit((Callable<String>) () -> {
                for (int i = 0; i < 20000; i++) {
                    String rendered = date.toASCIIString() + timestamp.toASCIIString();
                    if (!rendered.equals(expected)) {
                        return rendered + " instead of " + expected;
                    }
                }
                return "";
            }));
        }
        for (Future<String> result : results) {
            // get waits for each task and rethrows any exception it threw; a mismatch shows up as
            // the differing text in the assertion failure.
            assertEquals("", result.get());
        }
        threads.shutdown();
    }

    @Test
    void wrongPasswordFailsTheLogin() {
        SQLException ex = assertThrows(SQLException.class, () -> Jbdb2.createConnection(options("wrong")));
        // The message starts with the driver's own prefix and also carries the backend's login
        // error text.
        assertTrue(ex.getMessage().startsWith("could not create connection"), ex.getMessage());
        assertTrue(ex.getMessage().contains("Login error(1): user bsp not authorized"), ex.getMessage());
    }

    @Test
    void badSqlCarriesTheDatabaseError() throws SQLException {
        int connection = Jbdb2.createConnection(options("secret"));
        int statement = Jbdb2.createStatement(Jbdb2.connectionCreateSession(connection, "LN_DBC_Driver2", ""));
        // A bad column name already fails at prepare time, before any execute.
        SQLException ex = assertThrows(SQLException.class,
                () -> Jbdb2.statementPrepare(statement, "select nosuch from tccom100"));
        assertTrue(ex.getMessage().contains("\"nosuch\" not found"), ex.getMessage());
        // 42S22 is the SQLSTATE for a column that is not found.
        assertEquals("42S22", ex.getSQLState());
        Jbdb2.connectionClose(connection);
    }

    /**
     * Renders the base names in Arrays.toString form, for example "[ofbp, orno]".
     */
    private static String names(JbdbColumn... columns) {
        return Arrays.toString(Arrays.stream(columns).map(JbdbColumn::getBaseName).toArray());
    }

    @Test
    void tableMetadataGivesFieldsIndexesAndReferences() throws SQLException {
        int connection = Jbdb2.createConnection(options("secret"));
        JbdbTable orders = Jbdb2.connectionGetTable(connection, "tdsls400");
        JbdbColumn[] columns = orders.getColumns();
        // getColumns lists the index pseudo-columns _index1 and _index2 before the table fields.
        assertEquals("[_index1, _index2, orno, ofbp, odat, oamt, refa, rcd_utc]", names(columns));
        assertTrue(columns[0].isPrimaryIndex());
        assertEquals("[orno]", names(columns[0].getChildren()));
        // getChildren of an index gives its key fields in key order: _index2 is ofbp, then orno.
        assertEquals("[ofbp, orno]", names(columns[1].getChildren()));
        // A plain field's children are the field itself.
        assertEquals("[odat]", names(orders.getColumn("odat").getChildren()));

        // The reference leads from the column to the referenced column object, and through
        // getTable to its table.
        JbdbReference reference = orders.getColumn("ofbp").getReference();
        JbdbColumn partner = reference.getReferenceColumn();
        assertEquals("tccom100.bpid", partner.getTable().getName() + "." + partner.getBaseName());
        assertEquals(4, reference.getUpdateMode());
        assertEquals(4, reference.getDeleteMode());
        // A field without a reference and an index column both give null, not an empty reference.
        assertNull(orders.getColumn("orno").getReference());
        assertNull(columns[1].getReference());
        Jbdb2.connectionClose(connection);
    }

    @Test
    void unknownTableCarriesTheBackendErrorAndTheConnectionGoesOn() throws SQLException {
        int connection = Jbdb2.createConnection(options("secret"));
        SQLException ex = assertThrows(SQLException.class, () -> Jbdb2.connectionGetTable(connection, "tcxxx999"));
        // 42S02 is the SQLSTATE for a table that is not found. The message is checked exactly, not
        // just by prefix.
        assertEquals("table 'tcxxx999' does not exist", ex.getMessage());
        assertEquals("42S02", ex.getSQLState());
        // The same connection still serves a lookup after the failed one.
        assertEquals("[bpid]", names(Jbdb2.connectionGetTable(connection, "tccom100").getColumns()[0].getChildren()));
        Jbdb2.connectionClose(connection);
    }
}
