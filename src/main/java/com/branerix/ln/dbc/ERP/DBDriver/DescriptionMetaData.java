/*
 * Resolves display descriptions for tables and columns. The constructor checks whether a query on
 * ttadv140.zc_cont can be prepared, and uses the answer to pick between two IDescriptions readers.
 * It also binds a shared cache selected by server ID plus the connection's package combination.
 * Lookups check that cache first and otherwise delegate to the reader, which fills the cache as a
 * side effect. Column lookups split off a bracketed filter suffix first and append it again to the
 * returned description.
 */
package com.branerix.ln.dbc.ERP.DBDriver;

import com.branerix.ln.dbc.ERP.DBDriver.jni.IJbdb;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

public class DescriptionMetaData 
{
    private final String LABEL_COMPANY_NUMBER = "Company Number";                   
    private final String LABEL_REC_LAST_MOD_TIME = "Record Last Modification Time"; 
    
    private static final ILogger s_logger = LoggerFactory.createLogger(DescriptionMetaData.class);
    private static final String m_prefix = "DB META"+ ": ";
    

    private DescriptionCache m_cache  = null;
    private IDescriptions m_descriptions = null;
    
    /**
     * Constructor
     * @param p_connection
     * @param p_ServerID
     * @throws SQLException
     */
    public DescriptionMetaData(IConnection p_connection, String p_ServerID ) throws SQLException
    {
        s_logger.flowMessage(m_prefix + "Create a connection for fetching descriptions");
        // Starts by assuming the newer layout. If preparing the probe query throws, the older
        // reader is chosen instead.
        boolean bReger = true;
        IStatement stmt = null;
        try
        {
            stmt = p_connection.createStatement();
            stmt.prepare("Select ttadv140.zc_cont from ttadv140 where ttadv140.company_nr = 0");
        }
        catch (SQLException e)
        {
            bReger = false;            
        }
        finally
        {
            // The probe statement is only prepared, never executed. It is closed whether or not
            // preparing failed.
            if (stmt != null) stmt.close();
        }
        s_logger.message(m_prefix + "Tools version is Reger and higher = " + bReger);

        IJbdb jbdb = p_connection.getIJbdb_api();
        int conId = p_connection.getConnectionId();
        String packageCombination = jbdb.connectionGetPackageCombination( conId );
        // Concatenating with "" turns the returned language value into a string. The readers
        // splice that string directly into their SQL text.
        String language_code = "" + jbdb.connectionGetLanguage( conId );
                
        // Server ID and package combination are joined without a separator to form the cache key.
        // Connections that share both values therefore share one cache.
        m_cache = DescriptionCache.getDescriptionCache( p_ServerID + packageCombination );
        if ( bReger )
        {
             m_descriptions = new DescriptionRegerUp2( p_connection, packageCombination, language_code, m_cache);
        }
        else
        {
             m_descriptions = new DescriptionTillReger2( p_connection, packageCombination, language_code, m_cache);            
        }
        s_logger.message( m_prefix + "Descriptions will be retreived using Package Combination '" + packageCombination + "'");
    }
   
    /**
     * Gets the Table Description with specified table
     * 
     * @param p_sTableName
     * @return
     */
    
    public String TableDescription( String p_sTableName ) throws SQLException
    {
        // A cache hit avoids the database. On a miss the reader may return the bare table name
        // when no description exists.
        String result = m_cache.m_CacheTableDescription.get( p_sTableName );
        if ( result == null )
        {
            result = m_descriptions.queryTableDescription( p_sTableName );
        }
        return result;
    }
    
    /**
     * Splits a column expression "COLUMN(FILTERS)" into 2 substrings: the column
     * name and the remainder starting at the first "(" (or "[" if there is no "(").
     * Without such a bracket the remainder is the empty string. Example:
     * 
     * fid
     * tid(where is not null)
     * 
     * @param _columnExpression
     * @return
     */
    
    private String[] split( String _columnExpression )
    {
        // For example, "tid(where is not null)" splits into "tid" and "(where is not null)". For
        // "x[1](y)" the "(" wins even though "[" comes first, which gives "x[1]" and "(y)".
        int leftBracketExpr = _columnExpression.indexOf( '(' );
        int leftSquareBracketExpr = _columnExpression.indexOf( '[' );
        int splitAt =  leftBracketExpr;
        if ( splitAt < 0 ) splitAt = leftSquareBracketExpr;

        String[] result = new String[2];
        if ( splitAt < 0 ) 
        {
            result[0] = _columnExpression;
            result[1] = "";
        }
        else
        {
            result[0] = _columnExpression.substring( 0, splitAt );
            result[1] = _columnExpression.substring( splitAt );
        }
        return result;
    }
        
    /**
     * Gets the column Description with specified table and column name
     * 
     * @param p_sTable
     * @param p_sColumn
     * @return
     */
    public String ColumnDescription(String p_sTable, String p_sColumn) throws SQLException
    {
        s_logger.flowMessage(m_prefix + "ColumnDescription(" + p_sTable + ", " + p_sColumn + ")");

        String dbcolumn[] = split( p_sColumn );                        
        
        // The key has the form table + "." + column, the same form the readers use when they store
        // column descriptions.
        String resultkey = p_sTable + "." + dbcolumn[0];
        String result = m_cache.m_CacheColumnDescription.get( resultkey );
        // These two columns get fixed labels before any query runs, even if the cache holds
        // another value for them.
        if ( dbcolumn[0].equals("company_nr") ) return LABEL_COMPANY_NUMBER;
        if ( dbcolumn[0].equals("rcd_utc") ) return LABEL_REC_LAST_MOD_TIME;
        if ( result == null )
        {
            s_logger.message( m_prefix + "Searching description for field " + resultkey );
            result = m_descriptions.queryColumnDescription(p_sTable, dbcolumn[0]);
        }
        s_logger.message( m_prefix + "Description for field " + resultkey + " = " + result );        
        // The suffix from split is reattached to the result. For "tid(where is not null)" the
        // return value is the description followed by "(where is not null)".
        return result + dbcolumn[1];
    }
}
