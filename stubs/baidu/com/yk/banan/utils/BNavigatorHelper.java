// Stand-in for the app's wrapper of Baidu navigation (com.yk.banan.utils.BNavigatorHelper): turn-by-turn
// navigation is a device and host service that is not rebuilt. Nothing is initialised, and a
// navigation request starts no navigation: it tells the user so.
package com.yk.banan.utils;

import android.app.Activity;
import android.widget.Toast;

public class BNavigatorHelper {
    private static final BNavigatorHelper INSTANCE = new BNavigatorHelper();

    public static BNavigatorHelper getInstance() {
        return INSTANCE;
    }

    public void initBNavigator(Activity activity) {
    }

    public void startNavigator(Activity activity, double startLat, double startLng, String startName,
                               double endLat, double endLng, String endName) {
        Toast.makeText(activity, "导航不可用", Toast.LENGTH_SHORT).show();
    }
}
