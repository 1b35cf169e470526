/*
 * Builds the Intents and Fragment arguments that open X5Activity or X5Fragment. Each launch or
 * fragment method packs a WebViewIntentParam under the key intentParam and a NewListInfo under
 * newscontent, sometimes with extra string keys. It then either starts the activity or attaches
 * the Bundle with setArguments. Static factories prepare those two objects starting from
 * WebViewIntentParam's defaults, and no state is kept between calls.
 */
package com.yk.banan.webview.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yk.banan.dataclass.NewListItemDataClass.NewListInfo;
import com.yk.banan.webview.controller.X5Activity;
import com.yk.banan.webview.controller.X5Fragment;

/**
 * @ClassName: IntentManager
 * @Description: 跳转意图管理类
 */
public class IntentManager {

	/**
	 * @param context
	 *            跳转页面
	 * @param param
	 *            页面配置参数
	 * @param contentInfoBean
	 *            要跳转进去新闻的信息
	 */
	public static void intentToX5WebView(Context context, WebViewIntentParam param, NewListInfo contentInfoBean) {
		// Context-based launches use startActivity, so no result comes back; the Activity
		// overloads below use startActivityForResult instead.
		Intent intent = new Intent(context, X5Activity.class);
		Bundle bundle = new Bundle();
		// These two keys are the same ones the fragment builders below put into setArguments, so a
		// rename must be made in both places.
		bundle.putSerializable("intentParam", param);
		bundle.putSerializable("newscontent", contentInfoBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void intentToX5WebView(Context context, WebViewIntentParam param, NewListInfo contentInfoBean,
			String MallGridViewAdapter) {
		Intent intent = new Intent(context, X5Activity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("intentParam", param);
		bundle.putSerializable("newscontent", contentInfoBean);
		// A String goes in through putSerializable, which works because String is Serializable; it
		// must be read back under this exact key.
		bundle.putSerializable("MallGridViewAdapter", MallGridViewAdapter);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void intentToX5WebView(Context context, WebViewIntentParam param, NewListInfo contentInfoBean,
			String MallGridViewAdapter, String source) {
		Intent intent = new Intent(context, X5Activity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("intentParam", param);
		bundle.putSerializable("newscontent", contentInfoBean);
		bundle.putSerializable("MallGridViewAdapter", MallGridViewAdapter);
		// Only this overload adds source; the shorter overloads leave it absent from the extras.
		bundle.putSerializable("source", source);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * @param activity
	 *            从哪个Activity跳转进入X5
	 * @param param
	 *            页面配置参数
	 * @param contentInfoBean
	 *            要跳转进去新闻的信息
	 * @param requestCode
	 *            跳转的请求码id
	 */
	public static void intentToX5WebView(Activity activity, WebViewIntentParam param, NewListInfo contentInfoBean,
			int requestCode) {
		Intent intent = new Intent(activity, X5Activity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("intentParam", param);
		bundle.putSerializable("newscontent", contentInfoBean);
		intent.putExtras(bundle);
		// requestCode is handed back to this activity's onActivityResult when the launched page
		// finishes with a result.
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Unlike the overloads above, this one and the next take the caller's Intent and never set its
	 * target, so the launched activity is whatever that Intent names.
	 */
	public static void intentToX5WebView(Activity activity, WebViewIntentParam param, NewListInfo contentInfoBean,
			int requestCode, Intent intent, String MallGridViewAdapter) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("intentParam", param);
		bundle.putSerializable("newscontent", contentInfoBean);
		bundle.putSerializable("MallGridViewAdapter", MallGridViewAdapter);
		// putExtras merges into the caller's Intent, overwriting any extras it already held under
		// the same keys.
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void intentToX5WebView(Activity activity, WebViewIntentParam param, NewListInfo contentInfoBean,
			int requestCode, Intent intent) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("intentParam", param);
		bundle.putSerializable("newscontent", contentInfoBean);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 不隐藏顶部和底部
	 * 		titleTop 顶部标题
	 */
	public static WebViewIntentParam nothideTopAndBottom(String titleTop) {
		WebViewIntentParam param = new WebViewIntentParam();
		param.isHideTop = false;
		// Both flags are set explicitly because WebViewIntentParam defaults to true for hiding top
		// and bottom.
		param.isHideBottom = false;
		param.titleTop = titleTop;
		return param;
	}

	/**
	 * 隐藏底部
	 * 		titleTop 顶部标题
	 */
	public static WebViewIntentParam hideBottom(String titleTop) {
		WebViewIntentParam param = new WebViewIntentParam();
		// Only the top flag changes; isHideBottom keeps its default true, which is how the bottom
		// ends up hidden.
		param.isHideTop = false;
		param.titleTop = titleTop;
		return param;
	}

	/**
	 * 隐藏顶部
	 */
	public static WebViewIntentParam hideTop() {
		WebViewIntentParam param = new WebViewIntentParam();
		// No title is passed, so titleTop stays null.
		param.isHideTop = true;
		param.isHideBottom = false;
		return param;
	}

	/**
	 * 设置列表栏目数据
	 */
	public static NewListInfo setInfoUrl(String url) {
		NewListInfo infoBean = new NewListInfo();
		// Only the url is set on the new NewListInfo; its other fields are not touched here.
		infoBean.setUrl(url);
		return infoBean;
	}

	/**
	 * @Title: getX5Fragment
	 * @Description: 获取Fragment
	 * @param navUrl
	 * @param templetCode
	 * @param titleTop
	 * @return Fragment
	 */
	public static X5Fragment getX5Fragment(String navUrl, String templetCode, String titleTop) {
		X5Fragment webFragemnt = new X5Fragment();
		WebViewIntentParam param = new WebViewIntentParam();
		param.setTitleTop(titleTop);
		// Turns off the default true for isSOFT_INPUT_ADJUST_RESIZE; isHideTop and isHideBottom
		// are left at their default true.
		param.isSOFT_INPUT_ADJUST_RESIZE = false;
		param.setTempletCode(templetCode);
		NewListInfo infoBean = setInfoUrl(navUrl);
		Bundle bundle = new Bundle();
		bundle.putSerializable("intentParam", param);
		bundle.putSerializable("newscontent", infoBean);
		webFragemnt.setArguments(bundle);
		return webFragemnt;
	}

	/**
	 * @Title: getX5Fragment
	 * @Description: 获取Fragment
	 * @param navUrl
	 * @param templetCode
	 * @return Fragment
	 */
	public static X5Fragment getX5Fragment(String navUrl, String templetCode) {
		// Passes an empty title rather than null, so getTitleTop on the result returns "".
		return getX5Fragment(navUrl, templetCode, "");
	}

	/**
	 * @Title: intentOnlyWebviewFragment
	 * @Description: 获取只有一个Webview的Fragment
	 * @param navUrl
	 * @param templetCode
	 * @param showRedBack
	 *            是否显示返回按钮
	 */
	public static X5Fragment intentOnlyWebviewFragment(String navUrl, String templetCode, boolean showRedBack) {
		WebViewIntentParam param = new WebViewIntentParam();
		// These two calls repeat the defaults; this fragment differs from getX5Fragment's by
		// keeping isSOFT_INPUT_ADJUST_RESIZE true and setting showRedBack.
		param.setHideTop(true);
		param.setHideBottom(true);
		param.setTempletCode(templetCode);
		param.setShowRedBack(showRedBack);
		NewListInfo infoBean = new NewListInfo();
		infoBean.setUrl(navUrl);
		X5Fragment webFragemnt = new X5Fragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("intentParam", param);
		bundle.putSerializable("newscontent", infoBean);
		webFragemnt.setArguments(bundle);
		return webFragemnt;
	}
}
