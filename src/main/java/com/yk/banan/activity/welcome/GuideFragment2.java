/*
 * Second guide page: inflates its own layout and binds nothing to it. attachToRoot is false
 * because the pager attaches the returned view itself.
 */
package com.yk.banan.activity.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.banan.R;

public class GuideFragment2 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_fragment_2, container, false);
    }
}
