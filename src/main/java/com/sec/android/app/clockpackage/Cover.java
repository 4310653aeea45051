/*
 * Shows a full-screen dialog on a phone cover when an alarm or timer goes off, and turns slider
 * gestures, hardware keys and touches into broadcasts that stop, snooze or finish the alert. Cover
 * builds one CoverDialog in its constructor, and that dialog inflates the mini or full layout,
 * looks up its views and wires the slider. displayDialog stores the type, the alarm item and the
 * snooze flag, then calls setType, which either fills in the alarm clock texts or starts a
 * count-up timer display. mType, mSnoozeCount, mAlarmTime and the CountDownTimer are static, so
 * every instance shares them. dismissDialog closes the window and hides the voice-control
 * notification when it applies.
 */
package com.sec.android.app.clockpackage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.secutil.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.IWSpeechRecognizer.BargeInRecognizer;
import com.sec.android.app.clockpackage.alarm.AlarmItem;
import com.sec.android.app.clockpackage.alarm.Utilities;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class Cover {
	private static final String TAG = "ClockCover";
	
	/**
	 * Current alert kind, compared with ALARM (0) and TIMER (1). The slider and key handlers
	 * switch on the raw values 0 and 1, so these constants must keep those numbers.
	 */
	public static int mType = 0; 
	public static int ALARM = 0;
	public static int TIMER = 1;
	/**
	 * Set outside this class. A value above zero makes setType show the alarm time and makes
	 * setCoverWeatherIcon skip the weather icon.
	 */
	public static int mSnoozeCount; 
	CoverDialog mDialog;

	private View mAlarmCoverView;
	private View mTimerCoverView;
	public TextView mAlarmCurrentTime_cover;
	private TextView mCurrentTime_ampm_cover;
	private TextView mAlarmTime_cover;
	private TextView mAlarmTime_ampm_cover;
	public TextView mAlarmName;
	public static boolean mIsSnooze = false;
	/**
	 * Alarm time packed as hour times 100 plus minute, and set outside this class. For example
	 * 1945 splits into 19 and 45. It starts at -1 until it is assigned.
	 */
	public static int mAlarmTime = -1;
	/**
	 * Static and set by the CoverDialog constructor before the layout is chosen. initTimeViews
	 * reads it to pick the mini or full timer digit layout.
	 */
	public static boolean mIsMiniCover = false;

	public TextView mTimerRunTime_cover;
	public TextView mTimerSystemTime_cover;
	public TextView mTimerSystemTime_ampm_cover;
	public TextView mTimerTimesOut_cover;
	private ClearCoverSlidingTab mSelector;

	private String mAMPM;
	/**
	 * Built once, for the default locale, when the class loads. Index 0 holds the AM text and
	 * index 1 the PM text.
	 */
	private static String[] amPmTexts = new DateFormatSymbols().getAmPmStrings();
	private boolean m24HMode;
	private Context mContext;
	static AlarmItem mAlarmItem;
	private String mName;

	private LayoutInflater mInflater;
	private LinearLayout ll;
	private VectorNumberView mHourPrefix;
	private VectorNumberView mHourPostfix;
	private VectorNumberView mMinutePrefix;
	private VectorNumberView mMinutePostfix;
	private VectorNumberView mSecondPrefix;
	private VectorNumberView mSecondPostfix;
	private int timer_cover_color;
	/**
	 * Milliseconds counted up since the timer view started. initTimeViews and updateTimeView split
	 * it into hours, minutes and seconds.
	 */
	private long elapsedMillis = 0;
	/**
	 * The last time that was drawn. updateTimeView compares second against the fresh value so that
	 * each second is animated only once.
	 */
	private int hour = 0, minute = 0, second = 0;
	/**
	 * Becomes true once the hour digits have been inflated, so that initTimeViews runs at most
	 * once during a run.
	 */
	private boolean isHMS = false;
	/**
	 * Static, so one countdown is shared by all instances. setTimer cancels any earlier countdown
	 * before it makes a new one.
	 */
	private static CountDownTimer timer;
	/**
	 * Total span handed to the CountDownTimer. onTick subtracts the remaining time from it to get
	 * the time elapsed.
	 */
	static final long MILLIS_IN_FUTURE = 359999990L;
	/**
	 * Tick period in milliseconds. About four ticks fall inside the 200 ms window that
	 * updateTimeView uses to redraw.
	 */
	static final long COUNT_DOWN_INTERVAL = 50;

	ConnectivityManager cManager;
	NetworkInfo mobile, wifi;
	private View mClearCoverColorBG;
	private View mClearCoverMainBG;
	private ImageView mWeatherIcon;
	private BargeInRecognizer mBargeInRecognizer;
	static final int ALARM_TONE_TYPE_VIBRATION = 1;
	static final int ALARM_TONE_TYPE_MEL_AND_VIB = 2;
	/**
	 * Handle id that the slider passes to onTrigger for the snooze side. The stop side is handle
	 * 1.
	 */
	private final int RIGHT_HANDLE= 2;
	private final String VOICEINPUTCONTROL_ALARM = "voice_input_control_alarm";
	private final String KEY_VOICE_INPUT_CONTROL = "voice_input_control";

	/**
	 * Wallpaper mode read from settings. 1 selects the plain wallpaper file, and 10 or more
	 * selects the index wallpaper file.
	 */
	private int mCoverWallPaper = 0; 
	private final int SCOVER_WALLPAER_MODE_ON = 1;
	private String WALLPAPER_IMAGE_NAME = "cover_wallpaper.jpg";
	private String WALLPAPER_INDEX_IMAGE_NAME = "cover_index_wallpaper.jpg";

	private BitmapDrawable mCoverBgDrawable = null;
    
    /**
     * Builds the dialog at once, so its views and the shared mContext exist before displayDialog
     * is called.
     */
    public Cover(Context context, boolean isMiniCover) {
    	mDialog = new CoverDialog(context, isMiniCover);
    }
    
	/**
	 * Requires the constructor to have run, because the voice branch reads mContext, which
	 * CoverDialog sets. Fields are stored before setType so that setType can read mName,
	 * mAlarmItem and mIsSnooze.
	 */
	public void displayDialog(Context context, int type, AlarmItem alarmItem, boolean isSnooze) {
		if(mDialog != null){
			mType = type;
			mAlarmItem = alarmItem;
			if(mAlarmItem != null) {
				mName = mAlarmItem.alarmName;
			}
			
			mIsSnooze = isSnooze;

			if(mSelector != null)
			{
				if(!mIsSnooze)
					mSelector.setVisibility(RIGHT_HANDLE, View.GONE); // Hide the right handle unless the cover opens for a snooze
			}

			mDialog.setType(type);

			// Fills the screen, stays on, shows above the lock screen, and lets the status bar
			// show through.
			mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mDialog.getWindow().addFlags(WindowManager.LayoutParams.
					FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.
					FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.
					FLAG_TRANSLUCENT_STATUS);
			// Clears the dim behind the dialog, and the empty ColorDrawable (color 0) makes the
			// window background transparent, so only the layout is drawn.
			mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
			// Voice notification is shown only when the feature flag is on, the alarm tone is
			// neither vibration-only nor melody-plus-vibration, barge-in is enabled, the alarm
			// voice setting is 1 (default 1), and the general voice setting is 1 (default 0).
			mDialog.show();

			if(SecProductFeature_CLOCK.SEC_PRODUCT_FEATURE_CLOCK_ENABLE_VOICE_CONTROL_FOR_GENERAL_SETTING
					&& mAlarmItem != null && (mAlarmItem.alarmSoundType != ALARM_TONE_TYPE_VIBRATION && mAlarmItem.alarmSoundType != ALARM_TONE_TYPE_MEL_AND_VIB)){
				mBargeInRecognizer = new BargeInRecognizer();
				if (mBargeInRecognizer != null && mBargeInRecognizer.isBargeInEnabled()) {
					if(Settings.System.getInt(mContext.getContentResolver(), VOICEINPUTCONTROL_ALARM, 1) == 1){
						if(Settings.System.getInt(mContext.getContentResolver(), KEY_VOICE_INPUT_CONTROL, 0) == 1){
							ClockUtils.showBargeInNotification(mContext);
						}
					}
				}
			}
		}
		Log.secD(TAG, "clearcover popop is opened");
	}
	
	/**
	 * Inner class, so it reads and writes the outer Cover's view fields and the shared static
	 * state directly.
	 */
	public class CoverDialog extends Dialog{

		public CoverDialog(Context context, boolean isMiniCover) {
			super(context);
				// mContext must be set before initTimeViews and the ClockUtils calls below,
				// because they read it.
				mContext = context;
				
				requestWindowFeature(Window.FEATURE_NO_TITLE);				
				// Stored before the layout is chosen, because initTimeViews reads the same static
				// flag to pick mini or full digit layouts.
				mIsMiniCover = isMiniCover;
				if (mIsMiniCover) {
					setContentView(R.layout.alarm_alert_cover_mini);
					mAlarmCoverView = findViewById(R.id.alarm_cover_mini_view);
					mTimerCoverView = findViewById(R.id.timer_cover_mini_view);
				} else {
					setContentView(R.layout.alarm_alert_cover);
					mAlarmCoverView = findViewById(R.id.alarm_cover_view);
					mTimerCoverView = findViewById(R.id.timer_cover_view);
				}

				// On tablets these lookups are skipped, so mWeatherIcon stays null and both
				// setCoverWeatherIcon and the alarm-time branch leave the icon alone.
				if (!ClockUtils.isTablet(mContext)) {
					mClearCoverColorBG = findViewById(R.id.clearcover_color_bg);
					mClearCoverMainBG = findViewById(R.id.clearcover_main_bg);			
					mWeatherIcon = (ImageView) findViewById(R.id.weather_img_cover);
				}

				// Layout init
				initTimeViews();

				mAlarmCurrentTime_cover = (TextView) findViewById(R.id.alarm_alert_current_time_cover);
				mAlarmTime_cover = (TextView) findViewById(R.id.alarm_alert_alarm_time_cover);	
				mAlarmName = (TextView) findViewById(R.id.alarm_name);
				
				mTimerTimesOut_cover = (TextView) findViewById(R.id.timer_times_out_cover);
				mSelector = (ClearCoverSlidingTab) findViewById(R.id.cc_tab_selector);

				// The left-AM/PM layout variant has its own view ids. For that product model the
				// alarm-time AM/PM view is never looked up, so it stays null.
				if (ClockUtils.isLeftAMPM()) {
					mCurrentTime_ampm_cover = (TextView) findViewById(R.id.alarm_alert_current_time_ampm_kor_cover);
					if(!"JS01".equals(SystemProperties.get("ro.product.model"))) {
						mAlarmTime_ampm_cover = (TextView) findViewById(R.id.alarm_alert_alarm_time_ampm_kor_cover);
					}
				} else {
					mCurrentTime_ampm_cover = (TextView) findViewById(R.id.alarm_alert_current_time_ampm_cover);
					if(!"JS01".equals(SystemProperties.get("ro.product.model"))) {
						mAlarmTime_ampm_cover = (TextView) findViewById(R.id.alarm_alert_alarm_time_ampm_cover);
					}
				} 

				Typeface tf = Typeface.createFromFile("/system/fonts/SamsungNeoNum-3T.ttf");
				Typeface RobotoRegular = Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf");
				// The numeric typeface is applied to the current time only on the full cover. The
				// alarm-time AM/PM label gets the regular typeface.
				if(tf != null){
					if (!mIsMiniCover) {
						mAlarmCurrentTime_cover.setTypeface(tf);
					}
					if(mAlarmTime_cover != null)
						mAlarmTime_cover.setTypeface(tf);

					if(mAlarmTime_ampm_cover != null){
						mAlarmTime_ampm_cover.setTypeface(RobotoRegular);
					}
					
				}
				
				if(mSelector!= null)
				{
					// Handle 1 stops the alarm or finishes the timer, depending on mType. Handle 2
					// always sends the snooze broadcast. Each action clears the slider's drawable
					// cache and removes its children, leaving the slider empty.
					mSelector.setOnTriggerListener(new ClearCoverSlidingTab.OnTriggerListener() {
						public void onTrigger(View v, final int whichHandle) {
							if(1 == whichHandle)
							{// run action when left handle
								switch (mType) {
								case 0:
									Log.secD(TAG, "Received key event for AlarmStop");
									Intent mAlarmAlert = new Intent();
									mAlarmAlert.setAction("AlarmStopAlert");
									mContext.sendBroadcast(mAlarmAlert);
									mSelector.clearDrawable(); // Clear the drawable cache
									mSelector.removeAllViews(); // remove all views
									
									break;
								case 1:
									Log.secD(TAG, "Received key event for finishTimer");
									Intent mTimerAlert = new Intent();
									mTimerAlert.setAction("finishAlert");
									mContext.sendBroadcast(mTimerAlert);
									mSelector.clearDrawable(); // Clear the drawable cache
									mSelector.removeAllViews(); // remove all views
									break;
								default:
									break;
								}
							}
							else if(RIGHT_HANDLE == whichHandle)
							{
								// run action when right handle
								Log.secD(TAG, "Received key event for AlarmSnooze");
								Intent mAlarmAlert = new Intent();
								mAlarmAlert.setAction("AlarmSnooze");
								mContext.sendBroadcast(mAlarmAlert);
								mSelector.clearDrawable(); // Clear the drawable cache
								mSelector.removeAllViews(); // remove all views
							}
							
						}					

						public void onGrabbedStateChange(View v, int grabbedState) {
						}
					});
				}					
		}												

		/**
		 * For ALARM it shows the alarm view, writes the current time, and may show the stored
		 * alarm time. For TIMER it shows the timer view and starts the count-up. Any other value
		 * changes only mType.
		 */
		public void setType(int type) {
			Log.secD(TAG, "initViews type="+type);
			mType = type;
			if(mType == ALARM) 
			{
				mAlarmCoverView.setVisibility(View.VISIBLE);
				mTimerCoverView.setVisibility(View.GONE);
				Calendar c = Calendar.getInstance();
				m24HMode = DateFormat.is24HourFormat(mContext);
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int min = c.get(Calendar.MINUTE);								
				
				// For ALARM, drawCurrentTime updates no views. In 12-hour mode it only sets mAMPM,
				// which the branch below overwrites anyway.
				drawCurrentTime(mType);
				if((mAlarmCurrentTime_cover != null) && (mCurrentTime_ampm_cover != null)) {
					if(m24HMode) {
						mCurrentTime_ampm_cover.setVisibility(View.GONE);
						mAlarmCurrentTime_cover.setText(""+String.format("%02d", hour)+":"+String.format("%02d", min));
					} else {
						// A negative result from getAmPmHour selects the AM text and is made
						// positive again.
						hour = Utilities.getAmPmHour(hour);
						if (hour < 0) {
							mAMPM = amPmTexts[0];
							hour *= -1;
						} else {
							mAMPM = amPmTexts[1];
						}
						
						// In Japanese, a 12 o'clock hour prints as 0, so 12:05 PM is shown as
						// "0:05" with the PM text.
						if (Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage())) {
							if(hour % 12 == 0){
								hour = 0;
							}
						}

						mAlarmCurrentTime_cover.setText(""+String.format("%d", hour)+":"+String.format("%02d", min));
						mCurrentTime_ampm_cover.setText(mAMPM);
					}
				}
				
				if((mAlarmName != null) && (mName != null) && (mName.length() > 0)) {
					String StrAlarmName = mName;
					mAlarmName.setText(StrAlarmName);
				}

				if(!"JS01".equals(SystemProperties.get("ro.product.model"))) {
					// The alarm time is shown only for a snoozed alarm (count above zero) or an
					// item whose activate value is 3, and it replaces the weather icon.
					if((mSnoozeCount > 0) || (mAlarmItem != null && mAlarmItem.activate == 3)) {
					
						// Decodes the packed time. For example 730 gives hour 7 and minute 30,
						// which is "7:30" with AM in 12-hour mode or "07:30" in 24-hour mode.
						hour = mAlarmTime/100;
						min = mAlarmTime%100;

						if((mAlarmTime_cover != null) && (mAlarmTime_ampm_cover != null)) {
   
							mAlarmTime_cover.setVisibility(View.VISIBLE);
							if (mWeatherIcon != null) {
								mWeatherIcon.setVisibility(View.GONE);
							}

							if(m24HMode) {
								mAlarmTime_ampm_cover.setVisibility(View.GONE);
							} else {
								mAlarmTime_ampm_cover.setVisibility(View.VISIBLE);
								hour = Utilities.getAmPmHour(hour);
								if (hour < 0) {
									mAMPM = amPmTexts[0];
									hour *= -1;
								} else {
									mAMPM = amPmTexts[1];
								}
								mAlarmTime_ampm_cover.setText(mAMPM);
							}
							if(m24HMode) {
								mAlarmTime_cover.setText(""+String.format("%02d", hour)+":"+String.format("%02d", min));
							} else {
								if (Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage())) {
									if(hour % 12 == 0){
										hour = 0;
									}
								}
								mAlarmTime_cover.setText(""+String.format("%d", hour)+":"+String.format("%02d", min));
							}
						}
					}
				}
			} else if(mType == TIMER) {
				if(mTimerTimesOut_cover != null)
				{
					mTimerTimesOut_cover.setText(R.string.timer_times_out);
				}
				mAlarmCoverView.setVisibility(View.GONE);
				mTimerCoverView.setVisibility(View.VISIBLE);
				// The 24-hour flag is refreshed here because drawCurrentTime reads it for the
				// timer's system-clock text.
				m24HMode = DateFormat.is24HourFormat(mContext); 
				alertStart();
				
			}
		}	


		/**
		 * For TIMER, writes the system clock into the timer view's time and AM/PM labels, as
		 * "%02d:%02d" in 24-hour mode and "%d:%02d" plus the marker otherwise. For ALARM in
		 * 12-hour mode it only sets mAMPM.
		 */
		public void drawCurrentTime(int type) {	
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			int hours = calendar.get(Calendar.HOUR_OF_DAY);
			int minutes = calendar.get(Calendar.MINUTE);

			if(m24HMode)
			{
				if(type == TIMER)
				{
					// In 24-hour mode the time text is written only when the AM/PM view exists,
					// because the text step sits inside that check.
					if(mTimerSystemTime_ampm_cover != null){
						mTimerSystemTime_ampm_cover.setVisibility(View.GONE);
						
						if(mTimerSystemTime_cover != null) {
							mTimerSystemTime_cover.setText(""+String.format("%02d", hours)+":"+String.format("%02d", minutes));
						}
					}
				}
			}
			else
			{
	
				hours = Utilities.getAmPmHour(hours);
				if (hours < 0) {
					mAMPM = amPmTexts[0];
					hours *= -1;
				} else {
					mAMPM = amPmTexts[1];
				}
	
				if(type == TIMER)
				{
					if(mTimerSystemTime_cover != null && mTimerSystemTime_ampm_cover != null)
					{
						mTimerSystemTime_ampm_cover.setVisibility(View.VISIBLE);
	
						if (Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage())) {
							if(hours % 12 == 0){
								hours = 0;
							}
						}
	
						mTimerSystemTime_cover.setText(""+String.format("%d", hours)+":"+String.format("%02d", minutes));
						mTimerSystemTime_ampm_cover.setText(mAMPM);
					}
				}
			}
		}
	
	
			/**
			 * Each listed key is consumed on both down and up, but only the up event sends a
			 * broadcast. One press therefore snoozes the alarm or finishes the timer once. Other
			 * keys go to the default dispatch.
			 */
			@Override
			public boolean dispatchKeyEvent(KeyEvent event) {
				// These keys are consumed: they snooze the alarm or finish the timer
				// instead of being dispatched to the application.
	
				final boolean up = event.getAction() == KeyEvent.ACTION_UP;
	
				switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_HOME:
					case KeyEvent.KEYCODE_HEADSETHOOK:
					case KeyEvent.KEYCODE_CAMERA:
					case KeyEvent.KEYCODE_BACK:
					case KeyEvent.KEYCODE_VOLUME_DOWN:
					case KeyEvent.KEYCODE_VOLUME_UP:
					case 1015:
					case KeyEvent.KEYCODE_FOCUS:
					case KeyEvent.KEYCODE_POWER:
					case 168: //Zoom in
					case 169: //Zoom out
						if (up) {
							switch (mType) {
								case 0: //Alarm
									Log.secD(TAG, "Received key event for AlarmSnooze");
									Intent mAlarmAlert = new Intent();
									mAlarmAlert.setAction("AlarmSnooze");
									mContext.sendBroadcast(mAlarmAlert);
									break;
								case 1: //Timer
									Log.secD(TAG, "Received key event for finishAlert");
									Intent mTimerAlert = new Intent();
									mTimerAlert.setAction("finishAlert");
									mContext.sendBroadcast(mTimerAlert);
									break;
								default:
									break;
							}
						} 	

						return true;
				}
	
				return super.dispatchKeyEvent(event);
			}
	
	
	        /**
	         * Every touch stops the flash notification when the torch_light setting is 0 (default
	         * 1) and flash notification is enabled. The touch is then passed on unchanged.
	         */
	        @Override
	        public boolean onTouchEvent(MotionEvent event) {

	                Log.secD(TAG,"onTouchEvent event = "+event);

			        boolean mIsEnableTorch = Settings.System.getInt(mContext.getContentResolver(), "torch_light", 1) == 1?true:false;
			        Log.secD(TAG,"onTouchEvent event = mIsEnableTorch : "+mIsEnableTorch);

			        if(!mIsEnableTorch && ClockUtils.isFlashNotificationEnabled(mContext)){
					Intent mStopFlashNoti = new Intent();
					mStopFlashNoti.setAction("com.sec.android.app.clockpackage.STOP_FLASH_NOTIFICATION");
					mContext.sendBroadcast(mStopFlashNoti);
			       }

			return super.onTouchEvent(event);
	        }	
	


		/**
		 * Splits elapsedMillis into hour, minute and second. For example 3,725,000 ms gives 1 h, 2
		 * min and 5 s. It inflates the minute-second layout when the hour is 0 and the
		 * hour-minute-second layout otherwise. Hour lookups return null in the shorter layout, so
		 * the setters skip them.
		 */
		private void initTimeViews() {
			hour = (int) (elapsedMillis / (1000*60*60)) ;
			minute = (int) ((elapsedMillis % (1000*60*60)) / (1000*60)) ;
			second = (int) (elapsedMillis % (1000*60) / 1000);			
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  

			ll = (LinearLayout) findViewById(R.id.timer_cover_setting_time);
			// Old digits are cleared first, so a second call from updateTimeView swaps layouts
			// instead of stacking them.
			ll.removeAllViewsInLayout();
			
			if (mIsMiniCover) {
				if (hour == 0) {
					mInflater.inflate(R.layout.timer_cover_mini_timeview_ms, ll);
				} else {
					mInflater.inflate(R.layout.timer_cover_mini_timeview_hms, ll);
				}
			} else {
				if (hour == 0) {
					mInflater.inflate(R.layout.timer_cover_timeview_ms, ll);
				} else {
					mInflater.inflate(R.layout.timer_cover_timeview_hms, ll);
				}
			}
			
	    	mHourPrefix = (VectorNumberView)findViewById(R.id.timer_hour_prefix); 
			mHourPostfix = (VectorNumberView)findViewById(R.id.timer_hour_postfix); 
			mMinutePrefix = (VectorNumberView)findViewById(R.id.timer_minute_prefix);
			mMinutePostfix = (VectorNumberView)findViewById(R.id.timer_minute_postfix);
			mSecondPrefix = (VectorNumberView)findViewById(R.id.timer_second_prefix);
			mSecondPostfix = (VectorNumberView)findViewById(R.id.timer_second_postfix);
			timer_cover_color = mContext.getResources().getColor(R.color.cover_time_text_color);

			setTimeView(hour, minute, second);
			// Digits and their previous values are set to the same numbers, so the first animation
			// starts from the shown value.
			setPreTimeView(hour, minute, second);
		}
		
		/**
		 * Each field is split into its tens and units digits. For example 47 gives 4 and 7, drawn
		 * in the cover text color. Views missing from the current layout are skipped.
		 */
		private void setTimeView(int aHour, int aMinute, int aSecond) {
			Log.secD(TAG,"SetTimeView");
			if(mHourPrefix != null) {
				mHourPrefix.setBitmapNumber(aHour/10, timer_cover_color);
			}
			if(mHourPostfix != null) {
				mHourPostfix.setBitmapNumber(aHour%10, timer_cover_color);
			}
			
			if(mMinutePrefix != null) {
				mMinutePrefix.setBitmapNumber(aMinute/10, timer_cover_color);
			}
			
			if(mMinutePostfix != null) {
				mMinutePostfix.setBitmapNumber(aMinute%10, timer_cover_color);
			}
			
			if(mSecondPrefix != null) {
				mSecondPrefix.setBitmapNumber(aSecond/10, timer_cover_color);
			}
			
			if(mSecondPostfix != null) {
				mSecondPostfix.setBitmapNumber(aSecond%10, timer_cover_color);
			}
		}


		/**
		 * Counts on from any elapsedMillis already stored. The countdown gets the remaining span,
		 * and onTick adds the difference back, so the elapsed time continues without a jump.
		 */
		private void alertStart() {
			Log.secD(TAG, "alertStart");

			setTimer(MILLIS_IN_FUTURE - elapsedMillis);
				if (timer != null) {
			timer.start();
		}
		}
	
		/**
		 * Cancels and drops the shared countdown and zeroes the stored time, so a later alertStart
		 * counts from zero.
		 */
		public void alertReset() {
			Log.secD(TAG, "alertReset");
			if (timer != null) {
				timer.cancel();
				
			}
			timer = null;
			second = minute = hour = 0;
			elapsedMillis = 0;
		}
		
	    private void setTimer(long millisInFuture) {
	        Log.secD(TAG, "setTimer");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// Each tick, about every 50 ms, turns the time remaining into elapsed time and redraws.
		// onFinish does nothing.
		timer = new CountDownTimer(millisInFuture, COUNT_DOWN_INTERVAL) {
			
	               @Override
	               public void onTick(long millisUntilFinished) {

		               elapsedMillis = MILLIS_IN_FUTURE-millisUntilFinished;

		               updateTimeView();
			}

			@Override
			public void onFinish() {
			}
		};
	    }
	       
      /**
       * Same current-time drawing as the ALARM branch of setType, without touching views or the
       * alarm time. It is reached through updateSmartAlertDialog.
       */
      public void updateSmartTime() {
    	  Calendar c = Calendar.getInstance();
    	  m24HMode = DateFormat.is24HourFormat(mContext);
    	  int hour = c.get(Calendar.HOUR_OF_DAY);
    	  int min = c.get(Calendar.MINUTE);								
    	  
    	  drawCurrentTime(mType);
    	  if((mAlarmCurrentTime_cover != null) && (mCurrentTime_ampm_cover != null)) {
    		  if(m24HMode) {
    			  mCurrentTime_ampm_cover.setVisibility(View.GONE);
    			  mAlarmCurrentTime_cover.setText(""+String.format("%02d", hour)+":"+String.format("%02d", min));
    		  } else {
    			  hour = Utilities.getAmPmHour(hour);
    			  if (hour < 0) {
    				  mAMPM = amPmTexts[0];
    				  hour *= -1;
    			  } else {
    				  mAMPM = amPmTexts[1];
    			  }

    			  if (Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage())) {
    				  if(hour % 12 == 0){
    					  hour = 0;
    				  }
    			  }

    			  mAlarmCurrentTime_cover.setText(""+String.format("%d", hour)+":"+String.format("%02d", min));
    			  mCurrentTime_ampm_cover.setText(mAMPM);
    		  }
    	  }
      }
	       
		/**
		 * Sets each digit view's previous digit, using the same tens and units split as
		 * setTimeView.
		 */
		private void setPreTimeView(int aHour, int aMinute, int aSecond) {
			if(mHourPrefix != null) {
				mHourPrefix.setPrevVectorNumber(aHour/10);
			}
			if(mHourPostfix != null) {
				mHourPostfix.setPrevVectorNumber(aHour%10);
			}
			
			if(mMinutePrefix != null) {
				mMinutePrefix.setPrevVectorNumber(aMinute/10);
			}
			
			if(mMinutePostfix != null) {
				mMinutePostfix.setPrevVectorNumber(aMinute%10);
			}
			
			if(mSecondPrefix != null) {
				mSecondPrefix.setPrevVectorNumber(aSecond/10);
			}
			
			if(mSecondPostfix != null) {
				mSecondPostfix.setPrevVectorNumber(aSecond%10);
			}
		}

	       /**
	        * Called on every tick. It rebuilds the layout once when the elapsed hours first become
	        * nonzero. Digits are animated only when the second has changed and the tick lands
	        * within the first 200 ms of that second, and the second field then blocks repeats.
	        */
	       private void updateTimeView() {
		       int mhour = (int) (elapsedMillis / (1000*60*60)) ;
		       int mminute = (int) ((elapsedMillis % (1000*60*60)) / (1000*60)) ;
		       int msecond = (int) (elapsedMillis % (1000*60) / 1000);
		       int mmili_second = (int) (elapsedMillis % 1000);
			
			// Shows the timer_alert_minus view once the seconds field of the elapsed time is above
			// zero.
			if(msecond > 0)
			{
				 findViewById(R.id.timer_alert_minus).setVisibility(View.VISIBLE);								
			}
			
		       if(mhour != 0 && !isHMS){
		    	   initTimeViews();
		    	   isHMS = true;
		    	   Log.secD(TAG,"isHMS");
		       }

		       if(second != msecond && mmili_second < 200) {
		    	   
	    		   if(mHourPrefix != null) {
    				   mHourPrefix.setAniNumber(mhour/10, timer_cover_color);
    			   } 
	    		   if(mHourPostfix != null) {
    				   mHourPostfix.setAniNumber(mhour%10, timer_cover_color);
    			   } 
	    		   if(mMinutePrefix != null) {
    				   mMinutePrefix.setAniNumber(mminute/10, timer_cover_color);
    			   } 
	    		   if(mMinutePostfix != null) {
    				   mMinutePostfix.setAniNumber(mminute%10, timer_cover_color);
    			   } 
	    		   if(mSecondPrefix != null)     {
    				   mSecondPrefix.setAniNumber(msecond/10, timer_cover_color);
    			   } 
	    		   if(mSecondPostfix != null) {
    				   mSecondPostfix.setAniNumber(msecond%10, timer_cover_color); 
    			   }
    			    
    			   // These fields are stored only after an animation, so the next comparison is
    			   // against the value that was drawn.
    			   hour = mhour;
    			   minute = mminute;
    			   second = msecond;
    		   }
	           	
	       }

		
	}
	


	
	/**
	 * Takes the color from settings, defaulting to RGB 8, 107, 119, and forces alpha to 239 of
	 * 255.
	 */
	private int getBackgroundColor() {
		int tempColor = Settings.System.getInt(mContext.getContentResolver(), "s_vew_cover_background_color", Color.rgb(8, 107, 119));
		return Color.argb(239, Color.red(tempColor), Color.green(tempColor), Color.blue(tempColor));
	}


	/**
	 * Mode 1 appends "/cover_wallpaper.jpg" and mode 10 or more appends
	 * "/cover_index_wallpaper.jpg" to the path from settings. For example "/d" becomes
	 * "/d/cover_wallpaper.jpg". A null or empty path leaves mCoverBgDrawable unchanged.
	 */
	private void createBackgroundDrawable() {
		
		 mCoverWallPaper = Settings.System.getInt(mContext.getContentResolver(),"sview_color_wallpaper", 0);
		
		 if((mCoverWallPaper == SCOVER_WALLPAER_MODE_ON) || (mCoverWallPaper >= 10)) {
			 String filePath = Settings.System.getString(mContext.getContentResolver(), "sview_bg_wallpaper_path");
			 if(filePath != null && !filePath.isEmpty()){
				 if(mCoverWallPaper == SCOVER_WALLPAER_MODE_ON) {
					filePath = filePath + "/" + WALLPAPER_IMAGE_NAME;
				 } else if(mCoverWallPaper >= 10) {
					filePath = filePath + "/" + WALLPAPER_INDEX_IMAGE_NAME; 
				 }
			 }
			 

			 if(filePath != null && !filePath.isEmpty()) {
				 mCoverBgDrawable = new BitmapDrawable(mContext.getResources(), filePath);
			 }
		}
   }
	

	/**
	 * The notification is hidden under the same tone, barge-in and settings checks as in
	 * displayDialog. mBargeInRecognizer is only created there, so the hide step runs only after a
	 * matching show.
	 */
	public void dismissDialog(){
		if(mAlarmItem != null && (mAlarmItem.alarmSoundType != ALARM_TONE_TYPE_VIBRATION && mAlarmItem.alarmSoundType != ALARM_TONE_TYPE_MEL_AND_VIB)) {
			Log.d(TAG, "mBargeInRecongnizer : " + mBargeInRecognizer);
			if (mBargeInRecognizer != null && mBargeInRecognizer.isBargeInEnabled()) {
				if(Settings.System.getInt(mContext.getContentResolver(), VOICEINPUTCONTROL_ALARM, 1) == 1){
					if(Settings.System.getInt(mContext.getContentResolver(), KEY_VOICE_INPUT_CONTROL, 0) == 1){
						ClockUtils.hideBargeInNotification(mContext);
					}
				}
			}
		}

		// Stop the arrow animations on both handles before closing the cover
		if(mSelector != null) {
			mSelector.enableArrowAnimation(1, false);
			mSelector.enableArrowAnimation(RIGHT_HANDLE, false);
		}
		
		// Blocks the calling thread for 300 ms between stopping the arrows and closing the dialog.
		// An interruption is ignored.
		try {
			Thread.sleep(300);
		} catch (InterruptedException ex) {
		}

		// Any exception from dismiss is printed and swallowed, so the recognizer is still released
		// and the method still finishes.
		try {
			if(mDialog != null) {
				mDialog.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if(mBargeInRecognizer != null) {
			mBargeInRecognizer = null;
		}
		
		Log.secD(TAG, "clearcover popop is dismissed");
	}
		
	/**
	 * Runs only when the icon view exists and no snooze is counted. The helper's number minus 1
	 * selects the icon, and anything outside 0 to 18 falls back to 0.
	 */
	public void setCoverWeatherIcon(){
		int mIconNum = 0;
		if(mWeatherIcon != null && mSnoozeCount <= 0) {

			mIconNum = (WeatherDBHelper.getConvertIconNum(mContext)-1);
			Log.d(TAG,"bCover is not open - getCovertIconNum = " + mIconNum);
			
			if(mIconNum < 0 || mIconNum > 18)
				mIconNum = 0;

			mWeatherIcon.setVisibility(View.VISIBLE);
			mWeatherIcon.setImageResource(WeatherDBHelper.setWeatherIcon(mIconNum));
		}
	}

	/**
	 * Redraws the current alarm clock text without re-running setType, so the timer and the
	 * alarm-time labels are left untouched.
	 */
	public void updateSmartAlertDialog() {
		mDialog.updateSmartTime();
	}
}
