/*
 * Stand-in for the company's ViziScan web services (TestLoginService, CreateAccountService,
 * GetCurrentVersionService, LatestVersionService, SalesDataService and StockDataService), which
 * can't be had: a small SOAP 1.2 server on 127.0.0.1 built on the JDK's HTTP server. It keeps the
 * accounts and uploaded records in memory, serves the barcode mappings of a data file and holds one
 * update package. Operations are told apart by the Body's element, whatever the path.
 *
 * By hand (android-all for CreateAccountView's password rule):
 * java -cp target/classes:$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar \
 *     webservices.ServiceServer [port [currentVersion [updateFile]]]
 * (defaults 1020, 1.0, no package), mappings read from stubs/webservices/mappings.txt.
 */
package webservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.fentavel.viziscan.CreateAccountView;
import com.neurospeech.wsclient.Soap12WebService;
import com.neurospeech.wsclient.WSHelper;

public class ServiceServer {
	private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
	private static final String TEMPURI = "http://tempuri.org/";

	private static class Account {
		String password;
		String firstName;
		String lastName;
		String imei;
	}

	private final HttpServer server;
	private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	private final List<Map<String, String>> salesRecords = new CopyOnWriteArrayList<Map<String, String>>();
	private final List<Map<String, String>> stockRecords = new CopyOnWriteArrayList<Map<String, String>>();
	/** Rows of the mapping file: Version, Status, Barcode, ProductID, BaanDesc. */
	private final List<String[]> mappings = new ArrayList<String[]>();
	private final String currentVersion;
	private final byte[] updatePackage;

