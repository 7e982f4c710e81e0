// Stand-in for the ksoap2-android SOAP client, which no registry reachable here serves.
// Writes the request SoapObject and turns the reply's result element into a SoapPrimitive
// (text only) or a SoapObject (child elements, each a property; empty prints "anyType{}").
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;
	public Object bodyOut;
	public Object bodyIn;

	/**
	 * The version is ignored, and dotNet changes nothing here; ksoap2 uses both when writing the
	 * request.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** Complex types are written by their properties, so the mapping needs no record. */
	public void addMapping(String namespace, String name, Class clazz) {
	}

	public Object getResponse() {
		if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0) {
			return null;
		}
		return ((SoapObject) bodyIn).getProperty(0);
	}

	@Override
	public void writeBody(StringBuilder out) {
		((SoapObject) bodyOut).write(out);
	}

	@Override
	public void readBody(Element content) throws IOException {
		bodyIn = read(content);
	}

	private static Object read(Element element) {
		SoapObject object = new SoapObject(element.getNamespaceURI(), "anyType");
		StringBuilder text = new StringBuilder();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				object.addProperty(child.getLocalName(), read((Element) child));
			} else if (child.getNodeType() == Node.TEXT_NODE
					|| child.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(child.getNodeValue());
			}
		}
		if (object.getPropertyCount() == 0 && text.length() > 0) {
			return new SoapPrimitive(text.toString());
		}
		return object;
	}
}
