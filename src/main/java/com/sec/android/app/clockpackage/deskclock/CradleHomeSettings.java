/*
 * Runs the settings screen for the cradle home: a list of rows is rebuilt from default shared
 * preferences in each onResume, and taps on rows open dialogs, flip toggles or start other apps'
 * settings screens, with choices written back to the same preferences. The row order fixed in
 * onResume is what the position numbers in the item-click switch, onBtnCheckChanged and the dialog
 * handlers depend on. Brightness is stored on a 0–255 scale and applied to this window only; the
 * brightness dialog previews changes live and restores the saved value when dismissed without OK.
 * Album wallpaper goes through an image picker with crop extras that write into a private file
 * exposed through FileProvider, and onActivityResult records the outcome. A receiver registered in
 * onCreate and removed in onDestroy closes the screen when desk mode ends.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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

public class CradleHomeSettings extends Activity implements View.OnTouchListener
{
	/**
	 * Backing list of the adapter; onResume clears and refills it on every resume, so rows never
	 * carry over between resumes.
	 */
	private ArrayList<SettingItem> mSettingItem = null;
	public static final String	TAG = "CradleHomeSettings";
	ListView mSettingList = null;
	SettingAdapter mAdapter = null;
	SharedPreferences mPrefs;
	/**
	 * Brightness on the 0–255 scale, shared by the brightness dialog's listeners: the seek bar
	 * writes a preview value here, OK persists it, and cancel paths reload it from preferences.
	 */
	private float mBrightnessValue = 0;
	private int mSeekbarValue = 0;
	/**
	 * Set once the brightness dialog has been closed by OK or its cancel button, so that onResume
	 * re-applies the saved brightness to the window.
	 */
	boolean mBrightnessChange = false;
	
	/**
	 * Private app file named "wallpaper" that the crop picker writes into; onCreate creates it
	 * empty if absent so FileProvider has a file to point at.
	 */
	private File mTempFile;
	/**
	 * Layout params of the first main-title view seen by getView, kept as the template that rows
	 * with a subtitle restore and rows without one copy their rules from.
	 */
	private RelativeLayout.LayoutParams mTextDefaultLayout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cradle_setting);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Saved brightness is on the 0–255 scale, defaulting to 90, which setBrightness turns into
		// 90/255 ≈ 0.35 of full window brightness.
		float mBrightnessValue = mPrefs.getFloat("cradle_current_brightness_value", 90);

		setBrightness(mBrightnessValue);
		mSettingList = (ListView)findViewById(R.id.setting_list);
		
		// Both checks keep any list and adapter the instance already holds; rows themselves are
		// added only in onResume.
		if (mSettingItem == null)
		{
			mSettingItem = new ArrayList<SettingItem>();
		}
		if (mAdapter == null)
			mAdapter = new SettingAdapter(this, R.layout.listlayout, mSettingItem);
			
		mSettingList.setAdapter(mAdapter);
		
		mSettingList.setDrawSelectorOnTop(false);
		mSettingList.setFocusableInTouchMode(false);
		// Rows take no focus, so taps reach the list's item-click listener instead of child views;
		// the toggle inside a row gets its own click listener in getView.
		mSettingList.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		mSettingList.setItemsCanFocus(false);
		mSettingList.setOnTouchListener(this);
		
		// Positions must match the add order in onResume: 0 status bar, 1 wallpaper, 2 time
		// display, 3 weather, 4 brightness, 5 dock (present only when isDockSettingEnable is
		// true).
		mSettingList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			SharedPreferences.Editor ed = mPrefs.edit();
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position,	long id)
			{
				switch (position)
				{
				case 0:
				    // Tapping the status-bar row flips its stored flag directly, with no dialog.
				    selectHideStatusBar(parent, position);				
					break;
				case 1:
					selectWallpaperDialog();
					break;
				// The time-display row only opens the clock-style dialog here; its on/off flag
				// changes through the row's toggle, handled in getView.
				case 2:
					selectDisplayClock();
					break;
				// The weather row launches the weather app's settings screen; the weather on/off
				// flag is changed through the row's toggle.
				case 3:
					selectAccuWeather();
					break;
				case 4:
					selsectBrightness();
					break;
				case 5:
				case 6:
					selectDockSetting();
					break;
				}
			}
		});
		
		// Ensures the crop target file exists before any picker is started; creating it is just
		// opening and closing an empty private stream, and failures are only printed.
		mTempFile = getFileStreamPath("wallpaper");
		if(!mTempFile.exists())
		{
		    Log.e(TAG,"no wallpaper file??");
		    try
            {
                FileOutputStream out = openFileOutput("wallpaper", Context.MODE_PRIVATE);
                out.close();
            }
            catch (FileNotFoundException e1)
            {
                e1.printStackTrace();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
		}
		// Listens for the end of desk mode while the screen exists; the matching unregister is in
		// onDestroy.
		IntentFilter filter = new IntentFilter();
    	filter.addAction(UiModeManager.ACTION_EXIT_DESK_MODE);
    	registerReceiver(mBroadcastReceiver,filter);
	}

	@Override
	protected void onDestroy()
	{
		// Must pair with the registerReceiver call in onCreate, otherwise the receiver stays
		// registered after the activity is gone.
		unregisterReceiver(mBroadcastReceiver);
		
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 5 is the album picker started from the wallpaper dialog; each branch sets
		// the wallpaper type that onResume maps back to a subtitle.
		if (requestCode == 6)
		{
			// On success the type, its label and the changed flag are committed together; since
			// onActivityResult runs before onResume, the rebuilt list already shows the new
			// subtitle.
			if (resultCode == -1)
			{
				SharedPreferences.Editor ed = mPrefs.edit();
				ed.putString("cradle_current_wallpaper", getString(R.string.setting_wallpaper_gallery));
				ed.putInt("cradle_wallpaper_type", 2);
				ed.putBoolean("cradle_wallpaper_changed", true);
				ed.commit();
			}
			else
			{
				setResult(Activity.RESULT_CANCELED);
			}
		}
		else if (requestCode == 5)
		{
			// Album result: type 1, which onResume shows with the album subtitle.
			if (resultCode == -1)
			{
				SharedPreferences.Editor ed = mPrefs.edit();
			    ed.putString("cradle_current_wallpaper", getResources().getString(R.string.setting_wallpaper_album));
				ed.putInt("cradle_wallpaper_type", 1);
				ed.putBoolean("cradle_wallpaper_changed", true);
				ed.commit();
			}
			else
			{
				setResult(Activity.RESULT_CANCELED);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Only after the brightness dialog has been closed by OK or its cancel button is the saved
		// value re-applied; otherwise the value set in onCreate stands.
		if (mBrightnessChange)
		{
			float mCurrentBrightness = mPrefs.getFloat("cradle_current_brightness_value", 90);
			
			setBrightness(mCurrentBrightness);
		}
		// The whole list is rebuilt from preferences each time, so state changed in other screens
		// is picked up on return.
		mAdapter.clear();
		SettingItem item1 = null;
		// Wallpaper types are 0 default, 1 album, 2 gallery, 3 home-screen wallpaper; any other
		// stored value leaves item1 null, and the null check below only guards the arrow setter.
		int temp = mPrefs.getInt("cradle_wallpaper_type", 0);
		switch (temp)
		{
		case 0:
			item1 = new SettingItem(getResources().getString(R.string.setting_wallpaper), getResources().getString(R.string.setting_wallpaper_default), 0, true);
			break;
		case 1:
			item1 = new SettingItem(getResources().getString(R.string.setting_wallpaper), getResources().getString(R.string.setting_wallpaper_album), 0, true);
			break;
		case 2:
			item1 = new SettingItem(getResources().getString(R.string.setting_wallpaper), getResources().getString(R.string.setting_wallpaper_gallery), 0, true);
			break;	
		case 3:
		    item1 = new SettingItem(getResources().getString(R.string.setting_wallpaper), getResources().getString(R.string.setting_wallpaper_as_home_screen), 0, true);
            break;
		}
		if (item1 != null)
			item1.setMoreArrowImageVisible(true);
		
		String mDispayMode = null;
		// Clock style 0 shows the digital label and 1 the calendar label; any other value leaves
		// the subtitle null.
		int temp_display = mPrefs.getInt("cradle_current_clock", 0);
		switch (temp_display)
		{
		case 0:
			mDispayMode = getResources().getString(R.string.setting_display_digital);
			break;
		case 1:
			mDispayMode = getResources().getString(R.string.setting_display_calendar);
			break;
		}
		// Type 1 makes this a toggle row, so setChecked takes effect; its checked state comes from
		// a separate flag from the clock style.
		SettingItem item2 = new SettingItem(getResources().getString(R.string.setting_time_display), mDispayMode, 1, true);
		boolean mTime_Display = mPrefs.getBoolean("cradle_time_display", true);
		item2.setChecked(mTime_Display);
		item2.setToggleButtonBackVisbile(true);
		
		// Null when no city has been stored, in which case the weather row hides its subtitle.
		String mCity = mPrefs.getString("cradle_weather_city", null);
		
		SettingItem item4 = new SettingItem(getResources().getString(R.string.setting_weather), mCity, 1, true);
		boolean mWeather_Display = mPrefs.getBoolean("cradle_weather_display", true);
		item4.setChecked(mWeather_Display);
		
		item4.setToggleButtonBackVisbile(true);
		if (mCity == null)
			item4.setSubTitleVisibled(false);
		
		// The status-bar row shows only its title and toggle; its subtitle is emptied and hidden.
		boolean mIsChecked = mPrefs.getBoolean("cradle_weather_statusbar", false);
		String mDisplay_Activate = String.valueOf(mIsChecked);
		mDisplay_Activate = "";
		SettingItem item5 = new SettingItem(getResources().getString(R.string.setting_status_bar), mDisplay_Activate, 1, true);
		item5.setChecked(mIsChecked);
		item5.setSubTitleVisibled(false);
		
		// Colour row built from the stored icon colour number; it is not added to the list below.
		int default_num = 0;
		int IconColor = mPrefs.getInt("cradle_icon_color", default_num);
		String colorize_icon = Integer.toString(IconColor);
		SettingItem item6 = new SettingItem(getResources().getString(R.string.setting_colorize_icons),colorize_icon, 0, true);
	    item6.setSubTitleVisibled(false);
		
		// Dock row subtitle is the stored label text, defaulting to "Always".
		String mMode = mPrefs.getString("cralde_dock_mode_setting", "Always"); 
		SettingItem item8 = new SettingItem(getResources().getString(R.string.setting_Dock_settings), mMode, 0, true);
		item8.setSubTitleVisibled(false);
		
		String mDisplay_brightness = "";
		// Brightness row has no subtitle and shows the more-arrow, since tapping it opens a
		// dialog.
		SettingItem item9 = new SettingItem(getResources().getString(R.string.setting_brightness), mDisplay_brightness, 0, true);
		item9.setSubTitleVisibled(false);
		item9.setMoreArrowImageVisible(true);
		
		// This add order defines the positions used by onItemClick, onBtnCheckChanged and the
		// dialog handlers; changing it means renumbering all of them.
		mAdapter.add(item5);
		mAdapter.add(item1);
		mAdapter.add(item2);
		mAdapter.add(item4);
		mAdapter.add(item9);
		// On the two models excluded by isDockSettingEnable the list has five rows and position 5
		// does not exist.
		if(isDockSettingEnable())
		{
		    mAdapter.add(item8);
		}
		
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Matches the device model string exactly; every model other than the two listed gets the dock
	 * row.
	 */
	private boolean isDockSettingEnable()
	{
	    // models without dock settings
	    if(Build.MODEL.equals("GT-I9210") 
	            || Build.MODEL.equals("SGH-I727"))
	    {
	        return false;
	    }
	    else
	    {
	        return true;
	    }
	    
	}
	
    /**
     * Dialog id 2 is built in onCreateDialog; each handler removes it so the next show rebuilds it
     * with the current selection.
     */
    public void selectWallpaperDialog()
	{
		showDialog(2);
	}
	
	public void selectDisplayClock()
	{
		showDialog(3);
	}
	
	/**
	 * Opens the system Settings app's dock settings activity by explicit class name.
	 */
	public void selectDockSetting()
	{
		Intent intent = new Intent();
		intent.setClassName("com.android.settings", "com.android.settings.Settings$DockSettingsActivity");
		startActivity(intent);
	}
	
	/**
	 * Opens dialog 7, the live-preview brightness slider.
	 */
	public void selsectBrightness()
	{
		showDialog(7);
	}

	/**
	 * Works from the row's checked state rather than the view, so a tap anywhere on the row
	 * behaves like tapping its toggle.
	 */
	public void selectHideStatusBar(AdapterView parent, int position)
	{
		boolean isSetting = mAdapter.getItem(position).mStateChecked;
		String mIsRead = "";
		// onBtnCheckChanged persists the flag and updates the row; the following lines repeat the
		// checked update and blank the subtitle, keeping the row title-only.
		onBtnCheckChanged(position, !isSetting);
		mAdapter.getItem(position).setChecked(!isSetting);
		mAdapter.getItem(position).setSubTitle(String.valueOf(mIsRead));
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Starts the weather app's settings activity with SETTING_MODE set to 1 as an extra.
	 */
	public void selectAccuWeather()
	{
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.putExtra("SETTING_MODE", 1);
		ComponentName cn = new ComponentName("com.sec.android.daemonapp.accuweather","com.sec.android.daemonapp.accuweather.MenuSettings");
		intent.setComponent(cn);
		startActivity(intent);
	}
	
	/**
	 * Dialogs are keyed by the ids passed to showDialog: 2 wallpaper, 3 clock style, 6 dock mode,
	 * 7 brightness; other ids fall back to the platform. Each is removed after use so it is
	 * rebuilt with fresh preference values.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		AlertDialog.Builder builder;
		switch (id)
		{
		case 2:
			builder = new AlertDialog.Builder(CradleHomeSettings.this);
			builder.setTitle(R.string.setting_wallpaper_title);
			
			// The choice list has three entries, so stored type 3 (home-screen wallpaper) is shown
			// as choice 2, while type 2 (gallery) shows as choice 2 as well; for example stored 3
			// opens with the third entry selected.
			int currentwallpapertype = mPrefs.getInt("cradle_wallpaper_type", 0);
			if(currentwallpapertype == 3 ){
			    currentwallpapertype = 2;
			}
			builder.setSingleChoiceItems(R.array.select_wallpaper, currentwallpapertype, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							switch (which)
							{
							// Default wallpaper is committed immediately and the wallpaper row at
							// position 1 is updated in place, without waiting for onResume.
							case 0:
								SettingItem item = mAdapter.getItem(1);
								item.setSubTitle(getResources().getString(R.string.setting_wallpaper_default));
								SharedPreferences.Editor ed = mPrefs.edit();
								ed.putInt("cradle_wallpaper_type", which);
								ed.putBoolean("cradle_wallpaper_changed", true);
								ed.commit();
									
								break;
							// Album choice saves nothing yet; the picker result arrives in
							// onActivityResult under request code 5, which records type 1.
							case 1:
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
								intent.putExtra("crop","true");
								intent.setType("image/*");
		        	            formatIntent(intent);
								startActivityForResult(intent, 5);
								break;
							// Home-screen choice stores type 3, which onResume shows with the
							// home-screen subtitle.
							case 2: // set as homescreen wallpaper
							    SharedPreferences.Editor edd = mPrefs.edit();
							    SettingItem itemhome = mAdapter.getItem(1);
	                            itemhome.setSubTitle(getResources().getString(R.string.setting_wallpaper_as_home_screen));
	                            WallpaperManager.getInstance(getApplicationContext());
	                            edd.putString("cradle_current_wallpaper", "dddddd");
	                            edd.putInt("cradle_wallpaper_type", 3);
	                            edd.putBoolean("cradle_wallpaper_changed", true);
	                            edd.commit();
	                            
			                    break;
							}
							// Runs after any choice, so subtitle changes made above appear at
							// once; removing the dialog forces a rebuild next time.
							mAdapter.notifyDataSetChanged();
							removeDialog(2);
						}
					});
			
			builder.setNegativeButton(R.string.setting_cancel, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							removeDialog(2);
						}
					});
		     dialog = builder.create();
			break;	
		case 3:
			builder = new AlertDialog.Builder(CradleHomeSettings.this);
			builder.setTitle(R.string.setting_time_display);
			
			// Preselects the stored clock style, 0 for digital or 1 for calendar.
			int temp = mPrefs.getInt("cradle_current_clock", 0);
			builder.setSingleChoiceItems(R.array.select_diaplay_clock, temp, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
					    { 	
							SettingItem item = mAdapter.getItem(2);
							SharedPreferences.Editor ed = mPrefs.edit();
							ed.putInt("cradle_current_clock", which);
							// The time-display flag is read here only to re-apply it to the row
							// after the style change; it is not modified.
							boolean mananger = mPrefs.getBoolean("cradle_time_display", true);
							ed.commit();
							
							switch (which)
							{
							case 0:
								item.setSubTitle(getResources().getString(R.string.setting_display_digital));
								break;
							case 1:
								item.setSubTitle(getResources().getString(R.string.setting_display_calendar));
								break;
							}
							
							// Position 2 is the time-display row, a toggle row, so setChecked
							// takes effect on it.
							if (mananger)
								item.setChecked(true);
							else
								item.setChecked(false);
							
							mAdapter.notifyDataSetChanged();
							removeDialog(3);
						}
					});
			
			builder.setNegativeButton(R.string.setting_cancel, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
					    {
							removeDialog(3);
						}
					});
			
			dialog = builder.create();
			break;
		case 6:
			builder = new AlertDialog.Builder(CradleHomeSettings.this);
			builder.setTitle(R.string.setting_dock_settings_title);
				
			// The dock dialog preselects the stored index, while onResume shows the label string
			// stored under the other key, so both are written together.
			final int mMode_Check = mPrefs.getInt("cradle_default_dock_mode", 0);
			builder.setSingleChoiceItems(R.array.select_dock_setting,mMode_Check, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							SettingItem item = mAdapter.getItem(6);
							SharedPreferences.Editor ed = mPrefs.edit();
							switch (which)
							{
							case 0:
								ed.putString("cralde_dock_mode_setting", "Always");
								item.setSubTitle("Always");
								break;
							case 1:
								ed.putString("cralde_dock_mode_setting", "On the Idle screen");
								item.setSubTitle("On the Idle screen");
								break;
							case 2:
								ed.putString("cralde_dock_mode_setting", "Never");
								item.setSubTitle("Never");
								break;
							}

							// The index is saved whatever was chosen; choices outside 0–2 would
							// change the index but not the label.
							ed.putInt("cradle_default_dock_mode", which);
							ed.commit();
							mAdapter.notifyDataSetChanged();
							removeDialog(6);
						}
						

					});
			builder.setNegativeButton(R.string.setting_cancel, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
					    {
							removeDialog(6);
						}
					});
			
			dialog = builder.create();
			
			break;
		// Brightness dialog: the seek bar previews on this window only, OK saves, and the cancel
		// button, dialog cancel and the matched key all reload the saved value.
		case 7:
			final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.brightnesslayout, null);
			final SeekBar seekBar = (SeekBar) view.findViewById(R.id.SeekBar01);
			builder = new AlertDialog.Builder(CradleHomeSettings.this);
			builder.setTitle(getResources().getString(R.string.setting_brightness));
			builder.setView(view);

			float mCurrentBrightness = mPrefs.getFloat("cradle_current_brightness_value", 90);
			
			// Saved seek bar position, kept separately so the slider reopens where the user left
			// it rather than recomputed from the brightness.
			int mCurrentSeekBar = mPrefs.getInt("cralde_current_seekbar_value", -10);

			mBrightnessValue = mCurrentBrightness;
			// Converts 0–255 brightness to a 0–100 position with integer truncation; the default
			// 90 gives 90 × 100 / 255 = 35.29, so position 35.
			final int mTempBrightnessValue = (int)(mBrightnessValue * 100 / 255);
			// -10 means no seek bar position has been saved yet
			if (mCurrentSeekBar == -10)
			{
				seekBar.setProgress(mTempBrightnessValue);
			}
			else
			{
				seekBar.setProgress(mCurrentSeekBar);
			}
				
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
				 {
				
					public void onStopTrackingTouch(SeekBar arg0)
					{
					}
				
					public void onStartTrackingTouch(SeekBar arg0)
					{
					}
				
					// Each move maps progress p to brightness max(p, 1) / 100 × 255 with a floor
					// of 30, and previews it at once; for example p = 50 gives 127.5, about half
					// brightness, while p = 10 gives 25.5, raised to 30.
					public void onProgressChanged(SeekBar arg0, int progress, boolean arg2)
					{
							float mpgv = 1;
							if (progress < 1)
								mpgv = 1;
							else
								mpgv = progress;
				
							// The floor below keeps the preview from going near black: any
							// position up to 11 lands on 30 (11 gives 28.05, 12 gives 30.6).
							mpgv = mpgv / 100;
							mBrightnessValue = mpgv * 255;
							if (mBrightnessValue <= 30)
								mBrightnessValue = 30;
							WindowManager.LayoutParams lp = getWindow().getAttributes();
							lp.screenBrightness = mBrightnessValue / 255.0f;
							getWindow().setAttributes(lp);
					}
				});
			
			// OK is the only path that persists; it stores both the brightness and the raw slider
			// position and marks the change for onResume.
			builder.setPositiveButton(R.string.setting_ok, new DialogInterface.OnClickListener()
				 {
					public void onClick(DialogInterface arg0, int arg1)
					{
						mSeekbarValue = seekBar.getProgress();
						SharedPreferences.Editor ed = mPrefs.edit();
						ed.putFloat("cradle_current_brightness_value", mBrightnessValue);
						ed.putInt("cralde_current_seekbar_value", seekBar.getProgress());
						Log.i("mBrightnessValue", "mBrightnessValue = " + mBrightnessValue);
						ed.commit();
						mBrightnessChange = true;
						setBrightness(mBrightnessValue);
						removeDialog(7);
					}
				});
			// Discards the preview by reloading the last saved brightness and applying it to the
			// window.
			builder.setNegativeButton(R.string.setting_cancel, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					float mCurrentBrightness = mPrefs.getFloat("cradle_current_brightness_value", 90);
					mBrightnessValue = mCurrentBrightness;
				
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.screenBrightness = mBrightnessValue / 255.0f;
					getWindow().setAttributes(lp);
					mBrightnessChange = true;
					
					removeDialog(7);
				}
			});
			
			// Covers dismissal by the back key or an outside touch, restoring the saved brightness
			// just as the cancel button does.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface arg0)
				{
					removeDialog(7);
					float mCurrentBrightness = mPrefs.getFloat("cradle_current_brightness_value", 90);
					mBrightnessValue = mCurrentBrightness;
					
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.screenBrightness = mBrightnessValue / 255.0f;
					getWindow().setAttributes(lp);
				}
				
			});
			
			// For the one key event matching both codes, restores the saved brightness and closes
			// the dialog, consuming the event; any other key falls through to default handling.
			builder.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					if ((event.getScanCode() == 158) && (event.getKeyCode() == 4))
					{
						float mCurrentBrightness = mPrefs.getFloat("cradle_current_brightness_value", 90);
						mBrightnessValue = mCurrentBrightness;						
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.screenBrightness = mBrightnessValue / 255.0f;
						getWindow().setAttributes(lp);
						
						removeDialog(7);
						return true;
					}
					return false;
				}
			});
			dialog = builder.create();
			break;
		    default:
		    dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	/**
	 * Shared by row taps and toggle clicks: positions 0, 2 and 3 persist the status-bar,
	 * time-display and weather flags; other positions update only the list and the row.
	 */
	private void onBtnCheckChanged(int position, boolean check)
	{
		Log.d(TAG, "onBtnCheckChanged(" + position +"," + check+")");
		// Marks the list's own checked state as well as the row object, so both agree after the
		// change.
		mSettingList.setItemChecked(position, check);
		SharedPreferences.Editor ed = mPrefs.edit();
		if (position == 0)
		{
			ed.putBoolean("cradle_weather_statusbar", check);
			ed.commit();
		}
		else if (position == 2)
		{
			ed.putBoolean("cradle_time_display", check);
			ed.commit();
		}
		else if (position == 3)
		{
			ed.putBoolean("cradle_weather_display", check);
			ed.commit();
		}
		// Has effect only on toggle rows, since setChecked ignores type 0 items.
		mAdapter.getItem(position).setChecked(check);
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * Row model for the list: titles plus visibility flags that getView reads. Type 1 rows show a
	 * toggle and keep a checked state, type 0 rows do not.
	 */
	public class SettingItem
	{
		private String mMainTitle;
		private String mSubTitle;
		public boolean mStateChecked;
		public boolean mEnabled;
		public boolean mSubtiteVisibled;
		private int mType;
		public boolean mToggleButtonBackVisibled;
		public boolean mDivideImageVisibled;
		public boolean mMoreArrowImageVisibled;
		
		public SettingItem(String _title, String _subText, int _type, boolean _enabled)
		{
			mMainTitle = _title;
			mSubTitle = _subText;
			mType = _type;
			mEnabled = _enabled;
			mStateChecked = false;
			mSubtiteVisibled = true;
			mToggleButtonBackVisibled = false;
			mDivideImageVisibled = false;
			mMoreArrowImageVisibled = false;
		}
		
		public void setSubTitle(String subString)
		{
			mSubTitle = subString;
		}
		
		public void setSubTitleVisibled(boolean subtitleVisibled)
		{
			mSubtiteVisibled = subtitleVisibled;
		}
		
		/**
		 * Checked state is kept only for type 1 (toggle) rows; calls on other rows are silently
		 * ignored, so they always read as unchecked.
		 */
		public void setChecked(boolean isChecked){
			if(mType == 1){
				mStateChecked = isChecked;
			}
		}
		
		/**
		 * Toggle background and divider image go together, so turning one on also shows the
		 * divider.
		 */
		public void setToggleButtonBackVisbile(boolean isVisible){
			mToggleButtonBackVisibled = isVisible;
			setDivideImageVisible(isVisible);
		}
		
		public void setDivideImageVisible(boolean isVisible){
			mDivideImageVisibled = isVisible;
		}
		
		public void setMoreArrowImageVisible(boolean isVisible){
			mMoreArrowImageVisibled = isVisible;
		}
		
		public String getMainTitle()
		{
			return mMainTitle;			
		}
		
		public String getSubTitle()
		{
			return mSubTitle;			
		}
		
		public int getType()
		{
			return mType;
		}
		
		public boolean getToggleButtonBackVisible(){
			return mToggleButtonBackVisibled;
		}
		
		public boolean getMoreArrowImageVisible(){
			return mMoreArrowImageVisibled;
		}
	}
	
	/**
	 * Binds SettingItem rows to the list layout, handling enabled state, subtitle-less rows and
	 * toggle wiring.
	 */
	public class SettingAdapter extends ArrayAdapter<SettingItem>
	{
		
		private int mResourceId;
		
	    public SettingAdapter(Context context, int textViewResourceId,List<SettingItem> objects)
		{
			super(context, textViewResourceId, objects);
			mResourceId = textViewResourceId;
		}

	    /**
	     * A row built with enabled false cannot be clicked in the list.
	     */
	    public boolean isEnabled(int position) 
	    {
	        SettingItem item = getItem(position);
	        return item.mEnabled;
	    }
	    
	    /**
	     * Reuses convertView when given, so every visual property is set explicitly on each call,
	     * both on and off, to avoid state left over from another row.
	     */
	    public View getView(final int position, View convertView, ViewGroup parent)
	    {
	    	View v = convertView;
	    	RelativeLayout todoView;
	        if (v == null)
	        {
	            LayoutInflater vi;
	            vi = LayoutInflater.from(getContext());
	            todoView = (RelativeLayout) vi.inflate(mResourceId, parent, false);
	        }
	        else
	        {
	            todoView = (RelativeLayout) convertView;
	        }
	        
	        todoView.setFocusable(false);
	        todoView.setFocusableInTouchMode(false);
	        
	        final SettingItem item = getItem(position);
            if (item != null)
            {
            	TextView mainText = (TextView)todoView.findViewById(R.id.mainText);
            	TextView subText = (TextView)todoView.findViewById(R.id.subText);
            	
            	// The first main-title params seen become the shared template; every later row
            	// compares against and restores this same object.
            	if (mTextDefaultLayout == null)
            	{
            		mTextDefaultLayout = (RelativeLayout.LayoutParams)mainText.getLayoutParams();
            	}
            	
            	if (!item.mEnabled)
            	{
            		mainText.setEnabled(false);
            		subText.setEnabled(false);
            	}
            	else
            	{
            		mainText.setEnabled(true);
            		subText.setEnabled(true);
            	}
            	
            	// Rows without a subtitle get fresh params of fixed height and left margin,
            	// copying each relative rule from the template by its index so the title keeps its
            	// placement.
            	if (!item.mSubtiteVisibled)
            	{
            		subText.setVisibility(View.GONE);
            		int mainTextHeight = (int)getResources().getDimension(R.dimen.list_layout_maintext_height);
            		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, mainTextHeight);
            		int count=0;
            		for (int id : mTextDefaultLayout.getRules())
            			params.addRule(count++, id);
            		params.height = mainTextHeight;
            		params.leftMargin = (int)getResources().getDimension(R.dimen.list_layout_maintext_left_margin);
            		mainText.setLayoutParams(params);
            	}
            	else
            	{
            		subText.setVisibility(View.VISIBLE);
            		// Restores the template only when another params object was installed, so rows
            		// that already use it are left alone.
            		if (mainText.getLayoutParams() != mTextDefaultLayout)
            		{
            			mainText.setLayoutParams(mTextDefaultLayout);
            		}
            	}
            	
            	mainText.invalidate();

            	if (mainText != null)
            		mainText.setText(item.getMainTitle());
            	if (subText != null)
            		subText.setText(item.getSubTitle());
               
            	final CenterToggleButton box = (CenterToggleButton) todoView.findViewById(R.id.checkbox1);
            	ImageView v1 = (ImageView)todoView.findViewById(R.id.divideImage); 
            	ImageView v2 = (ImageView)todoView.findViewById(R.id.moreArrowImage); 
            	ImageView v3 = (ImageView)todoView.findViewById(R.id.checkbox_arrow);
            	
            	// With the toggle background on, the divider and the arrow next to the toggle are
            	// shown; with it off, the divider is hidden.
            	if(!item.getToggleButtonBackVisible()){
            		box.setBack(false);
            		v1.setVisibility(View.INVISIBLE);
            	}else{         		
            		box.setBack(true);
            		v1.setVisibility(View.VISIBLE);
            		v3.setVisibility(View.VISIBLE);
            	}
            	
            	 // The more-arrow marks rows that open a dialog; it also turns on the toggle-side
            	 // arrow view.
            	 if(item.getMoreArrowImageVisible()){ 
            		 v2.setVisibility(View.VISIBLE);
            		 v3.setVisibility(View.VISIBLE); 
            	 }else{
            		 v2.setVisibility(View.INVISIBLE);
            	 }
            	
            	// Only type 1 rows show the toggle; its listener is replaced on each bind so it
            	// always points at the current position.
            	if (item.getType() == 1)
            	{
            		Log.d(TAG, "check box is true "+item.getMainTitle());
            		box.setVisibility(View.VISIBLE);
            		v3.setVisibility(View.VISIBLE);
            		box.setChecked(item.mStateChecked);
            		final int myPosition = position;
            		box.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							// Reads the toggle's state on a later pass of the main thread rather
							// than inside the click callback, then persists it through
							// onBtnCheckChanged.
							box.post(new Runnable()
							{
								public void run()
								{
					        		final boolean fchecked = box.isChecked();
	    							onBtnCheckChanged(myPosition, fchecked);
								}
							});
						}
            		});
            	}
            	else
            	{
            		box.setVisibility(View.GONE);
            	}
            }

	        return todoView;
	    }
	    
	}
	
	/**
	 * Returning false leaves the touch unconsumed, so the list still scrolls and delivers item
	 * clicks.
	 */
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		return false;
	}
	
	/**
	 * Adds the crop and output extras for the album picker, sized to the screen in portrait
	 * orientation and writing a PNG into the private wallpaper file.
	 */
	private void formatIntent(Intent intent)
    {
        mTempFile = getFileStreamPath("wallpaper");
        if (mTempFile != null)
        {
            if(mTempFile.exists())
            {
                Log.e(TAG,"wallpaper file ok??");
            }
            // Creates the directory holding the output file in case it is missing.
            mTempFile.getParentFile().mkdirs();
        }
        
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    
        // crop output is portrait: short side as X, long side as Y
        int longSide;
        int shortSide;
        if(screenWidth > screenHeight)
        {
            longSide = screenWidth;
            shortSide = screenHeight;
        }
        else
        {
            longSide = screenHeight;
            shortSide = screenWidth;
        }
        
        // For a 1280 × 800 screen this gives outputX 800 and outputY 1280, with the aspect ratio
        // set to the same pair.
        intent.putExtra("outputX", shortSide);
        intent.putExtra("outputY", longSide);
        intent.putExtra("aspectX", shortSide);
        intent.putExtra("aspectY", longSide);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        // The picker can write only through a content uri it was granted; extras carry no grant, the clip does.
        Uri output = FileProvider.getUriForFile(this, "com.sec.android.app.clockpackage.cradlewallpaper", mTempFile);
        intent.putExtra("output", output);
        intent.setClipData(ClipData.newRawUri(null, output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The format is passed by enum name, here the string for PNG.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.name());
    }
    
    /**
     * Applies brightness to this window only, converting 0–255 to the window's 0–1 fraction; for
     * example 90 becomes about 0.35. It also sets an extra window flag.
     */
    protected void setBrightness(float zValue)
    {
        Log.i("brightness value", "brightness value = "+zValue);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= 0x00000080;
        lp.screenBrightness = zValue / 255.0f;
        getWindow().setAttributes(lp);
    }
    
    /**
     * Closes the settings screen as soon as the system reports that desk mode has ended.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            // Only the exit-desk-mode action is acted on; it is also the only action in the filter
            // registered in onCreate.
            if (UiModeManager.ACTION_EXIT_DESK_MODE.equals(action))
            {
                Log.d(TAG, "exit desk mode, should speaker turn off");
                finish();
            }
        }

    };
}
