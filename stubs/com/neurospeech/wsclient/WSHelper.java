/*
 * Stand-in for the SOAP client runtime that the wsclient classes were generated against (no registry
 * serves it): reads and writes the child elements of SOAP messages. Elements are matched by local
 * name, whatever their namespace.
 */
package com.neurospeech.wsclient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WSHelper {
	/** xsd:dateTime without fractions or zone. */
	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	private WSHelper() {
	}

	/** The first child element of root called name, or null. */
	public static Element getElement(Element root, String name) {
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		return null;
	}

	/** The children of root's child element called name, or null when there is no such element. */
	public static NodeList getElementChildren(Element root, String name) {
		Element e = getElement(root, name);
		return e == null ? null : e.getChildNodes();
	}

	/** The text of root's child element called name; null when it is missing and not required. */
	public static String getString(Element root, String name, boolean required) throws Exception {
		Element e = getElement(root, name);
		if (e == null) {
			if (required) {
				throw new Exception("Element " + name + " missing in " + root.getLocalName());
			}
			return null;
		}
		return e.getTextContent();
	}

	public static Boolean getBoolean(Element root, String name, boolean required) throws Exception {
		String text = getString(root, name, required);
		return text == null ? null : Boolean.valueOf(text.trim());
	}

	public static Integer getInteger(Element root, String name, boolean required) throws Exception {
		String text = getString(root, name, required);
		return text == null ? null : Integer.valueOf(text.trim());
	}

	public static Long getLong(Element root, String name, boolean required) throws Exception {
		String text = getString(root, name, required);
		return text == null ? null : Long.valueOf(text.trim());
	}

	public static Date getDate(Element root, String name, boolean required) throws Exception {
		String text = getString(root, name, required);
		return text == null ? null : new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text.trim());
	}

	public static String stringValueOf(Date value) {
		return value == null ? null : new SimpleDateFormat(DATE_FORMAT, Locale.US).format(value);
	}

	/** Adds name with value to parent: as an attribute when asked, else as a child element. */
	public static void addChild(Element parent, String name, String value, boolean attribute) {
		if (attribute) {
			parent.setAttribute(name, value);
		} else {
			Element e = createChild(parent, name, null);
			e.setTextContent(value);
		}
	}

	/** Adds a child element called name holding the fields of value. */
	public static void addChildNode(Element parent, String name, String namespace, WSObject value) {
		value.fillXML(createChild(parent, name, namespace));
	}

	/** Adds a child element called name holding one element per item of values. */
	public static void addChildArray(Element parent, String name, String namespace, Vector<? extends WSObject> values) {
		Element e = createChild(parent, name, namespace);
		for (WSObject value : values) {
			e.appendChild(value.toXMLElement(e));
		}
	}

	/** A new child element of parent, in the given namespace or else in parent's own. */
	private static Element createChild(Element parent, String name, String namespace) {
		Element e = parent.getOwnerDocument().createElementNS(
				namespace != null ? namespace : parent.getNamespaceURI(), name);
		parent.appendChild(e);
		return e;
	}
}
