/*
 * Starts a StubServer loaded from the seed file and points the app at it through the
 * yimaotui.server property. It then walks the app from ZSLStartActivity through at most four
 * screens. Each round advances the main looper's clock and prints the visible texts of the screen.
 * It then jumps any ViewPager guide to its last page and taps its start button, and builds
 * whichever activity the screen started next; a screen that starts nothing ends the walk.
 */
package com.bridenix.yimaotui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenix.yimaotui.main.activity.ZSLStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command: the server stand-in with its seed, then the app from its launcher activity,
 * printing what each screen shows as it moves on (the host lets the splash's countdown run out and
 * pages through the guide).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.create(0);
        // The path is relative to the working directory, so the test must run from the folder that
        // holds stubs/.
        try (Reader seed = Files.newBufferedReader(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
            server.loadSeed(seed);
        }
        server.start();
        System.setProperty("yimaotui.server", server.root());
        System.out.println("server stand-in at " + server.root());

        Activity screen = Robolectric.buildActivity(ZSLStartActivity.class).setup().get();
        for (int step = 0; step < 4 && screen != null; step++) {
            // Twenty rounds move the looper clock 10 s in all, so timers such as the splash
            // countdown can fire, while the 50 ms sleeps (1 s in total) give HTTP replies from
            // other threads time to arrive.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(50);
            }
            print(screen);
            ViewPager pager = find(screen.getWindow().getDecorView(), ViewPager.class);
            if (pager != null && pager.getAdapter() != null) {
                // Jumps straight to the last guide page, where the start button belongs; the
                // button is clicked only if it is visible.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
                View start = screen.findViewById(com.bridenix.library.R.id.lib_guide_start);
                if (start != null && start.isShown()) {
                    start.performClick();
                }
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The next screen is built from the very intent that was started, so its extras reach
            // it; no intent sets screen to null and ends the loop early.
            screen = next == null ? null : Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Loads the started activity's class by name, so the intent can be replayed through
        // Robolectric.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        StringBuilder shown = new StringBuilder();
        collect(screen.getWindow().getDecorView(), shown);
        System.out.println(shown);
    }

    private static void collect(View view, StringBuilder shown) {
        // isShown is false for a view under any hidden ancestor, so returning here skips the whole
        // hidden subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                // Editable text is bracketed to tell input from labels; a view with no text falls
                // back to its hint, which is also bracketed.
                shown.append("  ").append(view instanceof EditText ? "[" + text + "]" : text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                shown.append("  [").append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first, so the first match in child order wins; the method returns null when none
        // exists.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
