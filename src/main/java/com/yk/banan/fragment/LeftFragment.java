/*
 * Loads the help categories and shows them in a grid on the left side menu. onCreateView starts a
 * background thread that fetches the list with ApiClient.Get and parses it with Gson. The thread
 * then sends handler either a SUCCESS message carrying the parsed entity or an ERROR message. The
 * handler runs on the looper of the thread that built the fragment; it hides the progress bar and
 * shows the grid in both cases, then either fills the grid or shows a toast.
 */
package com.yk.banan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.adapter.HelpGridViewAdapter;
import com.yk.banan.entity.HelpDirEntity;
import com.yk.banan.utils.ApiClient;

/**
 *侧滑的左边帮助分类界面 
 *
 */
public class LeftFragment extends Fragment {
	/**
	 * Message codes the worker thread sends to handler through msg.what.
	 */
	public static final int ERROR = 1000;
	public static final int SUCCESS = 1001;

	private ProgressBar mBar;
	private GridView mGridView;
	private HelpGridViewAdapter mAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.left_fragment, null);

		mBar = (ProgressBar) view.findViewById(R.id.left_fragment_bar);
		mGridView = (GridView) view.findViewById(R.id.left_fragment_content);

		sendHelpRequest();

		return view;
	}

	private void sendHelpRequest() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				Message msg = new Message();
				String url = "http://203.0.113.10:40080/banan/client_helpmodule!list.do";
				
				// The body is returned directly, so the call waits for the response; that is why
				// it runs on its own thread.
				String json = ApiClient.Get(url);

				if (!json.equals("")) {
					try {
						Gson gson = new Gson();
						HelpDirEntity entity = gson.fromJson(json,
								HelpDirEntity.class);

						// Only status "0" counts as success; a null entity or any other status is
						// sent as ERROR.
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = SUCCESS;
							msg.obj = entity;

						} else {
							msg.what = ERROR;

						}

					} catch (Exception e) {
						e.printStackTrace();
						// Any exception while parsing, such as malformed JSON, is reported as
						// ERROR.
						msg.what = ERROR;
					}
				} else {
					msg.what = ERROR;
				}

				handler.sendMessage(msg);

			}
		}).start();

	}

	private void display(HelpDirEntity entity) {
		// The adapter is built only once; a later call reuses it and does not pick up the new
		// content.
		if (mAdapter == null) {
			mAdapter = new HelpGridViewAdapter(entity.getContent(),
					getActivity());

		}
		mGridView.setAdapter(mAdapter);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply that arrives after the fragment has left its activity is dropped before any
			// view is touched.
			if (getActivity() == null) {
				return;
			}
			
			// The progress bar is hidden and the grid shown for both outcomes, so an error leaves
			// an empty grid on screen.
			mBar.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);

			switch (msg.what) {
			case SUCCESS:
				HelpDirEntity entity = (HelpDirEntity) msg.obj;
				display(entity);

				break;

			case ERROR:
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
				break;
			}

		}
	};

}
