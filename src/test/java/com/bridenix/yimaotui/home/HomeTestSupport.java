package com.bridenix.yimaotui.home;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLApplication;
import com.bridenix.yimaotui.main.activity.MainActivity;
import com.bridenix.yimaotui.main.fragment.HomePageFragment;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The home tab as a logged-in member sees it, placed by the host's GPS. */
final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** Logs a new member in and opens the main screen, whose home tab asks for the location. */
    static MainActivity home(String phone) throws Exception {
        AppTestSupport.grantPermissions();
        AppTestSupport.loggedIn(phone);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ZSLApplication.location = null;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The host's GPS reports the place until the AMap location client has handed a fix to the home
     * tab. AMap 4.7.2 starts its locating service (APSService) here, which Robolectric does not
     * bind, so the network fix never comes; it falls back to the GPS fix of the host's
     * LocationManager once that fix carries satellites, speed, bearing and altitude, about 20 s of
     * the host's clock later. The fix is AMap's (GCJ-02), within a kilometre of the place.
     */
    static void locate(double lat, double lng) throws Exception {
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        for (int i = 0; i < 60 && ZSLApplication.location == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setAccuracy(10);
            fix.setAltitude(30);
            fix.setSpeed(1);
            fix.setBearing(90);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            android.os.Bundle extras = new android.os.Bundle();
            extras.putInt("satellites", 8);
            fix.setExtras(extras);
            gps.simulateLocation(fix);
            Thread.sleep(50);
        }
        if (ZSLApplication.location == null) {
            throw new AssertionError("no location fix came");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HomePageFragment homeFragment(MainActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                return (HomePageFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    static <T extends View> T view(MainActivity main, int id) {
        return homeFragment(main).getView().findViewById(id);
    }

    static AMap map(MainActivity main) {
        return ((TextureMapView) view(main, R.id.map)).getMap();
    }

    /** The markers of posters on the home map. */
    static List<Marker> posterMarkers(MainActivity main) {
        // The map draws nothing here (no GL), so its screen markers stay empty: the markers are
        // read from the MarkerManager that drew them.
        Object overlay = ReflectionHelpers.getField(homeFragment(main), "posterOverlay");
        List<Marker> markers = new ArrayList<>();
        if (overlay != null) {
            for (Marker marker : ReflectionHelpers.<List<Marker>>getField(overlay, "markers")) {
                if (marker.getObject() instanceof PosterBean) {
                    markers.add(marker);
                }
            }
        }
        return markers;
    }

    static List<String> markerTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : posterMarkers(main)) {
            titles.add(((PosterBean) marker.getObject()).getPosterTitle());
        }
        java.util.Collections.sort(titles);
        return titles;
    }

    /** A red-packet poster that runs until 2099, in a 3 km range around its place. */
    static Map<String, Object> poster(String id, String title, int packetType, int grantType, double lat, double lng) {
        Map<String, Object> poster = new LinkedHashMap<>();
        poster.put("posterMsgId", id);
        poster.put("posterConditionId", "c" + id);
        poster.put("sellerId", "s" + id);
        poster.put("sellerName", title + "店");
        poster.put("posterTitle", title);
        poster.put("packetType", packetType);
        poster.put("grantType", grantType);
        poster.put("lat", String.valueOf(lat));
        poster.put("lng", String.valueOf(lng));
        poster.put("nearRange", 3000);
        poster.put("startDate", "2024-01-01 00:00:00");
        poster.put("endDate", "2099-12-31 23:59:59");
        poster.put("money", "0.50");
        poster.put("totalMoney", "50.00");
        poster.put("residueCopies", 100);
        poster.put("questionType", 1);
        return poster;
    }

    static String started(Intent intent) {
        return intent == null || intent.getComponent() == null ? String.valueOf(intent) : intent.getComponent().getClassName();
    }
}
