/*
 * Reads table and column descriptions for the newer layout. It first resolves a package's VRC
 * string from ttadv112, then filters joins over ttadv420 or ttadv422, ttadv113 and ttadv140 by
 * that VRC. One query loads every table description of a package, or every column description of a
 * table, into the shared DescriptionCache. It then writes a marker entry mapping the package code
 * or table name to "true", so later calls skip the database. Both description statements are
 * prepared on first use and reused with new parameters; VRC results are cached per package.
 */
package com.branerix.ln.dbc.ERP.DBDriver;

import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

public class DescriptionRegerUp2 implements IDescriptions
{
    /**
     * These values are compared with ttadv140.zc_cont to separate table labels (2) from field
     * labels (1). They are spliced into the SQL as literals.
     */
    private final String LABEL_TYPE_TABLE_DESC = "2";
    private final String LABEL_TYPE_FIELD_DESC = "1";

    /**
     * The logger is created for DescriptionMetaData, so messages from this reader appear under
     * that class's logger.
     */
    private static final ILogger s_logger = LoggerFactory.createLogger(DescriptionMetaData.class);
    private static final String m_prefix = "DB META (REGER+)"+ ": ";
                
    private IStatement m_StatementTableDescriptions = null;
    private IStatement m_StatementColumnDescriptions = null;
    private DescriptionCache m_cache = null;
    private IConnection m_connection;
    private String m_packageComb = null;
    private String m_languageCode = null;

    /**
     * Constructor
     * @param p_connection
     * @param p_packageComb
     * @param p_languageCode
     * @param p_cache
     */
    DescriptionRegerUp2( IConnection p_connection, String p_packageComb, String p_languageCode, DescriptionCache p_cache ) 
    {
        m_connection = p_connection;
        m_packageComb = p_packageComb;
        m_languageCode = p_languageCode;
        m_cache = p_cache;
    }
    
