// Stand-in for Samsung's SESL picker library's SeslTimePicker (not served): an hour and minute
// picker, here a plain TimePicker in spinner form inside a LinearLayout.
package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TimePicker;

public class SeslTimePicker extends LinearLayout {
    protected final TimePicker mTimePicker;

    public SeslTimePicker(Context context) {
        this(context, null);
    }

    public SeslTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTimePicker = new TimePicker(context);
        addView(mTimePicker);
    }

    public int getHour() {
        return mTimePicker.getHour();
    }

    public int getMinute() {
        return mTimePicker.getMinute();
    }

    public void setHour(int hour) {
        mTimePicker.setHour(hour);
    }

    public void setMinute(int minute) {
        mTimePicker.setMinute(minute);
    }

    public void setIs24HourView(Boolean is24HourView) {
        mTimePicker.setIs24HourView(is24HourView);
    }
}
