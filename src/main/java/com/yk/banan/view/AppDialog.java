/*
 * A yes/no prompt dialog. init inflates the layout, caches the three text views and sends taps on
 * the two button containers to onClick. onClick reports the choice to an optional
 * onAppDialogOkListener and then closes the dialog. Callers customize the dialog afterwards
 * through the title and label setters.
 */
package com.yk.banan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yk.banan.R;

/**
 * 自定义提示dialog
 * 
 */
public class AppDialog extends Dialog implements View.OnClickListener {

	private TextView cancel;

	private TextView ok;

	private TextView title;

	/**
	 * Optional. While it is null, taps still dismiss the dialog but nobody is told which button
	 * was pressed.
	 */
	private onAppDialogOkListener listener;

	public interface onAppDialogOkListener {
		public void onAppCancelDialog();

		public void onAppOkDialog();
	}

	public AppDialog(Context context) {
		super(context);
		init();
	}

	public AppDialog(Context context, int theme) {
		super(context, theme);
		init();

	}

	public void init() {
		this.setContentView(R.layout.dialog_app);
		cancel = (TextView) findViewById(R.id.dialog_app_cancel);
		ok = (TextView) findViewById(R.id.dialog_app_ok);
		title = (TextView) findViewById(R.id.dialog_app_title);
		// Click handlers sit on the surrounding containers rather than on the text views, so
		// onClick switches on these container ids.
		findViewById(R.id.dialog_app_cancelcontent).setOnClickListener(this);
		findViewById(R.id.dialog_app_okcontent).setOnClickListener(this);
		// Default labels, which callers may overwrite after construction.
		setAppDialogCancelTitle("否");
		setAppDialogOkTitle("是");

	}

	public void setAppDialogTitle(String titlestr) {
		title.setText(titlestr);
	}

	public void setAppDialogCancelTitle(String cancelStr) {
		// The same opaque color is applied to the ok label, so both buttons look alike whatever
		// text is set.
		cancel.setTextColor(0xff51b1ed);
		cancel.setText(cancelStr);
	}

	public void setAppDialogOkTitle(String okStr) {
		ok.setTextColor(0xff51b1ed);
		ok.setText(okStr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_app_cancelcontent:
			// The listener runs before dismiss, so it still sees the dialog showing.
			if (listener != null) {
				listener.onAppCancelDialog();
			}
			
			AppDialog.this.dismiss();
			break;
		case R.id.dialog_app_okcontent:
			if (listener != null) {
				listener.onAppOkDialog();
			}
			AppDialog.this.dismiss();
			break;

		default:
			break;
		}
	}

	public void setOnAppDialogOkListener(onAppDialogOkListener listener) {
		this.listener = listener;
	}

}
