/*
 * Holds a RecyclerView whose top bar scrolls the list back to the first row on click. A quick
 * adapter fills each row's tvTitle with a string and alternates red and green backgrounds by row
 * position.
 */
package com.yk.banan.activity.welcome;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.view.CommonTopBar;

import java.util.ArrayList;
import java.util.List;

/*
    test
 */
public class TestActivity extends BaseActivity implements View.OnClickListener {
    private CommonTopBar topBar;
    private RecyclerView rcView;
    ArrayList<String> mTestData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topBar) {
            //返回顶部
            rcView.smoothScrollToPosition(0);
        }
    }
    private class TestAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        public TestAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tvTitle,item);
            // Even layout positions get red and odd ones get green, so positions 0, 1 and 2 show
            // red, green and red. The colour is set on every bind because a recycled row keeps its
            // previous one.
            if (helper.getLayoutPosition() % 2 == 0) {
                helper.getView(R.id.tvTitle).setBackgroundResource(R.color.red);
            } else {
                helper.getView(R.id.tvTitle).setBackgroundResource(R.color.green);
            }
        }
    }
}
