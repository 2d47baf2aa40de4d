/*
 * Stand-in for the SOAP client runtime that the wsclient classes were generated against (no registry
 * serves it): receives the result of an asynchronous call on the main thread.
 */
package com.neurospeech.wsclient;

public abstract class ResultHandler {
	/** The parsed result, or null when the call failed. */
	protected Object __result;

	protected abstract void onServiceResult();
}
