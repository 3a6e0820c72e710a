package com.bridenix.yimaotui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.main.fragment.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import static com.bridenix.yimaotui.AppTestSupport.type;
import static com.bridenix.yimaotui.AppTestSupport.server;
import static com.bridenix.yimaotui.AppTestSupport.text;
import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Ways through the real screens that the mine tests share. */
public final class MineScreens {

    private MineScreens() {
    }

    /** Fills the profile as a new member does: the first profession, a birthday, the first region. */
    static void fillProfile(Activity profile, String nickName) throws Exception {
        type(profile, R.id.nickname, nickName);
        ((android.widget.RadioButton) profile.findViewById(R.id.gender_boy)).setChecked(true);
        ((android.widget.RadioButton) profile.findViewById(R.id.none)).setChecked(true);
        profile.findViewById(R.id.profession).performClick();
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.loop_vocation) != null);
        latestDialog().findViewById(R.id.submit).performClick();
        profile.findViewById(R.id.rl_born).performClick();
        latestDialog().findViewById(R.id.submit).performClick();
        profile.findViewById(R.id.address).performClick();
        withText(latestDialog().getWindow().getDecorView(), "确定").performClick();
        type(profile, R.id.et_address_detail, "东华门大街1号");
    }

    /** The item of a collection on the server whose key has the value. */
    static Map<String, Object> stored(String collection, String key, Object value) {
        for (Map<String, Object> item : server().items(collection)) {
            if (String.valueOf(value).equals(String.valueOf(item.get(key)))) {
                return item;
            }
        }
        return null;
    }

    /** The main screen on its 我的 tab. */
    public static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ly_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The view of the 我的 tab (other tabs have views with the same ids). */
    public static View mineView(MainActivity main) {
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MineFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    /** Taps the entry of one of mine's two menus that shows the text; returns the screen it starts. */
    public static Intent tapMenu(MainActivity main, String text) {
        forgetStarted(main);
        for (int menuId : new int[]{R.id.mine_recyclerview_personal_management, R.id.mine_recyclerview_other}) {
            RecyclerView menu = layOut(mineView(main).findViewById(menuId));
            for (int i = 0; i < menu.getChildCount(); i++) {
                View row = menu.getChildAt(i);
                if (text.equals(text(row, R.id.tv_mine_menu_text))) {
                    row.performClick();
                    return shadowOf(main).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    /** Taps a view of the 我的 tab; returns the screen it starts. */
    static Intent tap(MainActivity main, int id) {
        forgetStarted(main);
        mineView(main).findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Drops the screens started so far (the host keeps one list for all). */
    static void forgetStarted(Activity screen) {
        while (shadowOf(screen).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Starts the screen an intent names, as the host does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen an intent names and keeps its controller, to pause and resume it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Measures and lays out a view on a tall screen, so that a list binds all of its rows. */
    public static <V extends View> V layOut(V view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        return view;
    }

    static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The view under a root that shows the text (the address picker's buttons have no ids). */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drags a wheel picker up by a number of its rows and lets it settle there. */
    static void scroll(View wheel, int rows) {
        float rowHeight = wheel.getResources().getDisplayMetrics().scaledDensity * 15 * 2;
        float x = 10, from = 2000, to = from - rows * rowHeight;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x, from - 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x, to, 0));
        // Held still before letting go, so the wheel is not flung.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, x, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_MOVE, x, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 2010, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture file, as the gallery or the camera leaves one. */
    static byte[] picture() throws Exception {
        return Files.readAllBytes(Paths.get("stubs/server/files/splash.png"));
    }

    /** Answers the gallery pick the screen started last with a picture the gallery holds. */
    static void pickFromGallery(Activity screen) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        if (!Intent.ACTION_PICK.equals(pick.intent.getAction())) {
            throw new AssertionError("no gallery pick: " + pick.intent);
        }
        java.io.File file = new java.io.File(screen.getCacheDir(), "gallery-" + SystemClock.uptimeMillis() + ".png");
        Files.write(file.toPath(), picture());
        AppTestSupport.Gallery.picture = file.getPath();
        Robolectric.setupContentProvider(AppTestSupport.Gallery.class, "media");
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the camera the screen started last: the picture goes to the file it asked for. */
    static void takePhoto(Activity screen) throws Exception {
        takePhoto(screen, screen);
    }

    /** Answers the camera that one screen started to another (the same screen, created anew). */
    static void takePhoto(Activity starter, Activity screen) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(starter).getNextStartedActivityForResult();
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) {
            throw new AssertionError("no camera: " + camera.intent);
        }
        try (OutputStream out = screen.getContentResolver().openOutputStream(
                (Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(picture());
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

}
