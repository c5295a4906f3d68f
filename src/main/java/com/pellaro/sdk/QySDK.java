/*
 * Builds the request parameters for each account, payment, role and channel call of a client SDK
 * and hands them to WebApi.startThreadRequest, returning the ApiAsyncTask it gives back. Callers
 * reach the methods through the single instance from get(). Each method first makes sure the
 * shared DeviceInfo exists. It then fills a fresh HashMap with string values taken from its
 * arguments, from that DeviceInfo and, depending on the call, from the clock and the static
 * AppConfig.Sessid and AppConfig.Token. Finally it passes the map, a fixed endpoint, the listener
 * and appkey on. Apart from the instance and the DeviceInfo built on first use, nothing is kept
 * between calls.
 */
package com.pellaro.sdk;

import android.content.Context;

import com.pellaro.config.AppConfig;
import com.pellaro.config.WebApi;
import com.pellaro.http.ApiAsyncTask;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.utils.DeviceInfo;

import java.util.HashMap;

/** 
 * @ClassName: QySDK 
 * @Description: SDK接口类 
 */
public class QySDK {
	public static String LOGTAG="SDK";
	/**
	 * Created lazily by get() and null until the first call.
	 */
	private static QySDK instance=null;
	/**
	 * Every request method sends this under the key device, so each request carries the text 1
	 * there.
	 */
	private static int DEVICE=1;
	
	/**
	 * Shared by all request methods and built from the Context passed to whichever method runs
	 * first. Later calls reuse it, so their own Context is used only for the request itself, never
	 * for device details.
	 */
	DeviceInfo deviceInfo;
	
	/**
	 * Private, so instances come only from get().
	 */
	private QySDK() {
		
	}
	
	/**
	 * The first call creates the QySDK and every later call returns that same object. As a result,
	 * deviceInfo is shared by all callers of every method.
	 */
	public static QySDK get(){
		if(instance==null){
			instance=new QySDK();
		}
		return instance;
	}
	/**
	 * 
	 * @Title: startInit 
	 * @Description: 初始化
	 * @param context
	 * @param appid
	 * @param appkey
	 * @param ver
	 * @param apiRequestListener
	 * @return 
	 */
	public ApiAsyncTask startInit(Context context, int appid,
			String appkey,String ver,ApiRequestListener apiRequestListener) {
		// Builds DeviceInfo once here if no earlier call did. Every deviceInfo read below depends
		// on it, and the same check opens each request method.
		if(deviceInfo==null){
			deviceInfo=new DeviceInfo(context);
		}
		// A new map per call, so one request never carries keys left over from another.
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		// Values become strings by concatenating with an empty string: appid 42 becomes "42". A
		// null String argument or a null DeviceInfo result becomes the four-letter text "null"
		// rather than being left out. The same applies in every method below.
		parameter.put("appid",appid+"");
		parameter.put("ver", ver+"");
		parameter.put("device", DEVICE+"");
		// Together with the keys below, this sends the device details gathered by DeviceInfo, each
		// read fresh from the shared instance on every call.
		parameter.put("udid",deviceInfo.getUuid()+"");
		parameter.put("imei", deviceInfo.getImei()+"");
		parameter.put("screen", deviceInfo.getDeviceScreen()+"");
		parameter.put("serial", deviceInfo.getSerialId()+"");
		// Here mobile is the device's own number from DeviceInfo, not a value the caller supplies.
		parameter.put("mobile",deviceInfo.getNativePhoneNumber()+"");
		parameter.put("systeminfo", deviceInfo.getSystemInfo()+"");
		// requestid is the current time in milliseconds as decimal text: a clock reading of 12345
		// ms is sent as "12345". Two calls in the same millisecond therefore get the same value.
		parameter.put("requestid",System.currentTimeMillis()+"");
		parameter.put("sysversion",deviceInfo.getSystemVer()+"");
		// sdkversion is the fixed text 3.0 in every method that sends it. startRoleinfo does not
		// send it.
		parameter.put("sdkversion","3.0");
		parameter.put("pkversion",deviceInfo.getAppVersion()+"");
		parameter.put("model",deviceInfo.getModel()+"");
		parameter.put("imsi",deviceInfo.getImsi()+"");
		parameter.put("mac",deviceInfo.getMac()+"");
		// idfa, idfv and ua are sent as empty strings and iscrack as the fixed text 1. None of
		// them comes from DeviceInfo or the caller.
		parameter.put("idfa", "");
		parameter.put("idfv", "");
		parameter.put("iscrack", "1");
		parameter.put("ua", "");
		// appkey is not put in the map. It is passed to WebApi.startThreadRequest alongside it,
		// and the ApiAsyncTask that call returns is handed straight back to the caller with the
		// listener unchanged.
		return WebApi.startThreadRequest(context, "https://api.sdkhost.example/Api/Common/SdkInit",
				apiRequestListener, parameter, appkey);
	}
	/**
	 * 
	 * @Title: startUpdateApp 
	 * @Description: 更新
	 * @param context
	 * @param appid
	 * @param appkey
	 * @param ver
	 * @param apiRequestListener
	 * @return 
	 */
	public ApiAsyncTask startUpdateApp(Context context, int appid,
			String appkey,String ver,ApiRequestListener apiRequestListener) {
		// Sends a small set of keys and no device details beyond the app version. It is the first
		// method here to include sessid and token, both read from AppConfig as they stand when
		// this runs.
		if(deviceInfo==null){
			deviceInfo=new DeviceInfo(context);
		}
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("appid",appid+"");
		parameter.put("ver", ver+"");
		parameter.put("device", DEVICE+"");
		parameter.put("sdkversion","3.0");
		parameter.put("pkversion",deviceInfo.getAppVersion()+"");
		parameter.put("requestid",System.currentTimeMillis()+"");
		parameter.put("sessid",AppConfig.Sessid+"");
		// Unlike every other token put in this class, no empty string is appended here. A null
		// AppConfig.Token therefore stays a null value in the map rather than becoming the text
		// "null".
		parameter.put("token",AppConfig.Token);
		return WebApi.startThreadRequest(context, "https://api.sdkhost.example/Api/Common/SdkUpdate",
				apiRequestListener, parameter, appkey);
	}
	

