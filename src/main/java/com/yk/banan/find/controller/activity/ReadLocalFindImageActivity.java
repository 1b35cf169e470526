/*
 * Shows the device's images in a grid with a camera tile first, lets the user tick pictures up to
 * an optional limit, and returns the ticked file paths. initControl builds the lists, image loader
 * and adapter; onResume then checks storage permission and calls reFreshPicData, which refills
 * mListPicture in place. Every grid cell is bound by mHandleCallBack, whose click handlers keep
 * mListPictureSelector and mLHMChoiceTag in step. A photo taken from the camera tile comes back
 * through onActivityResult, which adds it to the selection after a short delay and refreshes. The
 * 完成 button sends the selection back as the activity result.
 */
package com.yk.banan.find.controller.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.adapter.CommonAdapter;
import com.yk.banan.interfacer.OnCloseInterfaceCallBack;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.ImageFetcher;
import com.yk.banan.util.ScannerUtils;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.view.LeftToRightFinishLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * <p/>
 * 功能描述：本地图片列表
 */
public class ReadLocalFindImageActivity extends BaseActivity implements View.OnClickListener {

    @BaseActivity.ID("gvselectorpic")
    private GridView gvselectorpic;

    /**
     * 是否回调拍照
     */
    private boolean isTakePhotoCallBakc = false;
    private CommonAdapter mCommonAdapter;
    /**
     * Backing list of the adapter. Index 0 always holds the "isOPenCamer" marker and the rest are
     * file paths. The same instance is given to CommonAdapter, so it must be cleared and refilled,
     * never reassigned.
     */
    private ArrayList<String> mListPicture;
    /**
     * Ordered selected paths, returned under "selectorpicture". reFreshPicData does not clear it,
     * so selections survive a refresh and are re-marked when cells bind.
     */
    private ArrayList<String> mListPictureSelector;
    /**
     * Keyed by grid position, not by path; reFreshPicData resets every position, the marker
     * included, to false.
     */
    private LinkedHashMap<Integer, Boolean> mLHMChoiceTag;//标记图片已经是已选的或者未选的
    /**
     * Obtained lazily through getHelper; onPause and onKeyDown call setInstanceNull on it.
     */
    private ImageFetcher mHelper;
    /**
     * Maximum number of pictures; -1 means no limit.
     */
    private int choicePicNum;

    /**
     * Screen width in pixels, used to size each cell to a third of the width.
     */
    private int screentWidth;

    /**
     * Path returned by takePhoto, read in onActivityResult; reset to "" when no file exists there.
     */
    private String mCamerPath = "";

    /**
     * 是否已请求过存储权限
     */
    private boolean isPermissionRequested = false;

