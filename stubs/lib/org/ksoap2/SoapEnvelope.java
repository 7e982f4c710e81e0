// Stand-in for the ksoap2-android SOAP client, which no registry reachable here serves.
// SOAP 1.1 envelope: writes the request body and keeps the reply's body.
package org.ksoap2;

import java.io.IOException;

public abstract class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** Appends the XML of the body's content. */
	public abstract void writeBody(StringBuilder out);

	/** Takes the first element inside the reply's Body. */
	public abstract void readBody(org.w3c.dom.Element content) throws IOException;

	/**
	 * Writes no Header element, unlike ksoap2, which always writes one.
	 */
	public String toXml() {
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		writeBody(out);
		return out.append("</soap:Body></soap:Envelope>").toString();
	}
}
