/*
 * Delivers results to the game's listeners on the main thread and asks for confirmation before
 * exit. Other code posts a Message to handler with what 1, 2 or 3. Because the handler is bound to
 * the main looper, the listeners in Fgysdk run on the UI thread whatever thread posted the
 * message. Any other what value is ignored.
 */
package com.pellaro.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrorix.sdk.Fgysdk;

public class QYTXApi {

	/**
	 * what 1: a LoginMessageinfo for the login listener; what 2: a billno for the pay listener; what
	 * 3: a failed pay's text for the pay listener.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		// Fgysdk.mListener and paylistener must be set before a matching message arrives; the what
		// value alone picks which one is called.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Fgysdk.mListener.onSuccess(msg.obj);
			} else if (msg.what == 2) {
				Fgysdk.paylistener.onSuccess(msg.obj);
			} else if (msg.what == 3) {
				Fgysdk.paylistener.onFail(msg.obj);
			}
		}
	};

	/** Asks the player to confirm leaving the game; on confirm the listener is told. */
	public static void mexit(Activity activity, final ExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.ExitSuccess("success");
					}
				}).setNegativeButton("取消", null).show();
	}
}
