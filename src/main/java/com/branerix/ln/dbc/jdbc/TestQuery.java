/*
 * Command-line harness that connects through the JDBC driver and prints everything it returns.
 * runTest turns a semicolon-separated key=value string into connection Properties and connects. It
 * then runs a database-metadata pass and either one user query or a fixed batch of queries, all
 * through a single shared Statement. getResult executes each query, prints its rows via
 * displayResultSet, in batch mode also dumps column metadata, and then reports and clears
 * warnings. The static m_doAll flag is set when only the connect string is given; it selects batch
 * mode and is read by both runTest and getResult, so it must be set before getResult runs.
 */
package com.branerix.ln.dbc.jdbc;

import com.branerix.ln.dbc.base.database.Options;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Properties;

/************************************************
 * This test class is to test the JDBC driver.
 * It accepts a user specified SQL statement.
 *
 ************************************************/

public class TestQuery {

    /**
     * Fully qualified driver class name, loaded by reflection in runTest so that the driver can
     * register itself before DriverManager.getConnection is called.
     */
    private static final String DRIVER = "com.branerix.ln.dbc.jdbc.JDBCDriver";
    /**
     * True when the program got only a connect string, selecting the batch of built-in queries and
     * the extra result-set metadata dump. It is only ever set to true here, so once set it stays
     * set for later calls in the same JVM.
     */
    private static boolean m_doAll = false;

    /****************************************
     *  This just calls runTest to run the test code.
     *
     *  @param args command line parameters
     *	The first parameter is assumed to be a connect string in
     *  semicolon delimited key value pairs.
     *	The optional second parameter is a statement to be tested.
     *
     **/

    public static void main(String[] args) {

        // All work, including argument checking and error reporting, happens in runTest; main adds
        // nothing.
        runTest(args);
    } // main()


    /****************************************
     *  Parse the command line options, load the driver, connect
     *  and test a number of statements.
     *
     *  @param args command line parameters
     *	The first parameter is assumed to be a connect string in
     *  semicolon delimited key value pairs.
     *	The optional second parameter is a statement to be tested.
     *
     **/

