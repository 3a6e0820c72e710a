package com.bridenix.library.permission;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Runtime permission requests for an Activity or a Fragment:
 * {@code PermissionHelper.with(this).requestCode(code).permissions(...).request()}.
 * The outcome goes to the target's method annotated {@link WZPPermissionSuccess} or
 * {@link WZPPermissionFail} with the same request code. The target's onRequestPermissionsResult
 * hands the result on through {@link #dispatchResult(Object, int, String[])}.
 */
public class PermissionHelper {

    private final Object target; // an Activity or a support Fragment
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionHelper(Object target) {
        this.target = target;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public static PermissionHelper with(Fragment fragment) {
        return new PermissionHelper(fragment);
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Asks only for the permissions not granted yet. When all are granted already (always so below
     * Android 6.0) the success method is called at once.
     */
    public void request() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            invokeAnnotatedMethod(target, requestCode, true);
            return;
        }
        List<String> denied = PermissionChecker.getDeniedPermissions(activityOf(target), permissions);
        if (denied.isEmpty()) {
            invokeAnnotatedMethod(target, requestCode, true);
            return;
        }
        String[] toRequest = denied.toArray(new String[denied.size()]);
        if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(toRequest, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) target, toRequest, requestCode);
        }
    }

    /**
     * Called from the target's onRequestPermissionsResult: calls its success method when all the
     * given permissions are granted now, its fail method otherwise (also when the request was
     * cancelled and the list is empty).
     */
    public static void dispatchResult(Object target, int requestCode, String[] permissions) {
        boolean allGranted = permissions != null && permissions.length > 0
                && PermissionChecker.getDeniedPermissions(activityOf(target), permissions).isEmpty();
        invokeAnnotatedMethod(target, requestCode, allGranted);
    }

    private static Activity activityOf(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        }
        if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        }
        throw new IllegalArgumentException("Not an Activity or Fragment: " + target);
    }

    /**
     * Finds on the target's class (or a superclass) the methods annotated for this request code and
     * calls them; private methods are made accessible first.
     */
    private static void invokeAnnotatedMethod(Object target, int requestCode, boolean success) {
        Class<? extends Annotation> annotationType = success ? WZPPermissionSuccess.class : WZPPermissionFail.class;
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(annotationType);
                if (annotation == null || annotationCode(annotation) != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new RuntimeException(cause);
                }
            }
        }
    }

    private static int annotationCode(Annotation annotation) {
        if (annotation instanceof WZPPermissionSuccess) {
            return ((WZPPermissionSuccess) annotation).requestCode();
        }
        return ((WZPPermissionFail) annotation).requestCode();
    }
}
