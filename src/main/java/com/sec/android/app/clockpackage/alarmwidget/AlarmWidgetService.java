/*
 * Supplies the rows of an alarm home-screen widget's collection view. The service hands each
 * widget id its own factory, and the factory reads the widget's stored grid size, list items and
 * row layout from AlarmWidgetIdManager. For each position it loads the referenced alarm through
 * AlarmProvider and fills a row with the name, time, weekday labels, on/off image and extras. It
 * also attaches click fill-in intents for add, edit and on/off. The row count never drops below
 * the widget's column count, and positions past the stored alarms get the default layout.
 */
package com.sec.android.app.clockpackage.alarmwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Binder;
import android.text.format.DateFormat;
import android.util.secutil.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.alarm.Alarm;
import com.sec.android.app.clockpackage.alarm.AlarmItem;
import com.sec.android.app.clockpackage.alarm.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.Alarms;
import com.sec.android.app.clockpackage.alarm.SelectMapActivity;

import java.util.Locale;

public class AlarmWidgetService extends RemoteViewsService {

    /**
     * Shared by every factory of this service instance; getItemId writes it and getViewAt only
     * logs it.
     */
    private int mPosition;
    
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        Log.secD("AlarmWidget", "[AlarmWidgetService] onGetViewFactory");
        // A missing widget-id extra yields -1, and the method then returns null instead of a
        // factory.
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        if(widgetId < 0) {
            return null;
        }
        