    public static void runTest(String[] args) {

        // Declared outside the try so the finally block can close whatever connection was opened,
        // even when a later step throws.
        Connection connection = null;

        // Need one parameter at least to have a connect string to attempt with.
        // Second parameter is optional.
        if ((args.length < 1) || (args.length > 2)) {
            System.err.println("Arguments: <connection string> [<querytext>]");
            System.err.println("e.g. ");
            System.err.println("\"BSE_HOSTNAME=<HOSTNAME>;BSE=<BSE>;BSE_PROTOCOL=BaanLogin;BSE_PORT=7150;BSE_OSUSER=<User name>;BSE_OSPASSWORD=<user password>\" \"select * from ttaad200 where company_nr=0\"");
            System.err.println("or without <querytext> to show a set of tests including metadata");
            return;
        }

        // With exactly one argument there is no query text, so batch mode is switched on; args[1]
        // is only read when m_doAll is false.
        String connectstring = args[0];
        String querytext = "";
        if (args.length == 1)
            m_doAll = true;

        // Load the driver
        try {
            // A missing driver class is only reported here; execution still goes on to the connect
            // attempt, which then fails in the outer try.
            Class.forName(DRIVER);
        }
        catch (ClassNotFoundException ex) {
            System.err.println("Class " + DRIVER + " could not be found");
            System.err.println(ex.toString());
        }

        try {

            // The URL carries no parameters; every connection setting is passed through
            // driverProps instead.
            String driver_url = "jdbc:infor://";

            String nameUsed;
            Properties driverProps = new Properties();
            // The options object rewrites the command-line string, and its result replaces
            // connectstring, so what gets split below is the returned string, not the raw
            // argument.
            Options option = new Options(connectstring, "ODBC-Java: ");
            connectstring = option.GetOptions(false);
            nameUsed = option.getNameUsed();
            LoggerFactory.getLogController().initialize(nameUsed, "2");

            // Each piece must contain an '='. For example, "BSE_PORT=7150" becomes key "BSE_PORT"
            // and value "7150". A piece without '=' gives indexOf -1, so substring(0, -1) throws
            // and the generic Exception handler below ends the run.
            String[] paramList = connectstring.split(";");
            for (String regPair : paramList) {
                // find location of equal sign
                int curSigPos = (regPair.indexOf("="));
                // Only the first '=' splits the pair, so a value may itself contain '='
                // characters; a repeated key keeps its last value.
                driverProps.put(regPair.substring(0, curSigPos), regPair.substring(curSigPos + 1));
            }
            // pass parameters as properties
            connection = DriverManager.getConnection(driver_url, driverProps);

            // In batch mode an empty string is passed, which makes test_databasemetadata find no
            // table name and fall back to allMetaData.
            test_databasemetadata(connection, m_doAll ? "" : args[1]);

            // The bare i++ steps leave slots 12, 15, 18, 19, 21 and 28 null. After the last entry
            // i is 38, which is the bound of the batch loop below, so slots 38 to 63 are never
            // read.
            String querylist[] = new String[64];
            int i = 0;
            querylist[i++] = "select ttadv100.* from ttadv100 where company_nr=0";
            querylist[i++] = "SELECT ttadv100.* FROM ttadv100 where company_nr=0 AS SET WITH 5 ROWS";
            querylist[i++] = "SELECT ttadv100.* FROM ttadv100  where company_nr=0 AS PREPARED SET WITH 12 ROWS";
            querylist[i++] = "SELECT ttadv230.* FROM ttadv230 WHERE ttadv230.crus='user01' and company_nr=0";
            querylist[i++] = "SELECT ttadv100.cpac FROM ttadv100 where company_nr=0";
            querylist[i++] = "SELECT ttadv100.cpac,ttadv100.dsca FROM ttadv100 where company_nr=0";
            querylist[i++] = "SELECT ttadv380.* FROM ttadv380 where company_nr=0";
            querylist[i++] = "SELECT ttadv111.* FROM ttadv111 where company_nr=0";
            querylist[i++] = "SELECT ttadv230.*, ttadv100.dsca FROM ttadv230, ttadv100 WHERE ttadv230.company_nr=0 and ttadv100.company_nr=0 and ttadv100.cpac = ttadv230.cpac";
            querylist[i++] = "SELECT ttadv100.cpac AS pck FROM ttadv100 where company_nr=0";
            querylist[i++] = "SELECT ttadv100.cpac pck FROM ttadv100 where company_nr=0";
            querylist[i++] = "SELECT cpac FROM ttadv100 a_b_c where company_nr=0";
            i++;
            querylist[i++] = "SELECT ttadv230.* FROM ttadv230 WHERE ttadv230.cpac = 'tm' and company_nr=0";
            querylist[i++] = "SELECT ttadv100.cpac:pck FROM ttadv100 where company_nr=0";
            i++;
            querylist[i++] = "SELECT ttadv100.* FROM ttadv100 where company_nr=0 AS SET WITH 1 ROWS";
            querylist[i++] = "SELECT a_b_c.cpac FROM ttadv100 a_b_c where company_nr=0";
            i++;
            i++;
            querylist[i++] = "SELECT * FROM ttadv100  where company_nr=0";
            i++;
            querylist[i++] = "SELECT ttadv100.* FROM ttadv100 where company_nr=0 ORDER BY ttadv100.cpac DESC";
            querylist[i++] = "SELECT ttadv200.cpac, ttadv200.cmod, ttadv200.cses, COUNT(*) FROM ttadv200 where company_nr=0 GROUP BY ttadv200.cpac, ttadv200.cmod, ttadv200.cses";
            querylist[i++] = "SELECT ttadv200.cpac, ttadv200.cmod, ttadv200.cses FROM ttadv200 where company_nr=0 GROUP BY ttadv200.cpac, ttadv200.cmod, ttadv200.cses";
            querylist[i++] = "SELECT COUNT(*) FROM ttadv200 where company_nr=0";
            querylist[i++] = "SELECT COUNT(ttadv200.cpac) FROM ttadv200 where company_nr=0";
            querylist[i++] = "SELECT COUNT(*) AS ttadv200_count FROM ttadv200 where company_nr=0";
            i++;
            querylist[i++] = "SELECT ttadv230.* FROM ttadv230 WHERE ttadv230.cpac = 'tm' and company_nr=0";
            querylist[i++] = "Select ttadv421.cpac, ttadv421.cmod, ttadv421.flno, count(ttadv421.indn) AS result From ttadv421 Where ttadv421.cpac = 'tt' and ttadv421.cmod = 'adv' and  company_nr=0 and ttadv421.flno between '100' and '200' group by ttadv421.cpac, ttadv421.cmod, ttadv421.flno";
            querylist[i++] = "Select ttadv421.cpac, ttadv421.cmod, ttadv421.flno, sum(ttadv421.indn) AS result From ttadv421 Where  company_nr=0 and ttadv421.cpac = 'tt' and ttadv421.cmod = 'adv' and ttadv421.flno between '100' and '200' group by ttadv421.cpac, ttadv421.cmod, ttadv421.flno";
            querylist[i++] = "Select ttadv421.cpac, ttadv421.cmod, ttadv421.flno, sum(ttadv421.indn) AS result From ttadv421 Where  company_nr=0 and ttadv421.cpac = 'tt' and ttadv421.cmod = 'adv' and ttadv421.flno between '100' and '200' group by ttadv421.cpac, ttadv421.cmod, ttadv421.flno";
            querylist[i++] = "select ttadv421.cpac, ttadv421.cmod, ttadv421.flno, count(ttadv421.indn) AS result from ttadv421 where company_nr=0 and cpac = 'tt' and cmod = 'adv' and exists (select ttadv420.flno from ttadv420 where company_nr=0 and ttadv420.flno = ttadv421.flno and ttadv420.flno between '000' and '100') group by ttadv421.cpac, ttadv421.cmod, ttadv421.flno";
            querylist[i++] = "Select ttadv421.cpac, ttadv421.cmod, ttadv421.flno, avg(ttadv421.indn) result From ttadv421 Where company_nr=0 and ttadv421.cpac = 'tt' and ttadv421.cmod = 'adv' and ttadv421.flno between '100' and '200' group by ttadv421.cpac, ttadv421.cmod, ttadv421.flno";
            querylist[i++] = "select ttadv101.cpac, ttadv101.cmod, ttadv100.dsca from ttadv100, ttadv101 where ttadv100.company_nr=0 and ttadv101.company_nr=0 and ttadv101.cpac = 'tt' and ttadv101.cmod inrange 'aaa' and 'bbb'";
            querylist[i++] = "select ttadv120.* from ttadv120  where company_nr=0 and ttadv120.time > {timestamp '2015-08-27 13:15:58'} and company_nr=0";
            querylist[i++] = "select * from ttadv200 where company_nr=0 as set with 10 rows";

            // Forward-only, read-only is enough because displayResultSet walks the rows once with
            // next() and test_resultsetmetadata only reads metadata afterwards.
            Statement stmnt = connection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            // The return values are discarded; these calls only exercise the driver's getters.
            stmnt.getMaxRows();
            stmnt.getQueryTimeout();

            //GET A RESULT
            if (!m_doAll) {
                // Single-query mode: the user's text runs once, and any failure is printed with
                // the fixed test number 1.
                querytext = args[1];
                try {
                    getResult(connection, querytext, stmnt);
                }
                catch (Exception ex1) {
                    System.out.println(ex1.toString() + " test: " + 1);
                }
            }
            else
                for (int j = 0; j < 38; j++) {
                    try {
                        // Runs slots 0 to 37 in order; the null check skips the empty slots.
                        querytext = querylist[j];
                        if (querytext != null) {
                            System.out.println("Query text is: " + querytext);
                            getResult(connection, querytext, stmnt);
                        }
                    }
                    catch (Exception ex1) {
                        System.out.println(ex1.toString() + " test: " + j);
                        // The first query that throws ends the batch, and the printed number is
                        // the failing slot index j.
                        break;
                    }
                }
            stmnt.close();

        }
        catch (SQLException ex) {
            System.err.println("SQLException occurred");
            System.err.println(ex.toString());
            ex.printStackTrace();
        }
        catch (Exception ex) {
            System.err.println("Exception occurred");
            System.err.println(ex.toString());
            ex.printStackTrace();
        }
        finally {
            // Runs whether the tests succeeded or threw; a failure while closing is only printed.
            if (connection != null)
                try {
                    connection.close();
                }
                catch (SQLException ex) {
                    System.out.println(ex.toString());
                }
        }

    } // runTest()


