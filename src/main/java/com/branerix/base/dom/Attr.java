package com.branerix.base.dom;

/**
 *
 * The <code>Attr</code> interface represents an attribute in an <code>Element</code> object.
 */
public interface Attr extends Node {
    /**
     * @return the name of this attribute
     */
    public String getName();

    /**
     * If this attribute was explicitly given a value in the original document, this is <code>true</code>;
     * otherwise, it is <code>false</code>.
     * @return
     */
    public boolean getSpecified();

    /**
     * On retrieval, the value of the attribute is returned as a string.
     * Character and general entity references are replaced with their values. See also the method
     * <code>getAttribute</code> on the <code>Element</code> interface.
     * @return
     */
    public String getValue();

    /**
     * Sets the value of the attribute as a string.
     * See also the method <code>setAttribute</code> on the <code>Element</code> interface.
     * @param value
     */
    public void setValue(String value);

}
