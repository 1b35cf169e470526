/*
 * Composes and publishes a post made of text, either a capped set of local pictures or one
 * uploaded video, and an optional place. Pictures come back from the image selector and the
 * description editor into mListPicture, whose trailing "add" entry is drawn as the add tile. For a
 * chosen or recorded video, the first frame goes up as a cover through uploadImgBatch,
 * UpLoadSmallVideoUtils then sends the file, and uiHandler shows the preview. Publish runs
 * onClick's checks, then dealPicture() fills mReleaseMessageParams, which the video steps also
 * write, and releaseMsg sends it. A tap on the place row starts the location client, whose
 * listener opens MyLocationActivity, and that result sets the shown place.
 */
package com.yk.banan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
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

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.adapter.CommonAdapter;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.config.Configs;
import com.yk.banan.find.utils.MultiImageSelector;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.PictureOarameterDataClass;
import com.yk.banan.dataclass.ReleaseMsgNewDataClass;
import com.yk.banan.dataclass.UploadImgBatchDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.fileupload.activity.ReadLocalVideoActivity;
import com.yk.banan.fileupload.activity.VideoActivity;
import com.yk.banan.http.HttpCallBack;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.net.Net;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.ImageFactory;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.videoupload.UpLoadSmallVideoUtils;
import com.yk.banan.find.controller.activity.VideoPlayerActivity;
import com.yk.banan.videoupload.VideoUpLoadListener;
import com.yk.banan.view.BottomDiaogThreeButton;
import com.yk.banan.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReleaseMessageActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code for the coarse location permission asked from the place row; its result only
     * shows a toast, so location starts on the user's next tap.
     */
    private static final int ACCESS_COARSE_LOCATION_CODE = 102;
    /**
     * Checked only in onRequestPermissionsResult, where a grant or refusal just shows a toast.
     */
    private static final int CAMER_REQUEST_CODE = 101;
    /**
     * Request code for MyLocationActivity, whose result extra "location" becomes the shown place.
     */
    private static final int GETLOCATION = 1001;//地址
    /**
     * Used twice: as the login request code, whose result reloads token and sessionId from the
     * user table, and as the code of the camera permission request in getCreamPermission. Activity
     * results and permission results arrive in different callbacks, so the two uses never meet.
     */
    private static final int GOTOPERSONCENTER = 1003;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    private UserClass user;
    public LocationClient mLocationClient = null;
    /**
     * Registered with mLocationClient in onCreate; it receives each fix delivered after
     * mLocationClient.start().
     */
    public BDLocationListener myListener = new MyLocationListener();
    private LocationClientOption option;
    /**
     * One instance for the activity's life. The video steps write videoUrl, videoImg and
     * videoImgDirection into it as uploads finish, and dealPicture() adds the text, pictures,
     * place and credentials just before releaseMsg sends it.
     */
    private ReleaseMessageParams mReleaseMessageParams;
    /**
     * Taken from user row 1 in initControl and read again only when the login screen returns
     * RESULT_OK; an empty token makes Publish open the login screen instead of sending.
     */
    private String sessionId;
    private String token;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    @ID("iv_back")
    private ImageView iv_back;
    @ID("tv_top_title")
    private TextView tv_top_title;
    @ID("tv_right")
    private TextView tv_right;//发布
    @ID("etshootContent")
    private EditText etshootContent;
    @ID("gvaddpicture")
    private MyGridView gvaddpicture;
    @ID("rldescribe")
    private RelativeLayout rldescribe;
    @ID("icreleasebar")
    private LinearLayout icreleasebar;

    @ID("ivlocation")
    private ImageView ivlocation;
    @ID("tvplaceposition")
    private TextView tvplaceposition;
    @ID("llplaceposition")
    private LinearLayout llplaceposition;
    @ID("lldellocation")
    private LinearLayout lldellocation;
    /**
     * Entries of the picture grid, each holding a local file path in imageUrl, plus a trailing
     * placeholder whose imageUrl is "add" and which the adapter draws as the add tile; the
     * placeholder is dropped when the list reaches choicePicNum entries.
     */
    private ArrayList<PictureOarameterDataClass> mListPicture;
    private CommonAdapter mCommonadapter;
    private int screentWidth;//屏幕的宽度
    private List<String> mListPictureAddTemp;
    /**
     * POI names, or the address when none come, gathered by MyLocationListener for
     * MyLocationActivity; cleared before each location start so earlier results are not repeated.
     */
    private ArrayList<String> mListLocation;
    private ArrayList<String> mListPicturedescribe;
    /**
     * Counts grid slots including the add tile, so a full grid keeps choicePicNum - 1, that is
     * nine, pictures; -1 would mean no limit in choicePhoto, but nothing in this class assigns it.
     */
    private int choicePicNum=10;//选择图片的数量
    private List<String> imagePathList=new ArrayList<>();//要传入到图片选着器的图片列表
    /**
     * Paths returned by the image selector under "selectorpicture"; replaced on each result 1008.
     */
    private ArrayList<String> mListPictureSelectorTemp=new ArrayList<>();//存储选创建帖子中返回的图片
    private Handler handler=null;
    /**
     * True once pictures are in the grid; while true the source dialog hides its two video
     * options, so pictures and a video are not mixed in one post.
     */
    private boolean isChoicePhoto=false;
    private int topbarHeight;

    /**
     * Local path of the chosen or recorded video, set from the "filePath" extra of result 1014 and
     * uploaded after its cover image; cleared when the video is removed.
     */
    private String fileUrl;
    /**
     * Video source picked in the dialog, 1 for a stored video and 2 for recording, kept so a
     * permission grant can rerun getCreamPermission with the same choice.
     */
    private int mType;
    /**
     * First frame of the chosen video, used to decide its orientation and uploaded as the cover
     * image.
     */
    private Bitmap bitmap;
    private ImageView ivBgPicHorizontal, ivBgPicVertical, iv_deletepicture;
    private FrameLayout flShowVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releasemmessage);
        // The client is created and given myListener before initLocation applies its options, and
        // initControl then wires the views; the client is only started later, from a tap on the
        // place row.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        initControl();
    }

    private void initControl() {
        // While the text can still scroll, the parent is asked not to take the touch, so a drag
        // scrolls the text rather than the surrounding layout; the request is dropped on
        // ACTION_UP, and returning false leaves the normal EditText handling in place.
        etshootContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.etshootContent) {
                    if (canVerticalScroll(mContext,(EditText) v)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        mReleaseMessageParams = new ReleaseMessageParams();
        tv_right.setText("发布");
        tv_top_title.setText("");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.app_theme_color));
        tv_right.setOnClickListener(this);
        tv_right.setTextSize(18);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        rldescribe.setOnClickListener(this);
        // The describe row stays hidden until result 1008 brings pictures in.
        rldescribe.setVisibility(View.GONE);
        llplaceposition.setOnClickListener(this);
        lldellocation.setOnClickListener(this);
        mListPicture = new ArrayList<>();
        mListPictureAddTemp = new ArrayList<>();
        mListLocation = new ArrayList<>();
        mListPicturedescribe = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        screentWidth = ScreenUtils.getScreenWidth(mContext);
        // Seeds the grid with the placeholder entry, so the first tile is the add tile that opens
        // the source dialog.
        PictureOarameterDataClass podc = new PictureOarameterDataClass();
        podc.imageUrl = "add";
        mListPicture.add(podc);
        // CommonAdapter inflates item_addpicture for each entry and hands a ViewHolder to
        // mHandleCallBack, which binds it.
        mCommonadapter = new CommonAdapter(getApplicationContext(), mListPicture,
                R.layout.item_addpicture, ReleaseMessageActivity.ViewHolder.class, mHandleCallBack);
        gvaddpicture.setAdapter(mCommonadapter);
        // Credentials are read once here from user row 1; Publish checks the token before anything
        // is sent.
        UserDao dao = new UserDao(getApplicationContext());
        user = dao.queryForId(1);
        sessionId = user.getSessionId();
        token = user.getToken();
        // These video preview views are looked up directly; refreshUI shows one of the two cover
        // views depending on orientation.
        ivBgPicHorizontal = (ImageView) findViewById(R.id.ivBgPicHorizontal);
        ivBgPicVertical = (ImageView) findViewById(R.id.ivBgPicVertical);
        flShowVideo = (FrameLayout) findViewById(R.id.flShowVideo);
        iv_deletepicture = (ImageView) findViewById(R.id.iv_deletepicture);
        flShowVideo.setOnClickListener(this);
        iv_deletepicture.setOnClickListener(this);
    }

    /**
     * Reports whether the text can still scroll by comparing the text layout's height with the
     * height visible inside the compound padding. For example, a 500 px layout in a 300 px view
     * with 20 px top and bottom padding gives 260 visible and a difference of 240; at scrollY 0
     * the test 0 < 239 holds, so true. When the text fits, as with a difference of 0, or -100 at
     * scrollY 0, both tests fail and false comes back.
     */
    private boolean canVerticalScroll(BaseActivity activity, EditText editText) {
        //滚动的距离
        int scrollY=editText.getScrollY();
        //控件内容的总高度
        int scrollRange=editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent=editText.getHeight()-editText.getCompoundPaddingTop()-editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference=scrollRange-scrollExtent;
        if(scrollDifference==0){
            return false;
        }
       return (scrollY>0)||(scrollY<scrollDifference-1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                BaseTools.getInstance().closeKeyBoard(iv_back);
                finish();
                break;
            case R.id.rldescribe:
                if (mListPicture.size() == 0 ||
                        (mListPicture.size() == 1 && mListPicture.get(mListPicture.size() - 1).equals("add"))) {
                    showToast("请选择一张图片");
                    return;
                }
                topbarHeight = icreleasebar.getHeight();//获得头布局的高度
                // The whole picture list goes to DescribeBigPicActivity under "editeimagelist";
                // its result 1009 replaces mListPicture with the edited entries.
                Intent intent = new Intent(mContext, DescribeBigPicActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("editeimagelist", mListPicture);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1009);
                break;
            case R.id.tv_right:
                // Checks run in order: login, non-blank text, some picture or an uploaded video,
                // then network; only after all pass does dealPicture() build and send the post.
                // Without a token the login screen opens under GOTOPERSONCENTER, and its result
                // reloads the credentials.
                if (TextUtils.isEmpty(token)){//跳转到登录页面
                    Intent intent1 = new Intent(mContext, LoginActivity.class);//开启登录界面
                    startActivityForResult(intent1, GOTOPERSONCENTER);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                    return;
                }
                // Whitespace-only text counts as empty and is cleared from the field.
                if (TextUtils.isEmpty(etshootContent.getText().toString().trim())){
                    etshootContent.setText("");
                    showToast("请输入要发送的内容");
                    return;
                }
                // No pictures means an empty list or a list holding only the add placeholder; that
                // is accepted only when a finished video upload has set videoUrl.
                if (mListPicture.size() == 0 ||
                        (mListPicture.size() == 1 && !TextUtils.isEmpty(mListPicture.get(0).imageUrl)
                       && "add".equals(mListPicture.get(0).imageUrl))){
                    if (mReleaseMessageParams==null ||TextUtils.isEmpty(mReleaseMessageParams.videoUrl)){
                        showToast("请上传图片或视频");
                        return;
                    }
                }
                // KeyBoard hides the keyboard after a 300 ms delay on a timer thread, so the
                // checks below run without waiting for it.
                KeyBoard(etshootContent,"close");
                if (!isNetworkAvailable(mContext)) {
                    showToast("当前网络不佳");
                    return;
                }
               dealPicture();
                break;
            case R.id.llplaceposition:
                // The place row works only when the stored LOCATION_AUTHORIZE flag is true;
                // otherwise a toast asks the user to turn location on.
                if ((boolean) SPreferencesmyy.getData(mContext, Configs.LOCATION_AUTHORIZE, false)) {
                    //判断是否有定位权限
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        //请求定位权限
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, ACCESS_COARSE_LOCATION_CODE);
                    } else {
                        //开始定位
                        mListLocation.clear();
                        // Starting the client leads to MyLocationListener.onReceiveLocation, which
                        // fills mListLocation, stops the client and opens MyLocationActivity.
                        mLocationClient.start();
                    }
                } else {
                    BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_location));
                }
                break;
            case R.id.lldellocation:
                // The displayed text and icon are reset, and the hidden delete control keeps the
                // shared Configs place fields out of the post.
                tvplaceposition.setText("点击获取位置");
                lldellocation.setVisibility(View.GONE);
                ivlocation.setBackground(getResources().getDrawable(R.drawable.location_bg));
                break;

            case R.id.flShowVideo:
                // The player gets the uploaded video URL, the cover URL and the orientation value,
                // 1 wide, 2 tall or 0 unknown.
                Intent intent1 = new Intent(mContext, VideoPlayerActivity.class);
                intent1.putExtra("fileurl", mReleaseMessageParams.videoUrl);
                intent1.putExtra("picurl", mReleaseMessageParams.videoImg);
                intent1.putExtra("videoImgDirection", mReleaseMessageParams.videoImgDirection);
                startActivity(intent1);
                break;
            case R.id.iv_deletepicture:
                // Removing the video brings the picture grid back; clearing videoUrl makes Publish
                // require pictures again and makes releaseMsg send the picture fields instead of
                // empty ones.
                gvaddpicture.setVisibility(View.VISIBLE);
                flShowVideo.setVisibility(View.GONE);
                mReleaseMessageParams.videoUrl = "";
                fileUrl = "";
                break;
            default:
                break;
        }
    }

    /**
     * Builds the source sheet with three choices: a small video from storage, recording, and the
     * photo album. While isChoicePhoto is true only the album and cancel remain visible. The video
     * buttons record mType and go through getCreamPermission; the album button goes through
     * choicePhoto. A new dialog is built for every tap on the add tile.
     */
    private void showBottomDialog() {
        final BottomDiaogThreeButton dialog = new BottomDiaogThreeButton(ReleaseMessageActivity.this);
        dialog.btn_cancel_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button button1 = (Button) dialog.getButton1();
        Button button2 = (Button) dialog.getButton2();
        Button button3 = (Button) dialog.getButton3();
        Button btncancel = (Button) dialog.getButtonCancel();
        if (isChoicePhoto) {
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
        } else {
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
        }

        button1.setText("选择小视频");
        button2.setText("拍摄");
        button3.setText("相册");
        btncancel.setText("取消");

        button1.setTextColor(Color.parseColor("#666666"));
        button2.setTextColor(Color.parseColor("#666666"));
        button3.setTextColor(Color.parseColor("#666666"));
        btncancel.setTextColor(Color.parseColor("#999999"));

        dialog.btn_1_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mType is stored before the permission chain starts so onRequestPermissionsResult
                // can resume with the same source.
                mType = 1;
                getCreamPermission(1);
                dialog.dismiss();
            }
        });

        dialog.btn_2_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 2;
                getCreamPermission(2);
                dialog.dismiss();
            }
        });
        dialog.btn_3_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choicePhoto();
                dialog.dismiss();
            }
        });
        dialog.btn_cancel_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for storage, then camera, one request at a time; each grant reaches
     * onRequestPermissionsResult under 104 or 1116, which calls this method again, so it moves on
     * to the next missing permission and opens the selector once both are held. Exceptions are
     * only printed.
     */
    private void choicePhoto() {
        try {
            //判断是否有存储权限
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                //请求存储权限
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        104);
            }else if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                //请求相机权限
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},1116);
            }else {
                if (mListPicture != null && mListPicture.size() > 0) {
                    if (mListPicture.get(mListPicture.size() - 1).equals("add")) {
                        mListPicture.remove(mListPicture.size() - 1);//设置完图片后如果看不到添加的这一个图片，将其删除
                    }
                }
                // With a limit, the selector may return at most choicePicNum minus the current
                // list size; at the limit a toast reports choicePicNum - 1, which is 9.
                if (choicePicNum!=-1){//如果choicePicNum不等于-1，表示选图片有数量限制
                    if (mListPicture.size()<choicePicNum){
                        pickImage(choicePicNum - mListPicture.size());
                    }else {
                        showToast("最多只能选择"+(choicePicNum-1)+"图片");
                    }
                }else {//图片选着无数量限制
                    pickImage(-1);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Opens the multi-select image picker without its camera tile, limited to size picks (-1 when
     * unlimited), with imagePathList shown as already chosen; the picks return to onActivityResult
     * under request 1008 as "selectorpicture".
     */
    private void pickImage(int size) {
        // 启动MultiImageSelectorActivity
        MultiImageSelector selector = MultiImageSelector.create(mContext);
        selector.showCamera(false);//是否可以拍摄相片
        //设置最多可以选择图片的数量
        selector.count(size);
        //设置图片选则模式为多图模式
        selector.multi();
        //已选好的图片路径回显
        selector.origin((ArrayList<String>) imagePathList);
        //调用该方法打开图片选择器
        selector.start(mContext, 1008);
    }

    /**
     * Walks through camera (asked together with storage), write storage, read storage and record
     * audio, requesting the first one missing. Each grant reaches onRequestPermissionsResult,
     * which calls this again with mType, so the chain resumes until all four are held; then i of 1
     * opens the stored-video list and i of 2 the recorder, both returning a file path under
     * request 1014. Any other i does nothing.
     */
    private void getCreamPermission(int i) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //请求相机权限
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    GOTOPERSONCENTER);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //请求写存储权限
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1002);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //请求读存储权限
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1014);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            //请求录音权限
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    1011);
        } else {
            if (i == 1) {
                mType = 1;
                Intent intent = new Intent(mContext, ReadLocalVideoActivity.class);
                startActivityForResult(intent, 1014);
            } else if (i == 2) {
                mType = 2;
                Intent intent = new Intent(mContext, VideoActivity.class);
                startActivityForResult(intent, 1014);
            }
        }
    }


    /**
     * 把选中的图片放到集合里
     * @param imagePathList 选中的照片路径集合
     * @param length     选中的照片数量
     * @param isEdite       是否是编辑返回的图片
     */
    private void addPicParameter(ArrayList<String> imagePathList, int length, boolean isEdite) {
        // An edited list replaces the grid; otherwise entries are appended after whatever is
        // there, so the caller removes the add placeholder first and appends a new one afterwards
        // if it is needed. Only the first length paths are read, so length must not exceed the
        // list size. Every call in this class passes false.
        if (isEdite){
            mListPicture.clear();
        }
        for (int i = 0; i < length; i++) {
            // Each new entry is a local file not yet on the server, with an empty address.
            PictureOarameterDataClass podc = new PictureOarameterDataClass();
            podc.imageUrl = imagePathList.get(i);
            podc.isFromServer = false;
            podc.picAddress="";
            mListPicture.add(podc);
        }
    }

    /**
     * Binds one grid tile: sizes it square to a third of the screen width minus 20 px (a 1080 px
     * screen gives 340 by 340), draws either the add tile or a local picture, and wires the delete
     * icon.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {

        public void handle(final int position, View convertView, ViewGroup parent, Object obj,
                           Object diyObj) {
            final ReleaseMessageActivity.ViewHolder vh = (ReleaseMessageActivity.ViewHolder) obj;
            FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) vh.ivsendpicture
                    .getLayoutParams();
            //item的宽度
            para.width = (screentWidth / 3) - 20;
            //item的高度
            para.height = (screentWidth / 3) - 20;
            vh.ivsendpicture.setLayoutParams(para);
            // The placeholder entry becomes the add tile: no delete icon, a fixed drawable, and a
            // tap that hides the keyboard and opens the source dialog.
            if (!TextUtils.isEmpty(mListPicture.get(position).imageUrl) &&
                    mListPicture.get(position).imageUrl.equals("add")) {
                vh.ivdeletepicture.setVisibility(View.GONE);
                GlideUtils.loadImage(ReleaseMessageActivity.this.mContext, "", vh.ivsendpicture, R.drawable.addpicture_send);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关闭键盘输入法
                        View view = getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
                        }
                        showBottomDialog();
                    }
                });
            } else {

                // Tile views are reused, so the add tile's click listener is cleared before the
                // view shows a picture; the path is loaded as a file URL.
                convertView.setOnClickListener(null);
                //设置图片
                GlideUtils.loadImage(ReleaseMessageActivity.this.mContext, "file://" + mListPicture.get(position).imageUrl, vh.ivsendpicture);
                vh.ivdeletepicture.setVisibility(View.VISIBLE);

            }

            // The listener captures this binding's position, and notifyDataSetChanged rebinds
            // every tile afterwards. If the list still ends with the add tile the entry is just
            // removed; otherwise the list was full, so after removal the add tile comes back, for
            // example nine pictures become eight plus the tile.
            vh.ivdeletepicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListPicture.size() > position
                            && !TextUtils.isEmpty(mListPicture.get(mListPicture.size() -1).imageUrl)&&
                            mListPicture.get(mListPicture.size() - 1).imageUrl.equals("add")){
                        mListPicture.remove(position);
                    }else {
                        mListPicture.remove(position);
                        PictureOarameterDataClass podc=new PictureOarameterDataClass();
                        podc.imageUrl="add";
                        mListPicture.add(podc);
                    }
                    // isChoicePhoto follows whether the first entry is a picture, so deleting the
                    // last picture brings the video options back into the source dialog.
                    if (!"add".equals(mListPicture.get(0).imageUrl)){
                        isChoicePhoto=true;
                    }else {
                        isChoicePhoto=false;
                    }
                    mCommonadapter.notifyDataSetChanged();
                }
            });
        };
    };

    /**
     * Sends the filled parameters to shootInfoSave.html as version 2 and handles the reply; a
     * reply with code "0" closes the screen with RESULT_OK, and any other code leaves it open for
     * another try.
     */
    private void releaseMsg(final ReleaseMessageParams params) {
        // Publish stays disabled while the request is pending, so a second tap cannot send the
        // post twice. onFinished enables it again, so a failed or refused post can be retried.
        tv_right.setEnabled(false);
        mParams = new HashMap<String, String>();
        mParams.put("v", "2");
        mParams.put("appId", params.appId);
        mParams.put("sessionId", params.sessionId);
        mParams.put("token", params.token);
        mParams.put("content", params.content);
        mParams.put("place", params.place);
        mParams.put("lat", params.lat);
        mParams.put("lng", params.lng);
        mParams.put("shootType", params.shootType);
        // With a video set, imgs and imgDescs go empty, so only videoUrl, videoImg and the
        // orientation carry the media; title and labelId are always sent empty.
        if (!TextUtils.isEmpty(params.videoUrl)) {
            mParams.put("imgs", "");
            mParams.put("imgDescs", "");
        } else {
            mParams.put("imgs", params.imgUrls);
            mParams.put("imgDescs", params.imgDescs);
        }
        mParams.put("title", "");
        mParams.put("labelId", "");
        mParams.put("videoUrl", params.videoUrl);
        mParams.put("videoImg", params.videoImg);
        mParams.put("videoImgDirection",params.videoImgDirection+"");

        HttpHelper.getInstance().post(null, Net.INSTANCE.getURL() + "shootInfoSave.html", mParams,
                new HttpCallBack<ReleaseMsgNewDataClass>() {
                    @Override
                    public void onSuccess(ReleaseMsgNewDataClass releaseMsgDataClass) {
                        dismissProgressDialog();
                        // Success is code "0". A point value in data shows the points dialog, with
                        // the awaiting-review text when msg contains "审核"; without points, the
                        // server msg or a default success text is toasted.
                        if (releaseMsgDataClass!=null&&!TextUtils.isEmpty(releaseMsgDataClass.code)&&
                                releaseMsgDataClass.code.equals("0")){
                            if (releaseMsgDataClass.data!=null&&!TextUtils.isEmpty(releaseMsgDataClass.data.point)) {
                                if(!TextUtils.isEmpty(releaseMsgDataClass.msg) && releaseMsgDataClass.msg.contains("审核")) {
                                    UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(), mContext,
                                            "发布成功，等待审核通过", releaseMsgDataClass.data.point);
                                }else {
                                    UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(), mContext,
                                            "发布成功", releaseMsgDataClass.data.point);
                                }
                            }else if(releaseMsgDataClass.data!=null&&!TextUtils.isEmpty(releaseMsgDataClass.msg)){
                                showToast(releaseMsgDataClass.msg);
                            }else {
                                showToast("发布成功");
                            }
                            // Only a code "0" reply finishes the screen and reports RESULT_OK to
                            // the caller.
                            setResult(RESULT_OK);
                            finish();
                        }else {//显示失败的原因；
                            // For any other code a point value still shows the same success
                            // dialog; otherwise the server msg, or a default failure text when msg
                            // is missing, is toasted, and the screen stays open.
                            if (releaseMsgDataClass != null && releaseMsgDataClass.data != null &&
                                    !TextUtils.isEmpty(releaseMsgDataClass.data.point)) {
                                UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(), mContext,
                                        "发布成功", releaseMsgDataClass.data.point);
                            } else if (releaseMsgDataClass == null || TextUtils.isEmpty(releaseMsgDataClass.msg)) {
                                showToast("发布失败");
                            } else {
                                showToast(releaseMsgDataClass.msg);
                            }
                        }
                    }


                    @Override
                    public void onFailure(String result) {
                        // Failure handling is left to the HttpCallBack default.
                        super.onFailure(result);
                    }

                    @Override
                    public void onFinished() {
                        tv_right.setEnabled(true);
                    }

                });
    }
    /**
     * Handles one location result. It records the address for GPS and network fixes, and for
     * network fixes also writes lat, lng and the address to the shared Configs fields. It then
     * gathers POI names, stops the client and opens the place picker. The StringBuffer collects a
     * readable report of the fix.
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


            if (location.getLocType() == BDLocation.TypeGpsLocation) { //gps定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 单位：公里每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());//获取卫星数
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 单位：米
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                // locationAddress and cityname are fields, so a result of another type keeps the
                // values from the previous fix.
                locationAddress=location.getAddrStr();
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                cityname = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                // Only network fixes update Configs.lat, Configs.lng and Configs.location;
                // dealPicture() reads Configs.lat and Configs.lng when a place is shown.
                Configs.lat=location.getLatitude()+"";
                Configs.lng=location.getLongitude()+"";
                sb.append("\ndescribe : ");
                locationAddress=location.getAddrStr();
                Configs.location=locationAddress;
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
                    // Each POI name becomes one choice in MyLocationActivity.
                    mListLocation.add(p.getName());
                }

            }
            // With no POI names the single choice is the address, which may be null when this
            // result was neither a GPS nor a network fix and no earlier result set it.
            if (mListLocation.size() == 0) {
                mListLocation.add(locationAddress);
            }
            //获取到位置以后，取消定位
            mLocationClient.stop();
            // MyLocationActivity gets the collected names and returns the chosen one under
            // GETLOCATION.
            if (mListLocation.size() != 0) {
                Intent intent = new Intent(mContext, MyLocationActivity.class);
                intent.putExtra("listlocation", mListLocation);
                startActivityForResult(intent, GETLOCATION);
            } else {
                showToast("定位失败");
            }
        }
    }

    /**
     * Configures the client before any start: high accuracy with GPS on, the bd09ll coordinate
     * type, and the address, location description and POI list requested, all of which the
     * listener reads. A scan span of 0 is set, and the listener also stops the client after its
     * first result.
     */
    private void initLocation() {

        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.
                LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度          LocationMode.Hight_Accuracy：高精度；          LocationMode. Battery_Saving：低功耗；          LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    /**
     * Only the first entry of grantResults is checked. Grants for the video chain (1003, 1002,
     * 1011, 1014) rerun getCreamPermission(mType), and grants for the album chain (104, 1116)
     * rerun choicePhoto, so each flow resumes at its next missing permission; the location and
     * camera codes only toast. Example: under 1003 with camera granted and storage refused, the
     * check passes and getCreamPermission then asks for storage alone under 1002.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ACCESS_COARSE_LOCATION_CODE:
                if (grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    showToast("授权成功");
                }else {
                    showToast("授权失败");
                }
                break;
            case CAMER_REQUEST_CODE:
                if (grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    showToast("授权成功");
                }else {
                    showToast("授权失败");
                }
                break;
            case GOTOPERSONCENTER:
            case 1002:
            case 1011:
            case 1014:
                if (grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    showToast("授权成功");
                    getCreamPermission(mType);
                }else {
                    showToast("授权失败");
                }
                break;
            //存储权限
            case 104:
            //相机权限
            case 1116:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    choicePhoto();
                }else {
                    showToast("授权失败,允许授权后才能使用");
                }
                break;
        }
    }


    /**
     * Only RESULT_OK results are handled; a cancelled screen changes nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 1008:
                    //返回选择图片集合
                    mListPictureSelectorTemp = data.getStringArrayListExtra("selectorpicture");
                    if (mListPictureSelectorTemp!=null&&mListPictureSelectorTemp.size()>0){
                        if (mListPicture.size()<=choicePicNum) {
                            if (mListPicture != null && mListPicture.size() > 0) {
                                if (!TextUtils.isEmpty(mListPicture.get(mListPicture.size() - 1).imageUrl)) {
                                    if (mListPicture.get(mListPicture.size() - 1).imageUrl.equals("add")) {
                                        mListPicture.remove(mListPicture.size() - 1);//设置完图片后如果看不到添加的这一个图片，将其删除
                                    }
                                }
                            }
                            // Example: with three pictures and the add tile, six more come back.
                            // The tile is removed (size 3), 3 + 6 = 9 is under 10, so six entries
                            // and a new tile are added (size 10), and the check below removes the
                            // entry at index 9, the tile, leaving nine pictures and no add tile.
                            if (mListPicture.size() + mListPictureSelectorTemp.size() < choicePicNum) {
                                addPicParameter(mListPictureSelectorTemp, mListPictureSelectorTemp.size(), false);
                                PictureOarameterDataClass podc = new PictureOarameterDataClass();
                                podc.imageUrl = "add";
                                mListPicture.add(podc);
                            } else if (mListPicture.size() + mListPictureSelectorTemp.size() == choicePicNum) {//选着图片数量等于选着的数量
                                addPicParameter(mListPictureSelectorTemp, mListPictureSelectorTemp.size(), false);
                            } else if (mListPicture.size() + mListPictureSelectorTemp.size() > choicePicNum) {//选择图片的数量大于图片设置接口
                                // When the sum passes the limit, only enough paths to fill the
                                // list up to choicePicNum are taken.
                                if (mListPicture.size() < choicePicNum) {//当已选择的图片数量小于最多可选择的图片数量
                                    int addCount = choicePicNum - mListPicture.size();
                                    if (mListPictureSelectorTemp.size() > addCount) {
                                        addPicParameter(mListPictureSelectorTemp, addCount, false);
                                    } else if (mListPictureSelectorTemp.size() < addCount) {
                                        addPicParameter(mListPictureSelectorTemp, mListPictureSelectorTemp.size(), false);
                                    }
                                }
                            }
                            // At choicePicNum entries the one at index choicePicNum - 1 is
                            // removed, keeping the grid at nine entries at most.
                            if (choicePicNum == mListPicture.size()) {//如果选着的图片等于最多可选择的图片数量，需要将最后一张
                                mListPicture.remove(mListPicture.get(choicePicNum - 1));
                            }
                            // Pictures now exist, so the describe row appears and the source
                            // dialog drops its video options.
                            rldescribe.setVisibility(View.VISIBLE);
                            isChoicePhoto = true;
                            mCommonadapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 1014:
                    // A video result starts a two-step upload under a progress dialog: the first
                    // frame goes up as a cover through dealPicture(list), and its success callback
                    // then uploads the file itself.
                    showProgressDialog("视频上传中");
                    rldescribe.setVisibility(View.GONE);
                    isChoicePhoto = false;
                    fileUrl = data.getStringExtra("filePath");
                    // The direction from the caller, 0 by default, is kept only when there is no
                    // file path or no frame to read.
                    mReleaseMessageParams.videoImgDirection = data.getIntExtra("videoImgDirection", 0);
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    if (!TextUtils.isEmpty(fileUrl)) {
                        mmr.setDataSource(fileUrl);
                        bitmap = mmr.getFrameAtTime();
                        // A frame wider than tall is marked 1 and any other frame 2; for example
                        // 1920x1080 gives 1 and 720x1280 gives 2.
                        if (bitmap != null && bitmap.getWidth() > bitmap.getHeight()) {
                            //横向
                            mReleaseMessageParams.videoImgDirection = 1;//1-横屏；2-竖屏；0-未知
                        } else if (bitmap != null) {
                            mReleaseMessageParams.videoImgDirection = 2;//1-横屏；2-竖屏；0-未知
                        }
                    }
                    // The frame is passed even when null; dealPicture(list) skips null bitmaps,
                    // and the cover upload is then sent an empty string.
                    ArrayList<Bitmap> list_bitmap = new ArrayList<>();
                    list_bitmap.add(bitmap);
                    dealPicture(list_bitmap);
                    break;
                case 1009:
                    // 接收编辑后的图片路径集合,并刷新界面
                    ArrayList<PictureOarameterDataClass> editelistdata = (ArrayList<PictureOarameterDataClass>) data.getSerializableExtra("addnewssavesuccess");
                    if (editelistdata != null && editelistdata.size() > 0) {
                        mListPicture.clear();
                        mListPicture.addAll(editelistdata);
                        PictureOarameterDataClass podc = new PictureOarameterDataClass();
                        podc.imageUrl = "add";
                        mListPicture.add(podc);
                        if (choicePicNum == mListPicture.size()) {
                            mListPicture.remove(mListPicture.get(choicePicNum - 1));
                        }
                        mCommonadapter.notifyDataSetChanged();
                    }
                    break;

                case 1003:
                    // The login screen returned, so the credentials are read again from user row 1
                    // and the next Publish passes the token check.
                    UserDao dao = new UserDao(getApplicationContext());
                    UserClass uc = dao.queryForId(1);
                    token = uc.getToken();
                    sessionId = uc.getSessionId();
                    break;
                case GETLOCATION:
                    String location = data.getStringExtra("location");
                    // A returned value equal to the prompt text counts as no place, so the delete
                    // control hides; any other value shows it, and dealPicture() then sends
                    // Configs.place and the coordinates.
                    tvplaceposition.setText(location);
                    if (!TextUtils.isEmpty(tvplaceposition.getText().toString())&&
                            tvplaceposition.getText().toString().equals("点击获取位置")){
                        lldellocation.setVisibility(View.GONE);
                        ivlocation.setBackground(getResources().getDrawable(R.drawable.location_bg));
                    }else {
                        lldellocation.setVisibility(View.VISIBLE);
                        ivlocation.setBackground(getResources().getDrawable(R.drawable.comment_location));
                    }

                    break;
            }
        }
    }

    /**
     * Holder for the views of one item_addpicture tile, received by mHandleCallBack as obj.
     */
    public static class ViewHolder {
        ImageView ivsendpicture, ivdeletepicture;
    }

    /**
     * Plain holder of the post fields; the strings go straight into releaseMsg's form map, and the
     * orientation is sent as text.
     */
    private class ReleaseMessageParams {
        private String appId;
        private String sessionId;
        private String token;
        private String content;
        private String place;
        private String lat;
        private String lng;
        private String shootType;
        private String imgUrls;
        private String imgDescs;
        private String videoUrl;
        private String videoImg;
        private int videoImgDirection;//1-横屏；2-竖屏；0-未知
    }

    /**
     * Encodes each non-null bitmap with ImageFactory and joins the results with commas before
     * calling uploadImgBatch; with the single frame from result 1014 the string is that frame's
     * encoding, or empty when the frame is null. An exception raised while starting the upload
     * closes the progress dialog here, because no callback will run.
     */
    private void dealPicture(ArrayList<Bitmap> bitmap_array) {
        String imageStrArray = "";
        if (bitmap_array != null && bitmap_array.size() > 0) {
            for (int i = 0; i < bitmap_array.size(); i++) {
                if (i == 0 && bitmap_array.get(i) != null) {
                    imageStrArray = ImageFactory.bitmapToString(bitmap_array.get(i));
                } else if (bitmap_array.get(i) != null) {
                    imageStrArray = imageStrArray + "," + ImageFactory.bitmapToString(bitmap_array.get(i));
                }
            }
        }
        try {
            uploadImgBatch(imageStrArray);
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Handles the reply of the cover upload. maxUrls becomes videoImg, then the video file at
     * fileUrl is uploaded; the returned URL becomes videoUrl and uiHandler is messaged to show the
     * preview. A failed video upload only closes the progress dialog; an empty maxUrls or an error
     * reply also shows a toast.
     */
    private GetDataFromServerCallBackInterface UploadImgBatchCallBack = new GetDataFromServerCallBackInterface() {

        @Override
        public void success(String method, DataClass data) {
            UploadImgBatchDataClass uibdc = (UploadImgBatchDataClass) data;
            if (uibdc != null && !TextUtils.isEmpty(uibdc.data.maxUrls)) {
                mReleaseMessageParams.videoImg = uibdc.data.maxUrls;
                new UpLoadSmallVideoUtils(mContext, fileUrl, new VideoUpLoadListener() {
                    @Override
                    public void onProgress(PutObjectRequest request, long bytesWrite, long contentLength) {
                        // Percent of bytes sent, for example 512 of 2048 gives 25; multiplying
                        // before dividing keeps the whole-number result, and the long arithmetic
                        // is done before the int cast. The value is only logged, and only when
                        // Net.TEST_TOAST is set.
                        int progess = (int) (bytesWrite * 100 / contentLength);
                        if (Net.TEST_TOAST) {
                            Log.e("gavins", "阿里云视频上传进度-------------->>>>" + progess + "%");
                        }
                    }

                    @Override
                    public void onSuccess(PutObjectRequest requset, PutObjectResult result, String url) {
                        if (Net.TEST_TOAST) {
                            Log.e("gavins", "阿里云视频上传成功-------------->>>>" + url);
                        }
                        if (!TextUtils.isEmpty(url)) {
                            mReleaseMessageParams.videoUrl = url;
                            // The preview change goes through uiHandler, which runs on the thread
                            // that created the activity, instead of being made inside the upload
                            // callback.
                            uiHandler.sendEmptyMessage(0);
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest requset, ClientException clientExcepion, ServiceException serviceException) {
                        dismissProgressDialog();
                    }
                });
            }else {
                dismissProgressDialog();
                showToast("保存图片失败");
            }
        }

        @Override
        public void finish(int iscache) {

        }

        @Override
        public void error(String errormsg) {
            dismissProgressDialog();
            showToast("保存图片失败");
        }
    };

    /**
     * Posts the comma-joined encoded images with appId to my/uploadImgBatch.html asynchronously;
     * the reply is parsed into an UploadImgBatchDataClass and delivered to UploadImgBatchCallBack.
     */
    private void uploadImgBatch(String pics){
        final RequestBuilder.RequestObject re = new RequestBuilder.RequestObject();
        re.method="my/uploadImgBatch.html";
        re.map.put("appId", Configs.appId);
        re.map.put("pics", pics);
        UploadImgBatchDataClass uibdc = new UploadImgBatchDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(re,UploadImgBatchCallBack,uibdc);
    }

    /**
     * Created in a field initializer while the activity is built on the main thread, so its
     * messages run there; what 0 means the video upload has finished.
     */
    public Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshUI();
                    break;
            }
            return false;
        }
    });

    /**
     * Swaps the picture grid for the video preview and loads the cover into the wide view for
     * orientation 1, or into the tall view for 2 and 0, with a default drawable shown while it
     * loads.
     */
    private void refreshUI() {
        showToast("视频上传成功");
        flShowVideo.setVisibility(View.VISIBLE);
        gvaddpicture.setVisibility(View.GONE);
        if (mReleaseMessageParams.videoImgDirection == 1) {
            GlideUtils.loadImage(mContext, mReleaseMessageParams.videoImg, ivBgPicHorizontal, R.drawable.icon_default4x3);
            ivBgPicHorizontal.setVisibility(View.VISIBLE);
            ivBgPicVertical.setVisibility(View.GONE);
        } else {
            GlideUtils.loadImage(mContext, mReleaseMessageParams.videoImg, ivBgPicVertical, R.drawable.icon_default4x3);
            ivBgPicVertical.setVisibility(View.VISIBLE);
            ivBgPicHorizontal.setVisibility(View.GONE);
        }
        dismissProgressDialog();
    }

    /**
     * Builds the picture fields from the grid. Each entry other than the add placeholder is
     * encoded with ImageFactory and joined with commas, and its description is joined with "фи"; a
     * blank description is sent as a single space so each picture keeps its slot. For picture A
     * described x and picture B without a description, followed by the tile, imgUrls becomes
     * encA,encB and imgDescs becomes "xфи ".
     */
    private void dealPicture() {
        if (mListPicture.size() > 1) {
            mReleaseMessageParams.imgUrls = "";
            mReleaseMessageParams.imgDescs = "";
            for (int i = 0; i < mListPicture.size(); i++) {
                if (i == 0 && !TextUtils.isEmpty(mListPicture.get(i).imageUrl) &&
                        !mListPicture.get(i).imageUrl.equals("add")) {
                    mReleaseMessageParams.imgUrls = ImageFactory.bitmapToString(mListPicture.get(i).imageUrl);
                    if (TextUtils.isEmpty(mListPicture.get(i).describe)) {
                        mReleaseMessageParams.imgDescs = " ";
                    } else {
                        mReleaseMessageParams.imgDescs = mListPicture.get(i).describe;
                    }
                } else if (!TextUtils.isEmpty(mListPicture.get(i).imageUrl)&&
                        !mListPicture.get(i).imageUrl.equals("add")) {
                    mReleaseMessageParams.imgUrls = mReleaseMessageParams.imgUrls + "," + ImageFactory.bitmapToString(mListPicture.get(i).imageUrl);
                    if (mListPicture!=null&&mListPicture.size()>i&&!TextUtils.isEmpty(mListPicture.get(i).describe)){
                        mReleaseMessageParams.imgDescs = mReleaseMessageParams.imgDescs + "фи" + mListPicture.get(i).describe;
                    }else {
                        mReleaseMessageParams.imgDescs = mReleaseMessageParams.imgDescs + "фи ";
                    }
                }
            }
        }else {
            // A list of one entry or none, such as the add tile alone, gives no picture string.
            mReleaseMessageParams.imgUrls="";
        }
        try {
            mReleaseMessageParams.appId = Configs.appId;
            mReleaseMessageParams.sessionId = sessionId;
            mReleaseMessageParams.token = token;
            // The place and coordinates go only with a location shown (its delete control is
            // shown with it); a removed one sends none.
            boolean located = lldellocation.getVisibility() == View.VISIBLE;
            mReleaseMessageParams.place = located ? Configs.place : "";
            mReleaseMessageParams.lat = located ? Configs.lat : "";
            mReleaseMessageParams.lng = located ? Configs.lng : "";
            mReleaseMessageParams.content = etshootContent.getText().toString();
            // shootType is always "4" for posts sent from this screen.
            mReleaseMessageParams.shootType = "4";
            // releaseMsg disables Publish until the request ends; exceptions while building the
            // parameters are only printed.
            releaseMsg(mReleaseMessageParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 打开和隐藏键盘
     *
     * @param txtSearchKey
     * @param status
     */
    public static void KeyBoard(final EditText txtSearchKey, final String status) {
        Timer timer = new Timer();
        timer.schedule(new java.util.TimerTask() {
            public void run() {
                InputMethodManager manager = (InputMethodManager) txtSearchKey
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (status.equals("open")) {//打开键盘
                    manager.showSoftInput(txtSearchKey,
                            InputMethodManager.SHOW_FORCED);
                } else { //关闭键盘
                    manager.hideSoftInputFromWindow(
                            txtSearchKey.getWindowToken(), 0);
                }
            }
        }, 300);
    }
}
