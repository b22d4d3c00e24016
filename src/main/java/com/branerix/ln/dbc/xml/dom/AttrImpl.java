package com.branerix.ln.dbc.xml.dom;

import com.branerix.base.dom.Attr;
import com.branerix.base.dom.DOMException;

/**
 * An attribute of an element: its node name is the attribute name, its node value the value.
 */
public class AttrImpl extends NodeImpl implements Attr
{
  String name;
  String value;

  public AttrImpl(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public String getNodeName()
  {
    return name;
  }

  public String getNodeValue() throws DOMException
  {
    return value;
  }

  public void setNodeValue(String nv) throws DOMException
  {
    value = nv;
  }

  /**
   * 2 is the DOM node type for an attribute.
   */
  public short getNodeType()
  {
    return 2;
  }

  public String getName()
  {
    return name;
  }

  /**
   * Always true: every attribute here counts as explicitly set.
   */
  public boolean getSpecified()
  {
    return true;
  }

  public String getValue()
  {
    return value;
  }

  /**
   * Same field as setNodeValue, so either setter changes both getters.
   */
  public void setValue(String value)
  {
    this.value = value;
  }
}
