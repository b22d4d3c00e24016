package com.branerix.ln.dbc.xml.dom;

import com.branerix.base.dom.DOMException;
import com.branerix.base.dom.Document;
import com.branerix.base.dom.NamedNodeMap;
import com.branerix.base.dom.Node;
import com.branerix.base.dom.NodeList;

import java.util.Vector;

/**
 * Implementation of W3C document object model specification
 */
public class NodeImpl implements Node, NodeList
{
  /**
   * parentNode and the sibling links form a doubly linked child list, bounded by firstChild and
   * lastChild; every mutator below must keep both directions in step.
   */
  Node parentNode;
  Node nextSibling;
  Node previousSibling;
  Node firstChild;
  Node lastChild;
  Document ownerDocument;
  Vector<?> children;
  /**
   * Cached child count, where -1 means stale; every change to the child list resets it to -1.
   */
  int length = -1;

  /**
   * Returns the name of this node, depending on its type.
   * 
   * @return The name of this node, depending on its type
   **/
  public String getNodeName()
  {
    return null;
  }

  /**
   * The value of this node, depending on its type.<br>
   * 
   * @return The value of this node, depending on its type
   **/
  public String getNodeValue() throws DOMException
  {
    return null;
  }

  public void setNodeValue(String nv) throws DOMException
  {
  }

  /**
   * A code representing the type of the underlying object.
   * 
   * @return A code representing the type of the underlying object
   **/
  public short getNodeType()
  {
    return 0;
  }

  public Node getParentNode()
  {
    return parentNode;
  }

  /**
   * A NodeList that contains all children of this node.
   * 
   * @return A NodeList that contains all children of this node
   **/
  public NodeList getChildNodes()
  {
    // The node is its own NodeList, so the list returned is live and reflects later inserts and
    // removals.
    return this;
  }

  public int getLength()
  {
    if (length < 0)
    {
      // Counting starts from the stale -1, so this first step brings it to 0; three children then
      // give 3.
      length++;
      Node child = firstChild;
      while (child != null)
      {
        length++;
        child = child.getNextSibling();
      }
    }
    return length;
  }

  public Node item(int idx)
  {
    if (idx < 0)
    {
      return null;
    }
    else
    {
      Node child = firstChild;
      // Walks idx links from the first child; e.g. idx 2 gives the third child, and an idx past
      // the end gives null.
      while ((child != null) && (idx-- != 0))
      {
        child = child.getNextSibling();
      }
      return child;
    }
  }

  /**
   * The first child of this node.
   * 
   * @return The first child of this node
   **/
  public Node getFirstChild()
  {
    return firstChild;
  }

  /**
   * The last child of this node.
   * 
   * @return The last child of this node
   **/
  public Node getLastChild()
  {
    return lastChild;
  }

  /**
   * The node immediately preceding this node.
   * 
   * @return The node immediately preceding this node
   **/
  public Node getPreviousSibling()
  {
    return previousSibling;
  }

  public Node getNextSibling()
  {
    return nextSibling;
  }

  /**
   * A NamedNodeMap containing the attributes of this node (if it is an
   * Element) or null otherwise.
   * 
   * @return A NamedNodeMap containing the attributes of this node
   **/
  public NamedNodeMap getAttributes()
  {
    return null;
  }

  /**
   * The Document object associated with this node.
   * 
   * @return The Document object associated with this node
   **/
  public Document getOwnerDocument()
  {
    return ownerDocument;
  }

