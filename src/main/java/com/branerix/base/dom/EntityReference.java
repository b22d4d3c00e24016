package com.branerix.base.dom;

/**
* This interface represents an entity reference in an XML document.
* An object of this type is created from a Document using an entity name,
* and then added to the tree of objects wherever a reference to the entity
* is encountered in the original, raw XML from which the Document was
* created.
*/
public interface EntityReference
    extends Node
{
}
