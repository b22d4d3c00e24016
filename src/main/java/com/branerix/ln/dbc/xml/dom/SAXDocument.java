/*
 * Builds a DOM tree in place from SAX parse events, with one object acting as document node, node
 * factory and event handler. load registers this object with a parser for both content and error
 * callbacks, and those callbacks grow the tree. The private parent field is a cursor:
 * startDocument clears earlier content and points it at the document, startElement appends a new
 * element and descends into it, and endElement climbs back up. Character data goes under the
 * cursor, processing instructions go to the document, errors end the parse by throwing, and
 * warnings are ignored.
 */
package com.branerix.ln.dbc.xml.dom;

import com.branerix.base.dom.Attr;
import com.branerix.base.dom.CDATASection;
import com.branerix.base.dom.Comment;
import com.branerix.base.dom.DOMException;
import com.branerix.base.dom.DOMImplementation;
import com.branerix.base.dom.Document;
import com.branerix.base.dom.DocumentFragment;
import com.branerix.base.dom.DocumentType;
import com.branerix.base.dom.Element;
import com.branerix.base.dom.EntityReference;
import com.branerix.base.dom.Node;
import com.branerix.base.dom.NodeList;
import com.branerix.base.dom.ProcessingInstruction;
import com.branerix.base.dom.Text;
import com.branerix.base.xml.sax.AttributeList;
import com.branerix.base.xml.sax.DocumentHandler;
import com.branerix.base.xml.sax.ErrorHandler;
import com.branerix.base.xml.sax.InputSource;
import com.branerix.base.xml.sax.Locator;
import com.branerix.base.xml.sax.Parser;
import com.branerix.base.xml.sax.SAXException;
import com.branerix.base.xml.sax.SAXParseException;
import com.branerix.base.xml.sax.helpers.ParserFactory;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

import java.io.InputStream;

/**
 * SAXDocument implementation of the W3C DOM specification
 */
