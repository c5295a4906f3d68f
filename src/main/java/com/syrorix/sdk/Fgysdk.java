/*
 * Links the game to a fusion server and the Mi game SDK. FgInit fetches server settings and then
 * sets up the Mi SDK. FgLogin signs in through Mi and checks the session with the server, or opens
 * QytxLoginActivity. FgPay creates a server order and then pays through Mi or a web page. Network
 * callbacks post to the private handler, which does the follow-up work, and results reach
 * QYTXApi.handler: what 1 for login, what 2 for a paid billno, what 3 for pay failure text.
 * getInstatnce must run first with an Activity, FgInit must succeed before login, and setExtData
 * fills the role data that the Mi pay bundle sends.
 */
package com.syrorix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syrorix.model.Fgpy;
import com.syrorix.model.Fguser;
import com.syrorix.model.RhPymentInfo;
import com.syrorix.util.HashmapToJson;
import com.pellaro.activity.QytxLoginActivity;
import com.pellaro.activity.QytxPymentActivity;
import com.pellaro.common.ApiListenerInfo;
import com.pellaro.common.ExitListener;
import com.pellaro.common.InitListener;
import com.pellaro.common.QYTXApi;
import com.pellaro.config.AppConfig;
import com.pellaro.http.ApiAsyncTask;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.InitMsg;
import com.pellaro.model.LoginMessage;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.model.PaymentInfo;
import com.pellaro.model.UpdateApp;
import com.pellaro.sdk.QySDK;
import com.pellaro.utils.Seference;
import com.pellaro.utils.Utils;
import com.pellaro.view.UpdataDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Every field that holds shared state is static, so any instance reads and writes the same values.
 */
public class Fgysdk {

	/**
	 * Singleton made on the first getInstatnce call.
	 */
	public static Fgysdk mRhysdk;
	/**
	 * Channel agent read in getInstatnce. It is sent with the init, pay and login requests and
	 * used as the version key by updateVersion.
	 */
	public static String ver_id = "";
	public static ApiAsyncTask mLogintask;
	public static ApiAsyncTask mBacktask;
	public static UpdataDialog select;
	public static UpdataDialog coerce;
	public static ApiListenerInfo mListener;
	public static Seference mSeference;

	/**
	 * Context from the first getInstatnce call. handleControl casts it to Activity for Mi pay and
	 * the pay page, and message 5 casts it too, so that first caller must pass an Activity.
	 */
	public static Context mContext;
	/**
	 * Set only when init returns a non-null response, before message 22 is posted, so
	 * handleControl can use it when that message arrives.
	 */
	public static InitListener mInitlistener;
	public static ApiListenerInfo paylistener;

	private final static int FLAG_AUTO_LOGIN = 9;
	private final static int FLAG_AUTO_LOGIN_HTTP = 10;
	/**
	 * Message 32 starts the version check and message 33 carries an UpdateApp result to
	 * contrastUpdate.
	 */
	private final static int UPDATE = 32;
	private static final int UPDATE_SUCCESS = 33;
	private static boolean up = false;
	private static ApiAsyncTask updateTask;
	private static boolean isone = false;

	/**
	 * Set by a successful init. "1" routes login to QytxLoginActivity; any
	 * other value, including the "0" before init, uses Mi login.
	 */
	public static String iscut = "0";
	public static String mVip = "0";
	public static String mbalance = "0";

	public static String mpartyName = "无";
	/**
	 * Role fields copied by setExtData and sent in the Mi pay bundle. Each one stays null until
	 * setExtData runs.
	 */
	static String Vip;
	static String roleName;
	static String partyName;
	static String roleId;
	static String zoneName;
	static String roleLevel;

	/**
	 * Messages 22 (init result) and 23 (order result) both go to handleControl, which tells them
	 * apart by type. 32 and 33 drive the update check, 20 and 7 toast a String, and 5 starts
	 * server login with an Fguser. Other codes are ignored, and any exception in a case is caught
	 * here.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 22:
					handleControl(msg.obj);
					break;

				case 23:
					handleControl(msg.obj);
					break;
				case UPDATE:
					updateVersion();
					break;
				case UPDATE_SUCCESS:
					UpdateApp mupdate = (UpdateApp) msg.obj;
					contrastUpdate(mupdate.getNewversion(),
							mupdate.getUpdatetype(), mupdate.getVersionurl(),
							mupdate.getUpdatecontent());
					break;
				case 20:
					String strerror = (String) msg.obj;
					Toast.makeText(mContext, strerror, Toast.LENGTH_LONG)
							.show();
					break;

				case 5:
					// Posted by the Mi login callback with the uid and session the server must
					// verify.
					SendYsdkMessage((Activity) mContext, (Fguser) msg.obj);
					break;
				case 7:
					String res = (String) msg.obj;
					Toast.makeText(mContext, res, Toast.LENGTH_LONG).show();
					break;
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Only the first call sets mContext and mSeference and reads ver_id. Later calls return the
	 * same instance and ignore their context. If Seference throws, ver_id keeps its empty default.
	 */
	public static Fgysdk getInstatnce(Context context) {
		if (mRhysdk == null) {
			mRhysdk = new Fgysdk();
			mContext = context;
			try {
				mSeference = new Seference(context);
				// 渠道号

				ver_id = Utils.getAgent(context);
			} catch (Exception e) {
			}
		}
		return mRhysdk;
	}

