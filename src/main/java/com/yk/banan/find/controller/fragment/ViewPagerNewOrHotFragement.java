/*
 * Shows one page of a pager as a list of moments fetched from the server in pages, and lets the
 * user delete, praise, unpraise and comment on each row. onCreateView inflates the view once and
 * runs initControl, which registers a broadcast receiver, builds the delete dialog, fills the
 * shared MomentsParams and attaches FindListAdapter to the list mMomentsParamsDataClass.
 * getMoments posts the list request, and MomentsCallBack replaces or extends that list. A
 * successful praise, unpraise or comment re-fetches that moment's detail, which is copied into its
 * row and broadcast. A successful delete broadcasts the removal, and every live instance of this
 * fragment applies each broadcast to its own list by moment id.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.dataclass.UserMessageDataClass;
import com.yk.banan.find.adapter.FindListAdapter;
import com.yk.banan.find.controller.activity.MomentsDetailActivity;
import com.yk.banan.find.dataclass.CancelPraiseDataClass;
import com.yk.banan.find.dataclass.CommentsDatasInfo;
import com.yk.banan.find.dataclass.DelMomentsInfoDataClass;
import com.yk.banan.find.dataclass.FindPraiseDataClass;
import com.yk.banan.find.dataclass.MomentsDetailDataClass;
import com.yk.banan.find.dataclass.MomentsParamsDataClass;
import com.yk.banan.find.dataclass.MomentsParamsDataLisInfo;
import com.yk.banan.find.dataclass.MomentsTopicDataClass;
import com.yk.banan.find.utils.FindCommentUtils;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.view.CommonViewpagerView;
import com.teltavia.livevideo.customview.DialogView;
import com.yk.banan.view.MyListView;

import java.util.ArrayList;

public class ViewPagerNewOrHotFragement extends BaseFragement implements View.OnClickListener{

    /**
     * Inflated once and kept, so the list and its rows survive the page being detached and
     * re-attached by the pager.
     */
    private View mView;


    /**
     * Bound to mFindListAdapter in initControl and otherwise untouched here; rows change through
     * the adapter's backing list.
     */
    private MyListView xlvFindNeworHot;

    /**
     * Session id and token, read in initControl and re-read in onActivityResult. When it is null,
     * request objects built from it keep null appId, sessionId and token.
     */
    private UserMessageDataClass mUserMessageDataClass;


    /**
     * The user row with id 1, re-read from UserDao right before every request; its token, not the
     * token held in a params object, is what each request sends.
     */
    private UserClass userClass;

    /**
     * Content view of the delete confirmation dialog; its OK and cancel buttons are routed to
     * onClick.
     */
    private View mDilogNoteView;

    private DialogView mDialogView;

    private TextView tvNewsNoteOk;//确定

    private TextView tvNewsNoteCancel;//取消

    private TextView tvNewsNoteTitle;//说明

    /**
     * Created in initControl over mMomentsParamsDataClass; callbacks call notifyDataSetChanged
     * after they change that list.
     */
    private FindListAdapter mFindListAdapter;

    /**
     * Rows shown by the adapter. List callbacks, detail callbacks and the broadcast receiver all
     * change this one list in place with clear, addAll, set and remove.
     */
    private ArrayList<MomentsParamsDataLisInfo> mMomentsParamsDataClass;

    /**
     * Last value passed to setUserVisibleHint. It gates the first load in initControl, gates
     * onLoadMore, and picks the branch in the broadcast receiver.
     */
    private boolean isVisibleToUser;

    /**
     * One request object reused for every list fetch; onRefresh and onLoadMore overwrite its
     * paging fields before each call.
     */
    private MomentsParams momentsParams;

    /**
     * Outer container of the page; its being non-null is how setUserVisibleHint tells that the
     * view has been built.
     */
    private LinearLayout llNewFragment;

    /**
     * Index of this page in commonViewpagerView, used to register mView there and to ask for a
     * height reset after rows arrive.
     */
    private int posititon;

    private CommonViewpagerView commonViewpagerView;

    /**
     * Screen height less headTopHeight, computed once in initControl. For example, a 1920 pixel
     * screen and a 400 pixel header give 1520.
     */
    private int screenHeight = 0;

    /**
     * Sent as listType on every list request from this page.
     */
    private String listType;

    //主题详情
    private MomentsTopicDataClass.MomentsTopicDataListInfo mMomentsTopicDataListInfo;

    /**
     * Only stores its arguments; they are used once the view is built. The topic info may be null,
     * and then no topicId is set.
     */
    public ViewPagerNewOrHotFragement(int posititon, String listType, CommonViewpagerView commonViewpagerView, MomentsTopicDataClass.MomentsTopicDataListInfo mMomentsTopicDataListInfo) {
        this.posititon = posititon;
        this.listType = listType;
        this.commonViewpagerView = commonViewpagerView;
        this.mMomentsTopicDataListInfo = mMomentsTopicDataListInfo;

    }

    private int headTopHeight = 0;

    /**
     * Must be called before the view is created, because initControl reads headTopHeight only
     * once, when it computes screenHeight.
     */
    public void setHeadTopHeight(int headTopHeight) {
        this.headTopHeight = headTopHeight;
    }

    /**
     * Paging state for the list request. The three last* fields act as a cursor: onRefresh clears
     * them and onLoadMore copies them from the last row shown.
     */
    private class MomentsParams {

        private String appId;
        private String sessionId;
        private String token;

        //上一页最后一条ID
        private String lastId;

        //查看某个用户所有动态
        private String userId;

        //主题ID
        private String topicId;

        //上一页最后一条动态的创建时间
        private String lastBusinessValue;

        //上一页最后一条动态的回复数
        private String lastReplyCountValue;

        //列表类型
        private String listType;

        /**
         * False makes the response replace the list, true makes it append. Its value is captured
         * when getMoments builds the callback, so a later change does not affect a request already
         * sent.
         */
        public boolean isAdd;
    }

    /**
     * The first call inflates the layout and runs initControl; later calls return the same view.
     * An exception during inflation or setup is only printed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            try {
                mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_viewpagerneworhot, null);
                initControl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //复用已有视图时先从原父布局中移除
        ViewGroup parent = (ViewGroup) mView.getParent();
        // A view can have only one parent, so a reused view is detached from its previous
        // container before being returned; adding it while still attached would throw.
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    /**
     * Must run after mView is inflated, because it registers mView with the pager and looks up the
     * list inside it. The receiver is registered here, which is why onDestroy unregisters it.
     */
    private void initControl() {
        registerBoradcastReceiver();
        mMomentsParamsDataClass = new ArrayList<>();
        mDilogNoteView = LayoutInflater.from(mContext).inflate(R.layout.item_deltopic_note, null);
        mDialogView = new DialogView(mContext, mDilogNoteView);
        tvNewsNoteTitle = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteTitle);
        // The dialog built here is used only to confirm deleting a moment.
        tvNewsNoteTitle.setText("是否删除消息");
        tvNewsNoteOk = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteOk);
        tvNewsNoteCancel = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteCancel);
        tvNewsNoteOk.setOnClickListener(this);
        tvNewsNoteCancel.setOnClickListener(this);
        momentsParams = new MomentsParams();
        // Fills the shared request object from the current session; with no session those fields
        // stay null.
        mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(mContext);
        if (mUserMessageDataClass != null) {
            momentsParams.appId = Configs.appId;
            momentsParams.token = mUserMessageDataClass.token;
            momentsParams.sessionId = mUserMessageDataClass.sessionId;
        }

        if (mMomentsTopicDataListInfo != null){//当主题详情时需要传值
            momentsParams.topicId = mMomentsTopicDataListInfo.id;
        }

        // headTopHeight must already be set at this point for the subtraction to take effect.
        screenHeight = ScreenUtils.getScreenHeight(mContext) - headTopHeight;

        // Hands this page's view to the pager under its index so the pager can measure it.
        commonViewpagerView.setObjectForPosition(mView,posititon);
        llNewFragment = (LinearLayout)mView.findViewById(R.id.llNewFragment);
        xlvFindNeworHot = (MyListView) mView.findViewById(R.id.xlvFindNeworHot);
        mFindListAdapter = new FindListAdapter(mContext, mMomentsParamsDataClass, onMomentsInfoCallBack,3,true,"最新最热列表");
        momentsParams.listType = listType;
        xlvFindNeworHot.setAdapter(mFindListAdapter);
        // When the page was already visible before its view existed, setUserVisibleHint skipped
        // loading because llNewFragment was still null, so the first fetch starts here.
        if (isVisibleToUser){
            getMoments(momentsParams);
            showProgressDialog();
        }
    }

    /**
     * Can be called before onCreateView. It loads only when the view is built and the list is
     * empty, so returning to a page that already has rows does not fetch again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser){//可见
            if (llNewFragment != null && mMomentsParamsDataClass != null && mMomentsParamsDataClass.size() == 0) {
                //列表为空时加载
                showProgressDialog();
                //调用网络请求
                getMoments(momentsParams);
            }
        }

    }

    /**
     * Only grows the container, never shrinks it, so a short list still fills the page. Content of
     * 800 pixels with screenHeight 1520 is raised to 1520; 2000 is left as is. Before layout
     * getHeight is 0, so calling it then always raises the height.
     */
    public void setViewHeight(){
        if (llNewFragment.getHeight() < screenHeight){
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) llNewFragment.getLayoutParams();
            linearLayoutParams.height = screenHeight;
            llNewFragment.setLayoutParams(linearLayoutParams);
        }
    }


    /**
     * Adapter hooks for row actions. Praise, unpraise and comment each build their own request
     * object; delete only records the choice and waits for the dialog.
     */
    private FindListAdapter.OnMomentsInfoCallBack onMomentsInfoCallBack = new FindListAdapter.OnMomentsInfoCallBack() {

        //删除
        @Override
        public void delMomentsInfo(int postion,MomentsParamsDataLisInfo momentsParamsDataListnfo) {
            // Nothing is sent yet. The row and session are stored, the dialog is shown, and
            // onClick sends the delete when OK is pressed; a later choice replaces an earlier
            // unconfirmed one.
            mDelMomentParams = null;
            mDelMomentParams = new DelMomentParams();
            mDelMomentParams.sessionId = mUserMessageDataClass.sessionId;
            mDelMomentParams.token = mUserMessageDataClass.token;
            mDelMomentParams.position = postion;
            mDelMomentParams.momentsParamsDataListnfo = momentsParamsDataListnfo;
            mDialogView.show();
        }

        //添加点赞
        @Override
        public void doPraise(int position,MomentsParamsDataLisInfo momentsParamsDataListnfo) {
            // The moment's id goes into both sourceId and id; id is what refreshListData later
            // uses to fetch this moment's detail after the praise succeeds.
            DoPraiseParams mFindParams = new DoPraiseParams();
            if (mUserMessageDataClass != null) {
                mFindParams.appId = Configs.appId;
                mFindParams.token = mUserMessageDataClass.token;
                mFindParams.sessionId = mUserMessageDataClass.sessionId;
            }
            mFindParams.v = "1";
            mFindParams.type = "0";
            mFindParams.sourceType = "25";
            mFindParams.userId = "";
            mFindParams.sourceId = "";
            mFindParams.userId = momentsParamsDataListnfo.userId;
            mFindParams.sourceId = momentsParamsDataListnfo.id;
            mFindParams.id = momentsParamsDataListnfo.id;
            findDoPraise(position,mFindParams);
        }

        //取消点赞
        @Override
        public void cancelPraise(int position,MomentsParamsDataLisInfo momentsParamsDataListnfo) {
            // Built the same way as a praise request, but sent through cancelPraiseFun.
            DoPraiseParams mFindParams = new DoPraiseParams();
            if (mUserMessageDataClass != null) {
                mFindParams.appId = Configs.appId;
                mFindParams.token = mUserMessageDataClass.token;
                mFindParams.sessionId = mUserMessageDataClass.sessionId;
            }
            mFindParams.v = "1";
            mFindParams.type = "0";
            mFindParams.sourceType = "25";
            mFindParams.userId = "";
            mFindParams.sourceId = "";
            mFindParams.userId = momentsParamsDataListnfo.userId;
            mFindParams.sourceId = momentsParamsDataListnfo.id;
            mFindParams.id = momentsParamsDataListnfo.id;
            cancelPraiseFun(position,mFindParams);
        }

        // A non-null commentsDatasInfo makes this a reply to an existing comment; null makes it a
        // comment on the moment itself. The request is sent by the comment editor that
        // FindCommentUtils shows.
        @Override
        public void commentSave(final int position, final MomentsParamsDataLisInfo momentsParamsDataListnfo, CommentsDatasInfo commentsDatasInfo) {
            FindCommentUtils.CommentSaveParams commentSaveParams = new FindCommentUtils.CommentSaveParams();
            if (mUserMessageDataClass != null) {
                commentSaveParams.appId = Configs.appId;
                commentSaveParams.sessionId = mUserMessageDataClass.sessionId;
                commentSaveParams.token = mUserMessageDataClass.token;
            }
            //二级回复
            if (commentsDatasInfo != null){
                commentSaveParams.replyId = commentsDatasInfo.replyId;
                commentSaveParams.passiveReplyName = commentsDatasInfo.userName;
                commentSaveParams.passiveReplyId = commentsDatasInfo.userId;
            }

            //动态id
            if (momentsParamsDataListnfo != null){
                commentSaveParams.sourceId = momentsParamsDataListnfo.id;
            }

            commentSaveParams.sourceType = "25";
            commentSaveParams.columnsType = "25";
            commentSaveParams.isAnonymous = "false";
            commentSaveParams.v = "1";
            FindCommentUtils.getInstance().showCommentEdit(mContext, mView, commentSaveParams, new FindCommentUtils.CommentResult() {
                // After a comment is saved, the moment's detail is fetched again so its row gets
                // the server's comment list and praise state.
                @Override
                public void onResultSuccess(DataClass dataClass) {
                    MomentsDetailActivity.MomentsTopicDetailParams mMomentsTopicDetailParams = new MomentsDetailActivity.MomentsTopicDetailParams();
                    if (mUserMessageDataClass != null) {
                        mMomentsTopicDetailParams.appId = Configs.appId;
                        mMomentsTopicDetailParams.sessionId = mUserMessageDataClass.sessionId;
                        mMomentsTopicDetailParams.token = mUserMessageDataClass.token;
                    }
                    if (momentsParamsDataListnfo != null){
                        mMomentsTopicDetailParams.id = momentsParamsDataListnfo.id;
                    }
                    getMomentsDetail(position, mMomentsTopicDetailParams);
                }

                // Shows the server message when there is one, otherwise a generic network error
                // text.
                @Override
                public void onResultFail(String s) {
                    if (!TextUtils.isEmpty(s)){
                        showToast(s);
                    }else {
                        showToast(Configs.INTENT_ERROR);
                    }
                }
            });
        }
    };

    //待删除动态的参数
    private DelMomentParams mDelMomentParams;
    /**
     * Snapshot of the row chosen for deletion, held from the dialog opening until OK is pressed.
     */
    private class  DelMomentParams {

        //删除动态的时候用
        private String sessionId;
        private String token;

        private MomentsParamsDataLisInfo momentsParamsDataListnfo;
        private int position;

    }

    /**
     * Handles only the two buttons of the delete dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvNewsNoteCancel:

                dimissDialog();

                break;
            // The delete request is started and the dialog is closed at once; the result arrives
            // later in DelMomentsInfoCallBack.
            case R.id.tvNewsNoteOk:
                //确定

                delMomentsInfo(mDelMomentParams);

                dimissDialog();
                break;
        }
    }

    /**
     * Safe to call whether or not the dialog is showing.
     */
    private void dimissDialog() {
        if (mDialogView != null) {
            mDialogView.dismiss();
        }
    }

    //请求网络数据
    private void getMoments(final MomentsParams param) {
        // Sends the list request from param's fields, with the token taken from the stored user
        // row. The MomentsParamsDataClass passed in is the type the response is parsed into.
        userClass = new UserDao(mContext).queryForId(1);
        RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
        mRequestObject.method = "moments/getMoments.html";
        mRequestObject.map.put("appId", param.appId);
        mRequestObject.map.put("sessionId", param.sessionId);
        mRequestObject.map.put("token", userClass.token);
        mRequestObject.map.put("lastId", param.lastId);
        mRequestObject.map.put("userId", param.userId);
        mRequestObject.map.put("topicId", param.topicId);
        mRequestObject.map.put("lastBusinessValue", param.lastBusinessValue);
        mRequestObject.map.put("lastReplyCountValue", param.lastReplyCountValue);
        mRequestObject.map.put("listType", param.listType);

        MomentsParamsDataClass mMomentsParamsDataClass = new MomentsParamsDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject, new MomentsCallBack(param.isAdd)
                , mMomentsParamsDataClass);
    }

    /**
     * Applies a list response to the shared row list, either replacing it or appending to it.
     */
    private class MomentsCallBack implements GetDataFromServerCallBackInterface{

        private boolean isAdd;

        public MomentsCallBack(boolean isAdd){
            this.isAdd = isAdd;

        }

        /**
         * A null response or null data leaves the list as it was. For a refresh, rows are cleared
         * before new ones are added, so an empty refresh result empties the list, while an empty
         * load-more result leaves it unchanged.
         */
        @Override
        public void success(String s, DataClass data) {
            MomentsParamsDataClass mMomentsParamsDataClass = (MomentsParamsDataClass) data;
            if (mMomentsParamsDataClass != null && mMomentsParamsDataClass.data != null){
                if (!isAdd){
                    ViewPagerNewOrHotFragement.this.mMomentsParamsDataClass.clear();
                }
                if (mMomentsParamsDataClass.data.dataList!=null && mMomentsParamsDataClass.data.dataList.size()>0) {
                    ViewPagerNewOrHotFragement.this.mMomentsParamsDataClass.addAll(mMomentsParamsDataClass.data.dataList);
                    // The pager is asked to re-measure this page only when rows were added.
                    commonViewpagerView.resetHeight(posititon);
                }
                mFindListAdapter.notifyDataSetChanged();
            }
        }

        /**
         * List errors are not reported; the list stays as it was.
         */
        @Override
        public void error(String s) {
        }

        /**
         * Hides the progress dialog shown before the first load.
         */
        @Override
        public void finish(int code) {
            dismissProgressDialog();
        }
    }

    private void delMomentsInfo(final DelMomentParams params) {
        // Sends only the moment id with the session. The callback is given the row's position and
        // the moment object, so it can broadcast the removal once the server confirms.
        userClass = new UserDao(mContext).queryForId(1);
        RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
        mRequestObject.method = "moments/delMomentsInfo.html";
        mRequestObject.map.put("id", params.momentsParamsDataListnfo.id);
        mRequestObject.map.put("sessionId", params.sessionId);
        mRequestObject.map.put("token", userClass.token);

        DelMomentsInfoDataClass mDelMomentsInfoDataClass = new DelMomentsInfoDataClass();
        DelMomentsInfoCallBack delMomentsInfoCallBack = new DelMomentsInfoCallBack(params.position);
        // Set after construction because the constructor takes only the position.
        delMomentsInfoCallBack.momentsParamsDataListnfo = params.momentsParamsDataListnfo;
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject, delMomentsInfoCallBack, mDelMomentsInfoDataClass);
    }

    //删除动态的回调
    private class DelMomentsInfoCallBack implements GetDataFromServerCallBackInterface{

        /**
         * Index of the row at the time of the request.
         */
        private int position;

        //请求删除的动态
        private MomentsParamsDataLisInfo momentsParamsDataListnfo;

        public DelMomentsInfoCallBack(int position){
            this.position = position;

        }

        @Override
        public void success(String requestParamsData, DataClass data) {
            // The row is not removed here. A delete broadcast is sent instead, and this fragment's
            // own receiver removes the row by id, along with any other page that shows the same
            // moment. The moment sent is the one chosen when the request was made.
            if (momentsParamsDataListnfo != null){
                sendBroadcast(true,momentsParamsDataListnfo, position);
            }
            // Prefers the server's own message and falls back to a fixed success text.
            if (data != null && !TextUtils.isEmpty(data.msg)){
                showToast(data.msg);
            }else {
                showToast("删除成功");
            }
        }

        /**
         * Shows the error text, or a generic failure text when it is empty.
         */
        @Override
        public void error(String error) {
            if (!TextUtils.isEmpty(error)){
                showToast(error);
            }else {
                showToast(Configs.COMMENT_FAIL);
            }
        }

        @Override
        public void finish(int code) {

        }
    }

    //下拉刷新
    public void onRefresh() {
        // Clears the paging cursor and turns off appending, so the response replaces the whole
        // list. Unlike onLoadMore, this runs whether or not the page is visible.
        momentsParams.isAdd = false;
        momentsParams.lastId = "";
        momentsParams.lastBusinessValue = "";
        momentsParams.lastReplyCountValue = "";
        getMoments(momentsParams);
    }


    //上拉加载更多
    public void onLoadMore() {
        // Does nothing while the page is hidden. The cursor comes from the last row; for example a
        // last row with replyCount 3 sends lastReplyCountValue "3". With an empty list the cursor
        // keeps its previous values and the response is still appended.
        if (isVisibleToUser){
            if (mMomentsParamsDataClass != null && mMomentsParamsDataClass.size() > 0) {
                momentsParams.lastId = mMomentsParamsDataClass.get(mMomentsParamsDataClass.size() - 1).id;
                momentsParams.lastBusinessValue = mMomentsParamsDataClass.get(mMomentsParamsDataClass.size() - 1).createTime;
                momentsParams.lastReplyCountValue = mMomentsParamsDataClass.get(mMomentsParamsDataClass.size() - 1).replyCount + "";
            }
            momentsParams.isAdd = true;
            getMoments(momentsParams);
        }
    }

    //取消点赞
    private void cancelPraiseFun(final int postion ,final DoPraiseParams doPraiseParams) {
        // Sends the unpraise request; the callback receives the row position and the request
        // object, so it can re-fetch this moment on success.
        userClass = new UserDao(mContext).queryForId(1);
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "cancelPraise.html";
        requestObject.map.put("appId", doPraiseParams.appId);
        requestObject.map.put("sessionId", doPraiseParams.sessionId);
        requestObject.map.put("token", userClass.token);
        requestObject.map.put("sourceType", doPraiseParams.sourceType);//动态 25
        requestObject.map.put("sourceId", doPraiseParams.sourceId);//动态ID
        requestObject.map.put("v", doPraiseParams.v);

        CancelPraiseDataClass mCancelPraiseDataClass = new CancelPraiseDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new CancelPraiseCallBack(postion,doPraiseParams), mCancelPraiseDataClass);
    }

    /**
     * On success it changes the row by position, then re-fetches the moment, whose detail callback
     * finds the row again by id and overwrites isPraise with the server's value.
     */
    private class CancelPraiseCallBack implements GetDataFromServerCallBackInterface{

        private int postion;
        private DoPraiseParams doPraiseParams;

        public CancelPraiseCallBack(int postion,DoPraiseParams doPraiseParams){
            this.postion = postion;
            this.doPraiseParams = doPraiseParams;
        }

        /**
         * Does nothing when the stored position is no longer inside the list.
         */
        @Override
        public void success(String requestParamsData, DataClass data) {
            if (mMomentsParamsDataClass != null && mMomentsParamsDataClass.size()>postion){
                mMomentsParamsDataClass.get(postion).isPraise = "1";
                mMomentsParamsDataClass.get(postion).isShowCommentAndPraise = false;
                refreshListData(postion ,doPraiseParams);
                showToast("取消点赞成功");
            }
        }

        @Override
        public void error(String error) {

        }

        @Override
        public void finish(int code) {

        }
    }

    /**
     * Request values for a praise or unpraise. id repeats the moment id so the follow-up detail
     * fetch can find the same moment.
     */
    private class DoPraiseParams {

        private String appId;
        private String sessionId;
        private String token;

        //被赞人id
        private String userId;

        private String title;

        private String type;

        //操作版本 1
        private String v;

        //动态-25
        private String sourceType;

        //动态ID
        private String sourceId;

        private String id;

    }

    //添加点赞
    private void findDoPraise(final int postion, final DoPraiseParams findParams) {
        // Sends the praise request; PraiseCallBack keeps the row position and the request object
        // for the detail re-fetch.
        userClass = new UserDao(mContext).queryForId(1);
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "doPraise.html";
        requestObject.map.put("appId", findParams.appId);
        requestObject.map.put("sessionId", findParams.sessionId);
        requestObject.map.put("token", userClass.token);
        requestObject.map.put("userId", findParams.userId);
        requestObject.map.put("title", findParams.title);
        requestObject.map.put("type", findParams.type);
        requestObject.map.put("sourceId", findParams.sourceId);//动态ID
        requestObject.map.put("v", findParams.v);
        requestObject.map.put("sourceType", findParams.sourceType);//动态-25

        FindPraiseDataClass mFindPraiseDataClass = new FindPraiseDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new PraiseCallBack(postion,findParams), mFindPraiseDataClass);
    }

    private class PraiseCallBack implements GetDataFromServerCallBackInterface {

        private int postion;

        private DoPraiseParams doPraiseParams;

        public PraiseCallBack(int postion,DoPraiseParams doPraiseParams){
            this.postion = postion;
            this.doPraiseParams = doPraiseParams;
        }


        /**
         * Only a response with isSuccess true updates the row. When the server returns a point
         * value, the points dialog is shown in place of a toast.
         */
        @Override
        public void success(String requestParamsData, DataClass data) {
            FindPraiseDataClass fpdc = (FindPraiseDataClass) data;
            if (fpdc != null && fpdc.data != null) {
                if (fpdc.data.isSuccess) {
                    if (fpdc.data != null && !TextUtils.isEmpty(fpdc.data.point)) {
                        UserIntegralSystem.getInstance().createCustomDialog((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE), mContext, "点赞成功", fpdc.data.point);
                    } else {
                        if (!TextUtils.isEmpty(fpdc.msg))
                            showToast(fpdc.msg);
                        else {
                            showToast("点赞成功");
                        }
                    }
                    refreshListData(postion ,doPraiseParams);
                } else {
                    showToast("点赞失败");
                }
            }
        }

        /**
         * Shows the error text, or a generic network error text when it is empty.
         */
        @Override
        public void error(String error) {
            if (!TextUtils.isEmpty(error)){
                showToast(error);
            }else {
                showToast(Configs.INTENT_ERROR);
            }
        }

        @Override
        public void finish(int code) {

        }
    }

    //刷新评论和点赞表中的数据 ---点赞和评论刷新的话即刻调用--只刷新这两处
    private void refreshListData(final int postion ,final DoPraiseParams findParams){
        // Turns praise parameters into a detail request for the same moment; with null findParams
        // the id stays null.
        MomentsDetailActivity.MomentsTopicDetailParams mMomentsTopicDetailParams = new MomentsDetailActivity.MomentsTopicDetailParams();
        if (mUserMessageDataClass != null) {
            mMomentsTopicDetailParams.appId = Configs.appId;
            mMomentsTopicDetailParams.sessionId = mUserMessageDataClass.sessionId;
            mMomentsTopicDetailParams.token = mUserMessageDataClass.token;
        }
        if (findParams != null){
            mMomentsTopicDetailParams.id = findParams.id;
        }
        getMomentsDetail(postion,mMomentsTopicDetailParams);
    }

    //刷新评论和点赞
    private void getMomentsDetail(final int postion ,final MomentsDetailActivity.MomentsTopicDetailParams mMomentsTopicDetailParams) {
        // Fetches one moment's detail. The moment id is stored on the callback so the response is
        // matched to its row by id, not by a position that may have moved since.
        userClass = new UserDao(mContext).queryForId(1);
        RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
        mRequestObject.method = "moments/getMomentsDetail.html";
        mRequestObject.map.put("appId", mMomentsTopicDetailParams.appId);
        mRequestObject.map.put("sessionId", mMomentsTopicDetailParams.sessionId);
        mRequestObject.map.put("token", userClass.token);
        mRequestObject.map.put("id", mMomentsTopicDetailParams.id);

        MomentsDetailDataClass mMomentsDetailDataClass = new MomentsDetailDataClass();
        MomentsDetailCallBack momentsDetailCallBack = new MomentsDetailCallBack(postion);
        momentsDetailCallBack.momentId = mMomentsTopicDetailParams.id;
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject, momentsDetailCallBack, mMomentsDetailDataClass);
    }

    /**
     * Linear scan that returns the first row whose id equals the given one. It returns -1 for a
     * null list, an empty id or no match; with ids x, y, z, asking for "y" gives 1.
     */
    private int findMomentIndex(String id) {
        if (mMomentsParamsDataClass == null || TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < mMomentsParamsDataClass.size(); i++) {
            if (id.equals(mMomentsParamsDataClass.get(i).id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies a moment's praise and comment state from its detail response into the row with the
     * requested id.
     */
    private class MomentsDetailCallBack implements GetDataFromServerCallBackInterface {

        private int position;

        private String momentId;

        public MomentsDetailCallBack(int position){
            this.position = position;
        }

        /**
         * The local position shadows the field, so the row is located by momentId when the
         * response arrives, not by its index when the request was made.
         */
        @Override
        public void success(String requestParamsData, DataClass data) {
            MomentsDetailDataClass mMomentsDetailDataClass = (MomentsDetailDataClass)data;

            // The update goes to the row with the requested id. If that moment is no longer in
            // the list, nothing changes.
            int position = findMomentIndex(momentId);
            // The moment may have been deleted or the list refreshed since the request was sent.
            if (position < 0) {
                return;
            }
            mMomentsParamsDataClass.get(position).isShowCommentAndPraise = false;
            // isShowCommentAndPraise is reset above even when the response has no data.
            if (mMomentsDetailDataClass != null && mMomentsDetailDataClass.data != null){

                mMomentsParamsDataClass.get(position).userPraise = mMomentsDetailDataClass.data.userPraise;
                mMomentsParamsDataClass.get(position).isPraise = mMomentsDetailDataClass.data.isPraise;

                // Praises are replaced outright. Comments are replaced only when the response has
                // at least one, so an empty comment list from the server leaves the row's old
                // comments in place.
                mMomentsParamsDataClass.get(position).praisesDatas.clear();
                mMomentsParamsDataClass.get(position).praisesDatas.addAll(mMomentsDetailDataClass.data.praisesDatas);
                if (mMomentsDetailDataClass.data.commentsDatas != null && mMomentsDetailDataClass.data.commentsDatas.size() > 0){
                    mMomentsParamsDataClass.get(position).commentsDatas.clear();
                    mMomentsParamsDataClass.get(position).commentsDatas.addAll(mMomentsDetailDataClass.data.commentsDatas);
                }
            }
            mFindListAdapter.notifyDataSetChanged();
            // Broadcasts the updated row as a non-delete change; this fragment's own receiver also
            // gets it and writes the same object back into its row.
            sendBroadcast(false,mMomentsParamsDataClass.get(position), position);
        }

        @Override
        public void error(String error) {
        }

        @Override
        public void finish(int code) {
        }

    }

    /**
     * Pairs with the registration made in initControl.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 创建广播监听器
     */
    private void registerBoradcastReceiver() {
        // From Android 13 (API 33) the export flag can be passed, and RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps from reaching this receiver; older versions use the
        // two-argument call.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("shapingbamomentsdetailreturn");
        // 注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
        }
    }

    /**
     * setPackage limits delivery to this app. Every registered instance of this fragment receives
     * the broadcast, the sender included. The moment travels as a Serializable extra and the
     * delete flag as a boolean extra.
     */
    private void sendBroadcast(boolean isDeleteTopic,MomentsParamsDataLisInfo momentsParamsDataListnfo, int postion) {
        Intent intent = new Intent("shapingbamomentsdetailreturn");
        intent.setPackage(mContext.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("momentsdetailreturnparams", momentsParamsDataListnfo);
        intent.putExtra("isdelimtemomentsshapingba", isDeleteTopic);
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

    /**
     * Finds the first row whose id equals that of the moment received, then removes it for a
     * delete or replaces it with the received object otherwise. For example, a delete for id "b"
     * on rows a, b, c leaves a, c.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            boolean isDelimtemomentsmobilereturn = intent.getBooleanExtra("isdelimtemomentsshapingba",false);
            MomentsParamsDataLisInfo momentsParamsDataListnfo= (MomentsParamsDataLisInfo) intent.getSerializableExtra("momentsdetailreturnparams");

            // Stays -1 when the moment has no id or no row matches, and then the visible branches
            // change nothing.
            int postionSapingba = -1;
            if (mMomentsParamsDataClass != null && momentsParamsDataListnfo != null && !TextUtils.isEmpty(momentsParamsDataListnfo.id)){
                for (int i =0 ;i<mMomentsParamsDataClass.size();i++) {
                    if (!TextUtils.isEmpty(mMomentsParamsDataClass.get(i).id)){
                        if (mMomentsParamsDataClass.get(i).id.equals(momentsParamsDataListnfo.id)){
                            postionSapingba = i;
                            break;
                        }
                    }
                }
            }

            // The visible and hidden branches reach the same result; the hidden one searches the
            // list again instead of using the index found above.
            if (isDelimtemomentsmobilereturn){
                if (isVisibleToUser){
                    if (postionSapingba != -1 && mMomentsParamsDataClass.size() > postionSapingba){
                        try {
                            mMomentsParamsDataClass.remove(postionSapingba);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    if (mMomentsParamsDataClass != null & momentsParamsDataListnfo != null
                            && !TextUtils.isEmpty(momentsParamsDataListnfo.id) && mMomentsParamsDataClass.size()>0){
                        for (int i=0;i<mMomentsParamsDataClass.size();i++){
                            if (!TextUtils.isEmpty(mMomentsParamsDataClass.get(i).id)){
                                if (mMomentsParamsDataClass.get(i).id.equals(momentsParamsDataListnfo.id)){
                                    mMomentsParamsDataClass.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }else {
                // An update replaces the whole row with the moment received, not just its praise
                // and comment fields.
                if (isVisibleToUser){
                    if (momentsParamsDataListnfo != null && mMomentsParamsDataClass != null && postionSapingba >=0 && mMomentsParamsDataClass.size()>postionSapingba){
                        mMomentsParamsDataClass.set(postionSapingba,momentsParamsDataListnfo);
                    }
                }else {
                    if (mMomentsParamsDataClass != null & momentsParamsDataListnfo != null
                            && !TextUtils.isEmpty(momentsParamsDataListnfo.id) && mMomentsParamsDataClass.size()>0){
                        for (int i=0;i<mMomentsParamsDataClass.size();i++){
                            if (!TextUtils.isEmpty(mMomentsParamsDataClass.get(i).id)){
                                if (mMomentsParamsDataClass.get(i).id.equals(momentsParamsDataListnfo.id)){
                                    mMomentsParamsDataClass.set(i,momentsParamsDataListnfo);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Runs even when no row matched.
            mFindListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Only request code 1003 with RESULT_OK is handled; it reloads the session into the list
     * request. The list itself is not fetched again here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 1003:
                    mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(mContext);
                    if (mUserMessageDataClass != null) {
                        momentsParams.appId = Configs.appId;
                        momentsParams.token = mUserMessageDataClass.token;
                        momentsParams.sessionId = mUserMessageDataClass.sessionId;
                    }
                    break;

            }
        }
    }
}
