package com.branerix.base.dom;

/**
 * Element interface represents an element in an HTML or XML document.
 */
public interface Element
    extends Node
{
    /**
    * Returns the name of the element.
    * @return the name of the element.
    */
    public String getTagName();

    // DOM Level 1
    /**
    * Retrieves an attribute value by name.
    * @param name name of the attribute to retrieve.
    * @return the <code>Attr</code> value as a string, or null if that
    *         attribute does not have a specified or default value.
    */
    public String getAttribute(String name);

    /**
    * Adds a new attribute. If an attribute with that name is already
    * present in the element, its value is changed to be that of the value
    * parameter. This value is a simple string, it is not parsed as it
    * is being set. So any markup (such as syntax to be recognized as an
    * entity reference) is treated as literal text, and needs to be
    * appropriately escaped by the implementation when it is written out.
    * In order to assign an attribute value that contains entity references,
    * the user must create an <code>Attr</code> node plus any
    * <code>Text</code> and <code>EntityReference</code> nodes, build
    * the appropriate subtree, and use <code>setAttributeNode</code> to
    * assign it as the value of an attribute.
    * @param name the name of the attribute to create or alter.
    * @param value value to set in string form.
    * @exception DOMException
    */
    public void setAttribute(String name, String value)
        throws DOMException;

    /**
    * Removes an attribute by name.
    * @param name The name of the attribute to remove.
    * @exception DOMException
    */
    public void removeAttribute(String name)
        throws DOMException;

    /**
    * Retrieves an <code>Attr</code> node by name.
    * @param name the name of the attribute to retrieve.
    * @return the Attr node with the specified attribute name or null if
    *         there is no such attribute.
    */
    public Attr getAttributeNode(String name);

    /**
    * Adds a Attr node to the NamedNodeMap for this element.
    * @param newAttr the Attr node to add to the attribute list.
    * @return the newAttr Node that was just set or null if there is no
    *    corresponding Node already in the NamedNodeMap.
    * @exception DOMException
    */
    public Attr setAttributeNode(Attr newAttr)
        throws DOMException;

    /**
    * Remove the requested Attr node.
    * @param oldAttr the Attr node to remove.
    * @return the Node that was removed.
    * @exception DOMException
    */
    public Attr removeAttributeNode(Attr oldAttr)
        throws DOMException;

    /**
    * Returns a NodeList of all descendant elements with a given tag name, in
    * the order in which they are encountered in a preorder traversal
    * @param name
    * @return a NodeList containing the elements with the given tag name.
    */
    public NodeList getElementsByTagName(String name);

    /**
    * Puts all Text nodes in the full depth of the sub-tree underneath this
    * Element, including attribute nodes into a "normal" form where only
    * structure (e.g., elements, comments, processing instructions, CDATA
    * sections, and entity references) separates Text nodes, i.e., there 
    * are neither adjacent Text nodes nor empty Text nodes.  This can be used
    * to ensure that the DOM view of a document is the same as if it were 
    * saved and re-loaded, and is useful when operations (such as XPointer 
    * lookups) that depend on a particular document tree structure are to 
    * be used.
    */
    public void normalize()
;
}
