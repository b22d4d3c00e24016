package com.branerix.base.dom;

/**
* This interface represents an entity in an XML document, either parsed or
* unparsed.
* Note: this is a node representing an XML document entity, not an XML
* document entity reference.
*/
public interface Entity
    extends Node
{
    /**
     * Public and system identifiers of the entity, and for an unparsed entity the name of its
     * notation.
     */
    public String getPublicId ();
    public String getSystemId ();
    public String getNotationName ();
}
