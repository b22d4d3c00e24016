package com.branerix.base.dom;

/**
* This interface represents a collection of Nodes that can be accessed by
* name - note that there no guarantee of the order of these nodes.
*/
public interface NamedNodeMap
{
    /**
    * retrieve a node in the list by name
    * @param name the name of the node
    * @return the node with this name
    */
    public Node getNamedItem(String name);

    /**
    * add a node to this map, using its name.
    * @param arg the node to add
    * @return the node that was replaced, if any
    * @exception DOMException
    */
    public Node setNamedItem(Node arg)
        throws DOMException;

    /**
    * remove a node from this map.
    * @param name the name of the node to remove
    * @return the node that was removed
    * @exception DOMException
    */
    public Node removeNamedItem(String name)
        throws DOMException;

    /**
    * Return the item at this 0-based index of the collection.  If index is
    * greater than or equal to the number of nodes in the list, this returns null.
    * @param index the index of the item
    * @return the node at this index
    */
    public Node item(int index);

    /**
    * @return the number of nodes in the collection. 
    */
    public int getLength();
}
