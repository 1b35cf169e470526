/*
 * Empties itself, then inflates the mall bar only when the skin value equals ThemeSkin.mallIndex.
 * Any other value leaves the bar empty, and repeated calls never stack layouts.
 */
package com.yk.banan.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.yk.banan.R;
import com.yk.banan.control.ThemeSkin;

/**
 * 页面顶部栏：按样式装入对应的栏布局（商城首页：返回、标题、说明、搜索）
 */
public class TopBarView extends LinearLayout {
    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addMainTopBarView(Activity activity, int themeSkin) {
        removeAllViews();
        if (themeSkin == ThemeSkin.mallIndex) {
            LayoutInflater.from(activity).inflate(R.layout.mall_top_bar, this, true);
        }
    }
}
