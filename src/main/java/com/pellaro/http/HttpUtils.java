/*
 * Builds and sends the SDK's signed form posts. post sorts the parameters, signs them with md5 and
 * sends them to AppConfig.serverAddress when that is set. getInputStreamResponse hands a response
 * body to a reader.
 */
package com.pellaro.http;

import com.pellaro.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpUtils {

	/**
	 * Posts the parameters as a UTF-8 form with "sign" added: the MD5 of the parameters sorted by
	 * key as key=value joined with &, followed by appkey.
	 */
	public static HttpResponse post(String url, Map<String, Object> parameter,
			String appkey) throws Exception {
		// The TreeMap sorts the keys, so the signed text is the same whatever order the caller's
		// map used; a null value becomes the text "null".
		TreeMap<String, String> sorted = new TreeMap<String, String>();
		for (Map.Entry<String, Object> entry : parameter.entrySet()) {
			sorted.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		StringBuilder text = new StringBuilder();
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : sorted.entrySet()) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(entry.getKey()).append('=').append(entry.getValue());
			form.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		// Example: parameters {uid=5, appid=7} with appkey "k" give the text "appid=7&uid=5" and a
		// sign of md5("appid=7&uid=5k").
		form.add(new BasicNameValuePair("sign", md5(text + appkey)));

		String target = url;
		if (AppConfig.serverAddress != null && AppConfig.serverAddress.length() > 0) {
			// Only the raw path of url is kept, so any query string or fragment in url is not sent
			// when serverAddress is set.
			target = AppConfig.serverAddress + new URI(url).getRawPath();
		}
		HttpPost post = new HttpPost(target);
		post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
		// A new DefaultHttpClient is made for each request, and the response is returned unread so
		// the caller can still read its body.
		return new DefaultHttpClient().execute(post);
	}

	/**
	 * Returns null, after logging, when the body can't be opened.
	 */
	public static InputStream getInputStreamResponse(HttpResponse response) {
		try {
			return response.getEntity().getContent();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Lower-case hex MD5 of the UTF-8 bytes of text. */
	public static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(
				text.getBytes("UTF-8"));
		// BigInteger drops leading zero bytes, so %032x pads the result back to the full 32 hex
		// digits.
		return String.format("%032x", new BigInteger(1, digest));
	}
}
