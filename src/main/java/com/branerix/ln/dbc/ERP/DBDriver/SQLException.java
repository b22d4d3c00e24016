package com.branerix.ln.dbc.ERP.DBDriver;

/**
 * Exception raised by the DB driver, carrying a reason, an SQL state and a
 * vendor code. getMessage() appends the SQL state and vendor code.
 */
public class SQLException extends Exception
{
  private static final long serialVersionUID = 1L;
  
  String m_Reason;
  /**
   * These stay null and 0 unless given, so getMessage() then ends with "SQLState='null',
   * VendorCode=0".
   */
  String m_SQLState = null;
  int m_vendorCode = 0;

  /**
   * The reason stays null here, so getMessage() begins with "null".
   */
  public SQLException()
  {
  }
  
  public SQLException( String reason )
  {
    super( reason );
    m_Reason = reason;
  }

  public SQLException( String reason, String SQLState )
  {
    super( reason );
    m_Reason     = reason;
    m_SQLState     = SQLState;
  }

  public SQLException( String reason, String SQLState, int vendorCode )
  {
    super( reason );
    m_Reason     = reason;
    m_SQLState     = SQLState;
    m_vendorCode = vendorCode;
  }

  public int getErrorCode()
  {
    return m_vendorCode;
  }

  /**
   * This returns the bare reason, without the suffix that getMessage() adds.
   */
  public String getReason()
  {
    return m_Reason;
  }

  public String getSQLState()
  {
    return m_SQLState;
  }

  public String getMessage()
  {
    return super.getMessage() + ", SQLState='" + m_SQLState + "', VendorCode=" + m_vendorCode;
  }
}
