/*
 * Receives item clicks from the alarm widget's list through the provider's pending-intent
 * template. Add-new opens the Alarm activity in a cleared new task with the widget id. Edit
 * rebroadcasts the edit action with the widget and item ids. On/off flips the alarm's active state
 * through AlarmProvider and sets the provider's onoff flag, so the next tablet refresh redraws the
 * toggle icon.
 */
package com.sec.android.app.clockpackage.alarmwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

import com.sec.android.app.clockpackage.alarm.Alarm;
import com.sec.android.app.clockpackage.alarm.AlarmItem;
import com.sec.android.app.clockpackage.alarm.AlarmProvider;

public class AlarmWidgetProxy extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		Log.secD("AlarmWidget", "[AlarmWidgetProxy] onReceive - " + action);

		int widgetId = intent.getIntExtra("widgetId", -1);
		int listitemId = intent.getIntExtra("listitemId", -1);

		Log.secD("AlarmWidget", "[AlarmWidgetProxy] widgetID - " + intent.getIntExtra("widgetId", -1));
		Log.secD("AlarmWidget", "[AlarmWidgetProxy] listitemId - " + intent.getIntExtra("listitemId", -1));

		if ("com.sec.android.clockpackage.ALARM_APPWIDGET_ADDNEW".equals(action)) {
			Log.secD("AlarmWidget", "[AlarmWidgetProxy] widgetID - " + intent.getIntExtra("widgetId", -1));
			// Copying the incoming intent keeps all its extras. The component is cleared and then
			// pointed at the Alarm activity.
			Intent alarmModify = new Intent(intent);
			alarmModify.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			alarmModify.putExtra("widgetId", intent.getIntExtra("widgetId", -1));
			alarmModify.setComponent(null);
			alarmModify.setClass(context, Alarm.class);
			startActivity(context, alarmModify);
		} else if ("com.sec.android.clockpackage.ALARM_APPWIDGET_EDIT".equals(action)) {

			// A fresh intent carries only the two ids. With no component set, any receiver
			// matching the edit action gets it.
			Intent modifyIntent = new Intent("com.sec.android.clockpackage.ALARM_APPWIDGET_EDIT");
			modifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			modifyIntent.putExtra("widgetId", widgetId);
			modifyIntent.putExtra("listitemId", listitemId);
			modifyIntent.setComponent(null);
			context.sendBroadcast(modifyIntent);

		}else if ("com.sec.android.clockpackage.ALARM_APPWIDGET_ONOFF".equals(action)) {
			AlarmItem alarm = new AlarmItem();
			alarm = AlarmProvider.getAlarm(context, listitemId);
			if (alarm != null) {
				Boolean enabled;
				// activate 0 means off, so the alarm is enabled. Any other value disables it, and
				// the old value is passed along.
				if (alarm.activate == 0) {
					enabled = true;
				} else {
					enabled = false;
				}
				// The flag is set before the state change so the refresh that follows takes the
				// tablet toggle path.
				AlarmWidgetProvider.setOnOff(true);
				AlarmProvider.setAlarmActive(context, listitemId,
						enabled, alarm.activate);
			}

		}
	}
	void startActivity(Context context, Intent intent) {
		Log.secD("AlarmWidget", "[AlarmWidgetProxy] startActivity");
		try {
			// Starting an activity from a receiver context needs NEW_TASK. Any failure is logged
			// instead of crashing the receiver.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.secW("AlarmWidget", "[AlarmWidgetProxy] Failed to start intent activity", e);
		}
	}
}
