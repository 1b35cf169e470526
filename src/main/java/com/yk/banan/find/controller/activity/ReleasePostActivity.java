/*
 * Builds and submits a post made of text, pictures or one short video, an optional place and one
 * topic. Pictures live in mListPicture, which ends with a placeholder entry whose picAddress is
 * "add" while there is room. The grid callback draws that entry as the add button and every other
 * entry with a delete badge, and each step that edits the list removes or re-appends the
 * placeholder. For a video, the first frame is uploaded through my/uploadImgBatch.html, then the
 * file goes through UpLoadSmallVideoUtils, and uiHandler switches the screen to the video preview.
 * Publishing collects everything into SendMomentsParams and posts it to
 * moments/sendMomentsInfo.html, and sendMomentsCallBack either closes the screen or restores the
 * placeholder.
 */
package com.yk.banan.find.controller.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.MyLocationActivity;
import com.yk.banan.adapter.CommonAdapter;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.UploadImgBatchDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.dataclass.UserInfoDataClass;
import com.yk.banan.dataclass.UserMessageDataClass;
import com.yk.banan.fileupload.activity.ReadLocalVideoActivity;
import com.yk.banan.fileupload.activity.VideoActivity;
import com.yk.banan.find.adapter.InsertTopicAdapter;
import com.yk.banan.find.dataclass.MomentsTopicDataClass.MomentsTopicDataListInfo;
import com.yk.banan.dataclass.PictureOarameterDataClass;
import com.yk.banan.find.dataclass.SendMomentsParamsDataClass;
import com.yk.banan.find.utils.MultiImageSelector;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.ImageFactory;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.videoupload.UpLoadSmallVideoUtils;
import com.yk.banan.videoupload.VideoUpLoadListener;
import com.yk.banan.view.BottomDiaogThreeButton;
import com.yk.banan.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布帖子
 */
