/*
 * Shows a feed of posts: it loads a paged post list and a short topic strip from the server and
 * shows them in a pull-to-refresh list, with the topic grid as the list header. Rows can be
 * deleted, liked, unliked and commented on. Before each request, reFreshMessage re-reads the
 * session id and token from BaseTools. Each asynchronous callback then edits the shared
 * mMomentsParamsDataClass list that FindListAdapter displays, and most callbacks find their row by
 * post id rather than by a stored position. A broadcast from the detail screen replaces or removes
 * a row; its receiver is registered in initControl and unregistered in onDestroy. momentsParams
 * carries the paging cursor between refresh, load-more and resume.
 */
package com.yk.banan.find.controller.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.adapter.VideoAdapter;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.SettingClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.dataclass.UserMessageDataClass;
import com.yk.banan.find.adapter.FindListAdapter;
import com.yk.banan.find.adapter.FindTitleAdapter;
import com.yk.banan.find.controller.activity.MomentsDetailActivity;
import com.yk.banan.find.controller.activity.MyZoneActivity;
import com.yk.banan.find.controller.activity.NewMessageListActivity;
import com.yk.banan.find.controller.activity.ReleasePostActivity;
import com.yk.banan.find.dataclass.CancelPraiseDataClass;
import com.yk.banan.find.dataclass.CommentsDatasInfo;
import com.yk.banan.find.dataclass.DelMomentsInfoDataClass;
import com.yk.banan.find.dataclass.FindPraiseDataClass;
import com.yk.banan.find.dataclass.MomentsDetailDataClass;
import com.yk.banan.find.dataclass.MomentsParamsDataClass;
import com.yk.banan.find.dataclass.MomentsParamsDataLisInfo;
import com.yk.banan.find.dataclass.MomentsTopicDataClass;
import com.yk.banan.find.utils.FindCommentUtils;
import com.yk.banan.find.view.ShapeImageView;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.MediaHelp;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.util.SPreferencesmyy;
import com.teltavia.livevideo.customview.DialogView;
import com.yk.banan.view.MyGridView;
import com.yk.banan.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements OnClickListener itself, so one onClick switch handles the toolbar buttons, the
 * new-message bar and both buttons of the delete dialog.
 */
