/*
 * Shows current weather inside an inflated RelativeLayout. Once inflated it binds its child views;
 * while attached to a window it asks a provider-specific service to refresh, then renders whatever
 * values are stored in Settings.System. initCscFeature picks the provider into mCPName and fills
 * the three broadcast action strings, so it must run before the receiver is registered or the
 * refresh intent is built, and onAttachedToWindow makes sure it does. Setting-change and data-sync
 * broadcasts go through mHandler to updateWeatherInfo, which redraws the city, temperatures, unit,
 * icon and caption and records whether data exists. getTTSMessage builds spoken text from the last
 * rendering, and detaching unregisters the receiver and clears the service bit through
 * stopWeatherService.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.secutil.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.CscFeature;
import com.sec.android.app.clockpackage.R;

import java.util.Date;
import java.util.Locale;

public class WidgetWeather extends RelativeLayout {

	/**
	 * Child views bound in onFinishInflate; every method that touches them assumes inflation has
	 * finished, since until then they are null.
	 */
	private ImageView mWeatherIcon;
	private TextView mWeatherIconWeatherInfo;
	private TextView mWeatherCity;
	private ImageView mWeatherTemperatureUnit;
	private TextView mWeatherTemperature_high;
	private TextView mWeatherTemperature_low;
	private RelativeLayout mWeatherDataBox;
	private TextView mNoServiceText;
	private ImageView mAccuWeatherLogo;

	/**
	 * Sunrise and sunset in the hour*100+minute form that checkIsDayOrNight builds, so 600 is
	 * 06:00 and 1800 is 18:00; nothing in this class changes them.
	 */
	private int mnSunriseTime = 600;
	private int mnSunsetTime = 1800;

	private Context mContext;

	/**
	 * Non-null exactly while registered: onAttachedToWindow registers only when it is null, and
	 * onDetachedFromWindow nulls it after unregistering, so repeated attach and detach cycles
	 * never register twice.
	 */
	private BroadcastReceiver mBroadcastReceiver = null;
	private Handler mHandler = null;

	/**
	 * Provider selector; this default holds only until initCscFeature replaces it on the first
	 * attach, and findDrawableId and getWeatherText compare it against fixed literals, giving
	 * index 0 or empty text when nothing matches.
	 */
	private String mCPName = "accuweather";
	/**
	 * The three action strings stay null until initCscFeature fills them; the intent filter and
	 * the refresh intent both depend on them being set first.
	 */
	private String ACTION_WEATHER_SETTING_CHANGED;
	public String ACTION_CURRENT_LOCATION_WEATHER_DATA;
	private String ACTION_WEATHER_DATE_SYNC;

	/**
	 * Settings.System keys read by updateWeatherInfo and getTTSMessage; the service status key is
	 * the only one this class also writes.
	 */
	private final String KEY_APP_SERVICE_STATUS = "aw_daemon_service_key_app_service_status";
	private final String KEY_CITY_ID = "aw_daemon_service_key_loc_code";
	private final String KEY_CURRENT_TEMP = "aw_daemon_service_key_current_temp";
	private final String KEY_HIGH_TEMP = "aw_daemon_service_key_high_temp";
	private final String KEY_LOW_TEMP = "aw_daemon_service_key_low_temp";
	private final String KEY_TEMP_SCALE = "aw_daemon_service_key_temp_scale";
	private final String KEY_ICON_NUM = "aw_daemon_service_key_icon_num";
	private final String KEY_CITY_NAME = "aw_daemon_service_key_city_name";
	private final String KEY_WEATHER_TEXT = "aw_daemon_service_key_weather_text";

	/**
	 * Two distinct message codes that handleMessage treats the same way; deriving the second from
	 * the first keeps them from colliding.
	 */
	private final int MSG_WEATHER_SETTING_CHANGED = 4800;
	private final int MSG_WEATHER_DATA_UPDATED = MSG_WEATHER_SETTING_CHANGED + 1;

	/**
	 * Values stored under KEY_TEMP_SCALE; any other stored value leaves the unit image as it was.
	 */
	private final int TEMP_SCALE_FAHRENHEIT = 0;
	private final int TEMP_SCALE_CENTIGRADE = 1;

	/**
	 * Set by updateWeatherInfo only when a city identifier is present; getTTSMessage returns an
	 * empty string while it is false, including before the first update.
	 */
	private boolean mIsWeatherDateAvailable = false;

	/**
	 * Last values read by updateWeatherInfo. The Float fields are auto-boxed from
	 * Settings.System.getFloat, so they are null before the first update and non-null after it;
	 * getTTSMessage reads currentTemp only once the availability flag is true, which implies an
	 * update has run.
	 */
	Float currentTemp;
	Float highTemp;
	Float lowTemp;
	int tempScale;
	int iconNum;
	String cityName;
	Long updateDate;

	public WidgetWeather(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		// The no-argument Handler binds to the constructing thread's Looper, so redraws triggered
		// by broadcasts run on that thread and may touch the views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_WEATHER_SETTING_CHANGED:
					// A settings change and a data sync both lead to the same full re-read; the
					// fallthrough keeps the two paths identical.
					case MSG_WEATHER_DATA_UPDATED: {
						updateWeatherInfo();
					}
					break;
				}
			}
		};
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Must come first, because it sets mCPName and the action strings that the filter below
		// and the refresh intent in updateWeatherInfo depend on.
		initCscFeature();

		if (null == mBroadcastReceiver) {
			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction(ACTION_WEATHER_SETTING_CHANGED);
			iFilter.addAction(ACTION_WEATHER_DATE_SYNC);

			mBroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					// Only the two registered actions arrive here; each is turned into a handler
					// message rather than redrawn inline, so the update is queued behind the
					// current work on the handler's thread.
					if (ACTION_WEATHER_SETTING_CHANGED.equals(action)) {
						mHandler.sendMessage(mHandler.obtainMessage(MSG_WEATHER_SETTING_CHANGED));
						Log.secD("WidgetWeather","Receice ACTION_WEATHER_SETTING_CHANGED");
					} else if (ACTION_WEATHER_DATE_SYNC.equals(action)){
						mHandler.sendMessage(mHandler.obtainMessage(MSG_WEATHER_DATA_UPDATED));
						Log.secD("WidgetWeather","Receice ACTION_WEATHER_DATE_SYNC");
					}
				}
			};

			mContext.registerReceiver(mBroadcastReceiver, iFilter);
		}
		// Runs on every attach, so the view shows fresh values and the service bit is set again
		// right away.
		updateWeatherInfo();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (null != mBroadcastReceiver) {
			mContext.unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		// Clears the service bit and broadcasts the refresh action; it relies on the action string
		// set during attach, so it must not run before the first attach.
		stopWeatherService();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs once the XML children exist; updateWeatherInfo dereferences these lookups without
		// null checks, except for the unit image, so each id must be present in the layout.
		mNoServiceText = (TextView) findViewById(R.id.no_service);
		mNoServiceText.setText(R.string.no_weather_info);
		mWeatherDataBox = (RelativeLayout) findViewById(R.id.temperature_box);

		mWeatherCity = (TextView) findViewById(R.id.city);
		mWeatherTemperatureUnit = (ImageView) findViewById(R.id.temperaturecelcius);
		mWeatherTemperature_high = (TextView) findViewById(R.id.temperature_high);
		mWeatherTemperature_low = (TextView) findViewById(R.id.temperature_low);
		mWeatherIcon = (ImageView) findViewById(R.id.weather_icon);
		mWeatherIconWeatherInfo = (TextView) findViewById(R.id.weather_icon_info);
		mAccuWeatherLogo = (ImageView) findViewById(R.id.accu_weather_logo);
	}

	/**
	 * Performs a full refresh in a fixed order: sets the service bit and broadcasts a refresh
	 * request, decides visibility from the stored city identifier, then reads every stored value
	 * into the fields and the views. The broadcast does not wait for an answer; new data arrives
	 * as a sync broadcast, which leads back here. Requires onFinishInflate and initCscFeature to
	 * have run.
	 */
	public void updateWeatherInfo() {
		Log.secD("WidgetWeather","updateWeatherInfo");

		Resources res = mContext.getResources();

		// refresh data
		Intent intent = new Intent(ACTION_CURRENT_LOCATION_WEATHER_DATA);

		// Reads the status bitmask (4 when the key is missing), sets the bit with value 4 and
		// writes it back with the other bits kept: a stored 1 becomes 5 and a stored 4 stays 4.
		int nStatus = Settings.System.getInt(mContext.getContentResolver() , KEY_APP_SERVICE_STATUS, 4);
		nStatus = AppServiceOn(nStatus);
		intent.putExtra("START", true);
		Settings.System.putInt(mContext.getContentResolver() , KEY_APP_SERVICE_STATUS, nStatus);
		intent.putExtra("PACKAGE", "com.sec.android.app.clockpackage");
		// Only these two mCPName values add a CP extra; for every other provider the intent
		// carries just START and PACKAGE.
		if (mCPName.equals("accuweather")) {
			intent.putExtra("CP", "Accuweather");
		} else if (mCPName.equals("Cmaweather")) {
			intent.putExtra("CP", "Cmaweather");
		}
		mContext.sendBroadcast(intent);

		String szCityID = null;
		szCityID = Settings.System.getString(mContext.getContentResolver() , KEY_CITY_ID);
		// When the device country code property is CHINA in any letter case, the stored city name
		// replaces the city identifier for the presence check below.
		String country_code = SystemProperties.get("ro.csc.country_code");
		if( "CHINA".equalsIgnoreCase( country_code ) )
			szCityID = Settings.System.getString(mContext.getContentResolver() , KEY_CITY_NAME);

		// A non-empty identifier is the only signal that data is available: it shows the data box
		// and logo, hides the no-service text and sets the flag getTTSMessage depends on. A null
		// or empty value shows the no-service text instead and clears the flag.
		if(szCityID != null && !szCityID.isEmpty()) {
			Log.secD("WidgetWeather","Weather Demon is running, And data is ready");
			mNoServiceText.setVisibility(View.GONE);
			mWeatherDataBox.setVisibility(View.VISIBLE);
			mAccuWeatherLogo.setVisibility(View.VISIBLE);
			mIsWeatherDateAvailable = true;
		} else {
			if(szCityID != null && !szCityID.isEmpty()) {
				Log.secD("WidgetWeather","Weather Demon is not running, Set visibility to GONE");
				mNoServiceText.setVisibility(View.VISIBLE);
				mWeatherDataBox.setVisibility(View.GONE);
				mAccuWeatherLogo.setVisibility(View.GONE);
				mIsWeatherDateAvailable = false;
			} else {
				Log.secD("WidgetWeather","Weather Demon is running, But data is not ready");
				mNoServiceText.setVisibility(View.VISIBLE);
				mWeatherDataBox.setVisibility(View.GONE);
				mAccuWeatherLogo.setVisibility(View.GONE);
				mIsWeatherDateAvailable = false;
			}
		}

		// Values are read even when no data is available, so the hidden views are still filled.
		// Missing float keys give 0, a missing scale gives centigrade, and a missing city name
		// gives null, which TextView shows as empty text.
		currentTemp = Settings.System.getFloat(mContext.getContentResolver(), KEY_CURRENT_TEMP, 0);
		highTemp = Settings.System.getFloat(mContext.getContentResolver(), KEY_HIGH_TEMP, 0);
		lowTemp = Settings.System.getFloat(mContext.getContentResolver(), KEY_LOW_TEMP, 0);
		tempScale = Settings.System.getInt(mContext.getContentResolver(), KEY_TEMP_SCALE, TEMP_SCALE_CENTIGRADE);
		// A missing icon key yields code 0, which no table lists, so the first drawable is shown
		// and getWeatherText returns an empty caption.
		iconNum = Settings.System.getInt(mContext.getContentResolver(), KEY_ICON_NUM, 0);
		cityName = Settings.System.getString(mContext.getContentResolver(), KEY_CITY_NAME);
		updateDate = Settings.System.getLong(mContext.getContentResolver(), "aw_daemon_service_key_updated_time", 0);

		Log.secD("WidgetWeather","Weather Data : currentTemp = " + currentTemp + " tempScale = " + tempScale + " iconNum = "
				+ iconNum + " cityName = " + cityName);
		Log.secD("WidgetWeather","Weather Data : highTemp = " + highTemp + " lowTemp = " + lowTemp + " updateDate = " + updateDate);

		mWeatherCity.setText(cityName);
		mWeatherCity.setSelected(true);
		if (mWeatherTemperatureUnit != null) {
			if (tempScale == TEMP_SCALE_CENTIGRADE) {
				Log.secD("WidgetWeather","TEMP_SCALE_CENTIGRADE");
				// Drops any cached bitmap of the unit view before its image switches between the C
				// and F drawables.
				mWeatherTemperatureUnit.destroyDrawingCache();
				mWeatherTemperatureUnit.setImageResource(R.drawable.widget_weather_c);
			} else if (tempScale == TEMP_SCALE_FAHRENHEIT) {
				Log.secD("WidgetWeather","TEMP_SCALE_FAHRENHEIT");
				mWeatherTemperatureUnit.destroyDrawingCache();
				mWeatherTemperatureUnit.setImageResource(R.drawable.widget_weather_f);
			}
		}

		// intValue truncates toward zero, so 23.7 shows as 23 and -3.6 as -3; no rounding or unit
		// conversion happens here.
		mWeatherTemperature_high.setText(Integer.toString(highTemp.intValue()));
		mWeatherTemperature_low.setText(Integer.toString(lowTemp.intValue()));
		boolean bCentigrade = true;
		// The scale is read from Settings again rather than taken from tempScale; any stored value
		// other than 1 counts as non-centigrade and gives both degree images the circle
		// background, and nothing here sets another background for centigrade.
		if (Settings.System.getInt(mContext.getContentResolver(), KEY_TEMP_SCALE,
				TEMP_SCALE_CENTIGRADE) != 1)
			bCentigrade = false;
		if (!bCentigrade) {
			ImageView degree = (ImageView) mWeatherDataBox.findViewById(R.id.degree1);
			degree.setBackgroundResource(R.drawable.widget_weather_circle);
			degree = (ImageView) mWeatherDataBox.findViewById(R.id.degree2);
			degree.setBackgroundResource(R.drawable.widget_weather_circle);
		}

		// The icon always comes from the numeric code. Only the caption source depends on the
		// provider: one mCPName value shows the text stored under KEY_WEATHER_TEXT, and the others
		// translate the code through getWeatherText.
		setWeatherIcon(iconNum);
		if (mCPName.equals("Cmaweather")) {
			String weatherText = Settings.System.getString(mContext.getContentResolver(),
					KEY_WEATHER_TEXT);
			Log.secD("WidgetWeather","Weather Data : weatherText = " + weatherText);
			mWeatherIconWeatherInfo.setText(weatherText);
		} else {
			mWeatherIconWeatherInfo.setText(getWeatherText(iconNum));
		}
	}

	/**
	 * Maps the provider code to an index with findDrawableId and picks from a fixed table of 20
	 * drawables. findDrawableId only returns 0 through 19, so the lookup stays in bounds, but the
	 * array order defines what every index means, so reordering it changes all the mappings.
	 */
	private void setWeatherIcon(int num) {
		int id = findDrawableId(num);
		int[] data = { R.drawable.widget_weather_sunny, R.drawable.widget_weather_cloudy,
				R.drawable.widget_weather_fog, R.drawable.widget_weather_hail,
				R.drawable.widget_weather_heavy_cloudy, R.drawable.widget_weather_heavy_rain,
				R.drawable.widget_weather_heavy_snow, R.drawable.widget_weather_heavy_thunder,
				R.drawable.widget_weather_moon_cloudy, R.drawable.widget_weather_moon_sunny,
				R.drawable.widget_weather_rain, R.drawable.widget_weather_rain_snow,
				R.drawable.widget_weather_raindrop_cloudy, R.drawable.widget_weather_rainy,
				R.drawable.widget_weather_shower, R.drawable.widget_weather_snow,
				R.drawable.widget_weather_snowy_cloudy, R.drawable.widget_weather_thunder,
				R.drawable.widget_weather_windy_cloudy, R.drawable.widget_weather_night_cloudy };
		mWeatherIcon.setImageResource(data[id]);
	}
	/**
	 * Translates a provider-specific icon code into an index into the setWeatherIcon table, with
	 * one switch per mCPName value. A code without a case, or an unrecognised mCPName, yields 0.
	 * For example, in the first table code 13 maps to 4, while code 2, which has no case, maps to
	 * 0.
	 */
	private int findDrawableId(int num) {
		int id = 0;
		if (mCPName.equals("accuweather")) {
			switch (num) {
				case 1:
					id = 0;
					break;
				case 3:
				case 4:
				case 5:
					id = 1;
					break;
				case 6:
				case 7:
				case 8:
					id = 2;
					break;
				case 11:
					id = 3;
					break;
				case 12:
				case 13:
				case 39:
				case 40:
					id = 4;
					break;
				case 14:
					id = 5;
					break;
				case 15:
				case 41:
				case 42:
					id = 6;
					break;
				case 16:
				case 17:
					id = 7;
					break;
				case 18:
					id = 8;
					break;
				case 19:
				case 43:
					id = 9;
					break;
				case 20:
				case 21:
					id = 10;
					break;
				case 22:
				case 23:
				case 44:
					id = 11;
					break;
				case 24:
				case 25:
				case 26:
					id = 12;
					break;
				case 29:
					id = 13;
					break;
				case 30:
					id = 14;
					break;
				case 31:
					id = 15;
					break;
				case 32:
					id = 16;
					break;
				case 33:
					id = 17;
					break;
				case 34:
				case 35:
				case 36:
				case 37:
					id = 18;
					break;
				case 38:
					id = 19;
					break;
			}
		}else if (mCPName.equals("kweather")) {

			// Only this table depends on the clock: codes 1 to 6 choose a different index at
			// night, as decided by checkIsDayOrNight. For example, code 2 gives 1 by day and 18 at
			// night; codes 7 and above ignore the time.
			boolean bIsNight = checkIsDayOrNight();

			switch (num) {
				case 1:
					if (bIsNight == true)
						id = 17;
					else
						id = 0;
					break;
				case 2:
					if (bIsNight == true)
						id = 18;
					else
						id = 1;
					break;
				case 3:
					if (bIsNight == true)
						id = 19;
					else
						id = 2;
					break;
				case 4:
					if (bIsNight == true)
						id = 19;
					else
						id = 2;
					break;
				case 5:
					if (bIsNight == true)
						id = 18;
					else
						id = 1;
					break;
				case 6:
					if (bIsNight == true)
						id = 18;
					else
						id = 1;
					break;
				case 7:
					id = 4;
					break;
				case 8:
					id = 5;
					break;
				case 9:
					id = 5;
					break;
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
					id = 8;
					break;
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
					id = 11;
					break;
				case 23:
				case 24:
				case 25:
					id = 9;
					break;
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
					id = 12;
					break;
				case 31:
				case 32:
				case 33:
				case 34:
				case 35:
					id = 13;
					break;
				case 36:
				case 37:
				case 38:
					id = 10;
					break;
				case 39:
					id = 6;
					break;
				case 40:
					id = 3;
					break;
			}
		}else if (mCPName.equals("weathernewsjp")) {
			// This table matches the first table case for case.
			switch (num) {
				case 1:
					id = 0;
					break;
				case 3:
				case 4:
				case 5:
					id = 1;
					break;
				case 6:
				case 7:
				case 8:
					id = 2;
					break;
				case 11:
					id = 3;
					break;
				case 12:
				case 13:
				case 39:
				case 40:
					id = 4;
					break;
				case 14:
					id = 5;
					break;
				case 15:
				case 41:
				case 42:
					id = 6;
					break;
				case 16:
				case 17:
					id = 7;
					break;
				case 18:
					id = 8;
					break;
				case 19:
				case 43:
					id = 9;
					break;
				case 20:
				case 21:
					id = 10;
					break;
				case 22:
				case 23:
				case 44:
					id = 11;
					break;
				case 24:
				case 25:
				case 26:
					id = 12;
					break;
				case 29:
					id = 13;
					break;
				case 30:
					id = 14;
					break;
				case 31:
					id = 15;
					break;
				case 32:
					id = 16;
					break;
				case 33:
					id = 17;
					break;
				case 34:
				case 35:
				case 36:
				case 37:
					id = 18;
					break;
				case 38:
					id = 19;
					break;
			}
		} else if (mCPName.equals("Cmaweather")) {
			Log.secD("WidgetWeather","weatherIconNum = " + num);
			// This provider numbers its codes separately; unlisted codes, including 0 from a
			// missing setting, fall back to index 0.
			switch (num) {
				case 1:
					id = 1;
					break;
				case 2:
					id = 2;
					break;
				case 3:
				case 9:
				case 10:
				case 11:
				case 12:
				case 22:
				case 23:
				case 24:
				case 25:
					id = 8;
					break;
				case 4:
				case 5:
					id = 6;
					break;
				case 6:
				case 19:
					id = 13;
					break;
				case 7:
				case 8:
				case 21:
					id = 4;
					break;
				case 13:
				case 14:
				case 15:
				case 26:
					id = 9;
					break;
				case 16:
				case 17:
				case 27:
				case 28:
					id = 11;
					break;
				case 18:
					id = 3;
					break;
				case 20:
				case 29:
				case 30:
				case 31:
					id = 16;
					break;
			}
		}
		return id;
	}

	/**
	 * Returns a localised caption for a provider icon code, using string resources chosen per
	 * mCPName. Codes without a case, and mCPName values without a branch, return an empty string,
	 * which getTTSMessage later reads as no data once it is shown in the caption view. Several
	 * codes share one resource; for example, 4 and 36 both give weather_icon_cloudy in the first
	 * table.
	 */
	public String getWeatherText(int num) {
		String weatherText = "";
		if (mCPName.equals("accuweather")) {
			switch (num) {
				case 1:
					weatherText = getContext().getResources().getString(R.string.weather_icon_sunny);
					break;
				case 2:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_sunny);
					break;
				case 3:
					weatherText = getContext().getResources().getString(R.string.weather_icon_par_cloudy);
					break;
				case 4:
					weatherText = getContext().getResources().getString(R.string.weather_icon_cloudy);
					break;
				case 5:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy);
					break;
				case 6:
					weatherText = getContext().getResources().getString(R.string.weather_icon_partly_sunny);
					break;
				case 7:
					weatherText = getContext().getResources().getString(R.string.weather_icon_overcast);
					break;
				case 8:
					weatherText = getContext().getResources().getString(R.string.weather_icon_dust);
					break;
				case 11:
					weatherText = getContext().getResources().getString(R.string.weather_icon_fog);
					break;
				case 12:
					weatherText = getContext().getResources().getString(R.string.weather_icon_shower);
					break;
				case 13:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy_shower);
					break;
				case 14:
					weatherText = getContext().getResources().getString(R.string.weather_icon_scattered_shower);
					break;
				case 15:
					weatherText = getContext().getResources().getString(R.string.weather_icon_thunder);
					break;
				case 16:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy_thunder);
					break;
				case 17:
					weatherText = getContext().getResources().getString(R.string.weather_icon_scattered_thunder);
					break;
				case 18:
					weatherText = getContext().getResources().getString(R.string.weather_icon_rain);
					break;
				case 19:
					weatherText = getContext().getResources().getString(R.string.weather_icon_flurry);
					break;
				case 20:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_sunny_flurry);
					break;
				case 21:
					weatherText = getContext().getResources().getString(R.string.weather_icon_partly_sunny_flurry);
					break;
				case 22:
					weatherText = getContext().getResources().getString(R.string.weather_icon_snow);
					break;
				case 23:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy_snow);
					break;
				case 24:
					weatherText = getContext().getResources().getString(R.string.weather_icon_ice);
					break;
				case 25:
					weatherText = getContext().getResources().getString(R.string.weather_icon_sleet);
					break;
				case 26:
					weatherText = getContext().getResources().getString(R.string.weather_icon_freezing_rain);
					break;
				case 29:
					weatherText = getContext().getResources().getString(R.string.weather_icon_rain_snow);
					break;
				case 30:
					weatherText = getContext().getResources().getString(R.string.weather_icon_hot);
					break;
				case 31:
					weatherText = getContext().getResources().getString(R.string.weather_icon_cold);
					break;
				case 32:
					weatherText = getContext().getResources().getString(R.string.weather_icon_windy);
					break;
				case 33:
					weatherText = getContext().getResources().getString(R.string.weather_icon_clear);
					break;
				case 34:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_clear);
					break;
				case 35:
					weatherText = getContext().getResources().getString(R.string.weather_icon_partly_cloudy);
					break;
				case 36:
					weatherText = getContext().getResources().getString(R.string.weather_icon_cloudy);
					break;
				case 37:
					weatherText = getContext().getResources().getString(R.string.weather_icon_hazy_moon_light);					break;
				case 38:
					weatherText = getContext().getResources().getString(R.string.weather_icon_partly_sunny);
					break;
				case 39:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy_light_rain);
					break;
				case 40:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy_shower);
					break;
				case 41:
					weatherText = getContext().getResources().getString(R.string.weather_icon_partly_cloudy_thunder);
					break;
				case 42:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy_thunder);
					break;
				case 43:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_sunny_flurry);
					break;
				case 44:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy_snow);
					break;

			}
		} else if (mCPName.equals("kweather")) {
			// This provider has its own resource set and a numbering from 1 to 40 that is
			// unrelated to the other tables.
			switch (num) {
				case 1:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_clear);
					break;
				case 2:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_partial_clear);
					break;
				case 3:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_clouds);
					break;
				case 4:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_clouds_in_the_morning);
					break;
				case 5:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_clouds_in_the_afternoon);
					break;
				case 6:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_clouds_other_time);
					break;
				case 7:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_mostly_cloudy);
					break;
				case 8:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_foggy);
					break;
				case 9:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_thunder_shower);
					break;
				case 10:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_partly_shower);
					break;
				case 11:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_shower);
					break;
				case 12:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_mostly_shower);
					break;
				case 13:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_mostly_shower_thunder);
					break;
				case 14:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_yellow_dust);
					break;
				case 15:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_mostly_snow);
					break;
				case 16:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_partly_snow);
					break;
				case 17:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_snow_shower);
					break;
				case 18:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_heavy_snow_shower);
					break;
				case 19:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_mostly_snow_shower);
					break;
				case 20:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_partly_snow_shower);
					break;
				case 21:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_snowfall);
					break;
				case 22:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_mostly_snow_fall);
					break;
				case 23:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_partly_snow_fall);
					break;
				case 24:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_hot);
					break;
				case 25:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_cold);
					break;
				case 26:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_narrowy_hot);
					break;
				case 27:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_mostly_freeze);
					break;
				case 28:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_partly_freeze);
					break;
				case 29:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_narrowy_cold);
					break;
				case 30:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_thunder);
					break;
				case 31:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_sand_dust);
					break;
				case 32:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_tornado);
					break;
				case 33:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_hurricane);
					break;
				case 34:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_windy);
					break;
				case 35:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_hail);
					break;
				case 36:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_haze);
					break;
				case 37:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_mostly_rain);
					break;
				case 38:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_partly_rain);
					break;
				case 39:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_rain);
					break;
				case 40:
					weatherText = getContext().getResources().getString(R.string.weather_icon_kweather_rain_in_the_morning);
					break;
			}
		}
		else if (mCPName.equals("weathernewsjp")) {
			// Same mapping as the first provider's table.
			switch (num) {
				case 1:
					weatherText = getContext().getResources().getString(R.string.weather_icon_sunny);
					break;
				case 2:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_sunny);
					break;
				case 3:
					weatherText = getContext().getResources().getString(R.string.weather_icon_par_cloudy);
					break;
				case 4:
					weatherText = getContext().getResources().getString(R.string.weather_icon_cloudy);
					break;
				case 5:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy);
					break;
				case 6:
					weatherText = getContext().getResources().getString(R.string.weather_icon_partly_sunny);
					break;
				case 7:
					weatherText = getContext().getResources().getString(R.string.weather_icon_overcast);
					break;
				case 8:
					weatherText = getContext().getResources().getString(R.string.weather_icon_dust);
					break;
				case 11:
					weatherText = getContext().getResources().getString(R.string.weather_icon_fog);
					break;
				case 12:
					weatherText = getContext().getResources().getString(R.string.weather_icon_shower);
					break;
				case 13:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy_shower);
					break;
				case 14:
					weatherText = getContext().getResources().getString(R.string.weather_icon_scattered_shower);
					break;
				case 15:
					weatherText = getContext().getResources().getString(R.string.weather_icon_thunder);
					break;
				case 16:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy_thunder);
					break;
				case 17:
					weatherText = getContext().getResources().getString(R.string.weather_icon_scattered_thunder);
					break;
				case 18:
					weatherText = getContext().getResources().getString(R.string.weather_icon_rain);
					break;
				case 19:
					weatherText = getContext().getResources().getString(R.string.weather_icon_flurry);
					break;
				case 20:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_sunny_flurry);
					break;
				case 21:
					weatherText = getContext().getResources().getString(R.string.weather_icon_partly_sunny_flurry);
					break;
				case 22:
					weatherText = getContext().getResources().getString(R.string.weather_icon_snow);
					break;
				case 23:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy_snow);
					break;
				case 24:
					weatherText = getContext().getResources().getString(R.string.weather_icon_ice);
					break;
				case 25:
					weatherText = getContext().getResources().getString(R.string.weather_icon_sleet);
					break;
				case 26:
					weatherText = getContext().getResources().getString(R.string.weather_icon_freezing_rain);
					break;
				case 29:
					weatherText = getContext().getResources().getString(R.string.weather_icon_rain_snow);
					break;
				case 30:
					weatherText = getContext().getResources().getString(R.string.weather_icon_hot);
					break;
				case 31:
					weatherText = getContext().getResources().getString(R.string.weather_icon_cold);
					break;
				case 32:
					weatherText = getContext().getResources().getString(R.string.weather_icon_windy);
					break;
				case 33:
					weatherText = getContext().getResources().getString(R.string.weather_icon_clear);
					break;
				case 34:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_clear);
					break;
				case 35:
					weatherText = getContext().getResources().getString(R.string.weather_icon_partly_cloudy);
					break;
				case 36:
					weatherText = getContext().getResources().getString(R.string.weather_icon_cloudy);
					break;
				case 37:
					weatherText = getContext().getResources().getString(R.string.weather_icon_hazy_moon_light);					break;
				case 38:
					weatherText = getContext().getResources().getString(R.string.weather_icon_partly_sunny);
					break;
				case 39:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy_light_rain);
					break;
				case 40:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy_shower);
					break;
				case 41:
					weatherText = getContext().getResources().getString(R.string.weather_icon_partly_cloudy_thunder);
					break;
				case 42:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy_thunder);
					break;
				case 43:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_sunny_flurry);
					break;
				case 44:
					weatherText = getContext().getResources().getString(R.string.weather_icon_mostly_cloudy_snow);
					break;

			}
		}
		return weatherText;
	}

	/**
	 * Returns the raw stored text regardless of mCPName; Settings.System.getString returns null
	 * when the key is missing.
	 */
	public String getWeatherText() {
		return Settings.System.getString(mContext.getContentResolver(), KEY_WEATHER_TEXT);
	}

	/**
	 * Builds the spoken weather line from the last updateWeatherInfo pass. It returns an empty
	 * string when no city identifier was found, and the literal No weather data when the caption
	 * view is empty, for example after an icon code with no text. The temperature is currentTemp
	 * truncated to an int, so 18.9 is spoken as 18.
	 */
	public String getTTSMessage() {
		String ttsString = "";
		if(mIsWeatherDateAvailable == false) return ttsString;
		// The country check only decides which scale is assumed when KEY_TEMP_SCALE is missing:
		// centigrade for the two listed countries, Fahrenheit otherwise. A stored 1 always means
		// centigrade and any other stored value means Fahrenheit.
		boolean bCentigrade = "KOREA".equals(Alarm.country_code) == true
				|| "CHINA".equalsIgnoreCase( SystemProperties.get("ro.csc.country_code") );
		if (bCentigrade==false) {
			if (Settings.System.getInt(mContext.getContentResolver(), KEY_TEMP_SCALE,
					TEMP_SCALE_FAHRENHEIT) == TEMP_SCALE_CENTIGRADE)
				bCentigrade = true;
			else
				bCentigrade = false;
		} else {
			if (Settings.System.getInt(mContext.getContentResolver(), KEY_TEMP_SCALE,
					TEMP_SCALE_CENTIGRADE) == TEMP_SCALE_CENTIGRADE)
				bCentigrade = true;
			else
				bCentigrade = false;
		}

		String strScale;
		if (bCentigrade == true)
			strScale = mContext.getString(R.string.clock_celcius);
		else
			strScale = mContext.getString(R.string.clock_fahrenheit);

		String unitHigh = mContext.getString(R.string.clock_high_temperature);

		if( mWeatherIconWeatherInfo.getText().length() == 0){
			ttsString = "No weather data";
		}else {
			// The Korean-language path passes the caption, the unit word and the temperature to
			// the ticker format; the other path passes the caption with a trailing space and the
			// temperature, with no unit word. Both append a newline.
			if (getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())) {
					Log.secD("WidgetWeather","(Int)currentTemp = " + currentTemp.intValue());
					ttsString = String.format(getContext().getResources().getString(R.string.alarm_ticker_text), mWeatherIconWeatherInfo.getText(), strScale, currentTemp.intValue()) + "\n";
			} else {
					Log.secD("WidgetWeather","(Int)currentTemp = " + currentTemp.intValue());
					ttsString = String.format(getContext().getResources().getString(R.string.alarm_ticker_text), mWeatherIconWeatherInfo.getText()+" ", currentTemp.intValue()) + "\n";
			}
		}
		Log.secD("WidgetWeather","TTS Message = " + ttsString);

		return ttsString;
	}

	/**
	 * Reads the provider name from CscFeature and sets the three action strings for it. Because
	 * each literal is compared first, a null name reaches the final branch, which logs an error
	 * and forces the first provider's name and actions, so later mCPName.equals calls never see
	 * null.
	 */
	private void initCscFeature() {
		mCPName = CscFeature.getInstance().getString("CscFeature_LiveWallpaper_WeatherWallCPName");

		Resources res = mContext.getResources();

		if ("accuweather".equals(mCPName)) {
			ACTION_WEATHER_SETTING_CHANGED = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.CHANGE_SETTING";
			ACTION_WEATHER_DATE_SYNC = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.WEATHER_DATE_SYNC";
			ACTION_CURRENT_LOCATION_WEATHER_DATA = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.CURRENT_LOCATION_WEATHER_DATA";
		} else if ("kweather".equals(mCPName)) {
			ACTION_WEATHER_SETTING_CHANGED = "com.sec.android.widgetapp.ap.kweatherdaemon.action.CHANGE_SETTING";
			ACTION_WEATHER_DATE_SYNC = "com.sec.android.widgetapp.ap.kweatherdaemon.action.WEATHER_DATE_SYNC";
			ACTION_CURRENT_LOCATION_WEATHER_DATA = "com.sec.android.widgetapp.ap.kweatherdaemon.action.CURRENT_LOCATION_WEATHER_DATA";
		} else if ("Cmaweather".equals(mCPName)) {
			// For this provider the action set depends on the exact screen size: 1080x1920 in
			// either orientation selects the first set, and any other size selects the second.
			if ((res.getDisplayMetrics().widthPixels == 1080 && res.getDisplayMetrics().heightPixels == 1920) ||
					(res.getDisplayMetrics().widthPixels == 1920 && res.getDisplayMetrics().heightPixels == 1080)) {
				ACTION_WEATHER_SETTING_CHANGED = "com.sec.android.widgetapp.cmaweatherdaemon.action.CHANGE_SETTING";
				ACTION_WEATHER_DATE_SYNC = "com.sec.android.widgetapp.cmaweatherdaemon.action.WEATHER_DATE_SYNC";
				ACTION_CURRENT_LOCATION_WEATHER_DATA = "com.sec.android.widgetapp.cmaweatherdaemon.action.CURRENT_LOCATION_WEATHER_DATA";
			}
			else {
				ACTION_WEATHER_SETTING_CHANGED = "com.sec.android.widgetapp.ap.sinaweatherdaemon.action.SYNC_DATA_WITH_DAEMON";
				ACTION_WEATHER_DATE_SYNC = "com.sec.android.widgetapp.ap.sinaweatherdaemon.action.SYNC_DATA_WITH_WIDGET";
				ACTION_CURRENT_LOCATION_WEATHER_DATA = "com.sec.android.widgetapp.ap.sinaweatherdaemon.action.REFRESH";
			}
		} else if ("weathernewsjp".equals(mCPName)) {
			ACTION_WEATHER_SETTING_CHANGED = "com.sec.android.widgetapp.ap.weathernewsjpdaemon.action.CHANGE_SETTING";
			ACTION_WEATHER_DATE_SYNC = "com.sec.android.widgetapp.ap.weathernewsjpdaemon.action.WEATHER_DATE_SYNC";
			ACTION_CURRENT_LOCATION_WEATHER_DATA = "com.sec.android.widgetapp.ap.weathernewsjpdaemon.action.CURRENT_LOCATION_WEATHER_DATA";
		} else {
			Log.secE("WidgetWeather","Invalid CP");
			ACTION_WEATHER_SETTING_CHANGED = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.CHANGE_SETTING";
			ACTION_WEATHER_DATE_SYNC = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.WEATHER_DATE_SYNC";
			ACTION_CURRENT_LOCATION_WEATHER_DATA = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.CURRENT_LOCATION_WEATHER_DATA";
			mCPName = "accuweather";
		}
	}


	/**
	 * Sets the bit with value 4 and keeps the rest; for example, 3 becomes 7 and 7 stays 7.
	 */
	private static int AppServiceOn(int status) {
		return status |= 4;
	}

	/**
	 * Clears only the bit with value 4; for example, 7 becomes 3 and 3 stays 3.
	 */
	private static int AppServiceOff(int status) {
		return status &= ~4;
	}

	/**
	 * Mirrors the start of updateWeatherInfo with the bit cleared: it reads the status (4 if
	 * missing), writes it back without bit 4 and broadcasts the refresh action with the same START
	 * and PACKAGE extras. It needs initCscFeature to have set the action first.
	 */
	private void stopWeatherService() {
		Log.secD("WidgetWeather","stopWeatherService  ");
		Resources res = mContext.getResources();

		// refresh data
		Intent intent = new Intent(ACTION_CURRENT_LOCATION_WEATHER_DATA);
		int nStatus = Settings.System.getInt(mContext.getContentResolver() , KEY_APP_SERVICE_STATUS, 4);
		nStatus = AppServiceOff(nStatus);
		intent.putExtra("START", true);
		Settings.System.putInt(mContext.getContentResolver() , KEY_APP_SERVICE_STATUS, nStatus);
		intent.putExtra("PACKAGE", "com.sec.android.app.clockpackage");
		// Only these two mCPName values add a CP extra here.
		if (mCPName.equals("accuweather")) {
			intent.putExtra("CP", "Accuweather");
		} else if (mCPName.equals("Cmaweather")) {
			intent.putExtra("CP", "Cmaweather");
		}
		mContext.sendBroadcast(intent);
	}

	/**
	 * Returns true for night. The local time is encoded as hour*100+minute and compared with
	 * sunrise minus 30 and sunset plus 30 in that same encoding. With the defaults, 05:45 gives
	 * 545 < 570 (night), 06:00 gives 600 (day), 18:30 gives 1830 (day) and 18:31 gives 1831 > 1830
	 * (night). Every time before 06:00 counts as night, since those times all encode below 570.
	 */
	private boolean checkIsDayOrNight()
	{
		Date date = new Date();
		int cur_hour = date.getHours();
		int cur_minutes = date.getMinutes();
		int nCurTime = cur_hour * 100 + cur_minutes;
		if (nCurTime < (mnSunriseTime - 30) || nCurTime > (mnSunsetTime + 30))
			return true;
		else
			return false;
	}
}
