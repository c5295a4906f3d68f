/*
 * A thin entry point to the HTTP layer: each call makes a fresh ApiAsyncTask, because an AsyncTask
 * can run only once, and starts it before returning it.
 */
package com.pellaro.config;

import android.content.Context;

import com.pellaro.http.ApiAsyncTask;
import com.pellaro.http.ApiRequestListener;

import java.util.HashMap;

public class WebApi {

	/**
	 * Posts parameter, signed with appkey, to url in the background; the result reaches
	 * listener on the main thread.
	 */
	public static ApiAsyncTask startThreadRequest(Context context, String url,
			ApiRequestListener listener, HashMap<String, Object> parameter,
			String appkey) {
		ApiAsyncTask task = new ApiAsyncTask(url, listener, parameter, appkey);
		task.execute();
		return task;
	}
}
