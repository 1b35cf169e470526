/*
 * Builds the "我的" tab from fragement_my_person and redraws it from the stored user each time the
 * tab becomes visible. refresh() derives one logged-in flag from Configs.getUserInfo() and uses it
 * to pick the name, the avatar, whether the bind-phone row shows and whether to ask about the
 * praise red dot. onClick routes the four rows. Three of them go through BaseTools.isLogin first,
 * and the praise row also posts an EventBus message before it opens its screen.
 */
package com.yk.banan.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.activity.BindThirdAccountActivity;
import com.yk.banan.activity.firstpage.MyCollectionActivity;
import com.yk.banan.activity.firstpage.MyInfoActivity;
import com.yk.banan.activity.firstpage.MyPraisedActivity;
import com.yk.banan.common.GetPersonCenterMessage;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.MessageEvent;
import com.yk.banan.util.SPreferencesmyy;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部第 5 个菜单“我的”：头像和昵称（游客点击去登录，已登录打开个人资料），我的收藏、收到的赞（有新赞时带红点）、
 * 没有手机号时的绑定手机号。每次显示时按 user 表第 1 行刷新。
 */
public class MyPersonFragement extends BaseFragement implements View.OnClickListener {
    private View view;
    private ImageView ivPersonHead, ivPraiseRed;
    private TextView tvPersonName;
    private View llPersonBindPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragement_my_person, container, false);
        ivPersonHead = (ImageView) view.findViewById(R.id.ivPersonHead);
        tvPersonName = (TextView) view.findViewById(R.id.tvPersonName);
        ivPraiseRed = (ImageView) view.findViewById(R.id.ivPraiseRed);
        llPersonBindPhone = view.findViewById(R.id.llPersonBindPhone);
        view.findViewById(R.id.llPersonHead).setOnClickListener(this);
        view.findViewById(R.id.llPersonCollection).setOnClickListener(this);
        view.findViewById(R.id.llPersonPraised).setOnClickListener(this);
        llPersonBindPhone.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Tabs that are switched by hiding and showing fragments get no onResume call, so un-hiding
     * also redraws; onResume covers the first display and the return from another activity.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        UserClass user = Configs.getUserInfo();
        // A stored user whose is_login is anything but 1 is treated as a guest, the same as having
        // no user row at all.
        boolean login = user != null && user.getIs_login() == 1;
        tvPersonName.setText(login ? user.getNickname() : "点击登录");
        // A guest gets an empty image URL passed together with the default head drawable.
        GlideUtils.loadImage(mContext, login ? user.getImg_url() : "", ivPersonHead, R.drawable.personal_head_default);
        // The bind-phone row shows only for a logged-in user whose telephone is null or empty, so
        // guests never see it.
        llPersonBindPhone.setVisibility(login && TextUtils.isEmpty(user.getTelephone()) ? View.VISIBLE : View.GONE);
        // The dot is hidden before every check, so a guest never keeps a dot from an earlier
        // refresh. For a logged-in user the view is handed to getPersonCenterRedPointStatus, along
        // with the last-read comment and praise times from SPreferencesmyy, which default to empty
        // strings.
        ivPraiseRed.setVisibility(View.GONE);
        if (login) {
            GetPersonCenterMessage.getInstance().getPersonCenterRedPointStatus(mContext,
                    (String) SPreferencesmyy.getData(mContext, "LASTREADCOMMENTTIME", ""),
                    (String) SPreferencesmyy.getData(mContext, "LASTREADPRAISETIME", ""), ivPraiseRed);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llPersonHead:
                // The profile screen opens only when isLogin returns true; otherwise nothing is
                // started here.
                if (BaseTools.getInstance().isLogin(mContext)) {
                    startActivity(new Intent(mContext, MyInfoActivity.class));
                }
                break;
            case R.id.llPersonCollection:
                if (BaseTools.getInstance().isLogin(mContext)) {
                    startActivity(new Intent(mContext, MyCollectionActivity.class));
                }
                break;
            case R.id.llPersonPraised:
                if (BaseTools.getInstance().isLogin(mContext)) {
                    // The hide message is posted before the praise screen opens, so subscribers
                    // can clear the red dot as soon as the user goes to read the praise.
                    EventBus.getDefault().post(new MessageEvent("个人中心红点隐藏"));
                    startActivity(new Intent(mContext, MyPraisedActivity.class));
                }
                break;
            case R.id.llPersonBindPhone:
                // This row has no login check because refresh() makes it visible only to logged-in
                // users who have no phone number.
                startActivity(new Intent(mContext, BindThirdAccountActivity.class));
                break;
        }
    }
}
