/*
 * Draws a desk-clock time as four digit images plus an AM/PM image, with a localized date line
 * underneath. Inflation wires up the child views and builds the AmPm helper. Attaching to a window
 * registers a broadcast receiver for time, timezone and date changes, plus a settings observer;
 * detaching unregisters both. Every trigger ends in updateTime, which formats the current time
 * into four characters, maps each character to a drawable, and refreshes the date through
 * setDateText. The mCalendar and mFormat fields are shared: the receiver, the observer and
 * setDateFormat write them, and updateTime reads them.
 */
package com.sec.android.app.clockpackage.deskclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DigitalClock extends LinearLayout {

    private Calendar mCalendar;
    private String mFormat;
    private AmPm mAmPm;
    private ContentObserver mFormatChangeObserver;
    private boolean mAttached;
    private boolean mLive = true;
    private final Handler mHandler = new Handler();

    /**
     * These are character positions in the four-character string that updateTime formats from
     * mFormat. For example, "0905" has the hour digits at 0 and 1 and the minute digits at 2 and
     * 3.
     */
    private static final int HOUR1 = 0;
    private static final int HOUR2 = 1;
    private static final int MIN1 = 2;
    private static final int MIN2 = 3;
    private TextView mScreenDate;
    private Date mDate;
    private View mHour1;
    private View mHour2;
    private View mMin1;
    private View mMin2;

    /**
     * Runs for every action in the filter registered on attach. The minute tick and manual time
     * changes skip both branches and only reach the posted updateTime at the end.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mLive && intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                // A fresh instance picks up the new default time zone; the old instance would keep
                // computing fields in the previous zone.
                mCalendar = Calendar.getInstance();
            } else if (mLive && intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
                mDate = new Date();
                long date = mDate.getTime();
                setDateText(date);
            }
            // Posting to mHandler, which was created with this view, queues the redraw on that
            // thread instead of running it inside onReceive.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateTime();
                }
            });
        }
    };

    /**
     * Indexed by digit value, so mClockNumbers[7] is the image for 7. updateTime relies on every
     * time character being 0 through 9.
     */
    private int mClockNumbers[] = {
            R.drawable.dask_cradle_num_00,
            R.drawable.dask_cradle_num_01,
            R.drawable.dask_cradle_num_02,
            R.drawable.dask_cradle_num_03,
            R.drawable.dask_cradle_num_04,
            R.drawable.dask_cradle_num_05,
            R.drawable.dask_cradle_num_06,
            R.drawable.dask_cradle_num_07,
            R.drawable.dask_cradle_num_08,
            R.drawable.dask_cradle_num_09};

    public DigitalClock(Context context) {
        this(context, null);
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups must happen before the view is attached, because the first attach calls
        // updateTime, which dereferences them.
        mHour1 = findViewById(R.id.SaverView01);
        mHour2 = findViewById(R.id.SaverView02);
        mMin1 = findViewById(R.id.SaverView04);
        mMin2 = findViewById(R.id.SaverView05);
        mScreenDate = (TextView)findViewById(R.id.date);
        // AmPm must exist before setDateFormat runs, because setDateFormat calls into it.
        mAmPm = new AmPm(this);
        mCalendar = Calendar.getInstance();
        setDateFormat();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The flag stops a repeated attach from registering the receiver and observer twice, and
        // pairs each registration with exactly one unregister in onDetachedFromWindow.
        if (!mAttached) {
            mAttached = true;
            if (mLive) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_TIME_TICK);
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                filter.addAction(Intent.ACTION_DATE_CHANGED);
                getContext().registerReceiver(mIntentReceiver, filter);
            }
            // The observer watches all of Settings.System with descendants, so any system setting
            // change, not only the 12/24-hour one, re-reads the format and redraws.
            mFormatChangeObserver = new FormatChangeObserver();
            getContext().getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, mFormatChangeObserver);

            // Draws at once so the clock is correct before the first minute tick arrives.
            updateTime();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mAttached) {
            mAttached = false;
            if (mLive) {
                // Unregistering under the same mLive test as the registration keeps the two
                // symmetric; unregistering a receiver that was never registered throws.
                getContext().unregisterReceiver(mIntentReceiver);
            }
            getContext().getContentResolver().unregisterContentObserver(
                    mFormatChangeObserver);
        }
    }

    private class FormatChangeObserver extends ContentObserver {
        public FormatChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // The format is recomputed first so that updateTime reads the new mFormat.
            setDateFormat();
            updateTime();
        }
    }

    private void updateTime() {
        if (mLive) {
            // Resyncs the shared calendar to the wall clock, including a calendar the timezone
            // branch of the receiver may have just replaced.
            mCalendar.setTimeInMillis(System.currentTimeMillis());
        }

        // Produces exactly four digits, such as "0905" for 9:05, which the substring calls below
        // split into single characters.
        CharSequence newTime = DateFormat.format(mFormat, mCalendar);

        // Refresh the date line as well, so a changed date is shown
        mDate = new Date();
        long date = mDate.getTime();
        setDateText(date);

        Log.i("DIGITALCLOCK", "time = " + newTime);

        // Hiding both AM/PM views here overrides the setLocale call in setDateFormat, which
        // otherwise leaves one of them visible even in 24-hour mode.
        if (get24HourMode(getContext())) {
            mAmPm.setShowAmPm(false);
        }

        // In 12-hour mode a leading zero of the hour is hidden
        if (!get24HourMode(getContext()) && Integer.parseInt(newTime.toString().substring(HOUR1, HOUR1 + 1)) == 0) {
            // Example: at 9:05 in 12-hour mode the string is "0905". Its first character parses to
            // 0, so the tens view leaves the layout and the hour reads as a single 9.
            mHour1.setVisibility(View.GONE);
        } else {
            // In 24-hour mode a leading zero stays visible, so 09:05 shows the images for 0, 9, 0
            // and 5.
            mHour1.setBackgroundResource(mClockNumbers[Integer.parseInt(newTime.toString().substring(HOUR1, HOUR1 + 1))]);
            mHour1.setVisibility(View.VISIBLE);
        }

        mHour2.setBackgroundResource(mClockNumbers[Integer.parseInt(newTime.toString().substring(HOUR2, HOUR2 + 1))]);
        mMin1.setBackgroundResource(mClockNumbers[Integer.parseInt(newTime.toString().substring(MIN1, MIN1 + 1))]);
        mMin2.setBackgroundResource(mClockNumbers[Integer.parseInt(newTime.toString().substring(MIN2, MIN2 + 1))]);

        // Calendar.AM_PM is 0 for AM, so the morning images cover midnight through 11:59.
        mAmPm.setIsMorning(mCalendar.get(Calendar.AM_PM) == 0);
    }

    private void setDateFormat() {
        // Both patterns are a two-digit hour followed by two-digit minutes; updateTime depends on
        // the result being four characters long.
        mFormat = get24HourMode(getContext()) ? "kkmm" : "hhmm";
        // setShowAmPm makes both AM/PM views visible, then setLocale hides the one that doesn't
        // match the language. This order leaves exactly one view shown in 12-hour mode.
        mAmPm.setShowAmPm(mFormat.equals("hhmm"));
        mAmPm.setLocale();
    }

    /**
     * Pulls 12/24 mode from system settings
     */
    static boolean get24HourMode(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * Keeps a generic and a Korean AM/PM image view and switches their visibility and images
     * together.
     */
    static class AmPm {
        private View mAmPm;
        private View mAmPmKor;

        AmPm(View parent) {
            mAmPm = parent.findViewById(R.id.am_pm);
            mAmPmKor = parent.findViewById(R.id.am_pm_kor);
            setLocale();
        }

        /**
         * Changes both views at once; setLocale must run afterwards to reduce a shown pair to one
         * view.
         */
        void setShowAmPm(boolean show) {
            mAmPm.setVisibility(show ? View.VISIBLE : View.GONE);
            mAmPmKor.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        void setIsMorning(boolean isMorning) {
            // Both views always get the matching image, so whichever one setLocale leaves visible
            // is already current.
            mAmPm.setBackgroundResource(isMorning ? R.drawable.clock_am : R.drawable.clock_pm);
            mAmPmKor.setBackgroundResource(isMorning ? R.drawable.clock_am_kor : R.drawable.clock_pm_kor);
        }

        // Korean uses its own AM/PM images
        void setLocale() {
            // Only language codes are compared, so any Korean locale, whatever its country,
            // selects the Korean images.
            String locale = Locale.getDefault().getLanguage();
            if (locale.equals(Locale.KOREA.getLanguage())) {
                mAmPm.setVisibility(View.GONE);
                mAmPmKor.setVisibility(View.VISIBLE);
            } else {
                mAmPm.setVisibility(View.VISIBLE);
                mAmPmKor.setVisibility(View.GONE);
            }
        }
    }

    public void setDateText(long date) {
        // The system date-order setting may be null or some other pattern. Each equals below is
        // called on the literal, so null simply falls into the final else of its branch.
        String date_format = Settings.System.getString(getContext().getContentResolver(), Settings.System.DATE_FORMAT);

        // A layout without a date view leaves mScreenDate null, and then no date text is written.
        if (mScreenDate != null) {
            if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage()) ||
                    Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage())) {

                String dayvalue1;
                String dayvalue2;
                
                // Japanese wraps the full weekday name in parentheses; Korean appends it after a
                // comma.
                if(Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage()))
                    dayvalue2 = DateFormat.format(" (EEEE)", date).toString();
                else
                    dayvalue2 = DateFormat.format(", EEEE", date).toString();

                dayvalue1 = DateFormat.format("MMMM d", date).toString();
                String dayvalue3 = getResources().getString(R.string.cradle_home_date);

                // For MM-dd-yyyy, yyyy-MM-dd and any other value, the output is the full month and
                // day, then the cradle_home_date string, then the weekday part.
                if ("MM-dd-yyyy".equals(date_format)) {
                    mScreenDate.setText(dayvalue1 + dayvalue3 + dayvalue2);
                } else if ("dd-MM-yyyy".equals(date_format)) {
                    // Day-first order: the weekday with a trailing comma, the day number, the
                    // resource string, then the full month name.
                    String dayformat1 = DateFormat.format("MMMM", date).toString();
                    String dayformat2 = DateFormat.format("d", date).toString();
                    String dayformat3 = DateFormat.format("EEEE, ", date).toString();
                    mScreenDate.setText(dayformat3 + dayformat2 + dayvalue3 + dayformat1);
                } else if ("yyyy-MM-dd".equals(date_format)) {
                    mScreenDate.setText(dayvalue1 + dayvalue3 + dayvalue2);
                } else {
                    mScreenDate.setText(dayvalue1 + dayvalue3 + dayvalue2);
                }

            } else if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
                // Chinese uses the short month and short weekday and places the sun1 string after
                // the day part in both orders.
                String dayvalue1 = DateFormat.format(", E", date).toString();
                String dayvalue2 = DateFormat.format("MMM d", date).toString();
                String dayvalue2A = DateFormat.format("d", date).toString();
                String dayvalue2B = DateFormat.format(" MMM", date).toString();
                String dayvalue3 = getResources().getString(R.string.sun1);
                
                if("dd-MM-yyyy".equals(date_format)){
                    mScreenDate.setText(dayvalue2A + dayvalue3 + dayvalue2B + dayvalue1);
                }
                else{
                    mScreenDate.setText(dayvalue2 + dayvalue3 + dayvalue1);
                }
            } else if (getResources().getConfiguration().locale.getDisplayLanguage().equals("polski")) { // Polish

                // Polish is detected by the display name of the configuration locale rather than
                // by a language code, and only the day-first setting changes the pattern.
                if ("dd-MM-yyyy".equals(date_format)) {
                    String dayvalue = DateFormat.format("E d MMM", date).toString();
                    mScreenDate.setText(dayvalue);
                } else {
                    String dayvalue = DateFormat.format("E MMM d", date).toString();
                    mScreenDate.setText(dayvalue);
                }

            } else {
                // For the remaining languages, month-first settings give the short weekday, a
                // comma, then the short month and day. Day-first, unrecognized and null settings
                // give the weekday, a comma, the day, then the month.
                String dayvalue1 = DateFormat.format("E, ", date).toString();
                String dayvalue2 = DateFormat.format("MMM d", date).toString();
                if ("MM-dd-yyyy".equals(date_format)) {
                    mScreenDate.setText(dayvalue1 + dayvalue2);
                } else if ("dd-MM-yyyy".equals(date_format)) {
                    String dayvalue2A = DateFormat.format("MMM", date).toString();
                    String dayvalue2B = DateFormat.format("d ", date).toString();
                    String dayvalue1C = DateFormat.format("E, ", date).toString();
                    mScreenDate.setText(dayvalue1C + dayvalue2B + dayvalue2A);
                } else if ("yyyy-MM-dd".equals(date_format)) {
                    mScreenDate.setText(dayvalue1 + dayvalue2);
                } else {
                    String dayvalue2A = DateFormat.format("MMM", date).toString();
                    String dayvalue2B = DateFormat.format("d ", date).toString();
                    String dayvalue1C = DateFormat.format("E, ", date).toString();
                    mScreenDate.setText(dayvalue1C + dayvalue2B + dayvalue2A);
                }
            }
        }
    }

}
