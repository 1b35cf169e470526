/*
 * Lists the device's videos in a grid with an extra camera-entry tile, lets the user pick one
 * video, checks its duration against a limit, uploads a cover image and then the video, and hands
 * the resulting URLs back to the caller. Intent extras set the mode, and FileManager.getVideos
 * feeds initListData, which fills mAlVideoList for the adapter. Taps store the pick in
 * mListPictureSelector and fileUrl. Finishing runs dealPicture, uploadImgBatch, the batch callback
 * and UpLoadSmallVideoUtils, then uiHandler runs refreshUI, which calls setResult. The camera tile
 * walks a chain of permission requests before recording, and onActivityResult reloads the grid
 * with the new recording preselected.
 */
package com.yk.banan.fileupload.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.find.controller.activity.VideoPlayerActivity;
import com.yk.banan.adapter.CommonAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.UploadImgBatchDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.dataclass.UserInfoDataClass;
import com.yk.banan.fileupload.dataclass.EditNewsPhotoDataClass;
import com.yk.banan.dataclass.ParameterDataClass;
import com.yk.banan.dataclass.SaveContentDataClass;
import com.yk.banan.fileupload.dataclass.VideoInfo;
import com.yk.banan.fileupload.util.FileManager;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.ImageFactory;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.videoupload.UpLoadSmallVideoUtils;
import com.yk.banan.videoupload.VideoUpLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.KeyGenerator;

public class ReadLocalVideoActivity extends BaseActivity implements View.OnClickListener {
    public static ArrayList<VideoParmas> allVideoList;

    @ID("tv_preview")//预览按钮
    private TextView tv_preview;
    @ID("tv_finish")//完成按钮
    private TextView tv_finish;
    @ID("gvShowVideoList")//所有视频
    private GridView gvShowVideoList;

    private AnimationDrawable animationDrawable;//帧动画
    private ImageView ivMyyProgressanimation;//动画图标


    private String sessionId = "";
    private String token = "";

    private CommonAdapter commonAdapter;
    /**
     * Backing list for the grid: one VideoParmas per device video plus the shared camera sentinel
     * videoParmas. The sentinel goes last by default and first in "jumpfromjs" mode; when no
     * videos are found it holds the sentinel.
     */
    private ArrayList<VideoParmas> mAlVideoList;
    /**
     * Current selection. The grid click handler keeps it to at most one entry, and onClick reads
     * only index 0 for the duration check and the cover.
     */
    private ArrayList<VideoParmas> mListPictureSelector;

    private volatile boolean isCancelled = false;//是否取消
    private String dirPath;//文件夹路径


    private UserClass user;
    private String qiniuToken;
    private UserInfoDataClass.UserInfo mUserInfo;
    private String qiniudomain = "";

    /**
     * Filled by the video upload's onSuccess and read by refreshUI; it stays empty until that
     * upload reports a non-empty URL.
     */
    private String videoUrl = "";//视频地址
    private String picUrl;//图片地址
    private String url = "";
    String community_id;

    private EditNewsPhotoDataClass editNewsPhotoDataClass = null;

    private ParameterDataClass.SaveContent saveContent;

    private String jumpfromwhere;//跳转来源

    private ArrayList<VideoInfo> mAlVideoInfoTemp;

    /**
     * Single camera-entry tile marked isLastPic in initControl; the same instance is added again
     * on each reload after mAlVideoList is cleared.
     */
    private VideoParmas videoParmas;

    /**
     * Duration limit in milliseconds, used only in "jumpfromjs" mode, with 1000 ms of slack added
     * in onClick.
     */
    private int videoTime;//视频时长

    private String videoUploadCallback;//视频上传回调

