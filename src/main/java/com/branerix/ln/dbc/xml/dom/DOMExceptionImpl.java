package com.branerix.ln.dbc.xml.dom;

import com.branerix.base.dom.DOMException;

/**
 * The DOMException raised by the node implementations of this package.
 */
public class DOMExceptionImpl extends DOMException
{
  private static final long serialVersionUID = 1L;

  /**
   * code is one of DOMException's constants, such as INDEX_SIZE_ERR.
   */
  public DOMExceptionImpl(short code, String message)
  {
    super(code, message);
  }
}
