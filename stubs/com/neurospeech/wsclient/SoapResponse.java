/*
 * Stand-in for the SOAP client runtime that the wsclient classes were generated against (no registry
 * serves it): the answer of a SOAP 1.2 call.
 */
package com.neurospeech.wsclient;

import org.w3c.dom.Element;

public class SoapResponse {
	/** The envelope's Body element; its first child is the operation's response element. */
	public Element body;
}
