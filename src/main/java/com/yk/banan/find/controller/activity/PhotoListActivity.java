/*
 * A single-choice photo picker grid. While write-storage permission is missing, onResume requests
 * it once. Once it is granted, onResume reloads the grid from ImageFetcher, with an "isOPenCamer"
 * marker at index 0 that is drawn as a camera tile. Tapping a tile toggles its path in
 * mListPictureSelector and its flag in mLHMChoiceTag, limited by choicePicNum. A camera result
 * (request 1112) puts the new path at the front of the selection and reloads after a delay, and a
 * flag makes the next onResume skip its own reload. "完成" returns the first selected path as
 * "picUrl" with RESULT_OK.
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
 * 图片列表
 */
public class PhotoListActivity extends BaseActivity implements View.OnClickListener {

    @ID("gvselectorpic")
    private GridView gvselectorpic;

    /**
     * Keyed by grid position. Each reload resets every position to false, and a tap on a position
     * with no entry does nothing.
     */
    private LinkedHashMap<Integer, Boolean> mLHMChoiceTag;//标志位集合
    private ArrayList<String> mListPicture;//图片list
    /**
     * Order matters: "完成" returns element 0, and a camera shot is inserted at index 0.
     */
    private ArrayList<String> mListPictureSelector;//图片list选中
    /**
     * Released through setInstanceNull in onPause and onKeyDown, and fetched again by getHelper on
     * the next reload.
     */
    private ImageFetcher mHelper;
    private CommonAdapter mCommonAdapter;
    /**
     * Used to size each tile as a third of the screen.
     */
    private int screentWidth;
    /**
     * Maximum selection count; -1 removes the cap in both the camera and tile handlers.
     */
    private int choicePicNum = 1;//正常选择图片
    /**
     * Set by takePhoto when the camera tile is tapped, then checked in onActivityResult.
     */
    private String mCamerPath = "";
    private boolean isTakePhotoCallBakc = false;//拍照返回后跳过一次onResume中的刷新
    private boolean isPermissionRequested = false;//写入权限只申请一次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A left-to-right swipe closes the activity through this listener.
        setContentView(R.layout.activity_photo_list, true, new LeftToRightFinishLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                PhotoListActivity.this.finish();
            }
        });
        initControl();
    }


    @Override
    protected void onResume() {
        //写入权限处理
        super.onResume();
        // No reload happens while permission is missing, and the request is made only once per
        // activity instance. The grid fills on a later onResume once permission is granted.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!isPermissionRequested) {
                isPermissionRequested = true;
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1002);
            }
        } else {
            // onActivityResult runs before this onResume, so its flag skips this reload; its
            // delayed runnable reloads instead and keeps the new path selected.
            if (!isTakePhotoCallBakc) {
                reFreshPicData();
            } else {
                isTakePhotoCallBakc = false;
            }

        }
    }

    private void initControl() {
        screentWidth = ScreenUtils.getScreenWidth(mContext);
        mListPicture = new ArrayList<String>();
        mListPictureSelector = new ArrayList<String>();
        mLHMChoiceTag = new LinkedHashMap<Integer, Boolean>();
        // Initialises the global loader with the default configuration on the application context.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        // The addpicture_send drawable covers loading, empty and failed images; RGB_565 uses two
        // bytes per pixel instead of four for ARGB_8888.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.addpicture_send)
                .showImageForEmptyUri(R.drawable.addpicture_send).showImageOnFail(R.drawable.addpicture_send).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Set here so onPause and onKeyDown always have a non-null helper.
        mHelper = getHelper();

        setLeftClick();
        setRightClick("完成", new OnCloseInterfaceCallBack() {
            @Override
            public void onFinishListener() {
                // Only the first selected path is returned; after a camera shot, that is the new
                // photo.
                if (mListPictureSelector != null && mListPictureSelector.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("picUrl", mListPictureSelector.get(0));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请选择照片");
                }
            }
        });
        setTitle("照片选择");

        // The adapter wraps mListPicture itself, so reFreshPicData refills that list and notifies
        // without creating a new adapter.
        mCommonAdapter = new CommonAdapter(mContext, mListPicture, R.layout.item_selctorpicture, ViewHolder.class, mHandleCallBack);
        gvselectorpic.setAdapter(mCommonAdapter);

    }

    DisplayImageOptions options;
    protected ImageLoader imageLoader;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Releases the fetcher on any key, then keeps the default key handling.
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
        // 1002 matches the request made in onResume.
        switch (requestCode) {
            case 1002: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            }
            case 1003: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            }
        }
    }

    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(final int position, View view, ViewGroup parent, Object holder, Object object) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The tile's parent must use FrameLayout params or this cast throws. On a 1080 px wide
            // screen, each side is 1080/3 - 20 = 340 px.
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) viewHolder.ivselectorpicture.getLayoutParams();
            fl.width = screentWidth / 3 - 20;
            fl.height = screentWidth / 3 - 20;
            viewHolder.ivselectorpicture.setLayoutParams(fl);
            // reFreshPicData always puts the marker at index 0, so only that tile becomes the
            // camera button.
            if (position == 0 && !TextUtils.isEmpty(mListPicture.get(position)) && mListPicture.get(position).equals("isOPenCamer")) {
                imageLoader.displayImage("drawable://" + R.drawable.camera_discover1, viewHolder.ivselectorpicture, options);
                viewHolder.ivselctortag.setVisibility(View.GONE);
                viewHolder.ivselectorpicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With a cap of 1 and one photo already selected, this shows a toast
                        // instead of opening the camera.
                        if (choicePicNum != -1) {
                            if (mListPictureSelector != null && mListPictureSelector.size() < choicePicNum) {
                                mCamerPath = BaseTools.getInstance().takePhoto(mContext);
                            } else {
                                showToast("最多只能选择" + choicePicNum + "图片");
                            }
                        } else {
                            mCamerPath = BaseTools.getInstance().takePhoto(mContext);
                        }

                    }
                });
            } else {
                // 标记已选中的图片
                if (mListPictureSelector != null && mListPictureSelector.size() > 0) {
                    // Each non-matching path writes false, and a match writes true and stops, so
                    // the flag ends true only if the tile's path is selected.
                    for (int i = 0; i < mListPictureSelector.size(); i++) {
                        if (!TextUtils.isEmpty(mListPictureSelector.get(i)) && !TextUtils.isEmpty(mListPicture.get(position))
                                && mListPictureSelector.get(i).equals(mListPicture.get(position))) {
                            viewHolder.ivselctortag.setBackgroundResource(R.drawable.selector_radio_check);
                            mLHMChoiceTag.put(position, true);
                            break;
                        } else {
                            mLHMChoiceTag.put(position, false);
                            viewHolder.ivselctortag.setBackgroundResource(R.drawable.selector_radio);
                        }
                    }

                }
                viewHolder.ivselctortag.setVisibility(View.VISIBLE);
                imageLoader.displayImage("file://" + mListPicture.get(position), viewHolder.ivselectorpicture, options);
                viewHolder.ivselectorpicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removal is by path value, which removes the first equal entry from the
                        // selection.
                        if (mLHMChoiceTag != null && mLHMChoiceTag.get(position) != null) {
                            if (mLHMChoiceTag.get(position)) {
                                mLHMChoiceTag.put(position, false);
                                viewHolder.ivselctortag.setBackgroundResource(R.drawable.selector_radio);
                                mListPictureSelector.remove(mListPicture.get(position));
                            } else {
                                if (choicePicNum != -1) {
                                    // With the default cap of 1 and one photo already chosen, a
                                    // new tap only shows a toast.
                                    if (mListPictureSelector.size() >= choicePicNum) {
                                        showToast("最多选择" + choicePicNum + "张图片");
                                    } else {
                                        mLHMChoiceTag.put(position, true);
                                        mListPictureSelector.add(mListPicture.get(position));
                                        viewHolder.ivselctortag.setBackgroundResource(R.drawable.selector_radio_check);
                                    }
                                } else {
                                    mLHMChoiceTag.put(position, true);
                                    mListPictureSelector.add(mListPicture.get(position));
                                    viewHolder.ivselctortag.setBackgroundResource(R.drawable.selector_radio_check);
                                }
                            }

                        }
                    }
                });

            }
        }
    };

    public static class ViewHolder {
        ImageView ivselectorpicture;
        ImageView ivselctortag;
    }


    /**
     * Returns the field, calling ImageFetcher.getInstance only when the field is null.
     */
    private ImageFetcher getHelper() {
        if (mHelper == null) {
            mHelper = ImageFetcher.getInstance(getApplicationContext());
        }
        return mHelper;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK with request code 1112 is treated as a camera return and sets the skip
        // flag for the next onResume.
        if (resultCode == RESULT_OK && requestCode == 1112) {
            isTakePhotoCallBakc = true;
            //拍照返回
            if (!TextUtils.isEmpty(mCamerPath) && BaseTools.getInstance().fileIsExists(mCamerPath)) {
                // Loads the shot through the image loader, then asks the media scanner to index
                // the file.
                ImageLoader.getInstance().loadImageSync("file://" + mCamerPath);
                ScannerUtils.ScannerByMedia(mContext, mCamerPath);
                Handler mHandler = new Handler();
                // After 500 ms, following the scan request, the path is added to the front of the
                // selection and the grid is rebuilt.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
     * Puts the camera marker at 0, appends the fetcher's image paths, resets every position flag
     * to false and notifies. The selection list is kept, so binding marks chosen tiles again. An
     * exception is printed and can leave the list partly filled.
     */
    private void reFreshPicData() {
        try {
            mListPicture.clear();
            mHelper = getHelper();
            mListPicture.add("isOPenCamer");
            mListPicture.addAll(mHelper.getImagesBucketList(true));
            mLHMChoiceTag.clear();
            if (mListPicture != null && mListPicture.size() > 0) {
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
