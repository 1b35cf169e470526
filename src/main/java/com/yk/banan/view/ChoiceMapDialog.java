/*
 * Filters the fixed map list by available and shows the remaining names in an AlertDialog. Picking
 * one opens that map's URI scheme with the encoded address appended.
 */
package com.yk.banan.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地图导航：列出可用的地图（百度、高德、腾讯，顺序同 available），点选后用该地图导航到 bean 的地址。
 * 创建即显示。
 */
public class ChoiceMapDialog {
    /**
     * NAMES, URIS and the caller's available list are matched by index, so all three must keep the
     * same order.
     */
    private static final String[] NAMES = {"百度地图", "高德地图", "腾讯地图"};
    private static final String[] URIS = {
            "baidumap://map/direction?mode=driving&destination=",
            "androidamap://keywordNavi?sourceApplication=banan&style=2&keyword=",
            "qqmap://map/routeplan?type=drive&referer=banan&to="};

    public ChoiceMapDialog(final Activity activity, NavigationBean bean, List<Boolean> available) {
        // Encoded once, so the address can be appended as a query value.
        final String address = Uri.encode(bean.getAddress());
        // Maps each row of the shown list back to its index in NAMES and URIS.
        final List<Integer> shown = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Stops at the shorter of NAMES and available. Example: available [false, true, true]
        // gives shown [1, 2], and tapping row 0 opens URIS[1].
        for (int i = 0; i < NAMES.length && i < available.size(); i++) {
            if (available.get(i)) {
                shown.add(i);
                names.add(NAMES[i]);
            }
        }
        new AlertDialog.Builder(activity).setTitle("选择地图导航")
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URIS[shown.get(which)] + address)));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "请先安装" + NAMES[shown.get(which)], Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * 页面 showNavigation 传入的导航信息
     */
    public static class NavigationBean {
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
