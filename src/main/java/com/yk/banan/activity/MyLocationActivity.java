/*
 * Builds a list of place names whose first entry is always 不显示位置 and returns the one the user
 * picks. If the caller passes listlocation, those names are used. Otherwise a one-shot location
 * request runs, and onReceiveLocation appends the address and the nearby POI names and stores lat
 * and lng. choose packs the chosen name together with a JSON string of the coordinates. When the
 * names come from the caller, lat and lng stay empty, so the JSON type is -1.
 */
package com.yk.banan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.yk.banan.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 选择所在位置：列出 "listlocation" 里的地点名；没有传入时自己定位一次，列出定位到的地址和附近地点，
 * 定位不到时提示失败。第一项"不显示位置"返回"点击获取位置"（发布页据此当作未选位置）。
 * 选中后返回 "location"（地点名）和 "locationJsonString"（{"address","lat","long","type"}，给网页回调）。
 */
public class MyLocationActivity extends BaseActivity implements BDLocationListener {

    /**
     * Shows the shared mPlaces list.
     */
    private ListView lvLocation;
    private TextView tvLocationState;

    private final ArrayList<String> mPlaces = new ArrayList<String>();
    private LocationClient mLocationClient;
    private String lat = "";
    private String lng = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_location);
        setTitle("所在位置");
        setLeftClick();
        mPlaces.add("不显示位置");
        ArrayList<String> given = getIntent().getStringArrayListExtra("listlocation");
        if (given != null) {
            mPlaces.addAll(given);
            // remove(Object) drops only the first null it finds.
            mPlaces.remove(null); // 定位结果没有地址时，传来的唯一一项是 null，不列出
        } else {
            tvLocationState.setText("正在定位...");
            mLocationClient = new LocationClient(getApplicationContext());
            mLocationClient.registerLocationListener(this);
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setIsNeedLocationPoiList(true);
            // A scan span of 0 asks for a single fix rather than periodic updates.
            option.setScanSpan(0);
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        }
        // The adapter wraps mPlaces itself, so entries appended later show up after
        // notifyDataSetChanged.
        lvLocation.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mPlaces));
        lvLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The client is stopped on the first result, whatever its type, because only one fix is
        // wanted.
        mLocationClient.stop();
        int type = location.getLocType();
        // Only these three types count as success. Any other type shows the failure text and
        // leaves only the first entry in the list.
        if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation) {
            // Coordinates are kept as strings by concatenation; for example, 30.5 becomes "30.5".
            lat = location.getLatitude() + "";
            lng = location.getLongitude() + "";
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                mPlaces.add(location.getAddrStr());
            }
            if (location.getPoiList() != null) {
                for (Poi poi : location.getPoiList()) {
                    mPlaces.add(poi.getName());
                }
            }
            tvLocationState.setText("");
        } else {
            tvLocationState.setText("定位失败，请检查定位权限和网络后重试");
        }
        ((ArrayAdapter) lvLocation.getAdapter()).notifyDataSetChanged();
    }

    private void choose(int position) {
        // Position 0 returns the placeholder text instead of its label, and the JSON address is
        // empty, so the caller can tell that no place was chosen.
        String place = position == 0 ? "点击获取位置" : mPlaces.get(position);
        JSONObject json = new JSONObject();
        try {
            json.put("address", position == 0 ? "" : place);
            json.put("lat", lat);
            json.put("long", lng);
            // type is "1" only when this screen obtained a fix. It is "-1" otherwise, even when a
            // place supplied by the caller was picked.
            json.put("type", TextUtils.isEmpty(lat) ? "-1" : "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("location", place);
        intent.putExtra("locationJsonString", json.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // mLocationClient exists only when no list was passed in, hence the null check.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