    /*************************************
     * execute the query and display the result and warnings
     *
     * @param conn
     * @param querytext
     * @param stmnt
     *************************************/

    public static void getResult(Connection conn, String querytext, Statement stmnt) throws Exception {
        // rs stays null when no query runs, but warnings are still read and cleared below.
        ResultSet rs = null;
        // An empty query text, from the command line or the dialog, runs no query.
        if ((querytext != null) && !querytext.isEmpty()) {
            // Reusing the same Statement means each executeQuery closes the previous ResultSet, as
            // JDBC requires, so results never pile up across batch queries.
            rs = stmnt.executeQuery(querytext);
            displayResultSet(rs);

            // Called after displayResultSet has consumed all the rows; it only uses the metadata,
            // which stays available on the exhausted ResultSet.
            if (m_doAll) {
                test_resultsetmetadata(rs);
            }
        }

        // Warnings from both the statement and the connection are printed, then cleared, so the
        // next query reports only its own warnings.
        displayWarnings(stmnt.getWarnings());
        displayWarnings(conn.getWarnings());
        stmnt.clearWarnings();
        conn.clearWarnings();
    }

    /**************************************
     * Retrieve TABLES metadata
     *
     * @param rs
     **************************************/
    private static void displayTablesInfo(ResultSet rs) throws SQLException {
        // Reads the standard getTables result columns by name, one block per row, with a blank
        // line after each table and another at the end.
        while (rs.next()) {
            System.out.println("TABLE_NAME: " + rs.getString("TABLE_NAME"));
            System.out.println("TABLE_TYPE: " + rs.getString("TABLE_TYPE"));
            System.out.println("REMARKS: " + rs.getString("REMARKS"));
            System.out.println("TYPE_CAT: " + rs.getString("TYPE_CAT"));
            System.out.println("TYPE_SCHEM: " + rs.getString("TYPE_SCHEM"));
            System.out.println("TYPE_NAME: " + rs.getString("TYPE_NAME"));
            System.out.println("SELF_REFERENCING_COL_NAME: " + rs.getString("SELF_REFERENCING_COL_NAME"));
            System.out.println("REF_GENERATION: " + rs.getString("REF_GENERATION"));
            System.out.println("");
        }
        System.out.println("");
    }

