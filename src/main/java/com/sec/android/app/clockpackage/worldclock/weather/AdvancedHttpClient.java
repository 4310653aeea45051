/*
 * The worker thread opens the connection with the fixed timeouts, the cache choice made at
 * construction and the caller's headers, reads the code, message and body through read, and calls
 * the handler only after disconnecting. The returned thread is already started, so the caller can
 * join it or interrupt it. A connect or read failure puts the exception text in the status and
 * leaves the text null.
 */
package com.sec.android.app.clockpackage.worldclock.weather;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.message.HeaderGroup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one GET request on its own thread and hands the answer to an HttpResponseHandler. A
 * request whose thread was interrupted (the caller stopped waiting) hands nothing on.
 */
public class AdvancedHttpClient {
    /**
     * Used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT_MS = 5000;

    private final boolean mNoCache;

    public AdvancedHttpClient(Context context) {
        this(context, false);
    }

    public AdvancedHttpClient(Context context, boolean noCache) {
        mNoCache = noCache;
    }

    public Thread get(final int id, final URL url, final HeaderGroup headers, final HttpResponseHandler handler) {
        Thread thread = new Thread(() -> {
            int code = -1;
            String status;
            String text = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                // With mNoCache true, caches are turned off for this connection; the one-argument
                // constructor leaves them on.
                connection.setUseCaches(!mNoCache);
                if (headers != null) {
                    for (Header header : headers.getAllHeaders()) {
                        connection.setRequestProperty(header.getName(), header.getValue());
                    }
                }
                code = connection.getResponseCode();
                status = connection.getResponseMessage();
                // Codes of 400 and up carry their body on the error stream. getErrorStream can
                // return null when there is no body, which leaves text null.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                if (in != null) {
                    text = read(in);
                }
            } catch (IOException e) {
                // A code that was already read stays set while the status becomes the exception
                // text. For example, code 200 followed by a read timeout arrives as 200 with no
                // text.
                status = e.toString();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // The flag is checked only once the connection is closed, so an interrupt at any
            // earlier point suppresses the callback.
            if (!Thread.currentThread().isInterrupted()) {
                handler.onReceive(id, code, status, text);
            }
        }, "AdvancedHttpClient-" + id);
        thread.start();
        return thread;
    }

    private static String read(InputStream in) throws IOException {
        // try-with-resources closes the stream even when a read fails. The body is decoded as
        // UTF-8 whatever charset the server declares.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
