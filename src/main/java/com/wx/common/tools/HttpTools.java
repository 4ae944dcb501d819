/*
 * Sends each form POST on its own new thread and hands the Response, or the exception, back
 * through a Handler on the main looper, so HttpCallBack methods run on the main thread. post
 * builds the UTF-8 form body and writes it. It reads the reply from the error stream when the code
 * is 400 or more, and disconnects whether the request succeeds or fails. Tests waiting on these
 * callbacks sleep and idle the main looper, since the reply arrives later.
 */
package com.wx.common.tools;

import android.os.Handler;
import android.os.Looper;

import com.wx.common.http.HttpCallBack;
import com.wx.common.http.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP requests off the main thread, with the result handed back on the main thread.
 */
public class HttpTools {
    private static final String TAG = "wx_HttpTools";
    /**
     * Fifteen seconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * Posts the fields form-encoded as UTF-8. Any HTTP reply, whatever its code, goes to
     * onComplete; a failure to connect or read goes to onError.
     */
    public static void doPostRequest(final String url, final Map<String, String> params, final HttpCallBack callBack) {
        // Created on the caller's thread but bound to the main looper, so the callback lands on
        // the main thread whichever thread calls.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A bad URL, a timeout or a read failure all throw into the catch below, but
                    // an HTTP error code does not, since post reads the error stream instead.
                    final Response response = post(url, params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onComplete(response);
                        }
                    });
                } catch (final Exception e) {
                    LogTools.e(TAG, "post " + url + " failed: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static Response post(String url, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // A null value is sent as an empty field, so {a=null} becomes "a="; fields are joined
            // in the map's iteration order.
            String value = entry.getValue() == null ? "" : entry.getValue();
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            int code = conn.getResponseCode();
            // getInputStream throws for codes of 400 and up, so the error stream is read instead;
            // it can be null when there is no error body, which leaves the body empty.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    text.write(buf, 0, n);
                }
                in.close();
            }
            // Code, message, content type and length come straight from the connection, and the
            // body is decoded as UTF-8.
            return new Response.ResponseBuilder()
                    .setCode(code)
                    .setMessage(conn.getResponseMessage())
                    .setMethod("POST")
                    .setContentType(conn.getContentType())
                    .setContentLenth(conn.getContentLength())
                    .setBody(text.toString("UTF-8"))
                    .build();
        } finally {
            // Runs on success and on failure, so each request releases its connection.
            conn.disconnect();
        }
    }
}
