// Stand-in for Baidu location (com.baidu.location.LocationClient). There is no location device or
// service here: start() makes one location request, which reports a "no fix" BDLocation to the
// registered listeners on the main thread; stop() drops a request not yet reported.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;
    private final Runnable request = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    // The options tune a real locator (mode, interval, address, places); nothing here uses them.
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(request);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(request);
    }
}
