package com.sec.android.app.clockpackage.worldclock.weather;

import com.sec.android.app.clockpackage.common.util.Log;

/**
 * Receives the answer to one AdvancedHttpClient request, on the request's own thread. A failed
 * connection arrives with response code -1 and no text.
 */
public class HttpResponseHandler {
    public void onReceive(int id, int responseCode, String statusCode, String text) {
        Log.secD("HttpResponseHandler", "request " + id + " : " + responseCode + " " + statusCode);
    }
}
