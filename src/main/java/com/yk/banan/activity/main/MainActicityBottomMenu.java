/*
 * Runs the app's main screen: a five-slot bottom bar that swaps fragments in one container, a
 * fan-out publish menu animated around a centre button, and two home-slot overlays, a floating ad
 * and a sign-in bar. Setup is gated: onCreate checks for a su binary, and loadView (theme colours,
 * EventBus registration, view wiring, first slot, user-status request) runs either at once or
 * after the user picks "continue" in the prompt. Every slot change goes through setChioceItem,
 * which resets all slots via clearChioce, hides every created fragment, records the slot in
 * indexout and then chooses between the ad (showAdver, showFloatAdver) and the sign-in bar. Login
 * started from the sign-in bar comes back through onActivityResult with request code 200. The red
 * dot on the personal slot is driven by EventBus messages.
 */
package com.yk.banan.activity.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.teltavia.privacypolicydialog.ButtonClick;
import com.teltavia.privacypolicydialog.PromptDialog;
import com.teltavia.privacypolicydialog.util.RootUtil;
import com.xiaojinzi.component.bean.ActivityResult;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterErrorResult;
import com.xiaojinzi.component.impl.RouterRequest;
import com.xiaojinzi.component.impl.RouterResult;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.BindThirdAccountActivity;
import com.yk.banan.activity.NewsSearchActivity;
import com.yk.banan.activity.firstpage.F1_firstf;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.activity.fivepage.F5Activity;
import com.yk.banan.activity.fourpage.F4Activity;
import com.yk.banan.activity.fourpage.F4_fourf;
import com.yk.banan.activity.secondpage.F2_secondf;
import com.yk.banan.activity.threepage.CommunityFragement;
import com.yk.banan.activity.welcome.WelcomeActivity;
import com.yk.banan.adapter.VideoAdapter;
import com.yk.banan.application.XinhualongApplication;
import com.yk.banan.common.GetPersonCenterMessage;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.AdverDao;
import com.yk.banan.dao.MenuDao;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.AdverBack;
import com.yk.banan.dataclass.AdverDataClass;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.MenuClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.dataclass.WeatherDataClass;
import com.yk.banan.fragement.ConvenienceFragment;
import com.yk.banan.fragement.MyPersonFragement;
import com.yk.banan.fragement.NewListFragement;
import com.yk.banan.fragement.NomalLinkFragment;
import com.yk.banan.http.HttpCallBack;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.mall.activity.MallMainActivity;
import com.yk.banan.net.Net;
import com.yk.banan.response.UserVisitResponseBean;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.EncryptUtils;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.MessageEvent;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.util.SystemUtil;
import com.yk.banan.view.DiaogUserIntegralSystemBindPhone;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.WebViewIntentParam;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * loadView stores the running activity in the static instance field. Bottom slots, publish-menu
 * items, ad views and the search and scan icons all route through the single onClick below. The
 * sign-in bar and the fourth menu item use their own listener classes instead.
 */
