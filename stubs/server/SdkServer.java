/*
 * Stand-in for the SDK's web server (sign-in and billing); not the real one. JDK only, runnable as
 * `java stubs/server/SdkServer.java` (settings as -D properties: port, appkey, iscut, payself,
 * version, updatetype, updatecontent) and startable by tests on a free port. It checks each
 * form's sign, keeps accounts, SMS codes, sessions and orders in memory, and answers the paths
 * QySDK posts to with the JSON that JSONParse reads.
 */
package com.pellaro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkServer {
	public String appkey = "qytx-appkey";
	public String iscut = "0";
	public String payself = "0";
	/** The latest version; "" for none newer than any. */
	public String version = "";
	public String updatetype = "2";
	public String updatecontent = "新版本已发布";

	private final HttpServer server;
	private final Random random = new Random();
	private final AtomicInteger ids = new AtomicInteger(10000);
	/** uname to {uid, pwd}. */
	private final Map<String, String[]> accounts = new ConcurrentHashMap<>();
	/** mobile to the last SMS code sent to it. */
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	/** init sessid to the uid that logged in with it. */
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	/** order id to {uid, amount, extrainfo}. */
	private final Map<String, String[]> orders = new ConcurrentHashMap<>();
	/** uid to {serverid, roleid, rolename, rolelevel}. */
	private final Map<String, String[]> roles = new ConcurrentHashMap<>();

	public SdkServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				exchange.sendResponseHeaders(500, -1);
			}
			exchange.close();
		});
	}

	public SdkServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** http://127.0.0.1:port, what AppConfig.serverAddress is set to. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		SdkServer s = new SdkServer(Integer.getInteger("port", 8080));
		s.appkey = System.getProperty("appkey", s.appkey);
		s.iscut = System.getProperty("iscut", s.iscut);
		s.payself = System.getProperty("payself", s.payself);
		s.version = System.getProperty("version", s.version);
		s.updatetype = System.getProperty("updatetype", s.updatetype);
		s.updatecontent = System.getProperty("updatecontent", s.updatecontent);
		System.out.println("SDK server stand-in on " + s.start().address());
	}

	private void handle(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/pay")) {
			String[] order = orders.get(query(exchange, "orderid"));
			reply(exchange, order == null ? 404 : 200, "text/html", order == null ? "无此订单"
					: "<html><body><p>订单 " + query(exchange, "orderid") + "</p><p>金额 "
							+ order[1] + "</p></body></html>");
			return;
		}
		Map<String, String> form = new TreeMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String sign = form.remove("sign");
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> e : form.entrySet()) {
			signed.append(signed.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		}
		String answer;
		if (!md5(signed + appkey).equals(sign)) {
			answer = fail("签名错误");
		} else {
			answer = answer(path, form);
			if (answer == null) {
				reply(exchange, 404, "text/plain", "not found");
				return;
			}
		}
		reply(exchange, 200, "application/json", answer);
	}

	private String answer(String path, Map<String, String> f) throws Exception {
		String mobile = f.getOrDefault("mobile", "");
		switch (path) {
		case "/Api/Common/SdkInit":
		case "/Api/Common/FusionInit":
			String sessid = hex(16);
			return ok(map("token", hex(16), "sessid", sessid, "qq", "800000", "phone", "400-000-0000",
					"fpwd", address() + "/fpwd", "dscret", md5(f.get("appid") + sessid + appkey),
					"agree", address() + "/agree", "iscut", iscut));
		case "/Api/Common/SdkUpdate":
			return ok(map("announcemenstatus", false, "announcementurl", "",
					"updatecontent", updatecontent, "newversion", !version.isEmpty() && !version.equals(f.get("ver")),
					"versionurl", address() + "/download/" + version + ".apk", "updatetype", updatetype));
		case "/Api/Common/RequestSMS":
			if (mobile.isEmpty()) {
				return fail("手机号不能为空");
			}
			String code = String.valueOf(100000 + random.nextInt(900000));
			codes.put(mobile, code);
			return ok(map("code", code));
		case "/Api/Common/Register":
			String uname = f.getOrDefault("uname", "");
			if (uname.isEmpty() || accounts.containsKey(uname)) {
				return fail(uname.isEmpty() ? "帐号不能为空" : "帐号已存在");
			}
			if (!"1".equals(f.get("visitor")) && !f.get("verifycode").equals(codes.get(uname))) {
				return fail("验证码错误");
			}
			accounts.put(uname, new String[] { String.valueOf(ids.incrementAndGet()), f.get("password") });
			return login(uname, f);
		case "/Api/Common/Login":
			String[] account = accounts.get(f.getOrDefault("uname", ""));
			if (account == null) {
				return fail("帐号不存在");
			}
			return account[1].equals(f.get("password")) ? login(f.get("uname"), f) : fail("密码错误");
		case "/Api/Common/FusionLogin":
			String miUid = field(f.get("verinfo"), "uid");
			if (miUid.isEmpty() || miUid.equals("null") || field(f.get("verinfo"), "session").isEmpty()) {
				return fail("登录验证失败");
			}
			accounts.putIfAbsent("mi_" + miUid, new String[] { String.valueOf(ids.incrementAndGet()), hex(4) });
			return login("mi_" + miUid, f);
		case "/Api/Common/ResetPwd":
			if (mobile.isEmpty() || !f.get("verifycode").equals(codes.get(mobile))) {
				return fail(mobile.isEmpty() ? "手机号不能为空" : "验证码错误");
			}
			if (!accounts.containsKey(mobile)) {
				return fail("帐号不存在");
			}
			String pwd = String.valueOf(100000 + random.nextInt(900000));
			accounts.get(mobile)[1] = pwd;
			return "{\"result\":true,\"msg\":" + json("新密码:" + pwd) + "}";
		case "/Api/Member/Loginout":
			return sessions.remove(f.getOrDefault("sessid", "")) == null ? fail("未登录")
					: "{\"result\":true,\"msg\":\"已退出登录\"}";
		case "/Api/Member/GetPay":
			List<Object> paylist = new ArrayList<>();
			paylist.add(map("paychar", "alipay", "payname", "支付宝", "overdrawn", 0));
			paylist.add(map("paychar", "wxpay", "payname", "微信支付", "overdrawn", 0));
			return ok(map("glod", 0, "money", 0, "rate", 10, "paylist", paylist));
		case "/Api/Member/CenterToPay":
			if (!positive(f.get("amount"))) {
				return fail("金额错误");
			}
			String billno = "Q" + ids.incrementAndGet();
			orders.put(billno, new String[] { f.get("uid"), f.get("amount"), f.get("extrainfo") });
			return ok(map("PayUrl", address() + "/pay?orderid=" + billno, "Billno", billno,
					"extinfo", map("mz", f.get("amount"), "oid", f.get("billno"), "sessid", f.get("sessid"),
							"spid", f.get("appid"), "spurl", address() + "/pay?orderid=" + billno,
							"wzm", f.get("paychar"), "sign", md5(billno + f.get("amount") + appkey))));
		case "/Api/Rolemember/Roleinfo":
			roles.put(f.get("uid"), new String[] { f.get("serverid"), f.get("roleid"), f.get("rolename"),
					f.get("rolelevel") });
			return "{\"result\":true,\"msg\":" + json("角色" + f.get("rolename") + "已保存") + "}";
		case "/Api/Member/FusionPay":
			if (!positive(f.get("amount"))) {
				return fail("金额错误");
			}
			String uid = sessions.getOrDefault(f.getOrDefault("sessid", ""), "");
			String orderid = "F" + ids.incrementAndGet();
			orders.put(orderid, new String[] { uid, f.get("amount"), f.get("extrainfo") });
			return ok(map("uid", uid, "orderid", orderid, "payself", payself,
					"purl", address() + "/pay?orderid=" + orderid));
		default:
			return null;
		}
	}

	/** The answer to a login or register of uname, remembered for the form's sessid. */
	private String login(String uname, Map<String, String> f) throws Exception {
		String[] account = accounts.get(uname);
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		sessions.put(f.getOrDefault("sessid", ""), account[0]);
		return ok(map("uid", account[0], "uname", uname, "pwd", account[1], "time", time,
				"gametoken", md5(account[0] + time + appkey), "userurl", address() + "/user?uid=" + account[0],
				"orderurl", address() + "/order?uid=" + account[0], "libaourl", "", "service", "", "tuijian", ""));
	}

	private static boolean positive(String amount) {
		try {
			return Double.parseDouble(amount) > 0;
		} catch (Exception e) {
			return false;
		}
	}

	private static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json == null ? "" : json);
		return m.find() ? m.group(1) : "";
	}

	private static String query(HttpExchange exchange, String name) {
		String q = exchange.getRequestURI().getQuery();
		for (String pair : (q == null ? "" : q).split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return "";
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	private static String ok(Map<String, Object> data) {
		return "{\"result\":true,\"msg\":\"\",\"data\":" + json(data) + "}";
	}

	private static String fail(String msg) {
		return "{\"result\":false,\"msg\":" + json(msg) + "}";
	}

	private static String json(Object value) {
		if (value instanceof Map) {
			StringBuilder b = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				b.append(b.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return b.append('}').toString();
		}
		if (value instanceof List) {
			StringBuilder b = new StringBuilder("[");
			for (Object o : (List<?>) value) {
				b.append(b.length() > 1 ? "," : "").append(json(o));
			}
			return b.append(']').toString();
		}
		if (value instanceof String) {
			return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
		}
		return String.valueOf(value);
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}

	private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
