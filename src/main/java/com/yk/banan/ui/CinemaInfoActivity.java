/*
 * Shows one cinema, passed in as a serialized CinemaEntity extra: its name, address, phone, a
 * rating split into integer and decimal text, and a MovieFragment strip of the movies shown there.
 * When the fragment reports a reselect, loadShowingList fetches that movie's show times on a
 * background thread and passes the parsed result to mHandler. The handler then fills or clears
 * ShowListAdapter on the main thread. Tapping the address starts navigation from the app's last
 * known location to the cinema's coordinates. Tapping the phone row places a call to the cinema's
 * number.
 */
package com.yk.banan.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.config.AppContext;
import com.yk.banan.entity.CinemaEntity;
import com.yk.banan.entity.MovieEntity;
import com.yk.banan.entity.MovieShowDirEntity;
import com.yk.banan.entity.MovieShowEntity;
import com.yk.banan.fragment.MovieFragment;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.BNavigatorHelper;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;
import com.yk.banan.view.InnerListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 影院信息
 */
public class CinemaInfoActivity extends BaseActionBarActivity {

    /**
     * Must hold a CinemaEntity: initViews reads it without a null check.
     */
    public static final String EXTRA_CINEMA_DATA = "EXTRA_CINEMA_DATA";

    protected static final String TAG = "CinemaInfoActivity";

    private ActionBar mActionBar;

    private CinemaEntity mCinemaEntity;
    /**
     * Latest show list received; the adapter keeps its own list and copies into it on later loads.
     */
    private List<MovieShowEntity> mShowData;
    
    /**
     * Application object that holds the last known location used for navigation.
     */
    private AppContext appContext;

    private InnerListView mIlvShow;
    private TextView mTvName;
    private TextView mTvAddress;
    private TextView mTvPhone;
    private TextView mTvRateInteger;
    private TextView mTvRateDecimal;
    private RatingBar mRbRate;

