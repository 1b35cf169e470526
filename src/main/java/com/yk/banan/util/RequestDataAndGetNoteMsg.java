/*
 * Runs OkHttp requests off the main thread and delivers the results back on it. postAsynGetData
 * sends a form built by RequestBuilder; onResponse sorts the reply by its code field, and answer
 * posts success or error, followed by finish, to the main looper. downloadFileAsyn saves a file
 * under external storage, and saved scans it into the gallery and shows a toast, also on the main
 * thread. One client and one main-thread handler are shared by every call.
 */
package com.yk.banan.util;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求数据并取得提示信息: posts a RequestBuilder form; a reply with code "0" fills the given
 * prototype (DataClass.getDataClassFromStr), which goes to success with the reply text; any
 * other reply passes its msg (or message) to error, a failed request passes "" to error.
 * finish follows either, on the main thread.
 */
public class RequestDataAndGetNoteMsg {

    private static RequestDataAndGetNoteMsg instance;
    /**
     * One client shared by all calls, so its connection pool and dispatcher are reused.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks posted through it can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized RequestDataAndGetNoteMsg getInstance() {
        if (instance == null) {
            instance = new RequestDataAndGetNoteMsg();
        }
        return instance;
    }

    public void postAsynGetData(RequestBuilder.RequestObject requestObject,
                                final GetDataFromServerCallBackInterface callBack, final DataClass dataClass) {
        // buildData supplies the final URL and, possibly null, a form builder.
        RequestBuilder.RequestAssembleData data = RequestBuilder.buildData(requestObject);
        // Without a form builder the POST still goes out, with an empty form body.
        FormBody body = data.formEncodingBuilder == null ? new FormBody.Builder().build() : data.formEncodingBuilder.build();
        // enqueue runs the call on OkHttp's threads; neither callback below runs on the main
        // thread until answer or saved posts to it.
        client.newCall(new Request.Builder().url(data.url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure: the callback's error receives "" and then finish.
                answer(callBack, null, null, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the same text is used both for the check and
                // for the prototype.
                String text = response.body().string();
                try {
                    JsonObject json = new JsonParser().parse(text).getAsJsonObject();
                    // getAsString gives "0" both for the string "0" and for the number 0, so
                    // either form counts as success; "0.0" or a missing code does not.
                    if ("0".equals(string(json.get("code")))) {
                        // The prototype is filled in place and that same instance goes to success,
                        // so a prototype shared between calls is overwritten.
                        dataClass.getDataClassFromStr(text);
                        answer(callBack, text, dataClass, null);
                    } else {
                        String msg = string(json.get("msg"));
                        // msg is preferred over message; when neither is present error receives
                        // null.
                        answer(callBack, text, null, msg != null ? msg : string(json.get("message")));
                    }
                } catch (Exception e) {
                    // Catches text that is not a JSON object, a code, msg or message field that is
                    // an object or array, and failures inside getDataClassFromStr; each is
                    // reported as error("").
                    answer(callBack, text, null, "");
                }
            }
        });
    }

    private static String string(JsonElement element) {
        // Missing fields and JSON null both give null, which keeps the comparisons above
        // null-safe.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private void answer(final GetDataFromServerCallBackInterface callBack, final String text,
                        final DataClass result, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A non-null result is what picks success; error carries no result, even when
                // reply text exists.
                if (result != null) {
                    callBack.success(text, result);
                } else {
                    callBack.error(error);
                }
                // finish always follows, with tag 0.
                callBack.finish(0);
            }
        });
    }

    /** Saves the file at url into the "BaNan" folder of external storage and adds it to the gallery. */
    public void downloadFileAsyn(final Activity activity, final String url) {
        // A plain GET of the file.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                saved(activity, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File file = null;
                // A non-2xx reply leaves file null, which shows the failure toast.
                if (response.isSuccessful()) {
                    File dir = new File(Environment.getExternalStorageDirectory(), "BaNan");
                    dir.mkdirs();
                    // The name is the current time in milliseconds plus the extension, e.g.
                    // "1700000000000.jpg".
                    file = new File(dir, System.currentTimeMillis() + extension(response));
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        out.write(response.body().bytes());
                        out.close();
                    } catch (IOException e) {
                        // A write failure is reported like any other failure.
                        file = null;
                    }
                }
                // Closes the response in every case, including when the body was never read.
                response.close();
                saved(activity, file);
            }
        });
    }

    private static String extension(Response response) {
        // The extension comes from the last path segment, e.g. "/img/a/pic.JPG" gives ".JPG".
        String path = response.request().url().encodedPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // A name with no dot, or with characters other than letters and digits after it, falls
        // back to the content type.
        if (dot >= 0 && name.substring(dot + 1).matches("[A-Za-z0-9]+")) {
            return name.substring(dot);
        }
        MediaType type = response.body().contentType();
        // E.g. image/png gives ".png"; a reply with no content type gives a name with no
        // extension.
        return type != null ? "." + type.subtype() : "";
    }

    private void saved(final Activity activity, final File file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (file != null) {
                    // Scanning registers the new file with the media store so it appears in the
                    // gallery.
                    MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
                }
                Toast.makeText(activity, file != null ? "图片保存成功" : "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
