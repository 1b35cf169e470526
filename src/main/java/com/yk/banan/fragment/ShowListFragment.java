/*
 * Loads the shows of one movie and lists them with the inner ShowListAdapter; the movie id comes
 * in the fragment arguments under ARGUMENT_MOVIE_ID. onCreateView reads the id, finds the list,
 * then starts a worker thread. That thread posts the server reply to a main-thread Handler, which
 * either shows a centered failure toast or builds a new adapter from the reply's content. One
 * request is made per view creation, with no paging or refresh.
 */
package com.yk.banan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.entity.MovieShowDirEntity;
import com.yk.banan.entity.MovieShowEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;
import com.yk.banan.view.InnerListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 演出列表Fragment
 * 
 */
public class ShowListFragment extends BaseInteractionFragment {

    /**
     * Argument key for the movie id; the fragment needs an arguments Bundle, since initData calls
     * getArguments() without a null check.
     */
    public static final String ARGUMENT_MOVIE_ID = "ARGUMENT_MOVIE_ID";

    protected static final String TAG = "ShowListFragment";

    private InnerListView mListView;

    private String movieId;

    private List<MovieShowEntity> mShowData;

    private ShowListAdapter mShowListAdapter;

    /**
     * Handles the single message that loadShowList sends, on the thread that created the fragment.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Once the fragment is detached, getActivity is null, so the message is consumed and
            // no toast or adapter is made.
            if (getActivity() == null) {
                return true;
            }
            switch (msg.what) {
                case ERROR:
                    UiUtils.makeToastInCenter(getActivity(), "加载失败!", false);
                    break;

                case SUCCESS:
                    diplayShowingList((MovieShowDirEntity) msg.obj);
                    break;
            }

            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_show_list, container, false);

        // The id must be read before loadShowList starts, because the worker thread sends movieId
        // as the id parameter.
        initData();
        initViews(rootView);

        loadShowList();

        return rootView;
    }

    private void initData() {
        movieId = getArguments().getString(ARGUMENT_MOVIE_ID);
    }

    private void initViews(View rootView) {
        mListView = (InnerListView) rootView.findViewById(R.id.fragment_show_list_lv);
    }

    private void loadShowList() {
        LogHelper.getInstance().d(TAG, "Movie id : " + movieId);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Exactly one message is sent per load: ERROR for failure, or SUCCESS with a
                // MovieShowDirEntity in obj.
                Message msg = Message.obtain();

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("id", movieId));
                String json = ApiClient.Post("http://203.0.113.10:40080/banan/client_cinema!movie_show_list.do",
                        params);
                LogHelper.getInstance().d(TAG, json);
                if (!StringUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    MovieShowDirEntity movieDirEntity = null;
                    try {
                        movieDirEntity = gson.fromJson(json, MovieShowDirEntity.class);
                    } catch (JsonParseException e) {
                        // An unparsable body leaves movieDirEntity null and is treated as a failure.
                    }
                    // Calling equals on the literal makes a null status count as a failure rather
                    // than throw.
                    if (movieDirEntity != null && "0".equals(movieDirEntity.getStatus())) {
                        msg.what = SUCCESS;
                        msg.obj = movieDirEntity;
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
     * A null or empty content list sets no adapter, so the list stays blank with no failure toast;
     * any other success replaces the adapter.
     */
    private void diplayShowingList(MovieShowDirEntity movieDirEntity) {
        mShowData = movieDirEntity.getContent();
        if (mShowData != null && mShowData.size() > 0) {
            mShowListAdapter = new ShowListAdapter(getActivity(), mShowData);
            mListView.setAdapter(mShowListAdapter);
        }
    }

    /***
     * 
     * 
     * 演出列表适配器
     * 
     */
    protected class ShowListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<MovieShowEntity> mData;

        /**
         * Keeps the given list reference as it is, and getCount and getView read it directly.
         */
        public ShowListAdapter(Context context, List<MovieShowEntity> data) {
            mInflater = LayoutInflater.from(context);
            mData = data;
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
            // Ids are positions, so they change whenever rows move.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but the child views are looked up again for every row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_lv_cinema_showing, parent, false);
            }

            MovieShowEntity data = mData.get(position);
            TextView tvTime = (TextView) convertView.findViewById(R.id.item_lv_cinema_showing_tv_time);
            TextView tvVersion = (TextView) convertView.findViewById(R.id.item_lv_cinema_showing_tv_version);
            TextView tvPlace = (TextView) convertView.findViewById(R.id.item_lv_cinema_showing_tv_place);
            TextView tvPrice = (TextView) convertView.findViewById(R.id.item_lv_cinema_showing_tv_price);

            tvTime.setText(data.getTime());
            tvVersion.setText(data.getVersion());
            tvPlace.setText(data.getPlace());
            // The price gets a ￥ sign in front, so a price of 35 shows as ￥35.
            tvPrice.setText("￥" + data.getPrice());

            return convertView;
        }

    }
}
