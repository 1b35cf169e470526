/*
 * Shows one moment post and its comments: initControl works out the post id from the intent
 * extras, requests the detail from the server and fills a header view above a paged comment list.
 * The header shows the author, text, pictures, video cover, topics and praisers. A praise,
 * cancel-praise or comment that succeeds reloads the detail through getMomentsDetail, and each
 * displayed result is broadcast so a list screen can update its copy. A delete broadcasts a
 * removal flag and closes the screen instead. setRefresh copies the session credentials into
 * shared parameter objects, so it must run before those objects are sent.
 * momentsParamsDataListInfo holds the latest post and is replaced by each detail response.
 */
package com.yk.banan.find.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.FullVideoActivity;
import com.yk.banan.adapter.CommonAdapter;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.common.VisitRecord;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.InfomationDetailDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.UserMessageDataClass;
import com.yk.banan.find.adapter.FindListCommentAdapter;
import com.yk.banan.find.dataclass.CancelPraiseDataClass;
import com.yk.banan.find.dataclass.CommentsDatasInfo;
import com.yk.banan.find.dataclass.DelMomentsInfoDataClass;
import com.yk.banan.find.dataclass.FindListPicDataClass;
import com.yk.banan.find.dataclass.FindPraiseDataClass;
import com.yk.banan.find.dataclass.MomentsDetailDataClass;
import com.yk.banan.find.dataclass.MomentsParamsDataLisInfo;
import com.yk.banan.find.dataclass.MomentsTopicDataClass;
import com.yk.banan.find.dataclass.MoreMomentsCommentsDataClass;
import com.yk.banan.find.dataclass.PraisesAndCommentDatasInfo;
import com.yk.banan.find.utils.FindCommentUtils;
import com.yk.banan.find.view.FindDianZanView;
import com.yk.banan.find.view.FindTopNameAndContentView;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.interfacer.OnCloseInterfaceCallBack;
import com.yk.banan.util.AppUtil;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.MediaHelp;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.util.VideoSuperPlayer;
import com.yk.banan.view.CircleImageView;
import com.teltavia.livevideo.customview.DialogView;
import com.yk.banan.view.MyGridView;
import com.yk.banan.view.XListView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 时刻详情
 */
public class MomentsDetailActivity extends BaseActivity implements OnClickListener {

	/**
	 * The post currently shown. It starts as the serialized post from the intent and is
	 * overwritten by every detail response, which may set it to null. Share, praise, comment,
	 * video and broadcast all read it from here.
	 */
	private MomentsParamsDataLisInfo momentsParamsDataListInfo = null;
	private TextView tvReview, tvSetTop, tvTopicDel, tvTopicTime, tvuserName, tvTopicLocation,
			tvTopicContent, tvZan, tvComment;
	/**
	 * mDialogView asks for confirmation before a delete. mDialogVideoNoteView is shown by
	 * MyOnclick when the device is online but not on Wi-Fi, and its buttons decide whether
	 * playback starts.
	 */
	private DialogView mDialogView, mDialogVideoNoteView;
	/**
	 * Holds the credentials and the displayed post for delMomentsInfo. Its post is set only in
	 * setMomentsDetail, so a delete depends on a post having been shown first.
	 */
	private DelMomentParams mDelMomentParams;
	private CircleImageView iv_headPic;
	private View mViewMomentsDetail, mDilogNoteView, mViewVideoNote;
	private TextView tvNewsNoteTitle, tvNewsNoteOk, tvNewsNoteCancel, tvstartplayvideo,
			tvstopplayvideo;
	/**
	 * Paging parameters for the comment request. onLoadMore resets sourceId and lastReplyId each
	 * time, and setRefresh fills only appId.
	 */
	private MomentsCommentsDataClass mMomentsCommentsDataClass;

