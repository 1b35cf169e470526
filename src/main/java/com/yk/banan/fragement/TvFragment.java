/*
 * Plays live TV channels in an embedded player above a three-column grid of channels fetched from
 * the server. onViewCreated wires the player, the play button and the grid, then calls
 * getVideoList. getVideoList posts for the category list and loads the first category's channels
 * into the adapter. Choosing a channel moves the focus mark, shows the channel name and passes its
 * URL to setVideoUrl. setVideoUrl rebuilds the player from one shared option builder and starts
 * playback only when a view was passed in. Player callbacks toggle the play and channel overlays
 * and retry failed playback up to three times; hiding and destroying the fragment release all
 * videos.
 */
package com.yk.banan.fragement;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.adapter.TvRcAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.RadioTvClass;
import com.yk.banan.dataclass.RadioTvListDataClass;
import com.yk.banan.http.HttpCallBack;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.net.Net;
import com.yk.banan.util.DividerGridItemDecoration;
import com.yk.banan.util.SingleClickUtil;
import com.yk.banan.view.LandLayoutVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电视的listfragment
 */

public class TvFragment extends BaseFragement implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private LandLayoutVideo detailPlayer;
    private ImageView coverImg;
    private TextView play_tv;
    private TextView channel_tv;
    private TvRcAdapter mAdapter;
    private RecyclerView tv_rc;
    /**
     * Index of the grid item currently marked as focused; onItemClick clears this one before
     * marking the new one.
     */
    private int lastFocusIndex = 0;
    /**
     * Built once, on the first non-empty URL, and reused afterwards, so its options and callbacks
     * are set only once; later channels change only the URL and title.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Makes setUserVisibleHint ignore its first call; only later calls release the videos or
     * reload the list.
     */
    private boolean isfirstIn = true;

    OrientationUtils orientationUtils;

    /**
     * Created on the first call and bound to whatever detailPlayer holds at that moment, so a call
     * before onViewCreated binds null.
     */
    public OrientationUtils getOrientationUtils() {
        if (orientationUtils == null) {
            orientationUtils = new OrientationUtils(requireActivity(), detailPlayer);
        }
        return orientationUtils;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tv_fragment_layout, null);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        play_tv = getView().findViewById(R.id.play_tv);
        coverImg = getView().findViewById(R.id.cover_img);
        channel_tv = getView().findViewById(R.id.channel_tv);

        detailPlayer = getView().findViewById(R.id.live_video);
        GSYVideoType.setShowType(4);//设置全面全屏
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接横屏
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // Rotation is requested before the window fullscreen starts; onQuitFullscreen
                // turns the screen back to portrait.
                detailPlayer.startWindowFullscreen(requireContext(), true, true);
            }
        });
        // Returning from fullscreen goes through onBackProcess.
        detailPlayer.setBackFromFullScreenListener(v -> onBackProcess());
        detailPlayer.hideTotalTimeTv(true).hideCurrentTimeTv(true).hideSeekbar(true);

        play_tv.setOnClickListener(this);

        tv_rc = getView().findViewById(R.id.tv_rc);
        tv_rc.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        tv_rc.addItemDecoration(new DividerGridItemDecoration(mContext));
        mAdapter = new TvRcAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(this);
        tv_rc.setAdapter(mAdapter);

        List<VideoOptionModel> list = new ArrayList<>();
        VideoOptionModel videoOptionModel = new VideoOptionModel(1, "dns_cache_clear", 1);
        list.add(videoOptionModel);
        // Registered on the manager before getVideoList runs, so the option is in place before any
        // channel is built.
        GSYVideoManager.instance().setOptionModelList(list);

        getVideoList();
    }

    /**
     * Retries left after playback errors: onPlayError uses one per restart, and onPrepared resets
     * the count to 3.
     */
    private int repeatRequestLimitCount = 3;

    private void getVideoList() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", Configs.appId);
        map.put("type", "2");
        HttpHelper.getInstance().post(mContext, Net.INSTANCE.getURL()+"info/getRadioOrTelevisionCategoryList.html", map, new HttpCallBack<RadioTvClass>() {
            @Override
            public void onSuccess(RadioTvClass rtc) {
                // A missing level at any depth, or an empty first category, returns here and
                // leaves the grid unchanged.
                if (rtc == null || rtc.getData() == null || rtc.getData().getDataList() == null || rtc.getData().getDataList().size() <= 0
                        || rtc.getData().getDataList().get(0) == null || rtc.getData().getDataList().get(0).getDataList() == null || rtc.getData().getDataList().get(0).getDataList().size() <= 0) {
                    return;
                }
                // Only the first category's channels are shown; any further categories are
                // ignored.
                List<RadioTvListDataClass> list = rtc.getData().getDataList().get(0).getDataList();
                mAdapter.setNewData(list);
                mAdapter.setOnItemClick(null, 0);
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failure only delegates to the base callback; the grid keeps its current data.
                super.onFailure(errorMsg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // SingleClickUtil drops rapid repeated clicks before any action is taken.
        if (!SingleClickUtil.isNotFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.play_tv:
                playVideo();
                break;
        }
    }

    private void playVideo() {
        // Starts whatever setVideoUrl last built into detailPlayer, then hides the cover and both
        // overlays.
        detailPlayer.startPlayLogic();
        coverImg.setVisibility(View.GONE);
        play_tv.setVisibility(View.GONE);
        channel_tv.setVisibility(View.GONE);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null) {
            return;
        }
        List<RadioTvListDataClass> dataList = adapter.getData();
        if (dataList == null || dataList.size() <= position) {
            return;
        }
        // The old focus is cleared first. For example, with lastFocusIndex 2 and position 5, item
        // 2 loses focus, item 5 gains it, and both rows are redrawn.
        dataList.get(lastFocusIndex).setFocus(false);
        RadioTvListDataClass radioTvListDataClass = dataList.get(position);
        radioTvListDataClass.setFocus(true);
        adapter.notifyItemChanged(lastFocusIndex);
        adapter.notifyItemChanged(position);
        // Remembered so the next selection can unmark this item.
        lastFocusIndex = position;
        channel_tv.setText(radioTvListDataClass.getName());
        // needPlay is true only when a view is passed, so a call with a null view loads the
        // channel without starting it.
        setVideoUrl(dataList.get(position).getUrl(), dataList.get(position).getName(), view != null);
    }

    private void setVideoUrl(String url, String name, boolean needPlay) {
        // A null or empty URL shows a toast and leaves the current player untouched.
        if (!TextUtils.isEmpty(url)) {
            // The current player and every video held by the manager are released before the new
            // URL is applied.
            detailPlayer.release();
            GSYVideoManager.releaseAllVideos();
            if (gsyVideoOptionBuilder == null) {
                // First build: sets the fixed options and the callbacks once; setUrl and
                // setVideoTitle here use the first channel.
                gsyVideoOptionBuilder = new GSYVideoOptionBuilder()
                        .setIsTouchWiget(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(false)
                        .setSeekRatio(1)
                        .setBottomProgressBarDrawable(null)
                        .setUrl(url)
                        .setCacheWithPlay(false)
                        .setVideoTitle(name)
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onAutoComplete(String url, Object... objects) {
                                super.onAutoComplete(url, objects);
                                // When playback ends, the play button and channel name are shown
                                // again so the user can restart.
                                play_tv.setVisibility(View.VISIBLE);
                                channel_tv.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onPlayError(String url, Object... objects) {
                                super.onPlayError(url, objects);
                                if (objects == null) {
                                    return;
                                }
                                // Walks the callback arguments for the first
                                // StandardGSYVideoPlayer, rebuilds it with the same URL and
                                // restarts it after one second. Each restart uses one retry, so
                                // with 3 left a failing stream is restarted three times; after
                                // that only a log line is written.
                                for (Object object : objects) {
                                    if (object instanceof StandardGSYVideoPlayer) {
                                        if (repeatRequestLimitCount > 0) {
                                            gsyVideoOptionBuilder.setUrl(url).build((StandardGSYVideoPlayer) object);

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ((StandardGSYVideoPlayer) object).startPlayLogic();
                                                    repeatRequestLimitCount--;
                                                }
                                            }, 1000);
                                        } else {
                                            Log.i("zp", "已经请求了三次了");
                                        }
                                        // Only the first matching player is retried.
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                // A successful prepare restores all three retries for the next run
                                // of failures and hides the overlays.
                                repeatRequestLimitCount = 3;
                                play_tv.setVisibility(View.GONE);
                                channel_tv.setVisibility(View.GONE);
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                                // Undoes the landscape request made by the fullscreen button.
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                // Overlays stay hidden while playing or buffering; otherwise they
                                // are shown so the user can press play again.
                                if (detailPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING || detailPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START) {
                                    play_tv.setVisibility(View.GONE);
                                    channel_tv.setVisibility(View.GONE);
                                } else {
                                    play_tv.setVisibility(View.VISIBLE);
                                    channel_tv.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            } else {
                // Later channels reuse the builder and its callbacks and swap only the URL and
                // title.
                gsyVideoOptionBuilder.setUrl(url).setVideoTitle(name);
            }
            // Applies the builder to the embedded player, whether the builder is new or reused.
            gsyVideoOptionBuilder.build(detailPlayer);
            if (needPlay) {
                playVideo();
            }
        } else {
            Toast.makeText(requireContext(), "视频地址有误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (detailPlayer != null) {
            // Pauses the embedded player when the fragment pauses; the player is not released
            // here.
            detailPlayer.onVideoPause();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first call is skipped. After that, hiding the fragment releases every video and
        // showing it fetches the channel list again.
        if (isfirstIn) {
            isfirstIn = false;
        } else {
            if (!isVisibleToUser) {
                if (detailPlayer != null) {
                    GSYVideoManager.releaseAllVideos();
                }
            } else {
                // Reloading replaces the grid data, but lastFocusIndex keeps its old value.
                getVideoList();
            }
        }
    }

    /**
     * 从窗口全屏返回，已处理时返回 true
     */
    public boolean onBackProcess() {
        // Returns true when the manager closed a window-fullscreen player and false when none was
        // open.
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all videos through the manager when the fragment is destroyed; onDestroyView
        // only delegates.
        GSYVideoManager.releaseAllVideos();
    }

}
