package com.bridenix.library.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the open screens in the order they were created, so that a flow of screens stacked on the
 * first one can be closed at once. Screens are held weakly; finished ones drop out.
 */
public class LoadingManager {
    private static LoadingManager instance;
    private final List<WeakReference<Activity>> screens = new ArrayList<>();

    public static synchronized LoadingManager getInstance() {
        if (instance == null) {
            instance = new LoadingManager();
        }
        return instance;
    }

    public void register(Activity activity) {
        prune();
        screens.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every open screen above the first one still open (the root, normally the main
     * screen), so the user lands on the root once the current flow is left.
     */
    public void dismiss() {
        prune();
        for (int i = screens.size() - 1; i >= 1; i--) {
            Activity activity = screens.get(i).get();
            if (activity != null) {
                activity.finish();
            }
            screens.remove(i);
        }
    }

    private void prune() {
        Iterator<WeakReference<Activity>> it = screens.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                it.remove();
            }
        }
    }
}
