package com.branerix.base.dom;

/**
* The NodeList interface provides the abstraction of an ordered collection
* of Nodes, without defining or constraining how this collection is
* implemented.
* The items in the NodeList are accessible via an integral index,
* starting from 0.
*/
public interface NodeList
{
    /**
    * Return the item at this 0-based index of the collection.  If index is
    * greater than or equal to the number of nodes in the list, this returns null.
    * @return the node at this index
    * @param index the index of the item
    */
    public Node item(int index);

    /**
    * @return The number of nodes in the list.  The range of valid child node 
    * indices is 0 to length-1 inclusive.
    */
    public int getLength();
}