  /**
   * Inserts the node <code>newChild</code> before the existing child node
   * <code>refChild</code>.
   * 
   * @param newChild
   *          The node to insert
   * @param refChild
   *          The reference node, i.e., the node before which the new node must
   *          be inserted; null appends the new node
   * @return The node being inserted
   * @exception DOMException
   *              * NOT_FOUND_ERR: Raised if <code>refChild</code> is not a
   *              child of this node
   **/
  public Node insertBefore(Node newChild, Node refChild)
      throws DOMException
  {
    // The cache is cleared even if the insert then fails.
    length = -1;

    if (refChild == null)
    {
      return appendChild(newChild);
    }

    if (refChild.getParentNode() == this)
    {
      // Detached first, as in appendChild; a node inserted before itself stays where it is.
      if (newChild == refChild)
      {
        return newChild;
      }
      if (((NodeImpl) newChild).parentNode != null)
      {
        ((NodeImpl) newChild).parentNode.removeChild(newChild);
      }

      ((NodeImpl) newChild).nextSibling = (NodeImpl) refChild;

      // refChild.previousSibling is read into newChild before it is overwritten below, so these
      // steps must keep this order. lastChild never changes because the new node always lands
      // before an existing child.
      if (refChild == firstChild)
      {
        firstChild = newChild;
      }
      else
      {
        ((NodeImpl) ((NodeImpl) refChild).previousSibling).nextSibling = newChild;
      }

      ((NodeImpl) newChild).previousSibling = ((NodeImpl) refChild).previousSibling;
      ((NodeImpl) newChild).parentNode = this;
      ((NodeImpl) refChild).previousSibling = newChild;
      return newChild;
    }
    else
    {
      throw (new DOMExceptionImpl(DOMException.NOT_FOUND_ERR,
          "refChild has unexpected parent"));
    }
  }

  /**
   * Replacing children is not supported; this always throws.
   * 
   * @param newChild
   *          The new node to put in the child list
   * @param oldChild
   *          The node being replaced in the list
   * @return never returns normally
   * @exception DOMException
   *              always
   **/
  public Node replaceChild(Node newChild, Node oldChild)
      throws DOMException
  {
    throw (new DOMExceptionImpl(DOMException.NOT_SUPPORTED_ERR,
        "Not yet implemented"));
  }

  public Node removeChild(Node oldChild) throws DOMException
  {
    // Checked before the cache reset, so a rejected removal leaves the count cache intact.
    if (((NodeImpl) oldChild).parentNode != this)
    {
      throw (new DOMExceptionImpl(DOMException.NOT_FOUND_ERR,
          "Error in removing: child (to remove) is not a child of this node"));
    }

    length = -1;

    if (((NodeImpl) oldChild).previousSibling != null)
    {
      ((NodeImpl) ((NodeImpl) oldChild).previousSibling).nextSibling = ((NodeImpl) oldChild).nextSibling;
    }

    if (((NodeImpl) oldChild).nextSibling != null)
    {
      ((NodeImpl) ((NodeImpl) oldChild).nextSibling).previousSibling = ((NodeImpl) oldChild).previousSibling;
    }

    // Removing the only child leaves both firstChild and lastChild null.
    if (oldChild == firstChild)
    {
      firstChild = ((NodeImpl) oldChild).nextSibling;
    }

    if (oldChild == lastChild)
    {
      lastChild = ((NodeImpl) oldChild).previousSibling;
    }

    ((NodeImpl) oldChild).parentNode = null;
    ((NodeImpl) oldChild).nextSibling = null;
    ((NodeImpl) oldChild).previousSibling = null;
    return oldChild;
  }

  public Node appendChild(Node newChild) throws DOMException
  {
    length = -1;

    // Detaches the node from any current parent first, so it is never in two lists; re-appending a
    // child of this node moves it to the end.
    if (((NodeImpl) newChild).parentNode != null)
    {
      ((NodeImpl) newChild).parentNode.removeChild(newChild);
    }

    // For an empty list, the node becomes both first and last child.
    if (firstChild == null)
    {
      firstChild = newChild;
      lastChild = firstChild;
    }
    else
    {
      ((NodeImpl) lastChild).nextSibling = newChild;
      ((NodeImpl) newChild).previousSibling = lastChild;
      lastChild = newChild;
    }

    ((NodeImpl) newChild).parentNode = this;
    return newChild;
  }

  public boolean hasChildNodes()
  {
    return (firstChild != null);
  }

  public Node cloneNode(boolean deep)
  {
    // The copy has no parent, siblings or owner document; only a deep clone gets children.
    NodeImpl newNode = new NodeImpl();

    if (deep)
    {
      copyChildrenInto(newNode, deep);
    }

    return newNode;
  }

  public void copyChildrenInto(NodeImpl newNode, boolean deep)
  {
    // Each child is cloned with the same deep flag and appended in order, so the target's own
    // count is reset by appendChild.
    length = -1;
    Node child = firstChild;

    while (child != null)
    {
      newNode.appendChild(child.cloneNode(deep));
      child = child.getNextSibling();
    }
  }
}
