/*
 * Shows and edits the signed-in user's profile (nickname, gender, email, avatar and verification
 * status), read from the local UserDao row with id 1. Tapping a row either opens an editor
 * activity, whose result comes back through onActivityResult, or opens a bottom dialog. A gender
 * choice is posted to the server and written to the local row only on success. An avatar taken
 * with the camera or picked from the gallery is shown scaled, Base64-encoded and uploaded; the
 * returned URL is stored locally and then posted as the new head image, so callBack flag 2 always
 * leads into flag 3. mCurrentPhotoPath is the state shared by the camera launch, instance-state
 * saving and result handling.
 */
package com.yk.banan.activity.firstpage;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.activity.AuthenticatedActivity;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.BindThirdAccountActivity;
import com.yk.banan.common.ActContainer;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.find.controller.activity.FindAlterAuthenticatedActivity;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.response.AllBackData;
import com.yk.banan.response.UrlResponseBean;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.ImageFactory;
import com.yk.banan.util.Options;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.view.BottomDialog;
import com.yk.banan.view.BottomDiaogThreeButton;
import com.yk.banan.view.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyInfoActivity extends BaseActivity implements OnClickListener {

    /**
     * The permission callback only shows a toast for this code, so after granting, the user has to
     * tap the dialog button again to continue.
     */
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;// 申请对内存卡读写
    /**
     * Like the storage code, the camera code only produces a toast when the result comes back;
     * nothing resumes automatically.
     */
    private final static int CAMER_REQUEST_CODE = 101;// 申请相机权限

    private LinearLayout liner_head, liner_name, liner_sex, liner_email;
    private TextView tv_title;
    private CircleImageView iv_headPic;
    private TextView tv_nickName, tv_sex, tv_email;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private FragmentActivity activity;
    private UserClass userinfo;

    private LinearLayout mLinerAuthentication;//认证
    private TextView mTvAuthentication;
    private LinearLayout llBindAccount;//绑定第三方账号

    /**
     * Absolute path of the image being handled. takePhoto and handlePickImage set it, setPic reads
     * it for the upload, and it survives activity recreation through the saved instance state.
     */
    private String mCurrentPhotoPath = null;
    private static final String JPEG_FILE_START = "IMG_";
    private static final String JPEG_FILE_END = ".jpg";
    /**
     * 拍照路径
     */
    private String mCamerPath;

    /**
     * Restores the pending photo path before the layout is built, so a camera result that arrives
     * after the activity was recreated can still find its file.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }

        setContentView(R.layout.my_info_act);

        options = Options.getListOptions();
        imageLoader = ImageLoader.getInstance();

        ActContainer.getInstance().addActivity(this);

        initView();
    }

    /**
     * Reloads the profile every time the screen comes to the foreground, so changes made in child
     * screens are shown without extra result handling.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initUserData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    /**
     * Fills the text views from the local row with id 1, picks the avatar source and shows the
     * verification label stored under the preference key "isAuthenticed". When that key is absent,
     * the label falls back to "未认证".
     */
    private void initUserData() {
        userinfo = new UserDao(activity).queryForId(1);
        tv_nickName.setText(userinfo.getNickname());
        tv_sex.setText(userinfo.getSex());
        tv_email.setText(userinfo.getEmail());
        // An empty token counts the same as a missing image URL, so the default head picture is
        // shown even when a URL is stored.
        if (userinfo.getToken() == null || userinfo.getToken().equals("") || userinfo == null
                || userinfo.getImg_url() == null || userinfo.getImg_url().equals("")) {
            iv_headPic.setImageResource(R.drawable.personal_head_default);
        } else {
            imageLoader.displayImage(userinfo.getImg_url(), iv_headPic, options);
        }

        mTvAuthentication.setText((SPreferencesmyy.getData(activity, "isAuthenticed", "未认证").toString()));
    }

    /**
     * Binds every view and click listener; onResume calls initUserData after this, and
     * initUserData depends on these fields being set.
     */
    private void initView() {
        mLinerAuthentication = (LinearLayout) findViewById(R.id.liner_authentication);
        mLinerAuthentication.setOnClickListener(this);
        mTvAuthentication = (TextView) findViewById(R.id.tv_authentication);

        // The back arrow finishes the screen with a right-sliding exit, the reverse of the
        // animation used when child screens open.
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("个人资料");

        liner_head = (LinearLayout) findViewById(R.id.liner_head);
        liner_head.setOnClickListener(this);

        liner_name = (LinearLayout) findViewById(R.id.liner_name);
        liner_name.setOnClickListener(this);

        liner_sex = (LinearLayout) findViewById(R.id.liner_sex);
        liner_sex.setOnClickListener(this);

        liner_email = (LinearLayout) findViewById(R.id.liner_email);
        liner_email.setOnClickListener(this);

        iv_headPic = (CircleImageView) findViewById(R.id.iv_headPic);
        iv_headPic.setImageResource(R.drawable.personal_head_default);

        tv_nickName = (TextView) findViewById(R.id.tv_nickName);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_email = (TextView) findViewById(R.id.tv_email);

        llBindAccount = (LinearLayout) findViewById(R.id.llBindAccount);
        llBindAccount.setOnClickListener(this);
    }

    /**
     * Routes row taps: some open editor activities with distinct request codes, and others build a
     * bottom dialog on the spot.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liner_authentication://认证
                // The edit screen (request 6) opens only when the stored status string is exactly
                // "已认证". Any other value, including the default, opens the verification screen
                // (request 7); onActivityResult refreshes the label only for request 7.
                if (userinfo != null && (SPreferencesmyy.getData(activity, "isAuthenticed", "未认证").toString()).equals("已认证")) {
                    startActivityForResult(new Intent(this, FindAlterAuthenticatedActivity.class), 6);
                } else {
                    startActivityForResult(new Intent(this, AuthenticatedActivity.class), 7);
                }
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.liner_email:
                // Request 5; on success onActivityResult rereads the email from the local row
                // rather than from the returned intent.
                startActivityForResult(new Intent(this, ChangeEmailActivity.class), 5);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.liner_head:
                // The avatar dialog offers camera ("拍照") or gallery ("图库"). It stays open until an
                // action actually starts or the user cancels.
                final BottomDialog dialog = new BottomDialog(this);
                Button button1 = (Button) dialog.getButton1();
                Button button2 = (Button) dialog.getButton2();
                button1.setText("拍照");
                button2.setText("图库");

                dialog.btn_1_Listener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Checks the camera first, then storage, and each tap asks for at most
                            // one permission. For a user with neither, the first tap asks for the
                            // camera, the second for storage, and only the third launches the
                            // camera.
                            if (ContextCompat.checkSelfPermission(MyInfoActivity.this.mContext,
                                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(MyInfoActivity.this.mContext, new String[]{Manifest.permission.CAMERA},
                                        CAMER_REQUEST_CODE);
                            } else {
                                if (ContextCompat.checkSelfPermission(MyInfoActivity.this.mContext,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(MyInfoActivity.this.mContext,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                                } else {//拍照
                                    takePhoto();
                                    dialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions are only logged, and the dialog stays open.
                            e.printStackTrace();
                        }

                    }
                });
                dialog.btn_2_Listener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The gallery path needs only storage access, because it reads an
                            // existing file by path.
                            if (ContextCompat.checkSelfPermission(MyInfoActivity.this.mContext,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(MyInfoActivity.this.mContext,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                            } else {//相册
                                // Picks from external images; the result arrives as request 2 and
                                // handlePickImage resolves it to a file path.
                                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                pickIntent.setType("image/*");
                                startActivityForResult(pickIntent, 2);
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.btn_cancel_Listener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                break;

            case R.id.liner_name:
                // Request 4; on success the nickname is reread from the local row.
                startActivityForResult(new Intent(this, ChangeNameActivity.class), 4);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.liner_sex:
                // Each gender option dismisses the dialog and sends its label to setSex. tv_sex
                // changes only after the server reports success.
                final BottomDiaogThreeButton dialogSex = new BottomDiaogThreeButton(this);
                Button button1Sex = (Button) dialogSex.getButton1();
                Button button2Sex = (Button) dialogSex.getButton2();
                Button button3Sex = (Button) dialogSex.getButton3();
                button1Sex.setText("男");
                button2Sex.setText("女");
                button3Sex.setText("保密");

                dialogSex.btn_1_Listener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSex.dismiss();
                        setSex("男");
                    }
                });
                dialogSex.btn_2_Listener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSex.dismiss();
                        setSex("女");
                    }
                });

                dialogSex.btn_3_Listener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSex.dismiss();
                        setSex("保密");
                    }
                });
                dialogSex.btn_cancel_Listener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSex.dismiss();
                    }
                });
                break;
            case R.id.llBindAccount:
                // Started without a result code, so nothing on this screen refreshes when it
                // returns, apart from onResume.
                startActivity(new Intent(mContext, BindThirdAccountActivity.class));
                break;
        }
    }


    //启动相机
    public void takePhoto() {
        // Chooses a target file under the external storage root in a "myimage" folder, named by
        // the current millisecond count with a .jpg suffix.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
        File outFile = new File(mCamerPath);
        // Creates the parent folder if the file is new; a file with the same name is deleted, so
        // the camera writes a fresh one.
        if (!outFile.exists()) {
            outFile.getParentFile().mkdirs();
        } else {
            if (outFile.exists()) {
                outFile.delete();
            }
        }
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {  //7.0 及以上通过 ContentResolver 获取图片 Uri
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, outFile.getAbsolutePath());
            imageUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            imageUri = Uri.fromFile(outFile);
        }
        // Recorded before launch, because the camera result (request 1) carries no path and
        // handleTakeImage reads it from here.
        mCurrentPhotoPath = outFile.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        mContext.startActivityForResult(intent, 1);
    }

    /**
     * Ignores cancelled or failed results. The local row is read once up front, and only requests
     * 4 and 5 use it; request 6 has no branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            UserClass userClass = new UserDao(activity).queryForId(1);
            switch (requestCode) {
                case 1:
                    handleTakeImage();
                    break;
                case 2:
                    handlePickImage(data);
                    break;
                case 4:
                    tv_nickName.setText(userClass.getNickname());
                    break;
                case 5:
                    tv_email.setText(userClass.getEmail());
                    break;
                case 7:
                    mTvAuthentication.setText((SPreferencesmyy.getData(activity, "isAuthenticed", "未认证").toString()));
                    break;
            }
        }
    }

    /**
     * Resolves the picked URI to a file path through its DATA column. It returns without changes
     * when there is no row or no such column, and the cursor is closed in finally on every path.
     */
    private void handlePickImage(Intent data) {
        Uri selectedImageUri = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn,
                null, null, null);
        String picturePath = null;
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
            }
        } finally {
            cursor.close();
        }
        if (picturePath == null) {
            return;
        }

        mCurrentPhotoPath = picturePath;
        setPic(iv_headPic, mCurrentPhotoPath);
    }

    /**
     * Shows and uploads the photo, adds it to the gallery, then clears the path so a later result
     * cannot reuse the same file.
     */
    private void handleTakeImage() {
        if (mCurrentPhotoPath != null) {
            setPic(iv_headPic, mCurrentPhotoPath);
            galleryAddPic(mCurrentPhotoPath);
            mCurrentPhotoPath = null;
        }
    }

    /**
     * Asks the media scanner to index the file so it appears in gallery apps.
     */
    private void galleryAddPic(String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }


    /**
     * Builds a folder with the given name inside the public Pictures directory; it does not create
     * it.
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
    }

    /**
     * mkdirs returns false both on failure and when the folder already exists, so exists() tells
     * the two apart. The method returns null when creation really failed; when storage is not
     * mounted, the directory is never resolved and null is returned.
     */
    private File getAlbumDir() {
        File storageDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageDir = getAlbumStorageDir(getAlbumName());
            if (storageDir != null) {
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        Log.d("XinHuaLong", "failed to create directory");
                        return null;
                    }
                }
            }
        } else {
            Log.v(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }
        return storageDir;
    }

    /**
     * The name is "IMG_", a yyyyMMdd_HHmmss stamp and "_". createTempFile adds unique digits
     * before ".jpg", and with a null folder it uses the default temp directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = JPEG_FILE_START + timeStamp + "_";
        File albumF = getAlbumDir();
        return File.createTempFile(imageFileName, JPEG_FILE_END, albumF);
    }

    /**
     * Creates the file and records its path as the current photo in one step.
     */
    private File setUpPhotoFile() throws IOException {
        File f = createImageFile();
        mCurrentPhotoPath = f.getAbsolutePath();
        return f;
    }

    /**
     * First decodes only the bounds to learn the photo size, then chooses a sample size so the
     * decoded bitmap stays near the view size instead of full resolution.
     */
    private void setPic(ImageView view, String path) {
        // Get the dimensions of the View
        int targetW = view.getWidth();
        int targetH = view.getHeight();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor;
        // Before layout, both view dimensions are zero, and a fixed halving is used.
        if (targetW <= 0 && targetH <= 0) {
            scaleFactor = 2;
        } else {
            // Takes the smaller ratio so the image still fills the view. For example, a 4000x3000
            // photo in a 200x200 view gives min(20, 15) = 15, and the decoder rounds that down to
            // a power of two, 8.
            scaleFactor = Math.min(photoW/targetW, photoH/targetH);
        }

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);
        view.setImageBitmap(bitmap);
        // Encodes the file at mCurrentPhotoPath, which both callers set to the same path just
        // before. The upload starts only when encoding produced text.
        String base64img = ImageFactory.bitmapToString(mCurrentPhotoPath);
        if(!TextUtils.isEmpty(base64img)) {
            this.uploadImg(base64img);
        }
    }

    /**
     * Drops the last four characters and appends "_beifen.jpg", so "/a/b.jpg" becomes
     * "/a/b_beifen.jpg". The new path is returned even when compression threw.
     */
    private String getCompressImg(String path) {
        int nPos = path.length() - 4;// ".jpg".length();
        String newPath = path.substring(0, nPos) + "_beifen" + JPEG_FILE_END;
        try {
            ImageFactory.compressAndGenImage(path, newPath, 1024, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newPath;
    }

    /**
     * 修改性别
     */
    private void setSex(String sex) {
        // Maps the labels to gender codes "男" to 1, "女" to 2 and "保密" to 0; any other label sends
        // no gender field. The label rides along in callBack flag 1 so success can store it.
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "my/modifyGender.html");
        params.addBodyParameter("appId", Configs.appId);
        UserDao userDao = new UserDao(activity);
        UserClass userClass = userDao.queryForId(1);
        params.addBodyParameter("token", userClass.getToken());
        if (sex.equals("男")) {
            params.addBodyParameter("gender", "1");
        } else if (sex.equals("女")) {
            params.addBodyParameter("gender", "2");
        } else if (sex.equals("保密")) {
            params.addBodyParameter("gender", "0");
        }
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBack(1, sex));
    }

    /**
     * 上传图片
     */
    private void uploadImg(String base64img) {
        // Sends only appId and the Base64 image, with no token. A success reply returns the URL
        // that flag 2 then passes to changeHeadPic.
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "my/uploadImg.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("pic", base64img);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBack(2, null));
    }

    /**
     * 上传完图片，通过网络修改头像
     *
     * @param headUrl 头像地址
     */
    private void changeHeadPic(String headUrl) {
        // Second step of the avatar change: posts the uploaded URL with the user's token and is
        // handled as flag 3.
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "my/modifyHead.html");
        params.addBodyParameter("appId", Configs.appId);
        UserDao userDao = new UserDao(activity);
        UserClass userClass = userDao.queryForId(1);
        params.addBodyParameter("token", userClass.getToken());
        params.addBodyParameter("head", headUrl);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBack(3, null));
    }

    /**
     * Only reports the outcome with a toast; the pending camera or gallery action is not resumed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            case CAMER_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
        }
    }

    public String getAlbumName() {
        return "XinHuaLong";
    }

    /**
     * One callback class serves three requests, and flag picks how the reply is parsed: 1 for
     * gender, 2 for image upload, 3 for head change. A progress dialog opens in onWaiting and
     * closes in onFinished, and transport errors show Configs.INTENT_ERROR.
     */
    private class callBack extends MainCallBack {
        int flag = -1;
        String sex = "";

        public callBack(int flagTem, String sex) {
            super();
            this.flag = flagTem;
            this.sex = sex;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            BaseTools.getInstance().showToast(MyInfoActivity.this, Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            BaseTools.getInstance().closeProgressDialog();
        }

        @Override
        public void onMySuccess(String result) {
            try {
                if (flag == 1) {
                    Gson gson = new Gson();
                    AllBackData entity = gson.fromJson(result, AllBackData.class);
                    // A reply equal to WANT_LOGIN_CODE sends the user to login, code 0 means
                    // success, and any other code shows the server message.
                    if (entity != null && entity.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (entity != null && entity.code == 0) {
                        BaseTools.getInstance().showToast(activity, "性别修改成功");
                        UserClass userClass = new UserDao(activity).queryForId(1);
                        // The id is forced to 1 so the update overwrites the same row that every
                        // screen reads.
                        userClass.setId(1);
                        userClass.setSex(sex);
                        new UserDao(activity).update(userClass);
                        tv_sex.setText(sex);
                    } else {
                        BaseTools.getInstance().showToast(activity, entity.message);
                    }
                }

                if (flag == 2) {
                    Gson gson = new Gson();
                    UrlResponseBean entity = gson.fromJson(result, UrlResponseBean.class);
                    if (entity != null && entity.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (entity != null && entity.code == 0) {
                        //上传图片成功
                        BaseTools.getInstance().showToast(activity, "图片上传成功");
                        UserClass userClass = new UserDao(activity).queryForId(1);
                        // The URL is saved locally before the head change is confirmed, so the
                        // next onResume shows the uploaded image even if flag 3 fails.
                        userClass.setImg_url(entity.data.url);
                        new UserDao(activity).update(userClass);
                        //修改头像
                        changeHeadPic(entity.data.url);
                    } else {
                        BaseTools.getInstance().showToast(activity, entity.message);
                    }
                }

                if (flag == 3) {
                    Gson gson = new Gson();
                    UrlResponseBean entity = gson.fromJson(result, UrlResponseBean.class);
                    if (entity != null && entity.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (entity != null && entity.code == 0) {
                        BaseTools.getInstance().showToast(activity, "头像修改成功");
                    } else {
                        BaseTools.getInstance().showToast(activity, entity.message);
                    }
                }
            } catch (Exception e) {
                // Any parse failure or missing field ends here with a "数据解析错误" toast.
                e.printStackTrace();
                BaseTools.getInstance().showToast(activity, "数据解析错误");
            }
        }

        @Override
        public void onWaiting() {
            // The dialog opened here is closed by onFinished, which runs after both success and
            // error.
            BaseTools.getInstance().openProgressDialog(MyInfoActivity.this, null, "网络交互中，请稍后...");
        }
    }
}