	/**
	 * 
	 * @Title: startRequestSMS 
	 * @Description: 短信
	 * @param context
	 * @param appid
	 * @param appkey
	 * @param ver
	 * @param mobile 手机号
	 * @param type 验证码类型
	 * @param apiRequestListener
	 * @return 
	 */
	public ApiAsyncTask startRequestSMS(Context context, int appid,
			String appkey,String ver,String mobile,String type,ApiRequestListener apiRequestListener) {
		// mobile and type here come from the caller, unlike startInit, where mobile is the
		// device's own number.
		if(deviceInfo==null){
			deviceInfo=new DeviceInfo(context);
		}
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("appid",appid+"");
		parameter.put("ver", ver+"");
		parameter.put("device", DEVICE+"");
		parameter.put("udid",deviceInfo.getUuid()+"");
		parameter.put("sdkversion","3.0");
		parameter.put("pkversion",deviceInfo.getAppVersion()+"");
		parameter.put("requestid",System.currentTimeMillis()+"");
		parameter.put("sessid",AppConfig.Sessid+"");
		parameter.put("token",AppConfig.Token+"");
		parameter.put("mobile", mobile+"");
		parameter.put("type", type+"");
		return WebApi.startThreadRequest(context, "https://api.sdkhost.example/Api/Common/RequestSMS",
				apiRequestListener, parameter, appkey);
	}
	/**
	 * 
	 * @Title: startRegister 
	 * @Description: 注册
	 * @param context
	 * @param appid
	 * @param appkey
	 * @param ver
	 * @param username
	 * @param password
	 * @param verifycode
	 * @param visitor
	 * @param apiRequestListener
	 * @return 
	 */
	public ApiAsyncTask startRegister(Context context, int appid,
			String appkey,String ver,String username,String password,String verifycode,String visitor,ApiRequestListener apiRequestListener) {
		// Adds the caller's username under the key uname, together with password, verifycode and
		// visitor, to the common session keys.
		if(deviceInfo==null){
			deviceInfo=new DeviceInfo(context);
		}
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("appid",appid+"");
		parameter.put("ver", ver+"");
		parameter.put("device", DEVICE+"");
		parameter.put("udid",deviceInfo.getUuid()+"");
		parameter.put("sdkversion","3.0");
		parameter.put("pkversion",deviceInfo.getAppVersion()+"");
		parameter.put("requestid",System.currentTimeMillis()+"");
		parameter.put("sessid",AppConfig.Sessid+"");
		parameter.put("token",AppConfig.Token+"");
		// The key is uname, not username. Any code that reads these parameters must use the same
		// key.
		parameter.put("uname", username+"");
		parameter.put("password", password+"");
		parameter.put("verifycode", verifycode+"");
		parameter.put("visitor", visitor+"");
		return WebApi.startThreadRequest(context, "https://api.sdkhost.example/Api/Common/Register",
				apiRequestListener, parameter, appkey);
	}
	/**
	 * 
	 * @Title: startLogon 
	 * @Description: 登陆
	 * @param context
	 * @param appid
	 * @param appkey
	 * @param ver
	 * @param username
	 * @param password
	 * @param apiRequestListener
	 * @return 
	 */
	public ApiAsyncTask startLogon(Context context, int appid,
			String appkey,String ver,String username,String password,ApiRequestListener apiRequestListener) {
		// Uses the same common keys as startRegister, adding only uname and password. sessid and
		// token are read from AppConfig at call time, so whatever they hold then is sent, null
		// included as the text "null".
		if(deviceInfo==null){
			deviceInfo=new DeviceInfo(context);
		}
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("appid",appid+"");
		parameter.put("ver", ver+"");
		parameter.put("device", DEVICE+"");
		parameter.put("udid",deviceInfo.getUuid()+"");
		parameter.put("sdkversion","3.0");
		parameter.put("pkversion",deviceInfo.getAppVersion()+"");
		parameter.put("requestid",System.currentTimeMillis()+"");
		parameter.put("sessid",AppConfig.Sessid+"");
		parameter.put("token",AppConfig.Token+"");
		parameter.put("uname", username+"");
		parameter.put("password", password+"");
		return WebApi.startThreadRequest(context, "https://api.sdkhost.example/Api/Common/Login",
				apiRequestListener, parameter, appkey);
	}
	
