/*
 * Backs the news list, where each NewsEntity becomes a header row with an ad carousel, a
 * multi-image row with an embedded NewsGridViewAdapter, or a normal row with at most one picture.
 * The entry's title image field is parsed as a JSON string array. More than one path gives the
 * grid row; otherwise the first non-empty path fills the normal row's picture. Row clicks and ad
 * slide clicks both go through gotoIntent, which picks the target screen from the type id. The ad
 * field is set only while a header row is being built.
 */
package com.yk.banan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.view.AdPlayView;

import java.util.ArrayList;
import java.util.List;

public class NewsListV2Adapter extends ProjectAdapter {
	
	protected static final String TAG = "NewsListV2Adapter";

	private LayoutInflater inflater;
	private List<NewsEntity> list;
	private Context context;
	/**
	 * The ad view of the most recently built header row; it stays null until getView has built
	 * one.
	 */
	private AdPlayView ad;

	public NewsListV2Adapter(List<NewsEntity> list, Context context) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Empties the current list and appends the new entries; add then calls notifyDataSetChanged
	 * once.
	 */
	public void clear(List<NewsEntity> list) {
		this.list.clear();
		add(list);
	}
	/**
	 * Valid only after getView has built a header row, because ad is assigned there.
	 */
	public boolean getParentTouch() {
		return ad.isParenTouch();
	}

