/*
 * Keeps the last signed-in account in the private preferences file "qytx_account". Each save
 * overwrites uname, pwd and uid together, and apply writes to disk in the background.
 */
package com.pellaro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The last account that logged in, kept in SharedPreferences. */
public class Seference {
	private final SharedPreferences preferences;

	public Seference(Context context) {
		preferences = context.getSharedPreferences("qytx_account",
				Context.MODE_PRIVATE);
	}

	public void saveAccount(String uname, String pwd, String uid) {
		preferences.edit().putString("uname", uname).putString("pwd", pwd)
				.putString("uid", uid).apply();
	}
}
