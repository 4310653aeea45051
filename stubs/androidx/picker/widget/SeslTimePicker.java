// Stand-in for Samsung's SESL picker library's SeslTimePicker (not served): an hour and minute
// picker. Its spinner delegate `a` holds the hour (j), minute (k) and AM/PM (l) number pickers and
// the divider (o) in one row; i(size, type) sets the text size of one of them (0 hour, 1 minute,
// 2 AM/PM, 3 divider). Turning a picker tells the time-changed listener; typing mode is a flag whose
// changes its listener hears.
package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SeslTimePicker extends LinearLayout {
    public final Delegate a;

    public SeslTimePicker(Context context) {
        this(context, null);
    }

    public SeslTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        a = new Delegate(context);
        addView(a.j);
        addView(a.o);
        addView(a.k);
        addView(a.l);
        setIs24HourView(android.text.format.DateFormat.is24HourFormat(context));
        android.widget.NumberPicker.OnValueChangeListener tell = (picker, oldValue, newValue) -> {
            if (mOnTimeChangedListener != null) {
                mOnTimeChangedListener.onTimeChanged(this, getHour(), getMinute());
            }
        };
        a.j.setOnValueChangedListener(tell);
        a.k.setOnValueChangedListener(tell);
        a.l.setOnValueChangedListener(tell);
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(SeslTimePicker view, int hourOfDay, int minute);
    }

    public interface OnEditTextModeChangedListener {
        void onEditTextModeChanged(SeslTimePicker view, boolean isEditTextMode);
    }

    private OnTimeChangedListener mOnTimeChangedListener;
    private OnEditTextModeChangedListener mOnEditTextModeChangedListener;
    private boolean mIsEditTextMode;

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mOnTimeChangedListener = listener;
    }

    public void setOnEditTextModeChangedListener(OnEditTextModeChangedListener listener) {
        mOnEditTextModeChangedListener = listener;
    }

    public boolean isEditTextMode() {
        return mIsEditTextMode;
    }

    public void setEditTextMode(boolean isEditTextMode) {
        if (mIsEditTextMode == isEditTextMode) {
            return;
        }
        mIsEditTextMode = isEditTextMode;
        if (mOnEditTextModeChangedListener != null) {
            mOnEditTextModeChangedListener.onEditTextModeChanged(this, isEditTextMode);
        }
    }

    /** The hour (0), minute (1) or AM/PM (2) picker. */
    public SeslNumberPicker getNumberPicker(int picker) {
        return picker == 0 ? a.j : picker == 1 ? a.k : a.l;
    }

    /** The opening animation: none here, so its end (if any) comes after the given delay. */
    public void startAnimation(int delayMillis, Runnable onEnd) {
        if (onEnd != null) {
            postDelayed(onEnd, delayMillis);
        }
    }

    /** Colour of the hour and minute wheels' numbers. */
    public void setCustomTimePickerScrollColor(int color) {
        a.j.setTextColor(color);
        a.k.setTextColor(color);
    }

    public int getHour() {
        return a.hour();
    }

    public int getMinute() {
        return a.k.getValue() * a.minuteStep;
    }

    public void setHour(int hour) {
        a.setHour(hour);
    }

    public void setMinute(int minute) {
        a.k.setValue(minute / a.minuteStep);
    }

    public void setIs24HourView(Boolean is24HourView) {
        int hour = a.hour();
        a.is24 = is24HourView;
        a.j.setMinValue(is24HourView ? 0 : 1);
        a.j.setMaxValue(is24HourView ? 23 : 12);
        a.l.setVisibility(is24HourView ? GONE : VISIBLE);
        a.setHour(hour);
    }

    /** Steps the minute picker by 5 when on, by 1 otherwise. */
    public void set5MinuteInterval(boolean on) {
        int minute = getMinute();
        a.minuteStep = on ? 5 : 1;
        a.k.setMaxValue(59 / a.minuteStep);
        setMinute(minute);
    }

    public static class Delegate {
        public final SeslNumberPicker j;
        public final SeslNumberPicker k;
        public final SeslNumberPicker l;
        public final TextView o;
        boolean is24 = true;
        int minuteStep = 1;

        Delegate(Context context) {
            j = new SeslNumberPicker(context);
            j.setMinValue(0);
            j.setMaxValue(23);
            k = new SeslNumberPicker(context);
            k.setMinValue(0);
            k.setMaxValue(59);
            l = new SeslNumberPicker(context);
            l.setMinValue(0);
            l.setMaxValue(1);
            java.text.DateFormatSymbols symbols = new java.text.DateFormatSymbols();
            l.setDisplayedValues(symbols.getAmPmStrings());
            o = new TextView(context);
            o.setText(":");
        }

        int hour() {
            if (is24) {
                return j.getValue();
            }
            return j.getValue() % 12 + (l.getValue() == 1 ? 12 : 0);
        }

        void setHour(int hour) {
            if (is24) {
                j.setValue(hour);
            } else {
                j.setValue(hour % 12 == 0 ? 12 : hour % 12);
                l.setValue(hour >= 12 ? 1 : 0);
            }
        }

        /** Text size in sp of the hour (0), minute (1), AM/PM (2) picker or the divider (3). */
        public void i(float size, int type) {
            if (type == 3) {
                o.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                return;
            }
            SeslNumberPicker picker = type == 0 ? j : type == 1 ? k : l;
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    picker.getResources().getDisplayMetrics()));
        }
    }
}
