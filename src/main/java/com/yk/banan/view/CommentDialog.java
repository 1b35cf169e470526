/*
 * A comment input dialog docked at the bottom of the screen. The constructors inflate the layout
 * with no title bar and wire the cancel icon to dismiss. onCreate makes the window full width and
 * lets it resize around the soft keyboard. Callers supply the send action through setOkListener,
 * read the text with getCommentStr and reset it with clearText, while setTitle writes to a text
 * view in the layout.
 */
package com.yk.banan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.banan.R;

public class CommentDialog extends Dialog {

	private EditText mInput;

	private ImageView mOk;
	private ImageView mCancel;

	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Window dialogWindow = getWindow();
		// Window settings are applied before super.onCreate. The keyboard starts hidden and the
		// window resizes when it appears.
		dialogWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setGravity(Gravity.BOTTOM);
		super.onCreate(savedInstanceState);
	}

	public CommentDialog(Context context) {
		super(context);
		initView(context);
	}

	public CommentDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
		// Only this themed constructor makes a tap outside the dialog close it.
		setCanceledOnTouchOutside(true);

	}

	private void initView(Context context) {
		// 隐藏掉dialog的标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commentary_edit);

		mOk = (ImageView) findViewById(R.id.commentaryEditOk);
		mTitle = (TextView) findViewById(R.id.commentaryEditTo);
		mInput = (EditText) findViewById(R.id.commentaryEditInput);
		mCancel = (ImageView) findViewById(R.id.commentaryEditCancel);
		mCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommentDialog.this.dismiss();
			}

		});

		this.setTitle("写跟帖");
	}

	/**
	 * Writes into the layout's title text view instead of the window title, which the no-title
	 * feature hides.
	 */
	@Override
	public void setTitle(int resid) {
		mTitle.setText(resid);
	}

	public void setTitle(String str) {
		mTitle.setText(str);
	}

	public void clearText() {
		mInput.setText("");
	}

	public String getCommentStr() {
		String str = "";
		// A null text and an empty one both yield "", so callers never receive null.
		if (mInput.getText() == null || mInput.getText().toString().equals("")) {

		} else {
			str = mInput.getText().toString();
		}
		return str;
	}

	/**
	 * The dialog does not dismiss itself on ok; the given listener decides what happens.
	 */
	public void setOkListener(View.OnClickListener l) {
		mOk.setOnClickListener(l);
	}
}
