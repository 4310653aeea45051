/*
 * Runs a full-screen desk-dock home screen that shows a digital, analog or month-calendar clock, a
 * weather block, a shortcut bar, a speaker toggle and an exit button, and switches to a drifting
 * screen-saver layout after five minutes without input. onCreate registers one broadcast receiver
 * and builds the views. onResume re-reads the SharedPreferences settings, asks the external
 * weather daemon for data and arms the screen-saver timer. Minute ticks, dock events and weather
 * broadcasts then drive onTimeChanged, the speaker broadcasts and updateWeatherInfo. setupViews
 * replaces the whole view tree each time it runs, so every caller must afterwards reapply time,
 * clock choice, background and weather state. Shared preference keys such as "cradle_connected",
 * "isShortcutDelemode" and "cradle_current_clock" carry state between these paths and across
 * launches.
 */
package com.sec.android.app.clockpackage.deskclock;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.StatusBarManager;
import android.app.UiModeManager;
import android.app.WallpaperManager;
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
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.deskclock.setting.CheckNetworkInfo;
import com.sec.android.app.clockpackage.deskclock.setting.LocationCheck;
import com.sec.android.app.clockpackage.deskclock.shortcut.CradleBottom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

/**
 * Acts as the click listener for the exit and speaker buttons. It is also the ViewSwitcher factory
 * that builds MonthView pages through makeView, and a Navigator whose goTo does nothing here.
 */