    /**************************************
     * Retrieve COLUMNS metadata
     *
     * @param rs
     **************************************/
    private static void displayColumnInfo(ResultSet rs) throws SQLException {
        // Reads the standard getColumns result columns by name. Integer columns read with getInt
        // or getShort print 0 when the value is SQL NULL.
        while (rs.next()) {
            System.out.println("TABLE_NAME: " + rs.getString("TABLE_NAME"));
            System.out.println("COLUMN_NAME: " + rs.getString("COLUMN_NAME"));
            System.out.println("DATA_TYPE: " + rs.getString("DATA_TYPE"));
            System.out.println("TYPE_NAME: " + rs.getString("TYPE_NAME"));
            System.out.println("COLUMN_SIZE: " + rs.getString("COLUMN_SIZE"));
            System.out.println("DATA_TYPE: " + rs.getString("DATA_TYPE"));
            System.out.println("DECIMAL_DIGITS: " + rs.getInt("DECIMAL_DIGITS"));
            System.out.println("NUM_PREC_RADIX: " + rs.getInt("NUM_PREC_RADIX"));
            System.out.println("NULLABLE: " + rs.getInt("NULLABLE"));
            System.out.println("REMARKS: " + rs.getString("REMARKS"));
            System.out.println("SQL_DATA_TYPE: " + rs.getString("SQL_DATA_TYPE"));
            System.out.println("CHAR_OCTET_LENGTH: " + rs.getInt("CHAR_OCTET_LENGTH"));
            System.out.println("ORDINAL_POSITION: " + rs.getInt("ORDINAL_POSITION"));
            System.out.println("IS_NULLABLE: " + rs.getString("IS_NULLABLE"));
            System.out.println("SCOPE_CATALOG: " + rs.getString("SCOPE_CATALOG"));
            System.out.println("SCOPE_SCHEMA: " + rs.getString("SCOPE_SCHEMA"));
            System.out.println("SCOPE_TABLE: " + rs.getString("SCOPE_TABLE"));
            System.out.println("SOURCE_DATA_TYPE: " + rs.getShort("SOURCE_DATA_TYPE"));
            System.out.println("");
        }
        System.out.println("");
    }

