package com.yk.banan.fragment;

import android.support.v4.app.Fragment;

/**
 * 侧滑菜单Fragment
 * 
 */
public class DrawerFragment extends Fragment {
}