	/**
	 * The lifecycle forwards below have empty bodies, so calling them has no effect.
	 */
	public void onCreate(Activity activity) {
	}

	public void onstop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public static void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
	}

	public ApiAsyncTask mInittask;
	public ApiAsyncTask mPaytask;

	/**
	 * The listener is stored only when a non-null result arrives. On error or a null result a
	 * toast is shown and the listener is told Fail.
	 */
	public void FgInit(Context context, InitListener listener) {
		// A non-null response is handed to handleControl through message 22, where it is treated
		// as an InitMsg.
		mInittask = QySDK.get().startFusionInit(context, AppConfig.appId,
				AppConfig.appKey, ver_id, new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							mInitlistener = listener;
							sendData(22, obj, handler);
						} else {
							sendData(7, "网络连接失败，请检查您的网络连接!",
									handler);
							listener.Fail("网络连接失败，请检查您的网络连接!");
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(7, "网络连接失败，请检查您的网络连接!",
								handler);
						listener.Fail("网络连接失败，请检查您的网络连接!");
					}
				});
	}

	// 登录
	public void FgLogin(final Activity context, final ApiListenerInfo listener) {
		mListener = listener;
		if (!iscut.equals("1")) {
			Log.e("小米", "------融合登录------");
			MiCommplatform.getInstance().miLogin(context,
					new OnLoginProcessListener() {
						public void finishLoginProcess(int code,
								MiAccountInfo account) {
							System.out.println("--------code-----" + code);
							// Going by the log text, -18006 means login is still in progress and
							// nothing is reported. -102 and -12 are reported as fail. 0 sends uid
							// and session for server verification via message 5. Other codes are
							// reported as fail too.
							switch (code) {
							case -18006:
								Log.e("小米", "------融合登录进行------");
								break;
							case -102:
								Log.e("小米", "------融合登录失败------");
								wrapLoginInfo("fail", "", "", "", "","");
								break;
							case -12:
								Log.e("小米", "------取消融合登录------");
								wrapLoginInfo("fail", "", "", "", "","");

								break;
							case 0:
								Log.e("小米", "------融合登录成功------");
								String uid = account.getUid();
								String session = account.getSessionId();

								// uid + "" turns a null uid into the text "null" instead of
								// failing.
								Fguser user = new Fguser();
								user.setSession(session);
								user.setUid(uid + "");
								sendData(5, user, handler);

								break;
							default:
								Log.e("小米", "------融合登录失败------");
								wrapLoginInfo("fail", "", "", "", "","");
								break;
							}
						}
					});
		} else {
			// The login activity runs the whole flow here, and this method posts no result of its
			// own.
			Intent intent = new Intent(context, QytxLoginActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * obtainMessage binds the pooled message to the given handler, so the same helper serves both
	 * this class's handler and QYTXApi.handler.
	 */
	public static void sendData(int num, Object data, Handler callback) {
		Message msg = callback.obtainMessage();
		msg.what = num;
		msg.obj = data;
		msg.sendToTarget();
	}

	// 支付
	public void FgPay(final Activity activity, final PaymentInfo payInfo,
			ApiListenerInfo listener) {
		paylistener = listener;

		// The fusion pay request is always sent with an empty params string.
		String params = "";
		mPaytask = QySDK.get().startFusionPay(activity, AppConfig.appId,
				AppConfig.appKey, ver_id, params, payInfo.getBillno(),
				payInfo.getAmount(), payInfo.getExtrainfo(),
				payInfo.getServerid(), payInfo.getIstest(),
				payInfo.getRolename(), payInfo.getRolelevel(),
				payInfo.getRoleid(), new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							Fgpy fpay = (Fgpy) obj;
							if (fpay.isResult()) {
								// The order merges server fields (payself, uid, purl, and orderid
								// as the billno) with the game's PaymentInfo fields. handleControl
								// then receives it as message 23.
								RhPymentInfo rh = new RhPymentInfo();
								rh.setPayself(fpay.getPayself());
								rh.setUid(fpay.getUid());
								rh.setBillno(fpay.getOrderid());
								rh.setAgent(payInfo.getAgent());
								rh.setAmount(payInfo.getAmount());
								rh.setExtrainfo(payInfo.getExtrainfo());
								rh.setIstest(payInfo.getIstest());
								rh.setRoleid(payInfo.getRoleid());
								rh.setRolelevel(payInfo.getRolelevel());
								rh.setRolename(payInfo.getRolename());
								rh.setServerid(payInfo.getServerid());
								rh.setSubject(payInfo.getSubject());
								rh.setPurl(fpay.getPurl());
								sendData(23, rh, handler);

							} else {
								// A refused order is toasted and also sent to QYTXApi.handler as
								// what 3, the pay failure channel. The same pair is used for a
								// null response and for network errors.
								sendData(7, fpay.getMsg(), handler);
								sendData(3, fpay.getMsg(), QYTXApi.handler);
							}
						} else {
							sendData(7, "网络连接失败，请检查您的网络连接!", handler);
							sendData(3, "网络连接失败，请检查您的网络连接!", QYTXApi.handler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(7, "网络连接失败，请检查您的网络连接!", handler);
						sendData(3, "网络连接失败，请检查您的网络连接!", QYTXApi.handler);
					}
				});
	}

	/**
	 * 处理初始化结果与下单结果
	 * 
	 * @param obj
	 */
	private static void handleControl(Object obj) {
		if (obj != null) {
			InitMsg ms = null;
			try {
				if (obj instanceof InitMsg) {
					ms = (InitMsg) obj;
					if (ms.isResult()) {
						// The server values go into AppConfig, and iscut is set before the Mi SDK
						// is set up. Because of this, which path FgLogin takes depends on init
						// having finished.
						AppConfig.Sessid = ms.getSessid();
						AppConfig.Token = ms.getToken();
						AppConfig.initMap.put("qq", String.valueOf(ms.getQq()));
						AppConfig.initMap.put("phone",
								String.valueOf(ms.getPhone()));
						AppConfig.reyunkey = ms.getDscret();
						AppConfig.FPWD = ms.getFpwd();
						AppConfig.TERMSOFSERVICEURL = ms.getTermsofservice();

						iscut = ms.getIscut();

						initsdk();

						mInitlistener.Success("success");
					} else {
						mInitlistener.Fail(ms.getMsg());
					}
				} else if (obj instanceof RhPymentInfo) {
					RhPymentInfo mrh = (RhPymentInfo) obj;
					// payself "0" pays through Mi; any other value opens purl in
					// QytxPymentActivity. A null payself throws, and the catch below tells the pay
					// listener that the pay failed.
					if (mrh.getPayself().equals("0")) {
						Log.e("kk", "小米支付");
						MiBuyInfo mi = new MiBuyInfo();
						mi.setCpOrderId(mrh.getBillno());
						mi.setCpUserInfo(mrh.getExtrainfo());
						Log.e("kk", String.valueOf(new BigDecimal(mrh.getAmount()).intValueExact())
								+ "  " + mrh.getBillno());
						// The amount must be a whole number, for example "6" or "6.00" gives 6.
						// "6.50" throws, and the catch below tells the pay listener.
						mi.setAmount(new BigDecimal(mrh.getAmount()).intValueExact());
						Bundle mBundle = new Bundle();
						// 角色信息
						
						Log.e("kk", Vip + " " + roleLevel + " " +
						partyName + " "+ roleName + " "+ roleId + " "
						+ zoneName);
						
						// balance is always sent as "1", whatever balance was passed to
						// setExtData.
						mBundle.putString("balance", "1");
						mBundle.putString("vip", Vip);
						mBundle.putString("lv", roleLevel);
						mBundle.putString("partyName",
								partyName);
						mBundle.putString("roleName",
								roleName);
						mBundle.putString("roleId", roleId);
						mBundle.putString("serverName", zoneName);
						mi.setExtraInfo(mBundle);
						MiCommplatform.getInstance().miUniPay(
								(Activity) mContext, mi,
								new OnPayProcessListener() {

									@Override
									public void finishPayProcess(int code) {
										Log.e("kk", String.valueOf(code));
										// Paid reaches paylistener as the billno, cancelled or
										// failed as its text; -18006 reports nothing.
										switch (code) {
										case -18006: {
											break;
										}
										case -18004:
											Log.e("kk", "小米支付取消");
											sendData(3, "支付取消", QYTXApi.handler);
											break;
										case -18003:
											Log.e("kk", "小米支失败");
											sendData(3, "支付失败", QYTXApi.handler);
											break;
										case 0:
											Log.e("kk", "小米支付成功");
											// callBack posts the game's billno as what 2.
											callBack(mrh.getBillno());
											break;
										default:
											Log.e("kk", "小米支失败");
											sendData(3, "支付失败", QYTXApi.handler);
											break;
										}
									}
								});
					} else {

						// The web page takes over the payment, and nothing is posted from this
						// branch.
						Intent intent = new Intent(mContext,
								QytxPymentActivity.class);
						intent.putExtra("url", mrh.getPurl());

						((Activity) mContext).startActivity(intent);
					}
				}
			} catch (Exception e1) {
				// Only order handling reports a failure from here. An exception while handling an
				// init result reaches neither listener.
				if (obj instanceof RhPymentInfo) {
					sendData(3, "支付失败", QYTXApi.handler);
				}
			}
		}
	}

	private static void SendYsdkMessage(final Context ctx, Fguser mfg) {
		// mfg.getUid() + "" and mfg.getSession() + "" turn null values into the text "null" before
		// the map is made into JSON.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("uid", mfg.getUid() + "");
		parameters.put("session", mfg.getSession() + "");

		HashmapToJson hashmapToJson = new HashmapToJson();
		String params = hashmapToJson.toJson(parameters);

		// The request uses the stored mContext; ctx is not used.
		mLogintask = QySDK.get().startFusionLogin(mContext, AppConfig.appId,
				AppConfig.appKey, ver_id, params, new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							LoginMessage lg = (LoginMessage) obj;
							if (lg.getResult()) {
								// On success it stores the token, time, uid, URLs and name, queues
								// the update check, saves the account, and then reports. The check
								// arrives by message, so it runs after this callback returns.
								AppConfig.gametoken = lg.getGametoken();
								AppConfig.time = lg.getTime();
								AppConfig.uid = lg.getUid();

								AppConfig.USERURL = lg.getUserurl();
								AppConfig.ORDERURL = lg.getOrderurl();
								AppConfig.userName = lg.getUname();

								// 检查更新
								handler.sendEmptyMessage(UPDATE);
								mSeference.saveAccount(lg.getUname(),
										lg.getPwd(), lg.getUid());

								// The success report adds the Sessid stored by init to the login
								// fields.
								wrapLoginInfo("success", lg.getMsg(),
										lg.getUid(), lg.getTime(),
										lg.getGametoken(),AppConfig.Sessid);

							} else {
								wrapLoginInfo("fail", lg.getMsg(), "", "", "", "");
							}
						} else {
							wrapLoginInfo("fail", "", "", "", "","");
						}

					}

					@Override
					public void onError(int statusCode) {
						wrapLoginInfo("fail", "", "", "", "","");
					}
				});
	}

	/**
	 * Every login outcome reaches QYTXApi.handler as what 1. Failures carry empty strings for all
	 * fields but msg, which holds the server's reason when it refused the login.
	 */
	public static void wrapLoginInfo(String result, String msg, String uid,
			String time, String gametoken,String sessid) {
		LoginMessageinfo mMessage = new LoginMessageinfo();
		mMessage.setMsg(msg);
		mMessage.setResult(result);
		mMessage.setTime(time);
		mMessage.setGametoken(gametoken);
		mMessage.setUid(uid);
		mMessage.setSessid(sessid);
		Message mssg = new Message();
		mssg.obj = mMessage;
		mssg.what = 1;
		QYTXApi.handler.sendMessage(mssg);
	}

	/**
	 * A finished Mi payment reaches the game as what 2 carrying the billno.
	 */
	public static void callBack(String billno) {
		Message mssg = new Message();
		mssg.obj = billno;
		mssg.what = 2;
		QYTXApi.handler.sendMessage(mssg);

	}

	public static void Show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * ver_id is used first. Only when it is still empty does a fresh Utils.getAgent read become
	 * the version key.
	 */
	public static void updateVersion() {
		try {
			String local_ver = Utils.getAgent(mContext);

			if ("".equals(ver_id)) {
				updateHttp(local_ver);
			} else {
				updateHttp(ver_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A result of true posts the UpdateApp as message 33. A server refusal toasts its message, a
	 * null response toasts the request error text, and a network error toasts the connection text.
	 */
	public static void updateHttp(String ver) {
		updateTask = QySDK.get().startUpdateApp(mContext, AppConfig.appId,
				AppConfig.appKey, ver, new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							UpdateApp updateapp = (UpdateApp) obj;
							if (updateapp.getResult()) {
								sendData(UPDATE_SUCCESS, obj, handler);
							} else {
								sendData(20, updateapp.getMsg(), handler);
							}
						} else {
							sendData(20, "请求错误!", handler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(20, "网络连接失败，请检查您的网络连接!", handler);
					}
				});
	}

	/**
	 * Nothing happens unless newversion is true. updatetype "2" shows the optional dialog and any
	 * other value the forced one. A null Boolean throws on unboxing, and the handler's catch drops
	 * it.
	 */
	public static void contrastUpdate(Boolean newversion, String updatetype,
			final String url, final String updatecontent) {
		if (newversion) {
			if (updatetype.equals("2")) {
				SelectUpdata(updatecontent, url);
			} else {
				CoerceUpdata(updatecontent, url);
			}
		}
	}

	/**
	 * Hands the download url to any app that handles ACTION_VIEW, usually a browser.
	 */
	public static void Downloadwebview(final String url) {
		Intent viewIntent = new Intent("android.intent.action.VIEW",
				Uri.parse(url));
		mContext.startActivity(viewIntent);
	}

	public static void SelectUpdata(String text, final String app_url) {
		// The optional dialog is built once and then reused, so later calls show the first text
		// and url again.
		if (select == null) {
			select = new UpdataDialog(
					mContext,
					AppConfig.resourceId(mContext, "qytx_MyDialog", "style"),
					text, false, new UpdataDialog.UpdataListener() {
						@Override
						public void onClick(View v) {
							if (v.getId() == AppConfig.resourceId(mContext,
									"button_updata", "id")) {
								Downloadwebview(app_url);
								select.dismiss();
							} else if (v.getId() == AppConfig.resourceId(
									mContext, "next_button_updata", "id")) {
								select.dismiss();
							}
						}
					});
		}
		select.show();
	}

	public static void CoerceUpdata(String text, final String app_url) {
		// The forced dialog is built anew on each call and cannot be cancelled with back. Both
		// buttons still dismiss it.
		coerce = new UpdataDialog(mContext, AppConfig.resourceId(mContext,
				"qytx_MyDialog", "style"), text, true,
				new UpdataDialog.UpdataListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == AppConfig.resourceId(mContext,
								"button_updata", "id")) {
							Downloadwebview(app_url);
							coerce.dismiss();
						} else if (v.getId() == AppConfig.resourceId(
								mContext, "next_button_updata", "id")) {
							coerce.dismiss();
						}

					}
				});

		coerce.setCancelable(false);
		coerce.show();
	}

	/**
	 * 用户账户相关接口
	 * 
	 * @param ctx
	 * @param event
	 * @param RoleID
	 * @param RoleName
	 * @param RoleLevel
	 * @param ZoneID
	 * @param zoneName
	 * @param balance
	 * @param Vip
	 * @param partyName
	 * @param roleCTime
	 * @param roleLevelMTime
	 */
	public void setExtData(Context ctx,String event, String RoleID,
			String RoleName, String RoleLevel, String ZoneID, String zoneName,
			String balance, String Vip, String partyName, String roleCTime,
			String roleLevelMTime) {
		// Only these six values are kept, for the next Mi pay. ZoneID, balance and the two times
		// are not stored, and both event branches have empty bodies.
		Fgysdk.Vip = Vip;
		Fgysdk.roleName = RoleName;
		Fgysdk.roleId = RoleID;

		Fgysdk.partyName = partyName;
		Fgysdk.zoneName = zoneName;
		Fgysdk.roleLevel = RoleLevel;

		if (event.equals("createRole")) {
		} else if (event.equals("enterServer")) {
		}
	}

	public void exit(Activity activity, ExitListener exitlistener) {
		// Exit is handed to QYTXApi.mexit with the game's listener.
		QYTXApi.mexit(activity, exitlistener);
	}

	// 切换账号
	public static void switchAccount() {
	}

	/**
	 * Called from handleControl after a successful init, with the id and key held in MiApp.
	 */
	public static void initsdk() {
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(MiApp.AppID);
		appInfo.setAppKey(MiApp.AppKEY);
		MiCommplatform.Init(mContext, appInfo);
	}

}
