/*
 * Sends form POSTs through one shared OkHttpClient and hands every result back on the main thread.
 * The RequestCallBack overload does the work: it builds the form, enqueues the call and routes
 * each outcome through deliver. deliver runs onSuccess or onFailure and then onFinished on the
 * main looper. The HttpCallBack overload wraps the caller's callback in a RequestCallBack and adds
 * Gson parsing into the type read from the callback's class.
 */
package com.yk.banan.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求: posts a form (a null value is sent empty) and answers on the main thread.
 */
public class HttpHelper {

    /**
     * Created lazily under the class lock in getInstance, so every caller shares one client and
     * one main-thread handler.
     */
    private static HttpHelper instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HttpHelper getInstance() {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    /** The reply is parsed into the type argument of the callback's class. */
    public <T> void post(Object tag, String url, Map<String, String> params, final HttpCallBack<T> callBack) {
        // The target type comes from the callback class's generic superclass. callBack must
        // therefore be a subclass that names T, such as new HttpCallBack<PoliticsHomeVo>() {...}.
        // A class whose superclass has no type argument fails this cast before any request is
        // sent.
        final Type type = ((ParameterizedType) callBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        post(tag, url, params, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                T parsed;
                // Only parsing is inside the try, so an exception thrown by the caller's onSuccess
                // is not reported as a parse error. A parse failure still ends with onFinished,
                // because deliver calls it after this callback returns.
                try {
                    parsed = new Gson().fromJson(result, type);
                } catch (Exception e) {
                    callBack.onFailure("数据解析错误");
                    return;
                }
                callBack.onSuccess(parsed);
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(msg);
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }
        });
    }

    public void post(Object tag, String url, Map<String, String> params, final RequestCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than dropped, so the server
                // receives every key in the map.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure whose exception has no message arrives as the text "null".
                deliver(callBack, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, and a non-2xx reply reports only its
                // code. For example, a 404 gives onFailure("HTTP 404") followed by onFinished.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    deliver(callBack, true, body);
                } else {
                    deliver(callBack, false, "HTTP " + response.code());
                }
            }
        });
    }

    private void deliver(final RequestCallBack callBack, final boolean ok, final String text) {
        // OkHttp runs its callbacks on a background thread; posting to the main looper lets
        // callers touch views directly.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onSuccess(text);
                } else {
                    callBack.onFailure(text);
                }
                callBack.onFinished();
            }
        });
    }
}
