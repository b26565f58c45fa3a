package com.selvedex.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torteren.photography.gallery.galleryvault.NotificationDisplayClass;
import com.torteren.photography.gallery.galleryvault.R;

/**
 * Receives the daily alarm set by AppUtils.scheduleAlarm and posts a notification that opens
 * NotificationDisplayClass. Nothing is posted while "is_service_running" is 1 (switched off in
 * the settings).
 */
public class NotificationReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "more_apps";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.getIntPrefDefault(context, "is_service_running") == 1) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent displayIntent = new Intent(context, NotificationDisplayClass.class);
        displayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, displayIntent,
                PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText("More apps for you")
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
