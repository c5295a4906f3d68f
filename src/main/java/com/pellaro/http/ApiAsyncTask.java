/*
 * Runs one signed POST off the main thread and reports the outcome back on it. doInBackground
 * posts and parses the answer, and onPostExecute chooses onSuccess or onError from the status code
 * that was recorded in the background.
 */
package com.pellaro.http;

import android.os.AsyncTask;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class ApiAsyncTask extends AsyncTask<Void, Void, Object> {
	private final String url;
	private final ApiRequestListener listener;
	private final HashMap<String, Object> parameter;
	private final String appkey;
	/**
	 * Stays -1 when the post throws before a status is read, and onError then reports -1.
	 */
	private int statusCode = -1;

	public ApiAsyncTask(String url, ApiRequestListener listener,
			HashMap<String, Object> parameter, String appkey) {
		this.url = url;
		this.listener = listener;
		this.parameter = parameter;
		this.appkey = appkey;
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			HttpResponse response = HttpUtils.post(url, parameter, appkey);
			statusCode = response.getStatusLine().getStatusCode();
			// Only a 200 body is parsed; any other status returns null and reaches onError with
			// that code.
			if (statusCode == HttpStatus.SC_OK) {
				return ApiResponseFactory.handleResponse(url, response);
			}
		} catch (Exception e) {
			// A parse failure after a 200 is also caught here, so the listener gets
			// onSuccess(null).
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (statusCode == HttpStatus.SC_OK) {
			listener.onSuccess(result);
		} else {
			listener.onError(statusCode);
		}
	}
}
