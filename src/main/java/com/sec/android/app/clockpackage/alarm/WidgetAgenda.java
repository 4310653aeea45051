/*
 * Builds a view that lists up to three of today's calendar instances, read from
 * CalendarContract.Instances, and produces spoken summaries of them. Construction inflates the
 * layout and runs one query-and-fill pass: a timed query and an all-day query are merged, counted,
 * converted to local time where needed, and copied into parallel title, time and all-day arrays.
 * Those arrays and eventCount are the state the text-to-speech getters later read, so they hold
 * data only after the constructor has finished. When no rows, or no counted rows, remain, the list
 * gives way to a no-events label.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.secutil.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A LinearLayout that fills itself once; updateAgendaInfo is private and called only from the
 * constructor, so a new instance is needed to reflect calendar changes.
 */
public class WidgetAgenda extends LinearLayout {

    private Context mContext;
    /**
     * Column order fixes the cursor indices read below: 0 all-day flag, 1 begin, 2 end, 4 title,
     * 10 facebook_schedule_id. Inserting or moving a column shifts every getLong, getInt and
     * getString index.
     */
    final static String [] EVENT_PROJECTION = new String[] {
        CalendarContract.Instances.ALL_DAY,
        CalendarContract.Instances.BEGIN,
        CalendarContract.Instances.END,
        CalendarContract.Instances.CALENDAR_COLOR,
        CalendarContract.Instances.TITLE,
        CalendarContract.Instances.RRULE,
        CalendarContract.Instances.HAS_ALARM,
        CalendarContract.Instances.EVENT_LOCATION,
        CalendarContract.Instances.CALENDAR_ID,
        CalendarContract.Instances.EVENT_ID,
        "facebook_schedule_id",
    };

    private LinearLayout agendaLayout;
    private TextView mCurrentTime_ampm;
    private TextView mCurrentTime_ampm1;
    /**
     * Row count of the merged cursor, including rows that realCount later discounts; the TTS
     * getters branch on this value.
     */
    private int eventCount;
    /**
     * titleString, timelong and allDayBoolean are parallel: index i describes merged-cursor row i.
     * They stay null when the query returns no rows.
     */
    private String[] titleString;
    private long[] timelong;
    private boolean[] allDayBoolean;
    private boolean facebook;
    private boolean allDay;
    /**
     * start, end, allDay and facebook describe the first row only, after its timezone conversion.
     */
    private long start;
    private long end;

    /**
     * Delegates with null attributes, so the full load also happens on this path.
     */
    public WidgetAgenda(Context context) {
        this(context, null);
    }

    public WidgetAgenda(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // Runs the whole query and fill pass during construction, before the view is attached
        // anywhere.
        updateAgendaInfo(context);
    }

