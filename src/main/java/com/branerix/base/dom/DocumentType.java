package com.branerix.base.dom;

/**
* The DocumentType interface represents XML Document Type Declarations,
* which are either "doctypes" as described in the SGML standard ISO 8879,
* or the XML doctype declaration (which is optional in XML).
*/
public interface DocumentType
    extends Node
{
    /**
    * Start tag of the DocType section, i.e.  the name of the root
    * element type in the document.
    * @return the start tag of this DocType section
    */
    public String getName ();

    /**
    * A NamedNodeMap containing the general entities, both external
    * and internal, declared in the document type definition, without
    * duplicates.
    * If the document contains no entities, this should be an empty
    * NamedNodeMap
    * @return a NamedNodeMap containing the general entities, both
    * internal and external.
    */
    public NamedNodeMap getEntities ();

    /**
    * A NameNodeMap containing the notation entities defined in the
    * document type definition, without duplicates.
    * If the document contains no notation entities, this should be an empty
    * NamedNodeMap
    */
    public NamedNodeMap getNotations ();
}
