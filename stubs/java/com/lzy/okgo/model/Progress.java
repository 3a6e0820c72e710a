// Stand-in for OkGo 3 (com.lzy.okgo): a snapshot of a download's progress.
package com.lzy.okgo.model;

public class Progress {
    public String filePath;
    public long currentSize;
    /** -1 when the server did not send a length. */
    public long totalSize;
    /** 0..1, or 0 while the total is unknown. */
    public float fraction;
}
