// Stand-in for the Samsung Health data SDK's HealthDataStore: the connection to the Samsung Health
// app. The app is a host; this stand-in reaches it through its data provider
// (content://com.sec.android.app.shealth.healthdata, see HealthDataResolver) and reports the
// connection on the main thread, as the SDK does.
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HealthDataStore {
    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    final Context context;
    private final ConnectionListener listener;
    private boolean connected;

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void connectService() {
        new Handler(Looper.getMainLooper()).post(() -> {
            android.content.ContentProviderClient client =
                    context.getContentResolver().acquireContentProviderClient(HealthDataResolver.AUTHORITY);
            if (client != null) {
                client.close();
                connected = true;
                listener.onConnected();
            } else {
                listener.onConnectionFailed(new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED));
            }
        });
    }

    public void disconnectService() {
        if (connected) {
            connected = false;
            listener.onDisconnected();
        }
    }
}
