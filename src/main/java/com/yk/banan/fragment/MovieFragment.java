/*
 * Shows movies fetched from a server, either the general list or one cinema's list, depending on
 * the cinema ID argument. onCreateView reads that argument, inflates one of two layouts and starts
 * a background thread. The thread downloads and parses JSON, then posts a SUCCESS or ERROR message
 * to a handler. On success the handler fills a gallery of posters and a pager of large images,
 * selects the first movie and shows its name and split rating. Tapping a poster moves the pager
 * and updates the summary. mDataList is shared by both adapters and the click handlers, so they
 * only work after a successful load. In cinema mode a StatusListener hears about the first load
 * and about each selection.
 */
package com.yk.banan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.adapter.GalleryAdapter;
import com.yk.banan.entity.MovieDirEntity;
import com.yk.banan.entity.MovieEntity;
import com.yk.banan.ui.MovieDetailActivity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;
import com.yk.banan.view.CustomViewPager;
import com.yk.banan.view.GalleryView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 电影信息界面中的各个电影的展示。
 */
public class MovieFragment extends BaseInteractionFragment {

    protected static final String TAG = "MovieFragment";

    /**
     * 获取影院ID要使用的键值。
     */
    public static final String EXTRA_CINEMA_ID = "EXTRA_CINEMA_ID";
    /**
     * 初始化 MovieFragment，使用于电影信息界面。
     */
    public static final String DEFAULT_CINEMA_ID = "default";
    /**
     * 影院ID
     */
    private String mCinemaID;

    private View rootView; // 根布局

    private ProgressBar mPbLoadingBar; // 加载进度条
    private LinearLayout mLlMoviePreviewContainer; // 显示电影的布局
    // -------------------------------- 电影简介部分 -------------------------------- //
    private TextView mTvName; // 显示电影名称的控件
    /**
     * A rating such as "8.5" is split by loadLargeImage into "8" here and ".5" in the decimal
     * view.
     */
    private TextView mTvRateInteger; // 整数部分
    private TextView mTvRateDecimal; // 小数部分
    // -------------------------------- 大图展示部分 -------------------------------- //
    /**
     * 选中影片的索引。
     */
    private int selectedItem;
    /**
     * 是否为首次加载
     */
    private boolean isFirstLoad;
    /**
     * Manual swiping is turned off once data arrives, so the page changes only through
     * loadLargeImage.
     */
    private CustomViewPager mCvpLargeImages; // 显示大图片的控件
    private LargeImagePagerAdapter mLargeImagePagerAdapter; // 显示大图片所用的适配器
    // -------------------------------- 电影队列展示部分 -------------------------------- //
    private GalleryView mGvMovieList; // 展示电影队列的控件
    private MovieListAdapter mMovieListAdapter; // 展示电影队列所用的适配器
    // -------------------------------- 数据队列 -------------------------------- //
    /**
     * 影片队列
     */
    private List<MovieEntity> mDataList;
    // -------------------------------- 状态监听相关 -------------------------------- //
    private StatusListener mStatusListener;

    /**
     * The order matters: initData must run first because initViews and loadData both read
     * mCinemaID.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        rootView = initViews(inflater, container);
        loadData();

        return rootView;
    }

    /**
     * getArguments must carry EXTRA_CINEMA_ID, since every mode check calls equalsIgnoreCase on
     * mCinemaID. Both flags are reset on each view creation.
     */
    private void initData() {
        // -1 means no movie is selected yet, which makes getSelectedMovieData return null.
        selectedItem = -1;
        isFirstLoad = true;
        mCinemaID = getArguments().getString(EXTRA_CINEMA_ID); // 获取影院ID
    }

