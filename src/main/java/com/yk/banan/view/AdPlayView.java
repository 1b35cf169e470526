/*
 * Shows a swipeable banner made of a ViewPager of prebuilt pages, a row of dot indicators and a
 * title line. Either initViewPager overload fills parallel page, dot and load-flag lists and
 * selects page 0. onPageSelected then sends each new page to the network or the local selectIndex
 * according to isNetimg. The network path loads URLs with Universal Image Loader and reports taps
 * through OnAdViewListener, while the local path sets drawable resources after a delay.
 * isParenTouch records whether the last page is showing, so a parent can read it.
 */
package com.yk.banan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yk.banan.R;

import java.util.ArrayList;
import java.util.List;

public class AdPlayView extends RelativeLayout implements ViewPager.OnPageChangeListener {

	private ImagePagerAdapter adapter;
	private TextView mTitleView;
	private CustormChildViewPager viewpager;
	private LinearLayout bottom;
	/**
	 * imgs, dots and isLoad are parallel lists with one entry per page, rebuilt by initViewPager.
	 */
	private List<View> imgs;
	private List<ImageView> dots;
	private List<Boolean> isLoad;
	private int dotFoucuse;
	private int dotNormal;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Index of the highlighted dot; -1 means no dot is highlighted yet.
	 */
	private int oldindex = -1;
	private View content;
	/**
	 * ids and titles are optional lists matched to pages by index.
	 */
	private List<String> ids;
	private List<String> titles;
 
	private ArrayList<Integer> localimgs;
	private List<String> netimgs;

	private OnAdViewListener adViewListener;
	private boolean isNetimg;
	private int res_defaultimg;
	
	private final static int AUTO_PLAY = 1002;
	private final static int PLAY_TIME = 3000;
	private PlayTask autotask;
	private boolean isParenTouch;

	protected class ImagePagerAdapter extends PagerAdapter {
		private List<View> views;

		public ImagePagerAdapter(List<View> views) {
			this.views = views;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

		public int getCount() {
			return views.size();
		}

		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * The prebuilt view itself is returned as the page key, which is why isViewFromObject
		 * compares by identity; views are reused, not recreated.
		 */
		public Object instantiateItem(ViewGroup container, final int position) {
			((ViewPager) container).addView(views.get(position), 0);

			return views.get(position);
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	public AdPlayView(Context context) {
		super(context);
		initView(context);
	}

	public AdPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	// 初始化视图
	public void initView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Inflated without attaching, so findViewById runs on content before addView places it in
		// this layout.
		content = inflater.inflate(R.layout.ad_play, this, false);
		bottom = (LinearLayout) content.findViewById(R.id.img_play_ricon);
		mTitleView = (TextView) content.findViewById(R.id.img_play_title);
		viewpager = (CustormChildViewPager) content.findViewById(R.id.img_play_viewpager);
		addView(content);
		autotask = new PlayTask();
	}

	public void setHideIcon(boolean isHide) {
		if (!isHide) {
			bottom.setVisibility(View.VISIBLE);
		} else {
			bottom.setVisibility(View.GONE);
		}
	}

	public void setNetimg(boolean isNetImg) {
		this.isNetimg = isNetImg;
	}

	/**
	 * 初始化title 网络
	 */
	public void initViewPager(List<String> netimgs, Context context,int  dotFoucuse, int dotNormal, int res_defaultimg, List<String> ids, List<String> titles) {
		this.dotFoucuse = dotFoucuse;
		this.ids = ids;
		this.dotNormal = dotNormal;
		this.res_defaultimg = res_defaultimg;
		// netimgs sets the page count. With 3 URLs there are 3 pages, 3 dots and isLoad [false,
		// false, false], and page 0 is then selected.
		int length = netimgs.size();
		imgs = new ArrayList<View>();
		dots = new ArrayList<ImageView>();
		isLoad = new ArrayList<Boolean>();
		this.netimgs = netimgs;
		bottom.removeAllViews();
		// Reset so that selectIndex does not try to unhighlight a dot from the previous list.
		oldindex = -1;
		for (int i = 0; i < length; i++) {
			isLoad.add(false);
			imgs.add(inflater.inflate(R.layout.imgsplay_item, this, false));
			ImageView img = new ImageView(context);
			img.setBackgroundResource(this.dotNormal);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Dots are 12 by 12 pixels, because LayoutParams sizes are in pixels, with 5-pixel
			// margins.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(12, 12);
			lp.setMargins(5, 5, 5, 5);
			img.setLayoutParams(lp);
			// bottom is cleared before the loop, so only this call's dots are shown.
			bottom.addView(img);
			dots.add(img);
		}
		this.titles = titles;
		adapter = new ImagePagerAdapter(imgs);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(this);
		setNetimg(true);
		// Guards selectIndex, which calls imgs.get(0), against an empty list.
		if (length > 0) {
			selectIndex(0, this.netimgs, titles);
		}
	}

	/**
	 * 本地
	 */
	public void initViewPager(ArrayList<Integer> localimgs, Context context,int  dotFoucuse, int dotNormal) {
		this.dotFoucuse = dotFoucuse;
		this.dotNormal = dotNormal;
		// Callers must pass at least one id, because selectIndex(0) below runs without a size
		// check.
		int length = localimgs.size();
		this.localimgs = localimgs;
		dots = new ArrayList<ImageView>();
		imgs = new ArrayList<View>();
		isLoad = new ArrayList<Boolean>();
		for (int i = 0; i < length; i++) {
			isLoad.add(false);
			imgs.add(inflater.inflate(R.layout.imgsplay_item, this, false));
			ImageView img = new ImageView(context);
			img.setBackgroundResource(this.dotNormal);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 5, 5, 5);
			img.setLayoutParams(lp);
			bottom.addView(img);
			dots.add(img);
		}
		adapter = new ImagePagerAdapter(imgs);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(this);
		setNetimg(false);
		selectIndex(0, this.localimgs);
	}

