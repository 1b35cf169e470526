/*
 * Shows one forum topic with its image grid and reply list. onCreate reads the topic id and the
 * politics flag from the intent, builds a custom action bar and binds views, then posts the topic
 * request 200 ms later. Each HTTP response comes back to mHandler, which picks the branch from
 * msg.what: a non-empty topic response is drawn and only then starts the reply request, so replies
 * are always fetched after the topic. Tapping a grid image opens it in a full-screen dialog, and
 * the right action-bar button opens BBSReplyPublishActivity for this topic.
 */
package com.yk.banan.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.entity.AnalyJsonEntity;
import com.yk.banan.entity.BBSReplyListDirEntity;
import com.yk.banan.entity.BBSReplyListEntity;
import com.yk.banan.entity.BBSTopicDirEntity;
import com.yk.banan.entity.BBSTopicEntity;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.view.MyGridView;
import com.yk.banan.view.InnerListView;

import java.util.List;

/**
 * 论坛话题与讨论细节页
 */
public class BBSTopicActivity extends BaseActionBarActivity {
	/**
	 * Log tag passed to LogHelper for the response bodies and the image list.
	 */
	protected static final String TAG = "BBSTopicActivity";

	/**
	 * Intent extra keys read once in initData; the topic id is sent as bbsPostId in both requests,
	 * and the politics flag defaults to false when absent.
	 */
	public static final String EXTRA_TOPIC_ID = "EXTRA_TOPIC_ID";
	public static final String EXTRA_POLITICS_SECTION = "EXTRA_POLITICS_SECTION";

	/**
	 * Request codes that HttpUtil.doPost receives and mHandler switches on; their values sit apart
	 * from the 1000-range codes of the base class.
	 */
	public static final int DATA_TOPIC = 2000;

	public static final int DATA_REPLY = 2001;

	private ActionBar mActionBar;

	/**
	 * When true, initViews gives the reply separator a different label; nothing else reads it.
	 */
	private boolean isPoliticsSection;
	private BBSTopicAdapter mAdapter;
	/**
	 * Created only in displayTopic when the topic has images; the image click listener reads it
	 * and is attached at the same moment, so it is set before any click.
	 */
	private BBSAtlasAdapter mAdapterAtlas;

	private String bbsTopicId;

