/*
 * Caches one Retrofit instance per base address and gives each an OkHttp client with the token
 * interceptor, Gson conversion and LifeCall.Factory. TOKEN rebuilds form bodies and empty bodies
 * as a form that ends with a token field, unless a token field is already present. It passes every
 * other request through unchanged. createRequest builds a service for Configs.getURL(). post wraps
 * a Call in LifeCall with no context, so its callback runs even after the screen has closed.
 */
package com.teltavia.basecomponet.http;

import com.teltavia.basecomponet.config.Configs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 实例（每个地址一个）与请求入口；表单请求（和没有参数的 POST）没带 token 时补上当前用户的 token（已登录时）
 */
public class RetrofitUtil {

    /**
     * Guarded by the synchronized getInstance. Each new address adds an entry, and entries are
     * never removed here.
     */
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    private static final Interceptor TOKEN = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = Configs.getToken();
            RequestBody body = request.body();
            // A multipart or JSON body with content is left as it is, and so is a request with a
            // null body.
            if (!token.isEmpty() && body != null && (body instanceof FormBody || body.contentLength() == 0)) {
                FormBody form = body instanceof FormBody ? (FormBody) body : new FormBody.Builder().build();
                FormBody.Builder withToken = new FormBody.Builder();
                for (int i = 0; i < form.size(); i++) {
                    // Example: form a=1&token=t returns the original request at index 1, while
                    // form a=1&b=2 is rebuilt as a=1&b=2&token=<current token>.
                    if ("token".equals(form.name(i))) {
                        return chain.proceed(request);
                    }
                    // Copies names and values in their already encoded form, so they are not
                    // encoded a second time.
                    withToken.addEncoded(form.encodedName(i), form.encodedValue(i));
                }
                request = request.newBuilder().method(request.method(), withToken.add("token", token).build()).build();
            }
            return chain.proceed(request);
        }
    };

    public static synchronized Retrofit getInstance(String baseUrl) {
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient.Builder().addInterceptor(TOKEN).build())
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