	public void selectIndex(int index, final ArrayList<Integer> list) {
		View dang = imgs.get(index);
		// Moves the highlight: the previous dot reverts to dotNormal before the new one gets
		// dotFoucuse.
		if (oldindex != -1) {
			dots.get(oldindex).setBackgroundResource(dotNormal);
		}
		dots.get(index).setBackgroundResource(dotFoucuse);
		oldindex = index;
		final ProgressBar bar = (ProgressBar) dang.findViewById(R.id.imgsplay_item_bar);
		final ImageView img = (ImageView) dang.findViewById(R.id.imgsplay_item_img);
		// temp copies index into a final variable for the delayed Runnable.
		final int temp = index;
		// The Handler binds to the calling thread's Looper, so the image is set and the bar hidden
		// 3000 ms later on that thread, for example the UI thread when called from onPageSelected.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				img.setBackgroundResource(list.get(temp));
				bar.setVisibility(View.GONE);
			}
		}, 3000);

	}

	/**
	 * 网络图片
	 */
	public void selectIndex(int index, final List<String> netimgs, final List<String> titles) {
		View dang = imgs.get(index);
		if (oldindex != -1) {
			dots.get(oldindex).setBackgroundResource(dotNormal);
		}
		dots.get(index).setBackgroundResource(dotFoucuse);
		oldindex = index;

		ProgressBar bar = (ProgressBar) dang.findViewById(R.id.imgsplay_item_bar);
		ImageView playimg = (ImageView) dang.findViewById(R.id.imgsplay_item_img);

		// A non-empty ids list is indexed by page, so it must be at least index + 1 long;
		// otherwise an empty id is passed.
		if (this.ids != null && this.ids.size() >= 1) {
			loadNetImg(netimgs.get(index), bar, playimg, this.ids.get(index), index);
		} else {
			loadNetImg(netimgs.get(index), bar, playimg, "", index);
		}

		// The title changes only when index falls within titles. With 2 titles, index 2 fails 2 <=
		// 1 and the previous title stays.
		if (titles != null && titles.size() >= 1 && index <= titles.size() - 1) {
			mTitleView.setText(titles.get(index));
		}
	}


	/*
	 * 加载网络图片并设置点击监听
	 */
	public void loadNetImg(String url, final ProgressBar bar, final ImageView img, final String id, final int index) {
		ImageLoader.getInstance().displayImage(url, img, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				// The default drawable goes into the background, while the loaded bitmap is set as
				// the image content, so the placeholder sits behind it.
				img.setBackgroundResource(res_defaultimg);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The bar is hidden only on success; on failure or cancel it stays visible.
				bar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			
			}
		});
		
		// Reports the page index, not the id, to the listener if one is set.
		img.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (adViewListener != null) {
					adViewListener.onClickListener(index);
				}
			}
		});
	}
	

	public OnAdViewListener getAdViewListener() {
		return adViewListener;
	}

	public void setAdViewListener(OnAdViewListener adViewListener) {
		this.adViewListener = adViewListener;
	}

	/**
	 * 点击事件接口
	 *
	 */
	public interface OnAdViewListener {
		void onClickListener(int index);

	}

	/**
	 * 滑动监听
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	
	}

	/**
	 * 控制isParenTouch 滑动到最后一页时为true
	 */
	@Override
	public void onPageSelected(int arg0) {
		final int temp = arg0;
		// A page is loaded, and its dot highlighted, through selectIndex only while its isLoad
		// entry is false.
		Boolean child = isLoad.get(temp);
		if (!child) {
			if (isNetimg) {
				selectIndex(temp, this.netimgs, this.titles);
			} else {
				selectIndex(temp, this.localimgs);
			}
		}
		
		// With 4 pages, current item 3 equals 4 - 1, so isParenTouch becomes true; any other page
		// sets it false.
		if (viewpager.getCurrentItem() == adapter.getCount() - 1) {
			setParenTouch(true);
		} else {
			setParenTouch(false);
		}
	}


	class PlayTask extends Thread {

		private boolean isStop;

		public void run() {
			super.run();
			// The loop never exits; isStop only skips building the message while the thread keeps
			// sleeping.
			while(true){
				try {
					if(!isStop) {
						Message message = new Message();
						message.what = AUTO_PLAY;
						// Works out the page after the current one as the payload of an AUTO_PLAY
						// message.
						int next = viewpager.getCurrentItem();
						if (next + 1 <= viewpager.getAdapter().getCount()) {
							next += 1;
						} else {
							next = 0;
						}
						message.obj = next;
					}
					// Sleeps PLAY_TIME milliseconds between passes; an interrupt is logged and the
					// loop continues.
					sleep(PLAY_TIME);
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
		}
	}
	
	public void shutDownAutoPlay() {
		autotask.isStop = true;
	}

	public boolean isParenTouch() {
		// Each read also logs the flag to standard output.
		System.out.println("事件传递：" + isParenTouch);
		return isParenTouch;
	}

	public void setParenTouch(boolean isParenTouch) {
		this.isParenTouch = isParenTouch;
	}
}
