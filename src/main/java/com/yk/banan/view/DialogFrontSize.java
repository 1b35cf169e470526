/*
 * A text-size picker dialog with three choices: 12, 16 and 20. It highlights the size stored under
 * "txtSize" in the "user_set" preferences, or 16 when absent. Each size icon updates index and
 * moves the highlight, and the close icon reports index to the OnItemClickListener and dismisses.
 * The dialog reads the preference but never writes it, so saving the choice is up to the listener.
 */
package com.yk.banan.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.yk.banan.R;

public class DialogFrontSize extends Dialog {
	private OnItemClickListener onItemClickListener;
	private ImageView smallIcon;
	private ImageView middleIcon;
	private ImageView bigIcon;
	private ImageView closeIcon;
	/**
	 * Stays -1 until a size icon is tapped, so closing without a choice reports -1, not the stored
	 * size.
	 */
	private int index = -1;
	private SharedPreferences sp;

	public interface OnItemClickListener {
		void onClick(int txtSize);
	}

	public DialogFrontSize(Context context) {
		super(context);
		initView();
	}

	public DialogFrontSize(Context context, int theme) {
		super(context, theme);
		initView();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private void initView() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_frontsize);
		smallIcon = (ImageView) findViewById(R.id.dialogFrontSmall);
		middleIcon = (ImageView) findViewById(R.id.dialogFrontMiddle);
		bigIcon = (ImageView) findViewById(R.id.dialogFrontBig);
		closeIcon = (ImageView) findViewById(R.id.dialogFrontClose);
		// The stored size is read once, when the dialog is built.
		sp = getContext().getSharedPreferences("user_set", Context.MODE_PRIVATE);
		int size = sp.getInt("txtSize", 16);
		displayIconStatus(size);
		smallIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// A tap only records the choice and moves the highlight; nothing is reported until
				// close.
				index = 12;
				displayIconStatus(index);
			}
		});
		middleIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				index = 16;
				displayIconStatus(index);
			}
		});
		bigIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				index = 20;
				displayIconStatus(index);
			}
		});
		closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onClick(index);
				}
				DialogFrontSize.this.dismiss();
			}
		});
	}

	/**
	 * Exactly one icon gets the check_true background for 12, 16 or 20. Any other size, such as 14
	 * from the preferences, leaves every background as it was.
	 */
	public void displayIconStatus(int size) {
		if (size == 12) {
			smallIcon.setBackgroundResource(R.drawable.check_true);
			middleIcon.setBackgroundResource(R.drawable.check_false);
			bigIcon.setBackgroundResource(R.drawable.check_false);
		} else if (size == 16) {
			middleIcon.setBackgroundResource(R.drawable.check_true);
			smallIcon.setBackgroundResource(R.drawable.check_false);
			bigIcon.setBackgroundResource(R.drawable.check_false);
		} else if (size == 20) {
			bigIcon.setBackgroundResource(R.drawable.check_true);
			middleIcon.setBackgroundResource(R.drawable.check_false);
			smallIcon.setBackgroundResource(R.drawable.check_false);
		}
	}

}
