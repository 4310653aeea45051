/*
 * Shows every alarm from the alarm content provider, newest first, in a multi-choice list whose
 * first row is a "select all" header, and deletes the checked alarms when the delete softkey is
 * pressed. The list's own checked-item state is the only record of the selection; the adapter
 * reads it back through a bridge, and the select-all box, the checked count and the delete key are
 * recomputed from it after each click and on resume. The activity result code is the number of
 * rows deleted, or 0 on cancel, back or an early close.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.sec.android.app.clockpackage.R;
import com.sec.android.touchwiz.widget.TwSoftkeyItem;

public class AlarmDelete extends Activity {
    ListView mList;
    CheckBox mSelectAllCheck;
    CustomCursorAdapter mAdapter;
    /**
     * Number of checked alarm rows, excluding the header; it is set only by the select-all and
     * recount paths.
     */
    private int mCheckItemCount = 0;
    /**
     * True between onPause and onResume, so a delete tap arriving while paused closes the screen
     * instead of deleting.
     */
    private boolean mCheckNeedFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alarm_delete);

        Intent intent = getIntent();
        // When set, the screen closes on pause or resume once the alarm list is empty.
        mNeedFinish = intent.getBooleanExtra("finish_delete", false);
        mCheckNeedFinish = false;
        mDeleteKey = (TwSoftkeyItem) (Object) findViewById(R.id.alarm_delete_button);
        mDeleteKey.setEnabled(false);

        mList = (ListView) findViewById(android.R.id.list);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        Cursor c = getAlarmData();
        startManagingCursor(c);
        mAdapter = new CustomCursorAdapter(this, c);
        mAdapter.setMode(1);

        mAdapter.setCheckStateBridge(new CustomCursorAdapter.CheckStateBridge() {

            @Override
            public boolean getListCheckState(int pos) {
                // The adapter counts positions without the header, so the header count is added to
                // reach the matching list row; with one header, adapter row 2 is list row 3.
                return mList.isItemChecked((mList.getHeaderViewsCount() + pos));
            }
        });
        View selectAliView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.alarm_list_delete_header, mList, false);
        mSelectAllCheck = (CheckBox) selectAliView.findViewById(R.id.toggle_list_check);
        // Added as selectable, so the header takes part in the list's multiple choice and its row
        // is checked or unchecked along with the rest.
        mList.addHeaderView(selectAliView, null, true);

        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                // Position 0 is the header row; the new select-all state is read now, before the
                // deferred call runs.
                if (position == 0) {
                    final boolean checkAll = !mSelectAllCheck.isChecked();
                    mList.post(new Runnable() {
                        @Override
                        public void run() {
                            onSelectAllCheck(checkAll);
                        }
                    });
                } else {
                    mList.post(new Runnable() {
                        @Override
                        public void run() {
                            updateSelectAllCheck();
                        }
                    });
                }
            }
        });
        if (savedInstanceState != null) {
            mList.post(new Runnable() {

                @Override
                public void run() {
                    updateSelectAllCheck();
                }
            });
        }
    }

    /**
     * The loop starts at 0, so the header row's own check state follows checkAll as well as every
     * alarm row.
     */
    private void onSelectAllCheck(boolean checkAll) {
        mSelectAllCheck.setChecked(checkAll);
        if (checkAll) {
            mCheckItemCount = mAdapter.getCount();
            mDeleteKey.setEnabled(true);
        } else {
            mCheckItemCount = 0;
            mDeleteKey.setEnabled(false);
        }
        int count = mList.getCount();
        for (int i = 0; i < count; i++) {
            if (mList.isItemChecked(i) != checkAll) {
                mList.setItemChecked(i, checkAll);
            }
        }
    }

    /**
     * Recounts checked alarm rows from the list state, skipping headers; with one header and 3
     * alarms of which 2 are checked, the box is cleared, the count is 2 and delete is enabled.
     */
    private void updateSelectAllCheck() {
        boolean check = true;
        int count = mList.getCount();
        int checkItem = 0;
        for (int i = mList.getHeaderViewsCount(); i < (count); i++) {

            if (mList.isItemChecked(i) == false) {
                check = false;
            } else {
                checkItem++;
            }
        }
        // With no alarm rows the loop never clears check, so select-all would otherwise appear
        // ticked on an empty list.
        if (count <= mList.getHeaderViewsCount()) {
            Log.d("AlarmDelete", "mList.getHeaderViewsCount() = " + mList.getHeaderViewsCount());
            Log.d("AlarmDelete", "count = " + count);
            check = false;
        }
        if (mSelectAllCheck.isChecked() != check) {
            mSelectAllCheck.setChecked(check);
        }
        mCheckItemCount = checkItem;
        if (mCheckItemCount == 0) {
            mDeleteKey.setEnabled(false);
        } else {
            mDeleteKey.setEnabled(true);
        }
    }

    private Cursor getAlarmData() {
        return getContentResolver().query(AlarmProvider.CONTENT_URI, null, null, null, "createtime DESC");
    }

    public void onSoftkeyDelete(View v) {
        if (mCheckNeedFinish) {
            checkNeedFinish();
        } else {
            Cursor c = mAdapter.getCursor();
            int count = 0;
            int headerCount = mList.getHeaderViewsCount();
            // Deletes straight from the database file in one transaction instead of through the
            // provider, so observers are notified by hand afterwards.
            String dbPath = getBaseContext().getDatabasePath("alarm.db").getPath();
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, 0);
            db.beginTransaction();
            StringBuilder sb = new StringBuilder();

            try {
                for (int i = headerCount; i < mList.getCount(); i++) {

                    if (mList.isItemChecked(i)) {
                        // Cursor rows match list rows shifted by the header count; list row 3 with
                        // one header reads cursor row 2.
                        c.moveToPosition(i - headerCount);

                        if (sb.length() > 0) {
                            sb.delete(0, sb.length());
                        }

                        sb.append("_id");
                        sb.append(" = ");
                        // Column 0 of the provider cursor is used as the row's _id.
                        sb.append(c.getInt(0));
                        count += db.delete("alarm", sb.toString(), null);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            db.close();
            // Observers and the alarm-change broadcast are told only when at least one row was
            // actually deleted.
            if (count > 0) {
                getContentResolver().notifyChange(AlarmProvider.CONTENT_URI, null);
                sendBroadcast(new Intent(
                        "com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE"));
            }

            Log.d("AlarmDelete", "Delete item count : " + count);
            // The caller receives the deleted-row count as the result code.
            setResult(count);
            finish();
        }
    }

    public void onSoftkeyCancel(View v) {
        setResult(0);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(0);
        super.onBackPressed();
    }

    private TwSoftkeyItem mDeleteKey;

    private boolean mNeedFinish;

    private void checkFinish() {
        if (mNeedFinish && (mAdapter.getCount() <= 0)) {
            setResult(0);
            finish();
        }
    }

    private void checkNeedFinish() {
        setResult(0);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // checkFinish runs here and in onResume, so an emptied list closes the screen when the
        // finish_delete extra was given.
        mCheckNeedFinish = true;
        checkFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCheckNeedFinish = false;
        checkFinish();
        // Re-syncs the select-all box and the delete key with list state that may have changed
        // while paused.
        updateSelectAllCheck();
    }
}
