/*
 * Binds share posts to list rows showing the poster's avatar and name, a floor number, the text, a
 * time, a location and an image grid. getView fills each row from the entity at that position. The
 * image grid gets its own ShareAtlasAdapter, built from a JSON string array. Tapping a thumbnail
 * calls displayBigimg, which loads the server image into a full-screen dialog. add appends to the
 * backing list and remove replaces its contents, each followed by a refresh; both change the list
 * object the constructor received, so the caller's list changes with them.
 */
package com.yk.banan.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.entity.ShareEntity;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.view.MyGridView;

import java.util.List;

/**
 * 晒晒列表数据适配器
 */
public class ShareListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ShareEntity> mData;
    private Context mContext;

    public ShareListAdapter(Context context, List<ShareEntity> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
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

    /**
     * Reuses convertView when one is given, so every field must be set on each call; otherwise
     * values from the row the view last showed would remain.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_xlv_share_list, parent, false);
        }

        ImageView ivHeader = (ImageView) convertView.findViewById(R.id.item_xlv_share_list_iv_header);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.item_xlv_share_list_tv_user_name);
        TextView tvLevel = (TextView) convertView.findViewById(R.id.item_xlv_share_list_tv_level);
        TextView tvMessage = (TextView) convertView.findViewById(R.id.item_xlv_share_list_tv_message);
        MyGridView gvAtlas = (MyGridView) convertView.findViewById(R.id.item_xlv_share_list_gv_atlas);
        TextView tvTime = (TextView) convertView.findViewById(R.id.item_xlv_share_list_tv_time);
        TextView tvLocation = (TextView) convertView.findViewById(R.id.item_xlv_share_list_tv_location);
        TextView tvAddress = (TextView) convertView.findViewById(R.id.item_xlv_share_list_tv_address);

        ShareEntity entity = mData.get(position);
        // Clears the avatar first because a recycled row may still hold another poster's image,
        // and the loader below runs only when a head image path is present.
        ivHeader.setImageBitmap(null);
        if (entity.getMember() != null) {
            // An empty head image path leaves the avatar blank; any other value is a relative path
            // appended to the server base URL.
            if (!entity.getMember().getHeadImg().equals("")) {
                ImageLoader.getInstance().displayImage("http://203.0.113.10:40080/banan/" + entity.getMember().getHeadImg(), ivHeader);
            }
            tvTitle.setText(entity.getMember().getUsername());
        } else {
            tvTitle.setText("");
        }

        tvLevel.setText(entity.getLevel() + "楼");
        tvMessage.setText(entity.getContents());
        // When the address equals the fixed text "显示地理位置", the address is blanked and the location
        // marker is hidden with INVISIBLE, which keeps its space in the layout.
        tvAddress.setText(entity.getAdd().equals("显示地理位置") ? "" : entity.getAdd());
        tvLocation.setVisibility(entity.getAdd().equals("显示地理位置") ? View.INVISIBLE : View.VISIBLE);
        // Drops the first five characters and everything from the last colon onward, so a
        // timestamp shaped "yyyy-MM-dd HH:mm:ss" is shown as "MM-dd HH:mm".
        String time = entity.getCreateDate().trim().substring(5, entity.getCreateDate().lastIndexOf(":"));
        tvTime.setText(time);

        final String atlasUrls = entity.getImg();
        if (!StringUtils.isEmpty(atlasUrls)) {
            Gson gson = new Gson();
            // img holds a JSON array of image paths, which is parsed into a String array for the
            // thumbnail adapter.
            final String[] atlasUrlArray = gson.fromJson(atlasUrls, String[].class);

            final ShareAtlasAdapter adapter = new ShareAtlasAdapter(mContext, atlasUrlArray);
            gvAtlas.setAdapter(adapter);
            gvAtlas.setVisibility(View.VISIBLE);

            //照片预览功能
            gvAtlas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position here is the tapped thumbnail's index within the grid, not the row's
                    // index; the item is a relative path joined to the server base URL.
                    displayBigimg("http://203.0.113.10:40080/banan/" +adapter.getItem(position));
                }
            });
        } else {
            // GONE rather than INVISIBLE, so rows without images take up no grid space.
            gvAtlas.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Appends each entity in order, then notifies once so the list redraws after the whole batch.
     */
    public void add(List<ShareEntity> temp) {
        for (ShareEntity entity : temp) {
            mData.add(entity);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces all contents: it clears the list, then reuses add, which does the single refresh.
     */
    public void remove(List<ShareEntity> temp) {
        mData.clear();
        add(temp);
    }

    /**
     * Shows the image at url in a full-screen dialog with no title; tapping the image closes it.
     */
    private void displayBigimg(String url) {
        final Dialog dialog = new Dialog(mContext); // 创建窗口

        // 消除状态标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the no-title request above, this hides the status bar. Both calls come
        // before setContentView, because window features can't be requested once content is added.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.imagedisplaydialog);

        ImageView img = (ImageView) dialog
                .findViewById(R.id.imagedisplaydialog_img);

        // The placeholder drawable stays visible until ImageLoader finishes loading url.
        img.setImageResource(R.drawable.loading_image);
        ImageLoader.getInstance().displayImage(url, img);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }
}
