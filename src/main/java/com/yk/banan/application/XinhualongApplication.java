package com.yk.banan.application;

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
import com.yk.banan.config.AppContext;
import com.yk.banan.db.SQLHelper;

import org.xutils.x;

/**
 * The app's Application: shared libraries set up at start, the SDKs set up once the user agreed
 * to the privacy terms; the stack of open screens is AppContext's, which the older screens use.
 */
public class XinhualongApplication extends AppContext {
	/** versionName of this build, sent as appVersion. */
	public static String versions = "";
	private static XinhualongApplication instance;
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
		ModuleManager.getInstance().registerArr("mainshell", "livevideo", "pays", "friendcircle", "user", "base", "qr", "video");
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
