/*
 * Collects a marketplace listing (title, description, price, phone, a street chosen from a
 * right-hand drawer list, and images) and posts it as a multipart request. initData reads the
 * column id and type extras and the cached user JSON. The send button runs checkInputs, which
 * either opens LoginActivity when no member is known or calls sendPublish. HttpUtil.doPost reports
 * back through mHandler, which dismisses the progress dialog, parses the reply and finishes the
 * activity on status "0". Images chosen in PickImageActivity come back through onActivityResult
 * into the grid adapter, whose URL list becomes the uploaded file list.
 */
package com.yk.banan.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.adapter.PublishAtlasGVAdapter;
import com.yk.banan.adapter.SingleChoiceAdapter;
import com.yk.banan.constant.BusinessData;
import com.yk.banan.entity.BBSTopicListDirEntity;
import com.yk.banan.entity.MemberDirEntity;
import com.yk.banan.entity.MemberEntity;
import com.yk.banan.fragment.SimpleListFragment;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布商品
 */
public class BusinessPublishActivity extends BaseActivity {

    protected static final String TAG = "BusinessPublishActivity";
    /**
     * Image cap handed to PublishAtlasGVAdapter when the grid is built.
     */
    private static final int IMAGES_MAX_COUNT = 6;

    private DrawerLayout mDrawerLayout;
    private RelativeLayout mRlBtnReturn;
    private Button mBtnPublish;

    private EditText mEtTitle;
    private EditText mEtContent;
    private EditText mEtMoney;
    private EditText mEtPhone;
    /**
     * Street list adapter; it is only created in the delayed runnable in onCreate, so it is null
     * for the first 200 ms.
     */
    private SingleChoiceAdapter mScaAddress;
    private TextView mTvAddress;
    private TextView mTvUnit;
    private GridView mGvAtlas;
    private LinearLayout mLlBtnAddress;
    /**
     * Drawer list fragment, added in initDrawerList and filled by the delayed runnable in
     * onCreate.
     */
    private SimpleListFragment mRLFSectionList;

    private PublishAtlasGVAdapter mAdapter;
    /**
     * Starts empty in initData and is replaced by the adapter's URL list each time sendPublish
     * runs.
     */
    private List<String> mImageDataList;
    /**
     * Logged-in member, parsed from the cached "userinfo" JSON or taken from the login result;
     * null means checkInputs sends the user to LoginActivity instead of publishing.
     */
    private MemberDirEntity memberDirEntity;
    
    /**
     * A new non-cancelable dialog is made for each publish, and mHandler cancels it when the reply
     * arrives.
     */
    private ProgressDialog dialogPublishTip = null;
    private String columnId ;
    /**
     * Sent with the post as marketItem.type; 1 switches the price unit to 万元, any other value
     * shows 元.
     */
    private int columnType ;
    private String json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        setContentView(R.layout.activity_business_publish);

        // initData must run before initViews, because initViews reads columnType to pick the unit
        // label.
        initData();
        initActionBar();
        initViews();
        initDrawerList();

