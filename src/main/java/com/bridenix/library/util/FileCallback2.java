package com.bridenix.library.util;

/**
 * Result of saving a local file: the absolute path on success, or a reason on failure.
 */
public interface FileCallback2 {
    void onSuccess(String savedPath);

    void onFailure(String errorMsg);
}