public class FindFragment extends BaseFragement implements View.OnClickListener {
    /**
     * Set when the view is first built and cleared in onDestroy only if it still points at this
     * fragment, so a newer fragment's reference is not wiped by an older one.
     */
    public static FindFragment instance;
    /**
     * Cached root view; onCreateView builds it once and returns the same view on later calls.
     */
    private View mView;
    private XListView xlvFind;
    private ImageView ivCallCamera;
    private ImageView ivMyZone;
    private LinearLayout llNewMessage;
    /**
     * One mutable request object reused for every list request: a refresh clears the cursor,
     * load-more fills it from the last row, and isAdd chooses between replacing and appending in
     * MomentsCallBack.
     */
    private MomentsParams momentsParams;
    private MomentsTopicParams mMomentsTopicParams;
    private FindListAdapter mFindListAdapter;
    private View mHeadView;
    private MyGridView gvTopic;
    private FindTitleAdapter mFindTitleAdapter;
    private SimpleDateFormat sdf;
    private String lastUpdateTimeRf = "";
    private View mNewMessage;
    /**
     * The same list instance is handed to FindListAdapter, so callbacks change it in place and
     * then call notifyDataSetChanged; swapping in a new list would disconnect the adapter.
     */
    private ArrayList<MomentsParamsDataLisInfo> mMomentsParamsDataClass;
    private ArrayList<MomentsTopicDataClass.MomentsTopicDataListInfo> mTopicListInfo;
    private ShapeImageView ivNewMessagePic;
    private TextView tvNewMessageNum;
    private UserClass user;
    private String sessionId = "";
    private String token = "";
    private UserMessageDataClass mUserMessageDataClass;
    /**
     * Marks which screen was opened so that onResume can act once on return; onResume resets it to
     * null every time.
     */
    private String jumptowhere = null;
    private LinearLayout llReleasePost;
    private LinearLayout llMyZone;
    private View mDilogNoteView;
    private TextView tvNewsNoteTitle;
    private TextView tvNewsNoteOk;
    private TextView tvNewsNoteCancel;
    /**
     * The row waiting for delete confirmation, filled by the adapter's delete callback just before
     * the dialog opens and read when OK is tapped.
     */
    private DelMomentParams mDelMomentParams;
    private DialogView mDialogView;
    private SettingClass settingClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once per fragment instance, so initControl and its receiver
        // registration also run once per instance.
        if (mView == null) {
            instance = this;
            mView = inflater.inflate(R.layout.fragment_find, container, false);
            initControl();
        }
        // A View can have only one parent, and returning a cached view still attached to an old
        // container would make the new container throw when it adds it.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initControl() {
        // Registered before anything else in setup; onDestroy unregisters the same receiver.
        registerBoradcastReceiver();
        momentsParams = new MomentsParams();
        mMomentsTopicParams = new MomentsTopicParams();
        // reFreshMessage writes momentsParams.appId, so it has to come after momentsParams is
        // created.
        reFreshMessage();
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.item_findlist_head, null);
        mNewMessage = LayoutInflater.from(mContext).inflate(R.layout.item_newmessage, null);
        mDilogNoteView = LayoutInflater.from(mContext).inflate(R.layout.item_deltopic_note, null);
        // The confirmation dialog is built once here and shown again for every delete request.
        mDialogView = new DialogView(mContext, mDilogNoteView);
        tvNewsNoteTitle = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteTitle);
        tvNewsNoteTitle.setText("是否删除消息");
        tvNewsNoteOk = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteOk);
        tvNewsNoteCancel = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteCancel);
        tvNewsNoteOk.setOnClickListener(this);
        tvNewsNoteCancel.setOnClickListener(this);
        mTopicListInfo = new ArrayList<>();
        momentsParams.listType = "a";
        mMomentsTopicParams.appId = Configs.appId;
        mMomentsTopicParams.useType = "0";
        mMomentsTopicParams.order = "c";
        gvTopic = (MyGridView) mHeadView.findViewById(R.id.gvTopic);
        xlvFind = (XListView) mView.findViewById(R.id.xlvFind);
        xlvFind.setPullLoadEnable(true);
        xlvFind.setPullRefreshEnable(true);
        // The footer starts hidden, and stopLoadAndRegresh hides it again after every list request
        // completes.
        xlvFind.mFooterView.hide();
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The refresh header is stamped with the time setup ran, formatted like 2024-01-05
        // 09:30:00 by the pattern above.
        lastUpdateTimeRf = sdf.format(new Date());
        xlvFind.setRefreshTime(lastUpdateTimeRf);
        xlvFind.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                onRefreshMoments();
            }

            @Override
            public void onLoadMore() {
                // The load-more cursor is taken from the last loaded row: with 20 rows, row 19's
                // id, createTime and replyCount are sent. With an empty list, whatever cursor
                // momentsParams already holds is sent again.
                if (mMomentsParamsDataClass != null && mMomentsParamsDataClass.size() > 0) {
                    momentsParams.lastId = mMomentsParamsDataClass.get(mMomentsParamsDataClass.size() - 1).id;
                    momentsParams.lastBusinessValue = mMomentsParamsDataClass.get(mMomentsParamsDataClass.size() - 1).createTime;
                    momentsParams.lastReplyCountValue = mMomentsParamsDataClass.get(mMomentsParamsDataClass.size() - 1).replyCount + "";
                }
                // Makes MomentsCallBack append the next page instead of clearing the list.
                momentsParams.isAdd = true;
                getMoments(momentsParams);
            }
        });
        ivCallCamera = (ImageView) mView.findViewById(R.id.ivCallCamera);
        ivMyZone = (ImageView) mView.findViewById(R.id.ivMyZone);


        llReleasePost = (LinearLayout) mView.findViewById(R.id.llReleasePost);//我要发布
        llMyZone = (LinearLayout) mView.findViewById(R.id.llMyZone);//我的空间

        ivNewMessagePic = (ShapeImageView) mNewMessage.findViewById(R.id.ivNewMessagePic);
        tvNewMessageNum = (TextView) mNewMessage.findViewById(R.id.tvNewMessageNum);
        llNewMessage = (LinearLayout) mNewMessage.findViewById(R.id.llNewMessage);//消息通知整

        mMomentsParamsDataClass = new ArrayList<>();

        // Runs after llNewMessage is looked up, since it sets that view's visibility.
        isShowNewMessage();
        llNewMessage.setOnClickListener(this);

        // The adapter gets the shared row list and onMomentsInfoCallBack; that field is
        // initialised when the fragment is constructed, so it is already set here.
        mFindListAdapter = new FindListAdapter(mContext, mMomentsParamsDataClass, onMomentsInfoCallBack, 3, true, "发现列表");
        mFindTitleAdapter = new FindTitleAdapter(mContext, mTopicListInfo);
        xlvFind.addHeaderView(mHeadView);
        xlvFind.setAdapter(mFindListAdapter);
        gvTopic.setAdapter(mFindTitleAdapter);
        llMyZone.setOnClickListener(this);
        llReleasePost.setOnClickListener(this);
        ivCallCamera.setOnClickListener(this);
        ivMyZone.setOnClickListener(this);
        // The list is hidden behind the progress dialog. The topic request's finish makes the list
        // visible, and the moments request's finish closes the dialog; the two happen
        // independently.
        showProgressDialog();
        xlvFind.setVisibility(View.GONE);
        getMomentsTopic(mMomentsTopicParams);
        getMoments(momentsParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration done in initControl.
        mContext.unregisterReceiver(mBroadcastReceiver);//消除广播
        // Another instance may already have replaced the static reference, and that one is left
        // alone.
        if (instance == this) {
            instance = null;
        }

    }

    private void dimissDialog() {
        if (mDialogView != null) {
            mDialogView.dismiss();
        }
    }

    /**
     * Clearing isAdd and the cursor makes the response replace the whole list; the topic strip is
     * reloaded at the same time.
     */
    private void onRefreshMoments() {
        momentsParams.isAdd = false;
        momentsParams.lastId = "";
        momentsParams.lastBusinessValue = "";
        reFreshMessage();
        getMoments(momentsParams);
        getMomentsTopic(mMomentsTopicParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The new-message setting is read again from the database on every resume, so a change
        // made on another screen shows up here.
        isShowNewMessage();
        // Coming back from the zone screen forces a full reload once; jumptowhere is cleared right
        // after, so later resumes skip it.
        if (!TextUtils.isEmpty(jumptowhere)) {
            if (jumptowhere.equals("MyZoneActivity")) {
                onRefreshMoments();
            }
        }
        jumptowhere = null;
        // If either stored flag is set, list video stays paused and the screen-off flag is reset
        // so it takes effect only once; otherwise playback restarts at position 0.
        if ((Boolean) SPreferencesmyy.getData(mContext, "videopause", false) || (Boolean) SPreferencesmyy.getData(mContext, "screenOffStopVideo", false)) {
            VideoAdapter.setVideoPause();
            SPreferencesmyy.getData(mContext, "videopause", true);
            SPreferencesmyy.setData(mContext, "screenOffStopVideo", false);
        } else {
            SPreferencesmyy.getData(mContext, "videopause", false);
            VideoAdapter.setVideoPlay(0);
        }
        // Every resume reloads the first page, so the list is replaced rather than appended to.
        momentsParams.isAdd = false;
        momentsParams.lastId = "";
        momentsParams.lastBusinessValue = "";
        getMoments(momentsParams);
    }

    private void isShowNewMessage() {
        // Reads the settings row with id 1; a value of 1 in isNoNewMessage hides the new-message
        // bar, and any other value shows it.
        settingClass = new SettingDao(mContext).queryForId(1);
        if (settingClass.isNoNewMessage == 1) {
            llNewMessage.setVisibility(View.GONE);
        } else {
            llNewMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to visible with a built view is handled, since setReFreshData needs the
        // cached session and list.
        if (!hidden) {
            if (mView != null) {
                setReFreshData();
            }
        }
    }

    private void setReFreshData() {
        // Because && binds tighter than ||, the test is (both objects and both tokens present and
        // the tokens differ) || current token empty. So a cached token "a" against a current "b"
        // reloads, and an empty current token reloads whatever was cached.
        UserMessageDataClass sessionIdAndToken = BaseTools.getInstance().getSessionIdAndToken(mContext);
        // Reload when the login token has changed or the user is logged out
        if (sessionIdAndToken != null && mUserMessageDataClass != null
                && !TextUtils.isEmpty(sessionIdAndToken.token) && !TextUtils.isEmpty(mUserMessageDataClass.token)
                && !mUserMessageDataClass.token.equals(sessionIdAndToken.token)
                || TextUtils.isEmpty(sessionIdAndToken.token)) {
            reFreshMessage();
            onRefreshMoments();
        }
    }

    private void reFreshMessage() {
        // Refreshes the cached session and token that every request method reads; momentsParams
        // must already exist because its appId is set here.
        mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(mContext);
        momentsParams.appId = Configs.appId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the delete for the row captured when the dialog opened, then closes the dialog
            // without waiting for the server.
            case R.id.tvNewsNoteOk:
                delMomentsInfo(mDelMomentParams);
                dimissDialog();
                break;
            case R.id.tvNewsNoteCancel:
                dimissDialog();
                break;
            case R.id.llMyZone:
            case R.id.ivMyZone:
                // Only a logged-in user reaches the zone screen; jumptowhere makes the next
                // onResume reload the list.
                if (BaseTools.getInstance().isLogin(mContext)) {
                    Intent intent = new Intent(mContext, MyZoneActivity.class);
                    mContext.startActivity(intent);
                    jumptowhere = "MyZoneActivity";
                }
                break;
            case R.id.llNewMessage://新消息
                Intent newNessageIntent = new Intent(mContext, NewMessageListActivity.class);
                // Request code 1011: a RESULT_OK reply hides the new-message bar in
                // onActivityResult.
                startActivityForResult(newNessageIntent, 1011);
                break;
            case R.id.ivCallCamera://我要发布的照相键二合一
            case R.id.llReleasePost://我要发布的无相键
                // The token is re-read before the check, so a login done elsewhere is noticed; an
                // empty token opens login with code 1003 instead of the post editor.
                reFreshMessage();
                if (TextUtils.isEmpty(mUserMessageDataClass.token)) {
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(loginIntent, 1003);
                } else {
                    Intent releaseIntent = new Intent(mContext, ReleasePostActivity.class);
                    releaseIntent.putExtra("fromWhere", "FROMFIND");
                    // This call goes through mContext rather than the fragment, so the result for
                    // code 2010 is delivered to the host activity's onActivityResult, not to this
                    // fragment's.
                    mContext.startActivityForResult(releaseIntent, 2010);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for all codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    // After a successful login (1003) the cached session and token are replaced
                    // with the new ones.
                    mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(mContext);
                    break;
                case 1011:
                    llNewMessage.setVisibility(View.GONE);
                    break;
                case 1017:
                    try {
                        // For 1017 the player seeks to the returned "position" extra, defaulting
                        // to 0; a null data intent throws inside the try and is only logged.
                        int seekTo = data.getIntExtra("position", 0);
                        MediaHelp.getInstance().seekTo(seekTo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    /**
     * 瞬吧列表
     */
    private void getMoments(MomentsParams params) {
        // The session is re-read so the request carries the current token. Every cursor field is
        // put in the map even when it is still null or empty.
        reFreshMessage();
        RequestBuilder.RequestObject build = new RequestBuilder.RequestObject();
        build.method = "moments/getMoments.html";
        build.map.put("appId", params.appId);
        build.map.put("sessionId", mUserMessageDataClass.sessionId);
        build.map.put("token", mUserMessageDataClass.token);
        build.map.put("lastId", params.lastId);
        build.map.put("userId", params.userId);
        build.map.put("topicId", params.topicId);
        build.map.put("lastBusinessValue", params.lastBusinessValue);
        build.map.put("lastReplayCountValue", params.lastReplyCountValue);
        build.map.put("listType", params.listType);
        // A new empty MomentsParamsDataClass goes with the request, and the callback casts the
        // returned dc to this same type.
        MomentsParamsDataClass momentsParamsDataClass = new MomentsParamsDataClass();
        // isAdd is copied into the callback when the request is sent, so a later change to
        // momentsParams.isAdd does not affect how this response is merged.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(build, new MomentsCallBack(params.isAdd), momentsParamsDataClass);
    }

    /**
     * Merges one page of posts into the shared list: it replaces the list for a first page and
     * appends for load-more.
     */
    private class MomentsCallBack implements GetDataFromServerCallBackInterface {
        private boolean isAdd;

        public MomentsCallBack(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public void success(String result, DataClass dc) {
            MomentsParamsDataClass momentsParamsDataClass = (MomentsParamsDataClass) dc;
            if (momentsParamsDataClass != null && momentsParamsDataClass.data != null) {
                // A first-page response empties the list and scrolls to the top before the new
                // rows are added.
                if (!isAdd) {
                    mMomentsParamsDataClass.clear();
                    xlvFind.smoothScrollToPosition(0);
                }
                if (momentsParamsDataClass.data.dataList != null) {
                    mMomentsParamsDataClass.addAll(momentsParamsDataClass.data.dataList);
                    // The badge shows the count of loaded rows as text: 12 rows show "12", and
                    // 1000 rows show "999+". An empty result hides the whole new-message bar
                    // instead.
                    if (mMomentsParamsDataClass.size() > 0) {
                        tvNewMessageNum.setText("" + mMomentsParamsDataClass.size());
                        if (mMomentsParamsDataClass.size() > 999) {
                            tvNewMessageNum.setText("999+");
                        }
                    } else {
                        llNewMessage.setVisibility(View.GONE);
                    }
                    mFindListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void error(String error) {
            // Shows the server's error text when there is one, and the shared no-data message
            // otherwise.
            if (!TextUtils.isEmpty(error)) {
                showToast(error);
            } else {
                showToast(Configs.NOREQUESTDATA);
            }

        }

        @Override
        public void finish(int tag) {
            // Stops both pull animations, hides the footer and closes the progress dialog opened
            // in initControl.
            stopLoadAndRegresh(xlvFind);
        }
    }

    /**
     * Request state for the post list: app id, paging cursor (lastId, lastBusinessValue,
     * lastReplyCountValue), filters and the merge mode read by MomentsCallBack.
     */
    private class MomentsParams {
        private String appId;
        private String lastId;
        private String userId;
        private String topicId;
        private String lastBusinessValue;
        private String listType;
        private String lastReplyCountValue;
        public boolean isAdd;
    }

    /**
     * Null-checks the list view, then ends both load states; the progress dialog is closed either
     * way.
     */
    private void stopLoadAndRegresh(XListView xListView) {
        if (xListView != null) {
            xListView.stopLoadMore();
            xListView.stopRefresh();
            xListView.mFooterView.hide();
        }
        dismissProgressDialog();
    }

    /**
     * Receives row actions from FindListAdapter, each with the adapter position and that row's
     * item, and turns them into dialog or network calls.
     */
    private FindListAdapter.OnMomentsInfoCallBack onMomentsInfoCallBack = new FindListAdapter.OnMomentsInfoCallBack() {
        @Override
        public void delMomentsInfo(int postion, MomentsParamsDataLisInfo momentsParamsDataListnfo) {
            // Only one delete can be pending: a second request before confirmation replaces the
            // first.
            mDelMomentParams = null;
            mDelMomentParams = new DelMomentParams();
            mDelMomentParams.position = postion;
            mDelMomentParams.momentsParamsDataListnfo = momentsParamsDataListnfo;
            mDialogView.show();
        }

        @Override
        public void doPraise(int postion, MomentsParamsDataLisInfo momentsParamsDataListnfo) {
            // Builds the like request from the row. appId is set only when a cached session
            // exists, and the title falls back to fixed text when the post has no content.
            // sourceId and id both carry the post id; id is later used to re-fetch the post.
            DoPraiseParams mDoPraiseParams = new DoPraiseParams();
            if (mUserMessageDataClass != null) {
                mDoPraiseParams.appId = Configs.appId;
            }
            mDoPraiseParams.v = "1";
            mDoPraiseParams.type = "0";
            mDoPraiseParams.sourceType = "25";
            mDoPraiseParams.userId = "";
            mDoPraiseParams.sourceId = "";
            if (!TextUtils.isEmpty(momentsParamsDataListnfo.content)) {
                mDoPraiseParams.title = momentsParamsDataListnfo.content;
            } else {
                mDoPraiseParams.title = "巴南-分享";
            }
            mDoPraiseParams.userId = momentsParamsDataListnfo.userId;
            mDoPraiseParams.sourceId = momentsParamsDataListnfo.id;
            mDoPraiseParams.id = momentsParamsDataListnfo.id;
            findDoPraise(postion, mDoPraiseParams);
        }

        @Override
        public void cancelPraise(int postion, MomentsParamsDataLisInfo momentsParamsDataListnfo) {
            // Same fixed type, sourceType and version as a like; cancelPraiseFun sends no title or
            // userId.
            DoPraiseParams mDoPraiseParams = new DoPraiseParams();
            mDoPraiseParams.appId = Configs.appId;
            mDoPraiseParams.v = "1";
            mDoPraiseParams.type = "0";
            mDoPraiseParams.sourceType = "25";
            mDoPraiseParams.userId = "";
            mDoPraiseParams.sourceId = "";
            mDoPraiseParams.userId = momentsParamsDataListnfo.userId;
            mDoPraiseParams.sourceId = momentsParamsDataListnfo.id;
            mDoPraiseParams.id = momentsParamsDataListnfo.id;
            cancelPraiseFun(postion, mDoPraiseParams);
        }

        @Override
        public void commentSave(final int postion, final MomentsParamsDataLisInfo momentsParamsDataListnfo, CommentsDatasInfo
                commentsInfo) {
            // The token is refreshed before it is copied into the comment parameters.
            FindCommentUtils.CommentSaveParams mCommentSaveParams = new FindCommentUtils.CommentSaveParams();
            reFreshMessage();
            if (mUserMessageDataClass != null) {
                mCommentSaveParams.appId = Configs.appId;
                mCommentSaveParams.sessionId = mUserMessageDataClass.sessionId;
                mCommentSaveParams.token = mUserMessageDataClass.token;
            }
            if (momentsParamsDataListnfo != null) {
                mCommentSaveParams.sourceId = momentsParamsDataListnfo.id;
            }
            mCommentSaveParams.sourceType = "25";
            mCommentSaveParams.columnsType = "25";
            mCommentSaveParams.isAnonymous = "false";
            mCommentSaveParams.v = "1";
            // A non-null commentsInfo turns the comment into a reply to that comment's author;
            // null posts a top-level comment on the post.
            if (commentsInfo != null) {
                mCommentSaveParams.replyId = commentsInfo.replyId;
                mCommentSaveParams.passiveReplyName = commentsInfo.userName;
                mCommentSaveParams.passiveReplyId = commentsInfo.userId;
            }
            // Opens the comment editor over this fragment's view; after a successful save the post
            // is fetched again so the row shows the new comment list.
            FindCommentUtils.getInstance().showCommentEdit(mContext, mView, mCommentSaveParams, new FindCommentUtils.CommentResult() {
                @Override
                public void onResultSuccess(DataClass dataClass) {
                    MomentsDetailActivity.MomentsTopicDetailParams mTopicDetailParams = new MomentsDetailActivity.MomentsTopicDetailParams();
                    if (mUserMessageDataClass != null) {
                        mTopicDetailParams.appId = Configs.appId;
                        mTopicDetailParams.sessionId = mUserMessageDataClass.sessionId;
                        mTopicDetailParams.token = mUserMessageDataClass.token;
                    }
                    if (momentsParamsDataListnfo != null) {
                        mTopicDetailParams.id = momentsParamsDataListnfo.id;
                    }
                    // The captured position is passed along, but MomentsDetailCallBack finds the
                    // row again by the post id set just above.
                    getMomentsDetail(postion, mTopicDetailParams);
                }

                @Override
                public void onResultFail(String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    } else {
                        showToast(Configs.INTENT_ERROR);
                    }
                }
            });
        }
    };

    /**
     * Linear search for the first row whose id equals the given id: ids [a, b, c] with "b" give 1.
     * An empty id, a null list or no match gives -1.
     */
    private int findMomentIndex(String id) {
        if (mMomentsParamsDataClass != null && !TextUtils.isEmpty(id)) {
            for (int i = 0; i < mMomentsParamsDataClass.size(); i++) {
                if (id.equals(mMomentsParamsDataClass.get(i).id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Removes the deleted row, matched by the id of the row captured when the delete was requested.
     */
    private class DelMomentsInfoCallBack implements GetDataFromServerCallBackInterface {
        /**
         * The index from the adapter is kept, but success finds the row by id, since a refresh,
         * load-more or broadcast can shift rows while the request is in flight.
         */
        private int position;
        private MomentsParamsDataLisInfo momentsParamsDataListnfo;

        public DelMomentsInfoCallBack(int position) {
            this.position = position;
        }

        @Override
        public void success(String result, DataClass dc) {
            // A row no longer in the list skips the removal, but the list is still redrawn and the
            // success toast still shown.
            int index = findMomentIndex(momentsParamsDataListnfo != null ? momentsParamsDataListnfo.id : null);
            if (index >= 0) {
                mMomentsParamsDataClass.remove(index);
            }
            mFindListAdapter.notifyDataSetChanged();
            // The server's message wins over the fixed success text when present.
            if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                showToast(dc.msg);
            } else {
                showToast("删除成功");
            }
        }

        @Override
        public void error(String error) {
            // Falls back to the shared failure message when the server returns no error text.
            if (!TextUtils.isEmpty(error)) {
                showToast(error);
            } else {
                showToast(Configs.COMMENT_FAIL);
            }
        }

        @Override
        public void finish(int tag) {
        }
    }

    /**
     * Pairs a row with its adapter position between the adapter's delete callback and the OK
     * button.
     */
    private class DelMomentParams {
        private int position;
        private MomentsParamsDataLisInfo momentsParamsDataListnfo;
    }

    /**
     * 删除消息
     */
    private void delMomentsInfo(DelMomentParams params) {
        // Expects params and its item to be non-null; both are dereferenced below. The OK button
        // relies on mDelMomentParams having been set when the dialog opened.
        reFreshMessage();
        RequestBuilder.RequestObject build = new RequestBuilder.RequestObject();
        build.method = "moments/delMomentsInfo.html";
        // The server identifies the row by its id, and the local list is updated by the same id.
        build.map.put("id", params.momentsParamsDataListnfo.id);
        build.map.put("sessionId", mUserMessageDataClass.sessionId);
        build.map.put("token", mUserMessageDataClass.token);
        DelMomentsInfoDataClass delMomentsInfoDataClass = new DelMomentsInfoDataClass();
        DelMomentsInfoCallBack delCallBack = new DelMomentsInfoCallBack(params.position);
        // The row item goes with the callback so success can find the same row by id.
        delCallBack.momentsParamsDataListnfo = params.momentsParamsDataListnfo;
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(build, delCallBack,
                delMomentsInfoDataClass);
    }

    /**
     * 话题列表
     */
    private void getMomentsTopic(MomentsTopicParams params) {
        // Apart from appId, useType and order set in initControl, the topic parameters are never
        // assigned, so they are sent as null.
        reFreshMessage();
        RequestBuilder.RequestObject build = new RequestBuilder.RequestObject();
        build.method = "moments/getMomentsTopic.html";
        build.map.put("appId", params.appId);
        build.map.put("sessionId", mUserMessageDataClass.sessionId);
        build.map.put("token", mUserMessageDataClass.token);
        build.map.put("configCommonTypeId", params.configCommonTypeId);
        build.map.put("name", params.name);
        build.map.put("useType", params.useType);
        build.map.put("order", params.order);
        build.map.put("lastId", params.lastId);
        build.map.put("lastBusinessValue", params.lastBusinessValue);
        MomentsTopicDataClass momentsTopicDataClass = new MomentsTopicDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(build, new MomentsTopicCallBack(), momentsTopicDataClass);
    }

    /**
     * Rebuilds the topic grid from the response and always ends it with a marker entry.
     */
    private class MomentsTopicCallBack implements GetDataFromServerCallBackInterface {
        @Override
        public void success(String result, DataClass dc) {
            // Cleared first so a refresh never duplicates topics; an error never reaches success,
            // so earlier topics stay on screen then.
            mTopicListInfo.clear();
            MomentsTopicDataClass mMomentsTopicDataClass = (MomentsTopicDataClass) dc;
            if (mMomentsTopicDataClass != null && mMomentsTopicDataClass.data != null && mMomentsTopicDataClass.data.dataList != null && mMomentsTopicDataClass.data.dataList.size() > 0) {
                // At most three topics are kept, followed by a marker entry with isLastTopic set.
                // Five topics give 3 + 1 = 4 items; no data gives just the marker, so the grid
                // always has 1 to 4 items.
                if (mMomentsTopicDataClass.data.dataList.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        mTopicListInfo.add(mMomentsTopicDataClass.data.dataList.get(i));
                    }
                } else {
                    mTopicListInfo.addAll(mMomentsTopicDataClass.data.dataList);
                }
            }
            MomentsTopicDataClass.MomentsTopicDataListInfo momentsTopicDataListInfo = new MomentsTopicDataClass
                    .MomentsTopicDataListInfo();
            momentsTopicDataListInfo.isLastTopic = true;
            mTopicListInfo.add(momentsTopicDataListInfo);
            mFindTitleAdapter.notifyDataSetChanged();
        }

        @Override
        public void error(String error) {
            // A non-empty server error is replaced by fixed text rather than shown as sent.
            if (!TextUtils.isEmpty(error)) {
                showToast("网络不佳");
            } else {
                showToast(Configs.NOREQUESTDATA);
            }
        }

        @Override
        public void finish(int tag) {
            // Shows the list hidden during setup, whether or not the topics loaded.
            xlvFind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request state for the topic strip, filled once in initControl and reused on every refresh.
     */
    private class MomentsTopicParams {
        private String appId;
        private String configCommonTypeId;
        private String name;
        private String useType;
        private String order;
        private String lastId;
        private String lastBusinessValue;
        private boolean isAdd;
    }


    /**
     * 点赞
     */
    private void findDoPraise(int postion, DoPraiseParams params) {
        // The author's userId and the post title go with the like; position and params are handed
        // to the callback so the row can be re-fetched afterwards.
        reFreshMessage();
        RequestBuilder.RequestObject build = new RequestBuilder.RequestObject();
        build.method = "doPraise.html";
        build.map.put("appId", params.appId);
        build.map.put("sessionId", mUserMessageDataClass.sessionId);
        build.map.put("token", mUserMessageDataClass.token);
        build.map.put("userId", params.userId);
        build.map.put("title", params.title);
        build.map.put("type", params.type);
        build.map.put("sourceId", params.sourceId);
        build.map.put("v", params.v);
        build.map.put("sourceType", params.sourceType);
        FindPraiseDataClass findPraiseDataClass = new FindPraiseDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(build, new PraiseCallBack(postion, params), findPraiseDataClass);
    }

    /**
     * Handles a like response: it tells the user the result and, on success, refreshes the row
     * from the server.
     */
    private class PraiseCallBack implements GetDataFromServerCallBackInterface {
        private int postion;
        private DoPraiseParams doPraiseParams;

        public PraiseCallBack(int postion, DoPraiseParams doPraiseParams) {
            this.postion = postion;
            this.doPraiseParams = doPraiseParams;
        }

        @Override
        public void success(String result, DataClass dc) {
            FindPraiseDataClass mFindPraiseDataClass = (FindPraiseDataClass) dc;
            if (mFindPraiseDataClass != null && mFindPraiseDataClass.data != null) {
                // With isSuccess true, a non-empty point value opens the points dialog; otherwise
                // the server msg or fixed text is toasted. Then the row is re-fetched. With
                // isSuccess false only the failure toast appears and the row is not refreshed.
                if (mFindPraiseDataClass.data.isSuccess) {
                    if (mFindPraiseDataClass.data != null && !TextUtils.isEmpty(mFindPraiseDataClass.data.point)) {
                        UserIntegralSystem.getInstance().createCustomDialog((LayoutInflater) mContext
                                .getSystemService(Context
                                        .LAYOUT_INFLATER_SERVICE), mContext,
                                "点赞成功", mFindPraiseDataClass.data.point);
                    } else if (!TextUtils.isEmpty(mFindPraiseDataClass.msg)) {
                        showToast(mFindPraiseDataClass.msg);
                    } else {
                        showToast("点赞成功");
                    }
                    refreshListData(postion, doPraiseParams);
                } else {
                    showToast("点赞失败");
                }
            }

        }

        @Override
        public void error(String error) {
            // An empty error shows nothing.
            if (!TextUtils.isEmpty(error)) {
                showToast(error);
            }
        }

        @Override
        public void finish(int tag) {
        }
    }

    private class DoPraiseParams {
        private String appId;
        private String userId;
        private String title;
        private String type;
        private String sourceId;
        private String sourceType;
        private String v;
        private String id;
    }

    /**
     * 取消点赞
     */
    private void cancelPraiseFun(int postion, DoPraiseParams params) {
        // The unlike request sends only the session, source type, source id and version.
        reFreshMessage();
        RequestBuilder.RequestObject build = new RequestBuilder.RequestObject();
        build.method = "cancelPraise.html";
        build.map.put("appId", params.appId);
        build.map.put("sessionId", mUserMessageDataClass.sessionId);
        build.map.put("token", mUserMessageDataClass.token);
        build.map.put("sourceType", params.sourceType);
        build.map.put("sourceId", params.sourceId);
        build.map.put("v", params.v);
        CancelPraiseDataClass cancelPraiseDataClass = new CancelPraiseDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(build, new CancelPraiseCallBack(postion, params), cancelPraiseDataClass);
    }

    /**
     * Handles an unlike response by updating the row's flags locally and then re-fetching it from
     * the server.
     */
    private class CancelPraiseCallBack implements GetDataFromServerCallBackInterface {
        private int postion;
        private DoPraiseParams doPraiseParams;

        public CancelPraiseCallBack(int postion, DoPraiseParams doPraiseParams) {
            this.postion = postion;
            this.doPraiseParams = doPraiseParams;
        }

        @Override
        public void success(String result, DataClass dc) {
            // The stored position is bounds-checked before the row's flags are set locally.
            // refreshListData then fetches the post by id, and MomentsDetailCallBack overwrites
            // isPraise with the server's value.
            if (mMomentsParamsDataClass != null && mMomentsParamsDataClass.size() > postion) {
                mMomentsParamsDataClass.get(postion).isPraise = "1";
                mMomentsParamsDataClass.get(postion).isShowCommentAndPraise = false;
                refreshListData(postion, doPraiseParams);
                showToast("取消点赞成功");
            }
        }

        @Override
        public void error(String error) {
            if (!TextUtils.isEmpty(error)) {
                showToast(error);
            }
        }

        @Override
        public void finish(int tag) {
        }
    }

    /**
     * Copies the cached session and the post id from the praise parameters into a detail request;
     * a null doPraiseParams leaves id unset.
     */
    private void refreshListData(int postion, DoPraiseParams doPraiseParams) {
        MomentsDetailActivity.MomentsTopicDetailParams mTopicDetailParams = new MomentsDetailActivity.MomentsTopicDetailParams();
        if (mUserMessageDataClass != null) {
            mTopicDetailParams.appId = Configs.appId;
            mTopicDetailParams.sessionId = mUserMessageDataClass.sessionId;
            mTopicDetailParams.token = mUserMessageDataClass.token;
        }
        if (doPraiseParams != null) {
            mTopicDetailParams.id = doPraiseParams.id;
        }
        getMomentsDetail(postion, mTopicDetailParams);
    }

    /**
     * 瞬吧详情
     */
    private void getMomentsDetail(int postion, MomentsDetailActivity.MomentsTopicDetailParams params) {
        // The request uses the session copied into params, not the cache that reFreshMessage has
        // just updated.
        reFreshMessage();
        RequestBuilder.RequestObject build = new RequestBuilder.RequestObject();
        build.method = "moments/getMomentsDetail.html";
        build.map.put("appId", params.appId);
        build.map.put("sessionId", params.sessionId);
        build.map.put("token", params.token);
        build.map.put("id", params.id);
        MomentsDetailDataClass momentsDetailDataClass = new MomentsDetailDataClass();
        MomentsDetailCallBack detailCallBack = new MomentsDetailCallBack(postion);
        // The post id goes with the callback so success can find the row even if positions have
        // shifted.
        detailCallBack.id = params.id;
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(build, detailCallBack, momentsDetailDataClass);
    }

    /**
     * Copies fresh like and comment data from a post detail response into the matching row.
     */
    private class MomentsDetailCallBack implements GetDataFromServerCallBackInterface {
        private int position;
        private String id;

        public MomentsDetailCallBack(int position) {
            this.position = position;
        }

        @Override
        public void success(String result, DataClass dc) {
            MomentsDetailDataClass mDetailDataClass = (MomentsDetailDataClass) dc;
            // The constructor's position is replaced by a lookup on id, and a row that has been
            // removed meanwhile makes the response be dropped.
            position = findMomentIndex(id);
            if (position < 0) {
                return;
            }
            // This flag is cleared even when the response has no data, and the list is redrawn at
            // the end either way.
            mMomentsParamsDataClass.get(position).isShowCommentAndPraise = false;
            if (mDetailDataClass != null && mDetailDataClass.data != null) {
                mMomentsParamsDataClass.get(position).userPraise = mDetailDataClass.data.userPraise;
                mMomentsParamsDataClass.get(position).isPraise = mDetailDataClass.data.isPraise;
                // The row's likes are always replaced; its comments are replaced only when the
                // server returns a non-empty list, so an empty reply keeps the old comments on
                // screen.
                mMomentsParamsDataClass.get((position)).praisesDatas.clear();
                mMomentsParamsDataClass.get((position)).praisesDatas.addAll(mDetailDataClass.data.praisesDatas);
                if (mDetailDataClass.data.commentsDatas != null && mDetailDataClass.data.commentsDatas.size() > 0) {
                    mMomentsParamsDataClass.get((position)).commentsDatas.clear();
                    mMomentsParamsDataClass.get((position)).commentsDatas.addAll(mDetailDataClass.data.commentsDatas);
                }
            }
            mFindListAdapter.notifyDataSetChanged();
        }

        @Override
        public void error(String error) {
        }

        @Override
        public void finish(int tag) {
        }
    }

    /**
     * Listens for the detail screen's result broadcast: the boolean extra says whether the post
     * was deleted, and the serialized extra carries the post's current state.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isDelIMomentsDetail = intent.getBooleanExtra("isdelimtemomentsshapingba", false);//是否删除
            MomentsParamsDataLisInfo item = (MomentsParamsDataLisInfo) intent.getSerializableExtra
                    ("momentsdetailreturnparams");//返回的瞬吧信息
            int position = -1;
            // Finds the first row with the same id, skipping rows whose id is empty; position
            // stays -1 when nothing matches.
            if (mMomentsParamsDataClass != null && item != null && !TextUtils.isEmpty(item.id)) {
                for (int i = 0; i < mMomentsParamsDataClass.size(); i++) {
                    if (!TextUtils.isEmpty(mMomentsParamsDataClass.get(i).id)) {
                        if (mMomentsParamsDataClass.get(i).id.equals(item.id)) {
                            position = i;
                            break;
                        }
                    }

                }
            }
            // A deleted post removes its row; the try only logs an exception from the removal.
            if (isDelIMomentsDetail) {
                if (position != -1 && mMomentsParamsDataClass.size() > (position)) {
                    if (mMomentsParamsDataClass.size() > 0) {
                        try {
                            mMomentsParamsDataClass.remove((position));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mFindListAdapter.notifyDataSetChanged();
                }
            } else {
                // The row is replaced by the deserialized item, but its isSetTop value is copied
                // from the old row so the pinned state shown in the list is kept.
                if (item != null && mMomentsParamsDataClass != null && position >= 0 && mMomentsParamsDataClass.size() > (position)) {
                    item.isSetTop = mMomentsParamsDataClass.get(position).isSetTop;
                    mMomentsParamsDataClass.set((position), item);
                    mFindListAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Listens only for the detail screen's action string used by mBroadcastReceiver.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("shapingbamomentsdetailreturn");
        // From Android 13 the registration needs an export flag; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app, and older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
        }
    }
}
