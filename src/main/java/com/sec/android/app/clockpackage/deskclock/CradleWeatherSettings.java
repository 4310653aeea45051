/*
 * Shows a settings screen for a desk-cradle weather display and saves the choices to the default
 * shared preferences. onResume rebuilds the list rows from those preferences, loads weather rows
 * through the Controller into parallel city name and location arrays, and applies a saved screen
 * brightness. Tapping a row opens a numbered dialog built in onCreateDialog; a choice there
 * commits a preference and then edits the matching row's subtitle in place. The refresh row
 * carries a toggle whose changes go through onBtnCheckChanged. A receiver registered in onCreate
 * and unregistered in onDestroy closes the screen when desk mode ends.
 */
package com.sec.android.app.clockpackage.deskclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.alarm.CenterToggleButton;

import java.util.ArrayList;
import java.util.List;

public class CradleWeatherSettings extends Activity {
    private ListView mSettingList; 
    
    /**
     * Backing list handed to the adapter; ArrayAdapter works on the list it is given, so rows
     * added through mAdapter.add land in this list too.
     */
    private ArrayList<SettingItem> mSettingItem = null;
    private SettingAdapter mAdapter = null;
    SharedPreferences mPrefs;           
    /**
     * These two arrays are parallel: index i of cityList is a city name and the same index of
     * cityListLocation is its location key. Both are filled from weatherList in onResume and read
     * by the city dialog.
     */
    private CharSequence [] cityList;
    private CharSequence [] cityListLocation;
    public ArrayList<AccuWeatherContainer> weatherList;
    private Controller mController;
    /**
     * Hour choices indexed by the saved cradle_weather_refresh_time_index. Index 2, for example,
     * puts 12 into the "refresh every N hours" text.
     */
    private static final int[] refresh_time = {3, 6, 12, 24};
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("CradleWeatherSettings", "setting onCreate~~~~~~~~~~");
        setContentView(R.layout.weather_setting);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(CradleWeatherSettings.this);
            
        mController = Controller.getInstance(this);
        
        mSettingList = (ListView) findViewById(R.id.setting_list);
        
        // The null checks keep any list and adapter already built; on a fresh instance both are
        // created here.
        if (mSettingItem == null) {
            mSettingItem = new ArrayList<SettingItem>();
        }
        if (mAdapter == null) {
            mAdapter = new SettingAdapter(CradleWeatherSettings.this, R.layout.listlayout,mSettingItem);
        }
        mSettingList.setAdapter(mAdapter);
        