    /**
     * Every exit closes the cursor: early returns close it and null it so the finally block skips
     * it, and all other paths close it in finally.
     */
    private void updateAgendaInfo(Context context) {

        //Get current timezone
        String tz = TimeZone.getDefault().getID();
        Time time = new Time(tz);
        time.setToNow();

        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = null;
        MarkedEvents events = null;
        String whenString = null;

        long now = System.currentTimeMillis();

        Log.secD ("MorningBriefingAgenda","getAppWidgetUpdate: "+ now);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this view so that the findViewById calls below resolve; this must
        // come before setNoEventsVisible and every row fill.
        inflater.inflate(R.layout.agenda_widget_master, this, true);

        try {
            // Query  ------------------------------
            Log.secD ("MorningBriefingAgenda","####### Query do it ####### ");
            // The window runs from now to the end of today; getUpcomingInstancesCursor shifts it
            // for all-day rows.
            cursor = getUpcomingInstancesCursor(resolver, DateUtils.DAY_IN_MILLIS, now);
            eventCount = cursor.getCount();

            // Neither query returned a row, so the empty state is shown and the method stops
            // before any array is allocated.
            if(eventCount < 1){
                Log.secD ("MorningBriefingAgenda","cursor null: ");
                cursor.close();
                cursor = null;
                setNoEventsVisible(context, true);
                return;
            }

            //=========== get the data and set event count================= 
            events = buildMarkedEvents(cursor, now);

            setNoEventsVisible(context, false);

            // buildMarkedEvents leaves the cursor past the last row, so it must be moved back
            // before the first row's columns are read.
            cursor.moveToFirst();
            long nextTriggerTime = getNextMidnightTimeMillis();

            // Create a list of the events for today, if any. Also, look for
            // the next update after now.
            String previousEventTitle = null;
            int ag_index = 0;
            // Copy of now with the clock set to 00:00:00, giving today's local midnight in
            // startMillis.
            Time midNight = new Time(time);
            midNight.hour = 0;
            midNight.minute = 0;
            midNight.second = 0;
            long startMillis = midNight.toMillis(true);

            //Check calendar notification moment setting
            boolean mCalPref = getCalendarPreferenceNotificationMoment(context);

            //Set time format
            int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON |
            DateUtils.FORMAT_NO_MIDNIGHT;
            // FORMAT_NO_NOON and FORMAT_NO_MIDNIGHT make formatDateRange print 12:00 as a time
            // rather than a word; the 12- or 24-hour flag follows the system setting.
            if(DateFormat.is24HourFormat(context)){
                flags |= DateUtils.FORMAT_24HOUR;    //24hour format
            }else{
                flags |= DateUtils.FORMAT_12HOUR;    //12hour format
            }

            // A Time built without a zone takes the device's current zone, so currentTimezone
            // names the local zone.
            Time times = new Time();
            String currentTimezone = times.timezone;
            // Title of the first row, with the no-title string substituted for null or empty; slot
            // 0 of the list shows this value.
            previousEventTitle = cursor.getString(4);
            if (previousEventTitle == null || previousEventTitle.length() == 0) {
                previousEventTitle =
                        context.getString(R.string.no_title_label);
            }

            // Arrays are sized to the full row count so the loop below can index every row.
            timelong = new long[eventCount];
            timelong = new long[eventCount]; 
            titleString = new String[eventCount]; 
            allDayBoolean = new boolean[eventCount];

            //If the first event of the start time is set to allday
            start = cursor.getLong(1);
            end = cursor.getLong(2);
            allDay = cursor.getInt(0) != 0;    //All day 
            facebook = cursor.getString(10) != null; //Facebook Check
            Log.secD ("MorningBriefingAgenda","getAppWidgetUpdate allday :"+allDay );
            // All-day instances carry UTC-midnight bounds. After both bounds are shifted to local
            // wall-clock, the first row is discounted when it ended by today's midnight or starts
            // a day or more later. Example in UTC+9: an all-day event for yesterday ends at
            // today's UTC midnight, which becomes today's local midnight, equal to startMillis, so
            // realCount drops by one. Only the first row gets these checks.
            if (allDay) {
                end = convertUtcToLocal(null, end); 
                if ((end) < startMillis + 1) {
                    events.realCount--;
                }

                start = convertUtcToLocal(null, start); //All day event  
                if (start > startMillis + DateUtils.DAY_IN_MILLIS - 1) { 
                    events.realCount--;
                }

                whenString = getResources().getString(
                        R.string.widgetAgenda_all_day_label).toString();
                Log.secD ("MorningBriefingAgenda","getAppWidgetUpdate all day Date :"+whenString );
            } else {

                // Rows with a facebook_schedule_id value are treated as UTC and shifted to local
                // wall-clock, as all-day rows are.
                if (facebook) { //check time zone
                    start = convertUtcToLocal(null, start);
                    end = convertUtcToLocal(null, end);
                } else { //check time zone
                    // Other timed rows are converted only when the calendar preference is false;
                    // with its default of true they keep their stored instants. The conversion
                    // uses time as scratch, and the set below overwrites it.
                    if (mCalPref == false && !TextUtils.isEmpty(currentTimezone)) {
                        Log.secD ("MorningBriefingAgenda","getAppWidgetUpdate Timezone empty:"+currentTimezone);
                        start = convertEventTimezoneToLocal(time, start, currentTimezone);
                        end = convertEventTimezoneToLocal(time, end, currentTimezone);
                    }

                }
                // get time
                time.set(start);

                // Keeps the earlier of next midnight and this event's end as the refresh
                // candidate.
                if (end < nextTriggerTime) {
                    nextTriggerTime = end;
                }
                whenString = DateUtils.formatDateRange(context, start, end, flags);
                Log.secD ("MorningBriefingAgenda","getAppWidgetUpdate others Date start :"+ start+" End: " +end);
                Log.secD ("MorningBriefingAgenda","getAppWidgetUpdate others Date :"+whenString);

            }

            // Copies every row, starting from the first, into the parallel arrays; the cursor has
            // exactly eventCount rows, so ag_index stays below the array length.
            do {
                Log.secD ("MorningBriefingAgenda","loop: "+ ag_index);
                //cursor.getString(?) is order of EVENT_PROJECTION array
                long start = cursor.getLong(1);
                cursor.getLong(2);
                allDayBoolean [ag_index] = cursor.getInt(0) != 0; //Allday
                cursor.getString(10); //Facebook

                titleString [ag_index] = cursor.getString(4); //title

                if (titleString [ag_index] == null || titleString [ag_index].length() == 0) {
                    titleString [ag_index] =
                            context.getString(R.string.no_title_label);
                }

                timelong [ag_index] = start;

                ag_index++;

            } while (cursor.moveToNext());
            Calendar ACalendar;
            // Slot 0 is always filled here, since eventCount is at least 1 after the early return.
            if (eventCount >= 1){
                //AMPM for eventCount 1   
                ACalendar=Calendar.getInstance();
                // Splits the begin instant into hour and minute in the default zone.
                ACalendar.setTimeInMillis(timelong [0]);     
                int hour = ACalendar.get(Calendar.HOUR_OF_DAY);
                int min = ACalendar.get(Calendar.MINUTE);
                // The AM/PM label appears only for a timed row in 12-hour mode; 24-hour mode keeps
                // the hour in 0–23 and leaves the label view as the layout set it.
                if (DateFormat.is24HourFormat(context) == false &&  allDayBoolean[0] == false) {

                    // Chooses one of two AM/PM views by comparing the current locale's display
                    // language with that of Locale.KOREA.
                    if(getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())) {
                        mCurrentTime_ampm = (TextView)findViewById(R.id.widgetAgenda_time_ampm_0);		
                    } else {
                        mCurrentTime_ampm = (TextView)findViewById(R.id.widgetAgenda_time_ampm_0_foreign);		
                    }

                    mCurrentTime_ampm.setVisibility(View.VISIBLE);
                    String mAMPM ="";
                    // Hours 0–11 take the morning string, and 12–23 the afternoon one.
                    if(hour >= 0 && hour < 12)
                        mAMPM = getResources().getString(R.string.clock_morning).toString();
                    else
                        mAMPM = getResources().getString(R.string.clock_afternoon).toString();

                    // Maps the hour to a 1–12 clock: 0 becomes 12, 12 stays 12, and 13 becomes 1.
                    // For example, 00:30 shows as 12:30 with the morning label.
                    if ((hour%12) == 0) {
                        hour = 12;
                    } else {
                        hour = hour%12;
                    }
                    Log.secD("MorningBriefingAgenda", "mAMPM = "+ mAMPM);
                    mCurrentTime_ampm.setText(mAMPM);
                }

                TextView tv_time0 = (TextView) findViewById(R.id.widgetAgenda_time_0);	//All day
                if(allDayBoolean [0]) {
                    tv_time0.setText(R.string.widgetAgenda_all_day_label);	//All day
                } else {	//Set Time
                    // Zero-pads both parts, so hour 9 and minute 5 give 09:05.
                    tv_time0.setText(String.format("%02d",hour)+":"+String.format("%02d",min));
                }

                TextView tv_title = (TextView) findViewById(R.id.widgetAgenda_title_0); //title
                // Uses the first-row title computed before the loop, which equals titleString[0].
                tv_title.setText(previousEventTitle);
            }

            // Slot 1 repeats the slot 0 steps with index 1 and its own AM/PM views.
            if(eventCount >= 2){
                //AMPM for eventCount 2   
                ACalendar=Calendar.getInstance();
                ACalendar.setTimeInMillis(timelong [1]);     
                int hour = ACalendar.get(Calendar.HOUR_OF_DAY);
                int min = ACalendar.get(Calendar.MINUTE);
                if (DateFormat.is24HourFormat(context) == false &&  allDayBoolean[1] == false) {

                    if(getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())) {
                        mCurrentTime_ampm1 = (TextView)findViewById(R.id.widgetAgenda_time_ampm_1);		
                    } else {
                        mCurrentTime_ampm1 = (TextView)findViewById(R.id.widgetAgenda_time_ampm_1_foreign);		
                    }
                    mCurrentTime_ampm1.setVisibility(View.VISIBLE);
                    String mAMPM ="";
                    if(hour >= 0 && hour < 12)
                        mAMPM = getResources().getString(R.string.clock_morning).toString();
                    else
                        mAMPM = getResources().getString(R.string.clock_afternoon).toString();

                    if ((hour%12) == 0) {
                        hour = 12;
                    } else {
                        hour = hour%12;
                    }
                    Log.secD("MorningBriefingAgenda", "mAMPM = "+ mAMPM);
                    mCurrentTime_ampm1.setText(mAMPM);
                }


                TextView tv_time1 = (TextView) findViewById(R.id.widgetAgenda_time_1);	//All day
                if(allDayBoolean [1 ]) {
                    tv_time1.setText(R.string.widgetAgenda_all_day_label);	//All day
                } else {	//Set Time
                    tv_time1.setText(String.format("%02d",hour)+":"+String.format("%02d",min));
                }

                TextView tv_title1 = (TextView) findViewById(R.id.widgetAgenda_title_1); //title
                tv_title1.setText(titleString [1]);
            }

