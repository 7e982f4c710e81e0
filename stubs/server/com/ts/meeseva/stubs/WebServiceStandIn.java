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
	/** Issued application numbers (to their kind) and their transaction numbers. */
	private final Map<String, String> applications = new LinkedHashMap<String, String>();
	private final Map<String, String> transactions = new LinkedHashMap<String, String>();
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
		} else if (method.equals("PopulateCDMABirthDeathDetails")) {
			return details("birth", p);
		} else if (method.equals("PopulateCDMADeathDetails")) {
			return details("death", p);
		} else if (method.equals("GetServiceCharges_CDMA") || method.equals("GetServiceCharges")) {
			return charges(p.get("ServiceId"));
		} else if (method.equals("PopulateRUIDDetails")) {
			return offices(p);
		} else if (method.equals("SearchCDMABirthDetails")) {
			return search("birth", p);
		} else if (method.equals("SearchCDMADeathDetails")) {
			return search("death", p);
		} else if (method.equals("GetChechSumValue")) {
			return checksum(p);
		} else if (method.equals("GetCDMATransactionNo")) {
			return transaction(p.get("ApplicationNumber"));
		} else if (method.equals("PopulateRORDetails")) {
			return landRecords("ror", "dtRORDetails", fields("villageId", p.get("villageId"),
					"pKhata_Number", p.get("kathano")));
		} else if (method.equals("PopulateSurveyNumber")) {
			return surveyNumbers(p);
		} else if (method.equals("PopulateAdangaldetails")) {
			return landRecords("adangal", "dtSurveyDetails", fields("villageId", p.get("villageId"),
					"fasali_year", p.get("docYear"), "pSurvey_no", p.get("surveyno")));
		} else if (method.equals("GetROR1BTransactionNo")) {
			return transaction(objField(request, "Application_Number"));
		} else if (method.equals("GetAdangalTransactionNo")) {
			return transaction(objField(request, "ApplicationNumber"));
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
		String[] address2 = p.get("address2").split(",");
		if (address2.length == 3) {
			a.put("Pincode", address2[2]);
		}
		a.put("City", p.get("city"));
		a.put("Loginpassword", p.get("UpdatedPassword"));
		return "Updated";
	}

	/** The registration of that unit, year and number, with an application number issued for it. */
	synchronized String details(String kind, Map<String, String> p) {
		for (Map<String, String> r : records(kind)) {
			if (r.get("OFFICEID").equals(p.get("RegUintID")) && r.get("RegYear").equals(p.get("RegYear"))
					&& r.get("REGNO").equals(p.get("RegNo"))) {
				StringBuilder out = new StringBuilder("<NewDataSet><dtDetails>").append(element("RESCODE", "1"))
						.append(element("MeesevaAppliNo", issueApplication(kind)));
				for (Map.Entry<String, String> field : r.entrySet()) {
					out.append(element(field.getKey(), field.getValue()));
				}
				return out.append("</dtDetails></NewDataSet>").toString();
			}
		}
		return "<NewDataSet />";
	}

	String charges(String serviceId) {
		for (Map<String, String> r : records("charges")) {
			if (r.get("ServiceId").equals(serviceId)) {
				return "<NewDataSet><dtcharges>" + element("Service_Amount", r.get("Service_Amount"))
						+ element("User_Charges", r.get("User_Charges"))
						+ element("Delivery_Charges", r.get("Delivery_Charges")) + "</dtcharges></NewDataSet>";
			}
		}
		return "No charges for service " + escape(String.valueOf(serviceId));
	}

	String offices(Map<String, String> p) {
		StringBuilder out = new StringBuilder("<NewDataSet>");
		for (Map<String, String> r : records("office")) {
			if (r.get("DistID").equals(p.get("DistID")) && r.get("LocationType").equals(p.get("LocationType"))) {
				out.append("<dtRUIDList>").append(element("OFFICE_TITTLE", r.get("OFFICE_TITTLE")))
						.append(element("OFFICEID", r.get("OFFICEID"))).append("</dtRUIDList>");
			}
		}
		return out.append("</NewDataSet>").toString();
	}

	String search(String kind, Map<String, String> p) {
		StringBuilder out = new StringBuilder("<NewDataSet>");
		for (Map<String, String> r : records(kind)) {
			if (r.get("OFFICEID").equals(p.get("RUID")) && r.get("RegYear").equals(p.get("RegYear"))
					&& r.get("SEX").equals(p.get("Gender"))) {
				out.append("<dtDetails>");
				for (Map.Entry<String, String> field : r.entrySet()) {
					out.append(element(field.getKey(), field.getValue()));
				}
				out.append("</dtDetails>");
			}
		}
		return out.append("</NewDataSet>").toString();
	}

	/**
	 * One element per land record whose fields have the given values, all with the one
	 * application number issued for the reply.
	 */
	synchronized String landRecords(String kind, String tag, Map<String, String> match) {
		StringBuilder out = new StringBuilder();
		String application = null;
		for (Map<String, String> r : records(kind)) {
			if (r.entrySet().containsAll(match.entrySet())) {
				if (application == null) {
					application = issueApplication(kind);
				}
				out.append('<').append(tag).append('>');
				for (Map.Entry<String, String> field : r.entrySet()) {
					out.append(element(field.getKey(), field.getValue()));
				}
				out.append(element("MeesevaAppliNo", application)).append("</").append(tag).append('>');
			}
		}
		return out.toString();
	}

	static Map<String, String> fields(String... namesAndValues) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			fields.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		return fields;
	}

	/** The survey numbers of the village's Adangal records of that year, each once. */
	String surveyNumbers(Map<String, String> p) {
		java.util.Set<String> numbers = new java.util.LinkedHashSet<String>();
		for (Map<String, String> r : records("adangal")) {
			if (r.get("villageId").equals(p.get("villageId")) && r.get("fasali_year").equals(p.get("docYear"))) {
				numbers.add(r.get("pSurvey_no"));
			}
		}
		StringBuilder out = new StringBuilder();
		for (String number : numbers) {
			out.append(element("string", number));
		}
		return out.toString();
	}

	/** A field of the request's obj element (a RORObjectEntry or AdangalObjectEntry). */
	static String objField(Element request, String name) {
		Node obj = request.getElementsByTagNameNS("*", "obj").item(0);
		if (obj == null) {
			return null;
		}
		for (Node n = obj.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (name.equals(n.getLocalName())) {
				return n.getTextContent();
			}
		}
		return null;
	}

	/** The payment message for the payment screen: merchant, application and amount. */
	String checksum(Map<String, String> p) {
		return element("msg", "MERCHANT|" + p.get("ApplicationID") + "|" + p.get("Amount"));
	}

	synchronized String issueApplication(String kind) {
		String number = String.format("%s%08d", kind.substring(0, 2).toUpperCase(), applications.size() + 1);
		applications.put(number, kind);
		return number;
	}

	/** A new transaction number for an application that this stand-in issued. */
	synchronized String transaction(String applicationNumber) {
		if (!applications.containsKey(applicationNumber)) {
			return "Invalid application number " + escape(String.valueOf(applicationNumber));
		}
		String number = String.valueOf(700000001L + transactions.size());
		transactions.put(applicationNumber, number);
		return "100#" + number;
	}

	/** The PDF of the transaction with that file name, or null when there is none. */
	synchronized byte[] pdf(String fileName) {
		String application = fileName.endsWith(".pdf") ? fileName.substring(0, fileName.length() - 4) : "";
		if (!transactions.containsKey(application)) {
			return null;
		}
		String text = "(Application " + application + ", transaction " + transactions.get(application) + ")";
		String content = "BT /F1 14 Tf 72 720 Td " + text + " Tj ET";
		String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.US_ASCII);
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
