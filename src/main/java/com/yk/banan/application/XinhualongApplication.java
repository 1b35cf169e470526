package com.yk.banan.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;
import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.UMShareAPI;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.Config;
import com.xiaojinzi.component.impl.application.ModuleManager;
import com.yk.banan.db.SQLHelper;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: shared libraries set up at start, the SDKs set up once the user agreed
 * to the privacy terms, and the stack of open screens.
 */
public class XinhualongApplication extends Application {
	/** versionName of this build, sent as appVersion. */
	public static String versions = "";
	private static XinhualongApplication instance;
	private List<Activity> activityList = new ArrayList<Activity>();
	private SQLHelper sqlHelper;

	public static XinhualongApplication getInstance() {
		return instance;
	}

	public static XinhualongApplication getApp() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try {
			versions = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		x.Ext.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		Utils.init(this);
		Component.init(false, Config.with(this).build());
		ModuleManager.getInstance().registerArr("mainshell", "livevideo", "pays", "friendcircle", "user", "base");
	}

	/** Puts a screen on the stack once; BaseActivity calls this on every resume. */
	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	public SQLHelper getSQLHelper() {
		if (sqlHelper == null) {
			sqlHelper = new SQLHelper(this);
		}
		return sqlHelper;
	}

	// The SDKs below start only after the privacy terms were agreed (WelcomeActivity, share screens).
	public void initX5() {
		QbSdk.initX5Environment(this, null);
	}

	public void initUmengSetting() {
		UMShareAPI.get(this);
	}

	public void initJpush() {
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
	}
}
