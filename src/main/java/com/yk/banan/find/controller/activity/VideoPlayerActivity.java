/*
 * Shows one video passed in by Intent extras ("fileurl", "picurl", "videoImgDirection"). It shows
 * a cover image first, then plays on tap in a VideoSuperPlayer picked for horizontal or vertical
 * layout. onCreate reads the extras and starts a background thread that reads the video's width
 * and height and resizes the player and cover on the main thread; it also wires the play area, the
 * back actions and a mobile-data confirmation dialog. Each play attaches a MyVideoPlayCallback,
 * which records the player in a static field that onPause, onResume and the Home key use to pause
 * or resume. Full screen goes to FullVideoActivity with request code 1017, and playback resumes
 * from the position it returns.
 */
package com.yk.banan.find.controller.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.FullVideoActivity;
import com.yk.banan.interfacer.OnCloseInterfaceCallBack;
import com.yk.banan.util.AppUtil;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.MediaHelp;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.util.VideoSuperPlayer;
import com.teltavia.livevideo.customview.DialogView;

import java.util.HashMap;

/**
 * 视频播放
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {

    @ID("videoPlayerHorizontal")
    private VideoSuperPlayer videoPlayerHorizontal;
    @ID("videoPlayerVertical")
    private VideoSuperPlayer videoPlayerVertical;
    @ID("ivBgPicHorizontal")
    private ImageView ivBgPicHorizontal;
    @ID("ivBgPicVertical")
    private ImageView ivBgPicVertical;
    @ID("icon_layout")
    private RelativeLayout icon_layout;
    @ID("ivPlay")
    private ImageView ivPlay;
    /**
     * 视频链接
     */
    private String file;
    /**
     * 封面图片链接
     */
    private String picUrl;
    /**
     * 视频显示的方向:1横向，其他竖向
     */
    private int videoImgDirection ;
    /**
     * 播放器
     */
    private VideoSuperPlayer videoPlayer;
    /**
     * Static, so it outlives this activity instance. It is set each time a MyVideoPlayCallback is
     * built and used by setVideoPause and setVideoPlay, which do nothing while it is still null.
     */
    private static VideoSuperPlayer mVideoViewLayouttemp;
    /**
     * 判断播放状态
     * -1 ：未播放。默认
     */
    private int indexPostion = -1;
    /**
     * 视频是否在播放状态
     */
    private boolean isPlaying;
    /**
     * 小视频图片
     */
    private Bitmap mVideoPicBitmap;
    private TextView tvstartplayvideo;
    private TextView tvstopplayvideo;
    /**
     * Confirmation shown when playing off Wi-Fi. It is built once in initControl from
     * mViewVideoNote, whose two buttons are handled by onClick.
     */
    private DialogView mDialogVideoNoteView;
    private View mViewVideoNote;
    /**
     * Set in onActivityResult when full-screen playback returns OK and cleared by the next
     * onResume, so the stored pause flags are checked only after that return.
     */
    private boolean isJumpFromFullActivityFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_new);
        initControl();
    }

    /**
     * 初始化控件
     */
    private void initControl() {
        // Resets indexPostion and isPlaying to the idle values -1/false, then stops the player and
        // releases MediaHelp before finishing; the setLeftClick callback below does the same.
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexPostion = -1;
                isPlaying = false;
                videoPlayer.pausePlay();
                videoPlayer.stopPlay();
                MediaHelp.release();
                finish();
            }
        });
        // 获取传过来的视频数据
        file = getIntent().getStringExtra("fileurl");
        if (!TextUtils.isEmpty(file)) {
            // Read off the main thread, as a network link is fetched for its size.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getVideoWidthAndHeight(file);
                }
            }).start();
        }
        picUrl = getIntent().getStringExtra("picurl");
        // Defaults to 0 when the extra is missing, which selects the vertical player and cover.
        videoImgDirection = getIntent().getIntExtra("videoImgDirection",0);
        // With a picurl the cover is loaded from it; otherwise a frame is taken from the video
        // itself. The matching cover is shown, the other is hidden, and videoPlayer points at the
        // matching player for every later call.
        if(videoImgDirection == 1){
            if (picUrl != null && !"".equals(picUrl)) {
                GlideUtils.loadImage(this, picUrl, ivBgPicHorizontal, R.drawable.news_defalut_4x3);
            } else {
                getVideoFirstImage(file, ivBgPicHorizontal);
            }
            ivBgPicHorizontal.setVisibility(View.VISIBLE);
            ivBgPicVertical.setVisibility(View.GONE);
            videoPlayer = videoPlayerHorizontal;
        }else{
            if (picUrl != null && !"".equals(picUrl)) {
                GlideUtils.loadImage(this, picUrl, ivBgPicVertical, R.drawable.news_defalut_4x3);
            } else {
                getVideoFirstImage(file, ivBgPicVertical);
            }
            ivBgPicHorizontal.setVisibility(View.GONE);
            ivBgPicVertical.setVisibility(View.VISIBLE);
            videoPlayer = videoPlayerVertical;
        }
        setLeftClick(new OnCloseInterfaceCallBack() {
            @Override
            public void onFinishListener() {
                indexPostion = -1;
                isPlaying = false;
                videoPlayer.pausePlay();
                videoPlayer.stopPlay();
                MediaHelp.release();
                finish();
            }
        });
        setTitle("视频播放");
        // The listener captures the player chosen above; position 0 is the value indexPostion
        // takes on a tap.
        icon_layout.setOnClickListener(new MyOnclick(ivPlay, videoPlayer, 0));
        // During onCreate indexPostion is still -1, so the player starts hidden and closed and is
        // shown only once play begins.
        if (indexPostion != -1) {
            videoPlayer.setVisibility(View.VISIBLE);
        } else {
            videoPlayer.setVisibility(View.GONE);
            videoPlayer.close();
        }
        // Inflated without a parent and wrapped in a DialogView; the play tap shows it when Wi-Fi
        // is not connected.
        mViewVideoNote = LayoutInflater.from(mContext).inflate(R.layout.item_video_netnote, null);
        tvstartplayvideo = (TextView) mViewVideoNote.findViewById(R.id.tvstartplayvideo);
        tvstopplayvideo = (TextView) mViewVideoNote.findViewById(R.id.tvstopplayvideo);
        tvstartplayvideo.setOnClickListener(this);
        tvstopplayvideo.setOnClickListener(this);
        mDialogVideoNoteView = new DialogView(mContext, mViewVideoNote);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvstartplayvideo:
                mDialogVideoNoteView.dismiss();
                // Releases any shared player before loading the file from position 0.
                MediaHelp.release();
                // As on Wi-Fi: the covers and the play icon give way to the player.
                ivBgPicVertical.setVisibility(View.GONE);
                ivBgPicHorizontal.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.loadAndPlay(MediaHelp.getInstance(), file, 0, false);
                // The new callback registers this player as the one paused and resumed across
                // lifecycle events.
                videoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(ivPlay, videoPlayer));
                break;
            case R.id.tvstopplayvideo:
                mDialogVideoNoteView.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isJumpFromFullActivityFlag) {
            isJumpFromFullActivityFlag = false;
            // Pause takes precedence if either stored flag is set, and the screenOffStopVideo flag
            // is then reset to false. Otherwise the registered player resumes.
            if ((boolean) SPreferencesmyy.getData(mContext, "videopause", false) || (boolean) SPreferencesmyy.getData(mContext, "screenOffStopVideo", false)) {
                setVideoPause();
                SPreferencesmyy.getData(mContext, "videopause", true);
                SPreferencesmyy.setData(mContext, "screenOffStopVideo", false);
            } else{
                SPreferencesmyy.getData(mContext, "videopause", false);
                setVideoPlay();
            }
        }
    }


    /**
     * Both helpers act on the player of the most recent callback, not on videoPlayer.
     */
    private void setVideoPause() {
        if (mVideoViewLayouttemp != null) {
            mVideoViewLayouttemp.pausePlay();
        }
    }

    private void setVideoPlay() {
        if (mVideoViewLayouttemp != null) {
            mVideoViewLayouttemp.startPlayVideo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key but the two volume keys, Back included, resets state, stops the player and
        // releases MediaHelp before the default handling runs.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            indexPostion = -1;
            isPlaying = false;
            videoPlayer.pausePlay();
            videoPlayer.stopPlay();
            MediaHelp.release();
        }

        // Home additionally pauses the registered player.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            setVideoPause();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the registered player whenever the activity leaves the foreground; onResume
        // restarts it only after a full-screen return.
        setVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 视频播放回调
     */
    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {
        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;

        /**
         * Besides storing the view and player, publishes the player to the static
         * mVideoViewLayouttemp so lifecycle pauses reach it.
         */
        public MyVideoPlayCallback(ImageView playBtn,
                                   VideoSuperPlayer videoPlayer) {
            mPlayBtnView = playBtn;
            mSuperVideoPlayer = videoPlayer;
            mVideoViewLayouttemp = videoPlayer;
        }

        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {
            // Switches to full screen only from portrait, passing the URL and the current position
            // so FullVideoActivity can continue from there.
            if (mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(new Intent(mContext,
                        FullVideoActivity.class));
                intent.putExtra("videoUrl", file);
                intent.putExtra("position",
                        mSuperVideoPlayer.getCurrentPosition());
                mContext.startActivityForResult(intent, 1017);
            }
        }

        @Override
        public void onPlayFinish() {
            // When playback finishes, the player is closed and released, then the same file is
            // loaded again from position 0 on videoPlayer.
            closeVideo();
            videoPlayer.loadAndPlay(MediaHelp.getInstance(), file, 0, false);
        }

        private void closeVideo() {
            // Restores the idle state that onCreate starts with, then closes the player and
            // releases the shared MediaHelp.
            isPlaying = false;
            indexPostion = -1;
            mSuperVideoPlayer.close();
            MediaHelp.release();
        }
    }

    /**
     * 播放按钮点击
     */
    class MyOnclick implements View.OnClickListener {
        int position;
        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;

        /**
         * Also assigns the outer ivPlay to the given view.
         */
        public MyOnclick(ImageView playView, VideoSuperPlayer videoPlayer,
                         int currentpos) {
            position = currentpos;
            mSuperVideoPlayer = videoPlayer;
            mPlayBtnView = playView;
            ivPlay = playView;

        }

        @Override
        public void onClick(View v) {
            // State is updated before the network check, so videoPlayer, indexPostion and
            // isPlaying change even when no network is found and the method returns early.
            MediaHelp.release();
            videoPlayer = mSuperVideoPlayer;
            indexPostion = position;
            isPlaying = true;
            if (!BaseActivity.isNetworkAvailable(mContext)) {
                Toast.makeText(mContext, "当前网络不可用,请稍后重试", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            // Off Wi-Fi, playback waits for the dialog's start button, whose handler in onClick
            // repeats the steps of this Wi-Fi branch.
            if (!AppUtil.isWifiConnected(mContext)) {
                mDialogVideoNoteView.show();
            } else {
                ivBgPicVertical.setVisibility(View.GONE);
                ivBgPicHorizontal.setVisibility(View.GONE);
                mPlayBtnView.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), file, 0,
                        false);
                mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(
                        mPlayBtnView, mSuperVideoPlayer));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1017 must match the request code used in onSwitchPageType.
        if (resultCode == RESULT_OK && requestCode == 1017) {
            isJumpFromFullActivityFlag = true;
            // Reloads the file at the position FullVideoActivity returned, or 0 if it sent none;
            // the flag makes the next onResume apply the stored pause state.
            videoPlayer.loadAndPlay(MediaHelp.getInstance(), file, data.getIntExtra("position", 0), false);
        }
    }
    /**
     * 获取视频的宽度和高度
     */
    private void getVideoWidthAndHeight(String videoUrl) {
        // Runs on the background thread started in initControl.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoUrl != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The network source is opened with a fixed browser User-Agent header.
                headers.put("User-Agent",
                        "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                retriever.setDataSource(videoUrl, headers);
            }
            retriever.extractMetadata(retriever.METADATA_KEY_DURATION);
            // Width and height come back as decimal strings, or null when the source lacks that
            // metadata.
            final String width = retriever.extractMetadata(retriever.METADATA_KEY_VIDEO_WIDTH);
            final String height= retriever.extractMetadata(retriever.METADATA_KEY_VIDEO_HEIGHT);
            // The sizes are set on the main thread, where a parse failure of the size strings is
            // caught and logged like a read failure.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        setVideoHeightAndWidth(height,width);
                    } catch (Exception e) {
                        Log.e("TAG", "MediaMetadataRetriever exception " + e);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("TAG", "MediaMetadataRetriever exception " + e);
        } finally {
            try {
                // The release step runs whether reading succeeded or not; a failure there is
                // rethrown unchecked through sneakyThrow, out of the thread's run method.
                retriever.release();
            } catch (Exception e) {
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * 不声明而抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * 设置视频的宽度和高度
     * @param videoHeight 视频高度
     * @param videoWidth 视频宽度
     */
    private void setVideoHeightAndWidth(String videoHeight,String videoWidth){
        // Heights are scaled against the screen width in pixels.
        DisplayMetrics dm;
        dm = this.getResources().getDisplayMetrics();
        int dm_height = dm.heightPixels;
        int dm_width = dm.widthPixels;
        // Landscape video (width > height) gets a horizontal player height of screen width × video
        // height ÷ video width; for example, 1920×1080 on a 1080-pixel-wide screen gives
        // 1080·1080/1920 = 607 after integer division. Square video gets the vertical player at
        // full screen width; taller-than-wide video leaves both sizes unchanged.
        if(Integer.parseInt(videoWidth) > Integer.parseInt(videoHeight)){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayerHorizontal.getLayoutParams();
            layoutParams.height = dm_width*Integer.parseInt(videoHeight)/Integer.parseInt(videoWidth);
            videoPlayerHorizontal.setLayoutParams(layoutParams);
        }else if(Integer.parseInt(videoWidth) == Integer.parseInt(videoHeight)){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayerVertical.getLayoutParams();
            layoutParams.height = dm_width*Integer.parseInt(videoHeight)/Integer.parseInt(videoWidth);
            videoPlayerVertical.setLayoutParams(layoutParams);
        }
        // Covers follow the same rule so each matches the player it stands in for; the square case
        // uses dm_width directly, which equals the formula when width and height are equal.
        if(Integer.parseInt(videoWidth) > Integer.parseInt(videoHeight)){
            ViewGroup.LayoutParams layoutParams1 = ivBgPicHorizontal.getLayoutParams();
            layoutParams1.height = dm_width*Integer.parseInt(videoHeight)/Integer.parseInt(videoWidth);
            ivBgPicHorizontal.setLayoutParams(layoutParams1);
        }else if(Integer.parseInt(videoWidth) == Integer.parseInt(videoHeight)){
            ViewGroup.LayoutParams layoutParams1 = ivBgPicVertical.getLayoutParams();
            layoutParams1.height = dm_width;
            ivBgPicVertical.setLayoutParams(layoutParams1);

        }
    }
    /**
     * 截取视频第一帧图片作为视频封面图片
     * @param path 视频路径
     */
    private void getVideoFirstImage(String path,ImageView imgView){
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            // Takes the sync frame nearest to 1 microsecond. This runs on the calling thread, here
            // the main thread during initControl; on failure the view keeps its current image and
            // the error is only logged.
            Bitmap bitmap = media.getFrameAtTime(1,MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            imgView.setImageBitmap(bitmap);
        } catch (Exception e) {
            Log.e("TAG", "MediaMetadataRetriever exception " + e);
        }
    }
}
