/*
 * Exercises the app's HTTP layers against StubServer, whose base URL is read from the banan.server
 * system property after startForApp(): HttpHelper with typed and string callbacks,
 * RequestDataAndGetNoteMsg with its reply-code check, and EncryptUtils' signed RequestParams
 * posted through xUtils. Every callback writes into the two-slot seen array, slot 0 holding the
 * outcome and slot 1 set to "finished" when the request ends. Requests complete asynchronously, so
 * each test must call await(), which pumps the main looper until slot 1 is set, before asserting.
 */
package com.yk.banan.http;

import android.app.Application;

import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.RegisterDevicesInfo;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.util.EncryptUtils;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The HTTP helpers against the server stand-in, and the request signature. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApphttpHelpersTest {

    /**
     * Paths such as "app/rpc.html" are appended to it directly, and postAsyn passes it as the
     * request url with the path as the method.
     */
    private String base;
    /**
     * JUnit makes a new instance per test, so both slots start null; the helpers also clear them
     * before each request.
     */
    private final String[] seen = new String[2];

    @Before
    public void setUp() throws Exception {
        StubServer.startForApp();
        base = System.getProperty("banan.server");
        // xUtils must be initialised with the application before x.http() or any helper built on
        // it sends a request.
        x.Ext.init(RuntimeEnvironment.getApplication());
    }

    /** WelcomeActivity's device registration: the reply is parsed into the callback's type. */
    @Test
    public void httpHelperParsesReplyIntoCallbackType() {
        Map<String, String> params = new HashMap<>();
        params.put("phoneCode", "device-a");
        params.put("os", "Android");
        HttpHelper.getInstance().post(null, base + "app/rpc.html", params, new HttpCallBack<RegisterDevicesInfo>() {
            @Override
            public void onSuccess(RegisterDevicesInfo result) {
                // Yields "0:true" when the reply's code is 0 and a non-empty session id was parsed
                // into RegisterDevicesInfo.
                seen[0] = result.getCode() + ":" + !result.getSessionId().isEmpty();
            }

            @Override
            public void onFinished() {
                seen[1] = "finished";
            }
        });
        await();
        assertEquals("0:true", seen[0]);
    }

    @Test
    public void httpHelperReportsFailedStatus() {
        // An unknown path with null params gives a 404, which reaches onFailure as "HTTP 404"
        // rather than onSuccess.
        HttpHelper.getInstance().post(null, base + "no/such.html", null, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                seen[0] = "success";
            }

            @Override
            public void onFailure(String msg) {
                seen[0] = msg;
            }

            @Override
            public void onFinished() {
                seen[1] = "finished";
            }
        });
        await();
        assertEquals("HTTP 404", seen[0]);
    }

    /** Code "0" fills the prototype; another code hands the server's note to error. */
    @Test
    public void requestDataPassesGoodReplyAndServerNote() {
        // The prototype is passed in so the helper fills it from the reply; its code field is
        // checked after.
        final DataClass prototype = new DataClass();
        postAsyn("app/rpc.html", prototype);
        // The success message carries the reply's JSON text, so it begins with "{".
        assertTrue(seen[0].startsWith("success {"));
        assertEquals("0", prototype.code);
        // userVisit.html refuses this request, and the server's note 签名错误 reaches error, which
        // prefixes "error ".
        postAsyn("userVisit.html", new DataClass());
        assertEquals("error 签名错误", seen[0]);
    }

    /** MainActicityBottomMenu's userVisit: the signature is MD5 over the sorted pairs, checked by the server. */
    @Test
    public void signedVisitIsAcceptedAndAlteredOneRefused() throws Exception {
        // TreeMap keeps the pairs sorted by key, the order the signature is computed over.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", "t1");
        map.put("appId", "10");
        // The expected sign for token t1 and appId 10 is fixed, so any change to pair order,
        // encoding or the hashed text breaks this check.
        assertEquals("5a3a7b2ba705cdbccfd2cba387bc5c7e", sign(EncryptUtils.getInstance().getMD5(map, base + "userVisit.html")));
        map.put("phoneCode", "device-b");
        // getMD5 is called again after phoneCode is added, so the sign now covers all three pairs
        // and the server answers code "0".
        assertEquals("0", visit(EncryptUtils.getInstance().getMD5(map, base + "userVisit.html")).getString("code"));
        RequestParams altered = EncryptUtils.getInstance().getMD5(map, base + "userVisit.html");
        // phoneCode is added after signing, so the pairs sent no longer match the sign and the
        // server answers code "1" with 签名错误.
        altered.addBodyParameter("phoneCode", "device-c");
        JSONObject refused = visit(altered);
        assertEquals("1", refused.getString("code"));
        assertEquals("签名错误", refused.getString("message"));
    }

    /**
     * The request carries only phoneCode in its map; code-checking and callbacks are left to
     * postAsynGetData.
     */
    private void postAsyn(String method, DataClass prototype) {
        seen[0] = seen[1] = null;
        RequestBuilder.RequestObject request = new RequestBuilder.RequestObject();
        request.url = base;
        request.method = method;
        request.map.put("phoneCode", "device-d");
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(request, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String m, DataClass dataClass) {
                seen[0] = "success " + m;
            }

            @Override
            public void error(String msg) {
                seen[0] = "error " + msg;
            }

            @Override
            public void finish(int code) {
                seen[1] = "finished";
            }
        }, prototype);
        await();
    }

    private JSONObject visit(RequestParams params) throws Exception {
        seen[0] = seen[1] = null;
        // The params go through HttpsUtils.setXtuilsHttps before posting; onMySuccess stores the
        // raw body, which is parsed as JSON once await() confirms the request ended.
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                seen[0] = result;
            }

            @Override
            public void onFinished() {
                seen[1] = "finished";
            }
        });
        await();
        return new JSONObject(seen[0]);
    }

    /**
     * Scans the body parameters for the key "sign" and returns its value, or null when none was
     * added.
     */
    private static String sign(RequestParams params) {
        for (org.xutils.common.util.KeyValue pair : params.getBodyParams()) {
            if (pair.key.equals("sign")) {
                return pair.getValueStrOrNull();
            }
        }
        return null;
    }

    /**
     * Up to 500 rounds of idling the main looper then sleeping 10 ms, at least 5 s in all; an
     * interrupt becomes an IllegalStateException and a request that never ends fails the
     * assertion.
     */
    private void await() {
        for (int i = 0; i < 500 && seen[1] == null; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertEquals("finished", seen[1]);
    }
}
