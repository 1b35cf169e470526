/*
 * Shows a user's personal space: a header with a cover image, avatar, nickname and follow/fan
 * entries sits above a pull-to-refresh XListView of moments. With no "zoneparams" extra the page
 * describes the logged-in user; with one, it describes the user in that extra. The token and
 * sessionId from BaseTools are copied into four reusable parameter holders in initControl and
 * again in onResume, so later requests carry the newest credentials. Adapter callbacks for delete,
 * praise, cancel-praise and comment send server requests. Their callbacks patch the shared moments
 * list, or refetch one moment, then sync screens through a broadcast this activity also receives.
 */
package com.yk.banan.find.controller.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yk.banan.R;
import com.yk.banan.activity.AuthenticatedActivity;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.AuthenticatedDataClass;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.dataclass.UserMessageDataClass;
import com.yk.banan.find.adapter.FindListAdapter;
import com.yk.banan.find.dataclass.AchieveUserDataClass;
import com.yk.banan.find.dataclass.AddUserCoverDataClass;
import com.yk.banan.find.dataclass.CancelPraiseDataClass;
import com.yk.banan.find.dataclass.CommentsDatasInfo;
import com.yk.banan.find.dataclass.DelMomentsInfoDataClass;
import com.yk.banan.find.dataclass.FindPraiseDataClass;
import com.yk.banan.find.dataclass.GetuiDataClass;
import com.yk.banan.find.dataclass.MomentsDetailDataClass;
import com.yk.banan.find.dataclass.MomentsParamsDataClass;
import com.yk.banan.find.dataclass.MomentsParamsDataLisInfo;
import com.yk.banan.find.dataclass.SelectUserCoverDataClass;
import com.yk.banan.find.utils.FindCommentUtils;
import com.yk.banan.find.utils.MultiImageSelector;
import com.yk.banan.find.view.ShapeImageViewHaveV;
import com.yk.banan.interfacer.AuthentiCallBack;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.GetAuthStatusUtils;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.ImageFactory;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.teltavia.livevideo.customview.DialogView;
import com.yk.banan.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人空间
 */
public class MyZoneActivity extends BaseActivity implements View.OnClickListener, AuthentiCallBack {
    /**
     * Cover image in the list header. Glide fills it from both the selectUserCover response and
     * the addUserCover response.
     */
    private ImageView ivZonePic;
    private TextView tvChangeZonePic;
    /**
     * True while the change-cover text and close button are shown. The overlay tap, tvClose, both
     * cover callbacks and any returned picture toggle or reset it.
     */
    private boolean isShowChangePic = false;
    /**
     * Fields annotated with BaseActivity.ID are used in initControl with no findViewById call in
     * this class. The header fields without it are looked up from mViewHead instead.
     */
    @BaseActivity.ID("tvZoneName")
    private TextView tvZoneName;
    @BaseActivity.ID("ivBack")
    private ImageView ivBack;
    /**
     * Kept as the context for every UserDao built in this class.
     */
    private Activity activity;
    /**
     * mDilogNoteView is the delete-confirmation layout wrapped by mDialogView. mViewHead is the
     * header view added to xlvFind.
     */
    private View mDilogNoteView = null, mViewHead;
    private DialogView mDialogView;
    private TextView tvNewsNoteTitle, tvNewsNoteOk, tvNewsNoteCancel;
    @BaseActivity.ID("flParentView")
    private FrameLayout flParentView;
    @BaseActivity.ID("xlvFind")
    private XListView xlvFind;
    /**
     * Set only when a zoneparams extra arrives, defaulting to "0" when the extra's isMine is
     * empty. "1" is one of the three conditions that let the cover be changed.
     */
    private String isMine;
    private FindListAdapter mFindListAdapter;
    /**
     * The same list object is handed to FindListAdapter, so every mutation here must be followed
     * by notifyDataSetChanged to reach the screen.
     */
    private ArrayList<MomentsParamsDataLisInfo> mMomentsParamsDataClass;
    /**
     * The "zoneparams" extra. Null means the page is the logged-in user's own space, and several
     * branches below test exactly that.
     */
    private MomentsParamsDataLisInfo mMomentsParamsDataLisInfo;
    private UserMessageDataClass mUserMessageDataClass;
    private SelectUserCoverParams selectUserCoverParams;
    private AddUserCoverParams addUserCoverParams;
    private AchieveUserParams achieveUserParams;
    private MomentsParams momentsParams;
    /**
     * Set by isCurrentuser and by GetuiCallBack. It is true when the locally stored user matches
     * the shown user, or the page is the own space.
     */
    private boolean checkmyself;
    private TextView tvUserName, tvNoAuthentication, tvIsAuthentication;
    @BaseActivity.ID("tvClose")
    private TextView tvClose;
    private LinearLayout llAttention, llFans;
    private TextView tvAttentionNum, tvFansNum;
    private ImageView ivChangePicTransparent, ivV;
    @BaseActivity.ID("ivZoneHeadPicHaveV")
    private ShapeImageViewHaveV ivZoneHeadPicHaveV;
    /**
     * Passed to the image selector as its already-selected paths.
     */
    private List<String> imagePathList;
    /**
     * Delete request waiting for confirmation. delMomentsInfo in the adapter callback stores it,
     * and the OK button in the dialog sends it.
     */
    private DelMomentParams mDelMomentParams;
    /**
     * Holds the picture string built by dealPicture until a successful cover upload clears it back
     * to "".
     */
    private String uploadPictureStr = "";

    /**
     * Paths returned by the image selector under the "selectorpicture" key. Only the first entry
     * is used.
     */
    ArrayList<String> mListPictureSelectorTemp = new ArrayList<>();

