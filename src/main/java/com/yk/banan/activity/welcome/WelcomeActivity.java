/*
 * Runs the launch screen. On the first launch after install it seeds the local database, and it
 * holds startup behind a privacy-consent dialog. After consent, initializeApp may register the
 * device, then initStart posts the app id, session, token and cached version numbers. The callBack
 * class writes the reply's columns, token state and loading-ad settings into the database and
 * preferences. When that request finishes, a Handler countdown held in num ticks once per second
 * and calls gotoNext at zero. Lifecycle methods pause and resume the countdown, and clicks can
 * skip it or open the ad's link.
 */
package com.yk.banan.activity.welcome;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.j256.ormlite.dao.Dao;
import com.teltavia.privacypolicydialog.ButtonClick;
import com.teltavia.privacypolicydialog.DisAgreeDialog;
import com.teltavia.privacypolicydialog.PrivacyPolicyDialog;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.main.MainActicityBottomMenu;
import com.yk.banan.activity.webview.WebUrlActivity;
import com.yk.banan.application.XinhualongApplication;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.ChannelDao;
import com.yk.banan.dao.MenuDao;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.AppClass;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.yk.banan.dataclass.GetColumnRequestDataClass.LoadingImgInfo;
import com.yk.banan.dataclass.MenuClass;
import com.yk.banan.dataclass.NewListItemDataClass.NewListInfo;
import com.yk.banan.dataclass.RegisterDevicesInfo;
import com.yk.banan.dataclass.SettingClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.db.DBInitDatas;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.http.HttpCallBack;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.response.ChannelManage;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.util.SingletonDialogJava;
import com.yk.banan.util.SystemUtil;
import com.yk.banan.webview.model.IntentManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 欢迎界面
 *
 */
public class WelcomeActivity extends BaseActivity implements OnClickListener{
	private Activity activity;
	/**
	 * Read once in onCreate from the "isFirst" preferences. checkIsfirstOpen writes false back to
	 * the file, but this field stays true for the rest of this instance, so the timer handler and
	 * callBack.onFinished still treat this launch as a first open.
	 */
	private boolean isfirstOpen;
	private SharedPreferences checkSP;
	private ArrayList<String> mListData;
	/**
	 * Seconds left on the skip countdown. The handler shows this value and decrements it once per
	 * tick; any code that sets it to 0 makes the next tick leave the screen.
	 */
	private int num = 3;
	private RelativeLayout rl_parent;
	private LinearLayout timer_parent,ll_infoLabel_advertising;
	private TextView tv_time;
	private List<ColumnsInfo> mListColumnsInfo;
	private ChannelDao channelDao;
	public  LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * Set by requestLocation: true right after a coarse-location permission request is sent, false
	 * otherwise.
	 */
	public static boolean isflag;
	View view;

	private final static int ACCESS_COARSE_LOCATION_CODE = 100;
	private HashMap<String, String> mParams;
	private ImageView iv_ad;
	/**
	 * Kept from the latest initStart reply so onClick can build the ad target; it stays null until
	 * a reply carries a loading image.
	 */
	private LoadingImgInfo loadingImg;// 加载页广告对象
	private FrameLayout fl_ad, fl_xiangqing;
	/**
	 * Set only in updateAppVersion, when the reply has a non-empty fullImageUrl; ads shown from
	 * the cached AppClass row leave it false.
	 */
	private boolean isAdverOnLine;// 加载页广告是否线上；true-线上，false-本地
	private String sessionId = "";
	String sessionid="";
	/**
	 * Becomes true once the initStart request has finished, so onResume does not start the
	 * countdown before the server reply has been handled.
	 */
	private boolean isNetCallBack = false;

