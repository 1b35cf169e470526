/*
 * Shows the last guide page and, when its tvInNew view is tapped, opens MainActicityBottomMenu and
 * finishes the hosting activity, so the guide pages are left off the back stack.
 */
package com.yk.banan.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.banan.R;
import com.yk.banan.activity.main.MainActicityBottomMenu;

public class GuideFragment4 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.guide_fragment_4,container,false);
        View tvInNew = view.findViewById(R.id.tvInNew);
        tvInNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),MainActicityBottomMenu.class);
                startActivity(intent);
                // The host is finished after the next screen starts, so pressing Back from the
                // main screen does not return to the guide pages.
                getActivity().finish();
            }
        });
        return view;
    }
}
