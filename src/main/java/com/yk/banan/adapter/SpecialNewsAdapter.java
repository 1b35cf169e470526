/*
 * Renders a special-topic news list in which each row takes one of four layouts, chosen per
 * entity: a header with banner and intro, a plain section title, a multi-image grid item, or a
 * normal item with an optional thumbnail. Relative image paths are joined to the server base URL,
 * while http or https links are used as given. Tapping a news row opens a target picked by its
 * type id. add and clear change the list passed to the constructor, and displayAdView feeds the
 * AdPlayView held in ad.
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
import com.yk.banan.view.AdPlayView;

import java.util.ArrayList;
import java.util.List;

public class SpecialNewsAdapter extends ProjectAdapter {
	private Context context;
	private List<NewsEntity> list;
	private LayoutInflater inflater;
	/**
	 * Carousel view. While it is null, displayAdView returns at once and getParentTouch returns
	 * false.
	 */
	private AdPlayView ad;

	public SpecialNewsAdapter(List<NewsEntity> list, Context context) {
		this.list = list;
		this.context = context;

		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Replaces the contents: it empties the backing list, then reuses add for the single refresh.
	 */
	public void clear(List<NewsEntity> list) {
		this.list.clear();
		add(list);
	}

	public boolean getParentTouch() {
		// Returns false when no carousel is set; otherwise it returns the carousel's isParenTouch.
		return ad != null && ad.isParenTouch();
	}

	public void add(List<NewsEntity> list) {
		for (NewsEntity newsEntity : list) {
			this.list.add(newsEntity);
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
	 * Builds three parallel lists in the order of list, so index i of urls, ids and titles
	 * describes the same entity. It passes them to initViewPager together with the indicator and
	 * placeholder drawables.
	 */
	public void displayAdView(List<NewsEntity> list) {
		if (ad == null) {
			return;
		}
		List<String> urls = new ArrayList<String>();
		List<String> ids = new ArrayList<String>();
		List<String> titles = new ArrayList<String>();
		for (NewsEntity entity : list) {
			urls.add("http://203.0.113.10:40080/banan/" + entity.getListImg());
			ids.add(entity.getId());
			titles.add(entity.getListTitle());
		}
		ad.initViewPager(urls, context, R.drawable.imgplay_icon_s,
				R.drawable.imgplay_icon_u, R.drawable.loading_image, ids,
				titles);
	}

	/**
	 * Ignores convertView and inflates a new view on every call, so each row gets the layout for
	 * its entity's kind whatever view is being recycled.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewsEntity entity = list.get(position);

		View itemView = null;
		// Header rows show only the banner and intro, and get no click listener.
		if (entity.isHeadView()) {
			itemView = inflater.inflate(R.layout.special_head, parent, false);
			ImageView banner_img = (ImageView) itemView
					.findViewById(R.id.special_banner_img);
			TextView banner_intro = (TextView) itemView
					.findViewById(R.id.special_banner_intro);
			if (entity.getListImg() != null && !entity.getListImg().equals("")) {
				String temp = entity.getListImg();
				String url;
				// Only values starting with "http:" or "https:" are used as they are. Anything else
				// is treated as a path on the app server.
				if (temp.startsWith("http:") || temp.startsWith("https:")) {
					url = temp;
				} else {
					url = "http://203.0.113.10:40080/banan/" + temp;
				}
				banner_img.setVisibility(View.VISIBLE);
				displayImg(url, banner_img, R.drawable.loading_image);
			} else {
				banner_img.setVisibility(View.GONE);
			}
			if (entity.getNewsContents() != null
					&& !entity.getNewsContents().equals("")) {
				banner_intro.setVisibility(View.VISIBLE);
				// Strips HTML from the contents and adds four leading spaces as a paragraph
				// indent.
				banner_intro.setText("    "
						+ StringUtils.Html2Text(entity.getNewsContents()));
			} else {
				banner_intro.setVisibility(View.GONE);
			}
		} else if (entity.getTypeId() != null && entity.getTypeId().equals("-1")) {
			// Type id "-1" marks a section title row: it shows the title text only and has no
			// click handling.
			itemView = inflater.inflate(R.layout.special_item, parent,
					false);
			TextView title = (TextView) itemView
					.findViewById(R.id.special_item_title);
			title.setText(entity.getListTitle());
		} else {
			// Requiring a length above 2 skips null, empty and the two-character empty JSON array
			// "[]" before parsing.
			if (entity.getTitleImg() != null
					&& entity.getTitleImg().length() > 2) {
				Gson gson = new Gson();
				String[] titleImgs = gson.fromJson(entity.getTitleImg(),
						String[].class);
				// More than one image selects the grid layout backed by NewsGridViewAdapter. A
				// single image falls through to the normal layout, with that image as the
				// thumbnail.
				if (titleImgs != null && titleImgs.length > 1) {
					itemView = inflater.inflate(R.layout.news_list_imgs,
							parent, false);
					TextView title = (TextView) itemView
							.findViewById(R.id.news_list_imgs_title);
					title.setText(entity.getListTitle());
					GridView gridView = (GridView) itemView
							.findViewById(R.id.news_list_imgs_gridview);
					gridView.setAdapter(new NewsGridViewAdapter(context, entity));
					// A transparent selector, so tapping a thumbnail shows no highlight.
					gridView.setSelector(new ColorDrawable(0));
					TextView time = (TextView) itemView
							.findViewById(R.id.news_list_imgs_time);
					TextView viewers = (TextView) itemView
							.findViewById(R.id.news_list_imgs_viewer);
					// Time is set only when present; otherwise the layout's own text remains.
					if (!StringUtils.isEmpty(entity.getBeginDateStr()))
						time.setText(entity.getBeginDateStr());
					viewers.setText(String.valueOf(entity.getViewCount()));
				} else {
					itemView = inflater.inflate(R.layout.news_list_normal,
							parent, false);
					TextView title = (TextView) itemView
							.findViewById(R.id.news_list_normal_title);
					TextView time = (TextView) itemView
							.findViewById(R.id.news_list_normal_time);
					TextView viewers = (TextView) itemView
							.findViewById(R.id.news_list_normal_viewer);
					ImageView icon = (ImageView) itemView
							.findViewById(R.id.news_list_normal_icon);
					ImageView img = (ImageView) itemView
							.findViewById(R.id.news_list_normal_img);
					title.setText(entity.getListTitle());
					if (entity.getStateImg() != null
							&& !entity.getStateImg().equals("")) {
						displayImg("http://203.0.113.10:40080/banan/" + entity.getStateImg(),
								icon, -1);
					} else {
						icon.setVisibility(View.GONE);
					}
					// Same rule as the header banner: http or https links are used as they are,
					// and other values get the server base URL prefixed.
					if (titleImgs != null && titleImgs.length > 0 && !titleImgs[0].equals("")) {
						displayImg(
								titleImgs[0].startsWith("http:") || titleImgs[0].startsWith("https:") ? titleImgs[0]
										: "http://203.0.113.10:40080/banan/" + titleImgs[0],
								img, R.drawable.loading_image);
					} else {
						img.setVisibility(View.GONE);
					}

					if (!StringUtils.isEmpty(entity.getBeginDateStr()))
						time.setText(entity.getBeginDateStr());
					viewers.setText(String.valueOf(entity.getViewCount()));
				}
			} else {
				// No usable image list, so the normal layout is used with the thumbnail hidden.
				itemView = inflater.inflate(R.layout.news_list_normal, parent,
						false);
				TextView title = (TextView) itemView
						.findViewById(R.id.news_list_normal_title);
				TextView time = (TextView) itemView
						.findViewById(R.id.news_list_normal_time);
				TextView viewers = (TextView) itemView
						.findViewById(R.id.news_list_normal_viewer);
				ImageView icon = (ImageView) itemView
						.findViewById(R.id.news_list_normal_icon);
				ImageView img = (ImageView) itemView
						.findViewById(R.id.news_list_normal_img);
				title.setText(entity.getListTitle());
				if (entity.getStateImg() != null
						&& !entity.getStateImg().equals("")) {
					displayImg("http://203.0.113.10:40080/banan/" + entity.getStateImg(), icon,
							-1);
				} else {
					icon.setVisibility(View.GONE);
				}
				if (!StringUtils.isEmpty(entity.getBeginDateStr()))
					time.setText(entity.getBeginDateStr());
				viewers.setText(String.valueOf(entity.getViewCount()));
				img.setVisibility(View.GONE);
			}

			// The listener is attached only in this branch, so header and section-title rows are
			// not clickable.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("id:" + entity.getTypeId());
					System.out.println("newsContnets:"+entity.getNewsContents());
					// Putting the constant first means a null type id does not throw; such a row
					// reaches the default news detail branch.
					if ("9".equals(entity.getTypeId())) {
						// Type "9" places a phone call to the number held in guideRead.
						// ACTION_CALL dials directly instead of opening the dialer.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ entity.getGuideRead()));
						context.startActivity(intent);	
					} else if ("4".equals(entity.getTypeId())) {
						// Type "4" opens SpecialActivity with the whole entity serialized under
						// "entity". context is cast to Activity here, so it must be one.
						Intent it = new Intent(context, SpecialActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("entity", entity);
						it.putExtras(bundle);
						((Activity) context).startActivity(it);
					} else if ("7".equals(entity.getTypeId())) {
						// For type "7", contents containing "browser=1" send the code field as a
						// URI to an external viewer; otherwise NewsDetailWebActivity receives only
						// the news id.
						if (entity.getNewsContents()!= null && entity.getNewsContents().contains("browser=1")) {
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
					} else {
						// Every other type, including null, opens NewsDetailV2Activity with the
						// entity and a fixed section title.
						Intent it = new Intent(context, NewsDetailV2Activity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("news_entity", entity);
						bundle.putString("SECTION_TITLE",
								"新闻");
						it.putExtras(bundle);
						context.startActivity(it);
					}
				}
			});
		}

		return itemView;
	}
}
