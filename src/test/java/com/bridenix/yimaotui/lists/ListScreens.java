package com.bridenix.yimaotui.lists;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.main.activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Ways through the real screens that the list tests share. */
final class ListScreens {

    private ListScreens() {
    }

    /** The main screen on its 我的 tab. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ly_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The view of the 我的 tab (other tabs have views with the same ids). */
    static View mineView(MainActivity main) {
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.bridenix.yimaotui.main.fragment.MineFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    /** Taps the entry of mine's personal menu that shows the text, and returns the screen it starts. */
    static Intent tapMenu(MainActivity main, String text) {
        RecyclerView menu = mineView(main).findViewById(R.id.mine_recyclerview_personal_management);
        layOut(menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.tv_mine_menu_text)).getText().toString())) {
                row.performClick();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    /** Starts the screen an intent names, as the host does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Measures and lays out a view on a tall screen, so that a list binds all of its rows. */
    static <V extends View> V layOut(V view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        return view;
    }

    /** The row of a list at an adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A poster as a member's favourite or footprint keeps it on the server. */
    static Map<String, Object> poster(String memberId, String title, String date) {
        Map<String, Object> poster = new LinkedHashMap<>();
        poster.put("memberId", memberId);
        poster.put("posterMsgId", "pm-" + title);
        poster.put("posterTitle", title);
        poster.put("createDate", date);
        return poster;
    }

    /** A finger pulls the content of a pull-to-refresh layout down (dy > 0) or up (dy < 0) and lets go. */
    static void pull(ViewGroup layout, int dy) {
        layOut(layout);
        long now = android.os.SystemClock.uptimeMillis();
        int from = dy > 0 ? 200 : 3000;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {from, from + dy / 2f, from + dy, from + dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 20, actions[i], 500, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
