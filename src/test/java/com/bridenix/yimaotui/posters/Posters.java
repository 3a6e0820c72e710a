package com.bridenix.yimaotui.posters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.homepage.ZSLAnswerActivity;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMsgBean;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Posters the tests put into the server stand-in, and the ways the screens are driven. */
final class Posters {

    /**
     * Shared counter for every poster built in this JVM; nothing shown resets it, so numbering
     * carries on from one test to the next.
     */
    private static int next = 1;

    private Posters() {
    }

    /** A quiz poster (questionType 1) of two questions, at its own place, put into the stand-in. */
    static Map<String, Object> quiz(String money) {
        // The quiz fields are added on top of the shared base fields before the record goes to the
        // server, and the same map is returned to the caller.
        Map<String, Object> poster = base(money);
        poster.put("questionType", 1);
        // Each question pairs one right answer with one wrong one; tests pick answers by their
        // text through choose, so the texts within a poster are all different.
        poster.put("questionAnswerJson", Arrays.asList(
                question(1, "开业是哪一天？", "5月1日", "6月1日"),
                question(2, "开业打几折？", "五折", "八折")));
        AppTestSupport.server().put("posters", poster);
        return poster;
    }

    /** A questionnaire poster (questionType 2) of two questions with two answers each. */
    static Map<String, Object> questionnaire(String money) {
        Map<String, Object> poster = base(money);
        poster.put("questionType", 2);
        // Answer ids are the question id followed by the answer's position (11 and 12, then 21 and
        // 22), so no id repeats within the poster.
        poster.put("questionNaireJson", Arrays.asList(
                naire(1, "您喜欢哪种咖啡？", 11, "拿铁", 12, "美式"),
                naire(2, "您多久喝一次咖啡？", 21, "每天", 22, "每周")));
        AppTestSupport.server().put("posters", poster);
        return poster;
    }

    /** A goods poster (isSpread 1) of one question, with its goods. */
    static Map<String, Object> goods() {
        // The goods poster has a fixed money of "0.20", and its isSpread of 1 overwrites the 0
        // that base sets.
        Map<String, Object> poster = base("0.20");
        poster.put("isSpread", 1);
        poster.put("questionType", 1);
        poster.put("questionAnswerJson", Arrays.asList(question(1, "保温杯的容量是多少？", "500ml", "300ml")));
        // The image list is nested one level down, in a map under the key "string", instead of
        // sitting directly on the item.
        Map<String, Object> images = new LinkedHashMap<>();
        images.put("string", Arrays.asList("/files/poster.png"));
        Map<String, Object> item = new LinkedHashMap<>();
        // The L suffix is required: 560000000001 is larger than the largest int, so without it the
        // literal does not compile.
        item.put("numIid", 560000000001L);
        item.put("title", "不锈钢保温杯");
        item.put("reservePrice", "59.00");
        item.put("zkFinalPriceWap", "39.00");
        item.put("smallImages", images);
        poster.put("uatmTbkItem", item);
        AppTestSupport.server().put("posters", poster);
        return poster;
    }

    /**
     * Package-visible so other tests can build posters with their own fields on top; each call
     * takes the next number, e.g. the third poster of a run gets n = 3 and so "tp3", "tc3", "ts3"
     * and coordinates "13", "13".
     */
    static Map<String, Object> base(String money) {
        // Post-increment: n takes the current value, and next moves on by one for the following
        // poster.
        int n = next++;
        Map<String, Object> poster = new LinkedHashMap<>();
        poster.put("posterMsgId", "tp" + n);
        poster.put("posterConditionId", "tc" + n);
        poster.put("posterTitle", "测试海报" + n);
        poster.put("posterImage", "/files/poster.png");
        poster.put("sellerId", "ts" + n);
        poster.put("sellerName", "测试商家" + n);
        poster.put("packetType", 2);
        poster.put("grantType", 1);
        // Each poster has a place of its own, far from the seed's, so "the nearest" is well defined.
        poster.put("lng", String.valueOf(10 + n));
        poster.put("lat", String.valueOf(10 + n));
        poster.put("startDate", "2024-01-01 00:00:00");
        poster.put("endDate", "2099-12-31 23:59:59");
        poster.put("isSpread", 0);
        poster.put("money", money);
        return poster;
    }

    /**
     * A quiz question keeps its correct and incorrect answer texts in separate keys.
     */
    private static Map<String, Object> question(int id, String question, String right, String wrong) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("questionId", id);
        q.put("question", question);
        q.put("trueSolution", right);
        q.put("falseSolution", wrong);
        return q;
    }

    /**
     * Builds a questionnaire question with exactly two answers, each stored as its id and text in
     * an ordered map.
     */
    private static Map<String, Object> naire(int id, String name, int a1, String t1, int a2, String t2) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("questionId", id);
        q.put("questionName", name);
        List<Map<String, Object>> answers = new ArrayList<>();
        // Looping over the two pairs in order keeps the first answer first in the list, which is
        // the order the maps go out in.
        for (Object[] a : new Object[][]{{a1, t1}, {a2, t2}}) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("answerId", a[0]);
            answer.put("answer", a[1]);
            answers.add(answer);
        }
        q.put("answer", answers);
        return q;
    }

    /** The poster as the app reads it from a posterMsg reply. */
    static PosterMsgBean bean(Map<String, Object> poster) {
        // Serialising the map and parsing it back gives the bean the app would read from JSON;
        // keys with no matching field are dropped, and fields with no key keep their defaults.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(poster), PosterMsgBean.class);
    }

    /** Opens the answer screen as the home map does: keyWords and the poster's detail. */
    static ZSLAnswerActivity open(Map<String, Object> poster) {
        // The extras mirror what the home map passes: an empty keyWords string and the poster's
        // bean.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLAnswerActivity.class)
                .putExtra("keyWords", "")
                .putExtra("posterMsgBean", bean(poster));
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when this returns.
        return Robolectric.buildActivity(ZSLAnswerActivity.class, intent).setup().get();
    }

    /** Opens the screen the activity started last, as the host would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // activity sees the one started after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The null test comes first so that getComponent is never read from a missing intent; only
        // the class name is compared.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the option with this text (the options of every question are laid out). */
    static void choose(Activity activity, String text) {
        // The search starts at the window's decor view, so it covers every view in the activity's
        // window and not just the content view.
        View option = find(activity.getWindow().getDecorView(), text);
        if (option == null) {
            throw new AssertionError("no option " + text);
        }
        option.performClick();
    }

    static RadioButton find(View view, String text) {
        // Text must match exactly; a RadioButton is never a ViewGroup, so a non-matching one ends
        // that branch of the search.
        if (view instanceof RadioButton && text.equals(((TextView) view).getText().toString())) {
            return (RadioButton) view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first, children in index order, so if two options share a text the first one
            // laid out wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioButton found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no match anywhere below this view; choose turns that into an AssertionError.
        return null;
    }
}
