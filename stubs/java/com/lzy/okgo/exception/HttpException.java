// Stand-in for OkGo 3 (com.lzy.okgo): error for an HTTP answer outside 2xx.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    public HttpException(okhttp3.Response response) {
        super("HTTP " + response.code() + " " + response.message());
    }
}
