/*
 * A bottom-aligned, full-width dialog inflated from dialog_bottom_buttons with two buttons and a
 * cancel button. Callers fill in texts and listeners through the getters and the btn_*_Listener
 * methods.
 */
package com.yk.banan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.yk.banan.R;

/**
 * 从底部弹出的两个按钮加“取消”的选择框，创建即显示；按钮文字和点击由调用方设置。
 */
public class BottomDialog extends Dialog {

	public BottomDialog(Context context) {
		super(context, R.style.BottomDialog);
		setContentView(R.layout.dialog_bottom_buttons);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The dialog is already showing when the constructor returns, so callers set texts and
		// listeners afterwards. The views exist at that point because setContentView ran first.
		show();
	}

	public View getButton1() {
		return findViewById(R.id.bottom_dialog_btn_1);
	}

	public View getButton2() {
		return findViewById(R.id.bottom_dialog_btn_2);
	}

	public void btn_1_Listener(View.OnClickListener l) {
		getButton1().setOnClickListener(l);
	}

	public void btn_2_Listener(View.OnClickListener l) {
		getButton2().setOnClickListener(l);
	}

	public void btn_cancel_Listener(View.OnClickListener l) {
		findViewById(R.id.bottom_dialog_btn_cancel).setOnClickListener(l);
	}
}
