/*
 * Stand-in for the SOAP client runtime that the wsclient classes were generated against (no registry
 * serves it): one asynchronous call, whose result goes to a ResultHandler.
 */
package com.neurospeech.wsclient;

import android.os.Handler;
import android.os.Looper;

public abstract class ServiceRequest {
	private final ResultHandler handler;
	/** Set by executeRequest; handed to the handler afterwards. */
	protected Object __result;

	public ServiceRequest(ResultHandler handler) {
		this.handler = handler;
	}

	/** Sends the request and stores the parsed answer in __result. */
	public abstract void executeRequest() throws Exception;

	/**
	 * Runs executeRequest on a worker thread, then calls the handler's onServiceResult on the main
	 * thread. A failed call hands on a null result.
	 */
	public void executeAsync() {
		final Handler mainThread = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				try {
					executeRequest();
				} catch (Exception e) {
					e.printStackTrace();
					__result = null;
				}
				handler.__result = __result;
				mainThread.post(new Runnable() {
					public void run() {
						handler.onServiceResult();
					}
				});
			}
		}, "ServiceRequest").start();
	}
}
