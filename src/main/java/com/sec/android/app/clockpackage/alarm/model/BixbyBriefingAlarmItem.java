/*
 * The Bixby briefing of an alarm: what the briefing preference stores about the last briefing
 * (id, times, the played file, weather) and what the briefing service sends with
 * RECEIVE_BIXBY_ALARM (read from its parcel into the same fields, and into the tone name, label,
 * volume, briefing type and weather text).
 */
package com.sec.android.app.clockpackage.alarm.model;

import android.net.Uri;

/**
 * A plain holder with public fields. The first twelve fields have getter and setter pairs. Six of
 * them also have a second pair under the parcel's names, so a value written under either name is
 * read under both.
 */
public class BixbyBriefingAlarmItem {
    public boolean mIsSuccess;
    /**
     * mId, mAlarmTime and mAlarmAlertTime hold -1 until something sets them.
     */
    public int mId = -1;
    public int mAlarmTime = -1;
    public long mAlarmAlertTime = -1L;
    public Uri mUri;
    public String mPath;
    public long mPlayTimeOfBixbyBriefing;
    /**
     * Starts at 999, not 0, while no weather has been set.
     */
    public int mWeatherConditionCode = 999;
    public String mWeatherCpLink;
    public int mDaytime;
    public int mCurrentTemp;
    public String mTempUnit;

    /**
     * These six have no accessors, so callers read and write the fields directly.
     */
    public String toneName;
    public long createTime;
    public int volume;
    public String label;
    public int briefingType;
    public String weatherText;

    /**
     * Each pair below reads or writes exactly its field, with no check or conversion.
     */
    public boolean getMIsSuccess() {
        return mIsSuccess;
    }

    public void setMIsSuccess(boolean value) {
        mIsSuccess = value;
    }

    public int getMId() {
        return mId;
    }

    public void setMId(int value) {
        mId = value;
    }

    public int getMAlarmTime() {
        return mAlarmTime;
    }

    public void setMAlarmTime(int value) {
        mAlarmTime = value;
    }

    public long getMAlarmAlertTime() {
        return mAlarmAlertTime;
    }

    public void setMAlarmAlertTime(long value) {
        mAlarmAlertTime = value;
    }

    public Uri getMUri() {
        return mUri;
    }

    public void setMUri(Uri value) {
        mUri = value;
    }

    public String getMPath() {
        return mPath;
    }

    public void setMPath(String value) {
        mPath = value;
    }

    public long getMPlayTimeOfBixbyBriefing() {
        return mPlayTimeOfBixbyBriefing;
    }

    public void setMPlayTimeOfBixbyBriefing(long value) {
        mPlayTimeOfBixbyBriefing = value;
    }

    public int getMWeatherConditionCode() {
        return mWeatherConditionCode;
    }

    public void setMWeatherConditionCode(int value) {
        mWeatherConditionCode = value;
    }

    public String getMWeatherCpLink() {
        return mWeatherCpLink;
    }

    public void setMWeatherCpLink(String value) {
        mWeatherCpLink = value;
    }

    public int getMDaytime() {
        return mDaytime;
    }

    public void setMDaytime(int value) {
        mDaytime = value;
    }

    public int getMCurrentTemp() {
        return mCurrentTemp;
    }

    public void setMCurrentTemp(int value) {
        mCurrentTemp = value;
    }

    public String getMTempUnit() {
        return mTempUnit;
    }

    public void setMTempUnit(String value) {
        mTempUnit = value;
    }

    // The names the briefing parcel is read under (RECEIVE_BIXBY_ALARM) for the same fields.
    public boolean isReceived() {
        // Reads mIsSuccess, the same field as getMIsSuccess, so a received parcel and a successful
        // briefing are one flag.
        return mIsSuccess;
    }

    public void setReceived(boolean value) {
        mIsSuccess = value;
    }

    public int getAlarmId() {
        return mId;
    }

    /**
     * setAlarmId and setMId both write mId; whichever runs last sets the value both getters
     * return.
     */
    public void setAlarmId(int value) {
        mId = value;
    }

    public int getAlarmTime() {
        return mAlarmTime;
    }

    public void setAlarmTime(int value) {
        mAlarmTime = value;
    }

    public long getAlertTime() {
        return mAlarmAlertTime;
    }

    public void setAlertTime(long value) {
        mAlarmAlertTime = value;
    }

    /**
     * getToneUri and getMUri both return mUri, so the parcel's tone uri and the stored uri share
     * one slot.
     */
    public Uri getToneUri() {
        return mUri;
    }

    public void setToneUri(Uri value) {
        mUri = value;
    }

    public int getWeatherCode() {
        return mWeatherConditionCode;
    }

    /**
     * Writes mWeatherConditionCode and so replaces the starting 999 that getMWeatherConditionCode
     * would otherwise return.
     */
    public void setWeatherCode(int value) {
        mWeatherConditionCode = value;
    }

    @Override
    public String toString() {
        // Shows only id, alert time and success. The path, uri, weather fields and the six fields
        // without accessors are left out, so two items that differ only there print alike.
        return "BixbyBriefingAlarmItem(id=" + mId + " alertTime=" + mAlarmAlertTime + " success=" + mIsSuccess + ")";
    }
}
