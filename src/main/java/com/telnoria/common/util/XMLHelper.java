package com.telnoria.common.util;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds small DOM documents and writes them as text.
 */
public final class XMLHelper {

    private XMLHelper() {
    }

    /**
     * A new document with an empty root element of this name.
     */
    public static Document createDomDocument(String root) throws ParserConfigurationException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        doc.appendChild(doc.createElement(root));
        return doc;
    }

    /**
     * An element holding the number as text, e.g. &lt;gsP&gt;40&lt;/gsP&gt;.
     */
    public static Element buildXMLTextNode(Document doc, String name, int value) {
        Element element = doc.createElement(name);
        element.appendChild(doc.createTextNode(String.valueOf(value)));
        return element;
    }

    public static String serializeToString(Document doc) throws TransformerException {
        StringWriter out = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        return out.toString();
    }
}