	/**
	 * 
	 * @Title: startGetPay 
	 * @Description: 取充值信息
	 * @param context
	 * @param appid
	 * @param appkey
	 * @param ver
	 * @param apiRequestListener
	 * @return 
	 */
	public ApiAsyncTask startGetPay(Context context, int appid,
			String appkey,String ver,ApiRequestListener apiRequestListener) {
		// Sends only the common member keys, with nothing from the caller beyond appid and ver.
		if(deviceInfo==null){
			deviceInfo=new DeviceInfo(context);
		}
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("appid",appid+"");
		parameter.put("ver", ver+"");
		parameter.put("device", DEVICE+"");
		parameter.put("udid",deviceInfo.getUuid()+"");
		parameter.put("sdkversion","3.0");
		parameter.put("pkversion",deviceInfo.getAppVersion()+"");
		parameter.put("requestid",System.currentTimeMillis()+"");
		parameter.put("sessid",AppConfig.Sessid+"");
		parameter.put("token",AppConfig.Token+"");
		return WebApi.startThreadRequest(context, "https://api.sdkhost.example/Api/Member/GetPay",
				apiRequestListener, parameter, appkey);
	}
	/**
	 * 
	 * @Title: startCenterToPay 
	 * @Description: 充值
	 * @param context
	 * @param appid
	 * @param appkey
	 * @param ver
	 * @param uid 用户id
	 * @param amount 充值金额
	 * @param paytarget 支付方式
	 * @param paychar
	 * @param pwd 支付密码
	 * @param billno 客户自定义订单号
	 * @param extrainfo 客户自定义回调字符串
	 * @param subject 充值游戏描述
	 * @param serverid 游戏服务器id
	 * @param istest 是否测试充值
	 * @param rolename 当前游戏的角色名字
	 * @param rolelevel 当前游戏的角色等级
	 * @param roleid 游戏角色的唯一id
	 * @param apiRequestListener
	 * @return 
	 */
	public ApiAsyncTask startCenterToPay(Context context, int appid,
			String appkey,String ver,String uid,String amount,String paytarget,String paychar,String pwd,
			String billno,String extrainfo,String subject,String serverid,String istest,String rolename,String rolelevel,String roleid,
			ApiRequestListener apiRequestListener) {
		// All thirteen payment strings are copied exactly as given. Because amount, istest and
		// rolelevel are Strings, no numeric check or formatting happens here: an amount of 6.00 is
		// sent as "6.00" and 6 as "6".
		if(deviceInfo==null){
			deviceInfo=new DeviceInfo(context);
		}
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("appid",appid+"");
		parameter.put("ver", ver+"");
		parameter.put("device", DEVICE+"");
		parameter.put("udid",deviceInfo.getUuid()+"");
		parameter.put("sdkversion","3.0");
		parameter.put("pkversion",deviceInfo.getAppVersion()+"");
		parameter.put("requestid",System.currentTimeMillis()+"");
		parameter.put("sessid",AppConfig.Sessid+"");
		parameter.put("token",AppConfig.Token+"");
		// uid comes from the caller, not from AppConfig, so it can differ from the account behind
		// the sessid and token sent above.
		parameter.put("uid", uid+"");
		parameter.put("amount", amount+"");
		parameter.put("paytarget", paytarget+"");
		parameter.put("paychar", paychar+"");
		parameter.put("pwd", pwd+"");
		parameter.put("billno", billno+"");
		parameter.put("extrainfo", extrainfo+"");
		parameter.put("subject", subject+"");
		parameter.put("serverid", serverid+"");
		parameter.put("istest", istest+"");
		parameter.put("rolename", rolename+"");
		parameter.put("rolelevel", rolelevel+"");
		parameter.put("roleid", roleid+"");
		return WebApi.startThreadRequest(context, "https://api.sdkhost.example/Api/Member/CenterToPay",
				apiRequestListener, parameter, appkey);
	}
	/**
	 * 
	 * @Title: startLoginout 
	 * @Description: 退出登录
	 * @param context
	 * @param appid
	 * @param appkey
	 * @param ver
	 * @param apiRequestListener
	 * @return 
	 */
	public ApiAsyncTask startLoginout(Context context, int appid,
			String appkey,String ver,ApiRequestListener apiRequestListener) {
		// Sends the same nine keys as startGetPay to a different endpoint. The AppConfig session
		// values are only read here, not cleared.
		if(deviceInfo==null){
			deviceInfo=new DeviceInfo(context);
		}
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("appid",appid+"");
		parameter.put("ver", ver+"");
		parameter.put("device", DEVICE+"");
		parameter.put("udid",deviceInfo.getUuid()+"");
		parameter.put("sdkversion","3.0");
		parameter.put("pkversion",deviceInfo.getAppVersion()+"");
		parameter.put("requestid",System.currentTimeMillis()+"");
		parameter.put("sessid",AppConfig.Sessid+"");
		parameter.put("token",AppConfig.Token+"");
		return WebApi.startThreadRequest(context, "https://api.sdkhost.example/Api/Member/Loginout",
				apiRequestListener, parameter, appkey);
	}
	/**
	 * 
	 * @Title: startResetPwd 
	 * @Description: 重置密码
	 * @param context
	 * @param appid
	 * @param appkey
	 * @param ver
	 * @param mobile
	 * @param verifycode
	 * @param apiRequestListener
	 * @return 
	 */
	public ApiAsyncTask startResetPwd(Context context, int appid,
			String appkey,String ver,String mobile,String verifycode,ApiRequestListener apiRequestListener) {
		// Adds the caller's mobile and verifycode to the common keys. No new password is part of
		// this request.
		if(deviceInfo==null){
			deviceInfo=new DeviceInfo(context);
		}
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("appid",appid+"");
		parameter.put("ver", ver+"");
		parameter.put("device", DEVICE+"");
		parameter.put("udid",deviceInfo.getUuid()+"");
		parameter.put("sdkversion","3.0");
		parameter.put("pkversion",deviceInfo.getAppVersion()+"");
		parameter.put("requestid",System.currentTimeMillis()+"");
		parameter.put("sessid",AppConfig.Sessid+"");
		parameter.put("token",AppConfig.Token+"");
		parameter.put("mobile", mobile+"");
		parameter.put("verifycode", verifycode+"");
		return WebApi.startThreadRequest(context, "https://api.sdkhost.example/Api/Common/ResetPwd",
				apiRequestListener, parameter, appkey);
	}
	/**
	 * 
	 * @Title: startRoleinfo 
	 * @Description: 角色信息
	 * @param context
	 * @param appid
	 * @param appkey
	 * @param ver
	 * @param uid 客户id
	 * @param serverid 游戏服务器id
	 * @param servername 游戏服务器名称
	 * @param roleid 游戏角色id
	 * @param rolename 游戏角色名称
	 * @param rolelevel 游戏角色的等级
	 * @param apiRequestListener
	 * @return 
	 */
	public ApiAsyncTask startRoleinfo(Context context, int appid,
			String appkey,String ver,String uid,String serverid,String servername,String roleid,String rolename,String rolelevel,
			ApiRequestListener apiRequestListener) {
		// Sends a smaller map than the other member calls. It has no sdkversion, pkversion,
		// requestid or token, but it does include sessid, an empty idfa, the caller's uid and the
		// server and role fields.
		if(deviceInfo==null){
			deviceInfo=new DeviceInfo(context);
		}
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("appid",appid+"");
		parameter.put("ver", ver+"");
		parameter.put("device", DEVICE+"");
		parameter.put("udid",deviceInfo.getUuid()+"");
		parameter.put("serverid", serverid+"");
		parameter.put("servername", servername+"");
		parameter.put("roleid", roleid+"");
		parameter.put("sessid", AppConfig.Sessid+"");
		// As in the payment calls, uid is taken from the caller rather than from AppConfig.
		parameter.put("uid", uid+"");
		parameter.put("idfa", "");
		parameter.put("rolename", rolename+"");
		parameter.put("rolelevel", rolelevel+"");
		return WebApi.startThreadRequest(context, "https://api.sdkhost.example/Api/Rolemember/Roleinfo",
				apiRequestListener, parameter, appkey);
	}
	/**
	 * 
	 * @Title: startsmsPay 
	 * @Description: 短信充值
	 * @param context
	 * @param appid
	 * @param appkey
	 * @param ver
	 * @param uid 客户id
	 * @param amount 充值金额
	 * @param paytarget 支付方式
	 * @param paychar
	 * @param pwd 支付密码
	 * @param billno 客户自定义订单号
	 * @param extrainfo 客户自定义回调字符串
	 * @param subject 充值游戏描述
	 * @param serverid 游戏服务器id
	 * @param istest 是否测试充值
	 * @param rolename 当前游戏的角色名字
	 * @param rolelevel 当前游戏的角色等级
	 * @param roleid 游戏角色的唯一id
	 * @param apiRequestListener
	 * @return 
	 */
	public ApiAsyncTask startsmsPay(Context context, int appid,
			String appkey,String ver,String uid,String amount,String paytarget,
			String paychar,String pwd,String billno,String extrainfo,String subject,
			String serverid,String istest,String rolename,String rolelevel,String roleid,
			ApiRequestListener apiRequestListener) {
		// Builds exactly the same keys from the same parameters as startCenterToPay and posts to
		// the same endpoint. The server receives nothing from these parameters that tells the two
		// calls apart.
		if(deviceInfo==null){
			deviceInfo=new DeviceInfo(context);
		}
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("appid",appid+"");
		parameter.put("ver", ver+"");
		parameter.put("device", DEVICE+"");
		parameter.put("udid",deviceInfo.getUuid()+"");
		parameter.put("sdkversion","3.0");
		parameter.put("pkversion",deviceInfo.getAppVersion()+"");
		parameter.put("requestid",System.currentTimeMillis()+"");
		parameter.put("sessid",AppConfig.Sessid+"");
		parameter.put("token",AppConfig.Token+"");
		parameter.put("uid", uid+"");
		parameter.put("amount", amount+"");
		parameter.put("paytarget", paytarget+"");
		parameter.put("paychar", paychar+"");
		parameter.put("pwd", pwd+"");
		parameter.put("billno", billno+"");
		parameter.put("extrainfo", extrainfo+"");
		parameter.put("subject", subject+"");
		parameter.put("serverid", serverid+"");
		parameter.put("istest", istest+"");
		parameter.put("rolename", rolename+"");
		parameter.put("rolelevel", rolelevel+"");
		parameter.put("roleid", roleid+"");
		return WebApi.startThreadRequest(context, "https://api.sdkhost.example/Api/Member/CenterToPay",
				apiRequestListener, parameter, appkey);
	}
	//渠道
	