    /**
     * Get the column description 
     */
    public String queryColumnDescription(String p_LNTable, String p_LNColumn) throws SQLException
    {
        // Table names must follow a fixed layout: 2 characters of package, 3 of module and 3 of
        // file number. For example, "abcde123" gives "ab", "cde" and "123". A name shorter than 8
        // characters makes substring throw.
        String cpac = p_LNTable.substring( 0, 2 );
        String cmod = p_LNTable.substring( 2, 5 );
        String flno = p_LNTable.substring( 5, 8 );
        
        // The VRC is resolved before the marker check. A table that is already marked can
        // therefore still trigger the ttadv112 query, once per package, if the VRC is not yet
        // cached.
        String PVRC = getPackageVRC( cpac );

        String FULL_COLUMN_NAME_PREFIX = p_LNTable + ".";

        // The table name as a key is the marker left by an earlier load of this table. When the
        // call comes from ColumnDescription, which checks the cache first, reaching here means the
        // column got no description back then, so the fallback name is returned.
        if ( m_cache.m_CacheColumnDescription.containsKey( p_LNTable)  )
        {
            return FULL_COLUMN_NAME_PREFIX + p_LNColumn;
        }

        s_logger.flowMessage(m_prefix + "Retrieve columns descriptions for table '" + p_LNTable + 
                             "', using pvrc = '" + PVRC + "'");

        if (m_StatementColumnDescriptions == null)
        {
            // For each field, dt_1 finds the lowest ttadv113 sequ for the VRC, and dt_2 picks the
            // ttadv422 row at that sequ. dt_3 supplies field-type labels in the connection
            // language, with sequ at most 40 and length at most 70. If clab is empty, the label
            // code becomes table + "." + field. Rows are ordered by field name, then longest label
            // first, then sequ.
            String sQuery = ("select dt_1.fdnm as field_name, dt_3.desc, dt_3.sequ, dt_3.leng " +
                   "from ( " +
                   "select a.cpac, a.cmod, a.flno, a.fdnm, min( b.sequ ) as min_sequ " +
                   "from ttadv422 a, ttadv113 b " +
                   " where b.pvrc = :1 " + // Prepared Statement Parameter <p_packageVRC>
                   " and a.cpac = :2 " + // Prepared Statement Parameter <p_package>
                   " and a.cmod = :3 " + // Prepared Statement Parameter <p_module>
                   " and a.flno = :4 " + // Prepared Statement Parameter <p_table>
                   " and a.vers = b.vers and a.rele = b.rele and a.cust = b.cust " +
                   "and a.company_nr = 0 " +
                   " and b.company_nr = 0 " +
                   " group by a.cpac, a.cmod, a.flno, a.fdnm " +
                   ")dt_1" + "\t" + 
                   "inner join" +
                   "( " +
                   "select a.clab, a.cpac, a.cmod, a.flno, a.fdnm, b.sequ " +
                   "from ttadv422 a, ttadv113 b " +
                   " where b.pvrc = :1 " + // Prepared Statement Parameter <p_packageVRC>
                   "  and a.cpac = :2 " + // Prepared Statement Parameter <p_package>
                   " and a.cmod = :3 " + // Prepared Statement Parameter <p_module>
                   " and a.flno = :4 " + // Prepared Statement Parameter <p_table>
                   " and a.vers = b.vers and a.rele = b.rele and a.cust = b.cust " +
                   "and a.company_nr = 0" +
                   " and b.company_nr = 0  " +
                   ") dt_2 " +
                   "on dt_1.cpac = dt_2.cpac " +
                   "and dt_1.cmod = dt_2.cmod " +
                   " and dt_1.flno = dt_2.flno " + 
                   " and dt_1.fdnm = dt_2.fdnm " +
                   " and dt_1.min_sequ = dt_2.sequ " + 
                   " inner join" + 
                   " (select a.cpac, a.clab, a.desc, a.leng, b.pvrc, b.sequ " + 
                   "from ttadv140 a, ttadv113 b " +
                   " where b.pvrc = :1 " + // Prepared Statement Parameter <p_packageVRC>
                   " and a.cpac = :2 " + // Prepared Statement Parameter <p_package>
                   " and b.sequ <= 40 " + 
                   "and a.clan = '" + m_languageCode + "' " +
                   "and a.expi = 2 " +
                   "and a.zc_cont = "+LABEL_TYPE_FIELD_DESC +               
                   " and a.lhgt = 1 " + 
                   "and a.leng <= 70 " + 
                   "and a.vers = b.vers " +
                   "and a.rele = b.rele " +
                   "and a.cust = b.cust " +
                   "and a.company_nr = 0 " +
                   "and b.company_nr = 0  " +
                   ") dt_3  " + 
                   "on dt_3.cpac = dt_1.cpac " +
                   "and dt_3.clab = case dt_2.clab when '' then dt_1.cpac||dt_1.cmod||dt_1.flno||'.'||dt_1.fdnm else dt_2.clab end " +
                   "order by field_name, leng desc, sequ");
                
            s_logger.flowMessage(m_prefix + "Create statement for fetching column descriptions: " + sQuery );
            
            m_StatementColumnDescriptions = m_connection.createStatement();
            m_StatementColumnDescriptions.prepare( sQuery );
        }
        
        // The statement is shared across tables, so all four parameters are bound again on every
        // call.
        m_StatementColumnDescriptions.setString( 1, PVRC );
        m_StatementColumnDescriptions.setString( 2, cpac );
        m_StatementColumnDescriptions.setString( 3, cmod );
        m_StatementColumnDescriptions.setString( 4, flno );
        
        IResultSet rs = m_StatementColumnDescriptions.execute();

        // The size taken before loading lets the log report how many new descriptions this call
        // added.
        int nColBefore = m_cache.m_CacheColumnDescription.size();     
        
        try 
        {
            while (rs.next()) 
            {
                String fullcolumnname = FULL_COLUMN_NAME_PREFIX + rs.getString( 1 ).trim();
                // Only the first row per field is stored. Given the ORDER BY, that is the longest
                // label, and the lowest sequ among labels of equal length. Keys that are already
                // cached are never overwritten.
                if ( !m_cache.m_CacheColumnDescription.containsKey( fullcolumnname )  )
                {
                    String level_desc = rs.getString( 2 ).trim();
                    m_cache.m_CacheColumnDescription.put( fullcolumnname, level_desc );
                }           
            }                
        } 
        catch (SQLException e) 
        {
            s_logger.message( m_prefix + "Could not retrieve column descriptions for table, reason: " + e);
            // $JL-EXC$ Label not found is handled
        }

        int nColAfter = m_cache.m_CacheColumnDescription.size();
        s_logger.message( m_prefix + "Retrieved " + ( nColAfter - nColBefore ) + " column descriptions for table " + p_LNTable + ", total column descriptions in cache is now " + nColAfter);
        rs.close();
        
        // The requested column is read from the cache after the load. The marker written next
        // stops this table being reloaded, even if the column was not found.
        String result = m_cache.m_CacheColumnDescription.get( FULL_COLUMN_NAME_PREFIX + p_LNColumn );
        m_cache.m_CacheColumnDescription.put( p_LNTable, "true" );
        // If no label was found, the fallback is the full name. For example, table "abcde123" with
        // column "xyz" returns "abcde123.xyz".
        if ( result == null ) result = FULL_COLUMN_NAME_PREFIX + p_LNColumn;
        return result;
    }        

