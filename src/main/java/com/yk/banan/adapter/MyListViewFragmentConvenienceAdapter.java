/*
 * Outer list adapter for the convenience screen, where each row is one category from list1. A
 * row's heading and icon are parsed from the first entry's typeName, and a nested MyGridView is
 * filled by a new MyGridViewAdapter over that category's dataList. Heading icons load
 * asynchronously through Universal Image Loader, and a listener shows the icon only when the load
 * succeeds. Rows are recycled through a holder stored in each view's tag, so every branch resets
 * what a previous row may have left.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yk.banan.R;
import com.yk.banan.dataclass.ConvenienceDataClass;
import com.yk.banan.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MyListViewFragmentConvenienceAdapter extends BaseAdapter {

	private String classification = "";
	private boolean flag1 = true;
	private boolean flag2 = false;
	private boolean flag3 = false;
	private Context context;
	private List<ConvenienceDataClass.ConvenienceInfo> list;
	private LayoutInflater inflater;
	/**
	 * Holds the grid adapter of the most recently bound row, and each getView replaces it.
	 */
	private MyGridViewAdapter adapter;
	/**
	 * The constructor replaces this with its argument, so the empty list is only the field's
	 * starting value.
	 */
	private List<ConvenienceDataClass.ConvenienceDataInfo> list1 = new ArrayList<ConvenienceDataClass.ConvenienceDataInfo>();
	private ConvenienceDataClass.ConvenienceDataInfo convenienceDataInfo;
	private ConvenienceDataClass.ConvenienceDataInfo convenienceDataInfo1;
	private ConvenienceDataClass.ConvenienceDataInfo convenienceDataInfo2;

	public class ItemListViewConvenienceHolder {
		TextView tvItemListViewConvenience;
		MyGridView gridViewItemListViewConvenience;
		ImageView ivItemListViewConvenience;
	}

	public MyListViewFragmentConvenienceAdapter(Context context,List<ConvenienceDataClass.ConvenienceDataInfo> list1) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list1 = list1;

        // 给三种层级的ConvenienceDataInfo初始化
        convenienceDataInfo = new ConvenienceDataClass.ConvenienceDataInfo();
        convenienceDataInfo.dataList = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();
        convenienceDataInfo1 = new ConvenienceDataClass.ConvenienceDataInfo();
        convenienceDataInfo1.dataList = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();
        convenienceDataInfo2 = new ConvenienceDataClass.ConvenienceDataInfo();
        convenienceDataInfo2.dataList = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();
	}

	@Override
	public int getCount() {
		
		return list1.size();
	}

	@Override
	public Object getItem(int position) {
		if(list1!=null&&list1.size()>0){
			return list1.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemListViewConvenienceHolder itemListViewConvenienceHolder = null;
		if(convertView==null){
			itemListViewConvenienceHolder = new ItemListViewConvenienceHolder();
			convertView = inflater.inflate(R.layout.item_adapter_listview_convenience, null);
			itemListViewConvenienceHolder.tvItemListViewConvenience = (TextView) convertView.findViewById(R.id.tv_item_adapter_listview_convenience);
			itemListViewConvenienceHolder.gridViewItemListViewConvenience = (MyGridView) convertView.findViewById(R.id.mygridview_item_adapter_listview_convenience);
			itemListViewConvenienceHolder.ivItemListViewConvenience = (ImageView) convertView.findViewById(R.id.iv_item_adapter_listview_convenience);
			convertView.setTag(itemListViewConvenienceHolder);
		}else{
			itemListViewConvenienceHolder = (ItemListViewConvenienceHolder) convertView.getTag();
		}
		// Rows whose dataList is null or empty are cleared, so they keep nothing a recycled
		// view last showed.
		if(list1!=null&&list1.size()>0){

			// typeName 形如 "名称,图标地址"
			if(list1.get(position).dataList!=null&&list1.get(position).dataList.size()>0){
			// Only the first entry's typeName is parsed. A value with no comma gives a one-element
			// array and takes the else branch. With extra commas, split[1] is still the icon and
			// later parts are ignored.
			String[] split = list1.get(position).dataList.get(0).typeName.split(",");
			
			if(split!=null && split.length>1){
				itemListViewConvenienceHolder.tvItemListViewConvenience.setText(split[0]);
				// Copied into a final local so the anonymous listener can reach this row's views.
				final ItemListViewConvenienceHolder finalHolder = itemListViewConvenienceHolder;
				ImageLoader.getInstance().displayImage(split[1], itemListViewConvenienceHolder.ivItemListViewConvenience, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// On a failed load the icon collapses, leaving just the heading.
						finalHolder.ivItemListViewConvenience.setVisibility(View.GONE);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
						// Visibility is restored on success, because a recycled row may have been
						// set to GONE by an earlier failure or by the no-icon branch.
						finalHolder.ivItemListViewConvenience.setVisibility(View.VISIBLE);
						finalHolder.ivItemListViewConvenience.setImageBitmap(bitmap);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			}else{
				// Without an icon part, the whole typeName becomes the heading.
				itemListViewConvenienceHolder.ivItemListViewConvenience.setVisibility(View.GONE);
				itemListViewConvenienceHolder.tvItemListViewConvenience.setText(list1.get(position).dataList.get(0).typeName);
			}
			
			// A new grid adapter is built on every bind, so the nested grid always shows this
			// row's dataList and not a recycled row's.
			adapter = new MyGridViewAdapter(context, list1.get(position).dataList);
			itemListViewConvenienceHolder.gridViewItemListViewConvenience.setAdapter(adapter);
		}else{
			// Cancels any load still pending from the view's previous row, so a late completion
			// cannot put a stale icon into it.
			ImageLoader.getInstance().cancelDisplayTask(itemListViewConvenienceHolder.ivItemListViewConvenience);
			itemListViewConvenienceHolder.tvItemListViewConvenience.setText("");
			itemListViewConvenienceHolder.ivItemListViewConvenience.setVisibility(View.GONE);
			itemListViewConvenienceHolder.gridViewItemListViewConvenience.setAdapter(null);
		}}
		return convertView;
	}

}