    /**
     * Only the default layout looks up the progress bar, so mPbLoadingBar stays null in cinema
     * mode and the handler checks for that.
     */
    private View initViews(LayoutInflater inflater, ViewGroup container) {
        View rootView;

        if (mCinemaID.equalsIgnoreCase(DEFAULT_CINEMA_ID)) {
            rootView = inflater.inflate(R.layout.fragment_movie, container, false);
            mPbLoadingBar = (ProgressBar) rootView.findViewById(R.id.fragment_movie_pb_loading_bar);
        } else {
            rootView = inflater.inflate(R.layout.fragment_movie_type_inner_cinema, container, false);
        }

        mTvName = (TextView) rootView.findViewById(R.id.fragment_movie_tv_name);
        mTvRateInteger = (TextView) rootView.findViewById(R.id.fragment_movie_tv_rate_integer);
        mTvRateDecimal = (TextView) rootView.findViewById(R.id.fragment_movie_tv_rate_decimal);

        mCvpLargeImages = (CustomViewPager) rootView.findViewById(R.id.fragment_movie_cvp_large_images);

        mGvMovieList = (GalleryView) rootView.findViewById(R.id.fragment_movie_gv_movie_list);

        mLlMoviePreviewContainer = (LinearLayout) rootView.findViewById(R.id.fragment_movie_ll_movie_preview_container);

        return rootView;
    }

    /**
     * Default mode fetches the whole list with a GET; any other ID posts that ID to the cinema
     * movie-list endpoint.
     */
    private void loadData() {
        if (mCinemaID.equalsIgnoreCase(DEFAULT_CINEMA_ID)) {
            loadMovieList();
        } else {
            loadMovieList(mCinemaID);
        }
    }

    /**
     * 显示影片列表
     *
     * @param dirEntity 影片目录信息
     */
    private void displayMovieList(MovieDirEntity dirEntity) {
        // 影片队列数据
        mDataList = dirEntity.getContent();

        // 如果影片队列为空则不加载任何影片信息
        if (mDataList != null && mDataList.size() > 0) {
            // 初始化与影片队列控件有关的控件和数据
            mMovieListAdapter = new MovieListAdapter(getActivity());
            // 设置影片队列适配器
            if (mGvMovieList != null) {
                // The adapter reads mDataList, which was set just above, for its count and images.
                mGvMovieList.setAdapter(mMovieListAdapter);
                // 设置影片队列中每一个图片的点击监听器
                mGvMovieList.setOnItemClickListener(mListItemClickListener);
            }

            // 初始化与大图展示部分有关的控件和数据
            mLargeImagePagerAdapter = new LargeImagePagerAdapter(getChildFragmentManager());
            // The pager pages are child fragments of this fragment because the adapter is built on
            // getChildFragmentManager.
            mCvpLargeImages.setAdapter(mLargeImagePagerAdapter);
            //禁止手动滚动
            mCvpLargeImages.setScrollable(false);

            // 设置默认选中第一个影片，显示第一个影片的大图和电影简介
            selectedItem = 0;
            // 显示默认选中的影片在影片队列中的位置
            mGvMovieList.setCurrentItem(selectedItem);
            // 显示默认选中的影片的大图和电影简介
            loadLargeImage(selectedItem);

            // isFirstLoad makes onFirstLoadComplete fire at most once per view creation, and only
            // in cinema mode when a listener is set.
            if (!mCinemaID.equalsIgnoreCase(DEFAULT_CINEMA_ID)) { // 影院中影片信息界面时
                // 调用初始化完成回调
                if (mStatusListener != null && isFirstLoad) {
                    isFirstLoad = false;
                    mStatusListener.onFirstLoadComplete();
                }
            }
        }
    }

    /**
     * 加载指定位置的影片的大图和电影简介
     *
     * @param pos 指定影片位置
     */
    private void loadLargeImage(int pos) {
        // 获取指定位置的影片信息
        MovieEntity movieData = mDataList.get(pos);

        // Called for the initial selection and for each gallery click; pos must be a valid index
        // into mDataList.
        mTvName.setText(movieData.getName());

        String rateString = movieData.getRate();
        // For "7.8", dotPos is 1, giving "7" and ".8"; for "9" there is no dot, and the decimal
        // view keeps its previous text.
        int dotPos = rateString.indexOf('.');
        if (dotPos != -1) {
            // 分离整数和小数部分
            mTvRateInteger.setText(rateString.substring(0, dotPos));
            mTvRateDecimal.setText(rateString.substring(dotPos));
        } else {
            // 没有小数部分
            mTvRateInteger.setText(rateString);
        }

        // 显示指定位置的影片图片
        mCvpLargeImages.setCurrentItem(pos, true);
        // In cinema mode the listener hears every selection, including the automatic selection of
        // index 0 after loading.
        if (!mCinemaID.equalsIgnoreCase(DEFAULT_CINEMA_ID)) { // 在影院中的电影信息界面时
            // 调用标志改变回调
            if (mStatusListener != null) {
                mStatusListener.onReselect(pos);
            }
        }
    }

