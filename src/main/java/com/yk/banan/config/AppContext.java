package com.yk.banan.config;

import android.app.Activity;
import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' Application: the stack of open screens (exit closes them all), the name of
 * the photo last taken for a publish screen, and the user's last location.
 */
public class AppContext extends Application {
	private List<Activity> activityList = new ArrayList<Activity>();
	private String photo_img;
	private BDLocation myAdd;
	private LocationClient locationClient;

	/** Puts a screen on the stack once. */
	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/** Finishes every screen on the stack. */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	public String getPhoto_img() {
		return photo_img;
	}

	public void setPhoto_img(String photo_img) {
		this.photo_img = photo_img;
	}

	/** The last location reported since startLocation, or null. */
	public BDLocation getMyAdd() {
		return myAdd;
	}

	public void startLocation() {
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					myAdd = location;
				}
			});
		}
		locationClient.stop();
		locationClient.start();
	}
}
