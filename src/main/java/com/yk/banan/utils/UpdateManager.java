/*
 * Shows a dialog for a newer APK at apkUrl. Choosing yes queues that URL with the system
 * DownloadManager and shows a short toast; choosing later only closes the dialog.
 */
package com.yk.banan.utils;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

/**
 * Offers a newer APK of the app: on the user's yes the system download manager fetches it, and its
 * notification opens the installer.
 */
public class UpdateManager {
	protected final Context mContext;
	private final String apkUrl;

	public UpdateManager(Context context, String apkUrl) {
		this.mContext = context;
		this.apkUrl = apkUrl;
	}

	public void checkUpdateInfo() {
		new AlertDialog.Builder(mContext).setTitle("软件版本更新").setMessage(getMessage())
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download();
					}
				}).setNegativeButton("以后再说", null).show();
	}

	/**
	 * Subclasses can override this to change the dialog's message text.
	 */
	protected String getMessage() {
		return "有最新的软件包，请下载！";
	}

	private void download() {
		Uri uri = Uri.parse(apkUrl);
		// The file keeps the URL's last path segment as its name and goes to the app's own
		// external Downloads folder. The APK MIME type is set on the download, and its
		// notification stays after the download completes.
		DownloadManager.Request request = new DownloadManager.Request(uri)
				.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
				.setMimeType("application/vnd.android.package-archive")
				.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
		((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		Toast.makeText(mContext, "正在下载...", Toast.LENGTH_SHORT).show();
	}
}
