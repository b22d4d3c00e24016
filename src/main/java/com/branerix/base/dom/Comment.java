package com.branerix.base.dom;

/**
* This interface represents an XML comment node.
*/
public interface Comment
    extends CharacterData
{
}
