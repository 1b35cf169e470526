/*
 * A RelativeLayout that shows a paged image carousel: init inflates layout_simple_image_runner,
 * takes its ViewPager and counter TextView, and fills the pager with one SimpleImageFragment per
 * URL. init must run before reset, because reset reuses the ViewPager that init found. The
 * overloads that take an ImageRunnerDirEntity copy its URLs in list order and then delegate to the
 * String[] versions. The page listener and the arrow-button listener share selectedImage, and page
 * taps are forwarded to the OnImageClickListener with the page index.
 */
package com.yk.banan.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.entity.ImageRunnerDirEntity;
import com.yk.banan.entity.ImageRunnerEntity;
import com.yk.banan.fragment.SimpleImageFragment;

import java.util.List;

/**
 * 简易图片轮播RelativeLayout
 *
 */
public class SimpleImageRunnerView extends RelativeLayout implements
        ViewPager.OnPageChangeListener {

    /**
     * 默认自动轮播的间隔时间，单位：毫秒
     */
    public static final int DEFAULT_AUTO_SWITCH_DURATION = 4000;

    /**
     * 图片在服务器上的路径（至少是相对路径）
     */
    private String[] mImageUrls;

    /**
     * 是否是自动轮播
     */
    private boolean isAutoMode;

    /**
     * 图集的总张数
     */
    private TextView mTvAtlasNumber;

    /**
     * 图片显示的容器
     */
    private ViewPager mViewPager;
    private PageIndicatorAdapter mAdapter;
    /**
     * Raised by each reset and copied by every adapter when it is built, so fragment item ids
     * differ between URL sets.
     */
    private int mAdapterGeneration;
    /**
     * Index of the current page, kept in step by onPageSelected and the arrow-button listener.
     */
    private int selectedImage;

    private FrameLayout mainLayout;

    private OnImageClickListener mListener;

    /**
     * 多个数据相关
     */
    private ImageRunnerDirEntity mDataPackage;

    public SimpleImageRunnerView(Context context) {
        super(context);
    }

    public SimpleImageRunnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageRunnerView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 进行基本View初始化
     */

    protected void setupBasicView(ViewGroup mainLayout, boolean isAutoMode) {
        RelativeLayout.LayoutParams mainLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainLP);
        SimpleImageRunnerView.this.addView(mainLayout);

        mViewPager = (ViewPager) mainLayout
                .findViewById(R.id.image_runner_vp_page);

        mTvAtlasNumber = (TextView) mainLayout
                .findViewById(R.id.image_runner_tv_atlas_number);
    }

    /**
     * 初始化图片轮播
     */
    public void init(ActionBarActivity context, String[] imageUrls) {
        selectedImage = 0;
        mImageUrls = imageUrls;
        // The layout is inflated with attachToRoot false, because setupBasicView adds it itself
        // with MATCH_PARENT params.
        mainLayout = (FrameLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_simple_image_runner, this, false);
        setupBasicView(mainLayout, isAutoMode);

        // The adapter must exist before setAtlasNumber runs, since the counter text reads
        // mAdapter.getCount().
        mAdapter = new PageIndicatorAdapter(context.getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);

        mTvAtlasNumber.setVisibility(View.VISIBLE);
        setAtlasNumber(0);
    }

    public void init(ActionBarActivity context, ImageRunnerDirEntity entity) {
        mDataPackage = entity;
        List<ImageRunnerEntity> list = entity.getContent();
        // Page index equals list index, so callers can map a clicked index back to an entity
        // through getDataPackage.
        mImageUrls = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            mImageUrls[i] = list.get(i).getUrl();
        }
        init(context, mImageUrls);
    }

    public void reset(ActionBarActivity context, String[] imageUrls, boolean isAutoMode) {
        selectedImage = 0;
        mImageUrls = imageUrls;

        // The generation is raised before the new adapter is built, because the adapter captures
        // it in a field initializer during construction.
        mAdapterGeneration++;
        mAdapter = new PageIndicatorAdapter(context.getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        setAtlasNumber(selectedImage);
    }

    public void reset(ActionBarActivity context, ImageRunnerDirEntity entity, boolean isAutoMode) {
        mDataPackage = entity;
        List<ImageRunnerEntity> list = entity.getContent();
        mImageUrls = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            mImageUrls[i] = list.get(i).getUrl();
        }
        reset(context, mImageUrls, isAutoMode);
    }

    public ImageRunnerDirEntity getDataPackage() {
        return mDataPackage;
    }

    public String[] getImageUrls() {
        return mImageUrls;
    }

    /**
     * 设置图集编号
     */
    protected void setAtlasNumber(int n) {
        // mTvAtlasNumber stays null until init has run setupBasicView, so calls made before init
        // leave the counter alone.
        if (mTvAtlasNumber != null) {
            mTvAtlasNumber
                    .setText((n + 1) + "/" + mAdapter.getCount());
        }
    }

    // 控制按钮
    protected OnClickListener mToggleBtnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Moves one page, but only within 0 to count-1; with 5 pages at index 4, the right
            // button does nothing. The pre-increment updates selectedImage before the pager moves.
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

                default:
                    break;
            }
        }
    };

    /**
     * 图片容器的页面切换监听器
     *
     * */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        mViewPager.setCurrentItem(i);
        selectedImage = i;
        // The counter is refreshed only when isAutoMode is false.
        if (!isAutoMode) {
            setAtlasNumber(selectedImage);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 图片容器的适配器
     */
    protected class PageIndicatorAdapter extends FragmentPagerAdapter {

        /**
         * Read once when the adapter is created, so later resets do not change the ids of this
         * adapter.
         */
        private final int mGeneration = mAdapterGeneration;

        public PageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            // The generation goes in the high 32 bits and the position in the low bits. Generation
            // 1 with position 3 gives 4294967299. FragmentPagerAdapter builds fragment tags from
            // this id, so fragments from an earlier URL set are not reused.
            return ((long) mGeneration << 32) | position;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new SimpleImageFragment();
            Bundle bundle = new Bundle();
            // The URL is read from mImageUrls when the fragment is created and passed to it
            // through its arguments Bundle.
            bundle.putString("ARGUMENT_IMAGE_URL", mImageUrls[position]);
            // The position is captured in a final local so the anonymous callback reports the page
            // it was built for.
            final int fragmentIndex = position;
            fragment.setArguments(bundle);
            ((SimpleImageFragment) fragment).setImageClickCallback(new SimpleImageFragment.ImageClickCallback() {
                @Override
                public void onSingleClick() {
                    // mListener is read at click time, so a listener set after the pages were
                    // built still receives events.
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
            // The page count follows whichever URL array was set last by init or reset.
            return mImageUrls.length;
        }
    }


    /**
     * The listener may be set or replaced at any time, since the page callbacks look it up on each
     * click.
     */
    public void setOnImageClickListener(OnImageClickListener listener) {
        mListener = listener;
    }

    /**
     * Each index is a pager position, which is also the position in the URL array and in the
     * entity list.
     */
    public interface OnImageClickListener {

        public void onDoubleClickItem(int index);

        public void onClickItem(int index);
    }

}
