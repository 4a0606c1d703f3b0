/*
 * Implements an OkHttp interceptor that writes each call through a Logger supplied by the caller.
 * setLevel chooses whether anything is written, and NONE, the default, hands the request on
 * untouched.
 */
package com.tellevia.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each call through its Logger: nothing at NONE; at BODY the request line and body and the
 * response code and body, leaving the response body unread for the caller.
 */
public class LogInterceptor implements Interceptor {
    public enum Level {
        NONE, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    private Level level = Level.NONE;

    public LogInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // The request is logged before chain.proceed, so it is recorded even when the call then
        // fails with an IOException.
        logger.log("--> " + request.method() + " " + request.url());
        if (request.body() != null) {
            // The body is written into an in-memory copy to read it as text, and the same body
            // object is still sent by chain.proceed.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + request.url());
        // With Long.MAX_VALUE as the limit, peekBody buffers the whole response body in memory to
        // print it.
        logger.log(response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
