/*
 * Whether the device has a working mobile-data or Wi-Fi connection now.
 */
package com.sec.android.app.clockpackage.deskclock.setting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Both public checks rely on hasTransport below, so each answers for the active network only; a
 * connected network of the other kind makes it false.
 */
public class CheckNetworkInfo {

    public static boolean Is3GAvailable(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    public static boolean IsWifiAvailable(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * False when there is no connectivity service, no active network or no capabilities for it;
     * true only if the active network has the given transport and the internet capability, so
     * Wi-Fi without internet answers false.
     */
    private static boolean hasTransport(Context context, int transport) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(transport)
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