    /**
     * Get de description for the table
     * @param p_LNTable
     * @return
     */
    
    public String queryTableDescription( String p_LNTable ) throws SQLException
    {
        // Only the package prefix drives the query, because one load fetches labels for every
        // table in that package.
        String cpac = p_LNTable.substring( 0, 2 );
        String PVRC = getPackageVRC( cpac );

        // A package code as a key is the marker left by an earlier load of that package, so the
        // table name is returned as the fallback.
        if ( m_cache.m_CacheTableDescription.containsKey( cpac )  )
        {
            return p_LNTable;
        }

        s_logger.flowMessage(m_prefix + "Retrieve table descriptions for package '" + cpac + 
                             "', using pvrc = '" + PVRC + "'");

        if (m_StatementTableDescriptions == null)
        {
            // This follows the same pattern at table level. It takes the lowest sequ per table
            // from ttadv420 and ttadv113, and selects labels with zc_cont 2. If zb_clab is empty,
            // the label code becomes module + file number. Rows are ordered by table name, then
            // lowest sequ, then shortest label.
            String sQuery = ("select dt_1.cpac || dt_1.cmod || dt_1.flno as table_name, dt_3.desc, dt_3.sequ, dt_3.leng " +
                    "from ( " +
                    "select a.cpac, a.cmod, a.flno, min( b.sequ ) as min_sequ " +
                    "from ttadv420 a, ttadv113 b " +
                    "where pvrc = :1 " +
                    "and cpac = :2 " +
                    "and a.vers = b.vers " +
                    "and a.rele = b.rele " + 
                    "and a.cust = b.cust " +
                    "and a.company_nr = 0 " +
                    "and b.company_nr = 0 " +
                    "group by a.cpac, a.cmod, a.flno " +
                    ") dt_1" + "\t" +
                    "inner join" + "\t" +
                    "( " +
                    "select a.zb_clab, a.cpac, a.cmod, a.flno, b.sequ " +
                    "from ttadv420 a, ttadv113 b " +
                    "where pvrc = :1 " +
                    "and a.vers = b.vers " +
                    "and a.rele = b.rele " +
                    "and a.cust = b.cust " +
                    "and a.company_nr = 0 " +
                    "and b.company_nr = 0 " +
                    ") dt_2 " +
                    "on dt_1.cpac = dt_2.cpac " +
                    "and dt_1.cmod = dt_2.cmod " +                   
                    "and dt_1.flno = dt_2.flno " + 
                    "and dt_1.min_sequ = dt_2.sequ " +
                    "inner join" + "\t" +
                    "( " +
                    "select a.cpac, a.clab, a.desc, a.leng, b.pvrc, b.sequ " + 
                    "from ttadv140 a, ttadv113 b " +
                    "where b.pvrc = :1 " +
                    "and a.cpac = :2 " +
                    "and b.sequ <= 40 " + 
                    "and a.clan = '" + m_languageCode + "' " +
                    "and a.expi = 2 " +
                    "and a.zc_cont = " + LABEL_TYPE_TABLE_DESC + " " +                 
                    "and a.lhgt = 1 " +
                    "and a.leng <= 70 " + 
                    "and a.vers = b.vers " +
                    "and a.rele = b.rele " +
                    "and a.cust = b.cust " + 
                    "and a.company_nr = 0 " +
                    "and b.company_nr = 0 " +
                    ") dt_3 " +
                    "on dt_3.cpac = dt_1.cpac " +
                    "and dt_3.clab = case dt_2.zb_clab when '' then dt_1.cmod||dt_1.flno else dt_2.zb_clab end " +
                    "order by table_name, sequ, leng");

            s_logger.flowMessage(m_prefix + "Create statement for fetching table descriptions: " + sQuery );                  
            m_StatementTableDescriptions = m_connection.createStatement();
            m_StatementTableDescriptions.prepare( sQuery );
        }
        
        // The table query takes only two parameters, the VRC and the package. Both are bound again
        // on each call.
        m_StatementTableDescriptions.setString( 1, PVRC );
        m_StatementTableDescriptions.setString( 2, cpac );
        IResultSet rs = m_StatementTableDescriptions.execute();

        int nTabBefore = m_cache.m_CacheTableDescription.size();
        
        try 
        {
            while (rs.next()) 
            {
                String fulltablename = rs.getString( 1 ).trim();
                // Only the first row per table is stored, which under the ORDER BY is the lowest
                // sequ and then the shortest label. Keys that are already cached are never
                // overwritten.
                if ( !m_cache.m_CacheTableDescription.containsKey( fulltablename )  )
                {
                    String level_desc = rs.getString( 2 ).trim();
                    m_cache.m_CacheTableDescription.put( fulltablename, level_desc );
                }
            }
        } 
        catch (SQLException e) 
        {
            s_logger.message( m_prefix + "Could not retrieve table descriptions for package, reason: " + e);
        }
        
        int nTabAfter = m_cache.m_CacheTableDescription.size();
        s_logger.message( m_prefix + "Retrieved " + ( nTabAfter - nTabBefore ) + " table descriptions for package " + cpac + ", total descriptions in cache is now " + nTabAfter);
        rs.close();

        // The table is looked up before the package marker is written. After this point the
        // package is never queried again through this cache.
        String result = m_cache.m_CacheTableDescription.get( p_LNTable );
        m_cache.m_CacheTableDescription.put( cpac, "true" );
        if ( result == null ) result = p_LNTable; // no description found, fall back to the table name
        return result;
    }   

