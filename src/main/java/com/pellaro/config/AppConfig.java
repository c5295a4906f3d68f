/*
 * Process-wide static state for the whole SDK. Other classes write and read these fields directly,
 * with no locking, so values set at init and login stay until something overwrites them.
 */
package com.pellaro.config;

import android.content.Context;

import java.util.HashMap;

/**
 * The SDK's settings and the values the server hands back at init and login.
 */
public class AppConfig {
	public static int appId;
	/**
	 * Every request is signed with this key in HttpUtils.post; the login screen passes it along
	 * with appId.
	 */
	public static String appKey = "";
	/**
	 * The server's address, e.g. http://127.0.0.1:8080. When set, requests go to it plus the
	 * path of the URL that QySDK names; when empty, to that URL as written.
	 */
	public static String serverAddress = "";

	public static String Sessid;
	public static String Token;
	public static HashMap<String, String> initMap = new HashMap<String, String>();
	public static String reyunkey;
	public static String FPWD;
	public static String TERMSOFSERVICEURL;

	/**
	 * Filled by QytxLoginActivity from a successful login.
	 */
	public static String gametoken;
	public static String time;
	public static String uid;
	public static String USERURL;
	public static String ORDERURL;
	public static String userName;

	/** The id of the resource called name of the given type in the context's package. */
	public static int resourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}
}
