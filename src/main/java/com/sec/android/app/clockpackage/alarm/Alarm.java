/*
 * Lists the stored alarms, newest first, under a create header row and lets the user open, create
 * or delete them. InitAlarmList builds the views on each resume, rotation or restore, but keeps
 * one cursor and one pair of adapters across rebuilds; controlListHead then swaps the list for an
 * empty-state panel when there are no alarms. Rows open AlarmDetail under request code 16385 and
 * the menu's delete opens AlarmDelete under 16384, and onActivityResult handles both on return. A
 * receiver keeps an open delete dialog in step with deletions made in other list instances. Static
 * helpers rewrite strings for the rest of the package.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemProperties;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.clockpackage.R;
import com.sec.android.touchwiz.widget.TwAdapterView;

public class Alarm extends Activity {

    /** The CSC country of the device (ro.csc.country_code), read by the ringing screens. */
    public static String country_code;
    /** Set when a ringing briefing alarm was stopped by the user. */
    public static boolean IsStopBtn;
    /** Backup and restore requests of the PC-sync agent, answered with RESPONSE_BACKUP/RESTORE_ALARM. */
    /** CPU boosts held while a grid scrolls, where the device offers them (null: none). */
    public static android.os.PowerManager.WakeLock cpuFreqBooster;
    public static android.os.PowerManager.WakeLock cpuCoreBooster;
    public static int[] supportedCPUFreqTable;
    public static int[] supportedCPUCoreTable;
    public static final String BACKUP_ALARM = "android.intent.action.REQUEST_BACKUP_ALARM";
    public static final String RESTORE_ALARM = "android.intent.action.REQUEST_RESTORE_ALARM";
    /**
     * True on debuggable builds (ro.debuggable equal to 1); it gates the verbose logs in the two
     * string helpers.
     */
    public static final boolean DEBUG_ENG = (SystemProperties.getInt("ro.debuggable", 0) == 1 ? true : false);
    public static final int[] ALARM_SNOOZE_COUNT_TABLE = { 1, 2, 3, 5, 10 };
    public static final int[] ALARM_DURATION_TABLE = { 3, 5, 10, 15, 30 };
	public static final String ALARM_SUBDUE_URI[] = {    
        "/system/media/audio/ui/Morning.ogg",
        "/system/media/audio/ui/Breeze.ogg",
        "/system/media/audio/ui/Mist.ogg",
        "/system/media/audio/ui/Forest.ogg",
		"/system/media/audio/ui/Light.ogg",
		"/system/media/audio/ui/Rain.ogg"
    };

	static final int SMART_ALARM_TONE[] = {
		0,
		1,
		2,
		3,
		4,
		5
	};
	
    /**
     * Raw list position of the row whose delete dialog is open, header row included, or -1 when
     * none is pending; it is saved across recreation and shifted by NOTIFY_ALARM_CHANGE
     * broadcasts.
     */
    private int mDeletePosition = -1;
    /**
     * Built once and reused; each long press resets its title to the pressed row's name.
     */
    private AlertDialog mDeleteDialog = null;
    private DeleteDialogListener mDeleteDialogListener = new DeleteDialogListener();
    private Toast mToast;
    private MyReceiver mReceiver = new MyReceiver();
    /**
     * Only ever set from saved state; when true and the list is empty, onResume opens the create
     * screen once.
     */
    private boolean mFirstLaunch = false;

    /**
     * Scratch parcel that lives only inside startDetailView, recycled and nulled right after it is
     * marshalled.
     */
    private static Parcel alarmParcel = null;

    private CustomListView mList;
    private CustomCursorAdapter mCursorAdapter;
    private CustomListAdapter mListAdapter;
    private Cursor mCursor;
    
    private String mSetAsUri = null;
    private boolean mIsInfoAlarm = false;
    private String mInfoAlarmName = null;
    private View mCreateAlarm;    
    private int mOrientation = -1;

    /**
     * Handles the dialog's single Delete item: it removes the pending row's alarm by id,
     * reschedules the next alert and broadcasts which list position went away.
     */
    private final class DeleteDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (mDeletePosition >= 0 && mDeletePosition < 10) {
                Log.d("Alarm", "delete item at " + mDeletePosition);
                Cursor c = mCursorAdapter.getCursor();
                // mDeletePosition counts the header row and the cursor does not, so with one
                // header, list position 3 is cursor row 2.
                c.moveToPosition(mDeletePosition - mListAdapter.getHeaderViewCount());
                // Column 0 of the alarm cursor is used as the row's _id in the where clause.
                int deleteCount = getContentResolver().delete(AlarmProvider.CONTENT_URI, "_id = " + c.getInt(0), null);
                // Reschedule from the alarms that remain, since the deleted one may have been the
                // next to ring.
                AlarmProvider.enableNextAlert(Alarm.this);
                if(deleteCount > 0){
                	// The extra carries the list position, not the alarm id; MyReceiver in each
                	// open list compares it with its own pending position.
                	sendBroadcast(new Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE").putExtra("id", mDeletePosition));                	
                }
            }
            // Cleared whichever branch ran, so this instance's own broadcast, arriving later,
            // matches neither test in MyReceiver.
            mDeletePosition = -1;
        }
    }
    

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_SAVE_MESSAGE")) {
                String strAlarmSaveMsg = (String) intent.getExtras().get("save_msg");
                if (strAlarmSaveMsg != null)
                    Toast.makeText(Alarm.this, strAlarmSaveMsg, Toast.LENGTH_SHORT).show();
            }

            if (action.equals("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE")) {
                // Another list deleted the very row this dialog targets, so the dialog closes and
                // its cancel listener resets the position to -1.
                if (intent.getIntExtra("id", -1) == mDeletePosition) {
                    if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
                        mDeleteDialog.cancel();
                    }
                } else if (intent.getIntExtra("id", -1) < mDeletePosition) {
                    // A row above the pending one vanished, so the pending row moved up by one:
                    // pending 5 with deleted 2 becomes 4.
                    mDeletePosition--;
                }
            }

            // Returning to the home screen dismisses a pending delete.
            if (action.equals("sec.android.intent.action.HOME_RESUME")) {
                if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
                    mDeleteDialog.cancel();
                }
            }

            if (action.equals("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_DIRECTSAVED")) {
                // Only an extra equal to finish closes the list; any other value, or none, keeps
                // it open.
                if (intent.getStringExtra("set_alarm_from_intent") != null) {
                    if (intent.getStringExtra("set_alarm_from_intent").equals("finish")) {
                        Alarm.this.finish();
                    }
                }
            }
        }
    }

    /**
     * Only the receiver is set up here; the views are built in onResume through InitAlarmList, and
     * the receiver is unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_SAVE_MESSAGE");
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE");
        filter.addAction("sec.android.intent.action.HOME_RESUME");
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_DIRECTSAVED");

        registerReceiver(mReceiver, filter);
    }


    /**
     * Sets the content view and rewires it to the kept adapters. It runs from onResume,
     * onConfigurationChanged and onRestoreInstanceState, so it must tolerate repeated calls: the
     * cursor and both adapters are created only when still null, while the list view is looked up
     * afresh in the new layout each time.
     */
    private void InitAlarmList() {
        setContentView(R.layout.alarm_list);
        Intent alarmIntent = null;
        mOrientation = getWindow().getWindowManager().getDefaultDisplay().getRotation(); 
        // Rotation 0 maps to 1 and any other rotation (1, 2 or 3) maps to 0; the list receives
        // this through setOrientation.
        int windowOrientation = mOrientation == 0 ? 1 : 0;
		
        alarmIntent = getIntent();

        // When present, alarm_uri is passed to the adapter and to every detail screen, and it
        // makes the list finish after a successful save.
        mSetAsUri = alarmIntent.getStringExtra("alarm_uri");
        if (alarmIntent.getIntExtra("info_alarm",0) == 1) {
            mIsInfoAlarm = true;
        }
        mInfoAlarmName = alarmIntent.getStringExtra("alarm_name");


        LayoutInflater li = (LayoutInflater) Alarm.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        CharSequence[] items = {
            getResources().getString(R.string.delete),
        };

        // Built only once, so a rebuilt layout keeps the same dialog and listener.
        if (mDeleteDialog == null) {
            // must not set message
            mDeleteDialog = new AlertDialog.Builder(Alarm.this)
                    .setItems(items, mDeleteDialogListener).create();
            mDeleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Any cancel (back, HOME_RESUME or a matching change broadcast) clears the
                    // pending row.
                    mDeletePosition = -1;
                }
            });
        }

        if (("GT-I9100").equals("SGH-I927-TEMP-BLOCK")) {
            Button mCreateAlarmheadlayout = (Button) findViewById(R.id.create_alarm);
            mCreateAlarmheadlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createNewAlarm();
                }
            });
	} else {
		        mCreateAlarm = li.inflate(R.layout.alarm_list_header, null);
		        if (mCreateAlarm != null) {
		            View mCreateAlarmheadlayout = mCreateAlarm.findViewById(R.id.create_alarm);
		            mCreateAlarmheadlayout.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                    createNewAlarm();
		                }
		            });
		        }
	}

        // The cursor is opened once and handed to startManagingCursor, which ties its deactivation
        // and requery to this activity's lifecycle.
        if (mCursorAdapter == null) {
            if (mCursor != null) {
                mCursor.close();
                mCursor = null;
            }
            mCursor = getAlarmData();
            startManagingCursor(mCursor);
            mCursorAdapter = new CustomCursorAdapter(Alarm.this, mCursor);
            mCursorAdapter.setAsUri(mSetAsUri);
        }

        if (mListAdapter == null) {
            mListAdapter = new CustomListAdapter();
            mListAdapter.setCursorAdapter(mCursorAdapter);

            mListAdapter.setOnItemChangeListener(new CustomListAdapter.OnItemChangeListener() {
                @Override
                public void onItemChange() {
                    Log.d("Alarm", "onItemChange called");
                    Utilities.updateIndicatorAlarm(Alarm.this);
                    
            		controlListHead();

                    // Ten alarms is the cap: the create header hides at 10 or more and shows again
                    // below that.
                    if (mCursorAdapter.getCount() < 10) {
                        mListAdapter.setHeaderVisibility(View.VISIBLE);
                        mList.requestLayout();
                    } else {
                        mListAdapter.setHeaderVisibility(View.GONE);
                        mList.requestLayout();
                    }
                }


                @Override
                public void onItemInvalidate() {
                    Log.d("Alarm", "onItemInvalidate() called.");
                }
            });

            if(!("GT-I9100").equals("SGH-I927-TEMP-BLOCK")){
                mListAdapter.addHeaderView(mCreateAlarm);	
            }

            if (mCursorAdapter.getCount() < 10) {
                mListAdapter.setHeaderVisibility(View.VISIBLE);
            } else {
                mListAdapter.setHeaderVisibility(View.GONE);
            }
        }

        // The old list view belongs to the discarded layout, so it is detached before the new one
        // takes the adapter.
        if (mList != null) {
            unregisterForContextMenu(mList);
            mList.setAdapter(null);
        }
        mList = (CustomListView) findViewById(R.id.alarm_list);

        mList.setOrientation(windowOrientation);
        mList.setAdapter(mListAdapter);
        mList.setItemsCanFocus(true);
        mList.setOnItemClickListener(new TwAdapterView.OnItemClickListener() {
            public void onItemClick(TwAdapterView<?> parent, View v, int position, long id) {
                int count = mCursorAdapter.getCount();
                // With one header, valid positions run from 0 to count inclusive; the header
                // itself becomes -1 after subtracting and is ignored, since it has its own click
                // listener.
                if (!(position < 0 || position > count)) {
                    position -= mListAdapter.getHeaderViewCount();
                    if (position >= 0 && position < 10 && "com.sec.android.clockpackage.ALARM_APPWIDGET_ADDNEW".equals(getIntent().getAction())) {
                        // Opened from the alarm widget's add slot: the tapped alarm goes to that widget.
                        Cursor cursor = mCursorAdapter.getCursor();
                        cursor.moveToPosition(position);
                        sendBroadcast(new Intent("com.sec.android.clockpackage.ALARM_APPWIDGET_SELECT").setPackage(getPackageName())
                                .putExtra("widgetId", getIntent().getIntExtra("widgetId", -1))
                                .putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", cursor.getInt(0)));
                        // A widget pick ends the list at once instead of opening the detail
                        // screen.
                        finish();
                    } else if (position >= 0 && position < 10)
                        startDetailView("alarm_edit", position);
                }
            }
        });

        mList.setOnItemLongClickListener(new TwAdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(TwAdapterView<?> parent, View v, int position, long id) {
                // Stores the raw position, header included; the dialog listener subtracts the
                // header count later.
                mDeletePosition = position;
                TextView tv = (TextView) v.findViewById(R.id.alarm_item_name);
                if (tv != null && mDeleteDialog != null) {
                    mDeleteDialog.setTitle(tv.getText());
                    mDeleteDialog.show();
                }
                // Consuming the long press stops the item click listener from also opening the
                // detail screen.
                return true;
            }
        });

        registerForContextMenu(mList);

        // One reusable toast, shared by showSaveMessage and the alarm-limit warning in the menu.
        mToast = Toast.makeText(Alarm.this, "", Toast.LENGTH_SHORT);
    }


    /**
     * Used for create, where -1 means there is no existing row.
     */
    private void startDetailView(String type) {
        startDetailView(type, -1);
    }

    /**
     * Opens AlarmDetail with the type as its MIME type and request code 16385. With -1 the id
     * extra is the current alarm count; otherwise it is the row's _id, along with its cursor
     * position.
     */
    private void startDetailView(String type, int Position) {
        Intent myIntent = new Intent();
        myIntent.setClass(Alarm.this, AlarmDetail.class);
        myIntent.setType(type);

        if (mSetAsUri != null)
            myIntent.putExtra("alarm_uri", mSetAsUri);

        if (mIsInfoAlarm) {
            myIntent.putExtra("alarm_name", mInfoAlarmName);
        }

        Cursor cursor = mCursorAdapter.getCursor();
        if (Position == -1) {
            // With three alarms stored, the create screen receives id 3.
            myIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", mCursorAdapter.getCount());
        } else {
            cursor.moveToPosition(Position);
            myIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", cursor.getInt(0));
            myIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_POSITION", Position);
        }

        // Edit screens also receive the whole alarm as marshalled parcel bytes under ALARM_DATA.
        if (type.equals("alarm_edit")) {
            cursor.moveToPosition(Position);
            final AlarmItem item = AlarmItem.createItemFromCursor(cursor);
            // The cursor here is the adapter's own cursor, so it is left open.
            if (item != null) {
                alarmParcel = Parcel.obtain();
                item.writeToParcel(alarmParcel);
                byte[] parcelMemento = alarmParcel.marshall();
                // Only the byte copy travels in the intent; the parcel is recycled right after
                // marshall.
                alarmParcel.recycle();
                alarmParcel = null;
                myIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA", parcelMemento);
            }
        }

        startActivityForResult(myIntent, 16385);
    }


    /** True when the UI language runs right to left, so day labels are laid out mirrored. */
    public static boolean isMirroringEnabled() {
        return android.text.TextUtils.getLayoutDirectionFromLocale(java.util.Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
    }

    /** The order of the alarm list, newest first, for every screen that lists the alarms. */
    public static String getSortByString() {
        return "createtime DESC";
    }

    /**
     * Sorts with the same string that getSortByString returns.
     */
    private Cursor getAlarmData() {
        Cursor cur = getContentResolver().query(AlarmProvider.CONTENT_URI, null, null, null,
                "createtime DESC");
        return cur;
    }

    /**
     * Cancelling first makes a new message replace one still showing instead of queueing behind
     * it; before InitAlarmList has run there is no toast and nothing shows.
     */
    private void showSaveMessage(String message) {
        if(mToast != null){
            mToast.cancel();
            mToast.setText(message);
            mToast.show();
        }
       
    }
    
 
    /**
     * Keeps the scroll position across the rebuild: the state is taken from the old list view, the
     * layout is rebuilt for the new configuration, and the state is applied to the new list view
     * before the empty-state panel is redrawn.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    Log.d("Alarm", "check screen orientation configuration : " + newConfig.orientation);
	super.onConfigurationChanged(newConfig);
	mOrientation = getResources().getConfiguration().orientation;
	Parcelable par = mList.onSaveInstanceState(); 
	InitAlarmList();
	mList.onRestoreInstanceState(par);
	controlListHead();
	mList.requestLayout();
	setTitle(R.string.alarm);
    }
    
    /* Menu System */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Create is in group 0 and delete in group 1, so onPrepareOptionsMenu can toggle each by
        // group.
        menu.add(0, 2, 0, R.string.menu_create).setIcon(R.drawable.ic_menu_create);
        menu.add(1, 3, 0, R.string.menu_delete).setIcon(R.drawable.ic_menu_delete);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Create shows only below the ten-alarm cap, and delete only when at least one alarm
        // exists: 0 alarms shows create alone, 10 shows delete alone.
        int count = mCursorAdapter.getCount();
        if (count < 10) {
            menu.setGroupVisible(0, true);
        } else {
            menu.setGroupVisible(0, false);
        }

        if (count > 0) {
            menu.setGroupVisible(1, true);
        } else {
            menu.setGroupVisible(1, false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rtcode = false;
        switch (item.getItemId()) {
            case 2:// create
               // Checked again here; at 10 or more the shared toast reports the limit instead of
               // opening the screen.
               if(mCursorAdapter.getCount() >= 10) {
                    mToast.setText(R.string.alarm_limit);
                    mToast.show();
                } else {	
                startDetailView("alarm_create");
                }
                rtcode = true;
                break;
            case 3:// delete
            {
                    Intent delete = new Intent(Alarm.this, AlarmDelete.class);
                    // A list opened to pick for a ringtone uri or an info alarm asks the delete
                    // screen to finish afterwards.
                    if (mSetAsUri != null || mIsInfoAlarm) {
                        delete.putExtra("finish_delete", true);
                    }
                    startActivityForResult(delete, 16384);
                }
                rtcode = true;
                break;
            default:
                rtcode = super.onOptionsItemSelected(item);
                break;
        }
        return rtcode;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mToast.cancel();

	mOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    protected void onResume() {
        Log.d("Alarm", "onResume called");
        super.onResume();
        // This is where the layout is first set, and each later resume rebuilds the views around
        // the kept adapters.
        InitAlarmList();


        if (mCursorAdapter.getCount() <= 0 && mFirstLaunch) {
            startDetailView("alarm_create");
        }
        // Cleared so the automatic create happens at most once.
        mFirstLaunch = false;

	controlListHead();
    }
    
    /**
     * Chooses between the list and the empty-state panel by the cursor's row count and wires each
     * empty-state view to createNewAlarm. It finds its views in the current layout, so it must run
     * after InitAlarmList has set the content view.
     */
    private void controlListHead() {     
        Log.d("Alarm", "controlListHead");
    	
	LinearLayout mNoItemLayout_image = (LinearLayout) findViewById(R.id.txtTapToNoItem_noItemAlarm);
	View NoItemImage_view = (View) findViewById(R.id.NoItemImage_noItemAlarm);
        NoItemImage_view.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		createNewAlarm();
	    }
        });

	View NoItemText_view = (View) findViewById(R.id.NoItemText_noItemAlarm);
        NoItemText_view.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
			createNewAlarm();
	    }
        });

	LinearLayout mNoItemLayout_TaptoAdd = (LinearLayout) findViewById(R.id.txtTapToAdd_noItemAlarm); 
	     
	// The list becomes INVISIBLE rather than GONE, so it keeps its place in the layout.
	if(mCursor.getCount() == 0){
	   mNoItemLayout_image.setVisibility(View.VISIBLE);
	   mNoItemLayout_TaptoAdd.setVisibility(View.VISIBLE);
           mList.setVisibility(View.INVISIBLE);
	}else{
	   mNoItemLayout_image.setVisibility(View.INVISIBLE);
	   mNoItemLayout_TaptoAdd.setVisibility(View.INVISIBLE);
           mList.setVisibility(View.VISIBLE);
	}


	if (!("GT-I9100").equals("SGH-I927-TEMP-BLOCK")) {

	final View mNoItemLayout_txtCreate = (View) findViewById(R.id.create_alarm_noItemAlarm);
        mNoItemLayout_txtCreate.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		createNewAlarm();
	    }
        });
        
        // Padding is read once, before any focus change; setting a background resource can replace
        // padding with the drawable's own, so both branches reapply these values with top and
        // right set to 0.
        int paddingLeft = mNoItemLayout_txtCreate.getPaddingLeft();
        int paddingBottom = mNoItemLayout_txtCreate.getPaddingBottom();
        
        mNoItemLayout_txtCreate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				mNoItemLayout_txtCreate.setBackgroundResource(R.drawable.list_selector_background_focus);
				mNoItemLayout_txtCreate.setPadding(paddingLeft, 0, 0, paddingBottom);
			} else {
				mNoItemLayout_txtCreate.setBackgroundResource(R.drawable.style_select_all);
				mNoItemLayout_txtCreate.setPadding(paddingLeft, 0, 0, paddingBottom);
			}
            }      
        });
	}
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Restores the pending delete row so the dialog's target survives recreation;
        // InitAlarmList runs here and again in onResume.
        mFirstLaunch = state.getBoolean("alarm_first_launch");
        mDeletePosition = state.getInt("delete_dialog_item");

        InitAlarmList();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putBoolean("alarm_first_launch", mFirstLaunch);
        outState.putInt("delete_dialog_item", mDeletePosition);

        super.onSaveInstanceState(outState);
    }


    // Result from delete view and create/edit alarm detail view
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 16384:
                // The delete screen returned a positive result, so the cursor is requeried, the
                // header cap is checked again and the next alert is rescheduled.
                if (resultCode > 0) {
                    if (mCursorAdapter != null) {
                        Cursor c = mCursorAdapter.getCursor();
                        c.requery();
                        if (c.getCount() < 10) {
                            mListAdapter.setHeaderVisibility(View.VISIBLE);
                        } else {
                            mListAdapter.setHeaderVisibility(View.GONE);
                        }
                        mList.requestLayout();
                        AlarmProvider.enableNextAlert(Alarm.this);
                    }
                }
                break;
            case 16385:
                // The detail screen saved: its save_msg is shown, and a list opened with alarm_uri
                // closes.
                if (resultCode == RESULT_OK) {
                    String strAlarmSaveMsg = (String) data.getExtras().get("save_msg");
                    if (strAlarmSaveMsg != null) {
                        showSaveMessage(strAlarmSaveMsg);
                    }
                    if (mSetAsUri != null) {
                        finish();
                    }
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Releases what onCreate and InitAlarmList took: the receiver, the list's adapter and
        // background, and the cursor.
        super.onDestroy();
        unregisterReceiver(mReceiver);

        if (mList != null) {
            unregisterForContextMenu(mList);
            mList.setAdapter(null);
            mList.reCycleBackground();
        }
        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }
    }
    
	/**
	 * Shared by each create button and empty-state view; it does nothing before the adapter exists
	 * and shows the limit toast at 10 alarms or more.
	 */
	public void createNewAlarm() {
		if (mCursorAdapter != null) {
			if (mCursorAdapter.getCount() >= 10) {
				Toast.makeText(Alarm.this, R.string.alarm_limit, Toast.LENGTH_LONG).show();
			} else {
				startDetailView("alarm_create");
			}
		}
	}

	/**
	 * Maps each digit to the letter at that index and each colon to ##: "7:30" becomes "7##30" and
	 * then "H##DA".
	 */
	public static final String digitToAlphabetStr(String oldStr){
		final String[] alphabet = new String[] {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};
		String newStr = oldStr;

		newStr = newStr.replaceAll(":", "##");
		// Letters never turn back into digits, so the order of the loop does not change the
		// result.
		for(int i=0 ; i<=9 ; i++)
			newStr = newStr.replace(Integer.toString(i), alphabet[i]);
		
	
		if (DEBUG_ENG) Log.d("Alarm","[digitToAlphabetStr]\n oldStr = " +oldStr+ "\n newStr =" +newStr);
		
		return newStr;
	}
	
	/**
	 * Strips the package prefixes in order: "com.sec.android.app.clockpackage.alarm.X" loses
	 * "com.sec." and then "android.app.clockpackage", leaving ".alarm.X".
	 */
	public static final String removeClockPackageName(String oldStr){
		String newStr = oldStr;
		
		Log.d("Alarm", "ClockAlarmPackageNameRemoved");
		// strip the clock package prefixes so only the remaining postfix is kept
		newStr =  newStr.replace("com.sec.", "")
				.replace("com.samsung.sec.", "")
				.replace("android.app.clockpackage", "")
				.replace("android.clockpackage", "");

		if (DEBUG_ENG) Log.d("Alarm","[removeClockPackageName]\n oldStr = " +oldStr+ "\n newStr =" +newStr);
		
		return newStr;
	}
}
