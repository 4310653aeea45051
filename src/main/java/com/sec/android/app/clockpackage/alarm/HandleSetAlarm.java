/*
 * Handles the platform set-alarm intent by building a one-off alarm from its hour, minute and
 * message extras, writing it straight into the alarm table, and then showing a toast with the time
 * left. onCreate fills the shared mItem field, works out the next matching day and first alert
 * time, inserts the row inside a transaction, notifies observers and reschedules alerts. saveMsg
 * then reads the same mItem to build the toast. Intents without the set-alarm action just finish,
 * and ones without an hour open the alarm list screen instead.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.clockpackage.R;

import java.util.Calendar;

public class HandleSetAlarm extends Activity {
    AlarmItem mItem = new AlarmItem();
    /**
     * Fallback sound URI for when the system has no default alarm ringtone; it is kept
     * percent-encoded to match the form Uri.encode gives the default URI.
     */
    private static String alarmogg = "content%3A%2F%2Fmedia%2Finternal%2Faudio%2Fmedia%2F12"; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        boolean flag = false;

        if (intent != null) {
            String action = intent.getAction();
            if (android.provider.AlarmClock.ACTION_SET_ALARM.equals(action)) {
                flag = true;
            }
        } else {
            finish();
            return;
        }

        if (flag) {
            // Without an hour there is nothing to schedule, so the alarm list screen opens
            // instead.
            if (!intent.hasExtra(android.provider.AlarmClock.EXTRA_HOUR)) {
                Intent alarmIntent = new Intent(this, Alarm.class);
                startActivity(alarmIntent);
                finish();
                return;
            }

            int hour;
            int minutes;
            String message;
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(System.currentTimeMillis());
            hour = intent.getIntExtra(android.provider.AlarmClock.EXTRA_HOUR, instance.get(Calendar.HOUR_OF_DAY));
            // Minutes missing from the intent fall back to the current minute.
            minutes = intent.getIntExtra(android.provider.AlarmClock.EXTRA_MINUTES, instance.get(Calendar.MINUTE));
            message = intent.getStringExtra(android.provider.AlarmClock.EXTRA_MESSAGE);
            // A missing or empty message falls back to the app's generic alarm label.
            if (message == null || message.equals("")) {
                message = getApplicationContext().getResources().getString(R.string.alarm);
            }
            mItem.createTime = instance.getTimeInMillis();
            mItem.alarmName = message;
            // Time is packed as hour times 100 plus minutes, so 7:05 is stored as 705.
            mItem.alarmTime = (hour * 100 + minutes);
            mItem.alarmAlertTime = mItem.createTime;

            mItem.snoozeDoneCount = 0;
            mItem.activate = 1;
            mItem.alarmSoundTone = 6;
            Uri defaultAlarmUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(),
                    RingtoneManager.TYPE_ALARM);
            if (defaultAlarmUri != null) {
                mItem.soundUri = Uri.encode(defaultAlarmUri.toString());
            } else {
                mItem.soundUri = alarmogg;
            }
            instance.set(Calendar.HOUR_OF_DAY, hour);
            instance.set(Calendar.MINUTE, minutes);
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);
            // A target strictly earlier than now moves to the next day; at 10:30:15 a request for
            // 10:30 becomes 10:30:00, which is earlier, so it lands tomorrow.
            if (instance.getTimeInMillis() < mItem.createTime) {
                instance.add(Calendar.DAY_OF_WEEK, 1);
            }
            int currentJapaneseDay = instance.get(Calendar.DAY_OF_WEEK);
            // Sets one weekday bit at shift (8 - day) * 4, with Calendar's Sunday as 1: Sunday
            // gives bit 28, Monday bit 24 and Saturday bit 4. The mask clears the low nibble,
            // which the next step sets to 1.
            mItem.repeatType |= (1 << (7 - currentJapaneseDay + 1) * 4) & ~0xf;
            mItem.repeatType |= 1;
            mItem.calculateFirstAlertTime();
            SQLiteDatabase db = SQLiteDatabase.openDatabase(getBaseContext().getDatabasePath("alarm.db").getPath(), null,
                    SQLiteDatabase.OPEN_READWRITE);
            long rowid = 0;
            // endTransaction commits the insert only if setTransactionSuccessful was reached;
            // insert reports failure as -1, which the rowid check filters out.
            db.beginTransaction();
            try {
                rowid = db.insert("alarm", null, mItem.getContentValues());
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            Log.d("Alarm", "SET_ALARM : " + rowid);
            db.close();
            if (rowid > 0) {
                getContentResolver().notifyChange(AlarmProvider.CONTENT_URI, null);
                sendBroadcast(new Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE"));
            }

            // Runs whether or not a row was added, so alert scheduling is refreshed either way.
            AlarmProvider.enableNextAlert(this);

            saveMsg();
            finish();

        } else {
            finish();
        }
    }

    private void saveMsg() {
        if (mItem.activate > 0) {
            // Time left is measured from the creation time truncated to the whole minute, then
            // split into parts; 91,800,000 ms gives 25 hours and 30 minutes, so day 1, hour 1,
            // minutes 30.
            long diffTime = mItem.alarmAlertTime - ((mItem.createTime) / 60000L) * 60000L;
            long hour = (diffTime / 3600000L);
            long minutes = (diffTime / 60000L) % 60;
            long day = hour / 24;
            hour = hour % 24;

            // Each part is empty when zero, a singular string when one, and a formatted plural
            // otherwise.
            String remainDay = (day == 0) ? "" : ((day == 1) ? getString(R.string.day) : getString(R.string.days, Long
                    .toString(day)));
            String remainMinute = (minutes == 0) ? "" : (minutes == 1) ? getString(R.string.minute) : getString(
                    R.string.minutes, Long.toString(minutes));
            String remainHour = (hour == 0) ? "" : (hour == 1) ? getString(R.string.hour) : getString(R.string.hours,
                    Long.toString(hour));
            boolean isDayZero = (day > 0) ? true : false;
            boolean isHourZero = (hour > 0) ? true : false;
            boolean isMinuteZero = (minutes > 0) ? true : false;
            // Bit 0 is set for nonzero days, bit 1 for hours and bit 2 for minutes, so the example
            // above picks entry 7. The alarm_set array therefore needs at least 8 format strings,
            // each taking the day, hour and minute texts in that order.
            int index = ((isDayZero ? (1 << 0) : (0 << 0)) | (isHourZero ? (1 << 1) : (0 << 1)) | (isMinuteZero ? (1 << 2)
                    : (0 << 2)));
            String[] remainTimeText = getResources().getStringArray(R.array.alarm_set);
            Toast.makeText(this, String.format(remainTimeText[index], remainDay, remainHour, remainMinute),
                    Toast.LENGTH_SHORT).show();
            finish();
        } 
    }

}
