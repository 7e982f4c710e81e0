// Stand-in for the ksoap2-android SOAP client, which no registry reachable here serves.
// POSTs the envelope to the URL with the SOAPAction header and reads the reply into it.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {

	public final String url;
	public boolean debug;
	public String requestDump;
	public String responseDump;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		String request = envelope.toXml();
		if (debug) {
			requestDump = request;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			OutputStream out = connection.getOutputStream();
			out.write(request.getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			byte[] reply = in == null ? new byte[0] : readAll(in);
			if (debug) {
				responseDump = new String(reply, "UTF-8");
			}
			Element content = bodyContent(reply);
			if (content != null && "Fault".equals(content.getLocalName())) {
				// A fault ends the call with a plain IOException carrying only the faultstring.
				// ksoap2 throws SoapFault there, its IOException subclass that keeps the fault's
				// parts.
				throw new IOException(childText(content, "faultstring"));
			}
			if (status >= 400 || content == null) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			envelope.readBody(content);
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** The first element inside the reply's soap Body, or null when the reply has none. */
	private static Element bodyContent(byte[] reply) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
			Node body = document.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
			for (Node n = body == null ? null : body.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					return (Element) n;
				}
			}
		} catch (Exception notXml) {
			// an error page that is not a SOAP envelope: reported by its HTTP status
		}
		return null;
	}

	private static String childText(Element element, String name) {
		Node child = element.getElementsByTagName(name).item(0);
		return child == null ? "" : child.getTextContent();
	}
}