    private ArrayList<String> mListPicturedescribe = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readlocalvideo);
        // A non-empty community_id makes onClick grab a frame from the file for the cover instead
        // of using the MediaStore thumbnail.
        community_id = getIntent().getStringExtra("community_id");
        initControl();// 进行控件初始化
    }


    /*获取用户相关信息*/
    private void getSessionIdAndToken() {
        // Reads the stored user with id 1 and copies its session id and token, turning blanks into
        // "". If the lookup throws or returns null, the exception is caught and both fields keep
        // their earlier values, which start as "".
        try {
            UserDao dao = new UserDao(getApplicationContext());
            user = dao.queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = user.getSessionId();
            }
            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLeftClick() {
        ImageView imageView = (ImageView) findViewById(R.id.ivCommonTitleBack);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llCommonTitleBack);

        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Reads the mode and limit extras, creates the lists, the sentinel tile and the adapter, then
     * scans for videos behind a progress dialog that getVideoFromFile dismisses.
     */
    private void initControl() {
        videoUploadCallback = getIntent().getStringExtra("videlUploadCallback");

        //获取传过来的视频时长
        videoTime = getIntent().getIntExtra("videoTime", 1000 * 60 * 60);

        jumpfromwhere = getIntent().getStringExtra("jumpfromwhere");//跳转

        setLeftClick();
        setTitle("全部视频");

        // Created before the scan; getVideoFromFile releases it once the list is built, and
        // onDestroy releases it when non-null.
        player = new MediaPlayer();
        mAlVideoInfoTemp = new ArrayList<>();//获取视频集合数据

        saveContent = (ParameterDataClass.SaveContent) getIntent().getSerializableExtra("parametersavecontent");
        editNewsPhotoDataClass = new EditNewsPhotoDataClass();
        editNewsPhotoDataClass = (EditNewsPhotoDataClass) getIntent().getSerializableExtra("editenewsphotoreturndata");

        ArrayList listPhoto = (ArrayList) getIntent().getSerializableExtra("addnewssavesuccess");
        if (getIntent().getStringArrayListExtra("addnewssavesuccessdescribe") != null) {//不为空时执行(获取图片描述集合数据)
            mListPicturedescribe.addAll(getIntent().getStringArrayListExtra("addnewssavesuccessdescribe"));//保存到自定义数组中
        }
        mAlVideoList = new ArrayList<VideoParmas>();
        videoParmas = new VideoParmas();
        // isLastPic makes handleCallBack draw this cell as the record button and route its tap to
        // getCreamPermission.
        videoParmas.isLastPic = true;
        mListPictureSelector = new ArrayList<VideoParmas>();
        tv_preview.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        // handleCallBack binds each cell using ViewHolderVide; the grid is refreshed from
        // mAlVideoList through the notifyDataSetChanged calls that follow edits.
        commonAdapter = new CommonAdapter(mContext, mAlVideoList, R.layout.item_videoview, ViewHolderVide.class, handleCallBack);
        gvShowVideoList.setAdapter(commonAdapter);
        showProgressDialog("加载中", false);

        // onCreate runs on the main thread, and Activity.runOnUiThread runs the Runnable at once
        // when already on that thread. So the whole scan, including one metadata read per file,
        // finishes before onCreate returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getVideoFromFile("");
            }
        });
    }

    /**
     * 根据拍摄的视频路径在相册数据库中查询,获取video列表并刷新界面
     *
     * @param fileUrl 拍摄的视频路径
     */
    private void getVideoFromFile(String fileUrl) {
        // fileUrl is the path of a fresh recording to preselect, or "" from initControl. When the
        // query yields nothing, only the sentinel is added and the dialog is dismissed either way.
        FileManager.getInstance(this);//获取视频集合数据
        List<VideoInfo> list = FileManager.getVideos();//查询成功获取video列表
        if (list != null && list.size() > 0) {
            mAlVideoInfoTemp.clear();
            mAlVideoInfoTemp.addAll(list);
            if (mAlVideoInfoTemp != null && mAlVideoInfoTemp.size() > 0) {
                mAlVideoList.clear();
                initListData(fileUrl);
                // Released here after the rebuild; onDestroy calls release again only when the
                // field is non-null.
                player.release();//解除video
                commonAdapter.notifyDataSetChanged();
                dismissProgressDialogMyy();
            } else {
                mAlVideoList.add(videoParmas);
                commonAdapter.notifyDataSetChanged();
                dismissProgressDialogMyy();
            }
        } else {
            mAlVideoList.add(videoParmas);
            commonAdapter.notifyDataSetChanged();
            dismissProgressDialogMyy();
        }
    }


    /**
     * Turns each VideoInfo into a VideoParmas with name, path, duration in ms and thumbnail, and
     * places the sentinel after the videos or, in "jumpfromjs" mode, before them. An entry whose
     * path equals fileUrl is marked selected, added to mListPictureSelector and copied into
     * this.fileUrl. For example, after recording /x.mp4 the /x.mp4 cell appears already ticked.
     */
    private void initListData(String fileUrl) {

        if (TextUtils.isEmpty(jumpfromwhere) || !jumpfromwhere.equals("jumpfromjs")) {
            for (int i = 0; i < mAlVideoInfoTemp.size(); i++) {//遍历数据(视频)
                VideoParmas videoParmas = new VideoParmas();
                videoParmas.DISPLAY_NAME = mAlVideoInfoTemp.get(i).getDisplayName();//文件名称
                videoParmas.DATA = mAlVideoInfoTemp.get(i).getPath();//文件路径
                // getVideoTime opens a MediaMetadataRetriever per file, so this loop's cost grows
                // with the number of videos on the device.
                videoParmas.DURATION = getVideoTime(mAlVideoInfoTemp.get(i).getPath());//视频时长

                FileManager fileManager = FileManager.getInstance(this);
                videoParmas.videoThumbnail = fileManager.getVideoThumbnail(mAlVideoInfoTemp.get(i).getId());//视频缩略图

                if (fileUrl.equals(mAlVideoInfoTemp.get(i).getPath())) {
                    videoParmas.isSelect = true;
                    // this.fileUrl is the field later read by preview and upload; the bare fileUrl
                    // here is the parameter, which shadows it.
                    this.fileUrl = videoParmas.DATA.toString();//拍摄的视频路径
                    mListPictureSelector.add(videoParmas);
                }
                mAlVideoList.add(videoParmas);//所有视频
            }
            // Outer videoParmas is the shared sentinel field; the loop's local of the same name is
            // a fresh entry per video.
            mAlVideoList.add(this.videoParmas);
        } else {
            if (!TextUtils.isEmpty(jumpfromwhere) && jumpfromwhere.equals("jumpfromjs")) {
                mAlVideoList.add(this.videoParmas);
                for (int i = 0; i < mAlVideoInfoTemp.size(); i++) {//遍历数据(视频)
                    VideoParmas videoParmas = new VideoParmas();
                    videoParmas.DISPLAY_NAME = mAlVideoInfoTemp.get(i).getDisplayName();//文件名称
                    videoParmas.DATA = mAlVideoInfoTemp.get(i).getPath();//文件路径
                    videoParmas.DURATION = getVideoTime(mAlVideoInfoTemp.get(i).getPath());//视频时长

                    FileManager fileManager = FileManager.getInstance(this);
                    videoParmas.videoThumbnail = fileManager.getVideoThumbnail(mAlVideoInfoTemp.get(i).getId());//视频缩略图

                    if (fileUrl.equals(mAlVideoInfoTemp.get(i).getPath())) {
                        videoParmas.isSelect = true;
                        this.fileUrl = videoParmas.DATA.toString();//拍摄的视频路径
                        mListPictureSelector.add(videoParmas);
                    }
                    mAlVideoList.add(videoParmas);//所有视频
                }
            }
        }
    }

    /**
     * Session id and token are re-read on every resume, so changes made while another screen was
     * on top are picked up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSessionIdAndToken();

    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }


    /**
     * Preview opens VideoPlayerActivity with the selected path. Finish checks the network, then
     * the duration limit, then builds a one-bitmap cover list and hands it to dealPicture.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_preview://预览
                if (mListPictureSelector.size() != 0) {
                    Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                    if (0 < mListPictureSelector.size()) {
                        intent.putExtra("fileurl", fileUrl);
                    }
                    startActivity(intent);
                } else {
                    BaseTools.getInstance().showToast(mContext, "请选择要预览的视频");
                }
                break;
            case R.id.tv_finish://完成
                if (!isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
                    return;
                }
                if (mListPictureSelector.size() != 0) {
                    if (!TextUtils.isEmpty(jumpfromwhere) && jumpfromwhere.equals("jumpfromjs")) {
                        // Worked example: with videoTime 15000, a 16000 ms clip passes and a 16001
                        // ms clip is rejected.
                        if (mListPictureSelector.get(0).DURATION > (videoTime + 1000)) {
                            createCustomDialog(getLayoutInflater(), this);
                            return;
                        }
                    } else {
                        // 1000 * 60 * 3 = 180,000 ms; a clip of 3:00.500 (180,500 ms) is rejected,
                        // while one of exactly 180,000 ms passes.
                        if (mListPictureSelector.get(0).DURATION > 1000 * 60 * 3) {
                            createCustomDialog(getLayoutInflater(), this);
                            return;
                        }
                    }

                    // This dialog stays up until the image-upload callback or the video-upload
                    // listener dismisses it, or dealPicture catches a synchronous failure.
                    showProgressDialogMyy("视频上传中，请稍候...", false);
                    ArrayList<Bitmap> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(community_id)) {//不为空时执行
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        // Reads the frame from the selected file at fileUrl, which the grid
                        // handler or initListData set when the selection was made.
                        media.setDataSource(fileUrl);
                        list.add(media.getFrameAtTime());//获取视频第一帧作为视频封面
                        try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                    } else {
                        list.add(mListPictureSelector.get(0).videoThumbnail);//使用视频缩略图作为视频封面
                    }
                    // A null cover is still passed on; dealPicture then sends an empty string.
                    dealPicture(list);
                } else {
                    BaseTools.getInstance().showToast(mContext, "请选择要上传的视频");
                }
                break;
        }
    }

    /**
     * Shows the duration error as a long, centred Toast with a custom layout rather than a dialog.
     * Its text follows the same jumpfromwhere split as the limit check in onClick, and tapping the
     * title view cancels the toast early.
     */
    public void createCustomDialog(LayoutInflater layoutInflater, final Activity activity) {
        try {
            View layout = layoutInflater.inflate(R.layout.custom2_dialog, null);
            TextView tv_title_custom_dialog = (TextView) layout.findViewById(R.id.tv_title_custom_dialog);
            TextView tv_context_custom_dialog = (TextView) layout.findViewById(R.id.tvToast);

            if (TextUtils.isEmpty(jumpfromwhere) || !jumpfromwhere.equals("jumpfromjs")) {
                tv_context_custom_dialog.setText("不能上传超过3分钟的视频");
            } else {
                tv_context_custom_dialog.setText("视频时长超出限制，不能上传");
            }


            final Toast toast = new Toast(activity.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);//Toast会显示到屏幕中间
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();

            tv_title_custom_dialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (toast != null) {
                        toast.cancel();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits ms into day, hour, minute, second and millisecond, but returns only zero-padded
     * minutes and seconds. Trace: 3,723,456 ms is 0 days, 1 hour, 2 minutes, 3 seconds and 456 ms,
     * so it returns "02:03" and the hour does not appear.
     */
    public String formatTime(long ms) {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;
        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;
        String strDay = day < 10 ? "0" + day : "" + day;
        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;
        String strMilliSecond = milliSecond < 100 ? "0" + milliSecond : "" + milliSecond;
        strMilliSecond = milliSecond < 10 ? "0" + strMilliSecond : "" + strMilliSecond;
        return strMinute + ":" + strSecond;
    }


    /**
     * Holder for one grid cell; handleCallBack casts the adapter's holder object to this type and
     * sets the fields' visibility and images.
     */
    public static class ViewHolderVide {
        ImageView ivselctortag;//选中标记
        ImageView ivselectorpicture;//选中图片
        TextView tvVideoTime;
        ImageView ivVideoMasking;
        ImageView ivVideoLogo;
    }

    //供CommonAdapter调用
    private CommonAdapter.HandleCallBack handleCallBack = new CommonAdapter.HandleCallBack() {
        // Binds one cell. The sentinel hides the duration, mask, logo and tick and shows the
        // record icon. A video cell shows its thumbnail or a default image, its mm:ss duration and
        // a tick that matches isSelect.
        @Override
        public void handle(final int position, View convertView, ViewGroup parent, Object holder, Object tag) {
            final ViewHolderVide viewHolder = (ViewHolderVide) holder;
            if (mAlVideoList.get(position).isLastPic) {//是否是拍摄入口
                viewHolder.tvVideoTime.setVisibility(View.GONE);
                viewHolder.ivVideoMasking.setVisibility(View.GONE);
                viewHolder.ivVideoLogo.setVisibility(View.GONE);
                viewHolder.ivselctortag.setVisibility(View.GONE);
                // Clearing the bitmap drops any thumbnail left in a reused cell, so the record
                // icon background is what shows.
                viewHolder.ivselectorpicture.setImageBitmap(null);
                viewHolder.ivselectorpicture.setBackgroundResource(R.drawable.icon_gotovideo);
                viewHolder.ivselectorpicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCreamPermission();
                    }
                });
            } else {
                if (mAlVideoList.get(position).isSelect) {//视频是否选中
                    viewHolder.ivselctortag.setBackgroundResource(R.drawable.selector_radio_check);
                } else {
                    viewHolder.ivselctortag.setBackgroundResource(R.drawable.selector_radio);
                }
                // Resets the background first, so a reused sentinel cell's record icon does not
                // remain under the thumbnail.
                viewHolder.ivselectorpicture.setBackgroundResource(0);
                if (mAlVideoList.get(position).videoThumbnail == null) {
                    viewHolder.ivselectorpicture.setBackgroundResource(R.drawable.icon_default4x3);
                } else {
                    viewHolder.ivselectorpicture.setImageBitmap(mAlVideoList.get(position).videoThumbnail);
                }
                viewHolder.tvVideoTime.setText(formatTime(mAlVideoList.get(position).DURATION));
                viewHolder.tvVideoTime.setVisibility(View.VISIBLE);
                viewHolder.ivVideoMasking.setVisibility(View.VISIBLE);
                viewHolder.ivVideoLogo.setVisibility(View.VISIBLE);
                viewHolder.ivselctortag.setVisibility(View.VISIBLE);
                //点击每个视频事件
                viewHolder.ivselectorpicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a selected video deselects it and empties the whole selection
                        // list, since that list holds at most one entry. Tapping another video
                        // while one is selected only shows a toast, so the user must deselect
                        // first.
                        if (mAlVideoList.get(position).isSelect) {//isSelect判是否选中
                            mListPictureSelector.clear();
                            mAlVideoList.get(position).isSelect = false;//改变选中状态
                        } else {//未选中时执行
                            if (mListPictureSelector.size() >= 1) {
                                BaseTools.getInstance().showToast(mContext, "最多选择1个视频");
                            } else {//尚未选择视频时执行,添加选中数据
                                mListPictureSelector.add(mAlVideoList.get(position));
                                String mFilePath = mAlVideoList.get(position).DATA.toString();
                                fileUrl = mFilePath;
                                mAlVideoList.get(position).isSelect = true;//改变选中状态
                            }
                        }
                        // Redraws every cell so the tick states match the isSelect flags just
                        // changed.
                        commonAdapter.notifyDataSetChanged();//更新适配器
                    }
                });
            }
        }
    };


    /**
     * 依次申请拍摄所需的权限，全部授权后打开录制界面
     */
    private void getCreamPermission() {
        // Requests the first missing permission in the order camera, write storage, read storage,
        // record audio. Each granted result calls back into this method, so the chain advances one
        // step per grant. Once all are held it opens VideoActivity with a 10000 value under
        // Configs.VIDEOTIME, awaiting request code 1014, which is also used as a permission code.
        // The two paths do not clash because they return through different callbacks.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The camera request also asks for write storage, but onRequestPermissionsResult
            // checks only grantResults[0], the camera entry; a refused storage grant is caught on
            // the next pass through this chain.
            ActivityCompat.requestPermissions(mContext, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    1003);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1002);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1014);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                    1011);
        } else {
            Intent intent = new Intent(mContext, VideoActivity.class);
            intent.putExtra(Configs.VIDEOTIME, 10000);
            startActivityForResult(intent, 1014);
        }
    }

    /**
     * 根据视频文件获取视频总时长
     *
     * @param videoPath
     * @return 视频时长
     */
    private long getVideoTime(String videoPath) {
        // Returns the duration in milliseconds, or 0 when it cannot be read. Any exception sets s
        // to null, and Long.parseLong(null) throws NumberFormatException, which is caught and
        // leaves duration at 0.
        long duration = 0;
        String s;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath != null) {
                File file = new File(videoPath);
                retriever.setDataSource(file.getAbsolutePath());
            }
            s = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {
            s = null;
        } finally {
            // The retriever is released before parsing, because only the extracted string is still
            // needed. (release() declares IOException since API 29.)
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        try {
            duration = Long.parseLong(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * Builds a retriever by reflection and calls setDataSource on it. On SDK 9 or lower it uses
     * captureFrame; otherwise it decodes the embedded picture and falls back to getFrameAtTime
     * when that yields no bitmap. Any exception gives null, and release is also invoked by
     * reflection with failures ignored.
     */
    public static Bitmap getVideoThumbnail(String video) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = null;
        Class clazz = null;
        try {
            // 通过反射创建MediaMetadataRetriever
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            retriever = (MediaMetadataRetriever) clazz.newInstance();
            // 通过反射调用MediaMetadataRetriever的相应方法，获取目标的bitmap
            // 调用setDataSource方法
            Method setDataSource = clazz.getMethod("setDataSource", String.class);
            // 传递方法参数，调用方法
            setDataSource.invoke(retriever, video);
            //如果API版本小于10
            if (Build.VERSION.SDK_INT <= 9) {
                //调用captureFrame方法
                Method captureFrame = clazz.getMethod("captureFrame");
                //调用方法
                bitmap = (Bitmap) captureFrame.invoke(retriever);
            }
            //如果API版本不小于10
            else {

                //调用getEmbeddedPicture方法，返回图像的byte数组
                Method getEmbeddedPicture = clazz.getMethod("getEmbeddedPicture");
                //调用方法
                byte[] data = (byte[]) getEmbeddedPicture.invoke(retriever);
                //如果byte数组不为空
                if (data != null) {
                    //得到Bitmap
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
                //如果上面的返回为空，改用getFrameAtTime获取位图
                if (bitmap == null) {
                    //调用getFrameAtTime方法
                    Method getFrameAtTime = clazz.getMethod("getFrameAtTime");
                    //调用方法
                    bitmap = (Bitmap) getFrameAtTime.invoke(retriever);
                }
            }
        } catch (Exception e) {
            //若调用出现异常则返回空
            bitmap = null;
        } finally {
            //释放资源
            if (retriever != null) {
                // clazz is non-null here because retriever could only be assigned after clazz was
                // loaded.
                try {
                    Method release = clazz.getMethod("release");
                    release.invoke(retriever);
                } catch (Exception e) {
                }
            }
        }
        return bitmap;
    }

    private String fileUrl;

    /**
     * Grabs the sync frame nearest to 1 s (1,000,000 µs), writes it as "1.jpg" in the external
     * storage root at JPEG quality 80, and returns it; a failed write is only logged.
     */
    public static Bitmap getBitmapsFromVideo(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(filePath);
        // 取得视频的长度(单位为秒)
        int seconds = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        //得到第一秒时刻的bitmap
        Bitmap bitmap = null;
        // Runs exactly once with i = 1; i drives both the frame time in microseconds and the file
        // name.
        for (int i = 1; i <= 1; i++) {
            bitmap = retriever.getFrameAtTime(i * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            FileOutputStream b = null;
            String jpegName = Environment.getExternalStorageDirectory() + File.separator + i + ".jpg";
            try {
                b = new FileOutputStream(jpegName);
                //用格式JPEG压缩bitmap输出到文件流中
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);
                b.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * On a grant for any of the four codes it shows a success toast and re-enters
     * getCreamPermission to ask for the next missing permission. On a denial the chain stops with
     * a toast; only the first result in each response is examined.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1002://手机存储
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BaseTools.getInstance().showToast(mContext, "授权成功");
                    getCreamPermission();
                } else {
                    BaseTools.getInstance().showToast(mContext, "授权失败");
                }
                break;
            case 1003:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BaseTools.getInstance().showToast(mContext, "授权成功");
                    getCreamPermission();
                } else {
                    BaseTools.getInstance().showToast(mContext, "授权失败,允许授权后才能使用");
                }
                break;
            case 1011:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BaseTools.getInstance().showToast(mContext, "授权成功");
                    getCreamPermission();
                } else {
                    BaseTools.getInstance().showToast(mContext, "授权失败");
                }
                break;
            case 1014:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BaseTools.getInstance().showToast(mContext, "授权成功");
                    getCreamPermission();
                } else {
                    BaseTools.getInstance().showToast(mContext, "授权失败");
                }
                break;
            default:
                break;
        }
    }


    private KeyGenerator keyGen;


    private String key;


    /**
     * Grid row model. The listing code fills DISPLAY_NAME, DATA (the file path), DURATION in ms
     * and videoThumbnail; isLastPic marks the camera tile and isSelect the ticked cell.
     */
    private class VideoParmas {
        int id;//数据库id
        String path;//数据库路径
        String DISPLAY_NAME;//文件名称
        Bitmap videoThumbnail;//视频封面
        long DURATION;//视频时长
        long SIZE;
        String DATA;//视频路径
        String ALBUM;
        String ARTIST;
        String title;

        boolean isLastPic;
        boolean isSelect;
    }

    private MediaPlayer player;


    /**
     * 保存内容接口
     * m/news/saveContent.html
     *
     * @param id
     * @param informationId
     * @param newsContent
     * @param contextType
     * @param resType
     * @param resFileUrl
     * @param descr
     * @param shareVideoCover
     */
    private void saveContent(String id, String informationId, String newsContent, String contextType, String resType, String resFileUrl, String descr, String shareVideoCover) {
        // Posts a single appResList[0] resource to m/news/saveContent.html; descr is sent as both
        // description and name. appId and token come from cached user info and are added only when
        // non-empty.
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();//记录请求参数的类。
        if (mUserInfo == null) mUserInfo = BaseTools.getInstance().getUserInfo(mContext);
        requestObject.method = "m/news/saveContent.html";

        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.appId)) {//添加公共参数.
            requestObject.map.put("appId", mUserInfo.appId);
        }
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.token)) {//添加公共参数.
            requestObject.map.put("token", mUserInfo.token);
        }
        requestObject.map.put("id", id);
        requestObject.map.put("informationId", informationId);
        requestObject.map.put("newsContent", newsContent);
        requestObject.map.put("contextType", contextType);
        requestObject.map.put("appResList[0].type", resType);
        requestObject.map.put("appResList[0].fileUrl", resFileUrl);
        requestObject.map.put("appResList[0].description", descr);//描述
        requestObject.map.put("appResList[0].name", descr);//描述
        requestObject.map.put("appResList[0].shareVideoCover", shareVideoCover);
        SaveContentDataClass dataClass = new SaveContentDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, saveContentCallBack, dataClass);
    }

    /**
     * Success only shows a toast, finish always dismisses the progress dialog, and error does
     * nothing further.
     */
    private GetDataFromServerCallBackInterface saveContentCallBack = new GetDataFromServerCallBackInterface() {

        @Override
        public void success(String returnMessage, DataClass dataClass) {
            BaseTools.getInstance().showToast(mContext, "视频上传成功");
        }

        @Override
        public void finish(int networkstatus) {
            dismissProgressDialogMyy();
        }

        @Override
        public void error(String returnMessage) {

        }
    };


    /**
     * Converts each non-null bitmap with ImageFactory.bitmapToString2 and joins the results with
     * commas, then sends them to uploadImgBatch. onClick always passes one bitmap, so the result
     * is that one string, or "" when the cover is null.
     */
    private void dealPicture(ArrayList<Bitmap> list) {
        String encoding = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0 && list.get(i) != null) {
                    encoding = ImageFactory.bitmapToString2(list.get(i));
                } else if (list.get(i) != null) {
                    encoding += "," + ImageFactory.bitmapToString2(list.get(i));
                }
            }
        }
        // Catches only exceptions thrown while building or queuing the request; server failures
        // arrive in UploadImgBatchCallBack.error.
        try {
            uploadImgBatch(encoding);
        } catch (Exception e) {
            dismissProgressDialogMyy();
            e.printStackTrace();
        }
    }

    /**
     * 批量上传图片
     */
    private void uploadImgBatch(String bitmap) {
        // Sends the joined image strings as "pics" with Configs.appId to my/uploadImgBatch.html;
        // the reply is parsed into UploadImgBatchDataClass and delivered to
        // UploadImgBatchCallBack.
        if (mUserInfo == null) mUserInfo = BaseTools.getInstance().getUserInfo(mContext);
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();//记录请求参数的类。
        requestObject.method = "my/uploadImgBatch.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("pics", bitmap);
        UploadImgBatchDataClass fileUploaddataClass = new UploadImgBatchDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, UploadImgBatchCallBack, fileUploaddataClass);
    }

    /**
     * A non-empty maxUrls becomes picUrl, and only then is the selected file at fileUrl given to
     * UpLoadSmallVideoUtils, so the video upload follows a successful cover upload. An empty
     * maxUrls or an error dismisses the dialog with a toast.
     */
    private GetDataFromServerCallBackInterface UploadImgBatchCallBack = new GetDataFromServerCallBackInterface() {
        @Override
        public void success(String returnMessage, DataClass dataClass) {
            UploadImgBatchDataClass uploadImgBatchDataClass = (UploadImgBatchDataClass) dataClass;
            if (uploadImgBatchDataClass != null && !TextUtils.isEmpty(uploadImgBatchDataClass.data.maxUrls)) {
                picUrl = uploadImgBatchDataClass.data.maxUrls;
                //封面上传成功后上传视频
                new UpLoadSmallVideoUtils(mContext, fileUrl, new VideoUpLoadListener() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // Percent done: 512 of 2048 bytes gives 51200 / 2048 = 25. The value is
                        // computed locally only.
                        long progress = (currentSize * 100) / totalSize;
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                        // The result is handed to the main thread through uiHandler message 0,
                        // which runs refreshUI there; a success with an empty URL leaves the
                        // dialog up.
                        if (!TextUtils.isEmpty(url)) {
                            videoUrl = url;
                            uiHandler.sendEmptyMessage(0);
                            dismissProgressDialogMyy();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        dismissProgressDialogMyy();
                    }
                });
            } else {
                dismissProgressDialogMyy();
                BaseTools.getInstance().showToast(mContext, "保存图片失败");
            }
        }

        @Override
        public void error(String returnMessage) {
            dismissProgressDialogMyy();
            BaseTools.getInstance().showToast(mContext, "视频时长过短");
        }

        @Override
        public void finish(int networkstatus) {
        }
    };


    /**
     * Created during field initialisation on the main thread, so the no-Looper constructor binds
     * it to the main looper. Message 0 therefore runs refreshUI on the UI thread.
     */
    public Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshUI();
                    break;
                default:
            }
            // Returning false lets the Handler's own handleMessage run after this callback; the
            // base Handler's handleMessage has no body.
            return false;
        }
    });

    /**
     * Returns the video URL, the cover URL, the callback, the cover direction and the chosen file's
     * path to the caller, then closes this screen.
     */
    private void refreshUI() {
        // Called only after both uploads have succeeded, so videoUrl and picUrl are both set at
        // this point.
        dismissProgressDialogMyy();
        Intent intent = new Intent();
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoName", mAlVideoList.get(0).title);//视频名称
        intent.putExtra("videoPic", picUrl);//上传图片返回地址
        intent.putExtra("videocallback", videoUploadCallback);//视频上传回调
        intent.putExtra("filePath", fileUrl);//所选视频的本地路径

        // Worked example: a 1920x1080 frame gives 1, while 720x1280 or a square frame, or no frame
        // at all, gives 0.
        int picFlag = 0;//判断视频封面方向，1横  0竖
        if (!TextUtils.isEmpty(fileUrl)) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(fileUrl);
            Bitmap bitmap = media.getFrameAtTime();
            if (bitmap != null && bitmap.getWidth() > bitmap.getHeight()) {
                picFlag = 1;
            }
            try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        intent.putExtra("videoImgDirection", picFlag);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the duration in milliseconds through MediaPlayer. MediaPlayer.create returns null
     * when it cannot open the file, so the following call throws; the catch logs it and returns 0.
     */
    private long getVideoMediaPlayerTime(Context context, File file) {
        long duration = 0L;
        try {
            MediaPlayer mp = MediaPlayer.create(context, Uri.fromFile(file));
            duration = mp.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return duration;
        }

        return duration;
    }

    /**
     * Handles only a successful recording (code 1014). A non-empty returned path clears the old
     * selection, and the rescan then preselects that path. A missing path reloads the grid with ""
     * and leaves the old selection entries in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1014) {
            String filePath = data.getStringExtra("filePath");
            if (!TextUtils.isEmpty(filePath)) {
                if (mListPictureSelector != null) {
                    mListPictureSelector.clear();
                }
            }
            getVideoFromFile(filePath == null ? "" : filePath);
        }
    }

}
