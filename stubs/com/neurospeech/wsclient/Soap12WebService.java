/*
 * Stand-in for the SOAP client runtime that the wsclient classes were generated against (no registry
 * serves it): builds a SOAP 1.2 envelope, POSTs it and hands back the answer's Body.
 *
 * Address setting: every call goes to the server named by the system property viziscan.server
 * (default http://127.0.0.1:1020), keeping only the path of the address the service was given. So
 * no call leaves this machine, and the app's own addresses stay as they are.
 */
package com.neurospeech.wsclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Soap12WebService {
	public static final String SERVER_PROPERTY = "viziscan.server";
	private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * A request whose Body holds the element methodName in namespace. The generated clients send
	 * no SOAP header and pass null for it.
	 */
	protected SoapRequest buildSoapRequest(String methodName, String namespace, String action, Object header) throws Exception {
		Document document = documentBuilder().newDocument();
		Element envelope = document.createElementNS(SOAP12, "soap:Envelope");
		document.appendChild(envelope);
		Element body = document.createElementNS(SOAP12, "soap:Body");
		envelope.appendChild(body);

		SoapRequest req = new SoapRequest();
		req.document = document;
		req.action = action;
		req.method = document.createElementNS(namespace, methodName);
		body.appendChild(req.method);
		return req;
	}

	/** Adds a parameter element; a null value is left out. */
	protected void addParameter(Element method, String name, Object value) {
		if (value != null) {
			WSHelper.addChild(method, name, String.valueOf(value), false);
		}
	}

	/** Posts the request; an HTTP error or a SOAP Fault is thrown. */
	protected SoapResponse getSoapResponse(SoapRequest req) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) serverUrl().openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/soap+xml; charset=utf-8; action=\"" + req.action + "\"");
			OutputStream out = connection.getOutputStream();
			TransformerFactory.newInstance().newTransformer().transform(
					new DOMSource(req.document), new StreamResult(out));
			out.close();

			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			Element body = null;
			try {
				body = WSHelper.getElement(documentBuilder().parse(in).getDocumentElement(), "Body");
			} catch (Exception e) {
				// An error page that is no SOAP message is reported by its status below.
				if (status < 400) {
					throw e;
				}
			}
			Element fault = body == null ? null : WSHelper.getElement(body, "Fault");
			if (fault != null) {
				throw new Exception("SOAP Fault: " + fault.getTextContent());
			}
			if (status >= 400) {
				throw new IOException("HTTP " + status + " from " + connection.getURL());
			}
			SoapResponse sr = new SoapResponse();
			sr.body = body;
			return sr;
		} finally {
			connection.disconnect();
		}
	}

	/** SOAP elements are read by local name, so parsing is namespace aware. */
	private static DocumentBuilder documentBuilder() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder();
	}

	/**
	 * The service's path on the configured server; the generated clients start with a path alone.
	 * The app joins addresses that end in "/" with paths that begin with one, so leading slashes
	 * are folded into one.
	 */
	private URL serverUrl() throws IOException {
		String server = System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:1020");
		String path = new URL(new URL(server), url).getPath().replaceFirst("^/+", "/");
		return new URL(server.replaceFirst("/+$", "") + path);
	}
}
