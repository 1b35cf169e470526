/*
 * Hosts one fragment chosen by a column's templetCode, shown under a title bar that some templates
 * hide. start puts the title and the column info into the intent. onCreate and onSaveInstanceState
 * remove the saved fragment state, so a recreated activity builds one fresh fragment instead of
 * restoring the old one next to it. initControl reads the extras, picks the fragment in a switch
 * and adds it to fl_content. Back presses, from the title bar or the system, go to the fragment
 * when it is an X5Fragment and otherwise close the activity.
 */
package com.yk.banan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.teltavia.basecomponet.config.Configs;
import com.teltavia.radiotvcomponent.radio.RadioFragment;
import com.xiaojinzi.component.impl.Router;
import com.yk.banan.R;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.fragement.BusinessInfoFragment;
import com.yk.banan.fragement.CommonFragment;
import com.yk.banan.fragement.LiveFragment;
import com.yk.banan.fragement.MediaFragment;
import com.yk.banan.fragement.NewListFragement;
import com.yk.banan.fragement.ThreeColumnListFragment;
import com.yk.banan.fragement.TvFragment;
import com.yk.banan.fragement.ZhuanTiOrActivityFragment;
import com.yk.banan.governance.controller.fragment.GovernanceHomeFragement;
import com.yk.banan.mall.fragment.MallMainFragment;
import com.yk.banan.webview.controller.X5Fragment;
import com.yk.banan.webview.model.IntentManager;

public class NewsListActivity extends BaseActivity {
    public static final String TITLE = "TITLE";
    public static final String DATA = "DATA";
    private FragmentManager fManager;
    private Fragment mFragment;
    private FragmentTransaction transaction;
    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;

    /**
     * columnsInfo must be non-null, since initControl switches on its templetCode, and it is read
     * back with getSerializableExtra.
     */
    public static void start(Context context, GetColumnRequestDataClass.ColumnsInfo columnsInfo, String title) {
        Intent intent = new Intent(context, NewsListActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(DATA, columnsInfo);
        context.startActivity(intent);
    }


    /**
     * Key under which the support fragment state is saved in the activity bundle.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The key is removed before super.onCreate, so the framework finds no fragments to
        // restore; otherwise a restored fragment and the one initControl adds would share
        // fl_content.
        if (savedInstanceState != null && clearFragmentsTag()) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        initControl();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removal happens after super has written the state, so the saved bundle never carries
        // fragments.
        if (outState != null && clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }
    /**
     * 返回 true 时，保存和恢复状态时移除已保存的 fragment 状态
     *
     * @return 是否需要清除 fragment tag
     */
    protected boolean clearFragmentsTag() {
        return true;
    }

    private void initControl() {
        // The title bar's left action behaves the same way as onBackPressed.
        setLeftClick(() -> {
            if (mFragment instanceof X5Fragment) {
                ((X5Fragment) mFragment).onBackPressed();
            } else {
                finish();
            }
        });

        if (!TextUtils.isEmpty(getIntent().getStringExtra(TITLE)))
            setTitle(getIntent().getStringExtra(TITLE));
        else
            setTitle("");
        // titleBar must be found before the switch, because some cases hide it.
        titleBar = (LinearLayout) findViewById(R.id.titleBar);
        columnsInfo = (GetColumnRequestDataClass.ColumnsInfo) getIntent().getSerializableExtra(DATA);
        fManager = getSupportFragmentManager();
        transaction = fManager.beginTransaction();

        // A null templetCode would throw NullPointerException here. Any code not listed falls to
        // the default NewListFragement.
        switch (columnsInfo.templetCode) {
            case "NEWS_LIVE":
                mFragment = new LiveFragment(columnsInfo.getId());
                break;
            case "NOMAL_LINK":
                mFragment = IntentManager.getX5Fragment(columnsInfo.columnsUrl, columnsInfo.templetCode, columnsInfo.name);
                break;
            case "BROADCAST_PLF":
                mFragment = new RadioFragment();
                break;
            case "TV_PLF":
                mFragment = new TvFragment();
                break;
            case "POLITICS_PLF":
                mFragment = new GovernanceHomeFragement();
                break;
            case "O2O_SHOP_PLF":
                mFragment = new BusinessInfoFragment(columnsInfo);
                break;
            case "POINT_SHOP_PLF":
                // The point-shop page hides the title bar.
                titleBar.setVisibility(View.GONE);
                mFragment = new MallMainFragment();
                break;
            case "ACTIVITY_PLF":
                mFragment = new ZhuanTiOrActivityFragment();
                break;
            case "JJ_DUOMEITI":
                mFragment = new MediaFragment(columnsInfo.id);
                break;
            case "NEWS_CHILD_NOTOP_PLF":
                mFragment = new CommonFragment(columnsInfo, R.layout.fragment_common_threed_column);
                break;
            case "NEWS_CHILD_PARENT_PLF":
                mFragment = new ThreeColumnListFragment(columnsInfo);
                break;
            case "NEWS_TOPIC"://话题
                mFragment = new ZhuanTiOrActivityFragment(columnsInfo.getId());
                break;
            case "NEWS_SHORT_VIDEO_PLF"://视频
                // This fragment comes from a named Router route with these parameters, not from a
                // constructor.
                mFragment = Router.with("卡片视频页面")
                        .putInt("type", 1)
                        .putInt("itemLayoutRes", R.layout.card_list_video_item_layout)
                        .putString("videoSourceType", "1")
                        .putString("userId", Configs.getUserId())
                        .putBoolean("isShowPublish", true)
                        .putBoolean("isShowMyZone", true)
                        .navigate();
                break;
            default:
                mFragment = new NewListFragement(mContext, columnsInfo, null);
                break;
        }

        // Checked after the switch, because mFragment must be known; an X5 page for the column
        // named 读报 also hides the title bar.
        if (mFragment instanceof X5Fragment && "读报".equals(columnsInfo.name)) {
            titleBar.setVisibility(View.GONE);
        }

        // commit only schedules the add, so the fragment is attached after this method returns.
        transaction.add(R.id.fl_content, mFragment);
        transaction.commit();

        // Sets the visible hint on the one hosted fragment.
        mFragment.setUserVisibleHint(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the fragment; other result codes are dropped.
        if (resultCode == RESULT_OK) {
            if (mFragment != null)
                mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment instanceof X5Fragment) {
            ((X5Fragment) mFragment).onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Assigned in initControl and hidden there for some templates.
     */
    LinearLayout titleBar;
}
