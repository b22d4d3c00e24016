package com.branerix.ln.dbc.xml.dom;

import com.branerix.base.dom.CharacterData;
import com.branerix.base.dom.DOMException;
import com.branerix.base.dom.NodeList;

/**
 * A node that holds only text; its value is that text.
 */
public abstract class CharacterDataImpl extends NodeImpl implements CharacterData
{
  String stringData;

  public CharacterDataImpl(String data)
  {
    stringData = data;
  }

  public String getNodeValue() throws DOMException
  {
    return stringData;
  }

  public void setNodeValue(String nv) throws DOMException
  {
    stringData = nv;
  }

  /**
   * getLength() counts characters here, so the child list cannot be the node itself.
   */
  public NodeList getChildNodes()
  {
    return new NodeListImpl();
  }

  public String getData() throws DOMException
  {
    return stringData;
  }

  public void setData(String data) throws DOMException
  {
    stringData = data;
  }

  public int getLength()
  {
    return stringData.length();
  }

  /**
   * A count past the end stops at the end; a negative offset or count, or an offset past the
   * end, throws code 1, the DOM index-size error.
   */
  public String substringData(int offst, int count) throws DOMException
  {
    if ((offst < 0) || (offst > stringData.length()) || (count < 0))
    {
      throw (new DOMExceptionImpl(DOMException.INDEX_SIZE_ERR, ""));
    }
    // Math.min clamps the end, e.g. "hello" with offset 3 and count 10 gives "lo".
    return stringData.substring(offst, Math.min(offst + count, stringData.length()));
  }

  public void appendData(String arg) throws DOMException
  {
    stringData = stringData + arg;
  }

  /**
   * An offset equal to the length appends; a larger one throws via substringData.
   */
  public void insertData(int offst, String arg) throws DOMException
  {
    replaceData(offst, 0, arg);
  }

  public void deleteData(int offst, int count) throws DOMException
  {
    replaceData(offst, count, "");
  }

  public void replaceData(int offst, int count, String arg) throws DOMException
  {
    // substringData checks the range and clamps it, so end stays within the text: "hello" with
    // replaceData(1, 99, "X") becomes "hX".
    int end = offst + substringData(offst, count).length();
    stringData = stringData.substring(0, offst) + arg + stringData.substring(end);
  }
}
