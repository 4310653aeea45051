/*
 * Shows a settings list for the desk-cradle screen and keeps each choice in the default shared
 * preferences. onResume rebuilds the rows from those preferences each time the screen comes
 * forward, so the list reflects stored values rather than leftover row state. A row tap either
 * opens a single-choice dialog built in onCreateDialog or starts another app's settings activity.
 * A row's toggle goes through onBtnCheckChanged, which relies on the row order set in onResume.
 * The wallpaper crop picker writes into a private file shared through a content uri, its outcome
 * is saved in onActivityResult, and the screen closes itself when the system leaves desk mode.
 */
package com.sec.android.app.clockpackage.deskclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.UiModeManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.alarm.CenterToggleButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity holding the list, its adapter and the row model; the adapter and row types are inner
 * classes and call this activity's fields and methods directly.
 */
public class CradleHomeSettingsTab extends Activity {
    private SharedPreferences mPrefs;
    private ListView mSettingList;
    /**
     * Backing list handed to mAdapter; the adapter's clear and add calls edit this same list, so
     * it must be the instance given to the adapter's constructor.
     */
    private ArrayList<SettingItem> mSettingItem = null;
    private SettingAdapter mAdapter = null;
    /**
     * Layout params of the first row's main title, captured once in getView and reapplied to rows
     * that show a subtitle; rows without one get a new copy built from its rules.
     */
    private RelativeLayout.LayoutParams mTextDefaultLayout;
    /**
     * Private file named "wallpaper" in the app's files directory that the crop picker writes
     * into; formatIntent resolves it again before each pick.
     */
    private File mTempFile;
    /**
     * Request codes passed to startActivityForResult; onActivityResult matches on them to decide
     * which wallpaper type to store.
     */
    private static final int WALLPAPER_ALBUM = 5;
    private static final int WALLPAPER_GALLERY = 6;
    private static final String TAG ="CradleHomeSettings";
    
