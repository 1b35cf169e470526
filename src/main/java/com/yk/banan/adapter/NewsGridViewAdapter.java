/*
 * Shows a news entry's images as a grid. The constructor parses the entry's title image field as a
 * JSON array of strings, and each grid cell loads one entry through displayImg. A click on any
 * cell opens the detail screen for the whole entry, except when the entry's type id is "4".
 * displayBigimg shows one image in a full-screen dialog that closes when the image is tapped.
 */
package com.yk.banan.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.ui.NewsDetailV2Activity;

public class NewsGridViewAdapter extends ProjectAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Image paths in JSON array order, one per grid cell; getCount is this array's length.
	 */
	private String[] list;
	private NewsEntity entity;
	
	public NewsGridViewAdapter(Context context,NewsEntity entity) {
		this.context = context;
		this.entity=entity;
		inflater = LayoutInflater.from(this.context);
		
		Gson gson = new Gson();
		String[] str = gson.fromJson(entity.getTitleImg(),String[].class);
		list = str;
	}

	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled convertView carries its ItemView in the tag, which avoids a second findViewById;
	 * new views are inflated with the parent so their layout params apply.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemView item = null;
		if(convertView == null){
			item = new ItemView();
			convertView = inflater.inflate(
					R.layout.item_gv_news_triple_imgs, parent, false);
			
			item.img = (ImageView)convertView.findViewById(R.id.item_gv_news_triple_imgs_child_imageview);
			convertView.setTag(item);
		}else{
			item =(ItemView)convertView.getTag();
		}
		
		// Values starting with "http:" or "https:" are used as given. Anything else
		// gets the server base path prepended. An empty entry shows the small default image.
		if(!list[position].equals("")){
			String imgUrl = list[position];
			displayImg((imgUrl.startsWith("http:") || imgUrl.startsWith("https:"))?imgUrl:"http://203.0.113.10:40080/banan/"+ imgUrl,item.img, R.drawable.loading_image);
		}else{
			// The drawable is cleared so that a recycled cell does not keep the previous entry's
			// image on top of the default background.
			item.img.setImageDrawable(null);
			item.img.setBackgroundResource(R.drawable.defalut_load_small);
		}
		// Each cell points at the same entity, so every cell opens the same detail screen; for
		// type id "4" a click does nothing here.
		convertView.setOnClickListener(new View.OnClickListener(){
           @Override
			public void onClick(View v) {
				if(!entity.getTypeId().equals("4")){
					Intent it = new Intent(context,NewsDetailV2Activity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("news_entity", entity);
					it.putExtras(bundle);
					Activity activity = (Activity)context;
					activity.startActivity(it);
				
				}

				
			}
		});
		return convertView;
	}
	
	static class ItemView{
		ImageView img;
	}
	

    /**
     * requestWindowFeature has to run before setContentView, as Android requires, or the dialog
     * keeps its title bar.
     */
    public void displayBigimg(String path){
        
    	final Dialog dialog = new Dialog(context);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.imagedisplaydialog);

        ImageView img = (ImageView)dialog.findViewById(R.id.imagedisplaydialog_img);
        this.displayImg(path,img,R.drawable.loading_image);
        img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            	if(dialog!=null)
            		dialog.dismiss();  
            }
        });
        dialog.show();
    }

}