    /**
     * Created on the first non-empty show list, then reused through resetData.
     */
    private ShowListAdapter mShowListAdapter;
    private MovieFragment mMovieFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinema_info);

        appContext = (AppContext) getApplication();
        
        // initData must run before initViews, which reads mCinemaEntity to fill every field.
        initActionBar();
        initData();
        initViews();
    }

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
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setText("影院");

        RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout.findViewById(R.id.actionbar_strb_rl_image_btn_left);
        rlLeftBtn.setVisibility(View.VISIBLE);
        ImageView ivleftBtn = (ImageView) actionbarLayout.findViewById(R.id.actionbar_strb_iv_image_btn_left);
        ivleftBtn.setImageResource(R.drawable.btn_back);
        rlLeftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CinemaInfoActivity.this.finish();
            }
        });

        // Hides the default home icon and title so only the custom bar layout is visible.
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
    }

    private void initData() {
        mCinemaEntity = (CinemaEntity) getIntent().getSerializableExtra(EXTRA_CINEMA_DATA);
    }

    private void initViews() {
        mIlvShow = (InnerListView) findViewById(R.id.cinema_info_ilv_movie_showing_list);
        mTvName = (TextView) findViewById(R.id.cinema_info_tv_cinema_name);
        mTvAddress = (TextView) findViewById(R.id.cinema_info_tv_cinema_address);
        mTvPhone = (TextView) findViewById(R.id.cinema_info_tv_cinema_phone);

        mTvRateInteger = (TextView) findViewById(R.id.cinema_info_tv_rate_integer);
        mTvRateDecimal = (TextView) findViewById(R.id.cinema_info_tv_rate_decimal);
        mRbRate = (RatingBar) findViewById(R.id.cinema_info_rb_cinema_rate);

        mTvName.setText(mCinemaEntity.getName());
        mTvAddress.setText(mCinemaEntity.getAddress());
        mTvPhone.setText(mCinemaEntity.getTel());

        // The rating string is parsed and halved for the star bar, e.g. "8.6" gives 4.3 stars; a
        // non-numeric rating makes parseFloat throw.
        mRbRate.setRating(Float.parseFloat(mCinemaEntity.getRate()) / 2f);
        String rate = mCinemaEntity.getRate();
        // Splits at the first dot: "8.6" shows "8" and ".6"; "9" fills only the integer view and
        // leaves the decimal view as laid out.
        int point = rate.indexOf('.');
        if (point != -1) {
            mTvRateInteger.setText(rate.substring(0, point));
            mTvRateDecimal.setText(rate.substring(point));
        } else {
            mTvRateInteger.setText(rate);
        }

        FragmentManager fm = getSupportFragmentManager();
        mMovieFragment = new MovieFragment();
        Bundle bundle = new Bundle();
        // The cinema id argument and the status listener are both set before the fragment is
        // committed.
        bundle.putString("EXTRA_CINEMA_ID", mCinemaEntity.getId());
        mMovieFragment.setArguments(bundle);
        mMovieFragment.setStatusListener(mMovieStatusListener);
        fm.beginTransaction().add(R.id.cinema_info_ll_movie_image_list_container, mMovieFragment).commit();

        findViewById(R.id.cinema_info_ll_btn_phone).setOnClickListener(mBtnClickListener);
        
        mTvAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Without a stored location the tap does nothing.
				if (appContext.getMyAdd() != null) {
	            	
					BDLocation mErrLocation = appContext.getMyAdd();
					double mycurrentLat = mErrLocation.getLatitude();
					double mycurrentLon = mErrLocation.getLongitude();
					
					// Cinema coordinates are stored as strings and parsed here; a malformed value
					// makes Double.valueOf throw.
					double lat = Double.valueOf(mCinemaEntity.getPointLat());
					double lon = Double.valueOf(mCinemaEntity.getPointLng());
					
	            	// Start and end names are passed as empty strings; only coordinates are given.
	            	BNavigatorHelper.getInstance().startNavigator(CinemaInfoActivity.this, mycurrentLat, mycurrentLon, "", lat, lon, "");
				}
			}
		});
    }

    /**
     * The first load does nothing; only a reselect loads the show list for the selected movie.
     */
    private MovieFragment.StatusListener mMovieStatusListener = new MovieFragment.StatusListener() {

        @Override
        public void onFirstLoadComplete() {

        }

        @Override
        public void onReselect(int position) {
            loadShowingList();
        }
    };

    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            // ERROR and SUCCESS are inherited message codes; ERROR also clears the list so times
            // from a previous movie do not stay visible.
            case ERROR:
                UiUtils.makeToastInCenter(CinemaInfoActivity.this, "暂无场次信息", false);
                clearShowingList();
                break;
            case SUCCESS:
                diplayShowingList((MovieShowDirEntity) msg.obj);
                break;
            }
            return false;
        }
    });

    private View.OnClickListener mBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.cinema_info_ll_btn_phone:
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCinemaEntity.getTel()));
                startActivity(intent);
                break;
            }
        }
    };

    /**
     * Reads the selected movie from the fragment on the main thread and copies its id into a final
     * local so the worker thread can use it.
     */
    private void loadShowingList() {
        MovieEntity movieEntity = mMovieFragment.getSelectedMovieData();
        final String movieId = movieEntity.getId();
        LogHelper.getInstance().d(TAG, "selected movie id : " + movieId);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // One pooled message is filled with either SUCCESS and the parsed entity or ERROR,
                // and then sent exactly once.
                Message msg = Message.obtain();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("id", movieId));
                String json = ApiClient.Post("http://203.0.113.10:40080/banan/client_cinema!movie_show_list.do", params);
                LogHelper.getInstance().d(TAG, json);
                if (!StringUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    MovieShowDirEntity movieDirEntity = null;
                    try {
                        movieDirEntity = gson.fromJson(json, MovieShowDirEntity.class);
                    } catch (JsonParseException e) {
                        LogHelper.getInstance().d(TAG, "parse show list failed");
                    }
                    // "0".equals also covers a null status; a parse failure leaves the entity null
                    // and leads to ERROR.
                    if (movieDirEntity != null && "0".equals(movieDirEntity.getStatus())) {
                        msg.what = SUCCESS;
                        msg.obj = movieDirEntity;
                    } else {
                        msg.what = ERROR;
                    }
                } else {
                    msg.what = ERROR;
                }
                // mHandler was created on the main thread, so the list is updated there rather
                // than on this worker thread.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * A non-empty list creates or refreshes the adapter; a null or empty list clears whatever was
     * shown before.
     */
    private void diplayShowingList(MovieShowDirEntity entity) {
        mShowData = entity.getContent();
        if (mShowData != null && mShowData.size() > 0) {
            if (mShowListAdapter == null) {
                mShowListAdapter = new ShowListAdapter(this, mShowData);
                mIlvShow.setAdapter(mShowListAdapter);
            } else {
                mShowListAdapter.resetData(mShowData);
            }
            mTvName.requestFocus();
        } else {
            clearShowingList();
        }
    }

    private void clearShowingList() {
        if (mShowListAdapter != null) {
            mShowListAdapter.removeAllData();
        }
    }

    protected class ShowListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<MovieShowEntity> mData;

        /**
         * Keeps the given list itself, so removeAllData and resetData change that list in place.
         */
        public ShowListAdapter(Context context, List<MovieShowEntity> data) {
            mInflater = LayoutInflater.from(context);
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled row views and only inflates a new one when none is passed in.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_lv_cinema_showing, parent, false);
            }
            MovieShowEntity entity = mData.get(position);
            TextView tvTime = (TextView) convertView.findViewById(R.id.item_lv_cinema_showing_tv_time);
            TextView tvVersion = (TextView) convertView.findViewById(R.id.item_lv_cinema_showing_tv_version);
            TextView tvPlace = (TextView) convertView.findViewById(R.id.item_lv_cinema_showing_tv_place);
            TextView tvPrice = (TextView) convertView.findViewById(R.id.item_lv_cinema_showing_tv_price);

            tvTime.setText(entity.getTime());
            tvVersion.setText(entity.getVersion());
            tvPlace.setText(entity.getPlace());
            // Price is shown with a ￥ prefix, e.g. "35" becomes "￥35".
            tvPrice.setText("￥" + entity.getPrice());

            return convertView;
        }

        public void removeAllData() {
            mData.clear();
            notifyDataSetChanged();
        }

        /**
         * Clears the adapter's list, then copies in the new entries before redrawing.
         */
        public void resetData(List<MovieShowEntity> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }
}