    /**
     * 是否跳转截图  默认跳转
     */
    private boolean isGoToCutPic = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readlocalimage_find, true, new LeftToRightFinishLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });

        initControl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission request is made at most once per activity instance. Once permission is
        // held, the list is refreshed on every resume except the one right after a camera result,
        // because onActivityResult schedules its own refresh. Request code 1002 is matched in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!isPermissionRequested) {
                isPermissionRequested = true;
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
            }
        } else {
            if (!isTakePhotoCallBakc) {
                reFreshPicData();
            } else {
                // Consumes the flag so the following resume refreshes normally.
                isTakePhotoCallBakc = false;
            }
        }
    }

    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Binds one grid cell: sizes it, then either wires the camera tile or shows a picture and its
     * tick state. It also installs a click handler that toggles selection.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(final int position, View convertView, ViewGroup parent, Object viewHolder, Object iviewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;

            //设置高度
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) holder.ivselectorpicture.getLayoutParams();
            // Three cells per row less a 20 px gap, e.g. width 1080 gives 1080 / 3 - 20 = 340 px
            // square.
            fl.width = screentWidth / 3 - 20;
            fl.height = screentWidth / 3 - 20;
            holder.ivselectorpicture.setLayoutParams(fl);
            //第一张图片为打开相机
            if (position == 0 && !TextUtils.isEmpty(mListPicture.get(position)) && mListPicture.get(position).equals("isOPenCamer")) {
                imageLoader.displayImage("drawable://2131231420", holder.ivselectorpicture, options);
                holder.ivselctortag.setVisibility(View.GONE);
                holder.ivselectorpicture.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // With a limit of 3 and 3 already picked, the camera does not open and a
                        // toast is shown.
                        if (choicePicNum != -1) {//设置最多可以选几张图片，默认不限制，最多选几张

                            if (mListPictureSelector != null && mListPictureSelector.size() < choicePicNum) {
                                //打开相机
                                mCamerPath = BaseTools.getInstance().takePhoto(mContext);
                            } else {
                                showToast("最多只能选择" + choicePicNum + "图片");
                            }
                        } else {
                            //打开相机
                            mCamerPath = BaseTools.getInstance().takePhoto(mContext);
                        }
                    }
                });
            } else {
                // The loop writes false for each non-matching entry until a match sets true and
                // breaks. When nothing is selected the loop is skipped, and the map keeps the
                // false set by reFreshPicData.
                if (mListPictureSelector != null && mListPictureSelector.size() > 0) {
                    for (int i = 0; i < mListPictureSelector.size(); i++) {
                        if (!TextUtils.isEmpty(mListPictureSelector.get(i)) && !TextUtils.isEmpty(mListPicture.get(position)) && mListPictureSelector.get(i).equals(mListPicture.get(position))) {
                            //不为空 ，并且相等设为已选
                            holder.ivselctortag.setBackgroundResource(R.drawable.selector_radio_check);
                            mLHMChoiceTag.put(position, true);
                            break;
                        } else {
                            mLHMChoiceTag.put(position, false);
                            //未选
                            holder.ivselctortag.setBackgroundResource(R.drawable.selector_radio);
                        }
                    }
                }
                holder.ivselctortag.setVisibility(View.VISIBLE);
                imageLoader.displayImage("file://" + mListPicture.get(position), holder.ivselectorpicture, options);

                holder.ivselectorpicture.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Positions missing from the map are ignored. Unticking removes the path
                        // by value from the selection list.
                        if (mLHMChoiceTag != null && mLHMChoiceTag.get(position) != null) {
                            if (mLHMChoiceTag.get(position)) {
                                //设为未选
                                mLHMChoiceTag.put(position, false);
                                holder.ivselctortag.setBackgroundResource(R.drawable.selector_radio);
                                mListPictureSelector.remove(mListPicture.get(position));
                            } else {
                                if (choicePicNum != -1) {//设置最多可以选几张图片，默认不限制，最多选几张
                                    // A full selection blocks new ticks but still allows
                                    // unticking.
                                    if (mListPictureSelector.size() >= choicePicNum) {
                                        showToast("最多选择" + choicePicNum + "张图片");
                                    } else {
                                        //设为已选
                                        mLHMChoiceTag.put(position, true);
                                        mListPictureSelector.add(mListPicture.get(position));
                                        holder.ivselctortag.setBackgroundResource(R.drawable.selector_radio_check);
                                    }
                                } else {
                                    //设为已选
                                    mLHMChoiceTag.put(position, true);
                                    mListPictureSelector.add(mListPicture.get(position));
                                    holder.ivselctortag.setBackgroundResource(R.drawable.selector_radio_check);
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Reads the limit from "choicePicNum" and falls back to "picNum"; if both are absent the limit
     * stays -1 (unlimited).
     */
    private void initControl() {
        screentWidth = ScreenUtils.getScreenWidth(mContext);
        choicePicNum = getIntent().getIntExtra("choicePicNum", -1);
        if (choicePicNum == -1) {//未传choicePicNum时读取picNum
            choicePicNum = getIntent().getIntExtra("picNum", -1);
        }

        mListPicture = new ArrayList<>();
        mListPictureSelector = new ArrayList<>();
        mLHMChoiceTag = new LinkedHashMap<Integer, Boolean>();
        //加载图片配置
        imageLoader = ImageLoader.getInstance();
        // Initialises the shared loader singleton with default settings before any cell is bound.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        //显示图片的配置
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.addpicture_send)
                .showImageForEmptyUri(R.drawable.addpicture_send)
                .showImageOnFail(R.drawable.addpicture_send)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mHelper = getHelper();
        setLeftClick();
        setRightClick("完成", new OnCloseInterfaceCallBack() {
            @Override
            public void onFinishListener() {
                // An empty selection keeps the screen open with a toast instead of returning an
                // empty result.
                if (mListPictureSelector != null && mListPictureSelector.size() > 0) {
                    //点击完成设置返回值
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("selectorpicture", mListPictureSelector);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请选择照片");
                }
            }
        });
        setTitle("照片选择");

        //设置adapter
        mCommonAdapter = new CommonAdapter(mContext, mListPicture,
                R.layout.item_selctorpicture, ViewHolder.class, mHandleCallBack);
        gvselectorpic.setAdapter(mCommonAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Calls setInstanceNull for every key press before the default key handling runs.
        mHelper.setInstanceNull();
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        mHelper.setInstanceNull();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Requests 1002 and 1003 are treated the same and only show a toast. The images themselves
        // are loaded by the granted branch of onResume.
        if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToast("授权成功");
            } else {
                showToast("授权失败");
            }
        } else if (requestCode == 1003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToast("授权成功");
            } else {
                showToast("授权失败");
            }
        }
    }


    /**
     * Creates the fetcher on first use and reuses the field afterwards.
     */
    private ImageFetcher getHelper() {
        if (mHelper == null) {
            mHelper = ImageFetcher.getInstance(getApplicationContext());
        }
        return mHelper;
    }

    /**
     * Holds the picture view and the tick view of one item_selctorpicture cell. The class is
     * handed to CommonAdapter and the instance is received back in the bind callback.
     */
    public static class ViewHolder {
        ImageView ivselectorpicture;
        ImageView ivselctortag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1112 is handled as the camera result. The flag makes the next onResume skip
        // its refresh.
        if (resultCode == RESULT_OK && requestCode == 1112) {//拍照回调
            isTakePhotoCallBakc = true;
            if (!TextUtils.isEmpty(mCamerPath) && BaseTools.getInstance().fileIsExists(mCamerPath)) {
                // Loads the new file into the loader synchronously and asks the media scanner to
                // index it, so the following bucket query can return it.
                ImageLoader.getInstance().loadImageSync("file://" + mCamerPath);
                ScannerUtils.ScannerByMedia(mContext, mCamerPath);
                Handler handler = new Handler();
                // After 500 ms the new photo is put at the head of the selection, and the refresh
                // re-marks its cell.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延时后将拍摄的照片设为已选并刷新
                        mListPictureSelector.add(0, mCamerPath);
                        reFreshPicData();
                    }
                }, 500);
            } else {
                mCamerPath = "";
            }
        }
    }

    /**
     * 刷新图片显示
     */
    private void reFreshPicData() {
        //刷新图片数据
        try {
            // Rebuilds the list in place: marker first, then paths from getImagesBucketList(true),
            // then a false tag for every index. Any exception is only printed, and the list keeps
            // whatever had been added by then.
            mListPicture.clear();
            mHelper = getHelper();

            mListPicture.add("isOPenCamer");
            mListPicture.addAll(mHelper.getImagesBucketList(true));
            mLHMChoiceTag.clear();
            if (mListPicture != null && mListPicture.size() > 0) {
                //设定默认标记
                for (int i = 0; i < mListPicture.size(); i++) {
                    mLHMChoiceTag.put(i, false);
                }
            }
            mCommonAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
