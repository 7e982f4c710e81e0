// Stand-in for the ksoap2-android SOAP client, which no registry reachable here serves.
// A request (method name and parameters) or a reply element with child elements.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SoapObject {

	protected final String namespace;
	protected final String name;
	private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo info = new PropertyInfo();
		info.name = name;
		info.value = value;
		return addProperty(info);
	}

	public SoapObject addProperty(PropertyInfo info) {
		properties.add(info);
		return this;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	/** Appends this object as the element of the request body, in its namespace. */
	void write(StringBuilder out) {
		out.append('<').append(name).append(" xmlns=\"").append(escape(namespace)).append("\">");
		for (PropertyInfo info : properties) {
			writeElement(out, info.name, info.value);
		}
		out.append("</").append(name).append('>');
	}

	private static void writeElement(StringBuilder out, String name, Object value) {
		// Elements are written bare, without the xsi:type attributes that ksoap2's own envelope
		// adds by default unless implicitTypes is set.
		out.append('<').append(name).append('>');
		if (value instanceof KvmSerializable) {
			KvmSerializable object = (KvmSerializable) value;
			for (int i = 0; i < object.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				object.getPropertyInfo(i, new Hashtable(), info);
				writeElement(out, info.name, object.getProperty(i));
			}
		} else if (value != null) {
			out.append(escape(value.toString()));
		}
		out.append("</").append(name).append('>');
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder(name).append('{');
		for (PropertyInfo info : properties) {
			out.append(info.name).append('=').append(info.value).append("; ");
		}
		return out.append('}').toString();
	}
}
