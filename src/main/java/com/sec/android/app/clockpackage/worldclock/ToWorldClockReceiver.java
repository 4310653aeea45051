/*
 * Shows a floating dialog over the status bar that lists the saved world clock cities whenever the
 * world clock dialog broadcast arrives. The receiver builds a WorldClockDialog, moves it to the
 * top with a window type found by reflection, and sets a static flag so repeated requests don't
 * stack dialogs. The dialog's constructor runs a fixed sequence: load cities, seed a default city
 * on first run, refresh stored names when the locale changes, mark saved cities as selected, then
 * copy the content provider rows into list items. A receiver registered on the application context
 * closes the dialog when the status bar collapses or the screen turns off. Tapping a city or the
 * add button opens the main clock activity in a new task and collapses the status bar.
 */
package com.sec.android.app.clockpackage.worldclock;

import android.app.Dialog;
import android.app.StatusBarManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sec.android.app.CscFeature;
import com.sec.android.app.clockpackage.ClockPackage;
import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.worldclock.common.ListAdapter;
import com.sec.android.app.clockpackage.worldclock.common.ListItem;
import com.sec.android.app.clockpackage.worldclock.common.SharedManager;
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst;
import com.sec.android.touchwiz.widget.TwAdapterView;
import com.sec.android.touchwiz.widget.TwListItemAnimationView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class ToWorldClockReceiver extends BroadcastReceiver {

    private String ACTION_WORLDCLOCK_DIALOG = "android.intent.action.SHOW_WORLDCLOCK_DIALOG";
    /**
     * Sent when the status bar panel collapses; the dialog's filter listens for it so the dialog
     * closes with the panel.
     */
    private String ACTION_WORLDCLOCK_DIALOG_DISMISS = "com.android.systemui.statusbar.phone.COLLAPSED";
    /**
     * Static so that a later broadcast, handled by a different receiver object, still sees that a
     * dialog is showing. It is set in displayDialog and cleared only in dismissDialog.
     */
    private static boolean dialog_state = false;

    /**
     * dismissDialog only unregisters and dismisses when this is non-null. It is assigned only
     * after the WorldClockDialog constructor returns.
     */
    WorldClockDialog mDialog ;

    @Override
    public void onReceive(Context context, Intent intent) {
    // Only the show action is handled; any other action is ignored.
    if (ACTION_WORLDCLOCK_DIALOG.equals(intent.getAction())) {
        Log.i("ToWorldClockReceiver", "ToWorldClockReceiver : ACTION_WORLDCLOCK_DIALOG received() " +
                "/dialog_state = " + dialog_state);
        // While a dialog is up the flag stays true, so a repeated request does nothing.
        if(!dialog_state)
            displayDialog(context);
    }
    }

    private void displayDialog(Context context){
        Log.d("ToWorldClockReceiver", "displayDialog() start / dialog_state ="+dialog_state);
        mDialog = new WorldClockDialog(context, context.getResources().getString(R.string.worldclock));
        // TOP overrides the BOTTOM gravity the constructor set. The x and y offsets below are then
        // measured from that top position.
        mDialog.getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.x = -10;
        params.y = -25;
        mDialog.getWindow().setAttributes(params);
        // NO_LIMITS lets the window extend past the screen edges, so the negative y offset is not
        // clamped back onto the screen.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Stays 0 if the reflective lookup below fails, and that 0 is then passed to setType.
        int temp_TYPE_STATUS_BAR_OVERLAY = 0;
        try {
            // getField finds only public fields, so if the constant is missing a
            // NoSuchFieldException leaves the 0 fallback. Every reflection failure is caught
            // without logging.
            Field f = WindowManager.LayoutParams.class.getField("TYPE_STATUS_BAR_OVERLAY");
            if(f!=null) {
                // The field is static, so the object passed to getInt is ignored.
                temp_TYPE_STATUS_BAR_OVERLAY = f.getInt(f);
            }
        } catch (SecurityException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        // The window type is set before show() so the window is added with it.
        mDialog.getWindow().setType(temp_TYPE_STATUS_BAR_OVERLAY);
        mDialog.show();
        dialog_state = true;
        Log.d("ToWorldClockReceiver", "displayDialog() end / dialog_state ="+dialog_state);
    }

    /**
     * Non-static inner class, so it reads the outer receiver's mDialog, the action strings and the
     * static dialog_state.
     */
    public class WorldClockDialog extends Dialog
    {
        /**
         * Open only inside bindList, between initDBCursor and delDBCursor.
         */
        private Cursor mDBCursor;
        private TwListItemAnimationView mList;
        /**
         * Row count taken in initDBCursor; controlListHead uses it to choose the empty-list
         * layout.
         */
        private int mDBCnt;
        private ArrayList<ListItem> mItems;
        private ArrayAdapter<ListItem> mAdapter;
        private Context mContext = null;
        private Button mCloseBtn;
        private IntentFilter filter = null;
        /**
         * Set to the row count by updateCityChoice, then reset and counted again in makeListitem.
         */
        private int numCitiesInMenu;

        /**
         * Order matters. initCity must run before any CityManager lookup. The first-run insert and
         * the locale refresh must finish before bindList reads the rows. initList must find mList
         * before bindList sets its adapter.
         */
        public WorldClockDialog(Context context, String title) {
            super(context);
            mContext = context;
            // requestWindowFeature has to be called before setContentView, or the platform throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);// dialog title hide
            // A ColorDrawable of 0 is fully transparent, so only the content layout is drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setGravity(Gravity.BOTTOM);
            setContentView(R.layout.wc_home_main_2nd_test);
            CityManager.initCity(context);
            initDefzone();
            initList();
            updateDBLocale();
            updateCityChoice();
            bindList();
            setTitle(title);
            getWindow().getAttributes();
            filter = new IntentFilter();
            filter.addAction(ACTION_WORLDCLOCK_DIALOG_DISMISS);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            // Registered on the application context, and dismissDialog unregisters from that same
            // context. The tick and time-change actions fall through to the refresh in
            // dismissReceiver instead of closing the dialog.
            mContext.getApplicationContext().registerReceiver(dismissReceiver, filter, null, null);
            mCloseBtn = (Button) findViewById(R.id.button1);
            mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("ToWorldClockReceiver", "mCloseBtn clicked!!");
                    dismissDialog();

                }
            });

            View headbuttonlayout = findViewById(R.id.txtCreateButton2);

            headbuttonlayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The ADD_CITY extra is the only difference from the intent a city tap sends.
                    Intent mainIntent = new Intent("com.sec.android.app.clockpackage.WORLD_ACTION", null, mContext, ClockPackage.class);
                    mainIntent.putExtra("ADD_CITY",100);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(mainIntent);
                    // Collapsing the panel also sends the collapse broadcast; because
                    // dismissDialog runs right after and unregisters the receiver, the dialog is
                    // not closed twice.
                    StatusBarManager mStatusBar = (StatusBarManager) mContext.getSystemService("statusbar");
                    mStatusBar.collapsePanels();
                    dismissDialog();
                }
            });
        }

        /**
         * The flag is cleared even when the unregister and dismiss are skipped, so a later
         * broadcast can open a new dialog.
         */
        private void dismissDialog(){
            Log.d("ToWorldClockReceiver", "dismissDialog() start / dialog_state ="+dialog_state);
            if(mDialog!=null && dismissReceiver!=null) {
                mContext.getApplicationContext().unregisterReceiver(dismissReceiver);
                dismiss();
            }
            filter = null;
            dialog_state = false;
            Log.d("ToWorldClockReceiver", "dismissDialog() end / dialog_state ="+dialog_state);
        }
         /* *
         * if first start SharedPreferences value set
         */
        private void initDefzone() {
            SharedManager sm = new SharedManager(this.mContext.getApplicationContext());
            // The preference records the first run, so the default city is inserted only once. A
            // later delete of that row does not bring it back.
            if (sm.getPrefDefault() == false) {
                sm.setPrefDefault();
                setDBFactory();
            }
        }

        /* *
         * Inserts the default city on the first run
         */
        private void setDBFactory() {
            this.mContext.getContentResolver().insert(WorldclockConst.DATA_URI, getContentValues());
        }

        /**
         * Column order matters: other methods read index 4 as the unique ID and index 1 as the
         * display name. If no city is found, an empty ContentValues is returned and still
         * inserted.
         */
        private ContentValues getContentValues() {
            City c = getCityOfDefaultTime();
            ContentValues v = new ContentValues();

            if (c != null) {
                v.put(WorldclockConst.WC_COLUMNS[1], c.getName() + " / " + c.getCountry());
                v.put(WorldclockConst.WC_COLUMNS[2], c.getTimeZoneID());
                v.put(WorldclockConst.WC_COLUMNS[3], -1);
                v.put(WorldclockConst.WC_COLUMNS[4], c.getUniqueID());
                v.put(WorldclockConst.WC_COLUMNS[5], c.getLatitude());
                v.put(WorldclockConst.WC_COLUMNS[6], c.getLongitude());
            }

            return v;
        }

        /* *
         * Finds the city matching the current time zone, falling back to a
         * default city when none matches
         */
        private City getCityOfDefaultTime() {
            String cityCountry;
            // The default time zone of the device comes from a Calendar built for the current
            // time.
            Calendar current = Calendar.getInstance();
            TimeZone tz = current.getTimeZone();

            // A zone named plainly GMT+00:00 gets the London ID, so the lookup below can match a
            // real city.
            if(tz.getDisplayName().equals("GMT+00:00"))
                tz.setID("Europe/London");

            // An empty result means no city matched the zone ID and raw offset.
            cityCountry = CityManager.findCityByTimezoneID(tz.getID(), tz.getRawOffset());
            if (cityCountry.length() == 0) {
                String[] cityname = mContext.getResources().getStringArray(
                    R.array.Cities);
                String[] country = mContext.getResources().getStringArray(
                    R.array.Countries);
                // When this feature flag is on, one entry of the copied country array is blanked
                // before the fallback name is built.
                if(CscFeature.getInstance().getEnableStatus("CscFeature_Clock_DisableIsraelCountry")){
                    country[33] = new String(" ");
                }
                // Built in the same "city / country" form that findCity_objectByName is given
                // everywhere else.
                cityCountry = cityname[45] + " / " + country[69];
            }

            return CityManager.findCity_objectByName(cityCountry);
        }

        private void initList() {
            mList = (TwListItemAnimationView) findViewById(R.id.worldclock_list_dialog);
            // mAdapter is still null at this point; bindList installs the real adapter later in
            // the constructor.
            mList.setAdapter(mAdapter);
            mList.setContentDescription(mContext.getResources().getString(
                    R.string.worldclock).toString());

            mList.setOnItemClickListener(new TwAdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(TwAdapterView<?> parent, View v, int position, long id) {
                    // Null items are ignored, so only a tap on a real row launches the activity.
                    ListItem item = (ListItem) parent.getItemAtPosition(position);
                    if (item != null) {
                        Intent mainIntent = new Intent(
                                "com.sec.android.app.clockpackage.WORLD_ACTION", null, mContext, ClockPackage.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(mainIntent);
                        StatusBarManager mStatusBar = (StatusBarManager) mContext.getSystemService("statusbar");
                        mStatusBar.collapsePanels();
                        dismissDialog();
                    }
                }
            });

            mList.requestFocus();

        }

        /**
         * Dismisses the dialog when the status bar collapses or the screen turns off
         */
        private BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the collapse and screen-off actions enter this block. Tick and time-change
                // broadcasts skip it and only redraw the rows.
                if (ACTION_WORLDCLOCK_DIALOG_DISMISS.equals(intent.getAction()) && (ACTION_WORLDCLOCK_DIALOG_DISMISS.equals(intent.getAction()))
                    || (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))) {
                    if(ACTION_WORLDCLOCK_DIALOG_DISMISS.equals(intent.getAction()))
                        Log.d("ToWorldClockReceiver", "ACTION_WORLDCLOCK_DIALOG_DISMISS / dialog_state="+ dialog_state);
                    else if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
                        Log.d("ToWorldClockReceiver", "ACTION_SCREEN_OFF / dialog_state="+ dialog_state);
                    // If the flag is already false, the dialog is dismissed without unregistering
                    // this receiver.
                    if(dialog_state){
                        Log.d("ToWorldClockReceiver", "dialog_state true / dismissDialog()");
                        dismissDialog();
                    }else {
                        Log.d("ToWorldClockReceiver", "dialog_state false / dismiss()");
                        dismiss();
                    }
                }
                // Runs for every action. On a time tick, once a minute, this redraws the rows so
                // the clocks they show stay current.
                mAdapter.notifyDataSetChanged();
            }
        };

        @Override
        public void onBackPressed() {
            Log.i("ToWorldClockReceiver", "onBackPressed!!");
            // dismissDialog unregisters the receiver and clears the flag before the default back
            // handling cancels the dialog.
            dismissDialog();
            super.onBackPressed();
        }

        /**
         * If the system locale changed since the last run, update the
         * city / country names stored in the DB
         */
        private void updateDBLocale() {
            // Compares the displayed country name, not a locale code, so a change of language
            // alone also triggers the refresh, because the same country is then shown in another
            // language.
            String system_locale = mContext.getResources().getConfiguration().locale.getDisplayCountry();
            String db_locale = null;
            SharedManager sm = new SharedManager(this.mContext.getApplicationContext());
            db_locale = sm.getPrefDBLocale();

            // A null preference means the locale has never been saved, which forces one full
            // refresh.
            if (db_locale == null || !system_locale.equals(db_locale)) {
                sm.setPrefDBLocale(system_locale);
                updateDBCityCountry();
            }
        }

        private void updateCityChoice() {
            // Clears every selection mark first, so cities no longer in the provider are not left
            // marked.
            CityManager.cleanDBSelected();

            Cursor cur = getDBAll();

            if (cur != null) {
                this.numCitiesInMenu = cur.getCount();
                if (cur.getCount() == 0)
                    cur.close();
                else {
                    City city;
                    String cityCountry;
                    cur.moveToFirst();
                    while (cur.isAfterLast() == false) {
                        // Two-step lookup: the unique ID in column 4 gives a "city / country"
                        // name, and that name gives the City object.
                        cityCountry = CityManager.findCity_objectByUniqueID(cur.getInt(4));
                        city = CityManager.findCity_objectByName(cityCountry);
                        if (city != null)
                            city.setDBSelected(true);
                        cur.moveToNext();
                    }

                    cur.close();
                }
            }
        }

        /**
         * The rows are copied into mItems before the cursor closes, so the adapter never touches
         * the closed cursor.
         */
        private void bindList() {
            initDBCursor();
            controlListHead();
            makeListitem();
            delDBCursor();
            mAdapter = new ListAdapter(mContext, R.layout.wc_list_item_image, mItems);
            mList.setAdapter(mAdapter);
        }

        /* set the DB cursor */
        private void initDBCursor() {
            mDBCursor = getDBAll();
            mDBCnt = (mDBCursor != null) ? mDBCursor.getCount() : 0;
        }

        /**
         * Closes the DB cursor
         */
        private void delDBCursor() {
            if ((this.mDBCursor != null) && !mDBCursor.isClosed()) {
                this.mDBCursor.close();
            }
        }

        /**
         * Returns every column and row, or null when the query throws SQLiteFullException.
         */
        private Cursor getDBAll() {
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(WorldclockConst.DATA_URI,
                        null, null, null, null);
            } catch (SQLiteFullException e) {
            }

            return cursor;
        }

        /**
         * Rewrites only the display name of each row in the current language. Rows whose unique ID
         * no longer maps to a city are left unchanged.
         */
        public void updateDBCityCountry() {
            Cursor cur = getDBAll();

            if (cur != null) {
                if (cur.getCount() == 0)
                    cur.close();
                else {
                    City city;
                    String whereClause, cityname;
                    cur.moveToFirst();
                    while (cur.isAfterLast() == false) {
                        // The row ID in column 0 is added to the clause as text. For example, a
                        // row with ID 3 gives "<column 0> = 3", which updates just that row.
                        whereClause = WorldclockConst.WC_COLUMNS[0] + " = " + cur.getString(0);
                        cityname = CityManager.findCity_objectByUniqueID(cur.getInt(4));
                        if (cityname != null) {
                            city = CityManager.findCity_objectByName(cityname);
                            if (city != null) {
                                mContext.getContentResolver().update(WorldclockConst.DATA_URI, getContentValues(city.getName(), city.getCountry()), whereClause,null);
                            }
                        }

                        cur.moveToNext();
                    }

                    cur.close();
                }
            }
        }

        /**
         * Only the name column is set, so the update leaves the time zone, ID and coordinates
         * untouched.
         */
        private ContentValues getContentValues(String cityName, String cityCountry){
            ContentValues c = new ContentValues();
            c.put(WorldclockConst.WC_COLUMNS[1], cityName + " / " + cityCountry);

            return c;
        }

        private void controlListHead() {
            LinearLayout mNoItemLayout_image = (LinearLayout) findViewById(R.id.txtTapToNoItem);
            findViewById(R.id.NoItemImage);
            findViewById(R.id.NoItemText);
            // With no saved cities, the no-item layout is shown instead of being removed.
            if (mDBCnt == 0) {
                mNoItemLayout_image.setVisibility(View.VISIBLE);

            } else {
                mNoItemLayout_image.setVisibility(View.GONE);
            }
        }

        private void makeListitem() {
            // Each ListItem takes columns 0 to 3, which are the row ID, the "city / country" name,
            // the time zone ID and column 3 (stored as -1 by the first-run insert).
            mItems = new ArrayList<ListItem>();
            if (mDBCursor != null)
                mDBCursor.moveToFirst();
            // Reset, then counted row by row, so on return it equals the number of items built.
            this.numCitiesInMenu = 0;
            while (mDBCursor != null && mDBCursor.isAfterLast() == false) {
                mItems.add(new ListItem(mDBCursor.getInt(0), mDBCursor.getString(1),
                        mDBCursor.getString(2), mDBCursor.getInt(3)));
                mDBCursor.moveToNext();
                this.numCitiesInMenu++;
            }
        }
    }

}
