/*
 * Carries a notification builder, its manager and the id to post it under.
 */
package com.yk.banan.dataclass;

import android.app.NotificationManager;
import android.support.v4.app.NotificationCompat;

public class NotificationParameter {
	public NotificationCompat.Builder builder;
	public NotificationManager manager;
	public int notificationID;

}
