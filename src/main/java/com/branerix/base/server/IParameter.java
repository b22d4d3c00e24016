package com.branerix.base.server;

import com.branerix.base.dom.Element;

/**
 * The IParameter interface represents a parameter within a <code>IQuery</code>
 *
 *
 */
public interface IParameter
{
	// Parameter Scopes
	
	/**
	 * Parameter Scope in 
	 */
	public static final int SCOPE_IN = 1;
	
	/**
	 * Parameter scope out
	 */
	public static final int SCOPE_OUT = 2;
	
	/**
	 * Parameter scope in out for function returns
	 */
	public static final int SCOPE_INOUT = 3;
	
	// Parameter Types
	
	/**
	 * Parameter Type Element whch means that it is parsed as raw xml and treated as is. 
	 * Only valid for a SCOPE_OUT parameter 
	 */
	public static final int TYPE_ELEMENT	= 0;
	/**
	 * Parameter Type Enumeration a string value which must match one of the pre defined enumeration values
	 */
	public static final int TYPE_ENUMERATION= 1;
	/**
	 * Parameter Type String. 
	 */
	public static final int TYPE_STRING 	= 2;
	/**
	 * Parameter Type Number.
	 */
	public static final int TYPE_NUMBER 	= 3;
	/**
	 * Parameter Type Integer.
	 */
	public static final int TYPE_INT 	= 4;
	/**
	 * Parameter Type Boolean.
	 */
	public static final int TYPE_BOOLEAN 	= 5;
	/**
	 * Parameter Type Date Time - Ifx Date time with no time zone information
	 */
	public static final int TYPE_DATETIME 	= 6;
	/**
	 * Parameter Type Date Time with time zone - Ifx Date time with time zone information
	 */
	public static final int TYPE_DATETIME_TZ 	= 7;
	/**
	 * Parameter Type Date 
	 */
	public static final int TYPE_DATE 	= 8;
	/**
	 * Parameter Type Time
	 */
	public static final int TYPE_TIME 	= 9;
	/**
	 * Parameter Type Time with time zone - Ifx Time with time zone information
	 */
	public static final int TYPE_TIME_TZ 	= 10;
	/**
	 * Parameter Type signed integer (1 byte)
	 */
	public static final int TYPE_I1 	= 11;
	/**
	 * Parameter Type signed integer (2 byte)
	 */
	public static final int TYPE_I2 	= 12;
	/**
	 * Parameter Type signed integer (4 byte)
	 */
	public static final int TYPE_I4 	= 13;
	/**
	 * Parameter Type signed integer (8 byte)
	 */
	public static final int TYPE_I8 	= 14;
	/**
	 * Parameter Type unsigned integer (1 byte)
	 */
	public static final int TYPE_UI1 	= 15;
	/**
	 * Parameter Type unsigned integer (2 byte)
	 */
	public static final int TYPE_UI2 	= 16;
	/**
	 * Parameter Type unsigned integer (4 byte)
	 */
	public static final int TYPE_UI4 	= 17;
	/**
	 * Parameter Type unsigned integer (8 byte)
	 */
	public static final int TYPE_UI8 	= 18;
	/**
	 * Parameter Type Real (4 byte)
	 */
	public static final int TYPE_R4 	= 19;
	/**
	 * Parameter Type Real (8 byte)
	 */
	public static final int TYPE_R8 	= 20;
	/**
	 * Parameter Type Binary encoded as string base 64
	 */
	public static final int TYPE_BIN_BASE64 	= 21;	
	/**
	 * Parameter Type Element which means that it is parsed as xml and will be a valid dom Element. 
	 */
	public static final int TYPE_XML_NODE 		= 22;	
	/**
	 * Parameter Type Char 
	 */
	public static final int TYPE_CHAR    	= 23;	

	// ---> enter new type here
	public static final int MAX_TYPES 		=24;

	/**
	 * Get the name of the parameter,to be used by set and get methods on a DataSet
	 * @return the name of the parameter 
	 */
	public String getName();

	/**
	 * Get the type of the parameter
	 * @return the type of the parameter
	 */
	public int getType();

	/**
	 * Get the column name  the resultset.
	 * @return the column name (only valid for out or inout parameters
	 */
	public String getColumnReference();

	/**
	 * Get the scope of the parameter
	 * @return the scope of the parameter
	 */
	public int getScope();

	/**
	 * Get the dimension of the parameter
	 * @return the number of dimensions.
	 */
	public int getDims();

	/**
	 * get the value of a parameter
	 * @return the value of a parameter as a string.
	 */
	public String getValueString();
	/**
	 * get an element created from a parse
	 * of the value of a parameter 
	 * @return the value of a parameter.
	 */
	public Element getValueElement();

	/**
	 * set the value of the parameter from a string
	 * @param value the value of the parameter
	 */
	public void setValue(String value);
	/**
	 * set the value of the parameter from an element
	 * @param value
	 * @see #getValueElement()
	 */
	public void setValue(Element value);
	
	/**
	 
	 * BusApi method to enable parameter value information to be returned from
	 * complex types in a bus API 
	 * @return the value of the parameter as a string.
	 * @see java.lang.Object#toString()
	 */
	public String toString();
	
}
