/*
 * Shows one activity's details, loaded on a background thread by the id passed in the starting
 * Intent, and lets the user dial a phone number or post a comment. Worker threads in
 * sendActionDetailData and sendActionCommit build a Message with a what code and an obj. mHandler
 * turns each code into view changes and toasts on the thread that created it. A successful detail
 * load fills the title and a WebView, and shows the phone button only when a number exists. A
 * comment text returned through onActivityResult is sent with the cached user's id.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.entity.ActionDirEntity;
import com.yk.banan.entity.ActionEntity;
import com.yk.banan.entity.AnalyJsonEntity;
import com.yk.banan.entity.MemberDirEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class ActionDetailActivity extends BaseActionBarActivity{
    
    /**
     * 标志位:成功
     */
    private static final int SUCCESS = 1001;
    
    /**
     * 标志位:失败
     */
    private static final int ERROR = 1000;
    
    /**
     * 标志位：评论成功
     */
    private static final int O_SUCCESS = 1005;
    
    /**
     * 标志位：评论失败 
     */
    private static final int O_ERROR = 1004;
    
    /**
     * 标志位:成功
     */
    private static final int V_SUCCESS = 1009;
    
    /**
     * 标志位:失败
     */
    private static final int V_ERROR = 1008;
    
    private TextView tvTitle;
    
    /**
     * Logged-in user parsed from the "userinfo" cache in onActivityResult; its first content entry
     * supplies the commenter id.
     */
    private MemberDirEntity dir;
    
    private ProgressBar bar;
    
    private WebView web;
    
    private TextView content_title;
    
    /**
     * Intent extra key under which the list screen passes the activity id; initData reads it back
     * as a String.
     */
    public static final String EXTRA_ACTION_ID = "EXTRA_ACTION_ID";
    
    private String id;
    
    private ScrollView scrollView;
    
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Whatever the code, the progress bar is hidden and the content scroll view shown
            // before the code-specific handling.
            bar.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            switch (msg.what) {
            case ERROR:
                Toast.makeText(ActionDetailActivity.this, "加载失败!"
                        , Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                // On SUCCESS obj holds the parsed ActionDirEntity, and only its first content
                // entry is displayed.
                ActionDirEntity dir = (ActionDirEntity) msg.obj;
                // 普通活动
                displayNormal(dir.getContent().get(0));
                break;
            case O_ERROR://评论失败
                content_title.setVisibility(View.VISIBLE);
                // 失败时msg.obj也可能是提示文字
                AnalyJsonEntity en = msg.obj instanceof AnalyJsonEntity
                        ? (AnalyJsonEntity) msg.obj : null;
                // The server's message is shown only when it is a non-empty text. A String obj or
                // an empty message falls back to the generic failure toast.
                if(en!=null&&en.getMsg()!=null&&!en.getMsg().equals("")){
                    Toast.makeText(ActionDetailActivity.this, en.getMsg(), Toast.LENGTH_SHORT)
                    .show();
                }else{
                    Toast.makeText(ActionDetailActivity.this, "评论失败!", Toast.LENGTH_SHORT)
                    .show();
                }
                break;
            case O_SUCCESS:// 评论成功
                // content_title was hidden while the comment was being sent and is shown again; a
                // successful comment then closes the screen.
                content_title.setVisibility(View.VISIBLE);
                Toast.makeText(ActionDetailActivity.this, "评论成功!", Toast.LENGTH_SHORT)
                        .show();
                finish();
                break;
            case V_ERROR:
                Toast.makeText(ActionDetailActivity.this, "投票失败!"
                        , Toast.LENGTH_SHORT).show();
                break;
            case V_SUCCESS:
                Toast.makeText(ActionDetailActivity.this, "投票成功!"
                        , Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
            return false;
        }
    });

    private ActionBar mActionBar;
    
    /**
     * actionbar右侧按钮布局
     */
    private RelativeLayout mRlBtnPhone;
    
    /**
     * Set from the detail's tel value in displayNormal and dialled by the right-hand action bar
     * button.
     */
    private String phoneNumber;
    
    /**
     * 按钮点击监听接口
     */
    private View.OnClickListener mBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // 点击actionbar的左侧按钮
            case R.id.actionbar_strb_rl_image_btn_left:
                finish();
                break;
            case R.id.actionbar_strb_rl_image_btn_right:
                // ACTION_CALL places the call directly, which on Android needs the CALL_PHONE
                // permission; the button is only visible when phoneNumber is non-empty.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:" + phoneNumber));
                startActivity(intent);
                break;
            default:
                break;
            }
        }
    };

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_detail);
        
        // 初始化ActionBar
        initActionBar();
        initView();
        // Runs after initView because the response handler it triggers uses bar, scrollView and
        // the other views found there.
        initData();
    }

    private void initActionBar() {
        mActionBar = getSupportActionBar();
        // 设置actionbar风格
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
        RelativeLayout actionbarLayout = (RelativeLayout) mActionBar
                .getCustomView();
        actionbarLayout.setBackgroundColor(getResources().getColor(
                R.color.theme_title_bar_bg_color));
        // 初始化标题
        TextView tvActionTitle = (TextView) actionbarLayout
                .findViewById(R.id.actionbar_strb_tv_title);
        tvActionTitle.setVisibility(View.VISIBLE);
        tvActionTitle.setTextColor(Color.WHITE);
        tvActionTitle.setTextSize(24.0f);
        tvActionTitle.setText("活动");
        tvActionTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // 初始化左侧按钮
        RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout
                .findViewById(R.id.actionbar_strb_rl_image_btn_left);
        rlLeftBtn.setVisibility(View.VISIBLE);
        ImageView imageBtnBgLeft = (ImageView) actionbarLayout
                .findViewById(R.id.actionbar_strb_iv_image_btn_left);
        imageBtnBgLeft.setImageResource(R.drawable.btn_back);
        rlLeftBtn.setOnClickListener(mBtnClickListener);
        mRlBtnPhone = (RelativeLayout) actionbarLayout
                        .findViewById(R.id.actionbar_strb_rl_image_btn_right);
        ImageView imageBtnBgRight = (ImageView) actionbarLayout
                .findViewById(R.id.actionbar_strb_iv_image_btn_right);
        imageBtnBgRight.setImageResource(R.drawable.phone);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        imageBtnBgRight.setLayoutParams(params);
        mRlBtnPhone.setOnClickListener(mBtnClickListener);

    }

    private void initView() {
        content_title=(TextView)findViewById(R.id.action_detail_content_title);
        tvTitle=(TextView) findViewById(R.id.action_detail_title);
        bar=(ProgressBar)findViewById(R.id.action_detail_bar);
        web=(WebView)findViewById(R.id.action_detail_web);
        scrollView=(ScrollView)findViewById(R.id.action_detail_content_scrollview);
    }

    private void initData() {
        // getExtras() is read directly, so the starting Intent must carry extras with
        // EXTRA_ACTION_ID set.
        id=getIntent().getExtras().getString(EXTRA_ACTION_ID);
        System.out.println("活动id"+id);
        sendActionDetailData(id);
    }


    private void redirctApply(){
    }
    
    /**
     * 普通活动详情
     * 
     * @param en
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void displayNormal(ActionEntity en) {
        tvTitle.setText(en.getHeadTitle());
        // JavaScript is enabled, and the HTML is loaded with the server path as base URL, so
        // relative links and images in the content resolve against it.
        web.getSettings().setJavaScriptEnabled(true);
        web.loadDataWithBaseURL("http://203.0.113.10:40080/banan/", en.getContents(), "text/html", "utf-8", null);
        web.setVisibility(View.VISIBLE);
        
        phoneNumber=en.getTel();
        // The phone button is shown or hidden on each load to match whether the detail has a
        // number.
        if (!StringUtils.isEmpty(phoneNumber)) {
            mRlBtnPhone.setVisibility(View.VISIBLE);
        } else {
            mRlBtnPhone.setVisibility(View.GONE);
        }
        displayApply();
    }
    
    private void displayApply() {

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 is handled. Its data carries the comment text under the "input"
        // extra, the same key ActionDiscussActivity sets.
        if(requestCode==200){
            if(data!=null){
                String str=data.getStringExtra("input");
                System.out.println("返回结果："+str);
                content_title.setVisibility(View.GONE);
                // The commenter is the first entry of the cached user info, parsed again on each
                // result.
                dir=new Gson().fromJson(CacheUtils.getCacheString("userinfo", this), MemberDirEntity.class);
                sendActionCommit(id, dir.getContent().get(
						0).getId(), str);
            }
        }
    }

    /**
     * 活动详情
     * 
     * @param id
     */
    private void sendActionDetailData(final String id) {
          // The POST runs on a new thread so the network call stays off the UI thread. The result
          // goes back through mHandler, which was created on the activity's thread.
          new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("id", id));
                System.out.println("活动详细ID："+id);
                String json = ApiClient.Post(
                        "http://203.0.113.10:40080/banan/client_activity!getInfo.do", params);
                System.out.println("活动详细："+json);
                // Only a reply with status "0" sends the parsed entity as obj. A null or empty
                // reply, any other status and any parse exception all end as ERROR.
                if (json != null && !json.equals("")) {
                    try {
                        ActionDirEntity dir = new Gson().fromJson(json,
                                ActionDirEntity.class);
                        if (dir != null && dir.getStatus().equals("0")) {
                            msg.what = SUCCESS;
                            msg.obj = dir;
                        } else {
                            msg.what = ERROR;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = ERROR;
                    }
                } else {
                    msg.what = ERROR;
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }
    
    // 活动评论
    private void sendActionCommit(final String action_id, final String user_id,
            final String content) {
        // Same pattern as the detail request: the id, userId and contents are posted, and
        // O_SUCCESS or O_ERROR is sent to mHandler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("id", id));
                params.add(new BasicNameValuePair("userId", user_id));
                params.add(new BasicNameValuePair("contents", content));
                String json = ApiClient.Post("http://203.0.113.10:40080/banan/client_activity!saveCommentAct.do",
                        params);
                System.out.println("评论结果:"+json);
                if (json != null && !json.equals("")) {
                	try {
                		AnalyJsonEntity en = new Gson().fromJson(json,
                                AnalyJsonEntity.class);
                        // Status "0" means success. Otherwise the parsed entity goes into obj so
                        // the handler can show its message, while parse errors and empty replies
                        // put a String there.
                        if (en != null && en.getStatus().equals("0")) {
	                        msg.what = O_SUCCESS;
	                        msg.obj = "评论成功";
	                    } else {
	                        msg.what = O_ERROR;
	                        msg.obj=en;
	                    }
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = O_ERROR;
                        msg.obj="评论失败";
					}
                } else {
                    msg.obj="评论失败";
                    msg.what = O_ERROR;
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

}
