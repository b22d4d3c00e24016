package com.branerix.base.dom;

/**
* Represent a processing instruction in the document.
*/
public interface ProcessingInstruction
    extends Node
{
    /**
    * Get the target of this processing instruction, i.e. the start tag
    * in this quasi-element.
    * @return the target of this processing instruction
    */
    public String getTarget ();

    /**
    * Get the data for this processing instruction.
    * @return the data from this processing instruction as a single string
    */
    public String getData ();

    /**
    * Set the data in this processing instruction
    * @param data the new data
    * @exception DOMException
    */
    public void setData (String data)
        throws DOMException;

}