	/**
	 * 
	 * @Title: startFusionInit 
	 * @Description: 初始化
	 * @param context
	 * @param appid
	 * @param appkey
	 * @param ver
	 * @param apiRequestListener
	 * @return 
	 */
	public ApiAsyncTask startFusionInit(Context context, int appid,
			String appkey,String ver,ApiRequestListener apiRequestListener) {
		// Sends the same device details and fixed values as startInit, plus packagename from
		// DeviceInfo, to a separate endpoint.
		if(deviceInfo==null){
			deviceInfo=new DeviceInfo(context);
		}
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("appid",appid+"");
		parameter.put("ver", ver+"");
		parameter.put("device", DEVICE+"");
		parameter.put("udid",deviceInfo.getUuid()+"");
		parameter.put("imei", deviceInfo.getImei()+"");
		parameter.put("screen", deviceInfo.getDeviceScreen()+"");
		parameter.put("serial", deviceInfo.getSerialId()+"");
		parameter.put("mobile",deviceInfo.getNativePhoneNumber()+"");
		parameter.put("systeminfo", deviceInfo.getSystemInfo()+"");
		parameter.put("requestid",System.currentTimeMillis()+"");
		parameter.put("sysversion",deviceInfo.getSystemVer()+"");
		parameter.put("sdkversion","3.0");
		parameter.put("pkversion",deviceInfo.getAppVersion()+"");
		parameter.put("model",deviceInfo.getModel()+"");
		parameter.put("imsi",deviceInfo.getImsi()+"");
		parameter.put("mac",deviceInfo.getMac()+"");
		parameter.put("idfa", "");
		parameter.put("idfv", "");
		parameter.put("iscrack", "1");
		parameter.put("ua", "");
		// packagename is added only by the three Fusion methods and always comes from the shared
		// DeviceInfo.
		parameter.put("packagename",deviceInfo.getPackagename()+"");
		return WebApi.startThreadRequest(context, "https://api.sdkhost.example/Api/Common/FusionInit",
				apiRequestListener, parameter, appkey);
	}
	
