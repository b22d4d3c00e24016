/*
 * Serves as the JNDI initial context factory for the XML namespace: each getInitialContext call
 * builds a new XmlCtx from the given environment table.
 */
package com.branerix.ln.dbc.jndi.xml;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public final class XmlCtxFactory implements InitialContextFactory 
{
    public XmlCtxFactory() 
    {
    }

    @Override
    public Context getInitialContext(Hashtable environmentProperties)  throws NamingException 
    {
        return new XmlCtx(environmentProperties);   
    }
}