	/** Listens on 127.0.0.1; port 0 takes a free one. */
	public ServiceServer(int port, String currentVersion, byte[] updatePackage, File mappingFile) throws IOException {
		this.currentVersion = currentVersion;
		this.updatePackage = updatePackage;
		for (String line : Files.readAllLines(mappingFile.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				mappings.add(line.split("\t"));
			}
		}
		Collections.sort(mappings, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return Long.compare(Long.parseLong(a[0]), Long.parseLong(b[0]));
			}
		});

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1020;
		String version = args.length > 1 ? args[1] : "1.0";
		byte[] update = args.length > 2 ? Files.readAllBytes(new File(args[2]).toPath()) : new byte[0];
		ServiceServer s = new ServiceServer(port, version, update, new File("stubs/webservices/mappings.txt"));
		System.out.println("ViziScan services stand-in on http://127.0.0.1:" + s.getPort()
				+ "/ (run the app with -D" + Soap12WebService.SERVER_PROPERTY + "=http://127.0.0.1:" + s.getPort() + ")");
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The records ArchiveSalesData got, each with the sender's "user". */
	public List<Map<String, String>> getSalesRecords() {
		return salesRecords;
	}

	/** The records ArchiveStockData got, each with the sender's "user". */
	public List<Map<String, String>> getStockRecords() {
		return stockRecords;
	}

	/** Creates an account and answers as CreateAccount does. */
	public String createAccount(String name, String password, String firstName, String lastName, String imei) {
		if (name != null && accounts.containsKey(name)) {
			return "User already exist";
		}
		if (name == null || password == null || !CreateAccountView.isValidPassword(password)) {
			return "User Creation Failed";
		}
		Account account = new Account();
		account.password = password;
		account.firstName = firstName;
		account.lastName = lastName;
		account.imei = imei;
		accounts.put(name, account);
		return "SUCCESS";
	}

	/** Null when the caller may go on, else the error the services answer with. */
	private String checkCaller(String name, String password, String imei) {
		Account account = name == null ? null : accounts.get(name);
		if (account == null) {
			return "FAILED USERNAME";
		}
		if (!account.password.equals(password)) {
			return "FAILED PASSWORD";
		}
		if (!Objects.equals(account.imei, imei)) {
			return "IMEI not registred";
		}
		return null;
	}

	private void answer(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
			Element operation = firstElement(WSHelper.getElement(envelope, "Body"));
			body = operate(operation.getLocalName(), operation);
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code><soap:Reason>"
					+ "<soap:Text xml:lang=\"en\">" + escape(String.valueOf(e.getMessage())) + "</soap:Text>"
					+ "</soap:Reason></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP12
				+ "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String operate(String name, Element op) throws Exception {
		if (name.equals("CreateAccount")) {
			return response(name, outcome(createAccount(text(op, "username"), text(op, "password"),
					text(op, "FirstName"), text(op, "LastName"), text(op, "IMEINo"))));
		}
		if (name.equals("TestLogin")) {
			String error = checkCaller(text(op, "userName"), text(op, "password"), text(op, "IMEIno"));
			return response(name, outcome(error == null ? "SUCCESS" : error));
		}
		if (name.equals("ArchiveSalesData") || name.equals("ArchiveStockData")) {
			Map<String, String> record = new HashMap<String, String>();
			for (Node n = WSHelper.getElement(op, "salesdataObj").getFirstChild(); n != null; n = n.getNextSibling()) {
				record.put(n.getLocalName(), n.getTextContent());
			}
			String error = checkCaller(text(op, "user"), text(op, "password"), record.get("IMEINo"));
			if (error == null) {
				record.put("user", text(op, "user"));
				(name.equals("ArchiveSalesData") ? salesRecords : stockRecords).add(record);
			}
			return response(name, outcome(error == null ? "SUCCESS" : error));
		}
		if (name.equals("RetrieveVersion")) {
			String error = checkCaller(text(op, "userName"), text(op, "password"), text(op, "IMEI"));
			StringBuilder sb = new StringBuilder("<RetrieveVersionResponse xmlns=\"" + TEMPURI + "\">");
			sb.append(element("RetrieveVersionResult", outcome(error == null ? "SUCCESS" : error), false));
			if (error == null) {
				boolean same = currentVersion.equals(text(op, "VersionNo"));
				sb.append(element("VersionFile", same ? "Same Version" : Base64.getEncoder().encodeToString(updatePackage), true));
				sb.append(element("CurrentVersionNo", currentVersion, true));
			}
			return sb.append("</RetrieveVersionResponse>").toString();
		}
		if (name.equals("GetVersionList")) {
			String error = checkCaller(text(op, "userName"), text(op, "password"), text(op, "IMEIno"));
			StringBuilder list = new StringBuilder();
			int numCases = 0;
			if (error == null) {
				long since = Long.parseLong(text(op, "CurrenVersionNo"));
				for (String[] m : mappings) {
					if (Long.parseLong(m[0]) > since) {
						list.append("<SVCVersionData>").append(element("Barcode", m[2], true))
								.append(element("ProductID", m[3], true)).append(element("BaanDesc", m[4], true))
								.append(element("Version", m[0], true)).append(element("Status", m[1], true))
								.append("</SVCVersionData>");
						numCases++;
					}
				}
				error = numCases > 0 ? "New version found" : "No new version";
			}
			return "<GetVersionListResponse xmlns=\"" + TEMPURI + "\">"
					+ element("GetVersionListResult", outcome(error), false) + element("returnList", list.toString(), false)
					+ element("numCases", String.valueOf(numCases), true) + "</GetVersionListResponse>";
		}
		throw new Exception("Unknown operation " + name);
	}

	/** Body > OpResponse > OpResult holding the outcome. */
	private static String response(String operation, String outcome) {
		return "<" + operation + "Response xmlns=\"" + TEMPURI + "\">" + element(operation + "Result", outcome, false)
				+ "</" + operation + "Response>";
	}

	private static String outcome(String errStr) {
		boolean ok = errStr.equals("SUCCESS") || errStr.equals("New version found");
		return element("res", String.valueOf(ok), true) + element("errStr", errStr, true)
				+ element("errCode", ok ? "0" : "1", true);
	}

	private static String element(String name, String content, boolean isText) {
		return "<" + name + ">" + (isText ? escape(content) : content) + "</" + name + ">";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Element firstElement(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("Empty " + parent.getLocalName());
	}

	/** A parameter's text, or null when the client left it out. */
	private static String text(Element op, String name) throws Exception {
		return WSHelper.getString(op, name, false);
	}
}