    /**
     * Ends this screen when the system broadcasts that desk mode was left; it is registered in
     * onCreate and unregistered in onDestroy, so it lives as long as the activity.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UiModeManager.ACTION_EXIT_DESK_MODE.equals(action)) {
                Log.d(TAG, "exit desk mode, should speaker turn off");
                finish();
            }
        }
    };
    
    /**
     * Sets up the list, click routing, the empty wallpaper file and the desk-mode receiver; the
     * rows themselves are filled later in onResume.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cradle_setting);
        
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        mSettingList = (ListView) this.findViewById(R.id.setting_list);

        // Fields start null on a fresh activity, so these build the list and its adapter once,
        // with mSettingItem itself as the adapter's backing store.
        if(mSettingItem == null){
            mSettingItem = new ArrayList<SettingItem>();
        }
        if(mAdapter == null){
            mAdapter = new SettingAdapter(this,R.layout.listlayout,mSettingItem);
        }
        mSettingList.setAdapter(mAdapter);
        
        mSettingList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {     
        	SharedPreferences.Editor ed = mPrefs.edit();
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long id)
			{       
				
				// Positions follow the add order in onResume: 0 is the time display row, 1 the
				// weather row and 2 the dock row, which exists only when isDockSettingEnable is
				// true; position 3 also opens dock settings.
				switch (position) {				
				
				case 0:
					selectDisplayClock();
					break;
				case 1:
					selectAccuWeather();
					break;
				case 2:
				case 3:
					selectDockSetting();
					break;
				default:					
					break;
				}	
				
			}
		});
        
        // Creates the picker's output file empty when it does not yet exist, so the content uri
        // built in formatIntent points at a real file; failures are only logged and the screen
        // still opens.
        mTempFile = getFileStreamPath("wallpaper");
        if (!mTempFile.exists()) {
        	Log.e(TAG,"no wallpaper file??");
            try {
                FileOutputStream out = openFileOutput("wallpaper", MODE_PRIVATE);
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Pairs with unregisterReceiver in onDestroy; registering in onCreate means the receiver
        // also runs while the screen is paused in the background.
        IntentFilter filter = new IntentFilter();
        filter.addAction(UiModeManager.ACTION_EXIT_DESK_MODE);
        registerReceiver(mBroadcastReceiver, filter);        
    }
    
    @Override
    protected void onDestroy () {   
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
    
    /**
     * Handles the wallpaper picker's return: on success it stores the display name, the numeric
     * type (1 for album, 2 for gallery) and raises cradle_wallpaper_changed; on cancel it only
     * marks this activity's own result as canceled.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{		
		if(requestCode == WALLPAPER_GALLERY )
		{
			 if( resultCode == RESULT_OK )
			 {								
				SharedPreferences.Editor ed = mPrefs.edit();
				ed.putString("cradle_current_wallpaper", getString(R.string.setting_wallpaper_gallery));
                ed.putInt("cradle_wallpaper_type", 2);
                ed.putBoolean("cradle_wallpaper_changed", true);
                ed.commit();
			 } 
			 else {
				 // No preference is touched on cancel, so the previously stored wallpaper type
				 // stays in effect.
				 setResult(RESULT_CANCELED); 
			 }
		}
		
		else if(requestCode == WALLPAPER_ALBUM)
		{
			 if( resultCode == RESULT_OK )
			 {
                 SharedPreferences.Editor ed = mPrefs.edit();
                 ed.putString("cradle_current_wallpaper", getResources().getString(R.string.setting_wallpaper_album));
                 ed.putInt("cradle_wallpaper_type", 1);
                 ed.putBoolean("cradle_wallpaper_changed", true);
                 ed.commit();
			 } 
			 else {
				 setResult(RESULT_CANCELED); 
			 }
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    /**
     * Rebuilds the rows from preferences every time the screen comes forward, so values changed in
     * other activities appear on return; clear() first empties the shared backing list so rows are
     * not doubled.
     */
    protected void onResume() {
        super.onResume();
        SettingItem item1 = null;
        SettingItem item2 = null;
        
        mAdapter.clear();
        // Maps stored type 0 to 3 onto a subtitle: 0 default, 1 album, 2 gallery, 3 home-screen
        // wallpaper; any other stored value leaves item1 null.
        int wallpaper_type = mPrefs.getInt("cradle_wallpaper_type", 0);
        switch (wallpaper_type) {
        case 0:
            item1 = new SettingItem(getResources().getString(R.string.setting_wallpaper), 
                    getResources().getString(R.string.setting_wallpaper_default), 0, true);
            break;
        case 1:
            item1 = new SettingItem(getResources().getString(R.string.setting_wallpaper), 
                    getResources().getString(R.string.setting_wallpaper_album), 0, true);
            break;
        case 2:
            item1 = new SettingItem(getResources().getString(R.string.setting_wallpaper), 
                    getResources().getString(R.string.setting_wallpaper_gallery), 0, true);
            break;
        case 3:
            item1 = new SettingItem(getResources().getString(R.string.setting_wallpaper), 
                    getResources().getString(R.string.setting_wallpaper_as_home_screen), 0, true);
            break;
        }               
        
        if (item1 != null)
            item1.setSubTitleVisibled(true);

        // Clock style 0 reads as digital and 1 as calendar; any other stored value leaves the
        // subtitle null.
        int currentClock = mPrefs.getInt("cradle_current_clock", 0);
        String currentClockString = null;
        switch (currentClock) {
        case 0:
            currentClockString = getResources().getString(R.string.setting_display_digital);
            break;
        case 1:
            currentClockString = getResources().getString(R.string.setting_display_calendar);
            break;
        }
        // Type 1 makes this a toggle row; its checked state comes from cradle_time_display, which
        // reads as true when never set.
        item2 = new SettingItem(getResources().getString(R.string.setting_time_display),currentClockString, 1, true);
        boolean isDisplayClock = mPrefs.getBoolean("cradle_time_display", true);
        item2.setChecked(isDisplayClock);

        // While cradle_weather_city is absent the string is null, and the weather row hides its
        // subtitle so getView gives it the single-line layout.
        String selectString = mPrefs.getString("cradle_weather_city", null);
        SettingItem item4 = null;

        item2.setToggleButtonBackVisbile(true);
        item2.setSubTitleVisibled(true);
        
        item4 = new SettingItem(getResources().getString(R.string.setting_weather), selectString, 1, true);
        boolean isDisplayWeather = mPrefs.getBoolean("cradle_weather_display", true);
        item4.setChecked(isDisplayWeather);
        item4.setToggleButtonBackVisbile(true);
        
        if(selectString == null)
            item4.setSubTitleVisibled(false);
                  
        boolean hideStatusBar = mPrefs.getBoolean("cradle_weather_statusbar", false);
        String.valueOf(hideStatusBar);

        String dockMode = mPrefs.getString("cralde_dock_mode_setting", "Always");
        SettingItem item8 = null;

        // Dock row is a plain type 0 row with an empty, hidden subtitle; tapping it opens the
        // system dock settings.
        item8 = new SettingItem(getResources().getString(R.string.setting_Dock_settings), "", 0, true);
        item8.setSubTitleVisibled(false);

        // Add order fixes the positions that onItemClick and onBtnCheckChanged rely on: time
        // display at 0, weather at 1, dock at 2.
        mAdapter.add(item2);
        mAdapter.add(item4);
        if (isDockSettingEnable()) {
            mAdapter.add(item8);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the dock row on two device models matched by exact Build.MODEL string; every other
     * model gets it.
     */
    private boolean isDockSettingEnable () {
        return !(Build.MODEL.equals("GT-I9210")) && !(Build.MODEL.equals("SGH-I727"));
    }
    
    /**
     * Opens dialog id 3, the clock-style chooser built in onCreateDialog.
     */
    public void selectDisplayClock()
    {
    	showDialog(3);
    }

    /**
     * Launches the dock settings screen of the system settings app by explicit package and class
     * name.
     */
    public void selectDockSetting() {
        Intent i = new Intent();
        i.setClassName("com.android.settings", "com.android.settings.Settings$DockSettingsActivity");
        startActivity(i);
    }

    /**
     * Starts a launcher-style intent aimed at a fixed component in another package, passing
     * SETTING_MODE 1 for that activity to read.
     */
    public void selectAccuWeather() {
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.putExtra("SETTING_MODE", 1);
        ComponentName cn = new ComponentName("com.sec.android.daemonapp.accuweather", "com.sec.android.daemonapp.accuweather.MenuSettings");
        i.setComponent(cn);
        startActivity(i);
    }
    
    /**
     * Builds dialogs on first showDialog for ids 2 (wallpaper), 3 (clock style) and 6 (dock mode).
     * Each handler calls removeDialog after a choice or cancel, which drops the cached instance so
     * the next show rebuilds it and preselects the value stored at that moment. Unknown ids fall
     * back to the framework.
     */
    protected Dialog onCreateDialog(int id) {
        switch(id){
            case 2:
                { 
                    final AlertDialog.Builder twalertdialog2 = new AlertDialog.Builder(this);
                    twalertdialog2.setTitle(R.string.setting_wallpaper_title);
                    int currentwallpapertype = mPrefs.getInt("cradle_wallpaper_type", 0);
                    // Stored type 3 shares choice index 2, while types 0 and 1 map directly; for
                    // example stored 3 preselects index 2, and picking index 2 stores 3 again.
                    if(currentwallpapertype == 3) currentwallpapertype = 2;
                    twalertdialog2.setSingleChoiceItems(R.array.select_wallpaper, currentwallpapertype,
                            new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int which) {
                                    // Indexes 2 and 0 store the choice immediately; index 1 only
                                    // starts the crop picker, and the preferences for it are
                                    // written in onActivityResult once the picker reports success.
                                    switch(which) {
                                        case 2:
                                            SharedPreferences.Editor edd = mPrefs.edit();
                                            SettingItem item = mAdapter.getItem(0);
                                            item.setSubTitle(getResources().getString(R.string.setting_wallpaper_as_home_screen));
                                            item.setSubTitleVisibled(true);
                                            WallpaperManager.getInstance(getApplicationContext());
                                            edd.putString("cradle_current_wallpaper", "dddddd");
                                            edd.putInt("cradle_wallpaper_type", 3);
                                            edd.putBoolean("cradle_wallpaper_changed", true);
                                            edd.commit();
                                            break;
                                        case 0:  
                                            item = mAdapter.getItem(0);
                                            item.setSubTitle(getResources().getString(R.string.setting_wallpaper_default));
                                            item.setSubTitleVisibled(true);
                                            SharedPreferences.Editor ed = mPrefs.edit();
                                            // which is 0 in this branch, so the stored type is the
                                            // default one.
                                            ed.putInt("cradle_wallpaper_type", which);
                                            ed.putBoolean("cradle_wallpaper_changed", true);
                                            ed.commit();
                                            break;
                                            
                                        case 1:                                            
											Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                            intent.putExtra("crop", "true");
                                            intent.setType("image/*");
                                            formatIntent(intent);
                                            startActivityForResult(intent, WALLPAPER_ALBUM);
                                            break;                                            
                                    }   
                                    // Runs for every choice, including the picker case before any
                                    // result has arrived.
                                    mAdapter.notifyDataSetChanged();
                                    removeDialog(2);

                                }
                            });
                    
                    twalertdialog2.setNegativeButton(R.string.setting_cancel, new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int whichButton) {
                            removeDialog(2);
                        }
                    });
                    return twalertdialog2.create();
                }

