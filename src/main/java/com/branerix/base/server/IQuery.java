package com.branerix.base.server;

/**
 * The interface representing an Query in the busApi
 * 
 *
 */
public interface IQuery
{
    
	/**
	 * a query can have a text definition
	 * that will replace its normal methods
	 * @return text of instance as a string
	 */	
	public String getQueryText();

	/**
	 * what is the rootname of the XML
	 * @return heading of query in xml
	 */	
	public String getRootElementName();
	
	/**
	 * its presumed that a query will have parameters
	 * @return the parameters in this query
	 */
	public IParameter[]getParameters();
	
	/**
	 * @return the subqueries of this query
	 * @throws ServerException
	 */
	public IQuery[] getSubQueries() throws ServerException;
	
		
	
}
