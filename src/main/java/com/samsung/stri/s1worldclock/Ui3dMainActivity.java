/*
 * Hosts an interactive 3D globe for picking a world-clock city and saving it to the world-clock
 * content provider. Setup runs in onCreate, which loads the city list, registers rotation, touch
 * and zoom listeners with the shared Ui3dLogicManager, and feeds every city into its display
 * object. From then on, globe callbacks, the zoom bar, the time-zone Switcher and device motion
 * events all write into the same selection state: mCityCountrySel, mCityUniqueID and mZoom_level.
 * Touching a city opens a popup after a short delay, and the popup's add button inserts or updates
 * a database row and then finishes the activity. Locale changes are recorded in
 * onConfigurationChanged and applied on the next onResume.
 */
package com.samsung.stri.s1worldclock;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.motion.MREvent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.stri.ui3dglobe.MotionDetector;
import com.samsung.stri.ui3dglobe.OnRotationChangedListener;
import com.samsung.stri.ui3dglobe.OnTouchCityListener;
import com.samsung.stri.ui3dglobe.OnZoomChangedListener;
import com.samsung.stri.ui3dglobe.Ui3dLogicManager;
import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.worldclock.City;
import com.sec.android.app.clockpackage.worldclock.CityManager;
import com.sec.android.app.clockpackage.worldclock.WCCities;
import com.sec.android.app.clockpackage.worldclock.common.SharedManager;
import com.sec.android.app.clockpackage.worldclock.common.Switcher;
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as the click listener for the popup body, the touch listener for the globe surface, the
 * device-motion listener and the time-zone bar listener.
 */
public class Ui3dMainActivity extends Activity implements View.OnClickListener, View.OnTouchListener, MotionDetector.MotionListener, Switcher.OnSwitchListener {

	/*
	 * View
	 * */
	private ImageButton mShowListView;
	private ImageView bt_worldclock_fill_zoom;
	/**
	 * Zoom bar container; touches on it are turned into zoom levels by setBackZoomimg.
	 */
	private LinearLayout zoomBack;

	Context mContext;
	Paint mPaint = new Paint();
	private MotionDetector mMotionDetector;
	FrameLayout mSurfaceFrame;
	/**
	 * Selected city as a "city / country" string, the key used by
	 * CityManager.findCity_objectByName.
	 */
	String mCityCountrySel;
	/**
	 * Save mode from the launching intent: "city" updates row mIndex, "add" inserts a new row.
	 */
	String mWhere;
	int mCityUniqueID;
	private int mIndex;
	/**
	 * Kept in 0..4 by the clamps in setBackZoomimg; ImagesetZoomBar positions the thumb only for
	 * those five values.
	 */
	private int mZoom_level;
	/**
	 * True from onCreate until the end of the first onResume, so that first-time globe setup runs
	 * only once.
	 */
	private boolean mbInitOnCreate = false;
	private boolean isLandscape;
	/**
	 * Set when onConfigurationChanged sees a new locale; onResume then rebuilds the cities and
	 * clears it.
	 */
	private boolean mbIsLocaleChanged = false;
	private boolean mbIsToRefreshContent = false;
	/**
	 * Read from the intent and passed to ShowCity on first resume as a boolean (count greater than
	 * zero).
	 */
	private int numCitiesInMenu; 
	private boolean mIsBroadcastReceiverRegistered = false;
	
	private long mStartTime;
	
	/*
	 * Time zone bitmap
	 * */
	Bitmap mCitySpot, mCitySel;
	
	/**
	 * Unused flag.
	 */
	private boolean mIsApollo = false;

	/**
	 * Copied from CityManager.CITY_COUNT in onCreate.
	 */
	private static int CITY_VIEW_COUNT = 0;
	// unique IDs of the cities shown for each time zone bar entry
	private static int[] mTZPresentingCities = new int[25];
	static {
		// Indexed by the position onSwitch computes: offsets 0..12 use their own slot, negative
		// offsets use slot 13 minus the offset.
		mTZPresentingCities[0] = 45;
		mTZPresentingCities[1] = 54;
		mTZPresentingCities[2] = 75;
		mTZPresentingCities[3] = 161;
		mTZPresentingCities[4] = 248;
		mTZPresentingCities[5] = 97;
		mTZPresentingCities[6] = 158;
		mTZPresentingCities[7] = 118;
		mTZPresentingCities[8] = 284;
		mTZPresentingCities[9] = 257;
		mTZPresentingCities[10] = 138;
		mTZPresentingCities[11] = 130;
		mTZPresentingCities[12] = 141;
		mTZPresentingCities[13] = 255;
		mTZPresentingCities[14] = 265;
		mTZPresentingCities[15] = 36;
		mTZPresentingCities[16] = 35;
		mTZPresentingCities[17] = 207;
		mTZPresentingCities[18] = 25;
		mTZPresentingCities[19] = 239;
		mTZPresentingCities[20] = 13;
		mTZPresentingCities[21] = 8;
		mTZPresentingCities[22] = 4;
		mTZPresentingCities[23] = 289;
		mTZPresentingCities[24] = 143;
	}

