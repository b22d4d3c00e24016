package com.branerix.base.dom;

/**
* The Document interface represents an XML document, which is also the root
* Node of the document tree. Document contains factory methods for
* creating the other nodes in the Document.
*/
public interface Document
    extends Node
{
    /**
    *
    * @return the document type declaration of this document.
    */
    public DocumentType getDoctype ();

    /**
    *
    * @return the DOM implementation for this file
    */
    public DOMImplementation getImplementation();

    /**
    *
    * @return the single, root, document element.
    */
    public Element getDocumentElement();

    /**
    * Create an element for the document with the given tag name.
    * @param elementName the name of the tag for the new element.
    * @return an instance of the new Element created.
    */
    public Element createElement(String elementName)
        throws DOMException;

    /**
    * Create an empty DocumentFragment
    * @return the newly-created DocumentFragment object
    */
    public DocumentFragment createDocumentFragment();

    /**
    * Create a text node inside this document, with the given data.
    * @param data the String to be used to fill the text node.
    * @return an instance of the new TextNode.
    */
    public Text createTextNode(String data);

    /**
    * Create a comment node inside this document, with the given data.
    * @param data the String to be used to fill the comment node.
    * @return an instance of the new CommentNode.
    */
    public Comment createComment(String data);

    /**
    * Create a CDATA section.
    * @param data the String to be used to fill the newly-created CDATASection.
    * @return the new CDATASection object.
    * @exception DOMException Raised if this document doesn't support CDATA
    * sections (e.g. a plain HTML document)
    */
    public CDATASection createCDATASection(String data)
        throws DOMException ;

    /**
    * Create a  ProcessingInstruction node.
    * @param target, the target name for the new node
    * @param data, arbitrary data, to be given to the target.
    * @return the newly-created DOM ProcessingInstruction object.
    */
    public ProcessingInstruction createProcessingInstruction(String target,
        String data)
         throws DOMException ;

    /**
    * Create an attribute on this document with the given name.
    * <p>
    * <b>Note:</b> if you want to set a value for the attribute, use
    * <b>setAttribute()</b> or <b>setAttributeNode()</b> on the
    * <b>Element</b> object.
    * @param name the name of the Attribute to be created.
    * @return the new Attribute object.
    * @exception DOMException <b>INVALID_CHARACTER_ERR: </b>Raised if the name
    * contains an illegal character.
    */
    public Attr createAttribute(String name)
         throws DOMException ;


    /**
    * Create an EntityReference object.
    * @param name  the name of the new EntityReference
    * @return the new EntityReference object
    */
    public EntityReference createEntityReference(String name)
        throws DOMException ;


    /**
    * Return a NodeList containing all the Elements with this tag name.
    * @param tagname the tag name to match
    * @return a NodeList containing the matching elements
    */
    public NodeList getElementsByTagName(String tagname);

}
