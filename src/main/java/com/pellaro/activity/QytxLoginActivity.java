/*
 * Lets the player sign in with an account and password, then passes the result to the rest of the
 * SDK. A click sends both fields through QySDK.startLogon, and the answer comes back on the main
 * thread as a LoginMessage. On success the tokens and URLs are copied into AppConfig's static
 * fields, the account is saved through Fgysdk.mSeference, the game is told through
 * Fgysdk.wrapLoginInfo, and the screen closes. Otherwise a toast shows the reason.
 */
package com.pellaro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pellaro.config.AppConfig;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.LoginMessage;
import com.pellaro.sdk.QySDK;
import com.pellaro.utils.Utils;
import com.syrorix.sdk.Fgysdk;

import org.apache.http.HttpStatus;

/** The SDK's own login screen, used when init answers iscut "1". */
public class QytxLoginActivity extends Activity implements View.OnClickListener {
	private EditText account;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and views are looked up by name at run time, so the host app must ship resources
		// named qytx_login, qytx_account and qytx_password.
		setContentView(AppConfig.resourceId(this, "qytx_login", "layout"));
		account = findViewById(AppConfig.resourceId(this, "qytx_account", "id"));
		password = findViewById(AppConfig.resourceId(this, "qytx_password", "id"));
		findViewById(AppConfig.resourceId(this, "qytx_login", "id")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Utils.getAgent throws when the manifest has no "agent" meta-data; the catch below only
		// logs that, so the click then shows nothing.
		try {
			QySDK.get().startLogon(this, AppConfig.appId, AppConfig.appKey,
					Utils.getAgent(this), account.getText().toString(),
					password.getText().toString(), new ApiRequestListener() {
						@Override
						public void onSuccess(Object obj) {
							// A 200 answer that could not be parsed arrives as null and gets the
							// same network-failure toast as a failed request.
							if (obj == null) {
								onError(HttpStatus.SC_OK);
								return;
							}
							LoginMessage lg = (LoginMessage) obj;
							if (lg.getResult()) {
								// AppConfig is filled before wrapLoginInfo runs, so code reached
								// from that call reads the new values.
								AppConfig.gametoken = lg.getGametoken();
								AppConfig.time = lg.getTime();
								AppConfig.uid = lg.getUid();
								AppConfig.USERURL = lg.getUserurl();
								AppConfig.ORDERURL = lg.getOrderurl();
								AppConfig.userName = lg.getUname();
								Fgysdk.mSeference.saveAccount(lg.getUname(),
										lg.getPwd(), lg.getUid());
								Fgysdk.wrapLoginInfo("success", lg.getMsg(),
										lg.getUid(), lg.getTime(),
										lg.getGametoken(), AppConfig.Sessid);
								// The screen closes only on success; a refused login leaves it
								// open for another try.
								finish();
							} else {
								Toast.makeText(QytxLoginActivity.this, lg.getMsg(),
										Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onError(int statusCode) {
							Toast.makeText(QytxLoginActivity.this,
									"网络连接失败，请检查您的网络连接!", Toast.LENGTH_LONG).show();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
