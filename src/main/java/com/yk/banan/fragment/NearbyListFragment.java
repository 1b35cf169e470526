/*
 * Shows a pageable list of sellers for one seller type, whose id comes from the fragment
 * arguments. load() and the pull listeners send the type, page number and page size through
 * ApiClient.loadNetworkData, tagged with CODE and routed back to mHandler. The handler passes each
 * good reply to displayList, which builds or updates the adapter and rebinds the refresh and
 * load-more listeners. The page field is shared by all of these: refresh resets it to 1 and
 * load-more raises it before sending.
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

import com.yk.banan.R;
import com.yk.banan.adapter.NearbyAdapter;
import com.yk.banan.entity.NearbyDirEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.DateUtil;
import com.yk.banan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NearbyListFragment extends Fragment {
	public static final String EXTRA_ID = "com.yk.banan.fragment.NearbyFragment.id";
	private int page = 1;
	/**
	 * Message code that ties each request to the handler branch that reads its reply.
	 */
	private int CODE = 1000;
	private int pageSize = 10; 
	private String id;
	private NearbyAdapter mAdapter;
	
	
	
	private XListView mXListView;
	
	 /**
	  * Only a CODE message with a non-null entity and non-null content reaches displayList; a failed
	  * load-more steps the page back.
	  * Returning false lets the Handler's own handleMessage run as well.
	  */
	 private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == CODE && msg.obj != null ) {
				NearbyDirEntity entity = (NearbyDirEntity) msg.obj;
				if(entity.getContent() != null) {
					displayList(entity);
				}
			} else if(msg.what == CODE && page > 1) {
				page--;
			}
			return false;
		}
	});
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// getArguments() must not return null here and should carry EXTRA_ID, because load() sends
		// this value as sellerType.
		this.id = arguments.getString(EXTRA_ID);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.nearby_list_fragment,container,false);
		mXListView = (XListView) view.findViewById(R.id.nearby_fragment_listview);
		return view;
	}
	
	public void displayList(final NearbyDirEntity entity) {
		// The first reply creates the adapter; later replies replace the rows when on page 1 or
		// append them on higher pages.
		if(mAdapter == null) {
			mAdapter = new NearbyAdapter(getActivity(),entity.getContent());
			mXListView.setAdapter(mAdapter);
		}else {
			if(page == 1) {
				mAdapter.clear(entity.getContent());
			}else {
				mAdapter.addAll(entity.getContent());
			}
		}
		
		mXListView.setPullLoadEnable(true);
		
		// The listener is rebound on every reply, so load-more always tests against the total
		// count of the latest entity.
		mXListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						page = 1;
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("sellerType",id + "" ));
						params.add(new BasicNameValuePair("num",page + ""));
						params.add(new BasicNameValuePair("size", pageSize+""));
						System.out.println("sellerType:" + id);
						int code = CODE ;
						ApiClient.loadNetworkData("http://203.0.113.10:40080/banan/client_shop!seller_list_by_type.do", params, NearbyDirEntity.class, code, mHandler);
						// onLoad runs right after the request is sent, so the refresh header stops
						// and the time is stamped before the reply arrives.
						onLoad();
					}
				}, 2000);	
			}
			
			@Override
			public void onLoadMore() {
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// getTotalCount is compared with page numbers: with page 2 and a total of
						// 3, page 3 is requested; once on page 3, the bottom view closes instead.
						if(page+1 <= entity.getTotalCount()) {
							page++;
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("sellerType",id + "" ));
							params.add(new BasicNameValuePair("num",page + ""));
							params.add(new BasicNameValuePair("size", pageSize+""));
							int code = CODE ;
							ApiClient.loadNetworkData("http://203.0.113.10:40080/banan/client_shop!seller_list_by_type.do", params, NearbyDirEntity.class, code, mHandler);
						}else {
							mXListView.closeBottomView();
						}
						mXListView.stopLoadMore();
					}
				}, 2000);
				
			}
		});
	}
	
	private void onLoad() {
		mXListView.setRefreshTime(DateUtil.getCurrentFullDate());
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
	}
	
	/**
	 * Sends the current page, so it needs onCreate to have set id, and the view must exist by the
	 * time the reply reaches displayList.
	 */
	public void load() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sellerType",id + "" ));
		params.add(new BasicNameValuePair("num",page + ""));
		params.add(new BasicNameValuePair("size", pageSize+""));
		ApiClient.loadNetworkData("http://203.0.113.10:40080/banan/client_shop!seller_list_by_type.do", params, NearbyDirEntity.class, CODE, mHandler);
		
		
	}
}