public class ReleasePostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title-bar action relabelled "发布" in initControl; it is disabled while a publish request is
     * in flight and re-enabled by sendMomentsCallBack.finish.
     */
    @ID("tvCommonRight")
    private TextView tvCommonRight;                     //发布右上角
    /**
     * Accumulates every field of the publish request; it is created once in initControl and partly
     * cleared by sendMomentsCallBack.finish after each attempt.
     */
    private SendMomentsParams sendMomentsParams;        //发帖实体类
    @ID("llplaceposition")
    private LinearLayout llplaceposition;               //地址
    @ID("ivlocation")
    private ImageView ivlocation;
    @ID("tvplaceposition")
    private TextView tvplaceposition;
    /**
     * Created in onCreate, started only from the tvplaceposition click, and stopped by
     * MyLocationListener after its first fix as well as in onDestroy.
     */
    private LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    private ArrayList<VideoParmas> mAlVideoList;
    /**
     * POI names from a single location fix; the list is cleared before each start so repeated taps
     * do not pile up entries.
     */
    private ArrayList<String> mListLocation;
    private UserMessageDataClass mUserMessageDataClass;
    /**
     * Counts grid slots including the "add" placeholder, so the value 10 leaves room for nine real
     * pictures; the limit toast shows choicePicNum - 1.
     */
    private int choicePicNum = 10;                      //图片选择的数量，-1是多选

    @ID("gvaddpicture")
    private MyGridView gvaddpicture;                   //添加图片
    /**
     * Backing list of the picture grid; when the placeholder is present it sits at the end, and
     * getTextOrPic, the delete badge and onActivityResult all depend on that position.
     */
    private ArrayList<PictureOarameterDataClass> mListPicture;
    /**
     * Handed to MultiImageSelector as the already-selected paths; initControl creates it empty.
     */
    private List<String> imagePathList;                 //已经选中的图片

    private CommonAdapter mCommonadapter;
    /**
     * Binds one grid cell: it sizes the image to a third of the screen width minus 20 px (a 1080
     * px screen gives 340 px squares), then either shows the add button or shows a picture with
     * its delete badge.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(final int position, View parentView, ViewGroup viewGroup, Object holder, Object object) {
            final ViewHolderPic vh = (ViewHolderPic) holder;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.ivsendpicture.getLayoutParams();
            layoutParams.width = screentWidth / 3 - 20;
            layoutParams.height = screentWidth / 3 - 20;
            vh.ivsendpicture.setLayoutParams(layoutParams);
            // 当前position里面的参数等于add就显示加号
            if (!TextUtils.isEmpty(mListPicture.get(position).picAddress) && mListPicture.get(position).picAddress.equals("add")) {
                vh.ivdeletepicture.setVisibility(View.GONE);
                GlideUtils.loadImage(ReleasePostActivity.this, "2131230815", vh.ivsendpicture, R.drawable.addpicture_send);
                parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keyboard is hidden first so the bottom sheet is not shown under the
                        // soft input of the text box.
                        View view = getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        final BottomDiaogThreeButton dia = new BottomDiaogThreeButton(mContext);

                        dia.btn_cancel_Listener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dia.dismiss();
                            }
                        });
                        Button btn_1 = (Button) dia.getButton1();
                        Button btn_2 = (Button) dia.getButton2();
                        Button btn_3 = (Button) dia.getButton3();
                        Button btn_cancel = (Button) dia.getButtonCancel();
                        // Once a video file path is held, the record option is hidden.
                        if (fileUrl != null && !fileUrl.equals("")) {
                            btn_2.setVisibility(View.GONE);
                        }
                        // A size above 1 means at least one picture is already in the grid, so
                        // both video options are hidden and pictures and video cannot be mixed.
                        if (mListPicture != null && mListPicture.size() > 1) {
                            btn_1.setVisibility(View.GONE);
                            btn_2.setVisibility(View.GONE);
                        }
                        btn_1.setText("选择小视频");
                        btn_2.setText("拍摄");
                        btn_3.setText("相册");
                        btn_cancel.setText("取消");
                        btn_1.setTextColor(Color.parseColor("#666666"));
                        btn_2.setTextColor(Color.parseColor("#666666"));
                        btn_3.setTextColor(Color.parseColor("#666666"));
                        btn_cancel.setTextColor(Color.parseColor("#999999"));
                        // Both video buttons go through getCreamPermission, which opens the picker
                        // or recorder only once all four permissions are granted; the album button
                        // goes through choicePhoto instead.
                        dia.btn_1_Listener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCreamPermission(1);
                                dia.dismiss();
                            }
                        });
                        dia.btn_2_Listener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCreamPermission(2);
                                dia.dismiss();
                            }
                        });
                        dia.btn_3_Listener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                choicePhoto();
                                dia.dismiss();
                            }
                        });
                        dia.btn_cancel_Listener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dia.dismiss();
                            }
                        });
                    }
                });
            } else {
                // Entries that carry an imageUrl, such as those returned by the description
                // editor, are loaded from that URL in preference to the local picAddress.
                if (!TextUtils.isEmpty(mListPicture.get(position).imageUrl)) {
                    GlideUtils.loadImage(ReleasePostActivity.this, "" + mListPicture.get(position).imageUrl, vh.ivsendpicture, R.drawable.addpicture_send);
                } else {
                    GlideUtils.loadImage(ReleasePostActivity.this, mListPicture.get(position).picAddress, vh.ivsendpicture, R.drawable.addpicture_send);
                }
                vh.ivdeletepicture.setVisibility(View.VISIBLE);
                // Removes the listener so that a cell previously bound as the placeholder stops
                // opening the source sheet once it shows a picture.
                parentView.setOnClickListener(null);
            }
            vh.ivdeletepicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the list still ends with the placeholder, only the picture is removed.
                    // Otherwise the grid was full and had no add button, so one is appended: with
                    // nine pictures, deleting index 3 leaves eight pictures plus "add".
                    if (mListPicture.size() > position && !TextUtils.isEmpty(mListPicture.get(mListPicture.size() - 1).picAddress) && mListPicture.get(mListPicture.size() - 1).picAddress.equals("add")) {
                        mListPicture.remove(position);
                    } else {
                        mListPicture.remove(position);
                        PictureOarameterDataClass po = new PictureOarameterDataClass();
                        po.picAddress = "add";
                        mListPicture.add(po);
                    }
                    mCommonadapter.notifyDataSetChanged();
                }
            });
        }
    };

    public static class ViewHolderPic {
        ImageView ivsendpicture;
        ImageView ivdeletepicture;
    }

    private class VideoParmas {
        long SIZE;
        String DISPLAY_NAME;
        String ARTIST;
        String ALBUM;
        long DURATION;
        String DATA;
        Bitmap videoThumbnail;  //视频里第一帧画面
        String path;
        String title;
        int id;
        boolean isSelect;
        boolean isLastPic;
    }

    @ID("etshootContent")
    private EditText etshootContent;
    @ID("iv_deletepicture")
    private ImageView iv_deletepicture;
    /**
     * Screen width in pixels, read in initControl before the adapter is attached, because the cell
     * callback divides it by three.
     */
    private int screentWidth;
    private ArrayList<VideoParmas> mListPictureSelector;

    private String mCamerPath;

    @ID("rldescribe")
    private RelativeLayout rldescribe;
    /**
     * Paths returned by the image selector under "selectorpicture" for request 1008.
     */
    ArrayList<String> mListPictureSelectorTemp = new ArrayList<>();


    private ArrayList<String> mListPicturedescribe = new ArrayList<>();
    @ID("gvInsertTopic")
    private MyGridView gvInsertTopic;                   //插入话题
    @ID("tvInsertTopic")
    private TextView tvInsertTopic;
    private InsertTopicAdapter mInsertTopicAdapter;
    /**
     * Selected topics; getTopicId keeps at most one entry, and getTextOrPic joins their ids for
     * the request.
     */
    private ArrayList<MomentsTopicDataListInfo> mInsertTopicInfo;
    private UserInfoDataClass.UserInfo mUserInfo;//用户信息
    private String key;
    private UserClass user;
    private String qiniuToken;//七牛token
    private String sessionId;
    private String token;
    private String qiniudomain;//七牛域名

    @ID("ivBgPicVertical")
    private ImageView ivBgPicVertical;
    @ID("ivBgPicHorizontal")
    private ImageView ivBgPicHorizontal;
    @ID("icreleasebar")
    private LinearLayout icreleasebar;
    @ID("flShowVideo")
    private FrameLayout flShowVideo;
    @ID("lldellocation")
    private LinearLayout lldellocation;
    /**
     * Local path of the chosen or recorded video. A non-empty value hides the record option, and
     * UploadImgBatchCallBack uploads this file.
     */
    private String fileUrl = "";

    /**
     * First frame of the chosen video, used to decide orientation and uploaded as the cover
     * picture.
     */
    private Bitmap bitmap;
    private String uploadPictureStr;
    private String fromWhere;
    private volatile boolean isCancelled = false;
    private String url;
    /**
     * Remote URL set after the video upload succeeds; when it is non-empty, publishing sends empty
     * imgs and imgDescs and passes this URL as videoUrl.
     */
    private String videoUrl;
    private String videoUploadCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_post);
        // The listener is registered before initControl runs, so a location request started from
        // the UI always has a receiver.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        initControl();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and detaches the listener before the base class tears the
        // activity down, so no fix arrives at a destroyed screen.
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(myListener);
        super.onDestroy();
    }

    /**
     * Reads the session through BaseTools and the stored user with id 1 through UserDao, seeds the
     * grid with the placeholder before the adapter is built, and finally applies any topic passed
     * in under "gototopicdetail", so opening from a topic page preselects it.
     */
    private void initControl() {
        setLeftClick();
        setRightClick();
        imagePathList = new ArrayList<>();
        mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(mContext);
        sendMomentsParams = new SendMomentsParams();
        // Without a session, appId and token stay null here; onClick reloads the token from
        // UserDao before each publish.
        if (mUserMessageDataClass != null) {
            sendMomentsParams.appId = Configs.appId;
            sendMomentsParams.token = mUserMessageDataClass.token;
        }
        screentWidth = ScreenUtils.getScreenWidth(ReleasePostActivity.this.mContext);
        UserDao userDao = new UserDao(getApplicationContext());
        user = userDao.queryForId(1);
        sessionId = user.getSessionId();
        token = user.getToken();
        tvplaceposition.setOnClickListener(this);

        tvInsertTopic.setOnClickListener(this);
        rldescribe.setOnClickListener(this);
        lldellocation.setOnClickListener(this);

        mListLocation = new ArrayList<>();

        mListPicture = new ArrayList<>();

        // The list starts with only the placeholder, so the first bind shows a single add button.
        PictureOarameterDataClass po = new PictureOarameterDataClass();
        po.picAddress = "add";
        mListPicture.add(po);
        mInsertTopicInfo = new ArrayList<>();
        mInsertTopicAdapter = new InsertTopicAdapter(mContext, mInsertTopicInfo);
        gvInsertTopic.setAdapter(mInsertTopicAdapter);
        // The topic grid stays hidden until getTopicId adds an entry.
        gvInsertTopic.setVisibility(View.GONE);
        mCommonadapter = new CommonAdapter(mContext, mListPicture, R.layout.item_addpicture, ViewHolderPic.class, mHandleCallBack);
        gvaddpicture.setAdapter(mCommonadapter);

        tvCommonRight.setOnClickListener(this);
        tvCommonRight.setText("发布");
        tvCommonRight.setVisibility(View.VISIBLE);
        tvCommonRight.setTextSize(18);

        // A topic handed over by the launching screen is treated exactly like one picked later
        // through request 1010.
        MomentsTopicDataListInfo momentsTopicDataListInfo = (MomentsTopicDataListInfo) getIntent().getSerializableExtra("gototopicdetail");
        getTopicId(momentsTopicDataListInfo);

    }


    //获取相机权限
    private int mType;

    /**
     * Permissions are requested one at a time. Each grant comes back through
     * onRequestPermissionsResult, which calls this again with the mType field. The field itself is
     * assigned on every call, before any permission is requested.
     */
    private void getCreamPermission(int mType) {
        this.mType = mType;
        // Checks camera, write storage, read storage and audio in that order and requests only the
        // first missing one, with codes 1003, 1002, 1014 and 1011. For example, if only audio is
        // missing, 1011 is requested, and a grant re-enters this method and reaches the launch
        // branch.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1003);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1014);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.RECORD_AUDIO}, 1011);
        } else {
            // Both branches use request code 1014, so onActivityResult handles a picked and a
            // recorded video the same way through the "filePath" extra.
            if (mType == 1) {//选择小视频
                this.mType = mType;
                Intent intent = new Intent(mContext, ReadLocalVideoActivity.class);
                startActivityForResult(intent, 1014);
            } else if (mType == 2) {//拍摄小视频
                this.mType = mType;
                Intent intent = new Intent(mContext, VideoActivity.class);
                startActivityForResult(intent, 1014);
            }
        }
    }

    /**
     * num is the number of pictures still allowed (or -1); the selected paths come back to
     * onActivityResult under request code 1008.
     */
    private void pickImage(int num) {
        MultiImageSelector selector = MultiImageSelector.create(mContext);
        selector.showCamera(false);// 是否显示相机
        selector.count(num);// 最大图片选择数量
        selector.multi(); // 多选模式
        selector.origin((ArrayList<String>) imagePathList);// 已选中的照片路径
        selector.start(mContext, 1008);// 开始选择

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCommonRight:            //点击发布
                // Hides the soft keyboard before validating, so toasts and the progress dialog are
                // not covered.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Content is assigned only when the trimmed text is non-blank;
                // sendMomentsCallBack.finish resets it to "" after each attempt.
                if (!etshootContent.getText().toString().trim().equals("")) {
                    sendMomentsParams.content = etshootContent.getText().toString().trim();
                }
                // Must run before the emptiness check: it removes the placeholder and fills imgs,
                // imgDescs and momentsTopicIds from the grid and topic list.
                getTextOrPic();

                // A post counts as empty with no text, no images and no video URL. The placeholder
                // removed by getTextOrPic is appended again so the add button returns.
                if (sendMomentsParams == null || ((TextUtils.isEmpty(sendMomentsParams.content) && TextUtils.isEmpty(sendMomentsParams.imgs)
                ) && TextUtils.isEmpty(videoUrl))) {
                    tvCommonRight.setEnabled(true);
                    PictureOarameterDataClass po = new PictureOarameterDataClass();
                    po.picAddress = "add";
                    mListPicture.add(po);
                    showToast("请添加图片或者说点什么");
                } else {
                    // Disabling the button blocks a second submit until the callback's finish
                    // re-enables it.
                    tvCommonRight.setEnabled(false);
                    // The token is read again from the stored user, so a session refreshed
                    // elsewhere is used for this request.
                    UserDao userDao = new UserDao(getApplicationContext());
                    user = userDao.queryForId(1);
                    sendMomentsParams.token = user.getToken();
                    sendMomentsInfo(sendMomentsParams);
                    showProgressDialogMyy("加载中...", false);
                }
                break;
            case R.id.rldescribe:           //编辑图片描述
                // Description editing needs at least one real picture. The whole list, placeholder
                // included, is passed as "editeimagelist", and the edited list returns through
                // request 1009.
                if (mListPicture == null || mListPicture.size() == 0 || (mListPicture.size() == 1 && mListPicture.get(mListPicture.size() - 1).picAddress.equals("add"))) {
                    showToast("请选择一张图片");
                } else {
                    Intent intent = new Intent(mContext, TopicDescribeBigPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("editeimagelist", mListPicture);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1009);
                }
                break;
            case R.id.tvInsertTopic://点击插入话题
                // The "fromReleasePost" flag is sent to the topic list, and the chosen topic
                // returns through request 1010.
                Intent intent = new Intent(mContext, TopicListActivity.class);
                intent.putExtra("fromReleasePost", 1);
                startActivityForResult(intent, 1010);
                break;
            case R.id.lldellocation://点击删除位置
                // Restores the sentinel text that onActivityResult 1001 uses to detect "no place",
                // and sets place to null so no place is sent.
                tvplaceposition.setText("点击获取位置");
                sendMomentsParams.place = null;
                lldellocation.setVisibility(View.GONE);
                ivlocation.setBackground((getResources().getDrawable(R.drawable.location_bg)));
                break;
            case R.id.tvplaceposition://点击定位

                // Location needs the app-level consent flag stored under
                // Configs.LOCATION_AUTHORIZE and then the coarse location permission. A grant for
                // request 102 reaches the default branch of onRequestPermissionsResult, so the
                // user taps again to start locating.
                if (((Boolean) SPreferencesmyy.getData(mContext, Configs.LOCATION_AUTHORIZE, false))) {
                    //动态获取权限
                    if (ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mContext,
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 102);
                    } else {
                        // The list is cleared before starting because MyLocationListener appends
                        // each POI name to it.
                        mListLocation.clear();
                        mLocationClient.start();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.toast_please_open_location), 1000).show();
                }
                break;
        }

    }

    /**
     * 选择照片
     */
    private void choicePhoto() {
        try {
            // Asks for write storage first (104), then camera with storage (1116); a grant for
            // either code calls choicePhoto again from onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
            } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1116);//访问相机和读写权限
            } else {

                if (mListPicture != null && mListPicture.size() > 0 && !TextUtils.isEmpty(mListPicture.get(mListPicture.size() - 1).picAddress) && mListPicture.get(mListPicture.size() - 1).equals("add")) {
                    mListPicture.remove(mListPicture.size() - 1);
                }
                // The cap passed to the selector is choicePicNum minus the current list size; a
                // list of 4 entries gives pickImage(6).
                if (choicePicNum != -1) {
                    if (mListPicture.size() < choicePicNum) {
                        pickImage(choicePicNum - mListPicture.size());
                    } else {
                        showToast("最多只能选择" + (choicePicNum - 1) + "图片");
                    }
                } else {
                    pickImage(-1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍摄照片
     */
    public void takePhoto() {
        //use standard intent to capture an image
        Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        // Each shot gets a timestamped file name under "/myimage/" on external storage, so
        // successive shots do not overwrite one another.
        mCamerPath = Environment.getExternalStorageDirectory()
                + "/myimage/" + System.currentTimeMillis() + ".jpg";
        File file = new File(mCamerPath);

        Uri mImageCaptureUri = null;
        // Creates the parent directory on first use; a file already at that path is deleted so the
        // camera writes fresh output.
        if (!file.exists()) {
            File path = file.getParentFile();
            path.mkdirs();
        } else if (file.exists()) {
            file.delete();
        }
        if (Build.VERSION.SDK_INT >= 24) {//7.0的SDK
            ContentValues contentvalues = new ContentValues(1);
            contentvalues.put(MediaStore.Images.Media.DATA,
                    file.getAbsolutePath());
            mImageCaptureUri = mContext.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
        } else {
            mImageCaptureUri = Uri.fromFile(file);
        }
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        mContext.startActivityForResult(captureIntent, 0);
    }

    /**
     * 将选取或拍摄的照片转换为字符串
     *
     * @param path
     */
    private void dealPicture(ArrayList<String> path, ArrayList<String> describePicStr) {
        // Joins the encoded images and their descriptions into comma-separated strings, skipping
        // empty paths and "add". Only index 0 starts a string without a comma; a blank description
        // becomes " " at index 0 and ", " after it.
        String describePicStrReal = "";
        int size = path.size();
        if (size > 0) {
            uploadPictureStr = "";
            for (int i = 0; i < path.size(); i++) {
                // Index 0 sets the string. Any later valid path is appended with a leading comma,
                // so if index 0 is skipped the result begins with a comma.
                if (i == 0 && (!TextUtils.isEmpty(path.get(i)) && !path.get(i).equals("add"))) {
                    uploadPictureStr = ImageFactory.bitmapToString(path.get(i));
                    if (describePicStr != null && describePicStr.size() > i) {
                        if (TextUtils.isEmpty(describePicStr.get(i))) {
                            describePicStrReal = " ";
                        } else {
                            describePicStrReal = describePicStr.get(i);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(path.get(i)) && !path.get(i).equals("add")) {
                        uploadPictureStr += "," + ImageFactory.bitmapToString(path.get(i));
                        if (describePicStr != null && describePicStr.size() > i) {
                            if (describePicStr != null && describePicStr.size() > i && !TextUtils.isEmpty(describePicStr.get(i))) {
                                describePicStrReal += "," + describePicStr.get(i);
                            } else {
                                describePicStrReal += ", ";
                            }
                        }

                    }
                }

            }
        } else {
            // With an empty path list the upload string is reset to "".
            uploadPictureStr = "";
        }
        try {
            showToast("上传图片");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将拍摄的照片转换为字符串
     *
     * @param bitmap
     */
    private void dealPicture(ArrayList<Bitmap> bitmap) {
        // Encodes each non-null bitmap and joins them with commas, so a single first frame becomes
        // one string with no separator.
        String uploadBuffer = "";
        if (bitmap != null && bitmap.size() > 0) {
            for (int i = 0; i < bitmap.size(); i++) {
                if (i == 0 && bitmap.get(i) != null) {
                    uploadBuffer = ImageFactory.bitmapToString(bitmap.get(i));
                } else {
                    if (bitmap.get(i) != null) {
                        uploadBuffer += "," + ImageFactory.bitmapToString(bitmap.get(i));
                    }
                }

            }
        }
        // Any exception from the upload call closes the progress dialog that onActivityResult 1014
        // opened before calling this method.
        try {
            uploadImgBatch(uploadBuffer);
        } catch (Exception e) {
            dismissProgressDialogMyy();
            e.printStackTrace();
        }
    }


    private void uploadImgBatch(String uploadBuffer) {
        // User info is loaded once and cached in mUserInfo; both branches put the same
        // Configs.appId, and the encoded pictures go under "pics".
        if (mUserInfo == null) {
            mUserInfo = BaseTools.getInstance().getUserInfo(mContext);
        }
        RequestBuilder.RequestObject obj = new RequestBuilder.RequestObject();
        obj.method = "my/uploadImgBatch.html";
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.appId)) {
            obj.map.put("appId", Configs.appId);
        } else {
            obj.map.put("appId", Configs.appId);
        }
        obj.map.put("pics", uploadBuffer);

        UploadImgBatchDataClass uploadImgBatchDataClass = new UploadImgBatchDataClass();
        // The response is delivered asynchronously to UploadImgBatchCallBack, which continues with
        // the video file upload.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(obj, UploadImgBatchCallBack, uploadImgBatchDataClass);

    }


    /**
     * Built during construction on the main thread, so a message posted from the video upload
     * listener runs refreshUI on the UI thread; only what 0 is handled.
     */
    public Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                refreshUI();
            }


            return false;
        }
    });

    /**
     * Switches the screen to video mode: the picture grid is hidden, and the cover is shown in the
     * horizontal view when videoImgDirection is 1 and in the vertical view otherwise.
     */
    private void refreshUI() {
        showToast("视频上传成功");
        flShowVideo.setVisibility(View.VISIBLE);
        gvaddpicture.setVisibility(View.GONE);
        if (sendMomentsParams.videoImgDirection == 1) {
            GlideUtils.loadImage(ReleasePostActivity.this, sendMomentsParams.videoImg, ivBgPicHorizontal, R.drawable.news_defalut_4x3);
            ivBgPicHorizontal.setVisibility(View.VISIBLE);
            ivBgPicVertical.setVisibility(View.GONE);
        } else {
            GlideUtils.loadImage(ReleasePostActivity.this, sendMomentsParams.videoImg, ivBgPicVertical, R.drawable.news_defalut_4x3);
            ivBgPicVertical.setVisibility(View.VISIBLE);
            ivBgPicHorizontal.setVisibility(View.GONE);
        }
        dismissProgressDialogMyy();
        // Deleting the video clears videoUrl, fileUrl and the cover fields, so publishing falls
        // back to pictures and the source sheet offers recording again.
        iv_deletepicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gvaddpicture.setVisibility(View.VISIBLE);
                flShowVideo.setVisibility(View.GONE);
                videoUrl = "";
                fileUrl = "";
                sendMomentsParams.videoImg = null;
                sendMomentsParams.videoImgDirection = 0;
            }
        });
        flShowVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player receives the remote video URL, the cover URL and the orientation
                // code.
                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                intent.putExtra("fileurl", videoUrl);
                intent.putExtra("picurl", sendMomentsParams.videoImg);
                intent.putExtra("videoImgDirection", sendMomentsParams.videoImgDirection);
                startActivity(intent);
            }
        });
    }

    /**
     * 获得发布的内容
     */
    private void getTextOrPic() {
        // Removes the trailing placeholder so only real pictures are encoded; every caller path
        // that keeps the screen open must put it back.
        if (mListPicture != null && mListPicture.size() > 0 && !TextUtils.isEmpty(mListPicture.get(mListPicture.size() - 1).picAddress) && mListPicture.get(mListPicture.size() - 1).picAddress.equals("add")) {
            mListPicture.remove(mListPicture.size() - 1);
        }
        if (mListPicture != null && mListPicture.size() > 0) {
            String tempPicture = "";
            String tempDescribe = "";

            // Each picture except the last is followed by a comma and each description by "фи";
            // the last picture gets neither. Two pictures described "a" and "" give imgs "s1,s2"
            // and imgDescs "aфи".
            for (int i = 0; i < mListPicture.size() - 1; i++) {
                uploadPictureStr = ImageFactory.bitmapToString(mListPicture.get(i).picAddress);
                tempPicture += uploadPictureStr + ",";
                if (!TextUtils.isEmpty(mListPicture.get(i).describe)) {
                    tempDescribe += mListPicture.get(i).describe + "фи";
                } else {
                    tempDescribe += "фи";
                }
            }
            tempPicture += ImageFactory.bitmapToString(mListPicture.get(mListPicture.size() - 1).picAddress);
            if (!TextUtils.isEmpty(mListPicture.get(mListPicture.size() - 1).describe)) {
                tempDescribe += mListPicture.get(mListPicture.size() - 1).describe + "";
            } else {
                tempDescribe += "";
            }
            sendMomentsParams.imgs = tempPicture;
            sendMomentsParams.imgDescs = tempDescribe;
        }

        if (mInsertTopicInfo != null && mInsertTopicInfo.size() > 0) {
            // Ids are wrapped in commas on both sides, so one topic with id 7 is sent as ",7,".
            String momentsTopicIds = ",";
            for (int i = 0; i < mInsertTopicInfo.size(); i++) {
                momentsTopicIds += mInsertTopicInfo.get(i).id + ",";
            }
            sendMomentsParams.momentsTopicIds = momentsTopicIds;
        }
    }

    private void cancell() {
        isCancelled = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens return other result codes and change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1008:  //相册选择的图片
                    // Adds the picked paths within the slot limit. Example: with 3 pictures
                    // (placeholder removed) and 5 picked, 8 < 10, so all 5 are added plus the
                    // placeholder, giving 9 entries; with 6 picked, 10 entries result and the
                    // check below removes the placeholder.
                    mListPictureSelectorTemp = data
                            .getStringArrayListExtra("selectorpicture");
                    if (mListPictureSelectorTemp != null && mListPictureSelectorTemp.size() > 0 && mListPicture.size() <= choicePicNum) {
                        if (mListPicture != null && mListPicture.size() > 0) {
                            if (!TextUtils.isEmpty(mListPicture.get(mListPicture.size() - 1).picAddress) && mListPicture.get(mListPicture.size() - 1).picAddress.equals("add")) {
                                mListPicture.remove(mListPicture.size() - 1);
                            }
                        }
                        if (mListPicture.size() + mListPictureSelectorTemp.size() < choicePicNum) {
                            addPicParameter(mListPictureSelectorTemp, mListPictureSelectorTemp.size(), false);
                            PictureOarameterDataClass po = new PictureOarameterDataClass();
                            po.picAddress = "add";
                            mListPicture.add(po);
                        } else if (mListPicture.size() + mListPictureSelectorTemp.size() == choicePicNum) {
                            addPicParameter(mListPictureSelectorTemp, mListPictureSelectorTemp.size(), false);
                        } else if (mListPicture.size() + mListPictureSelectorTemp.size() > choicePicNum) {
                            // When more were picked than fit, only the first choicePicNum - size
                            // paths are added.
                            if (mListPicture.size() < choicePicNum) {
                                int temp = choicePicNum - mListPicture.size();
                                if (mListPictureSelectorTemp.size() > temp) {
                                    addPicParameter(mListPictureSelectorTemp, temp, false);
                                } else if (mListPictureSelectorTemp.size() < temp) {
                                    addPicParameter(mListPictureSelectorTemp, mListPictureSelectorTemp.size(), false);
                                }
                            }
                        }
                        // A list that reaches choicePicNum entries drops its last entry, so the
                        // grid never holds more than nine.
                        if (choicePicNum == mListPicture.size()) {
                            mListPicture.remove(mListPicture.get(choicePicNum - 1));
                        }
                        // Pictures are now present, so the row for editing their descriptions is
                        // shown.
                        rldescribe.setVisibility(View.VISIBLE);
                        mCommonadapter.notifyDataSetChanged();
                    }
                    break;
                case 1001:  //回显地址选取的位置

                    // The chosen place text replaces the label; if it equals the sentinel
                    // "点击获取位置", the delete control is hidden and the default icon is restored.
                    String locationNmae = data.getStringExtra("location");
                    tvplaceposition.setText(locationNmae);
                    if (!TextUtils.isEmpty(tvplaceposition.getText().toString()) && tvplaceposition.getText().toString().equals("点击获取位置")) {
                        lldellocation.setVisibility(View.GONE);
                        ivlocation.setBackground((getResources().getDrawable(R.drawable.location_bg)));
                    } else {
                        lldellocation.setVisibility(View.VISIBLE);
                        ivlocation.setBackground((getResources().getDrawable(R.drawable.comment_location)));
                    }
                    // The place sent with the post is the trimmed label text.
                    sendMomentsParams.place = tvplaceposition.getText().toString().trim();
                    break;
                case 1010:  //回显选择的话题
                    MomentsTopicDataListInfo momentsTopicDataListInfo = (MomentsTopicDataListInfo) data.getSerializableExtra("gototopicdetail");
                    getTopicId(momentsTopicDataListInfo);
                    break;
                case 1009:
                    // The edited list replaces the grid contents, the placeholder is re-appended,
                    // and the list is trimmed when it reaches choicePicNum.
                    ArrayList<PictureOarameterDataClass> editeimagelist = (ArrayList<PictureOarameterDataClass>) data.getSerializableExtra("addnewssavesuccess");
                    if (editeimagelist != null && editeimagelist.size() > 0) {
                        mListPicture.clear();
                        mListPicture.addAll(editeimagelist);
                        PictureOarameterDataClass po = new PictureOarameterDataClass();
                        po.picAddress = "add";
                        mListPicture.add(po);
                        if (choicePicNum == mListPicture.size()) {
                            mListPicture.remove(mListPicture.get(choicePicNum - 1));
                        }
                        mCommonadapter.notifyDataSetChanged();
                    }
                    break;
                case 1014:
                    // Switches to video mode: the description row is hidden and the orientation
                    // extra is read first, but it is recomputed below from the extracted frame.
                    rldescribe.setVisibility(View.GONE);
                    fileUrl = data.getStringExtra("filePath");
                    sendMomentsParams.videoImgDirection = data.getIntExtra("videoImgDirection", 0);
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    bitmap = null;
                    try {
                        if (!TextUtils.isEmpty(fileUrl)) {
                            // The retriever is released in finally even when extraction throws,
                            // and a failure leaves bitmap null.
                            media.setDataSource(fileUrl);
                            bitmap = media.getFrameAtTime();
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            media.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (bitmap != null) {
                        // A frame wider than it is tall marks landscape (1), otherwise portrait
                        // (2); for example, 1280x720 gives 1.
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            sendMomentsParams.videoImgDirection = 1;
                        } else {
                            sendMomentsParams.videoImgDirection = 2;
                        }
                        ArrayList<Bitmap> firstFrame = new ArrayList<>();
                        firstFrame.add(bitmap);
                        // The dialog stays up through the frame upload and the video upload, and
                        // is closed by refreshUI or by a failure path.
                        showProgressDialogMyy("加载中...", false);
                        dealPicture(firstFrame);
                    } else {
                        showToast("视频获取失败");
                    }
                    break;
            }


        }

    }

    /**
     * Request payload for moments/sendMomentsInfo.html; sendMomentsInfo copies every field into
     * the request map, null values included.
     */
    private class SendMomentsParams {
        private String appId;
        private String token;
        private String content;                     //发布动态内容字符串
        private String lat;
        private String lng;
        private String place;
        private String momentsTopicIds;             //话题id，多个用逗号分隔
        private String imgs;                        //发布动态图片，多张用逗号分隔
        private String imgDescs;                    //发布动态图片描述，以“фи”分隔
        private String videoImg;
        private int videoImgDirection;
    }

    /**
     * Appends the first count paths as local pictures, with isFromServer false and an empty
     * imageUrl so that cells load picAddress; judge true clears the list first, and every call
     * here passes false.
     */
    private void addPicParameter(ArrayList<String> mListPictureSelectorTemp, int count, boolean judge) {
        if (judge) {
            mListPicture.clear();
        }
        for (int i = 0; i < count; i++) {
            PictureOarameterDataClass po = new PictureOarameterDataClass();
            po.picAddress = mListPictureSelectorTemp.get(i);
            po.isFromServer = false;
            po.imageUrl = "";
            mListPicture.add(po);
        }
    }

    /**
     * 发布
     */
    private void sendMomentsInfo(SendMomentsParams sendMomentsParams) {
        RequestBuilder.RequestObject obj = new RequestBuilder.RequestObject();
        obj.method = "moments/sendMomentsInfo.html";
        // Protocol version "v" is fixed at "1"; the orientation code and topic ids are sent even
        // for a text-only post.
        obj.map.put("v", "1");
        obj.map.put("appId", sendMomentsParams.appId);
        obj.map.put("token", sendMomentsParams.token);
        obj.map.put("content", sendMomentsParams.content);
        obj.map.put("lng", sendMomentsParams.lng);
        obj.map.put("lat", sendMomentsParams.lat);
        obj.map.put("place", sendMomentsParams.place);
        obj.map.put("videoImgDirection", sendMomentsParams.videoImgDirection);
        obj.map.put("momentsTopicIds", sendMomentsParams.momentsTopicIds);
        obj.map.put("videoUrl", videoUrl);
        obj.map.put("videoImg", sendMomentsParams.videoImg);

        // Video and pictures are exclusive in the request: once a video URL exists, the image
        // fields are sent empty.
        if (!TextUtils.isEmpty(videoUrl)) {
            obj.map.put("imgs", "");
            obj.map.put("imgDescs", "");
        } else {
            obj.map.put("imgs", sendMomentsParams.imgs);
            obj.map.put("imgDescs", sendMomentsParams.imgDescs);
        }

        SendMomentsParamsDataClass sendMomentsParamsDataClass = new SendMomentsParamsDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(obj, new sendMomentsCallBack(), sendMomentsParamsDataClass);
    }

    /**
     * Keeps only the most recent topic: adding B after A leaves [B]. A null argument, such as a
     * missing intent extra, changes nothing.
     */
    private void getTopicId(MomentsTopicDataListInfo momentsTopicDataListInfo) {   //获取话题id
        if (momentsTopicDataListInfo != null) {
            mInsertTopicInfo.add(momentsTopicDataListInfo);
            if (mInsertTopicInfo.size() > 1) {
                mInsertTopicInfo.remove(0);
            }
            mInsertTopicAdapter.notifyDataSetChanged();
            gvInsertTopic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the publish reply. Codes "0" and "2" count as success: a points dialog is shown when
     * data.point is present, otherwise a toast, and then RESULT_OK is set and the screen closes.
     * Any other code goes to error with the server message or "发布失败".
     */
    private class sendMomentsCallBack implements GetDataFromServerCallBackInterface {
        @Override
        public void success(String tag, DataClass dc) {
            SendMomentsParamsDataClass sendMomentsParamsDataClass = (SendMomentsParamsDataClass) dc;
            if (!TextUtils.isEmpty(sendMomentsParamsDataClass.code) && "0".equals(sendMomentsParamsDataClass.code)) {
                if (sendMomentsParamsDataClass != null && sendMomentsParamsDataClass.data != null && !TextUtils.isEmpty(sendMomentsParamsDataClass.data.point)) {

                    // dc and sendMomentsParamsDataClass are the same object, so this checks the
                    // message that the points dialog then displays.
                    if (!TextUtils.isEmpty(dc.msg)) {
                        UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(), mContext, sendMomentsParamsDataClass.msg, sendMomentsParamsDataClass.data.point);
                    } else {
                        UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(), mContext, "发布成功", sendMomentsParamsDataClass.data.point);
                    }
                } else if (sendMomentsParamsDataClass != null && sendMomentsParamsDataClass.data != null && !TextUtils.isEmpty(sendMomentsParamsDataClass.msg)) {
                    showToast(sendMomentsParamsDataClass.msg);
                } else {
                    showToast("发布成功");
                }
                dismissProgressDialogMyy();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                mContext.finish();
            } else if (!TextUtils.isEmpty(sendMomentsParamsDataClass.code) && "2".equals(sendMomentsParamsDataClass.code)) {
                if (sendMomentsParamsDataClass != null && sendMomentsParamsDataClass.data != null && !TextUtils.isEmpty(sendMomentsParamsDataClass.data.point)) {
                    UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(), mContext, TextUtils.isEmpty(sendMomentsParamsDataClass.msg) ? "发布成功" : sendMomentsParamsDataClass.msg, sendMomentsParamsDataClass.data.point);
                } else if (!TextUtils.isEmpty(sendMomentsParamsDataClass.msg)) {
                    showToast(sendMomentsParamsDataClass.msg);
                }
                dismissProgressDialogMyy();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                mContext.finish();
            } else if (!TextUtils.isEmpty(sendMomentsParamsDataClass.msg)) {
                error(sendMomentsParamsDataClass.msg);
            } else {
                error("发布失败");
            }
        }

        @Override
        public void error(String tag) {
            showToast(tag);
            dismissProgressDialogMyy();
            if (mListPicture != null && (mListPicture.size() == 0 || (!TextUtils.isEmpty(mListPicture.get(mListPicture.size() - 1).picAddress) && !mListPicture.get(mListPicture.size() - 1).picAddress.equals("add"))) && mListPicture.size() < choicePicNum - 1) {
                PictureOarameterDataClass po = new PictureOarameterDataClass();
                po.picAddress = "add";
                mListPicture.add(po);
                mCommonadapter.notifyDataSetChanged();
            }
        }

        @Override
        public void finish(int loginFinish) {
            dismissProgressDialogMyy();
            if (loginFinish == -101000134) {
                mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(mContext);
                if (mUserMessageDataClass != null) {
                    sendMomentsParams.token = mUserMessageDataClass.token;
                }
                PictureOarameterDataClass po = new PictureOarameterDataClass();
                po.picAddress = "add";
                mListPicture.add(po);
                mCommonadapter.notifyDataSetChanged();
            }
            tvCommonRight.setEnabled(true);
            sendMomentsParams.imgs = "";
            sendMomentsParams.imgDescs = "";
            sendMomentsParams.momentsTopicIds = "";
            sendMomentsParams.content = "";
        }
    }



    /**
     * Receives a fix from the Baidu location SDK and turns it into a list of place names for
     * MyLocationActivity.
     */
    public class MyLocationListener implements BDLocationListener {
        String cityname = "";
        private String locationAddress;

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            // A GPS fix records the address and city; a network fix also writes latitude,
            // longitude and address into the shared Configs fields.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 单位：公里每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 单位：米
                sb.append("\ndirection : ");
                sb.append(location.getDirection());// 单位度
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                locationAddress = location.getAddrStr();
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                cityname = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                // 运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                Configs.lat = location.getLatitude() + "";
                Configs.lng = location.getLongitude() + "";
                sb.append("\ndescribe : ");
                Configs.location = locationAddress = location.getAddrStr();
                sb.append("网络定位成功");
                cityname = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息


            List<Poi> list = location.getPoiList();// POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                    // Each POI name becomes one selectable entry in the place picker.
                    mListLocation.add(p.getName());
                }
            }
            // With no POIs, the single street address is offered instead, so the picker always
            // receives at least one entry.
            if (mListLocation.size() == 0) {
                mListLocation.add(locationAddress);
            }
            // The client is stopped after the first callback, so each tap opens the picker only
            // once.
            mLocationClient.stop();
            if (mListLocation.size() != 0) {
                Intent intent = new Intent(mContext, MyLocationActivity.class);
                intent.putExtra("listlocation", mListLocation);
                startActivityForResult(intent, 1001);
            } else {
                showToast("定位失败");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first grant result is checked. For request 1003 that is the camera; if storage
        // was denied, rerunning getCreamPermission then requests 1002.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 104:
                // Request codes 104 and 1116 come from choicePhoto and re-enter it after a grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    choicePhoto();
                } else {
                    showToast("授权失败,允许授权后才能使用");
                }
                break;
            case 1116:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    choicePhoto();
                } else {
                    showToast("授权失败,允许授权后才能使用");
                }
                break;
            case 1014:
            case 1011:
            case 1002:
            case 1003:
                // Codes from getCreamPermission re-enter it with the saved mType, so each grant
                // moves one step along its permission chain.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    getCreamPermission(mType);
                } else {
                    showToast("授权失败");
                }
                break;
            default:
                break;
        }
    }

    private GetDataFromServerCallBackInterface UploadImgBatchCallBack = new GetDataFromServerCallBackInterface() {
        @Override
        public void success(String tag, DataClass dc) {
            // A returned maxUrls becomes the video cover, and only then is the local file at
            // fileUrl uploaded.
            UploadImgBatchDataClass uploadImgFileDatd = (UploadImgBatchDataClass) dc;
            if (uploadImgFileDatd != null && !TextUtils.isEmpty(uploadImgFileDatd.data.maxUrls)) {
                sendMomentsParams.videoImg = uploadImgFileDatd.data.maxUrls;
                new UpLoadSmallVideoUtils(mContext, fileUrl, new VideoUpLoadListener() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // Progress as a whole percentage; 512 of 2048 bytes gives 25.
                        long progress = (100 * currentSize) / totalSize;
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                        // On an upload with a non-empty URL, the video URL is stored and message 0
                        // is posted to uiHandler, which shows the preview from the UI thread.
                        if (!TextUtils.isEmpty(url)) {
                            videoUrl = url;
                            ReleasePostActivity.this.uiHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException e, ServiceException e2) {
                        // A failed video upload closes the dialog but keeps fileUrl and the cover.
                        dismissProgressDialogMyy();
                    }
                });
            } else {
                // A missing cover URL or a request error ends the chain with "保存图片失败" and the
                // dialog closed.
                dismissProgressDialogMyy();
                showToast("保存图片失败");
            }
        }

        @Override
        public void error(String tag) {
            dismissProgressDialogMyy();
            showToast("保存图片失败");
        }

        @Override
        public void finish(int loginFinish) {
        }
    };
}