	/**
	 * Passes the caller's verinfo text through unchanged, alongside packagename and the common
	 * session keys. Its content is up to the caller, and null becomes the text "null".
	 */
	public ApiAsyncTask startFusionLogin(Context context, int appid,
			String appkey,String ver,String verinfo,ApiRequestListener apiRequestListener) {
		if(deviceInfo==null){
			deviceInfo=new DeviceInfo(context);
		}
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("appid",appid+"");
		parameter.put("ver", ver+"");
		parameter.put("device", DEVICE+"");
		parameter.put("udid",deviceInfo.getUuid()+"");
		parameter.put("sdkversion","3.0");
		parameter.put("pkversion",deviceInfo.getAppVersion()+"");
		parameter.put("requestid",System.currentTimeMillis()+"");
		parameter.put("sessid",AppConfig.Sessid+"");
		parameter.put("token",AppConfig.Token+"");
		parameter.put("verinfo", verinfo+"");
		parameter.put("packagename",deviceInfo.getPackagename()+"");
		return WebApi.startThreadRequest(context, "https://api.sdkhost.example/Api/Common/FusionLogin",
				apiRequestListener, parameter, appkey);
	}
	
	/**
	 * Compared with startCenterToPay, this adds verinfo and leaves out uid, paytarget, paychar,
	 * pwd and subject. The remaining payment fields are copied as given, with the same string
	 * conversion.
	 */
	public ApiAsyncTask startFusionPay(Context context, int appid,
			String appkey,String ver,String verinfo,String billno,String amount,
			String extrainfo,String serverid,String istest,String rolename,String rolelevel,String roleid,
			ApiRequestListener apiRequestListener) {
		if(deviceInfo==null){
			deviceInfo=new DeviceInfo(context);
		}
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("appid",appid+"");
		parameter.put("ver", ver+"");
		parameter.put("device", DEVICE+"");
		parameter.put("udid",deviceInfo.getUuid()+"");
		parameter.put("sdkversion","3.0");
		parameter.put("pkversion",deviceInfo.getAppVersion()+"");
		parameter.put("requestid",System.currentTimeMillis()+"");
		parameter.put("sessid",AppConfig.Sessid+"");
		parameter.put("token",AppConfig.Token+"");
		parameter.put("verinfo", verinfo+"");
		parameter.put("billno", billno+"");
		parameter.put("amount", amount+"");
		parameter.put("extrainfo", extrainfo+"");
		parameter.put("serverid", serverid+"");
		parameter.put("istest", istest+"");
		parameter.put("rolename", rolename+"");
		parameter.put("rolelevel", rolelevel+"");
		parameter.put("roleid", roleid+"");
		// Unlike the other payment calls, this one targets its own endpoint, and it sends no
		// packagename even though startFusionInit and startFusionLogin do.
		return WebApi.startThreadRequest(context, "https://api.sdkhost.example/Api/Member/FusionPay",
				apiRequestListener, parameter, appkey);
	}
}
