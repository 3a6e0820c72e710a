/*
 * Copies a database file bundled in the app's assets to the app's database path the first time it
 * is asked for, then opens it read-only. One shared instance is made by init(context) and handed
 * out by getInstance(), which throws until init has run, so init must come first. openDatabase
 * checks for the copied file, fills it through copyFromAssets when it is absent, and returns a
 * read-only connection.
 */
package com.bridenix.yimaotui.personinfo.addressSelect.dict;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bridenix.library.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把assets中的数据库文件复制到应用的数据库目录并打开
 */
public class DBManager {

    private static DBManager instance;
    private final Context context;

    private DBManager(Context context) {
        // Keeps the application context, so a shorter-lived context passed to init is not held for
        // the life of the process.
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        // Later calls keep the first instance, so a second init with another context changes
        // nothing.
        if (instance == null) {
            instance = new DBManager(context);
        }
    }

    public static DBManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DBManager.init(context) has not been called");
        }
        return instance;
    }

    /**
     * 打开数据库，第一次打开时从assets复制
     *
     * @param dbName assets中的数据库文件名
     */
    public synchronized SQLiteDatabase openDatabase(String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        // Once the file exists it is never copied again, so a changed asset only reaches installs
        // that do not have the file yet.
        if (!dbFile.exists()) {
            copyFromAssets(dbName, dbFile);
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    private void copyFromAssets(String dbName, File dbFile) {
        File dir = dbFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Writes to a .tmp sibling and renames it at the end, so an interrupted copy never leaves
        // a partial file at dbFile that the exists() check would treat as done.
        File tmpFile = new File(dbFile.getPath() + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(dbName);
            out = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            out = null;
            tmpFile.renameTo(dbFile);
        } catch (IOException e) {
            LogUtil.info("DBManager", "copy " + dbName + " failed: " + e.getMessage());
            // Removes the partial temp file and rethrows unchecked, so openDatabase fails instead
            // of going on to open a file that was never written.
            tmpFile.delete();
            throw new IllegalStateException("copy " + dbName + " failed", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
