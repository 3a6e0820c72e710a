/*
 * Static helpers that put PDF files on local storage. One copies a bundled asset into the cache;
 * another reuses or downloads a file in a zslpdf folder under the cache and hands it to a
 * FileReadyListener. openPdf looks for an existing file first and calls downloadPdf only when it
 * is absent; both paths end in the listener's onReady. copyStream does the byte copy for the asset
 * path.
 */
package com.bridenix.yimaotui.common.pdf;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 加载pdf文件
 */
public class PdfFileUtil {

    private PdfFileUtil() {
    }

    /**
     * 文件工具：创建一个File并且复制到其中
     */
    public static File createPdfFile(Context context, String pdfFilename) throws IOException {
        // The name gets a fixed suffix: asset "guide.pdf" is copied to "guide.pdf-pdfview.pdf" in
        // the app's cache dir, overwriting any file of that name.
        File f = new File(context.getCacheDir(), pdfFilename + "-pdfview.pdf");
        copyStream(context.getAssets().open(pdfFilename), f);
        return f;
    }

    public static void openPdf(String path, String fileName, Context context, FileReadyListener cb) {
        String fileDir = getPdfDir(context, "/zslpdf");

        File file = new File(fileDir, fileName);
        // A file already present is handed over without comparing it to the server copy; an
        // exception from the listener on this path becomes a toast.
        if (file.exists()) {
            try {
                cb.onReady(file);
            } catch (Exception e1) {
                Toast.makeText(context, "文件解析异常", Toast.LENGTH_SHORT).show();
            }
        } else {
            downloadPdf(path, fileDir, fileName, context, cb);
        }
    }

    /**
     * 文件工具：复制流
     */
    public static void copyStream(InputStream s, File f) throws IOException {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(f);
            // Copies in 1 KB chunks until read returns -1; a 2500-byte asset takes three writes of
            // 1024, 1024 and 452 bytes.
            byte[] buff = new byte[1024];
            int read;
            while ((read = s.read(buff)) != -1) {
                fileOutputStream.write(buff, 0, read);
            }
        } finally {
            // The nested finally closes the output stream even when closing the input throws.
            try {
                if (s != null) {
                    s.close();
                }
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
        }
    }

    public static <T> void downloadPdf(String path, final String fileDir, final String fileName, Context context, FileReadyListener listener) {
        final FileReadyListener callback = listener;
        // FileCallback saves the response body to fileDir/fileName, and onSuccess passes that
        // saved file to the listener.
        OkGo.<File>get(path)
                .execute(new FileCallback(fileDir, fileName) {  //文件下载时，可以指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(Response<File> response) {
                        callback.onReady(response.body());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // A partial file would pass the exists check of the next openPdf.
                        new File(fileDir, fileName).delete();
                    }

                });
    }

    private static String getCacheRoot(Context context) {
        String rootDir = "";
        // When the internal cache dir is available it replaces the external one, so the external
        // path is used only if getCacheDir returns null.
        if (context.getExternalCacheDir() != null) {
            rootDir = context.getExternalCacheDir().getPath();
        }
        if (context.getCacheDir() != null) {
            rootDir = context.getCacheDir().getPath();
        }
        return rootDir;
    }

    public static String getPdfDir(Context context, String dir) {
        String directoryPath = "";
        // Every branch yields the same result, the cache root plus dir, for example ".../cache" +
        // "/zslpdf".
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            directoryPath = getCacheRoot(context) + dir;
        } else {
            // 外部存储器不可用时，使用内部存储器
            if (Environment.isExternalStorageRemovable()) {
                directoryPath = getCacheRoot(context) + dir;
            } else {
                directoryPath = getCacheRoot(context) + dir;
            }
        }
        return directoryPath;
    }
}
