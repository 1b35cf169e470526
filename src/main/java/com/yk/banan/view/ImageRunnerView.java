/*
 * Builds an image carousel: init inflates the shared layout, attaches a ViewPager fed by a
 * fragment adapter, and wires one of two modes. Auto mode adds a circle indicator and a background
 * thread that switches pages; manual mode shows left/right buttons and an "n/total" counter. The
 * URL and title arrays and selectedImage are shared state, read by the adapter, the page listener,
 * the buttons and the thread. init must run before reset, which swaps the data, bumps a generation
 * counter so the adapter yields new item ids, and restarts the thread. Taps in each page fragment
 * reach an optional OnImageClickListener by position.
 */
package com.yk.banan.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.yk.banan.R;
import com.yk.banan.entity.ImageRunnerDirEntity;
import com.yk.banan.entity.ImageRunnerEntity;
import com.yk.banan.fragment.SimpleImageFragment;

import java.util.List;

/**
 * 自定义的标准的轮播图控件
 * 
 */
public class ImageRunnerView extends RelativeLayout implements
        ViewPager.OnPageChangeListener {

    /**
     * Milliseconds between automatic switches; init copies it into autoSwitchDuration, so a
     * duration set before init is overwritten and one set after it is kept.
     */
    public static final int DEFAULT_AUTO_SWITCH_DURATION = 4000;

    private ImageRunnerDirEntity mDataPackage; // 原始数据源

    private RelativeLayout mRlVpiContainer;
    private TextView mTvBillboardMsg;
    private PageIndicatorAdapter mAdapter;
    /**
     * Incremented by each reset; every new PageIndicatorAdapter captures the value when it is
     * built and puts it in the high 32 bits of its item ids.
     */
    private int mAdapterGeneration;
    private String[] mTitles;
    private String[] mImageUrls;
    /**
     * Index of the current page; the page listener, the arrow buttons, reset and the switching
     * thread all write it, and the thread reads it to pick the next page.
     */
    private int selectedImage;

    private long autoSwitchDuration;
    private CirclePageIndicator mIndicator;
    private ImageAutoSwitchThread mThread;
    private Handler mHandler;
    private ViewPager mViewPager;
    private ImageButton mIbtnLeft;
    private ImageButton mIbtnRight;
    private OnImageClickListener mListener;
    private TextView mTvAtlasNumber;
    private ActionBarActivity mContext;

    private boolean isAutoMode;
    private LinearLayout mainLayout;

    public ImageRunnerView(Context context) {
        super(context);
        // The Handler binds to the looper of the thread that constructs the view; the switching
        // thread posts page changes through it.
        mHandler = new Handler();
    }

    public ImageRunnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler();
    }

    public ImageRunnerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHandler = new Handler();
    }

    /**
     * 添加基础组件
     * 
     * @param mainLayout 主布局
     * @param isAutoMode 指定是否使用自动滚动模式
     */
    protected void setupBasicView(ViewGroup mainLayout, boolean isAutoMode) {
        // The inflated layout fills this view and is then searched for the pager, the caption and
        // the indicator container.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(params);

        addView(mainLayout);

        // 初始化基础组件
        mTvBillboardMsg = (TextView) mainLayout
                .findViewById(R.id.image_runner_tv_billboard_msg);
        mViewPager = (ViewPager) mainLayout
                .findViewById(R.id.image_runner_vp_page);
        mRlVpiContainer = (RelativeLayout) mainLayout
                .findViewById(R.id.image_runner_rl_vpi_container);

        // Auto mode creates only the indicator, and manual mode looks up only the counter and
        // arrow buttons, so the other mode's fields stay null.
        if (isAutoMode) {
            // Uses mContext, which init assigns before calling this method.
            mIndicator = new CirclePageIndicator(mContext);
            LayoutParams indicatorLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            mIndicator.setLayoutParams(indicatorLp);

            mRlVpiContainer.addView(mIndicator);
        } else {
            mTvAtlasNumber = (TextView) mainLayout
                    .findViewById(R.id.image_runner_tv_atlas_number);

            mIbtnLeft = (ImageButton) mainLayout
                    .findViewById(R.id.image_runner_ibtn_left);
            mIbtnRight = (ImageButton) mainLayout
                    .findViewById(R.id.image_runner_ibtn_right);
        }
    }

    /**
     * Builds the carousel from parallel arrays. imageUrls gives the page count; titles may be
     * null, otherwise it needs an entry for every page because the caption reads titles[0] and
     * titles[position].
     */
    public void init(ActionBarActivity context, String[] imageUrls, String[] titles, boolean isAutoMode) {
        this.isAutoMode = isAutoMode;

        mContext = context;
        selectedImage = 0;
        mImageUrls = imageUrls;
        mTitles = titles;
        autoSwitchDuration = DEFAULT_AUTO_SWITCH_DURATION;
        // The parent is passed only so that layout params resolve; attachToRoot is false, and
        // setupBasicView adds the layout itself.
        mainLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_image_runner,
                this, false);
        setupBasicView(mainLayout, isAutoMode);
        
        mAdapter = new PageIndicatorAdapter(context.getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        if (mTitles != null) {
            mTvBillboardMsg.setText(mTitles[0]);
        }
        if (isAutoMode) {
            // In auto mode the listener goes on the indicator, which is bound to the pager, so
            // page selections reach onPageSelected through it; in manual mode the listener goes on
            // the pager directly.
            mIndicator.setViewPager(mViewPager, selectedImage);
            mIndicator.setOnPageChangeListener(this);

            mThread = new ImageAutoSwitchThread();
            mThread.start();
        } else {
            mViewPager.setOnPageChangeListener(this);

            mTvAtlasNumber.setVisibility(View.VISIBLE);
            mIbtnLeft.setVisibility(View.VISIBLE);
            mIbtnRight.setVisibility(View.VISIBLE);

            mIbtnLeft.setOnClickListener(mToggleBtnClickListener);
            mIbtnRight.setOnClickListener(mToggleBtnClickListener);

            // Shows "1/N" for the first page.
            setAtlasNumber(0);
        }

    }

    /**
     * Flattens the entity's content list into URL and title arrays, then delegates. Content must
     * hold at least one item, because the delegate reads the first title.
     */
    public void init(ActionBarActivity context, ImageRunnerDirEntity entity, boolean isAutoMode) {
        mDataPackage = entity;
        List<ImageRunnerEntity> content = entity.getContent();

        // 处理下最核心的两个参数
        mImageUrls = new String[content.size()];
        mTitles = new String[content.size()];
        for (int i = 0; i < content.size(); i++) {
            mImageUrls[i] = content.get(i).getUrl();
            mTitles[i] = content.get(i).getTitle();
        }

        // 调用基本的初始化方法
        init(context, mImageUrls, mTitles, isAutoMode);
    }

    /**
     * Swaps in new data without inflating again. It needs a prior init, and auto mode here needs
     * init to have run in auto mode, since only that creates mIndicator. The isAutoMode field
     * keeps its value from init; this argument only chooses the thread or the counter.
     */
    public void reset(ActionBarActivity context, String[] imageUrls, String[] titles, boolean isAutoMode) {
        selectedImage = 0;
        // Must come before the adapter is built, because the adapter reads the counter in its
        // field initializer.
        mAdapterGeneration++;
        mImageUrls = imageUrls;
        mTitles = titles;

        mAdapter = new PageIndicatorAdapter(context.getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        if (mTitles != null) {
            mTvBillboardMsg.setText(mTitles[0]);
        }

        // The old thread leaves its loop the next time it checks its running flag, which happens
        // after its current sleep.
        if (mThread != null) {
            mThread.stopSwitch();
            mThread = null;
        }
        
        if (isAutoMode) {
            mIndicator.setViewPager(mViewPager, selectedImage);
            mThread = new ImageAutoSwitchThread();
            mThread.start();
        } else {
            setAtlasNumber(selectedImage);
        }
    }

    /**
     * Same flattening as the entity-based init, followed by the array-based reset.
     */
    public void reset(ActionBarActivity context, ImageRunnerDirEntity entity, boolean isAutoMode) {
        mDataPackage = entity;
        List<ImageRunnerEntity> content = entity.getContent();

        mImageUrls = new String[content.size()];
        mTitles = new String[content.size()];
        for (int i = 0; i < content.size(); i++) {
            mImageUrls[i] = content.get(i).getUrl();
            mTitles[i] = content.get(i).getTitle();

        }

        reset(context, mImageUrls, mTitles, isAutoMode);
    }

    public void setAutoSwitchDuration(long autoSwitchDuration) {
        this.autoSwitchDuration = autoSwitchDuration;
    }

    public long getAutoSwitchDuration() {
        return autoSwitchDuration;
    }

    public ImageRunnerDirEntity getDataPackage() {
        return mDataPackage;
    }

    public String[] getTitles() {
        return mTitles;
    }

    public String[] getImageUrls() {
        return mImageUrls;
    }

    /**
     * Reads the outer view's current arrays at call time, so the page count and URLs follow
     * whatever reset last installed.
     */
    protected class PageIndicatorAdapter extends FragmentPagerAdapter {

        private final int mGeneration = mAdapterGeneration;

        public PageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags cached fragments with this id. Generation 2, position 3
            // gives (2<<32)|3 = 8589934595, so pages built after a reset never match fragments
            // from an earlier data set.
            return ((long) mGeneration << 32) | position;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * 创建新的Fragment，对图片加载的主要逻辑在Fragment内部实现
         * 
         * @see android.support.v4.app.FragmentPagerAdapter#getItem(int)
         */
        @Override
        public Fragment getItem(int position) {
            // Each page is a SimpleImageFragment that gets its URL through the
            // "ARGUMENT_IMAGE_URL" argument.
            SimpleImageFragment fragment = new SimpleImageFragment();
            Bundle bundle = new Bundle();

            bundle.putString("ARGUMENT_IMAGE_URL",
                    mImageUrls[position]);
            fragment.setArguments(bundle);
            fragment.setImageClickCallback(new SimpleImageFragment.ImageClickCallback() {

                // The callback keeps its page index and reads mListener on each click, so a
                // listener set after the pages were built still receives the events.
                final int fragmentIndex = position;

                @Override
                public void onSingleClick() {
                    if (mListener != null) {
                        mListener.onClickItem(fragmentIndex);
                    }
                }

                @Override
                public void onDoubleClick() {
                    if (mListener != null) {
                        mListener.onDoubleClickItem(fragmentIndex);
                    }
                }
            });

            return fragment;
        }

        @Override
        public int getCount() {
            return mImageUrls.length;
        }

    }

    /**
     * Walks selectedImage back and forth across the pages, once per autoSwitchDuration, and posts
     * each change to the handler. running ends the loop, paused skips switching but keeps the
     * timer going, and up holds the direction.
     */
    private class ImageAutoSwitchThread extends Thread {

        private boolean running = true;
        private boolean up = true;
        private boolean paused = false;

        public ImageAutoSwitchThread() {
        }

        @Override
        public void run() {
            try {
                // The first switch comes after this half-second delay plus one full interval.
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            while (running) {
                // 线程睡眠
                try {
                    // The duration is read again on each round, so setAutoSwitchDuration takes
                    // effect from the next sleep; an interrupt is printed and the loop goes on.
                    Thread.sleep(autoSwitchDuration);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (!paused) {
                    // 循环切换图片
                    if (up) {
                        // With 3 images the sequence is 0,1,2,1,0,1,2…: the direction flips at
                        // either end, and the step is still taken in the new direction.
                        if (selectedImage < mImageUrls.length - 1) {
                            selectedImage++;
                        } else {
                            up = false;
                            selectedImage--;
                        }
                    } else {
                        if (selectedImage > 0) {
                            selectedImage--;
                        } else {
                            up = true;
                            selectedImage++;
                        }
                    }

                    // 运行在UI线程
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Runs on the handler's thread. Setting the indicator's item moves the
                            // bound pager, which leads to onPageSelected and the caption update.
                            mIndicator.setCurrentItem(selectedImage);
                        }
                    });
                }
            }
        }

        /**
         * The flag is checked only after each sleep, so a pause or resume takes effect at the next
         * wake-up.
         */
        public void pauseSwitch() {
            paused = true;
        }

        public void resumeSwitch() {
            paused = false;
        }

        public void stopSwitch() {
            running = false;
        }

    }

    /**
     * Shows the one-based page over the total: selected 0 of 5 pages gives "1/5". The counter
     * exists only in manual mode, so otherwise this does nothing.
     */
    protected void setAtlasNumber(int selected) {
        if (mTvAtlasNumber != null) {
            mTvAtlasNumber.setText((selected + 1) + "/" + mAdapter.getCount());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Records the position, then updates the caption and, in manual mode, the counter; titles
        // must have an entry for this position.
        mViewPager.setCurrentItem(position);
        selectedImage = position;

        if (mTitles != null) {
            mTvBillboardMsg.setText(mTitles[position]);
        }
        
        if (!isAutoMode) {
            setAtlasNumber(selectedImage);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Each arrow moves one page, held within 0..count-1. selectedImage changes before the pager
     * moves, and onPageSelected then stores the same value again.
     */
    protected OnClickListener mToggleBtnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.image_runner_ibtn_left:
                if (selectedImage > 0) {
                    mViewPager.setCurrentItem(--selectedImage);
                }
                break;
            case R.id.image_runner_ibtn_right:
                if (selectedImage < mAdapter.getCount() - 1) {
                    mViewPager.setCurrentItem(++selectedImage);
                }
                break;
            }
        }
    };

    /**
     * pause, resume and destroy act only on an auto-mode thread; in manual mode mThread is null
     * and they do nothing.
     */
    public void pauseImageRunner() {
        if (mThread != null) {
            mThread.pauseSwitch();
        }
    }

    public void resumeImageRunner() {
        if (mThread != null) {
            mThread.resumeSwitch();
        }
    }

    /**
     * Only asks the thread to stop; it ends after its current sleep, and the field keeps its
     * reference.
     */
    public void destroyImageRunner() {
        if (mThread != null) {
            mThread.stopSwitch();
        }

    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mListener = listener;
    }

    /**
     * 实现自定对象来接收图片的点击事件
     */
    public static interface OnImageClickListener {

        public void onClickItem(int position);

        public void onDoubleClickItem(int position);
    }

}
