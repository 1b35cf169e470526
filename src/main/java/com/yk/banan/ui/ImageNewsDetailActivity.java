/*
 * Fetches the content list for one image news item on a worker thread, parses it with Gson and
 * passes the result to the main thread through a Handler. The Handler then builds a ViewPager with
 * one inflated page per content entry. Pages are filled lazily: page 0 as soon as the adapter is
 * set, and any other page the first time it is selected. The parallel isLoad flags record which
 * pages are filled. Images load through Universal Image Loader, with a placeholder shown while
 * loading.
 */
package com.yk.banan.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yk.banan.R;
import com.yk.banan.adapter.ViewPagerAdapter;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.utils.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ImageNewsDetailActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = "ImageNewsDetailActivity";

	private ViewPager pager;

	private ProgressBar bar;

	/**
	 * One inflated item view per content entry, index-aligned with list and isLoad.
	 */
	private List<View> views;

	private List<NewsEntity> list;

	/**
	 * Set to true once select has filled that page, so returning to a page does not reload its
	 * image.
	 */
	private List<Boolean> isLoad;

	private NewsEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.imagenews_detail);
		initView();
		initData();
	}

	private void initView() {
		bar = (ProgressBar) findViewById(R.id.imagenews_detail_bar);
		pager = (ViewPager) findViewById(R.id.imagenews_detail_viewpager);
		findViewById(R.id.speech_back).setOnClickListener(this);
	}

	private void initData() {
		// The launching intent must carry a serialized NewsEntity under "news_entity"; only its id
		// is sent to the server.
		entity = (NewsEntity) getIntent().getExtras().getSerializable("news_entity");
		sendNewsDetail(entity.getId());
	}

	/**
	 * The blocking POST runs off the main thread. Each path through run() sets msg.what and sends
	 * msg, so the handler is always reached and hides the progress bar.
	 */
	private void sendNewsDetail(final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", id));
				String str = ApiClient.Post("http://203.0.113.10:40080/banan/client_news!getImage.do", params);
				if (str == null || str.equals("")) {
					msg.what = ERROR;
				} else {
					NewsDirEntity result;
					try {
						result = new Gson().fromJson(str, NewsDirEntity.class);
					} catch (JsonParseException e) {
						result = null;
					}
					// Only status "0" counts as success. A parse failure leaves result null and
					// falls through to ERROR, as does an empty response.
					if (result != null && result.getStatus().equals("0")) {
						msg.what = SUCCESS;
						msg.obj = result;
					} else {
						msg.what = ERROR;
					}
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created during activity construction on the UI thread, so it runs on the main looper and may
	 * touch views posted from the worker.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Hidden before branching, so it disappears for both outcomes.
			bar.setVisibility(View.GONE);
			switch (msg.what) {
			case ERROR:
				Toast.makeText(ImageNewsDetailActivity.this, "没有此新闻详细内容", Toast.LENGTH_SHORT).show();
				break;
			case SUCCESS:
				NewsDirEntity result = (NewsDirEntity) msg.obj;
				display(result);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * For a content list of 3 entries this inflates 3 views and sets isLoad to [false, false,
	 * false]; after select(0) it becomes [true, false, false].
	 */
	private void display(NewsDirEntity result) {
		views = new ArrayList<View>();
		isLoad = new ArrayList<Boolean>();
		LayoutInflater mInflater = LayoutInflater.from(this);
		for (int i = 0; i < result.getContent().size(); i++) {
			views.add(mInflater.inflate(R.layout.image_news_detail_item, null));
			isLoad.add(false);
		}
		list = result.getContent();

		// With an empty content list no adapter is set and no page is filled.
		if (views.size() >= 1) {
			pager.setAdapter(new ViewPagerAdapter(views));

			select(0);
			isLoad.set(0, true);
		}

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Fills a page only on its first selection; later selections reuse the already
				// bound view.
				if (!isLoad.get(arg0)) {
					select(arg0);
					isLoad.set(arg0, true);
				}
			}
		});
	}

	private void select(int position) {
		View view = views.get(position);
		ImageView img = (ImageView) view.findViewById(R.id.image_news_detail_item_img);
		TextView web = (TextView) view.findViewById(R.id.image_news_detail_item_web);
		NewsEntity entity = list.get(position);
		String url;
		// Absolute http or https URLs are used as given. Any other value is treated as a
		// server-relative path and appended to the server base, e.g. "upload/a.jpg" becomes base +
		// "upload/a.jpg".
		if (entity.getImageUrl().startsWith("http:") || entity.getImageUrl().startsWith("https:")) {
			url = entity.getImageUrl();
		} else {
			url = "http://203.0.113.10:40080/banan/" + entity.getImageUrl();
			System.out.println(url);
		}
		displayImg(url, img);
		System.out.println(entity.getTitle());
		// A null or empty title hides the caption instead of showing blank text.
		if (entity.getTitle() != null && !entity.getTitle().equals("")) {
			web.setText(entity.getTitle());
		} else {
			web.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.speech_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the placeholder when loading starts and swaps in the bitmap on completion. Failure and
	 * cancellation are only logged, so the placeholder stays.
	 */
	@Override
	public void displayImg(String url, final ImageView img) {
		ImageLoader.getInstance().displayImage(url, img,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						img.setImageResource(R.drawable.image_news_detail_default_image);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						Log.e(TAG, "load image failed");
					}

					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {
						img.setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri,
							View view) {
						Log.e(TAG, "load image cancelled");
					}
				});
	}
}
