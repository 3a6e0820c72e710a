/*
 * Keeps ZSLApplication.startTime as a running clock that is re-synced to the server. onCreate
 * starts a Timer that adds 1000 ms every second. Each onStartCommand fetches the current time
 * through OkGo and, when the reply has code 1 and a non-empty timestamp, overwrites startTime with
 * it. Both writers lock on the NetTimerService class, so a tick and a server reset never
 * interleave. The service refuses binding by returning null from onBind.
 */
package com.bridenix.yimaotui.networkservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.common.ZSLApplication;
import com.bridenix.yimaotui.networkservice.modelnew.response.SystemTimeResponse;

import java.util.Timer;
import java.util.TimerTask;

public class NetTimerService extends Service {

    private ApiService urlProvider;

    private Timer timer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        urlProvider = ApiService.getInstance();
        timer = new Timer();
        // A delay of 0 and a period of 1000 make the first tick immediate, then one per second on
        // the Timer's own background thread. schedule uses fixed-delay timing, so ticks lag behind
        // wall time whenever that thread is delayed.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (NetTimerService.class) {
                    ZSLApplication.startTime += 1000;
                }
            }
        },0,1000);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks; without it the Timer thread would keep advancing
        // startTime after the service is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OkGo.<String>get(ApiService.getInstance().getCurrentTimeUrl())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String jsonStr = response.body().toString();
                        // Only a body that starts with "{" and ends with "}" is parsed. Any other
                        // reply is ignored, and the local clock simply keeps ticking.
                        if (jsonStr.startsWith("{") && jsonStr.endsWith("}")) {
                            SystemTimeResponse systemTimeResponse = JsonUtils.fromJson2(jsonStr, SystemTimeResponse.class);
                            if (systemTimeResponse.getCode() == 1) {
                                //请求成功
                                SystemTimeResponse.SystemTimeBean systemTimeBean = systemTimeResponse.getData();
                                if(!TextUtils.isEmpty(systemTimeBean.getCurrentTimeStamp())) {
                                    synchronized (NetTimerService.class) {
                                        // The server timestamp string is parsed as a long and
                                        // replaces the ticked value. The next tick then adds 1000
                                        // to the new value.
                                        ZSLApplication.startTime = Long.parseLong(systemTimeBean.getCurrentTimeStamp());
                                    }
                                    LogUtil.info("ZSLApplication", "networkTime============" + ZSLApplication.startTime);

                                }

                            }
                        }
                    }
                });
        // START_STICKY asks the system to recreate the service after it is killed, which reruns
        // onCreate and restarts the ticking timer.
        return START_STICKY;
    }
}
