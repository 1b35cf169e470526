/*
 * Feeds the search results list with NewsEntity rows, choosing per row between an image-grid
 * layout, when the titleImg JSON array has two or more entries, and the normal layout with or
 * without one picture. A tap routes by typeId to a phone call, a special-topic screen, a web
 * article or external browser, or the standard news detail screen. clear and add change the
 * caller's list in place and refresh the view.
 */
package com.yk.banan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.ui.NewsDetailV2Activity;
import com.yk.banan.ui.NewsDetailWebActivity;
import com.yk.banan.ui.SpecialActivity;
import com.yk.banan.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 搜索结果列表适配器
 * 
 */
public class SearchListAdapter extends ProjectAdapter{

	/**
	 * Same list as the constructor received; clear and add mutate it directly.
	 */
	private List<NewsEntity> list;
	
	private String key;
	
	private String replaceKey;
	
	private LayoutInflater inflater;
	
	private Context context;
	
	public String getReplaceKey() {
		return replaceKey;
	}

	public void setReplaceKey(String replaceKey) {
		this.replaceKey = replaceKey;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public SearchListAdapter(List<NewsEntity> list,Context context){
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		
	}
	/**
	 * Empties the list then appends via add, which does the single refresh.
	 */
	public void clear(List<NewsEntity> list){
		
		this.list.clear();
		add(list);
	}

	public void add(List<NewsEntity> list) {
		Iterator<NewsEntity> it = list.iterator();
		while(it.hasNext()){
			
			NewsEntity entity = it.next();
			this.list.add(entity);
		}
		
		this.notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused: each branch inflates a new layout, so a row never keeps
		// another layout's views.
		final NewsEntity entity = list.get(position);
			
			// More than two characters rules out null, empty and "[]" (length 2); such rows get
			// the normal layout with no picture.
			if(entity.getTitleImg()!=null&&entity.getTitleImg().length()>2){
				Gson gson = new Gson();
				String[] imgArray = gson.fromJson(entity.getTitleImg(), String[].class);
				
				// Two or more image entries use the grid; one entry falls through to a single
				// picture.
				if(imgArray!=null&&imgArray.length>1){
					
					convertView = inflater.inflate(R.layout.news_list_imgs, parent , false);
					TextView titleText = (TextView)convertView.findViewById(R.id.news_list_imgs_title);
					titleText.setText(entity.getListTitle());
					
					GridView gridView = (GridView)convertView.findViewById(R.id.news_list_imgs_gridview);
					gridView.setAdapter(new NewsGridViewAdapter(context,entity));
					gridView.setSelector(new ColorDrawable(0));
					
					TextView time = (TextView)convertView.findViewById(R.id.news_list_imgs_time);
					TextView viewer = (TextView)convertView.findViewById(R.id.news_list_imgs_viewer);
					
					if(!StringUtils.isEmpty(entity.getBeginDateStr())){
						time.setText(entity.getBeginDateStr());	
					}
					viewer.setText(String.valueOf(entity.getViewCount()));
				}else{
					
					convertView = inflater.inflate(R.layout.news_list_normal, parent , false);
					TextView titleText = (TextView)convertView.findViewById(R.id.news_list_normal_title);
					TextView time = (TextView)convertView.findViewById(R.id.news_list_normal_time);
					TextView viewer = (TextView)convertView.findViewById(R.id.news_list_normal_viewer);
					ImageView icon = (ImageView)convertView.findViewById(R.id.news_list_normal_icon);
					ImageView img = (ImageView)convertView.findViewById(R.id.news_list_normal_img);
					
					titleText.setText(entity.getListTitle());
				
					if(entity.getStateImg()!=null&&!entity.getStateImg().equals("")){//状态图片地址
					
						displayImg("http://203.0.113.10:40080/banan/"+entity.getStateImg() , icon ,-1);
					}else{
						icon.setVisibility(View.GONE);
					}
			
					// For example ["a.jpg"] resolves against the image server prefix; an empty
					// first entry hides the picture.
					if(imgArray!=null&&imgArray.length>0&&!imgArray[0].equals("")){//列表图片地址
		
						// Only values beginning with "http:" or "https:" are used as given; any other value is
						// taken as a path on the image server.
						displayImg((imgArray[0].startsWith("http:")||imgArray[0].startsWith("https:"))?imgArray[0]:("http://203.0.113.10:40080/banan/"+imgArray[0]) ,img,R.drawable.loading_image );
					}else{
					
						img.setVisibility(View.GONE);//不显示标题图片
					}
					
					if(!StringUtils.isEmpty(entity.getBeginDateStr())){
						time.setText(entity.getBeginDateStr());		
					}
					
					viewer.setText(String.valueOf(entity.getViewCount()));
				}
		
			}else{
				convertView = inflater.inflate(R.layout.news_list_normal, parent , false);
				TextView titleText = (TextView)convertView.findViewById(R.id.news_list_normal_title);
				TextView time = (TextView)convertView.findViewById(R.id.news_list_normal_time);
				TextView viewer = (TextView)convertView.findViewById(R.id.news_list_normal_viewer);
				ImageView icon = (ImageView)convertView.findViewById(R.id.news_list_normal_icon);
				ImageView img = (ImageView)convertView.findViewById(R.id.news_list_normal_img);
				
				titleText.setText(entity.getListTitle());
				
				if(entity.getStateImg()!=null&&!entity.getStateImg().equals("")){
					
					displayImg("http://203.0.113.10:40080/banan/"+entity.getStateImg() , icon ,-1);
				}else{
					icon.setVisibility(View.GONE);
				}
				
				// titleImg is too short to hold any image here, so the picture is always hidden.
				img.setVisibility(View.GONE);
				
				if(!StringUtils.isEmpty(entity.getBeginDateStr())){
					time.setText(entity.getBeginDateStr());		
				}
				
				viewer.setText(String.valueOf(entity.getViewCount()));
				
			}
			
			convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					// Type "9": guideRead is dialed via ACTION_CALL, which places the call at once
					// and needs the CALL_PHONE permission.
					if(entity.getTypeId().equals("9")){
						Intent intent =new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+entity.getGuideRead())); 
						context.startActivity(intent);
					}else if(entity.getTypeId().equals("4")){
						Intent it = new Intent(context,SpecialActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("entity", entity);
						it.putExtras(bundle);
						
						Activity activity = (Activity)context;
						activity.startActivity(it);
					}else if(entity.getTypeId().equals("7")){
					
						// Type "7" entries whose newsContents contains "browser=1" hand the URI
						// held in code to an external ACTION_VIEW handler; otherwise
						// NewsDetailWebActivity is opened with the id under "news_id".
						if(entity.getNewsContents()!=null&&entity.getNewsContents().contains("browser=1")){
						
							Intent intent = new Intent();        
					        intent.setAction("android.intent.action.VIEW");    
					        Uri content_url = Uri.parse(entity.getCode());   
					        intent.setData(content_url);  
					        context.startActivity(intent);  
						}else{
							
							Intent it = new Intent(context,NewsDetailWebActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("news_id", entity.getId());
							it.putExtras(bundle);
							context.startActivity(it);
						}
					}else{
					
						// All remaining types open NewsDetailV2Activity with the serialized entity
						// and the section title under "SECTION_TITLE".
						Intent it = new Intent(context,NewsDetailV2Activity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("news_entity",entity);
						bundle.putString("SECTION_TITLE", "新闻");
						it.putExtras(bundle);			
						context.startActivity(it);
					}
					
				}
				
			});
		
		return convertView;
	}

}
