/*
 * Asks the server for the user's verification status and hands the parsed AuthenticatedDataClass
 * to the caller's callback. Only success reaches the callback; error and finish do nothing.
 */
package com.yk.banan.util;

import android.content.Context;

import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.AuthenticatedDataClass;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.UserMessageDataClass;
import com.yk.banan.interfacer.AuthentiCallBack;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;

/**
 * 查询当前用户的实名认证状态（my/getAuthStatus.html）；已认证（code 0）时回调 AuthentiCallBack。
 */
public class GetAuthStatusUtils {

    public void getAuthStatus(Context context, final AuthentiCallBack callBack) {
        // The session fields are sent only when a stored user exists; otherwise the request
        // carries appId alone.
        UserMessageDataClass user = BaseTools.getInstance().getSessionIdAndToken(context);
        RequestBuilder.RequestObject object = new RequestBuilder.RequestObject();
        object.method = "my/getAuthStatus.html";
        object.map.put("appId", Configs.appId);
        if (user != null) {
            object.map.put("sessionId", user.sessionId);
            object.map.put("token", user.token);
        }
        // The new AuthenticatedDataClass is the prototype that RequestDataAndGetNoteMsg fills and
        // passes back as dc.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String result, DataClass dc) {
                // The cast holds because dc is that same prototype; this runs on the main thread.
                callBack.authentiCallback((AuthenticatedDataClass) dc);
            }

            @Override
            public void error(String error) {
            }

            @Override
            public void finish(int tag) {
            }
        }, new AuthenticatedDataClass());
    }
}
