package com.branerix.base.dom;

/**
* This interface represents a section of text that cannot contain any child
* nodes.
*/
public interface CharacterData
    extends Node
{
    /**
    * Return the CharacterData as a String. This should be just the contents
    * of the node, without the enclosing tags
    * @return a String representation of the data in this node
    */
    public String getData ()
        throws DOMException;

    /**
    * Set the text of this node.
    * @param data the text that this node should hold
    */
    public void setData (String data)
        throws DOMException;

    /**
    * Determine the length of this node. For considerations of
    * internationalisation, the length is the number of characters, not bytes.
    * @return the number of characters in this node
    */
    public int getLength ();

    /**
    * Get a subset of the text in this node.
    * @param offst the offset of the starting character of the substring that
    * this method retrieves - zero-offset.
    * @param count the number of characters to retrieve.
    * @return a String representing the requested sunstring.
    * @throws DOMException with code INDEX_SIZE_ERR is raised when offset is
    * negative of greater than than the number of character in the data.
    */
    public String substringData (int offst, int count)
        throws DOMException;

    /**
    * Append a String onto the end of the existing text in this node.
    * @param arg the String to be appended to the existing text
    */
    public void appendData (String arg)
        throws DOMException;

    /**
    * Insert text into this node.
    * @param offst the offset, from the beginning of the existing text, 
    * at which the new text should be inserted
    * @param arg the String representing the text that should be inserted.
    */
    public void insertData (int offst, String arg)
        throws DOMException;

    /**
    * Remove text from this node.
    * @param offst the offset, from the beginning of the existing text, from
    * which the text should be removed.
    * @param count the number of characters to remove
    */
    public void deleteData (int offst, int count)
        throws DOMException;

    /**
    * Replace text in this node.
    * @param offst the offset, from the beginning of the existing text, of the 
    * first character that should be replaced.  0 <= offst < = getLength().
    * @param count the number of characters to be replaced.  if the offset plus
    * the count is greater than the number of characters currently in this 
    * node, the characters to the end of the node will be replaced.
    * @param arg the new text to replace the existing text that is being 
    * deleted.
    */
    public void replaceData (int offst, int count, String arg)
        throws DOMException;
}
