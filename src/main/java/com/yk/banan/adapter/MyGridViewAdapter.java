/*
 * Grid adapter for convenience-service entries: each cell shows an icon loaded through Universal
 * Image Loader and the entry's name. Tapping a cell opens that entry's linkUrl in the X5 web view,
 * with the entry name as the page title. The adapter keeps the list passed to its constructor as a
 * reference, so changes to that list appear after the grid redraws.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.dataclass.ConvenienceDataClass;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.WebViewIntentParam;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter{
private Context mContext;
private LayoutInflater inflater;
	private List<ConvenienceDataClass.ConvenienceInfo> list;
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		if(list!=null&&list.size()>0){
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The holder is stored in the cell's tag, so recycled cells skip the findViewById lookups.
	 */
	public class ConvenienceHolder{
		TextView desTextView;
		ImageView iconImageView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ConvenienceHolder convenienceHolder = null;
		if(convertView==null){
			convenienceHolder = new ConvenienceHolder();
			// Inflated with a null parent, so no parent's layout params are applied to the cell
			// root.
			convertView = inflater.inflate(R.layout.item_convenience, null);
			convenienceHolder.desTextView = (TextView) convertView.findViewById(R.id.tv_item_gridview_convenience);
			convenienceHolder.iconImageView = (ImageView) convertView.findViewById(R.id.iv_item_gridview_convenience);
			convertView.setTag(convenienceHolder);
		}else{
			convenienceHolder = (ConvenienceHolder) convertView.getTag();
		}
		if(list!=null&&list.size()>0){
			// Icon and text are set only when the list has entries, and position indexes the same
			// list that getCount sizes.
			ImageLoader.getInstance().displayImage(list.get(position).iconMaxUrl, convenienceHolder.iconImageView);
			convenienceHolder.desTextView.setText(list.get(position).name);
		}
		
		// A new listener is set on every getView, so a recycled cell opens the entry at its
		// current position. position is final so the anonymous class can read it.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WebViewIntentParam param = new WebViewIntentParam();
				param.setHideBottom(true);
				param.setHideTop(false);
				param.setHideTopMore(true);
				param.setTitleTop(list.get(position).name);
				IntentManager.intentToX5WebView(mContext, param,IntentManager.setInfoUrl(list.get(position).linkUrl));
			}
		});
		return convertView;
	}

	public MyGridViewAdapter(Context mContext,List<ConvenienceDataClass.ConvenienceInfo> list){
		this.mContext = mContext;
		this.list = list;
		this.inflater = LayoutInflater.from(mContext);
	}
}
