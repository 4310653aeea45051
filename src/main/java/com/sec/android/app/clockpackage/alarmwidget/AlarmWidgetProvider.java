/*
 * Drives a home-screen alarm list widget. onReceive routes update, alarm-change, resize and
 * item-select broadcasts, and each redraw ends in the four-argument performUpdate, which builds
 * RemoteViews bound to AlarmWidgetService for one widget id and hands them to AppWidgetManager.
 * Per-widget layout, row, column and selected list items are persisted through
 * AlarmWidgetIdManager, so a layout chosen on resize or first update is reused by later refreshes.
 * The static onoff flag is set by AlarmWidgetProxy when an alarm is toggled. On tablets it picks
 * which view is told its data changed and which toggle icon is drawn, and the array performUpdate
 * clears it afterwards.
 */
package com.sec.android.app.clockpackage.alarmwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.secutil.Log;
import android.widget.RemoteViews;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.alarm.AlarmItem;
import com.sec.android.app.clockpackage.alarm.AlarmProvider;

public class AlarmWidgetProvider extends AppWidgetProvider {
	/**
	 * Overwritten on every per-widget refresh, so it holds the id of the widget most recently
	 * rebuilt, or -1 before any refresh.
	 */
	public static int needRefreshWidgetID = -1;
	/**
	 * The constructor leaves this false. onReceive reloads it from the is_tablet resource before
	 * dispatching, so onUpdate and both performUpdate methods see the real value.
	 */
	private boolean mIsTablet;

	public AlarmWidgetProvider() {
		mIsTablet = false;
	}

