/*
 * Implements a DOM element on top of NodeImpl's child links. The tag name serves as the node name,
 * and attributes live in an insertion-ordered Attributes map of AttrImpl nodes. Tree operations
 * walk children through getFirstChild and getNextSibling. getElementsByTagName gathers matches
 * recursively into a Vector before wrapping it, and normalize merges adjacent text nodes in place
 * while recursing into child elements.
 */
package com.branerix.ln.dbc.xml.dom;

import com.branerix.base.dom.Attr;
import com.branerix.base.dom.DOMException;
import com.branerix.base.dom.Element;
import com.branerix.base.dom.NamedNodeMap;
import com.branerix.base.dom.Node;
import com.branerix.base.dom.NodeList;

import java.util.Vector;

/**
 * An element: a tag name, attributes kept as AttrImpl nodes, and the child list of NodeImpl.
 */
public class ElementImpl extends NodeImpl implements Element
{
  String tagName;
  Attributes attributes = new Attributes();

  public ElementImpl(String tagName)
  {
    this.tagName = tagName;
  }

  public String getNodeName()
  {
    return tagName;
  }

  public short getNodeType()
  {
    return 1;
  }

  public NamedNodeMap getAttributes()
  {
    return attributes;
  }

  public String getTagName()
  {
    return tagName;
  }

  public String getAttribute(String name)
  {
    Node attr = attributes.getNamedItem(name);
    // A missing attribute yields null, not an empty string.
    return (attr == null) ? null : attr.getNodeValue();
  }

  public void setAttribute(String name, String value) throws DOMException
  {
    // A fresh AttrImpl is always built, so an existing attribute of that name is swapped for a new
    // node at its old position rather than having its value changed.
    attributes.setNamedItem(new AttrImpl(name, value));
  }

  public void removeAttribute(String name) throws DOMException
  {
    attributes.removeNamedItem(name);
  }

  public Attr getAttributeNode(String name)
  {
    return (Attr) attributes.getNamedItem(name);
  }

  public Attr setAttributeNode(Attr newAttr) throws DOMException
  {
    return (Attr) attributes.setNamedItem(newAttr);
  }

  public Attr removeAttributeNode(Attr oldAttr) throws DOMException
  {
    // Removal goes by name, so whichever attribute carries oldAttr's name is removed and returned,
    // even if it is a different node; null if there is none.
    return (Attr) attributes.removeNamedItem(oldAttr.getName());
  }

  /**
   * Descendant elements with this tag, in preorder; the list is a snapshot.
   */
  public NodeList getElementsByTagName(String name)
  {
    Vector<Node> found = new Vector<Node>();
    collect(this, name, found);
    return new NodeListImpl(found);
  }

  private static void collect(Node parent, String name, Vector<Node> found)
  {
    for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
    {
      // Only element nodes, type 1, are tested and descended into; the name match is exact, so "*"
      // matches only a tag literally named *.
      if (child.getNodeType() == 1)
      {
        if (child.getNodeName().equals(name))
        {
          found.add(child);
        }
        // Recursing after the add gives preorder: a matching element comes before its matching
        // descendants.
        collect(child, name, found);
      }
    }
  }

  public void normalize()
  {
    Node child = firstChild;
    while (child != null)
    {
      // next is read before child can be removed, so the walk can go on from it.
      Node next = child.getNextSibling();
      if (child instanceof TextImpl)
      {
        if (next instanceof TextImpl)
        {
          ((TextImpl) child).appendData(((TextImpl) next).getData());
          removeChild(next);
          // continue keeps child and re-reads its new sibling, so the texts "a", "b", "c" merge
          // into one node "abc" over two passes.
          continue;
        }
        // This is reached only when the next node is not text, so "" followed by "x" first merges
        // into "x", which then survives.
        if (((TextImpl) child).getLength() == 0)
        {
          removeChild(child);
        }
      }
      else if (child instanceof Element)
      {
        ((Element) child).normalize();
      }
      child = next;
    }
  }

  /**
   * Attribute nodes in the order they were first set; setting a name again replaces its node.
   */
  static class Attributes implements NamedNodeMap
  {
    Vector<Node> items = new Vector<Node>();

    public Node getNamedItem(String name)
    {
      for (Node item : items)
      {
        if (item.getNodeName().equals(name))
        {
          return item;
        }
      }
      return null;
    }

    public Node setNamedItem(Node arg) throws DOMException
    {
      Node old = getNamedItem(arg.getNodeName());
      if (old == null)
      {
        items.add(arg);
      }
      else
      {
        // Replacing in place keeps a re-set name at its original position in item order.
        items.set(items.indexOf(old), arg);
      }
      return old;
    }

    public Node removeNamedItem(String name) throws DOMException
    {
      Node old = getNamedItem(name);
      // With no match, old is null and Vector.remove(null) finds nothing, so removing an absent
      // name changes nothing and returns null.
      items.remove(old);
      return old;
    }

    public Node item(int index)
    {
      // An out-of-range index gives null instead of throwing.
      return ((index >= 0) && (index < items.size())) ? items.elementAt(index) : null;
    }

    public int getLength()
    {
      return items.size();
    }
  }
}
