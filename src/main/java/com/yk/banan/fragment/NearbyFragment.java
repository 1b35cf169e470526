/*
 * Shows a bar of entries from the server over a pager holding one list page per entry.
 * onCreateView starts the request through ApiClient.loadNetworkData with result code CODE and the
 * handler. The handler hides the progress bar and, when a CODE message carries a result, display
 * builds the bar adapter, the page fragments and a state pager adapter. Each page's data is loaded
 * lazily the first time the page is selected, tracked by the isLoad list, which runs parallel to
 * mFragments. A text button opens the movie info screen.
 */
package com.yk.banan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.adapter.NearbyBarAdapter;
import com.yk.banan.entity.NearbyDirEntity;
import com.yk.banan.entity.NearbyEntity;
import com.yk.banan.ui.MovieInfoActivity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.view.CustomViewPager;
import com.yk.banan.view.NewsBar;

import java.util.ArrayList;
import java.util.List;

public class NearbyFragment extends Fragment {

    /**
     * This is passed as the request's message code and checked in the handler, which ignores any
     * other message code.
     */
    private final static int CODE = 1000;

    private CustomViewPager mViewPager;

    private NewsBar mNewsBar;

    private ProgressBar mBar;

    private NearbyBarAdapter mNewsBarAdapter;

    private TextView mTvBtnMovieInfo;

    private List<NearbyListFragment> mFragments;

    /**
     * isLoad.get(i) is true once page i has been asked to load; it is refilled with false for each
     * page in display.
     */
    private ArrayList<Boolean> isLoad = new ArrayList<Boolean>();

    /**
     * Created without an explicit looper, so it uses the looper of the thread that builds the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress bar is hidden for any message, even one with no result.
            mBar.setVisibility(View.GONE);
            if (msg.what == CODE && msg.obj != null) {
                NearbyDirEntity entity = (NearbyDirEntity) msg.obj;
                display(entity);
            }
        }
    };

    public void display(NearbyDirEntity entity) {

        mNewsBarAdapter = new NearbyBarAdapter(getActivity(),
                entity.getContent(), null, null, mViewPager, mNewsBar);
        mNewsBar.setAdapter(mNewsBarAdapter);
        // mFragments must be filled before the pager adapter is set, because getCount reads its
        // size.
        createFragments(entity.getContent());
        // The pages are managed by this fragment's child manager, not the activity's fragment
        // manager.
        FragmentManager fm = getChildFragmentManager();

        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(fm) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            // This is left empty and does not call super, so pages leaving the pager's range keep
            // their fragment state.
            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

        };
        mViewPager.setAdapter(adapter);

        // 初始化数组，保证所有子fragment不是一出来就加载数据的

        isLoad.clear();
        // One false per page, so no page loads until it is selected; page 0 is requested right
        // after.
        for (int i = 0; i < adapter.getCount(); i++) {
            isLoad.add(false);
        }
        // 第一个页面进来就加载
        loadFragmentData(0);
        opearView();
    }

    /**
     * The load runs 1000 ms later on a Handler bound to the calling thread. The isLoad check makes
     * each page's load run at most once: selecting page 2 twice calls load the first time and sets
     * the flag, and the second time does nothing. index must be below isLoad's size.
     */
    private void loadFragmentData(final int index) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFragments != null && mFragments.size() > 0) {
                    boolean load = isLoad.get(index);
                    if (!load) {// 请求获取数据
                        NearbyListFragment f = mFragments
                                .get(index);
                        f.load();
                        isLoad.set(index, true);
                    }
                }
            }
        }, 1000);
    }

    private void opearView() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Selecting a page loads it, then moves the bar's highlight and scroll position to
                // match.
                loadFragmentData(position);
                mNewsBarAdapter.setSelectItem(position);
                mNewsBar.setScrollToItem(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
    }

    /**
     * The existing list is reused and cleared so the adapter and isLoad keep pointing at the same
     * object. Each page gets its entry ID under the key made of this class name plus ".id".
     */
    private List<NearbyListFragment> createFragments(List<NearbyEntity> lists) {
        if (mFragments == null) {
            mFragments = new ArrayList<NearbyListFragment>();
        } else {
            mFragments.clear();
        }
        for (NearbyEntity newsEntity : lists) {
            NearbyListFragment fragment = new NearbyListFragment();
            Bundle args = new Bundle();
            args.putSerializable(
                    NearbyFragment.class.getName() + ".id", //$NON-NLS-1$
                    newsEntity.getId());
            fragment.setArguments(args);
            mFragments.add(fragment);
        }
        return mFragments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with the activity's inflater rather than the inflater passed in.
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.nearby_fragment, container, false);
        mNewsBar = (NewsBar) view.findViewById(R.id.nearby_fragment_newbar);
        mBar = (ProgressBar) view.findViewById(R.id.nearby_fragment_bar);
        mViewPager = (CustomViewPager) view
                .findViewById(R.id.nearby_fragment_content);
        mTvBtnMovieInfo = (TextView) view
                .findViewById(R.id.nearby_fragment_tv_btn_movie_info);
        mTvBtnMovieInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), MovieInfoActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // 数据加载
        ApiClient
                .loadNetworkData(
                        "http://203.0.113.78:40080/banan/client_shop!seller_type_list.do",
                        null,
                        NearbyDirEntity.class,
                        CODE, handler);
        // The view is returned at once; the bar and pager are filled when the handler gets the
        // response.
        return view;
    }
}
