/*
 * Decides whether the personal-centre red dot shows. It fetches the first page of received praises
 * and compares each praise time with the last-read time. The request carries the app id and the
 * stored user's session and token. The dot changes only when a well-formed reply arrives.
 */
package com.yk.banan.common;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.yk.banan.config.Configs;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.response.PraisesItem;
import com.yk.banan.response.PraisesResponseBean;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人中心红点：收到的赞（praises.html 第一页）里有晚于上次查看时间（"yyyy-MM-dd HH:mm:ss"，
 * 空 = 从未看过）的就显示红点，否则隐藏。树里没有“收到的评论”接口，评论时间只是传进来。
 */
public class GetPersonCenterMessage {
    private static GetPersonCenterMessage instance;

    public static synchronized GetPersonCenterMessage getInstance() {
        if (instance == null) {
            instance = new GetPersonCenterMessage();
        }
        return instance;
    }

    public void getPersonCenterRedPointStatus(Activity activity, String lastReadCommentTime, final String lastReadPraiseTime, final ImageView redPoint) {
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "praises.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        // An empty lastId asks for the first page.
        params.addBodyParameter("lastId", "");
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                PraisesResponseBean bean = new Gson().fromJson(result, PraisesResponseBean.class);
                // A failed parse, a non-zero code or a missing list returns early and leaves the
                // dot as it was.
                if (bean == null || bean.code != 0 || bean.data == null || bean.data.dataList == null) {
                    return;
                }
                boolean unread = false;
                for (PraisesItem item : bean.data.dataList) {
                    // Times in the fixed-width form compare as strings in time order. A null
                    // last-read time becomes empty, and any non-empty praise time is greater than
                    // that, so a user who never read praises sees the dot.
                    if (item.getPraiseTime() != null && item.getPraiseTime().compareTo(lastReadPraiseTime == null ? "" : lastReadPraiseTime) > 0) {
                        unread = true;
                    }
                }
                redPoint.setVisibility(unread ? View.VISIBLE : View.GONE);
            }
        });
    }
}
