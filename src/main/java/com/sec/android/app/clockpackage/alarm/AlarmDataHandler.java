package com.sec.android.app.clockpackage.alarm;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.GateConfig;
import android.util.secutil.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries and deletes alarms in the alarm provider.
 */

public class AlarmDataHandler {

	private static final String TAG = "AlarmDataHandler";
	private Context mContext = null;
	private ContentResolver mResolver;

	public AlarmDataHandler(Context context){
		mContext = context;
		mResolver = context.getContentResolver();
	}

	/**
	 * Returns a cursor over the alarms whose ids are not in the given list
	 * 
	 * @param countAlarms ids of the alarms to leave out
	 * @return cursor, or null if the list is empty
	 */
	public synchronized Cursor deletingAlarms(ArrayList<Integer> countAlarms) {
		// An empty list returns null rather than a cursor over all alarms. A non-null cursor must
		// be closed by the caller.
		Cursor alarmCursor = null;
		if (countAlarms.size() != 0) {
			// Builds a clause such as "_id NOT IN ('3','7')".
			StringBuffer where = new StringBuffer(AlarmClass.Columns._ID);
			toReturnDeletingCursorList(where, countAlarms);
			alarmCursor = mResolver.query(AlarmProvider.CONTENT_URI, null,
					where.toString(), null, Alarm.getSortByString());
		}
		return alarmCursor;
	}

	/**
	 * Deletes the given alarms and their notifications
	 * @param idArray ids of the alarms
	 * @return number of deleted rows, or -1
	 */
	public synchronized int deleteAlarms(ArrayList<Integer> idArray) {
		// No alarm if alarm id is not set
		int rowcount = -1;
		if (idArray.size() != 0) {
			List<String> id2Arrays = new ArrayList<String>(idArray.size());
			StringBuffer where = new StringBuffer(AlarmClass.Columns._ID);
			toSQLInStateIntList(where, idArray);
			// Notifications are cleared for every requested id before the rows are deleted,
			// including ids with no row in the provider.
			deleteNotifications(idArray);
			Cursor cursor = null;
			try {
				String[] projection = { AlarmClass.Columns._ID };
				cursor = mResolver.query(AlarmProvider.CONTENT_URI, projection,
						where.toString(), null, null);
				while (cursor.moveToNext()) {
					int idIndex = cursor
							.getColumnIndex(AlarmClass.Columns._ID);
					String id2 = cursor.getString(idIndex);
					id2Arrays.add(id2);
				}
			} catch (Exception e) {
				Log.e(TAG,"deleteAlarms");
			} finally {
				// The cursor is closed whatever happens in the query loop.
				if (cursor != null)
					cursor.close();
			}
			if (GateConfig.isGateEnabled()) {
	             android.util.Log.i("GATE", "<GATE-M>ALARM_DELETED :  </GATE-M>");
	        }
			// Deletion runs even if the id query above failed. The result is the provider's
			// deleted-row count.
			rowcount = updateAlarm(idArray, true);
		}
		return rowcount;
	}

	/**
	 * It helps us to delete the notifications of alarms
	 * @param cuerntIds bring the ids of alarms
	 */
	private void deleteNotifications(ArrayList<Integer> cuerntIds) {
		for (int id : cuerntIds) {
			NotificationHelper.clearNotification(mContext, id);
		}

	}

	/**
	 * Deletes the alarms with the given ids from the provider
	 * @param idList ids of the alarms
	 * @param delete whether the alarms are deleted
	 * @return number of deleted rows, or -1
	 */
	private int updateAlarm(List<Integer> idList, boolean delete) {
		// Stays -1 for an empty list or when the provider delete throws.
		int rowcount = -1;
		if (idList.size() != 0) {
			StringBuffer where = new StringBuffer(AlarmClass.Columns._ID);
			toSQLInStateIntList(where, idList);
			try {
				rowcount = mResolver.delete(AlarmProvider.CONTENT_URI,
						where.toString(), null);
			} catch (Exception e) {
				Log.e(TAG,"updateAlarm");
			}

			Log.secD(TAG,"updateAlarm(): " + rowcount);
		}
		return rowcount;
	}

	/**
	 * This function takes StringBuffer for list of int
	 * @param sb out put the string after SQL IN 
	 * @param intList bring the list of IDs for alarm
	 */
	private void toSQLInStateIntList(StringBuffer sb, List<Integer> intList) {
		// Example: [3, 7] turns "_id" into "_id IN ('3','7')". Callers pass only non-empty lists.
		// With none, the '(' itself would be overwritten.
		sb.append(" IN (");
		for (int m : intList) {
			sb.append('\'').append(m).append('\'').append(',');
		}
		// Replaces the trailing comma with the closing parenthesis.
		sb.setCharAt(sb.length() - 1, ')');
	}

	/**
	 * Appends an SQL NOT IN clause for the list of int
	 * @param sb out put the string after SQL NOT IN 
	 * @param intList bring the list of IDs for alarm
	 */
	private void toReturnDeletingCursorList(StringBuffer sb, List<Integer> intList) {
		sb.append(" NOT IN (");
		for (int m : intList) {
			sb.append('\'').append(m).append('\'').append(',');
		}
		sb.setCharAt(sb.length() - 1, ')');
	}
}
