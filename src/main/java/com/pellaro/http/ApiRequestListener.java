/*
 * Callback for one ApiAsyncTask: exactly one of its methods is called, on the main thread.
 */
package com.pellaro.http;

public interface ApiRequestListener {
	/** HTTP 200: the parsed model, or null when the answer could not be parsed. */
	void onSuccess(Object obj);

	/** Any other status, or -1 when the server could not be reached. */
	void onError(int statusCode);
}
