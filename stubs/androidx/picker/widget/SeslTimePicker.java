// Stand-in for Samsung's SESL picker library's SeslTimePicker (not served): an hour and minute
// picker. Its spinner delegate holds the hour, minute and AM/PM number pickers and the divider in
// one row; setPickerTextSize(size, type) sets the text size of one of them (0 hour, 1 minute,
// 2 AM/PM, 3 divider). Turning a picker tells the time-changed listener; typing mode is a flag whose
// changes its listener hears.
package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SeslTimePicker extends LinearLayout {
    public final Delegate delegate;

    public SeslTimePicker(Context context) {
        this(context, null);
    }

    public SeslTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        delegate = new Delegate(context);
        addView(delegate.hourPicker);
        addView(delegate.divider);
        addView(delegate.minutePicker);
        addView(delegate.amPmPicker);
        setIs24HourView(android.text.format.DateFormat.is24HourFormat(context));
        android.widget.NumberPicker.OnValueChangeListener tell = (picker, oldValue, newValue) -> {
            if (mOnTimeChangedListener != null) {
                mOnTimeChangedListener.onTimeChanged(this, getHour(), getMinute());
            }
        };
        delegate.hourPicker.setOnValueChangedListener(tell);
        delegate.minutePicker.setOnValueChangedListener(tell);
        delegate.amPmPicker.setOnValueChangedListener(tell);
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

    /**
     * Only the flag changes and the listener is told. No keyboard entry fields appear, as they do
     * in Samsung's picker.
     */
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
        return picker == 0 ? delegate.hourPicker : picker == 1 ? delegate.minutePicker : delegate.amPmPicker;
    }

    /** The opening animation: none here, so its end (if any) comes after the given delay. */
    public void startAnimation(int delayMillis, Runnable onEnd) {
        if (onEnd != null) {
            postDelayed(onEnd, delayMillis);
        }
    }

    /** Colour of the hour and minute wheels' numbers. */
    public void setCustomTimePickerScrollColor(int color) {
        delegate.hourPicker.setTextColor(color);
        delegate.minutePicker.setTextColor(color);
    }

    public int getHour() {
        return delegate.hour();
    }

    public int getMinute() {
        return delegate.minutePicker.getValue() * delegate.minuteStep;
    }

    public void setHour(int hour) {
        delegate.setHour(hour);
    }

    public void setMinute(int minute) {
        delegate.minutePicker.setValue(minute / delegate.minuteStep);
    }

    public void setIs24HourView(Boolean is24HourView) {
        int hour = delegate.hour();
        delegate.is24 = is24HourView;
        delegate.hourPicker.setMinValue(is24HourView ? 0 : 1);
        delegate.hourPicker.setMaxValue(is24HourView ? 23 : 12);
        delegate.amPmPicker.setVisibility(is24HourView ? GONE : VISIBLE);
        delegate.setHour(hour);
    }

    /** Steps the minute picker by 5 when on, by 1 otherwise. */
    public void set5MinuteInterval(boolean on) {
        int minute = getMinute();
        // No displayed values are set, so with the 5-minute step the wheel shows step indices 0 to
        // 11 rather than minutes. For example, 35 minutes is value 7 and is shown as 7.
        delegate.minuteStep = on ? 5 : 1;
        delegate.minutePicker.setMaxValue(59 / delegate.minuteStep);
        setMinute(minute);
    }

    public static class Delegate {
        public final SeslNumberPicker hourPicker;
        public final SeslNumberPicker minutePicker;
        public final SeslNumberPicker amPmPicker;
        public final TextView divider;
        boolean is24 = true;
        int minuteStep = 1;

        Delegate(Context context) {
            hourPicker = new SeslNumberPicker(context);
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            minutePicker = new SeslNumberPicker(context);
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(59);
            amPmPicker = new SeslNumberPicker(context);
            amPmPicker.setMinValue(0);
            amPmPicker.setMaxValue(1);
            java.text.DateFormatSymbols symbols = new java.text.DateFormatSymbols();
            amPmPicker.setDisplayedValues(symbols.getAmPmStrings());
            divider = new TextView(context);
            divider.setText(":");
        }

        int hour() {
            if (is24) {
                return hourPicker.getValue();
            }
            return hourPicker.getValue() % 12 + (amPmPicker.getValue() == 1 ? 12 : 0);
        }

        void setHour(int hour) {
            if (is24) {
                hourPicker.setValue(hour);
            } else {
                hourPicker.setValue(hour % 12 == 0 ? 12 : hour % 12);
                amPmPicker.setValue(hour >= 12 ? 1 : 0);
            }
        }

        /** Text size in sp of the hour (0), minute (1), AM/PM (2) picker or the divider (3). */
        public void setPickerTextSize(float size, int type) {
            if (type == 3) {
                divider.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                return;
            }
            SeslNumberPicker picker = type == 0 ? hourPicker : type == 1 ? minutePicker : amPmPicker;
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    picker.getResources().getDisplayMetrics()));
        }
    }
}
