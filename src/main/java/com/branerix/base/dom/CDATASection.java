package com.branerix.base.dom;

/**
* The <code>CDATASection</code> interface inherits from the <code>Text</code>
* interface to represent a CDATA section in a document.
*/
public interface CDATASection
    extends Text 
{
}
