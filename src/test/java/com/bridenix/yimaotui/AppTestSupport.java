package com.bridenix.yimaotui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The server stand-in for app tests, started once and named by the yimaotui.server setting. */
public final class AppTestSupport {

    private static StubServer server;

    private AppTestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.create(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("yimaotui.server", server.root());
        }
        return server;
    }

    /** A member the stand-in knows (with the given fields besides the usual ones), with a complete profile unless completeInfo is 0. */
    public static Map<String, Object> member(String phone, String password, int completeInfo, Object... fields) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("memberId", "m" + phone);
        member.put("phone", phone);
        member.put("password", password);
        member.put("isCompleteInfo", completeInfo);
        member.put("memberAuthentication", "0");
        member.put("referralCode", "R" + phone);
        member.putAll(item(fields));
        server().put("members", member);
        return member;
    }

    /** Grants what the app asks for at run time, as a user would. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /** Logs in through the login screen that the start opens; the next started screen is left queued. */
    public static ZSLLoginActivity logIn(String phone, String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLLoginActivity.class)
                .putExtra("loginActivity", true);
        final ZSLLoginActivity login = Robolectric.buildActivity(ZSLLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.pwd_username)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** Seeds a member (with the given fields besides the usual ones), logs in and consumes the start of the main screen. */
    public static void loggedIn(String phone, Object... fields) throws Exception {
        member(phone, "secret", 1, fields);
        ZSLLoginActivity login = logIn(phone, "secret");
        waitFor(login::isFinishing);
        shadowOf(login).getNextStartedActivity();
    }

    /** An item for the stand-in's store, from keys and values in turn. */
    public static Map<String, Object> item(Object... pairs) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            item.put((String) pairs[i], pairs[i + 1]);
        }
        return item;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String toastAfter(final String expected) throws Exception {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The host's gallery (media store): one picture, at the path given, for any image asked about. */
    public static class Gallery extends ContentProvider {
        public static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Picture 7 beside another one: a query names the row by its uri's id or by its selection.
            String id = args != null && args.length > 0 ? args[0] : uri.getLastPathSegment();
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            if (!"7".equals(id)) {
                cursor.addRow(new Object[]{6, "/sdcard/DCIM/other.png"});
            }
            if (!"6".equals(id)) {
                cursor.addRow(new Object[]{7, picture});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive on it), for 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }
}
