/*
 * Fetches a URL by GET on a new thread per call and hands the status and body to an
 * IHttpExecuteCallback; read collects the body, and TIMEOUT_MILLIS bounds both connecting and
 * reading. No state is shared between calls.
 */
package com.syverio.client.api.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
    /**
     * Not an HTTP status, so callers can tell it from real answers such as 404.
     */
    public static final int CODE_CONNECTION_FAILED = -1;
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * Runs a GET off the main thread and calls back with the HTTP status and body; a failed
     * connection calls back with CODE_CONNECTION_FAILED and the failure message. With
     * callbackOnMainThread the callback is posted to the main thread, else it runs on the worker.
     */
    public static void executeHttpGet(final String url, final boolean callbackOnMainThread, final IHttpExecuteCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body;
                HttpURLConnection connection = null;
                try {
                    XGLog.d("http get " + url);
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    code = connection.getResponseCode();
                    // Statuses of 400 and up carry their body on the error stream, which may be
                    // null; read then returns an empty string.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = read(in);
                } catch (Exception e) {
                    XGLog.w("http get failed: " + url, e);
                    code = CODE_CONNECTION_FAILED;
                    body = String.valueOf(e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Final copies let the anonymous Runnable below capture the results.
                final int finalCode = code;
                final String finalBody = body;
                if (callbackOnMainThread) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(finalCode, finalBody);
                        }
                    });
                } else {
                    // Runs on the worker thread, outside the try, so the callback must not touch
                    // views and its own exceptions are not caught here.
                    callback.callback(finalCode, finalBody);
                }
            }
        }, "syverio-http").start();
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once after all chunks are joined keeps a multi-byte UTF-8 character split
            // across two 4096-byte reads intact; the response's declared charset is not consulted.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
