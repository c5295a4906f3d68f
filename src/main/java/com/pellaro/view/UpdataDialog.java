/*
 * Shows update text with an update button and an optional later button, and routes both to one
 * UpdataListener. The listener tells the buttons apart by the clicked view's id, button_updata or
 * next_button_updata. Views are found through resource names, so the host app's layout must
 * contain these ids.
 */
package com.pellaro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pellaro.config.AppConfig;

/** The update dialog: its text, an update button and, unless forced, a later button. */
public class UpdataDialog extends Dialog implements View.OnClickListener {

	public interface UpdataListener {
		void onClick(View v);
	}

	private final String content;
	private final boolean forced;
	private final UpdataListener listener;

	public UpdataDialog(Context context, int theme, String content,
			boolean forced, UpdataListener listener) {
		super(context, theme);
		this.content = content;
		this.forced = forced;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		setContentView(AppConfig.resourceId(context, "qytx_updata_dialog", "layout"));
		((TextView) findViewById(AppConfig.resourceId(context, "updata_content", "id")))
				.setText(content);
		findViewById(AppConfig.resourceId(context, "button_updata", "id"))
				.setOnClickListener(this);
		View next = findViewById(AppConfig.resourceId(context, "next_button_updata", "id"));
		// The later button gets the listener even when forced, but once it is GONE it can't be
		// pressed.
		next.setOnClickListener(this);
		if (forced) {
			next.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The dialog does not dismiss itself; the listener decides what happens.
		listener.onClick(v);
	}
}
