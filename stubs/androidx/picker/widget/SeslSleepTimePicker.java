// Stand-in for Samsung's SESL picker library's SeslSleepTimePicker (not served): the round
// bedtime / wake-up picker, here a plain row showing the two times (minutes of the day) and the
// sleep duration between them. The times change through the setters (the host screen's time
// dialogs); this plain row offers no dragging, so its listener is only kept for the host.
package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class SeslSleepTimePicker extends LinearLayout {
    /** Told when the user drags the bedtime or wake-up handle. */
    public interface OnSleepTimeChangeListener {
        void onSleepTimeChanged(float bedTimeInMinute, float wakeUpTimeInMinute);

        void onStartSleepTimeChanged(float bedTimeInMinute, float wakeUpTimeInMinute);

        void onStopSleepTimeChanged(float bedTimeInMinute, float wakeUpTimeInMinute);
    }

    private final TextView mBedTimeView;
    private final TextView mWakeUpTimeView;
    private final TextView mDurationView;
    private float mBedTimeInMinute = 22 * 60;
    private float mWakeUpTimeInMinute = 7 * 60;
    private OnSleepTimeChangeListener mListener;

    public SeslSleepTimePicker(Context context) {
        this(context, null);
    }

    public SeslSleepTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mBedTimeView = new TextView(context);
        mDurationView = new TextView(context);
        mWakeUpTimeView = new TextView(context);
        for (TextView view : new TextView[]{mBedTimeView, mDurationView, mWakeUpTimeView}) {
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        update();
    }

    public float getBedTimeInMinute() {
        return mBedTimeInMinute;
    }

    public void setBedTimeInMinute(float minute) {
        mBedTimeInMinute = minute;
        update();
    }

    public float getWakeUpTimeInMinute() {
        return mWakeUpTimeInMinute;
    }

    public void setWakeUpTimeInMinute(float minute) {
        mWakeUpTimeInMinute = minute;
        update();
    }

    public TextView getBedTimeView() {
        return mBedTimeView;
    }

    public TextView getWakeUpTimeView() {
        return mWakeUpTimeView;
    }

    public void setOnSleepTimeChangeListener(OnSleepTimeChangeListener listener) {
        mListener = listener;
    }

    public void setSleepDurationTextStyle(int styleRes) {
        mDurationView.setTextAppearance(styleRes);
    }

    private static String time(float minute) {
        int m = (int) minute;
        return String.format(Locale.getDefault(), "%02d:%02d", m / 60 % 24, m % 60);
    }

    private void update() {
        mBedTimeView.setText(time(mBedTimeInMinute));
        mWakeUpTimeView.setText(time(mWakeUpTimeInMinute));
        float sleep = ((1440 - mBedTimeInMinute + mWakeUpTimeInMinute) % 1440);
        mDurationView.setText(String.format(Locale.getDefault(), "%dh %02dm", (int) sleep / 60, (int) sleep % 60));
    }
}
