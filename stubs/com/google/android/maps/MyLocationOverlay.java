// Stand-in for Google Maps v1's MyLocationOverlay (add-on library, not served): the device's own
// position, from the location providers' fixes.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The stub takes fixes from every enabled provider and runs a waiting first-fix task, but it has
 * no draw override, so nothing appears on the map, unlike Google Maps v1, whose overlay marks the
 * device's position.
 */
public class MyLocationOverlay extends Overlay implements LocationListener {
    private final LocationManager mLocationManager;
    private Location mLast;
    private boolean mEnabled;
    private Runnable mOnFirstFix;

    public MyLocationOverlay(Context context, MapView mapView) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean enableMyLocation() {
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                mLocationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                if (mLast == null) {
                    mLast = mLocationManager.getLastKnownLocation(provider);
                }
            }
            mEnabled = true;
        } catch (SecurityException e) {
            mEnabled = false;
        }
        if (mLast != null) {
            onLocationChanged(mLast);
        }
        return mEnabled;
    }

    public void disableMyLocation() {
        mLocationManager.removeUpdates(this);
        mEnabled = false;
    }

    public boolean isMyLocationEnabled() {
        return mEnabled;
    }

    public GeoPoint getMyLocation() {
        return mLast == null ? null
                : new GeoPoint((int) (mLast.getLatitude() * 1e6), (int) (mLast.getLongitude() * 1e6));
    }

    public boolean runOnFirstFix(Runnable runnable) {
        if (mLast != null) {
            runnable.run();
            return true;
        }
        mOnFirstFix = runnable;
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
        mLast = location;
        if (mOnFirstFix != null) {
            Runnable r = mOnFirstFix;
            mOnFirstFix = null;
            r.run();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
