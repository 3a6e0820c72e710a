/*
 * A bound service that hands itself to clients through ZSLMsgBinder and owns a thread pool they
 * can execute work on. onCreate builds the pool and a Timer that, after one second and then every
 * three seconds, submits an empty Runnable to it from the timer thread; onDestroy stops the timer
 * and then shuts the pool down.
 */
package com.bridenix.yimaotui.homepage;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ZSLMsgService extends Service {

    private static final String TAG = "BindService";
    private ZSLMsgBinder binder = new ZSLMsgBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class ZSLMsgBinder extends Binder {
        public ZSLMsgService getService() {
            return ZSLMsgService.this;
        }
    }


    /**
     * 创建Service的时候就开启了一个线程池
     * 用的时候 execute()即可
     */
    public ThreadPoolExecutor executor;

    private Timer timer;

    public ZSLMsgService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Three core threads, up to five in all, idle extra threads ending after one second, and a
        // queue of 128; with the queue full and five threads busy, the default policy makes
        // execute throw RejectedExecutionException.
        executor = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(128));

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
                executor.execute(runnable);
            }
        }, 1000, 3000);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before the pool shuts down so no tick can submit to a pool
        // already shut down, which would be rejected.
        timer.cancel();
        executor.shutdown();
        super.onDestroy();
    }
}
