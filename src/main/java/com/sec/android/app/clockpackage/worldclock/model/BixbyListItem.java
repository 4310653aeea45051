/*
 * Holds one city row for the Bixby world clock list: its place, names, time zone, weather link and
 * current weather. It travels between components as a Parcelable. Strings start empty and ints
 * start at zero, so a field that was never set reads as "" or 0.
 */
package com.sec.android.app.clockpackage.worldclock.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BixbyListItem implements Parcelable {
    private String mPlaceId = "";
    private String mCityName = "";
    private String mAddress = "";
    private String mTimeZone = "";
    private String mWebLink = "";
    private String mWxPhraseLong = "";
    /**
     * BixbyListAdapter treats only "D", ignoring case, as day.
     */
    private String mDayOrNight = "";
    private String mCountryName = "";
    private String mCountryCode = "";
    /**
     * Passed with the phrase and the day flag to WorldclockWeatherUtils.setWeatherImg to pick the
     * icon.
     */
    private int mWeatherIconNum = 0;
    /**
     * The adapter shows this as a bare integer, with no unit.
     */
    private int mCurrentTemperature = 0;

    public BixbyListItem() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field needs the same change in both places, or later values are read into the wrong fields.
     */
    private BixbyListItem(Parcel in) {
        mPlaceId = in.readString();
        mCityName = in.readString();
        mAddress = in.readString();
        mTimeZone = in.readString();
        mWebLink = in.readString();
        mWxPhraseLong = in.readString();
        mDayOrNight = in.readString();
        mCountryName = in.readString();
        mWeatherIconNum = in.readInt();
        mCurrentTemperature = in.readInt();
    }

    public String getPlaceId() {
        return mPlaceId;
    }

    public void setPlaceId(String placeId) {
        mPlaceId = placeId;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setTimeZone(String timezone) {
        mTimeZone = timezone;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setWebLink(String webLink) {
        mWebLink = webLink;
    }

    public String getWebLink() {
        return mWebLink;
    }

    public void setWxPhraseLong(String WxPhraseLong) {
        mWxPhraseLong = WxPhraseLong;
    }

    public String getWxPhraseLong() {
        return mWxPhraseLong;
    }

    public void setWeatherIconNum(int weatherIconNum) {
        mWeatherIconNum = weatherIconNum;
    }

    public int getWeatherIconNum() {
        return mWeatherIconNum;
    }

    public void setCurrentTemperature(int temperature) {
        mCurrentTemperature = temperature;
    }

    public int getCurrentTemperature() {
        return mCurrentTemperature;
    }

    public void setDayOrNight(String dayOrNight) {
        mDayOrNight = dayOrNight;
    }

    public String getDayOrNight() {
        return mDayOrNight;
    }

    public void setCountryName(String countryName) {
        mCountryName = countryName;
    }

    public void setCountryCode(String countryCode){
        mCountryCode = countryCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPlaceId);
        dest.writeString(mCityName);
        dest.writeString(mAddress);
        dest.writeString(mTimeZone);
        dest.writeString(mWebLink);
        dest.writeString(mWxPhraseLong);
        dest.writeString(mDayOrNight);
        dest.writeString(mCountryName);
        dest.writeInt(mWeatherIconNum);
        dest.writeInt(mCurrentTemperature);
    }

    /**
     * Android uses this to rebuild items, and typed arrays of items, from a Parcel.
     */
    public static final Parcelable.Creator<BixbyListItem> CREATOR =
            new Parcelable.Creator<BixbyListItem>() {
                @Override
                public BixbyListItem createFromParcel(Parcel in) {
                    return new BixbyListItem(in);
                }

                @Override
                public BixbyListItem[] newArray(int size) {
                    return new BixbyListItem[size];
                }
            };
}
