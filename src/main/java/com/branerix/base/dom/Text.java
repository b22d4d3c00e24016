package com.branerix.base.dom;

/**
* This interface inherits from CharacterData and represents the text 
* content of an element.
*/
public interface Text
    extends CharacterData
{
    /**
    * Split this text node in two at the given offset.
    * @param offset the offset at which to split
    * @return the new Text node
    * @exception DOMException
    */
    public Text splitText(int offset)
        throws DOMException;
}
