/*
 * Feeds a list of NewsEntity rows for the government-affairs section, where a row flagged as head
 * view shows an ad carousel instead of a news item. getView picks one of four layouts per row: the
 * head carousel, a title over an image grid when the titleImg JSON array has two or more entries,
 * or the normal layout with or without its single picture. The ad field is set only when getView
 * renders the head row, so displayAdView and getParentTouch rely on that having happened first.
 * Each news row gets a click handler that either dials a number or opens the detail screen.
 */
package com.yk.banan.adapter;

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
import com.yk.banan.utils.StringUtils;
import com.yk.banan.view.AdPlayView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 政务列表适配器
 * 
 */
public class PoliticsListAdapter extends ProjectAdapter{

	/**
	 * Same list object the constructor received; clear and add change it in place, so the caller
	 * sees the changes too.
	 */
	private List<NewsEntity> list;
	
	private LayoutInflater inflater;
	
	/**
	 * Carousel found in the head row; null until getView inflates a row whose entity isHeadView,
	 * then reassigned each time that row is rebuilt.
	 */
	private AdPlayView ad;
	
	private Context context;
	
	protected static final String TAG = "PoliticsListAdapter";
	
	public PoliticsListAdapter(List<NewsEntity> list, Context context){
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Empties the held list, then reuses add to append the new items and refresh the view once.
	 */
	public void clear(List<NewsEntity> list){
		
		this.list.clear();
		add(list);
	}
	
	public boolean getParentTouch(){
	
		return ad.isParenTouch();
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

	/**
	 * Builds three parallel lists in entity order (image URL as server prefix plus listImg, id,
	 * title), so index i of each refers to the same entity when handed to the carousel.
	 */
	public void displayAdView(List<NewsEntity> list){
		
		List<String> urlList = new ArrayList<String>();
		List<String> ids = new ArrayList<String>();
		List<String> titles = new ArrayList<String>();
		for (NewsEntity entity : list) {
			
			urlList.add("http://203.0.113.10:40080/banan/" + entity.getListImg());
			ids.add(entity.getId());
			titles.add(entity.getListTitle());
		}
		ad.initViewPager(urlList, context, R.drawable.imgplay_icon_s, R.drawable.imgplay_icon_u, R.drawable.loading_image, ids,titles);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewsEntity entity = list.get(position);
		
		if(entity.isHeadView()){
			
			// convertView is overwritten with a fresh inflation here and in every branch below, so
			// rows of different layouts never share a recycled view.
			convertView = inflater.inflate(R.layout.newslist_head, parent, false);
			ad = (AdPlayView)convertView.findViewById(R.id.newslist_head_adplay);
			displayAdView(entity.getHeadEntity());
		}else{
			// titleImg holds a JSON string array; requiring more than two characters skips null,
			// empty and "[]" (length 2), which fall to the picture-less normal row.
			if(entity.getTitleImg()!=null&&entity.getTitleImg().length()>2){
				Gson gson = new Gson();
				String[] imgArray = gson.fromJson(entity.getTitleImg(), String[].class);
				
				// Two or more entries get the grid, whose NewsGridViewAdapter is built from the
				// whole entity; a single entry uses the normal layout with one picture.
				if(imgArray!=null&&imgArray.length>1){
					
					convertView = inflater.inflate(R.layout.news_list_imgs, parent , false);
					TextView titleText = (TextView)convertView.findViewById(R.id.news_list_imgs_title);
					titleText.setText(entity.getListTitle());
					
					GridView gridView = (GridView)convertView.findViewById(R.id.news_list_imgs_gridview);
					gridView.setAdapter(new NewsGridViewAdapter(context,entity));
					// ColorDrawable(0) is fully transparent, so tapping a grid cell shows no
					// selection highlight.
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
			
					// For example ["a.jpg"] loads the server prefix followed by a.jpg, while an
					// empty first entry hides the picture.
					if(imgArray!=null&&imgArray.length>0&&!imgArray[0].equals("")){//列表图片地址
		
						// Only values beginning with "http:" or "https:" are used as given; any other
						// value is taken as a path on the image server.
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
				// Reached when titleImg is null or at most two characters: same normal layout, but
				// the picture is always hidden.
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
				
				img.setVisibility(View.GONE);
				
				if(!StringUtils.isEmpty(entity.getBeginDateStr())){
					time.setText(entity.getBeginDateStr());		
				}
				
				viewer.setText(String.valueOf(entity.getViewCount()));
				
			}
			
			// Head rows get no click handler; the listener captures this position's final entity.
			convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					// Type "9" rows treat guideRead as a phone number and start ACTION_CALL, which
					// dials at once and needs the CALL_PHONE permission.
					if(entity.getTypeId().equals("9")){
						Intent intent =new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+entity.getGuideRead())); 
						context.startActivity(intent);
					}else{
						// Every other type opens NewsDetailV2Activity with the entity serialized
						// under "news_entity" and the section title under "SECTION_TITLE".
						Intent it = new Intent(context,NewsDetailV2Activity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("news_entity",entity);
						bundle.putString("SECTION_TITLE", "政务");
						it.putExtras(bundle);			
						context.startActivity(it);
					}
					
				}
				
			});
		}
		
		return convertView;
	}

}
