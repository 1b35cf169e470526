/*
 * Shows one news section as a paged pull-to-refresh list: it reads the section's cached first page
 * first, then refreshes it from the server. Each request runs on its own thread and posts a
 * SUCCESS, ERROR, SEARCH_SUCCESS or SEARCH_ERROR message to handler. The handler hides the
 * progress bar and passes the parsed NewsDirEntity to display or displaySearch. Those two methods
 * build the adapter on first use, schedule a fresh page-1 request two seconds later, and install
 * refresh and load-more listeners that reset or advance the shared page counter. Entity and
 * context must be set, through the two-argument constructor or onAttach, before load or
 * onCreateView run.
 */
package com.yk.banan.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.adapter.NewsListV2Adapter;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class NewsContentFragment extends Fragment {

    /**
     * 1-based page number shared by every request and listener; load-more raises it before
     * sending, refresh resets it to 1, and a failed list request steps it back.
     */
    private int page=1;
    private int pageSize=20;
    /**
     * Message codes for handler; the search pair keeps search replies apart so they reach
     * displaySearch instead of display.
     */
    private static final int SUCCESS=1001;
    private static final int ERROR=1000;
    private static final int SEARCH_SUCCESS=1010;
    private static final int SEARCH_ERROR=10101;
	/**
	 * Sent as repeated ids parameters by sendGuessListData when a refresh fires for an entity
	 * whose id is empty.
	 */
	private List<String> ids=new ArrayList<String>();
    private XListView listview;
    private ProgressBar bar;
    /**
     * Section shown here; its id is both the cache key and the fid request parameter, and its name
     * is the search title and the tab title.
     */
    private NewsEntity entity;
    /**
     * When set, every page-1 list request also fetches this section's first page and places it in
     * a headline row at the top.
     */
    private NewsEntity yaowen;
    private boolean isNetWork;
    private NewsListV2Adapter adapter;
	public boolean isNewsSection;
	/**
	 * Cache contents read by load; sendNewsListData rewrites the cache only when the new page-1
	 * JSON differs from this.
	 */
	private String oldJson;
    public Context context;
    public NewsEntity getEntity(){
   	 return entity;
    }
    public void setEntity(NewsEntity entity){
   	 this.entity=entity;
    }
    public void setYaoWen(NewsEntity yaowen){
   	    this.yaowen=yaowen;
    }
    /**
     * Requires entity to be set.
     */
    public String getTitle(){
   	return entity.getName();
    }
    /** The reply parsed, or null when it is not JSON. */
    static NewsDirEntity parseDir(String json){
   	 try{
   		 return new Gson().fromJson(json,NewsDirEntity.class);
   	 }catch(Exception e){
   		 e.printStackTrace();
   		 return null;
   	 }
    }
    /**
     * Shows the cached JSON for this section if there is any, and goes to the network only when
     * the cache is empty. Being offline shows a toast, so cached content still appears; with no
     * cache it reports ERROR.
     */
    public void load(int position){
   	 isNetWork=ApiClient.isNetworkConnected(context);
   	 if(!isNetWork){
   		 Toast.makeText(context, "没有可用的网络！", Toast.LENGTH_SHORT).show();
   	 }
   	 // A null or empty id means nothing is cached or fetched, so load then does nothing at all.
   	 if(entity.getId()!=null&&!entity.getId().equals("")){
   		 oldJson=CacheUtils.getCacheString(entity.getId(),context);
   		 if(oldJson!=null&&!oldJson.equals("")){
   			 // The cache holds a saved page-1 reply, possibly with the headline row already merged
   			 // in, so it parses like a network reply.
   			 NewsDirEntity dir=new Gson().fromJson(oldJson,NewsDirEntity.class);
   			 Message msg=new Message();
   			 // Status "0" marks a usable response. Any other status goes through ERROR, which
   			 // closes an open pull-down header and steps a loaded-more page back.
   			 if(dir!=null&&dir.getStatus().equals("0")){
   				 msg.what=SUCCESS;
   				 msg.obj=dir;
   			 }
   			 else msg.what=ERROR;
   			 handler.sendMessage(msg);
   		 }else {
   			 // With no cache, the first page is fetched; whether yaowen is set decides if the
   			 // headline request is added.
   			 if(isNetWork) sendNewsListData(entity.getId(),page,pageSize,yaowen==null?false:true);
   			 else handler.sendEmptyMessage(ERROR);
   		 }
   	 }
    }
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * fragment; worker threads post here so that every view change happens on that thread.
     */
    Handler handler=new Handler(){
   	 public void handleMessage(android.os.Message msg) {
   		super.handleMessage(msg);
   		// Any reply, good or bad, ends the first-load progress indicator.
   		bar.setVisibility(View.GONE);
   		switch(msg.what){
   		case SUCCESS:
   			NewsDirEntity entity=(NewsDirEntity) msg.obj;
   			display(entity);
   			break;
   		case ERROR:
   			// Undoes the increment made by onLoadMore: at page 2 a load-more sends page 3, and if
   			// that fails page drops back to 2 so the next attempt asks for 3 again. Page 1 is
   			// never decremented.
   			if(page>1)page--;
   			if(listview.isOpen())listview.closeHead();
   			break;
   		case SEARCH_SUCCESS:
   			NewsDirEntity search=(NewsDirEntity) msg.obj;
   			displaySearch(search);
   			break;
   		// Unlike ERROR, this leaves page as it is.
   		case SEARCH_ERROR:
   			if(listview.isOpen())listview.closeHead();
   			break;
   		}
   	 };
    };
    /**
     * Fetches items by a list of ids from the headList endpoint and reports through the same
     * SUCCESS and ERROR codes as the section list, so the result lands in display.
     */
    public void sendGuessListData(final List<String> ids){
   	 new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg=new Message();
				List<NameValuePair> params=new ArrayList<NameValuePair>();
				// Each id becomes its own ids parameter, trimmed of surrounding whitespace.
				for(String s:ids){
					params.add(new BasicNameValuePair("ids",s.trim()));
				}
				String json=ApiClient.Post("http://203.0.113.1:40080/banan/client_news!headList.do", params);
				if(json!=null&&!json.equals("")){
					NewsDirEntity dir=parseDir(json);
					if(dir!=null&&dir.getStatus().equals("0")){
						msg.what=SUCCESS;
						msg.obj=dir;
					}else{
						msg.what=ERROR;
					}
				}else{
					msg.what=ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
    }
    /**
     * Searches by title. Parse exceptions are caught and reported as
     * SEARCH_ERROR.
     */
    private void sendSearchRequest(final String title, final int page,final int pageSize) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg=new Message();
				List<NameValuePair> params=new ArrayList<NameValuePair>();
				// Same list endpoint as sendNewsListData, but filtered by title instead of fid,
				// and nothing is cached.
				params.add(new BasicNameValuePair("title", title));
				params.add(new BasicNameValuePair("num",page+""));
				params.add(new BasicNameValuePair("size", pageSize+""));
				String json=ApiClient.Post("http://203.0.113.1:40080/banan/client_news!list.do", params);
				System.out.println("搜索结果："+json);
				try {
					if(json!=null&&!json.equals("")){
						NewsDirEntity dir=new Gson().fromJson(json,NewsDirEntity.class);
						if(dir!=null&&dir.getStatus().equals("0")){
							msg.what=SEARCH_SUCCESS;
							msg.obj=dir;
						}else{
							msg.what=SEARCH_ERROR;
						}
					}else{
						msg.what=SEARCH_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=SEARCH_ERROR;
				}
				handler.sendMessage(msg);
				
			}
		}).start();
	}
    /**
     * On a new thread, fetches page number page of section id and hands the parsed reply to
     * handler.
     */
    public void sendNewsListData(final String id, final int page, final int pageSize,final boolean sendHeadRequest) {
   	 new Thread(new Runnable() {
   		 public void run() {
   			 Message msg=new Message();
   			 List<NameValuePair> params=new ArrayList<NameValuePair>();
   			 params.add(new BasicNameValuePair("fid", id));
   			 params.add(new BasicNameValuePair("num",page+""));
   			 params.add(new BasicNameValuePair("size", pageSize+""));
   			 String json=ApiClient.Post("http://203.0.113.1:40080/banan/client_news!list.do",params);
   			 if(json!=null&&!json.equals("")){
   				 NewsDirEntity dir=parseDir(json);
   				 if(dir!=null&&dir.getStatus().equals("0")){
   					 // Only page 1 is written to the cache, so the next load can show it at once;
   					 // later pages are never cached.
   					 if(page==1){
   					     // The headline fetch reuses page and pageSize, here 1 and the caller's
   					     // size, against yaowen's id.
   					     if(sendHeadRequest){
   							List<NameValuePair> params2=new ArrayList<NameValuePair>();
   							System.out.println("-----------------------"+yaowen.toString()+"-------------------");
   							params2.add(new BasicNameValuePair("fid", yaowen.getId()));
   							params2.add(new BasicNameValuePair("num",page+""));
   							params2.add(new BasicNameValuePair("size", pageSize+""));
   							String headjson=ApiClient.Post("http://203.0.113.1:40080/banan/client_news!list.do",params2);
   							NewsDirEntity headdir=parseDir(headjson);
   							// first item of the list carries the headline entries
   							NewsEntity entity=new NewsEntity();
   							// If the headline reply fails, the placeholder row is still inserted
   							// but with headView left unset.
   							if(headdir!=null&&headdir.getStatus().equals("0")){
   								entity.setHeadView(true);
   								entity.setHeadEntity(headdir.getContent());
   							}
   							// Example: a 20-item reply becomes 21 items with the headline row at
   							// index 0, and that 21-item list is what gets cached and displayed.
   							List<NewsEntity> temp=new ArrayList<NewsEntity>();
   							temp.add(entity);
   							for(NewsEntity newsEntity:dir.getContent()){
   								temp.add(newsEntity);
   							}
   							dir.setContent(temp);
   							String tempJson=new Gson().toJson(dir);
   							// The merged JSON, not the raw reply, is compared with oldJson and
   							// cached under id.
   							if(!tempJson.equals(oldJson))CacheUtils.saveCacheString(id,tempJson,context);
   					    }else{
   					    	// Here entity is the fragment field, since the local headline entity
   					    	// exists only in the branch above.
   					    	if(!json.equals(oldJson))CacheUtils.saveCacheString(entity.getId(),json,context);
   					    }
   					}
   					msg.what=SUCCESS;
   					msg.obj=dir;
   				 }else{
   					 msg.what=ERROR;
   				 }
   			 }else{
   				 msg.what=ERROR;
   			 }
   			 handler.sendMessage(msg);
   		 }
   	 }).start();
    }
    /**
     * Renders a list reply. The first call, from cache or network, builds the adapter, opens the
     * pull-down header and schedules a page-1 network request two seconds later, so cached rows
     * get replaced with fresh data. Later calls replace the rows for page 1 and append them for
     * other pages.
     */
    public void display(final NewsDirEntity dir){
   	 if(entity.getId()!=null&&!entity.getId().equals("")){
   		 if(adapter==null){
   			 adapter=new NewsListV2Adapter(dir.getContent(),context);
   			 listview.setAdapter(adapter);
   			 listview.openHead();
   			 handler.postDelayed(new Runnable() {
   				 @Override
   				 public void run() {
   					sendNewsListData(entity.getId(), page, pageSize,yaowen==null?false:true);
   					onLoad();
   				 }
   			 }, 2000);
   			 // getCount is compared with page numbers, so it acts as the total page count: with a
   			 // count of 1 the bottom load-more view closes at once.
   			 if(dir.getCount()<=page)listview.closeBottomView();
   		 }else{
   			 if(page==1)adapter.clear(dir.getContent());
   			 else adapter.add(dir.getContent());
   			 if(listview.isOpen())listview.closeHead();
   		 }
   		 listview.setPullLoadEnable(true);
   		 // The listener is installed again on every display call, so the dir it reads, and with it
   		 // the page limit, is always the latest reply.
   		 listview.setXListViewListener(new XListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					// Both listener actions wait two seconds through handler, so they run on
					// handler's thread.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							page=1;
							if(entity.getId()!=null&&!entity.getId().equals("")){
								sendNewsListData(entity.getId(), page, pageSize,yaowen==null?false:true);
							}else{
								sendGuessListData(ids);
							}
							onLoad();
						}
					}, 2000);
				}
				@Override
				public void onLoadMore() {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Example: with a count of 3 at page 2, 3<=3 so page 3 is requested;
							// at page 3, 4>3 so the end toast shows and the bottom view closes.
							if(page+1<=dir.getCount()){
								sendNewsListData(entity.getId(), ++page, pageSize,yaowen==null?false:true);
							}else{
								Toast.makeText(context, "加载完毕!", Toast.LENGTH_SHORT).show();
								listview.closeBottomView();
							}
							listview.stopLoadMore();
						}
					}, 2000);
				}
			});
   	 }else{
   		 // Without an id there is no paging: each reply replaces the adapter and the load-more
   		 // view stays closed.
   		 adapter=new NewsListV2Adapter(dir.getContent(),context);
   		 listview.setAdapter(adapter);
   		 listview.closeBottomView();
   	 }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
   	 // Inflates with the context field rather than inflater, so context must already be set;
   	 // onAttach fills it before this runs.
   	 View view=LayoutInflater.from(context).inflate(R.layout.newscontent,container,false);
   	 bar=(ProgressBar) view.findViewById(R.id.newscontent_bar);
   	 listview=(XListView) view.findViewById(R.id.newscontent_listview);
   	 return view;
    }
    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        listview.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss").format(new Date()));
        listview.stopRefresh();
        listview.stopLoadMore();
    }
    /**
     * Returning true after loading the URL itself tells WebView the navigation is already handled.
     */
    class webViewClient extends WebViewClient{
   	 @Override
   	 public boolean shouldOverrideUrlLoading(WebView view, String url) {
   		 view.loadUrl(url);//设置webview在本页面内加载网页
   		 return true;
   	 }
    }
    /**
     * Used when the system re-creates the fragment; entity and context are then restored in
     * onAttach.
     */
    public NewsContentFragment(){
    }
    /**
     * The context must be set here, because load() and onCreateView both use it. The entity also
     * goes into the arguments; when the system re-creates the fragment, onAttach takes it back
     * from there and the context from the activity.
     */
    public NewsContentFragment(NewsEntity entity,Context context){
   	 this.context=context;
   	 setEntity(entity);
   	 Bundle args=new Bundle();
   	 args.putSerializable("entity",entity);
   	 setArguments(args);
    }
    @Override
    public void onAttach(Context context){
   	 super.onAttach(context);
   	 if(this.context==null)this.context=context;
   	 if(entity==null)setEntity((NewsEntity) getArguments().getSerializable("entity"));
    }
    /**
     * Search counterpart of display: the same adapter and listener handling, but every request
     * searches with entity's name as the title, and reaching the last page shows the toast without
     * closing the bottom view.
     */
    public void displaySearch(final NewsDirEntity dir) {
		if(adapter==null){
			 adapter=new NewsListV2Adapter(dir.getContent(),context);
			 listview.setAdapter(adapter);
			 listview.openHead();
			 handler.postDelayed(new Runnable(){
				 @Override
				 public void run() {
					sendSearchRequest(entity.getName(), page, pageSize);
					onLoad();
				 }
			 }, 2000);
		 }else{
			 if(page==1)adapter.clear(dir.getContent());
			 else adapter.add(dir.getContent());
			 if(listview.isOpen())listview.closeHead();
		 }
		 listview.setPullLoadEnable(true);
		 listview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						page=1;
						sendSearchRequest(entity.getName(), page, pageSize);
						onLoad();
					}
				}, 2000);
			}
			@Override
			public void onLoadMore() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						System.out.println("最大页数:"+dir.getCount());
						// Same page arithmetic as display's load-more: it goes on only while
						// page+1 does not exceed the latest reply's count.
						if(page+1<=dir.getCount()){
							sendSearchRequest(entity.getName(), ++page, pageSize);
						}else{
							Toast.makeText(context, "加载完毕!", Toast.LENGTH_SHORT).show();
						}
						listview.stopLoadMore();
					}
				}, 2000);
			}
		});
	}
}
