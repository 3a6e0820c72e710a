/*
 * Handles JPush broadcasts. Registration ids are only logged, and custom messages become local
 * notifications. A received notification's alert text is passed to HomePageFragment and kept in a
 * static field. Opening a notification re-sends that text and brings MainActivity forward with the
 * push extras. Custom messages that MessageUtils recognises as notification JSON are parsed into
 * NotificationData; the four known types get a tap action that opens the message page above
 * MainActivity, and other text is shown under a fixed title.
 */
package com.bridenix.yimaotui.common.jpush;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.common.util.MessageUtils;
import com.bridenix.yimaotui.common.util.NotificationHelper;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.main.fragment.HomePageFragment;
import com.bridenix.yimaotui.mine.activitynew.ZSLMessageNewActivity;
import com.bridenix.yimaotui.networkservice.model.NotificationData;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    // Static: each broadcast gets a new receiver, and the opened branch reads what the received one kept.
    private static String message="";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception here is logged, and one bad broadcast ends its own handling.
        try {
            Bundle bundle = intent.getExtras();
            LogUtil.info(TAG, "一开始 " + intent.getAction() + ", extras: " + bundleToString(bundle));
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                LogUtil.info(TAG, "注册成功[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                LogUtil.info(TAG, "自定义消息[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                // A message that is not notification JSON is shown as plain text under a fixed
                // title, with NotificationHelper's default tap action.
                boolean state = MessageUtils.isNotificationJson(msg);
                if (state) {
                    showNotification(context, msg);

                } else {

                    NotificationHelper.showNotification(context, "一毛共享", msg, NotificationHelper.createPendingIntent());//显示通知栏
                }

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                LogUtil.info(TAG, "[MyReceiver] 接收到推送下来的通知");
                handleNotification(bundle, context);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                LogUtil.info(TAG, "[MyReceiver] 用户点击打开了通知" + CommonUtil.getPackageState(context, "com.bridenix.yimaotui"));
                // Reuses the alert kept by handleNotification during an earlier broadcast; the
                // empty initial value and a null alert skip the call.
                if(message!=null&&!message.equals("")){
                    HomePageFragment.showMessage(message);
                }
                // 打开自定义的Activity
                Intent i = new Intent(context, MainActivity.class);
                // Forwards the push extras unchanged to MainActivity.
                i.putExtras(bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // setFlags overwrites rather than adds, so only these flags remain set; NEW_TASK
                // is needed because the receiver's context is not an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//MainActivity已开启则销毁已开启的Activity
                context.startActivity(i);
            }
        } catch (Exception e) {
            Log.e(TAG, "[MyReceiver] failed to handle broadcast", e);
        }
    }

    /**
     * 显示通知
     *
     * @param context context
     * @param msg     msg
     */
    private void showNotification(Context context, String msg) {
        Gson gson = new Gson();
        // The null check covers input that Gson turns into no object. A type other than the four
        // listed falls through to the generic tap action.
        NotificationData data = gson.fromJson(msg, NotificationData.class);
        if (data != null) {
            if (data.getType().equals("logistics_msg")) {
                // Incrementing the shared requestCode gives each notification its own
                // PendingIntent, so a later one does not take over an earlier one's tap target;
                // for example, two logistics messages in a row get codes n and n+1.
                PendingIntent contentIntent = PendingIntent.getActivities(context, NotificationHelper.requestCode++, createIntents(context, "logistics_msg"), 0);
                NotificationHelper.showNotification(context, data.getTitle(), data.getContent(), contentIntent);
            } else if (data.getType().equals("service_msg")) {
                PendingIntent contentIntent = PendingIntent.getActivities(context, NotificationHelper.requestCode++, createIntents(context, "service_msg"), 0);
                NotificationHelper.showNotification(context, data.getTitle(), data.getContent(), contentIntent);
            } else if (data.getType().equals("system_msg")) {
                PendingIntent contentIntent = PendingIntent.getActivities(context, NotificationHelper.requestCode++, createIntents(context, "system_msg"), 0);
                NotificationHelper.showNotification(context, data.getTitle(), data.getContent(), contentIntent);
            } else if (data.getType().equals("poster_msg")) {
                PendingIntent contentIntent = PendingIntent.getActivities(context, NotificationHelper.requestCode++, createIntents(context, "poster_msg"), 0);
                NotificationHelper.showNotification(context, data.getTitle(), data.getContent(), contentIntent);
            } else {
                NotificationHelper.showNotification(context, data.getTitle(), data.getContent(), NotificationHelper.createPendingIntent());
            }
        }
    }

    /**
     * 跳转到消息详情页的同时跳转到主页
     *
     * @param context context
     * @return
     */
    private Intent[] createIntents(Context context, String msgType) {
        // getActivities launches the array in order as a back stack: MainActivity at the bottom
        // and the message page on top, so pressing back from the message page returns to
        // MainActivity.
        Intent[] intents = new Intent[2];
        // 打开自定义的Activity
        Intent i = new Intent(context, MainActivity.class);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent i2 = new Intent(context, ZSLMessageNewActivity.class);
        Bundle b2 = new Bundle();
        // The msgType passed in travels as the "flag" extra, for example "service_msg" for a
        // service notification.
        b2.putString("flag", msgType);
        i2.putExtras(b2);
        intents[0] = i;
        intents[1] = i2;
        return intents;
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Each extra is printed by its expected type: the notification id as an int, the
        // connection flag as a boolean, the JSON extras field by field, and every other key as a
        // string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtil.info(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    LogUtil.info(TAG, "extras :============== ");
                    // For example, an extras value of {"id":"7"} appends one line ending in
                    // "value: [id - 7]". Malformed JSON is logged and adds nothing for this key.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.info(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //send msg to HomePageFragment
    private void handleNotification(Bundle bundle, Context context) {
        LogUtil.info(TAG, " title : " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        // Overwrites the static message on every received notification, with null when the alert
        // is absent, so the next opened notification uses the latest alert.
        message = bundle.getString(JPushInterface.EXTRA_ALERT);
        LogUtil.info(TAG, "message : " + message);
        if(message!=null&&!message.equals("")){
            HomePageFragment.showMessage(message);
        }

        LogUtil.info(TAG, "extras : " + bundle.getString(JPushInterface.EXTRA_EXTRA));


    }
}
