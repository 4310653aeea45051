/*
 * Lets the user reorder the saved world clock cities by dragging rows, then writes the new order
 * back to the world clock content provider. On creation the rows are queried once into mItems. A
 * second list keeps only the ids and top labels of the original order. The drag-and-drop adapter
 * moves entries within mItems, and after each drop the save soft key is enabled only if some
 * position's top label differs from that snapshot. Saving deletes every listed row by id,
 * reinserts all items in the current list order, and then finishes the activity. A receiver for
 * time ticks and time changes redraws the rows so their clocks stay current.
 */
package com.sec.android.app.clockpackage.worldclock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.worldclock.common.AnalogClock;
import com.sec.android.app.clockpackage.worldclock.common.DigitalClock;
import com.sec.android.app.clockpackage.worldclock.common.ListItem;
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst;
import com.sec.android.touchwiz.widget.TwDndController;
import com.sec.android.touchwiz.widget.TwDndListView;
import com.sec.android.touchwiz.widget.TwSoftkeyItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class WCReOrder extends Activity{
    private ReOrderListAdapter<String> mAdapter;
    private TwDndListView mList;
    /**
     * Backing list of the adapter; ArrayAdapter edits the list it is given, so drops reorder this
     * list directly and saving reads the new order from it.
     */
    private ArrayList<ListItem> mItems;
    /**
     * Snapshot of the loaded order holding only id and top label, used solely by softkeyStatus for
     * comparison.
     */
    private ArrayList<ListItem> mItemsBackup;
    /**
     * Row count at load time; reordering never changes it, so it bounds the comparison loop for
     * both lists.
     */
    private int mItemsCount;
    
    /**
     * Time ticks arrive once a minute and time changes on a clock reset; redrawing the rows
     * recomputes each city's clock and date in getView.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initCity();
        initList();
        // Runs after initList because it needs the soft key view from the content view and the
        // lists loaded by getHomeListItem.
        softkeyStatus();
        initReceiver();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * The receiver is registered once in onCreate, so it is removed here only when the activity is
     * really finishing, otherwise in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.isFinishing()) {
            deleteReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        if (!this.isFinishing()) {
            deleteReceiver();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is inflated again for the new configuration, but getHomeListItem skips
        // reloading because mItems is already set, so an unsaved order survives the rotation.
        initList();
        softkeyStatus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_MENU == keyCode) {
            // Long presses and repeats of the menu key are consumed here and never reach the
            // default handling; a single press still does.
            if (event.isLongPress() || event.getRepeatCount() > 0) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    
    private void initCity() {
        // City data is loaded into CityManager only when either static table is still empty.
        if (CityManager.cities == null || CityManager.citiesID == null) {
            CityManager.initCity(this);
        }
    }
    
    private void initList() {
        setContentView(R.layout.wc_reorder_list);

        mList = (TwDndListView) findViewById(R.id.wc_reorder_list);
        
        // Fills mItems before the adapter is built on it.
        getHomeListItem();
        mAdapter = new ReOrderListAdapter<String>(getBaseContext(), R.layout.wc_reorder_list_item, mItems);

        mList.setAdapter(mAdapter);
        // The adapter is also the drag controller, so finished drags call its dropDone.
        mList.setDndController(mAdapter);
        mList.setDragGrabHandleDrawable(R.drawable.wc_dndlistview_grab_handle);
        mList.setCacheColorHint(0);
        mList.setDndMode(true);
    }
    
    private void getHomeListItem() {
        // Loads only once per activity instance; if the query fails or returns no rows, the lists
        // stay unset and mItemsCount stays 0.
        if(mItems == null) {
            Cursor cursor = getDBAll();
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                mItemsBackup = new ArrayList<ListItem>();
                mItems = new ArrayList<ListItem>();
                while (!cursor.isAfterLast()) {
                    // Cursor positions 1 to 6 are read in the same order that getContentValues
                    // writes WC_COLUMNS[1] to [6], and position 0 is the row id used later for
                    // deletion.
                    mItemsBackup.add(new ListItem(cursor.getInt(0), cursor.getString(1)));
                    mItems.add(new ListItem(cursor.getInt(0), cursor.getString(1), cursor
                            .getString(2), cursor.getInt(3), cursor
                            .getInt(4), cursor.getFloat(5), cursor
                            .getFloat(6)));
                    cursor.moveToNext();
                }
                mItemsCount = mItems.size();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void softkeyRun1(View target) {
        // The save key is disabled before the rows are rewritten, so it cannot be pressed again
        // during the save.
        findViewById(R.id.softkeyleft).setEnabled(false);
        
        // saveDB runs only if every delete succeeded, and both failures show the same storage
        // message; the activity finishes either way.
        if (!deleteDB()) {
            Toast.makeText(this, getString(R.string.wc_db_max_message), Toast.LENGTH_LONG).show();
        } else if (!saveDB()){
            Toast.makeText(this, getString(R.string.wc_db_max_message), Toast.LENGTH_LONG).show();
        }
        
        finish();
    }

    public void softkeyRun2(View target) {
        finish();
    }
    
    public void softkeyStatus() {
        boolean result = false;
        for (int i = 0; i < mItemsCount; i++) {
            String backupLabel = mItemsBackup.get(i).getTopLabel();
            String label = mItems.get(i).getTopLabel();
            // Labels are compared position by position, so swapping two rows with equal top labels
            // leaves the save key disabled.
            if (!backupLabel.equals(label)) {
                result = true;
                break;
            }
        }
    
        TwSoftkeyItem btnSave = (TwSoftkeyItem) findViewById(R.id.softkeyleft);
        if (btnSave != null) {
            btnSave.setEnabled(result);
        }
    }
    
    private Cursor getDBAll() {
        Cursor cursor = null;
        try {
            // A full-database error is swallowed and null is returned, which getHomeListItem
            // treats like an empty result.
            cursor = getContentResolver().query(WorldclockConst.DATA_URI, null, null, null, null);
        } catch (SQLiteFullException e) {

        }
        return cursor;
    }
    
    public boolean deleteDB() {
        boolean result = false;
        try {
            for (ListItem item : mItems) {
                // Each row is removed by its id in column 0, for example "<WC_COLUMNS[0]> = 7" for
                // id 7.
                String whereClause = WorldclockConst.WC_COLUMNS[0] + " = " + item.getId();
                getContentResolver().delete(WorldclockConst.DATA_URI, whereClause, null);
            }
            // True only if no full-database error occurred in the loop; rows deleted before an
            // error stay deleted.
            result = true;
        } catch (SQLiteFullException e) {

        }
        return result;
    }
    
    private boolean saveDB() {
        boolean result = false;

        try {
            for (ListItem item : mItems) {
                // Rows are inserted one at a time in the list's current order. A null result stops
                // the loop and returns false, and rows already inserted remain.
                if (getContentResolver().insert(WorldclockConst.DATA_URI, getContentValues(item)) == null) {
                    return result;
                }
            }
            result = true;
        } catch (SQLiteFullException e) {

        }
        return result;
    }
    
    public ContentValues getContentValues(ListItem item) {
        // Column 0, the id, is not put, so reinserted rows get ids from the provider rather than
        // their old ones.
        ContentValues args = new ContentValues();
        args.put(WorldclockConst.WC_COLUMNS[1], item.getTopLabel());
        args.put(WorldclockConst.WC_COLUMNS[2], item.getTimeZoneID());
        args.put(WorldclockConst.WC_COLUMNS[3], item.getDST());
        args.put(WorldclockConst.WC_COLUMNS[4], item.getUniaueID());
        args.put(WorldclockConst.WC_COLUMNS[5], item.getLatitude());
        args.put(WorldclockConst.WC_COLUMNS[6], item.getLongitude());

        return args;
    }
    
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(mIntentReceiver, filter, null, null);
    }
    
    private void deleteReceiver() {
        unregisterReceiver(mIntentReceiver);
    }
    
    private class ReOrderListAdapter<T> extends ArrayAdapter<ListItem> implements TwDndController {
        private LayoutInflater mInflater;
        private Context mContext;
        private int mLayoutID;
        
        /**
         * Caches child views of one row and looks each one up only on first use; getClock also
         * sets the dial and hand drawables at that first lookup.
         */
        class ViewHolder {
            View v;
            View gap;
            TextView topLabel;
            TextView bottomLabel;
            ImageView icon;
            TextView bottomRightLabel;
            AnalogClock clock;
            DigitalClock digitalClock;

            ViewHolder(View v) {
                this.v = v;
            }

            View getGap() {
                if (null == gap) {
                    gap = v.findViewById(R.id.gap);
                }
                return gap;
            }

            ImageView getIcon() {
                if (null == icon) {
                    icon = (ImageView) v.findViewById(R.id.icon);
                }
                return icon;
            }

            TextView getTopLabel() {
                if (null == topLabel) {
                    topLabel = (TextView) v.findViewById(R.id.topLabel);
                }
                return topLabel;
            }

            TextView getBottomLabel() {
                if (null == bottomLabel) {
                    bottomLabel = (TextView) v.findViewById(R.id.bottomLabel);
                }
                return bottomLabel;
            }

            TextView getBottomRightLabel() {
                if (null == bottomRightLabel) {
                    bottomRightLabel = (TextView) v.findViewById(R.id.bottomRightLabel);
                }
                return bottomRightLabel;
            }

            AnalogClock getClock() {
                if (null == clock) {
                    clock = (AnalogClock) v.findViewById(R.id.clock);
                    clock.setDialResourceId(new int[] {
                            R.drawable.clock_dark, R.drawable.clock_white });
                    clock.setHourHandResourceId(new int[] {
                            R.drawable.world_clock_black_hour_00,
                            R.drawable.world_clock_white_hour_00 });
                    clock.setMinuteHandResourceId(new int[] {
                            R.drawable.world_clock_black_min_00,
                            R.drawable.world_clock_white_min_00 });
                }
                return clock;
            }
            
            DigitalClock getDigitalClock() {
                if (null == digitalClock) {
                    digitalClock = (DigitalClock) v.findViewById(R.id.digitalClock);
                }
                return digitalClock;
            }
        }

        public ReOrderListAdapter(Context context, int layoutResourceId, List<ListItem> objects) {
            super(context, layoutResourceId, objects);
            mInflater = LayoutInflater.from(context);
            mLayoutID = layoutResourceId;
            mContext = context;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row carries its ViewHolder in its tag, so lookups and clock drawable
            // setup happen once per inflated row.
            if (null == convertView) {
                convertView = mInflater.inflate(mLayoutID, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            ListItem item = getItem(position);
            if (item != null) {
                holder.getTopLabel().setText(item.getTopLabel());
                // Only the reorder item layout gets clock, date and DST content; any other layout
                // shows just the top label.
                switch (mLayoutID) {
                case R.layout.wc_reorder_list_item:
                    Calendar calendar;
                    TimeZone timeZone;
                    boolean dst = false;
                    // A DST value of -1 follows the zone's own rules; otherwise it is a fixed hour offset
                    if (item.getDST() == -1) {
                        dst = isDaylightTime(item.getTimeZoneID());
                        timeZone = TimeZone.getTimeZone(item.getTimeZoneID());
                    } else {
                        TimeZone tmpz = TimeZone.getTimeZone(item.getTimeZoneID());
                        // A fixed offset zone without transitions: for example, a raw offset of
                        // 3,600,000 ms with DST 1 gives 7,200,000 ms, that is GMT+2.
                        timeZone = new SimpleTimeZone((tmpz.getRawOffset() + (item.getDST() * 3600000)), "GMT");
                    }
                    calendar = Calendar.getInstance(timeZone);
                    
                    Time time = new Time();
                    time.year = calendar.get(Calendar.YEAR);
                    time.month = calendar.get(Calendar.MONTH);
                    time.monthDay = calendar.get(Calendar.DAY_OF_MONTH);
                    time.hour = calendar.get(Calendar.HOUR_OF_DAY);
                    time.minute = calendar.get(Calendar.MINUTE);
                    // Seconds are zeroed because the rows are refreshed once a minute by time
                    // ticks.
                    time.second = 0;
                    holder.getClock().setToNow(time);
                    holder.getDigitalClock().setTime(time);

                    // The AM/PM label is shown only in 12-hour mode; in 24-hour mode it is hidden
                    // but keeps its space.
                    if (!DateFormat.is24HourFormat(getContext())) {
                        holder.getBottomRightLabel().setVisibility(View.VISIBLE);
                        holder.getBottomRightLabel().setText(
                                calendar.get(Calendar.AM_PM) == Calendar.AM ? mContext.getResources().getString(R.string.wc_am)
                                        : mContext.getResources().getString(R.string.wc_pm));
                    } else {
                        holder.getBottomRightLabel().setVisibility(View.INVISIBLE);
                    }

                    // The Date constructor takes years since 1900 and builds the date in the
                    // device's zone from the remote calendar's fields, so formatting shows the
                    // remote city's day rather than the local one.
                    java.util.Date timeZoneDate = new java.util.Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    holder.getBottomLabel().setText(DateFormat.getDateFormat(getContext()).format(timeZoneDate));

                    // Icon and gap are hidden by default and shown only for a DST case below, with
                    // the off drawable set otherwise.
                    holder.getIcon().setVisibility(View.GONE);
                    holder.getGap().setVisibility(View.GONE);
                    int iconResId = R.drawable.world_clock_list_dst_off;

                    // DST 1, or a zone-ruled city currently in daylight time, shows the first DST
                    // icon; DST 2 shows the second.
                    if (dst || item.getDST() == 1) {
                        holder.getIcon().setVisibility(View.VISIBLE);
                        holder.getGap().setVisibility(View.VISIBLE);
                        iconResId = R.drawable.worldclock_list_dst_01_on;
                    } else if (item.getDST() == 2) {
                        holder.getIcon().setVisibility(View.VISIBLE);
                        holder.getGap().setVisibility(View.VISIBLE);
                        iconResId = R.drawable.worldclock_list_dst_02_on;
                    }
                    // The icon field is read directly; this works because getIcon above has
                    // already filled it for this holder.
                    holder.icon.setImageResource(iconResId);
                    break;

                }
            }
            return convertView;
        }

        /**
         * Reports whether the zone is in daylight time at the current moment, since the calendar
         * from getInstance holds the current time.
         */
        private boolean isDaylightTime(String zoneTime) {
            TimeZone tmpz = TimeZone.getTimeZone(zoneTime);
            java.util.Date date;
            Calendar tmpzCal = Calendar.getInstance(tmpz);
            date = tmpzCal.getTime();
            return tmpz.inDaylightTime(date);
        }

        /**
         * Every row can be dragged and dropped at any position.
         */
        public boolean allowDrag(int position) {
            return true;
        }

        public boolean allowDrop(int from, int to) {
            return true;
        }

        public void dropDone(int from, int to) {
            ListItem draggedObj = getItem(from);
            // Suspends automatic refresh so the remove and insert below trigger only the one
            // refresh after them.
            setNotifyOnChange(false);
            remove(draggedObj);
            // The target index applies to the list after removal: dragging A from 0 to 2 in A, B,
            // C gives B, C after the remove and B, C, A after the insert.
            insert(draggedObj, to);
            notifyDataSetChanged();
            // Re-checks the order against the snapshot so the save key reflects this drop.
            softkeyStatus();
        }

    }
}