public class SAXDocument extends NodeImpl
    implements Document, DocumentHandler, ErrorHandler
{
  private static final ILogger s_logger = LoggerFactory
      .createLogger(
          "com.branerix.ln.dbc.xml.dom", "SAXDocument");
  DocumentType dtd;
  DOMImplementation implementation;
  Element documentElement;
  /**
   * The node currently open during parsing; it is null until startDocument sets it, so
   * startDocument must come before any element or character callback.
   */
  private Node parent;

  public SAXDocument()
  {
    parent = null;
  }

  @Override
  public short getNodeType()
  {
    // DOM node type code for a document node.
    return 9;
  }

  @Override
  public DocumentType getDoctype()
  {
    return dtd;
  }

  @Override
  public DOMImplementation getImplementation()
  {
    return implementation;
  }

  @Override
  public Element getDocumentElement()
  {
    return documentElement;
  }

  /**
   * Type 1 is an element: appending one while a document element exists first removes the old one,
   * so appending elements A then B leaves only B, held in documentElement. Other node types are
   * appended without touching documentElement.
   */
  public Node appendChild(Node newChild)
  {
    if (newChild.getNodeType() == 1)
    {
      // If a document already contains a docroot, remove it.
      if (documentElement != null)
      {
        removeChild(documentElement);
      }
      documentElement = (Element) newChild;
    }
    return super.appendChild(newChild);
  }

  @Override
  public Element createElement(String tagName) throws DOMException
  {
    return (new ElementImpl(tagName, this));
  }

  @Override
  public DocumentFragment createDocumentFragment()
  {
    return (new DocumentFragmentImpl());
  }

  @Override
  public Text createTextNode(String data)
  {
    TextImpl t = new TextImpl();

    t.setData(data);
    t.ownerDocument = this;
    return t;
  }

  @Override
  public Comment createComment(String data)
  {
    CommentImpl c = new CommentImpl(data);

    c.ownerDocument = this;
    return c;
  }

  @Override
  public CDATASection createCDATASection(String data)
      throws DOMException
  {
    CDATASectionImpl c = new CDATASectionImpl();

    c.setData(data);
    return c;
  }

  @Override
  public ProcessingInstruction createProcessingInstruction(String target,
      String data) throws DOMException
  {
    return (new ProcessingInstructionImpl(target, data));
  }

  @Override
  public Attr createAttribute(String name) throws DOMException
  {
    return (new AttrImpl(name, null));
  }

  @Override
  public EntityReference createEntityReference(String name)
      throws DOMException
  {
    return (new EntityReferenceImpl(name));
  }

  @Override
  public NodeList getElementsByTagName(String tagname)
  {
    return null;
  }

  @Override
  public void setDocumentLocator(final Locator locator)
  {
  }

  @Override
  public void startDocument() throws SAXException
  {
    // Clears the inherited links and the document fields so the same object can be loaded again,
    // and points the cursor at the document so the first element goes through the appendChild
    // override.
    parent = this;
    documentElement = null;
    dtd = null;
    firstChild = null;
    implementation = new DOMImplementationImpl();
    lastChild = null;
    nextSibling = null;
    ownerDocument = null;
    parentNode = null;
    previousSibling = null;
  }

  @Override
  public void endDocument() throws SAXException
  {
  }

  @Override
  public void startElement(String name, AttributeList attributes)
      throws SAXException
  {
    // appendChild returns the node it was given, so the cursor moves down into the new element.
    parent = parent.appendChild(createElement(name));
    if (attributes.getLength() > 0)
    {
      final int len = attributes.getLength();
      for (int i = 0; i < len; i++)
      {
        final String attrName = attributes.getName(i);
        final String attrValue = attributes.getValue(i);
        Element root = (Element) parent;
        root.setAttribute(attrName, attrValue);
      }
    }
  }

  /**
   * @exception SAXException
   *            If the closing tag has no parent element to return to.
   */
  @Override
  public void endElement(String name) throws SAXException
  {
    // After the root element closes, the cursor is the document itself, so only an unmatched extra
    // end tag reaches the document's null parent and throws.
    parent = parent.getParentNode();
    if (parent == null)
    {
      throw new SAXException("Illegal endElement: </" + name + ">: Missing (Root) Parent");
    }
  }

  @Override
  public void characters(char[] ch, int start, int length)
      throws SAXException
  {
    if (SAXDocument.BUILD_TREE)
    {
      // Each callback adds its own text node, so text delivered in several pieces yields several
      // adjacent text nodes rather than one merged node.
      parent.appendChild(createTextNode((new String(ch, start, length))));
    }
  }

  public void ignorableWhitespace(char[] ch, int start, int length)
      throws SAXException
  {
  }

  @Override
  public void processingInstruction(String target, String data)
      throws SAXException
  {
    if (SAXDocument.BUILD_TREE)
    {
      // Appended to the document rather than the cursor, so an instruction met inside an element
      // still lands at the top level.
      appendChild(createProcessingInstruction(target, data));
    }
  }

  public void warning(SAXParseException exception) throws SAXException
  {
  }

  /**
   * @exception SAXException
   *            Always, wrapping the parse exception.
   */
  public void error(SAXParseException exception) throws SAXException
  {
    // Wrapping the parse exception in a SAXException stops the parse and carries the failure out
    // of load.
    throw (new SAXException(exception));
  }

  /**
   * @exception SAXException
   *            Always, wrapping the parse exception.
   */
  public void fatalError(SAXParseException exception) throws SAXException
  {
    throw (new SAXException(exception));
  }

  /**
   * resolveEntity
   * 
   * @param publicId
   *          String
   * @param systemId
   *          String
   * @return InputSource
   * @throws SAXException
   */
  public InputSource resolveEntity(String publicId, String systemId)
      throws SAXException
  {
    return (null);
  }

  public void notationDecl(String name, String publicId, String systemId)
  {
  }

  public void unparsedEntityDecl(String name, String publicId, String systemId,
      String notationName)
  {
  }

  private static final boolean BUILD_TREE = true;
  private static final boolean ELEMENT_START_EVENT = false;
  private static final boolean ELEMENT_END_EVENT = false;
  private static final boolean DOCUMENT_START_EVENT = false;
  private static final boolean DOCUMENT_END_EVENT = false;
  private static final boolean CHARACTERS_EVENT = false;
  private static final boolean PI_EVENT = false;
  private static final boolean ERROR_EVENT = false;
  private static final boolean WARNING_EVENT = false;
  private static final boolean FATAL_ERROR_EVENT = false;
  private static final boolean RESOLVE_ENTITY_EVENT = false;
  private static final boolean NOTATION_DECL_EVENT = false;
  private static final boolean UNPARSED_ENTITY_DECL_EVENT = false;

  public void load(InputStream in)
      throws SAXParseException, SAXException, Exception
  {
    // Each call gets a new parser from the factory, and the parse rebuilds this document through
    // startDocument and the handlers above.
    InputSource source = new InputSource(in);
    Parser parser = ParserFactory.makeParser();
    parser.setDocumentHandler(this);
    parser.setErrorHandler(this);
    parser.parse(source);
  }

}
