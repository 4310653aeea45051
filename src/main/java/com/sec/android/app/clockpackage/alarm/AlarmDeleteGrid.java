/*
 * Lets the user pick alarms from a grid and delete them. InitDeleteList builds the layout, queries
 * every alarm into a cursor and binds it to a multiple-choice GridView, whose check states drive a
 * selection count, the done item and, on tablets, a select-all popup beside a live clock and date
 * in the action bar. Deletion maps each checked position to the row id in the adapter's cursor,
 * removes those rows from the alarm database in one transaction, announces the change and finishes
 * with the deleted count as result code. Pausing saves the checks and resuming rebuilds the list
 * and reapplies them, while mCheckNeedFinish marks the span from onPause to the end of onResume.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.GateConfig;
import android.util.SparseBooleanArray;
import android.util.secutil.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sec.android.app.clockpackage.ClockActivity;
import com.sec.android.app.clockpackage.ClockUtils;
import com.sec.android.app.clockpackage.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlarmDeleteGrid extends ClockActivity {
    private final String TAG = "AlarmDelete";
    private final boolean DEBUG = true;
    /**
     * Set from the "finish_delete" intent extra; when true, checkFinish closes the screen once the
     * adapter holds no rows.
     */
    private boolean mNeedFinish;
    private Cursor mCursor;

    /**
     * Snapshot of check states taken in SaveCheckList on pause and read back by RetrieveChecklist
     * on resume; its length is the grid count at the time of the pause.
     */
    private int[] checklist;
    /**
     * Number of checked grid positions, recomputed by updateSelectAllCheck and overwritten by
     * onSelectAllCheck; it feeds the selected-count label and the popup's choice of items.
     */
    private int mCheckItemCount = 0;
    private CountDownTimer mAnalogClockTimer;
    private MenuItem mItem_done;
    private Menu mMenu;
    private MenuItem mItem_cancle;
    /**
     * True from onPause until the end of onResume; while it is true deleteAlarm only cancels and
     * finishes instead of deleting.
     */
    private boolean mCheckNeedFinish;
    /**
     * True only between onCreate and the first onResume, so that resume does not rebuild the list
     * onCreate has just built.
     */
    private boolean isOnCreate = false;
    CustomCursorAdapter mAdapter;
    private GridView mGrid;
    private CheckBox mSelectAllCheck;
    /**
     * Raised in onCreate and lowered in onDestroy; deleteAlarm requires it above one before it
     * sets deletePressed.
     */
    private int activityInstance = 0;
    private final int CLOCK_PLAY_MAX_COUNT = 59;
    private ActionBar mActionBar;
    private PopupMenu mSelectAllPopupMenu;
    private View mSelectActionBarView;
    private TextView mSelectAllButton;
    /**
     * When set, the next onResume calls deleteAlarm again before anything else.
     */
    private boolean deletePressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityInstance++;
        isOnCreate = true;
        // Builds the whole screen here; the first onResume skips its own rebuild because
        // isOnCreate is set just above.
        InitDeleteList();

        if (savedInstanceState != null) {
            // Only after a restore: the count is posted so it runs after the lifecycle callbacks
            // of this launch, by which time the grid holds its restored check states and the done
            // item and label can match them.
            mGrid.post(new Runnable() {

                @Override
                public void run() {
                    updateSelectAllCheck();
                }
            });
        }
    }

    /**
     * Called from onCreate, from onResume on every later resume and from onConfigurationChanged on
     * tablets, so each call replaces the content view, the grid, the adapter and the cursor.
     * Callers that need the old selection must capture it before the call and reapply it after, as
     * RetrieveChecklist and the tablet configuration path do.
     */
    void InitDeleteList() {
        setContentView(R.layout.alarm_delete_grid);

        mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            // Both branches hide the title; phones also show the alarm logo, while tablets clear
            // the logo further down and show up navigation instead.
            if (!ClockUtils.isTablet(getApplicationContext())) {
                mActionBar.setDisplayShowTitleEnabled(false);
                mActionBar.setLogo(R.drawable.clock_actionbar_ic_alarm);
                mActionBar.setDisplayUseLogoEnabled(true);
            } else {
                mActionBar.setDisplayShowTitleEnabled(false);
            }
        }

        if (ClockUtils.isTablet(getApplicationContext())) {
            if (mActionBar != null) {
                mActionBar.setLogo(null);
                mActionBar.setDisplayHomeAsUpEnabled(true);
            }

            // Tablet-only custom action bar: a label showing how many alarms are selected, which
            // opens a popup holding select-all and unselect-all items.
            mSelectActionBarView = LayoutInflater.from(this).inflate(
                    R.layout.action_bar_spinner_select_mode, null);

            mSelectAllButton = (TextView) mSelectActionBarView.findViewById(R.id.select_all_menu);
            mSelectAllButton.setText(getString(R.string.pd_selected, 0));

            mSelectAllPopupMenu = new PopupMenu(this, mSelectAllButton);
            mSelectAllPopupMenu.inflate(R.menu.popup_for_select_item);
            // Nothing is checked yet, so only select-all is offered at first.
            mSelectAllPopupMenu.getMenu().findItem(R.id.unselect_all).setVisible(false);

            mSelectAllButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The popup is dismissed, the count is refreshed from the grid and the item
                    // visibility is set before showing it, so the label and choices match the
                    // current checks.
                    mSelectActionBarView.post(new Runnable() {
                        public void run() {
                            mSelectAllPopupMenu.dismiss();
                            if (mGrid != null) {
                                final int count = mGrid.getCount();
                                updateSelectAllCheck();
                                mSelectAllButton.setText(getString(R.string.pd_selected,
                                        mCheckItemCount));
                                // No checks offers only select-all, every row checked offers only
                                // unselect-all, and a partial selection offers both; for example,
                                // with 5 alarms and 5 checked only unselect-all is visible.
                                if (mCheckItemCount == 0) {
                                    mSelectAllPopupMenu.getMenu().findItem(R.id.select_all)
                                            .setVisible(true);
                                    mSelectAllPopupMenu.getMenu().findItem(R.id.unselect_all)
                                            .setVisible(false);
                                } else if (count == mCheckItemCount) {
                                    mSelectAllPopupMenu.getMenu().findItem(R.id.select_all)
                                            .setVisible(false);
                                    mSelectAllPopupMenu.getMenu().findItem(R.id.unselect_all)
                                            .setVisible(true);
                                } else {
                                    mSelectAllPopupMenu.getMenu().findItem(R.id.select_all)
                                            .setVisible(true);
                                    mSelectAllPopupMenu.getMenu().findItem(R.id.unselect_all)
                                            .setVisible(true);
                                }
                            }
                            mSelectAllPopupMenu.show();
                        }
                    });
                }
            });

            mSelectAllPopupMenu
                    .setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.select_all:
                                    selectAllItem();
                                    // The done item is shown after a select-all and hidden after
                                    // an unselect-all, in step with the selection.
                                    mItem_done.setVisible(true);
                                    break;
                                case R.id.unselect_all:
                                    unselectAllItem();
                                    mItem_done.setVisible(false);
                                    break;
                            }
                            return true;
                        }
                    });
            if (mActionBar != null) {
                mActionBar.setCustomView(mSelectActionBarView);
            }

            // A 59-second countdown with 1-second ticks that starts itself again in onFinish, so
            // it keeps redrawing the action bar clock about once a second until onDestroy cancels
            // it and clears the field.
            mAnalogClockTimer = new CountDownTimer(
                    DateUtils.MINUTE_IN_MILLIS - DateUtils.SECOND_IN_MILLIS,
                    DateUtils.SECOND_IN_MILLIS) {
                public void onTick(long millisUntilFinished) {
                    drawAnalogDigitalClock();
                }

                public void onFinish() {
                    if (mAnalogClockTimer != null) {
                        mAnalogClockTimer.start();
                    }
                }
            }.start();
            // Draws the date once up front; after that drawAnalogDigitalClock redraws it only at
            // the top of specific hours.
            drawDate();
        }

        // Reset on every rebuild so a fresh layout starts outside the pause window even when it is
        // rebuilt from onResume.
        mNeedFinish = getIntent().getBooleanExtra("finish_delete", false);
        mCheckNeedFinish = false;

        mGrid = (GridView) findViewById(android.R.id.list);
        mGrid.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        // The cursor from an earlier build is closed before a new one is queried, because this
        // method runs again on resume and on tablet configuration changes.
        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }
        mCursor = getAlarmData();

        mAdapter = new CustomCursorAdapter(this, mCursor);
        // The bridge lets the adapter ask the grid whether a position is checked, so row drawing
        // follows the grid's own check state rather than a separate copy.
        mAdapter.setMode(1);
        mAdapter.setCheckStateBridge(new CustomCursorAdapter.CheckStateBridge() {
            @Override
            public boolean getListCheckState(int pos) {
                return mGrid.isItemChecked(pos);
            }
        });
        mGrid.setAdapter(mAdapter);

        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Rows are redrawn so the clicked item shows its new check state; the count,
                // label, popup items and done item are then refreshed on a posted pass.
                mAdapter.notifyDataSetChanged();
                mGrid.post(new Runnable() {
                    @Override
                    public void run() {
                        final int count = mGrid.getCount();
                        updateSelectAllCheck();
                        // The popup exists only on tablets, so phones skip the label and popup
                        // update and only the done item changes.
                        if (mSelectAllPopupMenu != null) {
                        mSelectAllButton.setText(getString(R.string.pd_selected, mCheckItemCount));
                        if (mCheckItemCount == 0) {
                            mSelectAllPopupMenu.getMenu().findItem(R.id.select_all)
                                    .setVisible(true);
                            mSelectAllPopupMenu.getMenu().findItem(R.id.unselect_all)
                                    .setVisible(false);
                        } else if (count == mCheckItemCount) {
                            mSelectAllPopupMenu.getMenu().findItem(R.id.select_all)
                                    .setVisible(false);
                            mSelectAllPopupMenu.getMenu().findItem(R.id.unselect_all)
                                    .setVisible(true);
                        } else {
                            mSelectAllPopupMenu.getMenu().findItem(R.id.select_all)
                                    .setVisible(true);
                            mSelectAllPopupMenu.getMenu().findItem(R.id.unselect_all)
                                    .setVisible(true);
                        }
                        }
                        // The done item is visible only while at least one alarm is checked.
                        if (mCheckItemCount > 0) {
                            mItem_done.setVisible(true);
                        } else {
                            mItem_done.setVisible(false);
                        }
                    }
                });
            }

        });
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        boolean retValue = true;
        // Ctrl bits are cleared first, so Ctrl+A and Ctrl+S count as unmodified here; any other
        // modifier such as Shift or Alt falls through to super.
        final int metaState = event.getMetaState() & ~KeyEvent.META_CTRL_MASK;

        if (KeyEvent.metaStateHasNoModifiers(metaState)) {
            if (keyCode == KeyEvent.KEYCODE_A) {
                selectAllItem();
            } else if (keyCode == KeyEvent.KEYCODE_S) {
                // Ctrl+S deletes the checked alarms the same way as the done item and then clears
                // every check.
                deleteAlarm();
                onSelectAllCheck(false);
            } else {
                retValue = super.onKeyShortcut(keyCode, event);
            }
        } else {
            retValue = super.onKeyShortcut(keyCode, event);
        }
        return retValue;
    }

    /**
     * Checks or clears every grid position, touching only positions whose state differs. The count
     * and the done item's enabled state change only when the done item exists; when checking, the
     * count is taken from the adapter rather than by recounting the grid.
     */
    private void onSelectAllCheck(boolean checked) {
        Log.secD(TAG, "onSelectAllCheck checked = " + checked);
        if (mItem_done != null) {
            if (checked) {
                mCheckItemCount = mAdapter.getCount();
                mItem_done.setEnabled(true);
            } else {
                mCheckItemCount = 0;
                mItem_done.setEnabled(false);
            }
        }
        int count = mGrid.getCount();
        for (int pos = 0; pos < count; pos++) {
            if (mGrid.isItemChecked(pos) != checked)
                mGrid.setItemChecked(pos, checked);
        }
    }

    /**
     * Scans every grid position and counts the checked ones; for example, checks at positions 0
     * and 3 out of five give mCheckItemCount 2. The done item is enabled for any count above zero
     * and disabled at zero.
     */
    private void updateSelectAllCheck() {
        Log.secD(TAG, "updateSelectAllCheck");
        int count = mGrid.getCount();
        int check_count = 0;
        for (int pos = 0; pos < count; pos++) {
            if (mGrid.isItemChecked(pos)) {
                check_count++;
            }
        }
        mCheckItemCount = check_count;
        if (mItem_done != null) {
            if (mCheckItemCount == 0) {
                mItem_done.setEnabled(false);
            } else {
                mItem_done.setEnabled(true);
            }
        }
    }

    /**
     * Public entry point for recounting; it does nothing until both the grid and the done item
     * exist.
     */
    public void ExternUpdateSelectAllCheck() {
        if (mGrid != null && mItem_done != null) {
            updateSelectAllCheck();
        }
    }

    /**
     * @return the cursor
     */
    private Cursor getAlarmData() {
        // Queries all columns of every alarm, in the order given by Alarm.getSortByString(); grid
        // positions follow this order, which deleteAlarm relies on.
        return getContentResolver().query(AlarmProvider.CONTENT_URI, null, null, null,
                Alarm.getSortByString());
    }

    public void deleteAlarm() {
        // Inside the pause window nothing is deleted; the screen is cancelled and closed instead.
        // When onResume calls this because deletePressed is set, onPause has already set the flag,
        // so this branch runs.
        if (mCheckNeedFinish) {
            checkNeedFinish();
        } else {

            int del_count = 0;
            // Column 0 of the adapter's cursor is read as the row id, and each checked grid
            // position is taken as the same cursor position.
            Cursor c = mAdapter.getCursor();
            String databaseName = "alarm.db";
            String mDbPath = getBaseContext().getDatabasePath(databaseName).getPath();
            SQLiteDatabase mDb = SQLiteDatabase.openDatabase(mDbPath, null, 0);
            mDb.beginTransaction();

            StringBuilder id_str = new StringBuilder();

            // Each checked row is deleted with its own "_id = n" clause; for example, checks at
            // positions 0 and 2 whose ids are 5 and 9 run two deletes and give del_count 2. The
            // transaction is marked successful only after the loop completes, so an exception
            // partway makes endTransaction roll back every delete.
            try {
                int count = mGrid.getCount();
                for (int pos = 0; pos < count; pos++) {
                    if (mGrid.isItemChecked(pos)) {
                        c.moveToPosition(pos);

                        if (id_str.length() > 0) {
                            id_str.delete(0, id_str.length());
                        }
                        id_str.append("_id");
                        id_str.append(" = ");
                        id_str.append(c.getInt(0));

                        del_count += mDb.delete("alarm",
                                id_str.toString(), null);
                    }
                }

                mDb.setTransactionSuccessful();
            } finally {
                mDb.endTransaction();
            }
            mDb.close();

            if (del_count > 0) {
                // The grid count is taken after the delete, while the grid still shows the old
                // rows; the flag is set only when exactly one fewer row was deleted than the grid
                // shows and more than one instance has been counted.
                if ((del_count == mGrid.getCount() - 1) && (activityInstance > 1)) {
                    deletePressed = true;
                }
                // Observers of the provider URI and both broadcast receivers are told only when at
                // least one row went away.
                getContentResolver().notifyChange(AlarmProvider.CONTENT_URI, null);
                sendBroadcast(new Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE"));
                sendBroadcast(new Intent("com.sec.android.widgetapp.alarmclock.NOTIFY_ALARM_CHANGE_WIDGET"));
            }
            if (DEBUG) {
                Log.secD(TAG, "Delete item count : " + del_count);
            }
            // The deleted count becomes the result code, so deleting nothing returns 0, the same
            // value as RESULT_CANCELED.
            setResult(del_count);

            if (GateConfig.isGateEnabled()) {
                android.util.Log.i("GATE", "<GATE-M>ALARM_DELETED :  </GATE-M>");
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private void checkFinish() {
        // Closes the screen only when it was launched with the "finish_delete" extra and there are
        // no alarms left to show.
        if (mNeedFinish && mAdapter.getCount() <= 0) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void checkNeedFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Each checked position stores its own index plus one and each unchecked one stores 0. For
     * example, checks at positions 1 and 3 of four rows give {0, 2, 0, 4}.
     */
    private void SaveCheckList() {
        int chkcount = mGrid.getCount();
        int j;
        checklist = new int[chkcount];

        for (j = 0; j < chkcount; j++) {
            if (mGrid.isItemChecked(j)) {
                checklist[j] = j + 1;
            } else {
                checklist[j] = 0;
            }
        }
    }

    /**
     * Re-checks each position whose saved entry is above zero. If the grid now has more rows than
     * were saved, the index past the array's end throws, the stack trace is printed and the loop
     * stops, so the earlier positions keep their restored checks.
     */
    private void RetrieveChecklist() {
        int chkcount = mGrid.getCount();
        int j;
        try {
            for (j = 0; j < chkcount; j++) {
                if (checklist[j] > 0) {
                    mGrid.setItemChecked(j, true);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the checks before the rebuild that the next onResume performs, then opens the
        // pause window that makes deleteAlarm only cancel and close the screen.
        SaveCheckList();
        mCheckNeedFinish = true;
        checkFinish();
    }

    @Override
    protected void onDestroy() {

        // The cursor is closed and the clock timer is cancelled so neither outlives the activity;
        // clearing the timer field also stops onFinish from restarting it.
        activityInstance--;
        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }

        if (mAnalogClockTimer != null) {
            mAnalogClockTimer.cancel();
            mAnalogClockTimer = null;
        }

        super.onDestroy();

    }

    @Override
    protected void onResume() {
        Log.secD(TAG, "mSelectAllCheck");
        // Runs before the pause flag is cleared further down, so the delete path here only cancels
        // and finishes.
        if (deletePressed) {
            deletePressed = false;
            deleteAlarm();
        }
        // On every resume after the first, the layout, grid and cursor are rebuilt, which drops
        // all check states, and the checks saved on pause are then reapplied; phones also rebuild
        // their menu items.
        if (!isOnCreate) {
            InitDeleteList();
            RetrieveChecklist();
            if (!ClockUtils.isTablet(getApplicationContext())) {
                optionMenuChaged();
            }
        }
        isOnCreate = false;

        super.onResume();

        checkFinish();

        // An empty list always closes the screen here, whether or not the "finish_delete" extra
        // was given.
        if (mAdapter.getCount() <= 0) {
            mCheckNeedFinish = true;
        }

        if (mCheckNeedFinish && mAdapter.getCount() <= 0) {
            setResult(RESULT_CANCELED);
            finish();
        }
        // Ends the pause window and brings the count and done item in line with the restored
        // checks.
        mCheckNeedFinish = false;
        updateSelectAllCheck();
    }

    /*
     * (non-Javadoc)
     * @see com.sec.android.app.clockpackage.ClockActivity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.alarmdeleteactionbarmenu, menu);

        // done item
        mItem_done = menu.findItem(R.id.menu_done);
        // The done item starts hidden and becomes visible through item clicks or select-all once
        // something is checked.
        mItem_done.setVisible(false);

        // Kept so optionMenuChaged can add to this menu again later, when the orientation changes
        // or the screen resumes.
        mMenu = menu;

        if (!ClockUtils.isTablet(getApplicationContext())) {
            optionMenuChaged();
        }

        return true;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.sec.android.app.clockpackage.ClockActivity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_done:
                deleteAlarm();
                // After deleting, every check is cleared and the done item is disabled, even
                // though deleteAlarm has already called finish.
                onSelectAllCheck(false);
                break;
            case R.id.menu_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig != null) {
            super.onConfigurationChanged(newConfig);
        }
        // Phones rebuild their menu items to match the new orientation. Tablets capture the grid's
        // checked positions, rebuild the whole layout, since InitDeleteList creates a new grid,
        // and then apply the captured states to the new grid.
        if (!ClockUtils.isTablet(getApplicationContext())) {
            final ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            optionMenuChaged();
        } else {
            if (mGrid != null) {
                SparseBooleanArray sp = mGrid.getCheckedItemPositions();
                InitDeleteList();
                for (int i = 0, count = sp.size(); i < count; i++) {
                    mGrid.setItemChecked(sp.keyAt(i), sp.valueAt(i));
                }
                // The label uses the count from before the rebuild, since nothing recomputes it
                // after the checks are reapplied.
                mSelectAllButton.setText(getString(R.string.pd_selected,
                        mCheckItemCount));
            }
        }
    }

    /**
     * Adds the items of actionbarmenu to the held menu, removes the cancel and done items by id,
     * and then looks both ids up again. mItem_done is replaced here, so later visibility and
     * enabled changes act on the item found after this inflate and removal. Landscape shows both
     * items as always-visible actions with text and icons; portrait only marks them as always
     * shown.
     */
    private void optionMenuChaged() {
        Configuration config = getApplicationContext().getResources().getConfiguration();
        boolean isLand = (config.orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (DEBUG)
            Log.secD("Elcyde", "optionMenuChaged() : isLand = " + isLand);
        if (mMenu != null) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.actionbarmenu, mMenu);

            mMenu.removeItem(R.id.menu_cancel);
            mMenu.removeItem(R.id.menu_done);
            mItem_cancle = mMenu.findItem(R.id.menu_cancel);
            mItem_done = mMenu.findItem(R.id.menu_done);
            mItem_done.setTitle(R.string.delete);
            if (isLand) {
                mItem_cancle.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                        | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                mItem_cancle.setIcon(R.drawable.btn_header_cancel).setVisible(true);
                mItem_done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                        | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                mItem_done.setIcon(R.drawable.header_button_icon_check_selector)
                        .setVisible(true);
            } else {
                mItem_cancle.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                mItem_done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // Tablets consume the MENU key release; on phones this case has no break and falls
                // through into default, which passes the key to super.
                if (ClockUtils.isTablet(getApplicationContext())) {
                    result = true;
                    break;
                }
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every space key event, both down and up, is consumed here, so it never reaches the grid
        // or any other view.
        if (event.getKeyCode() == KeyEvent.KEYCODE_SPACE) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void drawAnalogDigitalClock() {

        Calendar currentCalendar;
        currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());

        String am_pm = "";
        String timeSt = "";
        int hoursInt = currentCalendar.get(Calendar.HOUR_OF_DAY);
        int minutesInt = currentCalendar.get(Calendar.MINUTE);
        int secondInt = currentCalendar.get(Calendar.SECOND);

        AlarmAnalogTimePickerView clock = (AlarmAnalogTimePickerView) findViewById(R.id.analogClock);
        if (clock != null) {
            // The day drawables are used from 06:00 up to 17:59, and the night set for every other
            // hour.
            if (hoursInt >= 6 && hoursInt < 18) {
                clock.setStyleDrawables(getResources().getDrawable(R.drawable.alarm_icon_list_clock),
                        getResources().getDrawable(R.drawable.alarm_icon_list_clock_hour),
                        getResources().getDrawable(R.drawable.alarm_icon_list_clock_minute),
                        getResources().getDrawable(R.drawable.alarm_icon_list_clock_second),
                        getResources().getDrawable(R.drawable.transparent));
            } else {
                clock.setStyleDrawables(getResources().getDrawable(R.drawable.alarm_icon_list_clock_night),
                        getResources().getDrawable(R.drawable.alarm_icon_list_clock_hour_night),
                        getResources().getDrawable(R.drawable.alarm_icon_list_clock_minute_night),
                        getResources().getDrawable(R.drawable.alarm_icon_list_clock_second_night),
                        getResources().getDrawable(R.drawable.transparent));
            }
            clock.setTime(hoursInt, minutesInt, secondInt);
        }

        TextView am_pm_tv;
        Locale locale = getResources().getConfiguration().locale;
        // Compares display languages: a Korean locale writes the AM/PM marker into its own view,
        // and every other locale uses the default one.
        if (locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())) {
            am_pm_tv = (TextView) findViewById(R.id.digitalClock_ampm_kor);
        } else {
            am_pm_tv = (TextView) findViewById(R.id.digitalClock_ampm);
        }

        if (AlarmProvider.get24HourMode(getApplicationContext())) {
            timeSt = Utilities.toTwoDigitString(hoursInt) + ":"
                    + Utilities.toTwoDigitString(minutesInt);
            if (am_pm_tv != null) {
                am_pm_tv.setVisibility(View.GONE);
            }
        } else {

            // In 12-hour mode hours 0 and 12 show as "12" and other hours show without padding, so
            // 13:05 gives "1:05" with the PM string and 00:30 gives "12:30" with the AM string.
            if (hoursInt % 12 == 0)
                timeSt = Utilities.toTwoDigitString(12) + ":"
                        + Utilities.toTwoDigitString(minutesInt);
            else
                timeSt = Utilities.toDigitString(hoursInt % 12) + ":"
                        + Utilities.toTwoDigitString(minutesInt);
            if (hoursInt >= 12) {
                am_pm = getResources().getString(R.string.pm);
            } else {
                am_pm = getResources().getString(R.string.am);
            }
            if (am_pm_tv != null) {
                am_pm_tv.setVisibility(View.VISIBLE);
            }
        }
        // The date is redrawn when the text reads 00:00 in 24-hour mode or 12:00 in either mode,
        // on each tick of that minute, so a new day shows up on the next redraw.
        if ((timeSt.startsWith("00")) || (timeSt.startsWith("12"))) {
            if (timeSt.endsWith("00")) {
                drawDate(); // if change day then call
            }
        }

        TextView timeTv = (TextView) findViewById(R.id.digitalClock);
        if (timeTv != null) {
            timeTv.setText(timeSt);
            timeTv.setSingleLine();
        }

        if (am_pm_tv != null) {
            am_pm_tv.setText(am_pm);
        }
    }

    public void drawDate() {

        Date currentDate = new Date(System.currentTimeMillis());

        // The system date-format setting picks the order of the parts; only three exact patterns
        // are matched, and for any other value, including null, the date text is left unchanged.
        String currentDateFormat_String = android.provider.Settings.System.getString(
                getContentResolver(), android.provider.Settings.System.DATE_FORMAT);
        String mMonthNumMonthDay_MDY = "MM-dd-yyyy";
        String mDayNumMonthDay_DMY = "dd-MM-yyyy";
        String mNumMonthDay_YMD = "yyyy-MM-dd";

        TextView tv = (TextView) findViewById(R.id.digital_date);
        if (tv != null) {

            // Korean and Japanese join the weekday, month, day number and a day suffix string,
            // each part starting with a space; Japanese puts the weekday in parentheses. For
            // day-month-year the weekday comes first and the month last, while year-month-day
            // moves the weekday to the end.
            if (java.util.Locale.getDefault().getLanguage()
                    .equals(java.util.Locale.KOREA.getLanguage())
                    || java.util.Locale.getDefault().getLanguage()
                            .equals(Locale.JAPAN.getLanguage())) {
                String string_date;
                String dow;

                if (java.util.Locale.getDefault().getLanguage()
                        .equals(java.util.Locale.JAPAN.getLanguage())) {
                    dow = android.text.format.DateFormat.format(" (EEEE)", currentDate).toString();
                } else {
                    dow = android.text.format.DateFormat.format(" EEEE", currentDate).toString();
                }
                String month = android.text.format.DateFormat.format(" MMMM", currentDate)
                        .toString();
                String day = getResources().getString(R.string.cradle_home_date);

                String date = android.text.format.DateFormat.format(" d", currentDate).toString();

                if (mDayNumMonthDay_DMY.equals(currentDateFormat_String)) {
                    string_date = dow + date + day + month;
                    tv.setText(string_date);
                } else if (mMonthNumMonthDay_MDY.equals(currentDateFormat_String)) {
                    string_date = dow + month + date + day;
                    tv.setText(string_date);

                } else if (mNumMonthDay_YMD.equals(currentDateFormat_String)) {
                    string_date = month + date + day + dow;
                    tv.setText(string_date);

                }

            } else if (java.util.Locale.getDefault().getLanguage()
                    .equals(Locale.CHINA.getLanguage())) {

                // Chinese appends a suffix string to the day number and places the short weekday
                // after a comma, with the month first unless the setting is day-month-year.
                String month = android.text.format.DateFormat.format("MMM", currentDate)
                        .toString();
                String date = android.text.format.DateFormat.format("d", currentDate).toString();
                date += getResources().getString(R.string.sun1);

                String dow = android.text.format.DateFormat.format("E", currentDate).toString();

                if (mMonthNumMonthDay_MDY.equals(currentDateFormat_String)) {
                    tv.setText(month + " " + date + ", " + dow);
                } else if (mDayNumMonthDay_DMY.equals(currentDateFormat_String)) {
                    tv.setText(date + " " + month + ", " + dow);
                } else if (mNumMonthDay_YMD.equals(currentDateFormat_String)) {
                    tv.setText(month + " " + date + ", " + dow);
                }
            } else if (java.util.Locale.getDefault().getLanguage().equals("de")) {
                // German uses "d." forms, so day-month-year gives the weekday and then the day
                // with a dot before the short month; the other two patterns put the month first.
                String dow = android.text.format.DateFormat.format("EEEE", currentDate).toString();
                String month_de = android.text.format.DateFormat.format("MMM d.", currentDate)
                        .toString();
                String dateD_de = android.text.format.DateFormat.format("d. MMM", currentDate)
                        .toString();

                if (mMonthNumMonthDay_MDY.equals(currentDateFormat_String)) {
                    tv.setText(dow + ", " + month_de);
                } else if (mDayNumMonthDay_DMY.equals(currentDateFormat_String)) {
                    tv.setText(dow + ", " + dateD_de);
                } else if (mNumMonthDay_YMD.equals(currentDateFormat_String)) {
                    tv.setText(dow + ", " + month_de);
                }
            } else {
                // Other languages show the full weekday followed by either "MMM d" or, for
                // day-month-year, "d MMM"; month-day-year and year-month-day produce the same
                // text.
                String dow = android.text.format.DateFormat.format("EEEE", currentDate).toString();
                String month = android.text.format.DateFormat.format("MMM d", currentDate)
                        .toString();
                String dateD = android.text.format.DateFormat.format("d MMM", currentDate)
                        .toString();

                // set day of week
                if (mMonthNumMonthDay_MDY.equals(currentDateFormat_String)) {
                    tv.setText(dow + ", " + month);
                } else if (mDayNumMonthDay_DMY.equals(currentDateFormat_String)) {
                    tv.setText(dow + ", " + dateD);
                } else if (mNumMonthDay_YMD.equals(currentDateFormat_String)) {
                    tv.setText(dow + ", " + month);
                }
            }
        }
    }

    /**
     * Checks every row and updates the popup and label when they exist, which is only on tablets.
     * onSelectAllCheck then sets the count to the adapter's size and enables the done item.
     */
    protected void selectAllItem() {
        if (mSelectAllPopupMenu != null) {
            mSelectAllPopupMenu.getMenu().findItem(R.id.select_all).setVisible(false);
            mSelectAllPopupMenu.getMenu().findItem(R.id.unselect_all).setVisible(true);
        }

        final int size = mGrid.getCount();
        for (int index = 0; index < size; index++) {
            mGrid.setItemChecked(index, true);
        }
        if (mSelectAllButton != null) {
            mSelectAllButton.setText(getString(R.string.pd_selected, size));
        }
        onSelectAllCheck(true);
    }

    /**
     * Called only from the tablet popup listener, where the popup and label exist. It clears every
     * check, sets the label to zero and disables the done item through onSelectAllCheck.
     */
    protected void unselectAllItem() {
        mSelectAllPopupMenu.getMenu().findItem(R.id.select_all).setVisible(true);
        mSelectAllPopupMenu.getMenu().findItem(R.id.unselect_all).setVisible(false);

        final int size = mGrid.getCount();
        for (int index = 0; index < size; index++) {
            mGrid.setItemChecked(index, false);
        }
        mSelectAllButton.setText(getString(R.string.pd_selected, 0));
        onSelectAllCheck(false);
    }
}
