/*
 * An instance bound to an activity checks whether the app's notifications are on. If they are off,
 * it shows a dialog whose positive button opens the system settings page for them. The static
 * helpers post a notification on one channel and build a PendingIntent that opens MainActivity.
 * Static counters give each notification a new id and each PendingIntent a new request code, so
 * posts do not replace each other.
 */
package com.bridenix.yimaotui.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLApplication;
import com.bridenix.yimaotui.main.activity.MainActivity;

/**
 * 通知栏消息
 */
public class NotificationHelper {

    /**
     * The channel is created under this id on API 26 and up; older versions ignore it.
     */
    private static final String CHANNEL_ID = "yimao_message";
    private static final String CHANNEL_NAME = "消息通知";

    /**
     * Public, and shared by all callers in the process. With FLAG_UPDATE_CURRENT, a request code
     * that is used again would update the earlier PendingIntent, so each call takes the next
     * number.
     */
    public static int requestCode = 0;
    /**
     * Starts at 0 each time the process starts and goes up by one per post, so a new post does not
     * replace one still showing.
     */
    private static int notificationId = 0;

    private final Activity activity;

    public NotificationHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 通知被关闭时提示去设置中打开
     */
    public void showPermissionDialog() {
        // When notifications are on, no dialog is shown.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("通知权限")
                .setMessage("通知已关闭，打开后才能及时收到消息")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettingsPage();
                    }
                })
                .show();
    }

    private void openSettingsPage() {
        Intent intent;
        // API 26 and up has a notification screen for each app, addressed by package extra; older
        // versions open the app details page through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    public static void showNotification(Context context, String title, String msg, PendingIntent pendingIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the service nothing is posted and no error is raised.
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every post; creating a channel that already exists does not reset its
            // importance.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle(title)
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        // Post-increment: the first notification gets id 0, the next id 1.
        manager.notify(notificationId++, builder.build());
    }

    /**
     * 点击通知打开主页
     */
    public static PendingIntent createPendingIntent() {
        Context context = ZSLApplication.getAppContext();
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because an application context, not an activity, starts this.
        // CLEAR_TOP brings a running MainActivity to the front and clears the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // requestCode++ makes this PendingIntent differ from earlier ones, so updating it leaves
        // their intents unchanged.
        return PendingIntent.getActivity(context, requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
