package com.yk.banan.control;

/**
 * 顶部栏样式
 */
public class ThemeSkin {
    /** 商城首页顶部栏 */
    public static final int mallIndex = 1;
}
