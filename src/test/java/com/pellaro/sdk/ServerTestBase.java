/*
 * Gives each test a fresh local SdkServer and a way to wait for QySDK's asynchronous callbacks.
 * startServer points AppConfig at the server and resets the static session fields, so values from
 * one test don't leak into the next. stopServer shuts the server down afterwards. call hands a
 * listener to a QySDK call and waits in await until that listener has run.
 */
package com.pellaro.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellaro.config.AppConfig;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.server.SdkServer;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;

/** Starts the stand-in server on a free port and points AppConfig at it. */
public abstract class ServerTestBase {
	protected static final String KEY = "test-appkey";
	protected SdkServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and address() then reports the real one.
		server = new SdkServer(0).start();
		// The server and AppConfig both use KEY, so signatures match.
		server.appkey = KEY;
		AppConfig.serverAddress = server.address();
		AppConfig.appId = 7;
		AppConfig.appKey = KEY;
		AppConfig.Sessid = null;
		AppConfig.Token = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until done holds, for 10 seconds at most. */
	protected static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Robolectric queues onPostExecute on the main looper instead of running it, so
			// without idling the listener would never fire.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Runs a QySDK call: the model it gave onSuccess, or onError's status as an Integer. */
	@SuppressWarnings("unchecked")
	protected static <T> T call(Consumer<ApiRequestListener> start) {
		// out[1] marks completion separately, because out[0] can rightly be null when onSuccess
		// receives an answer that could not be parsed.
		Object[] out = new Object[2];
		start.accept(new ApiRequestListener() {
			public void onSuccess(Object obj) {
				out[0] = obj;
				out[1] = true;
			}

			public void onError(int statusCode) {
				out[0] = statusCode;
				out[1] = true;
			}
		});
		await(() -> out[1] != null);
		return (T) out[0];
	}
}
