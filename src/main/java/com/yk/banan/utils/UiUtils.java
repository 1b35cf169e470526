package com.yk.banan.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * View helpers of the older screens.
 */
public class UiUtils {

	/** A toast in the middle of the screen, long or short. */
	public static void makeToastInCenter(Context context, String text, boolean longTime) {
		Toast toast = Toast.makeText(context, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/** True when the view holds nothing but blanks. */
	public static boolean isEmpty(TextView view) {
		return StringUtils.isEmpty(getText(view));
	}

	public static String getEditText(EditText view) {
		return getText(view);
	}

	/** The view's text without leading and trailing blanks. */
	public static String getText(TextView view) {
		return view.getText().toString().trim();
	}

	public static void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	public static void displayImage(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view);
	}

	public static DisplayMetrics getScreenMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** Sets the web view's text size; the html is answered unchanged. */
	public static String setWebViewTextSize(WebView webView, String html, int size) {
		webView.getSettings().setDefaultFontSize(size);
		return html;
	}

	public static String cutStringToSize(String text, int size) {
		return StringUtils.trimOverLengthString(text, size);
	}
}
