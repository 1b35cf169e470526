/*
 * Hosts one F4_fourf fragment in the fl_content container of the activity_f5_fragment layout. It
 * reuses a fragment the manager already holds, passes activity results on to it, and turns off
 * fling handling.
 */
package com.yk.banan.activity.fourpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;

public class F4Activity extends BaseActivity {

    private F4_fourf mF4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f5_fragment);
        initView();
    }

    private void initView() {
        // After recreation the fragment manager restores the fragment into fl_content, so this
        // lookup finds it and no second copy is added.
        mF4 = (F4_fourf) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (mF4 != null) {
            return;
        }
        mF4 = new F4_fourf();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content, mF4);
        transaction.show(mF4);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on by hand so that F4_fourf receives the result; initView sets mF4 during
        // onCreate.
        mF4.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning false reports the fling as not consumed.
        return false;
    }
}
