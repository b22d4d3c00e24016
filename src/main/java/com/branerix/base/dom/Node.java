package com.branerix.base.dom;

/**
 * The Node interface is the primary datatype for the entire Document Object Model.
 * It represents a single node in the document tree.
 */
public interface Node
{
    public String getNodeName();

    /**
     * Reading or writing the value may throw this package's DOMException, as the tree changes
     * below may.
     */
    public String getNodeValue()
        throws DOMException;

    public void setNodeValue(String nodeValue)
        throws DOMException;

    public short getNodeType();

    public Node getParentNode();

    public NodeList getChildNodes();

    public Node getFirstChild();

    public Node getLastChild();

    public Node getPreviousSibling();

    public Node getNextSibling();

    public NamedNodeMap getAttributes();

    public Document getOwnerDocument();

    /**
     * Each tree change returns a node and reports an impossible change with this package's
     * DOMException.
     */
    public Node insertBefore(Node newChild, Node refChild)
        throws DOMException;

    public Node replaceChild(Node newChild, Node oldChild)
        throws DOMException;

    public Node removeChild(Node oldChild)
        throws DOMException;

    public Node appendChild(Node newChild)
        throws DOMException;

    public boolean hasChildNodes();

    public Node cloneNode(boolean deep);
}
