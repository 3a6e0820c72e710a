/*
 * Checks how PermissionHelper routes a request's outcome to the target activity's methods
 * annotated with that request code. Permissions that are already granted go straight to the
 * success method, while a refused request goes through the system request and its result reaches
 * the fail method.
 */
package com.bridenix.library.permission;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    public static class TargetActivity extends Activity {
        /**
         * Records each annotated method that runs, in order; the methods are private, and the
         * assertions show they are still reached.
         */
        final List<String> calls = new ArrayList<>();

        @WZPPermissionSuccess(requestCode = 1)
        private void cameraGranted() {
            calls.add("granted 1");
        }

        @WZPPermissionFail(requestCode = 1)
        private void cameraRefused() {
            calls.add("refused 1");
        }

        /**
         * Request code 2 never fires in these tests, so any call to it would show a result leaking
         * across codes.
         */
        @WZPPermissionSuccess(requestCode = 2)
        private void locationGranted() {
            calls.add("granted 2");
        }
    }

    @Test
    public void grantedPermissionsCallTheSuccessMethodOfThatRequestCodeAtOnce() {
        TargetActivity activity = Robolectric.buildActivity(TargetActivity.class).setup().get();
        // Granting through Robolectric's shadow means CAMERA is already held before request()
        // runs.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PermissionHelper.with(activity).requestCode(1).permissions(Manifest.permission.CAMERA).request();

        assertEquals("[granted 1]", activity.calls.toString());
    }

    @Test
    public void aDeniedPermissionIsRequestedAndItsResultGoesToTheFailMethod() {
        TargetActivity activity = Robolectric.buildActivity(TargetActivity.class).setup().get();

        PermissionHelper.with(activity).requestCode(1).permissions(Manifest.permission.CAMERA).request();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // With CAMERA still ungranted, both results, one naming CAMERA and one naming nothing, are
        // expected to reach the fail method.
        PermissionHelper.dispatchResult(activity, 1, new String[]{Manifest.permission.CAMERA});
        PermissionHelper.dispatchResult(activity, 1, new String[0]);

        assertEquals("[refused 1, refused 1]", activity.calls.toString());
    }
}
