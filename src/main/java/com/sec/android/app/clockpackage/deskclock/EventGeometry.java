/*
 * Sizes used to lay out events in a day: the smallest height an event gets and the gap between
 * hours.
 */
package com.sec.android.app.clockpackage.deskclock;

public class EventGeometry {
    private float mMinEventHeight;
    private float mHourGap;

    public void setMinEventHeight(float height) {
        mMinEventHeight = height;
    }

    public void setHourGap(float gap) {
        mHourGap = gap;
    }
}