	private ProgressBar mPbLoadingBar;
	private TextView mTvTitle;
	private TextView mTvContent;
	private MyGridView mCvpAtlas;
	private InnerListView mIlvReply;
	private TextView mTvSeperator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_topic);
		initData();
		initActionBar();
		initViews();
		// Runs on the main thread through mHandler, after initViews has bound the views that the
		// response handling writes to.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				sendContentRequest();
			}
		}, 200);

	}

	private void initData() {
		bbsTopicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);
		isPoliticsSection = getIntent().getBooleanExtra(
				EXTRA_POLITICS_SECTION, false);

	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		// The custom view replaces the default home icon and title, which the next two calls hide.
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);

		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar
				.getCustomView();
		actionbarLayout.setBackgroundColor(getResources().getColor(
				R.color.theme_title_bar_bg_color));

		// init views in title bar
		TextView tvTitle = (TextView) actionbarLayout
				.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		// Opaque white in ARGB form.
		tvTitle.setTextColor(0xFFFFFFFF);
		tvTitle.setTextSize(24);
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		tvTitle.setText("详细内容");
		// init left button
		RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		// Both buttons share one listener, which tells them apart by view id.
		rlLeftBtn.setOnClickListener(mBtnClickListener);
		ImageView ivLeftBtn = (ImageView) actionbarLayout
				.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		ivLeftBtn.setImageResource(R.drawable.btn_back);
		// init right button
		RelativeLayout rlRightBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_right);
		rlRightBtn.setVisibility(View.VISIBLE);
		rlRightBtn.setOnClickListener(mBtnClickListener);
		ImageView ivRightBtn = (ImageView) actionbarLayout
				.findViewById(R.id.actionbar_strb_iv_image_btn_right);
		ivRightBtn.setImageResource(R.drawable.interaction_publish);

	}

	private void initViews() {
		mCvpAtlas = (MyGridView) findViewById(R.id.bbs_topic_gv_image_list);
		mIlvReply = (InnerListView) findViewById(R.id.bbs_topic_ilv_list);
		mPbLoadingBar = (ProgressBar) findViewById(R.id.bbs_topic_pb_loading_bar);

		mTvTitle = (TextView) findViewById(R.id.bbs_topic_tv_title);
		mTvContent = (TextView) findViewById(R.id.bbs_topic_tv_content);
		mTvSeperator = (TextView) findViewById(R.id.bbs_topic_tv_seperator);
		// Without the flag the separator keeps the text from the layout.
		if (isPoliticsSection) {
			mTvSeperator.setText(R.string.bbs_topic_echo_wall);
		}

	}

	private void sendContentRequest() {
		// The handler later casts msg.obj to String and switches on DATA_TOPIC.
		HttpUtil.doPost("http://203.0.113.10:40080/banan/client_bbs_post!getPost.do",
				DATA_TOPIC, mHandler, new String[] { "bbsPostId", bbsTopicId });
	}

	/**
	 * Called only from the DATA_TOPIC branch, after the topic has been drawn.
	 */
	private void sendReplyRequest() {
		HttpUtil.doPost("http://203.0.113.10:40080/banan/client_bbs_reply!getReplyList.do",
				DATA_REPLY, mHandler, new String[] { "bbsPostId", bbsTopicId });
	}

	private void displayTopic(BBSTopicDirEntity entity) {
		// Only the first element of the content list is shown.
		BBSTopicEntity topic = entity.getContent().get(0);
		if (topic != null) {
			mTvTitle.setText(topic.getTitle());
			mTvContent.setText(topic.getContent());
			if (!StringUtils.isEmpty(topic.getImgs())) {
				LogHelper.getInstance().d(TAG, "images : \n" + topic.getImgs());
				String[] imgs = new Gson().fromJson(topic.getImgs(),
						String[].class);
				mAdapterAtlas = new BBSAtlasAdapter(this, imgs);
				mCvpAtlas.setAdapter(mAdapterAtlas);
				mCvpAtlas.setVisibility(View.VISIBLE);

				mCvpAtlas.setOnItemClickListener(mImageItemClickListener);
			}
		}
	}

	private void displayReply(BBSReplyListDirEntity entity) {
		List<BBSReplyListEntity> dataList = entity.getContent();
		// A null or empty list sets no adapter, though the handler has already shown the
		// separator.
		if (dataList != null && dataList.size() > 0) {
			mAdapter = new BBSTopicAdapter(this, dataList);
			mIlvReply.setAdapter(mAdapter);
			mTvTitle.requestFocus();
		}
	}

	private void displayBigimg(String path) {
		final Dialog dialog = new Dialog(this);
		// requestWindowFeature has to run before setContentView, as Android requires for window
		// features.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.imagedisplaydialog);
		ImageView bigimg = (ImageView) dialog
				.findViewById(R.id.imagedisplaydialog_img);
		// Inherited helper; loading_image becomes the view's background while loading starts.
		displayImg(path, bigimg, R.drawable.loading_image);
		// A tap anywhere on the enlarged image closes the dialog.
		bigimg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog != null)
					dialog.dismiss();

			}
		});
		dialog.show();
	}

	/*****************************
	 * Handler
	 *****************************/
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// Any response, even an empty one, hides the loading bar, so it is gone once the first
			// request returns.
			if (mPbLoadingBar.getVisibility() == View.VISIBLE) {
				mPbLoadingBar.setVisibility(View.GONE);
			}

			// A null or empty body skips both branches and nothing more is drawn.
			String resultJson = (String) msg.obj;
			LogHelper.getInstance().d(TAG, resultJson);

			if (!StringUtils.isEmpty(resultJson)) {
				switch (msg.what) {
				case DATA_TOPIC:
					BBSTopicDirEntity contentEntity;
					try {
						// A parse failure becomes null so it takes the same
						// AnalyJsonEntity.isEmpty check as an empty reply.
						contentEntity = new Gson().fromJson(resultJson, BBSTopicDirEntity.class);
					} catch (JsonParseException e) {
						contentEntity = null;
					}
					if (!AnalyJsonEntity.isEmpty(contentEntity)) {
						displayTopic(contentEntity);
						// The reply request is chained here, so no reply request is sent unless a
						// topic was parsed and shown.
						sendReplyRequest();
					}

					break;

				case DATA_REPLY:
					BBSReplyListDirEntity replyEntity;
					try {
						replyEntity = new Gson().fromJson(resultJson, BBSReplyListDirEntity.class);
					} catch (JsonParseException e) {
						replyEntity = null;
					}
					if (!AnalyJsonEntity.isEmpty(replyEntity)) {
						// Shown before displayReply runs, whether or not the list holds any
						// entries.
						mTvSeperator.setVisibility(View.VISIBLE);
						displayReply(replyEntity);
					}
					break;
				}
			}

			// Returning false lets Handler also run its own handleMessage, which the default
			// Handler leaves empty.
			return false;
		}
	});

	/*****************************
	 * Adapter & OnClickListener
	 *****************************/

	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.actionbar_strb_rl_image_btn_left:
				finish();
				break;
			case R.id.actionbar_strb_rl_image_btn_right:
				Intent jumpIntent = new Intent(BBSTopicActivity.this,
						BBSReplyPublishActivity.class);
				// The topic id is passed under a literal key rather than one of this class's
				// constants.
				jumpIntent.putExtra("EXTRA_BBS_POST_ID",
						bbsTopicId);
				startActivity(jumpIntent);
				break;
			}
		}
	};

	/**
	 * Reply list adapter; it keeps the list it is given as is.
	 */
	protected class BBSTopicAdapter extends BaseAdapter {
		private List<BBSReplyListEntity> mData;
		private LayoutInflater mInflater;

		public BBSTopicAdapter(Context context, List<BBSReplyListEntity> data) {
			mData = data;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list gives zero rows, so getView is never asked for a row.
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData == null ? null : mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows are reused; only new ones are inflated, and the text views are looked
			// up again each time.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_lv_bbs_topic_reply_list, parent, false);
			}
			BBSReplyListEntity entity = mData.get(position);
			TextView tvUser = (TextView) convertView
					.findViewById(R.id.item_lv_bbs_topic_reply_list_tv_user_name);
			TextView tvContent = (TextView) convertView
					.findViewById(R.id.item_lv_bbs_topic_reply_list_tv_content);
			TextView tvDate = (TextView) convertView
					.findViewById(R.id.item_lv_bbs_topic_reply_list_tv_date);

			// The admin name wins over the member name; a row with neither sets no name.
			if (entity.getAdmin() != null) {
				tvUser.setText("" + entity.getAdmin().getUsername());
			} else if (entity.getMember() != null) {
				tvUser.setText("" + entity.getMember().getUsername());
			}
			tvContent.setText(entity.getContent());
			tvDate.setText(entity.getCreateDate());
			return convertView;

		}
	}

	/**
	 * Static, so it holds no reference to the activity beyond the context it inflates from.
	 */
	public static class BBSAtlasAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private String[] mData;

		public BBSAtlasAdapter(Context context, String[] data) {
			mInflater = LayoutInflater.from(context);
			mData = data;
		}

		@Override
		public int getCount() {
			// mData must be non-null; here it is the array Gson decoded in displayTopic.
			return mData.length;
		}

		@Override
		public String getItem(int position) {
			return mData[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_gv_bbs_topic_atlas, parent, false);
			}
			ImageView ivImage = (ImageView) convertView
					.findViewById(R.id.item_gv_bbs_topic_atlas_iv_image);

			String url = mData[position];
			if (!StringUtils.isEmpty(url)) {
				// relative paths are resolved against the server root
				if (!url.startsWith("http://")) {
					url = "http://203.0.113.10:40080/banan/" + url;
				}
				ImageLoader.getInstance().displayImage(url, ivImage);
			}

			return convertView;
		}

	}

	private AdapterView.OnItemClickListener mImageItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Applies the same prefix rule as BBSAtlasAdapter.getView, so the dialog loads the
			// same address the thumbnail used.
			String url = mAdapterAtlas.getItem(position);
			if (url == null || !url.startsWith("http://")) {
				url = "http://203.0.113.10:40080/banan/" + url;
			}
			displayBigimg(url);
		}
	};

}
