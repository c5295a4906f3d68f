/*
 * Robolectric tests that drive Fgysdk through init, Xiaomi login, its own login screen, update
 * dialogs, Xiaomi and web payment, and exit. They run against the local `server` from
 * ServerTestBase and the static answer fields of MiCommplatform. Every SDK callback lands in the
 * one-slot `said` array through Said or a lambda. Because answers come back asynchronously, each
 * step clears the slot, starts a call and awaits the slot turning non-null. newGame resets the
 * statics of Fgysdk and MiCommplatform and finishes an init before each test, so every test starts
 * from the same state with an empty slot.
 */
package com.syrorix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pellaro.activity.QytxLoginActivity;
import com.pellaro.activity.QytxPymentActivity;
import com.pellaro.common.ApiListenerInfo;
import com.pellaro.common.InitListener;
import com.pellaro.config.AppConfig;
import com.pellaro.model.LoginMessage;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.model.PaymentInfo;
import com.pellaro.sdk.QySDK;
import com.pellaro.sdk.ServerTestBase;
import com.pellaro.view.UpdataDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FgysdkTest extends ServerTestBase {
	private Activity activity;
	private Fgysdk sdk;
	/**
	 * A stale answer left in the slot would satisfy the next await at once, which is why every
	 * step sets it back to null before calling the SDK.
	 */
	private final Object[] said = new Object[1];

	/** Keeps what the SDK told the game: a success's object, or "fail: " and a failure's text. */
	private class Said implements InitListener, ApiListenerInfo {
		public void Success(String msg) {
			said[0] = msg;
		}

		/**
		 * The "fail: " prefix keeps a failure apart from a success carrying the same text; for
		 * example, a refused signature reads "fail: 签名错误".
		 */
		public void Fail(String msg) {
			said[0] = "fail: " + msg;
		}

		public void onSuccess(Object obj) {
			said[0] = obj;
		}

		public void onFail(Object obj) {
			said[0] = "fail: " + obj;
		}
	}

	@Before
	public void newGame() {
		// Fgysdk keeps mRhysdk, its update dialogs and iscut in statics, so they are cleared here,
		// along with MiCommplatform's answers, to keep one test's state out of the next.
		Fgysdk.mRhysdk = null;
		Fgysdk.select = null;
		Fgysdk.iscut = "0";
		MiCommplatform.loginCode = 0;
		MiCommplatform.buyInfo = null;
		// -18003 is the unpaid answer, so every pay is refused unless a test sets payCode to 0.
		MiCommplatform.payCode = -18003;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = Fgysdk.getInstatnce(activity);
		sdk.FgInit(activity, new Said());
		// Init answers on a callback, so wait for it, then empty the slot for the test.
		await(() -> said[0] != null);
		said[0] = null;
	}

	/**
	 * Login failures also come back here as a LoginMessageinfo with result "fail", not through
	 * onFail, which would leave a String and break the cast. The slot must be null before this is
	 * called.
	 */
	private LoginMessageinfo miLogin() {
		sdk.FgLogin(activity, new Said());
		await(() -> said[0] != null);
		return (LoginMessageinfo) said[0];
	}

	/**
	 * setExtData with "enterServer" supplies the role that FgPay copies into the Xiaomi order's
	 * extras (roleName Hero, lv 10, serverName Zone); "B1" is the game's own bill number.
	 */
	private void pay(String amount) {
		PaymentInfo info = new PaymentInfo();
		info.setBillno("B1");
		info.setAmount(amount);
		info.setExtrainfo("extra");
		sdk.setExtData(activity, "enterServer", "r1", "Hero", "10", "z1", "Zone", "100", "3", "Guild", "", "");
		sdk.FgPay(activity, info, new Said());
	}

	/**
	 * SDK views are found by resource name through AppConfig.resourceId, so dialogs are searched
	 * the same way.
	 */
	private View view(android.app.Dialog dialog, String id) {
		return dialog.findViewById(AppConfig.resourceId(activity, id, "id"));
	}

	@Test
	public void initTellsTheGameAndStartsXiaomiOrSaysWhyNot() {
		Fgysdk.mRhysdk = null;
		sdk = Fgysdk.getInstatnce(activity);
		sdk.FgInit(activity, new Said());
		await(() -> said[0] != null);
		assertEquals("success", said[0]);
		// The server's sessid and token are 16 random bytes written as hex, hence 32 characters
		// each.
		assertEquals(32, AppConfig.Sessid.length());
		assertEquals(32, AppConfig.Token.length());
		assertEquals("0", Fgysdk.iscut);
		// Init also handed MiCommplatform the Xiaomi app id from MiApp.
		assertEquals(MiApp.AppID, MiCommplatform.appInfo.getAppId());

		said[0] = null;
		// With the wrong key the client's sign no longer matches the server's md5 check, so init
		// reports the server's 签名错误 through Fail.
		AppConfig.appKey = "wrong";
		sdk.FgInit(activity, new Said());
		await(() -> said[0] != null);
		assertEquals("fail: 签名错误", said[0]);
	}

	@Test
	public void xiaomiLoginReachesTheGame() {
		LoginMessageinfo info = miLogin();
		assertEquals("success", info.getResult());
		// The server names Xiaomi accounts "mi_" plus the Xiaomi uid, here 10001 from
		// MiCommplatform.account.
		assertEquals("mi_10001", AppConfig.userName);
		assertEquals(AppConfig.uid, info.getUid());
		assertEquals(AppConfig.gametoken, info.getGametoken());
		assertEquals(AppConfig.Sessid, info.getSessid());
	}

	@Test
	public void cancelledXiaomiOrRefusedFusionLoginFails() {
		// -12 is a cancelled Xiaomi login, which fails without any fusion login. In the second
		// half Xiaomi signs in, but the server refuses the fusion login's sign, and its msg
		// reaches the game.
		MiCommplatform.loginCode = -12;
		assertEquals("fail", miLogin().getResult());

		said[0] = null;
		MiCommplatform.loginCode = 0;
		AppConfig.appKey = "wrong";
		LoginMessageinfo refused = miLogin();
		assertEquals("fail", refused.getResult());
		assertEquals("签名错误", refused.getMsg());
	}

	@Test
	public void updateAfterLoginShowsTheDialog() {
		// A server version other than the client's ver makes SdkUpdate report a new version. With
		// the default updatetype "2", the dialog keeps its next button and lands in Fgysdk.select.
		server.version = "2";
		miLogin();
		await(() -> Fgysdk.select != null && Fgysdk.select.isShowing());
		UpdataDialog dialog = Fgysdk.select;
		assertEquals(server.updatecontent, ((TextView) view(dialog, "updata_content")).getText().toString());
		assertEquals(View.VISIBLE, view(dialog, "next_button_updata").getVisibility());
		view(dialog, "button_updata").performClick();
		// The update button opens the server's versionurl, address/download/2.apk, in a VIEW
		// intent; getNextStartedActivity also consumes that intent.
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(server.address() + "/download/2.apk", open.getDataString());

		// updatetype "1" shows the dialog in Fgysdk.coerce instead, with the next button gone.
		server.updatetype = "1";
		said[0] = null;
		miLogin();
		await(() -> Fgysdk.coerce != null && Fgysdk.coerce.isShowing());
		assertEquals(View.GONE, view(Fgysdk.coerce, "next_button_updata").getVisibility());
	}

	@Test
	public void ownLoginScreenWhenIscutIsOne() {
		// The server's iscut reaches Fgysdk through init, and with "1" FgLogin opens
		// QytxLoginActivity instead of Xiaomi's login; the wait below is on iscut because that
		// branch depends on it.
		server.iscut = "1";
		Fgysdk.mRhysdk = null;
		sdk = Fgysdk.getInstatnce(activity);
		sdk.FgInit(activity, new Said());
		await(() -> "1".equals(Fgysdk.iscut));
		// Registers player/pw on the server first, so the login screen has an account to sign in
		// with.
		LoginMessage reg = call(l -> QySDK.get().startRegister(activity, 7, KEY, "1", "player", "pw", "", "1", l));
		said[0] = null;
		sdk.FgLogin(activity, new Said());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(QytxLoginActivity.class.getName(), intent.getComponent().getClassName());
		QytxLoginActivity screen = Robolectric.buildActivity(QytxLoginActivity.class, intent).setup().get();
		EditText account = screen.findViewById(AppConfig.resourceId(screen, "qytx_account", "id"));
		EditText password = screen.findViewById(AppConfig.resourceId(screen, "qytx_password", "id"));
		View login = screen.findViewById(AppConfig.resourceId(screen, "qytx_login", "id"));

		account.setText("player");
		password.setText("bad");
		login.performClick();
		// A wrong password shows the server's 密码错误 as a toast, tells the game nothing and leaves
		// the screen open. The right one below answers the game with the registered uid and
		// finishes the screen.
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(said[0]);
		assertFalse(screen.isFinishing());

		password.setText("pw");
		login.performClick();
		await(() -> said[0] != null);
		assertEquals("success", ((LoginMessageinfo) said[0]).getResult());
		assertEquals(reg.getUid(), ((LoginMessageinfo) said[0]).getUid());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void xiaomiPayGetsTheOrderAndTellsTheGame() {
		// With payCode -18003 Xiaomi answers unpaid, but the order it was handed is still checked:
		// the server's F-prefixed order id, amount 6, extrainfo as cpUserInfo, and the role from
		// setExtData.
		pay("6");
		await(() -> said[0] != null);
		assertEquals("fail: 支付失败", said[0]);
		MiBuyInfo order = MiCommplatform.buyInfo;
		assertTrue(order.getCpOrderId().startsWith("F"));
		assertEquals(6, order.getAmount());
		assertEquals("extra", order.getCpUserInfo());
		assertEquals("Hero", order.getExtraInfo().getString("roleName"));
		assertEquals("10", order.getExtraInfo().getString("lv"));
		assertEquals("Zone", order.getExtraInfo().getString("serverName"));

		said[0] = null;
		MiCommplatform.payCode = 0;
		// Once paid, the game gets the order id string, and "6.00" still gives amount 6.
		pay("6.00");
		await(() -> said[0] != null);
		assertEquals(MiCommplatform.buyInfo.getCpOrderId(), said[0]);
		assertEquals(6, MiCommplatform.buyInfo.getAmount());

		said[0] = null;
		MiCommplatform.buyInfo = null;
		// Unlike 6.00, 6.50 fails with 支付失败 before Xiaomi is handed any order, so buyInfo stays
		// null even though the server accepts any positive amount.
		pay("6.50");
		await(() -> said[0] != null);
		assertEquals("fail: 支付失败", said[0]);
		assertNull(MiCommplatform.buyInfo);

		said[0] = null;
		// callBack hands its argument to the pay listener of the last FgPay.
		Fgysdk.callBack("B1");
		await(() -> said[0] != null);
		assertEquals("B1", said[0]);
	}

	@Test
	public void webPayShowsTheServersPurl() {
		// payself "1" makes the SDK open a page with the server's purl as the "url" extra instead
		// of calling Xiaomi. The page then loads that url in its WebView.
		server.payself = "1";
		pay("6");
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		String url = intent.getStringExtra("url");
		assertTrue(url, url.startsWith(server.address() + "/pay?orderid=F"));
		QytxPymentActivity page = Robolectric.buildActivity(QytxPymentActivity.class, intent).setup().get();
		assertEquals(url, shadowOf(findWebView(page)).getLastLoadedUrl());
	}

	/**
	 * Assumes the payment page's WebView is the first child of its content view.
	 */
	private static WebView findWebView(Activity page) {
		return (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void refusedOrderToastsTheServersMsg() {
		// The server refuses amount 0 with 金额错误. The SDK toasts that msg, fails the pay with it
		// and never reaches Xiaomi.
		pay("0");
		await(() -> "金额错误".equals(ShadowToast.getTextOfLatestToast()));
		await(() -> said[0] != null);
		assertEquals("fail: 金额错误", said[0]);
		assertNull(MiCommplatform.buyInfo);
	}

	@Test
	public void exitAsksAndTellsTheGameOnConfirm() {
		// Cancel answers nothing and confirm answers "success". The main looper is idled so that
		// work posted by the click has run before each check.
		sdk.exit(activity, msg -> said[0] = msg);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(said[0]);

		sdk.exit(activity, msg -> said[0] = msg);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("success", said[0]);
	}
}
