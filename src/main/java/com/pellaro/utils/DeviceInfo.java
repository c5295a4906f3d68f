/*
 * Reads device identifiers and properties for QySDK's requests. Each getter reads afresh on every
 * call, with nothing cached. The getters that need a permission or a service catch the exception,
 * so a denial or missing service yields "".
 */
package com.pellaro.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/** What QySDK sends about the device. A value that can't be read, or isn't permitted, is "". */
public class DeviceInfo {
	private final Context context;
	private final TelephonyManager telephony;

	public DeviceInfo(Context context) {
		// Keeping the application context means holding a DeviceInfo does not keep an Activity
		// alive.
		this.context = context.getApplicationContext();
		this.telephony = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getUuid() {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID) + "";
	}

	public String getImei() {
		try {
			// A null from getDeviceId likewise gives "null"; only an exception thrown here gives
			// "".
			return telephony.getDeviceId() + "";
		} catch (Exception e) {
			return "";
		}
	}

	public String getDeviceScreen() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// For example, a 1080 by 1920 screen gives "1080*1920".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public String getSerialId() {
		try {
			return Build.getSerial();
		} catch (Exception e) {
			return "";
		}
	}

	public String getNativePhoneNumber() {
		try {
			return telephony.getLine1Number() + "";
		} catch (Exception e) {
			return "";
		}
	}

	public String getSystemInfo() {
		return Build.MANUFACTURER;
	}

	public String getSystemVer() {
		return Build.VERSION.RELEASE;
	}

	public String getAppVersion() {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getImsi() {
		try {
			return telephony.getSubscriberId() + "";
		} catch (Exception e) {
			return "";
		}
	}

	public String getMac() {
		try {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// A missing WifiManager or connection info throws here, and the catch then returns "".
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public String getPackagename() {
		return context.getPackageName();
	}
}