	/**
	 * Parameters for the initial detail request. The id is fixed once in initControl, and the
	 * credentials are refreshed by setRefresh on every onResume.
	 */
	private MomentsTopicDetailParams momentsTopicDetailParams;
	/**
	 * Bound through BaseActivity's ID annotation. initControl uses it right after setContentView
	 * without a null check.
	 */
	@BaseActivity.ID("xlvMomentsDetail")
	private XListView xlvMomentsDetail;
	private ImageView ivBgPicHorizontal, ivBgPicVertical, ivFindZan, ivTopicComment,
			ivFindOnePic;
	private FindDianZanView fdzvDianZan;
	private FindListCommentAdapter findListCommentAdapter;
	private MyGridView gvFindmoreimage;
	private CommonAdapter mCommentCommonAdapter;
	/**
	 * Picture entries for the grid and the single-image view. The detail callback clears the list
	 * and setMomentsDetail refills it with at most nine entries. The same list is handed to
	 * FindBigPicActivity.
	 */
	private ArrayList<FindListPicDataClass> mFindListPicData;
	/**
	 * Backing list of findListCommentAdapter. setMomentsDetail replaces its contents with the
	 * comments that come with the detail, and load-more appends later pages. The replyId of its
	 * last element is the paging cursor.
	 */
	private ArrayList<CommentsDatasInfo> mAlCommentsDatasInfo;
	private LinearLayout llShowZanAndComment;
	private FindTopNameAndContentView fdzvTopicContent;
	private UserMessageDataClass mUserMessageDataClass;
	/**
	 * Built lazily on the first showCommentMore and then reused. The measured width and height
	 * below are taken once, when the popup is built.
	 */
	private PopupWindow mMorePopupWindow = null;
	private int mShowMorePopupWindowWidth, mShowMorePopupWindowHeight;
	private TextView tvZanPop = null;
	private TextView tvCommentPop = null;
	private UMShareAPI mShareAPI = null;
	/**
	 * Three separate intent extras that can each carry the post id. In initControl the first
	 * non-empty one, in this order, wins.
	 */
	private String informationId, newsMessageId,mSourceId;
	/**
	 * newslistPosition is sent back in every broadcast as delfindposition, and is -1 when the
	 * extra is absent. goToMomentsDetailPosition is re-read on every setRefresh.
	 */
	private int newslistPosition, goToMomentsDetailPosition;
	private NewListItemDataClass.NewListInfo mNewListInfo;
	/**
	 * Taken only from the post passed in the intent, never from detail responses, so the top badge
	 * keeps its state across reloads.
	 */
	private String isDetailSetTop;
	private VideoSuperPlayer videoPlayer;
	private ImageView ivPlay;
	private RelativeLayout rlVideo;
	/**
	 * Static, so it is shared by all instances of this activity. Each new MyVideoPlayCallback
	 * stores its player here, and closeVideo clears it.
	 */
	private static VideoSuperPlayer mVideoViewLayouttemp;
	/**
	 * isPlaying and indexPostion describe the inline playback. They are reset by the back button,
	 * by onKeyDown and by closeVideo.
	 */
	private boolean isPlaying = false;
	private int indexPostion = -1;
	/**
	 * Entry time, set when the activity object is created. onDestroy sends it to VisitRecord
	 * together with outDate.
	 */
	private Date intoDate = new Date();
	private Date outDate;
	/**
	 * Keeps the intent's post after momentsParamsDataListInfo has been replaced. The detail
	 * callback can then still show something when the response carries no data.
	 */
	private MomentsParamsDataLisInfo momentsParamsDataListInfoTemp;
	@BaseActivity.ID("llParntView")
	private LinearLayout llParntView;
	@BaseActivity.ID("lldaynighmode")
	private LinearLayout lldaynighmode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initControl runs, because initControl looks up and
		// inflates views straight away.
		setContentView(R.layout.activity_momentsdetail);
		initControl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The session is re-read on every resume, so a login made on another screen is used by
		// later requests.
		setRefresh();
	}

	/**
	 * Copies the current session into the three shared parameter objects. With no session the old
	 * values stay, and on the first run these are null. It needs the objects that initControl
	 * creates. initControl calls it only after creating them, and onResume always follows
	 * onCreate.
	 */
	private void setRefresh() {
		mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(mContext);
		goToMomentsDetailPosition = getIntent().getIntExtra("gotomomentsdetailposition", -1);
		if (mUserMessageDataClass != null) {
			momentsTopicDetailParams.appId = Configs.appId;
			momentsTopicDetailParams.sessionId = mUserMessageDataClass.sessionId;
			momentsTopicDetailParams.token = mUserMessageDataClass.token;
			mMomentsCommentsDataClass.appId = Configs.appId;
			mDelMomentParams.appId = Configs.appId;
			mDelMomentParams.sessionId = mUserMessageDataClass.sessionId;
			mDelMomentParams.token = mUserMessageDataClass.token;
		}
	}

	private void initControl() {
		mShareAPI = UMShareAPI.get(mContext);
		// Title-bar back: playback is paused, stopped and released before finish, so the shared
		// MediaHelp player is not left running.
		setLeftClick(new OnCloseInterfaceCallBack() {

			@Override
			public void onFinishListener() {
				indexPostion = -1;
				isPlaying = false;
				videoPlayer.pausePlay();
				videoPlayer.stopPlay();
				MediaHelp.release();
				finish();
			}
		});
		setTitle("详情");
		setRightClick(R.drawable.icon_ellipse1, new OnCloseInterfaceCallBack() {

			@Override
			public void onFinishListener() {
				// Shares the current post. Its share fields may have been filled by
				// infomationDetailCallBack when the detail had no shareUrl.
				BaseTools.getInstance().showShareDialog(mContext,false,momentsParamsDataListInfo);
			}
		});
		settinglldaynighmode();
		informationId = getIntent().getStringExtra("informationIdformewslist");
		newslistPosition = getIntent().getIntExtra("informationIdformewslistindex", -1);
		newsMessageId = getIntent().getStringExtra("findidformnewmessage");
		// The same key is read as a String here and as a Serializable post below. Only the read
		// that matches the stored type returns a value, so exactly one of mSourceId and
		// momentsParamsDataListInfoTemp can be set from it.
		mSourceId=getIntent().getStringExtra("gotomomentsdetail");
		// Delete confirmation dialog. Both of its buttons are routed to onClick, under
		// tvNewsNoteOk and tvNewsNoteCancel.
		mDilogNoteView = LayoutInflater.from(mContext).inflate(R.layout.item_deltopic_note, null);
		mDialogView = new DialogView(mContext, mDilogNoteView);
		tvNewsNoteTitle = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteTitle);
		tvNewsNoteTitle.setText("是否删除消息");
		tvNewsNoteOk = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteOk);
		tvNewsNoteCancel = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteCancel);
		tvNewsNoteOk.setOnClickListener(this);
		tvNewsNoteCancel.setOnClickListener(this);
		mDelMomentParams = new DelMomentParams();
		mMomentsCommentsDataClass = new MomentsCommentsDataClass();
		// The post's views live in this separately inflated header, not in the activity layout.
		// That is why every lookup below goes through mViewMomentsDetail.
		mViewMomentsDetail = LayoutInflater.from(mContext).inflate(R.layout.item_momoentsdetail,
				null);
		rlVideo = (RelativeLayout) mViewMomentsDetail.findViewById(R.id.rlVideo);
		ivBgPicHorizontal = (ImageView) mViewMomentsDetail.findViewById(R.id.ivBgPicHorizontal);
		ivBgPicVertical = (ImageView) mViewMomentsDetail.findViewById(R.id.ivBgPicVertical);
		videoPlayer = (VideoSuperPlayer) mViewMomentsDetail.findViewById(R.id.videoPlayer);
		ivPlay = (ImageView) mViewMomentsDetail.findViewById(R.id.ivPlay);
		iv_headPic = (CircleImageView) mViewMomentsDetail.findViewById(R.id.iv_headPic);
		tvTopicContent = (TextView) mViewMomentsDetail.findViewById(R.id.tvTopicContent);
		tvReview = (TextView) mViewMomentsDetail.findViewById(R.id.tvReview);
		tvSetTop = (TextView) mViewMomentsDetail.findViewById(R.id.tvSetTop);
		tvTopicTime = (TextView) mViewMomentsDetail.findViewById(R.id.tvTopicTime);
		tvuserName = (TextView) mViewMomentsDetail.findViewById(R.id.tvuserName);
		tvTopicLocation = (TextView) mViewMomentsDetail.findViewById(R.id.tvTopicLocation);
		tvZan = (TextView) mViewMomentsDetail.findViewById(R.id.tvZan);
		tvComment = (TextView) mViewMomentsDetail.findViewById(R.id.tvComment);
		tvTopicDel = (TextView) mViewMomentsDetail.findViewById(R.id.tvTopicDel);
		tvTopicDel.setOnClickListener(this);
		ivTopicComment = (ImageView) mViewMomentsDetail.findViewById(R.id.ivTopicComment);
		fdzvDianZan = (FindDianZanView) mViewMomentsDetail.findViewById(R.id.fdzvDianZan);
		ivFindZan = (ImageView) mViewMomentsDetail.findViewById(R.id.ivFindZan);
		gvFindmoreimage = (MyGridView) mViewMomentsDetail.findViewById(R.id.gvFindmoreimage);
		ivFindOnePic = (ImageView) mViewMomentsDetail.findViewById(R.id.ivFindOnePic);
		llShowZanAndComment = (LinearLayout) mViewMomentsDetail
				.findViewById(R.id.llShowZanAndComment);
		fdzvTopicContent = (FindTopNameAndContentView) mViewMomentsDetail
				.findViewById(R.id.fdzvTopicContent);
		// These clicks all go to onClick. tvZan and tvComment sit inside the llShowZanAndComment
		// panel.
		rlVideo.setOnClickListener(this);
		iv_headPic.setOnClickListener(this);
		ivTopicComment.setOnClickListener(this);
		tvZan.setOnClickListener(this);
		tvComment.setOnClickListener(this);
		mFindListPicData = new ArrayList<FindListPicDataClass>();
		mAlCommentsDatasInfo = new ArrayList<CommentsDatasInfo>();
		// Warning dialog for playing video on mobile data. Its start and stop buttons are handled
		// by onClick.
		mViewVideoNote = LayoutInflater.from(mContext).inflate(R.layout.item_video_netnote, null);
		tvstartplayvideo = (TextView) mViewVideoNote.findViewById(R.id.tvstartplayvideo);
		tvstopplayvideo = (TextView) mViewVideoNote.findViewById(R.id.tvstopplayvideo);
		tvstartplayvideo.setOnClickListener(this);
		tvstopplayvideo.setOnClickListener(this);
		mDialogVideoNoteView = new DialogView(mContext, mViewVideoNote);
		findListCommentAdapter = new FindListCommentAdapter(mContext, mAlCommentsDatasInfo,
				new FindListCommentAdapter.OnFindCommentCallBack() {

					@Override
					public void OnGoToCommentCallBack(CommentsDatasInfo info) {
						// A reply needs a logged-in user. setRefresh runs first so commentSave has
						// fresh credentials, and the tapped comment becomes the reply target.
						if (BaseTools.getInstance().isLogin(mContext)) {
							setRefresh();
							commentSave(momentsParamsDataListInfo, info);
						}
					}

					@Override
					public void OnGoToZone(MomentsParamsDataLisInfo info) {
						goToZone(info);
					}
				});
		// Each grid cell is bound by handleCallBack into a ViewHolderGridView. handleCallBack is a
		// field initializer, so it already exists when onCreate reaches this line.
		mCommentCommonAdapter = new CommonAdapter(mContext, mFindListPicData,
				R.layout.item_find_more_image, ViewHolderGridView.class, handleCallBack);
		momentsTopicDetailParams = new MomentsTopicDetailParams();
		// At first both fields point at the same intent post. Only momentsParamsDataListInfo is
		// replaced later, which lets the Temp copy act as a fallback.
		momentsParamsDataListInfo = momentsParamsDataListInfoTemp = (MomentsParamsDataLisInfo) getIntent()
				.getSerializableExtra("gotomomentsdetail");
		// Picks the id in priority order: informationId, then mSourceId, then newsMessageId, then
		// the intent post's id. If only a post object was passed, its id is used. If nothing was
		// passed, the id stays null.
		if (!TextUtils.isEmpty(informationId)) {
			momentsTopicDetailParams.id = informationId;
		}else if (!TextUtils.isEmpty(mSourceId)) {
			momentsTopicDetailParams.id = mSourceId;
		}else if (!TextUtils.isEmpty(newsMessageId)) {
			momentsTopicDetailParams.id = newsMessageId;
		} else if (momentsParamsDataListInfoTemp != null) {
			momentsTopicDetailParams.id = momentsParamsDataListInfoTemp.id;
		}
		// The top flag is taken only when the intent post has a non-empty isSetTop. Otherwise
		// isDetailSetTop stays null and the badge is hidden.
		if (momentsParamsDataListInfoTemp != null
				&& !TextUtils.isEmpty(momentsParamsDataListInfoTemp.isSetTop)) {
			isDetailSetTop = momentsParamsDataListInfoTemp.isSetTop;
		}
		gvFindmoreimage.setAdapter(mCommentCommonAdapter);
		gvFindmoreimage.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the full-size viewer at the tapped index, with the whole picture list, so
				// it can page through all of them.
				Intent intent = new Intent(mContext, FindBigPicActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("fromActivtiy", "momentsDetailActivity");
				intent.putExtra("indexStart", position);
				intent.putExtra("savedetail", "00");
				bundle.putSerializable("findbigpicture", mFindListPicData);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		ivFindOnePic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The single-image view always opens the viewer at index 0, because it is shown
				// only when the list has exactly one entry.
				Intent intent = new Intent(mContext, FindBigPicActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("fromActivtiy", "momentsDetailActivity");
				intent.putExtra("indexStart", 0);
				intent.putExtra("savedetail", "00");
				bundle.putSerializable("findbigpicture", mFindListPicData);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		// ListView on older platform versions accepts header views only before setAdapter, so the
		// header is added first.
		xlvMomentsDetail.addHeaderView(mViewMomentsDetail);
		xlvMomentsDetail.setAdapter(findListCommentAdapter);
		// Pull-to-refresh is turned off and load-more is on. The footer stays hidden until a load
		// starts, and stopLoadAndRegresh hides it again.
		xlvMomentsDetail.setPullRefreshEnable(false);
		xlvMomentsDetail.setPullLoadEnable(true);
		xlvMomentsDetail.mFooterView.hide();
		xlvMomentsDetail.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Reloads the detail using the field parameters, which setRefresh keeps current.
				getMomentsDetail(momentsTopicDetailParams);
			}

			@Override
			public void onLoadMore() {
				// The cursor fields are cleared on every load so that values from an earlier page
				// are never sent.
				mMomentsCommentsDataClass.sourceId = "";
				mMomentsCommentsDataClass.lastReplyId = "";
				if (momentsParamsDataListInfo != null) {
					mMomentsCommentsDataClass.sourceId = momentsParamsDataListInfo.id;
				}
				// A page is requested only when at least one comment is present, because the last
				// comment's replyId is the cursor. With 10 comments the cursor is the replyId at
				// index 9.
				if (mAlCommentsDatasInfo != null && mAlCommentsDatasInfo.size() > 0) {
					mMomentsCommentsDataClass.sourceType = "25";
					mMomentsCommentsDataClass.lastReplyId = mAlCommentsDatasInfo.get(
							mAlCommentsDatasInfo.size() - 1).replyId;
					getMomentsCommentsDetail(mMomentsCommentsDataClass);
				}
			}
		});
		// Records the visit now with no exit time. onDestroy records the same entry again with
		// outDate.
		mNewListInfo = new NewListItemDataClass.NewListInfo();
		mNewListInfo.setInformationId(momentsTopicDetailParams.id);
		mNewListInfo.setSourceType("25");
		VisitRecord.visitIntoDetailRecord(mContext, mNewListInfo, intoDate, null);
		// Fills the detail parameters with credentials before the first request. Without this
		// call, the request would go out with whatever the fields held before, which is null on
		// the first run.
		setRefresh();
		getMomentsDetail(momentsTopicDetailParams);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for every key code, not only back. Playback is stopped and released before the
		// default handling runs.
		indexPostion = -1;
		isPlaying = false;
		videoPlayer.pausePlay();
		videoPlayer.stopPlay();
		MediaHelp.release();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The more button needs login. A post whose status is "1" is under review and cannot be
		// praised or commented on. A null post means no post is loaded, and a network message is
		// shown instead.
		case R.id.ivTopicComment:
			if (BaseTools.getInstance().isLogin(mContext)) {
				if (momentsParamsDataListInfo != null) {
					if (!TextUtils.isEmpty(momentsParamsDataListInfo.status)
							&& momentsParamsDataListInfo.status.equals("1")) {
						BaseTools.getInstance().showToast(mContext, "审核中，暂不能进行评论和点赞操作");
					} else if (momentsParamsDataListInfo != null) {
						showCommentMore(ivTopicComment, momentsParamsDataListInfo);
					}
				} else {
					showToast("网络不佳暂不支持点赞评论");
				}
			}
			break;
		case R.id.tvComment:
			// Comments on the post itself, not on a reply, after hiding the panel. This path
			// requires login.
			if (BaseTools.getInstance().isLogin(mContext)) {
				llShowZanAndComment.setVisibility(View.GONE);
				commentSave(momentsParamsDataListInfo, null);
			}
			break;
		case R.id.tvZan:
			// This path does not go through isLogin. doPraiseOrCancelPraise sends whatever
			// credentials are cached.
			llShowZanAndComment.setVisibility(View.GONE);
			doPraiseOrCancelPraise(momentsParamsDataListInfo);
			break;
		case R.id.tvTopicDel:
			// Only opens the confirmation dialog. The request is sent from the tvNewsNoteOk case.
			if (mDialogView != null) {
				mDialogView.show();
			}
			break;
		case R.id.iv_headPic:
			// Opens the author's zone, passing the whole current post as the zone parameters.
			Intent intent = new Intent(mContext, MyZoneActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("zoneparams", momentsParamsDataListInfo);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			break;
		case R.id.tvNewsNoteOk:
			// Sends the delete request and closes the dialog at once, without waiting for the
			// response. DelMomentsInfoCallBack closes the activity if the delete succeeds.
			delMomentsInfo(mDelMomentParams);
			dimissDialog();
			break;
		case R.id.tvNewsNoteCancel:
			dimissDialog();
			break;
		// The user accepted mobile data. Any earlier media is released first, then the current
		// post's video plays inline from position 0 with a callback that restores the play button
		// when it ends.
		case R.id.tvstartplayvideo:
			mDialogVideoNoteView.dismiss();
			MediaHelp.release();
			videoPlayer.setVisibility(View.VISIBLE);
			videoPlayer.loadAndPlay(MediaHelp.getInstance(), momentsParamsDataListInfo.videoUrl, 0,
					false);
			videoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(ivPlay, videoPlayer,
					momentsParamsDataListInfo));
			break;
		case R.id.tvstopplayvideo:
			mDialogVideoNoteView.dismiss();
			break;
		case R.id.rlVideo:
			// Tapping the video area opens a separate player activity and passes the URL, the
			// cover and the cover orientation.
			Intent playVideoIntent = new Intent(mContext, VideoPlayerActivity.class);
			playVideoIntent.putExtra("fileurl", momentsParamsDataListInfo.videoUrl);
			playVideoIntent.putExtra("picurl", momentsParamsDataListInfo.videoImg);
			playVideoIntent.putExtra("videoImgDirection",
					momentsParamsDataListInfo.videoImgDirection);
			startActivity(playVideoIntent);
			break;
		default:
			break;
		}
	}

	private void dimissDialog() {
		if (mDialogView != null) {
			mDialogView.dismiss();
		}
	}

	/**
	 * Reads settings row 1. An isNightStyle of 0 gives the overlay one colour and any other value
	 * gives the other. Any failure, such as a missing row, is caught and logged, and the
	 * background is left unchanged.
	 */
	public void settinglldaynighmode() {
		try {
			SettingDao mSettingDao = new SettingDao(mContext.getApplicationContext());
			if (mSettingDao.queryForId(1).isNightStyle == 0) {
				if (lldaynighmode != null) {
					lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
				}
			} else {
				if (lldaynighmode != null) {
					lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Records the exit time so the visit entry logged in initControl gets its end.
		outDate = new Date();
		VisitRecord.visitIntoDetailRecord(mContext, mNewListInfo, intoDate, outDate);
		super.onDestroy();
	}

	/**
	 * 得到时刻详情
	 */
	private void getMomentsDetail(MomentsTopicDetailParams momentsTopicDetailParams) {
		// Sends the given parameters, not necessarily the field. The praise and comment callbacks
		// build fresh objects. The parsed result arrives in MomentsDetailCallBack.
		RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
		mRequestObject.method = "moments/getMomentsDetail.html";
		mRequestObject.map.put("appId", momentsTopicDetailParams.appId);
		mRequestObject.map.put("sessionId", momentsTopicDetailParams.sessionId);
		mRequestObject.map.put("token", momentsTopicDetailParams.token);
		mRequestObject.map.put("id", momentsTopicDetailParams.id);
		MomentsDetailDataClass mMomentsDetailDataClass = new MomentsDetailDataClass();
		RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject,
				new MomentsDetailCallBack(), mMomentsDetailDataClass);
	}

	private class MomentsDetailCallBack implements GetDataFromServerCallBackInterface {

		@Override
		public void success(String message, DataClass data) {
			// The picture list is cleared here because setMomentsDetail only appends. Without the
			// clear, every reload would duplicate the pictures.
			dismissProgressDialog();
			mFindListPicData.clear();
			MomentsDetailDataClass mMomentsDetailDataClass = (MomentsDetailDataClass) data;
			// The field is replaced before any null check, so a response without data leaves no
			// current post.
			momentsParamsDataListInfo = mMomentsDetailDataClass.data;
			if (mMomentsDetailDataClass != null && mMomentsDetailDataClass.data != null
					&& !TextUtils.isEmpty(mMomentsDetailDataClass.data.videoUrl)) {
				// The video area is shown only when videoUrl is non-empty. A videoImgDirection of
				// 1 uses the horizontal cover view, and any other value uses the vertical one.
				if (mMomentsDetailDataClass.data.videoImgDirection == 1) {
					GlideUtils.loadImage(MomentsDetailActivity.this,
							mMomentsDetailDataClass.data.videoImg, ivBgPicHorizontal,
							R.drawable.news_defalut_4x3);
					ivBgPicHorizontal.setVisibility(View.VISIBLE);
					ivBgPicVertical.setVisibility(View.GONE);
				} else {
					GlideUtils.loadImage(MomentsDetailActivity.this,
							mMomentsDetailDataClass.data.videoImg, ivBgPicVertical,
							R.drawable.news_defalut_4x3);
					ivBgPicVertical.setVisibility(View.VISIBLE);
					ivBgPicHorizontal.setVisibility(View.GONE);
				}
				rlVideo.setVisibility(View.VISIBLE);
			} else {
				rlVideo.setVisibility(View.GONE);
			}
			// Share data is fetched only when the detail lacks a shareUrl. That request uses the
			// field parameters, so it carries the id chosen in initControl.
			if (momentsParamsDataListInfo != null
					&& TextUtils.isEmpty(momentsParamsDataListInfo.shareUrl)) {
				getNewBusinessDetail(momentsTopicDetailParams);
			}
			setMomentsDetail(momentsParamsDataListInfo);
			// When the response had no data, the intent's post is shown instead.
			// momentsParamsDataListInfo stays null, so actions that need a loaded post stay
			// blocked.
			if (momentsParamsDataListInfo== null&&momentsParamsDataListInfoTemp!=null) {
				setMomentsDetail(momentsParamsDataListInfoTemp);
			}
		}

		@Override
		public void finish(int requestCode) {
			stopLoadAndRegresh(xlvMomentsDetail);
		}

		@Override
		public void error(String message) {
			showToast(message);
		}

	}

	/**
	 * 将时刻详情显示
	 */
	private void setMomentsDetail(MomentsParamsDataLisInfo mMomentsDetailData) {
		// Does nothing for a null post. The broadcast sends the field momentsParamsDataListInfo,
		// not this argument, so list screens sync with the latest server copy.
		if (mMomentsDetailData != null) {
			sendBroadcast(false);
			if (mDelMomentParams != null) {
				mDelMomentParams.momentsParamsDataListnfo = mMomentsDetailData;
			}
			setTopicNameData(fdzvTopicContent, mMomentsDetailData);
			// An isPraise of "0" means the user has already praised, so the button offers to
			// cancel. An empty value or any other value offers a praise.
			if (mMomentsDetailData != null
					&& !TextUtils.isEmpty(mMomentsDetailData.isPraise)
					&& mMomentsDetailData.isPraise.equals("0")) {
				tvZan.setText("取消赞");
			} else {
				tvZan.setText("赞");
			}
			// The cover is loaded into one of two views even when there is no video. The rlVideo
			// container around them is shown or hidden by the detail callback. A non-empty
			// videoImg with direction 1 goes to the horizontal view, and every other case goes to
			// the vertical one.
			if (!TextUtils.isEmpty(mMomentsDetailData.videoImg)
					&& mMomentsDetailData.videoImgDirection == 1) {
				GlideUtils.loadImage(MomentsDetailActivity.this, mMomentsDetailData.videoImg,
						ivBgPicHorizontal, R.drawable.news_defalut_4x3);
				ivBgPicHorizontal.setVisibility(View.VISIBLE);
				ivBgPicVertical.setVisibility(View.GONE);
			} else {
				GlideUtils.loadImage(MomentsDetailActivity.this, mMomentsDetailData.videoImg,
						ivBgPicVertical, R.drawable.news_defalut_4x3);
				ivBgPicVertical.setVisibility(View.VISIBLE);
				ivBgPicHorizontal.setVisibility(View.GONE);
			}
			// A status of "1" shows the review badge, the same value that blocks commenting in
			// onClick.
			if (!TextUtils.isEmpty(mMomentsDetailData.status)
					&& mMomentsDetailData.status.equals("1")) {
				tvReview.setVisibility(View.VISIBLE);
			} else {
				tvReview.setVisibility(View.GONE);
			}
			// Uses the flag from the intent's post, not from this argument.
			if ("1".equals(isDetailSetTop)) {
				tvSetTop.setVisibility(View.VISIBLE);
			} else {
				tvSetTop.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mMomentsDetailData.userAvatar)) {
				GlideUtils.loadImage(MomentsDetailActivity.this, mMomentsDetailData.userAvatar,
						iv_headPic, R.drawable.personal_head_default);
			} else {
				iv_headPic.setImageResource(R.drawable.personal_head_default);
			}
			if (!TextUtils.isEmpty(mMomentsDetailData.content)) {
				tvTopicContent.setVisibility(View.VISIBLE);
				tvTopicContent.setText(mMomentsDetailData.content);
			} else {
				tvTopicContent.setVisibility(View.GONE);
			}
			// The delete button is shown only for the viewer's own post, marked by isMine "1".
			if (!TextUtils.isEmpty(mMomentsDetailData.isMine)
					&& mMomentsDetailData.isMine.equals("1")) {
				tvTopicDel.setVisibility(View.VISIBLE);
			} else {
				tvTopicDel.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mMomentsDetailData.place)) {
				tvTopicLocation.setText(mMomentsDetailData.place);
				tvTopicLocation.setVisibility(View.VISIBLE);
			} else {
				tvTopicLocation.setVisibility(View.GONE);
				tvTopicLocation.setText("");
			}
			if (!TextUtils.isEmpty(mMomentsDetailData.timestamp)) {
				tvTopicTime.setText(mMomentsDetailData.timestamp);
			} else {
				tvTopicTime.setText("");
			}
			if (!TextUtils.isEmpty(mMomentsDetailData.userNickname)) {
				tvuserName.setText(mMomentsDetailData.userNickname);
			} else {
				tvuserName.setText("");
			}
			// The praised icon is used only when there are praisers and the user is one of them.
			// If there are no praisers, setDianZanData hides the praise row whichever icon is
			// passed.
			if (mMomentsDetailData != null
					&& mMomentsDetailData.praisesDatas != null
					&& mMomentsDetailData.praisesDatas.size() > 0
					&& !TextUtils.isEmpty(mMomentsDetailData.isPraise)
					&& mMomentsDetailData.isPraise.equals("0")) {
				setDianZanData(mMomentsDetailData, ivFindZan, fdzvDianZan, R.drawable.icon_iszan,
						mMomentsDetailData.praisesDatas);
			} else {
				setDianZanData(mMomentsDetailData, ivFindZan, fdzvDianZan, R.drawable.icon_iszanay,
						mMomentsDetailData.praisesDatas);
			}

			// imgs is comma-separated and descs is split on its own separator string. They are
			// paired by index and capped at nine pictures. For example, imgs "a,b,c" with two
			// descs gives c an empty description, and twelve URLs keep only the first nine.
			String[] imgs = null, descs = null;
			if (!TextUtils.isEmpty(mMomentsDetailData.imgs)) {
				imgs = mMomentsDetailData.imgs.split(",");
			}
			if (!TextUtils.isEmpty(mMomentsDetailData.descs)) {
				descs = mMomentsDetailData.descs.split("\u0444\u0438");
			}
			if (imgs != null && imgs.length > 0) {
				for (int i = 0, len = imgs.length > 9 ? 9 : imgs.length; i < len; i++) {
					FindListPicDataClass findListPicData = new FindListPicDataClass();
					findListPicData.picUrl = imgs[i];
					if (descs == null || descs.length <= i) {
						findListPicData.descs = "";
					} else {
						findListPicData.descs = descs[i];
					}
					mFindListPicData.add(findListPicData);
				}
			}
			// One picture uses the large single view and two or more use the grid. With no
			// pictures both are hidden.
			if (mFindListPicData.size() > 0) {
				if (mFindListPicData.size() > 1) {
					gvFindmoreimage.setVisibility(View.VISIBLE);
					ivFindOnePic.setVisibility(View.GONE);
				} else {
					gvFindmoreimage.setVisibility(View.GONE);
					ivFindOnePic.setVisibility(View.VISIBLE);
					GlideUtils.loadImage(MomentsDetailActivity.this, mFindListPicData.get(0)
							.picUrl, ivFindOnePic, R.drawable.news_defalut_4x3);
				}
			} else {
				gvFindmoreimage.setVisibility(View.GONE);
				ivFindOnePic.setVisibility(View.GONE);
			}
			mCommentCommonAdapter.notifyDataSetChanged();
			// Replaces the comment list with the comments carried in the detail. Load-more appends
			// after these, so its cursor starts from the last of them.
			mAlCommentsDatasInfo.clear();
			if (mMomentsDetailData != null && mMomentsDetailData.commentsDatas != null
					&& mMomentsDetailData.commentsDatas.size() > 0) {
				mAlCommentsDatasInfo.addAll(mMomentsDetailData.commentsDatas);
			}
			findListCommentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置点赞-控件的样式
	 * 
	 * @param momentsParamsDataListInfo
	 * 
	 * @param ivZanIcon
	 *            点赞的图标
	 * 
	 * @param findDianZanView
	 *            显示赞的人的控件
	 * 
	 * @param resultId
	 *            赞的图标id
	 * 
	 * @param praisesDatasList
	 *            赞列表
	 */
	private void setDianZanData(MomentsParamsDataLisInfo momentsParamsDataListInfo,
			ImageView ivZanIcon, FindDianZanView findDianZanView, int resultId,
			ArrayList<PraisesAndCommentDatasInfo> praisesDatasList) {

		// Visibility depends on the post's own praisesDatas, not on the praisesDatasList argument.
		// The row is shown only when at least one praiser exists.
		if (momentsParamsDataListInfo != null
				&& momentsParamsDataListInfo.praisesDatas != null
				&& momentsParamsDataListInfo.praisesDatas.size() > 0) {
			findDianZanView.setVisibility(View.VISIBLE);
			ivZanIcon.setVisibility(View.VISIBLE);
			ivZanIcon.setImageResource(resultId);
			findDianZanView.setDianData(false, resultId, momentsParamsDataListInfo.praisesDatas,
					new FindDianZanView.OnDianZanCallBack() {

						@Override
						public void dianZanCallBack(PraisesAndCommentDatasInfo info) {
							// Tapping a praiser builds a minimal post holding only that user's id,
							// nickname and avatar, which is enough for MyZoneActivity's zone
							// parameters.
							MomentsParamsDataLisInfo momentsParamsDataLisInfo = new MomentsParamsDataLisInfo();
							momentsParamsDataLisInfo.userId = info.userId;
							momentsParamsDataLisInfo.userNickname = info.nickName;
							momentsParamsDataLisInfo.userAvatar = info.sourceUserImage;
							Intent intent = new Intent(mContext, MyZoneActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("zoneparams", momentsParamsDataLisInfo);
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					});
		} else {
			findDianZanView.setVisibility(View.GONE);
			ivZanIcon.setVisibility(View.GONE);
		}
	}

	private CommonAdapter.HandleCallBack handleCallBack = new CommonAdapter.HandleCallBack() {

		@Override
		public void handle(int position, View view, ViewGroup parent, Object Holder, Object item) {
			// Binds one grid cell. An entry with an empty URL skips loading, and the view keeps
			// whatever image it already had.
			ViewHolderGridView holderGridView = (ViewHolderGridView) Holder;
			FindListPicDataClass findListPicData = (FindListPicDataClass) item;
			if (findListPicData != null && !TextUtils.isEmpty(findListPicData.picUrl)) {
				GlideUtils.loadImage(MomentsDetailActivity.this, findListPicData.picUrl,
						holderGridView.ivFindImage, R.drawable.news_defalut_4x3);
			}
		}

	};

	/**
	 * Holder type that CommonAdapter is given by class. handleCallBack reads ivFindImage from it.
	 */
	public static class ViewHolderGridView {
		ImageView ivFindImage;
	}

	/**
	 * 点赞或取消点赞
	 * 
	 * @param momentsParamsDataListInfo
	 */
	public void doPraiseOrCancelPraise(MomentsParamsDataLisInfo momentsParamsDataListInfo) {
		// Does nothing without a post. The title is the post content, or a default text when the
		// content is empty. An isPraise of "0" sends a cancel, and anything else sends a praise.
		if (momentsParamsDataListInfo == null) {
			return;
		}
		DoPraiseParams doPraiseParams = new DoPraiseParams();
		// Without a session the credentials are empty and are sent that way.
		if (mUserMessageDataClass != null) {
			doPraiseParams.appId = Configs.appId;
			doPraiseParams.token = mUserMessageDataClass.token;
			doPraiseParams.sessionId = mUserMessageDataClass.sessionId;
		}
		// Fixed request values shared by both calls. userId and sourceId are blanked and then
		// overwritten from the post a few lines below.
		doPraiseParams.v = "1";
		doPraiseParams.type = "0";
		doPraiseParams.sourceType = "25";
		doPraiseParams.userId = "";
		doPraiseParams.sourceId = "";
		if (!TextUtils.isEmpty(momentsParamsDataListInfo.content)) {
			doPraiseParams.title = momentsParamsDataListInfo.content;
		} else {
			doPraiseParams.title = "巴南-分享";
		}
		doPraiseParams.userId = momentsParamsDataListInfo.userId;
		doPraiseParams.sourceId = momentsParamsDataListInfo.id;
		// id repeats the post id so the success callbacks know which post to reload.
		doPraiseParams.id = momentsParamsDataListInfo.id;
		if (momentsParamsDataListInfo != null
				&& !TextUtils.isEmpty(momentsParamsDataListInfo.isPraise)
				&& momentsParamsDataListInfo.isPraise.equals("0")) {
			cancelPraiseFun(doPraiseParams);
		} else {
			findDoPraise(doPraiseParams);
		}
	}

	/**
	 * One parameter set for both calls. cancelPraiseFun sends only the credentials, sourceType,
	 * sourceId and v.
	 */
	private class DoPraiseParams {
		private String appId;
		private String token;
		private String sessionId;
		private String userId;
		private String title;
		private String type;
		private String sourceId;
		private String v;
		private String sourceType;
		private String id;
	}

	/**
	 * 点赞
	 * 
	 * @param doPraiseParams
	 */
	private void findDoPraise(DoPraiseParams doPraiseParams) {
		RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
		mRequestObject.method = "doPraise.html";
		mRequestObject.map.put("appId", doPraiseParams.appId);
		mRequestObject.map.put("sessionId", doPraiseParams.sessionId);
		mRequestObject.map.put("token", doPraiseParams.token);
		mRequestObject.map.put("userId", doPraiseParams.userId);
		mRequestObject.map.put("title", doPraiseParams.title);
		mRequestObject.map.put("type", doPraiseParams.type);
		mRequestObject.map.put("sourceId", doPraiseParams.sourceId);
		mRequestObject.map.put("v", doPraiseParams.v);
		mRequestObject.map.put("sourceType", doPraiseParams.sourceType);
		FindPraiseDataClass findPraiseDataClass = new FindPraiseDataClass();
		// The params travel with the callback, so the reload after success targets the post that
		// was praised.
		RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject,
				new PraiseCallBack(doPraiseParams), findPraiseDataClass);
	}

	private class PraiseCallBack implements GetDataFromServerCallBackInterface {
		private DoPraiseParams doPraiseParams;

		public PraiseCallBack(DoPraiseParams doPraiseParams) {
			this.doPraiseParams = doPraiseParams;
		}

		@Override
		public void success(String message, DataClass data) {
			// When the response has no data, nothing happens beyond finish hiding the panel.
			FindPraiseDataClass findPraiseDataClass = (FindPraiseDataClass) data;
			if (findPraiseDataClass != null && findPraiseDataClass.data != null) {
				if (findPraiseDataClass.data.isSuccess) {
					// Marks the post as praised locally and updates the label straight away,
					// before the reload arrives.
					momentsParamsDataListInfo.isPraise = "0";
					tvZan.setText("取消赞");
					// Awards points through the integral dialog when the server returns them.
					// Otherwise it shows the server's message, or a default text.
					if (findPraiseDataClass.data != null
							&& !TextUtils.isEmpty(findPraiseDataClass.data.point)) {
						UserIntegralSystem
								.getInstance()
								.createCustomDialog(mContext.getLayoutInflater(), mContext,
										"点赞成功", findPraiseDataClass.data.point);
					} else if (!TextUtils.isEmpty(findPraiseDataClass.msg)) {
						showToast(findPraiseDataClass.msg);
					} else {
						showToast("点赞成功");
					}
					// Builds fresh detail parameters with the current session and the praised
					// post's id. It then broadcasts and reloads so the praiser list and counts
					// come from the server.
					MomentsTopicDetailParams momentsTopicDetailParams = new MomentsTopicDetailParams();
					if (mUserMessageDataClass != null) {
						momentsTopicDetailParams.appId = Configs.appId;
						momentsTopicDetailParams.sessionId = mUserMessageDataClass.sessionId;
						momentsTopicDetailParams.token = mUserMessageDataClass.token;
					}
					if (doPraiseParams != null) {
						momentsTopicDetailParams.id = doPraiseParams.id;
					}
					sendBroadcast(false);
					getMomentsDetail(momentsTopicDetailParams);
				} else {
					// The server answered without success, so only a failure toast is shown.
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
		public void finish(int requestCode) {
			// The action panel is hidden whether the praise succeeded or failed.
			llShowZanAndComment.setVisibility(View.GONE);
		}

	}

	/**
	 * 取消点赞
	 * 
	 * @param doPraiseParams
	 */
	private void cancelPraiseFun(DoPraiseParams doPraiseParams) {
		RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
		mRequestObject.method = "cancelPraise.html";
		mRequestObject.map.put("appId", doPraiseParams.appId);
		mRequestObject.map.put("sessionId", doPraiseParams.sessionId);
		mRequestObject.map.put("token", doPraiseParams.token);
		mRequestObject.map.put("sourceType", doPraiseParams.sourceType);
		mRequestObject.map.put("sourceId", doPraiseParams.sourceId);
		mRequestObject.map.put("v", doPraiseParams.v);
		CancelPraiseDataClass cancelPraiseDataClass = new CancelPraiseDataClass();
		// Uses its own callback class. The response is not inspected, and any success delivery
		// counts as a cancelled praise.
		RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject,
				new CancelPraiseCallBack(doPraiseParams), cancelPraiseDataClass);
	}

	private class CancelPraiseCallBack implements GetDataFromServerCallBackInterface {
		private DoPraiseParams doPraiseParams;

		public CancelPraiseCallBack(DoPraiseParams doPraiseParams) {
			this.doPraiseParams = doPraiseParams;
		}

		@Override
		public void success(String message, DataClass data) {
			if (momentsParamsDataListInfo != null) {
				// Resets the local state to not praised and clears isShowCommentAndPraise. It then
				// broadcasts and reloads the post named in the params, as the praise path does.
				momentsParamsDataListInfo.isPraise = "1";
				momentsParamsDataListInfo.isShowCommentAndPraise = false;
				tvZan.setText("赞");
				showToast("取消点赞成功");
				MomentsTopicDetailParams momentsTopicDetailParams = new MomentsTopicDetailParams();
				if (mUserMessageDataClass != null) {
					momentsTopicDetailParams.appId = Configs.appId;
					momentsTopicDetailParams.sessionId = mUserMessageDataClass.sessionId;
					momentsTopicDetailParams.token = mUserMessageDataClass.token;
				}
				if (doPraiseParams != null) {
					momentsTopicDetailParams.id = doPraiseParams.id;
				}
				sendBroadcast(false);
				getMomentsDetail(momentsTopicDetailParams);
			}
		}

		@Override
		public void error(String message) {
			if (!TextUtils.isEmpty(message)) {
				showToast(message);
			}
		}

		@Override
		public void finish(int requestCode) {
			llShowZanAndComment.setVisibility(View.GONE);
		}

	}

	/**
	 * 新版-消息-详情接口
	 * 
	 * @param momentsTopicDetailParams
	 */
	private void getNewBusinessDetail(MomentsTopicDetailParams momentsTopicDetailParams) {
		// Fetches share data for the post. The response is merged into the current post by
		// infomationDetailCallBack.
		RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
		mRequestObject.method = "getBusinessDetail.html";
		mRequestObject.map.put("appId", momentsTopicDetailParams.appId);
		mRequestObject.map.put("sessionId", momentsTopicDetailParams.sessionId);
		mRequestObject.map.put("token", momentsTopicDetailParams.token);
		mRequestObject.map.put("sourceId", momentsTopicDetailParams.id);
		mRequestObject.map.put("columnsType", "25");
		mRequestObject.map.put("sourceType", "25");
		InfomationDetailDataClass mInfomationDetailDataClass = new InfomationDetailDataClass();
		RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject,
				new infomationDetailCallBack(), mInfomationDetailDataClass);
	}

	private class infomationDetailCallBack implements GetDataFromServerCallBackInterface {

		@Override
		public void success(String message, DataClass data) {
			InfomationDetailDataClass infomationDetailDataClass = (InfomationDetailDataClass) data;
			// The share fields are applied only when the response code is "0".
			if (data != null && !TextUtils.isEmpty(infomationDetailDataClass.code)
					&& infomationDetailDataClass.code.equals("0")) {
				// Writes into whichever object momentsParamsDataListInfo holds when this response
				// arrives.
				momentsParamsDataListInfo.shareTitle = infomationDetailDataClass.data.shareTitle;
				// A video post with a cover shares that cover. Every other post uses the image
				// returned by the server.
				if (!TextUtils.isEmpty(momentsParamsDataListInfo.videoUrl)
						&& !TextUtils.isEmpty(momentsParamsDataListInfo.videoImg)) {
					momentsParamsDataListInfo.shareImgUrl = momentsParamsDataListInfo.videoImg;
				} else {
					momentsParamsDataListInfo.shareImgUrl = infomationDetailDataClass.data.shareImgUrl;
				}
				momentsParamsDataListInfo.shareUrlQQ = infomationDetailDataClass.data.shareUrlQQ;
				momentsParamsDataListInfo.shareUrlQzone = infomationDetailDataClass.data.shareUrlQzone;
				momentsParamsDataListInfo.shareUrlWx = infomationDetailDataClass.data.shareUrlWx;
				momentsParamsDataListInfo.shareUrlWxMoments = infomationDetailDataClass.data.shareUrlWxMoments;
				momentsParamsDataListInfo.shareUrlWeibo = infomationDetailDataClass.data.shareUrlWeibo;
			}

		}

		@Override
		public void error(String message) {

		}

		@Override
		public void finish(int requestCode) {
			// Also ends the loading state, because this request can finish after the detail
			// request.
			stopLoadAndRegresh(xlvMomentsDetail);
		}

	}

	/**
	 * 设置Topic名字
	 * 
	 * @param fdzvTopicName
	 * @param findListInfo
	 */
	private void setTopicNameData(FindTopNameAndContentView fdzvTopicName,
			MomentsParamsDataLisInfo findListInfo) {
		// Hides the view when the names or the ids are empty. Names are split on the separator
		// string. Ids are expected wrapped in commas and have their outer commas removed before
		// splitting.
		fdzvTopicName.setShowMaxLines(0);
		String[] topicNames;
		String topicIds;
		ArrayList<PraisesAndCommentDatasInfo> topicNamesList = new ArrayList<PraisesAndCommentDatasInfo>();
		if (findListInfo == null || TextUtils.isEmpty(findListInfo.momentsTopicNames)
				|| TextUtils.isEmpty(findListInfo.momentsTopicIds)) {
			fdzvTopicName.setVisibility(View.GONE);
		} else {
			fdzvTopicName.setVisibility(View.VISIBLE);
			topicNames = findListInfo.momentsTopicNames.split("\u0444\u0438");
			// Both ends are stripped when the ids start and end with a comma: ",7,9," becomes
			// "7,9". Otherwise only the first character is dropped: ",7,9" becomes "7,9". A lone
			// "," becomes "", and that splits into one empty id.
			if (findListInfo.momentsTopicIds.indexOf(",") == 0
					&& findListInfo.momentsTopicIds.lastIndexOf(",") == findListInfo.momentsTopicIds
							.length() - 1) {
				topicIds = findListInfo.momentsTopicIds.substring(1);
				if (!TextUtils.isEmpty(topicIds)) {
					topicIds = topicIds.substring(0, topicIds.length() - 1);
				}
			} else {
				topicIds = findListInfo.momentsTopicIds.substring(1);
			}
			String[] mTopicIds = topicIds.split(",");
			// Pairs are built only when both counts match. Names "A" and "B" with ids ",7,9," give
			// (A,7) and (B,9). On a mismatch an empty list is passed, and the view stays visible.
			if (topicNames != null && mTopicIds != null && mTopicIds.length > 0
					&& topicNames.length > 0 && mTopicIds.length == topicNames.length) {
				for (int i = 0; i < topicNames.length; i++) {
					PraisesAndCommentDatasInfo topicNameData = new PraisesAndCommentDatasInfo();
					topicNameData.nickName = topicNames[i];
					topicNameData.id = mTopicIds[i];
					topicNamesList.add(topicNameData);
				}
			}
			fdzvTopicName.setTopNameAndContentData(topicNamesList,
					new FindTopNameAndContentView.OnDianZanCallBack() {

						@Override
						public void dianZanCallBack(PraisesAndCommentDatasInfo info) {
							// Tapping a topic opens its detail screen, passing the topic's id and
							// name.
							MomentsTopicDataClass.MomentsTopicDataListInfo momentsTopicDataListInfo = new MomentsTopicDataClass.MomentsTopicDataListInfo();
							momentsTopicDataListInfo.id = info.id;
							momentsTopicDataListInfo.name = info.nickName;
							Intent intent = new Intent(mContext, TopicDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("gototopicdetail", momentsTopicDataListInfo);
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					});
		}
	}

	private void setShowZanAndComment() {
		// isShown is false when this view or any ancestor is hidden, so the toggle then shows the
		// panel.
		if (llShowZanAndComment.isShown()) {
			llShowZanAndComment.setVisibility(View.GONE);
		} else {
			llShowZanAndComment.setVisibility(View.VISIBLE);
		}
	}

	public void commentSave(final MomentsParamsDataLisInfo momentsParamsDataListnfo,
			final CommentsDatasInfo replyParams) {
		// Refreshes the credentials, then builds the request. A null replyParams comments on the
		// post, and a non-null one replies to that comment's author.
		setRefresh();
		FindCommentUtils.CommentSaveParams commentSaveParams = new FindCommentUtils.CommentSaveParams();
		if (mUserMessageDataClass != null) {
			commentSaveParams.appId = Configs.appId;
			commentSaveParams.sessionId = mUserMessageDataClass.sessionId;
			commentSaveParams.token = mUserMessageDataClass.token;
		}
		if (momentsParamsDataListnfo != null) {
			commentSaveParams.sourceId = momentsParamsDataListnfo.id;
		}
		if (replyParams != null) {
			commentSaveParams.replyId = replyParams.replyId;
			commentSaveParams.passiveReplyName = replyParams.userName;
			commentSaveParams.passiveReplyId = replyParams.userId;
		}
		commentSaveParams.sourceType = "25";
		commentSaveParams.columnsType = "25";
		commentSaveParams.isAnonymous = "false";
		commentSaveParams.v = "1";
		// The editor is anchored on llParntView. A successful save hides the panel and reloads the
		// detail with the post's id, which also replaces the comment list.
		FindCommentUtils.getInstance().showCommentEdit(mContext, llParntView, commentSaveParams,
				new FindCommentUtils.CommentResult() {

					@Override
					public void onResultSuccess(DataClass data) {
						MomentsTopicDetailParams momentsTopicDetailParams = new MomentsTopicDetailParams();
						if (mUserMessageDataClass != null) {
							momentsTopicDetailParams.appId = Configs.appId;
							momentsTopicDetailParams.sessionId = mUserMessageDataClass.sessionId;
							momentsTopicDetailParams.token = mUserMessageDataClass.token;
						}
						if (momentsParamsDataListnfo != null) {
							momentsTopicDetailParams.id = momentsParamsDataListnfo.id;
						}
						llShowZanAndComment.setVisibility(View.GONE);
						getMomentsDetail(momentsTopicDetailParams);
					}

					@Override
					public void onResultFail(String error) {
						// Hides the panel and shows the server's error text, or
						// Configs.INTENT_ERROR when it is empty.
						llShowZanAndComment.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(error)) {
							showToast(error);
						} else {
							showToast(Configs.INTENT_ERROR);
						}
					}
				});
	}

	/**
	 * 得到时刻评论列表
	 */
	private void getMomentsCommentsDetail(MomentsCommentsDataClass momentsCommentsDataClass) {
		RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
		mRequestObject.method = "comments.html";
		mRequestObject.map.put("appId", momentsCommentsDataClass.appId);
		// The session is read directly from mUserMessageDataClass, not from the parameter object.
		mRequestObject.map.put("sessionId", mUserMessageDataClass.sessionId);
		mRequestObject.map.put("token", mUserMessageDataClass.token);
		mRequestObject.map.put("sourceId", momentsCommentsDataClass.sourceId);
		mRequestObject.map.put("sourceType", momentsCommentsDataClass.sourceType);
		mRequestObject.map.put("lastReplyId", momentsCommentsDataClass.lastReplyId);
		MoreMomentsCommentsDataClass mMoreMomentsCommentsDataClass = new MoreMomentsCommentsDataClass();
		RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject,
				new MomentsDetailCommentsCallBack(), mMoreMomentsCommentsDataClass);
	}

	private class MomentsDetailCommentsCallBack implements GetDataFromServerCallBackInterface {

		@Override
		public void success(String message, DataClass data) {
			MoreMomentsCommentsDataClass moreMomentsCommentsDataClass = (MoreMomentsCommentsDataClass) data;
			// A non-empty page is appended after the current comments. A missing or empty page
			// shows the Configs.NOTE_MSG toast and adds nothing.
			if (moreMomentsCommentsDataClass != null
					&& moreMomentsCommentsDataClass.data != null
					&& moreMomentsCommentsDataClass.data.dataList != null
					&& moreMomentsCommentsDataClass.data.dataList.size() > 0) {
				mAlCommentsDatasInfo.addAll(moreMomentsCommentsDataClass.data.dataList);
				findListCommentAdapter.notifyDataSetChanged();
			} else {
				showToast(Configs.NOTE_MSG);
			}
		}

		@Override
		public void finish(int requestCode) {
			stopLoadAndRegresh(xlvMomentsDetail);
		}

		@Override
		public void error(String message) {

		}

	}

	/**
	 * Detail request parameters. The praise, cancel and comment callbacks create fresh instances
	 * for their reloads.
	 */
	public static class MomentsTopicDetailParams {
		public String appId;
		public String sessionId;
		public String token;
		public String id;
	}

	/**
	 * Paging parameters. sourceType is set only by onLoadMore, and only when a request is actually
	 * made.
	 */
	private class MomentsCommentsDataClass {
		private String appId;
		private String sourceId;
		private String sourceType;
		private String lastReplyId;
	}

	/**
	 * Opens a user's zone from a comment, with the given post as the zone parameters.
	 */
	private void goToZone(MomentsParamsDataLisInfo info) {
		Intent intent = new Intent(mContext, MyZoneActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("zoneparams", info);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * Ends both the refresh and the load-more states and hides the footer. The progress dialog is
	 * dismissed even when the list is null.
	 */
	private void stopLoadAndRegresh(XListView lv) {
		if (lv != null) {
			lv.stopLoadMore();
			lv.stopRefresh();
			lv.mFooterView.hide();
		}
		dismissProgressDialog();
	}

	private class DelMomentParams {
		private String sessionId;
		private String token;
		private int position;
		private String appId;
		private MomentsParamsDataLisInfo momentsParamsDataListnfo;
	}

	/**
	 * 删除消息
	 * 
	 * @param delMomentParams
	 */
	private void delMomentsInfo(DelMomentParams delMomentParams) {
		// Refreshes the credentials, then sends only the post id, session and token. The post
		// comes from setMomentsDetail.
		setRefresh();
		RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
		mRequestObject.method = "moments/delMomentsInfo.html";
		mRequestObject.map.put("id", delMomentParams.momentsParamsDataListnfo.id);
		mRequestObject.map.put("sessionId", delMomentParams.sessionId);
		mRequestObject.map.put("token", delMomentParams.token);
		DelMomentsInfoDataClass delMomentsInfoDataClass = new DelMomentsInfoDataClass();
		RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject,
				new DelMomentsInfoCallBack(delMomentParams.position), delMomentsInfoDataClass);
	}

	private class DelMomentsInfoCallBack implements GetDataFromServerCallBackInterface {

		private int position;

		public DelMomentsInfoCallBack(int position) {
			this.position = position;
		}

		@Override
		public void success(String message, DataClass data) {
			// Shows the server's message, or a default text. It then broadcasts with the removal
			// flag and closes the screen.
			if (data != null && !TextUtils.isEmpty(data.msg)) {
				showToast(data.msg);
			} else {
				showToast("删除成功");
			}
			sendBroadcast(true);
			mContext.finish();
		}

		@Override
		public void finish(int requestCode) {

		}

		@Override
		public void error(String message) {
			if (!TextUtils.isEmpty(message)) {
				showToast(message);
			} else {
				showToast(Configs.COMMENT_FAIL);
			}
		}
	}

	/**
	 * 评论的more点击效果
	 */
	private void showCommentMore(View downView, final MomentsParamsDataLisInfo info) {
		// 加载布局文件
		if (mMorePopupWindow == null) {
			// The popup is created once. An UNSPECIFIED measure gives the content's natural size,
			// and the offsets below are computed from it.
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.layout_more, null, false);
			mMorePopupWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// 需要设置一下此参数，点击外边可消失
			mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置点击窗口外边窗口消失
			mMorePopupWindow.setOutsideTouchable(true);
			// 设置此参数获得焦点，否则无法点击
			mMorePopupWindow.setTouchable(true);
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

			mShowMorePopupWindowWidth = view.getMeasuredWidth();
			mShowMorePopupWindowHeight = view.getMeasuredHeight();
			View mViewpup = mMorePopupWindow.getContentView();
			tvZanPop = (TextView) mViewpup.findViewById(R.id.tvZanPop);
			tvCommentPop = (TextView) mViewpup.findViewById(R.id.tvCommentPop);
		}
		// A second tap while the popup is open only closes it.
		if (mMorePopupWindow.isShowing()) {
			mMorePopupWindow.dismiss();
		} else {
			// 点击控件的宽高
			int downViewWidth = downView.getWidth();
			int downViewHeight = downView.getHeight();
			// Places the popup left of the anchor and centres it vertically. For a 200 by 80 popup
			// and a 40 by 40 anchor, the x offset is -(200+20) = -220 and the y offset is
			// -(80+40)/2 = -60. That puts the popup's right edge 20 left of the anchor and its
			// centre on the anchor's centre.
			mMorePopupWindow.showAsDropDown(downView,
					-(mShowMorePopupWindowWidth + (downViewWidth / 2)),
					-(mShowMorePopupWindowHeight + downViewHeight) / 2);
			// The listeners are set again on every show so they act on the post passed to this
			// call.
			tvCommentPop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mMorePopupWindow.dismiss();
					commentSave(info, null);
				}
			});
			// The label follows the same isPraise "0" rule as the header button.
			if (info != null && !TextUtils.isEmpty(info.isPraise) && info.isPraise.equals("0")) {
				tvZanPop.setText("取消赞");
			} else {
				tvZanPop.setText("赞");
			}
			tvZanPop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mMorePopupWindow.dismiss();
					doPraiseOrCancelPraise(info);
				}
			});
		}
	}

	/**
	 * Sends the current post field, the removal flag and the list position under a fixed action.
	 * It overloads Activity.sendBroadcast(Intent) by parameter type.
	 */
	private void sendBroadcast(boolean isDelimtemomentsshapingba) {
		Intent intent = new Intent("shapingbamomentsdetailreturn");
		Bundle bundle = new Bundle();
		bundle.putSerializable("momentsdetailreturnparams", momentsParamsDataListInfo);
		intent.putExtra("isdelimtemomentsshapingba", isDelimtemomentsshapingba);
		intent.putExtra("delfindposition", newslistPosition);
		intent.putExtras(bundle);
		sendBroadcast(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// The share SDK gets the result first, and its exceptions are logged so the video
			// handling below still runs.
			mShareAPI.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Request code 1017 matches the full-screen launch in onSwitchPageType. The returned
		// position, defaulting to 0, seeks the shared player so inline playback resumes where full
		// screen stopped.
		if (resultCode == RESULT_OK && requestCode == 1017) {
			int position = data.getIntExtra("position", 0);
			MediaHelp.getInstance().seekTo(position);
		}
	}

	class MyOnclick implements OnClickListener {
		int position;
		ImageView mPlayBtnView;
		VideoSuperPlayer mSuperVideoPlayer;
		TextView tvvideotitle;

		/**
		 * Besides storing its arguments, the constructor makes this button the activity's ivPlay.
		 */
		public MyOnclick(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer, int position) {
			this.position = position;
			this.mSuperVideoPlayer = mSuperVideoPlayer;
			this.mPlayBtnView = mPlayBtnView;
			ivPlay = mPlayBtnView;
		}

		@Override
		public void onClick(View v) {
			// Releases the previous media and makes this player the current one. With no network
			// it only shows a toast. Off Wi-Fi it opens the confirmation dialog, whose start
			// button plays. On Wi-Fi it plays from position 0 at once.
			MediaHelp.release();
			videoPlayer = mSuperVideoPlayer;
			indexPostion = position;
			isPlaying = true;
			if (!isNetworkAvailable(mContext)) {
				Toast.makeText(mContext, "当前网络不可用,请稍后重试", Toast.LENGTH_LONG).show();
				return;
			} else if (!AppUtil.isWifiConnected(mContext)) {
				mDialogVideoNoteView.show();
			} else {
				mPlayBtnView.setVisibility(View.GONE);
				mSuperVideoPlayer.setVisibility(View.VISIBLE);
				mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(),
						momentsParamsDataListInfo.videoUrl, 0, false);
				mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView,
						mSuperVideoPlayer, momentsParamsDataListInfo));
			}
		}

	}

	class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {

		ImageView mPlayBtnView;
		VideoSuperPlayer mSuperVideoPlayer;
		MomentsParamsDataLisInfo info;

		public MyVideoPlayCallback(ImageView mPlayBtnView,
				VideoSuperPlayer mSuperVideoPlayer, MomentsParamsDataLisInfo info) {
			this.mPlayBtnView = mPlayBtnView;
			this.info = info;
			this.mSuperVideoPlayer = mSuperVideoPlayer;
			// Records this player in the static field until closeVideo clears it.
			mVideoViewLayouttemp = mSuperVideoPlayer;
		}

		@Override
		public void onCloseVideo() {
			closeVideo();
		}

		@Override
		public void onSwitchPageType() {
			// Switches to full screen only while the activity requests portrait. It passes the
			// post and the current position and expects the result under code 1017.
			if (mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				Intent intent = new Intent(mContext, FullVideoActivity.class);
				intent.putExtra("videoFind", info);
				intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
				mContext.startActivityForResult(intent, 1017);
			}
		}

		@Override
		public void onPlayFinish() {
			closeVideo();
		}

		/**
		 * Resets the playback fields, closes and releases the player, then shows the play button
		 * again in place of the player.
		 */
		private void closeVideo() {
			isPlaying = false;
			indexPostion = -1;
			mSuperVideoPlayer.close();
			MediaHelp.release();
			mPlayBtnView.setVisibility(View.VISIBLE);
			mSuperVideoPlayer.setVisibility(View.GONE);
			mVideoViewLayouttemp = null;
		}

	}

}
