/*
 * Keeps one shared set of description maps per key string. A static lookup creates an empty set
 * the first time a key is requested and returns that same instance on every later request with the
 * key.
 */
package com.branerix.ln.dbc.ERP.DBDriver;

import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

import java.util.Hashtable;

public class DescriptionCache
{
    /**
     * Registry of caches keyed by the caller's string. Entries are never removed, so each distinct
     * key stays alive for the life of the class.
     */
    private static final Hashtable<String, DescriptionCache> s_caches = new Hashtable<String, DescriptionCache>();
    
    private static final ILogger s_logger = LoggerFactory.createLogger(DescriptionCache.class);
    private static final String m_prefix = "DB META"+ ": ";
    
    /**
     * These public maps are read and filled directly by the description readers. Besides
     * descriptions, they also hold marker entries in which a table name or package code is mapped
     * to "true".
     */
    public Hashtable<String, String> m_CacheTableDescription = new Hashtable<String, String>();
    public Hashtable<String, String> m_CacheColumnDescription = new Hashtable<String, String>();
    public Hashtable<String, String> m_CachePackageVRCs = new Hashtable<String, String>();
    
    public static DescriptionCache getDescriptionCache(String p_PackageCombination)
    {
        // Locking the registry makes the get-then-put a single step. Two threads asking for a new
        // key therefore receive the same instance instead of each creating one.
        synchronized(s_caches)
        {
            s_logger.flowMessage(m_prefix + " Get Description Cache for '" + p_PackageCombination + "'");
            DescriptionCache dc = s_caches.get(p_PackageCombination);
            if (dc == null) 
            {
                dc = new DescriptionCache();
                s_caches.put( p_PackageCombination, dc);
                s_logger.flowMessage(m_prefix + " Cache not existing, return new empty cache");
            }
            else
            {
                s_logger.flowMessage(m_prefix + " Cache already existing, return cache");                
            }
            return dc;
        }
    }
}
