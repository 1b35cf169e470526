/*
 * A single shared instance exposes theme hooks. The bottom-menu method packs its three colors into
 * an array in the order it receives them, unchanged, and both view methods leave the views
 * untouched.
 */
package com.teltavia.basecomponet.utils;

import android.view.View;

/**
 * 主题换色。树中没有下发主题配置的来源，未配置主题时颜色与界面保持原样。
 */
public class ThemeConfigsUtilsJava {

    private static final ThemeConfigsUtilsJava INSTANCE = new ThemeConfigsUtilsJava();

    public static ThemeConfigsUtilsJava getInstance() {
        return INSTANCE;
    }

    /**
     * 底部菜单颜色 {选中文字, 未选中文字, 背景}
     */
    public int[] initBottomTvColor(int pressedColor, int normalColor, int backgroundColor) {
        return new int[]{pressedColor, normalColor, backgroundColor};
    }

    public void changeTheme(int viewId, View root) {
    }

    public void changeAllView(View root) {
    }
}