public class CradleMain extends Activity implements View.OnClickListener, ViewSwitcher.ViewFactory,
        Navigator {

    /**
     * Written by onTimeChanged; when the 24-hour format is off, hour holds the converted 1-12
     * value, not the raw 0-23 hour.
     */
    private int hour = 0, min = 0, sec = 0;
    /**
     * Main-thread handler used only for the delayed runnables in StatusBarControl and ScreenOn;
     * the screen-saver messages use mHandy instead.
     */
    private Handler mHandler = new Handler();

    private final boolean VIEW_KOREAN = false;
    private final boolean VIEW_DEFAULT = true;

    /**
     * Records which layout setupViews chose: VIEW_KOREAN for the Korean-language 12-hour layout,
     * VIEW_DEFAULT for every other case.
     */
    private boolean bView;

    /**
     * Default for the "cradle_current_clock" preference. setCurrentClockView reads that stored
     * value directly: 0 shows the digital clock, 1 the calendar, and any other value hides all
     * three clock views.
     */
    public static int STATE_NO_CLOCK_CALENDAR = 0;

    public static int STATE_CLOCK_DIGITAL_1 = 1;

    public static int STATE_CLOCK_DIGITAL_2 = 2;

    public static int STATE_CLOCK_DIGITAL_3 = 3;

    public static int STATE_CLOCK_DIGITAL_4 = 4;

    public static int STATE_CLOCK_ANALOG = 5;

    public static int STATE_CALENDAR = 6;

    private Controller mController;

    private View mDigitalClockView;

    private AnalogClockView mAnalogClock;

    private View mAnalogClockView;

    private ImageView mCalendarLine;

    private TextView mAnalogClockTime;

    private TextView mAnalogClockDate;

    private TextView mAnalogClockMonth;

    private TextView mAnalogClockAmPm;

    private View mCalendarView;

    private MonthView mMonthView;

    private TextView mMonthClockView;

    private View mWeatherView;

    private ImageView mCradleDimOpacity;

    private View mHourView1;

    private View mHourView2;

    private View mMinView1;

    private View mMinView2;

    private View mAmPmText;

    private TextView mAmPmText_kor;

    private View mTimeColon;

    private TextView mDateText;

    private ImageView mBackground;

    /**
     * Refreshed in onCreate, onConfigurationChanged and onResume from the current configuration.
     */
    private int mCurrentOrientation;

    /**
     * Static flag that onDestroy checks together with mWeather before cancelling a weather load.
     */
    private static boolean mIsNowLoadingWeather = false;

    /**
     * Holds the layout inflated in onCreate, which uses the same Korean 12-hour test that
     * setupViews applies when it sets the content view.
     */
    private static View main_view = null;

    private Button mGoExitButton;

    private Button mSpeakerButton;

    private Time mTime;

    private Date mDate;

    private Configuration mCurrentConfig;

    /**
     * Background source read from "cradle_wallpaper_type": 0 bundled image, 1 decoded private
     * file, 2 drawable from another package's resources, 3 system or live wallpaper.
     */
    int mWallpaperType;

    private UiModeManager mUiModeManager;

    private CradleBottom mCradleBottom;

    /**
     * Owned by this activity: decoded in makeWallpaperBitmap, recycled before each replacement and
     * again in onDestroy.
     */
    private Bitmap mBackgroundBitmap;

    /**
     * Captured in onPrepareOptionsMenu so saveScreen can close an open menu before it swaps the
     * layout.
     */
    private Menu mMenu;

    /**
     * Source of the random screen-saver positions in moveScreenSaverTo.
     */
    private Random mRNG;

    /**
     * Its pages are MonthView instances built by makeView. eventsChanged and
     * reloadCurrentDayEvents cast the current page to MonthView, so the factory must be set before
     * either runs.
     */
    private ViewSwitcher mSwitcher;

    private TextView mCityName;

    private TextView mWeather_temperature;

    private int mCurrentCityIdx = 0;

    /**
     * Set in onCreate only when the voice search package is installed and the default locale is
     * en_US, en_AU or en_GB.
     */
    private boolean mEnableVoiceSearch;

    private boolean mHasVoiceSearch;

    private WallpaperManager mWallpaperManager;

    /**
     * Icon color index loaded from "cradle_icon_color" on each resume.
     */
    private int mColor;

    /**
     * Root frame of the main layout; its window token addresses the wallpaper tap commands sent
     * from onTouchEvent.
     */
    FrameLayout mCradle;

    private TextView mScreenDate;

    private View mScreenWeatherView;


    private String todayUrl = null, onedayUrl = null, twodayUrl = null,
            thrddayUrl = null, cityLocation = null;

    private boolean mIsSetWeatherRefresh;

    /**
     * Mirrors the "isHideShortcut" preference; setupViews and the hide/show menu item keep the two
     * in step.
     */
    private boolean mIsHideShortcut;

    /**
     * Drives doDim: true while the shortcut bar is in delete mode, cleared when the key handler
     * leaves that mode.
     */
    private boolean mDimmed = false;

    /**
     * Starts true so the first onResume builds the background bitmap even if the
     * "cradle_wallpaper_changed" flag is unset.
     */
    private boolean mWallpaperChanged;

    private int mRefreshTimeInterval;

    /**
     * Read from "cradle_weather_refresh_time" on resume; checkRefresh compares it with the current
     * time.
     */
    private long mRefreshTime;

    SharedPreferences mPrefs;

    public boolean mLaunchedFromDock = false;

    /**
     * Last charging state seen in a battery broadcast. It is false until the first broadcast
     * arrives, so onResume passes false to setWakeLock on a fresh start.
     */
    private boolean mPluggedIn = false;

    private WeatherClockData mWeather;

    public String mSelectedCity;

    /**
     * Reset to false on each onTimeChanged.
     */
    private boolean mIsNight;

    /**
     * True while the cradle_saver layout is shown. onTimeChanged returns early, moveScreenSaverTo
     * works only in this state, and restoreScreen clears it before rebuilding the main views.
     */
    private boolean mScreenSaverMode = false;

    private boolean mScreenSaverMode_backpress = false;

    private LocationCheck mLocationCheck;

    /**
     * Five minutes (300000 ms) without user interaction before saveScreen runs.
     */
    private final long SCREEN_SAVER_TIMEOUT = 300000;

    /**
     * One minute (60000 ms) between saver moves, before the alignment to a whole second is added.
     */
    private final long SCREEN_SAVER_MOVE_DELAY = 60000;

    /**
     * Opaque ARGB color constants; the top byte 0xff is full alpha.
     */
    private final int SCREEN_SAVER_COLOR = 0xfffedd00;

    private final int SCREEN_SAVER_COLOR_DIM = 0xff183018;

    /**
     * 8 << 10 is 8192; the move message is 8193. Both are delivered through mHandy.
     */
    private final int SCREEN_SAVER_TIMEOUT_MSG = 8 << 10;

    private final int SCREEN_SAVER_MOVE_MSG = SCREEN_SAVER_TIMEOUT_MSG + 1;

    /**
     * Set when onCreate finishes because "cradle_launch" is 0. That return comes before
     * registerReceiver, so onDestroy uses this flag to skip unregistering and the preference
     * cleanup.
     */
    private boolean mCreateFinish = false;

    /**
     * Boxed flag from the "startFromTab" extra; it is auto-unboxed in the dock and
     * button-background checks.
     */
    private Boolean mIsStartFromTab = false;

    /**
     * From the "checkFirstConnection" extra; while true, every onTimeChanged also calls
     * refreshWeather.
     */
    private boolean mCheckFistConnect = false;

    private long mBfEventChangeTime = 0;

    private long mAfEventChangeTiem = 0;

    /**
     * Set by updateDayNightMode; chooses between setWindowTranslucent and setWindowOpaque.
     */
    private boolean mIsLiveWallpaperOn = false;

    /**
     * Looked up in setupViews and again in moveScreenSaverTo, because the saver view only exists
     * after the cradle_saver layout is set.
     */
    private View mSaverView;

    /**
     * Three broadcast actions from the weather daemon. The receiver posts
     * MSG_WEATHER_SETTING_CHANGED for the first and MSG_WEATHER_DATA_UPDATED for the other two.
     */
    private final String ACTION_WEATHER_SETTING_CHANGED = "com.sec.android.widgetapp.accuweatherdaemon.action.SYNC_DATA_WITH_DAEMON";

    private final String ACTION_WEATHER_DATA_UPDATED = "com.sec.android.widgetapp.accuweatherdaemon.action.SYNC_DATA_WITH_WIDGET";

    private final String ACTION_WEATHER_DATE_SYNC = "com.sec.android.widgetapp.accuweatherdaemon.action.SYNC_SETTING_WITH_WIDGET";

    private final String KEY_CITY_ID = "aw_daemon_service_key_loc_code";

    /**
     * Settings.System keys that updateWeatherInfo reads the daemon's current values from.
     */
    private final String KEY_CURRENT_TEMP = "aw_daemon_service_key_current_temp";

    private final String KEY_TEMP_SCALE = "aw_daemon_service_key_temp_scale";

    private final String KEY_ICON_NUM = "aw_daemon_service_key_icon_num";

    private final String KEY_CITY_NAME = "aw_daemon_service_key_city_name";

    /**
     * Application context assigned near the end of onCreate; the weather start, stop and update
     * methods read settings through it, so they must not run before onCreate completes.
     */
    private Context mContext = null;

    /**
     * Latch that makes startCurrentLocationWeatherDataService broadcast only once per resume;
     * stopCurrentLocationWeatherDataService in onPause clears it.
     */
    private boolean mLastNetAccessable = false;

    /**
     * Both message codes end in updateWeatherInfo; the two values only separate the trigger.
     */
    private final int MSG_WEATHER_SETTING_CHANGED = 4800;

    private final int MSG_WEATHER_DATA_UPDATED = 4801;

    /**
     * Matches the temperature scale setting: 0 shows Fahrenheit, any other value Celsius.
     * Centigrade is the default when the setting is absent.
     */
    private final int TEMP_SCALE_FAHRENHEIT = 0;

    private final int TEMP_SCALE_CENTIGRADE = 1;

    /**
     * Created at the end of onCreate. The receiver is registered earlier, but its callbacks run on
     * the main thread after onCreate returns, so this handler exists by the time any weather
     * broadcast is handled.
     */
    private Handler mWeatherHandler;

    /**
     * Copy of mRefreshTime taken on resume; checkRefresh treats 0 as "not yet recorded" and fills
     * it once.
     */
    private long mBackupRefreshTime;

    /**
     * First day of the week, from "preferences_first_day_of_week" with default "1";
     * setupCalendarDays turns it into header labels.
     */
    private int mStartDay;

    private ArrayList<Event> mEvents = new ArrayList<Event>();

    public EventLoader mEventLoader;

    /**
     * Digit drawables indexed 0 to 9. onTimeChanged splits the day of month into tens and units
     * and indexes this array with each.
     */
    private int[] mMonthNumbers = new int[] {
            R.drawable.month_00, R.drawable.month_01, R.drawable.month_02, R.drawable.month_03,
            R.drawable.month_04, R.drawable.month_05, R.drawable.month_06, R.drawable.month_07,
            R.drawable.month_08, R.drawable.month_09
    };

    private int[] mMonthNumbers_night = new int[] {
            R.drawable.month_00_n, R.drawable.month_01_n, R.drawable.month_02_n,
            R.drawable.month_03_n, R.drawable.month_04_n, R.drawable.month_05_n,
            R.drawable.month_06_n, R.drawable.month_07_n, R.drawable.month_08_n,
            R.drawable.month_09_n
    };

    /**
     * Digit drawables for the digital clock; setHour and setMinute index them with the tens and
     * units of each value.
     */
    private int[] mBigNumbers = new int[] {
            R.drawable.clock_0, R.drawable.clock_1, R.drawable.clock_2, R.drawable.clock_3,
            R.drawable.clock_4, R.drawable.clock_5, R.drawable.clock_6, R.drawable.clock_7,
            R.drawable.clock_8, R.drawable.clock_9
    };

    private int[] mBigNumbers_night = new int[] {
            R.drawable.night_clock_0, R.drawable.night_clock_1, R.drawable.night_clock_2,
            R.drawable.night_clock_3, R.drawable.night_clock_4, R.drawable.night_clock_5,
            R.drawable.night_clock_6, R.drawable.night_clock_7, R.drawable.night_clock_8,
            R.drawable.night_clock_9
    };

    /**
     * Temperature digit drawables indexed 0 to 9.
     */
    private int[] mTemNumbers = new int[] {
            R.drawable.tem_00, R.drawable.tem_01, R.drawable.tem_02, R.drawable.tem_03,
            R.drawable.tem_04, R.drawable.tem_05, R.drawable.tem_06, R.drawable.tem_07,
            R.drawable.tem_08, R.drawable.tem_09
    };

    /**
     * Activity touch events reach here only when no view has consumed them. The tap position is
     * forwarded as a wallpaper tap command so a live wallpaper behind the translucent window can
     * react, and returning true marks the event handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("kdh_log", "CradleMain.java: onTouchEvent ");
        mWallpaperManager.sendWallpaperCommand(mCradle.getWindowToken(), "android.wallpaper.tap",
                (int) event.getX(), (int) event.getY(), 0, null);
        return true;
    }

    /**
     * Handles every action registered in onCreate. The first three checks are independent ifs, so
     * a timezone or date change also runs through the else-if chain that follows, which starts at
     * the tick test.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            String tz;

            // Rebuilds mTime for the new zone ID before redrawing. onTimeChanged then calls
            // setToNow, so the display reflects the new offset.
            if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                tz = intent.getStringExtra("time-zone");
                mTime = new Time(TimeZone.getTimeZone(tz).getID());
                onTimeChanged();
            }

            // mDate is the Date captured in onResume, so setDataText first renders that moment.
            // onTimeChanged then rewrites the date text from the current time unless the screen
            // saver is showing.
            if (action.equals(Intent.ACTION_DATE_CHANGED)) {
                long now = mDate.getTime();
                setDataText(now);
                onTimeChanged();
            }

            if (action.equals(Intent.ACTION_TIME_TICK) || action.equals(Intent.ACTION_TIME_CHANGED)) {
                onTimeChanged();
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Only the status extra affects the result; the level is passed along with a
                // default of 0.
                handleBatteryUpdate(intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN),
                        intent.getIntExtra("level", 0));
            } else if (UiModeManager.ACTION_EXIT_DESK_MODE.equals(action)) {
                Log.d("CradleMain", "UI_mode_manager_ACTION_EXITY_DESK_MODE");
                // During an active or ringing call, mLaunchedFromDock is cleared before finishing;
                // onDestroy reads it afterwards.
                if (isInCallState()) {
                    Log.i("CradleMain", "call check");
                    mLaunchedFromDock = false;
                }
                finish();
            } else if (action.equals(Intent.ACTION_DOCK_EVENT)) {
                int state = intent.getIntExtra(Intent.EXTRA_DOCK_STATE, 0);
                Log.d("CradleMain", "Dock state - ACTION DOCK EVENT");
                if (state == Intent.EXTRA_DOCK_STATE_DESK) {
                    Log.d("CradleMain", "Dock state - EXTRA_DOCK_STATE_DESK");
                    boolean isSpeaker = whereSound();
                    // The "cradle_launch" system setting decides what docking does. With 0 the
                    // activity finishes without sending the speaker broadcast. With 2 it finishes
                    // unless opened from the tab, yet still sends the broadcast below because the
                    // case only breaks. Any other value continues normally.
                    int docking = Settings.System.getInt(getContentResolver(),
                            "cradle_launch", 1);
                    switch (docking) {
                        case 0:
                            finish();
                            return;
                        case 2:
                            if (!mIsStartFromTab)
                                finish();
                            break;
                    }

                    int speaker;
                    Intent sendIntent = new Intent();
                    sendIntent.setAction("com.sec.android.intent.action.INTERNAL_SPEAKER");
                    // Same mapping as onCreate and toggleSpeakerMode: whereSound true
                    // ("cradle_enable" is 0) sends state 0, otherwise state 1.
                    if (isSpeaker)
                        speaker = 0;
                    else
                        speaker = 1;
                    sendIntent.putExtra("state", speaker);
                    getBaseContext().sendBroadcast(sendIntent);
                    // toggleSpeakerMode broadcasts only while "cradle_connected" is true, so this
                    // flag opens the speaker toggle for the docked session.
                    SharedPreferences.Editor ed = mPrefs.edit();
                    ed.putBoolean("cradle_connected", true);
                    ed.commit();
                    Log.d("CradleMain", "send speaker broadcast state =  " + speaker);
                    mSpeakerButton.setVisibility(View.VISIBLE);
                } else if (state == Intent.EXTRA_DOCK_STATE_UNDOCKED) {
                    // Undocking wakes the screen for 15 seconds through ScreenOn and always
                    // broadcasts speaker state 0. It also clears the connected flag and hides the
                    // speaker button, which is why the exit button drops back to the small
                    // background.
                    ScreenOn();
                    Log.d("CradleMain", "Dock state - EXTRA_DOCK_STATE_UNDOCKED");
                    Intent sintent = new Intent();
                    sintent.setAction("com.sec.android.intent.action.INTERNAL_SPEAKER");
                    sintent.putExtra("state", 0);
                    getBaseContext().sendBroadcast(sintent);

                    SharedPreferences.Editor ed = mPrefs.edit();
                    ed.putBoolean("cradle_connected", false);
                    ed.commit();
                    mSpeakerButton.setVisibility(View.INVISIBLE);
                    mGoExitButton.setBackgroundResource(R.drawable.btn_small);
                }
            } else if (ACTION_WEATHER_SETTING_CHANGED.equals(action)) {
                // Weather broadcasts are queued on mWeatherHandler instead of handled inline; both
                // message codes lead to updateWeatherInfo.
                mWeatherHandler.sendMessage(mWeatherHandler
                        .obtainMessage(MSG_WEATHER_SETTING_CHANGED));
                Log.d("CradleMain", "Receice ACTION_WEATHER_SETTING_CHANGED");
            } else if (ACTION_WEATHER_DATA_UPDATED.equals(action)) {
                mWeatherHandler.sendMessage(mWeatherHandler
                        .obtainMessage(MSG_WEATHER_DATA_UPDATED));
                Log.d("CradleMain", "Receice ACTION_WEATHER_DATA_UPDATED");
            } else if (ACTION_WEATHER_DATE_SYNC.equals(action)) {
                mWeatherHandler.sendMessage(mWeatherHandler
                        .obtainMessage(MSG_WEATHER_DATA_UPDATED));
                Log.d("CradleMain", "Receice ACTION_WEATHER_DATE_SYNC");
            } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                Log.d("CradleMain", "intent : ACTION_LACALE_CHANGED");
                // Only rebinds the views for the new locale. The text is redrawn by the next tick
                // or any later onTimeChanged call.
                setupViews();
            }
        }
    };

    /**
     * Always adds the show-when-locked and dismiss-keyguard flags; hold only toggles
     * keep-screen-on. onResume calls setBrightness after this, and setBrightness also sets
     * FLAG_KEEP_SCREEN_ON.
     */
    private void setWakeLock(boolean hold) {

        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.flags |= (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (hold) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        } else {
            winParams.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Log.d("CradleMain", "onCrate CradleMain");

        // Obtained before anything else, because onTouchEvent depends on it as soon as the window
        // can receive touches.
        mWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        this.overridePendingTransition(R.anim.wallpaper_close_enter,
                R.anim.wallpaper_close_exit2);
        super.onCreate(bundle);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        Intent launchIntent = getIntent();

        // Both extras default to false; a missing extras bundle leaves the field defaults in
        // place.
        if (launchIntent.getExtras() != null)
            try {
                mIsStartFromTab = launchIntent.getExtras().getBoolean("startFromTab", false);
                mCheckFistConnect = launchIntent.getExtras().getBoolean("checkFirstConnection",
                        false);
            } catch (NullPointerException e) {
            }

        Set<String> categories = getIntent().getCategories();
        Log.i("dockSettings value",
                "dock settings value = "
                        + Settings.System.getInt(getContentResolver(),
                        "cradle_launch", 1));
        Log.i("dockSettings value",
                "dock settings sound value = "
                        + Settings.System.getInt(getContentResolver(),
                        "cradle_enable", 0));
        // A desk-dock launch not started from the tab consults "cradle_launch". With 0, onCreate
        // sets mCreateFinish and returns before the receiver is registered. With 2, finish is
        // requested but setup continues, so onDestroy still finds the receiver registered.
        if (categories != null && !mIsStartFromTab) {
            for (String s : categories) {
                if (s.equals(Intent.CATEGORY_DESK_DOCK)) {
                    switch (Settings.System.getInt(getContentResolver(),
                            "cradle_launch", 1)) {
                        case 0:
                            mCreateFinish = true;
                            finish();
                            return;
                        case 2:
                            finish();
                            Log.i("dockMode", "on the idle screen");
                            break;
                    }
                }
            }
        }

        // The receiver registered here is unregistered in onDestroy whenever mCreateFinish is
        // false, which matches every path that reaches this point.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_DOCK_EVENT);
        filter.addAction("Updated.result");
        filter.addAction("Alarm.To.Update");
        filter.addAction("android.intent.action.SERVICE_STATE");
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(UiModeManager.ACTION_EXIT_DESK_MODE);
        filter.addAction(ACTION_WEATHER_SETTING_CHANGED);
        filter.addAction(ACTION_WEATHER_DATA_UPDATED);
        filter.addAction(ACTION_WEATHER_DATE_SYNC);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(mBroadcastReceiver, filter);

        // requestWindowFeature has to come before any setContentView, and the first one happens
        // inside setupViews below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRNG = new Random();

        // Starts translucent; updateDayNightMode later switches the window to opaque unless a live
        // wallpaper is active.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        mUiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // Desk mode at launch counts as a dock launch, which decides whether the speaker broadcast
        // and speaker button are used. Night mode is then forced on through UiModeManager.
        mLaunchedFromDock = (mUiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_DESK);
        mUiModeManager.setNightMode(UiModeManager.MODE_NIGHT_YES);
        mCurrentConfig = new Configuration();

        mCurrentConfig = getApplication().getResources().getConfiguration();
        mCurrentOrientation = getResources().getConfiguration().orientation;

        mController = Controller.getInstance(this);

        // Korean display language combined with 12-hour format selects the Korean layout.
        // setupViews and onTimeChanged repeat the same test.
        if (getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())
                && !DateFormat.is24HourFormat(this)) {
            main_view = getLayoutInflater().inflate(R.layout.cradle_main_kor, null);
        } else {
            main_view = getLayoutInflater().inflate(R.layout.cradle_main, null);
        }
        // Clears any leftover delete-mode flag before setupViews reads it, so each new launch
        // starts outside shortcut delete mode.
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.remove("isShortcutDelemode");
        editor.commit();

        // mTime is still null at this point, so setupViews skips the switcher factory; it is
        // attached below once mTime exists.
        setupViews();

        // The launch intent may carry a time; normalize(true) ignores the DST flag when filling in
        // the remaining fields.
        long timeFromIntent = Utils.timeFromIntentInMillis(getIntent());
        mTime = new Time();
        mTime.set(timeFromIntent);
        mTime.normalize(true);

        // Integer.parseInt throws on a non-numeric stored value, so the preference must hold a
        // number, normally 1 to 7.
        mStartDay = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("preferences_first_day_of_week",
                        "1"));
        setupCalendarDays();

        mEventLoader = new EventLoader(this);

        // setFactory makes the switcher call makeView, which reads mTime, so this must follow the
        // mTime setup above.
        mSwitcher.setFactory(this);
        mSwitcher.getCurrentView().requestFocus();

        // getApplicationInfo throws NameNotFoundException when the package is absent, which is how
        // its absence is detected.
        try {
            getPackageManager().getApplicationInfo("com.google.android.voicesearch", 0);
            mHasVoiceSearch = true;
        } catch (PackageManager.NameNotFoundException nnfe) {
            mHasVoiceSearch = false;
        }
        mEnableVoiceSearch = false;
        if (mHasVoiceSearch) {
            String loc = Locale.getDefault().toString();
            if ("en_US".equals(loc) || "en_AU".equals(loc) || "en_GB".equals(loc)) {
                mEnableVoiceSearch = true;
            }
        }
        // whereSound true shows the "speaker on" icon and maps to broadcast state 0; otherwise the
        // icon is "off" and the state is 1.
        int speaker;
        if (whereSound()) {
            mSpeakerButton.setBackgroundResource(R.drawable.btn_mode_speaker_on);
            speaker = 0;
        } else {
            mSpeakerButton.setBackgroundResource(R.drawable.btn_mode_speaker_off);
            speaker = 1;
        }

        // Only a desk-mode launch marks the cradle as connected and announces the speaker state;
        // other launches keep the speaker button invisible.
        if (mLaunchedFromDock) {
            SharedPreferences.Editor spedit = mPrefs.edit();
            spedit.putBoolean("cradle_connected", true);
            spedit.commit();

            Intent sendIntent = new Intent();
            sendIntent.setAction("com.sec.android.intent.action.INTERNAL_SPEAKER");
            sendIntent.putExtra("state", speaker);
            getBaseContext().sendBroadcast(sendIntent);
            Log.d("CradleMain", "send speaker broadcast state =  " + speaker);
            mSpeakerButton.setVisibility(View.VISIBLE);
        } else {
            mSpeakerButton.setVisibility(View.INVISIBLE);
        }
        // Forces makeWallpaperBitmap on the first onResume.
        mWallpaperChanged = true;
        mContext = getApplicationContext();

        mWeatherHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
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

    /**
     * Rebuilds the whole view tree and rebinds every view field. onCreate, onResume,
     * onConfigurationChanged, the locale broadcast and restoreScreen all call it. Drawables, text
     * and listeners set on the old views are lost, so each caller reapplies state afterwards
     * through onTimeChanged, setCurrentClockView and updateDayNightMode.
     */
    private void setupViews() {
        if (getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())
                && !DateFormat.is24HourFormat(this)) {
            setContentView(R.layout.cradle_main_kor);
            bView = VIEW_KOREAN;
        } else {
            setContentView(R.layout.cradle_main);
            bView = VIEW_DEFAULT;
        }
        mCradle = (FrameLayout) findViewById(R.id.cradle_main);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // With "cradle_weather_statusbar" on, the window goes fullscreen and the status bar is
        // hidden; otherwise it is forced non-fullscreen. onResume applies the same rule again.
        boolean isWeatherOnStatusBar = mPrefs.getBoolean("cradle_weather_statusbar", false);
        Window mWindow = getWindow();
        WindowManager.LayoutParams mWLayoutParams = mWindow.getAttributes();
        if (isWeatherOnStatusBar) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        mCradleDimOpacity = (ImageView) findViewById(R.id.cradle_main_opacity);
        mCradleBottom = (CradleBottom) findViewById(R.id.cradlebottom);
        mHourView1 = findViewById(R.id.View01);
        mHourView2 = findViewById(R.id.View02);
        mMinView1 = findViewById(R.id.View04);
        mMinView2 = findViewById(R.id.View05);
        mTimeColon = findViewById(R.id.View03);

        mDateText = (TextView) findViewById(R.id.date_text);
        mAmPmText = findViewById(R.id.time_ampm_text);
        mAmPmText_kor = (TextView) findViewById(R.id.time_ampm_text_kor);
        mBackground = (ImageView) findViewById(R.id.cradle_main_bg);
        mGoExitButton = (Button) findViewById(R.id.goExit);
        // Listeners are attached on every rebuild; the delete-mode branch below removes them again
        // when needed.
        mGoExitButton.setOnClickListener(this);
        mSpeakerButton = (Button) findViewById(R.id.toggleSpeaker);
        mSpeakerButton.setOnClickListener(this);
        mCalendarView = findViewById(R.id.calendar_framelayout);

        mAnalogClock = (AnalogClockView) findViewById(R.id.analog_clock);
        mAnalogClockTime = (TextView) findViewById(R.id.analog_clock_text);
        mAnalogClockDate = (TextView) findViewById(R.id.analog_date_text);
        mAnalogClockMonth = (TextView) findViewById(R.id.analog_month_text);
        mAnalogClockAmPm = (TextView) findViewById(R.id.analog_clock_ampm);

        mDigitalClockView = findViewById(R.id.digital_clock_1);
        mAnalogClockView = findViewById(R.id.analog_clock_frame);
        mCalendarView = findViewById(R.id.calendar_framelayout);

        mMonthClockView = (TextView) findViewById(R.id.month_title_clock);

        mWeatherView = findViewById(R.id.weather_frame);
        mSwitcher = (ViewSwitcher) findViewById(R.id.switcher);

        // The switcher in the new layout needs its factory again. During onCreate mTime is still
        // null, so onCreate attaches it itself after creating mTime.
        if (mTime != null) {
            mSwitcher.setFactory(this);
            mSwitcher.getCurrentView().requestFocus();
        }

        mCalendarLine = (ImageView) findViewById(R.id.Calendar_line);
        // setCalendarImage writes to mCalendarLine, so it must follow that lookup. onPause nulls
        // the field and this lookup restores it.
        setCalendarImage();

        mCityName = (TextView) findViewById(R.id.weather_location);
        mWeather_temperature = (TextView) findViewById(R.id.weather_temperature);

        mIsHideShortcut = mPrefs.getBoolean("isHideShortcut", false);
        mCradleBottom.setActivity(this);

        // Restores shortcut delete mode after a rebuild: the bar switches to mode 1, the dim
        // overlay is shown and both buttons stop reacting until dispatchKeyEvent leaves the mode.
        boolean deleteMode = mPrefs.getBoolean("isShortcutDelemode", false);
        if (deleteMode) {
            mCradleBottom.setMode(1);
            mDimmed = true;
            mGoExitButton.setOnClickListener(null);
            mSpeakerButton.setOnClickListener(null);
            Log.i("dodim play", "do dim play");
            doDim();
        }
        // The shortcut bar stays hidden only when the hide preference is set and delete mode is
        // off; delete mode always shows it.
        if (mIsHideShortcut && !deleteMode)
            mCradleBottom.setVisibility(View.INVISIBLE);
        else
            mCradleBottom.setVisibility(View.VISIBLE);

        // With a hardware QWERTY keyboard, focus goes to the shortcut drag layer so key navigation
        // starts there.
        if (getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY) {
            if (mCradleBottom.getDragLayerChildView() != null) {
                mCradleBottom.getDragLayerChildView().requestFocus();
            }
        }

        mSaverView = findViewById(R.id.saver_view);
    }

    /**
     * Labels the seven calendar header columns. Label k uses ((mStartDay - 2 + k + 1) % 7) + 1 as
     * a day constant where 1 is Sunday and 7 is Saturday. With mStartDay 1, day0 is 1 (Sunday) and
     * day6 is 7. With mStartDay 2, day0 is 2 (Monday) and day6 wraps to 1 (Sunday). The catch
     * covers a layout that lacks the day views.
     */
    private void setupCalendarDays() {
        String s = null;
        int startDayofWeek = mStartDay - 1 - 1;
        int day;
        try {
            day = startDayofWeek + 1;
            s = DateUtils.getDayOfWeekString((day % 7) + 1, DateUtils.LENGTH_MEDIUM);
            ((TextView)findViewById(R.id.day0)).setText(s.toUpperCase());
            s = DateUtils.getDayOfWeekString(((startDayofWeek + 2) % 7) + 1,
                    DateUtils.LENGTH_MEDIUM);
            ((TextView)findViewById(R.id.day1)).setText(s.toUpperCase());
            s = DateUtils.getDayOfWeekString(((startDayofWeek + 3) % 7) + 1,
                    DateUtils.LENGTH_MEDIUM);
            ((TextView)findViewById(R.id.day2)).setText(s.toUpperCase());
            s = DateUtils.getDayOfWeekString(((startDayofWeek + 4) % 7) + 1,
                    DateUtils.LENGTH_MEDIUM);
            ((TextView)findViewById(R.id.day3)).setText(s.toUpperCase());
            s = DateUtils.getDayOfWeekString(((startDayofWeek + 5) % 7) + 1,
                    DateUtils.LENGTH_MEDIUM);
            ((TextView)findViewById(R.id.day4)).setText(s.toUpperCase());
            s = DateUtils.getDayOfWeekString(((startDayofWeek + 6) % 7) + 1,
                    DateUtils.LENGTH_MEDIUM);
            ((TextView)findViewById(R.id.day5)).setText(s.toUpperCase());
            s = DateUtils.getDayOfWeekString(((startDayofWeek + 7) % 7) + 1,
                    DateUtils.LENGTH_MEDIUM);
            ((TextView)findViewById(R.id.day6)).setText(s.toUpperCase());
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        Log.d("CradleMain", "onDestory");
        // Only the timeout message is removed here; a pending move message does nothing once
        // mScreenSaverMode is false.
        mHandy.removeMessages(SCREEN_SAVER_TIMEOUT_MSG);

        // Receiver removal and the preference cleanup run only when onCreate got as far as
        // registering the receiver.
        if (!mCreateFinish) {
            unregisterReceiver(mBroadcastReceiver);
            if (mIsNowLoadingWeather && mWeather != null) {
                mWeather.cancelLoadingWeather();
            }
            boolean connected = mPrefs.getBoolean("cradle_connected", false);
            if (mLaunchedFromDock || connected) {
                Log.d("CradleMain", "send speaker on broadcast, on Destroy");
            }
            // "cradle_connected" is cleared and delete mode is removed, so the next launch starts
            // undocked and outside delete mode.
            mLaunchedFromDock = false;
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putBoolean("cradle_connected", false);
            editor.remove("isShortcutDelemode");
            editor.commit();
            Log.i("CradleMain", "delete onDestory");
        }
        // The decoded background bitmap belongs to this activity and is released with it.
        if (mBackgroundBitmap != null)
            mBackgroundBitmap.recycle();
        if (mCradleBottom != null)
            mCradleBottom = null;
        if (mEventLoader != null) {
            mEventLoader = null;
            Log.i("CradleMain", "onDestory EventLoad Stop");
        }

        if (mLocationCheck != null) {
            Log.i("location free", "location free");
            mLocationCheck.locationFree();
        }
        if (mSwitcher != null)
            mSwitcher.reset();
        // Lifts any status bar restriction that StatusBarControl set while the keyguard was
        // showing.
        StatusBarManager sm = (StatusBarManager) getBaseContext().getSystemService("statusbar");
        if (sm != null) {
            sm.disable(StatusBarManager.DISABLE_NONE);
            Log.i("CradleMain", "DiSABLE_NONE");
        }
        super.onDestroy();
    }

    /**
     * Handles a configuration change in place. The static CradleBottom mode is saved before views
     * are rebuilt and reapplied afterwards, and an active screen saver is left first so the
     * rebuild does not leave mScreenSaverMode set over a main layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("CradleMain", "onConfigurationChanged");

        int mode = CradleBottom.getMode();

        if (mScreenSaverMode) {
            restoreScreen();
        }
        // Pushes the new locale and orientation into the base context's resources, so the rebuild
        // below inflates the matching resource variants.
        Configuration config = new Configuration();
        mCurrentConfig.locale = newConfig.locale;
        mCurrentOrientation = newConfig.orientation;
        config.locale = newConfig.locale;
        config.orientation = newConfig.orientation;
        this.getBaseContext()
                .getResources()
                .updateConfiguration(config,
                        this.getBaseContext().getResources().getDisplayMetrics());

        setupViews();
        setupCalendarDays();

        // With "cradle_time_display" off, all three clock views are hidden whatever clock is
        // stored.
        if (!mPrefs.getBoolean("cradle_time_display", true)) {
            mCalendarView.setVisibility(View.GONE);
            mAnalogClockView.setVisibility(View.GONE);
            mDigitalClockView.setVisibility(View.GONE);
        } else {
            mCurrentClockView = mPrefs.getInt("cradle_current_clock", STATE_NO_CLOCK_CALENDAR);
            setCurrentClockView(mCurrentClockView);
        }
        onTimeChanged();
        updateDayNightMode();
        getDefaultCityIndex();
        mCradleBottom.setActivity(this);
        mCradleBottom.setMode(mode);
        // After the rebuild, the shortcut helper is pointed at the new drag layer child when one
        // exists.
        View view = mCradleBottom.getDragLayerChildView();
        if (view != null) {
            mCradleBottom.setShortcutHelperView(view);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Called by the ViewSwitcher after setFactory. Each page is a MonthView sized to full width
     * and selected on mTime, so mTime must be set before the factory is attached.
     */
    @Override
    public View makeView() {
        Log.i("makeView","makeView");
        mMonthView = new MonthView(this, this);
        mMonthView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mMonthView.setSelectedTime(mTime);

        return mMonthView;
    }

    /**
     * Without an event loader this does nothing. A selected column of 0 clears the day's events;
     * otherwise the events for the selected time load in the background and the callback stores
     * the filled list through setCurrentDayEvents.
     */
    void reloadCurrentDayEvents() {

        if (mEventLoader == null) {
            return;
        }
        Resources res = getResources();
        if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        }

        final int julianDay = ((MonthView)mSwitcher.getCurrentView()).getSelectedColumn();
        if (julianDay == 0) {
            setCurrentDayEvents(null);
        } else {
            long viewTime = ((MonthView)mSwitcher.getCurrentView()).getSelectedMillis();
            final ArrayList<Event> events = new ArrayList<Event>();
            mEventLoader.loadEventsInBackground(0, events, viewTime, new Runnable() {
                @Override
                public void run() {
                    setCurrentDayEvents(events);
                }
            } , null);
        }
    }

    /**
     * Leaving the screen undoes what resume and the saver set up: the power hold is released and
     * the status bar restrictions are lifted. The saver layout is also dropped and its timer
     * cancelled, the event thread stops, and the daemon's status bit is cleared.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.i("CradleMain", "onPause");
        PowerController.release();

        StatusBarManager sm = (StatusBarManager) getBaseContext().getSystemService("statusbar");
        if (sm != null) {
            sm.disable(StatusBarManager.DISABLE_NONE);
            Log.i("CradleMain", "DiSABLE_NONE");
        }
        // setupViews finds this view again on the next resume before setCalendarImage uses it.
        if (mCalendarLine != null)
            mCalendarLine = null;

        restoreScreen();
        mHandy.removeMessages(SCREEN_SAVER_TIMEOUT_MSG);

        mEventLoader.stopBackgroundThread();

        stopCurrentLocationWeatherDataService();
    }

    /**
     * Replaces the list reference; null is accepted and comes from reloadCurrentDayEvents when no
     * column is selected.
     */
    void setCurrentDayEvents(ArrayList<Event> events) {
        mEvents = events;
    }

    /**
     * Applies the background for the stored wallpaper type and chooses window translucency from
     * it. It then sets the speaker and exit buttons and ends with a full onTimeChanged redraw.
     */
    private void updateDayNightMode() {
        mWallpaperType = mPrefs.getInt("cradle_wallpaper_type", 0);

        switch (mWallpaperType) {
            case 0:
                mBackground.setImageResource(R.drawable.cradle_bg);
                mCradleDimOpacity.setVisibility(View.GONE);
                mIsLiveWallpaperOn = false;
                break;
            // Falls back to the bundled background when makeWallpaperBitmap produced no bitmap,
            // for example because the file was missing or decoding ran out of memory.
            case 1:
                if (mBackgroundBitmap != null) {
                    mBackground.setImageBitmap(mBackgroundBitmap);
                } else {
                    mBackground.setImageResource(R.drawable.cradle_bg);
                }
                mCradleDimOpacity.setVisibility(View.VISIBLE);
                mIsLiveWallpaperOn = false;
                break;
            // A null drawable, from a missing package or a stored resource id of 0, leaves the
            // previous background image in place.
            case 2:
                Drawable wallpaperDrawable = getWallpaperDrawable();
                if (wallpaperDrawable != null) {
                    mBackground.setImageDrawable(wallpaperDrawable);
                }
                mIsLiveWallpaperOn = false;
                break;
            // With a live wallpaper running, the image is cleared so the wallpaper shows through
            // the translucent window; otherwise the static system wallpaper drawable is shown
            // under the dim overlay.
            case 3:
                WallpaperManager mWallPaperManager = WallpaperManager.getInstance(this);
                android.app.WallpaperInfo wallpaperInfo = mWallPaperManager.getWallpaperInfo();
                if (wallpaperInfo != null) {
                    mIsLiveWallpaperOn = true;
                    mBackground.setImageDrawable(null);
                } else {
                    Drawable drawable = mWallPaperManager.getDrawable();
                    mBackground.setImageDrawable(drawable);
                    mCradleDimOpacity.setVisibility(View.VISIBLE);
                    mIsLiveWallpaperOn = false;
                }
                break;
        }
        if (mIsLiveWallpaperOn)
            setWindowTranslucent();
        else
            setWindowOpaque();

        boolean isSpeaker = whereSound();
        if (mLaunchedFromDock) {
            mSpeakerButton.setVisibility(View.VISIBLE);
        } else {
            mSpeakerButton.setVisibility(View.INVISIBLE);
        }
        if (isSpeaker) {
            mSpeakerButton.setBackgroundResource(R.drawable.btn_mode_speaker_on);
        } else {
            mSpeakerButton.setBackgroundResource(R.drawable.btn_mode_speaker_off);
        }
        // The large exit background is used only while the speaker button is visible and the
        // screen was not opened from the tab.
        if (mSpeakerButton.getVisibility() == View.VISIBLE && !mIsStartFromTab) {
            mGoExitButton.setBackgroundResource(R.drawable.btn_exit);
        } else {
            mGoExitButton.setBackgroundResource(R.drawable.btn_small);
        }
        // The exit button is unfocusable here; onResume makes it focusable again after this call.
        mGoExitButton.setFocusable(false);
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

    /**
     * After 150 ms on mHandler, a locked keyguard blocks status bar expansion; otherwise every
     * restriction is lifted.
     */
    public void StatusBarControl() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                StatusBarManager sm = (StatusBarManager) getBaseContext().getSystemService(
                        "statusbar");
                if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
                    if (sm != null) {
                        sm.disable(StatusBarManager.DISABLE_EXPAND);
                        Log.i("CradleMain", "DiSABLE_EXPAND");
                    }
                } else {
                    if (sm != null) {
                        sm.disable(StatusBarManager.DISABLE_NONE);
                        Log.i("CradleMain", "DiSABLE_NONE");
                    }
                }
            }
        }, 150);
    }

    /**
     * Sets the bit with value 4 and keeps the others: 1 becomes 5, and 5 stays 5.
     */
    private static int AppServiceOn(int param) {
        return param | 4;
    }

    /**
     * Clears only the bit with value 4: 5 becomes 1, and 1 stays 1.
     */
    private static int AppServiceOff(int param) {
        return param & ~4;
    }

    /**
     * True when either the mobile data or the Wi-Fi check reports availability.
     */
    private boolean checkNetAccessable() {
        if (CheckNetworkInfo.Is3GAvailable(this) || CheckNetworkInfo.IsWifiAvailable(this)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs only when a network is available and no request was sent since the last stop. It sets
     * bit 4 of the daemon's status setting, then broadcasts the current-location action to the
     * daemon component. Without a network at resume, nothing is sent until the next resume.
     */
    private void startCurrentLocationWeatherDataService() {
        Log.d("CradleMain", "startCurrentLocationWeatherDataService");
        if (checkNetAccessable() && !mLastNetAccessable) {
            Log.d("CradleMain", "Send Broadcast to WeatherDaemon");
            mLastNetAccessable = true;
            int currentState = Settings.System.getInt(mContext.getContentResolver(),
                    "aw_daemon_service_key_app_service_status", 0);
            Log.d("CradleMain", "aw_daemon_service_key_app_service_status value = " + currentState);
            int newState = AppServiceOn(currentState);
            Settings.System.putInt(mContext.getContentResolver(), "aw_daemon_service_key_app_service_status",
                    newState);
            Intent srvIntent = new Intent(
                    "com.sec.android.widgetapp.accuweatherdaemon.action.CURRENT_LOCATION_WEATHER_DATA");
            ComponentName name = new ComponentName("com.sec.android.daemonapp.accuweather",
                    "com.sec.android.daemonapp.accuweather.AccuWeatherDaemonService");
            srvIntent.setComponent(name);
            this.sendBroadcast(srvIntent);
        }
    }

    /**
     * Runs unconditionally. It clears the latch and bit 4, then sends the same explicit broadcast
     * as the start path, so only the written status bit differs between the two.
     */
    private void stopCurrentLocationWeatherDataService() {
        Log.d("CradleMain", "stopCurrentLocationWeatherDataService");
        Log.d("CradleMain", "stop weather data");
        mLastNetAccessable = false;
        int currentState = Settings.System.getInt(mContext.getContentResolver(),
                "aw_daemon_service_key_app_service_status", 0);
        int newState = AppServiceOff(currentState);
        Settings.System.putInt(mContext.getContentResolver(), "aw_daemon_service_key_app_service_status",
                newState);
        Intent srvIntent = new Intent(
                "com.sec.android.widgetapp.accuweatherdaemon.action.CURRENT_LOCATION_WEATHER_DATA");
        ComponentName name = new ComponentName("com.sec.android.daemonapp.accuweather",
                "com.sec.android.daemonapp.accuweather.AccuWeatherDaemonService");
        srvIntent.setComponent(name);
        this.sendBroadcast(srvIntent);
    }

    /**
     * Copies the daemon's values from Settings.System into this activity's preferences, and
     * displayWeatherItemData reads them back from there. The float temperature is truncated toward
     * zero, so 23.7 becomes 23 and -3.6 becomes -3. A null city name makes mSelectedCity null, and
     * the display step is then skipped.
     */
    public void updateWeatherInfo() {
        String city_name = Settings.System.getString(mContext.getContentResolver(),
                KEY_CITY_NAME);
        int icon_num = Settings.System.getInt(mContext.getContentResolver(), KEY_ICON_NUM, 0);
        int tempScale = Settings.System.getInt(getBaseContext().getContentResolver(),
                KEY_TEMP_SCALE,
                TEMP_SCALE_CENTIGRADE);
        float currentTemp = Settings.System.getFloat(getBaseContext().getContentResolver(),
                KEY_CURRENT_TEMP,
                0f);

        boolean isWeatherEnable = mPrefs.getBoolean("cradle_weather_display", true);
        if (!isWeatherEnable) {
            mWeatherView.setVisibility(View.GONE);
        } else {
            // The visibility result is only logged; it does not affect the update.
            boolean wetavr = checkWeatehrView();
            Log.i("CradleMain", "LOGWEAHTER =  weahterView visble ?  " + wetavr);

            SharedPreferences.Editor ed = mPrefs.edit();
            ed.putString("cradle_weather_city", city_name);
            ed.putInt("cradle_saved_weather_icon", icon_num);
            ed.putInt("cradle_weather_unit", tempScale);
            ed.putInt("cradle_saved_weather_temperature", (int) currentTemp);
            ed.commit();

            mSelectedCity = city_name;
            mCityName.setText(mSelectedCity);
            if (mSelectedCity != null)
                setWeatherLocationFadingEffect(mSelectedCity, mCityName);
            displayWeatherItemData();
        }
    }

    @Override
    protected void onResume() {
        Log.d("CradleMain", "onResume CradleMain");
        // Applies the last known charging state, which is false on a fresh start until a battery
        // broadcast arrives.
        setWakeLock(mPluggedIn);
        // Views are rebuilt on every resume, which clears any state left on the old tree.
        setupViews();
        setupCalendarDays();

        // Requests location weather from the daemon, then shows whatever values the settings
        // already hold.
        startCurrentLocationWeatherDataService();
        updateWeatherInfo();

        mPrefs.getBoolean("cradle_weather_display", true);
        StatusBarControl();

        // The stored value is on a 0-255 scale; the default 90 becomes 90 / 255, about 0.35.
        float value = mPrefs.getFloat("cradle_current_brightness_value", 90);
        setBrightness(value);

        mCurrentOrientation = getResources().getConfiguration().orientation;

        super.onResume();
        mColor = mPrefs.getInt("cradle_icon_color", 0);

        boolean isWeatherOnStatusBar = mPrefs.getBoolean("cradle_weather_statusbar", false);
        if (isWeatherOnStatusBar) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // mTime is reset to now before setCalendarImage and the redraws below use it.
        mTime = new Time();
        mTime.setToNow();
        setCalendarImage();

        // Arms the five-minute saver timeout from the moment of resume.
        scheduleScreenSaver();
        getDefaultCityIndex();
        // The bitmap is rebuilt on the first resume or when the settings screen set
        // "cradle_wallpaper_changed"; that flag is then cleared so later resumes skip decoding.
        boolean bChanged = mPrefs.getBoolean("cradle_wallpaper_changed", false);
        if (mWallpaperChanged || bChanged) {
            makeWallpaperBitmap();
            mWallpaperChanged = false;
        }
        if (bChanged) {
            mPrefs.edit().putBoolean("cradle_wallpaper_changed", false).commit();
        }
        mRefreshTimeInterval = mPrefs.getInt("cradle_weather_refresh_time_index", 0);
        mRefreshTime = mPrefs.getLong("cradle_weather_refresh_time", 0);
        mBackupRefreshTime = mRefreshTime;
        Log.d("CradleMain", "[jangth] onresume refresh time = " + mRefreshTime);
        Log.d("CradleMain", "[jangth] onresume refresh mBackupRefreshTime = " + mBackupRefreshTime);

        mDate = new Date();

        onTimeChanged();
        mCradleBottom.setActivity(this);
        updateDayNightMode();

        // A one-shot request: the flag is removed before the shortcut bar resets, so the reset
        // happens once.
        if (mPrefs.getBoolean("cradle_reset_to_default", false)) {
            SharedPreferences.Editor edit = mPrefs.edit();
            edit.remove("cradle_reset_to_default");
            edit.commit();
            mCradleBottom.reset();
        }
        if (!mPrefs.getBoolean("cradle_time_display", true)) {
            mCalendarView.setVisibility(View.GONE);
            mAnalogClockView.setVisibility(View.GONE);
            mDigitalClockView.setVisibility(View.GONE);

        } else {
            mCurrentClockView = mPrefs.getInt("cradle_current_clock", STATE_NO_CLOCK_CALENDAR);
            setCurrentClockView(mCurrentClockView);
        }

        // Restarts the loader thread stopped in onPause, then has the current MonthView reload its
        // events.
        mEventLoader.startBackgroundThread();
        eventsChanged();


        // Restores focusability that updateDayNightMode removed, without giving the button focus.
        mGoExitButton.clearFocus();
        mGoExitButton.setFocusable(true);
    }

    /**
     * Prepares mBackgroundBitmap for updateDayNightMode. Types 0 and 2 free it, and type 1 decodes
     * the private file "wallpaper". Type 3 leaves it unchanged. A missing file, undecodable data
     * or an out-of-memory error leaves the field null, which makes updateDayNightMode fall back to
     * the bundled image.
     */
    private void makeWallpaperBitmap() {
        mWallpaperType = mPrefs.getInt("cradle_wallpaper_type", 0);

        switch (mWallpaperType) {
            case 0:
                if (mBackgroundBitmap != null) {
                    mBackgroundBitmap.recycle();
                }
                mBackgroundBitmap = null;
                break;
            case 1:
                File savedBg = this.getFileStreamPath("wallpaper");
                InputStream is;
                try {
                    is = new FileInputStream(savedBg);
                    try {
                        // The previous bitmap is recycled before the new decode replaces the
                        // reference.
                        if (mBackgroundBitmap != null) {
                            mBackgroundBitmap.recycle();
                        }
                        mBackgroundBitmap = BitmapFactory.decodeStream(is);
                        if (mBackgroundBitmap != null) {
                            Log.i("$$$$$$$$$$$$$$$$$$$$$$$$ walll", " ori =  "
                                    + mBackgroundBitmap.getWidth() + "height = "
                                    + mBackgroundBitmap.getHeight());
                        }
                        Log.e("CradleMain", "make bitmap ");
                    } catch (OutOfMemoryError e) {
                        mBackgroundBitmap = null;
                        Log.i("out of memeory", "out of memory");
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (FileNotFoundException e1) {
                    Log.e("CradleMain", "file not found: " + savedBg, e1);
                    mBackgroundBitmap = null;

                }
                break;
            case 2:
                if (mBackgroundBitmap != null) {
                    mBackgroundBitmap.recycle();
                }
                mBackgroundBitmap = null;
                break;
        }
    }

    /**
     * Shows the view for the stored clock value: 0 the digital clock, 1 the calendar, and anything
     * else hides all three. It also moves the weather block to the with-calendar or
     * without-calendar margins. In landscape without a visible calendar, the alternate weather
     * image replaces the normal one.
     */
    private void setCurrentClockView(int currentClock) {
        switch (currentClock) {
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
        }
        if (mWeatherView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mWeatherView.getLayoutParams();
            if (currentClock == 1) {
                params.topMargin = (int)getResources().getDimension(R.dimen.cradle_home_weather_withcalendar_margin_top);
                params.leftMargin = (int)getResources().getDimension(R.dimen.cradle_home_weather_withcalendar_margin_left);
            } else {
                params.topMargin = (int)getResources().getDimension(R.dimen.cradle_home_weather_notcalendar_margin_top);
                params.leftMargin = (int)getResources().getDimension(R.dimen.cradle_home_weather_notcalendar_margin_left);
            }
            mWeatherView.setLayoutParams(params);
        }

        ImageView weatherImage = (ImageView) findViewById(R.id.weather_image);
        ImageView weatherImage_land = (ImageView) findViewById(R.id.weather_image_special);

        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                && (mCalendarView.getVisibility() == View.GONE)) {
            if (weatherImage != null) {
                weatherImage.setVisibility(View.INVISIBLE);
            }
            if (weatherImage_land != null) {
                weatherImage_land.setVisibility(View.VISIBLE);
            }
        } else {
            if (weatherImage != null) {
                weatherImage.setVisibility(View.VISIBLE);
            }
            if (weatherImage_land != null) {
                weatherImage_land.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The switcher's current page must be a MonthView, which holds while makeView is its only
     * factory.
     */
    void eventsChanged() {
        MonthView mv = (MonthView) mSwitcher.getCurrentView();
        mv.reloadEvents2();
    }

    /**
     * Renders the weather block from the preferences that updateWeatherInfo wrote. It requires a
     * selected city and the "cradle_weather_display" preference on. Both weather images get the
     * same icon, and the temperature becomes text: with unit 1 and a value of -3, the text is "-3
     * " followed by the Celsius unit string.
     */
    private void displayWeatherItemData() {
        boolean isWeatherEnable = mPrefs.getBoolean("cradle_weather_display", true);
        if (mSelectedCity != null && isWeatherEnable) {
            Log.d("CradleMain", "displayWeatherItemData");
            mWeatherView.setVisibility(View.VISIBLE);
            int currentWeatherIcon = mPrefs.getInt("cradle_saved_weather_icon", 0);
            int currentWeatherTemperature = mPrefs.getInt("cradle_saved_weather_temperature", 0);
            mPrefs.getString("cradle_saved_weather_unit", "C");

            ImageView weatherImage = (ImageView) findViewById(R.id.weather_image);
            ImageView weatherImage_land = (ImageView) findViewById(R.id.weather_image_special);

            if (weatherImage == null)
                Log.d("CradleMain", "Weather Image null");
            else {
                setWeatherImg(weatherImage, currentWeatherIcon);
                setWeatherImg(weatherImage_land, currentWeatherIcon);

                int tempscale = mPrefs.getInt("cradle_weather_unit", 0);
                TextView temperature_temp = (TextView) findViewById(R.id.weather_temperature);
                ImageView temperature_symbol = (ImageView) findViewById(R.id.weather_temperature_symbol);
                ImageView temperatureUnderZero = (ImageView) findViewById(R.id.weather_temperature_under_zero);
                ImageView temperature0 = (ImageView) findViewById(R.id.weather_temperature0);
                ImageView temperature1 = (ImageView) findViewById(R.id.weather_temperature1);
                ImageView temperature2 = (ImageView) findViewById(R.id.weather_temperature2);

                if (tempscale == 0) {
                    temperature_symbol.setImageResource(R.drawable.tem_f);
                } else {
                    temperature_symbol.setImageResource(R.drawable.tem_c);
                }
                if (currentWeatherTemperature < 0) {
                    temperatureUnderZero.setVisibility(View.VISIBLE);

                } else {
                    temperatureUnderZero.setVisibility(View.GONE);
                }
                // The image-digit views and the unit symbol end up hidden, so the text view
                // carries the temperature.
                temperature1.setVisibility(View.GONE);
                temperature2.setVisibility(View.GONE);
                temperatureUnderZero.setVisibility(View.GONE);
                temperature_symbol.setVisibility(View.GONE);

                if (tempscale == 0) {

                    temperature_temp.setText(Integer.toString(currentWeatherTemperature) + " "
                            + getResources().getString(R.string.weather_unit_f));
                } else {

                    temperature_temp.setText(Integer.toString(currentWeatherTemperature) + " "
                            + getResources().getString(R.string.weather_unit_c));

                }
            }
        }
    }

    /**
     * Maps a weather icon code to a drawable, with several codes sharing one image. Codes 0, 9,
     * 10, 27, 28 and anything above 44 match no case and leave the current background unchanged.
     */
    private void setWeatherImg(ImageView weatherImage, int WeatherIcon) {
        switch (WeatherIcon) {
            case 1:
                weatherImage.setBackgroundResource(R.drawable.weather_2_01_02);
                break;
            case 2:
                weatherImage.setBackgroundResource(R.drawable.weather_2_01_02);
                break;
            case 3:
                weatherImage.setBackgroundResource(R.drawable.weather_2_03_04_05);
                break;
            case 4:
                weatherImage.setBackgroundResource(R.drawable.weather_2_03_04_05);
                break;
            case 5:
                weatherImage.setBackgroundResource(R.drawable.weather_2_03_04_05);
                break;
            case 6:
                weatherImage.setBackgroundResource(R.drawable.weather_2_06_07_08);
                break;
            case 7:
                weatherImage.setBackgroundResource(R.drawable.weather_2_06_07_08);
                break;
            case 8:
                weatherImage.setBackgroundResource(R.drawable.weather_2_06_07_08);
                break;
            case 11:
                weatherImage.setBackgroundResource(R.drawable.weather_2_11);
                break;
            case 12:
                weatherImage.setBackgroundResource(R.drawable.weather_2_12_13_39_40);
                break;
            case 13:
                weatherImage.setBackgroundResource(R.drawable.weather_2_12_13_39_40);
                break;
            case 14:
                weatherImage.setBackgroundResource(R.drawable.weather_2_14);
                break;
            case 15:
                weatherImage.setBackgroundResource(R.drawable.weather_2_15_41_42);
                break;
            case 16:
                weatherImage.setBackgroundResource(R.drawable.weather_2_16_17);
                break;
            case 17:
                weatherImage.setBackgroundResource(R.drawable.weather_2_16_17);
                break;
            case 18:
                weatherImage.setBackgroundResource(R.drawable.weather_2_18);
                break;
            case 19:
                weatherImage.setBackgroundResource(R.drawable.weather_2_19_43);
                break;
            case 20:
                weatherImage.setBackgroundResource(R.drawable.weather_2_20_21);
                break;
            case 21:
                weatherImage.setBackgroundResource(R.drawable.weather_2_20_21);
                break;
            case 22:
                weatherImage.setBackgroundResource(R.drawable.weather_2_22_23_44);
                break;
            case 23:
                weatherImage.setBackgroundResource(R.drawable.weather_2_22_23_44);
                break;
            case 24:
                weatherImage.setBackgroundResource(R.drawable.weather_2_24_25_26);
                break;
            case 25:
                weatherImage.setBackgroundResource(R.drawable.weather_2_24_25_26);
                break;
            case 26:
                weatherImage.setBackgroundResource(R.drawable.weather_2_24_25_26);
                break;
            case 29:
                weatherImage.setBackgroundResource(R.drawable.weather_2_29);
                break;
            case 30:
                weatherImage.setBackgroundResource(R.drawable.weather_2_30);
                break;
            case 31:
                weatherImage.setBackgroundResource(R.drawable.weather_2_31);
                break;
            case 32:
                weatherImage.setBackgroundResource(R.drawable.weather_2_32);
                break;
            case 33:
                weatherImage.setBackgroundResource(R.drawable.weather_2_33);
                break;
            case 34:
                weatherImage.setBackgroundResource(R.drawable.weather_2_34_35_36_37);
                break;
            case 35:
                weatherImage.setBackgroundResource(R.drawable.weather_2_34_35_36_37);
                break;
            case 36:
                weatherImage.setBackgroundResource(R.drawable.weather_2_34_35_36_37);
                break;
            case 37:
                weatherImage.setBackgroundResource(R.drawable.weather_2_34_35_36_37);
                break;
            case 38:
                weatherImage.setBackgroundResource(R.drawable.weather_2_38);
                break;
            case 39:
                weatherImage.setBackgroundResource(R.drawable.weather_2_12_13_39_40);
                break;
            case 40:
                weatherImage.setBackgroundResource(R.drawable.weather_2_12_13_39_40);
                break;
            case 41:
                weatherImage.setBackgroundResource(R.drawable.weather_2_15_41_42);
                break;
            case 42:
                weatherImage.setBackgroundResource(R.drawable.weather_2_15_41_42);
                break;
            case 43:
                weatherImage.setBackgroundResource(R.drawable.weather_2_19_43);
                break;
            case 44:
                weatherImage.setBackgroundResource(R.drawable.weather_2_22_23_44);
                break;
        }
    }

    /**
     * Shows the saved city from "cradle_weather_city" in the current layout. It positions the
     * block, sets the text, fading edge and icon, and displays the stored data. Without a city,
     * without the location view in the layout, or with weather display off, the block is hidden
     * instead.
     */
    public void getDefaultCityIndex() {
        boolean isWeatherEnable = mPrefs.getBoolean("cradle_weather_display", true);
        mSelectedCity = mPrefs.getString("cradle_weather_city", null);
        TextView city_text = (TextView) findViewById(R.id.weather_location);
        if (mSelectedCity != null && city_text != null && isWeatherEnable) {
            weahterImageSelect();
            city_text.setText(mSelectedCity);
            setWeatherLocationFadingEffect(mSelectedCity, city_text);

            displayWeatherItemData();
            mWeatherView.setVisibility(View.VISIBLE);
        } else {
            mWeatherView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns false when no city is saved. It returns true once the current time reaches
     * mRefreshTime. Before that time, it returns true only on the first check after
     * mBackupRefreshTime was 0, recording the time so later checks return false. With mRefreshTime
     * 0, any current time counts as due. It also moves mTime to now.
     */
    private boolean checkRefresh() {
        boolean bRet = false;
        String cityName = mPrefs.getString("cradle_weather_city", null);
        if (cityName != null) {
            mTime.setToNow();
            long currentTime = mTime.toMillis(true);
            Log.d("CradleMain", "[jangth]checkrefresh current time " + currentTime);
            Log.d("CradleMain", "[jangth]checkrefresh mRefreshTime " + mRefreshTime);
            Log.d("CradleMain", "[jangth]checkrefresh mBackupRefreshTime " + mBackupRefreshTime);

            if (currentTime < mRefreshTime) {
                if (mBackupRefreshTime == 0) {
                    mBackupRefreshTime = mRefreshTime;
                    Log.d("CradleMain", "[jangth]checkrefresh mBackupRefreshTime " + mBackupRefreshTime);
                    bRet = true;
                    Log.i("CradleMain", "CheckRefresh return true");
                } else {
                    bRet = false;
                    Log.i("CradleMain", "CheckRefresh return false");
                }
            } else {
                bRet = true;
                Log.i("CradleMain", "CheckRefresh return true");
            }
        }
        return bRet;
    }


    /**
     * With refresh on, which is the default, the cached data is shown only when checkRefresh
     * reports no refresh due. With refresh off, the cached data is always shown.
     */
    public void refreshWeather() {
        Log.d("CradleMain", "refreshWeather()");
        mIsSetWeatherRefresh = mPrefs.getBoolean("cradle_weather_refresh_on", true);
        if (mIsSetWeatherRefresh) {
            boolean bCheck = checkRefresh();
            if (!bCheck) {
                displayWeatherItemData();
            }
        } else {
            displayWeatherItemData();
        }
    }

    /**
     * Builds the date line per language. Korean gives "MMMM d", the cradle_home_date string and ",
     * EEEE"; Japanese uses " (EEEE)" instead. Chinese gives "MMM d", the sun1 string and ", E".
     * The "polski" display language uses "d MMM, E", and every other language uses the framework
     * pattern.
     */
    public void setDataText(long today) {
        if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())
                || Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage())) {
            String month_day = DateFormat.format("MMMM d", today).toString();
            String week;
            if (Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage()))
                week = DateFormat.format(" (EEEE)", today).toString();
            else
                week = DateFormat.format(", EEEE", today).toString();
            String bullet = getResources().getString(R.string.cradle_home_date);
            mDateText.setText(month_day + bullet + week);
        } else if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
            String week = DateFormat.format(", E", today).toString();
            String month_day = DateFormat.format("MMM d", today).toString();
            String bullet = getResources().getString(R.string.sun1);
            mDateText.setText(month_day + bullet + week);
        } else {

            String date_day = "";

            if (getResources().getConfiguration().locale.getDisplayLanguage().equals("polski")) {
                date_day = DateFormat.format("d MMM, E", today).toString();
            } else
                // date format pattern from the framework resources
                date_day = DateFormat.format(getResources().getString(17039561), today).toString();

            mDateText.setText(date_day);
        }

    }

    private void handleBatteryUpdate(int plugStatus, int level) {
        // Charging and full both count as plugged in; discharging, not charging and unknown do
        // not.
        final boolean pluggedIn = (plugStatus == BatteryManager.BATTERY_STATUS_CHARGING
                || plugStatus == BatteryManager.BATTERY_STATUS_FULL);
        // Keep screen on while charging.

        if (pluggedIn != mPluggedIn) {
            // Runs only on a transition, so repeated broadcasts with the same state leave the
            // window flags alone. For example, charging after not charging calls setWakeLock(true)
            // once.
            setWakeLock(pluggedIn);
        }

        if (pluggedIn != mPluggedIn) {
            mPluggedIn = pluggedIn;

        }
    }

    /**
     * Holds the screen on through PowerController and schedules the release 15 seconds later on
     * mHandler; onPause also releases it.
     */
    public void ScreenOn() {

        PowerController.acquire(this);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PowerController.release();
            }
        }, 15000);

    }

    /**
     * Redraws every time and date view in the main layout from the current time. When weather
     * display is on and the first-connection flag is set, it also triggers refreshWeather.
     */
    public void onTimeChanged() {
        // While the saver layout is shown, the main views are off screen, so the redraw is
        // skipped; restoreScreen clears the flag and calls this again after rebuilding.
        if (mScreenSaverMode)
            return;
        mTime.setToNow();
        long currentTime = mTime.toMillis(true);
        TextView timeColon_clock = (TextView) findViewById(R.id.month_title_clock);
        TextView timeAmPm_clock = (TextView) findViewById(R.id.month_title_clock_ampm);
        hour = mTime.hour;
        mIsNight = false;

        // In 12-hour format, 12 and above count as PM. Hours above 12 drop by 12 and 0 becomes 12
        // AM: 13 shows 1 PM, 12 stays 12 PM, and 0 shows 12 AM. Korean uses the text view for
        // AM/PM; other languages use a drawable on mAmPmText.
        if (!DateFormat.is24HourFormat(this)) {
            if (hour >= 12) {
                if(!getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())) {
                    mAmPmText.setBackgroundResource(R.drawable.clock_pm);
                }
                else
                {
                    mAmPmText_kor.setText(getResources().getString(R.string.pm));
                }

            } else {
                if(!getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())) {
                    mAmPmText.setBackgroundResource(R.drawable.clock_am);
                }
                else {
                    mAmPmText_kor.setText(getResources().getString(R.string.am));
                }
            }

            if (hour > 12) {
                hour = hour - 12;
            } else if (hour == 0) {
                hour = 12;
                if(!getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())) {
                    mAmPmText.setBackgroundResource(R.drawable.clock_am);
                }
                else {
                    mAmPmText_kor.setText(getResources().getString(R.string.am));
                }
            }

            mAnalogClockAmPm.setVisibility(View.VISIBLE);
            if(getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())) {
                mAmPmText.setVisibility(View.GONE);
            }
            else
            {
                mAmPmText.setVisibility(View.VISIBLE);
            }

            timeAmPm_clock.setVisibility(View.VISIBLE);

        } else {

            mAnalogClockAmPm.setVisibility(View.GONE);
            mAmPmText.setVisibility(View.GONE);

            if(!getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())) {
                timeAmPm_clock.setVisibility(View.GONE);
            }
            else
            {
                timeColon_clock.setVisibility(View.GONE);
                TextView temp = timeColon_clock;
                timeColon_clock = timeAmPm_clock;
                timeAmPm_clock = temp;
            }
        }

        min = mTime.minute;
        sec = mTime.second;

        mTimeColon.setBackgroundResource(R.drawable.clock_colon);
        mDateText.setTextColor(getResources().getColor(R.color.white));
        mDateText.setShadowLayer(2, 0, 0, getResources().getColor(R.color.black));

        // In 24-hour format the hour stays 0 to 23, so the tens digit is at most 2.
        setHour(hour);
        setMinute(min);

        mAnalogClock.setBackgroundResource(R.drawable.clock_bg_01);
        mAnalogClockTime.setTextColor(getResources().getColor(R.color.white));
        mAnalogClockDate.setTextColor(getResources().getColor(R.color.white));
        mAnalogClockMonth.setTextColor(getResources().getColor(R.color.white));

        setDataText(currentTime);

        // Two-digit fields: 9 hours and 5 minutes give "09:05", and 1 PM in 12-hour format gives
        // "01:00".
        String time_temp = String.format("%02d:%02d", hour, min);
        mAnalogClockTime.setText(time_temp);
        mAnalogClockDate.setText(DateFormat.format("E dd", currentTime).toString());
        mAnalogClockMonth.setText(DateFormat.format("MMM, yyyy", currentTime).toString());
        mAnalogClockAmPm.setText(DateFormat.format("AA", currentTime).toString().toUpperCase());

        TextView month_title = ((TextView) findViewById(R.id.title_month));
        month_title.setText(DateFormat.format("MMMM", currentTime).toString());
        // The day of month is split into image digits: "07" parses to 7, giving tiles 0 and 7; 31
        // gives 3 and 1.
        int index = Integer.parseInt(DateFormat.format("dd", currentTime).toString());

        ImageView month_title_num1 = (ImageView) findViewById(R.id.month_title_num_01);
        ImageView month_title_num2 = (ImageView) findViewById(R.id.month_title_num_02);
        int numDate = index / 10;
        int numDate2 = index % 10;
        month_title_num1.setImageResource(mMonthNumbers[numDate]);
        month_title_num2.setImageResource(mMonthNumbers[numDate2]);

        month_title.setTextColor(getResources().getColor(R.color.white));
        month_title.setShadowLayer(2, 0, 0, getResources().getColor(R.color.black));
        timeColon_clock.setTextColor(getResources().getColor(R.color.white));
        timeAmPm_clock.setTextColor(getResources().getColor(R.color.white));
        timeColon_clock.setShadowLayer(2, 0, 0, getResources().getColor(R.color.black));
        timeAmPm_clock.setShadowLayer(2, 0, 0, getResources().getColor(R.color.black));
        timeColon_clock.setText(time_temp);
        timeAmPm_clock.setText(DateFormat.format("AA", currentTime).toString().toUpperCase());

        boolean isWeatherEnables = mPrefs.getBoolean("cradle_weather_display", true);
        if (!isWeatherEnables) {
            mWeatherView.setVisibility(View.GONE);
        } else {
            if (mCheckFistConnect) {
                refreshWeather();
            }
        }
    }

    /**
     * Splits the hour into tens and units tiles: 9 gives 0 and 9, 23 gives 2 and 3. Any value from
     * 0 to 99 stays inside the ten-entry array.
     */
    private void setHour(int hour) {
        int firstNum;
        int secondNum;
        firstNum = hour / 10;
        secondNum = hour % 10;
        mHourView1.setBackgroundResource(mBigNumbers[firstNum]);
        mHourView2.setBackgroundResource(mBigNumbers[secondNum]);
    }

    /**
     * Splits the minute the same way: 5 gives 0 and 5, 59 gives 5 and 9.
     */
    private void setMinute(int min) {
        int firstNum;
        int secondNum;
        firstNum = min / 10;
        secondNum = min % 10;
        mMinView1.setBackgroundResource(mBigNumbers[firstNum]);
        mMinView2.setBackgroundResource(mBigNumbers[secondNum]);
    }

    /**
     * Handles the exit and speaker buttons. Exit frees the location check, finishes, and then sets
     * the closing animation, which the platform requires right after finish.
     */
    @Override
    public void onClick(View button) {
        Intent intent = new Intent();
        switch (button.getId()) {
            case R.id.goExit:
                if (mLocationCheck != null) {
                    Log.i("LocationFree", "locationFree");
                    mLocationCheck.locationFree();
                }
                finish();
                this.overridePendingTransition(R.anim.wallpaper_open_enter,
                        R.anim.wallpaper_open_exit);
                break;
            case R.id.toggleSpeaker:
                Log.d("CradleMain", "toggle Speaker");
                toggleSpeakerMode();
                break;
        }
    }

    /**
     * Only this single-argument overload is wrapped. A missing target shows a toast instead of
     * throwing, which covers the settings menu item.
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(CradleMain.this, R.string.not_found_activity,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void goTo(Time t, boolean toready) {
    }

    /**
     * Mirrors the "cradle_current_clock" preference. Several methods re-read it, and restoreScreen
     * reuses its last value to pick the clock view.
     */
    int mCurrentClockView;


    /**
     * Shows or hides the tint overlay from mDimmed; nothing happens when the current layout lacks
     * that view.
     */
    private void doDim() {
        View dimmer = findViewById(R.id.window_tint);
        if (dimmer != null) {
            if (mDimmed) {
                dimmer.setVisibility(View.VISIBLE);
            } else {
                dimmer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the chosen wallpaper resource from another installed package's resources. A missing
     * package or a stored id of 0 returns null, and updateDayNightMode then keeps the previous
     * image.
     */
    Drawable getWallpaperDrawable() {
        Context other = null;
        Drawable mDrawable = null;
        try {
            other = createPackageContext("com.sec.android.app.twwallpaperchooser", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d("CradleMain", "Fail to Get twwallpaperContext");
            return mDrawable;
        }
        int currentResId = mPrefs.getInt("cradle_wallpaper_resource_id", 0);

        if (currentResId != 0) {
            mDrawable = other.getResources().getDrawable(currentResId);
        }
        return mDrawable;
    }

    /**
     * Sums the per-character advance widths from the view's Paint: widths 5, 6 and 5 for "abc"
     * give 16. A null string gives 0.
     */
    private float getStringWidth(String string, TextView text_view) {
        float width = 0;
        Paint paint = text_view.getPaint();
        if (string == null)
            return width;
        float text_widths[] = new float[(string.length())];
        paint.getTextWidths(string, text_widths);
        for (int i = 0; i < string.length(); i++)
            width += text_widths[i];

        return width;
    }

    /**
     * The fading edge turns on only when the text is wider than the weather location width
     * dimension.
     */
    private void setWeatherLocationFadingEffect(String text, TextView weathertext) {
        if (getStringWidth(text, weathertext) > getResources().getDimension(
                R.dimen.weather_location_text_width)) {
            weathertext.setHorizontalFadingEdgeEnabled(true);
        } else {
            weathertext.setHorizontalFadingEdgeEnabled(false);
        }
    }

    /**
     * Flips the speaker state read from "cradle_enable" and saves it. With the setting at 0,
     * isSpeaker becomes false and the "off" icon appears. While connected, state 1 is broadcast
     * and written back, so the next whereSound returns false.
     */
    private void toggleSpeakerMode() {
        final boolean isSpeaker = !whereSound();
        SharedPreferences.Editor edit = mPrefs.edit();

        if (isSpeaker) {
            mSpeakerButton.setBackgroundResource(R.drawable.btn_mode_speaker_on);
        } else {
            mSpeakerButton.setBackgroundResource(R.drawable.btn_mode_speaker_off);
        }

        edit.putBoolean("cradle_internal_speaker", isSpeaker);

        edit.commit();

        Boolean ischeck = Boolean.valueOf(mPrefs.getBoolean("cradle_connected",
                false));
        if (ischeck) {
            int speaker;
            Intent intent = new Intent();
            intent.setAction("com.sec.android.intent.action.INTERNAL_SPEAKER");
            if (isSpeaker)
                speaker = 0;
            else
                speaker = 1;
            intent.putExtra("state", speaker);
            getBaseContext().sendBroadcast(intent);
            Settings.System.putInt(getContentResolver(), "cradle_enable", speaker);
            Log.d("CradleMain", "Cradle Home Setting, send speaker broadcast state =  " + speaker);
        }
    }

    /**
     * Enters the screen saver once, ignoring repeated calls. It closes the menu, sends the
     * keyguard action and notifies the location check. It then swaps to the cradle_saver layout,
     * fills its date and weather views, and starts the saver where the old time view was.
     */
    private void saveScreen() {

        if (!mScreenSaverMode) {

            if (mMenu != null)
                mMenu.close();

            Intent intent = new Intent();
            intent.setAction("android.app.enterprise.action.DO_KEYGUARD");
            this.getBaseContext().sendBroadcast(intent);

            if (mLocationCheck != null)
                mLocationCheck.setAlertDialg();

            mScreenSaverMode_backpress = true;

            setContentView(R.layout.cradle_saver);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            // Start the saver view where the old time/date view was.
            View oldTimeDate = findViewById(R.id.time_date);
            // When the time view is not found in the new layout, oldXY stays at 0, 0 and the saver
            // starts at the top-left corner.
            int[] oldXY = new int[2];
            if(oldTimeDate == null) {
                Log.d("CradleMain", "null oldTimeDate");
            }
            if (oldTimeDate != null) {
                oldTimeDate.getLocationOnScreen(oldXY);
            }

            // moveScreenSaverTo returns early unless this is true, so it must be set before the
            // first move below.
            mScreenSaverMode = true;

            Window window = getWindow();
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);

            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }

            ImageView weatherImage = (ImageView) findViewById(R.id.weather_image);
            mScreenDate = (TextView) findViewById(R.id.date);
            mScreenWeatherView = findViewById(R.id.screen_weather_frame);
            // mCityName is rebound to the saver layout's view, while mCalendarView still
            // references the main layout's view, so its last visibility decides the landscape
            // image choice below.
            mCityName = (TextView) findViewById(R.id.weather_location);
            displayWeatherItemData();
            ImageView weatherImage_special = (ImageView) findViewById(R.id.weather_image_special);
            if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    && (mCalendarView.getVisibility() == View.GONE)) {
                if (weatherImage != null) {
                    weatherImage.setVisibility(View.INVISIBLE);
                }
                if (weatherImage_special != null) {
                    weatherImage_special.setVisibility(View.VISIBLE);
                }
            } else {
                if (weatherImage != null) {
                    weatherImage.setVisibility(View.VISIBLE);
                }
                if (weatherImage_special != null) {
                    weatherImage_special.setVisibility(View.INVISIBLE);
                }
            }
            mCityName.setText(mSelectedCity);
            setWeatherLocationFadingEffect(mSelectedCity, mCityName);

            boolean isWeatherEnable = mPrefs.getBoolean("cradle_weather_display", true);
            if (!isWeatherEnable) {
                mScreenWeatherView.setVisibility(View.GONE);
            } else {
                mScreenWeatherView.setVisibility(View.VISIBLE);
            }

            int color = getResources().getColor(R.color.white);
            mScreenDate.setTextColor(color);
            moveScreenSaverTo(oldXY[0], oldXY[1]);
        }
    }

    /**
     * Created on the main thread at construction. It runs saveScreen on the timeout message and
     * moveScreenSaver on the move message.
     */
    private final Handler mHandy = new Handler() {
        @Override
        public void handleMessage(Message m) {
            if (m.what == SCREEN_SAVER_TIMEOUT_MSG) {
                saveScreen();
            }else if (m.what == SCREEN_SAVER_MOVE_MSG) {
                Log.i("CradleMain", "mHandy run");
                moveScreenSaver();
            }
        }
    };

    /**
     * Any key or touch exits the saver; otherwise it restarts the five-minute timeout.
     */
    @Override
    public void onUserInteraction() {
        if (mScreenSaverMode) {
            restoreScreen();
        } else {
            scheduleScreenSaver();
        }
    }

    /**
     * Removing the old message first keeps at most one timeout pending, so the saver starts five
     * minutes after the latest interaction.
     */
    private void scheduleScreenSaver() {
        mHandy.removeMessages(SCREEN_SAVER_TIMEOUT_MSG);
        mHandy.sendMessageDelayed(Message.obtain(mHandy, SCREEN_SAVER_TIMEOUT_MSG),
                SCREEN_SAVER_TIMEOUT);
    }

    /**
     * Leaves the saver only when it is active. The flag is cleared first because onTimeChanged,
     * called inside, returns early while it is set. The shortcut bar mode is read before
     * setupViews rebuilds the views and reapplied afterwards.
     */
    private void restoreScreen() {
        if (mScreenSaverMode) {
            mScreenSaverMode = false;
            int mode = 0;
            if(mCradleBottom != null)
                mode = CradleBottom.getMode();

            setupViews();
            setupCalendarDays();
            setCurrentClockView(mCurrentClockView);
            onTimeChanged();
            eventsChanged();
            updateDayNightMode();

            getDefaultCityIndex();
            scheduleScreenSaver();
            if(mCradleBottom != null) {
                mCradleBottom.setActivity(this);
                mCradleBottom.setMode(mode);
            }
            if (mLocationCheck != null)
                mLocationCheck.setAlertDialg();
        }
    }

    /**
     * Negative coordinates make moveScreenSaverTo pick a random position.
     */
    private void moveScreenSaver() {
        moveScreenSaverTo(-1, -1);
    }

    /**
     * Places the saver view and schedules the next move, forming a loop that stops once
     * mScreenSaverMode is false. A random position stays inside the screen: a 1280-pixel display
     * with a 400-pixel view and a random value of 0.5 gives x = 440. Before the first layout pass
     * the measured size is 0, so the whole screen width is used.
     */
    private void moveScreenSaverTo(int x, int y) {
        if (!mScreenSaverMode)
            return;
        Log.i("CradleMain", "moveScreenSaverTo");

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (mSaverView == null)
            mSaverView = findViewById(R.id.saver_view);

        if (x < 0 || y < 0) {
            final int width = mSaverView.getMeasuredWidth();
            final int height = mSaverView.getMeasuredHeight();

            x = (int) ((metrics.widthPixels - width) * (mRNG.nextFloat()));
            y = (int) ((metrics.heightPixels - height) * (mRNG.nextFloat()));
        }

        mSaverView.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, x, y));

        // With the current time at 250 ms past a second, the delay becomes 60000 + 750 = 60750.
        long delay = SCREEN_SAVER_MOVE_DELAY;

        // align the next move to the start of a second
        delay += 1000 - System.currentTimeMillis() % 1000;

        mHandy.sendEmptyMessageDelayed(SCREEN_SAVER_MOVE_MSG, delay);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.shortcutmenu, menu);

        return true;
    }

    /**
     * Hides every item while the shortcut bar is in edit mode. The hide/show item's title and icon
     * follow the "isHideShortcut" preference. The menu is kept so saveScreen can close it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        mMenu = menu;
        boolean isHidden = mPrefs.getBoolean("isHideShortcut", false);

        if (mCradleBottom != null) {
            for (int i = 0; i < menu.size(); i++) {
                if (mCradleBottom.isEditMode()) {
                    menu.getItem(i).setVisible(false);
                } else {
                    menu.getItem(i).setVisible(true);
                }

                if (menu.getItem(i).getItemId() == R.id.shortcutMenu1) {
                    if (mCradleBottom.isEditMode()) {
                        menu.getItem(i).setVisible(false);
                    } else {
                        menu.getItem(i).setVisible(true);
                    }
                } else if (menu.getItem(i).getItemId() == R.id.shortcutMenu3) {
                    if (isHidden) {
                        menu.getItem(i).setTitle(R.string.cradle_home_show_shortcut);
                        menu.getItem(i).setIcon(R.drawable.ic_menu_view);
                    } else {
                        menu.getItem(i).setTitle(R.string.cradle_home_hide_shortcut);
                        menu.getItem(i).setIcon(R.drawable.ic_menu_hide);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        super.onMenuItemSelected(featureId, item);
        switch (item.getItemId()) {
            // Enters delete mode and saves it in "isShortcutDelemode", so setupViews restores it
            // after any rebuild. Both buttons lose their listeners until the key handler leaves
            // the mode.
            case R.id.shortcutMenu1:

                mCradleBottom.setMode(1);

                SharedPreferences.Editor editor1 = mPrefs.edit();
                editor1.putBoolean("isShortcutDelemode", true);
                editor1.commit();

                mGoExitButton.setOnClickListener(null);
                mSpeakerButton.setOnClickListener(null);
                mCradleBottom.setVisibility(View.VISIBLE);
                mDimmed = true;
                doDim();
                break;

            case R.id.shortcutMenu2:
                Intent intent = new Intent();
                intent.setClassName("com.sec.android.app.clockpackage",
                        "com.sec.android.app.clockpackage.deskclock.CradleHomeSettings");
                startActivity(intent);
                break;

            // Toggles the hide preference and the bar's visibility, then re-reads the preference
            // into mIsHideShortcut so both stay in step.
            case R.id.shortcutMenu3:
                SharedPreferences.Editor editor2;
                if (mIsHideShortcut) {
                    editor2 = mPrefs.edit();
                    editor2.putBoolean("isHideShortcut", false);
                    mCradleBottom.setVisibility(View.VISIBLE);
                    editor2.commit();
                } else {
                    editor2 = mPrefs.edit();
                    mCradleBottom.setVisibility(View.INVISIBLE);
                    editor2.putBoolean("isHideShortcut", true);
                    editor2.commit();
                }
                mIsHideShortcut = mPrefs.getBoolean("isHideShortcut", mIsHideShortcut);
                break;
        }
        return true;
    }

    /**
     * Results from activities that the shortcut bar started are forwarded to its helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        mCradleBottom.getShortcuCutHelper().shortCutHelperResult(requestCode, resultCode, intent);
    }

    /**
     * Key code 4 with action 0 has two uses. In saver mode it restores the screen. Otherwise, when
     * CradleBottom.backPressed returns false, it leaves delete mode and reattaches the button
     * listeners. backPressed runs only when the saver test fails, because of the short-circuit
     * order. In both consumed cases handled stays false and super never sees the event.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        int action = event.getAction();
        int key = event.getKeyCode();
        if (key == 4 && action == 0 && mScreenSaverMode) {
            restoreScreen();

        } else if (key == 4 && action == 0 && !mCradleBottom.backPressed()) {
            SharedPreferences.Editor editor2 = mPrefs.edit();
            editor2.putBoolean("isShortcutDelemode", false);
            editor2.commit();
            mDimmed = false;
            doDim();
            mGoExitButton.setOnClickListener(this);
            mSpeakerButton.setOnClickListener(this);
        } else {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    /**
     * Scales a 0-255 value to the window's 0 to 1 brightness: 255 gives 1.0 and 90 gives about
     * 0.35. It also sets keep-screen-on regardless of the charging state.
     */
    protected void setBrightness(float value) {
        Log.i("brightness value", "brightness value = " + value);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        lp.screenBrightness = value / 255;

        getWindow().setAttributes(lp);
    }

    /**
     * "cradle_enable" at 0, which is also the default, means the speaker is selected and returns
     * true; any other value returns false.
     */
    private boolean whereSound() {
        int isSpeaker = Settings.System.getInt(getContentResolver(),
                "cradle_enable", 0);
        boolean connected;
        if (isSpeaker == 0)
            connected = true;
        else
            connected = false;
        return connected;
    }

    /**
     * Builds a throwaway MonthView only to ask whether the month spans six weeks, and picks the
     * calendar line image for calendar mode only. mCalendarLine must already be bound, which
     * setupViews ensures.
     */
    private void setCalendarImage() {
        mMonthView = new MonthView(this, this);

        mCurrentClockView = mPrefs.getInt("cradle_current_clock", STATE_NO_CLOCK_CALENDAR);
        if (mCurrentClockView == 1) {
            if (mMonthView.isSixWeeks())
                mCalendarLine.setImageResource(R.drawable.calendar_line_day2);
            else
                mCalendarLine.setImageResource(R.drawable.calendar_line_day);
        }
    }

    /**
     * Moves the weather block to the margins for the stored clock choice, calling setLayoutParams
     * only when the top margin differs. In landscape without the calendar, the alternate weather
     * image is shown instead.
     */
    private void weahterImageSelect() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mWeatherView.getLayoutParams();
        mCurrentClockView = mPrefs.getInt("cradle_current_clock", STATE_NO_CLOCK_CALENDAR);
        int top = 0;
        int left = 0;
        if (mCurrentClockView == 1) {
            top = (int)getResources().getDimension(R.dimen.cradle_home_weather_withcalendar_margin_top);
            left = (int)getResources().getDimension(R.dimen.cradle_home_weather_withcalendar_margin_left);
        } else {
            top = (int)getResources().getDimension(R.dimen.cradle_home_weather_notcalendar_margin_top);
            left = (int)getResources().getDimension(R.dimen.cradle_home_weather_notcalendar_margin_left);
        }
        if (params.topMargin != top) {
            params.topMargin = top;
            params.leftMargin = left;
            if (mWeatherView != null) {
                mWeatherView.setLayoutParams(params);
            }
        }

        ImageView weather_image = (ImageView) findViewById(R.id.weather_image);
        ImageView weather_image_special = (ImageView) findViewById(R.id.weather_image_special);
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                && (mCurrentClockView != 1)) {
            weather_image.setVisibility(View.INVISIBLE);
            weather_image_special.setVisibility(View.VISIBLE);
        } else {
            weather_image.setVisibility(View.VISIBLE);
            weather_image_special.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True while a call is ringing or off-hook.
     */
    private boolean isInCallState() {
        TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        return (tm.getCallState() != TelephonyManager.CALL_STATE_IDLE);
    }

    /**
     * Lets the wallpaper show through: the window shows the system wallpaper, uses a translucent
     * format and has a transparent background.
     */
    void setWindowTranslucent() {
        final Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        w.setFormat(PixelFormat.TRANSLUCENT);
        w.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Reverses setWindowTranslucent for static backgrounds drawn by the image view.
     */
    void setWindowOpaque() {
        final Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        w.setFormat(PixelFormat.OPAQUE);
        w.setBackgroundDrawable(null);
    }

    /**
     * True only when the weather view exists and is VISIBLE; a null view, INVISIBLE or GONE gives
     * false.
     */
    private boolean checkWeatehrView() {
        boolean isBl = false;
        if (mWeatherView != null) {
            switch (mWeatherView.getVisibility()) {
                case View.VISIBLE:
                    Log.i("CradleMain", "WeatherView Visible");
                    isBl = true;
                    break;
                case View.INVISIBLE:
                    Log.i("CradleMain", "WeatherView InVisible");
                    break;
                case View.GONE:
                    Log.i("CradleMain", "WeatherView Gone");
                    break;
            }
        }
        return isBl;
    }
}
