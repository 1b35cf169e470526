/*
 * Sends one form-encoded POST through RetrofitUtil and LifeCall to StubServer and checks which
 * HttpCallBack method runs. A setup that runs once for the class registers a handler for the path.
 * The handler looks the posted phone up in the store's users table and answers with either the
 * nickname or a failure code and message. request() fires the call and pumps the Robolectric main
 * looper until one of the callbacks sets a flag. The two tests then assert on the pair of results
 * it returns.
 */
package com.teltavia.basecomponet.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.yk.banan.stubserver.StubServer;
import com.yk.banan.stubserver.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** A request through RetrofitUtil/LifeCall against the server stand-in: code 0 reaches onSuccess, another code onFailed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LifeCallTest {

    interface UserRequest {
        @FormUrlEncoded
        @POST("test/nickname.html")
        LifeCall<CustomResponse<String>> nickname(@Field("phone") String phone);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Registered once for the whole class, so both tests share it. A known phone gets the
        // row's nickname through Store.ok. An unknown phone gets code "1" with the message that
        // the second test expects.
        StubServer.startForApp().on("test/nickname.html", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request request, Store store) {
                Map<String, Object> user = store.find("users", "phone", request.get("phone"));
                return user == null ? Store.reply("1", "用户不存在", null) : Store.ok(user.get("nickname"));
            }
        });
    }

    /** Returns {success data, failure message} once the callback has run on the main looper. */
    private String[] request(String phone) throws InterruptedException {
        // One-element arrays let the anonymous callback write back into this method. Slot 0 takes
        // the success data and slot 1 the failure message. The slot of the branch that did not run
        // stays null, which is what the tests' assertNull checks rely on.
        final String[] result = new String[2];
        final boolean[] done = new boolean[1];
        RetrofitUtil.createRequest(UserRequest.class).nickname(phone).request(new HttpCallBack<CustomResponse<String>>() {
            @Override
            public void onSuccess(Response<CustomResponse<String>> response) {
                result[0] = response.body().data;
                done[0] = true;
            }

            @Override
            public void onFailed(String failedMsg) {
                result[1] = failedMsg;
                done[0] = true;
            }
        }, null);
        // Polls at most 100 times with a 50 ms sleep, roughly five seconds. The main looper is
        // idled on each round so a callback posted to it can run. If neither callback fires, both
        // slots come back null and the test's assertions fail.
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void codeZeroReachesOnSuccess() throws Exception {
        String[] result = request("13800000001");
        assertEquals("巴南居民", result[0]);
        assertNull(result[1]);
    }

    @Test
    public void failingCodeReachesOnFailedWithServerMessage() throws Exception {
        String[] result = request("13900000000");
        assertNull(result[0]);
        assertEquals("用户不存在", result[1]);
    }
}
