/*
 * Draws an analog clock face whose hour, minute and second hands are drawables rotated about the
 * view centre, and maps touch points to clock angles so the time can be read or set by dragging.
 * When a controller is attached, its time drives the hour and minute hands and receives times set
 * by touch; otherwise the values from setTime are drawn. onLayout records the centre that the hit
 * tests use, while onDraw recomputes it from the current bounds. The dial is installed as the
 * background, so the View draws it beneath the hands.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.secutil.Log;
import android.widget.ImageView;

import com.sec.android.app.clockpackage.ClockUtils;

import java.util.Calendar;

public class AlarmAnalogTimePickerView extends ImageView {

    private final boolean DEBUG = false;
    private final String DEBUG_TAG = "AlarmTimePickerView";

    /**
     * Kept so that ClockUtils can tell whether the device is a tablet, which changes the hour
     * hand's bounds.
     */
    private Context mContext;

    private Paint paint = new Paint();
    private Paint paint2 = new Paint();

    private Drawable mDialDrawable = null;
    private Drawable mHourHandDrawable = null;
    private Drawable mMinuteHandDrawable = null;
    private Drawable mSecondHandDrawable = null;
    private Drawable mCenterDot = null;

    /**
     * View centre from the last layout; the touch hit tests and the drag mapping measure angles
     * around it, so they need a layout pass first.
     */
    private int mCenterX = 0;
    private int mCenterY = 0;

    /**
     * Together these pick what a drag changes: only the hour when just the first is set, only the
     * minute when just the second is set, and nothing otherwise.
     */
    private boolean isHourHandMoving = false;
    private boolean isMinuteHandMoving = false;

    /**
     * Must be set before the hit tests or the drag handler run, since they read its time without a
     * null check.
     */
    private AlarmTimePicker mController;

    private int mHour = 0;
    private int mMinutes = 0;
    private int mSeconds = 0;

    private boolean mTimeChangable = true;

    public AlarmAnalogTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2);

        paint2.setColor(Color.GREEN);
        paint2.setStrokeWidth(2);
    }

    /**
     * Seconds keep their previous value.
     */
    public void setTime(int hour, int minutes) {
        mHour = hour;
        mMinutes = minutes;
    }

    public void setTime(int hour, int minutes, int seconds) {
        mHour = hour;
        mMinutes = minutes;
        mSeconds = seconds;
    }

    public void setTimeChangable(boolean isChangable) {
        mTimeChangable = isChangable;
    }

    public void setController(AlarmTimePicker controller) {
        mController = controller;
    }

    /**
     * Drawables not passed in this overload keep whatever earlier calls set; invalidate makes
     * onDraw place the new hands.
     */
    public void setStyleDrawables(Drawable dial, Drawable hourHand, Drawable minuteHand) {
        mDialDrawable = dial;
        mHourHandDrawable = hourHand;
        mMinuteHandDrawable = minuteHand;

        setBackgroundDrawable(mDialDrawable);
        invalidate();
    }

    public void setStyleDrawables(Drawable dial, Drawable hourHand, Drawable minuteHand, Drawable centerDot) {
        mDialDrawable = dial;
        mHourHandDrawable = hourHand;
        mMinuteHandDrawable = minuteHand;
        mCenterDot = centerDot;

        setBackgroundDrawable(mDialDrawable);
        invalidate();
    }

    public void setStyleDrawables(Drawable dial, Drawable hourHand, Drawable minuteHand, Drawable secondHand, Drawable centerDot) {
        mDialDrawable = dial;
        mHourHandDrawable = hourHand;
        mMinuteHandDrawable = minuteHand;
        mSecondHandDrawable = secondHand;
        mCenterDot = centerDot;

        setBackgroundDrawable(mDialDrawable);
        invalidate();
    }

    public void setHourHandLength(int val) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mCenterX = (right - left) / 2;
        mCenterY = (bottom - top) / 2;
    }

    public boolean isInHourArea(float x, float y) {
        AlarmTimePicker.AlarmTime time = mController.getTime();
        // atan2 gives 0 degrees at 3 o'clock and grows clockwise because screen y points down;
        // adding 90 moves zero to 12 o'clock, and adding 360 before the modulo keeps the result in
        // 0 to 360. A touch straight above the centre gives atan2 -90, so (360 - 90 + 90) % 360 =
        // 0.
        double degrees = (360 + (Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX))) + 90) % 360;
        // Each hour is 30 degrees, so hour 15 becomes 3 and 90 degrees; the test below accepts
        // touches strictly inside the 30 degree wedge clockwise of that angle, for example 100
        // degrees.
        double minDegree = (time.hour%12)*360f/12;

        Log.secD(DEBUG_TAG, "isInHourArea degrees : " + degrees + ", minDegree : " + minDegree);
        return ((degrees > minDegree) && (degrees < (30 + minDegree)));
    }

    public boolean isInMinuteArea(float x, float y) {
        AlarmTimePicker.AlarmTime time = mController.getTime();
        double degrees = (360 + (Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX))) + 90) % 360;
        // Each minute is 6 degrees, so minute 20 gives 120, and the accepted wedge of 120 to 150
        // degrees spans five minutes.
        double minDegree = time.minute*360f/60;

        Log.secD(DEBUG_TAG, "isInMinuteArea degrees : " + degrees + ", minDegree : " + minDegree);
        return ((degrees > minDegree) && (degrees < (30 + minDegree)));

    }

    private void redrawViewByUser(float x, float y) {
        //recalculate the hour and minute
        AlarmTimePicker.AlarmTime time = mController.getTime();
        int oldminutes = time.minute;
        int minutes = oldminutes;
        int hour = time.hour;
        double degrees = Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));

        if(isHourHandMoving && !isMinuteHandMoving) {
            // Converts the clockwise-from-12 angle into 30 degree sectors, giving 0 to 11; a touch
            // to the right of centre gives 0 + 90 = 90, and 90 / 30 = 3.
            hour = (12 + (int)(((360 + degrees + 90) % 360) / 30))%12;
        } else if (!isHourHandMoving && isMinuteHandMoving) {
            // The extra 3 degrees shifts the boundaries so a minute's range starts a little before
            // its mark; the int cast truncates toward zero, and adding 60 before the modulo keeps
            // negative quotients in 0 to 59. A touch at the top gives (-90 + 93) / 6 = 0.5, cast
            // to 0; a touch at the right gives 93 / 6 = 15.5, cast to 15.
            minutes = (60 + (int)((degrees + 93) / 6))%60;

            // +- one hour while moving minute hand
            if((oldminutes > 45) && (minutes < 15)) {
                hour++;
                hour = hour%24;
            } else if((oldminutes < 15) && (minutes > 45)) {
                hour--;
                if(hour < 0) {
                    hour = hour + 24;
                }
                hour = hour%24;
            }
        }

        // Written back even when no hand is moving; invalidate then redraws from the controller's
        // time.
        mController.setTime(hour, minutes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The centre is recomputed from the current bounds rather than taken from mCenterX, so
        // drawing does not depend on onLayout having run.
        int w = getRight() - getLeft();
        int h = getBottom() - getTop();
        int cx = w / 2;
        int cy = h / 2;
        int hour = mHour;
        int minute = mMinutes;
        int second = mSeconds;

        if (mController != null) {
            hour = mController.getTime().hour;
            minute = mController.getTime().minute;
        }

        canvas.save();
        // The hour hand also advances half a degree per minute, so 3:30 gives 90 + 15 = 105
        // degrees; hours above 11 give angles over 360, which rotate to the same position as their
        // value modulo 360.
        canvas.rotate(hour / 12.0f * 360.0f + (minute / 60.0f / 12.0f) * 360.0f, cx, cy);

        if (mHourHandDrawable != null) {
            int hw = mHourHandDrawable.getIntrinsicWidth();
            int hh = mHourHandDrawable.getIntrinsicHeight();
            // On devices that are not tablets, the left edge is pushed 4 pixels further out,
            // widening the bounds on that side.
            if(ClockUtils.isTablet(mContext))
                mHourHandDrawable.setBounds(cx - (hw / 2), cy - (hh / 2), cx + (hw / 2), cy + (hh / 2));
            else
                mHourHandDrawable.setBounds(cx - (hw / 2) - 4, cy - (hh / 2), cx + (hw / 2), cy + (hh / 2));
            mHourHandDrawable.draw(canvas);
        }
        canvas.restore();

        // Each hand is drawn between its own save and restore, so one hand's rotation never
        // carries into the next.
        canvas.save();
        canvas.rotate(minute / 60.0f * 360.0f, cx , cy);

        if (mMinuteHandDrawable != null) {
            int mw = mMinuteHandDrawable.getIntrinsicWidth();
            int mh = mMinuteHandDrawable.getIntrinsicHeight();
            mMinuteHandDrawable.setBounds(cx - (mw / 2), cy - (mh / 2), cx + (mw / 2), cy + (mh / 2));
            mMinuteHandDrawable.draw(canvas);
        }
        canvas.restore();

        canvas.save();
        // Seconds always come from mSeconds, even with a controller attached.
        canvas.rotate(second / 60.0f * 360.0f, cx , cy);

        if (mSecondHandDrawable != null) {
            int sw = mSecondHandDrawable.getIntrinsicWidth();
            int sh = mSecondHandDrawable.getIntrinsicHeight();
            mSecondHandDrawable.setBounds(cx - (sw / 2), cy - (sh / 2), cx + (sw / 2), cy + (sh / 2));
            mSecondHandDrawable.draw(canvas);
        }
        canvas.restore();

        canvas.save();
        // Drawn last and unrotated, so it sits over the pivot of the hands.
        if (mCenterDot != null) {
            int cw = mCenterDot.getIntrinsicWidth();
            int ch = mCenterDot.getIntrinsicHeight();
            mCenterDot.setBounds(cx - (cw / 2), cy - (ch / 2), cx + (cw / 2), cy + (ch / 2));
            mCenterDot.draw(canvas);
        }
        canvas.restore();
    }

    private void onTimeChanged() {
        // Reads the current second and invalidates only when it changed, so repeated calls within
        // the same second cause no redraw.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        int seconds = mCalendar.get(Calendar.SECOND);
        if(mSeconds != seconds) {
            invalidate();
        }
        mSeconds = seconds;
    }
}