        return new AlarmWidgetFactory(getApplicationContext(), widgetId);
    }
    
    /**
     * One instance serves one widget id. InitListItem fixes the grid and row layout, and getViewAt
     * calls fillData for each occupied position.
     */
    public class AlarmWidgetFactory implements RemoteViewsFactory {
        private Context mContext;
        private int mWidgetId;
        /**
         * Starts as the column count and is re-read from AlarmWidgetIdManager on every getCount,
         * so it acts as the minimum number of rows to return.
         */
        int mMinItemCount;
        /**
         * Opened by loadAlarms and closed by resetAlarms; row contents come from
         * AlarmProvider.getAlarm, not from this cursor.
         */
        private Cursor mAlarmcursor;
        int mWidgetRow;
        int mWidgetCol;
        int mDefaultItemLayout;
        int mItemLayout;
        private boolean mIsTablet = false;
    
        public AlarmWidgetFactory(Context context, int widgetId) {
            mContext = context;
            mWidgetId = widgetId;
            mDefaultItemLayout = 2130903093;
            // Must run before InitListItem, because that method branches on mIsTablet.
            mIsTablet = getResources().getBoolean(2131558400);
            
            Log.secD("AlarmWidget", "[AlarmWidgetService] AlarmWidgetFactory");           
            // Runs last because its default switch case copies mDefaultItemLayout, which is
            // assigned above.
            InitListItem(context, widgetId);
        }
        
        /**
         * Decides the row/column grid and persists the matching row layout id, which
         * getLoadingView and getViewAt later read back through getWidgetRowLayout.
         */
        private void InitListItem(Context context, int widgetId) {
            if (mIsTablet) {
                mWidgetRow = 2;
                mWidgetCol = 1;
            } else {
                // A stored layout of 0 means nothing was saved for this widget, so it falls back
                // to the same 2-row, 1-column grid used on tablets.
                if (AlarmWidgetIdManager.getWidgetLayout(context, widgetId) == 0) {
                    mWidgetRow = 2;
                    mWidgetCol = 1;
                } else {
                    Log.secD("AlarmWidget", "[AlarmWidgetService] InitListItem has data");
                    mWidgetRow = AlarmWidgetIdManager.getWidgetRow(context, widgetId);
                    Log.secD("AlarmWidget", "[AlarmWidgetService] InitListItem() - mWidgetRow=" + mWidgetRow + ",  widgetId " + widgetId);
                    
                    mWidgetCol = AlarmWidgetIdManager.getWidgetColumn(context, widgetId);
                }
            }
            // Example: a stored grid of 3 rows by 2 columns gives mMinItemCount 2 and the row
            // layout for case 3.
            mMinItemCount = mWidgetCol; 
            Log.secD("AlarmWidget", "[AlarmWidgetService] InitListItem() - mMinItemCount =" + mMinItemCount 
                    + ", nRow =" + mWidgetRow);
            // row layout chosen by the widget's row count
            switch (mWidgetRow) {
                case 2:
                    mItemLayout = 2130903087;
                    break;
                case 3:
                    mItemLayout = 2130903088;
                    break;
                case 4:
                    mItemLayout = 2130903089;
                    break;
                default:
                    mItemLayout = mDefaultItemLayout;
                    break;
            }
            if (mItemLayout > 0) {
                // Stores the layout so that other calls, and later factories for the same widget
                // id, use the same row layout.
                AlarmWidgetIdManager.setWidgetRowLayout(context, widgetId, mItemLayout);
            }
        }
        
        /**
         * Returns -1 when AlarmProvider has no alarm for the list item stored at this slot, so
         * getViewAt can switch to the default layout. Otherwise it fills the row and returns 1.
         */
        private int fillData(RemoteViews rv, int position) {
            int itemIndex = position + 1;

            // Stored list items are 1-based, so position 0 reads item 1.
            int listitemID = AlarmWidgetIdManager.getListItem(mContext, mWidgetId, itemIndex);
            AlarmItem pAlarmItem = new AlarmItem();
            int nRet = 0;
            Log.secD("AlarmWidget", "[AlarmWidgetService] fillData() - itemIndex:" + itemIndex + ", listitemID: " + listitemID);
            pAlarmItem = AlarmProvider.getAlarm(mContext, listitemID);
            Log.secD("AlarmWidget", "alarmItem = " + pAlarmItem);
            
            if (pAlarmItem == null) {
                nRet = -1;
                return nRet;
            }
            
            Log.secD("AlarmWidget", "[AlarmWidgetService] AlarmItem alarmName: " + pAlarmItem.alarmName);
            Log.secD("AlarmWidget", "[AlarmWidgetService] AlarmItem alarmTime: " + pAlarmItem.alarmTime);
            Log.secD("AlarmWidget", "[AlarmWidgetService] AlarmItem repeatType: " + pAlarmItem.repeatType);
            Log.secD("AlarmWidget", "[AlarmWidgetService] AlarmItem activate:" + pAlarmItem.activate);
            
            rv.setTextViewText(R.id.my_alarm_name_widget_view, pAlarmItem.alarmName);
            
            // alarmTime packs hours and minutes as HHMM. For example, 1730 gives nHour 17 and nMin
            // 30.
            int nHour = pAlarmItem.alarmTime / 100;
            int nMin = pAlarmItem.alarmTime % 100;
            // Keeps the 24-hour value because the 12-hour conversion below overwrites nHour, while
            // the background image choice needs 0 to 23.
            int nHourCopy = nHour;   // for image selection
            
            boolean b24hour = DateFormat.is24HourFormat(mContext);
            String strAmPm;
            String strHour;
            String strMin;
            StringBuilder timeBuilder = new StringBuilder();
            
            // 24-hour mode zero-pads the hour, so 1730 shows as 17:30 and 905 as 09:05, and the
            // am/pm view is hidden.
            if (b24hour) {
                timeBuilder.append(String.format("%02d", nHour));
                mWidgetRow = AlarmWidgetIdManager.getWidgetRow(mContext, mWidgetId);
                rv.setViewVisibility(R.id.my_alarm_ampm_widget_view, View.GONE);

            } else {
                // Hours from 12 upward take the first of the two am/pm strings.
                if (nHour >= 12) {
                    strAmPm = mContext.getResources().getString(2131361843);
                } else {
                    strAmPm = mContext.getResources().getString(2131361842);
                }
                rv.setViewVisibility(R.id.my_alarm_ampm_widget_view, View.VISIBLE);
                rv.setTextViewText(R.id.my_alarm_ampm_widget_view, strAmPm);
                
                // Converts to a 12-hour clock: 17 becomes 5, so 1730 shows as 5:30, while both 0
                // and 12 show as 12.
                if (nHour % 12 == 0) {
                    nHour = 12;
                } else {
                    nHour = nHour%12;
                }
                timeBuilder.append(String.format("%d", nHour));        
            }
            strHour = timeBuilder.toString();
            
            timeBuilder = new StringBuilder();
            timeBuilder.append(String.format("%02d", nMin));
            strMin = timeBuilder.toString();
            rv.setTextViewText(R.id.my_alarm_time_widget_view, strHour + ":" + strMin);

            int nRepeatType = pAlarmItem.repeatType;
            // Drops the low four bits of repeatType, which the daily check further down reads on
            // its own. What remains holds one four-bit field per weekday.
            int nWeekDays = nRepeatType >> 4;
            int weekdaystartday = Alarms.getStartDayOfWeek(mContext);
            
            // Re-read from storage because the weekday label choice below depends on the current
            // row count.
            mWidgetRow = AlarmWidgetIdManager.getWidgetRow(mContext, mWidgetId);
            for (int nCount = 0; nCount < 7; ++nCount) {
                int nDay;
                // With mirroring, the seven text views are filled in reverse. With a start day of
                // 2, the non-mirrored first view gets nDay 1, while the mirrored first view gets
                // (1 + 6) % 7 = 0.
                if (Alarm.isMirroringEnabled()) {
                    nDay = (weekdaystartday - 1 + (7 - 1 - nCount)) % 7;
                } else {
                    nDay = (weekdaystartday - 1 + nCount) % 7;
                }
                
                // day text views have consecutive ids
                int index = 2131689768 + nCount;

                int weekDayID;
                Resources resources = mContext.getResources();
                // Exact pixel sizes pick the first label set regardless of row count. Otherwise, a
                // 4-row widget on a phone whose language is not Chinese uses the other set.
                if ((resources.getDisplayMetrics().widthPixels == 1080 && resources.getDisplayMetrics().heightPixels == 1920)
                        || (resources.getDisplayMetrics().widthPixels == 1920 && resources.getDisplayMetrics().heightPixels == 1080)
                        || (resources.getDisplayMetrics().widthPixels == 720 && resources.getDisplayMetrics().heightPixels == 1280)) {
                    weekDayID = 2131361832 + nDay;
                } else {
                    if (mWidgetRow == 4 && !((Locale.getDefault().getLanguage()).equals(Locale.CHINA.getLanguage())) && !mIsTablet) {
                        weekDayID = 2131361825 + nDay;
                    } else {
                        weekDayID = 2131361832 + nDay;
                    }
                }
                
                // nDay 0 reads the highest nibble, shifted by 24 bits, and nDay 6 reads the
                // lowest. Any non-zero nibble marks that day as repeating.
                int isRepeatDay = (nWeekDays >> ((7 - 1 - nDay) * 4)) & 0xF;
                
                rv.setTextViewText(index, mContext.getResources().getString(weekDayID));
                
                // Repeating days get one fixed color. Non-repeating days get a tablet color, a
                // color for the exact 1080x1920 sizes, or a fallback.
                if (isRepeatDay > 0) {
                    rv.setTextColor(index, 0xF7A4FF21);
                } else {
                    if (mIsTablet) {
                        rv.setTextColor(index, 0xF7A2A2A2);
                    } else {
                        if ((resources.getDisplayMetrics().widthPixels == 1080 && resources.getDisplayMetrics().heightPixels == 1920)
                                || (resources.getDisplayMetrics().widthPixels == 1920 && resources.getDisplayMetrics().heightPixels == 1080)) {
                            rv.setTextColor(index, 0xFFFFFFFF);
                        } else {
                            rv.setTextColor(index, 0xF761696F);
                        }
                    }                    
                }
                
                Log.secD("AlarmWidget", "[AlarmWidgetService] fillData() - repeatType:" + Integer.toHexString(nRepeatType) + ", TextView id:" + index);
                
            }
            
            int isAlarmOn = pAlarmItem.activate;

            // activate values 1 and 3 share one image, 2 gets another, and every other value gets
            // the third.
            if (isAlarmOn == 1 || isAlarmOn == 3) {
                rv.setImageViewResource(R.id.my_alarm_onoff_widget_btn, 2130838522);
            } else if (isAlarmOn == 2) {
                rv.setImageViewResource(R.id.my_alarm_onoff_widget_btn, 2130838520);
            } else {
                rv.setImageViewResource(R.id.my_alarm_onoff_widget_btn, 2130838521);
            }
            
            //Set Image
            Resources resources = mContext.getResources();
            // The background image, daily mark and location marks are only set on these three
            // exact screen sizes. Other sizes leave those views as the layout defines them.
            if ((resources.getDisplayMetrics().widthPixels == 1080 && resources.getDisplayMetrics().heightPixels == 1920)
                    || (resources.getDisplayMetrics().widthPixels == 1920 && resources.getDisplayMetrics().heightPixels == 1080)
                    || (resources.getDisplayMetrics().widthPixels == 720 && resources.getDisplayMetrics().heightPixels == 1280)) {

                Configuration config = mContext.getResources().getConfiguration();
                int rotation = config.orientation;
                // 1 is Configuration.ORIENTATION_PORTRAIT. Both branches make the same choice:
                // hours 6 to 17 take the first image, and all other hours take the second.
                if (rotation == 1) {     // portrait
                    int nImgResID;
                    if(nHourCopy >= 6 && nHourCopy < 18) {
                        nImgResID = 2130838517;
                    } else {
                        nImgResID = 2130838518;
                    }
                    rv.setImageViewResource(R.id.my_alarm_container, nImgResID);
                } else {                // landscape
                    int nImgResID;
                    if(nHourCopy >= 6 && nHourCopy < 18) {
                        nImgResID = 2130838517;
                    } else {
                        nImgResID = 2130838518;
                    }
                    
                    rv.setImageViewResource(R.id.my_alarm_container, nImgResID);
                }

                int CheckrepeatType = pAlarmItem.repeatType;

                //add Feature image
                if ((resources.getDisplayMetrics().widthPixels == 1080 && resources.getDisplayMetrics().heightPixels == 1920)
                        || (resources.getDisplayMetrics().widthPixels == 1920 && resources.getDisplayMetrics().heightPixels == 1080)) {
                    // The daily mark depends only on the low four bits equalling 5, and only on
                    // the 1080x1920 sizes.
                    if ((CheckrepeatType & 0xF) == 5) {
                        rv.setViewVisibility(R.id.daily_check_image_view, View.VISIBLE);
                    } else {
                        rv.setViewVisibility(R.id.daily_check_image_view, View.GONE);
                        
                    }
                }

                boolean checklocation = pAlarmItem.locationActivate;

                // An alarm with location enabled shows exactly one of the two map marks, depending
                // on network connectivity. Without location, both are hidden.
                if (checklocation == true) {
                    if (SelectMapActivity.isNetWorkConnected(mContext) == true) {
                        rv.setViewVisibility(R.id.map_check_image_view, View.VISIBLE);
                        rv.setViewVisibility(R.id.map_notcheck_image_view, View.GONE);
                    } else {
                        rv.setViewVisibility(R.id.map_notcheck_image_view, View.VISIBLE);
                        rv.setViewVisibility(R.id.map_check_image_view, View.GONE);
                    }
                } else {
                      rv.setViewVisibility(R.id.map_check_image_view, View.GONE);
                      rv.setViewVisibility(R.id.map_notcheck_image_view, View.GONE);
                }
            }

            nRet = 1;
            
            return nRet;
        }
        
        @Override
        public int getCount() {
            // The list always has at least as many rows as the stored column count. For example, 1
            // alarm in a 2-column widget gives a count of 2.
            int nListItemCount = getAlarmCount();
            Log.secD("AlarmWidget", "[AlarmWidgetService] getCount() - mMinItemCount =" + mMinItemCount +"ListItemCount =" + nListItemCount);
            mMinItemCount = AlarmWidgetIdManager.getWidgetColumn(mContext, mWidgetId);
            if(nListItemCount < mMinItemCount) {
                nListItemCount = mMinItemCount;
            }
            return nListItemCount;
        }

        @Override
        public long getItemId(int position) {
            Log.secD("AlarmWidget", "[AlarmWidgetService] getItemId" + position);
            mPosition = position;
            return position;
        }

        @Override
        public RemoteViews getLoadingView() {
            Log.secD("AlarmWidget", "[AlarmWidgetService] getLoadingView()");
            // Uses the persisted row layout, so InitListItem must already have stored it for this
            // widget.
            RemoteViews loadingView = new RemoteViews(mContext.getPackageName(), AlarmWidgetIdManager.getWidgetRowLayout(mContext, mWidgetId) );
            return loadingView;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            Log.secD("AlarmWidget", "[AlarmWidgetService] getViewAt " + position + " getAlarmCount() = " + getAlarmCount());
            Log.secE("AlarmWidget", "[AlarmWidgetService] getViewAt position = " + position + " mPosition = "+ mPosition);

            RemoteViews remoteView;
            // Padding rows added by getCount fall here and get the default layout without data.
            if (position >= getAlarmCount()) {
                remoteView = new RemoteViews(mContext.getPackageName(), mDefaultItemLayout);
            } else {
                remoteView = new RemoteViews(mContext.getPackageName(), AlarmWidgetIdManager.getWidgetRowLayout(mContext, mWidgetId));

                int nRet = fillData(remoteView, position);
                
                if (nRet < 0) {
                    remoteView = new RemoteViews(mContext.getPackageName(), mDefaultItemLayout);
                }
            }

            // The lookup happens even for padding rows, so those rows also carry edit and on/off
            // intents, with whatever id is stored at that slot.
            int listitemID = AlarmWidgetIdManager.getListItem(mContext, mWidgetId, position + 1);
            
            Intent addNewIntent = new Intent("com.sec.android.clockpackage.ALARM_APPWIDGET_ADDNEW");
            addNewIntent.putExtra("widgetId", mWidgetId);
            // The framework merges these fill-in intents into the collection's pending-intent
            // template when a view is tapped. The action string tells the receiver which control
            // was hit.
            remoteView.setOnClickFillInIntent(R.id.widget_layout_base_bg_add_button, addNewIntent);
            Intent widgetEdit = new Intent("com.sec.android.clockpackage.ALARM_APPWIDGET_EDIT");
            widgetEdit.putExtra("widgetId", mWidgetId);
            widgetEdit.putExtra("listitemId", listitemID);
            
            remoteView.setOnClickFillInIntent(R.id.my_alarm_layout, widgetEdit);
            
            Intent widgetOnOff = new Intent("com.sec.android.clockpackage.ALARM_APPWIDGET_ONOFF");
            widgetOnOff.putExtra("widgetId", mWidgetId);
            widgetOnOff.putExtra("listitemId", listitemID);
            remoteView.setOnClickFillInIntent(R.id.my_alarm_onoff_widget_btn, widgetOnOff);
            
            return remoteView;
        }

        @Override
        public int getViewTypeCount() {
            Log.secD("AlarmWidget", "[AlarmWidgetService] getViewTypeCount");
            // Matches the two layouts getViewAt chooses between: the stored row layout and
            // mDefaultItemLayout.
            return 2;
        }

        @Override
        public boolean hasStableIds() {
            // Besides answering true, it reopens the alarm cursor and reruns the grid setup for
            // every stored widget id, so each id has its row layout persisted again. The instance
            // fields are left holding the values of the last id.
            int[] widgetIDs = AlarmWidgetIdManager.getPrefIDs(mContext);
            
            loadAlarms();
            
            for (int i = 0; i < widgetIDs.length; i++) {
                Log.secD("AlarmWidget", "[AlarmWidgetService] hasStableIds - mWidgetId:" + widgetIDs[i]);
                InitListItem(mContext, widgetIDs[i]);
            }
            return true;
        }
        
        @Override
        public void onCreate() {
            Log.secD("AlarmWidget", "[AlarmWidgetService] onCreate");
        }

        @Override
        public void onDataSetChanged() {
            // The calling identity is cleared and restored with no work in between; the call only
            // logs.
            long identityToken = Binder.clearCallingIdentity();
            Log.secD("AlarmWidget", "[AlarmWidgetService] onDataSetChanged()");
            
            Binder.restoreCallingIdentity(identityToken);
        }

        @Override
        public void onDestroy() {
            Log.secD("AlarmWidget", "[AlarmWidgetService] onDestroy");
            // Closes the cursor opened by loadAlarms when the factory goes away.
            resetAlarms();
        }
        
        private void resetAlarms() {
            if (mAlarmcursor != null) {
                mAlarmcursor.close();
                mAlarmcursor = null;
            }
        }
        
        void loadAlarms() {
            // Closes any previous cursor first, so repeated hasStableIds calls do not leave
            // earlier cursors open.
            resetAlarms();
            mAlarmcursor = getAlarmData();
        }
        
        private Cursor getAlarmData() {
            Log.secE("AlarmWidgetService", "getAlarmData in AlarmWidgetService.");
            // Queries every alarm, sorted by Alarm.getSortByString, with no projection or filter.
            Cursor alarmcursor = getContentResolver().query(AlarmProvider.CONTENT_URI, null, null, null, Alarm.getSortByString());
            return alarmcursor;
        }
        
        public int getAlarmCount() {            
            // Counts the list items stored for this widget, not the rows in the alarm cursor.
            return AlarmWidgetIdManager.getListItemCount(mContext, mWidgetId);
        }
    }
}
