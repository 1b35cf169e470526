/*
 * A ViewPager subclass that adds only the two standard constructors and keeps all paging behavior
 * unchanged.
 */
package com.yk.banan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustormChildViewPager extends ViewPager {

    public CustormChildViewPager(Context context) {
        super(context);
    }

    public CustormChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
