package com.yk.banan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.yk.banan.dataclass.AppClass;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.util.RequestBuilder;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

/**
 * Base of the app's fragments: the host activity as mContext, toasts, the host's progress dialog,
 * the blocking request helper and the upgrade prompt.
 */
public class BaseFragement extends Fragment {

	protected Activity mContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = (Activity) context;
	}

	protected void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog() {
		if (mContext instanceof BaseActivity) {
			((BaseActivity) mContext).showProgressDialog();
		}
	}

	public void dismissProgressDialog() {
		if (mContext instanceof BaseActivity) {
			((BaseActivity) mContext).dismissProgressDialog();
		}
	}

	/**
	 * Runs the request on the calling thread through the host activity; "" means success,
	 * otherwise the error text.
	 */
	protected String requestDataAndGetErrorMsg(RequestBuilder.RequestObject requestObject, DataClass dc) {
		return ((BaseActivity) mContext).requestDataAndGetErrorMsgPost(requestObject, dc, new ArrayList<NameValuePair>());
	}

	/**
	 * Offers the upgrade that initStart.html announced (AppClass row 1) when its version number is
	 * above this build's versionCode; below minVersion the dialog cannot be dismissed.
	 */
	protected void UpDataAppMethod() {
		try {
			final AppClass app = (AppClass) DatabaseHelper.getHelper(mContext).getDao(AppClass.class).queryForId(1);
			int current = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
			if (app == null || app.getVesionNo() <= current || app.getUrl() == null) {
				return;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("发现新版本")
					.setMessage(app.getUpdateContext())
					.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl())));
						}
					});
			if (app.getMinVersion() > current) {
				builder.setCancelable(false);
			} else {
				builder.setNegativeButton("以后再说", null);
			}
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
