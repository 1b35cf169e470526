/*
 * Reuses BottomDialog's layout and adds access to its third button and its cancel button.
 */
package com.yk.banan.view;

import android.content.Context;
import android.view.View;

import com.yk.banan.R;

/**
 * 三个按钮加“取消”的底部选择框，创建即显示。
 */
public class BottomDiaogThreeButton extends BottomDialog {

	public BottomDiaogThreeButton(Context context) {
		super(context);
		// The base constructor has already shown the dialog, so the third button appears on a
		// dialog that is already open.
		getButton3().setVisibility(View.VISIBLE);
	}

	public View getButton3() {
		return findViewById(R.id.bottom_dialog_btn_3);
	}

	public View getButtonCancel() {
		return findViewById(R.id.bottom_dialog_btn_cancel);
	}

	public void btn_3_Listener(View.OnClickListener l) {
		getButton3().setOnClickListener(l);
	}
}
