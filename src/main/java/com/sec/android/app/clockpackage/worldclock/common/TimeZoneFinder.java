/*
 * Finds the catalogue cities near the device for the city picker. The country comes from the
 * mobile network (its ISO code); a country whose cities all keep one time zone is answered at
 * once, otherwise a location fix picks the nearest city. A city's country code is the region of
 * its time zone.
 */
package com.sec.android.app.clockpackage.worldclock.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sec.android.app.clockpackage.worldclock.City;
import com.sec.android.app.clockpackage.worldclock.CityManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeZoneFinder {
    /** A fix this close to a catalogue city counts as being in it. */
    private static final float NEAR_CITY_METERS = 50000f;
    private static final long LOCATION_TIMEOUT_MS = 30000;

    private final Context mContext;
    private final Map<String, LinkedList<Integer>> mIsoCode2Cities = new HashMap<>();
    private LinkedList<Integer> mCurrentCities = new LinkedList<>();
    private int mCurrentCityID = -1;
    private LocationListener mListener;
    private Timer mTimer;

    public TimeZoneFinder(Context context) {
        mContext = context;
        if (CityManager.citiesByRawOffset == null) {
            CityManager.initCity(context);
        }
        for (City c : CityManager.citiesByRawOffset) {
            String iso = android.icu.util.TimeZone.getRegion(c.getTimeZoneID());
            LinkedList<Integer> list = mIsoCode2Cities.get(iso);
            if (list == null) {
                list = new LinkedList<>();
                mIsoCode2Cities.put(iso, list);
            }
            list.add(c.getUniqueID());
        }
    }

    public Map<String, LinkedList<Integer>> getIsoCode2CitiesMap() {
        return mIsoCode2Cities;
    }

    /** The network's country code in upper case, or "undefined" when there is none. */
    public String getCurrentISOCode() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getNetworkCountryIso();
        if (iso == null || iso.isEmpty() || !mIsoCode2Cities.containsKey(iso.toUpperCase(Locale.US))) {
            return "undefined";
        }
        return iso.toUpperCase(Locale.US);
    }

    /** True when the network's country has catalogue cities that all keep one offset. */
    public boolean updateLocationMNCAtActivity() {
        LinkedList<Integer> cities = mIsoCode2Cities.get(getCurrentISOCode());
        if (cities == null) {
            return false;
        }
        Integer offset = null;
        for (int id : cities) {
            int o = CityManager.citiesByRawOffset[id].getLocalRawOffset();
            if (offset != null && offset != o) {
                return false;
            }
            offset = o;
        }
        mCurrentCities = cities;
        return true;
    }

    public LinkedList<Integer> getCurrentCitiesID() {
        return mCurrentCities;
    }

    /**
     * Returns "OK" when the fix lies in a catalogue city (getCurrentCityID), otherwise the country
     * code of the nearest city.
     */
    public String updateLocationGPSAtActivity(double latitude, double longitude) {
        float best = Float.MAX_VALUE;
        City nearest = null;
        float[] result = new float[1];
        for (City c : CityManager.citiesByRawOffset) {
            Location.distanceBetween(latitude, longitude, c.getLatitude(), c.getLongitude(), result);
            if (result[0] < best) {
                best = result[0];
                nearest = c;
            }
        }
        if (nearest == null) {
            return null;
        }
        mCurrentCityID = nearest.getUniqueID();
        return best <= NEAR_CITY_METERS ? "OK" : android.icu.util.TimeZone.getRegion(nearest.getTimeZoneID());
    }

    public int getCurrentCityID() {
        return mCurrentCityID;
    }

    /**
     * Asks the network provider for one fix and runs the timeout task when none came in time.
     * Returns false when the location service can't be used.
     */
    public boolean requestCurrentLocationExternalListener(LocationListener listener, TimerTask timeout) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return false;
        }
        try {
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            return false;
        }
        mListener = listener;
        mTimer = new Timer();
        mTimer.schedule(timeout, LOCATION_TIMEOUT_MS);
        return true;
    }

    /** Stops the request; true when it was still waiting for a fix. */
    public boolean removeWCCitiesLocationListener(String provider) {
        boolean waiting = mListener != null;
        cancelLocationupdate();
        return waiting;
    }

    public void cancelLocationupdate() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mListener != null) {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(mListener);
            mListener = null;
        }
    }
}
