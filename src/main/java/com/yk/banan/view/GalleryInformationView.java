/*
 * Builds one single-line TextView per news item inside a ViewFlipper that fades between rows. Each
 * row's click handler keeps its own item and reads the listener field only when the row is
 * clicked. Because of that, the listener may be set before or after addInformation and still
 * receives the clicks.
 */
package com.yk.banan.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.yk.banan.dataclass.NewListItemDataClass;

import java.util.ArrayList;

/**
 * 推荐资讯轮播：每条资讯一行标题，上下翻动；点击当前行回调 OnGalleryInformationItemClickListener。
 */
public class GalleryInformationView extends ViewFlipper {
    /**
     * Read at click time, not when rows are built, so it can be set or replaced at any point;
     * while it is null, clicks do nothing.
     */
    private OnGalleryInformationItemClickListener mListener;

    public interface OnGalleryInformationItemClickListener {
        void onGalleryInformationItemClick(NewListItemDataClass.NewListInfo newListInfo);
    }

    public GalleryInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only sets 3000 ms between rows; flipping itself runs only once ViewFlipper's start or
        // auto-start is used.
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    /** 以这些资讯替换当前各行（null 时清空）。 */
    public void addInformation(ArrayList<NewListItemDataClass.NewListInfo> infos) {
        // Removing before the null check is what makes a null argument clear the old rows instead
        // of keeping them.
        removeAllViews();
        if (infos == null) {
            return;
        }
        // An empty list also leaves no rows; each element must be non-null because its title is
        // read directly.
        for (final NewListItemDataClass.NewListInfo info : infos) {
            TextView tv = new TextView(getContext());
            tv.setText(info.title);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(15);
            // One line with an end ellipsis keeps a long title inside a single row of the flipper.
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            // The loop variable is final and captured, so each row reports its own item, not the
            // last one.
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onGalleryInformationItemClick(info);
                    }
                }
            });
            // Each row fills the whole flipper, so only one title shows at a time.
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setonGalleryInformationItemClick(OnGalleryInformationItemClickListener listener) {
        mListener = listener;
    }
}
