/*
 * Builds a tabbed screen of columns: once the activity exists, a background thread fetches the
 * column list, and mHandler turns a successful reply into a tab bar and a pager with one
 * PlayAroundListFragment per column. Tabs and pages are built from the same list, so tab i and
 * page i always name the same column. A tab click moves the pager and a page change moves the tab
 * highlight. A failed, unparsable or empty reply leaves both empty.
 */
package com.yk.banan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.adapter.TabBarAdapter;
import com.yk.banan.entity.PlayAroundColumnDirEntity;
import com.yk.banan.entity.PlayAroundColumnEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.view.CustomViewPager;
import com.yk.banan.view.TabBar;

import java.util.List;

public class PlayAroundFragment extends BaseInteractionFragment {
    private TabBar mTbColumn;
    private CustomViewPager mCvpContent;

    private TabsAdapter mColumnAdapter;
    private PlayAroundPagerAdapter mCvpAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_play_around, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadColumnsList();
    }


    private void initViews(View rootView) {
        mTbColumn = (TabBar) rootView.findViewById(R.id.fragment_play_around_tb_column);
        mCvpContent = (CustomViewPager) rootView.findViewById(R.id.fragment_play_around_cvp_content);
    }


    private void loadColumnsList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Message.obtain takes a message from the shared pool rather than allocating a new
                // one.
                Message msg = Message.obtain();
                // Starts as ERROR. It only becomes SUCCESS when the response parses with
                // status "0".
                msg.what = ERROR;
                String json = ApiClient.Get("http://203.0.113.1:40080/banan/client_shop!seller_type_list.do");
  
                // An empty reply skips parsing and goes out as ERROR.
                if (!StringUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    PlayAroundColumnDirEntity entity = null;
                    try {
                        entity = gson.fromJson(json, PlayAroundColumnDirEntity.class);
                    } catch (JsonParseException e) {
                        entity = null;
                    }
     
                    if (entity != null && entity.getStatus().equals("0")) {
                        msg.what = SUCCESS;
                        msg.obj = entity;
                    }
                }

                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * A null or empty content list shows nothing; otherwise the first tab is selected before the
     * pager is filled.
     */
    private void displayColumns(PlayAroundColumnDirEntity entity) {
        List<PlayAroundColumnEntity> dataList = entity.getContent();
        if (dataList != null && dataList.size() > 0) {
            mColumnAdapter = new TabsAdapter(getActivity(), dataList);
            mTbColumn.setAdapter(getActivity(), mColumnAdapter);
            mTbColumn.setCurrentItem(0);
            mTbColumn.setOnItemClickListener(mTabBarItemClickListener);

            displayViewPager(dataList);
        }
    }

    private void displayViewPager(List<PlayAroundColumnEntity> dataList) {
        // Uses the child fragment manager so the column pages are nested inside this fragment.
        mCvpAdapter = new PlayAroundPagerAdapter(getChildFragmentManager(), dataList);
        mCvpContent.setAdapter(mCvpAdapter);
        mCvpContent.setOnPageChangeListener(mPageChangeListener);
    }

    private TabBar.OnItemClickListener mTabBarItemClickListener = new TabBar.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Tab positions equal page positions, so the index passes straight through.
            mCvpContent.setCurrentItem(position);
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mTbColumn.setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Shows each column's name in the tab bar; getView inflates a new view on every call, with no
     * view reuse.
     */
    protected class TabsAdapter extends TabBarAdapter {
        private LayoutInflater mInflater;
        private List<PlayAroundColumnEntity> mData;

        public TabsAdapter(Context context, List<PlayAroundColumnEntity> data) {
            mInflater = LayoutInflater.from(context);
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public PlayAroundColumnEntity getItem(int position) {
            return mData.get(position);
        }

        @Override
        public View getView(int position, ViewGroup parent) {
            View rootView = mInflater.inflate(R.layout.item_tb_play_around_column, parent, false);
            TextView tvName = (TextView) rootView.findViewById(R.id.item_tb_play_around_column_tv_name);
            tvName.setText(mData.get(position).getName());
            return rootView;
        }
    }

    /**
     * Creates one list page per column; each page receives its column through the
     * EXTRA_COLUMN_DATA argument.
     */
    protected class PlayAroundPagerAdapter extends FragmentPagerAdapter {
        private List<PlayAroundColumnEntity> mData;

        public PlayAroundPagerAdapter(FragmentManager fm, List<PlayAroundColumnEntity> data) {
            super(fm);
            mData = data;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the manager has no fragment for the
            // position yet, so each page is built once.
            PlayAroundListFragment fragment = new PlayAroundListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_COLUMN_DATA", mData.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        // pages are kept alive instead of being destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        public PlayAroundColumnEntity getData(int position) {
            return mData.get(position);
        }
    }

    /**
     * Built in a field initializer, so it dispatches on the looper of the thread that created the
     * fragment; only SUCCESS is handled, and ERROR leaves the screen empty.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity is dropped.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case SUCCESS:
                    displayColumns((PlayAroundColumnDirEntity) msg.obj);
                    break;
            }
            // Returning false lets Handler's own handleMessage run as well, which does nothing
            // here.
            return false;
        }
    });

}
