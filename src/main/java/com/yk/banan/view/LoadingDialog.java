/*
 * Builds a ProgressDialog with the loading string each time the fragment needs its dialog. A tap
 * outside the box does not dismiss it.
 */
package com.yk.banan.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.yk.banan.R;

/**
 * 网络请求时的“正在加载...”进度框，以 show(FragmentTransaction, tag)/dismiss() 开关。
 */
public class LoadingDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getString(R.string.loading_dialog_message));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
