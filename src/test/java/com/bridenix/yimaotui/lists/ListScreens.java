package com.bridenix.yimaotui.lists;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.bridenix.yimaotui.mine.MineScreens.layOut;

/** Ways through the real screens that the list tests share. */
final class ListScreens {

    private ListScreens() {
    }

    /** The row of a list at an adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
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
