package com.bridenix.library.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the splash screen. Shows getLayoutId(), then calls init(). startNextActivity opens the
 * guide on the first launch and the given target after that; the guide notes in the preferences
 * named MINE_PERMISSION_ID that it has been seen.
 */
public abstract class ZSLStartBaseActivity extends Activity {

    /** Preference key, in the file named after the app, set once the guide has been gone through. */
    static final String KEY_GUIDE_SHOWN = "guideShown";

    /** Names the preferences file that remembers the guide; subclasses set it to their app id. */
    protected String MINE_PERMISSION_ID;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (MINE_PERMISSION_ID == null) {
            MINE_PERMISSION_ID = getPackageName();
        }
        init();
    }

    /**
     * After delayMillis opens guide if the guide has never been gone through, else target, with
     * bundle as extras, and closes this screen.
     */
    protected void startNextActivity(int delayMillis, final Bundle bundle, final Class target, final Class guide) {
        Runnable next = new Runnable() {
            @Override
            public void run() {
                boolean guideShown = getSharedPreferences(MINE_PERMISSION_ID, Context.MODE_PRIVATE)
                        .getBoolean(KEY_GUIDE_SHOWN, false);
                Intent intent = new Intent(ZSLStartBaseActivity.this,
                        guideShown || guide == null ? target : guide);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                finish();
            }
        };
        if (delayMillis > 0) {
            handler.postDelayed(next, delayMillis);
        } else {
            next.run();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
