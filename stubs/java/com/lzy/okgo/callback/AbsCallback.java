// Stand-in for OkGo 3 (com.lzy.okgo): callback of a request; all methods but convertResponse run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    /** Before the request is sent. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    /** For an answer from the cache; with NO_CACHE, the only mode here, it is never called. */
    public void onCacheSuccess(Response<T> response) {
    }

    /** Network failure, non-2xx answer or a failed conversion; the exception is set. */
    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    /** After onSuccess or onError. */
    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Turns the successful answer into the result; runs on the network thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
