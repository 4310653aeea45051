/*
 * Month calendar of the full-screen desk clock (CradleMain): a grid of the month's days with
 * today and the selected day marked and a dot under days that have events. The week starts on the
 * day the "preferences_first_day_of_week" preference names (1 = Sunday).
 */
package com.sec.android.app.clockpackage.deskclock;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.view.View;

import com.sec.android.app.clockpackage.R;

import java.util.ArrayList;

public class MonthView extends View {
    private final CradleMain mActivity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set to midnight on the 1st of the shown month; it is the start of the event query and the
     * base of getSelectedMillis.
     */
    private final Time mViewCalendar = new Time();
    private final Time mToday = new Time();
    private TwDayOfMonthCursor mCursor;
    /**
     * Julian day of that 1st; event day ranges are compared against it to find which days of the
     * month they cover.
     */
    private int mFirstJulianDay;
    /**
     * Indexed by day of month minus one; 31 slots fit the longest month.
     */
    private final boolean[] mEventDays = new boolean[31];

    public MonthView(CradleMain activity, Navigator navigator) {
        super(activity);
        mActivity = activity;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getResources().getInteger(R.integer.month_day_text_size)
                * getResources().getDisplayMetrics().scaledDensity);
        Time now = new Time();
        now.setToNow();
        setSelectedTime(now);
    }

    void setSelectedTime(Time time) {
        mViewCalendar.set(time);
        mViewCalendar.monthDay = 1;
        mViewCalendar.hour = 0;
        mViewCalendar.minute = 0;
        mViewCalendar.second = 0;
        // normalize(true) ignores DST when resolving the time, and gmtoff turns the result into
        // the local Julian day.
        mFirstJulianDay = Time.getJulianDay(mViewCalendar.normalize(true), mViewCalendar.gmtoff);
        int startDay = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(mActivity)
                .getString("preferences_first_day_of_week", "1"));
        // The cursor keeps the selection on the passed day, not on the 1st, and lays out the grid
        // from the preferred first weekday.
        mCursor = new TwDayOfMonthCursor(time.year, time.month, time.monthDay, startDay);
        mCursor.setOnCursorMoveListener(() -> mActivity.reloadCurrentDayEvents());
        mToday.setToNow();
        invalidate();
    }

    int getSelectedColumn() {
        return mCursor.getSelectedColumn();
    }

    public long getSelectedMillis() {
        Time time = new Time();
        time.set(mViewCalendar);
        // The selected cell may lie outside the shown month, so its month offset is added;
        // normalize then rolls e.g. month 11 plus 1 into January of the next year.
        time.month += mCursor.getSelectedMonthOffset();
        time.monthDay = mCursor.getSelectedDayOfMonth();
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        return time.normalize(true);
    }

    /** Loads the month's events in the background and marks the days they cover. */
    void reloadEvents2() {
        final int numDays = mCursor.getNumberOfDaysInMonth();
        final ArrayList<Event> events = new ArrayList<>();
        // The query spans numDays days from the 1st. The success callback runs on the main thread
        // once the list is filled. With no cancel callback, a stopped loader leaves the old marks
        // in place.
        mActivity.mEventLoader.loadEventsInBackground(numDays, events, mViewCalendar.toMillis(true), () -> {
            for (int i = 0; i < numDays; i++) {
                mEventDays[i] = false;
                for (Event e : events) {
                    // An event marks every day between its start and end Julian days; one from
                    // first+2 to first+4 sets slots 2, 3 and 4, i.e. the 3rd to the 5th.
                    if (e.startDay <= mFirstJulianDay + i && e.endDay >= mFirstJulianDay + i) {
                        mEventDays[i] = true;
                        break;
                    }
                }
            }
            invalidate();
            mActivity.reloadCurrentDayEvents();
        }, null);
    }

    public boolean isSixWeeks() {
        // The last day lands on row index 5 only when the month needs six rows.
        return mCursor.getRowOf(mCursor.getNumberOfDaysInMonth()) == 5;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, but the height is always the fixed cradle_month_height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) getResources().getDimension(R.dimen.cradle_month_height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rows = mCursor.getRowOf(mCursor.getNumberOfDaysInMonth()) + 1;
        float cellW = getWidth() / 7f;
        float cellH = (float) getHeight() / rows;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < 7; column++) {
                float cx = cellW * column + cellW / 2;
                float cy = cellH * row + cellH / 2;
                int day = mCursor.getDayAt(row, column);
                boolean inMonth = mCursor.isWithinCurrentMonth(row, column);
                boolean today = inMonth && day == mToday.monthDay && mCursor.getMonth() == mToday.month
                        && mCursor.getYear() == mToday.year;
                // The selection circle is drawn before the number so the number stays on top of
                // it.
                if (mCursor.isSelected(row, column)) {
                    mPaint.setColor(getResources().getColor(R.color.month_today_number_daymode));
                    canvas.drawCircle(cx, cy, Math.min(cellW, cellH) / 2.2f, mPaint);
                }
                mPaint.setColor(getResources().getColor(!inMonth ? R.color.month_other_month_day_number
                        : today ? R.color.month_today_color : R.color.month_day_number));
                // ascent is negative, so subtracting half of ascent plus descent moves the
                // baseline down and centres the digits on cy.
                canvas.drawText(String.valueOf(day), cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
                // Only in-month cells index the array, since cells of the neighbouring months show
                // day numbers that belong to another month.
                if (inMonth && mEventDays[day - 1]) {
                    mPaint.setColor(getResources().getColor(R.color.cradle_calendar_holiday_color));
                    canvas.drawCircle(cx, cy + cellH / 3, 3 * getResources().getDisplayMetrics().density, mPaint);
                }
            }
        }
    }
}
