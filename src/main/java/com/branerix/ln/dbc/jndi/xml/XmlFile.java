package com.branerix.ln.dbc.jndi.xml;

import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;
import com.sun.jndi.misc.BASE64Decoder;
import com.sun.jndi.misc.BASE64Encoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownServiceException;
import java.util.Vector;

import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XmlFile
 *
 * This class represents the XmlFile that is used to store the Xml Namespace.
 *
 */
public class XmlFile 
{
    private static final ILogger  s_logger                     = LoggerFactory.createLogger("com.branerix.ln.dbc.jndi.xml", "XmlFile");

    private static DocumentBuilderFactory   s_documentBuilderFactory        = DocumentBuilderFactory.newInstance();
    private static TransformerFactory       s_transformerFactory            = TransformerFactory.newInstance();
    private static BASE64Decoder            s_decoder                       = new BASE64Decoder();
    private static BASE64Encoder            s_encoder                       = new BASE64Encoder();

    static
    {
        //  Do not resolve external entities or DTDs while parsing the namespace file
        try
        {
            // setFeature throws at the first unsupported feature, so the features after it are
            // then left unset.
            s_documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            s_documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            s_documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (ParserConfigurationException e)
        {
            //  Parser does not support these features
        }
        // Outside the try, so it applies even when a feature above is rejected.
        s_documentBuilderFactory.setExpandEntityReferences(false);
    }

    public static final String              ROOTNAME                        = "root";
    public static final String              CONTEXTNAME                     = "context";
    public static final String              ATTR_ID                         = "Id";
    public static final String              ATTR_DATA                       = "Data";
    public static final String              ATTR_CLASS                      = "Class";

    /**
     * Used both as a URL and as the URI passed to the parser, so it must be a full URL such as a
     * file: URL.
     */
    private String                          m_url;
    private Document                        m_document                      = null;
    /**
     * Modification time of the last load or save, compared in loadFile.
     */
    private long                            m_lastTime                      = 0;


    /**
     * Parses at once, so an unreadable file fails here with a NamingException.
     */
    public XmlFile
    ( String p_strPath
    ) throws NamingException
    {
        m_url = p_strPath;
        loadFile();
    }
    
    /**
     * list
     *
     * Return list of all name class pairs in the given context
     *
     */
    public synchronized Vector list
    ( XmlCtx    p_inCtx
    )  throws NamingException 
    { 
        s_logger.flowMessage("list");
        Element        contextElement = getElementFromPath(p_inCtx);
        if (contextElement == null)
        {
            throw new NameNotFoundException("Cannot find element " + p_inCtx.getPath());
        }
        Vector         vector         = new Vector();
        Node           node           = contextElement.getFirstChild();
    
        while (node != null) 
        {
            // Only element children are listed, while text and whitespace nodes are skipped.
            if (node instanceof Element) 
            {
                String  id          = ((Element) node).getAttribute(ATTR_ID);
                String  className   = ((Element) node).getAttribute(ATTR_CLASS);             
                vector.addElement(new NameClassPair(id, className));
            }
            node = node.getNextSibling();
        }
        return vector;
    }
    
    /**
     * lookup
     *
     * Lookup Name within the given context
     *
     */
    public synchronized Object lookup(XmlCtx p_inCtx, String p_strName) throws NamingException 
    {
        s_logger.flowMessage("lookup " + p_strName);
        Element     contextElement      = getElementFromPath(p_inCtx);
        // findChild accepts a null context, so a missing context reports the name as not found.
        Element     child               = findChild(contextElement, p_strName);
        
        if (child== null)
        {
            throw new NameNotFoundException(p_strName + " not found");
        }
    
        // Entries bound without a value have no Data attribute, and lookup returns null for them.
        if (child.getAttribute(ATTR_DATA).equals("true"))
        {
            return decodeObject(getTextFromElement(child));
        }
    
        return null;
    }
    

    /**
     * appendChild
     *
     * Bind
     *
     */
    public synchronized void appendChild
    ( XmlCtx        p_inCtx                 //  Reference to the context
    , String        p_strName               //  Name of the location in the namespace
    , Object        p_oValue                //  The value to bind with
    , Class         p_classToBind           //  The class to bind with
    ) throws NamingException
    {
        try
        {
            s_logger.flowMessage("appendChild " + p_strName);
            
            Element     contextElement      = getElementFromPath(p_inCtx);
            Element     childElement        = null;
            
            // Names match ignoring case, so "Foo" cannot be bound beside "foo".
            if (findChild(contextElement, p_strName) != null)
                throw new NameAlreadyBoundException(p_strName + " already exists"); 
                
            // Every binding, with or without a value, is stored as a "context" element.
            childElement = m_document.createElement(CONTEXTNAME);

            //  Set the attributes

            childElement.setAttribute(ATTR_ID, p_strName);
            childElement.setAttribute(ATTR_CLASS, p_classToBind.getName());

            //  Set the value

            if (p_oValue != null)
            {
                // The value and everything it references must be Serializable, or the encode fails
                // as a NamingException.
                String b64 = encodeObject(p_oValue);
                childElement.appendChild(m_document.createTextNode(b64));
                childElement.setAttribute(ATTR_DATA, "true");
            }
    
            contextElement.appendChild(childElement);    
            // Each bind writes the whole document back at once.
            saveFile();
        }
        catch (NamingException e)
        {
            // Rethrown as is, so NameAlreadyBoundException keeps its type instead of becoming a
            // plain NamingException.
            throw e;
        }
        catch (Exception e)
        {
            NamingException   exception   = null;   //    throw naming exception
            exception = new NamingException("AppendChild failed " + p_strName);
            exception.setRootCause(e);
            throw exception;
        }
    }



    /**
     * removeChild
     *
     * Removes a named child from the XmlCtx
     *
     */
    public synchronized void removeChild
    ( XmlCtx p_inCtx
    , String p_strName
    ) throws NamingException
    {
        try
        {
            s_logger.flowMessage("removeChild");
    
            Element     contextElement      = getElementFromPath(p_inCtx);
            Element     child               = findChild(contextElement, p_strName);

            if (child == null)
            {
                // Only a way into the catch: every failure, an unknown name included, comes out as
                // a plain NamingException with its cause.
                throw new IOException(p_strName + " not found");
            }
    
            contextElement.removeChild(child);
            
            saveFile();
        }
        catch (Exception e)
        {
            NamingException     exception   = null;
            exception = new NamingException("RemoveChild failed " + p_strName);
            exception.setRootCause(e);
            throw exception;
        }
    }


    /**
     * getElementFromPath
     *
     * Reloads the file if needed and returns the element at the path of the given context
     *
     */
    private Element getElementFromPath(XmlCtx p_inCtx) throws NamingException
    {
        Element     elementFound    = null;
        String      path            = p_inCtx.getPath();
        try
        {
            s_logger.flowMessage("  Find element " + path);
            // Reloads before each lookup so changes made by others to the file are seen.
            loadFile();
            // The context path is an XPath expression against the whole document, and it yields
            // null when nothing matches.
            elementFound = (Element) XPathAPI.selectSingleNode(m_document, path);

        }
        catch (TransformerException exception)
        {   
            NamingException ne   = new NameNotFoundException("Cannot find element " + path);
            ne.setRootCause(exception);
            throw ne;
        }
        return elementFound;
    }
    

    /**
     * findChild
     *
     * Returns the child with the given name (compared ignoring case).
     *
     */
    private static Element findChild
    ( Element p_element
    , String  p_strName
    )
    {
        if (p_element != null)
        {
        
            Node    node    = p_element.getFirstChild();
            
            while (node != null) 
            {
                if(node instanceof Element)
                {
                    if (((Element) node).getAttribute(ATTR_ID).equalsIgnoreCase(p_strName))
                    return (Element) node;
                }
                node = node.getNextSibling();
            }
        }
        return null;
    }
    
    
    /**
     * getTextFromElement
     *
     * Obtains the text from the enclosed Text Element 
     *
     */
    
    private static String getTextFromElement(Node p_element)
    {
        StringBuffer    buf     = new StringBuffer();
        Node            node    = p_element.getFirstChild();
    
        while (node != null) 
        {
            // Only plain text nodes are collected, and the trim drops whitespace around the
            // encoded value.
            switch (node.getNodeType()) 
            {
            case Node.TEXT_NODE:
                buf.append(node.getNodeValue());                                  
            }
            node = node.getNextSibling();
        }
        return buf.toString().trim();
    }

    /**
     * getLastModified
     *
     * @return the last time the file was modified in msec
     *
     */
    private long getLastModified()
    {
        // Returns 0 when the URL cannot be opened or reports no time, which makes loadFile
        // reparse.
        long    lastModified    = 0;

        try
        {
            URL url = new URL(m_url);
            URLConnection con = url.openConnection();
            lastModified = con.getLastModified();
            // Closing the stream releases the connection opened just to read the time.
            con.getInputStream().close();
        }
        catch (Exception e)
        {
        }
        return lastModified;
    }

    /**
     * loadFile
     *
     * Loads the Xml file into the Document object
     *
     * File is only (re)loaded when there is no document or when the file has been changed
     *
     */
    private void loadFile
    (
    ) throws NamingException
    {
        try
        {
            long    lastModified    = getLastModified();
            // Reparses when nothing is loaded, when the time is unknown (0 or less, so every
            // call), or when the file is newer. With the last load at 1000, a report of 1500
            // reparses and 1000 keeps the document.
            if (m_document == null || (lastModified <= 0 || lastModified > m_lastTime))
            {
                m_lastTime = lastModified;
                s_logger.flowMessage("  Parsing "+m_url);
                DocumentBuilder documentBuilder = s_documentBuilderFactory.newDocumentBuilder();
                m_document = documentBuilder.parse(m_url);
            }
        }

        catch (Exception e)
        {
            NamingException exception;
            exception = new NamingException("Cannot parse file "+m_url);
            exception.setRootCause(e);
            throw exception;
        }
    }


    /**
     * saveFile
     *
     * Saves the current XmlFile
     *
     */
    private void saveFile
    (
    ) throws NamingException
    {
        try
        {
            s_logger.message("  Saving configuration to " + m_url);
            // The stream is closed before the timestamp is read, so the stored time is that of the
            // finished write.
            try (OutputStream response = getOutputStreamFromUrl(m_url))
            {
                s_transformerFactory.newTransformer().transform(new DOMSource(m_document),new StreamResult(response));
                response.flush();
            }
            
            //  Reset our timestamp
            m_lastTime = getLastModified();
        }
        catch (Exception e)
        {
            NamingException ne;
            // Every save failure is reported as NoPermissionException with the cause attached.
            ne = new NoPermissionException("Cannot save file "+m_url);
            ne.setRootCause(e);
            throw ne;

        }
    }


    /**
     * getOutputStreamFromUrl
     * <p>
     * Gets the outputstream from a URL connection.
     * If the URL connection does not support output
     * ( i.e. it is a file url file:\\\... )
     * the file part of the URL is opened as a local
     * file outputstream.
     * </p>
     * @param    String  strUrl      the given URL to get the OutputStream from
     * @return   OutputStream        the OutputStream attached to the URL
     * @exception   IOException      a connection cannot be obtained
     */
    private static OutputStream getOutputStreamFromUrl
    ( String strUrl
    ) throws IOException
    {
        URL         url     = new URL(strUrl);
        try
        {
            return url.openConnection().getOutputStream();
        }
        catch (UnknownServiceException e)
        {
            // A file: URL connection gives no output stream, so the path part of the URL is opened
            // as a local file.
            return new FileOutputStream(url.getFile());
        }
    }


    /**
     * getInputStreamFromUrl
     * <p>
     * Gets the inputstream from a URL connection.
     * If the URL connection does not support input
     * the file part of the URL is opened as a local
     * file inputstream.
     * </p>
     * @param       String strUrl          the given URL to get the InputStream from
     * @return      InputStream            the InputStream attached to the URL
     * @exception   IOException            a connection cannot be obtained
     */
    private static InputStream getInputStreamFromUrl
    ( String strUrl
    ) throws IOException
    {
        URL         url     = new URL(strUrl);
        try
        {
            return url.openConnection().getInputStream();
        }
        catch (UnknownServiceException e)
        {
            return new FileInputStream(url.getFile());
        }
    }

    private static String encodeObject
    (Object value
    ) throws NamingException
    {
        try
        {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Uses Java serialization, then base64, so the value can be stored as element text.
            ObjectOutputStream stream = new ObjectOutputStream(output);
            stream.writeObject(value);
            stream.close();
            byte[]  buffer = output.toByteArray();
            return s_encoder.encodeBuffer(buffer);
        }
        catch (Exception e)
        {
            NamingException exception;
            exception = new NamingException("Object cannot be encoded");
            exception.setRootCause(e);
            throw exception;
        }
    }

    private static Object decodeObject
    (String base64
    ) throws NamingException
    {
        try
        {
            byte[]                  buffer          = s_decoder.decodeBuffer(base64);
            ByteArrayInputStream    instream        = new ByteArrayInputStream(buffer);
            ObjectInputStream       stream = new ObjectInputStream(instream);
            Object                  object = stream.readObject();
            stream.close();
            return object;
        }
        catch (Exception e)
        {
            NamingException exception;
            exception = new NamingException("Object cannot be decoded");
            exception.setRootCause(e);
            throw exception;
        }
    }
}
