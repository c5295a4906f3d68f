/*
 * Turns response bodies into model objects. Each parser reads the envelope's boolean "result" and
 * string "msg" into its model, and all but parseLoginout go on to read the fields under "data"
 * only when result is true. optString, optBoolean and optLong return an empty string, false or 0
 * for absent keys, so missing fields become defaults rather than errors. Malformed JSON throws
 * JSONException to the caller, which handleResponse catches.
 */
package com.pellaro.http;

import com.syrorix.model.Fgpy;
import com.pellaro.model.CodeMsg;
import com.pellaro.model.InitMsg;
import com.pellaro.model.LoginMessage;
import com.pellaro.model.Msg;
import com.pellaro.model.MsmPay;
import com.pellaro.model.PayConfig;
import com.pellaro.model.PayData;
import com.pellaro.model.PayMsg;
import com.pellaro.model.UpdateApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParse {
	private final static String LOGTAG = "JSONParse";
	
	//初始化
	public static Object parseInitMsg(String str)throws JSONException{
		// The same InitMsg shape serves both the SdkInit and FusionInit endpoints.
		InitMsg result = new InitMsg();
		 
		JSONObject jsonObject = new JSONObject(str);
		// optBoolean yields false when "result" is missing or not boolean-like, so such a body
		// produces a result-false model carrying only msg.
		boolean r = jsonObject.optBoolean("result");
		result.setResult(r);
		result.setMsg(jsonObject.optString("msg"));  
		if(r){
			// optJSONObject returns null when "data" is absent or not an object, and the calls
			// below then throw NullPointerException. Note that the terms-of-service text is read
			// from the key "agree", not a key of its own name.
			JSONObject dataObject = jsonObject.optJSONObject("data");
			/*token通讯唯一标识*/
			result.setToken(dataObject.optString("token"));
			/*sessid短信sessid*/
			result.setSessid(dataObject.optString("sessid"));
			/*qq用户QQ*/
			result.setQq(dataObject.optString("qq"));
			/*phone用户问题凭证*/
			result.setPhone(dataObject.optString("phone"));  
			/*fpwd找回密码凭证*/
			result.setFpwd(dataObject.optString("fpwd"));  
			/*dscret用户凭证*/
			result.setDscret(dataObject.optString("dscret"));  
			/*libaofloat礼包上浮标*/
			result.setLibaofloat(dataObject.optString("libaofloat"));  
			/*userfloat用户中心上浮标*/
			result.setUserfloat(dataObject.optString("userfloat"));  
			/*servicefloat客服中心上浮标*/
			result.setServicefloat(dataObject.optString("servicefloat"));  
			/*tuijianfloat推荐好友上浮标*/
			result.setTuijianfloat(dataObject.optString("tuijianfloat"));  
			/*libaonew礼包新上浮标*/
			result.setLibaonew(dataObject.optString("libaonew"));  
			/*servicenew客服新上浮标*/
			result.setServicenew(dataObject.optString("servicenew"));  
			/*服务条款*/
			result.setTermsofservice(dataObject.optString("agree"));  
			/*裁剪判断*/
			result.setIscut(dataObject.optString("iscut"));  
		}
		return result;
	}
	
	/*更新游戏*/
	public static Object parseUpdateApp(String str)throws JSONException{
		UpdateApp updateApp = new UpdateApp();
		JSONObject jsonObject = new JSONObject(str);
		boolean r = jsonObject.optBoolean("result");
		updateApp.setResult(r);
		updateApp.setMsg(jsonObject.optString("msg"));  
		if(r){
			// updatetype is read with getString, so unlike the other keys a missing one throws
			// JSONException; announcemenstatus and newversion default to false when absent.
			JSONObject dataObject = jsonObject.optJSONObject("data");
			/*announcemenstatus公告状态*/
			updateApp.setAnnouncemenstatus(dataObject.optBoolean("announcemenstatus"));
			/*announcementurl公告地址*/
			updateApp.setAnnouncementurl(dataObject.optString("announcementurl"));  
			/*updatecontent更新说明*/
			updateApp.setUpdatecontent(dataObject.optString("updatecontent"));  
			/*是否有最新版本*/
			updateApp.setNewversion(dataObject.optBoolean("newversion"));  
			/*最新版本包地址*/
			updateApp.setVersionurl(dataObject.optString("versionurl"));  
			/*updatetype更新类型*/
			updateApp.setUpdatetype(dataObject.getString("updatetype"));
		}
		return updateApp;
	}
	
	//获取短信验证码
	public static Object parseRequestSMS(String str)throws JSONException{
		CodeMsg msg = new CodeMsg();
		
		JSONObject jsonObject = new JSONObject(str);
		boolean r = jsonObject.optBoolean("result");
		msg.setResult(r);
		msg.setMsg(jsonObject.optString("msg"));  
		if(r){
			JSONObject dataObject = jsonObject.optJSONObject("data");
			// The code is kept as a string, so a numeric code such as 1234 becomes "1234".
			msg.setCode(dataObject.optString("code"));
		}
		return msg;
	}
	
	//快速注册,帐号登录
	public static Object parseRegister(String str)throws JSONException{
		// Filled for quick registration, account login and fusion login, which share this response
		// shape.
		LoginMessage loginMessage = new LoginMessage();
		
		JSONObject jsonObject = new JSONObject(str);
		boolean r = jsonObject.optBoolean("result");
		loginMessage.setResult(r);
		loginMessage.setMsg(jsonObject.optString("msg"));  
		if(r){
			JSONObject dataObject = jsonObject.optJSONObject("data");
			loginMessage.setGametoken(dataObject.optString("gametoken"));
			loginMessage.setTime(dataObject.optString("time"));
			loginMessage.setUid(dataObject.optString("uid"));
			loginMessage.setUserurl(dataObject.optString("userurl"));
			loginMessage.setOrderurl(dataObject.optString("orderurl"));
			loginMessage.setUname(dataObject.optString("uname"));
			loginMessage.setPwd(dataObject.optString("pwd"));
			loginMessage.setLibaourl(dataObject.optString("libaourl"));
			// The keys "service" and "tuijian" feed the serviceurl and tuijianurl setters, so the
			// JSON names differ from the model names here.
			loginMessage.setServiceurl(dataObject.optString("service"));
			loginMessage.setTuijianurl(dataObject.optString("tuijian"));
		}
		
		return loginMessage;
	}
	
	//获取赞助信息
	public static Object parseGetPay(String result1)throws JSONException{
			PayConfig paConfig = new PayConfig();
			
			List<PayData> payList = new ArrayList<PayData>();
			JSONObject jsonObject = new JSONObject(  
			        result1);
			boolean r = jsonObject.optBoolean("result");
			
        	paConfig.setResult(r);
        	paConfig.setMsg(jsonObject.optString("msg"));  
			if(r){
				JSONObject dataObject = jsonObject.optJSONObject("data");
				// optLong drops any fraction, so 12.9 becomes 12, and a missing or non-numeric
				// value becomes 0.
				paConfig.setGlod(dataObject.optLong("glod"));
				paConfig.setMoney(dataObject.optLong("money"));
				paConfig.setRate(dataObject.optLong("rate"));
				// optJSONArray returns null when "paylist" is missing, and length() then throws;
				// an empty array leaves an empty list.
				JSONArray jsonArray = dataObject.optJSONArray("paylist");
				for(int i=0;i<jsonArray.length();i++){
					// A list element that is not an object makes this cast, or the calls after it,
					// throw.
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					PayData payData = new PayData();
					payData.setOverdrawn(obj.optLong("overdrawn"));
					payData.setPaychar(obj.optString("paychar"));
					payData.setPayname(obj.optString("payname"));
					payList.add(payData);
				}
				// The list is attached only on success; on failure paylist is never set on the
				// model.
				paConfig.setPaylist(payList);
				

        		return paConfig;
			}
			return paConfig;
	}
	
	//获取赞助信息
	public static Object parseCenterToPay(String result1)throws JSONException{
			// Unlike parseGetPay, the data object is null-checked here, so a success body without
			// "data" leaves PayUrl and Billno unset instead of throwing.
			PayMsg paymsg = new PayMsg();
			
			JSONObject jsonObject = new JSONObject(  
			        result1);
			boolean r = jsonObject.optBoolean("result");
			paymsg.setResult(r);
			paymsg.setMsg(jsonObject.optString("msg"));  
			if(r){
				JSONObject dataObject = jsonObject.optJSONObject("data");
				if(dataObject!=null){
					// The keys here are capitalised, "PayUrl" and "Billno", unlike the lower-case
					// keys of the other parsers.
					paymsg.setPayUrl(dataObject.optString("PayUrl")+"");
					paymsg.setBillno(dataObject.optString("Billno")+"");
				}
			}
			return paymsg;
	}
	
	public static Object parseLoginout(String result)throws JSONException {
    	// Reads only the envelope; it also serves password reset and role info responses, whose
    	// data, if any, is ignored.
    	Msg msg = new Msg();
		JSONObject jsonObject = new JSONObject(  
		        result);
		boolean r = jsonObject.optBoolean("result");
		msg.setResult(r);
		msg.setMsg(jsonObject.optString("msg"));  
		return msg;
	}
	
	//获取赞助信息
		public static Object parseCenteMsmPay(String result1)throws JSONException{
				// Used for the CenterToPay endpoint; the payment fields sit two levels deep, under
				// data and then data.extinfo.
				MsmPay msmPay = new MsmPay();
				
				JSONObject jsonObject = new JSONObject(  
				        result1);
				boolean r = jsonObject.optBoolean("result");
				msmPay.setResult(r);
				msmPay.setMsg(jsonObject.optString("msg"));  
				if(r){
					JSONObject dataObject = jsonObject.optJSONObject("data");
					if(dataObject!=null){
						msmPay.setPayurl(dataObject.optString("PayUrl")+"");
						msmPay.setBillno(dataObject.optString("Billno")+"");
						// Both the data and extinfo levels are null-checked, so a missing extinfo
						// still keeps the payurl and billno already set.
						JSONObject msmdataObject = dataObject.optJSONObject("extinfo");
						if(msmdataObject!=null){
							msmPay.setMz(msmdataObject.optString("mz")+"");
							msmPay.setOid(msmdataObject.optString("oid")+"");
							msmPay.setSessid(msmdataObject.optString("sessid")+"");
							msmPay.setSpid(msmdataObject.optString("spid")+"");
							msmPay.setSpurl(msmdataObject.optString("spurl")+"");
							msmPay.setWzm(msmdataObject.optString("wzm")+"");
							msmPay.setSign(msmdataObject.optString("sign")+"");
						}
						
					}
				}
				return msmPay;
		}
		
/*
{"result":true,"msg":"","data":{"uid":"","orderid":"","payself":"","purl":""}}*/
		public static Object parseFusionpay(String res) throws JSONException {
			// The data object is not null-checked, so a success body without "data" throws when
			// the fields are read.
			Fgpy fgpay = new Fgpy();
			JSONObject jsonObject = new JSONObject(res);
			boolean r = jsonObject.optBoolean("result");
			fgpay.setResult(r);
			fgpay.setMsg(jsonObject.optString("msg"));  
			if(r){
				JSONObject dataObject = jsonObject.optJSONObject("data");
				
				// uid, orderid, payself and purl are all kept as strings, each empty when its key
				// is absent.
				fgpay.setUid(dataObject.optString("uid"));
				fgpay.setOrderid(dataObject.optString("orderid"));
				fgpay.setPayself(dataObject.optString("payself"));
				fgpay.setPurl(dataObject.optString("purl"));
			}
			
			return fgpay;
		}

	
}
