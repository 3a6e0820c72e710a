/*
 * Reports a result path on success, or failure without details.
 */
package com.bridenix.library.util;

public interface ResultCallback {
    void onSuccess(String resultPath);

    void onFailure();
}
