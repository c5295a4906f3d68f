/*
 * Stand-in for Xiaomi's game SDK (sign-in and billing), which no registry serves; not Xiaomi's
 * code. It keeps what it was handed and answers as the fields below say: signed in by default,
 * and unpaid (-18003) unless a test sets payCode.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
	private static final MiCommplatform instance = new MiCommplatform();

	/** What Init was handed. */
	public static MiAppInfo appInfo;
	/** What miLogin answers: 0 signed in with account, -12 cancelled, -102 failed. */
	public static int loginCode = 0;
	public static MiAccountInfo account = new MiAccountInfo("10001", "mi-session-10001");
	/** What miUniPay answers: -18003 unpaid; 0 paid. */
	public static int payCode = -18003;
	/** The last order miUniPay was handed. */
	public static MiBuyInfo buyInfo;

	public static MiCommplatform getInstance() {
		return instance;
	}

	public static void Init(Context context, MiAppInfo info) {
		appInfo = info;
	}

	/**
	 * Answers within the call with no screen shown, whereas Xiaomi's SDK shows its own sign-in and
	 * payment screens before answering.
	 */
	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(loginCode, loginCode == 0 ? account : null);
	}

	public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
		buyInfo = info;
		listener.finishPayProcess(payCode);
	}
}
