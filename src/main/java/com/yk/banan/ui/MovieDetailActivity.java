/*
 * Shows the full details of one movie that the previous screen passed in as a serialized
 * MovieEntity. onCreate builds a custom action bar, binds the views, then runs initData. If there
 * is a network connection, initData loads the poster into two image views and asks the server for
 * the full record by the movie's id. The reply comes back to the handler as message CODE, and
 * display fills the text fields and rating bar from it. Without a network, only a toast is shown
 * and nothing is loaded.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.entity.MovieDirEntity;
import com.yk.banan.entity.MovieEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 影讯详情界面。由该界面判断是否有网络，若无，提示无网络。<br>
 */
public class MovieDetailActivity extends BaseActionBarActivity {
	protected static final String TAG = "MovieDetailActivity";
	/*UI*/
	private ScrollView mSv;
	private ImageView mIvBg, mIvIcon;
	private TextView mTvActor, mTvDirector, mTvIntro, mTvLength, mTvOnline, mTvrateCount, mTvrateName, mTvType;
	private RatingBar mRb;

	/*传递过来的上个界面的影讯实体*/
	protected MovieEntity movie;

	/**
	 * ApiClient.loadNetworkData is given this code, and it comes back in msg.what, which is how
	 * the handler's switch recognises the detail reply.
	 */
	public static final int CODE = 1000;//加载影讯详情的消息码
	private ActionBar mActionBar;
	/**
	 * This Handler is created during field setup, so it runs callbacks on the main thread where
	 * display may touch views. A null msg.obj means no record came back, so a toast is shown
	 * instead. Returning false lets the Handler's own handleMessage run as well.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case CODE:
				if (msg.obj != null) {
					MovieDirEntity entity = (MovieDirEntity) msg.obj;
					display(entity);
				} else
					ViewUtils.toast(MovieDetailActivity.this, "未找到影讯详细....");
				break;
			}
			return false;
		}
	});
	/**
	 * The intent extra under this key must hold a MovieEntity, because initData casts
	 * getSerializableExtra to that type.
	 */
	public static final String EXTRA_MOVIE_DATA = "EXTRA_MOVIE_DATA";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_detail);
		// initView must run before initData, because initData uses mSv, mIvBg and mIvIcon right
		// away.
		initActionBar();
		initView();
		initData();
	}



	/**
	 * Turning off the home icon and the default title leaves only the custom bar: a bold white
	 * title and a back button that finishes this activity.
	 */
	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar.getCustomView();		
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		TextView tvTitle = (TextView) actionbarLayout.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24);
		tvTitle.setText("影讯");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

		RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		ImageView ivLeftBtn = (ImageView) actionbarLayout.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		ivLeftBtn.setImageResource(R.drawable.btn_back);
		rlLeftBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				MovieDetailActivity.this.finish();
			}
		});
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}



	private void initView() {
		mIvBg = (ImageView) findViewById(R.id.movie_detail_bg);
		mIvIcon = (ImageView) findViewById(R.id.movie_detail_icon);

		mTvActor = (TextView) findViewById(R.id.movie_detail_actor);
		mTvDirector = (TextView) findViewById(R.id.movie_detail_director);
		mTvIntro = (TextView) findViewById(R.id.movie_detail_introduce);
		mTvLength = (TextView) findViewById(R.id.movie_detail_length);
		mTvOnline = (TextView) findViewById(R.id.movie_detail_onlineTime);
		mTvrateCount = (TextView) findViewById(R.id.movie_detail_rate_count);
		mTvrateName = (TextView) findViewById(R.id.movie_detail_rate_name);
		mTvType = (TextView) findViewById(R.id.movie_detail_type);

		mRb = (RatingBar) findViewById(R.id.movie_detail_rate_bar);
		mSv = (ScrollView) findViewById(R.id.movie_detail_scrollview);
	}



	/**
	 * setOverScrollMode needs API 9, so the lint warning is suppressed and the call is guarded by
	 * the SDK_INT check.
	 */
	@SuppressLint("NewApi")
	private void initData() {
		if (Build.VERSION.SDK_INT >= 9)
			mSv.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// The intent extra is read only on the connected branch, so offline the views keep their
		// layout defaults.
		if (!ApiClient.isNetworkConnected(this)) {
			ViewUtils.toastNoNetwork(this);
		} else {
			movie = (MovieEntity) getIntent().getSerializableExtra(EXTRA_MOVIE_DATA);
			LogHelper.getInstance().d(TAG, "传送 的Movie ID :\t" + movie.getId());

			String uri = movie.getImage();
			if (!uri.startsWith("http://")) {
				uri = "http://203.0.113.78:40080/banan/" + uri;
			}
			// The same poster URI feeds both the background and the icon.
			ImageLoader.getInstance().displayImage(uri, mIvBg);
			ImageLoader.getInstance().displayImage(uri, mIvIcon);

			/*请求服务器上的一个影讯*/
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", movie.getId()));
			// The JSON reply is parsed as MovieDirEntity and posted to handler with what = CODE.
			ApiClient.loadNetworkData("http://203.0.113.78:40080/banan/client_movie!load.do", params, MovieDirEntity.class, CODE, handler);
		}
	}



	/**
	 * Only the first item of the reply's content list is shown.
	 */
	private void display(MovieDirEntity data) {
		MovieEntity content = data.getContent().get(0);

		mTvActor.setText("主演 ：" + content.getActor());
		mTvDirector.setText("导演 ：" + content.getDirector());
		String introduce = "剧情介绍 ：\n        " + content.getIntroduce();
		mTvIntro.setText(introduce);
		mTvLength.setText("片长 ：" + content.getLength());
		mTvOnline.setText("上映 ：" + content.getOnlineTime());
		mTvrateName.setText("评分 ：");
		// The text score is halved for the star bar, so "8.6" gives a rating of 4.3. mTvrateCount
		// shows the raw "8.6".
		mRb.setRating(Float.parseFloat(content.getRate())/2.0f);
		mRb.setVisibility(View.VISIBLE);
		mTvrateCount.setText(content.getRate());
		mTvType.setText("类型 ：" + content.getType());
	}
}