        // Attaches the street adapter 200 ms after the fragment transaction from initDrawerList
        // was committed; until this runs the drawer list is empty and item clicks are not wired.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mScaAddress = new SingleChoiceAdapter(BusinessPublishActivity.this, BusinessData.BANAN_STREETS);
                mRLFSectionList.setAdapter(mScaAddress);
                mRLFSectionList.setDividerDrawable(getResources().getDrawable(R.drawable.simple_color_dcdcdc));
                mRLFSectionList.setDividerHeight(1);
                mRLFSectionList.setOnItemClickListener(mListItemClickListener);
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open street drawer first and leaves the screen only when the drawer is
        // already closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        columnId = intent.getStringExtra("EXTRA_COLUMN_ID");
        // A missing type defaults to 2, so the price unit shows 元.
        columnType = intent.getIntExtra("EXTRA_COLUMN_TYPE", 2);
        json = CacheUtils.getCacheString("userinfo", this);
        // With no cached user JSON, memberDirEntity stays null and publishing requires a login
        // first.
        if (!StringUtils.isEmpty(json)) {
            memberDirEntity=new Gson().fromJson(json, MemberDirEntity.class);
        }
        mImageDataList = new ArrayList<String>();
    }

    private void initActionBar() {
        mRlBtnReturn = (RelativeLayout) findViewById(R.id.business_publish_rl_btn_return);
        mBtnPublish = (Button) findViewById(R.id.business_publish_btn_right_transparent);

        mRlBtnReturn.setOnClickListener(mBtnClickListener);
        mBtnPublish.setOnClickListener(mBtnClickListener);
    }

    private void initViews() {
        mEtTitle = (EditText) findViewById(R.id.business_publish_et_title);
        mEtContent = (EditText) findViewById(R.id.business_publish_et_content);
        mEtMoney = (EditText) findViewById(R.id.business_publish_et_money);
        mEtPhone = (EditText) findViewById(R.id.business_publish_et_phone);

        mTvAddress = (TextView) findViewById(R.id.business_publish_tv_address);
        mTvUnit = (TextView) findViewById(R.id.business_publish_tv_unit);
        // Example: type 1 gives 万元; types 2 and 0 both give 元.
        mTvUnit.setText(columnType == 1 ? "万元" : "元");
        mLlBtnAddress = (LinearLayout) findViewById(R.id.business_publish_ll_btn_address);
        mLlBtnAddress.setOnClickListener(mBtnClickListener);

        mGvAtlas = (GridView) findViewById(R.id.business_publish_gv_atlas);
        mAdapter = new PublishAtlasGVAdapter(this, IMAGES_MAX_COUNT);
        mGvAtlas.setAdapter(mAdapter);
        mAdapter.setOnAdditionButtonClickListener(mAdditionListener);
        // Tapping an image cell removes that image from the adapter by position.
        mGvAtlas.setOnItemClickListener(mItemClickListener);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.business_publish_drawerlayout);
    }

    private void initDrawerList() {
        // commit() only schedules the transaction, so the fragment is not yet attached when
        // onCreate returns.
        mRLFSectionList = new SimpleListFragment();
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.business_publish_ll_choice_list_container, mRLFSectionList);
        trans.commit();
    }

    /**
     * Checks fields in a fixed order and toasts only the first problem; e.g. an empty title with a
     * bad phone shows only the title prompt. The login check comes after all fields pass.
     */
    private void checkInputs() {
        if (UiUtils.isEmpty(mEtTitle)) {
            Toast.makeText(this, "请输入标题！", Toast.LENGTH_SHORT).show();
        } else if (UiUtils.isEmpty(mEtContent)) {
            Toast.makeText(this, "请输入内容！", Toast.LENGTH_SHORT).show();
        } else if (UiUtils.isEmpty(mEtMoney)) {
            Toast.makeText(this, "请输入售价！", Toast.LENGTH_SHORT).show();
        } else if (UiUtils.isEmpty(mEtPhone)) {
            Toast.makeText(this, "请输入联系电话！", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isPhone(UiUtils.getEditText(mEtPhone))) {
            Toast.makeText(this, "请输入正确的联系电话！", Toast.LENGTH_SHORT).show();
        } else if (UiUtils.isEmpty(mTvAddress)) {
            Toast.makeText(this, "请选择地址！", Toast.LENGTH_SHORT).show();
        }
        else {
            // No member, or a member list with no entries, opens LoginActivity with request code
            // 100; the user has to press publish again after logging in.
            if (memberDirEntity == null || memberDirEntity.getContent().size() < 1) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 100);

            } else {
                // The first member entry supplies the user id sent as marketItem.member.id.
                MemberEntity entity = memberDirEntity.getContent().get(0);
                sendPublish(UiUtils.getEditText(mEtTitle), UiUtils.getEditText(mEtContent), UiUtils.getEditText(mEtMoney),
                        UiUtils.getEditText(mEtPhone), UiUtils.getText(mTvAddress), entity.getId());
            }
        }
    }

    /**
     * Shows a blocking dialog, turns the adapter's image paths into File objects and starts the
     * upload; the reply is delivered to mHandler.
     */
    private void sendPublish(final String title, final String content, final String money, final String phone,
            final String address, final String userId) {
    	
        dialogPublishTip = new ProgressDialog(this);
        dialogPublishTip.setMessage("正在发布...");
        dialogPublishTip.setCancelable(false);
        dialogPublishTip.show();

        // The adapter's current paths are what gets uploaded, so images added or removed up to
        // this moment are taken into account.
        mImageDataList = mAdapter.getUrlList();
        List<File> files = new ArrayList<File>();
        for (String path : mImageDataList) {
            File file = new File(path);
            if (file != null) {
                files.add(file);
            }
        }

        // Each text field goes as a name/value form pair; price is sent as typed, and columnType
        // is turned into its decimal string.
        HttpUtil.doPost("http://203.0.113.10:40080/banan/client_market_item!publish.do", mHandler, files,
                "marketItem.title", title, "marketItem.contents", content, "marketItem.prize", money,
                "marketItem.tel", phone, "marketItem.address", address, "marketItem.member.id", userId,
                "marketItem.marketCategory.id", columnId, "marketItem.type", String.valueOf(columnType));
    }

    /**
     * Receives the publish reply: it first cancels the progress dialog, then maps the reply status
     * to a toast and, on success, closes the screen.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (null != dialogPublishTip && dialogPublishTip.isShowing()) {  
            	dialogPublishTip.cancel();  
            } 
            // String.valueOf turns a null obj into the text "null"; Gson parses that to a null
            // entity, which ends in the network error toast.
            String resultJson = String.valueOf(msg.obj);
            LogHelper.getInstance().v(TAG, "request result : " + resultJson);
            if (!StringUtils.isEmpty(resultJson)) {
                Gson gson = new Gson();
                BBSTopicListDirEntity entity;
                try {
                    entity = gson.fromJson(resultJson, BBSTopicListDirEntity.class);
                } catch (JsonParseException e) {
                    entity = null;
                }
                // Status "0" toasts success and finishes; "1" shows the server's own message; any
                // other status, or a reply that fails to parse, shows the network error toast.
                if (entity != null && entity.getStatus().equals("0")) {
                    Toast.makeText(BusinessPublishActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else if(entity != null && entity.getStatus().equals("1")) {
                	UiUtils.makeToastInCenter(BusinessPublishActivity.this, entity.getMsg(), true);
                }else {
                    UiUtils.makeToastInCenter(BusinessPublishActivity.this, "发布失败，网络错误！", true);
                }
            } else {
                UiUtils.makeToastInCenter(BusinessPublishActivity.this, "发布失败，网络错误！", true);
            }

            return false;
        }
    });

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mAdapter.removeItem(position);
        }
    };
    private PublishAtlasGVAdapter.OnAdditionButtonClickListener mAdditionListener = new PublishAtlasGVAdapter.OnAdditionButtonClickListener() {

        @Override
        public void onClick() {
            selectImagesUpload();
        }
    };

    /**
     * Request code 3 is shared by the camera and album results handled in onActivityResult.
     */
    private void selectImagesUpload() {
        Intent intent = new Intent(this, PickImageActivity.class);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: the path is the external storage root, then the banan_photo folder, then
        // the file name the app object holds.
        if (resultCode == PickImageActivity.RESULT_TACK_OK && requestCode == 3) {
            String photo_pth = Environment.getExternalStorageDirectory() + "/banan_photo/" + app.getPhoto_img();

            mAdapter.addOneItem(photo_pth);

        }

        if (resultCode == PickImageActivity.RESULT_ALBUM_OK && requestCode == 3) {
            // Album result: the picker returns a list of paths, all added to the grid at once.
            ArrayList<String> result = data.getStringArrayListExtra("EXTRA_IMAGE_URL_LIST");
            mAdapter.addItems(result);

        }
        // Result code 200 is checked for any request code; it carries a serialized MemberDirEntity
        // under "userinfo" that replaces memberDirEntity, so the next publish passes the login
        // check.
        if (resultCode == 200) {

            Bundle extras = data.getExtras();
            MemberDirEntity pentity = (MemberDirEntity) extras.getSerializable("userinfo");
            memberDirEntity = pentity;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Marks the tapped street, copies its name into the address field that checkInputs
            // requires, and closes the drawer.
            mScaAddress.setSelection(position);
            mTvAddress.setText(mScaAddress.getItem(position));
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            }

        }
    };
    private View.OnClickListener mBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves the return button, the publish button and the address row,
            // dispatching by view id.
            switch (v.getId()) {
            case R.id.business_publish_rl_btn_return:
                finish();
                break;
            case R.id.business_publish_btn_right_transparent:
                checkInputs();
                break;
            case R.id.business_publish_ll_btn_address:
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            }
        }
    };
}