    /***********************************
     * print the resultset
     *
     * @param rs
     ***********************************/
    public static void displayResultSet(ResultSet rs) throws SQLException {

        // Prints four header rows (labels, names, type codes, precision), a dashed separator and
        // then one row per record. Every cell is cut or padded to 15 characters by print and
        // separated by '|'.
        ResultSetMetaData meta;

        // If metadata cannot be read, the message goes to stderr and no rows are consumed.
        try {
            meta = rs.getMetaData();
        }
        catch (SQLException ex) {
            System.err.println(ex.getMessage());
            return;
        }

        // JDBC column indexes are 1-based, so each loop counts i from 0 and asks for column i + 1.
        // The i > 0 test puts '|' only between cells, and a closing '|' is added after the loop.
        int colmax = meta.getColumnCount();
        for (int i = 0; i < colmax; ++i) {
            if (i > 0)
                System.out.print("|");
            System.out.print(print(meta.getColumnLabel(i + 1)));
        }
        System.out.print("|");
        System.out.println(" (ColumnLabels)");
        for (int i = 0; i < colmax; ++i) {
            if (i > 0)
                System.out.print("|");
            System.out.print(print(meta.getColumnName(i + 1)));
        }
        System.out.print("|");
        System.out.println(" (ColumnNames)");
        for (int i = 0; i < colmax; ++i) {
            if (i > 0)
                System.out.print("|");
            // The type is the integer code from java.sql.Types, turned into a string so it can be
            // padded like the other cells.
            System.out.print(print("" + meta.getColumnType(i + 1)));
        }
        System.out.print("|");
        System.out.println(" (ColumnType)");

        for (int i = 0; i < colmax; ++i) {
            if (i > 0)
                System.out.print("|");
            System.out.print(print("" + meta.getPrecision(i + 1)));
        }
        System.out.print("|");
        System.out.println(" (ColumnPrecision)");

        for (int i = 0; i < colmax; ++i) {
            if (i > 0)
                System.out.print("|");
            // A 21-character dash string is cut by print to a space plus 14 dashes, the same width
            // as every other cell.
            System.out.print(print("---------------------"));
        }
        System.out.print("|");
        System.out.println();

        // Get data
        while (rs.next()) {
            for (int i = 0; i < colmax; ++i) {
                if (i > 0)
                    System.out.print("|");
                // getObject returns null for SQL NULL, which is shown as "<null>" so it can be
                // told apart from an empty string.
                Object object = rs.getObject(i + 1);
                if (object != null)
                    System.out.print(print(object.toString()));
                else
                    System.out.print(print("<null>"));
            }
            System.out.print("|");
            System.out.println();
        }
    }

    /***********************************
     * print one result
     *
     * @param t
     * @return the value padded or cut to 15 characters
     ***********************************/
    private static String print(String t) {
        // A leading space plus 15 trailing spaces guarantees at least 15 characters before the
        // cut. For example, "cpac" becomes " cpac" followed by 10 spaces, while a 20-character
        // value keeps only its first 14 characters after the space.
        String g = " " + t + "               ";
        return g.substring(0, 15);
    }

    /**********************************
     * Walk and report the warning chain
     *
     * @param warn
     **********************************/
    public static void displayWarnings(SQLWarning warn) {
        // Walks the chain through getNextWarning. Every warning prints its toString(); each
        // warning after the first also prints its message first, on the pass before.
        while (warn != null) {
            System.err.println(warn.toString());
            warn = warn.getNextWarning();
            if (warn != null)
                System.err.println(warn.getMessage());
        }
        // This blank line goes to stdout even when there are no warnings, while the warnings
        // themselves go to stderr.
        System.out.println("");
    }

    /***************************************
     * Method to retrieve PRIMARY KEY metadata
     *
     * @param rs
     ***************************************/
    private static void displayPrimKeyInfo(ResultSet rs) throws SQLException {
        // Prints the standard getPrimaryKeys columns; KEY_SEQ is the column's position within the
        // key.
        while (rs.next()) {
            System.out.println("TABLE_NAME: " + rs.getString("TABLE_NAME"));
            System.out.println("COLUMN_NAME: " + rs.getString("COLUMN_NAME"));
            System.out.println("KEY_SEQ: " + rs.getShort("KEY_SEQ"));
            System.out.println("PK_NAME: " + rs.getString("PK_NAME"));
            System.out.println("");
        }
        System.out.println("");
    }

