package com.branerix.base.dom;

/**
* This interface represents a notation declared in the doctype. It.
* is used in ways quite similar to that of the <Entity> interface.
*/
public interface Notation
    extends Node
{
    /**
     * Public and system identifiers declared for this notation.
     */
    public String getPublicId ();
    public String getSystemId ();
}
