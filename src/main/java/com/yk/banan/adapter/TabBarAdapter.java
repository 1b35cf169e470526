/*
 * Defines the count, item and view contract a tab bar fills; getView receives no recycled view.
 */
package com.yk.banan.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 选项卡数据适配器
 */
public abstract class TabBarAdapter {

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract View getView(int position, ViewGroup parent);
}