	/**
	 * Appends in the given order and refreshes the list once, after the loop.
	 */
	public void add(List<NewsEntity> list) {
		for (NewsEntity entity : list) {
			this.list.add(entity);
		}
		notifyDataSetChanged();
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
	 * The image, id and title lists are filled in the same order, so slide index p maps back to
	 * list.get(p) in the click listener. List images always get the server base path, with no
	 * check for http: or https:.
	 */
	public void displayAdView(final List<NewsEntity> list) {
			List<String> imgList = new ArrayList<String>();
			List<String> ids = new ArrayList<String>();
			List<String> titles = new ArrayList<String>();		
			for(NewsEntity entity : list){
				imgList.add("http://203.0.113.10:40080/banan/" + entity.getListImg());
				ids.add(entity.getId());
				titles.add(entity.getListTitle());		
			}
		
			ad.initViewPager(imgList, context, R.drawable.imgplay_icon_s,R.drawable.imgplay_icon_u, R.drawable.loading_image, ids,titles);

			ad.setAdViewListener(new AdPlayView.OnAdViewListener() {
					@Override
					public void onClickListener(int p) {
						gotoIntent(context,list.get(p));	
					}
			});
						
	}
	
    /**
     * "9" dials the guide-read text with ACTION_CALL, which needs the call permission. "4" opens
     * SpecialActivity, and context must then be an Activity. "7" opens the code as a URI in the
     * browser when the contents contain "browser=1", or NewsDetailWebActivity by id otherwise.
     * Every other type id opens NewsDetailV2Activity with the whole entity.
     */
    public void gotoIntent(Context context,NewsEntity entity) {
    	System.out.println("NewsListV2Adapter :: gotoIntent");
		if (entity.getTypeId().equals("9")) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ entity.getGuideRead()));
			context.startActivity(intent);
		} else if (entity.getTypeId().equals("4")) {
			Intent it = new Intent(context, SpecialActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("entity", entity);
		
			it.putExtras(bundle);
			Activity activity = (Activity) context;
			activity.startActivity(it);
		} else if (entity.getTypeId().equals("7")) {
						// 外部链接
			if (entity.getNewsContents() != null
							&& entity.getNewsContents().contains(
									"browser=1")) {
				// The test is a plain substring check, so any contents containing "browser=1"
				// anywhere take this branch.
				Intent i = new Intent();
				i.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(entity
								.getCode());
				i.setData(content_url);
				context.startActivity(i);
			} else {
				// web页面--应用内打开
	            		Intent it = new Intent(context,NewsDetailWebActivity.class);
	        			Bundle bundle = new Bundle();
	        			bundle.putString("news_id", entity.getId());	        			
	        			it.putExtras(bundle);
	        			context.startActivity(it);
			}
		} else {
						// 内部链接
			Intent it = new Intent(context, NewsDetailV2Activity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("news_entity", entity);
			bundle.putString("SECTION_TITLE", "新闻");

			it.putExtras(bundle);

			context.startActivity(it);
		}
	}
	
	/**
	 * convertView is never reused; every branch inflates a new row, because the layout depends on
	 * the entry's kind.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NewsEntity entity = list.get(position);

		if (entity.isHeadView()) {
			convertView = inflater.inflate(R.layout.newslist_head,
					parent, false);
			ad = (AdPlayView) convertView.findViewById(R.id.newslist_head_adplay);
			displayAdView(entity.getHeadEntity());
		} else {
			// Requiring more than 2 characters skips null and short values such as "[]" before
			// JSON parsing.
			if (entity.getTitleImg() != null
					&& entity.getTitleImg().length() > 2) {
				String[] str = null;
				Gson gson = new Gson();
				str = gson.fromJson(entity.getTitleImg(), String[].class);

				// For example, ["a.jpg","b.jpg"] gives the grid row, while ["a.jpg"] gives a
				// normal row that shows a.jpg.
				if (str != null && str.length > 1) {

					convertView = inflater.inflate(
							R.layout.news_list_imgs, parent, false);

					TextView title = (TextView) convertView
							.findViewById(R.id.news_list_imgs_title);
					title.setText(entity.getListTitle());
					GridView gridView = (GridView) convertView
							.findViewById(R.id.news_list_imgs_gridview);
					// The grid adapter parses the same title image field again on its own.
					NewsGridViewAdapter ggg = new NewsGridViewAdapter(context,
							entity);
					gridView.setAdapter(ggg);
					gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
					TextView time = (TextView) convertView
							.findViewById(R.id.news_list_imgs_time);
					TextView viewers = (TextView) convertView
							.findViewById(R.id.news_list_imgs_viewer);
					if (!StringUtils.isEmpty(entity.getBeginDateStr())) {
						time.setText(entity.getBeginDateStr());
					}
					viewers.setText(String.valueOf(entity.getViewCount()));

				} else {

					convertView = inflater.inflate(
							R.layout.news_list_normal, parent, false);

					TextView title = (TextView) convertView
							.findViewById(R.id.news_list_normal_title);
					TextView time = (TextView) convertView
							.findViewById(R.id.news_list_normal_time);
					TextView viewers = (TextView) convertView
							.findViewById(R.id.news_list_normal_viewer);
					ImageView icon = (ImageView) convertView
							.findViewById(R.id.news_list_normal_icon);
					ImageView img = (ImageView) convertView
							.findViewById(R.id.news_list_normal_img);
					title.setText(entity.getListTitle());

				
					// The state icon always gets the base path prepended and is hidden when the
					// value is null or empty.
					if(entity.getStateImg()!=null && !entity.getStateImg().equals(""))
				       displayImg("http://203.0.113.10:40080/banan/" + entity.getStateImg(),icon,-1);
					else
						 icon.setVisibility(View.GONE);

					
					// Same URL rule as the grid: "http:" and "https:" values are used as they are.
					if(str!=null && str.length > 0 && !str[0].equals("")){
						
						String imgUrl =  str[0];
						displayImg((imgUrl.startsWith("http:") || imgUrl.startsWith("https:"))?imgUrl:"http://203.0.113.10:40080/banan/"+ imgUrl,img, R.drawable.loading_image);
					
					}else{
						img.setVisibility(View.GONE);
					}

					if (!StringUtils.isEmpty(entity.getBeginDateStr())) {
						time.setText(entity.getBeginDateStr());
					}
					viewers.setText(String.valueOf(entity.getViewCount()));

				}

			} else {
				// With no usable title image the row falls back to the normal layout, with its
				// picture hidden.
				convertView = inflater.inflate(
						R.layout.news_list_normal, parent, false);

				TextView title = (TextView) convertView
						.findViewById(R.id.news_list_normal_title);
				TextView time = (TextView) convertView
						.findViewById(R.id.news_list_normal_time);
				TextView viewers = (TextView) convertView
						.findViewById(R.id.news_list_normal_viewer);
				ImageView icon = (ImageView) convertView
						.findViewById(R.id.news_list_normal_icon);
				ImageView img = (ImageView) convertView
						.findViewById(R.id.news_list_normal_img);
				title.setText(entity.getListTitle());

				if(entity.getStateImg()!=null && !entity.getStateImg().equals(""))
				displayImg("http://203.0.113.10:40080/banan/" + entity.getStateImg(),icon,-1);
				else
					 icon.setVisibility(View.GONE);

				if (!StringUtils.isEmpty(entity.getBeginDateStr())) {
					time.setText(entity.getBeginDateStr());
				}
				viewers.setText(String.valueOf(entity.getViewCount()));
				img.setVisibility(View.GONE);
			}
			// Header rows get no row listener; their ad slides handle clicks through
			// displayAdView.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					LogHelper.getInstance().d(  TAG,  "Clicked news type id:" + entity.getTypeId() );
					gotoIntent(context,entity);

				}
			});
		}
		return convertView;
	}
}
