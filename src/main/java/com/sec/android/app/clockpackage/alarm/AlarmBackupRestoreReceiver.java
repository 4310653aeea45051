/*
 * Answers backup and restore request broadcasts for alarms by exporting the alarm database to an
 * XML file or restoring alarms from one. It then broadcasts a response with a result, an error
 * code, the file size and the requesting source. Both paths first count alarms through the
 * provider; a count of 0 on backup or exactly 100 on restore skips the work and reports result 1
 * with an error code. Responses go only to receivers holding the permission named in
 * sendBroadcast.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.secutil.Log;

import com.sec.android.app.clockpackage.ClockDBConvertToXML;
import com.sec.android.app.clockpackage.ClockUtils;
import com.sec.android.app.clockpackage.SecProductFeature_CLOCK;

import java.io.File;

public class AlarmBackupRestoreReceiver extends BroadcastReceiver {
    private final String TAG = "AlarmBackupRestoreReceiver";
    private final boolean DEBUG = true;

    public void onReceive(Context context, Intent intent) {

        // Each branch assigns it before use; it stays -1 only for other actions, which send
        // nothing.
        int result=-1;
        int err_code = 0;
        String XMLFilePath;
        String ReqPackage;
        String backupSessionKey;
        String restoreSessionKey;
        String action = intent.getAction();
        File fAlarm;
        if(DEBUG)
        Log.secD(TAG, "onReceive() : action = " + action.substring(action.lastIndexOf('.')));

        if (action.equals(Alarm.BACKUP_ALARM))
        {
            if(DEBUG)
            Log.secD(TAG, "Alarm.BACKUP_ALARM!!!!! ");

            XMLFilePath=intent.getStringExtra("SAVE_PATH");
            ReqPackage=intent.getStringExtra("SOURCE");

            backupSessionKey = intent.getStringExtra("SESSION_KEY"); // Backup session key

            int alarmCount = getAlarmCount(context);
            // With nothing to back up, the export is skipped and error code 3 is reported.
            if (alarmCount == 0) {
                result = 1;
                err_code=3;
            } else {
                // Opened read-only for the export and closed right after, inside the same branch.
                SQLiteDatabase DB_name = SQLiteDatabase.openDatabase(context.getDatabasePath("alarm.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
                ClockDBConvertToXML xmlconverter = new ClockDBConvertToXML(context, DB_name, XMLFilePath, backupSessionKey);
                result = xmlconverter.exportData();

                // close DB
                DB_name.close();
            }

            // Size of the produced file, reported as REQ_SIZE; File.length returns 0 when the file
            // does not exist, and the long is cast to int.
            fAlarm = new File (new String(XMLFilePath + "/alarm.exml"));

            Intent Req_alarm_backup_log = new Intent("android.intent.action.RESPONSE_BACKUP_ALARM");
            Req_alarm_backup_log.putExtra("RESULT", result);
            Req_alarm_backup_log.putExtra("ERR_CODE", err_code);
            Req_alarm_backup_log.putExtra("REQ_SIZE", (int)fAlarm.length());
            Req_alarm_backup_log.putExtra("SOURCE", ReqPackage);
            context.sendBroadcast(Req_alarm_backup_log, "com.wssnps.permission.COM_WSSNPS");
        }
        else if (action.equals(Alarm.RESTORE_ALARM))
        {
            if(DEBUG)
            Log.secD(TAG, "Alarm.RESTORE_ALARM!!!!! ");

            // Enables location based alarm on 600dp and 800dp tablets
            if(ClockUtils.isTablet600dpTvdpi(context) || ClockUtils.isTablet800dpMdpi(context))
                SecProductFeature_CLOCK.SEC_PRODUCT_FEATURE_CLOCK_ENABLE_LOCATION_BASED_ALARM = true;

            XMLFilePath=intent.getStringExtra("SAVE_PATH");
            ReqPackage=intent.getStringExtra("SOURCE");

            restoreSessionKey = intent.getStringExtra("SESSION_KEY"); // Backup session key

            int alarmCount = getAlarmCount(context);
            // At exactly 100 existing alarms the restore is skipped and error code 2 is reported.
            if (alarmCount == 100) {
                result = 1;
                err_code = 2;
            } else {
                result = AlarmProvider.AlarmRestoreFromXML(context, XMLFilePath, restoreSessionKey);
            }

            // Measured after the restore, from the file the request pointed at.
            fAlarm = new File (new String(XMLFilePath + "/alarm.exml"));
            if(DEBUG)
            Log.secD(TAG, "ALARM XML SIZE :::::" + fAlarm.length());
            Intent Req_alarm_restore_log = new Intent("android.intent.action.RESPONSE_RESTORE_ALARM");
            Req_alarm_restore_log.putExtra("RESULT", result);
            Req_alarm_restore_log.putExtra("ERR_CODE", err_code);
            Req_alarm_restore_log.putExtra("REQ_SIZE", (int)fAlarm.length());
            Req_alarm_restore_log.putExtra("SOURCE", ReqPackage);
            context.sendBroadcast(Req_alarm_restore_log, "com.wssnps.permission.COM_WSSNPS");
        }
    }

    private int getAlarmCount(Context context) {
        ContentResolver cr = context.getContentResolver();
        int itemCount = 0;

        // Counts every row in the provider; a null cursor leaves the count at 0, which the backup
        // path treats as having nothing to save.
        Cursor cursor = cr.query(AlarmProvider.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            itemCount = cursor.getCount();
            if(DEBUG)
            Log.secD(TAG, "getAlarmCount() itemCount : " + itemCount);
            cursor.close();
        }
        return itemCount;
    }
}
