package com.bridenix.library.util;

import android.content.Context;

import java.io.File;

/**
 * Resolves the app's storage folders. The root is the app's external files folder, or its
 * internal files folder when no external storage is mounted.
 */
public class PathUtil {
    private static PathUtil instance;
    private final File root;

    private PathUtil(Context context) {
        File external = context.getExternalFilesDir(null);
        root = external != null ? external : context.getFilesDir();
    }

    public static synchronized PathUtil getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new PathUtil(appContext != null ? appContext : context);
        }
        return instance;
    }

    /**
     * Returns the absolute path of the named folder under the storage root ("/cardInfo" and
     * "cardInfo" name the same folder), creating the folder when it is missing.
     */
    public String getStoragePath(String dirName) {
        File dir = (dirName == null || dirName.length() == 0) ? root : new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