        // Positions match the row order onResume adds. Position 0 is the refresh row and opens
        // dialog 3; position 1 is the unit row and opens dialog 2. Other positions do nothing.
        mSettingList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                switch(position)
                {
                    case 0:
                        selectAutoRefresh();
                        break;
                        
                    case 1:
                        selectUnit();
                        break;
                }
                
            }
        });
        // The receiver stays registered for the activity's whole life, and onDestroy must
        // unregister it to balance this call.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(UiModeManager.ACTION_EXIT_DESK_MODE);
        registerReceiver(mBroadcastReceiver, intentfilter);
    }
  
    protected void onDestroy(){
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
    
 

    /**
     * Replaces weatherList with whatever the Controller returns, so callers read the field right
     * after this call.
     */
    public void getWeatherDataFromDB(){ 
       weatherList = mController.fetchWeatherRows();            
    }
    
    
    
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        
        if (requestCode == 0 && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED || resultCode == RESULT_FIRST_USER)) {
            PreferenceManager.getDefaultSharedPreferences(CradleWeatherSettings.this);
        }
        // Request code 4, with any of the three listed results, re-syncs the chosen city. The
        // location key the Controller stored is looked up among freshly loaded weather rows to
        // find that city's name.
        if (requestCode == 4 && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED || resultCode == RESULT_FIRST_USER)) {
            String fetch_city_location = mController.getInfoAlarmPrefs("WEATHER_SELECT_CITY");
            String fetch_city_name = null;
            
            if(weatherList != null) {
                weatherList.clear();
            }
            
            getWeatherDataFromDB();
            
            if (weatherList != null && weatherList.size() != 0)
            {
                for (int index = 0; index < weatherList.size(); index++)
                {
                    AccuWeatherContainer weatherItem = weatherList.get(index);
                    
                    // TextUtils.equals treats two nulls as equal, so a null stored location
                    // matches a row whose location is also null.
                    if (TextUtils.equals(fetch_city_location, weatherItem.WeatherCityLocation)) 
                    {
                        fetch_city_name = weatherItem.WeatherCityName;
                        break;
                    }
                }
            }
            

            // When no row matched, the location is dropped too, so name and location are saved
            // either both set or both null.
            if (fetch_city_name == null)
            {
                fetch_city_location = null;
            }
            
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor ed = pref.edit();
            ed.putString("cradle_weather_city", fetch_city_name);
            ed.putString("cradle_weather_city_location", fetch_city_location);
            // The saved refresh time is reset to 0 in the same commit as the city pair.
            ed.putLong("cradle_weather_refresh_time", 0);
            ed.commit();
        }
    }

   
    protected void onResume(){
        int i;
        // Rows are rebuilt from preferences on every resume, so the adapter is emptied first to
        // avoid duplicate rows.
        mAdapter.clear();
        
        // A brightness saved under this key wins; otherwise the system brightness setting is read.
        // Both are on the 0–255 scale that setBrightness expects.
        float value = mPrefs.getFloat("cradle_current_brightness_value", getSettingBrighntessCurrentVlaue());
        setBrightness(value);
        
        getWeatherDataFromDB();
    
        // The arrays are sized to the current row count so each index lines up with one weather
        // row.
        cityList = new CharSequence[weatherList.size()];
        cityListLocation = new CharSequence[weatherList.size()];
        
        for( i = 0;  i < weatherList.size(); i++ )
        {
            AccuWeatherContainer weatherItem = weatherList.get(i);
            cityList[i] = weatherItem.WeatherCityName;
            cityListLocation[i] = weatherItem.WeatherCityLocation;
        } 
        
        String citytest = mPrefs.getString("cradle_weather_city", null);
        if(citytest == null)
            citytest = "Now Loading.....";
        SettingItem item = new SettingItem(getResources().getString(R.string.weather_setting_selectcity),citytest, 0, true);
        
        int refreshIndex = mPrefs.getInt("cradle_weather_refresh_time_index", 0);
        String string = String.format(getString(R.string.weather_refresh_every_hours), refresh_time[refreshIndex]);
        // The refresh row is type 1, so it shows the toggle and is the only kind of row setChecked
        // affects. Added first, it sits at position 0.
        item = new SettingItem(getResources().getString(R.string.weather_setting_refresh), string, 1, true);
        item.setDivideImageVisible(true);
        mAdapter.add(item);
        
        // Calling setChecked after add still reaches the shown row because the adapter holds this
        // same object. Refresh defaults to on.
        boolean acctive = mPrefs.getBoolean("cradle_weather_refresh_on", true);
        item.setChecked(acctive);
        
        // A stored unit of 0 shows the Celsius label and any other value shows the Fahrenheit
        // label. This row goes in at position 1 with the more-arrow.
        int weather_unit = mPrefs.getInt("cradle_weather_unit", 0);
        string = weather_unit == 0 ? getResources().getString(R.string.weather_unit_c) + " " + "(" + getResources().getString(R.string.weather_unit_c_full) + ")" :
            getResources().getString(R.string.weather_unit_f) + " " + "(" + getResources().getString(R.string.weather_unit_f_full) + ")";
        item = new SettingItem(getResources().getString(R.string.weather_setting_unit), string, 0, true);
        item.setMoreArrowImageVisible(true);
        mAdapter.add(item);
        
        
        mAdapter.notifyDataSetChanged();
        super.onResume();
    }
 
    public void selectAutoRefresh(){
        showDialog(3);
    }   
    public void selectUnit(){   
        showDialog(2);
    }   
        
    /**
     * showDialog caches each dialog by id. Every choice or cancel below calls removeDialog, so the
     * next showDialog rebuilds the dialog from current preferences.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {

        case 1:
            {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.weather_setting_selectcity);
            String selectCity = mPrefs.getString("cradle_weather_city", null);
            // -1 leaves no choice marked when the saved city name is absent or not in cityList.
            // Matching is by name, and the first match wins.
            int    checkedItem = -1;
            
            for (int i = 0; i < cityList.length; i++)
            {
                if (selectCity != null && selectCity.equals(cityList[i]) )
                {
                    checkedItem = i;
                    break;
                }
            }
            
            builder.setSingleChoiceItems(cityList, checkedItem, new DialogInterface.OnClickListener() {                
                public void onClick(DialogInterface dialog, int whichButton) {
                    SharedPreferences.Editor ed = mPrefs.edit();
                    
                    // whichButton indexes both parallel arrays, so the name and location written
                    // together always come from the same weather row.
                    String selectCity = cityList[whichButton].toString();
                    
                    ed.putString("cradle_weather_city", selectCity);
                    
                    
                    String selectLocation = cityListLocation[whichButton].toString();
                    ed.putString("cradle_weather_city_location", selectLocation);
                    ed.commit();
                    
                    // The chosen name is written straight into the subtitle of the row at position
                    // 0, then the list is redrawn.
                    SettingItem item = mAdapter.getItem(0);
                    item.mSubTitle = selectCity;
                    mAdapter.notifyDataSetChanged();
                    
                    removeDialog(1);
                }
                
            });
            builder.setNegativeButton(R.string.setting_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    removeDialog(1);
                }});
            
            dialog = builder.create();
            
            break;
        }
        case 2:
            {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.weather_setting_unit);
            int checkedItem = -1;
            int weather_unit = mPrefs.getInt("cradle_weather_unit", 0);
            
            // Only a stored 0 preselects the first entry of array_unit; any other value preselects
            // the second.
            checkedItem = weather_unit == 0 ? 0 : 1;
            builder.setSingleChoiceItems(R.array.array_unit,checkedItem, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int other) {
                    //On click handler for dialog selection
                    SharedPreferences.Editor ed = mPrefs.edit();
                    String string = null;
                    // Only indices 0 and 1 produce a label. The index itself is stored as
                    // cradle_weather_unit, which matches the test onResume uses.
                    switch(other)
                    {
                    case 0:
                        string = getResources().getString(R.string.weather_unit_c) + " " + "(" + getResources().getString(R.string.weather_unit_c_full) + ")";
                        break;
                        
                    case 1:
                        string = getResources().getString(R.string.weather_unit_f) + " " + "(" + getResources().getString(R.string.weather_unit_f_full) + ")";
                        break;
                    }
                    
                    ed.putInt("cradle_weather_unit", other);
                    ed.commit();
                    
                    // Position 1 is the unit row added in onResume.
                    SettingItem item = mAdapter.getItem(1);
                    item.mSubTitle = string;
                    mAdapter.notifyDataSetChanged();
                    
                    removeDialog(2);
                }                
            });
            builder.setNegativeButton(R.string.setting_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    removeDialog(2);
                }});
           dialog = builder.create();
           break;
           }
        case 3:
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.weather_setting_refresh);
            
            int checkedItem = -1;
            // The saved index both preselects the entry here and, in onResume, picks from
            // refresh_time, so it must stay within 0–3.
            checkedItem = mPrefs.getInt("cradle_weather_refresh_time_index", 0);
            // Labels are built from the same refresh_time table onResume uses, so index 0 reads as
            // every 3 hours.
            CharSequence[] refresh_time_item = new CharSequence[4];
            for(int i = 0; i < 4; i++){
                refresh_time_item[i] = String.format(getString(R.string.weather_refresh_every_hours), refresh_time[i]);
            }
            builder.setSingleChoiceItems(refresh_time_item, checkedItem, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //On click handler for dialog selection
                    SharedPreferences.Editor ed = mPrefs.edit();
                    ed.putInt("cradle_weather_refresh_time_index", which);
                    ed.commit();
                    
                    // Position 0 is the refresh row. Its subtitle is rewritten from the chosen
                    // index without re-reading preferences.
                    SettingItem item = mAdapter.getItem(0);
                    item.mSubTitle = String.format(getString(R.string.weather_refresh_every_hours), refresh_time[which]);
                    mAdapter.notifyDataSetChanged();
                    
                    removeDialog(3);
                }
            });
            
            builder.setNegativeButton(R.string.setting_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    removeDialog(3);
                }});
           dialog = builder.create();
           break;
        }
        default:
           // Unknown ids fall through to Activity, whose default returns null.
           dialog = super.onCreateDialog(id);   
           break;
        }
        
        return dialog;
    }
    
    /**
     * Holds one row's display state, which SettingAdapter.getView reads. The dialogs and the
     * toggle change its fields in place, and the change shows on the next notifyDataSetChanged.
     */
    public class SettingItem {                 
        private String  mMainTitle;            
        private String  mSubTitle;

        private int     mType;                 // 0 : normal, 1 : toggle button
        public boolean  mEnabled;
        public boolean  mStateChecked;         // type=1 일 경우에만 그 상태를 확인.
        public boolean  mDivideImageVisibled;
        public boolean  mMoreArrowImageVisibled;
        
        public SettingItem( String _title , String _subText,int _type, boolean _enabled) {
            mMainTitle = _title;   
            mSubTitle   = _subText;
            mType     = _type;
            mEnabled    = _enabled;
            // Every flag starts false, so a row shows no divider, arrow or checked toggle until
            // the setters are called.
            mStateChecked = false;
            mDivideImageVisibled = false;
            mMoreArrowImageVisibled = false;
        }
        
        public void setChecked(boolean isChecked){
            // Ignored for type 0 rows, so only toggle rows keep a checked state.
            if ( mType == 1 ) {                
                mStateChecked = isChecked;
            }
        }
        
        public void setDivideImageVisible(boolean isVisible){
            mDivideImageVisibled = isVisible;
        }
        
        public void setMoreArrowImageVisible(boolean isVisible){
            mMoreArrowImageVisibled = isVisible;
        }
        
        public String getMainTitle() {
            return mMainTitle;
        }
        
        public String getSubTitle() {
            return mSubTitle;
        }
        
        public int getType() {
            return mType;
        }
        
        public boolean getDivideImageVisible(){
            return mDivideImageVisibled;
        }
        
        public boolean getMoreArrowImageVisible(){
            return mMoreArrowImageVisibled;
        }
    };
    
    /**
     * Inflates mResourceId for each row and maps a SettingItem's fields onto the child views by
     * id. isEnabled lets the list skip clicks on disabled rows.
     */
    public class SettingAdapter extends ArrayAdapter<SettingItem> {
        private int mResourceId;
        
        @Override
        public boolean isEnabled(int position) {
            SettingItem item = getItem(position);
            // onResume creates every row with enabled set to true, so every row added there is
            // clickable.
            return item.mEnabled;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RelativeLayout todoView;        
            // A recycled view keeps whatever the last row set on it, so the steps below set text,
            // enabled state and visibility for each bind rather than relying on inflated defaults.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                todoView = (RelativeLayout) inflater.inflate(mResourceId, parent, false);
        
            } else {
                todoView = (RelativeLayout) convertView;
            } 
        
            SettingItem item = getItem(position);    
            if ( item != null ) {
                TextView mainText  = (TextView) todoView.findViewById(R.id.mainText);
                TextView subText  = (TextView) todoView.findViewById(R.id.subText);
                ImageView imageView = (ImageView) todoView.findViewById(R.id.divideImage);
                final CenterToggleButton box = (CenterToggleButton) todoView.findViewById(R.id.checkbox1);    
                ImageView moreArrowView = (ImageView) todoView.findViewById(R.id.moreArrowImage);
                
                // Disabled rows grey out both text views and enabled rows restore them. This
                // matters when a recycled view came from a disabled row.
                if ( item.mEnabled == false ) {
                    mainText.setEnabled(false);
                    subText.setEnabled(false);
                } else {
                    mainText.setEnabled(true);
                    subText.setEnabled(true);
                }
                
                if (mainText != null) {
                    mainText.setText(item.getMainTitle());    
                }
                if (subText != null) {
                    subText.setText(item.getSubTitle());
                }
                if(item.getDivideImageVisible()){
                    imageView.setVisibility(View.VISIBLE);
                    box.setBack(true);
                }else{
                    imageView.setVisibility(View.GONE);
                }
                if(item.getMoreArrowImageVisible()){
                    moreArrowView.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE, unlike GONE, keeps the arrow's space reserved in the layout.
                    moreArrowView.setVisibility(View.INVISIBLE);
                }
                
                if ( item.getType() == 1 ) { 
                    Log.d("CradleWeatherSettings" , "check box is true "+item.getMainTitle());               
                    box.setVisibility(View.VISIBLE);
                    box.setChecked(item.mStateChecked);
                    // The position is copied into a final local so the click listener can report
                    // which row changed. A new listener replaces the previous one each time the
                    // view is bound.
                    final int myPosition = position;
        
                    box.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // post defers the read to a later pass of the UI thread's message
                            // queue, after the current click handling has finished, so isChecked
                            // reflects the toggled state.
                            box.post(new Runnable() {

                                @Override
                                public void run() {
                                    boolean fchecked = box.isChecked();
                                    onBtnCheckChanged(myPosition, fchecked);
                                }});
                        }  
                    });
                } else {
                    box.setVisibility(View.GONE);
                }
            }
            return todoView;
        }    
        public SettingAdapter(Context context, int textViewResourceId,List<SettingItem> objects) {
            super(context, textViewResourceId, objects);
            mResourceId = textViewResourceId;    
        }
    } 
 
    /**
     * Keeps the ListView's checked state, the stored preference and the row object in step. Only
     * position 0, the refresh row, persists its state to cradle_weather_refresh_on.
     */
    private void onBtnCheckChanged(int positon, boolean isChecked) {
        Log.d("CradleWeatherSettings" , "onBtnCheckChanged("+positon+","+isChecked+")");

        mSettingList.setItemChecked(positon, isChecked);
        if (positon == 0) {
            
            SharedPreferences.Editor ed = mPrefs.edit();
            if(positon == 0){
                ed.putBoolean("cradle_weather_refresh_on", isChecked);
                ed.commit();
            }
        }
        
        // setChecked takes effect here because position 0 is a type 1 row; for type 0 rows it is
        // ignored.
        mAdapter.getItem(positon).setChecked(isChecked);
        mAdapter.notifyDataSetChanged();
    }
    
    protected void setBrightness(float value){
        Log.i("brightness value", "brightness value = "+value);
        // we need to manually adjust the brightness
        WindowManager.LayoutParams lp = getWindow().getAttributes();
            // FLAG_KEEP_SCREEN_ON is added alongside, which keeps the display awake while this
            // window is showing.
            lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            // Window brightness takes a value from 0.0 to 1.0, so the 0–255 value is scaled: 128
            // gives about 0.50 and 255 gives 1.0.
            lp.screenBrightness = value / 255.0f;
            getWindow().setAttributes(lp);
    }
    
    /**
     * Returns the system brightness as a float on its 0–255 scale. If the setting is missing it
     * returns 1.0f, which setBrightness turns into 1/255, about 0.004.
     */
    protected float getSettingBrighntessCurrentVlaue(){
        float currentBrightnessValue = 0.0f;
        try {
            currentBrightnessValue = Settings.System.getInt(
                    getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            currentBrightnessValue = 1.0f;
        }
        
        return currentBrightnessValue;
    }
    
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            
            // Only the exit-desk-mode action closes the screen; any other action is ignored.
            if(UiModeManager.ACTION_EXIT_DESK_MODE.equals(action)){
                finish();
            }
        }
    };

}
