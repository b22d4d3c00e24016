/*
 * Reply that holds fetched rows as Elements, with a row count, a position, an id and a last-fetch
 * marker.
 */
package com.branerix.base.server;

import com.branerix.base.dom.Element;

public interface IDataReply
{
    public void setNextRows(int rows);
    
    public void AddElement(Element data);

    public void setLastFetch();

    public int getRows();

    public int getPosition();

    public String getId();
}
