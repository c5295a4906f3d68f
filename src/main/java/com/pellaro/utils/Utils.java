package com.pellaro.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

	/**
	 * The channel number: the app manifest's meta-data "agent". Throws when it can't be read.
	 */
	public static String getAgent(Context context) throws Exception {
		// A missing meta-data bundle or "agent" key ends in a NullPointerException; a numeric
		// value comes back as its text through toString.
		return context.getPackageManager().getApplicationInfo(
				context.getPackageName(), PackageManager.GET_META_DATA).metaData
				.get("agent").toString();
	}
}