    /**
     * Get the package VRC
     * @param p_package
     * @return
     */
    
    private String getPackageVRC( String p_package ) throws SQLException
    {
        // Results are cached per package code, including an empty string. A package with no VRC
        // row is therefore not queried again.
        String pvrc = m_cache.m_CachePackageVRCs.get( p_package );
        if ( pvrc == null )
        {
            s_logger.message( m_prefix + "Query for package VRC for package '" + p_package + "'");
            
            // The VRC is the package, version, release and customer columns concatenated, taken
            // from the ttadv112 row at sequ 1 for the connection's package combination.
            String sQuery = ("select (ttadv112.cpac || ttadv112.vers || ttadv112.rele || ttadv112.cust)" +
                    " from ttadv112 where ttadv112.pacc = :1 " + // Prepared Statement Parameter <m_packageComb>
                    " and ttadv112.cpac = :2 " + // Prepared Statement Parameter <p_package>
                    " and ttadv112.sequ = 1" +
                    " and ttadv112.company_nr = 0");
                                    
            IStatement stmt = m_connection.createStatement();
            try
            {
                stmt.prepare( sQuery );
                stmt.setString( 1, m_packageComb );
                stmt.setString( 2, p_package );
                IResultSet rs = stmt.execute();
                        
                // A package with no ttadv112 row at sequ 1 gets an empty VRC, which finds no
                // descriptions.
                pvrc = "";
                if ( rs.next() ) pvrc = rs.getString( 1 );
                rs.close();
            }
            finally
            {
                // The statement is closed even if preparing or executing throws. In that case the
                // exception propagates and nothing is cached for the package.
                stmt.close();
            }
            m_cache.m_CachePackageVRCs.put( p_package, pvrc );
            s_logger.message( m_prefix + "Found Package VRC for package '" + p_package + "' = '" + pvrc + "'");
        }
        return pvrc; 
    }
}
