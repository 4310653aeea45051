/*
 * Time text of a world-clock row: hours and minutes of a given time, in the device's 12- or
 * 24-hour format (the AM/PM marker is a separate label).
 */
package com.sec.android.app.clockpackage.worldclock.common;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class DigitalClock extends TextView {

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(Time time) {
        int hour = time.hour;
        if (!DateFormat.is24HourFormat(getContext())) {
            hour = hour % 12 == 0 ? 12 : hour % 12;
        }
        setText(String.format(Locale.getDefault(), "%d:%02d", hour, time.minute));
    }
}
