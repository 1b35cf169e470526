/*
 * Runs a face-verification flow and hands its outcome back to the calling activity. On a fresh
 * start, init posts the name, ID number and the SDK's bizCode to getCertConfig, then starts the
 * verify SDK with the returned URL and certifyId. The outcome reaches finalVertify in one of three
 * ways: the SDK callback carrying a certifyId, a returning intent whose data URI has
 * queryResult=true, or onResume after the SDK reported status 9001. finalVertify asks innerNotify
 * for the result, and resultToH5 packs it into a map, sets RESULT_OK and finishes. certifyId,
 * responseCode, bizCode and waitForResult survive recreation through the saved state.
 */
package com.yk.banan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.blankj.utilcode.util.ObjectUtils;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.yk.banan.R;
import com.yk.banan.dataclass.AliFaceAuthEntity;
import com.yk.banan.net.Net;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 阿里人脸验证封装流程
 * 1. 调用认证初始化接口，获取certifyId和认证URL
 * 2. 通过ServiceFactory启动认证
 * 3. 调用服务端查询结果接口，获取认证结果并返回给上一页面
 */
public class AliFaceVertifyActivity extends BaseActivity {
    public String TAG = "robin";
    private String url;
    private String certifyId;
    private boolean waitForResult = false;//是否等待返回页面
    /**
     * Starts at "-1" and is replaced by the SDK's resultStatus; finalVertify falls back to it when
     * the server query fails.
     */
    private String responseCode = "-1";//返回码
    private String realName = "";
    private String idCard = "";
    private String bizCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_face_verify_activitiy_layout);
        // A restored instance skips init, so no second auth request is made; realName and idCard
        // are not restored.
        if (savedInstanceState != null) {
            certifyId = savedInstanceState.getString("certifyId");
            responseCode = savedInstanceState.getString("responseCode", "-1");
            bizCode = savedInstanceState.getString("bizCode");
            waitForResult = savedInstanceState.getBoolean("waitForResult", false);
        } else {
            init();
        }
        // Also checked at creation, because the activity may be started by the returning URI
        // itself.
        queryCertifyResult(getIntent());
    }

    private void init() {
        realName = getIntent().getStringExtra("userName");
        idCard = getIntent().getStringExtra("userIdCard");
        //接口请求，初始化接口，拿certifyId,url跳转到阿里唤醒
        userFaceAuth(realName, idCard);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //阿里人脸返回
        queryCertifyResult(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("certifyId", certifyId);
        outState.putString("responseCode", responseCode);
        outState.putString("bizCode", bizCode);
        outState.putBoolean("waitForResult", waitForResult);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the query so that later resumes do not send it again.
        if (waitForResult) {
            waitForResult = false;
            finalVertify(certifyId, responseCode);
        }
    }

    protected void queryCertifyResult(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String queryResult = data.getQueryParameter("queryResult");
        // Only the exact string "true" triggers the query; it uses the certifyId field, which may
        // come from restored state.
        if ("true".equals(queryResult)) {
            //获取认证结果接口
            waitForResult = false;
            finalVertify(certifyId, responseCode);
        }
    }

    /**
     * 初始化认证
     */
    private void userFaceAuth(String realName, String idCard) {
        bizCode = ServiceFactory.build().getBizCode(this);
        Map<String, Object> params = new HashMap<>();
        params.put("realName", realName);
        params.put("idCard", idCard);
        params.put("bizCode", bizCode);
        // The package name is sent as the scheme.
        params.put("scheme", getPackageName());
        RetrofitUtil.post(RetrofitUtil
                        .getInstance(Net.INSTANCE.getURL()).create(Request.class).aliface(params)
                , new HttpCallBack<CustomResponse<AliFaceAuthEntity>>() {
                    @Override
                    public void onSuccess(Response<CustomResponse<AliFaceAuthEntity>> response) {
                        // Stored in fields so that onResume and queryCertifyResult can query the
                        // same certification later.
                        certifyId = response.body().data.getCertifyId();
                        url = response.body().data.getCertifyUrl();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("url", url);
                        jsonObject.put("certifyId", certifyId);
                        jsonObject.put("bizCode", bizCode);
                        ServiceFactory.build().startService(AliFaceVertifyActivity.this, jsonObject, new ICallback() {
                            @Override
                            public void onResponse(Map<String, String> responseData) {
                                responseCode = responseData.get("resultStatus");
                                // On status 9001 the result is queried later, from onResume or
                                // from the returning intent, so this callback stops here.
                                if ("9001".equals(responseCode)) {
                                    //等待返回页面后再查询结果
                                    waitForResult = true;
                                }
                                if (waitForResult) {
                                    return;
                                }
                                //获取认证结果
                                if (ObjectUtils.isNotEmpty(responseData.get("result"))) {
                                    //包含结果，进行服务器查询，验签返回
                                    JSONObject result = JSON.parseObject(responseData.get("result"), JSONObject.class);
                                    if (result != null && ObjectUtils.isNotEmpty(result.getString("certifyId"))) {
                                        //进行服务器查询，并验签返回
                                        finalVertify(result.getString("certifyId"), responseCode);
                                    } else {
                                        resultToH5(responseCode, responseData.get("result"), "");
                                    }
                                } else {
                                    //不包含结果，认证失败
                                    resultToH5(responseCode, "认证失败", "");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(String errorM) {
                        resultToH5("-1", "认证失败", "");
                    }
                });
    }

    /**
     * 服务端查询结果接口，验证最终结果
     */
    private void finalVertify(String certifyId, String resultCode) {
        // 调用自有服务端查询结果接口
        RetrofitUtil.post(RetrofitUtil
                        .getInstance(Net.INSTANCE.getURL()).create(Request.class).aliface2(certifyId)
                , new HttpCallBack<CustomResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CustomResponse<String>> response) {
                        resultToH5("0", "认证成功", response.body().data);
                    }

                    @Override
                    public void onFailed(String errorM) {
                        // An empty SDK code is replaced by "-1", so the caller always receives
                        // some result_code.
                        if (ObjectUtils.isEmpty(resultCode)) {
                            resultToH5("-1", errorM, "");
                        } else {
                            resultToH5(resultCode, errorM, "");
                        }
                    }
                });

    }


    /**
     * The caller reads the map under "faceVerifyResult" with keys result_code, result_message and
     * data. RESULT_OK is set for success and failure alike, so result_code is what separates them.
     */
    private void resultToH5(String resultCode, String resultMessage, String data) {
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("result_code", resultCode);
        paraMap.put("result_message", resultMessage);
        paraMap.put("data", data);
        Intent intent = new Intent();
        intent.putExtra("faceVerifyResult", paraMap);

        //向上传递结果
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Retrofit endpoints; the leading slash makes each path resolve from the host root of Net's
     * URL, not from its path.
     */
    public interface Request {

        @FormUrlEncoded
        @POST("/ykb/aliface/getCertConfig.html")
        Call<CustomResponse<AliFaceAuthEntity>> aliface(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("/ykb/aliface/innerNotify.html")
        Call<CustomResponse<String>> aliface2(@Field("certifyId") String certifyId);
    }
}