	/**
	 * City set
	 * */
	private City[] mCities;

	/**
	 * Saves the selection and zoom so that a recreated activity reopens on the same city.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putString("where", mWhere);
		outState.putInt("index", mIndex);
		outState.putInt("level", mZoom_level);
		outState.putString("cityName", mCityCountrySel);
		outState.putInt("uniqueID", mCityUniqueID);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		mWhere = savedInstanceState.getString("where");
		mIndex = savedInstanceState.getInt("index");
		mZoom_level = savedInstanceState.getInt("level");
		mCityCountrySel = savedInstanceState.getString("cityName");
		mCityUniqueID = savedInstanceState.getInt("uniqueID");
		// in case the city name has changed due to locale changes
		City city = CityManager.findCity_objectByName(mCityCountrySel);
		if (city == null)
		{
			mCityCountrySel = CityManager.findCity_objectByUniqueID(mCityUniqueID);			
		}
	}

	/*
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = getApplicationContext();

		// Makes the next onResume do first-time setup: send the zoom key, show the list button and
		// centre the selected city.
		mbInitOnCreate = true;
		
		// "sTime" is the launch time supplied by the caller; each later log line reports
		// milliseconds elapsed since that time.
		mStartTime = getIntent().getLongExtra("sTime", 0);
		long t = SystemClock.uptimeMillis();
		long cT = t - mStartTime;
		Log.d("Ui3dMainActivity", " ---- TIME : Ui3dMainActivity::onCreate(): " + cT + " ms");
		
		setContentView(R.layout.wc_tmap);

		/* get city list */
		initCity();
		// Must come after initCity, since CITY_COUNT is only meaningful once CityManager has
		// loaded.
		CITY_VIEW_COUNT = CityManager.CITY_COUNT;
		
		mCities = CityManager.getCitiesByName();
		
		cT = SystemClock.uptimeMillis() - t;
		Log.d("Ui3dMainActivity", "=== TIME: After onCreate(CityManager.getCitiesByName()) : " + cT);
		
		mCitySpot = BitmapFactory.decodeResource(this.getResources(), R.drawable.arrow_white);
		mCitySel = BitmapFactory.decodeResource(this.getResources(), R.drawable.arrow_yellow);