    /********************************
     * This method will test databasemetadata options
     *
     * @param con
     * @param querytext
     * @throws SQLException
     ********************************/
    private static void test_databasemetadata(Connection con, String querytext) throws SQLException {
        DatabaseMetaData meta = null;
        String table = "";
        meta = con.getMetaData();

        // Both searches are case-insensitive. For "select * from ttadv200 where company_nr=0",
        // frompos is 9 and wherepos is 23, and substring(13, 23).trim() gives "ttadv200". The
        // extracted name is lower-cased.
        int frompos = querytext.toLowerCase().indexOf("from");
        int wherepos = querytext.toLowerCase().indexOf("where");
        // Without a WHERE, everything after "from" is taken. With an empty querytext both
        // positions are -1, neither branch matches, and table stays empty.
        if ((frompos > 0) && (wherepos > 0)) {
            table = querytext.toLowerCase().substring((frompos + 4), wherepos).trim();
        }
        else if ((wherepos <= 0) && (frompos >= 0))
            table = querytext.toLowerCase().substring(frompos + 4);

        boolean readOnly = meta.isReadOnly();

        System.out.println("databaseMetaData.isReadOnly()" + readOnly);
        System.out.println("");

        // An empty table means batch mode or a query with no FROM, so a fixed set of metadata
        // calls is made instead.
        if (table.isEmpty()) {
            allMetaData(meta);
        }
        else {
            // A FROM list such as "ttadv230, ttadv100" is split on commas, and each name is
            // trimmed and queried on its own.
            String[] tables = table.split(",");

            for (String tb : tables) {
                tb = tb.trim();
                // Metadata test
                // WITH VIEW;
                // METADATA GETTABLES();
                String[] tbl_types = {"TABLE"};
                // Per JDBC, an empty catalog or schema string means "without a catalog/schema",
                // while the null used for the SYSTEM TABLE call below means the argument is not
                // used to narrow the search.
                ResultSet rs = meta.getTables("", "", tb, tbl_types);
                System.out.println("databaseMetaData.getTables(\"\",\"\"," + tb + ",\"TABLE\")");
                displayTablesInfo(rs);

                tbl_types[0] = "SYSTEM TABLE";
                ResultSet rs2 = meta.getTables(null, null, tb, tbl_types);
                System.out.println("databaseMetaData.getTables(\"\",\"\"," + tb + ",\"SYSTEM TABLE\")");
                displayTablesInfo(rs2);

                tbl_types[0] = "VIEW";
                ResultSet rs3 = meta.getTables("", "", tb, tbl_types);
                System.out.println("databaseMetaData.getTables(\"\",\"\"," + tb + ",\"VIEW\")");
                displayTablesInfo(rs3);

                // A fresh two-element array asks for both table types in one call; the one-element
                // array above is reused by replacing its only entry.
                tbl_types = new String[]{"TABLE", "SYSTEM TABLE"};
                ResultSet rs4 = meta.getTables("", "", tb, tbl_types);
                System.out.println("databaseMetaData.getTables(\"\",\"\"," + tb + ",\"TABLE, SYSTEM TABLE\")");
                displayTablesInfo(rs4);

                // WITH COLUMNS;
                // METADATA GETCOLUMNS();
                ResultSet rs5 = meta.getColumns("", "", tb, "");
                // The column pattern passed is an empty string, although the printed line labels
                // it "all".
                System.out.println("databaseMetaData.getColumns(\"\",\"\"," + tb + ",\"all\")");
                displayColumnInfo(rs5);

                // WITH PRIMARY KEYS;
                // METADATA GETPRIMARYKEYS();
                ResultSet rs7 = meta.getPrimaryKeys("", "", tb);
                System.out.println("databaseMetaData.getPrimaryKeys(\"\",\"\"," + tb + ")");
                displayPrimKeyInfo(rs7);
            }
        }

    }

