/*
 * Generic list adapter that inflates one layout for every row and creates a holder of a
 * caller-given class by reflection. BaseActivity.initComponents fills that holder from the row
 * view, and a HandleCallBack then binds the row, holder and data item. The list is held by
 * reference, so getList and the remove methods act on the caller's own list.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yk.banan.activity.BaseActivity;

import java.util.List;

public class CommonAdapter extends BaseAdapter {
	
	public interface HandleCallBack {
		public void handle(int position, View convertView, ViewGroup parent,  Object holder, Object data);
	}

	private Context mContext;
	private List mData = null;
	private int mLayoutId;
	private LayoutInflater mInflater;
	private Class mClazz;
	private HandleCallBack mHandler = null;
	
	public  CommonAdapter(Context context, List data, int layoutId, Class clazz, HandleCallBack handler){
		mContext = context;
		mData = data;
		mLayoutId = layoutId;
		mClazz = clazz;
		mHandler = handler;
		
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List getList(){
		return this.mData;
	}
	
	public void removeItem(int position){
		this.mData.remove(position);
		this.notifyDataSetChanged();
	}
	
	public void removeItemAll(){
		this.mData.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder = null;
		
		if (convertView == null){
			convertView = mInflater.inflate(mLayoutId, null);
			
			try {
				// newInstance needs a no-argument constructor that can be reached. If creation
				// throws, the exception is only printed and holder stays null, and initComponents
				// and the tag then receive that null.
				holder = mClazz.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			BaseActivity.initComponents(mContext, convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = convertView.getTag();
		}

		mHandler.handle(position, convertView, parent, holder, mData.get(position));	
		
		return convertView;
	}
}