	private String registerDevices = "IS_REGISTER_DEVICES";//是否注册设备
	@Override
	protected void onPause(){
		super.onPause();
		// Push lifecycle calls are forwarded only after push authorization is stored, which the
		// privacy dialog's agree button sets.
		if ((Boolean) SPreferencesmyy.getData(WelcomeActivity.this, Configs.PUSH_AUTHORIZE, false)){
			JPushInterface.onPause(this);
		}
		
		// Message 1 clears every pending tick, freezing the countdown while the screen is hidden;
		// onResume may restart it from the current num.
		if(timeHandler != null){
			timeHandler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Loads the session id of user row 1. A missing row leaves sessionid unchanged, and
		// database errors are printed and ignored.
		try{
			UserDao userDao = new UserDao(activity);
			UserClass userInfo = userDao.queryForId(1);
			if (userInfo != null){
				sessionid = userInfo.getSessionId();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		if ((Boolean) SPreferencesmyy.getData(WelcomeActivity.this, Configs.PUSH_AUTHORIZE, false)){
			JPushInterface.onResume(this);
		}
		
		// With no network the startup request cannot complete, so the screen goes straight to the
		// main screen.
		if (!isNetworkAvailable(activity)){// 网络不可用
			gotoNext();
		}

		// Restarts the countdown only after the startup request has finished and while the shared
		// dialog is closed; before that point, callBack.onFinished is what starts it.
		if(isNetCallBack && !SingletonDialogJava.getInstance().isShowing() ){
			startTimer();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		view = View.inflate( this, R.layout.welcome_activity, null);
		setContentView(view);
		this.mContext = this;

		SPreferencesmyy.setData(this, "home_page_singin_status", true);
		// The first-open flag must be read here, before checkIsfirstOpen clears it in the same
		// preferences file.
		checkSP = getSharedPreferences("isFirst", 0);
		isfirstOpen = checkSP.getBoolean("firstOpen", true);

		timer_parent = (LinearLayout) view.findViewById(R.id.timer_parent);
		timer_parent.setOnClickListener(this);
		rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
		rl_parent.setOnClickListener(this);
		mListColumnsInfo = new ArrayList<ColumnsInfo>();
		// initView runs before any server reply, so an ad image shown here comes from the cached
		// AppClass row.
		initView();
		mListData = new ArrayList<String>();
		readShowTime();

		// The database is seeded before showFirstOpenDialog can start the request whose reply
		// rewrites the columns and the AppClass row.
		checkIsfirstOpen();

		showFirstOpenDialog();
	}

	/**
	 * On the first open it asks for coarse location if that is not yet granted, otherwise it
	 * configures the client. On later opens (API 23 and up) it checks the fine-location app-op and
	 * either starts the client or shows a dialog asking the user to enable the permission.
	 * mLocationClient must already have been created by initLocationSetting.
	 */
	private void requestLocation(){
		if (isfirstOpen){// 安装后，第一次打开时，请求定位权限
			//定位权限
			if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, ACCESS_COARSE_LOCATION_CODE);
				isflag = true;
			}else{
				isflag = false;
				initLocation();
				SPreferencesmyy.setData(getApplicationContext(), "forever", true);
			}
			// The client is started even while the permission request is pending;
			// onRequestPermissionsResult only applies the options afterwards.
			mLocationClient.start();
		}else{// 安装后，不是第一次打开；如果获取地理位置信息权限处于禁用状态，提示用户开启权限
			isflag = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				try{
					AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
					int checkOp = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_FINE_LOCATION, Binder.getCallingUid(), getPackageName());
					if (checkOp == AppOpsManager.MODE_ALLOWED) {
						initLocation();
						mLocationClient.start();
						SPreferencesmyy.setData(getApplicationContext(), "forever", true);
					} else {
						//未开启
						BaseTools.getInstance().alertDialog(activity, "友情提示", "请开启获取地理位置权限");
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 读取显示时间
	 */
	private void readShowTime() {
		// The stored value is the showTime string saved by updateAppVersion from the previous
		// reply; for example "5" gives a 5-second countdown, and an empty or missing value falls
		// back to 3.
		String showTime = (String) SPreferencesmyy.getData(getApplicationContext(), "showTime", "");
		if(!TextUtils.isEmpty(showTime)){
			num = Integer.parseInt(showTime);
		}else{
			num = 3;
		}
	}

	/**
	 * Ensures user row 1 has a session id. A random UUID with its hyphens removed (32 hex
	 * characters) is either created together with the row when the row is missing, or written into
	 * an existing row with id 1 whose session id is empty.
	 */
	private void createSessionId(){
		UserDao userDao = new UserDao(activity);
		UserClass userInfo = userDao.queryForId(1);
		if (userInfo == null || TextUtils.isEmpty(userInfo.getSessionId())) {
			final String sessionId = UUID.randomUUID().toString().replaceAll("-", "");
			if (userInfo == null) {
				userInfo = new UserClass();
				userInfo.setId(1);
				userInfo.setSessionId(sessionId);
				new UserDao(activity).create(userInfo);
			} else if (userInfo.getId() == 1) {
				userInfo.setSessionId(sessionId);
				new UserDao(activity).update(userInfo);
			}
		}
	}

	/**
	 * 注册设备信息
	 */
	private void registerDevices(){
		mParams = new HashMap<>();
		mParams.put("v", "1");
		mParams.put("appId", Configs.appId);
		// 手机唯一标识
		mParams.put("phoneCode", SystemUtil.getPhoneCode(WelcomeActivity.this));
		// 设备厂商
		mParams.put("manufacturer", SystemUtil.getDeviceBrand());
		mParams.put("os", "Android");
		mParams.put("osVersion", SystemUtil.getSystemVersion());
		//型号代码
		mParams.put("deviceInfo",SystemUtil.getSystemModel());
		HttpHelper.getInstance().post(null, Net.INSTANCE.getRPC(), mParams, new HttpCallBack<RegisterDevicesInfo>() {
			@Override
			public void onSuccess(RegisterDevicesInfo data) {
				// Only code 0 saves the phone code, which initializeApp checks through
				// phoneCodeIsExist before it registers again.
				if (data.getCode() == 0) {
					SystemUtil.savePhoneCode(WelcomeActivity.this);
				}

				getData();
			}

			@Override
			public void onFailure(String s) {
				// Failure still continues to getData, so a registration error does not block the
				// startup request.
				getData();
				super.onFailure(s);
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * 检查是否是第一次打开，批量插入频道
	 */
	private void checkIsfirstOpen() {
		// Runs only on the first launch. Resetting the stored column version to 0 makes initStart
		// send column version "0". DBInitDatas then seeds the default data, and commit writes the
		// flag synchronously before the request starts.
		if (isfirstOpen) {
			try {
				AppClass appClass = (AppClass) DatabaseHelper.getHelper(activity)
						.getDao(AppClass.class).queryForId(1);
				if (appClass != null) {
					appClass.setColVersionNo(0);
					DatabaseHelper.getHelper(activity).getDao(AppClass.class)
							.update(appClass);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBInitDatas dbInit = new DBInitDatas(activity);
			dbInit.initDB();
			SharedPreferences.Editor editor = checkSP.edit();
			editor.putBoolean("firstOpen", false);
			editor.commit();

			// The ad views are hidden; once initStart has finished (after 同意), callBack.onFinished
			// replaces this screen by the guide pager.
			if (Configs.needGuideImage) {
				iv_ad.setVisibility(View.GONE);
				fl_ad.setVisibility(View.GONE);
			}
		}

	}

	private void getData() {
		initStart();
	}

	private void initStart(){
		// Posts the startup request with the xUtils params after HttpsUtils has configured them;
		// the reply is handled by callBack with flag 2.
		String url = Net.INSTANCE.getURL()+"initStart.html";
		final RequestParams params = new RequestParams(url);

		params.addBodyParameter("appId",Configs.appId);
		UserDao userDao = new UserDao(activity);
		UserClass userInfo = userDao.queryForId(1);
		// A missing user row, or a null token, is sent as an empty string rather than null.
		params.addBodyParameter("sessionId", userInfo==null?"": userInfo.getSessionId());
		params.addBodyParameter("token", userInfo==null||userInfo.getToken()==null? "" : userInfo.getToken());
		params.addBodyParameter("appVersion", XinhualongApplication.versions);

		AppClass appClass = null;
		try {
			appClass = (AppClass) DatabaseHelper.getHelper(activity).getDao(
					AppClass.class).queryForId(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sends the cached ad-image and column versions from AppClass row 1, or "0" for both when
		// no row exists yet.
		if(appClass!=null){
			params.addBodyParameter("loadingImgVersion",appClass.getImgVersion()+ "");
			params.addBodyParameter("columnsVersion", appClass.getColVersionNo()+ "");
		}else{
			params.addBodyParameter("loadingImgVersion","0");
			params.addBodyParameter("columnsVersion","0");
		}


		params.addBodyParameter("type", "1");
		RequestParams httpsParams = HttpsUtils.setXtuilsHttps(params);
		x.http().post(httpsParams,new callBack(2));
	}

	private void initView() {
		ll_infoLabel_advertising = (LinearLayout) findViewById(R.id.ll_infoLabel_advertising);
		fl_ad = (FrameLayout) findViewById(R.id.fl_ad);
		// setAlpha takes 0–255, so values of 30 and 50 leave the two ad overlay backgrounds mostly
		// transparent.
		fl_ad.getBackground().setAlpha(30);
		fl_xiangqing = (FrameLayout) findViewById(R.id.fl_xiangqing);
		fl_xiangqing.getBackground().setAlpha(50);
		fl_xiangqing.setOnClickListener(this);
		iv_ad = (ImageView) findViewById(R.id.iv_ad);
		tv_time = (TextView) findViewById(R.id.tv_time);
		try {
			AppClass appClass = (AppClass) DatabaseHelper.getHelper(activity).getDao(
					AppClass.class).queryForId(1);
			// Shows the cached ad only when an image URL exists and the row is not expired
			// (isExpired 0). The second condition also shows it for an unexpired row that has no
			// link URL.
			if (appClass != null && appClass.loadImageUrl != null
					&& !"".equals(appClass.loadImageUrl) && appClass.isExpired==0) {
				GlideUtils.loadImage(this, appClass.loadImageUrl, iv_ad, R.drawable.icon_welcome_default_white);
				showAdverLabel();
			}

			if (appClass != null && appClass.isExpired==0 && (appClass.loadLinkUrl == null
					|| "".equals(appClass.loadLinkUrl))) {
				GlideUtils.loadImage(this, appClass.loadImageUrl, iv_ad, R.drawable.icon_welcome_default_white);
				showAdverLabel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 显示加载页广告图片
	 */
	private void showAdverLabel() {
		iv_ad.setVisibility(View.VISIBLE);

		// The advertising label appears only for an ad from the latest reply that has a full image
		// URL; a cached ad shows without it.
		if (isAdverOnLine) {
			ll_infoLabel_advertising.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears all pending ticks; startTimer starts them again (after the ad page, num 0 opens the
	 * main screen).
	 */
	private void stopTimer(){
		if (timeHandler != null){
			timeHandler.removeCallbacksAndMessages(null);
		}
	}

	private void startTimer(){
		// Sends the first tick at once; the handler then schedules each following tick itself, one
		// second apart.
		timeHandler.sendEmptyMessage(0);

	}

	private void gotoNext(){
		// Pending ticks are removed first, so no delayed tick calls gotoNext a second time after
		// this activity has finished.
		stopTimer();
		Intent intent = new Intent(getApplicationContext(), MainActicityBottomMenu.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}


	@Override
	protected void onDestroy() {
		// Removing ticks here keeps a queued delayed message from running against a destroyed
		// activity.
		stopTimer();
		super.onDestroy();
	}
	
	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				// With num 3, the ticks show "跳过  3s", "跳过  2s" and "跳过  1s" one second apart and
				// leave num at 0. The fourth tick, about three seconds after the first, calls
				// gotoNext.
				case 0:
					if (num > 0) {
						// On later opens every tick shows the ad image again; on a first open the
						// ad views stay as checkIsfirstOpen left them.
						if (!isfirstOpen) {
							showAdverLabel();
						}
					}
					if (num <= 0) {
						gotoNext();
					} else {
						timer_parent.setVisibility(View.VISIBLE);
						tv_time.setText("跳过  " + num + "s");
						if (num > 0) {
							num--;
						}
						timeHandler.sendEmptyMessageDelayed(0, 1000);
					}

					break;
				// Sent from onPause. Removing all callbacks and messages drops the delayed tick,
				// so the count stops where it was.
				case 1: 
					timeHandler.removeCallbacksAndMessages(null);
					break;
				default:
					break;
				}
			}

		}
	};


	private class callBack extends MainCallBack {
		/**
		 * The request kind. Only 2, which initStart uses, has handling here; for any other value
		 * onFinished only closes the progress dialog and onMySuccess does nothing.
		 */
		int flag = -1;
		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onWaiting() {
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

		/**
		 * For flag 2 this runs after initStart succeeds or fails. A first open then goes on to the
		 * guide, whose 立即体验 opens the main screen; a later open starts the countdown. If the
		 * shared dialog is showing, the start is left to onResume.
		 */
		@Override
		public void onFinished() {
			BaseTools.getInstance().closeProgressDialog();
			if (flag == 2){
				// Marks the reply as handled so that onResume may restart the countdown after the
				// shared dialog closes.
				isNetCallBack = true;
				if (isfirstOpen && Configs.needGuideImage) {
					startActivity(new Intent(activity, GuideViewPagerActivity.class));
					WelcomeActivity.this.finish();
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} else if (!SingletonDialogJava.getInstance().isShowing()){
					startTimer();
				}
			}
		}

		@Override
		public void onMySuccess(final String result) {

			if (flag == 2) {
				GetColumnRequestDataClass ru = new GetColumnRequestDataClass();
				ru.getDataClassFromStr(result);
				if (ru.data != null && ru.data.loadingImg != null) {
					loadingImg = ru.data.loadingImg;
				}
				// When there is no data object nothing is stored, although onFinished still
				// decides where to go next.
				if (ru.data == null) {
					return;
				}
				// The server reports a failed token, so the login fields of user row 1 are blanked
				// and saved.
				if(ru.data.isTokenFail){
					UserClass userInfo = Configs.getUserInfo();
					userInfo.setId(1);
					userInfo.setToken("");
					userInfo.setIs_login(0);
					userInfo.setImg_url("");
					userInfo.setTelephone("");
					userInfo.setUnionId("");
					userInfo.setUserId("");
					userInfo.setNickname("");
					new UserDao(activity).update(userInfo);
				}
				Configs.isShowAdver = ru.data.isShowAdver;

				// 更新数据库栏目信息
				updateColumns(ru);
				updateAppVersion(ru);
			}
		}

		/**
		 * Rewrites two stored column sets, but only when the reply has at least one column. The
		 * menu table gets the top-level entries (parentCode "0") that have an image URL. The
		 * ColumnsInfo table gets every column in reply order, and only when the reply code is "0".
		 * An empty or missing list leaves both tables unchanged, and an exception stops the work
		 * partway and is printed.
		 */
		private void updateColumns(GetColumnRequestDataClass ru) {
			try {
				if (ru != null && ru.data != null && ru.data.columns != null && ru.data.columns.size() > 0) {
					//先清空数据表
					new MenuDao(activity).clearTable(activity);
					for (int i = 0; i < ru.data.columns.size(); i++) {
						if (ru.data.columns.get(i).getParentCode().equals("0")) {
							if (ru.data.columns.get(i).imageUrl != null){
								MenuClass mc = new MenuClass();
								mc.imageUrl = ru.data.columns.get(i).imageUrl;
								mc.name = ru.data.columns.get(i).name;
								mc.parentId = ru.data.columns.get(i).code;
								new MenuDao(activity).create(mc);
							}
						}
					}

					mListColumnsInfo.clear();

					// 更新数据库栏目信息
					ChannelManage.getManage(XinhualongApplication.getApp().getSQLHelper(), mListData);
					// Clearing the static channelManage field drops whatever instance is held
					// there once getManage has run.
					ChannelManage.channelManage = null;

					if (ru.data != null && ru.data.columns != null
							&& ru.data.columns.size() > 0 && ru != null
							&& !TextUtils.isEmpty(ru.code)
							&& ru.code.equals("0")) {
						mListColumnsInfo.addAll(ru.data.columns);
						if (mListColumnsInfo.size() > 0) {
							Dao<ColumnsInfo, Integer> columnsInfo = DatabaseHelper
									.getHelper(getApplicationContext()).getDao(
											ColumnsInfo.class);
							// All existing rows are deleted first, so the table ends up holding
							// exactly the reply's columns.
							columnsInfo.delete(columnsInfo.queryForAll());
							for (int i = 0; i < mListColumnsInfo.size(); i++) {

								ColumnsInfo cl = new ColumnsInfo();
								cl.setDao(columnsInfo);
								cl.setId(mListColumnsInfo.get(i).id);
								cl.setName(mListColumnsInfo.get(i).name);
								cl.setTempletCode(mListColumnsInfo.get(i).templetCode);
								cl.setParentCode(mListColumnsInfo.get(i).parentCode);
								cl.setCode(mListColumnsInfo.get(i).code);
								cl.setSortNo(mListColumnsInfo.get(i).sortNo);
								cl.setImageUrl(mListColumnsInfo.get(i).imageUrl);
								cl.setColumnsType(mListColumnsInfo.get(i).columnsType);
								cl.setColumnsUrl(mListColumnsInfo.get(i).columnsUrl);
								// Every column is stored as selected, with sortid set to its index
								// in the reply; for example, the third column gets sortid 2.
								cl.setIsSelected(1);
								cl.setSortid(i);
								cl.create();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
		}


		/**
		 * 更新版本数据
		 * @param ru
		 */
		private void updateAppVersion(GetColumnRequestDataClass ru) {
			// A fresh row with id 1 replaces whatever was stored. Fields the reply lacks, such as
			// the app info when ru.data.app is null, are saved with a new AppClass's defaults.
			AppClass appClass = new AppClass();
			appClass.setId(1);
			appClass.setColVersionNo(ru.data.colVersionNo);
			appClass.setImgVersion(ru.data.imgVersion);
			// isExpired is stored as 1 or 0; initView and the clickable check below treat only 0
			// as showable.
			if (ru.data.isExpired) {
				appClass.setIsExpired(1);
			} else {
				appClass.setIsExpired(0);
			}

			if (ru.data != null && ru.data.app != null) {
				appClass.setVesionNo(ru.data.app.vesionNo);
				appClass.setViewVersion(ru.data.app.viewVersion);
				appClass.setMinVersion(ru.data.app.minVersion);
				appClass.setUpdateContext(ru.data.app.updateContext);
				appClass.setUrl(ru.data.app.url);
				appClass.setName(ru.data.app.name);
				appClass.setPublishTime(ru.data.app.getPublishTime());
			}

			if (ru.data.loadingImg != null) {
				// The full-screen image URL is preferred, and the plain image URL is stored only
				// when the full one is empty. Only a full URL loads the image now and marks the ad
				// as online.
				appClass.setLoadImageUrl(TextUtils.isEmpty(ru.data.loadingImg.fullImageUrl)?ru.data.loadingImg.imageUrl:ru.data.loadingImg.fullImageUrl);
				if (!TextUtils.isEmpty(ru.data.loadingImg.fullImageUrl)) {
					isAdverOnLine = true;
					GlideUtils.loadImage(WelcomeActivity.this, ru.data.loadingImg.fullImageUrl, iv_ad, R.drawable.icon_welcome_default_white);
				}
				appClass.setLoadLinkUrl(ru.data.loadingImg.linkUrl);
				// showTime is saved for readShowTime on the next launch and also replaces num now;
				// for example "5" sets a 5-second count. The skip button becomes visible one
				// second later.
				if (!TextUtils.isEmpty(ru.data.loadingImg.showTime)){
					SPreferencesmyy.setData(getApplicationContext(), "showTime", ru.data.loadingImg.showTime);
					num = Integer.parseInt(ru.data.loadingImg.showTime);
					timer_parent.postDelayed(new Runnable() {
						@Override
						public void run() {
							timer_parent.setVisibility(View.VISIBLE);
						}
					}, 1000);
				}

				// Without a link, the detail overlay is hidden and the ad area stops reacting to
				// taps.
				if (TextUtils.isEmpty(ru.data.loadingImg.linkUrl)){
					fl_xiangqing.setVisibility(View.GONE);
					rl_parent.setClickable(false);
				}
			}else{
				// With no loading image the saved show time is cleared, so the next launch falls
				// back to 3 seconds, and this launch also counts 3.
				SPreferencesmyy.setData(getApplicationContext(), "showTime", "");
				num = 3;
				timer_parent.postDelayed(new Runnable() {
					@Override
					public void run() {
						timer_parent.setVisibility(View.VISIBLE);
					}
				}, 1000);
			}

			// The ad area becomes clickable only with an image URL, an unexpired flag and a link
			// URL; this can turn a click back on after it was disabled above.
			if(ru.data!=null && ru.data.loadingImg!=null && !TextUtils.isEmpty(ru.data.loadingImg.imageUrl)
					&& appClass.isExpired==0 && ru.data!=null && !TextUtils.isEmpty(ru.data.loadingImg.linkUrl)){

				rl_parent.setClickable(true);
			}
			try {
				AppClass app = (AppClass) DatabaseHelper.getHelper(activity).getDao(
						AppClass.class).queryForId(1);
				// The first reply after install creates row 1; later replies update it.
				if (app == null) {
					DatabaseHelper.getHelper(activity).getDao(AppClass.class)
							.create(appClass);
				} else {
					DatabaseHelper.getHelper(activity).getDao(AppClass.class)
							.update(appClass);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.timer_parent:
				// Skips the countdown: the next tick sees num 0 and opens the main screen within
				// about one second.
				num = 0;
				break;

			case R.id.fl_xiangqing:
			case R.id.rl_parent:
				// Taps are ignored until a reply has provided a loading image, while the ad image
				// is hidden, or when the ad has no link.
				if (loadingImg == null || iv_ad.getVisibility() != View.VISIBLE) {
					return;
				}

				if (TextUtils.isEmpty(loadingImg.linkUrl)) {
					return;
				}

				// The countdown is stopped before leaving, so no tick opens the main screen over
				// the ad page.
				stopTimer();
				// Online ads open in the X5 web view, built from the reply's fields, and this
				// screen stays behind. Setting num to 0 means that if onResume restarts the
				// countdown, its first tick opens the main screen.
				if (isAdverOnLine) {
					NewListInfo info = new NewListInfo();
					info.id = loadingImg.sourceId;
					info.informationId = loadingImg.sourceId;
					info.sourceType = loadingImg.sourceType;
					info.synopsis = loadingImg.title;

					info.detailViewType = loadingImg.detailViewType;
					info.url = loadingImg.linkUrl;
					info.shareUrl = loadingImg.linkUrl;
					info.shareImgUrl = loadingImg.imageUrl;
					info.shareTitle = loadingImg.title;
					info.title = loadingImg.title;
					IntentManager.intentToX5WebView(this, IntentManager.nothideTopAndBottom(""), info);
					num = 0;
				} else {
					// Cached ads open the link stored in AppClass row 1 in WebUrlActivity, and
					// this screen then finishes.
					AppClass appClass = null;
					try {
						appClass = (AppClass) DatabaseHelper.getHelper(activity).getDao(AppClass.class).queryForId(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(this, WebUrlActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", "精彩链接");
					bundle.putString("intentUrl", appClass.loadLinkUrl);
					bundle.putBoolean("backMenu", true);
					intent.putExtras(bundle);
					startActivity(intent);
					WelcomeActivity.this.finish();
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
		}
	}

	/**
	 * 初始化定位服务
	 */
	private void initLocation() {
		// Sets high-accuracy, GPS-enabled location in the bd09ll coordinate type, with address,
		// description and POI results. It only sets options on mLocationClient, which must already
		// exist.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系

		int span = 1;
		option.setScanSpan(span);//设置发起定位请求的间隔

		option.setIsNeedAddress(true);//设置是否需要地址信息

		option.setOpenGps(true);//设置是否使用gps

		option.setLocationNotify(true);//设置是否在gps有效时输出GPS结果

		option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

		option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到

		option.setIgnoreKillProcess(false);//设置stop时是否忽略杀死定位进程

		option.SetIgnoreCacheException(false);

		option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果

		mLocationClient.setLocOption(option);
	}

	/**
	 * Static listener, so it can write only to the global Configs and its own fields, not to the
	 * activity.
	 */
	public static class MyLocationListener implements BDLocationListener {
		private String locationAddress;
		String cityname = "";
		@Override
		public void onReceiveLocation(BDLocation location) {
			//Receive Location
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			// A GPS fix records the address and city only in this listener's fields; Configs is
			// left unchanged.
			if (location.getLocType() == BDLocation.TypeGpsLocation){
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
				sb.append("\nheight : ");
				sb.append(location.getAltitude());
				sb.append("\ndirection : ");
				sb.append(location.getDirection());
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				locationAddress = location.getAddrStr();
				sb.append("\ndescribe : ");
				sb.append("gps定位成功");
				cityname = location.getCity();
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				//运营商信息
				sb.append("\noperationers : ");
				sb.append(location.getOperators());
				// The pattern gives six decimals and a grouping size of six, so coordinates never
				// reach a separator; for example 121.4737 becomes "121.473700".
				DecimalFormat df = new DecimalFormat("#,#####0.000000");

				Configs.lat = df.format(location.getLatitude());
				Configs.lng = df.format(location.getLongitude());
				sb.append("\ndescribe : ");
				Configs.addrStr = locationAddress = location.getAddrStr();
				Configs.city = location.getCity();
				sb.append("网络定位成功");
				cityname = location.getCity();
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				sb.append("\ndescribe : ");
				sb.append("离线定位成功，离线定位结果也是有效的");
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				sb.append("\ndescribe : ");
				sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				sb.append("\ndescribe : ");
				sb.append("网络不同导致定位失败，请检查网络是否通畅");
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				sb.append("\ndescribe : ");
				sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			}
			sb.append("\nlocationdescribe : ");
			sb.append(location.getLocationDescribe());
			List<Poi> list = location.getPoiList();
			if (list != null) {
				sb.append("\npoilist size = : ");
				sb.append(list.size());
				for (Poi p : list) {
					sb.append("\npoi= : ");
					sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Handles only the coarse-location request from requestLocation. On grant and API 23 or
		// higher, it applies the options only if the fine-location app-op is also allowed, and it
		// does not start the client.
		if (requestCode == ACCESS_COARSE_LOCATION_CODE) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //判断是否有授权，如果有，那么就初始化定位
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					try{
						AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
						int checkOp = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_FINE_LOCATION, Binder.getCallingUid(), getPackageName());
						if (checkOp == AppOpsManager.MODE_ALLOWED) {
							initLocation();
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				showToast("授权失败");
			}
		}
	}


	/**
	 * 初始化推送
	 */
	private void initJpush(){
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}


	private void showFirstOpenDialog(){
		// Until the user agrees, initializeApp is not called, so no request is sent and the
		// countdown never starts.
		boolean isAgree = (Boolean) SPreferencesmyy.getData(mContext, Configs.KET_AGREE_PRIVACY, false);
		if (!isAgree){
			PrivacyPolicyDialog privacy = new PrivacyPolicyDialog(this, new ButtonClick() {
				@Override
				public void onAgreeClick(View view) {
					// Agreeing stores location, share and push authorization together;
					// initLocationSetting creates the client before initializeApp runs.
					SPreferencesmyy.setData(WelcomeActivity.this, Configs.KET_AGREE_PRIVACY, true);
					SPreferencesmyy.setData(WelcomeActivity.this, Configs.LOCATION_AUTHORIZE, true);
					SPreferencesmyy.setData(WelcomeActivity.this, Configs.SHARE_AUTHORIZE, true);
					SPreferencesmyy.setData(WelcomeActivity.this, Configs.PUSH_AUTHORIZE, true);
					initLocationSetting();
					initializeApp();
				}

				@Override
				public void onDisAgreeClick(View view) {
					// Declining only constructs the follow-up dialog; nothing is initialized.
					DisAgreeDialog disAgreeDialog = new DisAgreeDialog(WelcomeActivity.this);
				}
			});
		}else{
			initializeApp();
		}
	}

	/**
	 * 定位服务
	 */
	private void initLocationSetting(){
		SPreferencesmyy.setData(WelcomeActivity.this, Configs.LOCATION_AUTHORIZE, true);
		// The client is created only here, so on launches where consent was already stored this
		// activity does not create it.
		mLocationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
		mLocationClient.registerLocationListener(myListener);    //注册监听函数
	}

	/**
	 * 初始化
	 */
	private void initializeApp(){
		// Registration runs only while SystemUtil reports no saved phone code. Both paths end in
		// getData, which sends the startup request.
		if (!SystemUtil.phoneCodeIsExist(this)){//是否注册设备
			registerDevices();
		}else{
			getData();
		}
		XinhualongApplication.getApp().initX5();
		if ((Boolean) SPreferencesmyy.getData(activity, Configs.SHARE_AUTHORIZE, false)){
			XinhualongApplication.getApp().initUmengSetting();
		}

		if ((Boolean) SPreferencesmyy.getData(activity, Configs.PUSH_AUTHORIZE, false)){
			XinhualongApplication.getApp().initJpush();
		}

		// The push setting in setting row 1 follows the stored push authorization: 1 with
		// resumePush when it is granted, and 0 with stopPush otherwise.
		if ((Boolean) SPreferencesmyy.getData(activity, Configs.PUSH_AUTHORIZE, false)){
			SettingClass info=new SettingDao(activity).queryForId(1);
			info.setId(1);
			info.setIsPush(1);
			JPushInterface.resumePush(activity);
			new SettingDao(activity).update(info);
		}else{
			SettingClass info=new SettingDao(activity).queryForId(1);
			info.setId(1);
			info.setIsPush(0);
			JPushInterface.stopPush(activity);
			new SettingDao(activity).update(info);
		}
	}
}
