/*
 * Fetches the current user's point balance and writes "积分余额  N" into the given TextView. The
 * params match MallParams.of: appId, plus sessionId and token from user row 1, or empty strings
 * when that row is absent. The reply is mapped onto GetIntegralMyInfo by the typed HttpCallBack.
 */
package com.yk.banan.mall.logic;

import android.app.Activity;
import android.widget.TextView;

import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.GetIntegralMyInfo;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpCallBack;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.net.Net;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询当前用户积分，显示到积分余额上
 */
public class GetUserPoint {

    public void getUserPointInfo(Activity activity, final TextView pointView) {
        UserClass uc = new UserDao(activity).queryForId(1);
        Map<String, String> map = new HashMap<>();
        map.put("appId", Configs.appId);
        map.put("sessionId", uc == null ? "" : uc.getSessionId());
        map.put("token", uc == null ? "" : uc.getToken());
        HttpHelper.getInstance().post(null, Net.INSTANCE.getMALL_GET_USER_POINT(), map,
                new HttpCallBack<GetIntegralMyInfo>() {
                    @Override
                    public void onSuccess(GetIntegralMyInfo result) {
                        // Only code "0" with a data object updates the view; any other reply
                        // leaves its text as it was.
                        if ("0".equals(result.code) && result.data != null) {
                            pointView.setText("积分余额  " + result.data.currentPoint);
                        }
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }
}