	@Override
	public void onEnabled(Context context) {
		mIsTablet = context.getResources().getBoolean(R.bool.is_tablet);
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		int spanx = intent.getIntExtra("widgetspanx", 0);
		int spany = intent.getIntExtra("widgetspany", 0);
		int widgetId = intent.getIntExtra("widgetId", -1);
		int selectId = intent.getIntExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		Log.secD("AlarmWidget", "[AlarmWidgetProvider] onReceive()@@@ " + intent.getAction());

		Log.secD("AlarmWidget", "[AlarmWidgetProvider] widgetId = " + widgetId + ", selectId =" + selectId);

		// Reloaded here because super.onReceive below calls onUpdate and the other callbacks,
		// which read this field.
		mIsTablet = context.getResources().getBoolean(R.bool.is_tablet);
		if ("com.sec.android.clockpackage.ALARM_APPWIDGET_UPDATE".equals(action)
				|| "com.sec.android.intent.action.HOME_RESUME".equals(action)) {
			Log.secD("AlarmWidget", "[AlarmWidgetProvider] ACTION_ALARM_APPWIDGET_UPDATE");
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			this.performUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(AlarmWidgetProvider.getComponentName(context)));

		} else if ("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE".equals(action)) {
			Log.secD("AlarmWidget", "[AlarmWidgetProvider] Alarm.NOTIFY_ALARM_CHANGE");
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			// Drops stored list entries whose alarms no longer exist before redrawing, then calls
			// AlarmProvider.enableNextAlert.
			chekcExistAlarm(context);
			this.performUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(AlarmWidgetProvider.getComponentName(context)));
			AlarmProvider.enableNextAlert(context);
		}else if ("com.sec.android.widgetapp.APPWIDGET_RESIZE".equals(action)) {
			Log.secD("AlarmWidget", "[AlarmWidgetProvider] ACTION_SEC_WIDGET_RESIZE spanx ="+spanx+"spanY ="+spany);
			int layout = 0 ;
			
			// These screen resolutions always use the single-row layout
			final Resources res = context.getResources();
			if( ((res.getDisplayMetrics().widthPixels == 480 && res.getDisplayMetrics().heightPixels ==800) || (res.getDisplayMetrics().widthPixels == 800 && res.getDisplayMetrics().heightPixels ==480)
					|| (res.getDisplayMetrics().widthPixels == 1280 && res.getDisplayMetrics().heightPixels== 720) || (res.getDisplayMetrics().widthPixels == 720 && res.getDisplayMetrics().heightPixels== 1280)) )
			{
				layout = R.layout.alarmwidget_DefaultA;
			}
			else
			{
				// spany selects the layout by row count, e.g. spany 3 gives DefaultC. Any value
				// outside 1 to 4 is logged and falls back to DefaultA.
				switch(spany){
				case 1:
					layout = R.layout.alarmwidget_DefaultA;
					break;
				case 2:
					layout = R.layout.alarmwidget_DefaultB;
					break;
				case 3:
					layout = R.layout.alarmwidget_DefaultC;
					break;
				case 4:
					layout = R.layout.alarmwidget_DefaultD;
					break;
				default:
					Log.secE("AlarmWidget", "[AlarmWidgetProvider] ACTION_SEC_WIDGET_RESIZE - Wrong widget size! spanx ="+spanx+"spanY ="+spany);
					layout = R.layout.alarmwidget_DefaultA;
				}
			}
			
			if (layout > 0) {
				// Registers the id and stores the chosen layout, spanx as the row value, and a
				// column of 1 on tablets or 4 otherwise. Later refreshes read this stored layout
				// back.
				AlarmWidgetIdManager.addWidgetIds(context, widgetId);
				AlarmWidgetIdManager.setWidgetLayout(context, widgetId, layout);
				AlarmWidgetIdManager.setWidgetRow(context, widgetId, spanx);
				if (mIsTablet) {
					AlarmWidgetIdManager.setWidgetColumn(context, widgetId, 1);
				} else {
					AlarmWidgetIdManager.setWidgetColumn(context, widgetId, 4);
				}
			}

		} else if ("com.sec.android.clockpackage.ALARM_APPWIDGET_SELECT".equals(action)) {
			
			// The chosen alarm id and its list position are saved for the widget before redrawing,
			// so performUpdate reads the new selection as list item 1.
			int nSelectedIndex = intent.getIntExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", 0);
			int nSelectedWidgetID = intent.getIntExtra("widgetId", -1);
			int nlayout = AlarmWidgetIdManager.getWidgetLayout(context, nSelectedWidgetID);
			int itemPosition = intent.getIntExtra("ListItemPosition", -1);
			
			Log.secD("AlarmWidget", "[AlarmWidgetProvider] ACTION_ALARM_APPWIDGET_SELECT nSelectedIndex :" + nSelectedIndex);
			Log.secD("AlarmWidget", "[AlarmWidgetProvider] ACTION_ALARM_APPWIDGET_SELECT nSelectedWidgetID :" + nSelectedWidgetID);
			Log.secD("AlarmWidget", "[AlarmWidgetProvider] ACTION_ALARM_APPWIDGET_SELECT itemPostion :" + itemPosition);

			AlarmWidgetIdManager.setListItem(context, nSelectedWidgetID , nSelectedIndex);
			AlarmWidgetIdManager.setListItemPosition(context, nSelectedWidgetID , itemPosition, nSelectedIndex );
			AlarmWidgetIdManager.setWidgetId(context, nSelectedWidgetID , nSelectedIndex);
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			// Redraws with the stored layout. performUpdate replaces a value that is not one of
			// the four layouts, such as 0 for an unregistered id, with DefaultA.
			performUpdate( context, appWidgetManager, widgetId , nlayout );			
			
		} else {
			// The standard update, deleted, enabled and disabled broadcasts reach the overrides
			// below through AppWidgetProvider.
			super.onReceive(context, intent);
		}

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Log.secD("AlarmWidget", "[AlarmWidgetProvider] onUpdate()");
		
		if (appWidgetManager != null && appWidgetIds != null) 
		{
			final int N = appWidgetIds.length;
			for (int i = 0; i < N; i++) {
				int appWidgetId = appWidgetIds[i];
				int mLayout = 0;

				// A stored layout of 0 marks a widget not yet registered. Its provider's
				// initialLayout is stored with defaults of row 2, column 1 or 4, and current row
				// 1. Ids whose provider info is null are skipped without a redraw.
				if (AlarmWidgetIdManager.getWidgetLayout(context, appWidgetId) != 0) {
					mLayout = AlarmWidgetIdManager.getWidgetLayout(context, appWidgetId);
				} else {
					AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
					if (info == null)
						continue;
					mLayout = info.initialLayout;
					AlarmWidgetIdManager.addWidgetIds(context, appWidgetId);
					AlarmWidgetIdManager.setWidgetLayout(context, appWidgetId, mLayout);
					AlarmWidgetIdManager.setWidgetRow(context, appWidgetId, 2);
					if (mIsTablet) {
						AlarmWidgetIdManager.setWidgetColumn(context, appWidgetId, 1);
					} else {
						AlarmWidgetIdManager.setWidgetColumn(context, appWidgetId, 4);
					}
					AlarmWidgetIdManager.setWidgetCurrentRow(context, appWidgetId, 1);
				}
				
				performUpdate(context, appWidgetManager, appWidgetId, mLayout);
				
			}
		}

		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	private static boolean onoff = false;
	/**
	 * Refreshes each id with its stored layout, passing 0 for unregistered ids. On tablets it then
	 * clears onoff, so the toggle-specific notification applies to a single batch of redraws.
	 */
	private void performUpdate(Context context, AppWidgetManager appWidgetManager, int appWidgetIds[]) {

		int mLayout = 0;
		for (int appWidgetId : appWidgetIds) {

			int currentLayout = AlarmWidgetIdManager.getWidgetLayout(context, appWidgetId);
			if (currentLayout > 0) {
				mLayout = currentLayout;
				performUpdate(context, appWidgetManager, appWidgetId, mLayout );
			} else {
				mLayout = 0;
				performUpdate(context, appWidgetManager, appWidgetId, mLayout );
			}
		}
		
		if(mIsTablet){
			onoff = false;
		}
		
		
	}

	/**
	 * Builds and pushes the views for one widget id. The first stored list item decides which
	 * alarm drives the tablet toggle icon.
	 */
	private void performUpdate(Context context, AppWidgetManager appWidgetManager, int cuerrntWidgetID , int mLayout) {
		
		needRefreshWidgetID = cuerrntWidgetID;
		Log.secD("AlarmWidget","appWidgetId = "+ cuerrntWidgetID);
		Intent intent = new Intent(context, AlarmWidgetService.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, cuerrntWidgetID);
		// Using the intent's own URI as its data makes each widget's service intent distinct,
		// because intent equality ignores extras. Without this, widgets would share one remote
		// adapter factory.
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
		
		// Index 1 is the first stored list item. getAlarm may return null when no such alarm
		// exists, which is handled below.
		int nListITem = AlarmWidgetIdManager.getListItem(context, cuerrntWidgetID, 1 );
		AlarmItem alarm = new AlarmItem();
		Log.secD("AlarmWidget", "[AlarmWidgetProvider] performUpdate() -  listitemID: "+ nListITem);
		alarm = AlarmProvider.getAlarm(context, nListITem);
		
		int layout = mLayout;
		// These screen resolutions always use the single-row layout
		final Resources res = context.getResources();
		// Only 480x800 in either orientation is forced to DefaultA here. Unlike the resize branch,
		// 1280x720 keeps its stored layout.
		if( ((res.getDisplayMetrics().widthPixels == 480 && res.getDisplayMetrics().heightPixels ==800) || (res.getDisplayMetrics().widthPixels == 800 && res.getDisplayMetrics().heightPixels ==480)) )
		{
			layout = R.layout.alarmwidget_DefaultA;
		}
		else
			
		{
			// Any value other than the four known layouts is replaced by DefaultA. That includes 0
			// and an initialLayout that is a different resource.
			switch(layout){
			case R.layout.alarmwidget_DefaultA:
			case R.layout.alarmwidget_DefaultB:
			case R.layout.alarmwidget_DefaultC:
			case R.layout.alarmwidget_DefaultD:
				break;
			default:
				layout = R.layout.alarmwidget_DefaultA;
			}
		}
		
		RemoteViews views =null;
		
		views = new RemoteViews(context.getPackageName(), layout);
		views.setRemoteAdapter(2131689758, intent);
		
		
       Log.secD("AlarmWidget", "[AlarmWidgetProvider] ONOFF = "+ onoff);
		// After a tablet toggle, one of two views is notified depending on whether the first alarm
		// exists. In every other case the view bound to the adapter above is notified.
		if (mIsTablet && onoff && alarm != null ) {
			appWidgetManager.notifyAppWidgetViewDataChanged(cuerrntWidgetID, 2131689775);
		}else if (mIsTablet && onoff && alarm == null){
			appWidgetManager.notifyAppWidgetViewDataChanged(cuerrntWidgetID, 2131689792);
		}else {
			appWidgetManager.notifyAppWidgetViewDataChanged(cuerrntWidgetID, 2131689758);				
		}

		Intent toastIntent = new Intent(context, AlarmWidgetProxy.class);
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
		// Clicks on collection items are delivered as broadcasts to AlarmWidgetProxy. The template
		// must be mutable so each item's fill-in intent can add its action and extras.
		views.setPendingIntentTemplate(2131689758, PendingIntent.getBroadcast(context, 0, toastIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

		// set image view resource
		if (mIsTablet && onoff && alarm != null) {
			// activate 1 or 3 shows the blue on icon and 2 shows a separate drawable. Any other
			// value, e.g. 0, shows the off icon.
			int activate = alarm.activate;
			Log.secD("AlarmWidget", "[AlarmWidgetProvider] activate = "+activate);
			if (activate == 1 || activate == 3) {
				views.setImageViewResource(2131689775, R.drawable.an_widget_alarm_blue_on);
			}else if (activate == 2) {
				views.setImageViewResource(2131689775, 2130838520);
			}else {
				views.setImageViewResource(2131689775, R.drawable.an_widget_alarm_blue_off_01);
			}
		}
        Log.secD("AlarmWidget", "[AlarmWidgetProvider] appWidgetManager.updateAppWidget");
		appWidgetManager.updateAppWidget(cuerrntWidgetID, views);			
	}

	/**
	 * Used to look up every widget id bound to this provider.
	 */
	static ComponentName getComponentName(Context context) {
		return new ComponentName(context, AlarmWidgetProvider.class);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// Deletes the stored data of each removed widget id.
		for (int i = 0; i < appWidgetIds.length; i++) {
			int id = appWidgetIds[i];
			Log.secD("AlarmWidget", "[AlarmWidgetProvider] onDeleted() - appWidgetId = " + id);
			AlarmWidgetIdManager.removeWidgetIds(context, id);
		}

		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		// Called when the last widget of this provider is removed, so all stored widget data is
		// wiped.
		AlarmWidgetIdManager.removeAllWidgetIds(context);
		super.onDisabled(context);
	}
	
	/**
	 * Walks every stored widget and its list entries, numbered from 1. When an entry's alarm no
	 * longer exists, it removes entry index-1, shifts later entries up, lowers the stored count,
	 * and steps index and nCount back so the shifted entry is checked. Example: with count 3 and
	 * entry 2 missing, old entry 3 moves to slot 2, index returns to 2, nCount becomes 2, and the
	 * loop checks slot 2 once more and stops.
	 */
	public void chekcExistAlarm(Context context) {   	
    	int[]WidgetId = AlarmWidgetIdManager.getPrefIDs(context);
    	for (int id = 0; id < WidgetId.length; id++) {
    		int nCount = AlarmWidgetIdManager.getListItemCount(context,WidgetId[id] );
    		Log.secD("AlarmWidget", "chekcExistAlarm. WidgetId = "+ WidgetId[id] +" nCount = "+nCount);
    		for (int index=1; index < nCount+1; index++) {
    			int alarmListID =  AlarmWidgetIdManager.getListItem(context, WidgetId[id], index);    				
    			Log.secD("AlarmWidget", "chekcExistAlarm. WidgetId = "+ WidgetId[id] + " index = "+index+ " alarmListID = "+alarmListID);
    			AlarmItem alarm = AlarmProvider.getAlarm(context, alarmListID);

    			if (alarm == null) {
    				Log.secD("AlarmWidget", "chekcExistAlarm. AlarmProvider.getAlarm is null");
    				AlarmWidgetIdManager.removeListItem(context, WidgetId[id], index-1);
    				AlarmWidgetIdManager.moveupListItem(context, WidgetId[id], index);
    				AlarmWidgetIdManager.decreaseListItemCount(context, WidgetId[id]);
    				index--;
    				nCount--;
    			}
    		}
    	}
		
	}
	/**
	 * Set to true by AlarmWidgetProxy when the user toggles an alarm from the widget.
	 */
	static public void setOnOff(boolean onoffMode){
		onoff = onoffMode;
	}
	static public boolean getOnOff(){
		return onoff;
	}
}
