/*
 * Calls setContentView and then show() in the constructor, so the dialog is already on screen when
 * the caller attaches listeners. Each setter looks up one of its buttons by id. Neither button
 * closes the dialog unless the caller's listener does so.
 */
package com.yk.banan.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.yk.banan.R;

/**
 * 提示已登录但没有手机号的用户绑定手机号，创建即显示；“去绑定”“取消”的点击由调用方设置。
 */
public class DiaogUserIntegralSystemBindPhone extends Dialog {

    public DiaogUserIntegralSystemBindPhone(Activity activity) {
        super(activity, R.style.BottomDialog);
        setContentView(R.layout.dialog_bind_phone);
        show();
    }

    public void setTextView1ClickListener(View.OnClickListener l) {
        findViewById(R.id.tvBindPhoneGo).setOnClickListener(l);
    }

    public void setTextView2ClickListener(View.OnClickListener l) {
        findViewById(R.id.tvBindPhoneCancel).setOnClickListener(l);
    }
}
