/*
 * Stand-in for the SOAP client runtime that the wsclient classes were generated against (no registry
 * serves it): the base of every object that travels inside a SOAP message.
 */
package com.neurospeech.wsclient;

import org.w3c.dom.Element;

public abstract class WSObject {

	/** Creates this object's own element in root's document and fills it. */
	public abstract Element toXMLElement(Element root);

	/** Adds this object's fields to e as child elements. */
	public abstract void fillXML(Element e);
}
