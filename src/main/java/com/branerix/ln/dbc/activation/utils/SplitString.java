/*
 * Joins an array of strings with a separator into one whole string, or splits a string at every
 * separator into parts while keeping it as the whole. The joining constructor leaves parts null. A
 * null or empty input to the splitting constructor gives an empty whole and null parts.
 */
package com.branerix.ln.dbc.activation.utils;

import java.util.Vector;

public class SplitString
{
    private String whole;
    private String[] parts;

    public String[] getParts()
    {
        return parts;
    }

    public SplitString (String[] parts_in, String separator)
    {
        whole = "";
        
        if (parts_in.length == 0)
            return;
        
        int i = 0;
        
        while (i < parts_in.length - 1)
        {
            whole += parts_in[i] + separator;
            i++;
        }
        whole += parts_in[i];
    }

    public SplitString (String x, String separator)    
    {
        if (x == null || x.length() == 0)
        {
            whole = "";
            parts = null;
        }
        else
        {
            Vector<String> cont = new Vector<String>();
            String       one;
            int          pos;      
            
            whole = x;
            pos = x.indexOf(separator);
        
            // Each pass takes off the text before the first separator. For example, "a,b,," split
            // on "," gives a, b, "", "", because the empty rest is still added after the loop.
            while (pos >= 0)
            {
                one = x.substring(0, pos);
                x = x.substring(pos + separator.length(), x.length());
               
                cont.addElement(one);
                pos = x.indexOf(separator);
            }
        
            cont.addElement(x);
            parts = new String[cont.size()]; 
            cont.copyInto(parts);
        }
    }

    public String getWhole()
    {
        return whole;
    }   
}
