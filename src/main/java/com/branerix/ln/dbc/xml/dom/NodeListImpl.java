/*
 * Read-only list of nodes backed by a vector, answering the NodeList index and length queries
 * straight from it.
 */
package com.branerix.ln.dbc.xml.dom;

import com.branerix.base.dom.Node;
import com.branerix.base.dom.NodeList;

import java.util.Vector;

/**
 * 
 * NodeListImpl. List implementation used by XML DOM
 * 
 */
public class NodeListImpl implements NodeList
{

  Vector<Node> items = null;

  /*
   * Constructors
   */
  NodeListImpl()
  {
    items = new Vector<Node>();
  }

  NodeListImpl(Vector<Node> items)
  {
    // Keeps the given vector itself, so later changes to that vector show through this list.
    this.items = items;
  }

  /*
   * Methods
   */
  @Override
  public Node item(int idx)
  {
    if ((idx >= 0) && (idx < items.size()))
    {
      return items.elementAt(idx);
    }
    else
    {
      return null;
    }

  }

  @Override
  public int getLength()
  {
    return items.size();
  }

}
