/*
 * Receives Getui push events through the SDK's GTIntentService callbacks. A pass-through message
 * is acknowledged with a feedback receipt and then shown as a notification: plain text as it is,
 * and JSON by its "content" field, which is also handed to HomePageFragment.showMessage on the
 * main thread. Command results are routed by action code to two handlers that read the message
 * fields and act on none of them; the client id and online-state callbacks only log.
 */
package com.bridenix.yimaotui.homepage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.bridenix.yimaotui.common.util.MessageUtils;
import com.bridenix.yimaotui.common.util.NotificationHelper;
import com.bridenix.yimaotui.main.fragment.HomePageFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class ZSLMsgIntentService extends GTIntentService {

    private static final String TAG = "GetuiSdkDemo";

    public ZSLMsgIntentService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        String payloadId = msg.getPayloadId();

        Log.e(TAG, "taskid -> taskid = " + taskid);

        // 第三方回执调用接口
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset.
            String data = new String(payload);
            if (!MessageUtils.isJson(data)) { //普通文本消息
                NotificationHelper.showNotification(getApplicationContext(), "一毛共享", data, NotificationHelper.createPendingIntent());
            } else { //JSON消息
                //解析消息内容
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws JSONException when "content" is absent; the catch then
                    // prints the stack trace, and neither the main-thread display nor the
                    // notification happens.
                    final String content = jsonObject.getString("content");
                    // The content goes to HomePageFragment's views on the main thread; this runs
                    // on the service's worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            HomePageFragment.showMessage(content);
                        }
                    });
                    NotificationHelper.showNotification(getApplicationContext(), "一毛共享", content, NotificationHelper.createPendingIntent());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d(TAG, "receiver payload = " + data);

                // Only on the JSON branch, an exact match appends the current counter to the local
                // text and advances the shared counter.
                if (data.equals("收到一条透传测试消息")) {
                    data += "-" + messageCount;
                    messageCount++;
                }
            }
        }
    }

    /**
     * Static, so the count is kept across service instances for the life of the process.
     */
    private static int messageCount = 0;

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
        int action = cmdMessage.getAction();
        // The casts rely on the action code matching the command subclass; any other action is
        // only logged above.
        if (action == 10009) { // 设置标签结果
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) { // 第三方回执结果
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // Integer.valueOf throws NumberFormatException for a null or non-numeric code; any numeric
        // code reaches the default branch.
        switch (Integer.valueOf(code)) {
            default:
                break;
        }
    }

    /**
     * Reads each field of the feedback receipt into locals without using them further.
     */
    private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();
    }
}
