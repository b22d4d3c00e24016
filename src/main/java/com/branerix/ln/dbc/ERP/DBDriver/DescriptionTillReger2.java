/*
 * Reads descriptions for the older layout. Column descriptions come from a three-way join like the
 * newer reader's, but it is filtered through ttadv112 by package combination instead of by a
 * resolved VRC, and it has no label-type or sequ limit. Table descriptions are read one table at a
 * time from ttadv130 and are never put in the cache. Both statements are prepared on first use and
 * reused for later calls.
 */
package com.branerix.ln.dbc.ERP.DBDriver;

import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

public class DescriptionTillReger2 implements IDescriptions
{
    private static final ILogger s_logger = LoggerFactory.createLogger(DescriptionMetaData.class);
    private static final String m_prefix = "DB META (-REGER)"+ ": ";
                
    private IStatement   m_StatementTableDescription = null;
    private IStatement   m_StatementColumnDescriptions = null;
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
    DescriptionTillReger2( IConnection p_connection, String p_packageComb, String p_languageCode, DescriptionCache p_cache )
    {
        m_connection = p_connection;
        m_packageComb = p_packageComb;
        m_languageCode = p_languageCode;
        
        m_cache = p_cache;
    }
    
    /**
     * Get de column description
     */
    public String queryColumnDescription(String p_LNTable, String p_LNColumn) throws SQLException
    {
        // Uses the same layout as the newer reader: 2 characters of package, 3 of module and 3 of
        // file number. A name shorter than 8 characters throws here.
        String cpac = p_LNTable.substring( 0, 2 );
        String cmod = p_LNTable.substring( 2, 5 );
        String flno = p_LNTable.substring( 5, 8 );

        String FULL_COLUMN_NAME_PREFIX = p_LNTable + ".";

        // The table name as a key is the marker left after this table's columns were loaded once,
        // so the full name is returned as the fallback.
        if ( m_cache.m_CacheColumnDescription.containsKey( p_LNTable)  )
        {
            return FULL_COLUMN_NAME_PREFIX + p_LNColumn;
        }

        s_logger.flowMessage(m_prefix + "Retrieve columns descriptions for table '" + p_LNTable + 
                             "', using package combination = '" + m_packageComb + "'");

        if (m_StatementColumnDescriptions == null)
        {
            // For each field, the query takes the ttadv422 row at the lowest ttadv112 sequ for the
            // package combination. It joins that row to ttadv140 labels in the connection
            // language, of any label type, up to 70 long. The language code is spliced in as a
            // literal. Rows are ordered by field name, then longest label first.
            String sQuery = ("select dt_1.fdnm as field_name, dt_3.desc, dt_3.sequ, dt_3.leng " +
                   "from ( " +
                   "select a.cpac, a.cmod, a.flno, a.fdnm, min( b.sequ ) as min_sequ " +
                   "from ttadv422 a, ttadv112 b " +
                   " where b.pacc = :1 " + // Prepared Statement Parameter <p_packageComb>
                   " and a.cpac = :2 " + // Prepared Statement Parameter <p_package>
                   " and a.cmod = :3 " + // Prepared Statement Parameter <p_module>
                   " and a.flno = :4 " + // Prepared Statement Parameter <p_table>
                   " and a.vers = b.vers and a.rele = b.rele and a.cust = b.cust " +
                   "and a.company_nr = 0 " +
                   "and b.company_nr = 0 " +
                   " group by a.cpac, a.cmod, a.flno, a.fdnm " +
                   ")dt_1" + "\t" + 
                   "inner join" +
                   "( " +
                   "select a.clab, a.cpac, a.cmod, a.flno, a.fdnm, b.sequ " +
                   "from ttadv422 a, ttadv112 b " +
                   " where b.pacc = :1 " + // Prepared Statement Parameter <p_packageComb>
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
                   " (select a.cpac, a.clab, a.desc, a.leng, b.sequ " + 
                   "from ttadv140 a, ttadv112 b " +
                   " where b.pacc = :1 " + // Prepared Statement Parameter <p_packageComb>
                   " and a.cpac = :2 " + // Prepared Statement Parameter <p_package>
                   " and a.clan = '" + m_languageCode + "' " +
                   "and a.expi = 2 " +
                   "and a.lhgt = 1 " + 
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
        m_StatementColumnDescriptions.setString( 1, m_packageComb );
        m_StatementColumnDescriptions.setString( 2, cpac );
        m_StatementColumnDescriptions.setString( 3, cmod );
        m_StatementColumnDescriptions.setString( 4, flno );
        
        IResultSet rs = m_StatementColumnDescriptions.execute();

        int nColBefore = m_cache.m_CacheColumnDescription.size();
        
        try 
        {
            while (rs.next()) 
            {
                String fullcolumnname = FULL_COLUMN_NAME_PREFIX + rs.getString( 1 ).trim();
                // Only the first row per field is kept, which is the longest label. Descriptions
                // cached earlier are left unchanged.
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
        }

        int nColAfter = m_cache.m_CacheColumnDescription.size();
        s_logger.message( m_prefix + "Retrieved " + ( nColAfter - nColBefore ) + " column descriptions for table " + p_LNTable + ", total column descriptions in cache is now " + nColAfter);
        rs.close();
        
        String result = m_cache.m_CacheColumnDescription.get( FULL_COLUMN_NAME_PREFIX + p_LNColumn );
        // Marks the table as loaded, so later calls for any of its columns skip the query.
        m_cache.m_CacheColumnDescription.put( p_LNTable, "true" );

        // The fallback is table + "." + column. For example, "abcde123.xyz".
        if ( result == null ) result = FULL_COLUMN_NAME_PREFIX + p_LNColumn;
        return result;
    }
     
    /**
     * Get the description for the table
     * @param p_LNTable
     * @return
     */
    public String queryTableDescription( String p_LNTable ) throws SQLException
    {
    	// The statement is prepared lazily, and the language code is spliced into its text once.
    	if ( m_StatementTableDescription == null )
        {
            String sQuery = ("select ttadv130.desc from ttadv130 where ttadv130.cpac = :1 " + // Prepared Statement Parameter <sCurrentModID>
                    " and ttadv130.rkey = :2 " + // Prepared Statement Parameter <sCurrentParentTable>
                    "and ttadv130.clan = '" + m_languageCode + "'" + 
                    " and ttadv130.company_nr = 0");

            s_logger.flowMessage(m_prefix + "Create statement for fetching table descriptions: " + sQuery );
    		m_StatementTableDescription = m_connection.createStatement();
        	m_StatementTableDescription.prepare( sQuery );
        }
        
        String cpac = p_LNTable.substring( 0, 2 );
        
        // :1 is the package and :2 is the remaining six characters. For example, "abcde123" binds
        // "ab" and "cde123".
        m_StatementTableDescription.setString( 1, cpac );
        m_StatementTableDescription.setString( 2, p_LNTable.substring( 2, 8 ) );
        
        // The table name is returned unchanged if no row matches or reading fails.
        String result = p_LNTable;
        IResultSet rs = m_StatementTableDescription.execute();
        try 
        {
            // Only the first row is used. This reader never writes the table map, so every lookup
            // through this reader reaches the database.
            if (rs.next()) 
            {
                result = rs.getString( 1 ).trim();
            }
		} 
        catch (SQLException e) 
        {
            s_logger.message( m_prefix + "Could not retrieve table description, reason: " + e);
            // $JL-EXC$ Label not found is handled
		}
        
        rs.close();
        return result;
    }        
}
