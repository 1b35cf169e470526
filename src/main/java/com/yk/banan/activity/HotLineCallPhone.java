/*
 * Splits the phonesString extra into single numbers and adds one tappable row per number to
 * hotline_phones. Tapping a row passes that number to callNumber and closes the screen; the cancel
 * view only closes it.
 */
package com.yk.banan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.banan.R;

/**
 * 热线拨号：phonesString 中的号码（以逗号、顿号、分号、斜杠或空格分隔）各一行，点号码打开拨号盘。
 */
public class HotLineCallPhone extends BaseActivity {
	private LinearLayout hotline_phones;
	private TextView hotline_cancel;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.hotline_call_phone);
		String phones = getIntent().getStringExtra("phonesString");
		// A null extra is treated as empty. Any run of ASCII or full-width separators, or
		// whitespace, counts as one split, so "123, 456" gives "123" and "456".
		for (final String phone : (phones == null ? "" : phones).split("[,，、;；/\\s]+")) {
			// A leading separator makes the first piece empty, and that piece is skipped here.
			if (TextUtils.isEmpty(phone)) {
				continue;
			}
			TextView row = (TextView) getLayoutInflater().inflate(R.layout.hotline_call_phone_item, hotline_phones, false);
			row.setText("呼叫 " + phone);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callNumber(HotLineCallPhone.this, phone);
					finish();
				}
			});
			hotline_phones.addView(row);
		}
		hotline_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