            case 3:
                {
                    final AlertDialog.Builder twalertdialog2 = new AlertDialog.Builder(this);
                    twalertdialog2.setTitle(R.string.setting_time_display);

                    // Stored style indexes the choice list directly, 0 digital and 1 calendar, so
                    // preselection needs no mapping.
                    int currentclock = mPrefs.getInt("cradle_current_clock", 0);
                    twalertdialog2.setSingleChoiceItems(R.array.select_diaplay_clock, currentclock,
                            new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int which) {
                                    // Row 0 is the time display row in onResume's order; its
                                    // subtitle is changed in memory so the list updates without
                                    // waiting for onResume.
                                    SettingItem item = mAdapter.getItem(0);
                                    item.setSubTitleVisibled(true);
                                    SharedPreferences.Editor ed = mPrefs.edit();
                                    ed.putInt("cradle_current_clock", which);
                                    // The toggle state is not written in this handler, so this
                                    // reads the value onBtnCheckChanged last stored and sets the
                                    // row's check back to it.
                                    boolean isDisplayClock = mPrefs.getBoolean("cradle_time_display", true);
                                    ed.commit();
                                    switch (which) {
                                        case 0:
                                            item.setSubTitle(getResources().getString(R.string.setting_display_digital));
                                            break;
                                        case 1:
                                            item.setSubTitle(getResources().getString(R.string.setting_display_calendar));
                                            break;
                                    }
                                    if (isDisplayClock)
                                        item.setChecked(true);
                                    else 
                                        item.setChecked(false);
                                    mAdapter.notifyDataSetChanged();
                                    removeDialog(3);
                                }
                            });
                    
                    twalertdialog2.setNegativeButton(R.string.setting_cancel, new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int whichButton) 
                        {
                            removeDialog(3);
                        }
                    });
                    return twalertdialog2.create();
                }
                
            case 6:
                {
                    final AlertDialog.Builder twalertdialog2 = new AlertDialog.Builder(this);
                    twalertdialog2.setTitle(R.string.setting_dock_settings_title);

                    // Keeps two keys in step: the index in cradle_default_dock_mode for
                    // preselection, and a text label in cralde_dock_mode_setting, which onResume
                    // reads with "Always" as default, so the key spelling must match that read
                    // exactly.
                    int currentdockmode = mPrefs.getInt("cradle_default_dock_mode", 0);
                    twalertdialog2.setSingleChoiceItems(R.array.select_dock_setting, currentdockmode,
                            new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int which) {
                                    SettingItem item = mAdapter.getItem(3);
                                    SharedPreferences.Editor ed = mPrefs.edit();
                                    
                                    switch (which) {
                                        case 0:
                                            ed.putString("cralde_dock_mode_setting", "Always");
                                            break;
                                        case 1:
                                            ed.putString("cralde_dock_mode_setting", "On the Idle screen");
                                            break;
                                        case 2:
                                            ed.putString("cralde_dock_mode_setting", "Never");
                                            break;
                                    }    
                                    ed.putInt("cradle_default_dock_mode", which);
                                    ed.commit();
                                    mAdapter.notifyDataSetChanged();
                                    removeDialog(6);
                                }
                            });
                    
                    twalertdialog2.setNegativeButton(R.string.setting_cancel, new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int whichButton) 
                        {
                            removeDialog(6);
                        }
                    });
                    return twalertdialog2.create();
                }
        }
        return super.onCreateDialog(id);
    }

    /**
     * Persists a row toggle by list position, which must match onResume's add order: 0 writes
     * cradle_time_display, 1 writes cradle_weather_display and 10 writes cradle_weather_statusbar;
     * other positions only update the row. Example: switching weather off gives (1, false) and
     * stores cradle_weather_display as false.
     */
    private void onBtnCheckChanged(int position, boolean checked){	
        Log.d(TAG, "onBtnCheckChanged(" + position + "," + checked + ")");
		mSettingList.setItemChecked(position, checked);

		SharedPreferences.Editor ed = mPrefs.edit();
		
		if(position==10){
            ed.putBoolean("cradle_weather_statusbar", checked);
			ed.commit();
		}
		
		else if(position==0){
			ed.putBoolean("cradle_time_display", checked);
			ed.commit();	
		}
		
		else if(position==1){
			ed.putBoolean("cradle_weather_display", checked);
			ed.commit();		
		}
		// Mirrors the new value into the row model so the next getView draws the same state;
		// setChecked ignores rows that are not type 1.
		mAdapter.getItem(position).setChecked(checked);
		mAdapter.notifyDataSetChanged();		    	
    }
    
    /**
     * Adds crop extras to the picker intent and points its output at the private wallpaper file
     * through a content uri.
     */
    private void formatIntent(Intent intent) {
        mTempFile = getFileStreamPath("wallpaper");
        if (mTempFile != null) {
            if(mTempFile.exists())
            	Log.e(TAG,"wallpaper file ok??");          	
    		mTempFile.getParentFile().mkdirs();                       
        }
        // Crop size is always the landscape form of the display: for a 720 x 1280 display, outW is
        // 1280 and outH is 720, and the aspect extras get the same pair, giving a 16:9 crop.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int outW = width > height ? width : height;
        int outH = width > height ? height : width;
        intent.putExtra("outputX", outW);
        intent.putExtra("outputY", outH);
        intent.putExtra("aspectX", outW);
        intent.putExtra("aspectY", outH);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        // The picker can write only through a content uri it was granted; extras carry no grant, the clip does.
        Uri output = FileProvider.getUriForFile(this, "com.sec.android.app.clockpackage.cradlewallpaper", mTempFile);
        intent.putExtra("output", output);
        intent.setClipData(ClipData.newRawUri(null, output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Format is passed by enum name, so the extra holds the string "PNG".
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.name());
    }

    /**
     * Draws each SettingItem into the row layout given to the constructor, reusing convertView
     * when offered, and wires each toggle back to onBtnCheckChanged.
     */
    public class SettingAdapter extends ArrayAdapter<SettingItem>{

        private int mResourceId;
		
        /**
         * Rows whose mEnabled is false are reported disabled, so the ListView delivers no item
         * clicks for them.
         */
        @Override
        public boolean isEnabled(int position) {
         	SettingItem item = this.getItem(position);	   
         	return item.mEnabled;
        }
        
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			RelativeLayout todoView;

			// Views are recycled, so properties set for one row can remain on the next; the
			// branches below reset them per item.
			if (convertView == null ) {
				LayoutInflater vi;
				vi = (LayoutInflater) getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				
				view = vi.inflate(mResourceId, parent, false);
				todoView = (RelativeLayout) view;
			}

			else {
				todoView = (RelativeLayout) convertView;
			}

			SettingItem item = getItem(position);
			if(item != null)
			{
				TextView mainText = (TextView) todoView.findViewById(R.id.mainText);
				TextView subText = (TextView) todoView.findViewById(R.id.subText);
				
				// Captured from the first row drawn and shared by all rows afterward; because the
				// subtitle branch reapplies this same object, it must not be edited in place,
				// which is why the single-line case builds new params.
				if(mTextDefaultLayout == null){
				    mTextDefaultLayout = (RelativeLayout.LayoutParams)mainText.getLayoutParams();
				}
				
				if(item.mEnabled == false)
				{
					mainText.setEnabled(false);
					subText.setEnabled(false);					
				}
				else 
				{
					mainText.setEnabled(true);
					subText.setEnabled(true);
				}
				
				if (item.mSubtiteVisibled == false)
				{
					subText.setVisibility(View.GONE);
			        int height = (int) getResources().getDimension(R.dimen.list_layout_maintext_height);
			        RelativeLayout.LayoutParams layoutParams 
			                        = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);

				     // copy the default rules, indexed by verb
				     int i = 0;
				        // getRules returns one anchor id per verb, with 0 where a verb is unset,
				        // so adding each index back as the verb reproduces the original
				        // constraints, unset ones included.
				        for (int rule : mTextDefaultLayout.getRules()) {
				            layoutParams.addRule(i++, rule);
				        }
				    
				    layoutParams.height = height;

	                int left_margin = (int) getResources().getDimension(R.dimen.list_layout_maintext_left_margin);
	                layoutParams.leftMargin = left_margin;

	                mainText.setLayoutParams(layoutParams);
				}		
				
				else
				{
					subText.setVisibility(RelativeLayout.VISIBLE);
					mainText.setLayoutParams(mTextDefaultLayout);
	                mainText.setVisibility(RelativeLayout.VISIBLE);
				}
				
				if (mainText != null) {
					mainText.setText(item.getMainTitle());
				}
				if (subText != null) {
					subText.setText(item.getSubTitle());
				}				
				
				final CenterToggleButton box = (CenterToggleButton) todoView.findViewById(R.id.checkbox1);
				ImageView imageView = (ImageView) todoView.findViewById(R.id.divideImage);				
				ImageView moreArrowView= (ImageView) todoView.findViewById(R.id.moreArrowImage);
				ImageView checkboxarrowView= (ImageView) todoView.findViewById(R.id.checkbox_arrow);
                            
				// Toggle background and divider follow the row's toggle-back flag, which onResume
				// sets on both toggle rows.
				if (imageView != null) {				
					if (item.getToggleButtonBackVisible() == false) {						
						box.setBack(false);						
						imageView.setVisibility(View.INVISIBLE);	
					} else {	
						box.setBack(true);
						imageView.setVisibility(View.VISIBLE);					
						checkboxarrowView.setVisibility(View.VISIBLE);
					}
				}
				if (item.getMoreArrowImageVisible() == true)
				{
					moreArrowView.setVisibility(View.VISIBLE);
					checkboxarrowView.setVisibility(View.VISIBLE);
				}
				else
				{
					moreArrowView.setVisibility(View.INVISIBLE);
				}				
				
				// Only type 1 rows show the toggle. The listener is replaced on every bind and
				// captures this bind's position, so a recycled view reports the row it now shows.
				if (item.getType() == 1) {	
                    Log.d(TAG, "check box is true " + item.getMainTitle());
					box.setVisibility(View.VISIBLE);
	                checkboxarrowView.setVisibility(View.VISIBLE);

					box.setChecked(item.mStateChecked);
					final int myPosition = position;
                    box.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Posting defers reading isChecked to a later pass of the main
                                // looper, after this click callback returns, and then passes the
                                // position and state to onBtnCheckChanged.
                                box.post(new Runnable() { 
                                     public void run() { 
                                        boolean Fchecked=box.isChecked();
                                        onBtnCheckChanged(myPosition,Fchecked); 
                                     }  
                                 });   
                            }
					});                                   
				} else {
					box.setVisibility(View.GONE);
				}						
			}
			return todoView;
		}
		
		/**
		 * textViewResourceId is the row layout inflated in getView, not a TextView id; it is kept
		 * here because ArrayAdapter holds its own copy privately.
		 */
		public SettingAdapter(Context context, int textViewResourceId,
				List<SettingItem> objects) {
			super(context, textViewResourceId, objects);
			mResourceId = textViewResourceId;
		}				
	}
	
    /**
     * Row model with titles, a type where 1 means toggle row and any other value means no toggle,
     * and display flags read by SettingAdapter; a new row starts unchecked, with subtitle shown
     * and all images hidden.
     */
    public class SettingItem{
        private String mMainTitle;
        private String mSubTitle;
        private int mType;
        public boolean mStateChecked, mEnabled, mSubtiteVisibled, mToggleButtonBackVisibled, mDivideImageVisibled, mMoreArrowImageVisibled;
		 
        public SettingItem(String _title, String _subText, final int _type, boolean _enabled){           
            this.mMainTitle = _title;
            this.mSubTitle = _subText;
            this.mType = _type;
            this.mEnabled = _enabled;
            this.mStateChecked = false;
			this.mSubtiteVisibled = true;
			this.mToggleButtonBackVisibled = false;
			this.mDivideImageVisibled = false;
			this.mMoreArrowImageVisibled = false;
        }
        
		public void setSubTitle(String subString){
			this.mSubTitle = subString;
		}
		public void setSubTitleVisibled(boolean _subtitleVisibled){
			this.mSubtiteVisibled = _subtitleVisibled;
		}
		
		/**
		 * Only toggle rows keep a checked state; calls on other types are ignored, so their
		 * mStateChecked stays false.
		 */
		public void setChecked(boolean _isChecked){
			if(this.mType == 1) this.mStateChecked = _isChecked;
		}

		/**
		 * Also sets the divider flag to the same value, so the two stay in step.
		 */
		public void setToggleButtonBackVisbile(boolean _isvisible){
			this.mToggleButtonBackVisibled = _isvisible;
			setDivideImageVisible(_isvisible);
		}
				
		public void setDivideImageVisible(boolean _isvisible){
			this.mDivideImageVisibled = _isvisible;
		}

		public String getMainTitle(){ return this.mMainTitle;}
        public String getSubTitle(){ return this.mSubTitle;}
        public int getType(){ return this.mType;}
		public boolean getToggleButtonBackVisible(){ return this.mToggleButtonBackVisibled;}
		public boolean getMoreArrowImageVisible(){ return this.mMoreArrowImageVisibled;}

    }
    
}
