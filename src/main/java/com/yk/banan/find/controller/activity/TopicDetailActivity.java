/*
 * Shows one community topic. The topic passed in the intent is used to request the topic's detail
 * from the server, and the reply fills a header view. That header holds the cover, icon, counts,
 * description and a two-page pager of newest and hottest post fragments. The whole screen is one
 * XListView whose only content is that header. Pull-to-refresh re-requests the detail and forwards
 * refresh or load-more to whichever fragment showFragment points at. Page changes and the two tab
 * labels keep showFragment, the tab highlight and the header height passed to the fragment in
 * step, and the detail reply also fills the share data.
 */
package com.yk.banan.find.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.dataclass.UserMessageDataClass;
import com.yk.banan.find.adapter.HeadTopDetailAdapter;
import com.yk.banan.find.adapter.TopicDetailViewPagerFragmentAdapter;
import com.yk.banan.find.controller.fragment.ViewPagerNewOrHotFragement;
import com.yk.banan.find.dataclass.MomentsParamsDataLisInfo;
import com.yk.banan.find.dataclass.MomentsTopicDataClass;
import com.yk.banan.find.dataclass.MomentsTopicDetailDataClass;
import com.yk.banan.find.view.ShapeImageViewHaveV;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.view.CommonViewpagerView;
import com.yk.banan.view.XListView;

import java.util.ArrayList;

