/*
 * Shows one app-wide modal notice over the current top activity, either a re-login prompt (type 1)
 * or a weak-password prompt (type 2). showDialog loads user row 1, fills the text fields, then
 * builds and shows a TDialog unless one is already showing. Its button opens the login or
 * password-reset screen for the stored type. isShowing is set by showDialog and cleared only by
 * disMiss, so disMiss must run before another dialog can appear.
 */
package com.yk.banan.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.firstpage.ForgetPasswordActivity;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;

/**
 * java 单例模式程序
 */

public class SingletonDialogJava {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static SingletonDialogJava mSingletonDialogJava;
    private TDialog dialog;
    /**
     * True from the first show until disMiss; it keeps dialogs from stacking.
     */
    private boolean isShowing;
    private int mType;
    private UserClass userClass;
    /**
     * Read by the bind listener when the view is bound, so these hold whatever the last showDialog
     * call set.
     */
    private String infoTitle = "";
    private String infoContent = "";
    private String infoClick = "";
    private Intent intent = null;

    private SingletonDialogJava() {
    }


    public static SingletonDialogJava getInstance() {
        // Locks on every call, so only one instance is made even across threads.
        synchronized (SingletonDialogJava.class) {
            if (mSingletonDialogJava == null) {
                mSingletonDialogJava = new SingletonDialogJava();
            }
        }
        return mSingletonDialogJava;
    }


    //type : 1:重登录；2：密码强度提示
    public void showDialog(int type) {
        synchronized (SingletonDialogJava.class) {
            // Case 1 writes this row's fields, so it expects user row 1 to exist.
            userClass = new UserDao(ActivityUtils.getTopActivity()).queryForId(1);

            final Activity topActivity = ActivityUtils.getTopActivity();
            // Stored in a field that the click listener reads at click time, not when the dialog
            // is built.
            mType = type;
            switch (type) {
                case 1:
                    // toString drops the SpanUtils colour and size, so only the plain text reaches
                    // the dialog.
                    infoTitle = new SpanUtils()
                            .append("温馨提示")
                            .setForegroundColor(ContextCompat.getColor(topActivity, R.color.all_c3))
                            .setFontSize(16, true)
                            .create().toString();
                    infoContent = new SpanUtils()
                            .append("您的账号登录已过期或已在其他地方登录，请重新登录")
                            .setForegroundColor(ContextCompat.getColor(topActivity, R.color.all_c3))
                            .setFontSize(16, true)
                            .create().toString();
                    infoClick = "立即登录";
                    // Clears the saved login and writes it back, so the user is logged out even
                    // when a dialog is already showing and this call returns early below.
                    userClass.token = "";
                    userClass.nickname = "";
                    userClass.telephone = "";
                    userClass.is_login = 0;
                    new UserDao(topActivity).update(userClass);
                    break;
                case 2:
                    infoTitle = new SpanUtils()
                            .append("温馨提示")
                            .setForegroundColor(ContextCompat.getColor(topActivity, R.color.all_c3))
                            .setFontSize(16, true)
                            .create().toString();
                    infoContent = new SpanUtils()
                            .append("检测到您的密码强度过低，为了保证您的账户安全，" +
                                    "您需要重新设置6-20位包含字母和数字的密码。")
                            .setForegroundColor(ContextCompat.getColor(topActivity, R.color.all_c3))
                            .setFontSize(16, true)
                            .create().toString();
                    infoClick = "立即修改";
                    // Any other type keeps the texts from the previous call, though mType still
                    // changes.
                    break;
            }

            // Runs after mType is updated, so if a type-1 dialog is open and type 2 is requested,
            // its button then opens the password-reset screen.
            if (isShowing) return;

            // The top activity must be a BaseActivity, since the dialog is built with its support
            // fragment manager.
            dialog = new TDialog.Builder(((BaseActivity)topActivity).getSupportFragmentManager())
                    .setLayoutRes(R.layout.item_deltopic_note)   // 设置 dialog 布局文件
                    .setScreenWidthAspect(topActivity, 0.96f)   // 设置宽度比例 (0-1f)
                    .setGravity(Gravity.CENTER)
                    .setCancelableOutside(false)
                    .setDialogAnimationRes(R.style.dialog_fragment_bottom_anim)
                    .addOnClickListener(R.id.tvNewsNoteOk)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Consumes every key, including Back; together with
                            // setCancelableOutside(false), the dialog can't be dismissed from the
                            // keyboard or by touching outside.
                            return true;
                        }
                    })
                    .setOnBindViewListener(new OnBindViewListener() {//通过 BindViewHolder 可以对页面的控件进行一些我们想要的操作
                        @Override
                        public void bindView(BindViewHolder viewHolder) {
                            viewHolder.setTextColor(R.id.tvNewsNoteOk, topActivity.getResources().getColor(R.color.all_c6));
                            viewHolder.setTextColor(R.id.tvNewsNoteCancel, topActivity.getResources().getColor(R.color.all_c6));
                            viewHolder.setText(R.id.tvRedHint, infoContent);
                            viewHolder.setText(R.id.tvNewsNoteTitle, infoTitle);
                            viewHolder.setText(R.id.tvNewsNoteOk, infoClick);
                            // The cancel button is hidden, so the notice has a single button.
                            viewHolder.setVisibility(R.id.tvNewsNoteCancel, View.GONE);
                            viewHolder.setTextColor(R.id.tvRedHint, topActivity.getResources().getColor(R.color.all_c6));
                        }
                    })
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                            // The click does not dismiss the dialog; it stays open until disMiss
                            // is called.
                            dialog = tDialog;
                            int i = view.getId();
                            if (i == R.id.tvNewsNoteOk) {
                                switch (mType) {
                                    case 1:
                                        intent = new Intent(topActivity, LoginActivity.class);
                                        // Started for a result with request code 10001, so the top
                                        // activity receives the login outcome.
                                        topActivity.startActivityForResult(intent, 10001);
                                        break;
                                    case 2:
                                        intent = new Intent(topActivity, ForgetPasswordActivity.class);
                                        intent.putExtra("str", "重设密码");
                                        topActivity.startActivity(intent);
                                        break;
                                }
                            }
                        }
                    })
                    .create();  // 创建 TDialog

            // isShowing is always false here because of the early return above, so show runs every
            // time this line is reached.
            if (!isShowing) dialog.show();

            isShowing = true;
        }

    }

    /**
     * Must follow a showDialog call that built a dialog, since dialog is null before that;
     * dismissAllowingStateLoss also works after the activity's state is saved.
     */
    public void disMiss(){
        isShowing = false;
        dialog.dismissAllowingStateLoss();
    }

    public boolean isShowing(){
        return isShowing;
    }

}
