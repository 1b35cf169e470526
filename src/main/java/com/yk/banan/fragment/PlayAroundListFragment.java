/*
 * Shows one column of sellers as a paged, pull-to-refresh list, or for the column code "YingXun"
 * shows a movie-info panel instead of the list. The column comes from the fragment arguments.
 * loadList fetches a page on a background thread and reports through mHandler. On success mHandler
 * calls displayList, which fills the adapter and installs the refresh and load-more listeners. The
 * page field is shared by those listeners and the handler: page 1 replaces the rows, later pages
 * append them.
 */
package com.yk.banan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.adapter.NearbyAdapter;
import com.yk.banan.entity.NearbyDirEntity;
import com.yk.banan.entity.PlayAroundColumnEntity;
import com.yk.banan.ui.MovieInfoActivity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.DateUtil;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PlayAroundListFragment extends BaseInteractionFragment {

	/**
	 * Argument key for the serialized PlayAroundColumnEntity; the arguments must hold it before
	 * onCreateView, or initData finds no column.
	 */
	public static final String EXTRA_COLUMN_DATA = "EXTRA_COLUMN_DATA";

	private XListView mXListView;
	private LinearLayout mRlMovieInfoPanel;
	private ImageButton mIbtnMovieInfo;
	private ProgressBar mPbLoadingBar;

	private NearbyAdapter mAdapter;

	private PlayAroundColumnEntity columnEntity;

	/**
	 * Current 1-based page. onRefresh sets it to 1, onLoadMore raises it before the request, and
	 * the handler lowers it again when a later page fails.
	 */
	private int page = 1;
	private int pageSize = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_play_around_list, container,
				false);
		// Must run before the code check below, because columnEntity is only read from the
		// arguments here.
		initData();
		initViews(rootView);

		if (!columnEntity.getCode().equals("YingXun")) {
			loadList(page, pageSize);
		} else {
			// No request is made for this column, so no handler message will hide the loading bar;
			// it is hidden here instead.
			mRlMovieInfoPanel.setVisibility(View.VISIBLE);
			if (mPbLoadingBar != null)
				mPbLoadingBar.setVisibility(View.GONE);
		}
		return rootView;
	}

	private void initData() {
		columnEntity = (PlayAroundColumnEntity) getArguments().getSerializable(EXTRA_COLUMN_DATA);
	}

	private void initViews(View rootView) {
		mXListView = (XListView) rootView.findViewById(R.id.fragment_play_around_list_xlv_data);
		mRlMovieInfoPanel = (LinearLayout) rootView.findViewById(R.id.fragment_play_around_list_ll_movie_info_panel);
		mIbtnMovieInfo = (ImageButton) rootView.findViewById(R.id.fragment_play_around_ibtn_movie_info);
		mIbtnMovieInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MovieInfoActivity.class);
				startActivity(intent);
			}
		});
		mPbLoadingBar = (ProgressBar) rootView.findViewById(R.id.fragment_play_around_list_pb_loading_bar);
	}

	private static final int GET_LIST = 1000;
	private static final int GET_LIST_SUCCESS = 1001;

	/**
	 * The request runs on a new thread and reports through mHandler, so the views are only touched
	 * on the handler's thread. The message becomes GET_LIST_SUCCESS only for a non-empty body with
	 * status "0". Any other result hides the loading bar and steps a loaded-more page back.
	 */
	private void loadList(final int page, final int pageSize) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Starts as GET_LIST, so an empty body, a parse error or a non-"0" status all
				// reach the handler as a failure.
				Message msg = Message.obtain();
				msg.what = GET_LIST;

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("sellerType", columnEntity.getId()));
				params.add(new BasicNameValuePair("num", page + ""));
				params.add(new BasicNameValuePair("size", pageSize + ""));
				String result = ApiClient.Post(
						"http://203.0.113.10:40080/banan/client_shop!seller_list_by_type.do", params);
				if (!StringUtils.isEmpty(result)) {
					try {
						NearbyDirEntity entity = new Gson().fromJson(result, NearbyDirEntity.class);
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = GET_LIST_SUCCESS;
							msg.obj = entity;
						}
					} catch (JsonParseException e) {
						e.printStackTrace();
					}
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The first success creates the adapter. Later successes replace the rows on page 1 and append
	 * them otherwise. The listener is set again on each success, so load-more always checks
	 * against the totalCount of the latest response.
	 */
	public void displayList(final NearbyDirEntity entity) {
		if (mAdapter == null) {
			mAdapter = new NearbyAdapter(getActivity(), entity.getContent());
			mXListView.setAdapter(mAdapter);
		} else {
			if (page == 1) {
				mAdapter.clear(entity.getContent());
			} else {
				mAdapter.addAll(entity.getContent());
			}
		}
		mXListView.setPullLoadEnable(true);
		mXListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				loadList(page, pageSize);
				onLoad();
			}

			@Override
			public void onLoadMore() {
				// totalCount is compared with page numbers. For example, with totalCount 3 and
				// page 3, 4 <= 3 fails, so no request is made and the bottom view is closed.
				if (page + 1 <= entity.getTotalCount()) {
					loadList(++page, pageSize);
				} else {
					mXListView.closeBottomView();
				}
				mXListView.stopLoadMore();
			}
		});
	}

	private void onLoad() {
		mXListView.setRefreshTime(DateUtil.getCurrentFullDate());
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
	}

	/**
	 * Created with the fragment, so messages run on the thread that constructs it. Every message
	 * hides the loading bar first. Returning false also lets the Handler's own handleMessage run.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (mPbLoadingBar != null)
				mPbLoadingBar.setVisibility(View.GONE);
			switch (msg.what) {
			case GET_LIST_SUCCESS:
				displayList((NearbyDirEntity) msg.obj);
				break;
			case GET_LIST:
				// A failed load-more page is stepped back for the next load-more.
				if (page > 1) {
					page--;
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

}
