package com.brilero.nowvideochat.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.data.entity.HiNotification;
import com.brilero.nowvideochat.data.entity.OnlineNotification;
import com.brilero.nowvideochat.third.JpushReveiver;

/**
 * Static helper that owns the notification manager and the reused builders for download progress
 * and online notices.
 */
public class NotificationHelper {

    private static NotificationCompat.Builder progressBuilder;
    private static NotificationCompat.Builder contentBuilder;
    private static NotificationManager notificationManager;

    public static NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) AppCore.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * progress is out of 100; the progress notification always uses id 0 and the shared builder,
     * so each call replaces the previous one.
     */
    public static void updateDownloadProgress(int progress) {
        getProgressBuilder().setProgress(100, progress, false);
        // At exactly 100 the text switches to the completed message, while the notification stays
        // ongoing.
        if (progress == 100) {
            getProgressBuilder().setContentText("新版本下载完成");
        } else {
            getProgressBuilder().setContentText("新版本下载中 " + progress + "%");
        }
        getNotificationManager().notify(0, getProgressBuilder().build());
    }

    public static void showHiNotification(HiNotification hiNotification) {
        // A fresh builder per call, so nothing carries over from earlier hi notifications.
        NotificationCompat.Builder hiBuilder = new NotificationCompat.Builder(AppCore.getAppContext());
        Intent intent = new Intent(AppCore.getAppContext(), JpushReveiver.class);
        intent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.putExtra("cancelNotification", true);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, hiNotification.getNid());
        // The notification id doubles as the request code, so each id gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AppCore.getAppContext(), hiNotification.getNid(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        hiBuilder.setContentIntent(pendingIntent);

        StringBuilder stringBuilder = new StringBuilder();
        String wave = StringUtil.fromCodePoint(0x1F44B);
        int count = hiNotification.getCount();
        // At most ten wave emoji are shown; a count of zero or less shows none.
        if (count > 10) {
            count = 10;
        }
        for (int i = 0; i < count; i++) {
            stringBuilder.append(wave);
        }
        stringBuilder.append(" ").append(hiNotification.getName()).append(" 想和你聊天");
        // The same text appears as an in-app toast as well as in the notification.
        ToastUtil.showFloatToastWithIcon(AppCore.getAppContext(), stringBuilder.toString(), R.drawable.iv_toast_hi);
        hiBuilder.setWhen(hiNotification.getTime())
                .setContentText(stringBuilder.toString())
                .setContentTitle("现在视频")
                .setSmallIcon(R.drawable.jpush_notification_icon);
        getNotificationManager().notify(hiNotification.getNid(), hiBuilder.build());
    }

    public static void showOnlineNotification(OnlineNotification onlineNotification) {
        // Unlike the hi notification, this builder is shared, so any field set here persists into
        // later online notifications.
        if (contentBuilder == null) {
            contentBuilder = new NotificationCompat.Builder(AppCore.getAppContext());
        }
        Intent intent = new Intent(AppCore.getAppContext(), JpushReveiver.class);
        intent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.putExtra("cancelNotification", true);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, onlineNotification.getNid());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AppCore.getAppContext(), onlineNotification.getNid(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        contentBuilder.setContentIntent(pendingIntent);
        contentBuilder.setWhen(onlineNotification.getTime())
                .setContentText(onlineNotification.getNames() + " 上线了")
                .setContentTitle("现在视频")
                .setSmallIcon(R.drawable.jpush_notification_icon);
        getNotificationManager().notify(onlineNotification.getNid(), contentBuilder.build());
    }

    /**
     * Built once: ongoing, minimum priority, lights as the only default, and the bar starting at 0
     * of 100.
     */
    private static NotificationCompat.Builder getProgressBuilder() {
        if (progressBuilder == null) {
            progressBuilder = new NotificationCompat.Builder(AppCore.getAppContext());
            progressBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setContentTitle("现在视频")
                    .setContentText("新版本下载中 0%")
                    .setSmallIcon(R.drawable.jpush_notification_icon)
                    .setProgress(100, 0, false);
        }
        return progressBuilder;
    }

    /**
     * Reposts the progress notification with whatever the shared builder last held.
     */
    public static void refreshProgressNotification() {
        getNotificationManager().notify(0, getProgressBuilder().build());
    }

    public static void cancelNotification(int id) {
        getNotificationManager().cancel(id);
    }

    public static void cancelAll() {
        getNotificationManager().cancelAll();
    }

}
