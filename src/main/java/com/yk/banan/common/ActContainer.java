/*
 * Process-wide registry of open activities, held in a lazily created single instance. Every method
 * locks that instance. Each activity is stored once, and finishAllActivity finishes every stored
 * activity before emptying the list.
 */
package com.yk.banan.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open web/profile screens, so that a page can close them all at once.
 */
public class ActContainer {
	private static ActContainer instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActContainer getInstance() {
		if (instance == null) {
			instance = new ActContainer();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public synchronized void finishAllActivity() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