    /**
     * Chooses which activity the tvNoAuthentication branch opens: AuthenticatedActivity while
     * false, FindAlterAuthenticatedActivity while true.
     */
    private boolean isAuthentication = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_zone);
        activity = this;

        initControl();
    }

    /**
     * Builds the whole screen and starts the first requests. The parameter holders are created
     * before credentials are copied into them, and the header is added to the list before the
     * adapter is set.
     */
    private void initControl() {

        // Paired with unregisterReceiver in onDestroy. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay balanced.
        registerBoradcastReceiver();
        mMomentsParamsDataLisInfo = (MomentsParamsDataLisInfo) getIntent().getSerializableExtra("zoneparams");

        // The confirmation dialog is built once here and reused for every delete. Its OK and
        // Cancel clicks are routed back to onClick.
        mDilogNoteView = LayoutInflater.from(mContext).inflate(R.layout.item_deltopic_note, null);
        mDialogView = new DialogView(mContext, mDilogNoteView);
        tvNewsNoteTitle = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteTitle);
        tvNewsNoteTitle.setText("是否删除消息");
        tvNewsNoteOk = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteOk);
        tvNewsNoteCancel = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteCancel);
        tvNewsNoteOk.setOnClickListener(this);
        tvNewsNoteCancel.setOnClickListener(this);

        // All holders start with null fields, so a missing session leaves appId, token and
        // sessionId null in every request.
        imagePathList = new ArrayList<String>();
        mMomentsParamsDataClass = new ArrayList<MomentsParamsDataLisInfo>();
        selectUserCoverParams = new SelectUserCoverParams();
        achieveUserParams = new AchieveUserParams();
        addUserCoverParams = new AddUserCoverParams();
        momentsParams = new MomentsParams();

        // Inflated without a parent because XListView.addHeaderView attaches it later.
        mViewHead = LayoutInflater.from(mContext).inflate(R.layout.item_myzonehead, null);
        ivChangePicTransparent = (ImageView) mViewHead.findViewById(R.id.ivChangePicTransparent);
        ivZonePic = (ImageView) mViewHead.findViewById(R.id.ivZonePic);
        ivZoneHeadPicHaveV = (ShapeImageViewHaveV) mViewHead.findViewById(R.id.ivZoneHeadPicHaveV);
        tvChangeZonePic = (TextView) mViewHead.findViewById(R.id.tvChangeZonePic);
        tvUserName = (TextView) mViewHead.findViewById(R.id.tvUserName);
        llAttention = (LinearLayout) mViewHead.findViewById(R.id.llAttention);
        llFans = (LinearLayout) mViewHead.findViewById(R.id.llFans);
        ivV = (ImageView) mViewHead.findViewById(R.id.ivV);
        tvNoAuthentication = (TextView) mViewHead.findViewById(R.id.tvNoAuthentication);
        // Both authentication labels start hidden, and nothing in this class makes them visible
        // again.
        tvNoAuthentication.setVisibility(View.GONE);
        tvIsAuthentication = (TextView) mViewHead.findViewById(R.id.tvIsAuthentication);
        tvIsAuthentication.setVisibility(View.GONE);
        tvAttentionNum = (TextView) mViewHead.findViewById(R.id.tvAttentionNum);
        tvFansNum = (TextView) mViewHead.findViewById(R.id.tvFansNum);

        llAttention.setOnClickListener(this);
        llFans.setOnClickListener(this);


        // Returns the stored session pair. When it is null, the credential copies below are
        // skipped and the holders keep their null values.
        mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(mContext);
        if (null != mUserMessageDataClass) {
            selectUserCoverParams.appId = Configs.appId;
            selectUserCoverParams.token = mUserMessageDataClass.token;
            selectUserCoverParams.sessionId = mUserMessageDataClass.sessionId;
            addUserCoverParams.appId = Configs.appId;
            addUserCoverParams.token = mUserMessageDataClass.token;
            addUserCoverParams.sessionId = mUserMessageDataClass.sessionId;
            momentsParams.appId = Configs.appId;
            momentsParams.token = mUserMessageDataClass.token;
            momentsParams.sessionId = mUserMessageDataClass.sessionId;
            achieveUserParams.appId = Configs.appId;
            achieveUserParams.token = mUserMessageDataClass.token;
            achieveUserParams.sessionId = mUserMessageDataClass.sessionId;
        }

        // Every moments request from this screen uses list type "u"; refreshData and onLoadMore
        // change only the paging fields.
        momentsParams.listType = "u";

        // Own space: the name and avatar come from the local user row, then auth status and the
        // cover are requested with a null userId. Another user's space: that userId is copied into
        // three holders, and both the cover and the profile are fetched from the server.
        if (null == mMomentsParamsDataLisInfo) {
            initUserData();
            new GetAuthStatusUtils().getAuthStatus(mContext, this);
            selectUserCover(selectUserCoverParams);
        } else {
            selectUserCoverParams.userId = mMomentsParamsDataLisInfo.userId;
            momentsParams.userId = mMomentsParamsDataLisInfo.userId;
            achieveUserParams.userId = mMomentsParamsDataLisInfo.userId;
            // Example: an extra with isMine "" or null gives isMine "0", so only checkmyself or an
            // empty userId can later enable cover changes.
            if (!TextUtils.isEmpty(mMomentsParamsDataLisInfo.isMine)) {
                isMine = mMomentsParamsDataLisInfo.isMine;
            } else {
                isMine = "0";
            }
            selectUserCover(selectUserCoverParams);
            achieveUser(achieveUserParams);
        }

        ivChangePicTransparent.setOnClickListener(this);
        ivZoneHeadPicHaveV.setOnClickListener(this);
        tvChangeZonePic.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvZoneName.setOnClickListener(this);
        tvClose.setOnClickListener(this);

        // The adapter shares mMomentsParamsDataClass and reports item actions through
        // onMomentsInfoCallBack.
        mFindListAdapter = new FindListAdapter(mContext, mMomentsParamsDataClass, onMomentsInfoCallBack,
                9, false, "我的空间");
        // Before Android 4.4, ListView requires addHeaderView to be called before setAdapter, so
        // this order must be kept.
        xlvFind.addHeaderView(mViewHead);
        xlvFind.setAdapter(mFindListAdapter);
        xlvFind.setPullLoadEnable(true);
        xlvFind.setPullRefreshEnable(true);
        // The footer stays hidden until a load starts; stopLoadAndRegresh hides it again after
        // every moments response.
        xlvFind.mFooterView.hide();

        xlvFind.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Paging cursor from the last loaded item. Example: a last item with id "42" and
                // replyCount 3 sends lastId "42", its createTime and lastReplyCountValue "3". On
                // an empty list the previous cursor values stay.
                if (null != mMomentsParamsDataClass && mMomentsParamsDataClass.size() > 0) {
                    momentsParams.lastId = mMomentsParamsDataClass.get(mMomentsParamsDataClass.size() - 1).id;
                    momentsParams.lastBusinessValue = mMomentsParamsDataClass.get(mMomentsParamsDataClass.size() - 1).createTime;
                    momentsParams.lastReplyCountValue = mMomentsParamsDataClass.get(mMomentsParamsDataClass.size() - 1).replyCount + "";
                }
                // Makes MomentsCallBack append instead of clearing the list.
                momentsParams.isAdd = true;
                getMoments(momentsParams);
            }
        });

        // First page. isAdd is still false and the cursor fields are still null, so the response
        // replaces the (empty) list.
        getMoments(momentsParams);
    }

    /**
     * Re-reads the session on every resume, so a login or token change made in another screen
     * reaches all later requests. Auth status is rechecked only for the own space.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(mContext);
        if (null != mUserMessageDataClass) {
            selectUserCoverParams.appId = Configs.appId;
            selectUserCoverParams.token = mUserMessageDataClass.token;
            selectUserCoverParams.sessionId = mUserMessageDataClass.sessionId;
            addUserCoverParams.appId = Configs.appId;
            addUserCoverParams.token = mUserMessageDataClass.token;
            addUserCoverParams.sessionId = mUserMessageDataClass.sessionId;
            momentsParams.appId = Configs.appId;
            momentsParams.token = mUserMessageDataClass.token;
            momentsParams.sessionId = mUserMessageDataClass.sessionId;
            achieveUserParams.appId = Configs.appId;
            achieveUserParams.token = mUserMessageDataClass.token;
            achieveUserParams.sessionId = mUserMessageDataClass.sessionId;
        }
        if (null == mMomentsParamsDataLisInfo) {
            new GetAuthStatusUtils().getAuthStatus(mContext, this);
        }
    }

    /**
     * Resets paging so that the next response clears the list and scrolls to the top. The ""
     * cursor values are what the first refresh sends, unlike the null values of the initial load.
     */
    private void refreshData() {
        momentsParams.isAdd = false;
        momentsParams.lastId = "";
        momentsParams.lastBusinessValue = "";
        momentsParams.lastReplyCountValue = "";
        getMoments(momentsParams);
    }

    /**
     * Reads local user row 1. The nickname is shown only when that row exists and is_login is not
     * 0. The avatar is used only when both token and img_url are non-empty; otherwise "" is passed
     * to setHeadPic.
     */
    private void initUserData() {
        UserClass uc = new UserDao(activity).queryForId(1);
        if (null == uc || uc.getIs_login() == 0) {
            tvUserName.setText(" ");
        } else {
            tvZoneName.setText(uc.getNickname());
            tvUserName.setText(uc.getNickname());
        }
        if (uc == null || uc.getToken() == null || "".equals(uc.getToken()) || uc.getImg_url() == null || "".equals(uc.getImg_url())) {
            ivZoneHeadPicHaveV.setHeadPic("");
        } else {
            ivZoneHeadPicHaveV.setHeadPic(uc.getImg_url());
        }
    }

    /**
     * Dispatches by view id for the header, the title bar and the delete dialog. Any id not listed
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvChangeZonePic:
                choicePhoto();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.llAttention:
                // Both follow and fan entries open FansListActivity. Only the "gotofanslist" extra
                // ("0" or "1") tells them apart.
                Intent mFansIntent = new Intent(mContext, FansListActivity.class);
                mFansIntent.putExtra("gotofanslist", "0");
                startActivity(mFansIntent);
                break;
            case R.id.llFans:
                Intent mFansIntent1 = new Intent(mContext, FansListActivity.class);
                mFansIntent1.putExtra("gotofanslist", "1");
                startActivity(mFansIntent1);
                break;
            // Sends the delete saved by the adapter callback, then closes the dialog without
            // waiting for the response.
            case R.id.tvNewsNoteOk:
                delMomentsInfo(mDelMomentParams);
                dimissDialog();
                break;
            // Hides the change controls. The transparent overlay is hidden too, but only when the
            // controls were not already flagged as showing.
            case R.id.tvClose:
                tvClose.setVisibility(View.GONE);
                tvChangeZonePic.setVisibility(View.GONE);
                if (!isShowChangePic) {
                    ivChangePicTransparent.setVisibility(View.GONE);
                }
                isShowChangePic = false;
                break;
            case R.id.tvNewsNoteCancel:
                dimissDialog();
                break;
            // Tapping the overlay toggles the change controls. Any exception while doing so ends
            // in a failure toast instead of a crash.
            case R.id.ivChangePicTransparent:
                try {
                    if (!isShowChangePic) {
                        // In the own space, selectUserCoverParams.userId is null, so isEmpty is
                        // true and isMine (also null there) is never dereferenced. For another
                        // user, isMine was given a non-null value in initControl.
                        if (TextUtils.isEmpty(selectUserCoverParams.userId) || isMine.equals("1") || checkmyself) {
                            tvChangeZonePic.setVisibility(View.VISIBLE);
                            tvClose.setVisibility(View.VISIBLE);
                            ivChangePicTransparent.setVisibility(View.VISIBLE);
                            isShowChangePic = true;
                        }
                    } else {
                        tvClose.setVisibility(View.GONE);
                        tvChangeZonePic.setVisibility(View.GONE);
                        isShowChangePic = false;
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "背景设置失败！", Toast.LENGTH_LONG).show();
                }
                break;
            // isCurrentuser runs first to refresh checkmyself. When it falls through to getui, the
            // flag changes only in GetuiCallBack, so this click still uses the earlier value.
            case R.id.tvNoAuthentication:
                isCurrentuser();
                // Example: viewing someone else's space with isMine "0" and checkmyself false
                // returns here without opening either screen.
                if (null != mMomentsParamsDataLisInfo && (TextUtils.isEmpty(mMomentsParamsDataLisInfo.isMine)
                        || !mMomentsParamsDataLisInfo.isMine.equals("1")) && !checkmyself) {
                    return;
                }
                if (!isAuthentication) {
                    startActivity(new Intent(mContext, AuthenticatedActivity.class));
                } else {
                    startActivity(new Intent(mContext, FindAlterAuthenticatedActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks write storage, then camera, then read storage, and requests only the first missing
     * set on each call. The picker opens only when all three are already granted, so after a grant
     * the user must tap again.
     */
    private void choicePhoto() {
        try {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        103);
            } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1003);
            } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1014);
            } else {
                pickImage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从相册选择
     */
    private void pickImage(int count) {
        // Opens a single-choice selector without the camera. Its result returns to
        // onActivityResult under request code 1008.
        MultiImageSelector selector = MultiImageSelector.create(mContext);
        selector.showCamera(false);
        selector.count(count);
        selector.multi();
        selector.origin((ArrayList<String>) imagePathList);
        selector.start(mContext, 1008);
    }

    /**
     * Only RESULT_OK results are handled. Both codes reset isShowChangePic and pass one path to
     * dealPicture, which starts the cover upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1008:
                    isShowChangePic = false;
                    mListPictureSelectorTemp = data.getStringArrayListExtra("selectorpicture");
                    // Uses only the first selected path. The selector was limited to one picture
                    // by pickImage(1).
                    dealPicture(mListPictureSelectorTemp.get(0));
                    // This progress dialog is closed by dismissProgressDialog in
                    // addUserCoverCallBack on success, failure or error.
                    showProgressDialog("图片加载中，请稍候...", false);
                    break;
                // Takes the path from the "picUrl" extra instead of a list, and shows no progress
                // dialog.
                case 2012:
                    isShowChangePic = false;
                    String dealPicPath = data.getStringExtra("picUrl");
                    dealPicture(dealPicPath);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 查看个人中心封面图片
     */
    private void selectUserCover(SelectUserCoverParams params) {
        // Requests the cover for params.userId. A null userId, as in the own space, is passed
        // through unchanged.
        RequestBuilder.RequestObject object =
                new RequestBuilder.RequestObject();
        object.method = "moments/selectUserCover.html";
        object.map.put("appId", params.appId);
        object.map.put("sessionId", params.sessionId);
        object.map.put("token", params.token);
        object.map.put("userId", params.userId);
        SelectUserCoverDataClass sucdc = new SelectUserCoverDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new selectUserCoverCallBack(), sucdc);
    }

    /**
     * 调用接口修改封面图片
     */
    private void addUserCover(AddUserCoverParams params) {
        // imgUrl carries the picture string built by dealPicture, not a URL. An empty path
        // therefore sends "".
        RequestBuilder.RequestObject object =
                new RequestBuilder.RequestObject();
        object.method = "moments/addUserCover.html";
        object.map.put("appId", params.appId);
        object.map.put("sessionId", params.sessionId);
        object.map.put("imgUrl", params.imgUrl);
        object.map.put("token", params.token);
        AddUserCoverDataClass aucdc = new AddUserCoverDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new addUserCoverCallBack(), aucdc);
    }

    /**
     * Converts the local file to a string with ImageFactory.bitmapToString and uploads it at once.
     * Example: an empty or null path uploads "".
     */
    private void dealPicture(String path) {
        if (!TextUtils.isEmpty(path)) {
            uploadPictureStr = ImageFactory.bitmapToString(path);
        } else {
            uploadPictureStr = "";
        }
        addUserCoverParams.imgUrl = uploadPictureStr;
        addUserCover(addUserCoverParams);
    }

    /**
     * 查询动态列表
     */
    private void getMoments(MomentsParams params) {
        // Sends the paging cursor and filters from params. isAdd is read here, when the request is
        // built, so a later refresh or load cannot change how this response is merged.
        RequestBuilder.RequestObject object =
                new RequestBuilder.RequestObject();
        object.method = "moments/getMoments.html";
        object.map.put("appId", params.appId);
        object.map.put("sessionId", params.sessionId);
        object.map.put("token", params.token);
        object.map.put("lastId", params.lastId);
        object.map.put("userId", params.userId);
        object.map.put("topicId", params.topicId);
        object.map.put("lastBusinessValue", params.lastBusinessValue);
        object.map.put("listType", params.listType);
        // The server key is spelled "lastReplayCountValue", while the field is
        // lastReplyCountValue. Changing either side breaks paging by reply count.
        object.map.put("lastReplayCountValue", params.lastReplyCountValue);
        MomentsParamsDataClass mpdc = new MomentsParamsDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new MomentsCallBack(params.isAdd), mpdc);
    }

    /**
     * Captures the append flag of one request. Each getMoments call builds its own instance.
     */
    private class MomentsCallBack implements GetDataFromServerCallBackInterface {
        private boolean isAdd;

        public MomentsCallBack(boolean isAdd) {
            this.isAdd = isAdd;
        }

        /**
         * Merges a page only when data.dataList exists. A refresh clears the list first and
         * scrolls to the top; a load adds to the end. An empty dataList on load-more leaves the
         * list unchanged.
         */
        @Override
        public void success(String message, DataClass dc) {
            MomentsParamsDataClass mpdc = (MomentsParamsDataClass) dc;
            if (null != mpdc && null != mpdc.data && null != mpdc.data.dataList) {
                if (!isAdd) {
                    mMomentsParamsDataClass.clear();
                    xlvFind.smoothScrollToPosition(0);
                }
                mMomentsParamsDataClass.addAll(mpdc.data.dataList);
                mFindListAdapter.notifyDataSetChanged();
            } else {
                // A missing body or missing list shows the generic note message and leaves the
                // list untouched.
                showToast(Configs.NOTE_MSG);
            }
        }

        @Override
        public void error(String message) {
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            } else {
                showToast(Configs.INTENT_ERROR);
            }
        }

        /**
         * Runs after each response to end both pull indicators, whether the request succeeded or
         * failed.
         */
        @Override
        public void finish(int result) {
            stopLoadAndRegresh(xlvFind);
        }
    }

    /**
     * Stops both the refresh and load-more states, because either one may have started the
     * request. It also hides the footer.
     */
    private void stopLoadAndRegresh(XListView xListView) {
        if (xListView != null) {
            xListView.stopLoadMore();
            xListView.stopRefresh();
            xListView.mFooterView.hide();
        }
    }

    /**
     * Sends only the moment id and the session pair, without appId. The position and the item
     * travel in the callback to the broadcast.
     */
    private void delMomentsInfo(DelMomentParams params) {
        RequestBuilder.RequestObject object =
                new RequestBuilder.RequestObject();
        object.method = "moments/delMomentsInfo.html";
        object.map.put("id", params.momentsParamsDataListnfo.id);
        object.map.put("sessionId", params.sessionId);
        object.map.put("token", params.token);
        DelMomentsInfoDataClass dmidc = new DelMomentsInfoDataClass();
        DelMomentsInfoCallBack callBack = new DelMomentsInfoCallBack(params.position);
        callBack.momentsParamsDataListnfo = params.momentsParamsDataListnfo;
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, callBack, dmidc);
    }

    /**
     * Does not change the list directly. The removal happens when this activity's own receiver
     * handles the broadcast sent on success.
     */
    private class DelMomentsInfoCallBack implements GetDataFromServerCallBackInterface {
        private int position;
        private MomentsParamsDataLisInfo momentsParamsDataListnfo;

        public DelMomentsInfoCallBack(int position) {
            this.position = position;
        }

        /**
         * Example: deleting the item with id "7" broadcasts it with the delete flag set.
         * mBroadcastReceiver then finds id "7" in the list and removes it.
         */
        @Override
        public void success(String message, DataClass dc) {
            if (null != momentsParamsDataListnfo) {
                sendBroadcast(true, momentsParamsDataListnfo, position);
            }
            // Shows the server message when there is one, and a fixed success text otherwise.
            if (null != dc && !TextUtils.isEmpty(dc.msg)) {
                showToast(dc.msg);
            } else {
                showToast("删除成功");
            }
        }

        @Override
        public void error(String message) {
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            } else {
                showToast(Configs.COMMENT_FAIL);
            }
        }

        @Override
        public void finish(int result) {

        }
    }

    /**
     * Sends a praise for a moment. type, v and sourceType are fixed strings set by the adapter
     * callback, and params.id is kept for the detail refetch in PraiseCallBack.
     */
    private void findDoPraise(int position, DoPraiseParams params) {
        RequestBuilder.RequestObject object =
                new RequestBuilder.RequestObject();
        object.method = "doPraise.html";
        object.map.put("appId", params.appId);
        object.map.put("sessionId", params.sessionId);
        object.map.put("token", params.token);
        object.map.put("userId", params.userId);
        object.map.put("title", params.title);
        object.map.put("type", params.type);
        object.map.put("sourceId", params.sourceId);
        object.map.put("v", params.v);
        object.map.put("sourceType", params.sourceType);
        FindPraiseDataClass fpdc = new FindPraiseDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new PraiseCallBack(position, params), fpdc);
    }

    /**
     * 个人中心取消点赞
     */
    private void cancelPraiseFun(int position, DoPraiseParams cancelPraiseParams) {
        // Cancel sends fewer fields than praise: no userId, title or type.
        RequestBuilder.RequestObject object =
                new RequestBuilder.RequestObject();
        object.method = "cancelPraise.html";
        object.map.put("appId", cancelPraiseParams.appId);
        object.map.put("sessionId", cancelPraiseParams.sessionId);
        object.map.put("token", cancelPraiseParams.token);
        object.map.put("sourceType", cancelPraiseParams.sourceType);
        object.map.put("sourceId", cancelPraiseParams.sourceId);
        object.map.put("v", cancelPraiseParams.v);
        CancelPraiseDataClass cpdc = new CancelPraiseDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new CancelPraiseCallBack(position, cancelPraiseParams), cpdc);
    }

    /**
     * Keeps the list position and parameters of one cancel request, so the result can be applied
     * to that row.
     */
    private class CancelPraiseCallBack implements GetDataFromServerCallBackInterface {
        private int postion;
        private DoPraiseParams doPraiseParams;

        public CancelPraiseCallBack(int postion, DoPraiseParams doPraiseParams) {
            this.postion = postion;
            this.doPraiseParams = doPraiseParams;
        }

        /**
         * Acts only while position still falls inside the list. It marks the row locally, then
         * refetches the moment; when that detail returns, its isPraise and praise list replace
         * these local values.
         */
        @Override
        public void success(String message, DataClass dc) {
            if (null != mMomentsParamsDataClass && mMomentsParamsDataClass.size() > postion) {
                mMomentsParamsDataClass.get(postion).isPraise = "1";
                mMomentsParamsDataClass.get(postion).isShowCommentAndPraise = false;
                showToast("取消点赞成功");
                MomentsDetailActivity.MomentsTopicDetailParams params = new MomentsDetailActivity.MomentsTopicDetailParams();
                if (null != mUserMessageDataClass) {
                    params.appId = Configs.appId;
                    params.sessionId = mUserMessageDataClass.sessionId;
                    params.token = mUserMessageDataClass.token;
                }
                if (null != doPraiseParams) {
                    params.id = doPraiseParams.id;
                }
                getMomentsDetail(postion, params);
            }
        }

        /**
         * Failures without a message are silent, and the row keeps its old state.
         */
        @Override
        public void error(String message) {
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
        }

        @Override
        public void finish(int result) {

        }
    }

    /**
     * Like CancelPraiseCallBack, but the row is refreshed only when the response body reports
     * isSuccess.
     */
    private class PraiseCallBack implements GetDataFromServerCallBackInterface {
        private int postion;
        private DoPraiseParams doPraiseParams;

        public PraiseCallBack(int postion, DoPraiseParams doPraiseParams) {
            this.postion = postion;
            this.doPraiseParams = doPraiseParams;
        }

        /**
         * A null body or null data shows nothing. A body with isSuccess false shows the failure
         * toast and skips the refetch.
         */
        @Override
        public void success(String message, DataClass dc) {
            FindPraiseDataClass fpdc = (FindPraiseDataClass) dc;
            if (null != fpdc && null != fpdc.data) {
                if (fpdc.data.isSuccess) {
                    showToast("点赞成功");
                    MomentsDetailActivity.MomentsTopicDetailParams params = new MomentsDetailActivity.MomentsTopicDetailParams();
                    if (null != mUserMessageDataClass) {
                        params.appId = Configs.appId;
                        params.sessionId = mUserMessageDataClass.sessionId;
                        params.token = mUserMessageDataClass.token;
                    }
                    if (null != doPraiseParams) {
                        params.id = doPraiseParams.id;
                    }
                    getMomentsDetail(postion, params);
                } else {
                    showToast("点赞失败");
                }
            }
        }

        @Override
        public void error(String message) {
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }

        }

        @Override
        public void finish(int result) {

        }
    }

    /**
     * Hooks the adapter calls for row actions. Each builds a fresh parameter object, so concurrent
     * actions on different rows do not share state.
     */
    private FindListAdapter.OnMomentsInfoCallBack onMomentsInfoCallBack = new FindListAdapter.OnMomentsInfoCallBack() {
        @Override
        public void delMomentsInfo(int position, MomentsParamsDataLisInfo itemData) {
            mDelMomentParams = null;
            mDelMomentParams = new DelMomentParams();
            mDelMomentParams.sessionId = mUserMessageDataClass.sessionId;
            mDelMomentParams.token = mUserMessageDataClass.token;
            mDelMomentParams.position = position;
            mDelMomentParams.momentsParamsDataListnfo = itemData;
            mDialogView.show();
        }

        // The title is the moment's content, or a fixed fallback when the content is empty. The
        // userId and sourceId blanks set first are overwritten by the item's values below.
        @Override
        public void doPraise(int position, MomentsParamsDataLisInfo itemData) {
            DoPraiseParams doPraiseParams = new DoPraiseParams();
            if (null != mUserMessageDataClass) {
                doPraiseParams.appId = Configs.appId;
                doPraiseParams.token = mUserMessageDataClass.token;
                doPraiseParams.sessionId = mUserMessageDataClass.sessionId;
            }
            doPraiseParams.v = "1";
            doPraiseParams.type = "0";
            doPraiseParams.sourceType = "25";
            doPraiseParams.userId = "";
            doPraiseParams.sourceId = "";
            if (!TextUtils.isEmpty(itemData.content)) {
                doPraiseParams.title = itemData.content;
            } else {
                doPraiseParams.title = "巴南-分享";
            }
            doPraiseParams.userId = itemData.userId;
            doPraiseParams.sourceId = itemData.id;
            // id equals sourceId here. PraiseCallBack uses it to refetch this moment's detail.
            doPraiseParams.id = itemData.id;
            findDoPraise(position, doPraiseParams);
        }

        // Builds the same fields as doPraise, minus the title, and hands them to cancelPraiseFun.
        @Override
        public void cancelPraise(int position, MomentsParamsDataLisInfo itemData) {
            DoPraiseParams cancelPraiseParams = new DoPraiseParams();
            if (null != mUserMessageDataClass) {
                cancelPraiseParams.appId = Configs.appId;
                cancelPraiseParams.token = mUserMessageDataClass.token;
                cancelPraiseParams.sessionId = mUserMessageDataClass.sessionId;
            }
            cancelPraiseParams.v = "1";
            cancelPraiseParams.type = "0";
            cancelPraiseParams.sourceType = "25";
            cancelPraiseParams.userId = "";
            cancelPraiseParams.sourceId = "";
            cancelPraiseParams.userId = itemData.userId;
            cancelPraiseParams.sourceId = itemData.id;
            cancelPraiseParams.id = itemData.id;
            cancelPraiseFun(position, cancelPraiseParams);
        }

        // A non-null itemCommentsDatasInfo makes the comment a reply to that comment's author;
        // null leaves the reply fields unset. On success only this moment is refetched, not the
        // whole page.
        @Override
        public void commentSave(final int position, final MomentsParamsDataLisInfo itemData,
                                CommentsDatasInfo itemCommentsDatasInfo) {
            FindCommentUtils.CommentSaveParams params = new FindCommentUtils.CommentSaveParams();
            if (null != mUserMessageDataClass) {
                params.appId = Configs.appId;
                params.sessionId = mUserMessageDataClass.sessionId;
                params.token = mUserMessageDataClass.token;
            }
            if (null != itemCommentsDatasInfo) {
                params.replyId = itemCommentsDatasInfo.replyId;
                params.passiveReplyName = itemCommentsDatasInfo.userName;
                params.passiveReplyId = itemCommentsDatasInfo.userId;
            }
            if (null != itemData) {
                params.sourceId = itemData.id;
            }
            params.sourceType = "25";
            params.columnsType = "25";
            params.isAnonymous = "false";
            params.v = "1";

            FindCommentUtils.getInstance().showCommentEdit(mContext, flParentView, params,
                    new FindCommentUtils.CommentResult() {
                        @Override
                        public void onResultSuccess(DataClass data) {
                            MomentsDetailActivity.MomentsTopicDetailParams params = new MomentsDetailActivity.MomentsTopicDetailParams();
                            if (null != mUserMessageDataClass) {
                                params.appId = Configs.appId;
                                params.sessionId = mUserMessageDataClass.sessionId;
                                params.token = mUserMessageDataClass.token;
                            }
                            if (null != itemData) {
                                params.id = itemData.id;
                            }
                            getMomentsDetail(position, params);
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
     * Guards against a null dialog, since both the OK and Cancel paths call this.
     */
    private void dimissDialog() {
        if (null != mDialogView) {
            mDialogView.dismiss();
        }
    }

    /**
     * 查询动态详情
     */
    private void getMomentsDetail(int position, MomentsDetailActivity.MomentsTopicDetailParams params) {
        // Refetches one moment so a single row can be updated in place. The id is also stored on
        // the callback to verify the row later.
        RequestBuilder.RequestObject object =
                new RequestBuilder.RequestObject();
        object.method = "moments/getMomentsDetail.html";
        object.map.put("appId", params.appId);
        object.map.put("sessionId", params.sessionId);
        object.map.put("token", params.token);
        object.map.put("id", params.id);
        MomentsDetailDataClass mddc = new MomentsDetailDataClass();
        MomentsDetailCallBack callBack = new MomentsDetailCallBack(position);
        callBack.id = params.id;
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, callBack, mddc);
    }

    /**
     * Holds the row position and moment id of one detail request.
     */
    private class MomentsDetailCallBack implements GetDataFromServerCallBackInterface {
        private int position;
        private String id;

        public MomentsDetailCallBack(int position) {
            this.position = position;
        }

        /**
         * The list may change while the request is out, so the row at the saved position must
         * still hold the same id. Example: list [A,B,C] with a request for B at 1; if A is deleted
         * meanwhile, position 1 now holds C, the ids differ and the response is dropped.
         */
        @Override
        public void success(String message, DataClass dc) {
            MomentsDetailDataClass mddc = (MomentsDetailDataClass) dc;
            if (position < 0 || position >= mMomentsParamsDataClass.size()
                    || !TextUtils.equals(id, mMomentsParamsDataClass.get(position).id)) {
                return;
            }
            // The comment/praise panel flag is cleared even when the body is empty.
            mMomentsParamsDataClass.get(position).isShowCommentAndPraise = false;
            if (null != mddc && null != mddc.data) {
                mMomentsParamsDataClass.get(position).userPraise = mddc.data.userPraise;
                mMomentsParamsDataClass.get(position).isPraise = mddc.data.isPraise;
                // The praise list is always replaced. The comment list is replaced only when the
                // response has at least one comment, so an empty server list keeps the old
                // comments.
                mMomentsParamsDataClass.get(position).praisesDatas.clear();
                mMomentsParamsDataClass.get(position).praisesDatas.addAll(mddc.data.praisesDatas);
                if (null != mddc.data.commentsDatas && mddc.data.commentsDatas.size() > 0) {
                    mMomentsParamsDataClass.get(position).commentsDatas.clear();
                    mMomentsParamsDataClass.get(position).commentsDatas.addAll(mddc.data.commentsDatas);
                }
            }
            // Broadcasts without the delete flag. This activity's own receiver then swaps the row
            // for the received copy while keeping its isSetTop value.
            sendBroadcast(false, mMomentsParamsDataClass.get(position), position);
            mFindListAdapter.notifyDataSetChanged();
        }

        @Override
        public void error(String message) {

        }

        @Override
        public void finish(int result) {

        }
    }

    /**
     * 查询用户信息
     */
    private void achieveUser(AchieveUserParams params) {
        // Loads the profile of the user in the zoneparams extra. achieveUserCallBack shows the
        // avatar and nickname.
        RequestBuilder.RequestObject object =
                new RequestBuilder.RequestObject();
        object.method = "/achieveUser.html";
        object.map.put("appId", params.appId);
        object.map.put("sessionId", params.sessionId);
        object.map.put("token", params.token);
        object.map.put("userId", params.userId);
        AchieveUserDataClass audc = new AchieveUserDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new achieveUserCallBack(), audc);
    }

    /**
     * 判断当前用户
     */
    private void isCurrentuser() {
        // Sets checkmyself from local user row 1. No token gives false. A token without a stored
        // userId calls getui and leaves the flag to GetuiCallBack. A matching zone userId gives
        // true and also calls getui. A non-matching one gives false. The own space gives true.
        UserClass uc = new UserDao(activity).queryForId(1);
        if (null == uc || TextUtils.isEmpty(uc.getToken())) {
            checkmyself = false;
            return;
        } else {
            if (TextUtils.isEmpty(uc.getUserId())) {
                getui(uc.token);
                return;
            } else {
                if (null != mMomentsParamsDataLisInfo) {
                    if (!TextUtils.isEmpty(uc.getUserId()) && !TextUtils.isEmpty(mMomentsParamsDataLisInfo.userId)
                            && mMomentsParamsDataLisInfo.userId.equals(uc.userId)) {
                        checkmyself = true;
                        getui(uc.token);
                        return;
                    } else {
                        checkmyself = false;
                        return;
                    }
                } else {
                    checkmyself = true;
                    return;
                }
            }
        }
    }

    /**
     * Sends only appId and the token. GetuiCallBack fills in the profile and stores the returned
     * id locally.
     */
    private void getui(String token) {
        RequestBuilder.RequestObject object =
                new RequestBuilder.RequestObject();
        object.method = "/getui.html";
        object.map.put("appId", Configs.appId);
        object.map.put("token", token);
        GetuiDataClass gdc = new GetuiDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new GetuiCallBack(), gdc);
    }

    @Override
    public void authentiCallback(AuthenticatedDataClass adc) {

    }

    /**
     * Request parameter holders. Each lives for the whole activity and is updated in place; only
     * DoPraiseParams and DelMomentParams are created per action.
     */
    private class SelectUserCoverParams {
        private String appId;
        private String userId;
        private String sessionId;
        private String token;
    }

    private class AddUserCoverParams {
        private String appId;
        private String imgUrl;
        private String sessionId;
        private String token;
    }

    /**
     * isAdd and the three last-value fields form the paging state. refreshData and onLoadMore
     * change them, and getMoments reads them.
     */
    private class MomentsParams {
        private String appId;
        private String userId;
        public boolean isAdd;
        private String lastId, lastBusinessValue, listType, topicId, lastReplyCountValue;
        private String sessionId;
        private String token;
    }

    private class AchieveUserParams {
        private String appId;
        private String sessionId;
        private String token;
        private String userId;
    }

    private class DoPraiseParams {
        private String appId;
        private String sessionId;
        private String token;
        private String userId;
        private String title;
        private String type;
        private String sourceId;
        private String v;
        private String sourceType;
        private String id;
    }

    /**
     * Carries the row position and item from the adapter until the user confirms the delete.
     */
    private class DelMomentParams {
        private String sessionId;
        private String token;
        private MomentsParamsDataLisInfo momentsParamsDataListnfo;
        private int position;
    }


    /**
     * Loads the cover with a placeholder, then refreshes checkmyself. When the server has no cover
     * and the page belongs to the viewer, the change controls open at once.
     */
    private class selectUserCoverCallBack implements GetDataFromServerCallBackInterface {

        @Override
        public void success(String message, DataClass dc) {
            SelectUserCoverDataClass sucdc = (SelectUserCoverDataClass) dc;
            GlideUtils.loadImage(MyZoneActivity.this, sucdc.data, ivZonePic, R.drawable.news_defalut_4x3);
            isCurrentuser();
            // Example: the own space with an empty cover has checkmyself true from isCurrentuser
            // (when a userId is stored), so the change text and close button appear without a tap.
            if (TextUtils.isEmpty(sucdc.data)) {
                if (checkmyself) {
                    tvChangeZonePic.setVisibility(View.VISIBLE);
                    tvClose.setVisibility(View.VISIBLE);
                    isShowChangePic = true;
                }
            }
        }

        @Override
        public void error(String message) {
            showToast(message);
        }

        @Override
        public void finish(int result) {
        }
    }

    /**
     * A non-empty data value is loaded as the new cover and the change controls are reset. Every
     * path closes the progress dialog opened in onActivityResult.
     */
    private class addUserCoverCallBack implements GetDataFromServerCallBackInterface {
        @Override
        public void success(String message, DataClass dc) {
            AddUserCoverDataClass aucdc = (AddUserCoverDataClass) dc;
            if (!TextUtils.isEmpty(aucdc.data) && !aucdc.data.equals("")) {
                GlideUtils.loadImage(MyZoneActivity.this, aucdc.data, ivZonePic, R.drawable.news_defalut_4x3);
                tvChangeZonePic.setVisibility(View.GONE);
                ivChangePicTransparent.setVisibility(View.VISIBLE);
                tvClose.setVisibility(View.GONE);
                isShowChangePic = false;
                uploadPictureStr = "";
                dismissProgressDialog();
            } else {
                showToast("图片设置失败----->>> MyZoneActivity");
                dismissProgressDialog();
            }
        }

        @Override
        public void error(String message) {
            showToast(message);
            dismissProgressDialog();
        }

        @Override
        public void finish(int result) {
        }
    }

    /**
     * Fills the header from the fetched profile, replacing whatever initControl showed.
     */
    private class achieveUserCallBack implements GetDataFromServerCallBackInterface {

        @Override
        public void success(String message, DataClass dc) {
            AchieveUserDataClass audc = (AchieveUserDataClass) dc;
            ivZoneHeadPicHaveV.setHeadPic(audc.data.avatar);
            tvZoneName.setText(audc.data.nickName);
            tvUserName.setText(audc.data.nickName);
        }

        @Override
        public void error(String message) {
        }

        @Override
        public void finish(int result) {
        }
    }

    /**
     * Shows the returned nickname and avatar. A returned id is also written to local user row 1,
     * so the next isCurrentuser call can compare ids without calling getui again.
     */
    private class GetuiCallBack implements GetDataFromServerCallBackInterface {

        @Override
        public void success(String message, DataClass dc) {
            GetuiDataClass gdc = (GetuiDataClass) dc;
            if (null != gdc && null != gdc.data) {
                tvUserName.setText(gdc.data.nickName);
                tvZoneName.setText(gdc.data.nickName);
                ivZoneHeadPicHaveV.setHeadPic(gdc.data.avatar);
            }
            if (null != gdc && null != gdc.data && !TextUtils.isEmpty(gdc.data.id)) {
                UserClass uc = new UserDao(activity).queryForId(1);
                uc.setUserId(gdc.data.id);
                new UserDao(activity).update(uc);
                // checkmyself becomes true only when a zoneparams extra exists and its userId
                // equals the returned id. In the own space, where that extra is null, the flag
                // ends false here.
                if (null != mMomentsParamsDataLisInfo && !TextUtils.isEmpty(mMomentsParamsDataLisInfo.userId)
                        && mMomentsParamsDataLisInfo.userId.equals(gdc.data.id)) {
                    checkmyself = true;
                } else {
                    checkmyself = false;
                }
            } else {
                checkmyself = false;
            }
        }

        @Override
        public void error(String message) {
            showToast(message);
        }

        @Override
        public void finish(int result) {
        }
    }

    /**
     * Applies the same ownership test as the overlay tap, but only shows the controls and does not
     * change isShowChangePic. Returning true consumes the long press.
     */
    private class PicOnLongClick implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            try {
                if (TextUtils.isEmpty(selectUserCoverParams.userId) || isMine.equals("1") || checkmyself) {
                    tvChangeZonePic.setVisibility(View.VISIBLE);
                    tvClose.setVisibility(View.VISIBLE);
                    ivChangePicTransparent.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "背景设置失败！", Toast.LENGTH_LONG).show();
            }
            return true;
        }
    }


    /**
     * Matches the registration made in initControl through the same mContext.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Listens for the same action that sendBroadcast uses, so this screen also receives its own
     * updates.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("shapingbamomentsdetailreturn");
        mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Finds the row whose id matches the received item. The delete flag removes that row;
     * otherwise the row is replaced by the received copy with the local isSetTop kept. An
     * unmatched or empty id leaves postion at -1 and changes nothing.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isAddDelimtemomentsshapingba = intent.getBooleanExtra("isdelimtemomentsshapingba", false);
            MomentsParamsDataLisInfo itemMomentsParamsDataLisInfo = (MomentsParamsDataLisInfo) intent.getSerializableExtra("momentsdetailreturnparams");
            int postion = -1;
            if (null != mMomentsParamsDataClass && null != itemMomentsParamsDataLisInfo
                    && !TextUtils.isEmpty(itemMomentsParamsDataLisInfo.id)) {
                // Stops at the first matching id, so only one row is removed or replaced even when
                // ids repeat.
                for (int index = 0; index < mMomentsParamsDataClass.size(); index++) {
                    if (!TextUtils.isEmpty(mMomentsParamsDataClass.get(index).id)
                            && mMomentsParamsDataClass.get(index).id.equals(itemMomentsParamsDataLisInfo.id)) {
                        postion = index;
                        break;
                    }
                }
            }
            if (isAddDelimtemomentsshapingba) {
                if (postion != -1 && mMomentsParamsDataClass.size() > postion) {
                    mMomentsParamsDataClass.remove(postion);
                    mFindListAdapter.notifyDataSetChanged();
                }
            } else {
                if (null != itemMomentsParamsDataLisInfo && null != mMomentsParamsDataClass && postion >= 0
                        && mMomentsParamsDataClass.size() > postion) {
                    itemMomentsParamsDataLisInfo.isSetTop = mMomentsParamsDataClass.get(postion).isSetTop;
                    mMomentsParamsDataClass.set(postion, itemMomentsParamsDataLisInfo);
                    mFindListAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * isAdd is sent as the delete flag. Receivers find the row by id, so the position is not put
     * into the intent.
     */
    private void sendBroadcast(boolean isAdd, MomentsParamsDataLisInfo itemData, int position) {
        Intent intent = new Intent("shapingbamomentsdetailreturn");
        Bundle bundle = new Bundle();
        bundle.putSerializable("momentsdetailreturnparams", itemData);
        intent.putExtra("isdelimtemomentsshapingba", isAdd);
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }
}
