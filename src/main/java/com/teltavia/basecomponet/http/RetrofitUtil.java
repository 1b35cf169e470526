package com.teltavia.basecomponet.http;

import com.teltavia.basecomponet.config.Configs;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 实例（每个地址一个）与请求入口
 */
public class RetrofitUtil {

    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    public static synchronized Retrofit getInstance(String baseUrl) {
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(LifeCall.Factory.INSTANCE)
                    .build();
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * 以 Configs.getURL() 为地址创建接口
     */
    public static <T> T createRequest(Class<T> service) {
        return getInstance(Configs.getURL()).create(service);
    }

    public static <T> void post(Call<T> call, HttpCallBack<T> callBack) {
        new LifeCall<>(call).request(callBack, null);
    }
}
