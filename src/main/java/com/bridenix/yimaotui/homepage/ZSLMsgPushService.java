/*
 * A service that does no work itself: it refuses binding by returning a null binder and, through
 * START_STICKY, asks the system to restart it if it is killed.
 */
package com.bridenix.yimaotui.homepage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 个推的推送服务，由 PushManager.initialize 注册；消息由 ZSLMsgIntentService 处理
 */
public class ZSLMsgPushService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
