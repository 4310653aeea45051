/*
 * One city of the world-clock catalogue that CityManager builds from the city arrays: its name,
 * country, time zone, globe zoom and label alignment, position (unique ID), coordinates and flag,
 * plus whether it is one of the saved cities.
 */
package com.sec.android.app.clockpackage.worldclock;

import java.util.Locale;
import java.util.TimeZone;

public class City {
    private final String mName;
    private final String mCountry;
    private final String mTimeZoneID;
    private final int mDST;
    private final int mZoomLevel;
    private final int mTextAlign;
    public final int mCityUnqID;
    private final float mLatitude;
    private final float mLongitude;
    private final int mNationalFlag;
    private String mNamePinyin;
    private String mCountryPinyin;
    private boolean mDBSelected;

    public City(String name, String country, String timeZoneID, int dst, int zoomLevel, int textAlign,
            int uniqueID, float latitude, float longitude, int nationalFlag) {
        mName = name;
        mCountry = country;
        mTimeZoneID = timeZoneID;
        mDST = dst;
        mZoomLevel = zoomLevel;
        mTextAlign = textAlign;
        mCityUnqID = uniqueID;
        mLatitude = latitude;
        mLongitude = longitude;
        mNationalFlag = nationalFlag;
    }

    /** The key the weather server finds this city by: its coordinates. */
    public String getCityPlaceId() {
        return String.format(Locale.US, "%.2f,%.2f", mLatitude, mLongitude);
    }

    public String getName() {
        return mName;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getTimeZoneID() {
        return mTimeZoneID;
    }

    public int getZoomLevel() {
        return mZoomLevel;
    }

    public Integer getUniqueID() {
        return mCityUnqID;
    }

    public float getLatitude() {
        return mLatitude;
    }

    public float getLongitude() {
        return mLongitude;
    }

    public int getNationalFlag() {
        return mNationalFlag;
    }

    public void setPinYin(String namePinyin, String countryPinyin) {
        mNamePinyin = namePinyin;
        mCountryPinyin = countryPinyin;
    }

    public String getName_pinyin() {
        return mNamePinyin;
    }

    public String getCountry_pinyin() {
        return mCountryPinyin;
    }

    public void setDBSelected(boolean selected) {
        mDBSelected = selected;
    }

    public boolean getDBSelected() {
        return mDBSelected;
    }

    /** The zone's standard offset from GMT, without daylight saving. */
    public int getLocalRawOffset() {
        return TimeZone.getTimeZone(mTimeZoneID).getRawOffset();
    }

    /** The zone's offset from GMT now, daylight saving included. */
    public int getRawOffsetMillis() {
        return TimeZone.getTimeZone(mTimeZoneID).getOffset(System.currentTimeMillis());
    }

    /** The current offset as a label such as "GMT+09:00" or "GMT-03:30". */
    public String getGMT() {
        int minutes = getRawOffsetMillis() / 60000;
        return String.format(Locale.US, "GMT%c%02d:%02d", minutes < 0 ? '-' : '+',
                Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /** The current offset in whole hours, the unit of the globe's time-zone bar. */
    public int getGMT_num() {
        return getRawOffsetMillis() / 3600000;
    }
}