/**
 * <p>文件描述：社区话题详情界面<p>
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener{
    @ID("ivReleasePost")
    private ImageView ivReleasePost;// 加号按钮
    @ID("rl_close")
    private RelativeLayout rl_close;//退出
    @ID("xlvTopDetail")
    private XListView xlvTopDetail;// 话题详情listview
    @ID("llShareTopic")
    private LinearLayout llShareTopic;//分享
    @ID("lldaynighmode")
    private LinearLayout lldaynighmode;
    /**
     * Both fragments are created once in initControl and kept in mAlFragment at index 0 (newest)
     * and 1 (hottest); showFragment always refers to one of these two.
     */
    private ViewPagerNewOrHotFragement viewPagerNewFragement, viewPagerHotFragement;// 新帖，热帖fragment
    private UserClass userClass;
    private TextView tvNewTopic, tvNewTopicLine, tvHotTopic, tvHotTopicLine;//最新  最好  中间线
    private LinearLayout llHeadTopHeight;//头部的高度
    /**
     * Measured from llHeadTopHeight on each page scroll and handed to the visible fragment; it
     * stays 0 until the first scroll callback.
     */
    private int headTopHeight = 0;
    private UserMessageDataClass mUserMessageDataClass;
    private ArrayList<Fragment> mAlFragment;
    private TopicDetailViewPagerFragmentAdapter mTopViewPagerFragmentAdapter;
    private View mViewHeadTop;
    /**
     * Keeps the inflated detail header even while mViewHeadTop points at an empty-state layout, so
     * the success callback can put it back.
     */
    private View mViewHeadTopDetail;// 话题详情头布局（原始）
    private ListView mlvHeadTopView;//话题详情头布局
    private HeadTopDetailAdapter mHeadTopDetailAdapter;// 头布局adapter
    private ArrayList<MomentsTopicDetailDataClass.MomentsTopicDetailDataInfo> mMomentsTopicDetailDataInfo;// 话题详情实体类
    private ImageView ivDetailTag;//图片封面
    private ShapeImageViewHaveV iv_headPic;//图片头像
    private TextView tvTopicLableName, tvTopicMomentsInfoCount, tvTopicImgCount, tvTopicName, tvTopicCreateTime, tvTopicContent;//标签    帖子数   图片数   话题名字    话题创建时间  话题内容
    private CommonViewpagerView vpTopicFragmentPager;// viewpager
    /**
     * Target of pull-to-refresh and load-more; starts as the newest fragment and is reassigned in
     * onPageScrolled.
     */
    private ViewPagerNewOrHotFragement showFragment;// 当前显示的fragment
    private MomentsTopicDetailParams momentsTopicDetailParams;// 话题详情接口参数
    private MomentsTopicDataClass.MomentsTopicDataListInfo mMomentsTopicDataListInfo;// 传递id   话题等数据
    /**
     * Stays null until the first successful detail reply, and is then replaced on every success.
     */
    private MomentsParamsDataLisInfo mMomentsParamsDataLisInfo;// 分享数据
    private UMShareAPI mShareAPI = null;
    private LinearLayout llSeeAllContent, llNotSeeAllContent;// 话题详情的描述内容展开 话题详情的描述的内容收起
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topicdetail);
        // All view setup and the first detail request happen here, once per activity creation.
        initControl();
    }

    /**
     * 初始化控件
     */
    private void initControl(){
        mShareAPI = UMShareAPI.get(TopicDetailActivity.this.mContext);
        // The topic passed by the caller under the key "gototopicdetail"; its id selects the
        // topic, and its cover URL is shown before the server replies.
        mMomentsTopicDataListInfo = (MomentsTopicDataClass.MomentsTopicDataListInfo) getIntent().getSerializableExtra("gototopicdetail");// 获取话题数据
        momentsTopicDetailParams = new MomentsTopicDetailParams();
        // Session data read once here; reFreshMessage re-reads it before posting, but these params
        // keep the values read now.
        mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(TopicDetailActivity.this.mContext);
        momentsTopicDetailParams.appId = Configs.appId;
        // Without a stored session, sessionId and token in the params are empty.
        if (null != mUserMessageDataClass){
            momentsTopicDetailParams.sessionId = mUserMessageDataClass.sessionId;
            momentsTopicDetailParams.token = mUserMessageDataClass.token;
        }
        if (null != mMomentsTopicDataListInfo){
            momentsTopicDetailParams.id = mMomentsTopicDataListInfo.id;
        }
        mAlFragment = new ArrayList<Fragment>();
        mMomentsTopicDetailDataInfo = new ArrayList<MomentsTopicDetailDataClass.MomentsTopicDetailDataInfo>();
        // Inflated with no parent because it is attached later as a list header, not placed in the
        // activity layout.
        mViewHeadTop = LayoutInflater.from(mContext).inflate(R.layout.item_headtop_view, null);
        // Both fields start on the same view; they differ only after an empty or error reply swaps
        // in the empty layout.
        mViewHeadTopDetail = mViewHeadTop;
        mlvHeadTopView = (ListView) mViewHeadTop.findViewById(R.id.mlvHeadTopView);
        iv_headPic = (ShapeImageViewHaveV) mViewHeadTop.findViewById(R.id.iv_headPic);
        iv_headPic.setOnClickListener(this);
        tvTopicMomentsInfoCount = (TextView) mViewHeadTop.findViewById(R.id.tvTopicMomentsInfoCount);
        ivDetailTag = (ImageView) mViewHeadTop.findViewById(R.id.ivDetailTag);
        tvTopicImgCount = (TextView) mViewHeadTop.findViewById(R.id.tvTopicImgCount);
        tvTopicName = (TextView) mViewHeadTop.findViewById(R.id.tvTopicName);
        tvTopicCreateTime = (TextView) mViewHeadTop.findViewById(R.id.tvTopicCreateTime);
        tvTopicLableName = (TextView) mViewHeadTop.findViewById(R.id.tvTopicLableName);
        llHeadTopHeight = (LinearLayout) mViewHeadTop.findViewById(R.id.llHeadTopHeight);
        tvTopicContent = (TextView) mViewHeadTop.findViewById(R.id.tvTopicContent);
        tvNewTopic = (TextView) mViewHeadTop.findViewById(R.id.tvNewTopic);
        tvNewTopicLine = (TextView) mViewHeadTop.findViewById(R.id.tvNewTopicLine);
        tvHotTopic = (TextView) mViewHeadTop.findViewById(R.id.tvHotTopic);
        tvHotTopicLine = (TextView) mViewHeadTop.findViewById(R.id.tvHotTopicLine);
        // Shows the cover from the intent data at once, so the screen is not blank while the
        // detail request is pending.
        if (!TextUtils.isEmpty(mMomentsTopicDataListInfo.imgUrlMin)){
            GlideUtils.loadImage(this, mMomentsTopicDataListInfo.imgUrlMin, ivDetailTag, R.drawable.news_defalut_4x3);
        }
        /************事件监听****************/
        ivReleasePost.setOnClickListener(this);
        llShareTopic.setOnClickListener(this);
        rl_close.setOnClickListener(this);
        tvNewTopic.setOnClickListener(this);
        tvHotTopic.setOnClickListener(this);
        /************事件监听****************/
        tvNewTopic.setSelected(true);//默认  最新
        tvNewTopicLine.setVisibility(View.VISIBLE);
        tvHotTopic.setSelected(false);
        tvHotTopicLine.setVisibility(View.GONE);
        vpTopicFragmentPager = (CommonViewpagerView) mViewHeadTop.findViewById(R.id.vpTopicFragmentPager);
        // Both fragments share the same pager and topic info and differ only in the index and tag
        // passed here.
        viewPagerNewFragement = new ViewPagerNewOrHotFragement(0, "t-n", vpTopicFragmentPager, mMomentsTopicDataListInfo); // 0 最新话题  1最热话题
        viewPagerHotFragement = new ViewPagerNewOrHotFragement(1, "t-h", vpTopicFragmentPager, mMomentsTopicDataListInfo);
        showFragment = viewPagerNewFragement;
        llSeeAllContent = (LinearLayout) mViewHeadTop.findViewById(R.id.llSeeAllContent);
        llSeeAllContent.setOnClickListener(this);
        // The expander starts visible; the detail reply hides it for short descriptions.
        llSeeAllContent.setVisibility(View.VISIBLE);
        llNotSeeAllContent = (LinearLayout) mViewHeadTop.findViewById(R.id.llNotSeeAllContent);
        llNotSeeAllContent.setOnClickListener(this);
        xlvTopDetail.addHeaderView(mViewHeadTop);// 添加HeaderView
        // The list has no item adapter of its own: everything, including the fragment pager, lives
        // in the header view.
        xlvTopDetail.setAdapter(null);
        xlvTopDetail.setPullLoadEnable(true);
        xlvTopDetail.setPullRefreshEnable(true);
        // Footer is hidden up front; stopLoadAndRegresh hides it again after each request
        // finishes.
        xlvTopDetail.mFooterView.hide();
        // 设置监听
        xlvTopDetail.setXListViewListener(new XListView.IXListViewListener(){
            @Override
            public void onRefresh(){
                // 请求话题详情内容接口
                getMomentsTopicDetail(momentsTopicDetailParams);
                // Refresh reloads both the topic header and the posts of the fragment currently
                // shown, so the two stay from the same moment.
                showFragment.onRefresh();
            }

            @Override
            public void onLoadMore(){
                // Load-more only concerns the visible fragment's post list; the topic header is
                // not re-requested.
                showFragment.onLoadMore();
            }
        });
        settinglldaynighmode();
        mHeadTopDetailAdapter = new HeadTopDetailAdapter(mContext, mMomentsTopicDetailDataInfo);
        mlvHeadTopView.setAdapter(mHeadTopDetailAdapter);

        mAlFragment.add(viewPagerNewFragement);// fragment
        mAlFragment.add(viewPagerHotFragement);
        // Fragments are added in the order the pager indexes use: 0 newest, 1 hottest.
        mTopViewPagerFragmentAdapter = new TopicDetailViewPagerFragmentAdapter(getSupportFragmentManager(), mAlFragment);
        vpTopicFragmentPager.setCurrentItem(0);
        vpTopicFragmentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int state){
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
                // ViewPager reports the leftmost visible page here. While dragging from newest
                // toward hottest, position stays 0 and the newest tab stays highlighted; it
                // becomes 1 only when the hot page is fully in place.
                if (position == 0){// 最新
                    tvNewTopic.setSelected(true);
                    tvNewTopicLine.setVisibility(View.VISIBLE);
                    tvHotTopic.setSelected(false);
                    tvHotTopicLine.setVisibility(View.GONE);
                    showFragment = (ViewPagerNewOrHotFragement) mAlFragment.get(0);
                }else{// 最热
                    tvNewTopic.setSelected(false);
                    tvNewTopicLine.setVisibility(View.GONE);
                    tvHotTopic.setSelected(true);
                    tvHotTopicLine.setVisibility(View.VISIBLE);
                    showFragment = (ViewPagerNewOrHotFragement) mAlFragment.get(1);
                }
                // 获取帖子头布局的高度
                headTopHeight = llHeadTopHeight.getHeight();
                showFragment.setHeadTopHeight(headTopHeight);// 每次切换时，都给一个新的头布局高度
                showFragment.setHeadTopHeight(headTopHeight);
                // The pager is told which page is current so it can size itself for that page's
                // content.
                vpTopicFragmentPager.resetHeight(position);
            }
            @Override
            public void onPageSelected(int position){
                // Selection from a swipe is passed back to setCurrentItem with the same index the
                // pager already reports.
                vpTopicFragmentPager.setCurrentItem(position);
            }
        });
        // The adapter is set after the page listener, so the listener is already registered when
        // the pager first lays out its pages.
        vpTopicFragmentPager.setAdapter(mTopViewPagerFragmentAdapter);

        // 请求话题详情内容接口
        getMomentsTopicDetail(momentsTopicDetailParams);
    }

    /**
     * 重新获取缓存中的sessionid 和token
     */
    private void reFreshMessage(){
        // Picks up a session stored since onCreate, for example after the login screen returns, so
        // the post button sees the current token.
        mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(TopicDetailActivity.this.mContext);
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.llSeeAllContent://展开全部内容
                // Expanding removes the line limit and the ellipsis; the check avoids resetting a
                // text view that is already unlimited.
                if (tvTopicContent.getMaxLines() != Integer.MAX_VALUE){
                    tvTopicContent.setMaxLines(Integer.MAX_VALUE);
                    tvTopicContent.setEllipsize(null);
                }
                llSeeAllContent.setVisibility(View.GONE);
                llNotSeeAllContent.setVisibility(View.VISIBLE);
                break;
            case R.id.llNotSeeAllContent://收起全部内容
                // Collapsing returns to three lines with a trailing ellipsis. An expanded view has
                // Integer.MAX_VALUE here, so the test passes and the limit drops back to 3.
                if (tvTopicContent.getMaxLines() >= 3){
                    tvTopicContent.setMaxLines(3);
                    tvTopicContent.setEllipsize(TextUtils.TruncateAt.END);
                }
                llNotSeeAllContent.setVisibility(View.GONE);
                llSeeAllContent.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_close://退出
                finish();
                break;
            case R.id.llShareTopic:
                // Passes whatever share data the last detail reply produced; before any reply the
                // value is null.
                BaseTools.getInstance().showShareDialog(mContext,false,mMomentsParamsDataLisInfo);//分享
                break;
            case R.id.ivReleasePost:// 发帖
                reFreshMessage();
                // An empty token means no usable session: the login screen is opened with request
                // code 1003 and no post screen is started.
                if (TextUtils.isEmpty(mUserMessageDataClass.token)){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 1003);
                    return;
                }
                Intent intent = new Intent(mContext, ReleasePostActivity.class);
                intent.putExtra("fromWhere", "FROMTOPIC");
                intent.putExtra("topicId", mMomentsTopicDataListInfo.id);
                // A fresh object carrying only id and name is sent under the same key this screen
                // reads, so the post screen receives a trimmed topic.
                MomentsTopicDataClass.MomentsTopicDataListInfo mMomentsTopicDataListInfo_send = new MomentsTopicDataClass.MomentsTopicDataListInfo();
                mMomentsTopicDataListInfo_send.id = mMomentsTopicDataListInfo.id;
                mMomentsTopicDataListInfo_send.name = mMomentsTopicDataListInfo.name;
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("gototopicdetail", mMomentsTopicDataListInfo_send);
                intent.putExtras(mBundle);
                // Only request code 1003 has a branch in onActivityResult; a result for this code
                // reaches only the share API call there.
                startActivityForResult(intent, 2010);
                break;
            case R.id.tvNewTopic:// 最新话题
                vpTopicFragmentPager.setCurrentItem(0);
                break;
            case R.id.tvHotTopic:// 最热话题
                vpTopicFragmentPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * 话题详情接口请求
     *
     * @param params
     */
    private void getMomentsTopicDetail(MomentsTopicDetailParams params){
        // Reads the user record with id 1 on every request; the token sent comes from that record,
        // not from params.token.
        userClass = new UserDao(getApplicationContext()).queryForId(1);
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "moments/getMomentsTopicDetail.html";
        requestObject.map.put("appId", params.appId);
        requestObject.map.put("sessionId", params.sessionId);
        requestObject.map.put("token", userClass.getToken());
        requestObject.map.put("id", params.id);
        MomentsTopicDetailDataClass mTopicDetailDataClass = new MomentsTopicDetailDataClass();
        // The response is parsed into the empty data object given here, and the result goes to
        // MomentsTopicDetailCallBack.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new MomentsTopicDetailCallBack(), mTopicDetailDataClass);
    }
    /**
     * Handles the detail reply on the screen's shared fields: success fills the header and share
     * data, error swaps in the empty layout, and finish always ends the list's refresh state.
     */
    private class MomentsTopicDetailCallBack implements GetDataFromServerCallBackInterface{
        @Override
        public void success(String tag, DataClass dc){
            MomentsTopicDetailDataClass mTopicDetailDataClass = (MomentsTopicDetailDataClass) dc;
            // The list is cleared before the data check, so a reply without data leaves the header
            // adapter with nothing to show.
            mMomentsTopicDetailDataInfo.clear();
            if (null != mTopicDetailDataClass && null != mTopicDetailDataClass.data){
                // Restores the original detail header if an earlier empty or error reply had
                // replaced it.
                if (mViewHeadTop != mViewHeadTopDetail){
                    xlvTopDetail.removeHeaderView(mViewHeadTop);
                    mViewHeadTop = mViewHeadTopDetail;
                    xlvTopDetail.addHeaderView(mViewHeadTop);
                }
                mMomentsTopicDetailDataInfo.add(mTopicDetailDataClass.data);
                if (!TextUtils.isEmpty(mTopicDetailDataClass.data.icon)){
                    iv_headPic.setHeadPic(mTopicDetailDataClass.data.icon);
                }else{
                    iv_headPic.setBackgroundResource(R.drawable.personal_head_default);
                }
                if (!TextUtils.isEmpty(mTopicDetailDataClass.data.name)){
                    tvTopicName.setText(mTopicDetailDataClass.data.name);
                    // The server name is written back into the intent data, so a later post launch
                    // sends the updated name.
                    mMomentsTopicDataListInfo.name = mTopicDetailDataClass.data.name;
                }
                if (!TextUtils.isEmpty(mTopicDetailDataClass.data.momentsInfoCount)){
                    tvTopicMomentsInfoCount.setText(mTopicDetailDataClass.data.momentsInfoCount);
                }
                if (!TextUtils.isEmpty(mTopicDetailDataClass.data.imgCount)){
                    tvTopicImgCount.setText(mTopicDetailDataClass.data.imgCount);
                }
                // A missing time clears the text instead of leaving the previous reply's value.
                if (!TextUtils.isEmpty(mTopicDetailDataClass.data.createTime)){
                    tvTopicCreateTime.setText(mTopicDetailDataClass.data.createTime + "  " + "创建");
                }else{
                    tvTopicCreateTime.setText("");
                }
                if (!TextUtils.isEmpty(mTopicDetailDataClass.data.imgUrlMin)){
                    ivDetailTag.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(TopicDetailActivity.this, mTopicDetailDataClass.data.imgUrlMin, ivDetailTag, R.drawable.news_defalut_4x3);
                }else{
                    ivDetailTag.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mTopicDetailDataClass.data.lableName)){
                    tvTopicLableName.setText(mTopicDetailDataClass.data.lableName);
                }
                if (!TextUtils.isEmpty(mTopicDetailDataClass.data.description)){
                    tvTopicContent.setText(mTopicDetailDataClass.data.description);
                    // Line count decides the expander. For example, 5 lines clamps to 3 with the
                    // expander shown; 2 lines hides it; exactly 3 leaves its visibility as it was.
                    int lineCount = tvTopicContent.getLineCount();
                    if (lineCount > 3){
                        tvTopicContent.setMaxLines(3);
                        tvTopicContent.setEllipsize(TextUtils.TruncateAt.END);
                        llSeeAllContent.setVisibility(View.VISIBLE);
                    }else if (lineCount < 3){
                        llSeeAllContent.setVisibility(View.GONE);
                    }
                    // A new description always starts collapsed, so the collapse control is
                    // hidden.
                    llNotSeeAllContent.setVisibility(View.GONE);
                }
                // An isExpire value of "1" hides the post button; nothing in this class shows it
                // again.
                if (!TextUtils.isEmpty(mTopicDetailDataClass.data.isExpire) && "1".equals(mTopicDetailDataClass.data.isExpire)){
                    ivReleasePost.setVisibility(View.GONE);
                }
            }else{
                // With no data the header is swapped for the empty layout. The header view fields
                // bound in initControl still point into the detached view, which a later response
                // with data puts back as the header.
                xlvTopDetail.removeHeaderView(mViewHeadTop);
                mViewHeadTop = LayoutInflater.from(mContext).inflate(R.layout.item_notipic, null);
                xlvTopDetail.addHeaderView(mViewHeadTop);
            }
            // Runs for both branches, so the head list also refreshes when the data was cleared.
            mHeadTopDetailAdapter.notifyDataSetChanged();
        /****** 分享需要的数据 ******/
            mMomentsParamsDataLisInfo = new MomentsParamsDataLisInfo();
            if (null != mTopicDetailDataClass && null != mTopicDetailDataClass.data){
                mMomentsParamsDataLisInfo.shareUrlQQ = mTopicDetailDataClass.data.shareUrlQQ;//分享QQ url
                mMomentsParamsDataLisInfo.shareUrlQzone = mTopicDetailDataClass.data.shareUrlQzone;//分享QQ空间 url
                mMomentsParamsDataLisInfo.shareUrlWx = mTopicDetailDataClass.data.shareUrlWx;//分享WX url
                mMomentsParamsDataLisInfo.shareUrlWxMoments = mTopicDetailDataClass.data.shareUrlWxMoments;//分享WXMoments url
                mMomentsParamsDataLisInfo.shareUrlWeibo = mTopicDetailDataClass.data.shareUrlWeibo;//分享WB url
                mMomentsParamsDataLisInfo.shareImgUrl = mTopicDetailDataClass.data.shareImgUrl;//分享的图标 imgurl
                mMomentsParamsDataLisInfo.shareTitle = mTopicDetailDataClass.data.shareTitle;//title
                mMomentsParamsDataLisInfo.id = mTopicDetailDataClass.data.id;//t_id
                mMomentsParamsDataLisInfo.shareDescription = mTopicDetailDataClass.data.shareDescription;//描述 text
            }
        }
        @Override
        public void finish(int tag){
            // Called whether the request succeeded or failed, ending the pull-to-refresh and
            // load-more indicators.
            stopLoadAndRegresh(xlvTopDetail);
        }

        @Override
        public void error(String errorString){
            // Same header swap as the no-data branch. mViewHeadTopDetail is untouched, so a later
            // reply with data can restore it.
            xlvTopDetail.removeHeaderView(mViewHeadTop);
            mViewHeadTop = LayoutInflater.from(mContext).inflate(R.layout.item_notipic, null);
            xlvTopDetail.addHeaderView(mViewHeadTop);
        }
    }
    /**
     * The parameter has the same name as the field; callers pass the field itself.
     */
    private void stopLoadAndRegresh(XListView xlvTopDetail){
        if (null != xlvTopDetail){
            xlvTopDetail.stopLoadMore();
            xlvTopDetail.stopRefresh();
            xlvTopDetail.mFooterView.hide();
        }
    }
    /**
     * 设置日间夜间模式
     */
    public void settinglldaynighmode(){
        try {
            // Reads settings row 1. An exception from the lookup or a null row is caught below and
            // leaves the background unchanged.
            if (new SettingDao(mContext.getApplicationContext()).queryForId(1).isNightStyle == 0){  //日间模式  false
                if (null != lldaynighmode){
                    // Day mode uses a color with zero alpha, so no overlay is visible.
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }else{  //夜间模式  true
                if (null != lldaynighmode){
                    // Night mode tints the layout with a partly transparent black.
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }// 设置日间夜间模式
    }

    /**
     * Holds the request values filled in initControl; only appId, sessionId and id from here reach
     * the request map.
     */
    private class MomentsTopicDetailParams{// 内容详情接口参数
        private String appId;
        private String sessionId;
        private String token;
        private String id;
    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY){
        // Returning false leaves fling gestures unconsumed on this screen.
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            // The share API gets every result first, so a share flow completes regardless of the
            // request code; its failure is only printed.
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(resultCode == RESULT_OK) {//回调判断
            switch (requestCode){
                case 1003://登录返回
                    // A successful login is passed to both fragments, not just the visible one, so
                    // each can react to the new session.
                    if (mAlFragment != null){
                        for (int i = 0; i < mAlFragment.size(); i++){
                            Fragment frg=mAlFragment.get(i);
                            frg.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                    break;
            }
        }
    }
}
