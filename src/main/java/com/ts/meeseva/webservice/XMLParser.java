package com.ts.meeseva.webservice;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/** Reads the raw SOAP replies that the activities pick values out of by tag name. */
public class XMLParser {

	/** The reply as a DOM document, or null when it is not XML. */
	public Document getDomElement(String xml) {
		// The default factory is not namespace aware, so tag names given to getValue must carry
		// any prefix they have in the reply.
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return null;
		}
	}

	/** The text of the first element named str inside item, or "" when there is none. */
	public String getValue(Element item, String str) {
		// Any depth is searched, and of several matches the first in document order wins. An empty
		// element gives "".
		Node node = item.getElementsByTagName(str).item(0);
		return node == null ? "" : node.getTextContent();
	}
}
