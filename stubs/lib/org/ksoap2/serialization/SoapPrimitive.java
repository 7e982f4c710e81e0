// Stand-in for the ksoap2-android SOAP client, which no registry reachable here serves.
// A reply element that holds only text.
package org.ksoap2.serialization;

public class SoapPrimitive {

	private final String value;

	/**
	 * Keeps only the text; ksoap2's also keeps namespace and name.
	 */
	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
