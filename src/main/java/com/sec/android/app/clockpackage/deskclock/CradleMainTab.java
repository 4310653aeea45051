/*
 * Runs a desk-dock clock screen that shows a digital clock or a month calendar, the date, and a
 * weather panel whose data comes from system settings written by a separate weather daemon.
 * onCreate registers one broadcast receiver for clock, dock, battery, locale and weather actions
 * and builds the views. onResume rebuilds them, restarts the weather service and event loader, and
 * redraws everything; onTimeChanged then redraws the time on every tick. Weather broadcasts post
 * messages to mHandler, whose updateWeatherInfo copies the settings values into SharedPreferences,
 * and displayWeatherItemData reads them back. Every view field is rebound by setupViews, so it
 * must run before any redraw, and mPrefs must exist before it runs.
 */
package com.sec.android.app.clockpackage.deskclock;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.deskclock.setting.CheckNetworkInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * The Navigator role only supplies the context passed to each MonthViewTab, because goTo does
 * nothing, and the ViewFactory role lets the ViewSwitcher create those month views through
 * makeView.
 */
public class CradleMainTab extends Activity
    implements View.OnClickListener, ViewSwitcher.ViewFactory, Navigator
	{
	private Random mRNG;
	private Time mTime;
	private Date mDate;
	/**
	 * Written by onTimeChanged; in 12-hour format it holds the converted hour, so 0 becomes 12 and
	 * 15 becomes 3 before the digits are drawn.
	 */
	private int hour = 0;
	private int min = 0;
	private int sec = 0;
	/**
	 * Recomputed on each onTimeChanged from the cradle_mode_night preference, stored as
	 * cradle_day_mode by savePreference in onPause, and used everywhere to pick day or night
	 * drawables and colours.
	 */
	public boolean dayMode = true;
	private boolean mIsNight;
    private UiModeManager mUiModeManager;
	/**
	 * Last plugged state derived from battery broadcasts; onResume hands it to setWakeLock, and
	 * handleBatteryUpdate only touches the window flags when it changes.
	 */
	private boolean mPluggedIn = false;
	/**
	 * Holds the configuration read at creation; onConfigurationChanged writes the new locale and
	 * orientation into it.
	 */
	private Configuration mCurrentConfig;
	private Handler mHandler;
	private Controller mController;
	private WeatherClockData mWeather;

	private ImageView mBackground;
	private Bitmap mBackgroundBitmap;

	/**
	 * True when the UI mode type was desk at creation; it makes the exit-desk-mode broadcast
	 * finish the activity and makes onDestroy send the speaker broadcast.
	 */
	public boolean mLaunchedFromDock = false;
	private boolean mDimmed = false;

	private boolean mHasVoiceSearch;
	private boolean mEnableVoiceSearch;

	/**
	 * Replaces the whole content view and rebinds every view field, so all views start blank
	 * afterwards; every caller follows it with redraw calls. It ends in setCalendarImage, which
	 * reads mPrefs, so mPrefs must already be set.
	 */
	private void setupViews()
	{


		// The Korean layout is chosen only when the display language matches Korean and the clock
		// is in 12-hour format, and only that layout provides the text view used for the AM/PM
		// word; Korean with 24-hour format gets the default layout.
		if((getResources().getConfiguration().locale.getDisplayLanguage().equals((Locale.KOREA).getDisplayLanguage())) && (DateFormat.is24HourFormat(this) == false))
		{
			setContentView(R.layout.cradle_main_tab_kor);
		}
		else
		{
			setContentView(R.layout.cradle_main_tab);
		}

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Clears the fullscreen flag so the status bar stays visible over this screen.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;

        w.setAttributes(lp);

		mHourView1 = findViewById(R.id.View01);
		mHourView2 = findViewById(R.id.View02);
		mMinView1 = findViewById(R.id.View04);
		mMinView2 = findViewById(R.id.View05);
		mTimeColon = findViewById(R.id.View03);
		mDateText = (TextView) findViewById(R.id.date_text);
		mAmPmText = findViewById(R.id.time_ampm_text);
		mAmPmText_kor = (TextView) findViewById(R.id.time_ampm_text_kor);
		mBackground = (ImageView) findViewById(R.id.cradle_main_bg);
		mGoExitButton = (Button)findViewById(R.id.goExit);
		mGoExitButton.setOnClickListener(this);
		mCalendarView = findViewById(R.id.calendar_framelayout);
		mAnalogClock = (AnalogClockView)findViewById(R.id.analog_clock);
		mAnalogClockTime = (TextView) findViewById(R.id.analog_clock_text);
		mAnalogClockDate = (TextView) findViewById(R.id.analog_date_text);
		mAnalogClockMonth = (TextView) findViewById(R.id.analog_month_text);
		mAnalogClockAmPm = (TextView) findViewById(R.id.analog_clock_ampm);
		mDigitalClockView = findViewById(R.id.digital_clock_1);
		mAnalogClockView = findViewById(R.id.analog_clock_frame);
		mMonthClockView = (TextView)findViewById(R.id.month_title_clock);
		mWeatherView = findViewById(R.id.weather_frame);

		mSwitcher = (ViewSwitcher) findViewById(R.id.switcher);

		mCalendarLine = (ImageView)findViewById(R.id.Calendar_line);
		// setCalendarImage uses mCalendarLine, so it must come after the line above binds it.
		setCalendarImage();

		mCityName = (TextView) findViewById(R.id.weather_location);
		mWeather_temperature = (TextView) findViewById(R.id.weather_temperature);

		// makeView reads mTime, so the factory is only installed once mTime exists; during
		// onCreate mTime is still null here, and the factory is set later in onCreate.
		if (mTime != null) {
			mSwitcher.setFactory(this);
			mSwitcher.getCurrentView().requestFocus();
		}
	}

	public static int STATE_NO_CLOCK_CALENDAR = 0; 
	public static int STATE_CLOCK_DIGITAL_1 = 1;
	public static int STATE_CLOCK_DIGITAL_2 = 2;
	public static int STATE_CLOCK_DIGITAL_3 = 3;
	public static int STATE_CLOCK_DIGITAL_4 = 4;
	public static int STATE_CLOCK_ANALOG = 5;
	public static int STATE_CALENDAR = 6;
	/**
	 * Saved clock choice from cradle_current_clock: 0 shows the digital clock, 1 shows the
	 * calendar, and any other value hides all three clock views in setCurrentClockView.
	 */
	int mCurrentClockView;

	/**
	 * First day of the week as parsed in onCreate from preferences_first_day_of_week, with "1" as
	 * the default.
	 */
	private int mStartDay;

	private void setupCalendarDays()
	{
		// weekstart is mStartDay minus two, so column i gets DateUtils day (weekstart + i + 1) % 7
		// + 1. With mStartDay 1, column 0 gets (-1 + 1) % 7 + 1 = 1 and column 6 gets (-1 + 7) % 7
		// + 1 = 7; with mStartDay 2, column 0 gets 2. mStartDay must be at least 1, since Java's %
		// keeps a negative sign and 0 would give day index 0 for column 0.
		int weekstart = mStartDay - 1 - 1;

		String dayName= "";
		dayName = 	DateUtils.getDayOfWeekString((weekstart+1)%7+1, DateUtils.LENGTH_MEDIUM);
		TextView day_title0 = (TextView) findViewById(R.id.day0);
		day_title0.setText(dayName.toUpperCase());

		dayName = DateUtils.getDayOfWeekString((weekstart+2)%7+1, DateUtils.LENGTH_MEDIUM);
		TextView day_title1 = (TextView) findViewById(R.id.day1);
		day_title1.setText(dayName.toUpperCase());

		dayName = DateUtils.getDayOfWeekString((weekstart+3)%7+1, DateUtils.LENGTH_MEDIUM);
		TextView day_title2 = (TextView) findViewById(R.id.day2);
		day_title2.setText(dayName.toUpperCase());

		dayName = DateUtils.getDayOfWeekString((weekstart+4)%7+1,DateUtils.LENGTH_MEDIUM);
		TextView day_title3 = (TextView) findViewById(R.id.day3);
		day_title3.setText(dayName.toUpperCase());

		dayName = DateUtils.getDayOfWeekString((weekstart+5)%7+1,DateUtils.LENGTH_MEDIUM);
		TextView day_title4 = (TextView) findViewById(R.id.day4);
		day_title4.setText(dayName.toUpperCase());

		dayName = DateUtils.getDayOfWeekString((weekstart+6)%7+1,DateUtils.LENGTH_MEDIUM);
		TextView day_title5 = (TextView) findViewById(R.id.day5);
		day_title5.setText(dayName.toUpperCase());

		dayName = DateUtils.getDayOfWeekString((weekstart+7)%7+1,DateUtils.LENGTH_MEDIUM);
		TextView day_title6 = (TextView) findViewById(R.id.day6);
		day_title6.setText(dayName.toUpperCase());

	}

	/**
	 * Always adds the keyguard-dismiss, turn-screen-on and show-when-locked flags; only
	 * keep-screen-on depends on hold, so callers pass the plugged state to keep the screen lit
	 * while charging.
	 */
	private void setWakeLock(boolean hold)
	{
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		winParams.flags |= (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		if (hold)
			winParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		else
	        winParams.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    win.setAttributes(winParams);
	}
		              
	@Override                         
	public void onCreate(Bundle savedInstanceState) 

	{
		  Log.d("CradleMainTab", "onCreate");
	        // A single filter covers clock ticks, time, date and zone changes, dock and battery
	        // events, leaving desk mode, locale changes and the three weather daemon actions;
	        // onDestroy unregisters it, so the registration spans the activity's whole life.
	        IntentFilter iFilter = new IntentFilter();
	        iFilter.addAction(Intent.ACTION_TIME_TICK); 
	        iFilter.addAction(Intent.ACTION_TIME_CHANGED);  
	        iFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
	        iFilter.addAction(Intent.ACTION_DATE_CHANGED);
		iFilter.addAction(Intent.ACTION_DOCK_EVENT);
	        iFilter.addAction("Updated.result");
	        iFilter.addAction("Alarm.To.Update");		
			iFilter.addAction("android.intent.action.SERVICE_STATE");
			// Battery-changed is a sticky broadcast, so the current charging state reaches the
			// receiver soon after registration and sets mPluggedIn without waiting for a change.
			iFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
	        iFilter.addAction(UiModeManager.ACTION_EXIT_DESK_MODE);
			iFilter.addAction(Intent.ACTION_LOCALE_CHANGED); 
	        iFilter.addAction(ACTION_WEATHER_SETTING_CHANGED);
	        iFilter.addAction(ACTION_WEATHER_DATA_UPDATED);
			iFilter.addAction(ACTION_WEATHER_DATE_SYNC);			
			
	        registerReceiver(mBroadcastReceiver, iFilter);
	    
	        super.onCreate(savedInstanceState);
		mRNG = new Random();

		getWindow().setFormat(PixelFormat.TRANSLUCENT);

        mUiModeManager = (UiModeManager)getSystemService(Context.UI_MODE_SERVICE);
        // Desk mode at creation time decides mLaunchedFromDock; later dock changes reach the
        // receiver instead.
        mLaunchedFromDock = (mUiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_DESK);

        mCurrentConfig = new Configuration();
        mCurrentConfig = getApplication().getResources().getConfiguration();
        
        mCurrentOrientation = getResources().getConfiguration().orientation;

		mController = Controller.getInstance(this);
        // Must be set before setupViews, which calls setCalendarImage and reads
        // cradle_current_clock from it.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		setupViews();
		
		// The launch intent supplies the initial time through Utils; onResume later replaces mTime
		// with the current time.
		long intentTime = Utils.timeFromIntentInMillis(getIntent());

		mTime = new Time();

        mTime.set(intentTime);
		mTime.normalize(true);	
		
		// Integer.parseInt throws NumberFormatException if the stored preference is not a number;
		// a missing key yields "1".
		mStartDay = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString(
					   "preferences_first_day_of_week", "1"));

        setupCalendarDays();
	
		mEventLoader = new EventLoader (this);

		// mTime now exists, so the switcher can create its month views; each one is given mTime as
		// its selected time in makeView.
		mSwitcher.setFactory(this);
		mSwitcher.getCurrentView().requestFocus();

        // getApplicationInfo throws NameNotFoundException when the voice search package is not
        // installed, which is how its absence is detected.
        try {
            getPackageManager().getApplicationInfo("com.google.android.voicesearch", 0);
            mHasVoiceSearch = true;
        } catch (PackageManager.NameNotFoundException e) {
            mHasVoiceSearch = false;
        }
        
        mEnableVoiceSearch = false;
        if (mHasVoiceSearch) {
            String locale = Locale.getDefault().toString();
            // Only the exact default locale strings en_US, en_AU and en_GB enable voice search, so
            // en_CA or a plain en leave it false.
            if ("en_US".equals(locale) ||
                "en_AU".equals(locale) ||
                "en_GB".equals(locale)) {
                mEnableVoiceSearch = true;   
            }
        }
		// Weather
        mContext = this.getApplicationContext();
        // The receiver posts weather messages here, so both message codes end in updateWeatherInfo
        // on the main thread; it is created last in onCreate, after mContext, which
        // updateWeatherInfo reads.
        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case MSG_WEATHER_SETTING_CHANGED:
                    case MSG_WEATHER_DATA_UPDATED:
                    	updateWeatherInfo();
                        break;
                    default:
                        break;
                }
            }
        };
    }

	@Override
	protected void onDestroy() {
		
		Log.i("CradleMainTab", "onDestory");
		// mIsNowLoadingWeather is static, so its value is shared by every instance of this
		// activity.
		if(mIsNowLoadingWeather == true && mWeather != null) {
			mWeather.cancelLoadingWeather();
		}	
        unregisterReceiver(mBroadcastReceiver);

		// cradle_connected is set true by the desk dock event, so the speaker-off broadcast is
		// sent if either the start mode or a later dock event marked the device as docked.
		boolean behavior = mPrefs.getBoolean("cradle_connected", false);
		if (mLaunchedFromDock || behavior) {
			Intent intent = new Intent();
			intent.setAction("com.sec.android.intent.action.INTERNAL_SPEAKER");
			intent.putExtra("state", 0);			
			getBaseContext().sendBroadcast(intent);
			Log.d("CradleMainTab", "send speaker on broadcast, on Destroy");
		}
		
		mLaunchedFromDock = false;

		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putBoolean("cradle_connected", false);
		// Removing the saved refresh time makes the next checkRefresh fall back to mRefreshTime
		// for its comparison.
		ed.remove("cradle_weather_refresh_time");
		ed.commit();

		if (mBackgroundBitmap != null) {
			mBackgroundBitmap.recycle();
		}

		if (mEventLoader != null) {
			// Clearing the loader makes the pending callback in reloadCurrentDayEvents skip
			// storing its results after destruction.
			mEventLoader = null;
			Log.i("CradleMainTab", "onDestory EventLoad Stop");
		}
		
		if(mSwitcher != null){
			mSwitcher.reset();
		}
		super.onDestroy();
	}

	private int mCurrentOrientation;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{      
		// The orientation is read from the activity's resources, which may differ from newConfig
		// before updateConfiguration runs.
		mCurrentOrientation = getResources().getConfiguration().orientation;

		if (mHasVoiceSearch) {
            // Country codes US, AU and GB turn voice search on here; no branch turns it back off.
            String country = newConfig.locale.getCountry();
            if (country.equals("US") ||
                country.equals("AU") ||
                country.equals("GB")) {
                mEnableVoiceSearch = true;   
            }
        }
            
        Configuration tmpConfig = new Configuration(); 
        mCurrentConfig.locale = newConfig.locale;
        
        if("GT-I9100".equals("SGH-I927")){
            mCurrentConfig.orientation = mCurrentOrientation;
            tmpConfig.locale = newConfig.locale;
			tmpConfig.orientation = mCurrentOrientation;
        }else {
            mCurrentConfig.orientation = newConfig.orientation;
            tmpConfig.locale = newConfig.locale;
            tmpConfig.orientation = newConfig.orientation;
        }
        
                
        if( mCurrentConfig.locale != newConfig.locale
            || mCurrentConfig.orientation != newConfig.orientation) {
            getBaseContext().getResources().updateConfiguration(tmpConfig, getBaseContext().getResources().getDisplayMetrics());
        }

        // setupViews replaces every view, so the calendar headers, clock selection, time,
        // day/night colours and weather panel are all redrawn after it.
        setupViews();
		setupCalendarDays();

        // cradle_time_display false hides the calendar, analog and digital views together;
        // otherwise the saved clock choice is restored.
        if(!mPrefs.getBoolean("cradle_time_display", true)){
			mCalendarView.setVisibility(View.GONE);
			mAnalogClockView.setVisibility(View.GONE);
			mDigitalClockView.setVisibility(View.GONE);
        } else {
        	mCurrentClockView = mPrefs.getInt("cradle_current_clock", 0);
        	setCurrentClockView(mCurrentClockView);
        }
		onTimeChanged();
		updateDayNightMode();

		getDefaultCityIndex();

		mCheckForceWeatherChecking = true;

	    super.onConfigurationChanged(newConfig);
    }

	@Override
	public View makeView()
	{
		// ViewSwitcher calls this for each child it creates, so mMonthView ends up pointing at the
		// most recent month view; mTime must be non-null.
		mMonthView = new MonthViewTab(this, this);
		mMonthView.setLayoutParams(new ViewSwitcher.LayoutParams(ViewSwitcher.LayoutParams.MATCH_PARENT, ViewSwitcher.LayoutParams.WRAP_CONTENT));

		mMonthView.setSelectedTime(mTime);
		return mMonthView;
	}

	
	public EventLoader mEventLoader;


    // OnClickListener
    @Override
    public void onClick(View v) {
    	Intent newIntent;
    	// goExit opens CradleMain with startFromTab true and the first-connection flag, gofull
    	// opens it with no extras, and toggleSpeaker only logs.
    	switch(v.getId()) {
    	case R.id.goExit:
			newIntent = new Intent();
			newIntent.setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.deskclock.CradleMain");
			newIntent.putExtra("startFromTab", true);
			newIntent.putExtra("checkFirstConnection",mCheckFistConnect);
			startActivity(newIntent);							
    		break;
    	case R.id.toggleSpeaker:
            Log.d("CradleMainTab", "toggle Speaker");
    		break;
    	case R.id.gofull:
			newIntent = new Intent();
			newIntent.setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.deskclock.CradleMain");
			startActivity(newIntent);
    		break;
    	}
	}
    
	/**
	 * Navigation requests from the month views are ignored, so the shown month stays on mTime.
	 */
	@Override
	public void goTo(Time time, boolean animate) 
	{

	}

	/**
	 * Every startActivity call made by this activity, including the menu and click handlers, comes
	 * through here, so a missing target shows a toast instead of crashing.
	 */
	@Override
	public void startActivity(Intent intent)
	{
	    try
	    {
	        super.startActivity(intent);
	    }
	    catch (ActivityNotFoundException e)
	    {
	        Toast.makeText(this, R.string.not_found_activity, Toast.LENGTH_SHORT).show();
	    }
	}

	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			Log.d("CradleMainTab", "onReceive action : " + action);
			// The time-zone and date checks are separate ifs, so after them the action still
			// passes through the else-if chain below, where neither matches.
			if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
				String tzName = intent.getStringExtra("time-zone");
				// Builds a Time in the zone named by the extra; onTimeChanged then sets it to now,
				// so the displayed time follows the new zone.
				mTime = new Time(TimeZone.getTimeZone(tzName).getID());
				onTimeChanged();
			}
			if (action.equals(Intent.ACTION_DATE_CHANGED)) {
				// mDate is the Date created in onResume, and onTimeChanged right after rewrites
				// the same date text from the current time whenever it is not in screen saver
				// mode.
				long timeInMiliseconds = mDate.getTime();
				setDataText(timeInMiliseconds);
				onTimeChanged();
			}
	
			// Fires once a minute, which is what keeps the clock digits current.
			if (action.equals(Intent.ACTION_TIME_TICK)) {
				onTimeChanged();
			} else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				// A missing status extra counts as unknown, which handleBatteryUpdate treats as
				// unplugged.
				handleBatteryUpdate(
						intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN),
						intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
			} else if (UiModeManager.ACTION_EXIT_DESK_MODE.equals(action)) {
	            // Only a session started in desk mode finishes when desk mode ends; one opened any
	            // other way keeps running.
	            if (mLaunchedFromDock) {
	            	Log.d("CradleMainTab", "exit desk mode, should speaker turn off");
	            	finish();
	            }
			}
	        else if (action.equals(Intent.ACTION_DOCK_EVENT))
	        {
			// A missing dock-state extra counts as undocked.
			int dockState = intent.getIntExtra(Intent.EXTRA_DOCK_STATE,Intent.EXTRA_DOCK_STATE_UNDOCKED);
	
			Log.d("CradleMainTab", "Dock state - ACTION DOCK EVENT");
	
			if (dockState == Intent.EXTRA_DOCK_STATE_DESK ) {

				Log.d("CradleMainTab", "Dock state - EXTRA_DOCK_STATE_DESK");
	
				// cradle_internal_speaker true maps to state 0 and false to state 1; for example,
				// a default preference sends state 0.
				boolean willPlayTurnInfo = mPrefs.getBoolean("cradle_internal_speaker", true);
				Intent newIntent = new Intent();
				newIntent.setAction("com.sec.android.intent.action.INTERNAL_SPEAKER");
				int tmpState = willPlayTurnInfo ? 0 : 1;
				newIntent.putExtra("state", tmpState);
				getBaseContext().sendBroadcast(newIntent);
	
				final SharedPreferences.Editor ed = mPrefs.edit();
				ed.putBoolean("cradle_connected", true);
				ed.commit();
	
				Log.d("CradleMainTab", "send speaker broadcast state =  " + tmpState);
	
				} else if (dockState == Intent.EXTRA_DOCK_STATE_UNDOCKED) {
	
					Log.d("CradleMainTab", "Dock state - EXTRA_DOCK_STATE_UNDOCKED");
	
					Intent sintent = new Intent();
					sintent.setAction("com.sec.android.intent.action.INTERNAL_SPEAKER");
					sintent.putExtra("state", 0);
					getBaseContext().sendBroadcast(sintent);
	
					final SharedPreferences.Editor ed = mPrefs.edit();
					ed.putBoolean("cradle_connected", false);
					ed.commit();
				}
			}
			// Weather
			else  if( ACTION_WEATHER_SETTING_CHANGED.equals(action))
			{
				mHandler.sendMessage(mHandler.obtainMessage(MSG_WEATHER_SETTING_CHANGED));
				Log.d("CradleMainTab", "Receice ACTION_WEATHER_SETTING_CHANGED");
			}
			else if (ACTION_WEATHER_DATA_UPDATED.equals(action))
			{
				mHandler.sendMessage(mHandler.obtainMessage(MSG_WEATHER_DATA_UPDATED));
				Log.d("CradleMainTab", "Receice ACTION_WEATHER_DATA_UPDATED");
			}
			else if(ACTION_WEATHER_DATE_SYNC.equals(action))
			{
				// Date-sync uses the data-updated code, so all three weather actions end in the
				// same updateWeatherInfo call.
				mHandler.sendMessage(mHandler.obtainMessage(MSG_WEATHER_DATA_UPDATED));
				Log.d("CradleMainTab", "Receice ACTION_WEATHER_DATE_SYNC");
			}

		else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                Log.d("CradleMainTab", "intent : ACTION_LACALE_CHANGED");
                setupViews();
			}

		}
	};



	/**
	 * The selected column of the current month view decides the result: column 0 clears the events
	 * to null, any other column loads that day's events on the loader's background thread into a
	 * fresh list and stores it when done.
	 */
	void reloadCurrentDayEvents()
	{
		if (mEventLoader != null)
		{
			Resources res = getResources();
			if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
			}
			// The cast holds because makeView is the only source of switcher children.
			int dayOfWeek = ((MonthViewTab) mSwitcher.getCurrentView()).getSelectedColumn();

			if (dayOfWeek == 0)
			{
				setCurrentDayEvents(null);
			}
			else
			{
				long millis = ((MonthViewTab) mSwitcher.getCurrentView()).getSelectedMillis();
				final ArrayList<Event> events = new ArrayList<Event>();
				// mEventLoader gets set to null in onDestroy
				if (mEventLoader != null)
				{
					mEventLoader.loadEventsInBackground(0, events, millis, new Runnable() {
						public void run() {
							// Checked again inside the callback because onDestroy may have cleared
							// the loader while the load was running.
							if (mEventLoader != null)
								setCurrentDayEvents(events);
						}
					}, null);
				}
			}
		}
	}

	/**
	 * Replaced whole by setCurrentDayEvents and may become null when column 0 is selected.
	 */
	private ArrayList<Event> mEvents = new ArrayList<Event>();


	SharedPreferences mPrefs;

	/**
	 * Runs from onPause, so the last computed dayMode is persisted each time the screen leaves the
	 * foreground.
	 */
	private void savePreference()
	{
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putBoolean("cradle_day_mode", dayMode);
		ed.commit();
	}

	private boolean	mWallpaperChanged = false;
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("CradleMainTab", "onPause");

		// Drops any pending screen saver timeout so it cannot fire while paused; onResume
		// schedules a fresh one.
		mHandy.removeMessages(SCREEN_SAVER_TIMEOUT_MSG);
		restoreScreen();

		if (mCalendarLine != null)
		{
			// The field stays null until setupViews binds it again; setCalendarImage only
			// dereferences it when cradle_current_clock is 1.
			mCalendarLine = null;
		}
		Log.e("DEVLOG", "[CradleMainTab]onPause>>mCalendarLine 2: " + mCalendarLine);
		savePreference();
		// Paired with startBackgroundThread in onResume, so the loader thread runs only while the
		// screen is in the foreground.
		mEventLoader.stopBackgroundThread();
		
		// Clears the service bit and resets mLastNetAccessable, so the next onResume sends the
		// start broadcast again.
		stopCurrentLocationWeatherDataService();
	}

	@Override
	protected void onResume() {
		Log.d("CradleMainTab", "onResume");
		super.onResume();

		// The layout is rebuilt first because everything below writes into the view fields it
		// binds.
		setupViews();
		setupCalendarDays();

		startCurrentLocationWeatherDataService();
		updateWeatherInfo();
		mPrefs.getBoolean("cradle_weather_display", true);

		// A fresh Time at the current moment replaces the intent time, so month views created
		// below select today.
		mTime = new Time();
		mTime.setToNow();

		if (mSwitcher != null) {
			// setupViews already installed the factory on the new switcher, which created two
			// children; removing them first keeps the second setFactory from leaving four.
			mSwitcher.removeAllViews();
			mSwitcher.setFactory(this);
			mSwitcher.getCurrentView().requestFocus();
		}

		// Reapplies keep-screen-on from the last known plug state, since window flags may have
		// been changed while paused.
		setWakeLock(mPluggedIn);
		scheduleScreenSaver();
		getDefaultCityIndex();

		boolean wallpaperChanged = mPrefs.getBoolean("cradle_wallpaper_changed", false);
		// The wallpaper-changed flags are one-shot: both the field and the preference are reset to
		// false once seen here.
		if (mWallpaperChanged || wallpaperChanged) {
			mWallpaperChanged = false;
		}
		if (wallpaperChanged) {
			mPrefs.edit().putBoolean("cradle_wallpaper_changed", false).commit();
		}

		if(!mPrefs.getBoolean("cradle_time_display", true)){
			mCalendarView.setVisibility(View.GONE);
			mAnalogClockView.setVisibility(View.GONE);
			mDigitalClockView.setVisibility(View.GONE);
		} else {
			mCurrentClockView = mPrefs.getInt("cradle_current_clock", 0);
			setCurrentClockView(mCurrentClockView);
		}

		// The refresh time defaults to 0 when no value is saved; copying it into
		// mBackupRefreshTime means a non-zero saved time makes an early checkRefresh return false
		// rather than true.
		mRefreshTimeInterval = mPrefs.getInt("cradle_weather_refresh_time_index", 0);
		mRefreshTime = mPrefs.getLong("cradle_weather_refresh_time", 0);
		mBackupRefreshTime = mRefreshTime;
		Log.d("CradleMainTab", "[dev01] onresume refresh time = " + mRefreshTime);
		Log.d("CradleMainTab", "[dev01] onresume refresh mBackupRefreshTime = " + mBackupRefreshTime);

		mDate = new Date();
		onTimeChanged();
		updateDayNightMode();
		setCalendarImage();

		// The loader thread must be running before eventsChanged asks the month view to reload its
		// events.
		mEventLoader.startBackgroundThread();
		eventsChanged();
		mCurrentOrientation = getResources().getConfiguration().orientation;
	}

	/**
	 * Case 0 shows the digital clock, case 1 the calendar, and any other value hides both; the
	 * analog view is hidden in every case. The weather frame then moves to the calendar or
	 * non-calendar margins, and the weather image choice follows orientation.
	 */
	private void setCurrentClockView(int clockView)
	{
		switch (clockView) {
		case 0:
			mCalendarView.setVisibility(View.GONE);
			mAnalogClockView.setVisibility(View.GONE);
			mDigitalClockView.setVisibility(View.VISIBLE);
			break;
		case 1:
			mCalendarView.setVisibility(View.VISIBLE);
			mAnalogClockView.setVisibility(View.GONE);
			mDigitalClockView.setVisibility(View.GONE);
			break;
		default:
			mCalendarView.setVisibility(View.GONE);
			mAnalogClockView.setVisibility(View.GONE);
			mDigitalClockView.setVisibility(View.GONE);
			break;
		}

		// place the weather frame beside the calendar or the clock
		if (mWeatherView != null) {
			// The cast requires the weather frame's parent to be a FrameLayout.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mWeatherView.getLayoutParams();
			if (clockView == 1) {
				params.topMargin = (int) getResources().getDimension(R.dimen.cradle_clock_weather_withcalendar_margin_top);
				params.leftMargin = (int) getResources().getDimension(R.dimen.cradle_clock_weather_withcalendar_margin_left);
			} else {
				params.topMargin = (int) getResources().getDimension(R.dimen.cradle_clock_weather_notcalendar_margin_top);
				params.leftMargin = (int) getResources().getDimension(R.dimen.cradle_clock_weather_notcalendar_margin_left);
			}
			mWeatherView.setLayoutParams(params);
		}

		ImageView id = (ImageView)findViewById(R.id.weather_image);
		ImageView id_sp = (ImageView)findViewById(R.id.weather_image_special);
		// In landscape with the calendar hidden the special weather image replaces the normal one;
		// for example landscape with clock choice 0 shows the special image, and portrait always
		// shows the normal one.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				&& mCalendarView.getVisibility() == View.GONE) {
			if (id != null) {
				id.setVisibility(View.INVISIBLE);
			}
			if (id_sp != null) {
				id_sp.setVisibility(View.VISIBLE);
			}
		} else {
			if (id != null) {
				id.setVisibility(View.VISIBLE);
			}
			if (id_sp != null) {
				id_sp.setVisibility(View.INVISIBLE);
			}
		}
	}

	void eventsChanged()
	{
		// Each call asks the current month view to reload its events; the cast relies on makeView
		// being the only source of children.
		if (mSwitcher != null) {
			MonthViewTab view = (MonthViewTab) mSwitcher.getCurrentView();
			view.reloadEvents2();
		}
	}

	void setCurrentDayEvents(ArrayList<Event> events) {
		mEvents = events;
	}

	/**
	 * Reads the wallpaper type and then redraws through onTimeChanged, which also recomputes
	 * dayMode from the night-mode preference.
	 */
	private void updateDayNightMode()
	{
		mWallpaperType = mPrefs.getInt("cradle_wallpaper_type", 0);

		onTimeChanged();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
	}

	int mWallpaperType;

	// sets the weather app service bit
	private static int AppServiceOn(int aw_daemon_service_key_app_service_status) {
		// Example: status 3 becomes 7, and status 4 stays 4 because the bit is already set.
		aw_daemon_service_key_app_service_status |= (1 << 2);
		return aw_daemon_service_key_app_service_status;
	}

	// clears the weather app service bit
	private static int AppServiceOff(int aw_daemon_service_key_app_service_status) {
		// Example: status 7 becomes 3, and status 3 stays 3 because the bit is already clear.
		aw_daemon_service_key_app_service_status &= ~(1 << 2);
		return aw_daemon_service_key_app_service_status;
		}


	private boolean checkNetAccessable()
	{
  	        // True when either CheckNetworkInfo check passes for this activity.
  	        return  ((CheckNetworkInfo.Is3GAvailable(CradleMainTab.this) == true) 
	        	  || (CheckNetworkInfo.IsWifiAvailable(CradleMainTab.this) == true));
	}

	private void startCurrentLocationWeatherDataService()
	{
        Log.d("CradleMainTab", "startCurrentLocationWeatherDataService");

		// Acts only when the network is reachable and mLastNetAccessable is false, so repeated
		// calls send the start broadcast once until stopCurrentLocationWeatherDataService resets
		// the flag.
		if(checkNetAccessable() == true)
		{
			if (mLastNetAccessable == false)
			{
		           	Log.d("CradleMainTab", "Send Broadcast to WeatherDaemon");

		           	mLastNetAccessable = true;
		           	// The status is a shared system setting with a default of 0; only bit 2 is
		           	// changed before it is written back.
		           	int aw_daemon_service_key_app_service_status = Settings.System.getInt(mContext.getContentResolver(), "aw_daemon_service_key_app_service_status", 0);
				Log.d("CradleMainTab", "aw_daemon_service_key_app_service_status value = " + aw_daemon_service_key_app_service_status);
		            aw_daemon_service_key_app_service_status = AppServiceOn(aw_daemon_service_key_app_service_status);
		            Settings.System.putInt(mContext.getContentResolver(), "aw_daemon_service_key_app_service_status", aw_daemon_service_key_app_service_status);

			       Intent service = new Intent(ACTION_CURRENT_LOCATION_WEATHER_DATA_UPDATED);
			       service.setComponent(new ComponentName(AW_DAEMON_PKG, AW_DAEMON_SVC));
			       // The broadcast is addressed to the daemon component by explicit package and
			       // class name.
			       sendBroadcast(service);
        		}
		}
	}

	private void stopCurrentLocationWeatherDataService()
	{
		Log.d("CradleMainTab", "stopCurrentLocationWeatherDataService");

		Log.d("CradleMainTab", "stop weather data");

		// Runs unconditionally, clearing the service bit and sending the same action as the start
		// path; only the bit written just before differs.
		mLastNetAccessable = false;
		int aw_daemon_service_key_app_service_status = Settings.System.getInt(mContext.getContentResolver(), "aw_daemon_service_key_app_service_status", 0);
		aw_daemon_service_key_app_service_status = AppServiceOff(aw_daemon_service_key_app_service_status);
		Settings.System.putInt(mContext.getContentResolver(), "aw_daemon_service_key_app_service_status", aw_daemon_service_key_app_service_status);

		Intent service = new Intent(ACTION_CURRENT_LOCATION_WEATHER_DATA_UPDATED);
		service.setComponent(new ComponentName(AW_DAEMON_PKG, AW_DAEMON_SVC));
		sendBroadcast(service);
	}

	private static final String ACTION_CURRENT_LOCATION_WEATHER_DATA_UPDATED = "com.sec.android.widgetapp.accuweatherdaemon.action.CURRENT_LOCATION_WEATHER_DATA";
	private static final String AW_DAEMON_PKG = "com.sec.android.daemonapp.accuweather";
	private static final String AW_DAEMON_SVC = "com.sec.android.daemonapp.accuweather.AccuWeatherDaemonService";

	private static boolean mIsNowLoadingWeather = false;
	private boolean	mLastNetAccessable = false;
	private Context mContext = null;

    public void updateWeatherInfo()
    {
		String cityName = null;
        int sky = 0;
		// Defaults are used when a setting is missing: no city name, icon 0, centigrade scale and
		// 0.0 degrees.
		int aw_daemon_service_key_temp_scale = TEMP_SCALE_CENTIGRADE;
		float aw_daemon_service_key_current_temp = 0;

		//Get All Weather Infos
		cityName = Settings.System.getString(mContext.getContentResolver(), "aw_daemon_service_key_city_name");
        sky = Settings.System.getInt(mContext.getContentResolver(), "aw_daemon_service_key_icon_num", 0);
		aw_daemon_service_key_temp_scale = Settings.System.getInt(getBaseContext().getContentResolver(), "aw_daemon_service_key_temp_scale", TEMP_SCALE_CENTIGRADE);
        aw_daemon_service_key_current_temp = Settings.System.getFloat(getBaseContext().getContentResolver(), "aw_daemon_service_key_current_temp", 0.0f);

		// With cradle_weather_display off, the panel is hidden and the values read above are not
		// saved.
		if (!mPrefs.getBoolean("cradle_weather_display", true)) {
			mWeatherView.setVisibility(View.GONE);
		}
		else {
			Log.i("CradleMainTab", "LOGWEAHTER =  weahterView visble ?  " +checkWeatehrView());

			// Save the weather item data to shared preference
			SharedPreferences.Editor ed = mPrefs.edit();
			ed.putString("cradle_weather_city", cityName);
			ed.putInt("cradle_saved_weather_icon", sky);
			ed.putInt("cradle_weather_unit", aw_daemon_service_key_temp_scale);
			// The cast truncates toward zero, so 23.7 is stored as 23 and -3.6 as -3.
			ed.putInt("cradle_saved_weather_temperature", (int) aw_daemon_service_key_current_temp);
			ed.commit();

			// Display weather item data
			mSelectedCity = cityName;

			// A null city shows empty text; the null city string saved above also removes the
			// preference key, so displayWeatherItemData then returns early.
			mCityName.setText(mSelectedCity);
			if (mSelectedCity != null) {
				setWeatherLocationFadingEffect(mSelectedCity, mCityName);
			}
		
			displayWeatherItemData();
		}
	}

    private final String KEY_CITY_ID = "aw_daemon_service_key_loc_code";
    private final String KEY_CURRENT_TEMP = "aw_daemon_service_key_current_temp";
    private final String KEY_TEMP_SCALE = "aw_daemon_service_key_temp_scale";
    private final String KEY_ICON_NUM = "aw_daemon_service_key_icon_num";
    private final String KEY_CITY_NAME = "aw_daemon_service_key_city_name";

    private int mCurrentCityIdx = 0;

	// ===== Weather ==========

	private final int	MSG_WEATHER_SETTING_CHANGED = 4800;
	private final int 	MSG_WEATHER_DATA_UPDATED   = 4801;

	private final int TEMP_SCALE_FAHRENHEIT = 0; // fahrenheit scale = 0
	private final int TEMP_SCALE_CENTIGRADE = 1; // celsius scale = 1

	private TextView mCityName;
	private TextView mWeather_temperature;

    private String todayUrl = null;
    private String onedayUrl = null;
    private String twodayUrl = null;
    private String thrddayUrl = null;
	

    public String mSelectedCity;
    private boolean mCheckForceWeatherChecking = true;
	private boolean mCheckFistConnect = false;
	private String cityLocation = null;
	private boolean mIsRefreshOn = false;
    private boolean mIsSetWeatherRefresh;
	

	/**
	 * True only for VISIBLE; INVISIBLE, GONE or a null frame all give false. Its result is only
	 * logged.
	 */
	private boolean checkWeatehrView()
	{

		boolean visblecheck = false;

		if (mWeatherView != null)
		{
			int visble = mWeatherView.getVisibility();

			switch(visble)
			{
				case View.VISIBLE:
					visblecheck = true;
					break;
				default:
					break;
			}
		}

		return visblecheck;
	}

	private int mRefreshTimeInterval;
	/**
	 * Refresh time loaded in onResume from cradle_weather_refresh_time; checkRefresh falls back to
	 * it when the preference key is absent, as it is after onDestroy removes it.
	 */
	private long mRefreshTime;
	private long mBackupRefreshTime;
	private boolean checkRefresh() {

		String aw_daemon_service_key_city_name =null;
		boolean checkrefresh = false;   // refresh check
		long current_refresh_time = 0;

		aw_daemon_service_key_city_name = mPrefs.getString("cradle_weather_city", null);
		// get reset time
		long mReTime = mPrefs.getLong("cradle_weather_refresh_time", mRefreshTime);

		// Without a saved city no refresh is needed, so the result is false and refreshWeather
		// goes on to display the cached data.
		if(aw_daemon_service_key_city_name==null)
		{
			checkrefresh = false;
			return checkrefresh;
		}
		// This moves the shared mTime to now, the same object onTimeChanged and makeView read.
		mTime.setToNow(); 
		current_refresh_time = mTime.toMillis(true);

		Log.d("CradleMainTab", "[dev01]checkrefresh current time " + current_refresh_time );
		Log.d("CradleMainTab", "[dev01]checkrefresh mRefreshTime " + mRefreshTime );
		Log.d("CradleMainTab", "[dev01]checkrefresh mReTime " + mReTime );
		Log.d("CradleMainTab", "[dev01]checkrefresh mBackupRefreshTime " + mBackupRefreshTime );
		// Before the stored refresh time this returns true only once, while mBackupRefreshTime is
		// still 0, and then copies mRefreshTime into it. Example: stored time 1000, now 900,
		// backup 0 gives true, and a second call gives false. If mRefreshTime itself is 0, the
		// backup stays 0 and every early call returns true. At or after the stored time the result
		// is always true.
		if(current_refresh_time < mReTime)
		{	
			if(mBackupRefreshTime == 0)
			{
				mBackupRefreshTime = mRefreshTime;
				Log.d("CradleMainTab", "[dev01]checkrefresh mBackupRefreshTime " + mBackupRefreshTime );
				checkrefresh = true;
				Log.i("CradleMainTab", "CheckRefresh return true");
				return checkrefresh;
			}
			
			checkrefresh = false;

			Log.i("CradleMainTab", "CheckRefresh return false");
			return checkrefresh;
		}
		checkrefresh = true;
		Log.i("CradleMainTab", "CheckRefresh return true");
		return checkrefresh;
	}

	public void refreshWeather() {

		Log.d("CradleMainTab", "refreshWeather()");	
		
		mIsSetWeatherRefresh = mPrefs.getBoolean("cradle_weather_refresh_on", true);	
			// The panel is redrawn from cached preferences when the refresh toggle is off, or when
			// it is on and checkRefresh returns false; a true result leaves the panel as it is.
			// For example, toggle on with no saved city gives false and a redraw.
			if( mIsSetWeatherRefresh == true )	// check refresh toggle
			{
				Boolean refresh_enabled = checkRefresh();

				if( refresh_enabled == false)// check refresh time
				{
					displayWeatherItemData();
				}
			}
		else
		{
			displayWeatherItemData();
		}
	}

	

	public void getDefaultCityIndex () {

		boolean weather_display = mPrefs.getBoolean("cradle_weather_display", true);
		mSelectedCity = mPrefs.getString("cradle_weather_city", null);

		TextView name = (TextView) findViewById(R.id.weather_location);

		// The panel is hidden when there is no saved city, no location view in the layout, or
		// display is turned off.
		if (mSelectedCity == null || name == null || !weather_display) {
			mWeatherView.setVisibility(View.GONE);
		} else {
			// Positions the weather frame and picks the icon view before the name is set and the
			// data redrawn.
			weahterImageSelect();

			name.setText(mSelectedCity);
			setWeatherLocationFadingEffect(mSelectedCity, name);
			refreshWeather();
			displayWeatherItemData();

		} 
		Log.i("CradleMainTab", "getDefaultCityIndex  mWeatherView =  " + checkWeatehrView());
	}

	
	private void displayWeatherItemData() {

		boolean weather_display = mPrefs.getBoolean("cradle_weather_display", true);
		String City = mPrefs.getString("cradle_weather_city", null);

		// Returns without showing the panel when no city is saved or display is off, leaving any
		// earlier visibility in place.
		if (City == null || !weather_display) {
			return;
		}
		Log.d("CradleMainTab", "displayWeatherItemData");
		mWeatherView.setVisibility(View.VISIBLE);

		// All values come from the preferences saved by updateWeatherInfo, not from the system
		// settings directly.
		int image = mPrefs.getInt("cradle_saved_weather_icon", 0);
		int temperature = mPrefs.getInt("cradle_saved_weather_temperature", 0);
		mPrefs.getString("cradle_saved_weather_unit","C");

		ImageView id = (ImageView)findViewById(R.id.weather_image);
		ImageView id_sp = (ImageView)findViewById(R.id.weather_image_special);
		// Both icon views get the same picture; setCurrentClockView or weahterImageSelect decides
		// which one is visible.
		setWeatherImg(id, image);
		setWeatherImg(id_sp, image);

		// A missing unit key reads as 0, the Fahrenheit value.
		int scale =	mPrefs.getInt("cradle_weather_unit", 0);
		TextView name = (TextView) findViewById(R.id.weather_temperature);

		ImageView unit_view = (ImageView)findViewById(R.id.weather_temperature_symbol);
		ImageView temperature_minus =  (ImageView)findViewById(R.id.weather_temperature_under_zero);

		ImageView temp0 = (ImageView)findViewById(R.id.weather_temperature0);
		ImageView temp1 = (ImageView)findViewById(R.id.weather_temperature1);
		ImageView temp2 = (ImageView)findViewById(R.id.weather_temperature2);

		
		if( scale == TEMP_SCALE_FAHRENHEIT)
		{
			unit_view.setImageResource(R.drawable.tem_f);
		}
		else
		{
			unit_view.setImageResource(R.drawable.tem_c);
		}

		// temperature is under zero
		if(temperature <0)
		{
			temperature_minus.setVisibility(View.VISIBLE);
		}
		else
		{
			temperature_minus.setVisibility(View.GONE);
		}
		
		// The three digit images, the minus sign and the unit symbol all end hidden, so the
		// temperature is shown only as text.
		temp1.setVisibility(View.GONE);
		temp2.setVisibility(View.GONE);
		temperature_minus.setVisibility(View.GONE);
		unit_view.setVisibility(View.GONE);

		if(scale == TEMP_SCALE_FAHRENHEIT)
		{
			// The text is the integer, a space and the unit string; for example a stored 23 with
			// scale 1 gives "23 " followed by the centigrade unit string.
			name.setText(Integer.toString(temperature)+" "+getResources().getString(R.string.weather_unit_f));
		}
		else
		{ 

			name.setText(Integer.toString(temperature)+" "+getResources().getString(R.string.weather_unit_c));
		}
	}

	private void setWeatherImg(ImageView image, int index)
	{
		// Several icon codes share one drawable; codes without a case, such as 0, 9, 10, 27, 28 or
		// anything above 44, leave the view's background unchanged. The view must be non-null.
		switch (index) {
		case 1:
			image.setBackgroundResource(R.drawable.weather_2_01_02);
			break;
		case 2:
			image.setBackgroundResource(R.drawable.weather_2_01_02);
			break;
		case 3:
			image.setBackgroundResource(R.drawable.weather_2_03_04_05);
			break;
		case 4:
			image.setBackgroundResource(R.drawable.weather_2_03_04_05);
			break;
		case 5:
			image.setBackgroundResource(R.drawable.weather_2_03_04_05);
			break;
		case 6:
			image.setBackgroundResource(R.drawable.weather_2_06_07_08);
			break;		
		case 7:
			image.setBackgroundResource(R.drawable.weather_2_06_07_08);
			break;			
		case 8:
			image.setBackgroundResource(R.drawable.weather_2_06_07_08);
			break;		
		case 11:
			image.setBackgroundResource(R.drawable.weather_2_11);
			break;
		case 12:
			image.setBackgroundResource(R.drawable.weather_2_12_13_39_40);
			break;
		case 13:
			image.setBackgroundResource(R.drawable.weather_2_12_13_39_40);
			break;
		case 14:
			image.setBackgroundResource(R.drawable.weather_2_14);
			break;
		case 15:
			image.setBackgroundResource(R.drawable.weather_2_15_41_42);
			break;
		case 16:
			image.setBackgroundResource(R.drawable.weather_2_16_17);
			break;
		case 17:
			image.setBackgroundResource(R.drawable.weather_2_16_17);
			break;
		case 18:
			image.setBackgroundResource(R.drawable.weather_2_18);
			break;
		case 19:
			image.setBackgroundResource(R.drawable.weather_2_19_43);
			break;
		case 20:
			image.setBackgroundResource(R.drawable.weather_2_20_21);
			break;
		case 21:
			image.setBackgroundResource(R.drawable.weather_2_20_21);
			break;
		case 22:  
			image.setBackgroundResource(R.drawable.weather_2_22_23_44);
			break;			
		case 23:
			image.setBackgroundResource(R.drawable.weather_2_22_23_44);
			break;			
		case 24:
			image.setBackgroundResource(R.drawable.weather_2_24_25_26);
			break;			
		case 25:
			image.setBackgroundResource(R.drawable.weather_2_24_25_26);
			break;			
		case 26:
			image.setBackgroundResource(R.drawable.weather_2_24_25_26);
			break;											
		case 29:
			image.setBackgroundResource(R.drawable.weather_2_29);
			break;
		case 30:
			image.setBackgroundResource(R.drawable.weather_2_30);
			break;
		case 31:
			image.setBackgroundResource(R.drawable.weather_2_31);
			break;
		case 32: 
			image.setBackgroundResource(R.drawable.weather_2_32);
			break;			
		case 33:  
			image.setBackgroundResource(R.drawable.weather_2_33);
			break;			
		case 34:
			image.setBackgroundResource(R.drawable.weather_2_34_35_36_37);
			break;			
		case 35:
			image.setBackgroundResource(R.drawable.weather_2_34_35_36_37);
			break;			
		case 36:
			image.setBackgroundResource(R.drawable.weather_2_34_35_36_37);
			break;			
		case 37:
			image.setBackgroundResource(R.drawable.weather_2_34_35_36_37);
			break;			
		case 38:
			image.setBackgroundResource(R.drawable.weather_2_38);
			break;						
		case 39:
			image.setBackgroundResource(R.drawable.weather_2_12_13_39_40);
			break;			
		case 40:
			image.setBackgroundResource(R.drawable.weather_2_12_13_39_40);
			break;													
		case 41:
			image.setBackgroundResource(R.drawable.weather_2_15_41_42);
			break;			
		case 42:
			image.setBackgroundResource(R.drawable.weather_2_15_41_42);
			break;																		
		case 43:
			image.setBackgroundResource(R.drawable.weather_2_19_43);
			break;													
		case 44:  
			image.setBackgroundResource(R.drawable.weather_2_22_23_44);
			break;			
		}
	}

	public void  setDataText(long millis) {

		// Language checks come first, so Korean or Japanese use their own pattern even with a
		// QWERTY keyboard. They build month and day, then the cradle_home_date string, then the
		// weekday: in parentheses for Japanese, after a comma for Korean.
		if (	(Locale.getDefault().getLanguage().equals((Locale.KOREA).getLanguage()) 
				|| (Locale.getDefault().getLanguage().equals((Locale.JAPAN).getLanguage())))) {
					String formatstr = null;
					String date = DateFormat.format("MMMM d", millis).toString();

					if(Locale.getDefault().getLanguage().equals((Locale.JAPAN).getLanguage()))
						formatstr = DateFormat.format(" (EEEE)", millis).toString();
					else
						formatstr = DateFormat.format(", EEEE", millis).toString();
					String jointhai_date = this.getResources().getString(R.string.cradle_home_date);
					mDateText.setText(date + jointhai_date + formatstr);
					}

				else if ((Locale.getDefault().getLanguage().equals((Locale.CHINA).getLanguage()))) {
					String chinadate = DateFormat.format(", E", millis).toString();
					String date = DateFormat.format("MMM d", millis).toString();
					String sunstring = getResources().getString(R.string.sun1);
					mDateText.setText(date + sunstring + chinadate);
				} else if (this.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY) {
					String s = DateFormat.format("MMM d, E.", millis).toString();
					mDateText.setText(s);
				} else if (this.getResources().getConfiguration().locale.getDisplayLanguage().equals("polski") == true){
					String s = DateFormat.format("d MMM, E", millis).toString();
					mDateText.setText(s);
				} else  {
					// date format string taken from the framework resources
					String s = DateFormat.format(this.getResources().getString(17039561), millis).toString();
					mDateText.setText(s);

				}

			}

	private void handleBatteryUpdate(int pluggedStatus, int battLevel) {

		// Only charging or full counts as plugged; any other status, including unknown, counts as
		// unplugged.
		boolean plugged = pluggedStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
				pluggedStatus == BatteryManager.BATTERY_STATUS_FULL;

		// The window flags change only on a transition, so a move from charging to full keeps
		// plugged true and makes no call.
		if (plugged != mPluggedIn) {
			setWakeLock(plugged);
		}
		if (plugged != mPluggedIn) {
			mPluggedIn = plugged;
		}
	}

	public void onTimeChanged() {

		// Nothing is redrawn while mScreenSaverMode is set; restoreScreen clears it before calling
		// back here.
		if(mScreenSaverMode)return;

		mTime.setToNow();
		long millis = mTime.toMillis(true);

		TextView title = (TextView)findViewById(R.id.month_title_clock);

		TextView title_am = (TextView)findViewById(R.id.month_title_clock_ampm);


		hour = mTime.hour;

		mIsNight = false;

		// cradle_mode_night 1 gives day mode, any value other than 0 or 1 gives night mode, and 0
		// follows mIsNight, which was cleared just above, so it gives day mode.
		mModeNight = mPrefs.getInt("cradle_mode_night", 0);
		if (mModeNight == 1) {
			dayMode = true;
		} else if (mModeNight == 0) {
			if (mIsNight) {
				dayMode = false;
			} else {
				dayMode = true;
			}
		} else {
			dayMode = false;
		}

		// In 12-hour format an hour from 12 to 23 selects PM and a lower hour selects AM, as an
		// image or as Korean text. Hours 13 to 23 then lose 12 and hour 0 becomes 12, so 0:05
		// shows 12:05 and 15:40 shows 03:40.
		if( ((DateFormat.is24HourFormat(this)) == false)) {
			if (hour >= 12) {
				if (!(getResources().getConfiguration().locale.getDisplayLanguage().equals((Locale.KOREA).getDisplayLanguage()))) {
					mAmPmText.setBackgroundResource(R.drawable.clock_pm);
				} else {
					mAmPmText_kor.setText(this.getResources().getString(R.string.pm));}
			} else {
				if (!(getResources().getConfiguration().locale.getDisplayLanguage().equals((Locale.KOREA).getDisplayLanguage()))) {
					mAmPmText.setBackgroundResource(R.drawable.clock_am);
				} else {
					mAmPmText_kor.setText(this.getResources().getString(R.string.am));}
			}

			if (hour > 12) {
				hour -= 12;
			} else if (hour == 0) {
				hour = 12;
				if (!(getResources().getConfiguration().locale.getDisplayLanguage().equals((Locale.KOREA).getDisplayLanguage()))) {mAmPmText.setBackgroundResource(R.drawable.clock_am);
				} else {mAmPmText_kor.setText(this.getResources().getString(R.string.am));}
			}

			mAnalogClockAmPm.setVisibility(View.VISIBLE);
			if ((getResources().getConfiguration().locale.getDisplayLanguage().equals((Locale.KOREA).getDisplayLanguage()))) {
				mAmPmText.setVisibility(View.GONE);
			} else {
				mAmPmText.setVisibility(View.VISIBLE);}
			title_am.setVisibility(View.VISIBLE); 	
		}else {
			mAnalogClockAmPm.setVisibility(View.GONE);
			mAmPmText.setVisibility(View.GONE);
			if (!(getResources().getConfiguration().locale.getDisplayLanguage().equals((Locale.KOREA).getDisplayLanguage()))) {
				title_am.setVisibility(View.GONE);
			}else{
				// Korean 24-hour layout: the time goes into the AM/PM text view
				title.setVisibility(View.GONE);
				// After the swap, the AM/PM string set at the end of this method goes into the
				// hidden view.
				TextView hidden = title;
				title = title_am;
				title_am = hidden;
			}
		}

		min = mTime.minute;
		sec = mTime.second;

		if (dayMode == true) {
			mTimeColon.setBackgroundResource(R.drawable.clock_colon);
			mDateText.setTextColor(getResources().getColor(R.color.white));
			mDateText.setShadowLayer(2,0,0, getResources().getColor(R.color.black) );
		}else{
			mTimeColon.setBackgroundResource(R.drawable.night_clock_colon);
			mDateText.setTextColor(getResources().getColor(R.color.cradle_night_mode_color));
			mDateText.setShadowLayer(0,0,0,0);
		}	

		// The digits are drawn from the converted hour, so 15 becomes the images for 0 and 3 in
		// 12-hour format.
		setHour(hour);
		setMinute(min);

		if (dayMode == true) {
			mAnalogClock.setBackgroundResource(R.drawable.clock_bg_01);
			mAnalogClockTime.setTextColor(getResources().getColor(R.color.white));
			mAnalogClockDate.setTextColor(getResources().getColor(R.color.white));
			mAnalogClockMonth.setTextColor(getResources().getColor(R.color.white));
		} else {
			mAnalogClock.setBackgroundResource(R.drawable.clock_bg_02);
			mAnalogClockTime.setTextColor(getResources().getColor(R.color.cradle_night_mode_color));
			mAnalogClockDate.setTextColor(getResources().getColor(R.color.cradle_night_mode_color));
			mAnalogClockMonth.setTextColor(getResources().getColor(R.color.cradle_night_mode_color));
		}

		setDataText(millis);

		// Two-digit padding, so hour 9 and minute 7 give "09:07".
		String currentTimeStr = String.format("%02d:%02d", hour, min);
		mAnalogClockTime.setText(currentTimeStr);
		mAnalogClockDate.setText(DateFormat.format("E dd", millis).toString());
		mAnalogClockMonth.setText(DateFormat.format("MMM, yyyy", millis).toString());

		// The "AA" pattern yields the AM/PM marker, which is upper-cased for the analog view.
		String  str = DateFormat.format("AA", millis).toString();
		str = str.toUpperCase();
		mAnalogClockAmPm.setText(str);

		TextView title_month = (TextView)findViewById(R.id.title_month);
		String temp = DateFormat.format("MMMM", millis).toString();
		title_month.setText(temp);
		String day_of_month = DateFormat.format("dd", millis).toString();

		// The day of month is split into tens and ones to index the ten-entry digit arrays; day 27
		// gives 2 and 7, and day 5, formatted as "05", gives 0 and 5.
		int date = Integer.parseInt(day_of_month);

		ImageView title_n01 = (ImageView)findViewById(R.id.month_title_num_01);
		ImageView title_n02 = (ImageView)findViewById(R.id.month_title_num_02);

		int date_1 = date / 10;
		int date_2 = date % 10;

		if (dayMode) {
			title_n01.setImageResource(mMonthNumbers[date_1]);
			title_n02.setImageResource(mMonthNumbers[date_2]);
			title_month.setTextColor(getResources().getColor(R.color.white));
			title_month.setShadowLayer(2,0,0, getResources().getColor(R.color.black) );
		}else{
			title_n01.setImageResource(mMonthNumbers_night[date_1]);
			title_n02.setImageResource(mMonthNumbers_night[date_2]);
			title_month.setTextColor(getResources().getColor(R.color.cradle_night_mode_color));
			title_month.setShadowLayer(0,0,0,0);
		}

		if (dayMode) {
			title.setTextColor(getResources().getColor(R.color.white));
			title_am.setTextColor(getResources().getColor(R.color.white));
			title.setShadowLayer(2, 0, 0, getResources().getColor(R.color.black));
			title_am.setShadowLayer(2, 0, 0, getResources().getColor(R.color.black));
		}else{
			title.setTextColor(getResources().getColor(R.color.cradle_night_mode_color));
			title_am.setTextColor(getResources().getColor(R.color.cradle_night_mode_color));
			title.setShadowLayer(0,0,0,0);
			title_am.setShadowLayer(0,0,0,0);
		}	

		title.setText(currentTimeStr);
		String  str_am = DateFormat.format("AA", millis).toString();
		str_am = str_am.toUpperCase();
		title_am.setText(str_am);

		// With display off the panel is hidden on every tick; otherwise refreshWeather runs from
		// here only while mCheckFistConnect is true.
		if(!mPrefs.getBoolean("cradle_weather_display", true) ){
			mWeatherView.setVisibility(View.GONE);
			}
		else if(mCheckFistConnect)
			{
			// check weather service refresh
			refreshWeather();
			}
		}

		private void setHour(int hourVal) {
		// hourVal must be 0 to 99 so both digits index the ten-entry arrays; 12 gives the images
		// for 1 and 2.
		int d1 = hourVal/10;
		int d2 = hourVal % 10;

		if (dayMode) {
			mHourView1.setBackgroundResource(mBigNumbers[d1]);
			mHourView2.setBackgroundResource(mBigNumbers[d2]);
		}else{
			mHourView1.setBackgroundResource(mBigNumbers_night[d1]);
			mHourView2.setBackgroundResource(mBigNumbers_night[d2]);
		}
	}

	private void setMinute(int minuteVal) {
		// A minute from 0 to 59 splits into tens and ones, so 45 gives the images for 4 and 5.
		int d1 = minuteVal / 10;
		int d2 = minuteVal % 10;

		if (dayMode) {
			mMinView1.setBackgroundResource(mBigNumbers[d1]);
			mMinView2.setBackgroundResource(mBigNumbers[d2]);
		}else{
			mMinView1.setBackgroundResource(mBigNumbers_night[d1]);
			mMinView2.setBackgroundResource(mBigNumbers_night[d2]);
		}
	}

	private float getStringWidth(String str, TextView textView)
	{
		float sum = 0;
		Paint paint = textView.getPaint();
		// Widths are measured with the view's own Paint, so the sum follows its font and size; an
		// empty string gives 0.
		float[] widths = new float[str.length()];
		paint.getTextWidths(str, widths);
		for (int i = 0; i < str.length(); i++) {
			sum += widths[i];
		}
		return sum;
	}

	// fade the city name edge when it does not fit
	private void setWeatherLocationFadingEffect(String city, TextView view)
	{
		// Fading is turned on only when the measured width exceeds the location width dimension,
		// and turned off otherwise so a shorter name clears it.
		if (getStringWidth(city, view) > getResources().getDimension(R.dimen.weather_location_text_width)) {
			view.setHorizontalFadingEdgeEnabled(true);
		} else {
			view.setHorizontalFadingEdgeEnabled(false);
		}
	}

	// Weather
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
	 MenuInflater inflater = getMenuInflater();
	 inflater.inflate(R.menu.shortcutmenutab, menu);
     // Returning true makes the inflated menu show.
     return true;
    }
	
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	super.onMenuItemSelected(featureId, item);
    	
		Intent intent;
         // Handle item selection
         switch (item.getItemId()) {


             case R.id.shortcutMenutab1:
			 intent = new Intent();
			 intent.setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.deskclock.CradleHomeSettingsTab");
			 startActivity(intent);
                 return true;
 
             default:
                 return true;
         }
	}

	private void setCalendarImage()
	{
		// A new month view is built only to ask isSixWeeks, and it replaces mMonthView; the line
		// image changes only when the calendar is the chosen clock view.
		mMonthView = new MonthViewTab(this, this);
		mCurrentClockView = mPrefs.getInt("cradle_current_clock", 0);
		if (mCurrentClockView == 1)
		{
			if (mMonthView.isSixWeeks())
				mCalendarLine.setImageResource(R.drawable.calendar_line_day2);
			else
				mCalendarLine.setImageResource(R.drawable.calendar_line_day);
		}
	}

	private void weahterImageSelect()
	{
		// Uses the same margins as setCurrentClockView but reads the clock choice from preferences
		// and only applies new parameters when the top margin differs.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mWeatherView.getLayoutParams();
		mCurrentClockView = mPrefs.getInt("cradle_current_clock", 0);

		int marginTop;
		int marginLeft;
		if (mCurrentClockView == 1)
		{
			marginTop = (int) getResources().getDimension(R.dimen.cradle_clock_weather_withcalendar_margin_top);
			marginLeft = (int) getResources().getDimension(R.dimen.cradle_clock_weather_withcalendar_margin_left);
		}
		else
		{
			marginTop = (int) getResources().getDimension(R.dimen.cradle_clock_weather_notcalendar_margin_top);
			marginLeft = (int) getResources().getDimension(R.dimen.cradle_clock_weather_notcalendar_margin_left);
		}

		if (params.topMargin != marginTop)
		{
			params.topMargin = marginTop;
			params.leftMargin = marginLeft;
			if (mWeatherView != null)
				mWeatherView.setLayoutParams(params);
		}

		ImageView id = (ImageView)findViewById(R.id.weather_image);
		ImageView id_sp = (ImageView)findViewById(R.id.weather_image_special);
		// Landscape without the calendar shows the special icon view; these two views are not
		// null-checked here, so the layout must contain both.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && mCurrentClockView != 1)
		{
			id.setVisibility(View.INVISIBLE);
			id_sp.setVisibility(View.VISIBLE);
		}
		else
		{
			id.setVisibility(View.VISIBLE);
			id_sp.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Five minutes, 300000 ms, before the screen saver timeout message fires; the move delay is
	 * one minute, 60000 ms.
	 */
	private final long SCREEN_SAVER_TIMEOUT = 1000 * 60 * 5;
	private final long SCREEN_SAVER_MOVE_DELAY = 1000 * 60;
	private final int SCREEN_SAVER_COLOR =  0xFFFEDD00;
	private final int SCREEN_SAVER_COLOR_DIM = 0xFF183018;
	/**
	 * Message codes for mHandy; the timeout code is posted by scheduleScreenSaver and removed in
	 * onPause.
	 */
	private final int SCREEN_SAVER_TIMEOUT_MSG = 8192;
	private final int SCREEN_SAVER_MOVE_MSG = 8193;

	private ViewSwitcher mSwitcher;
	private MonthViewTab mMonthView;
	private AnalogClockView mAnalogClock;
	private ImageView mCalendarLine;
	private View mCalendarView;

	private View mAnalogClockView;
	private View mDigitalClockView;
	private TextView mMonthClockView;

	private View mHourView1;
	private View mHourView2;
	private View mMinView1;
	private View mMinView2;
	private View mTimeColon;
	private TextView mDateText;
	private View mAmPmText;
	private TextView mAmPmText_kor;

	private TextView mAnalogClockTime;
	private TextView mAnalogClockDate;
	private TextView mAnalogClockMonth;
	private TextView mAnalogClockAmPm;

	private Button mGoExitButton;
	private final Handler mHandy = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
				 if( msg.what == SCREEN_SAVER_TIMEOUT_MSG)
					 {
				 }
					else if( msg.what == SCREEN_SAVER_MOVE_MSG)
					 {
					 }
		  }
  	 };

	 private View mWeatherView;
	 private boolean mScreenSaverMode = false;

	 /**
	  * The setting-changed action maps to MSG_WEATHER_SETTING_CHANGED and the other two to
	  * MSG_WEATHER_DATA_UPDATED in the receiver.
	  */
	 private final String ACTION_WEATHER_SETTING_CHANGED = "com.sec.android.widgetapp.accuweatherdaemon.action.SYNC_DATA_WITH_DAEMON";
	 private final String ACTION_WEATHER_DATA_UPDATED   = "com.sec.android.widgetapp.accuweatherdaemon.action.SYNC_DATA_WITH_WIDGET";
	 private final String ACTION_WEATHER_DATE_SYNC		= "com.sec.android.widgetapp.accuweatherdaemon.action.SYNC_SETTING_WITH_WIDGET";

	 @Override
	 public void onUserInteraction()
	 {
		  // Every touch or key either leaves screen saver mode or restarts the five-minute
		  // timeout.
		  if( mScreenSaverMode)
		  {
			   restoreScreen();
		  }
		  else
		  {
			   scheduleScreenSaver();
		  }
	 }

	 private void scheduleScreenSaver()
	 {
		  // Removing before sending keeps at most one timeout pending, so each interaction pushes
		  // the deadline back by the full timeout.
		  mHandy.removeMessages(SCREEN_SAVER_TIMEOUT_MSG);
		  mHandy.sendMessageDelayed(Message.obtain(mHandy, SCREEN_SAVER_TIMEOUT_MSG), SCREEN_SAVER_TIMEOUT);
	 }

	 private void restoreScreen()
	 {
		  if( mScreenSaverMode)
		  {
			   // The flag is cleared first because onTimeChanged returns early while it is set;
			   // the calls after it rebuild the layout and reapply every piece of display state,
			   // then restart the timeout.
			   mScreenSaverMode = false;
			   setupViews();
			   setupCalendarDays();
			   setCurrentClockView(mCurrentClockView);
			   onTimeChanged();
			   eventsChanged();
			   updateDayNightMode();
			   getDefaultCityIndex();
			   scheduleScreenSaver();
		  }
	 }

	 private int mModeNight;

    /**
     * Day-of-month digit drawables indexed by digit value 0 to 9; the night array below has the
     * same order.
     */
    private int mMonthNumbers[] = {R.drawable.month_00, R.drawable.month_01, R.drawable.month_02, R.drawable.month_03, R.drawable.month_04,
														  R.drawable.month_05, R.drawable.month_06, R.drawable.month_07, R.drawable.month_08, R.drawable.month_09};

    private int mMonthNumbers_night[] = {R.drawable.month_00_n, R.drawable.month_01_n, R.drawable.month_02_n, R.drawable.month_03_n, R.drawable.month_04_n,
														  R.drawable.month_05_n, R.drawable.month_06_n, R.drawable.month_07_n, R.drawable.month_08_n, R.drawable.month_09_n};

    /**
     * Large clock digit drawables indexed by digit value 0 to 9, used by setHour and setMinute in
     * day mode.
     */
    private int mBigNumbers[] = {R.drawable.clock_0, R.drawable.clock_1, R.drawable.clock_2, R.drawable.clock_3, R.drawable.clock_4,
														R.drawable.clock_5, R.drawable.clock_6, R.drawable.clock_7, R.drawable.clock_8, R.drawable.clock_9};

    private int mBigNumbers_night[] = {R.drawable.night_clock_0, R.drawable.night_clock_1, R.drawable.night_clock_2, R.drawable.night_clock_3, R.drawable.night_clock_4,
														R.drawable.night_clock_5, R.drawable.night_clock_6, R.drawable.night_clock_7, R.drawable.night_clock_8, R.drawable.night_clock_9};

    private int mTemNumbers[] = {R.drawable.tem_00, R.drawable.tem_01, R.drawable.tem_02, R.drawable.tem_03, R.drawable.tem_04,
														  R.drawable.tem_05, R.drawable.tem_06, R.drawable.tem_07, R.drawable.tem_08, R.drawable.tem_09};

    public CradleMainTab() {

			  super();
		 }

}