    /**
     * 导入电影数据队列
     */
    private void loadMovieList() {
        // 加载队列数据
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on a worker thread so the blocking network call stays off the main thread;
                // Message.obtain reuses a pooled message.
                Message msg = Message.obtain();
                String movieDirJSON = ApiClient.Get("http://203.0.113.78:40080/banan/client_movie!list.do");
                if (!StringUtils.isEmpty(movieDirJSON)) {
                    Gson gson = new Gson();
                    // 获取目录类
                    MovieDirEntity dirEntity = null;
                    // A malformed body is turned into a null entity so that it ends up as ERROR,
                    // not as an exception on the thread.
                    try {
                        dirEntity = gson.fromJson(movieDirJSON, MovieDirEntity.class);
                    } catch (JsonParseException e) {
                        dirEntity = null;
                    }
                    // Only a non-empty body whose status is "0" counts as SUCCESS (carrying
                    // the entity). An empty body or any other status gives ERROR.
                    if (dirEntity != null && dirEntity.getStatus().equals("0")) {
                        msg.what = SUCCESS;
                        msg.obj = dirEntity;
                    } else {
                        msg.what = ERROR;
                    }
                } else {
                    msg.what = ERROR;
                }
                // The result reaches handleMessage on the handler's looper thread, where views can
                // be touched.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 导入指定影院的电影数据队列
     */
    private void loadMovieList(final String cinemaID) {
        // 加载电影数据队列
        LogHelper.getInstance().d(TAG, "cinemaID : " + cinemaID);
        // Same flow as the general loader, but it POSTs the cinema ID as the form field "id".
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = Message.obtain();
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("id", cinemaID));
                String movieDirJSON = ApiClient.Post("http://203.0.113.78:40080/banan/client_cinema!movie_list.do", params);
                if (!StringUtils.isEmpty(movieDirJSON)) {
                    Gson gson = new Gson();
                    // 获取目录类
                    MovieDirEntity dirEntity = null;
                    try {
                        dirEntity = gson.fromJson(movieDirJSON, MovieDirEntity.class);
                    } catch (JsonParseException e) {
                        dirEntity = null;
                    }
                    // Same rule as the general list: success needs a parsed entity whose status
                    // equals "0".
                    if (dirEntity != null && dirEntity.getStatus().equals("0")) {
                        msg.what = SUCCESS;
                        msg.obj = dirEntity;
                    } else {
                        msg.what = ERROR;
                    }
                } else {
                    msg.what = ERROR;
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 影片队列
     *
     * @return 影片信息集合，未加载时返回null
     */
    public List<MovieEntity> getDataList() {
        // Stays null until a successful response has been displayed.
        return mDataList;
    }

    /**
     * 当前选中的影片信息
     *
     * @return 选中的影片信息，未选中时返回null
     */
    public MovieEntity getSelectedMovieData() {
        // Relies on selectedItem being -1 or a valid index of the current mDataList.
        return selectedItem != -1 ? mDataList.get(selectedItem) : null;
    }

    /**
     * 设置特化状态改变监听器。
     *
     * @param listener 将要设置的特化状态改变监听器。
     */
    public void setStatusListener(StatusListener listener) {
        mStatusListener = listener;
    }

    /**
     * MovieFragment 的特化状态改变监听器。
     */
    public static interface StatusListener {

        /**
         * 当 MovieFragment 被初始化完成时执行。
         */
        public void onFirstLoadComplete();

        /**
         * 当标记的影片改变时执行。
         *
         * @param selectedIndex 标志改变到的新位置的索引。
         */
        public void onReselect(int selectedIndex);

    }

    // -------------------------------- 影片队列 -------------------------------- //
    /**
     * 响应影片队列点击事件的监听器
     */
    private GalleryView.OnItemClickListener mListItemClickListener = new GalleryView.OnItemClickListener() {

        // selectedItem is updated before the image loads so that getSelectedMovieData and the
        // large-image click see the new index.
        @Override
        public void onClick(int position) {
            selectedItem = position;
            loadLargeImage(position);
        }
    };

    /**
     * 影片队列适配器类
     */
    protected class MovieListAdapter extends GalleryAdapter {

        private LayoutInflater mInflater; // 用于导入xml布局文件

        public MovieListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Valid only after mDataList is set; the adapter is created only when the list is
            // non-empty.
            return mDataList.size();
        }

        @Override
        public MovieEntity getItem(int position) {
            return mDataList.get(position);
        }

        /**
         * A fresh item view is inflated on each call; nothing is reused.
         */
        @Override
        public View getView(ViewGroup container, int position) {
            // 自定义gallery界面
            View convertView = mInflater.inflate(R.layout.item_hlv_movies_list, container, false);
            ImageView mImageView = (ImageView) convertView.findViewById(R.id.item_hlv_movies_list_iv_movie);

            // 加载影片图片
            String url = mDataList.get(position).getImage();
            if (!url.startsWith("http://")) {
                url = "http://203.0.113.78:40080/banan/" + url;
            }
            ImageLoader.getInstance().displayImage(url, mImageView);

            return convertView;
        }
    }

    // -------------------------------- 大图 -------------------------------- //

    /**
     * 大图适配器类
     */
    protected class LargeImagePagerAdapter extends FragmentPagerAdapter {

        public LargeImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * This is left empty and does not call super, so pages leaving the pager's range are not
         * detached by the adapter.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object arg) {
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new SimpleImageFragment, configured only through its arguments
            // bundle.
            SimpleImageFragment fragment = new SimpleImageFragment();

            Bundle args = new Bundle();
            // The raw image value is passed without the base prefix that the gallery adapter adds.
            args.putString("ARGUMENT_IMAGE_URL", mDataList.get(position).getImage());
            args.putInt("ARGUMENT_LOADING_TIP_RESOURCE_ID", R.drawable.movie_info_large_loading);

            if (!mCinemaID.equalsIgnoreCase(DEFAULT_CINEMA_ID)) {
                // Cinema mode adds a scale-type argument of 2; default mode leaves it unset.
                args.putInt("ARGUMENT_IMAGE_SCALE_TYPE", 2);
            }

            fragment.setArguments(args);
            // Every page shares one click callback, which reads selectedItem rather than the page
            // position.
            fragment.setImageClickCallback(mLargeImageClickCallback);

            return fragment;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

    }

    /**
     * 响应大图点击事件的接口。
     */
    private SimpleImageFragment.ImageClickCallback mLargeImageClickCallback = new SimpleImageFragment.ImageClickCallback() {

        // The bounds check skips clicks that arrive before any selection exists (selectedItem -1).
        // Only default mode opens the detail screen; the entity is passed as an intent extra, so
        // it must be Serializable or Parcelable.
        @Override
        public void onSingleClick() {
            if (selectedItem >= 0 && selectedItem < mDataList.size()) {
                // 这里暂时只对影城发出的回调方法作出响应
                if (mCinemaID.equalsIgnoreCase(DEFAULT_CINEMA_ID)) {
                    MovieEntity movieData = mDataList.get(selectedItem);

                    // 转跳填充数据到相应的影片详情界面
                    Intent intent = new Intent(getActivity(), MovieDetailActivity.class);
                    intent.putExtra("EXTRA_MOVIE_DATA", movieData);
                    getActivity().startActivity(intent);
                }
            }
        }

        // Double clicks are ignored.
        @Override
        public void onDoubleClick() {

        }

    };

    // -------------------------------- 处理回调 -------------------------------- //
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Returning false lets the Handler's own handleMessage run as well, which does nothing by
        // default.
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity is dropped.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case SUCCESS: {
                    // The preview container is shown and the loading bar hidden before the views
                    // are filled.
                    mLlMoviePreviewContainer.setVisibility(View.VISIBLE);
                    if (mPbLoadingBar != null) {
                        mPbLoadingBar.setVisibility(View.GONE);
                    }
                    displayMovieList((MovieDirEntity) msg.obj);
                    break;
                }
                case ERROR: {
                    // On error the loading bar is left as it is and only a centered toast is
                    // shown.
                    UiUtils.makeToastInCenter(getActivity(), "加载失败!", false);
                    break;
                }
                default:
                    break;
            }

            return false;
        }
    });

}
