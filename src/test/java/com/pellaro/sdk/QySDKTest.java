/*
 * Runs QySDK end to end against the local SdkServer set up by ServerTestBase. It covers init and
 * the update check, register then login, reset and logout, pay configuration, ordering and role
 * info. It also covers refusals, an unreachable server and ApiResponseFactory's parsing. Every
 * call goes through the real HttpUtils signing and ApiAsyncTask, and call() idles the main looper
 * until the listener runs. The server's appkey is KEY, so a request signed with any other key is
 * refused.
 */
package com.pellaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pellaro.config.AppConfig;
import com.pellaro.http.ApiResponseFactory;
import com.pellaro.model.CodeMsg;
import com.pellaro.model.InitMsg;
import com.pellaro.model.LoginMessage;
import com.pellaro.model.Msg;
import com.pellaro.model.MsmPay;
import com.pellaro.model.PayConfig;
import com.pellaro.model.UpdateApp;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QySDKTest extends ServerTestBase {
	private final Context app = RuntimeEnvironment.getApplication();
	private final QySDK sdk = QySDK.get();

	/**
	 * Registers through the SMS flow: type "1" asks for a register code, the server returns it in
	 * the CodeMsg, and the code is passed on to startRegister.
	 */
	private LoginMessage register(String uname, String password) {
		CodeMsg code = call(l -> sdk.startRequestSMS(app, 7, KEY, "1", uname, "1", l));
		return call(l -> sdk.startRegister(app, 7, KEY, "1", uname, password, code.getCode(), "0", l));
	}

	@Test
	public void initAndUpdateCheck() {
		InitMsg init = call(l -> sdk.startInit(app, 7, KEY, "1", l));
		assertTrue(init.isResult());
		// A fresh session id is 32 characters long.
		assertEquals(32, init.getSessid().length());
		assertEquals("0", init.getIscut());

		// Raising server.version to "2" makes the server report a newer version, with a URL built
		// from its own address; setting it back to "1" reports none.
		server.version = "2";
		UpdateApp update = call(l -> sdk.startUpdateApp(app, 7, KEY, "1", l));
		assertTrue(update.getResult());
		assertTrue(update.getNewversion());
		assertEquals(server.address() + "/download/2.apk", update.getVersionurl());
		server.version = "1";
		update = call(l -> sdk.startUpdateApp(app, 7, KEY, "1", l));
		assertFalse(update.getNewversion());
	}

	@Test
	public void registerLoginResetAndLogout() {
		LoginMessage reg = register("13800000001", "pw1");
		assertTrue(reg.getMsg(), reg.getResult());
		assertEquals("13800000001", reg.getUname());

		LoginMessage login = call(l -> sdk.startLogon(app, 7, KEY, "1", "13800000001", "pw1", l));
		assertTrue(login.getResult());
		assertEquals(reg.getUid(), login.getUid());

		// Type "2" asks for a reset code instead of a register code.
		CodeMsg code = call(l -> sdk.startRequestSMS(app, 7, KEY, "1", "13800000001", "2", l));
		Msg reset = call(l -> sdk.startResetPwd(app, 7, KEY, "1", "13800000001", code.getCode(), l));
		assertTrue(reset.getMsg(), reset.isResult());
		// The reset answer's msg holds the new password after its first colon; for example, a msg
		// ending ":abc123" gives "abc123".
		String newPwd = reset.getMsg().substring(reset.getMsg().indexOf(':') + 1);
		LoginMessage again = call(l -> sdk.startLogon(app, 7, KEY, "1", "13800000001", newPwd, l));
		assertEquals(reg.getUid(), again.getUid());

		// The first logout ends the session; a second one finds no session and is refused.
		Msg out = call(l -> sdk.startLoginout(app, 7, KEY, "1", l));
		assertTrue(out.isResult());
		out = call(l -> sdk.startLoginout(app, 7, KEY, "1", l));
		assertFalse(out.isResult());
	}

	@Test
	public void payInfoCenterPayAndRoleInfo() {
		PayConfig pay = call(l -> sdk.startGetPay(app, 7, KEY, "1", l));
		assertEquals(10, pay.getRate());
		assertEquals("alipay", pay.getPaylist().get(0).getPaychar());

		MsmPay order = call(l -> sdk.startCenterToPay(app, 7, KEY, "1", "1", "6", "alipay", "alipay",
				"", "B9", "x", "gold", "s1", "0", "Hero", "10", "r1", l));
		assertTrue(order.isResult());
		assertEquals(server.address() + "/pay?orderid=" + order.getBillno(), order.getPayurl());
		// mz echoes the amount, "6", sent as the third argument.
		assertEquals("6", order.getMz());

		Msg role = call(l -> sdk.startRoleinfo(app, 7, KEY, "1", "1", "s1", "Zone", "r1", "Hero", "10", l));
		assertEquals("角色Hero已保存", role.getMsg());
	}

	@Test
	public void refusedRequestsCarryTheServerMsg() {
		register("13800000002", "pw2");
		LoginMessage wrong = call(l -> sdk.startLogon(app, 7, KEY, "1", "13800000002", "bad", l));
		assertFalse(wrong.getResult());
		assertEquals("密码错误", wrong.getMsg());

		// A different key changes the sign, so the server answers result false with its
		// signature-error msg.
		InitMsg badKey = call(l -> sdk.startInit(app, 7, "other-key", "1", l));
		assertFalse(badKey.isResult());
		assertEquals("签名错误", badKey.getMsg());
	}

	@Test
	public void unreachableServerReachesOnError() {
		// With the server stopped, the post throws, statusCode stays -1, and call returns it as an
		// Integer.
		server.stop();
		Integer status = call(l -> sdk.startInit(app, 7, KEY, "1", l));
		assertEquals(-1, status.intValue());
	}

	@Test
	public void responseFactoryStripsBomAndSkipsUnlistedUrls() throws Exception {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		// The leading byte order mark must be stripped before parsing; this answer's result reads
		// true only if it is.
		response.setEntity(new StringEntity("\ufeff{\"result\":true,\"msg\":\"ok\"}", "UTF-8"));
		Msg msg = (Msg) ApiResponseFactory.handleResponse(
				"https://api.sdkhost.example/Api/Member/Loginout", response);
		assertTrue(msg.isResult());
		response.setEntity(new StringEntity("{\"result\":true,\"msg\":\"ok\"}", "UTF-8"));
		// The factory picks a model by the URL's path, and a path it does not list gives null even
		// for a valid body.
		assertNull(ApiResponseFactory.handleResponse("https://api.sdkhost.example/Api/Other", response));
	}
}
