package com.sec.android.app.clockpackage.alarm.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.sec.android.app.clockpackage.alarm.databinding.AlarmRepeatButtonBinding;
import com.sec.android.app.clockpackage.alarm.model.Alarm;

/**
 * The seven day toggles of the alarm edit screens (repeat_0 Sunday ... repeat_6 Saturday, so a
 * button's position is its day index). getCheckDay packs the checked days as Alarm.REPEAT_DAYS
 * digits (Sunday 0x1000000 ... Saturday 0x1); 0 means no repeat day. A tap tells the listener the
 * new value.
 */
public class AlarmRepeatButton extends LinearLayout {
    protected static final String TAG = "AlarmRepeatButton";

    public interface AlarmRepeatListener {
        void setAlarmRepeatClick(int alarmRepeat);

        void setRepeatFocus();
    }

    /** The selection mark under a day toggle; this layout has none, so its slots stay empty. */
    public static class RepeatAnimatingView extends View {
        public float selectionRatio;

        public RepeatAnimatingView(Context context) {
            super(context);
        }
    }

    /** True while a finger drags across the toggles; the edit screen then routes its touches here. */
    public boolean mIsDragging = false;
    public ToggleButton[] mRepeatBtn = null;
    protected final RepeatAnimatingView[] mRepeatAnimatingView = new RepeatAnimatingView[7];
    /** Selection ratio of a fully selected day. */
    protected final float mEndValue = 1f;
    private boolean mIsFromBedtime = false;
    private AlarmRepeatButtonBinding mBinding = null;
    private AlarmRepeatListener mListener = null;

    public AlarmRepeatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlarmRepeatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** Inflates the toggles once and wires their taps. */
    public void initRepeatButton() {
        if (mBinding != null) return;
        AlarmRepeatButtonBinding binding = AlarmRepeatButtonBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mBinding = binding;
        mRepeatBtn = new ToggleButton[]{binding.repeat0, binding.repeat1, binding.repeat2, binding.repeat3,
            binding.repeat4, binding.repeat5, binding.repeat6};
        for (int i = 0; i < mRepeatBtn.length; i++) mRepeatBtn[i].setTag(i);
        initRepeatButtonListeners();
    }

    public void initRepeatButtonListeners() {
        if (mRepeatBtn == null) return;
        for (ToggleButton button : mRepeatBtn) {
            if (button != null) button.setOnClickListener(v -> onRepeatDayChanged());
        }
    }

    /** Tells the listener the checked days. */
    protected void onRepeatDayChanged() {
        if (mListener != null) mListener.setAlarmRepeatClick(getCheckDay());
    }

    /** The cover edit screen's name for initRepeatButton. */
    public void initialize() {
        initRepeatButton();
    }

    /** The checked days as short day names from Sunday, e.g. "Mon, Wed". */
    public String getAlarmRepeatText() {
        String[] names = new java.text.DateFormatSymbols().getShortWeekdays();
        StringBuilder text = new StringBuilder();
        int checkDay = getCheckDay();
        for (int day = 0; day < Alarm.REPEAT_DAYS.length; day++) {
            if ((checkDay & Alarm.REPEAT_DAYS[day]) != 0) {
                if (text.length() > 0) text.append(", ");
                text.append(names[day + 1]);
            }
        }
        return text.toString();
    }

    public void setOnAlarmRepeatClickListener(AlarmRepeatListener listener) {
        mListener = listener;
    }

    public int getCheckDay() {
        int checkDay = 0;
        if (mRepeatBtn == null) return 0;
        for (int day = 0; day < mRepeatBtn.length; day++) {
            if (mRepeatBtn[day] != null && mRepeatBtn[day].isChecked()) checkDay |= Alarm.REPEAT_DAYS[day];
        }
        return checkDay;
    }

    /** Checks exactly the days whose digit is set in checkDay. */
    public void setCheckDay(int checkDay) {
        if (mRepeatBtn == null) return;
        for (int day = 0; day < mRepeatBtn.length; day++) {
            if (mRepeatBtn[day] != null) mRepeatBtn[day].setChecked((checkDay & Alarm.REPEAT_DAYS[day]) != 0);
        }
    }

    public void setDayChecked(int day, boolean checked) {
        if (mRepeatBtn != null && day >= 0 && day < mRepeatBtn.length && mRepeatBtn[day] != null) {
            mRepeatBtn[day].setChecked(checked);
        }
    }

    /** The day index (Alarm.REPEAT_DAYS order) of the button at a position: the same here. */
    protected int toDayIndex(int position) {
        return position;
    }

    /** The checked days as the usage log writes them. */
    public String getRepeatStatus(int alarmRepeat) {
        return Integer.toHexString(alarmRepeat);
    }

    public void setFromBedtime(boolean fromBedtime) {
        mIsFromBedtime = fromBedtime;
    }

    /** The bedtime screen's row: the toggles are inflated at once. */
    public void enableFromBedtime() {
        initRepeatButton();
    }

    public void removeInstance(boolean removeViews) {
        mListener = null;
        if (removeViews) {
            removeAllViews();
            mRepeatBtn = null;
            mBinding = null;
        }
    }
}
