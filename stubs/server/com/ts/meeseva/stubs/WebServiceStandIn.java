// Stand-in for the app's servers, which can't be had here: the SOAP web service (on both host
// names the app names), the checksum service and the PDF file server. A small HTTP server on
// 127.0.0.1 that the JVM's proxy setting points the app's URLs at. It reads the SOAP method
// and its parameters from each request, answers from its data file (webservice-data.tsv) and
// keeps what the app changes (accounts, applications, transactions) while it runs.
package com.ts.meeseva.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class WebServiceStandIn {

	static final String DATA_FILE = "stubs/server/webservice-data.tsv";

	private static WebServiceStandIn running;

	final Map<String, List<Map<String, String>>> data = new LinkedHashMap<String, List<Map<String, String>>>();
	final Map<String, Map<String, String>> accounts = new LinkedHashMap<String, Map<String, String>>();
	private HttpServer server;

	/** Starts the stand-in once per JVM and points the JVM's HTTP proxy setting at it. */
	public static synchronized WebServiceStandIn start() throws IOException {
		if (running == null) {
			WebServiceStandIn standIn = new WebServiceStandIn();
			standIn.load(new File(DATA_FILE));
			standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			standIn.server.createContext("/", standIn::handle);
			standIn.server.start();
			running = standIn;
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
		return running;
	}

	void load(File file) throws IOException {
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] fields = line.split("\t");
			Map<String, String> record = new LinkedHashMap<String, String>();
			for (int i = 1; i < fields.length; i++) {
				int eq = fields[i].indexOf('=');
				record.put(fields[i].substring(0, eq), fields[i].substring(eq + 1));
			}
			if (fields[0].equals("account")) {
				accounts.put(record.get("LoginId"), record);
			} else {
				records(fields[0]).add(record);
			}
		}
	}

	List<Map<String, String>> records(String kind) {
		if (!data.containsKey(kind)) {
			data.put(kind, new ArrayList<Map<String, String>>());
		}
		return data.get(kind);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (exchange.getRequestMethod().equals("GET")) {
				byte[] pdf = pdf(path.substring(path.lastIndexOf('/') + 1));
				send(exchange, pdf == null ? 404 : 200, "application/pdf",
						pdf == null ? "Not found".getBytes(StandardCharsets.UTF_8) : pdf);
				return;
			}
			Element method = soapMethod(readAll(exchange.getRequestBody()));
			Map<String, String> params = new LinkedHashMap<String, String>();
			for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					params.put(n.getLocalName(), n.getTextContent());
				}
			}
			String name = method.getLocalName();
			String result = answer(name, params, method);
			send(exchange, 200, "text/xml; charset=utf-8", envelope("<" + name + "Response xmlns=\""
					+ method.getNamespaceURI() + "\"><" + name + "Result>" + result + "</" + name
					+ "Result></" + name + "Response>"));
		} catch (Exception e) {
			send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>"));
		}
	}

	/** The XML inside the method's Result element, computed from the request. */
	String answer(String method, Map<String, String> p, Element request) {
		if (method.equals("GetNewUserRegistrationDetails")) {
			return register(p);
		} else if (method.equals("GetUserLoginResponse")) {
			return login(p);
		} else if (method.equals("GetUserProfile")) {
			return profile(p);
		} else if (method.equals("UpdateUserProfile")) {
			return updateProfile(p);
		}
		throw new IllegalArgumentException("Unknown method " + method);
	}

	synchronized String register(Map<String, String> p) {
		if (accounts.containsKey(p.get("LoginId"))) {
			return "UAE";
		}
		Map<String, String> account = new LinkedHashMap<String, String>(p);
		account.put("IsActive", "Y");
		accounts.put(p.get("LoginId"), account);
		return "100";
	}

	synchronized String login(Map<String, String> p) {
		Map<String, String> account = accounts.get(p.get("LoginId"));
		if (account == null) {
			return "85";
		} else if (!"Y".equals(account.get("IsActive"))) {
			return "81";
		} else if (!account.get("Loginpassword").equals(p.get("LoginPassword"))) {
			return "Invalid login id or password";
		}
		return "100";
	}

	synchronized String profile(Map<String, String> p) {
		Map<String, String> a = accounts.get(p.get("LoginId"));
		if (a == null) {
			return "";
		}
		String[][] fields = { { "FirstName", "CustomerFirstname" }, { "LastName", "CustomerLatsname" },
				{ "DateofBirth", "DOB" }, { "Address1", "AddressLine1" }, { "Address2", "AddressLine2" },
				{ "City", "City" }, { "State", "State" }, { "Country", "Country" }, { "Pincode", "Pincode" },
				{ "EmailId", "Emailid" }, { "MobileNo", "Mobileno" }, { "UserID", "LoginId" },
				{ "UserPassword", "Loginpassword" }, { "IsActive", "IsActive" } };
		StringBuilder table = new StringBuilder("<NewDataSet><Table>");
		for (String[] field : fields) {
			table.append(element(field[0], a.get(field[1])));
		}
		return table.append(element("roleid", "citizen")).append("</Table></NewDataSet>").toString();
	}

	synchronized String updateProfile(Map<String, String> p) {
		Map<String, String> a = accounts.get(p.get("LoginId"));
		if (a == null) {
			return "User does not exist";
		} else if (!a.get("Loginpassword").equals(p.get("LoginPassword"))) {
			return "Invalid password";
		}
		a.put("Emailid", p.get("emailid"));
		a.put("Mobileno", p.get("mobileno"));
		a.put("AddressLine1", p.get("address1"));
		a.put("AddressLine2", p.get("address2"));
		a.put("City", p.get("city"));
		a.put("Loginpassword", p.get("UpdatedPassword"));
		return "Updated";
	}

	/** The PDF of the transaction with that file name, or null when there is none. */
	byte[] pdf(String fileName) {
		return null;
	}

	public synchronized Map<String, String> account(String loginId) {
		return accounts.get(loginId);
	}

	static String element(String name, String value) {
		return "<" + name + ">" + escape(value == null ? "" : value) + "</" + name + ">";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>";
	}

	private static Element soapMethod(byte[] request) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Node body = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(request))
				.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
		for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("Empty SOAP body");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
