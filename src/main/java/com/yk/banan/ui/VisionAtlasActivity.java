/*
 * Fetches the image list for one news item on a worker thread and shows each image with its title
 * as a page in a ViewPager. onCreate reads the NewsEntity from the intent, builds the action bar
 * and views, then posts the item's id to the server. The thread parses the JSON reply and sends a
 * SUCCESS or ERROR message to the handler. On success, display fills the parallel imageUrls and
 * titles arrays and attaches an adapter that builds one fragment per index. mDestroyed and the
 * message purge in onDestroy stop a late reply from touching views after the activity is gone.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.fragment.VisionAtlasFragment;
import com.yk.banan.utils.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VisionAtlasActivity extends BaseActionBarActivity {
	protected final static String TAG = "VisionAtlasActivity";
	
	public static final String EXTRA_NEWS_ENTITY = "news_entity";
	
	private ActionBar mActionBar;
	
	private ProgressBar mPbLoadingbar;
	private ViewPager mVpContent;
	
	private NewsEntity entity;
	private AtlasPagerAdapter mPagerAdapter;
	private String[] imageUrls;
	private String[] titles;
	/**
	 * Set only in onDestroy; the handler checks it so that a reply arriving after teardown is
	 * dropped.
	 */
	private boolean mDestroyed;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mDestroyed) {
				return;
			}
			// The loading bar is hidden for both outcomes, before the result is inspected.
			mPbLoadingbar.setVisibility(View.GONE);
			switch (msg.what) {
			case ERROR:
				Toast.makeText(VisionAtlasActivity.this, "内容加载失败！", Toast.LENGTH_SHORT).show();
				break;
			case SUCCESS:
				// obj holds the parsed NewsDirEntity; the worker sets it only on SUCCESS.
				display((NewsDirEntity)msg.obj);
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vision_atlas);
		
		initData();
		initActionBar();
		initView();
		// initData must run first because it supplies the id, and initView must run before any
		// reply because the handler uses mPbLoadingbar.
		sendNewsDetail(entity.getId());
	}
	
	@Override
	protected void onDestroy() {
		mDestroyed = true;
		// A null token removes every pending message, so a queued SUCCESS cannot reach display
		// after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		
		RelativeLayout actionbarLayout = (RelativeLayout)mActionBar.getCustomView();
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		
		TextView tvTitle;
		tvTitle = (TextView)actionbarLayout.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24f);
		tvTitle.setText("视觉图集");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		
		RelativeLayout rlLeftBtn = (RelativeLayout)actionbarLayout.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		ImageView imgLeftBtn = (ImageView)actionbarLayout.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		imgLeftBtn.setImageResource(R.drawable.btn_back);
		rlLeftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VisionAtlasActivity.this.finish();
			}
		});
		
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}
	
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// The starting intent must carry a NewsEntity under EXTRA_NEWS_ENTITY, because onCreate
		// calls getId on the result without a null check.
		entity = (NewsEntity) bundle.getSerializable(EXTRA_NEWS_ENTITY);
	}
	
	private void initView() {
		mPbLoadingbar = (ProgressBar)findViewById(R.id.vision_atlas_pb_loadingbar);
		mVpContent = (ViewPager)findViewById(R.id.vision_atlas_vp_content);
	}
	
	private void sendNewsDetail(final String id) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String result = null;
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", id));
				result = ApiClient.Post("http://203.0.113.10:40080/banan/client_news!getImage.do", params);
				// A null or empty reply skips parsing and goes straight to ERROR.
				if(result != null && !result.equals("")) {
					Gson gson = new Gson();
					NewsDirEntity entity = null;
					try {
						entity = gson.fromJson(result, NewsDirEntity.class);
					} catch (JsonParseException e) {
						entity = null;
					}
					// Only status "0" counts as success. Any other status, like an empty or null
					// reply, is reported as ERROR.
					if(entity != null && entity.getStatus().equals("0")) {
						msg.what = SUCCESS;
						msg.obj = entity;
					}else {
						msg.what = ERROR;
					}
				}else {
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	private void display(NewsDirEntity entity) {
		List<NewsEntity> imagesEntity = entity.getContent();
		// Both arrays are sized to the content list, and getCount reads imageUrls, so three images
		// give pages 0 to 2, each indexing both arrays.
		imageUrls = new String[imagesEntity.size()];
		titles = new String[imagesEntity.size()];
		for(int i = 0; i < imagesEntity.size(); i++) {
			imageUrls[i] = imagesEntity.get(i).getImageUrl();
			titles[i] = imagesEntity.get(i).getTitle();
		}
		
		// A new adapter is attached on every successful load, replacing any earlier one.
		mPagerAdapter = new AtlasPagerAdapter(getSupportFragmentManager());
		mVpContent.setAdapter(mPagerAdapter);
	}
	
	protected class AtlasPagerAdapter extends FragmentPagerAdapter {

		public AtlasPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/* (non-Javadoc)
		 * @see android.support.v4.app.FragmentPagerAdapter#getItem(int)
		 */
		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when it holds no fragment for that position,
			// and each page gets its image URL and title as arguments.
			VisionAtlasFragment f = new VisionAtlasFragment();
			Bundle args = new Bundle();
			args.putString("ARGUMENT_IMAGE_URL", imageUrls[position]);
			args.putString("ARGUMENT_TITLE", titles[position]);
			f.setArguments(args);
			return f;
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.PagerAdapter#getCount()
		 */
		@Override
		public int getCount() {
			// Before display runs, imageUrls is null, so the pager shows zero pages.
			return imageUrls == null ? 0 : imageUrls.length;
		}
	}
}
