/*
 * Stand-in for the SOAP client runtime that the wsclient classes were generated against (no registry
 * serves it): a SOAP 1.2 envelope under construction.
 */
package com.neurospeech.wsclient;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SoapRequest {
	/** The operation's element inside the Body; parameters are added to it. */
	public Element method;
	Document document;
	String action;
}