public class MainActicityBottomMenu extends BaseActivity implements View.OnClickListener {
    /******数据定义******/
    FragmentManager fManager;
    private FrameLayout fl_mainbottom_content;
    private LinearLayout rl_bottom_center;
    private ImageView iv_bottom_center;
    private ImageView iv_bottom_menu1, iv_bottom_menu2, iv_bottom_menu3, iv_bottom_menu4, iv_bottom_menu5;    //主菜单项的图标
    private TextView tv_bottom_menu1, tv_bottom_menu2, tv_bottom_menu3, tv_bottom_menu4, tv_bottom_menu5;    //主菜单项的文本
    private RelativeLayout rl_bottom_menu1, rl_bottom_menu2, rl_bottom_menu3, rl_bottom_menu4, rl_bottom_menu5; //菜单项区域
    /**
     * Slot fragments are created on first selection and afterwards only hidden or shown, so each
     * keeps its state across slot switches.
     */
    private F1_firstf fg1 = null;
    private F2_secondf fg2 = null;
    private F4_fourf fg4 = null;
    private MyPersonFragement myPersonFragement = null;
    private final ConvenienceFragment convenienceFragment = null;
    /**
     * Background colour of every bottom slot. It starts at -1 and loadView replaces it with index
     * 2 of the theme utility's result.
     */
    private int whirt = -1;
    /**
     * Text colour of the selected slot. It is seeded from the app theme colour resource, then
     * replaced by index 0 of the theme result.
     */
    private int color_pressed;
    /**
     * Text colour of unselected slots. This starting value is passed into the theme utility and
     * replaced by index 1 of its result.
     */
    private int color_normal = -10066330;
    /**
     * Slot last passed to setChioceItem. The asynchronous ad callback reads it, so the ad appears
     * only if the home slot (1) is still selected when the response arrives.
     */
    private int indexout = 0;
    public static MainActicityBottomMenu instance;
    /**
     * initViews uses these annotated fields without looking them up, so they must already be bound
     * by the time it runs.
     */
    @ID("main_advertising_close_layout")
    private LinearLayout main_advertising_close_layout;
    @ID("iv_advertising")
    private ImageView iv_advertising;
    @ID("main_advertising_layout")
    private FrameLayout mainAdvertisingLayout;
    /**
     * Becomes true only in showFloatAdver, when the ad has a non-empty image URL.
     */
    private boolean isAvderOnLine = false;
    /**
     * Latest ad response. showAdver copies its data into local ad row 1, and tapping the ad builds
     * the web-page parameters from it; while it is null the tap does nothing.
     */
    private AdverBack adverDataClass;
    private LinearLayout mLinearLayout;
    @ID("llSign")
    private LinearLayout llSign;
    @ID("main_signin_layout")
    private FrameLayout signinLayout;
    private LinearLayout main_signin_close_layout;
    @ID("llMainBottomMenu")
    public LinearLayout llMainBottomMenu;
    /**
     * Created only when the menu table has a third row, because its constructor takes that row.
     */
    private CommunityFragement mCommunityFragment;
    /*存放菜单项的容器*/
    private final List<View> mViews = new ArrayList<>();
    /**
     * Full-screen overlay behind the fan menu. It is clickable and tinted only while the menu is
     * open, so a tap outside the items closes the menu.
     */
    private RelativeLayout mImgLayout;
    /**
     * Changed only when an open or close animation ends. A tap on the centre button during an
     * animation therefore still sees the previous state.
     */
    private boolean isMenuOpen = false;
    //扩散角度
    private final int angle = 36;
    //扩散RelativeLayout宽高
    private final int length = 90;
    private ImageView mImgPublish;
    private RelativeLayout mImg1;
    private RelativeLayout mImg2;
    private RelativeLayout mImg3;
    private RelativeLayout mImg4;
    /**
     * Red dot on the personal slot. EventBus messages and the server check in
     * setPersonCenterRedPointStatus toggle it.
     */
    private ImageView ivMessageRed;
    /**
     * Bind-phone dialog prepared after a successful login with request code 200 when the user
     * still has no phone number.
     */
    private DiaogUserIntegralSystemBindPhone dialog;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.main_bottommenu);
        // Forces hardware acceleration for this window whatever the manifest says.
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Runs only after the welcome flow set isflag, and only on API 23 or higher. Outside a
        // binder call, Binder.getCallingUid() returns this app's own uid, so the fine-location
        // app-op is checked for this app. Mode 0 is MODE_ALLOWED and 1 is MODE_IGNORED; any other
        // mode shows no toast.
        if (WelcomeActivity.isflag && Build.VERSION.SDK_INT >= 23) {
            AppOpsManager appOpsManager;
            try {
                appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_FINE_LOCATION, Binder.getCallingUid(), getPackageName());
                if (mode == 0) {
                    showToast("授权成功");
                } else if (mode == 1) {
                    showToast("授权失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // All remaining setup lives in loadView, which appIsRoot reaches either at once or after
        // the root warning is answered.
        appIsRoot();
    }

    /**
     * 初始化加载界面
     **/
    private void loadView() {
        // The theme utility is called three times, each call receiving the values the previous
        // line changed. Index 2 becomes the slot background first, then index 1 the normal text
        // colour, then index 0 the selected colour. Reordering these lines changes what the later
        // calls receive.
        color_pressed = getResources().getColor(R.color.app_theme_color);
        whirt = ThemeConfigsUtilsJava.getInstance().initBottomTvColor(color_pressed, color_normal, whirt)[2];
        color_normal = ThemeConfigsUtilsJava.getInstance().initBottomTvColor(color_pressed, color_normal, whirt)[1];
        color_pressed = ThemeConfigsUtilsJava.getInstance().initBottomTvColor(color_pressed, color_normal, whirt)[0];
        fManager = getSupportFragmentManager();
        instance = this;
        //EventBus注册订阅者
        EventBus.getDefault().register(this);
        // initViews must come before setChioceItem, which writes to the slot views and to the ad
        // and sign-in layouts that initViews wires up.
        initViews();
        setChioceItem(1);//默认设置第1个菜单项被选中
        /**加入到Activities Stack数组中**/
        XinhualongApplication app = XinhualongApplication.getInstance();
        // Removing before adding keeps one entry for this activity in the application's activity
        // list if loadView runs more than once.
        app.removeActivity(this);
        app.addActivity(this);

        // Depends on ivMessageRed, which initViews has just looked up.
        setPersonCenterRedPointStatus();
        //主题换色
        ThemeConfigsUtilsJava.getInstance().changeAllView(getWindow().getDecorView());
        //调用判断用户是否被禁用接口
        getUserVisit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush lifecycle calls run only when the stored push-authorisation flag is true. onPause
        // mirrors this.
        boolean isNeedJpush = (boolean) SPreferencesmyy.getData(mContext, Configs.PUSH_AUTHORIZE, false);
        if (isNeedJpush) {
            JPushInterface.onResume(this);
        }
        // mLinearLayout is set in initViews. Until loadView has run, for example while the root
        // prompt is still open, the night-mode tint is skipped.
        if (mLinearLayout == null) {
            return;
        }
        // Row 1 of the settings table holds isNightStyle. Any non-zero value lays a translucent
        // black tint over the content; zero makes the layer fully transparent.
        int is_switch_bright = new SettingDao(getApplicationContext()).queryForId(1).isNightStyle;
        if (is_switch_bright != 0) {
            mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));
        } else {
            mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /* 判断用户权限和是否被禁用 */
    private void getUserVisit() {
        // The TreeMap keeps the parameters sorted by key before they go, together with the
        // userVisit.html address, to the MD5 signing helper.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("appId", Configs.appId);
        param.put("sessionId", Configs.getUserInfo().getSessionId());
        param.put("token", Configs.getUserInfo().getToken());
        param.put("phoneCode", SystemUtil.getPhoneCode(this));
        param.put("lng", Configs.lng);
        param.put("lat", Configs.lat);
        RequestParams requestParams = null;
        try {
            // Only NoSuchAlgorithmException from the signing step is caught here. The request
            // itself reports back through onMySuccess, and this callback does nothing on transport
            // failure.
            requestParams = HttpsUtils.setXtuilsHttps(EncryptUtils.getInstance().getMD5(param, Net.INSTANCE.getURL() + "userVisit.html"));
            x.http().post(requestParams, new MainCallBack() {
                @Override
                public void onMySuccess(String result) {
                    try {
                        UserVisitResponseBean response = new Gson().fromJson(result, UserVisitResponseBean.class);
                        // A non-zero code shows the server message and stops, leaving the local
                        // user row untouched.
                        if (response == null || response.code != 0) {
                            BaseTools.getInstance().showToast(mContext, response.message);
                            return;
                        }

                        // Status 1 marks a disabled account. The user is warned, but the session
                        // data is still stored below.
                        if (response.data.status == 1) {
                            Toast.makeText(mContext, "您的账户已被禁用,部分功能将无法正常使用！", Toast.LENGTH_LONG).show();
                        }

                        /* 将sessionId及phoneCode存进数据库 **/
                        try {
                            // All local user data lives in the single row with id 1.
                            UserDao userDao = new UserDao(mContext);
                            UserClass uc;
                            uc = userDao.queryForId(1);
                            // No row yet: row 1 is created holding only the server session id and
                            // phone code.
                            if (uc == null) {
                                uc = new UserClass();
                                uc.setId(1);
                                uc.setSessionId(response.data.sessionId);
                                uc.setPhoneCode(response.data.phoneCode);
                                userDao.create(uc);
                            } else {
                                uc.setId(1);

                                String localSessionId = uc.getSessionId();
                                // A missing or different local session means the stored login no
                                // longer matches the server. Token, phone, login flag, avatar and
                                // union id are cleared before the new session is saved. Example:
                                // local session "abc" and server "xyz" give a logged-out row with
                                // sessionId "xyz".
                                if (TextUtils.isEmpty(localSessionId) || !localSessionId.equals(response.data.sessionId)) {
                                    uc.setToken("");
                                    uc.setTelephone("");
                                    uc.setIs_login(0);
                                    uc.setImg_url("");
                                    uc.setUnionId("");
                                    uc.setSessionId(response.data.sessionId);
                                    uc.setPhoneCode(response.data.phoneCode);
                                } else {
                                    // Same session: only session id and phone code are refreshed
                                    // and the login is kept.
                                    uc.setSessionId(response.data.sessionId);
                                    uc.setPhoneCode(response.data.phoneCode);
                                }
                                userDao.update(uc);
                            }

                            // The in-memory user info takes the server session id in both
                            // branches, so later requests such as the weather call send it.
                            Configs.getUserInfo().setSessionId(response.data.sessionId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        BaseTools.getInstance().showToast(mContext, "数据解析错误");
                    }
                }
            });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 goes only to the news-list fragment's static instance, and only when one
        // exists.
        if (NewListFragement.instance != null) {
            if (requestCode == 1) {
                NewListFragement.instance.onActivityResult(requestCode, resultCode, data);
            }
        }
        try {
            // Every result also reaches the share API and each live NomalLinkFragment instance. An
            // exception in any of them is printed and does not stop the code-200 handling below.
            UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
            if (NomalLinkFragment.instanceArray != null && NomalLinkFragment.instanceArray.size() > 0) {
                for (int i = 0; i < NomalLinkFragment.instanceArray.size(); i++) {
                    NomalLinkFragment.instanceArray.get(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Code 200 comes from the phone-code login that the sign-in bar's ItemOnClick starts.
        // After a successful login, a user still without a phone number gets a bind-phone dialog;
        // otherwise the sign-in flow continues.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            if (TextUtils.isEmpty(Configs.getUserInfo().getTelephone())) {
                if (dialog != null) {
                    dialog = null;
                }
                // The first dialog option opens phone binding and dismisses the dialog; the second
                // only dismisses it.
                dialog = new DiaogUserIntegralSystemBindPhone(MainActicityBottomMenu.this);
                dialog.setTextView1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActicityBottomMenu.this, BindThirdAccountActivity.class);
                        startActivity(intent);//开启绑定手机号页面
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setTextView2ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                // home_page_singin_status is the stored switch for the sign-in bar. The bar's
                // close button sets it to false, and the default is false.
                boolean home_page_singin_status = (boolean) SPreferencesmyy.getData(this, "home_page_singin_status", false);

                if (home_page_singin_status) {
                    UserIntegralSystem.getInstance().userIntegralIsSign(MainActicityBottomMenu.this, llSign, null, signinLayout);
                } else {
                    // With the switch off, the bar is reset and both of its views are hidden.
                    UserIntegralSystem.getInstance().initView(llSign, signinLayout);
                    llSign.setVisibility(View.GONE);
                    signinLayout.setVisibility(View.GONE);
                }

                // Signing in runs only if the bar is actually on screen after the status check
                // above.
                if (home_page_singin_status && llSign != null && llSign.isShown()) {
                    UserIntegralSystem.getInstance().userIntegralSign(getLayoutInflater(), this, llSign, null, null, signinLayout, true);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        boolean isNeedJpush = (boolean) SPreferencesmyy.getData(mContext, Configs.PUSH_AUTHORIZE, false);
        if (isNeedJpush) {
            JPushInterface.onPause(this);
        }

    }

    /**
     * 初始化组件
     **/
    public void initViews() {
        /* 初始化底部菜单项的ImageView */
        iv_bottom_menu1 = findViewById(R.id.iv_bottom_menu1);
        iv_bottom_menu2 = findViewById(R.id.iv_bottom_menu2);
        iv_bottom_menu3 = findViewById(R.id.iv_bottom_menu3);
        iv_bottom_menu4 = findViewById(R.id.iv_bottom_menu4);
        iv_bottom_menu5 = findViewById(R.id.iv_bottom_menu5);
        /* 初始化底部菜单项的文本Textview */
        tv_bottom_menu1 = findViewById(R.id.tv_bottom_menu1);
        tv_bottom_menu2 = findViewById(R.id.tv_bottom_menu2);
        tv_bottom_menu3 = findViewById(R.id.tv_bottom_menu3);
        tv_bottom_menu4 = findViewById(R.id.tv_bottom_menu4);
        tv_bottom_menu5 = findViewById(R.id.tv_bottom_menu5);
        /* 初始化底部菜单项区域RelativeLayout */
        rl_bottom_menu1 = findViewById(R.id.rl_bottom_menu1);
        rl_bottom_menu2 = findViewById(R.id.rl_bottom_menu2);
        rl_bottom_menu3 = findViewById(R.id.rl_bottom_menu3);
        rl_bottom_menu4 = findViewById(R.id.rl_bottom_menu4);
        rl_bottom_menu5 = findViewById(R.id.rl_bottom_menu5);
		/* 为菜单项区域RelativeLayout 添加点击事件 */
        rl_bottom_menu1.setOnClickListener(this);
        rl_bottom_menu2.setOnClickListener(this);
        rl_bottom_menu3.setOnClickListener(this);
        rl_bottom_menu4.setOnClickListener(this);
        rl_bottom_menu5.setOnClickListener(this);

        //切换黑夜模式
        mLinearLayout = (LinearLayout) findViewById(R.id.lldaynighmode);

        //add click listener to advertising components
        main_advertising_close_layout.setOnClickListener(this);
        mainAdvertisingLayout.setOnClickListener(this);

        // The sign-in bar gets its own listener, which routes by login and phone state rather than
        // through the shared onClick.
        llSign.setOnClickListener(new ItemOnClick());
        main_signin_close_layout = (LinearLayout) findViewById(R.id.main_signin_close_layout);
        main_signin_close_layout.setOnClickListener(this);

        rl_bottom_center = (LinearLayout) findViewById(R.id.rl_bottom_center);
        rl_bottom_center.setOnClickListener(this);
        iv_bottom_center = (ImageView) findViewById(R.id.iv_bottom_center);
        //点击发布按钮加载四个菜单的RelativeLayout
        mImgLayout = (RelativeLayout) findViewById(R.id.img_layout);
        mImgLayout.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so setClickable(false) has to come after it.
        // A non-clickable overlay lets touches through while the fan menu is closed.
        mImgLayout.setClickable(false);
        //四个菜单
        mImg1 = (RelativeLayout) findViewById(R.id.img_1);
        mImg1.setOnClickListener(this);
        mImg2 = (RelativeLayout) findViewById(R.id.img_2);
        mImg2.setOnClickListener(this);
        mImg3 = (RelativeLayout) findViewById(R.id.img_3);
        mImg3.setOnClickListener(this);
        mImg4 = (RelativeLayout) findViewById(R.id.img_4);
        // The fourth item has its own listener, which closes the menu and then opens the mall or
        // the bind-phone dialog depending on login state.
        mImg4.setOnClickListener(new ItemIntegralOnClick());
        //将所有的菜单项装进list，方便统一修改
        mViews.add(mImg1);
        // The list order mImg1, mImg4, mImg2, mImg3 fixes the fan positions. Index i sits at 36 ×
        // (i + 1) degrees, so mImg1 is at 36, mImg4 at 72, mImg2 at 108 and mImg3 at 144.
        mViews.add(mImg4);
        mViews.add(mImg2);
        mViews.add(mImg3);
        //中间发布按钮
        mImgPublish = (ImageView) findViewById(R.id.img_publish);
        mImgPublish.setOnClickListener(this);
        ivMessageRed = (ImageView) findViewById(R.id.ivMessageRed);
        // Search opens the news search screen; scan goes through the router and is handled in
        // onClick.
        findViewById(R.id.themeHomeSearchIconImg).setOnClickListener(this);
        findViewById(R.id.themeHomeScanIconImg).setOnClickListener(this);
        //初始化天气
        getWeatherData();
    }

    /**
     * EventBus delivers this on the main thread. Only the two exact messages for showing and
     * hiding the personal-centre red dot have an effect; every other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        if ("个人中心红点展示".equals(message)) {
            ivMessageRed.setVisibility(View.VISIBLE);
        }
        if ("个人中心红点隐藏".equals(message)) {
            ivMessageRed.setVisibility(View.GONE);
        }
    }


    /**
     * 设置个人中心的消息红点状态
     */
    public void setPersonCenterRedPointStatus() {

        // Guests without a token get no server check, and the dot keeps its current state.
        if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
            return;
        }

        // Both read times default to an empty string when they were never stored. The helper
        // decides the dot's visibility from them and sets it on ivMessageRed.
        String lastReadCommentTime = (String) SPreferencesmyy.getData(this, "LASTREADCOMMENTTIME", "");
        String lastReadPraiseTime = (String) SPreferencesmyy.getData(this, "LASTREADPRAISETIME", "");
        GetPersonCenterMessage.getInstance().getPersonCenterRedPointStatus(this, lastReadCommentTime, lastReadPraiseTime, ivMessageRed);
    }

    /**
     * 关闭菜单
     */
    private void close() {
        // Performs the same steps as the closing branch of the centre button. isMenuOpen becomes
        // false only once the close animation ends.
        mImgLayout.setBackgroundColor(Color.parseColor("#00000000"));
        mImgLayout.setClickable(false);
        //播放关闭的动画
        showCloseAnim(length);
    }

    /**
     * Converts dp to pixels, rounding by adding 0.5 before truncating. Example: at density 2.75,
     * 90 dp gives 247.5 + 0.5 = 248.
     */
    private int dip2px(int dimen) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dimen * density + 0.5f);
    }

    private void showOpenAnim(final int length) {
        // The items and the publish icon are made visible first, because showCloseAnim leaves them
        // GONE.
        mImg1.setVisibility(View.VISIBLE);
        mImg2.setVisibility(View.VISIBLE);
        mImg3.setVisibility(View.VISIBLE);
        mImg4.setVisibility(View.VISIBLE);
        mImgPublish.setVisibility(View.VISIBLE);

        for (int i = 0; i < mViews.size(); i++) {
            //动画集合
            AnimatorSet set = new AnimatorSet();
            //每项间隔36度--a的弧度
            double a = Math.PI / 5 * (i + 1);
            // Each item moves out along a circle whose radius is length dp. Negative cosine and
            // sine put it left of and above its start, since screen y grows downward. Example: at
            // 36 degrees and density 2, the radius is 180 px, so tx ≈ -145.6 and ty ≈ -105.8.
            double tx = -Math.cos(a) * dip2px(length);
            double ty = -Math.sin(a) * dip2px(length);
            //缩小程度
            double s = 0.25;
            // Items start at a quarter of their final offset and fade in. The set's 500 ms
            // duration replaces the 2000 ms given to the alpha animator, because
            // AnimatorSet.setDuration applies to all its child animations.
            set.playTogether(
                    //位移
                    ObjectAnimator.ofFloat(mViews.get(i), "translationX", (float) (tx * s), (float) (tx)),
                    ObjectAnimator.ofFloat(mViews.get(i), "translationY", (float) (ty * s), (float) (ty)),
                    ObjectAnimator.ofFloat(mViews.get(i), "alpha", 0, 1).setDuration(2000)
            );
            //弹动
            set.setInterpolator(new BounceInterpolator());
            //动画时间
            set.setDuration(500).setStartDelay(100);
            // The listener is attached after start but still fires, since the animation only
            // advances on later frames. Every item's set marks the menu open when it ends.
            set.start();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isMenuOpen = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    private void showCloseAnim(final int length) {
        // Mirror of showOpenAnim with the same angles: each item goes from its full offset back to
        // a quarter of it while fading out, with no start delay or bounce.
        for (int i = 0; i < mViews.size(); i++) {
            //动画集合
            AnimatorSet set = new AnimatorSet();
            //每项间隔36度--a的弧度
            double a = Math.PI / 5 * (i + 1);
            double tx = -Math.cos(a) * dip2px(length);
            double ty = -Math.sin(a) * dip2px(length);
            double s = 0.25;
            //位移及透明度
            set.playTogether(
                    ObjectAnimator.ofFloat(mViews.get(i), "translationX", (float) tx, (float) (tx * s)),
                    ObjectAnimator.ofFloat(mViews.get(i), "translationY", (float) ty, (float) (ty * s)),
                    ObjectAnimator.ofFloat(mViews.get(i), "alpha", 1, 0).setDuration(2000)
            );
            //动画时间
            set.setDuration(500);
            set.start();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // When a set ends, all items and the publish icon are hidden and the menu is
                    // marked closed; this runs once for each item's set.
                    mImg1.setVisibility(View.GONE);
                    mImg2.setVisibility(View.GONE);
                    mImg3.setVisibility(View.GONE);
                    mImg4.setVisibility(View.GONE);
                    mImgPublish.setVisibility(View.GONE);
                    isMenuOpen = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Uses the same rounding as dip2px but takes a float dp value.
     */
    private int dp2px(float dp) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returning false leaves fling gestures unhandled by this activity.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            /**中间发布**/
            case R.id.rl_bottom_center:
                // The centre button toggles on isMenuOpen. Opening makes the overlay clickable and
                // tinted before the animation starts; closing reverses both first.
                if (isMenuOpen) {
                    mImgLayout.setClickable(false);
                    mImgLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    //播放关闭的动画
                    showCloseAnim(length);
                } else {
                    mImgLayout.setClickable(true);
                    mImgLayout.setBackgroundColor(Color.parseColor("#6F000000"));
                    //播放打开的动画
                    showOpenAnim(length);
                }
                break;
            // Each fan item closes the menu before starting its target, so the menu is already
            // folding when the user returns.
            case R.id.img_1:
                close();
                startActivity(new Intent(mContext, F4Activity.class));
                break;
            case R.id.img_2:
                close();
                startActivity(new Intent(mContext, F5Activity.class));
                break;
            case R.id.img_3:
                close();
                // The third item opens a web page whose address depends on the current network
                // environment, with the top bar shown and the bottom bar and more button hidden.
                WebViewIntentParam artParam = new WebViewIntentParam();
                artParam.setHideBottom(true);
                artParam.setHideTopMore(true);
                artParam.setHideTop(false);
                artParam.setTitleTop("");
                String artUrl = com.teltavia.basecomponet.config.Configs.getYkbUrl(Net.NET_ENVIRONMENT);
                IntentManager.intentToX5WebView(mContext, artParam, IntentManager.setInfoUrl(artUrl));
                break;
            // A tap on the publish icon or on the dimmed overlay only closes the menu.
            case R.id.img_publish:
                close();
                break;
            case R.id.img_layout:
                close();
                break;

            /**中间发布按钮**/

            /**广告栏**/
            case R.id.main_advertising_close_layout://广告关闭
                // The current time is stamped as the close time in ad row 1, which showAdver later
                // compares against. Any failure is printed, and the overlay is hidden either way.
                try {
                    AdverDao advertisementDao = new AdverDao(mContext);
                    AdverDataClass adverDataClass;
                    adverDataClass = advertisementDao.queryForId(1);

                    adverDataClass.setId(1);
                    adverDataClass.setColseTime(BaseTools.getInstance().getUnFormatTime());
                    advertisementDao.update(adverDataClass);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mainAdvertisingLayout.setVisibility(View.GONE);
                break;
            case R.id.main_advertising_layout://首页广告
                // Opens the ad as an article-style web page built from the last ad response, with
                // the back menu and the more button enabled. Nothing opens if no ad response has
                // arrived.
                WebViewIntentParam param = new WebViewIntentParam();
                param.setHideBottom(true);
                param.setBackMenu(true);
                param.setHideTop(false);
                param.setHideTopMore(false);
                NewListItemDataClass.NewListInfo newListInfo = new NewListItemDataClass.NewListInfo();
                if (adverDataClass != null && adverDataClass.data != null) {
                    newListInfo.id = adverDataClass.data.positionId + "";
                    newListInfo.informationId = adverDataClass.data.positionId + "";
                    newListInfo.sourceType = "27";
                    newListInfo.synopsis = adverDataClass.data.shareDescription;//分享内容的副标题
                    newListInfo.detailViewType = "14";
                    newListInfo.url = adverDataClass.data.link;
                    newListInfo.shareUrl = adverDataClass.data.shareUrlQQ;//分享地址
                    newListInfo.shareImgUrl = adverDataClass.data.shareImgUrl;
                    newListInfo.title = adverDataClass.data.title;//标题
                    newListInfo.shareTitle = adverDataClass.data.shareTitle;//分享标题
                    IntentManager.intentToX5WebView(mContext, param, newListInfo);
                }
                break;
            // Closing the sign-in bar turns its stored switch off, so later slot switches and
            // login results skip the status check.
            case R.id.main_signin_close_layout://关闭签到条
                boolean home_page_singin_status_close_s = false;
                SPreferencesmyy.setData(this, "home_page_singin_status", home_page_singin_status_close_s);
                signinLayout.setVisibility(View.GONE);
                break;
            /**广告栏**/
            /**底部菜单**/
            case R.id.rl_bottom_menu1://首页
                // Each slot tap also pauses any video playing through the list adapter.
                setChioceItem(1);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu2://问政
                setChioceItem(2);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu3://社区生活
                setChioceItem(3);
                VideoAdapter.setVideoPause();
                break;
            // Slot 4 never switches fragments. It opens the Net.ZHIYUANZHEURL page in a web view
            // with an empty title, and the bar highlight stays where it was.
            case R.id.rl_bottom_menu4:
                jumpWebViewNotShare(Net.ZHIYUANZHEURL, "", false);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu5://我的（小红点）
                setChioceItem(5);
                VideoAdapter.setVideoPause();
                break;
            /**底部菜单**/
            /**搜索及扫码**/
            case R.id.themeHomeSearchIconImg://搜索
                Intent intent = new Intent(mContext, NewsSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.themeHomeScanIconImg://扫一扫
                // The scanner is opened through the router (host qr, request code 1002), and its
                // result comes back to the callback below.
                Router.with(mContext)
                        .host("qr")
                        .path("qr.captureactivity")
                        .requestCode(1002)
                        .forwardForResult(new BiCallback<ActivityResult>() {
                            @Override
                            public void onSuccess(RouterResult result2, ActivityResult result1) {
                                Log.i("TAG", "onSuccess: ");
                                // A missing result or intent means nothing was scanned.
                                if (result1 == null || result1.data == null) {
                                    return;
                                }
                                String result = result1.data.getStringExtra("codedContent");
                                if (result.startsWith("http://") || result.startsWith("https://")) {
                                    WebViewIntentParam params = new WebViewIntentParam();
                                    params.setHideBottom(true);
                                    params.setTitleTop("扫一扫");
                                    params.setHideTopMore(true);
                                    IntentManager.intentToX5WebView(mContext, params, IntentManager.setInfoUrl(result.trim()));
                                } else {
                                    BaseTools.getInstance().alertDialog(mContext, "扫描结果", result);
                                }
                            }

                            @Override
                            public void onCancel(RouterRequest request) {
                                Log.i("TAG", "onSuccess: ");
                            }

                            @Override
                            public void onError(RouterErrorResult errorResult) {
                                Log.i("TAG", "onSuccess: ");
                            }
                        });

                break;
            /**搜索及扫码**/
            default:
                break;
        }
    }

    /**
     * 根据选中的id，去更换底部菜单的图标及文本颜色并跳转到相应的页面
     *
     * @param i 选中的菜单项
     */
    public void setChioceItem(int i) {
        // Every video player is released before any slot change.
        GSYVideoManager.releaseAllVideos();
        // Menu rows from the database supply each slot's name and icon base URL. List index 0 to 4
        // maps to slots 1 to 5.
        MenuDao menuDao = new MenuDao(getApplicationContext());
        ArrayList<MenuClass> menuClasses = (ArrayList<MenuClass>) menuDao
                .queryForAll();
        FragmentTransaction fragmentTransaction = fManager.beginTransaction();
		/*重置按钮为未选中的状态*/
        clearChioce();
        hideFragments(fragmentTransaction);
        indexout = i;
        switch (i) {
            // Only the home slot sets ISTHEFIRST to true, and it shows the logo in the top bar
            // instead of a title.
            case 1:
                /**首页**/
                Configs.ISTHEFIRST = true;
                findViewById(R.id.topbar).setVisibility(View.VISIBLE);
                findViewById(R.id.themeHomeLogoIconImg).setVisibility(View.VISIBLE);
                findViewById(R.id.tvTitle).setVisibility(View.GONE);

                if (menuClasses != null && menuClasses.size() > 0 && menuClasses.get(0) != null) {
                    // Selected icons load from the base URL plus "3.png", while clearChioce loads
                    // "30.png" for unselected ones. The bundled pressed drawable is the
                    // placeholder, or the icon when no row exists.
                    GlideUtils.loadImage(mContext, menuClasses.get(0).imageUrl + "3.png", iv_bottom_menu1, R.drawable.icon1_pressed);
                    tv_bottom_menu1.setText(menuClasses.get(0).name);
                } else {
                    iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                }
                tv_bottom_menu1.setTextColor(color_pressed);
                // Added to the content container on first selection, shown on later ones.
                if (fg1 == null) {
                    fg1 = new F1_firstf();
                    fragmentTransaction.add(R.id.fl_mainbottom_content, fg1);
                } else {
                    fragmentTransaction.show(fg1);
                }
                break;
            case 2:
                /*问政**/
                findViewById(R.id.topbar).setVisibility(View.VISIBLE);
                findViewById(R.id.themeHomeLogoIconImg).setVisibility(View.GONE);
                findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tvTitle)).setText("问政");
                if (menuClasses != null && menuClasses.size() > 1 && menuClasses.get(1) != null) {
                    GlideUtils.loadImage(mContext, menuClasses.get(1).imageUrl + "3.png", iv_bottom_menu2, R.drawable.icon2_pressed);
                    tv_bottom_menu2.setText(menuClasses.get(1).name);
                } else {
                    iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                }
                tv_bottom_menu2.setTextColor(color_pressed);
                if (fg2 == null) {
                    fg2 = new F2_secondf();
                    fragmentTransaction.add(R.id.fl_mainbottom_content, fg2);
                } else {
                    fragmentTransaction.show(fg2);
                }
                break;
            case 3:
                findViewById(R.id.topbar).setVisibility(View.VISIBLE);
                findViewById(R.id.themeHomeLogoIconImg).setVisibility(View.GONE);
                findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tvTitle)).setText("社区生活");
                /**社区生活**/
                if (menuClasses != null && menuClasses.size() > 2 && menuClasses.get(2) != null) {
                    GlideUtils.loadImage(mContext, menuClasses.get(2).imageUrl + "3.png", iv_bottom_menu3, R.drawable.icon3_pressed);
                    tv_bottom_menu3.setText(menuClasses.get(2).name);
                } else {
                    iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                }
                tv_bottom_menu3.setTextColor(color_pressed);
                // Without a third menu row the community fragment is never created, and slot 3
                // then shows no fragment at all. When it is created, setUserVisibleHint(true) is
                // called before it is added.
                if (mCommunityFragment == null && menuClasses != null && menuClasses.size() > 2) {
                    mCommunityFragment = new CommunityFragement(menuClasses.get(2));
                    //关键代码，调用了UserVisibleHint为true的特性，通知Fragment为可见
                    mCommunityFragment.setUserVisibleHint(true);
                    fragmentTransaction.add(R.id.fl_mainbottom_content, mCommunityFragment);
                } else if (mCommunityFragment != null) {
                    fragmentTransaction.show(mCommunityFragment);
                }
                break;
            case 4:
                // Slots 4 and 5 hide the whole top bar and clear ISTHEFIRST.
                Configs.ISTHEFIRST = false;
                findViewById(R.id.topbar).setVisibility(View.GONE);
                if (menuClasses != null && menuClasses.size() > 3 && menuClasses.get(3) != null) {
                    GlideUtils.loadImage(mContext, menuClasses.get(3).imageUrl + "3.png", iv_bottom_menu4, R.drawable.icon4_pressed);
                    tv_bottom_menu4.setText(menuClasses.get(3).name);
                } else {
                    iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                }
                tv_bottom_menu4.setTextColor(color_pressed);
                if (fg4 == null) {
                    fg4 = new F4_fourf();
                    fragmentTransaction.add(R.id.fl_mainbottom_content, fg4);
                } else {
                    fragmentTransaction.show(fg4);
                }
                break;
            case 5:
                Configs.ISTHEFIRST = false;
                findViewById(R.id.topbar).setVisibility(View.GONE);
                if (menuClasses != null && menuClasses.size() > 4 && menuClasses.get(4) != null) {
                    GlideUtils.loadImage(mContext, menuClasses.get(4).imageUrl + "3.png", iv_bottom_menu5, R.drawable.icon5_pressed);
                    tv_bottom_menu5.setText(menuClasses.get(4).name);
                } else {
                    iv_bottom_menu5.setImageResource(R.drawable.icon5_pressed);
                }
                tv_bottom_menu5.setTextColor(color_pressed);
                if (myPersonFragement == null) {
                    myPersonFragement = new MyPersonFragement();
                    fragmentTransaction.add(R.id.fl_mainbottom_content, myPersonFragement);
                } else {
                    fragmentTransaction.show(myPersonFragement);
                }
                break;
            // Any other value highlights nothing and shows no fragment; it only hides the top bar.
            default:
                Configs.ISTHEFIRST = false;
                findViewById(R.id.topbar).setVisibility(View.GONE);
                break;
        }
        // Only the home tab may show an overlay. The ad is requested when ads are switched on and
        // it was not closed today; otherwise the sign-in bar is checked.
        if (i != 1) {//除了首页，其余的都不显示特殊加载
            mainAdvertisingLayout.setVisibility(View.GONE);
            UserIntegralSystem.getInstance().initView(llSign, signinLayout);
            llSign.setVisibility(View.GONE);
            signinLayout.setVisibility(View.GONE);
        } else if (showAdver() && Configs.isShowAdver == 1) {
            //默认加载首页动画广告
            showFloatAdver(true);
        } else {
            // Without the ad, the sign-in status is queried only if the home fragment exists, its
            // current page is 0 and the stored switch is on.
            if (fg1 != null && F1_firstf.mCurrentPosition == 0) {

                boolean home_page_singin_status_click = (boolean) SPreferencesmyy.getData(this, "home_page_singin_status", false);
                if (home_page_singin_status_click) {
                    UserIntegralSystem.getInstance().userIntegralIsSign(MainActicityBottomMenu.this, llSign, null, signinLayout);
                }
            }
        }
        // The hides, adds and shows above take effect together here. commitAllowingStateLoss
        // avoids the exception a plain commit throws once the activity state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    //隐藏Fragment
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Only fragments that have already been created are hidden.
        if (fg1 != null) {
            fragmentTransaction.hide(fg1);
        }
        if (fg2 != null) {
            fragmentTransaction.hide(fg2);
        }
        if (convenienceFragment != null) {
            fragmentTransaction.hide(convenienceFragment);
        }
        if (mCommunityFragment != null) {
            fragmentTransaction.hide(mCommunityFragment);
        }
        if (fg4 != null) {
            fragmentTransaction.hide(fg4);
        }
        if (myPersonFragement != null) {
            fragmentTransaction.hide(myPersonFragement);
        }
    }

    /**
     * 去除选择，重置所有菜单项的图标及文本颜色
     */
    public void clearChioce() {
        //从数据库获取选择项
        MenuDao menuDao = new MenuDao(getApplicationContext());
        // Slots beyond the stored rows, or with null rows, keep their previous icon and text. With
        // no rows at all, the bundled normal icons are used instead.
        ArrayList<MenuClass> menuClasses = (ArrayList<MenuClass>) menuDao
                .queryForAll();
        /*如果没有获取到数据，使用默认配置*/
        if (menuClasses != null && menuClasses.size() > 0) {
            if (menuClasses.get(0) != null) {
                GlideUtils.loadImage(mContext, menuClasses.get(0).imageUrl + "30.png", iv_bottom_menu1, R.drawable.icon1_normal);
                tv_bottom_menu1.setText(menuClasses.get(0).name);
            }
            if (menuClasses.size() > 1 && menuClasses.get(1) != null) {
                GlideUtils.loadImage(mContext, menuClasses.get(1).imageUrl + "30.png", iv_bottom_menu2, R.drawable.icon2_normal);
                tv_bottom_menu2.setText(menuClasses.get(1).name);
            }
            if (menuClasses.size() > 2 && menuClasses.get(2) != null) {
                GlideUtils.loadImage(mContext, menuClasses.get(2).imageUrl + "30.png", iv_bottom_menu3, R.drawable.icon3_normal);
                tv_bottom_menu3.setText(menuClasses.get(2).name);
            }
            if (menuClasses.size() > 3 && menuClasses.get(3) != null) {
                GlideUtils.loadImage(mContext, menuClasses.get(3).imageUrl + "30.png", iv_bottom_menu4, R.drawable.icon4_normal);
                tv_bottom_menu4.setText(menuClasses.get(3).name);
            }
            if (menuClasses.size() > 4 && menuClasses.get(4) != null) {
                GlideUtils.loadImage(mContext, menuClasses.get(4).imageUrl + "30.png", iv_bottom_menu5, R.drawable.icon5_normal);
                tv_bottom_menu5.setText(menuClasses.get(4).name);
            }
			/*文字的本白天模式切换*/
            rl_bottom_menu1.setBackgroundColor(whirt);
            tv_bottom_menu1.setTextColor(color_normal);
            rl_bottom_menu2.setBackgroundColor(whirt);
            tv_bottom_menu2.setTextColor(color_normal);
            rl_bottom_menu3.setBackgroundColor(whirt);
            tv_bottom_menu3.setTextColor(color_normal);
            rl_bottom_menu4.setBackgroundColor(whirt);
            tv_bottom_menu4.setTextColor(color_normal);
            rl_bottom_menu5.setBackgroundColor(whirt);
            tv_bottom_menu5.setTextColor(color_normal);
        } else {
			/*文字的本白天模式切换*/
            iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
            rl_bottom_menu1.setBackgroundColor(whirt);
            tv_bottom_menu1.setTextColor(color_normal);

            iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
            rl_bottom_menu2.setBackgroundColor(whirt);
            tv_bottom_menu2.setTextColor(color_normal);

            iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
            rl_bottom_menu3.setBackgroundColor(whirt);
            tv_bottom_menu3.setTextColor(color_normal);

            iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
            rl_bottom_menu4.setBackgroundColor(whirt);
            tv_bottom_menu4.setTextColor(color_normal);

            iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
            rl_bottom_menu5.setBackgroundColor(whirt);
            tv_bottom_menu5.setTextColor(color_normal);

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Non-down key events are passed to super.onKeyUp and not handled below.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyUp(keyCode, event);
        }
        // 按下
        switch (keyCode) {
            // Volume, delete, power and menu keys return false, so they are not consumed here.
            case KeyEvent.KEYCODE_VOLUME_DOWN://音量下
            case KeyEvent.KEYCODE_VOLUME_UP://音量上
            case KeyEvent.KEYCODE_DEL://删除键
            case KeyEvent.KEYCODE_POWER://电源键
            case KeyEvent.KEYCODE_MENU://菜单键
                return false;
            default://其他
                // Every other key, back included, is consumed. If the video pop-up flag is set, it
                // is only cleared; otherwise the double-press exit check runs.
                boolean isVideoPopShow = (boolean) SPreferencesmyy.getData(getApplicationContext(), "isVideoPopShow", false);
                if (isVideoPopShow) {
                    SPreferencesmyy.setData(getApplicationContext(), "isVideoPopShow", false);
                } else {
                    exitPressAgain();
                }
                return true;
        }
    }

    /**
     * Time of the last press that showed the exit hint. Starting at 0 means the first press always
     * shows the hint.
     */
    private long exitTime = 0;

    private void exitPressAgain() {
        // A second press within 2000 ms of the hint finishes the activity. Example: hint at t =
        // 10000 ms; a press at 11500 finishes, while a press at 12500 shows the hint again and
        // restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            BaseTools.getInstance().showToast(getApplicationContext(), "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus订阅
        if (EventBus.getDefault().isRegistered(this)) {
            // Guarded because loadView, which registers this subscriber, may never have run.
            EventBus.getDefault().unregister(this);
        }
    }

    //首页底部menu 动画动态设置
    public void setMainBottomVisible() {
        // isShown also requires every ancestor to be visible and the view to be attached, so the
        // bar is set VISIBLE whenever it is not actually on screen.
        if (!llMainBottomMenu.isShown()) {
            llMainBottomMenu.setVisibility(View.VISIBLE);
        }
    }

    public void setMainBottomGone() {
        // Hides the bar only while it is really on screen; otherwise the call changes nothing.
        if (llMainBottomMenu.isShown()) {
            llMainBottomMenu.setVisibility(View.GONE);
        }
    }

    /**
     * 广告
     * @param isSwitchFragment 是否是切换tab的接口请求
     */
    public void showFloatAdver(final boolean isSwitchFragment) {
        // Asks the server for the ad at position "4" for this app.
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("position", "4");

        HttpHelper.getInstance().post(null, Net.GET_ADVER_DATA, params, new HttpCallBack<AdverBack>() {
            @Override
            public void onSuccess(AdverBack adverPhoto) {
                // The ad is handled only if the response carries data and the global ad switch is
                // still 1; otherwise the sign-in check runs instead and the overlay is hidden.
                if (adverPhoto.data != null && Configs.isShowAdver == 1) {
                    // The overlay is shown, and the sign-in bar hidden, only when the home slot is
                    // still selected, the request came from a slot switch and showAdver still
                    // allows it. In every other case the sign-in check takes its place.
                    adverDataClass = adverPhoto;

                    //广告弹窗须来源于切换tab接口（isSwitchFragment==true），且首页tab显示的时候
                    if (indexout != 1 || !isSwitchFragment || !showAdver()) {
                        mainAdvertisingLayout.setVisibility(View.GONE);
                        showFloatSignin(isSwitchFragment);
                    } else {
                        mainAdvertisingLayout.setVisibility(View.VISIBLE);
                        signinLayout.setVisibility(View.GONE);
                    }

                    // The image is loaded whenever the ad has a non-empty URL, whether or not the
                    // overlay is visible.
                    if (!adverPhoto.data.imageUrl.equals("")) {
                        isAvderOnLine = true;
                        GlideUtils.loadImage(mContext, adverPhoto.data.imageUrl, iv_advertising);
                    }
                } else {
                    showFloatSignin(isSwitchFragment);
                    mainAdvertisingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
            }

            @Override
            public void onFinished() {
            }
        });


    }

    /**
     * 签到
     * @param isSwitchFragment 是否是切换tab的接口请求
     */
    public void showFloatSignin(final boolean isSwitchFragment) {
        // On the home slot after a slot switch, the server is queried only when the stored switch
        // is on, and the bar is left as it is when the switch is off. Anywhere else the bar is
        // hidden.
        if (indexout == 1 && isSwitchFragment) {
            if ((boolean) SPreferencesmyy.getData(this, "home_page_singin_status", false)) {
                UserIntegralSystem.getInstance().userIntegralIsSign(this, llSign, null, signinLayout);
            }
        } else {
            signinLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 判断是否应该显示首页广告
     *
     * @return
     */
    private boolean showAdver() {
        // Showing the ad is the default result.
        boolean isAdver = true;
        try {
            AdverDao advertisementDao = new AdverDao(mContext);
            AdverDataClass localAdverDataClass;
            // Ad row 1 holds the last ad together with the time the user closed it.
            localAdverDataClass = advertisementDao.queryForId(1);
            if (localAdverDataClass != null) {
                // The close time is read first because the row is then overwritten with the newest
                // ad data, which would otherwise lose it.
                String localColseTime = localAdverDataClass.getColseTime();
                localAdverDataClass = adverDataClass.data;
                localAdverDataClass.setId(1);
                localAdverDataClass.setColseTime(localColseTime);
                advertisementDao.update(localAdverDataClass);
                String nowTime = BaseTools.getInstance().getUnFormatTime();
                String serverColseTime = localAdverDataClass.getColseTime();
                if (serverColseTime != null) {
                    // The ad shows only when the day count between now and the stored close time
                    // is positive; zero or a negative count hides it. With no close time stored,
                    // it shows.
                    int distance = BaseTools.getDayBetweenTwoDate(nowTime, serverColseTime);
                    isAdver = distance > 0;
                }

            } else {
                // No stored row yet: the current ad becomes row 1 and is shown.
                localAdverDataClass = adverDataClass.data;
                localAdverDataClass.setId(1);
                advertisementDao.create(localAdverDataClass);
                isAdver = true;
            }
        } catch (Exception e) {
            // An exception anywhere in this sequence also means the ad is shown.
            e.printStackTrace();
            isAdver = true;
        }
        return isAdver;
    }

    /**
     * 跳转到属于本平台的webview，不带分享
     *
     * @param url    h5链接
     * @param title  标题
     * @param isJump 键盘弹起时页面是否上移的设置
     */
    private void jumpWebViewNotShare(String url, String title, boolean isJump) {
        // The top bar is shown without the more button. isJump goes into keyboardUpView, and the
        // url is wrapped in a news-info object for the web view.
        WebViewIntentParam param = new WebViewIntentParam();
        param.setHideTop(false);
        param.setHideTopMore(true);
        //键盘弹起时页面上移设置
        param.keyboardUpView = isJump;
        param.setTitleTop(title);
        NewListItemDataClass.NewListInfo URL = IntentManager.setInfoUrl(url);
        IntentManager.intentToX5WebView(mContext, param, URL);
    }

    /**
     * 获取天气数据并显示天气图标
     */
    public void getWeatherData() {
        // Calls weather.html with app id, session id and token. Only a code-0 reply with a
        // non-empty icon URL updates the weather icon; other codes show the server message, and
        // the error and finish callbacks do nothing.
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "weather.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("sessionId", Configs.getUserInfo().getSessionId());
        requestObject.map.put("token", Configs.getUserInfo().getToken());
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String result, DataClass dataClass) {
                WeatherDataClass weatherDataClass = (WeatherDataClass) dataClass;
                if (weatherDataClass != null && weatherDataClass.code == 0) {
                    if (!TextUtils.isEmpty(weatherDataClass.data.conditionIconUrl)) {
                        GlideUtils.loadImage(mContext, weatherDataClass.data.conditionIconUrl, (ImageView) findViewById(R.id.iv_main_weather));
                    }
                } else {
                    BaseTools.getInstance().showToast(mContext, weatherDataClass.message);
                }
            }

            @Override
            public void error(String msg) {
            }

            @Override
            public void finish(int code) {
            }
        }, new WeatherDataClass());
    }

    /* 签到条点击 */
    private class ItemOnClick implements View.OnClickListener {
        private int type;
        private DiaogUserIntegralSystemBindPhone dialog2;

        public ItemOnClick() {
        }

        public ItemOnClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            // There are three outcomes. A user with no phone and no token goes to phone-code login
            // with request code 200, handled in onActivityResult. A logged-in user with no phone
            // gets the bind-phone dialog. A user with a phone signs in directly.
            if (TextUtils.isEmpty(Configs.getUserInfo().getTelephone())) {
                if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                    Intent intent = new Intent(MainActicityBottomMenu.this, LoginActivity.class);
                    intent.putExtra("isOnlyPhoneLogin", true);//获取验证码登录
                    startActivityForResult(intent, 200);
                    return;
                }

                if (dialog2 != null) {
                    dialog2 = null;
                }
                // A fresh dialog replaces any earlier one. Its first option opens phone binding
                // and the second only dismisses it.
                dialog2 = new DiaogUserIntegralSystemBindPhone(MainActicityBottomMenu.this);
                dialog2.setTextView1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActicityBottomMenu.this, BindThirdAccountActivity.class);
                        startActivity(intent);//开启绑定手机号页面
                        if (dialog2 != null && dialog2.isShowing()) {
                            dialog2.dismiss();
                        }
                    }
                });
                dialog2.setTextView2ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog2 != null && dialog2.isShowing()) {
                            dialog2.dismiss();
                        }
                    }
                });
            } else {
                UserIntegralSystem.getInstance().userIntegralSign(getLayoutInflater(), MainActicityBottomMenu.this, llSign, null, null, signinLayout, true);
            }
        }
    }

    private class ItemIntegralOnClick implements View.OnClickListener {
        private DiaogUserIntegralSystemBindPhone dialog;

        public ItemIntegralOnClick() {
        }

        @Override
        public void onClick(View view) {
            // The fan menu is closed before any navigation or dialog.
            close();
            // A guest with no phone and no token goes straight to the mall with a slide
            // transition. A logged-in user without a phone gets the bind-phone dialog. A user with
            // a phone opens the mall without the custom transition.
            if (TextUtils.isEmpty(Configs.getUserInfo().getTelephone())) {
                //用户未绑定手机号
                if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                    //用户是游客时
                    Intent integralIntent = new Intent(MainActicityBottomMenu.this, MallMainActivity.class);
                    startActivity(integralIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    return;
                }
                //用户已登录但未绑定手机号时
                if (dialog != null) {
                    dialog = null;
                }
                dialog = new DiaogUserIntegralSystemBindPhone(MainActicityBottomMenu.this);
                dialog.setTextView1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActicityBottomMenu.this, BindThirdAccountActivity.class);
                        startActivity(intent);//开启绑定手机号页面
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setTextView2ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                Intent integralIntent = new Intent(MainActicityBottomMenu.this, MallMainActivity.class);
                startActivity(integralIntent);
            }
        }
    }

    private void appIsRoot() {
        // When a su binary path is found, the prompt offers exit or continue. Continuing runs
        // loadView and exiting kills this process, so no screen setup happens before the user
        // chooses.
        if (RootUtil.Companion.checkRootPathSU()) {
            PromptDialog promptDialog = new PromptDialog(MainActicityBottomMenu.this, getString(R.string.dialog_title_prompt), getString(R.string.dialog_root_info), "立即退出", "继续使用", new ButtonClick() {
                @Override
                public void onAgreeClick(View btOk) {
                    //继续使用
                    loadView();
                }

                @Override
                public void onDisAgreeClick(View btCancel) {
                    //结束进程
                    int pid = android.os.Process.myPid();
                    android.os.Process.killProcess(pid);

                }

            });
        } else {
            loadView();
        }
    }
}