    /**************************************************
     * Method to retrieve all kinds of Metadata
     *
     * @param meta
     **************************************************/
    private static void allMetaData(DatabaseMetaData meta) throws SQLException {
        // The initial "VIEW" entry is overwritten before the first call, so the first query asks
        // for TABLE.
        String[] tbl_types = {"VIEW"};

        // Metadata test
        // WITH VIEW;
        // METADATA GETTABLES();
        tbl_types[0] = "TABLE";
        // The first two calls pass an empty table pattern, although their printed labels show
        // "ttadv11".
        ResultSet rs = meta.getTables("", "", "", tbl_types);
        System.out.println("databaseMetaData.getTables(\"\",\"\",\"ttadv11\",\"TABLE\")");
        displayTablesInfo(rs);

        tbl_types[0] = "SYSTEM TABLE";
        ResultSet rs2 = meta.getTables("", "", "", tbl_types);
        System.out.println("databaseMetaData.getTables(\"\",\"\",\"ttadv11\",\"SYSTEM TABLE\")");
        displayTablesInfo(rs2);

        tbl_types[0] = "VIEW";
        ResultSet rs3 = meta.getTables("", "", "ttadv11", tbl_types);
        System.out.println("databaseMetaData.getTables(\"\",\"\",\"ttadv11\",\"VIEW\")");
        displayTablesInfo(rs3);

        tbl_types = new String[]{"TABLE", "SYSTEM TABLE"};
        ResultSet rs4 = meta.getTables("", "", "ttadv11", tbl_types);
        System.out.println("databaseMetaData.getTables(\"\",\"\",\"ttadv11\",\"TABLE, SYSTEM TABLE\")");
        displayTablesInfo(rs4);

        // WITH COLUMNS;
        // METADATA GETCOLUMNS();
        ResultSet rs5 = meta.getColumns("", "", "ttadv111", "cust");
        // Two column lookups on the same table, first with pattern "cust" and then with "c". The
        // second one's printed label shows an empty pattern.
        System.out.println("databaseMetaData.getColumns(\"\",\"\",\"ttadv111\",\"cust\")");
        displayColumnInfo(rs5);

        ResultSet rs6 = meta.getColumns("", "", "ttadv111", "c");
        System.out.println("databaseMetaData.getColumns(\"\",\"\",\"ttadv111\",\"\")");
        displayColumnInfo(rs6);

        // WITH PRIMARY KEYS;
        // METADATA GETPRIMARYKEYS();
        System.out.println("databaseMetaData.getIndexInfo(\"\",\"\",\"ttadv111\",\"false\",\"false\")");
        // getIndexInfo is not called; only its heading and a fixed note are printed. The same
        // holds for setReadOnly at the end.
        System.out.println("Not Implemented");
        ResultSet rs7 = meta.getPrimaryKeys("", "", "ttadv111");
        System.out.println("databaseMetaData.getPrimaryKeys(\"\",\"\",\"ttadv111\")");
        displayPrimKeyInfo(rs7);

        System.out.println("connection.setReadOnly(true)");
        System.out.println("Not Implemented");
    }

    /**********************************************
     * ResultSet metadata
     *
     * @param rs
     **********************************************/
    private static void test_resultsetmetadata(ResultSet rs) throws SQLException {
        // Metadata is read from the ResultSet after its rows were printed; no row access happens
        // here.
        ResultSetMetaData rsmd = rs.getMetaData();
        int ncol = rsmd.getColumnCount();
        int index;
        // Columns run from 1 to getColumnCount inclusive, following JDBC's 1-based indexing.
        for (index = 1; index <= ncol; index++) {
            boolean bool = rsmd.isSearchable(index);
            System.out.println("isSearchable: " + bool);

            // isNullable returns the standard JDBC codes: 0 for no nulls, 1 for nullable and 2 for
            // unknown.
            int nullable = rsmd.isNullable(index);
            System.out.println("isNullable: " + nullable);

            int size = rsmd.getColumnDisplaySize(index);
            System.out.println("columnDisplaySize: " + size);

            String label = rsmd.getColumnLabel(index);
            System.out.println("columnLabel: " + label);

            String nameofColumn = rsmd.getColumnName(index);
            System.out.println("columnName: " + nameofColumn);

            int precision = rsmd.getPrecision(index);
            System.out.println("precision: " + precision);

            // The type is printed as a java.sql.Types code, with the driver's own type name on the
            // next line for comparison.
            int type = rsmd.getColumnType(index);
            System.out.println("columnType: " + type);

            String typename = rsmd.getColumnTypeName(index);
            System.out.println("columnTypeName: " + typename);

            bool = rsmd.isReadOnly(index);
            System.out.println("isReadOnly: " + bool);

            System.out.println("");
        }
        System.out.println("");
    }

}
