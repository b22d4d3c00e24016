package com.branerix.base.dom;

/**
 * DOM operations raise this exception when an operation is impossible to perform.
 */
public class DOMException
    extends org.w3c.dom.DOMException
{
    /**
     * code is one of the short codes of org.w3c.dom.DOMException and is passed on unchanged.
     */
    public DOMException(short code, String message)
    {
        super(code, message);
    }
}