		bt_worldclock_fill_zoom = (ImageView) findViewById(R.id.bt_worldclock_fill_zoom);
		zoomBack = (LinearLayout) findViewById(R.id.worldclock_zoom_bar);
		// Returns false, so the zoom bar still receives the touch after the level has been
		// updated.
		zoomBack.setOnTouchListener(new LinearLayout.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				Log.d("Ui3dMainActivity", "-- zoomBack.onTouch() y = " + y);
				setBackZoomimg(x, y);
				return false;
			}
		});

		
		cT = SystemClock.uptimeMillis() - t;
		Log.d("Ui3dMainActivity", "=== TIME: After onCreate(Bitmaps) : " + cT);

		// createWorld returns the result of Ui3dLogicManager.Init; if globe setup fails, the
		// activity closes.
		if (!createWorld()) {
			finish();
		}

		cT = SystemClock.uptimeMillis() - t;
		Log.d("Ui3dMainActivity", "=== TIME: After onCreate(createWorld()) : " + cT);
		
		mbIsLocaleChanged = false;

		// Must run after createWorld because createWorld calls init_dp, which needs mCities and
		// the bitmaps loaded above.
		init_mapData();

		cT = SystemClock.uptimeMillis() - t;
		Log.d("Ui3dMainActivity", "=== TIME: After onCreate(init_mapData()) : " + cT);
		
		init_TimiezoneSwitcher();

		initListButton();
		
		// Passing null seeds Ui3dLogicManager.mLocale with the default locale without calling
		// super, so later locale changes can be detected.
		onConfigurationChanged(null);
	
		
		cT = SystemClock.uptimeMillis() - t;
		Log.d("Ui3dMainActivity", "=== TIME: After initOnCreate() : " + cT);
		
		{		
			// When the locale changes, the receiver only removes the popup; city data is reloaded
			// in onResume.
			registerReceiver(mBroadcastReceiver, new IntentFilter("android.intent.action.LOCALE_CHANGED"), null, null);
			mIsBroadcastReceiverRegistered = true;
		}
	}

	// maps a touch position on the zoom bar to a zoom level
	private void setBackZoomimg(int x, int y) {
		if ("GT-I9100".equals("SGH-I757") || "GT-I9100".equals("SGH-I757M")) {
			if (y >= 0 && y < 50) {
				mZoom_level++;
				// At the clamp the method returns early, so no key is sent and the thumb does not
				// move.
				if (mZoom_level > 4) {
					mZoom_level = 4;
					return;
				}
			} else if (y >= 51 && y < 120) {
				mZoom_level = 4;
			} else if (y >= 121 && y < 213) {
				mZoom_level = 3;
			} else if (y >= 214 && y < 306) {
				mZoom_level = 2;
			} else if (y >= 307 && y < 399) {
				mZoom_level = 1;
			} else if (y >= 400 && y < 466) {
				mZoom_level = 0;
			} else if (y >= 467 && y <= 513) {
				mZoom_level--;
				if (mZoom_level < 0) {
					mZoom_level = 0;
					return;
				}
			} else {
				return;
			}
		} else {
			if (y >= 0 && y < 36) {
				mZoom_level++;
				if (mZoom_level > 4) {
					mZoom_level = 4;
					return;
				}
			} else if (y >= 37 && y < 80) {
				mZoom_level = 4;
			} else if (y >= 81 && y < 143) {
				mZoom_level = 3;
			} else if (y >= 144 && y < 213) {
				mZoom_level = 2;
			} else if (y >= 214 && y < 266) {
				mZoom_level = 1;
			} else if (y >= 267 && y < 310) {
				mZoom_level = 0;
			} else if (y >= 311 && y <= 350) {
				mZoom_level--;
				if (mZoom_level < 0) {
					mZoom_level = 0;
					return;
				}
			} else {
				return;
			}

		}

		{
			Log.d("Ui3dMainActivity", "--- setBackZoomimg mLogicManager.OnKey( 102" + mZoom_level + " )");
			// The level is sent to the globe as key code 102 plus the level, the same encoding
			// used by onResume and onZoom.
			Ui3dLogicManager.Instance().OnKey(102 + mZoom_level, true);
			ImagesetZoomBar();
		}
	}

	/**
	 * Moves the zoom thumb so its top margin matches mZoom_level. In the else branch each level is
	 * 65 px higher than the one below it: level 0 is at 297, and level 2 is at 297 - 2*65 = 167.
	 */
	private void ImagesetZoomBar() {

		RelativeLayout.LayoutParams imgloading = (RelativeLayout.LayoutParams) bt_worldclock_fill_zoom
				.getLayoutParams();

		Log.d("Ui3dMainActivity", "======= ImagesetZoomBar()" + 
				" mZoom_level = " + mZoom_level);

		if ("GT-I9100".equals("SGH-I757") || "GT-I9100".equals("SGH-I757M")) {
			switch (mZoom_level) {
			case 0:
				imgloading.topMargin = 427;
				break;
			case 1:
				imgloading.topMargin = 333;
				break;
			case 2:
				imgloading.topMargin = 239;
				break;
			case 3:
				imgloading.topMargin = 145;
				break;
			case 4:
				imgloading.topMargin = 51;
				break;
			default:
				assert (false);
				break;
			}

		} else {
			switch (mZoom_level) {
			case 0:
				imgloading.topMargin = 297;
				break;
			case 1:
				imgloading.topMargin = 232;
				break;
			case 2:
				imgloading.topMargin = 167;
				break;
			case 3:
				imgloading.topMargin = 102;
				break;
			case 4:
				imgloading.topMargin = 37;
				break;
			default:
				assert (false);
				break;
			}
		}
		bt_worldclock_fill_zoom.setLayoutParams(imgloading);
	}

	/*
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();


		// After a locale change, city names are reloaded, database selections are re-marked on the
		// new City objects, and every city is re-added to the display object.
		if (mbIsLocaleChanged)
		{
			CityManager.initCity(this);
			mCities = CityManager.getCitiesByName();
			updateCityChoice();
			init_dp();
			mbIsLocaleChanged = false;
		}
		
		
		// Re-binds the logic manager to this activity and surface on every resume, since the
		// manager is a shared singleton.
		Ui3dLogicManager.Instance().ReInit(this, mSurfaceFrame, mStartTime, false, getPackageName());
	
		Ui3dLogicManager.Instance().OnResume(mbInitOnCreate);

		// Compares the display width against its height on every resume; not a configuration
		// query.
		isLandscape = getWindowManager().getDefaultDisplay().getWidth() > getWindowManager().getDefaultDisplay().getHeight() ? 
			true :false;
		
		final int zoom_level = mZoom_level;
		if (mbInitOnCreate)
		{
			Ui3dLogicManager.Instance().OnKey(102 + zoom_level, true);		
			
			// The list button is made visible one second after first resume.
			mBtnVisilityHandler.sendEmptyMessageDelayed(0, 1000);
			City city = CityManager.findCity_objectByName(mCityCountrySel);
			if (city == null) {
				mCityCountrySel = CityManager.findCity_objectByUniqueID(mCityUniqueID);
				city = CityManager.findCity_objectByName(mCityCountrySel);
			}
			if (city != null) {
				// msg.what carries the city's GMT number; the handler turns it into a Switcher
				// index after 100 ms.
				mSwitcher_Handler.sendEmptyMessageDelayed((city.getGMT_num()), 100);
				// Suppresses the time-zone bar update from the rotation that the next ShowCity
				// triggers, so the bar keeps the value set above.
				m_bIsToUpdateTZBar = false;
				Ui3dLogicManager.Instance().ShowCity(city.getUniqueID(), numCitiesInMenu > 0, false, false);
			}
			
			ImagesetZoomBar();
		}
		
		mbInitOnCreate = false;
		

		// When the locale changed, all display content is refreshed after ReInit and OnResume have
		// run.
		if (mbIsToRefreshContent)
		{
			mbIsToRefreshContent = false;
			Ui3dLogicManager.Instance().GetDP().RefreshAllDPContent();
		}	
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{		
		// A null config comes from the call in onCreate; super is skipped because there is no
		// configuration to pass on.
		if (newConfig != null)
		{
			super.onConfigurationChanged(newConfig);
			Ui3dLogicManager.Instance().onConfigurationChanged(newConfig);
		}
		
		Locale locale;
		if (newConfig == null)
			locale = Locale.getDefault();
		else
			locale = newConfig.locale;
		
		if (Ui3dLogicManager.Instance().mLocale == null)
			Ui3dLogicManager.Instance().mLocale = (Locale)locale.clone();
		else if (!locale.equals(Ui3dLogicManager.Instance().mLocale))
		{
			Ui3dLogicManager.Instance().mLocale = (Locale)locale.clone();
			mbIsLocaleChanged = true;
			mbIsToRefreshContent = true;		
		}		
	}

	/*
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Resets the motion state so that no panning or tilt is applied while paused; the zoom
		// level is persisted for the next launch.
		mMotionDetector.mState = MotionDetector.STATE_NONE;
		Ui3dLogicManager.Instance().OnPause();

		SharedManager sm = new SharedManager(getApplicationContext());
		sm.setPrefLastActivityMap();
		sm.setPrefLastZoomLevel(mZoom_level);
	}

	/*
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Drops a pending popup request from TouchCityListener so the dialog is not shown after
		// destruction begins.
		if (mDlgHandler.hasMessages(0)) {
			mDlgHandler.removeMessages(0);
		}
		removeDialog(TMAP_POPUP_DLG_ID);

		mMotionDetector.mState = MotionDetector.STATE_NONE;
		mMotionDetector.unregisterMotionListener();
		
		if(mCities!=null) {
			for(int i=0;i<mCities.length;i++) mCities[i] = null;
			mCities = null;
		}

		System.gc();
			
		// The flag keeps unregisterReceiver from being called twice or without a prior
		// registration.
		if (mIsBroadcastReceiverRegistered) { 
			unregisterReceiver(mBroadcastReceiver);
			mIsBroadcastReceiverRegistered = false;
		}
		
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Long-pressed or repeated MENU keys are consumed; only a single press reaches the default
		// handling.
		if (KeyEvent.KEYCODE_MENU == keyCode) {
			if (event.isLongPress() || event.getRepeatCount() > 0) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Loads cities only when CityManager's static lists are missing, so a second launch reuses the
	 * already-loaded data.
	 */
	private void initCity() 
	{
		if (CityManager.cities == null || CityManager.citiesID == null) {
			CityManager.initCity(this);
			updateCityChoice();
		}
	}
	
	/**
	 * Clears every DB-selected flag, then sets it for each city whose unique ID appears in column
	 * 4 of the stored rows (the column getContentValues fills with the unique ID). A null cursor
	 * leaves every city unselected.
	 */
	private void updateCityChoice() 
	{
		CityManager.cleanDBSelected();
		Cursor cur = getDBAll();
		if (cur == null) {
		
		} else if (cur.getCount() == 0) {
			cur.close();
		
		} else {
			String city;
			cur.moveToFirst();
			while (cur.isAfterLast() == false) {
				city = CityManager.findCity_objectByUniqueID(cur.getInt(4));
				CityManager.findCity_objectByName(city).setDBSelected(true);
				cur.moveToNext();
			}
			cur.close();
		}
	}
	
	private void init_mapData()
	{
		// Intent extras are read only while mWhere is unset. Defaults are unique ID 45, zoom level
		// 1 and zero cities in the menu.
		if (mWhere == null) {
			Intent intent = getIntent();
			mWhere = intent.getStringExtra("where");
			mIndex = intent.getIntExtra("index", 0);
			mCityCountrySel = intent.getStringExtra("cityname");
			mCityUniqueID = intent.getIntExtra("uniqueid", 45);
			mZoom_level = intent.getIntExtra("zoomlevel", 1); 
			numCitiesInMenu = intent.getIntExtra("NUMBER_OF_CITIES_IN_MENU", 0);
			City city = CityManager.findCity_objectByName(mCityCountrySel);
			if (city == null) {
				mCityCountrySel = CityManager.findCity_objectByUniqueID(mCityUniqueID);
			}
		}
	}
	


	@SuppressWarnings({ "deprecation", "unchecked" })
	private void init_TimiezoneSwitcher() {
		mTzSwitcher = (Switcher) findViewById(R.id.switcher_timezone);
		mTzSwitcher.setOnSwitchListener(this);
		
		// Each entry of the timezonebar array is a signed offset string; onSwitch and
		// mSwitcher_Handler both parse the same array, so its order defines the Switcher index.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.switcher_timezone, (String[]) this.getResources().getStringArray(R.array.timezonebar));
		boolean isLand = getWindowManager().getDefaultDisplay().getWidth() > getWindowManager().getDefaultDisplay().getHeight() ? 
			true :false;
		mTzSwitcher.setAdapter(adapter, isLand);
	}

	/**
	 * Parses the selected offset, for example "+5" becomes 5 and "-3" becomes 13 - (-3) = 16, and
	 * uses it as an index into mTZPresentingCities. The globe then shows and selects that zone's
	 * city, and the selection fields are updated.
	 */
	@Override
	public void onSwitch(Switcher switcher) {
		int selIndex = switcher.getSelectIndex();
		int pos = 0;
		String[] timezone = (String[]) this.getResources().getStringArray(R.array.timezonebar);
		String st = timezone[selIndex];					
		if(st.startsWith("+")) st = st.substring(1);
		pos = Integer.valueOf(st).intValue();
		
		pos = (pos < 0) ? 13 - pos : pos;
		assert(pos >= 0 && pos < 25);
		
		String cityCountry = CityManager.findCity_objectByUniqueID(mTZPresentingCities[pos]);
		City city = CityManager.findCity_objectByName(cityCountry);

		// Skips the bar update for the rotation caused by the ShowCity call below, so the bar
		// stays on the entry the user picked.
		m_bIsToUpdateTZBar = false; 
		Ui3dLogicManager.Instance().ShowCity(mTZPresentingCities[pos], false, true, true);	
		Ui3dLogicManager.Instance().SelectTimezone(mTZPresentingCities[pos]);
		
		// make sure we're set
		mCityCountrySel = cityCountry; 
		mCityUniqueID = city.getUniqueID();
	}

	/**
	 * The three listeners are registered and the motion detector is shared through
	 * Ui3dLogicManager before Init, and the display object is filled by init_dp. Returns Init's
	 * result.
	 */
	public boolean createWorld() {
		long t = SystemClock.uptimeMillis();
		long cT = t - mStartTime;
		Log.d("Ui3dMainActivity", " ---- TIME : createWorld(): " + cT + " ms");
		
		mSurfaceFrame = (FrameLayout) this.findViewById(R.id.surface_framelayout);
		mSurfaceFrame.setVisibility(View.VISIBLE);
		mSurfaceFrame.setOnTouchListener(this);

		
		Ui3dLogicManager.Instance().GetDP().RegisterRotationListener(new RotationChangedListener());
		Ui3dLogicManager.Instance().GetDP().RegisterTouchCityListener(new TouchCityListener());
		Ui3dLogicManager.Instance().GetDP().RegisterZoomChangedListener(new ZoomChangedListener());
		
		
		if (mContext == null)
			Log.d("Ui3dMainActivity", "Application not initialised");
	
		{
			mMotionDetector = new MotionDetector(mContext, this);
			Ui3dLogicManager.Instance().mMotionDetector = mMotionDetector;
			mMotionDetector.registerMotionListener();
		}
		
		init_dp();

		cT = SystemClock.uptimeMillis() - t;
		Log.d("Ui3dMainActivity", "=== TIME: After createWorld(init_dp()) : " + cT);
		
		boolean bSuccess = Ui3dLogicManager.Instance().Init(this, mSurfaceFrame, mStartTime, false, getPackageName());

		cT = SystemClock.uptimeMillis() - t;
		Log.d("Ui3dMainActivity", "=== TIME: After createWorld(Ui3dLogicManager.Init()) : " + cT);
		
		return bSuccess;
	}

	/**
	 * Sends plain and 180-degree rotated copies of both marker bitmaps, the text colours, and one
	 * entry per city to the display object. Each city's GMT label loses its first three characters
	 * and its DB-selected flag is copied across. The loop requires mCities to hold at least
	 * CITY_COUNT entries.
	 */
	public void init_dp() {
    	int nColor = 0xFFFFFF00;
    	int nColorSel = 0xFFFFFFFF;
    	
		int ww = mCitySpot.getWidth();
		int hh = mCitySpot.getHeight();
		
		Matrix mtx = new Matrix(); 
		mtx.postRotate(180); 
		final Bitmap citySpotBitmapRot = Bitmap.createBitmap(mCitySpot, 0, 0, ww, hh, mtx, true);
		
		ww = mCitySel.getWidth();
		hh = mCitySel.getHeight();
		
		final Bitmap citySelBitmapRot = Bitmap.createBitmap(mCitySel, 0, 0, ww, hh, mtx, true);
		
		Ui3dLogicManager.Instance().GetDP().SetBitmaps(mCitySpot, mCitySel, null, citySpotBitmapRot, citySelBitmapRot, null, null);
		Ui3dLogicManager.Instance().GetDP().SetTextColor(nColorSel, nColor, nColorSel);
		
		for(int i=0;i<CityManager.CITY_COUNT;i++) {
			String gmt = mCities[i].getGMT().substring(3);
			Ui3dLogicManager.Instance().GetDP().AddCity(mCities[i].mCityUnqID, mCities[i].getName(), mCities[i].getCountry(), gmt);
			Ui3dLogicManager.Instance().GetDP().SetSelected(mCities[i].getUniqueID(), mCities[i].getDBSelected());
		}
		Ui3dLogicManager.Instance().GetDP().RefreshSelected();
	}
	
	public void removeCitiesLabel() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * A non-null view carries the level in its tag and sends it to the globe as key 102 plus the
	 * level. A null view comes from ZoomChangedListener, where only the thumb is moved, so the
	 * globe's own zoom is not sent back to it.
	 */
	public void onZoom(View v) {
		if (v != null)
			mZoom_level = Integer.valueOf((String) v.getTag()).intValue();

		if (mZoom_level == 0)
			removeCitiesLabel();

		ImagesetZoomBar();

		if (v != null) {
			final int zoom_level = mZoom_level;
			Ui3dLogicManager.Instance().OnKey(102 + zoom_level, true);
		}
	}
	
	private Dialog mTmapDlg;
	static int refreshcount = 0;	
	private Switcher mTzSwitcher;
	private boolean mAlreadySelect;
	private final int TMAP_POPUP_DLG_ID = 1;
	public boolean m_bIsToUpdateTZBar = true;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case TMAP_POPUP_DLG_ID:
			Dialog dlg = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			WindowManager.LayoutParams p = new WindowManager.LayoutParams();
			p.width = WindowManager.LayoutParams.WRAP_CONTENT;
			p.height = WindowManager.LayoutParams.WRAP_CONTENT;
			p.verticalMargin = 0.36f;
			p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			p.dimAmount = (float) 0.65;
			
			if (getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())) {
				dlg.setContentView(R.layout.wc_tmap_popup_kor);
			} else {
				dlg.setContentView(R.layout.wc_tmap_popup);
			}

			dlg.getWindow().setAttributes(p);
			dlg.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.world_clock_popup_bg));
			dlg.setCanceledOnTouchOutside(true);
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// Removing the dialog on cancel, rather than only dismissing it, makes the
					// next showDialog build a fresh one.
					removeDialog(TMAP_POPUP_DLG_ID);
				}
			});

			mTmapDlg = dlg;
			dialog = mTmapDlg;
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		// The popup is refilled with the current city's time every time it is shown.
		timeBoxtchange(mCityCountrySel);
	}
	
	/**
	 * @param cityCountry : for example Chicago / US
	 */
	public void timeBoxtchange(String cityCountry) {
		// Requires cityCountry to resolve to a city, because the lookup result is dereferenced
		// directly.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(CityManager.findCity_objectByName(cityCountry).getTimeZoneID()));
		Time time = new Time();
		// Calendar fields 1, 2, 5, 11 and 12 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and
		// MINUTE, all read in the city's own time zone.
		time.year = calendar.get(1);
		time.month = calendar.get(2);
		time.monthDay = calendar.get(5);
		time.hour = calendar.get(11);
		time.minute = calendar.get(12);
		time.second = 0;
		mTmapDlg.findViewById(R.id.wc_tamp_popup).setOnClickListener(this);

		String digit = time.format("%H");
		String minute = time.format("%M");
		String ampm = "";
		if (!DateFormat.is24HourFormat(this)) 
		{
			// Converts to 12-hour time: hour 0 shows as "12", hour 13 as "01"; field 9 (AM_PM)
			// chooses the am/pm label.
			int h = Integer.valueOf(digit).intValue();
			h = h % 12;
			digit = (h == 0) ? "12" : String.format("%02d", h);
			ampm = " " + ((calendar.get(9) == Calendar.AM) ? getResources().getString(R.string.wc_am) : getResources().getString(R.string.wc_pm));			
		}		
		digit += ":" + minute;
		((TextView) mTmapDlg.findViewById(R.id.worldclock_time)).setText(digit);
		((TextView) mTmapDlg.findViewById(R.id.worldclock_time_ampm)).setText(ampm);

		java.text.DateFormat formatter = DateFormat.getDateFormat(this);
		// The deprecated Date constructor expects the year minus 1900 and builds a local date with
		// the city's calendar day, which formatter then prints.
		Date dateee = new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		String GMT = CityManager.findCity_objectByName(cityCountry).getGMT();

		TextView tv_cal = ((TextView) mTmapDlg.findViewById(R.id.worldclock_calendar));
		if ("GT-I9100".equals("SGH-I927")) {
			tv_cal.setText(DateFormat.format("E d MMM, yyyy", dateee).toString());
		} else {
			tv_cal.setText(formatter.format(dateee) + " " + GMT);
		}
		((TextView) mTmapDlg.findViewById(R.id.worldclock_cityname)).setText(mCityCountrySel.substring(0, mCityCountrySel.indexOf(" / ")));
		((ImageView) mTmapDlg.findViewById(R.id.worldclock_add)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Ignored during the three seconds after a duplicate warning, until mReleaseToast
				// clears mAlreadySelect.
				if (!mAlreadySelect) {
					City city = CityManager.findCity_objectByName(mCityCountrySel);
					if (city == null) {
						Log.d("Ui3dMainActivity", "Fail to get city = " + mCityCountrySel);
						return;
					}
					if (!isDuplication(city.getUniqueID())) {
						// A failed save still closes the popup and the activity; the toast only
						// reports that the database limit was reached.
						if (!saveDB(city)) {
							Toast.makeText(Ui3dMainActivity.this, getString(R.string.wc_db_max_message), Toast.LENGTH_LONG).show();
						}
						removeDialog(TMAP_POPUP_DLG_ID);
						finish();
						return;
					} else {
						// Blocks repeated add taps and city touches until mReleaseToast clears the
						// flag three seconds later.
						mAlreadySelect = true;
						int divIndex = mCityCountrySel.indexOf(" / ");
						String selectCity = mCityCountrySel.substring(0, divIndex);
						Toast toast = Toast.makeText(Ui3dMainActivity.this, getString(R.string.wc_time_already_exit, selectCity), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
						mReleaseToast.sendEmptyMessageDelayed(0, 3000);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		removeDialog(TMAP_POPUP_DLG_ID);
	}

	public class RotationChangedListener implements OnRotationChangedListener {
		@Override
		public void onRotationChanged(int rotationDegree) {			
			
			// offset the angle so the mid-point of the current timezone is used
			rotationDegree = -rotationDegree;
			rotationDegree -= 18;
			while( rotationDegree >= 360 )
				rotationDegree -= 360;
			while( rotationDegree <= -180)
				rotationDegree += 360;
			
			if(  rotationDegree > 180 )
				 rotationDegree = -(360-rotationDegree);
			assert(rotationDegree > -180 && rotationDegree <= 180); // must be on the globe

			float fSliceAngle = 15.0f;
			float fOffset;
			if( rotationDegree < 0 )
				fOffset = -1.1f * fSliceAngle/2.0f;
			else
				fOffset = 1.1f * fSliceAngle/2.0f;
			
			int offset_degree = (int)(rotationDegree + fOffset)/(int)fSliceAngle;			
			if( offset_degree == -12 )
				offset_degree = 13;

			
			// Swallows exactly one rotation after onSwitch or onResume cleared the flag, then
			// re-arms it.
			if (!m_bIsToUpdateTZBar) {
				m_bIsToUpdateTZBar = true;
			} else {
				mSwitcher_Handler.sendEmptyMessageDelayed(offset_degree, 100);
			}
		}
	}

	public class TouchCityListener implements OnTouchCityListener {
		@Override
		public void onCityTouched(String cityName, String country) {
			if (!mAlreadySelect) {
				// Builds the same "city / country" key that CityManager uses for lookups.
				mCityCountrySel = cityName + " / " + country;
				City city = CityManager.findCity_objectByName(mCityCountrySel);
				if (city == null) {
					Log.i("Ui3dMainActivity", "---- WARNNING : touchCity city : " + mCityCountrySel + " Not found");
				} else {
					mCityUniqueID = city.getUniqueID();
					// The popup opens 500 ms after the touch, through mDlgHandler.
					mDlgHandler.sendEmptyMessageDelayed(0, 500);
				}
			}
		}
	}

	public Handler mBtnVisilityHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ImageButton btn = (ImageButton) findViewById(R.id.gotolistbutton);
			btn.setVisibility(View.VISIBLE);
		}
	};

	public Handler mSwitcher_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Finds the timezonebar entry whose parsed offset equals msg.what and selects it. If
			// no entry matches, the index equals the array length.
			super.handleMessage(msg);
			int tzSizeVal = 0;

			String[] timezone = (String[]) getResources().getStringArray(R.array.timezonebar);
			for(String st : timezone) {
				if(st.startsWith("+")) st = st.substring(1);
				if(msg.what == Integer.valueOf(st).intValue()) break;
				tzSizeVal++;
			}
			mTzSwitcher.setSelection(tzSizeVal);
		}
	};

	public Handler mDlgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showDialog(TMAP_POPUP_DLG_ID);
		}
	};

	public Handler mReleaseToast = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Re-enables adding and touch selection after a duplicate warning.
			mAlreadySelect = false;
		}
	};

	/**
	 * Scans column 4 (unique ID) of every stored row; a null cursor counts as not duplicated.
	 */
	public boolean isDuplication(int uniqueID) {
		boolean ret = false;
		Cursor cur = getDBAll();
		if (cur != null) {
			cur.moveToFirst();
			while (cur.isAfterLast() == false) {
				if (uniqueID == cur.getInt(4)) {
					ret = true;
					break;
				}
				cur.moveToNext();
			}
			cur.close();
		}
		return ret;
	}

	/**
	 * Returns null when the query throws SQLiteFullException, so callers must check for null.
	 */
	private Cursor getDBAll() {
		Cursor cur = null;
		try {
			cur = this.getContentResolver().query(WorldclockConst.DATA_URI, null, null, null, null);
		} catch (SQLiteFullException e) {}
		return cur;
	}

	/**
	 * Updates row _id = mIndex in "city" mode or inserts in "add" mode. Returns false if no row is
	 * affected, the insert returns null, or the database is full. Any other mode writes nothing
	 * and returns true.
	 */
	public boolean saveDB(City city) {
		boolean ret = true;
		try {
			if (mWhere.equals("city")) {
				String where = "_id = " + mIndex;
				if (this.getContentResolver().update(WorldclockConst.DATA_URI, getContentValues(city, "update"), where, null) <= 0) {
					ret = false;
				}
			} else if (mWhere.equals("add")) {
				if (this.getContentResolver().insert(WorldclockConst.DATA_URI, getContentValues(city, "insert")) == null) {
					ret = false;
				}
			}
		} catch (SQLiteFullException e) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Fills columns 1..6 of WC_COLUMNS; column 4 holds the unique ID that updateCityChoice and
	 * isDuplication later read back.
	 */
	public ContentValues getContentValues(City city, String Mode) {
		ContentValues values = new ContentValues();
		values.put(WorldclockConst.WC_COLUMNS[1], city.getName() + " / " + city.getCountry()); // "city / country"
		values.put(WorldclockConst.WC_COLUMNS[2], city.getTimeZoneID());
		values.put(WorldclockConst.WC_COLUMNS[3], -1); // order in the DB
		values.put(WorldclockConst.WC_COLUMNS[4], city.getUniqueID());
		values.put(WorldclockConst.WC_COLUMNS[5], city.getLatitude());
		values.put(WorldclockConst.WC_COLUMNS[6], city.getLongitude());
		return values;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		Ui3dLogicManager.Instance().onTouch(arg1);
		return true;
	}

	/**
	 * Panning deltas are halved, scaled by the user's panning setting and sent with X negated. A
	 * tilt smaller than the accumulated mTiltAdjustDegree is added to it without zooming, and the
	 * total resets to 0 if it leaves 0..30. A larger tilt resets the total and zooms by 0.999 or
	 * 1.001 plus tilt * 0.35 * sensitivity; for example, tilt -2 with sensitivity 1 gives 0.299.
	 */
	public void onMotionListener(MREvent event) {
		int tilt = event.getTilt();

		switch (event.getMotion()) {
		case 61: // panning
			if (!getMotionDetector().getMotionPanningUse()) {
				Log.d("Ui3dMainActivity", "Motion panning skip");
				return;
			}

			mMotionDetector.getMotionPanningMove();
			// Panning is applied only in STATE_MOVE and tilt only in STATE_TILT; onPause and
			// onDestroy reset the state to STATE_NONE.
			if (mMotionDetector.mState == MotionDetector.STATE_MOVE) {
				final int mMotionPanningMove = mMotionDetector.getMotionPanningMove();

				final int panningX = (int) (event.getPanningDx() * 0.5 * mMotionPanningMove);
				final int panningY = (int) (event.getPanningDy() * 0.5 * mMotionPanningMove);

				Ui3dLogicManager.Instance().OnMotionPanning(-panningX, panningY);
			}
			break;
		case 67: // tilt
			if (!getMotionDetector().getMotionTiltUse()) {
				Log.d("Ui3dMainActivity", "Motion Tilt skip");
				return;
			}
			if (mMotionDetector.mState == MotionDetector.STATE_TILT) {
				final float mMotionTiltMove = mMotionDetector.getMotionTiltMove();

				if (Math.abs(tilt) < mMotionDetector.mTiltAdjustDegree) {
					mMotionDetector.mTiltAdjustDegree += tilt;
					if (mMotionDetector.mTiltAdjustDegree < 0 || mMotionDetector.mTiltAdjustDegree > 30) {
						mMotionDetector.mTiltAdjustDegree = 0;
					}
					break;
				}
				mMotionDetector.mTiltAdjustDegree = 0;

				if (tilt < 0) {
					Ui3dLogicManager.Instance().OnMotionTilt(0.999F + tilt * 0.35F * mMotionTiltMove);
				} else {
					Ui3dLogicManager.Instance().OnMotionTilt(1.001F + tilt * 0.35F * mMotionTiltMove);
				}
			}
			break;
		}
	}

	public MotionDetector getMotionDetector() {
		return mMotionDetector;
	}


	private void initListButton() {
		mShowListView = (ImageButton) findViewById(R.id.gotolistbutton); 
		mShowListView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onGotoList(view);
			}
		});
	}


	public void onGotoList(View view) {
		// Disabling the button stops a second tap from launching the list twice before finish
		// takes effect.
		view.setClickable(false);
		view.setFocusable(false);
		if (CityManager.findCity_objectByName(mCityCountrySel) == null) {
			mCityCountrySel = CityManager.findCity_objectByUniqueID(mCityUniqueID);
		}
		// Passes the current selection and zoom back to the city list, which can start this
		// activity again with them.
		Intent intent = new Intent(this, WCCities.class);
		intent.putExtra("where", mWhere);
		intent.putExtra("index", mIndex);
		intent.putExtra("cityname", mCityCountrySel);
		intent.putExtra("uniqueid", mCityUniqueID);
		intent.putExtra("zoomlevel", mZoom_level);
		finish();
		startActivity(intent);
	}


	public class ZoomChangedListener implements OnZoomChangedListener {

		@Override
		public void onZoomChanged(int zoom_level) {

			// Keeps the field, the display object and the zoom-bar thumb in line with the globe's
			// own zoom; onZoom(null) moves only the thumb.
			mZoom_level = zoom_level;
			Log.d("Ui3dMainActivity", " -- OnZoomChanged zoom_level = " + zoom_level);
			Ui3dLogicManager.Instance().GetDP().SetZoomLevel(zoom_level);			
			onZoom(null);
		}
	}

	/**
	 * Listener to receive locale changes
	 */
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			removeDialog(TMAP_POPUP_DLG_ID);
		}
	};



}
