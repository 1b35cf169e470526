// Stand-in for JPush (cn.jpush.android.api.JPushInterface). No push service is reached: the stand-in
// keeps whether push is initialised and stopped, and logs the changes in debug mode.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static boolean debug;
    private static boolean initialised;
    private static boolean stopped;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        initialised = true;
        log("init");
    }

    public static void resumePush(Context context) {
        stopped = false;
        log("resumePush");
    }

    public static void stopPush(Context context) {
        stopped = true;
        log("stopPush");
    }

    // Page statistics: nothing to report without the service.
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    private static void log(String what) {
        if (debug) {
            Log.d(TAG, what + ": initialised=" + initialised + " stopped=" + stopped);
        }
    }
}
