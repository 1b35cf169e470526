/*
 * Drives the settings screen: onCreate builds the action bar and views, shows the cache size, and
 * reads the cached "userinfo" JSON to choose which of the login row, logout row and user section
 * are visible. It also syncs the push toggle with the stored "MESSAGE_PUSH_ON" flag. One click
 * listener routes every row, either to another activity or to a task run in place. The version
 * check runs on a plain thread and reports back through a Handler on the main thread. Logout and
 * cache cleaning run in AsyncTasks whose results refresh the views. The memberDirEntity field, set
 * by loadCachedUserInfo, holds the login state: null means logged out and blocks the per-user
 * rows.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.entity.LoginEntity;
import com.yk.banan.entity.MemberDirEntity;
import com.yk.banan.entity.MemberEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.AppUtil;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.DataCacheManager;
import com.yk.banan.utils.DateUtil;
import com.yk.banan.utils.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActionBarActivity {

    protected static final String TAG = "SettingActivity";
    private ActionBar mActionBar;
    private ToggleButton tbtnPushMessage;
    private RelativeLayout rlBtnLogin;
    private RelativeLayout rlBtnLogout;
    private RelativeLayout rlLoginUserSection;
    // 用户登录信息部分
    private TextView tvLoginUserName;
    /**
     * Raw cached "userinfo" string, read again on each call to loadCachedUserInfo.
     */
    private String json;
    private TextView tvCacheSize;
    private ProgressDialog cleaningDialog;
    /**
     * Null while no user is cached; otherwise only the first element of its content list is used
     * as the current member.
     */
    private MemberDirEntity memberDirEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there searches it.
        setContentView(R.layout.activity_setting);
        initActionBar();
        // initViews must run before loadCachedUserInfo and initToggleSetting, which change the
        // visibility and checked state of the views it looks up. The toggle listener is attached
        // first, so if setChecked changes the state, the listener fires and writes the same
        // preference value back.
        initViews();
        initData();
        loadCachedUserInfo();
        initToggleSetting();
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar(){
        mActionBar = getSupportActionBar();
        // Custom display must be enabled, or the view set on the next line is not shown.
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
        // The cast relies on the custom layout's root being a RelativeLayout.
        RelativeLayout actionbarLayout = (RelativeLayout) mActionBar.getCustomView();
        actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
        // title
        TextView tvTitle = (TextView) actionbarLayout.findViewById(R.id.actionbar_strb_tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(24.0f);
        tvTitle.setText("设置");
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // left button
        RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout.findViewById(R.id.actionbar_strb_rl_image_btn_left);
        rlLeftBtn.setVisibility(View.VISIBLE);
        ((ImageView) actionbarLayout.findViewById(R.id.actionbar_strb_iv_image_btn_left)).setImageResource(R.drawable.btn_back);
        rlLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The default home icon and title are hidden so only the custom bar shows.
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        tbtnPushMessage = (ToggleButton) findViewById(R.id.setting_tbtn_push_message);
        tbtnPushMessage.setOnCheckedChangeListener(toggleChangeListener);
        rlLoginUserSection = (RelativeLayout) findViewById(R.id.setting_rl_section_user_info);
        tvLoginUserName = (TextView) findViewById(R.id.setting_tv_login_user_name);
        rlBtnLogin = (RelativeLayout) findViewById(R.id.setting_rl_btn_login);
        rlBtnLogin.setOnClickListener(simpleBtnClickListener);
        rlBtnLogout = (RelativeLayout) findViewById(R.id.setting_rl_btn_logout);
        rlBtnLogout.setOnClickListener(simpleBtnClickListener);
        findViewById(R.id.setting_rl_btn_modify_pw).setOnClickListener(simpleBtnClickListener);
        findViewById(R.id.setting_rl_btn_my_collect).setOnClickListener(simpleBtnClickListener);
        findViewById(R.id.setting_rl_btn_my_share).setOnClickListener(simpleBtnClickListener);
        findViewById(R.id.setting_rl_btn_my_topic).setOnClickListener(simpleBtnClickListener);
        findViewById(R.id.setting_rl_btn_my_reply).setOnClickListener(simpleBtnClickListener);
        findViewById(R.id.setting_rl_btn_text_size).setOnClickListener(simpleBtnClickListener);
        findViewById(R.id.setting_rl_btn_clean_cache).setOnClickListener(simpleBtnClickListener);
        findViewById(R.id.setting_rl_btn_check_version).setOnClickListener(simpleBtnClickListener);
        findViewById(R.id.setting_rl_btn_feedback).setOnClickListener(simpleBtnClickListener);
        findViewById(R.id.setting_rl_btn_about_us).setOnClickListener(simpleBtnClickListener);
        tvCacheSize = (TextView) findViewById(R.id.setting_tv_cache_size);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The size text comes ready to display and is re-read after cleanCache finishes.
        tvCacheSize.setText(DataCacheManager.getCachedSize(this));
    }

    /**
     * 加载缓存的用户登录信息
     * 并调整界面显示
     */
    private void loadCachedUserInfo() {
        json = CacheUtils.getCacheString("userinfo", this);

        // Both a missing and an empty cache string count as logged out, which is what remains
        // after logout deletes the entry.
        if(json == null || json.equals("")) {
            memberDirEntity = null;
            // 删除设置界面中的登录区
            rlBtnLogout.setVisibility(View.GONE);
            rlBtnLogin.setVisibility(View.VISIBLE);

            rlLoginUserSection.setVisibility(View.GONE);
        } else {
            // The cached JSON is expected to hold at least one member in content; get(0) takes the
            // first as the logged-in user.
            memberDirEntity = new Gson().fromJson(json, MemberDirEntity.class);
            // 设置登录区
            rlLoginUserSection.setVisibility(View.VISIBLE);
            tvLoginUserName.setText(memberDirEntity.getContent().get(0).getName());
            // 界面调整
            rlBtnLogout.setVisibility(View.VISIBLE);
            rlBtnLogin.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化推送选项设置
     */
    private void initToggleSetting() {
        // The default of true means push counts as on when no value has been stored yet. Push is
        // resumed or stopped each time the screen opens, so the push service follows the stored
        // flag.
        if(mPreference.getBoolean("MESSAGE_PUSH_ON", true)) {
            Log.v(TAG, "消息推送开启状态");
            JPushInterface.resumePush(getApplicationContext());
            tbtnPushMessage.setChecked(true);
        } else {
            Log.v(TAG, "消息推送关闭状态");
            JPushInterface.stopPush(getApplicationContext());
            tbtnPushMessage.setChecked(false);
        }
    }
    /**
     * 设置Toggle按钮切换监听事件
     */
    private CompoundButton.OnCheckedChangeListener toggleChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The listener dispatches on view id; only the push toggle is handled.
            switch (buttonView.getId()) {
            case R.id.setting_tbtn_push_message:
                if(isChecked) {
                    // 开启
                    Log.w(TAG, "消息推送打开");
                    // commit writes synchronously, so the flag is stored before the push service
                    // is resumed.
                    mPreference.edit().putBoolean("MESSAGE_PUSH_ON", true).commit();
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    // 关闭
                    Log.w(TAG, "消息推送关闭");
                    mPreference.edit().putBoolean("MESSAGE_PUSH_ON", false).commit();
                    JPushInterface.stopPush(getApplicationContext());
                }
                break;

            default:
                break;
            }
        }
    };
    /**
     * 按钮点击监听器
     */
    private View.OnClickListener simpleBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays null for actions done in place (logout, cache cleaning, version check) and for
            // a per-user row tapped while logged out, so nothing is started.
            Intent jumpIntent = null;
            switch (v.getId()) {
            case R.id.setting_rl_btn_login:
                jumpIntent = new Intent(SettingActivity.this, LoginActivity.class);
                break;
            case R.id.setting_rl_btn_logout:
                deleteLogInfo();
                break;
            case R.id.setting_rl_btn_modify_pw:
                // A non-null memberDirEntity is the only login check; the Toast is shown instead
                // of navigating.
                if(memberDirEntity!=null) {
                    jumpIntent = new Intent(SettingActivity.this, ResetPasswordActivity.class);
                }else {
                    Toast.makeText(SettingActivity.this, "您还未登陆！", Toast.LENGTH_LONG).show();
                }
                break;
            // Opening the favourites screen does not require a login.
            case R.id.setting_rl_btn_my_collect:
                jumpIntent = new Intent(SettingActivity.this, MyCollectActivity.class);
                break;
            case R.id.setting_rl_btn_my_share:
                if(memberDirEntity!=null) {
                    jumpIntent = new Intent(SettingActivity.this, MyShareActivity.class);
                    // EXTRA_UID carries the id of the first cached member, the same one shown in
                    // the user section.
                    jumpIntent.putExtra("EXTRA_UID", memberDirEntity.getContent().get(0).getId());
                }else {
                    Toast.makeText(SettingActivity.this, "您还未登陆！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.setting_rl_btn_my_topic:
                if(memberDirEntity!=null) {
                    jumpIntent = new Intent(SettingActivity.this, MyTopicActivity.class);
                    jumpIntent.putExtra("EXTRA_UID", memberDirEntity.getContent().get(0).getId());
                }else {
                    Toast.makeText(SettingActivity.this, "您还未登陆！", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.setting_rl_btn_my_reply:
                if(memberDirEntity!=null) {
                    jumpIntent = new Intent(SettingActivity.this, MyReplyActivity.class);
                    jumpIntent.putExtra("EXTRA_UID", memberDirEntity.getContent().get(0).getId());
                }else {
                    Toast.makeText(SettingActivity.this, "您还未登陆！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.setting_rl_btn_clean_cache:
                cleanCache();
                break;
            case R.id.setting_rl_btn_check_version:
                sendVersionRequest();
                break;
            case R.id.setting_rl_btn_feedback:
                jumpIntent = new Intent(SettingActivity.this, FeedbackActivity.class);
                break;
            case R.id.setting_rl_btn_about_us:
                jumpIntent = new Intent(SettingActivity.this, AboutActivity.class);
                break;
            default:
                break;
            }
            // 简单按钮跳转至相应的acrtivity
            if(jumpIntent != null) {
                // 登录操作跳转至相应界面并接收登录返回结果
                if(v.getId() == R.id.setting_rl_btn_login) {
                    // Started for a result so onActivityResult can refresh the login area; that
                    // method checks only resultCode, not this request code.
                    startActivityForResult(jumpIntent, 100);
                } else {
                    startActivity(jumpIntent);
                }
            }
        }
    };

    /**
     * Created as a field of the activity, so it binds to the main thread's looper and
     * handleMessage can show Toasts and dialogs.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case SUCCESS://最新版本检测成功
    	// Two-element array built by sendVersionRequest: index 0 is the version number as text,
    	// index 1 is the download URL.
    	String [] str=(String[])msg.obj;
    	// For example, "12" becomes 12, which is passed on to AppUtil.checkVersion.
    	int latestVersion=Integer.valueOf(str[0]);
    	System.out.println(latestVersion);
    	try {
			// If checkVersion returns true, UpdateManager is built with the download URL and shows
			// the update flow; otherwise the app is reported as current.
			if (AppUtil.checkVersion(SettingActivity.this, latestVersion)) {				
				 UpdateManager manager = new UpdateManager(SettingActivity.this,str[1]);
	                manager.checkUpdateInfo();
			}else {
				Toast.makeText(SettingActivity.this,"当前为最新版本",Toast.LENGTH_SHORT).show();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(SettingActivity.this, "检测版本失败!", Toast.LENGTH_SHORT).show();
		}
    	break;
    // Sent when the status is not "0" or when JSON parsing throws.
    case ERROR://最新版本检测失败
    	Toast.makeText(SettingActivity.this, "检测版本失败!", Toast.LENGTH_SHORT).show();
    	break;
    }
    }
    };
    /**
     * 通过子线程发送网络请求
     */
    private void sendVersionRequest() {
    new Thread(new Runnable() {
    @Override
    public void run() {
    // 创建对象
    Message msg = new Message();
    // The blocking network call is why this runs off the main thread.
    String json = ApiClient.Get("http://203.0.113.78:40080/banan/client_version!load.do");		
    
    JSONObject object;
    try {
    object = new JSONObject(json);
    String result = object.getString("status");
    // Only a status of "0" counts as success; the first object in the content array supplies the
    // version number and URL.
    if (result != null && result.equals("0")) {
    	JSONObject entity=object.getJSONArray("content").getJSONObject(0);
    	int version=entity.getInt("androidVersionNum");
    	String version_url=entity.getString("androidUrl");
    	//设置code
    msg.what = SUCCESS;
    //设置数据
    String[] str ={version+"",version_url};
    msg.obj = str;
    } else {
    msg.what = ERROR;
    }
    } catch (JSONException e) {
    e.printStackTrace();
    // A parse failure still sends a message, so the user always gets a Toast.
    msg.what = ERROR;
    }
    // 通过handler发送信息
    handler.sendMessage(msg);
    }
    }).start();
    }

    /**
     * 删除用户登录信息
     * 并提示用户注销成功
     */
    private void deleteLogInfo() {
        // 记录登出缓存信息
        LoginEntity loginEntity = new LoginEntity();
        // Requires memberDirEntity to be non-null; the logout row is visible only when
        // loadCachedUserInfo found a cached user.
        loginEntity.setUser(memberDirEntity.getContent().get(0));
        loginEntity.setLogOutTime(DateUtil.getCurrentFullDate());
        String loginJson = loginEntity.toJson();
        // The logout snapshot, with the user and the current date and time, is saved under
        // "logout_userinfo" before "userinfo" is removed.
        CacheUtils.saveCacheString("logout_userinfo", loginJson, this);
        // 删除缓存
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // The boolean from deleteCache decides the outcome; on false the screen stays in
                // the logged-in state and no Toast appears.
                return CacheUtils.deleteCache("userinfo", SettingActivity.this);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if(result) {
                    // With "userinfo" gone, the reload sets memberDirEntity to null and swaps the
                    // login and logout rows.
                    loadCachedUserInfo();

                    Toast.makeText(SettingActivity.this, "注销成功!", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 清除缓存
     */
    private void cleanCache() {
        cleaningDialog = new ProgressDialog(this);
        // Not cancelable, so the dialog stays up until onPostExecute dismisses it after the
        // deletion ends.
        cleaningDialog.setCancelable(false);
        cleaningDialog.setMessage("正在清除缓存...");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                cleaningDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                DataCacheManager.deleteCache(SettingActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                cleaningDialog.dismiss();
                // The size is re-read after deletion instead of being set to a fixed value.
                tvCacheSize.setText(DataCacheManager.getCachedSize(SettingActivity.this));
            }
        }.execute();
    }

    /**
     * 登录结果返回 -- 设置已登录状态下的登录区
     */
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // Only a result code of 200 reloads the cached user; any other result leaves the login
        // area unchanged.
        if(resultCode == 200) {
            loadCachedUserInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