            Resources r = this.getResources();
            // Slot 2 is filled only when the screen is none of the listed pixel sizes (320×480,
            // 240×320, 360×480 and their rotations); on those sizes it stays as inflated, but
            // realCount still counts that row.
            if (!(  (r.getDisplayMetrics().widthPixels == 320
                    && r.getDisplayMetrics().heightPixels == 480) ||
                    (r.getDisplayMetrics().widthPixels == 480
                    && r.getDisplayMetrics().heightPixels == 320) ||
                    (r.getDisplayMetrics().widthPixels == 240
                    && r.getDisplayMetrics().heightPixels == 320) ||
                    (r.getDisplayMetrics().widthPixels == 320
                    && r.getDisplayMetrics().heightPixels == 240) ||
                    (r.getDisplayMetrics().widthPixels == 360
                    && r.getDisplayMetrics().heightPixels == 480) ||
                    (r.getDisplayMetrics().widthPixels == 480
                    && r.getDisplayMetrics().heightPixels == 360))) {

                if(eventCount >= 3){
                    //AMPM for eventCount 3   
                    ACalendar=Calendar.getInstance();
                    ACalendar.setTimeInMillis(timelong [2]);     
                    int hour = ACalendar.get(Calendar.HOUR_OF_DAY);
                    int min = ACalendar.get(Calendar.MINUTE);
                    if (DateFormat.is24HourFormat(context) == false &&  allDayBoolean[2] == false) {

                        if(getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())) {
                            // mCurrentTime_ampm is reused here for slot 2, replacing the slot 0
                            // reference.
                            mCurrentTime_ampm = (TextView)findViewById(R.id.widgetAgenda_time_ampm_2);		
                        } else {
                            mCurrentTime_ampm = (TextView)findViewById(R.id.widgetAgenda_time_ampm_2_foreign);		
                        }
                        mCurrentTime_ampm.setVisibility(View.VISIBLE);
                        String mAMPM ="";
                        if(hour >= 0 && hour < 12)
                            mAMPM = getResources().getString(R.string.clock_morning).toString();
                        else
                            mAMPM = getResources().getString(R.string.clock_afternoon).toString();

                        if ((hour%12) == 0) {
                            hour = 12;
                        } else {
                            hour = hour%12;
                        }
                        Log.secD("MorningBriefingAgenda", "mAMPM = "+ mAMPM);
                        mCurrentTime_ampm.setText(mAMPM);
                    }

                    TextView tv_time2 = (TextView) findViewById(R.id.widgetAgenda_time_2);	//All day
                    if(allDayBoolean [2]) {
                        tv_time2.setText(R.string.widgetAgenda_all_day_label);	//All day
                    } else {	//Set Time
                        tv_time2.setText(String.format("%02d",hour)+":"+String.format("%02d",min));
                    }
                    TextView tv_title2 = (TextView) findViewById(R.id.widgetAgenda_title_2); //title
                    tv_title2.setText(titleString [2]);
                }
            }

            // Every row was discounted, for example a single all-day row from yesterday. The empty
            // state then replaces rows that were already filled.
            if(events.realCount == 0){

                cursor.close();
                cursor = null;
                setNoEventsVisible(context, true);
                return;
            }

            // Rows beyond the three slots are counted from realCount: a realCount of 5 gives 2 and
            // shows the plus-more label, while 3 or fewer hides it.
            int count = events.realCount - 3; 
            TextView tv_conflict = (TextView) findViewById(R.id.widget_morning_agenda_conflict_warning);
            if (count>0 ) {
                // Show how many more events are not listed
                String event = context.getString(R.string.plus_more_event_label);
                String plusmorestring = String.format(event, count);

                tv_conflict.setText(plusmorestring);
                Log.secD ("MorningBriefingAgenda","getAppWidgetUpdate event count :"+plusmorestring);
                tv_conflict.setVisibility(View.VISIBLE);
            }
            else{
                tv_conflict.setVisibility(View.GONE);
            }

            // Next refresh time
            if (nextTriggerTime == -1 || (nextTriggerTime < now)) {
                nextTriggerTime = getNextMidnightTimeMillis();
            }
        } finally {
            // Closes the cursor after normal completion and after exceptions; early returns null
            // it first, so it is never closed twice.
            if (cursor != null) {	cursor.close();		}
        }
    }

    /**
     * Shows the three empty-state labels when noEvents is true and hides them otherwise, and sets
     * the agenda background when that view exists.
     */
    private void setNoEventsVisible(Context context, boolean noEvents) {
        Log.secD ("MorningBriefingAgenda","setNoEventsVisible : noEvents =  "+noEvents );

        String tz = TimeZone.getDefault().getID();
        Time time = new Time(tz);
        time.setToNow();

        agendaLayout = (LinearLayout) findViewById(R.id.agenda_widget);
        TextView tv_no_month = (TextView) findViewById(R.id.widgetAgenda_no_month_events_label);
        tv_no_month.setText (context.getString(R.string.morningbriefing_agenda_noEvent_today));
        tv_no_month.setVisibility(noEvents ? View.VISIBLE : View.GONE);

        TextView tv_no_blank = (TextView) findViewById(R.id.widgetAgenda_blank_line_label);
        tv_no_blank.setText (" ");
        tv_no_blank.setVisibility(noEvents ? View.VISIBLE : View.GONE);

        TextView tv_no_ag = (TextView) findViewById(R.id.widgetAgenda_no_events_label);
        tv_no_ag.setText (" ");
        tv_no_ag.setVisibility(noEvents ? View.VISIBLE : View.GONE);

        if(noEvents){
            if (agendaLayout != null)
                agendaLayout.setBackgroundResource(R.drawable.agenda_summary_display_bg_empty);
        }else{
            if (agendaLayout != null)
                agendaLayout.setBackgroundResource(R.drawable.agenda_summary_display_bg_empty);
        }
    }

    /**
     * Mutable counter, so updateAgendaInfo can lower the count after the first-row checks.
     */
    private static class MarkedEvents {
        int realCount = 0;
    }

    /*
     * Counts the events in the given cursor.
     */
    private MarkedEvents buildMarkedEvents(Cursor cursor, long start) {
        Log.secD ("MorningBriefingAgenda","buildMarkedEvents");
        MarkedEvents events = new MarkedEvents();
        // Rewinds to before the first row so the loop visits every row; on return the cursor sits
        // past the last row and realCount equals the row count.
        cursor.moveToPosition(-1);

        while (cursor.moveToNext()) {
            events.realCount ++;
            Log.secD ("MorningBriefingAgenda","buildMarkedEvents events tot: "+ events.realCount);
        }
        return events;

    }

    /**
     * Returns a cursor merging the timed instances from now until the end of
     * today with the all-day instances of the same range shifted by the
     * current timezone offset.
     */
    private Cursor getUpcomingInstancesCursor(ContentResolver resolver, long span, long start) {

        // The window ends today at 23:59 local time, with the seconds carried over from now.
        Time endt = new Time();
        endt.setToNow();
        endt.hour = 23;
        endt.minute = 59;
        long end = endt.toMillis(false);

        Log.secD ("MorningBriefingAgenda","getUpcomingInstancesCursor end milli:"+endt.toMillis(false));
        //merge when the each cursor is sorted
        Cursor[] cursor = new Cursor[]{ null, null};

        // all-day events are queried with the timezone offset applied
        int offset = TimeZone.getDefault().getOffset(start);
        Log.secD ("MorningBriefingAgenda","getUpcomingInstancesCursor current offset:"+offset); 
        // Instances URIs take the begin and end millis as path segments; this one covers now
        // through the end of the day, for timed rows.
        Uri uri = Uri.withAppendedPath(CalendarContract.Instances.CONTENT_URI, String.format("%d/%d", start, end));
        // Keeps visible, non-deleted, non-all-day instances whose own attendee status is not 2,
        // the value CalendarContract defines as declined, sorted by start day and then begin.
        cursor[0] = resolver.query(uri, EVENT_PROJECTION, 
                "visible = 1 AND selfAttendeeStatus != 2  AND deleted!= 1 AND allDay!=1", 
                null, "startDay ASC, allDay DESC, begin ASC");

        // All-day rows are stored at UTC midnight, so their window is shifted by the zone offset
        // at now. In UTC+9 the offset is 32,400,000 ms, and both bounds move nine hours later.
        Uri uriOffset = Uri.withAppendedPath(CalendarContract.Instances.CONTENT_URI,
                String.format("%d/%d", start+offset, end+offset));
        cursor[1] = resolver.query(uriOffset, EVENT_PROJECTION, 
                "visible = 1 AND selfAttendeeStatus != 2  AND deleted!= 1 AND allDay=1", 
                null, "startDay ASC, allDay DESC, begin ASC");

        // MergeCursor concatenates rather than interleaves: every timed row comes before every
        // all-day row, so row 0 is the earliest timed event whenever one exists.
        return new MergeCursor(cursor);  
    }

    /**
     * Reads the calendar app's notification-moment preference through its package context. Returns
     * true when that context cannot be created, and true when the key is absent.
     */
    public static boolean getCalendarPreferenceNotificationMoment(Context context) {
        Context calContext= null;
        try {
            calContext = context.createPackageContext ("com.android.calendar", 0);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        if (calContext == null) {
            return true;
        }
        return PreferenceManager.getDefaultSharedPreferences (calContext).getBoolean ("preferences_notification_moment", true);
    }

    /**
     * Returns tomorrow at 00:00 local time. normalize rolls an overflowing monthDay into the next
     * month, so day 32 of a 31-day month becomes day 1 of the next.
     */
    private long getNextMidnightTimeMillis() {
        Time time = new Time();
        time.setToNow();
        time.monthDay++;
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        long midnight = time.normalize(true);
        return midnight;
    }
    /**
     * Convert a utc time to local time
     */
    private long convertUtcToLocal(Time recycle, long utcTime) {
        TimeZone mTimeZone = TimeZone.getTimeZone(Time.getCurrentTimezone());

        // A null recycle gets a fresh Time, and a passed one is overwritten.
        if (recycle == null) {
            recycle = new Time();
        }

        // Reads the fields of utcTime in UTC, then reinterprets the same fields in the current
        // zone. In UTC+9 the result is utcTime minus 32,400,000 ms, so UTC midnight becomes local
        // midnight of the same date.
        recycle.timezone = Time.TIMEZONE_UTC;
        recycle.set(utcTime);
        recycle.timezone = mTimeZone.getID();
        return recycle.normalize(true);

    }

    /**
     * Uses the same reinterpretation with any source zone: fields are read in timezone and rebuilt
     * in the default zone. The result is utcTime plus that zone's offset minus the default offset,
     * and recycle is left holding the converted fields.
     */
    public static long convertEventTimezoneToLocal(Time recycle, long utcTime, String timezone) {
        if (recycle == null) {
            recycle = new Time();
        }

        recycle.timezone = timezone;
        recycle.set(utcTime);
        recycle.timezone = TimeZone.getDefault().getID();
        return recycle.normalize(true);

    }

    /*------------------------------------------------------------------------
     * Returns the event count and the event titles for voice output.
     *------------------------------------------------------------------------*/
    public ArrayList getTTSMessageChina() {
        // Raw list: index 0 is eventCount boxed as an Integer, and index 1 is the titleString
        // array itself, which is null when no rows were found.
        ArrayList al = new ArrayList();
        al.add(eventCount);
        al.add(titleString);
        return al;
    };

    /*------------------------------------------------------------------------
     * Builds the text read aloud for today's agenda.
     *------------------------------------------------------------------------*/
    public String getTTSMessage() {
        // Starts with the count line, then adds one line per title for up to three rows, each
        // ending in a newline.
        String TTSMessage = "";
        int totalEvent = eventCount;
        // Read only in the default branch, where eventCount is 4 or more, so this value is at
        // least 1 there.
        int remainEvent = eventCount - 3;
        String[] eventName = titleString;
        // Case 0 never touches eventName, which is null in that case. Counts here come from
        // eventCount, not realCount, so discounted rows are still announced.
        switch (totalEvent) {
        case 0:
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_no_of_events, totalEvent);
            TTSMessage += "\n";
            break;
        case 1:
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_no_of_events, totalEvent);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_first_event, eventName[0]);
            TTSMessage += "\n";
            break;
        case 2:
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_no_of_events, totalEvent);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_first_event, eventName[0]);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_second_event, eventName[1]);
            TTSMessage += "\n";
            break;
        case 3:
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_no_of_events, totalEvent);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_first_event, eventName[0]);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_second_event, eventName[1]);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_third_event, eventName[2]);
            TTSMessage += "\n";
            break;
        default:
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_no_of_events, totalEvent);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_first_event, eventName[0]);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_second_event, eventName[1]);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_third_event, eventName[2]);
            TTSMessage += "\n";
            // For example, with 5 rows the message gives three titles and then the remaining line
            // with 2.
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_remaining_event, remainEvent);
            TTSMessage += "\n";
            break;
        }
        Log.secD("MorningBriefingAgenda", "TTS Message = "+ TTSMessage);
        return TTSMessage;
    };


    /**
     * Builds the same text as getTTSMessage from the same string resources and branches.
     */
    public String getTTSMessageLocaleIsKorea() {
        String TTSMessage = "";
        int totalEvent = eventCount;
        int remainEvent = eventCount - 3;
        String[] eventName = titleString;
        switch(totalEvent) {
        case 0:
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_no_of_events, totalEvent);
            TTSMessage += "\n";
            break;
        case 1:
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_no_of_events, totalEvent);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_first_event, eventName[0]);
            TTSMessage += "\n";
            break;
        case 2:
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_no_of_events, totalEvent);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_first_event, eventName[0]);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_second_event, eventName[1]);
            TTSMessage += "\n";
            break;
        case 3:
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_no_of_events, totalEvent);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_first_event, eventName[0]);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_second_event, eventName[1]);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_third_event, eventName[2]);
            TTSMessage += "\n";
            break;
        default:
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_no_of_events, totalEvent);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_first_event, eventName[0]);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_second_event, eventName[1]);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_third_event, eventName[2]);
            TTSMessage += "\n";
            TTSMessage += mContext.getString(R.string.morning_briefing_agenda_tts_remaining_event, remainEvent);
            TTSMessage += "\n";
            break;
        }
        Log.secD("MorningBriefingAgenda", "TTS Message = "+ TTSMessage);
        return TTSMessage;

    }
}
