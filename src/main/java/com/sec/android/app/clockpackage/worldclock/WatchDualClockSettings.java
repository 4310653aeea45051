/*
 * Activity for choosing the city shown by a watch dual clock. The chosen name, GMT value and
 * unique id are kept in the default shared preferences; onResume shows the saved name, and tapping
 * the row opens the city list for a result that onActivityResult saves. Leaving by back or by the
 * home button broadcasts the stored values, so the receiver sees whatever was committed last.
 */
package com.sec.android.app.clockpackage.worldclock;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemProperties;
import android.preference.PreferenceManager;
import android.util.secutil.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.clockpackage.ClockActivity;
import com.sec.android.app.clockpackage.R;

public class WatchDualClockSettings extends ClockActivity {

    /**
     * True only when the ro.debuggable property is 1; it gates just the request log in
     * onActivityResult.
     */
    private final boolean DEBUG = SystemProperties.getInt("ro.debuggable", 0) == 1;

    private final String TAG = "WatchDualClockSettings";
    private SharedPreferences mPrefs;
    /**
     * The only request code handled in onActivityResult; results for any other code are ignored.
     */
    private final int REQUEST_SAVEMSG = 16385;

    //SharedPreferences
    public final String WATCH_DUALCLOCK_CITYNAME = "watch_dualclock_cityname";
    /**
     * The DST key is read when broadcasting but not written by this activity, so it reports -1
     * unless already stored.
     */
    public final String WATCH_DUALCLOCK_GMT = "watch_dualclock_gmt";
    public final String WATCH_DUALCLOCK_DST = "watch_dualclock_dst";
    public final String WATCH_DUALCLOCK_UNIQUEID = "watch_dualclock_uniqueid";

    private View mAddCity;
    private TextView mAddCitysubTitle;
    AlertDialog mAlertTypeDlg = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here because onResume and every other method read it.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.watch_dualclock_settings);

        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Views are looked up and the click listener attached on every resume.
        mAddCity = findViewById(R.id.add_city);
        mAddCitysubTitle = (TextView)findViewById(R.id.add_city_subtitle);

        // An absent or empty saved name shows the placeholder text.
        String cityname = mPrefs.getString(WATCH_DUALCLOCK_CITYNAME, "");
        if(cityname.length() != 0)
            mAddCitysubTitle.setText(cityname);
        else
            mAddCitysubTitle.setText(R.string.Select_City);

        mAddCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCity();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Broadcast before the base call so the settings go out before the activity finishes.
        sendSettingInformation();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
        case android.R.id.home:
            // The action-bar home button behaves like back: broadcast, then close.
            sendSettingInformation();
            finish();
            break;
        default:
            ret = super.onOptionsItemSelected(item);
            break;
        }
        return ret;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (DEBUG)
            Log.secI(TAG, "onActivityResult requestCode : " + requestCode + " " + data);

        switch (requestCode) {
        case REQUEST_SAVEMSG:
            if (resultCode == RESULT_OK) {
                // With no extras, a null name and zero ids are still saved; a null string removes
                // the name key, so later reads fall back to the empty default.
                String cityname = null;
                int gmt = 0, uniqueid = 0;

                if(data.getExtras() != null) {
                    Bundle datas = data.getExtras();
                    cityname = (String)datas.get("cityname");
                    // getInt gives 0 when the key is missing.
                    gmt = datas.getInt("gmt");
                    uniqueid = datas.getInt("uniqueid");
                    if (mAddCitysubTitle != null)
                        mAddCitysubTitle.setText(cityname);
                }

                Log.secD(TAG, "gmt = " + gmt);
                Log.secD(TAG, "uniqueid = " + uniqueid);

                SharedPreferences.Editor ed = mPrefs.edit();
                ed.putString(WATCH_DUALCLOCK_CITYNAME, cityname);
                ed.putInt(WATCH_DUALCLOCK_GMT, gmt);
                ed.putInt(WATCH_DUALCLOCK_UNIQUEID, uniqueid);
                // commit writes synchronously, so the following onResume and any broadcast see the
                // new values.
                ed.commit();
            }
            break;
        default:
            break;
        }
    }

    public void addCity() {
        Intent i = new Intent();
        i.setClass(this, WCCities.class);
        // Tells the city list who opened it and passes the current choice, with -1 when no id is
        // saved.
        i.putExtra("where", "menu_watch_dualclock");
        i.putExtra("cityname", mPrefs.getString(WATCH_DUALCLOCK_CITYNAME, ""));
        i.putExtra("uniqueid", mPrefs.getInt(WATCH_DUALCLOCK_UNIQUEID, -1));
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(i, REQUEST_SAVEMSG);
    }

    public void sendSettingInformation() {
        // All values are sent as strings; missing integers become "-1" and a missing name becomes
        // empty.
        Intent i = new Intent("com.sec.android.app.clockpackage.worldclock.WATCH_DUALCLOCK_SETTINGINFO");

        i.putExtra("addcity", mPrefs.getString(WATCH_DUALCLOCK_CITYNAME, ""));
        i.putExtra("gmt", Integer.toString(mPrefs.getInt(WATCH_DUALCLOCK_GMT, -1)));
        i.putExtra("dst", Integer.toString(mPrefs.getInt(WATCH_DUALCLOCK_DST, -1)));
        i.putExtra("uniqueid", Integer.toString(mPrefs.getInt(WATCH_DUALCLOCK_UNIQUEID, -1)));
        getApplicationContext().sendBroadcast(i);

        Log.secD(TAG, "<-sendSettingInformation : " + i.getAction());
    }
}
