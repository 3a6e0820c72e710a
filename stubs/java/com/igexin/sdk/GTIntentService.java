// Stand-in for the Getui push SDK (not available here): an IntentService that hands the push intents the host sends it to the callbacks below.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;

/**
 * Hands each intent to the abstract callbacks: a GTTransmitMessage or GTCmdMessage extra to its
 * handler, then any client id, online state and service pid extras, in that order; a null intent
 * is skipped.
 */
public abstract class GTIntentService extends IntentService {
    /** A GTTransmitMessage or GTCmdMessage (Serializable). */
    public static final String EXTRA_MESSAGE = "com.igexin.sdk.MESSAGE";
    public static final String EXTRA_CLIENT_ID = "com.igexin.sdk.CLIENT_ID";
    public static final String EXTRA_ONLINE = "com.igexin.sdk.ONLINE";
    public static final String EXTRA_SERVICE_PID = "com.igexin.sdk.SERVICE_PID";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof GTTransmitMessage) {
            onReceiveMessageData(this, (GTTransmitMessage) message);
        } else if (message instanceof GTCmdMessage) {
            onReceiveCommandResult(this, (GTCmdMessage) message);
        }
        if (intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
        }
        if (intent.hasExtra(EXTRA_ONLINE)) {
            onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_ONLINE, false));
        }
        if (intent.hasExtra(EXTRA_SERVICE_PID)) {
            onReceiveServicePid(this, intent.getIntExtra(EXTRA_SERVICE_PID, 0));
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);
}
