/*
 * The game's callback for login and pay results, which QYTXApi.handler always calls on the main
 * thread.
 */
package com.pellaro.common;

public interface ApiListenerInfo {
	/** A LoginMessageinfo after a login (its result says "success" or "fail"), the billno after a pay. */
	void onSuccess(Object obj);

	/** A pay that was refused, cancelled or failed: the text that says why. */
	void onFail(Object obj);
}
