/*
 * Holds one alarm's settings and moves them between a content-provider cursor, a Parcel and
 * display text. The Cursor constructor reads columns by fixed positions, and the index constants
 * in Columns must match the order of ALARM_QUERY_COLUMNS. The Parcel constructor and writeToParcel
 * must read and write the same fields in the same order. DaysOfWeek packs the repeat days into
 * seven bits, with bit 0 as Sunday, and turns them into display text or into the number of days
 * until the next set day.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.text.format.DateUtils;
import android.util.secutil.Log;

import com.sec.android.app.clockpackage.ClockUtils;
import com.sec.android.app.clockpackage.R;

import java.util.Calendar;

public final class AlarmClass implements Parcelable {
	/**
	 * Required by Parcelable; createFromParcel hands the parcel to the Parcel constructor, which
	 * reads the fields in the order writeToParcel wrote them.
	 */
	public static final Parcelable.Creator<AlarmClass> CREATOR = new Parcelable.Creator<AlarmClass>() {
        @Override
        public AlarmClass createFromParcel(Parcel p) {
            return new AlarmClass(p);
        }

        @Override
        public AlarmClass[] newArray(int size) {
            return new AlarmClass[size];
        }
    };
    
    public static final int SNOOZE_COUNT = 3;
    private final String TAG = "AlarmClass";
    // Public fields
    public boolean silent;
    /**
     * An alarm built by the no-argument constructor keeps -1 here; the Cursor and Parcel
     * constructors replace it with the stored id.
     */
    public int id = -1;
    public int hour;
    public int minutes;
    /**
     * Set by all three constructors; writeToParcel and toString call getCoded on it.
     */
    public DaysOfWeek daysOfWeek;
    public long time;
    public boolean enabled;
    public boolean vibrate;
    public String label;
    /**
     * After the Cursor constructor this stays null only for a silent alarm; the no-argument
     * constructor sets the default alarm ringtone.
     */
    public Uri alert;
    public int snooze;
    public int snoozeCount;
    public boolean oneTimeEvent; // True if the alarm is a one time event.
    public long snoozeTime;
    
    public AlarmClass() {
		// Initialize the time with a Calendar
        final Calendar c = Calendar.getInstance();
        // Hour and minutes come from the current local time, so a new alarm starts at the moment
        // it is created; enabled, time and the snooze fields keep their zero defaults.
        c.setTimeInMillis(System.currentTimeMillis());
        hour = c.get(Calendar.HOUR_OF_DAY);
        minutes = c.get(Calendar.MINUTE);
        
        vibrate = false;
        // A mask of 0 means no repeat day is set.
        daysOfWeek = new DaysOfWeek(0);
        alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
    }
    
    public AlarmClass(Cursor c) {
    	
    	// Each getter uses a fixed column position, so the cursor must be queried with
    	// Columns.ALARM_QUERY_COLUMNS in that order; any other projection shifts the values.
    	id = c.getInt(Columns.ALARM_ID_INDEX);
        // Flags are stored as 1 for true; any other value, including 0, reads as false.
        enabled = c.getInt(Columns.ALARM_ENABLED_INDEX) == 1;
        hour = c.getInt(Columns.ALARM_HOUR_INDEX);
        minutes = c.getInt(Columns.ALARM_MINUTES_INDEX);
        daysOfWeek = new DaysOfWeek(c.getInt(Columns.ALARM_DAYS_OF_WEEK_INDEX));
        vibrate = c.getInt(Columns.ALARM_VIBRATE_INDEX) == 1;
        label = c.getString(Columns.ALARM_MESSAGE_INDEX);
		time = c.getLong(Columns.ALARM_TIME_INDEX);
        oneTimeEvent = c.getInt(Columns.ALARM_ONE_TIME_EVENT_INDEX) == 1;
        snooze = c.getInt(Columns.ALARM_SNOOZE_INDEX);
        snoozeCount = c.getInt(Columns.ALARM_SNOOZE_COUNT_INDEX);
        snoozeTime = c.getLong(Columns.ALARM_SNOOZE_TIME_INDEX);
        
        String alertString = c.getString(Columns.ALARM_ALERT_INDEX);
        // The literal string silent in the alert column marks a silent alarm; alert is then left
        // null and no default ringtone is set.
        if ("silent".equals(alertString)) {
            if (Alarm.DEBUG_ENG) Log.secV(TAG, "Alarm is marked as silent");
            silent = true;
        } else {
			// A null or empty column leaves alert null, so the default below is used.
			if (alertString != null && alertString.length() != 0){
				alert = Uri.parse(alertString);
			}
		
            // If the database alert is null or it failed to parse, use the
            // default alert.
            if (alert == null) {
                alert = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_ALARM);
                 if (Alarm.DEBUG_ENG) Log.secV(TAG, "alert is null: default: " + alert);
            }
        }
    }
     
    /**
     * Reads in exactly the order writeToParcel writes; a new field must be added at the same place
     * in both methods.
     */
    public AlarmClass(Parcel p) {
        id = p.readInt();
        enabled = p.readInt() == 1;
        hour = p.readInt();
        minutes = p.readInt();
        daysOfWeek = new DaysOfWeek(p.readInt());
        vibrate = p.readInt() == 1;
        label = p.readString();
        alert = (Uri) p.readParcelable(null);
        time = p.readLong();
        silent = p.readInt() == 1;
        oneTimeEvent = p.readInt() == 1;
        snooze = p.readInt(); 
        snoozeCount = p.readInt();
        snoozeTime = p.readLong();
    }
        
    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(id);
        p.writeInt(enabled ? 1 : 0);
        p.writeInt(hour);
        p.writeInt(minutes);
        // Only the bitmask is written; the Parcel constructor rebuilds DaysOfWeek from it.
        p.writeInt(daysOfWeek.getCoded());
        p.writeInt(vibrate ? 1 : 0);
        p.writeString(label);
        p.writeParcelable(alert, flags);
        p.writeLong(time);
        p.writeInt(silent ? 1 : 0);
        p.writeInt(oneTimeEvent ? 1 : 0);
        p.writeInt(snooze);
        p.writeInt(snoozeCount);
        p.writeLong(snoozeTime);
    }
    
    /**
     * Get alarm label, or the default alarm string if there is no label.
     * 
     * @param context
     * @return label, default 
     */
    public String getLabelOrDefault(Context context) {
        // An empty label counts as missing, the same as null.
        if (label == null || label.length() == 0) {
            return context.getString(R.string.alarm);
        }
        
        return label;
    }
    
    /*
     * Days of week code as a single int.
     * 0x00: no day
     * 0x01: Sunday
     * 0x02: Monday
     * 0x04: Tuesday
     * 0x08: Wednesday
     * 0x10: Thursday
     * 0x20: Friday
     * 0x40: Saturday
     */
    public static final class DaysOfWeek {
        /**
         * Maps a bit position to its Calendar day constant, from bit 0 to SUNDAY (1) through bit 6
         * to SATURDAY (7). These constants are also the indices into the day name arrays built in
         * toString.
         */
        private static int[] DAY_MAP = new int[] {Calendar.SUNDAY, 
        		Calendar.MONDAY,Calendar.TUESDAY,Calendar.WEDNESDAY,Calendar.THURSDAY,Calendar.FRIDAY,Calendar.SATURDAY,
        };
		static final boolean LOCAL_STRING = true;
        
        // Bitmask of all repeating days
        private int mDays;
         
        /**
         * Takes the raw bitmask as stored in the days-of-week column or in a parcel.
         */
        DaysOfWeek(int days) {
             mDays = days;
        }
        
        /**
         * Returns an empty string or the never text when no day is set, and the every day text
         * when all seven bits are set. Otherwise it returns all seven day names in week order,
         * with unset days wrapped in a gray font tag and joined by non-breaking-space entities, so
         * the markup only makes sense when rendered as HTML.
         */
        public String toString(Context context, boolean showNever, boolean shortformRequired) {
        	String ret;
        	// Long screens use the short day names
        	int screenLayout = context.getResources().getConfiguration().screenLayout;
        	// The long-screen flag is a masked field, so the mask is applied before comparing with
        	// LONG_YES.
        	boolean isShortForm = (screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) == Configuration.SCREENLAYOUT_LONG_YES;
        	
            if (mDays == 0) {
                ret = "";
                if (showNever) {
                	ret = context.getText(R.string.never).toString();
                }
            } else if (mDays == 127) {
                ret = context.getText(R.string.every_day).toString();
            } else {
                ret = "";
                // Count selected days
                int dayCount = 0, days = mDays;
                while (days > 0) {
                    if ((days & 1) == 1)
                        dayCount++;
                    days >>= 1;
                }

                // Short or long form?
                String[] dayList;
                if (isShortForm || shortformRequired) {
                    // Index 0 is a blank, so indices 1 to 7 line up with the Calendar day
                    // constants from DAY_MAP; each entry is the first character of the shortest
                    // localized day name.
                    dayList = new String[] { 
                            "",
                            DateUtils.getDayOfWeekString(Calendar.SUNDAY, DateUtils.LENGTH_SHORTEST).substring(0,1),
                            DateUtils.getDayOfWeekString(Calendar.MONDAY, DateUtils.LENGTH_SHORTEST).substring(0,1),
                            DateUtils.getDayOfWeekString(Calendar.TUESDAY, DateUtils.LENGTH_SHORTEST).substring(0,1),
                            DateUtils.getDayOfWeekString(Calendar.WEDNESDAY, DateUtils.LENGTH_SHORTEST).substring(0,1),
                            DateUtils.getDayOfWeekString(Calendar.THURSDAY, DateUtils.LENGTH_SHORTEST).substring(0,1),
                            DateUtils.getDayOfWeekString(Calendar.FRIDAY, DateUtils.LENGTH_SHORTEST).substring(0,1),
                            DateUtils.getDayOfWeekString(Calendar.SATURDAY, DateUtils.LENGTH_SHORTEST).substring(0,1)
                        };
                } else {
                    dayList = new String[] {
                            "",
                            context.getString(R.string.sun1),
                            context.getString(R.string.mon1),
                            context.getString(R.string.tue1),
                            context.getString(R.string.wed1),
                            context.getString(R.string.thu1),
                            context.getString(R.string.fri1),
                            context.getString(R.string.sat1)
                        };
                }
                
                // Shift days according to start day of week
                int startDay = ClockUtils.getStartDayOfWeek(context);
                // Build text; days that are not set are shown in gray
                for (int i = 0; i < 7; i++) {
                    // The position in the week is rotated by startDay. With startDay 2, i from 0
                    // to 6 tests bits 1,2,3,4,5,6,0, so Monday comes first and Sunday last; with
                    // startDay 1 the order runs from Sunday to Saturday.
                    if ((mDays & (1 << ((i + startDay - 1) % 7))) != 0) {
                        ret += dayList[DAY_MAP[(i + startDay - 1) % 7]];
                    } else {
                        ret += "<font color=\"#777777\">";
                        ret += dayList[DAY_MAP[(i + startDay - 1) % 7]];
                        ret += "</font>";
                    }
                    // Separators go only between days, so the string has no trailing space; the
                    // long form uses three spaces for the wider names.
                    if (i < 6) {
                        if (isShortForm || shortformRequired) {
                            ret += "&nbsp;";
                        } else {
                            ret += "&nbsp;&nbsp;&nbsp;";
                        }
                    }
                }
            }
            
            return ret;
        }

        /**
         * Returns true if the given day is set
         * 
         * @param day Day to check
         * @return true if the day is set
        */
        private boolean isSet(int day) {
            // Day is the bit position 0 to 6 with Sunday first, not a Calendar constant.
            return ((mDays & (1 << day)) > 0);
        }
        
        /**
         * Set day to whether it is set(true) or not set(false)
         * 
         * @param day Day to be changed
         * @param set Set to true or false
         */
        public void set(int day, boolean set) {
            if (set) {
                // For example, set(3, true) on an empty mask gives 0x08, which is Wednesday;
                // set(3, false) clears only that bit.
                mDays |= (1 << day);
            } else {
                mDays &= ~(1 << day);
            }
        }
         
        /**
         * Set days of week
         * 
         * @param dow DaysOfWeek to be set to
         */
        public void set(DaysOfWeek dow) {
            // Copies the int value, so later changes to dow do not affect this object.
            mDays = dow.mDays;
        }
        
        /**
         * Get repeating days of week
         * 
         * @return Coded form of days of week
         */
        public int getCoded() {
            return mDays;
        }
         
        /**
         * Returns boolean array of selected days
         * 
         * @return array for days
         */
        public boolean[] getBooleanArray() {
            // Index i holds bit i, so ret[0] is Sunday and ret[6] is Saturday.
            boolean[] ret = new boolean[7];
            for (int i = 0; i < 7; i++) {
                ret[i] = isSet(i);
            }
            return ret;
        }

        /**
         * Returns true if the alarm is repeating at any day
         * 
         * @return true if the alarm is repeating
         */
        public boolean isRepeatSet() {
            return mDays != 0;
        }
        
        
        /* 
         * Returns the number of days from the given date to the next set day,
         * or -1 if no day is set.
         */ 
        public int getNextAlarm(Calendar dateTime) {
            if (mDays == 0) {
                return -1;
            }

            // Start with the day today
            int today = (dateTime.get(Calendar.DAY_OF_WEEK) + 6) % 7;
            int day = 0;
            // Counts forward from today, so a set bit for today gives 0. For example, on a Tuesday
            // (today 2) with only Sunday set (0x01), bits 2 to 6 are clear and bit 0 matches at
            // day 5.
            for ( ;  day < 7; day++) {
                int dayCount = (today + day) % 7;
                if (isSet(dayCount)) {
                    break;
                }
            }
            
            return day;
        }
    }
      
    @Override
    public String toString() {
    	// One Calendar is reused: the alarm time is formatted first, then the calendar is moved to
    	// snoozeTime for the last entry, so this order must be kept.
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTimeInMillis(time);
    	String timeAtCalendar = calendar.getTime().toString();
    	calendar.setTimeInMillis(snoozeTime);
    	
        // Meant for logs, with each field numbered and on its own line.
        return "(0) id : " + id + ", \n" +
        		"(1) hour : " + hour + ", \n" +
        		"(2) minutes : " + minutes + ", \n" +
        		"(3) daysOfWeek : " + daysOfWeek.getCoded() + ", \n" +
        		"(4) enabled : " + enabled + ", \n" +
        		"(5) label : " + label + ", \n" +
        		"(6) alert : " + alert + ", \n" +
        		"(7) time :" + time + ", \n" + 
        		"time(at calendar) :" + timeAtCalendar + ", \n" + 
        		"(8) silent : " + silent + ", \n" +
                "(9) oneTimeEvent : " + oneTimeEvent + ", \n" +
                "(10) snooze : " + snooze  + ", \n" + 
                "(11) snoozeCount : " + snoozeCount  + ", \n" + 
                "(12) snoozeTime : "+ calendar.getTime().toString() + ", \n";
    }
     
    // The columns we use for Alarm Class
    public static class Columns implements BaseColumns {        
		/**
		 * The order here defines the positions that the ALARM_*_INDEX constants below refer to,
		 * with _ID at position 0.
		 */
		static final String[] ALARM_QUERY_COLUMNS = {
        _ID, Columns.HOUR, Columns.MINUTES,
        Columns.DAYS_OF_WEEK, Columns.ENABLED, Columns.VIBRATE,
        Columns.MESSAGE, Columns.ALERT, Columns.ALARM_TIME, Columns.ONE_TIME_EVENT, 
        Columns.SNOOZE, Columns.SNOOZE_COUNT, Columns.SNOOZE_TIME};
		
		// Content URI
		public static final Uri CONTENT_URI = Uri.parse(
        	"content://com.sec.android.app.clockpackage.alarm/alarmClass");
	
		/**
		 * Selection clause that keeps only enabled alarms, matching the 1-for-true storage.
		 */
		public static final String WHERE_ENABLED = Columns.ENABLED + "=1";
		/**
		 * Sorts by hour, then by minute within the same hour; hour is also ascending because that
		 * is the SQL default.
		 */
		public static final String DEFAULT_SORT_ORDER = Columns.HOUR + ", " + Columns.MINUTES + " ASC";
		
		// These save calling cursor.getColumnIndexOrThrow()
        // THEY MUST BE KEPT IN SYNC WITH ABOVE QUERY COLUMNS
        public static final int ALARM_ID_INDEX = 0;
        public static final int ALARM_HOUR_INDEX = 1;
        public static final int ALARM_MINUTES_INDEX = 2;
        public static final int ALARM_DAYS_OF_WEEK_INDEX = 3;
        public static final int ALARM_ENABLED_INDEX = 4;
        public static final int ALARM_VIBRATE_INDEX = 5;
        public static final int ALARM_MESSAGE_INDEX = 6;
        /**
         * Read as a string by the Cursor constructor; it holds either a ringtone URI or the word
         * silent.
         */
        public static final int ALARM_ALERT_INDEX = 7;
        public static final int ALARM_TIME_INDEX = 8;
        public static final int ALARM_ONE_TIME_EVENT_INDEX = 9;
        public static final int ALARM_SNOOZE_INDEX = 10;
        public static final int ALARM_SNOOZE_COUNT_INDEX = 11;
        public static final int ALARM_SNOOZE_TIME_INDEX = 12;
       
        // Column
        public static final String HOUR = "hour";
        public static final String MINUTES = "minutes";
        public static final String DAYS_OF_WEEK = "daysofweek";
        public static final String ENABLED = "enabled";
        public static final String MESSAGE = "message";
        public static final String ALERT = "alert";
        public static final String VIBRATE = "vibrate";
		/**
		 * Holds the alarm time as a long, which the Cursor constructor reads into the time field.
		 */
		public static final String ALARM_TIME = "alarmtime";
        public static final String ONE_TIME_EVENT = "onetimeevent";
        public static final String SNOOZE = "snooze";
        public static final String SNOOZE_COUNT = "snoozecount";
        public static final String SNOOZE_TIME = "snoozetime";
    }
}
