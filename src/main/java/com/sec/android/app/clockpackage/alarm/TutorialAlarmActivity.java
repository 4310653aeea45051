/*
 * Drives an alarm-editing screen run as a tutorial. It builds hour and minute pickers, an AM/PM
 * toggle, repeat-day buttons, a volume bar, snooze and smart-alarm controls and a ringtone label,
 * and refreshes a remaining-time text after each change. The edited values live in one AlarmItem
 * (mItem), the picker contents and mAMPM, and onSaveInstanceState and onRestoreInstanceState
 * round-trip them with the hour kept in 24-hour form. Once the window is attached, runTutorialMode
 * creates a TutorialAlarm and a WritingBuddyImpl board over the picker container, and the board's
 * events move the tutorial through steps 1 to 5. The cancel and save menu items never store
 * anything; while a tutorial exists they only show a toast.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemProperties;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.secutil.Log;
import android.view.Display;
import android.view.HoverPopup;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;
import com.samsung.android.writingbuddy.WritingBuddyImpl;
import com.sec.android.app.CscFeature;
import com.sec.android.app.clockpackage.ClockActivity;
import com.sec.android.app.clockpackage.ClockUtils;
import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.SecProductFeature_CLOCK;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * Lifecycle order matters here: onCreate calls initMultiWindow before init, because init and
 * setLargeScreenWindowSize query mMultiWindowActivity, and on tablets it finds the snooze and
 * smart-alarm checkboxes before init, because init's tablet branch calls SetSnooze and
 * SetSmartAlarm, which use them. Inside init, createTimePicker runs before initTime so that the
 * AM/PM button and pickers exist when initTime configures them.
 */
public class TutorialAlarmActivity extends ClockActivity {
    /**
     * Null until runTutorialMode creates it. onBackPressed, the menu handlers and the delayed
     * restarts in onConfigurationChanged and onAttachedToWindow all test it before use. They reset
     * and rerun an existing tutorial rather than building a second one.
     */
    private TutorialAlarm mTutorialAlarm = null;
    private final String TAG = "TutorialAlarmActivity";
    private final String TAG_WB = "AlarmWritingBuddy";
    private final boolean DEBUG = true ;
    /**
     * Fallback tone URI that getDefaultRingtoneUri returns when the system reports no default
     * alarm sound.
     */
    private String alarmogg = "content://media/internal/audio/media/35";
    /**
     * Bundle keys written in onSaveInstanceState and read back in onRestoreInstanceState.
     * STATE_VOLUME_LEVEL is also the name of the extra that the receiver reads from the
     * volume-change broadcast.
     */
    protected final String STATE_TIME_HOUR = "alarm_time_hour";
    protected final String STATE_TIME_MINUTE = "alarm_time_minute";
    protected final String STATE_REPEAT_TYPE = "alarm_repeat_type";
    protected final String STATE_SOUND_TYPE = "alarm_sound_type";
    protected final String STATE_SOUND_TYPE_NAME = "alarm_sound_type_name";
    protected final String STATE_SOUND_TONE = "alarm_sound_tone";
    private final String STATE_SOUND_TONE_NAME = "alarm_sound_tone_name";
    protected final String STATE_SOUND_TONE_URI = "alarm_sound_tone_uri";
    protected final String STATE_VOLUME_LEVEL = "volume_level";
    protected final String STATE_SNOOZE_ENABLED = "alarm_snooze_enabled";
    protected final String STATE_SNOOZE_DURATION = "alarm_snooze_duration";
    protected final String STATE_SNOOZE_REPEAT = "alarm_snooze_repeat";
    protected final String STATE_SMART_ENABLED = "alarm_smart_enabled";
    protected final String STATE_SMART_DURATION = "alarm_smart_duration";
    protected final String STATE_SMART_TONE = "alarm_smart_tone";
    protected final String STATE_ALARM_NAME = "alarm_name";
    protected final String STATE_BRIEFING_CONTENTS = "briefing_contents";
    protected final String STATE_LOCATION_ALARM_ADDRESS = "alarm_location_address";
    protected final String STATE_LOCATION_ALARM_MAP = "alarm_location_map";
    protected final String STATE_ALARM_BRIEFING_STRING = "alarm_breifing_string";
    protected final String STATE_NOTIFICATION_TYPE = "alarm_noti_type";
    protected final String STATE_NOTIFICATION_VALUES = "alarm_noti_values";

    /**
     * Broadcast action registered in onCreate. Its STATE_VOLUME_LEVEL extra is scaled by
     * mSeekBarSensitivity and copied onto the volume bar.
     */
    protected final String ACTION_ALARM_VOLUME_CHANGE = "volume_change";
    /**
     * Added to the receiver filter only when the ro.csc.country_code property equals CHINA,
     * ignoring case.
     */
    protected final String ACTION_WEATHER_DATE_SYNC =
        "com.sec.android.widgetapp.cmaweatherdaemon.action.WEATHER_DATE_SYNC";
    protected final int MSG_WEATHER_DATA_UPDATED = 4801;

    public final String MYFILES_PKG_NAME = "com.sec.android.app.myfiles";
    public final String MYFILES_ACCESS_CLASS =
            "com.sec.android.app.myfiles.fileselector.SingleSelectorActivity";
    public final String ACTION_MYFILES_PICK_DATA = "com.sec.android.app.myfiles.PICK_DATA";
    public final String ACTION_MUSIC_PLAYER_PICK_DATA = "android.intent.action.GET_CONTENT";
    public final String ACTION_MUSIC_PLAYER_PICK_DATA_TABLET = "com.sec.android.music.intent.action.SOUND_PICKER";
    public final String KEY_FOLDERPATH = "FOLDERPATH";
    public final String VALUE_RINGTONE_PATH = Environment.getExternalStorageDirectory().getPath() + "/Sounds";
    public final String KEY_CONTENTTYPE = "CONTENT_TYPE";
    public final String VALUE_RINTONE_CONTENT_TYPE = "audio/*;";
    public final String KEY_RINGTONE_MAX_SIZE = "MAX_FILE_SIZE_IN_KB";
    public final String ACTION_ALARM_APPWIDGET_SELECT = "com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_SELECT";
    /**
     * Values of mDetailType, chosen in onCreate from the intent's MIME type. When the type is
     * missing or unknown, the field keeps its default of 0, which equals TYPE_CREATE.
     */
    public final int TYPE_CREATE = 0;
    public final int TYPE_EDIT = 1;
    public final int TYPE_CREATE_DIRECT = 2;
    public final int TYPE_EDIT_DIRECT = 3;

    /**
     * Repeat masks use one hex digit per weekday. Sunday is the highest of the seven digits and
     * Saturday the lowest, so 0x1111111 means every day and 0x111110 means Monday to Friday.
     */
    final int REPEAT_FLAG_ALLDAY = 0x1111111; // Sun - Sat
    final int REPEAT_FLAG_WEEKDAY = 0x111110; // Mon - Fri
    final int REPEAT_FLAG_WEEKEND = 0x1000001; // Sat and Sun

    final int REPEAT_FLAG_SUNDAY = 0x1000000;
    final int REPEAT_FLAG_MONDAY = 0x100000;
    final int REPEAT_FLAG_TUESDAY = 0x10000;
    final int REPEAT_FLAG_WEDNESDAY = 0x1000;
    final int REPEAT_FLAG_THURSDAY = 0x100;
    final int REPEAT_FLAG_FRIDAY = 0x10;
    final int REPEAT_FLAG_SATURDAY = 0x1;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to 0x1000000 and Saturday (7)
     * to 0x1. getRemainAlarmTime ANDs these entries with the day mask from the repeat buttons.
     */
    public final int[] REPEAT_DAYS = new int[] {0x1000000, 0x100000,
                                                0x10000, 0x1000, 0x100, 0x10, 0x1};


    protected final int ALARM_TONE_TYPE_MELODY = 0;
    protected final int ALARM_TONE_TYPE_VIBRATION = 1;
    protected final int ALARM_TONE_TYPE_MEL_AND_VIB = 2;
    protected final int ALARM_TONE_TYPE_VOICE = 3;

    /**
     * Values of mAMPM. TIME_24H hides the AM/PM button and gives the hour picker a 0-23 range; the
     * other two give 1-12 and show the button.
     */
    private final int TIME_24H = 0;
    private final int TIME_AM = 1;
    private final int TIME_PM = 2;

    /**
     * init gives the volume bar 15 steps when the alarm stream's maximum is exactly 15, and 7
     * otherwise. Either count is multiplied by mSeekBarSensitivity.
     */
    private final int VOLUME_INDEX_15 = 15;
    private final int VOLUME_INDEX_7 = 7;

    protected final int REQUEST_RINGTONE = 4097;
    protected final int REQUEST_TTSCHECK = 4098;
    protected final int REQUEST_SMARTALARM_SETTING = 4099;
    protected final int REQUEST_SNOOZE_SETTING = 4100;
    protected final int REQUEST_MAP_PICK_BITMAP = 4101;
    protected final int REQUEST_ADD_RINGTONE = 4102;

    protected final int DIALOG_ALARM_TYPE = 4352;
    protected final int DIALOG_ALARM_TONE = 4353;
    protected final int DIALOG_RINGTONE_LIST = 4354;
    protected final int DIALOG_ALARM_BRIEFING = 4355;
    protected final int DIALOG_SMART_ALARM_TONE = 4356;
    protected final int DIALOG_SELECT_RECOMMENDED_RINGTONE = 4357;

    protected final int MAX_ALLOWED_ALARM_NAME_LENGTH = 100;
    /**
     * Set in onCreate from a CSC flag. When it is false, init loads the label array without
     * vibration, and a stored voice type is displayed with the vibration label.
     */
    static boolean mSupportVibrator = true;

    private String mAppTitle;
    private int mDetailType;
    private AudioManager mAudioManager;
    /**
     * Cursor from RingtoneManager. createRingtoneList closes the previous cursor before replacing
     * it, and onDestroy closes the last one.
     */
    private Cursor mCursor;
    private RingtoneManager mRingtoneManager;
    /**
     * Ringtone titles in cursor order, so a position from RingtoneManager.getRingtonePosition
     * picks the matching title. When the cursor is empty, it holds a single entry with the default
     * tone's title.
     */
    private String[] mRingtoneList;
    public transient Bitmap mMapImage = null;
    public final String MAPS_MAP = "map";
    /**
     * Only tested and then cleared, by the media-scanner handler and by onResume, before a
     * ringtone list rebuild.
     */
    private Uri mSelectedUri;
    /**
     * The alarm_uri extra from the starting intent. When it is present, that sound replaces the
     * stored tone and is kept URI-encoded in mAlarmToneStr and mItem.soundUri.
     */
    private String mSetAsUri = null;
    private int mOldAudioStream;
    private boolean mNeedPopupReOpen; // need re-open alarm tone popup (Orientation is changed or ApplicationExit)
    /**
     * True after createRingtoneList finds no ringtones. initRingtoneString then uses the default
     * URI directly instead of asking RingtoneManager for a URI by index.
     */
    private boolean mErrorRingtoneManager;
    private String mInfoAlarmName = null;
    /**
     * Holds every value being edited. The picker contents are folded into alarmTime as HHMM by
     * getCurrentSettingTime and saveAlarmRepeat, and onDestroy sets the field to null.
     */
    private AlarmItem mItem = new AlarmItem();

    /**
     * Tone as a URI-encoded string. validRingtoneStr, getRingtoneIndex and setRingtoneString
     * decode it before they inspect it.
     */
    private String mAlarmToneStr;
    private String mAMPMStr;

    private int mTimeBgDay = -1;

    /**
     * The pickers do not record AM or PM, so every conversion between picker hour and 24-hour hour
     * reads this field.
     */
    private int mAMPM;

    private int mPreTimeBgDay = -1;

    /**
     * Cleared in onStart. When it is true and no repeat day is chosen, saveAlarmRepeat marks the
     * single day on which the alarm time next falls.
     */
    private boolean mSubmitted = false;

    public final int SMAT_MODE_FAST = 0 ;
    public final int SMAT_MODE_FULL = 1 ;

    /**
     * One receiver serves two filters registered in onCreate: time and volume actions, and media
     * actions carrying file: data.
     */
    private MyBroadcastReceiver mReceiver = new MyBroadcastReceiver();

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // A manual clock change resets the pickers to the current time only for
            // TYPE_CREATE_DIRECT. Create and both edit modes fall into the empty branch and keep
            // the user's time.
            if (action.equals(Intent.ACTION_TIME_CHANGED)) {
                if (mDetailType == TYPE_EDIT || mDetailType == TYPE_EDIT_DIRECT
                        || mDetailType == TYPE_CREATE) {
                } else {
                    initTime(context, -1, -1, -1);
                }
                if (mMainView != null) {
                  mMainView.requestLayout();
                }
                updateRemainAlarmTime();
            } else if (action.equals(Intent.ACTION_TIME_TICK)) {
                updateRemainAlarmTime();
            } else if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                updateRemainAlarmTime();
            } else if (action.equals(ACTION_ALARM_VOLUME_CHANGE)) {
                // The extra defaults to 1 when absent. Multiplying by mSeekBarSensitivity keeps
                // tablet bars consistent, so level 4 becomes progress 200 there and 4 on phones.
                mVolume.setProgress(intent.getIntExtra(STATE_VOLUME_LEVEL, 1) * mSeekBarSensitivity);
            } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)){
                // Only the manager is replaced here. mRingtoneList and mCursor keep their previous
                // contents until createRingtoneList runs again.
                mRingtoneManager =  new RingtoneManager(getApplicationContext());
                if (mRingtoneManager != null) {
                    mRingtoneManager.setType(RingtoneManager.TYPE_ALARM);
                }
            } else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
                if (DEBUG) Log.secD(TAG, "ACTION_MEDIA_SCANNER_FINISHED");
                // The list is rebuilt only while the ringtone dialog is open and a selection is
                // pending. The pending state and mNeedPopupReOpen are cleared either way, so
                // onResume does not repeat the rebuild.
                if (mRingtoneDlg != null && mRingtoneDlg.isShowing()) {
                    if (mRingtoneManager != null && mSelectedUri != null) {
                        createRingtoneList();
                    }
                    mSelectedUri = null;
                    mNeedPopupReOpen = false;
                }
            }
        }
    }


  /**
   * onDestroy drops these references but dismisses only the briefing dialog. onPause dismisses
   * mRingtoneDlg when it is showing.
   */
  AlertDialog mRingtoneDlg = null;
  AlertDialog mAlertTypeDlg = null;
  AlertDialog mSmartAlarmtoneDlg = null;
  AlertDialog mRecommendedRingthoneDlg = null;
  AlertDialog mBriefingAlertInformationDialog = null;
  boolean[] checkedItems;
  boolean[] selectedItems;
  SharedPreferences mPrefs;
  private VoicePrePlayer vpp;
  private SMultiWindowActivity mMultiWindowActivity;
  private Toast mSmartToast;
  private Button mAMPMButton;
  private EditText mAlarmName;
  private NumberPicker mHour;
  private SeekBar mVolume;
  private AlarmVolumeHelper mVolumePopup;
  private TextView mAlarmTone;
  private TextView mSmartAlarmTone;
  private Spinner mSpinner_snoozeDuration;
  private Spinner mSpinner_snoozeRepeat;
  private Spinner mSpinner_smartAlarmDuration;
  private Spinner mSpinner_alarmType;
  private View mSnooze;
  private LinearLayout llSnoozeDurationBox;
  private LinearLayout llSnoozeRepeatBox;
  private LinearLayout llSmartAlarmToneBox;
  private TextView mCurrentTimeView;
  private TextView mRemainTimeView;
  private NumberPicker mMinute;
private Button mMoreButton;
private View mAlarmToneBox;
private View mAlarmBriefingContentsBox;
private View mAlarmRepeatType;
private View mAlarmTypeBox;
private TextView mAlarmType;
private String[] mAlarmTypeArray;
private ImageView mTimeBg;
LinearLayout smartAlarm;
LinearLayout smartAlarmText;
Switch smartAlarm_btn;
LinearLayout locationAlarm;
Switch locationAlarm_btn;
private CheckBox mSnoozeCheckbox;
private LinearLayout mMainView;
private CheckBox mSmartAlarmCheckbox;
private RepeatBtnGroup mRepeatDayContainer;
private CheckBox mRepeatDayCheckBox;

  View mMapContainer;
  private ImageButton mMapDeleteButton;
  private ImageView mMapImageView;
  private Menu mMenu;
  private boolean mCheckwidget;
  private WritingBuddyImpl mWb;
  /**
   * Created without touch handling in setEditTextView, wrapping mPopupView. It is shown at
   * tutorial step 4 and dismissed when the board closes and in onDestroy.
   */
  private PopupWindow mTutorialPopupPointer = null;
  /**
   * Counts the extra fade rounds of the pointer animation. The recognition-done handler resets it
   * to 0 before each showing.
   */
  private int mAniTime = 0;
    public boolean mAlarmWidetCreate = false;
    /**
     * Set in onPause when a picker's input field has focus. onResume consumes each flag to refocus
     * that field and reopen the soft keyboard.
     */
    private boolean isNumKeyboardShownHr = false;
    private boolean isNumKeyboardShownMin = false;
    /**
     * Volume bar units per volume level: 1 on phones and 50 on tablets, so a 15-level stream gives
     * a bar of 0-750 on a tablet.
     */
    private int mSeekBarSensitivity = 1;
    /**
     * Added in init and in reframeTimePicker. It is removed during a reframe so that restoring the
     * hour text cannot fire it.
     */
    private TextWatcher hourWatcher = new TextWatcher() {
        public void afterTextChanged(Editable arg0) {}
        public void beforeTextChanged(CharSequence arg0, int arg1,
                int arg2, int arg3) {}
        public void onTextChanged(CharSequence s,
                int start, int before, int count) {

            if (DEBUG) Log.secD(TAG, "hourWatcher : onTextChanged isTimeShift = " + mHour.isTimeShift());
            // Changes from the picker buttons: when the picker reports a time shift in 12-hour
            // mode, AM and PM swap. Edit focus then leaves both fields.
            if (mHour.isClicking()) {
                if (mHour.isTimeShift()) {
                    if (mAMPM == TIME_24H) {
                        // Do nothing in 24 hours
                    } else if (mAMPM == TIME_AM) {
                        mAMPM = TIME_PM;
                        setAMPMButton(mAMPM);
                    } else {
                        mAMPM = TIME_AM;
                        setAMPMButton(mAMPM);
                    }
                }
                mHour.clearFocusOnEdit();
                mMinute.clearFocusOnEdit();
            } else {
                // Typing a second hour digit moves focus to the minute field. The move is posted
                // so it runs after the current text change has finished.
                if (s.length() == 2) {
                    if (mHour.isFocusedOnEdit()) {
                        mMinute.post(new Runnable() {
                            public void run() {
                                try {
                                    mMinute.requestFocusOnEdit();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }

            // Every hour change, whether clicked or typed, refreshes the remaining-time text.
            updateRemainAlarmTime();
        }
    };
    /**
     * Unlike hourWatcher, this never swaps AM and PM or moves focus forward; a button click only
     * clears edit focus from both fields.
     */
    private TextWatcher minWatcher = new TextWatcher() {
        public void afterTextChanged(Editable arg0) {}
        public void beforeTextChanged(CharSequence arg0, int arg1,
                int arg2, int arg3) {}
        public void onTextChanged(CharSequence arg0,
                int arg1, int arg2, int arg3) {
            if (DEBUG) Log.secD(TAG, "minWatcher : onTextChanged");
            if (mMinute.isClicking()) {
                mMinute.clearFocusOnEdit();
                mHour.clearFocusOnEdit();
            }
            updateRemainAlarmTime();
        }
    };

    /**
     * The two listeners chain the pointer animations. A finished fade starts a flash, and a
     * finished flash starts a fade while mAniTime is below 1.
     */
    private Animation.AnimationListener mFadingAnimationListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation a) {
        }

        public void onAnimationEnd(Animation a) {
            if (mPointerAnimationView != null) {
                mPointerAnimationView.startAnimation(mFlashingAnimation);
            }
        }

        public void onAnimationRepeat(Animation a) {
        }
    };

    private Animation.AnimationListener mFlashingAnimationListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation a) {
        }

        // mAniTime is raised after the restart. Starting from 0, the sequence is fade, flash,
        // fade, flash, and then it stops.
        public void onAnimationEnd(Animation a) {
            if (mAniTime < 1 && mPointerAnimationView != null) {
                mPointerAnimationView.startAnimation(mFadingAnimation);
                mAniTime ++;
            }
        }

        public void onAnimationRepeat(Animation a) {
        }
    };
  private Animation mFadingAnimation;
  private Animation mFlashingAnimation;
  private View mPointerAnimationView;
  private View mPopupView;

  /**
   * Checks whether the tone string points to an existing file or media entry.
   */
  private boolean validRingtoneStr(String str) {
      String scheme;

      if(DEBUG) Log.secD(TAG, "validRingtoneStr str = " + str);
      boolean retVal = false;
      Uri uri = Uri.parse(str);
      if(DEBUG) Log.secD(TAG, "uri = " + uri);
      if(uri != null ) {
          scheme = Uri.parse(Uri.decode(str)).getScheme();
          if(DEBUG) Log.secD(TAG, "Uri.parse(Uri.decode(str)) = " + Uri.parse(Uri.decode(str)));
          if(DEBUG) Log.secD(TAG, "scheme = "+scheme);
          if(DEBUG) Log.secD(TAG, "uri:"+uri.toString()+" scheme:"+scheme);

          if (scheme == null || scheme.equals("file")) {
              File fp = new File(Uri.parse(Uri.decode(str)).getPath());
              if(DEBUG) Log.secD(TAG, uri.getPath());
              if(fp != null) {
                  if(fp.exists() && fp.isFile() ) {
                      if(DEBUG) Log.secD(TAG, "File exist : "+uri.toString());
                      retVal = true;
                  } else {
                      if(DEBUG) Log.secD(TAG, "fp is null ");
                  }
              }
          }

          if(DEBUG)Log.secD(TAG, "Uri.decode(uri.toString()) "+Uri.decode(uri.toString()));
          // The content check runs even after the file check has run. Any other scheme, such as
          // http, leaves the result false.
          if(Uri.decode(uri.toString()).contains("content://media/")){
               Cursor c = getContentResolver().query(Uri.parse(Uri.decode(uri.toString())),null,
                            null,null,null);
              if(c != null) {
                  if(DEBUG)Log.secD(TAG,"getCount:"
                                        +c.getCount()
                                        +"getColumeCount"
                                        +c.getColumnCount());
                  if(c.getCount()>0 && c.getColumnCount()>0){
                      retVal = true;
                  }
                  c.close();
              }
          }
      }
      return retVal;
  }

  @Override
  protected void onStart() {
      if (DEBUG) Log.secD(TAG, "state: onStart");
      super.onStart();
      // Cleared on each start; saveAlarmRepeat reads it when the activity pauses.
      mSubmitted = false;
  }

@Override
  public void onCreate(Bundle savedInstanceState) {
    if (DEBUG) Log.secD(TAG, "state: onCreate");
    super.onCreate(savedInstanceState);
    // Must be set before init, which chooses the label array according to vibrator support.
    mSupportVibrator = !CscFeature.getInstance().getEnableStatus("CscFeature_Clock_DisableVibration");
    ClockActivitySetContentView(R.layout.tutorial_alarm,ClockUtils.isTablet(getApplicationContext()));
    // On tablets each volume level spans 50 bar units. This is set before init sizes the bar.
    if (ClockUtils.isTablet(getApplicationContext())) {
        mSeekBarSensitivity = 50;
    }
    // Must run before init and setLargeScreenWindowSize, because both call isMultiWindow on
    // mMultiWindowActivity.
    initMultiWindow();
    if(ClockUtils.isTablet(getBaseContext())){
        setLargeScreenWindowSize(getResources().getConfiguration().orientation);
    }

   // True only on a fresh start. fillEditData shows the briefing box only in that case.
   if(savedInstanceState!=null){
       mCheckwidget = false;
   } else {
    mCheckwidget = true;
   }
    if (!ClockUtils.isTablet(getApplicationContext())) {
        try {
            ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayOptions(22);   // SHOW_CUSTOM | HOME_AS_UP | SHOW_HOME
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setLogo(R.drawable.clock_actionbar_ic_alarm);
            actionBar.setDisplayUseLogoEnabled(true);
        } catch(IllegalStateException ex) {}
    }else{
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            if(ClockUtils.isTablet(getApplicationContext())){
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
            }
        }
        // Tablets need these checkboxes before init runs, because init's tablet branch calls
        // SetSnooze and SetSmartAlarm, which set them.
        mSnoozeCheckbox = (CheckBox)findViewById(R.id.snooze_checkbox);
        mSmartAlarmCheckbox= (CheckBox)findViewById(R.id.smart_alarm_checkbox);
    }
    mRepeatDayContainer = (RepeatBtnGroup)findViewById(R.id.repeat_daybutton_container);
    mRepeatDayCheckBox =(CheckBox)findViewById(R.id.repeat_day_checkbox);
    mMainView = (LinearLayout)findViewById(R.id.detail_container);
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_TIME_CHANGED);
    filter.addAction(Intent.ACTION_TIME_TICK);
    filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
    filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
    filter.addAction(ACTION_ALARM_VOLUME_CHANGE);
    filter.addAction("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE");
    filter.addAction("com.sec.android.widgetapp.alarmclock.NOTIFY_ALARM_CHANGE_WIDGET");
    if ("CHINA".equalsIgnoreCase(SystemProperties.get("ro.csc.country_code"))) {
        filter.addAction(ACTION_WEATHER_DATE_SYNC);
    }
    // Media broadcasts carry file: data, so they need their own filter with that scheme. The same
    // receiver is registered with both filters.
    IntentFilter filefilter = new IntentFilter();
    filefilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
    filefilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
    filefilter.addDataScheme("file");

    registerReceiver(mReceiver, filter);
    registerReceiver(mReceiver, filefilter);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    Intent intent = getIntent();
    // The intent's MIME type selects create or edit mode and the title. An unknown type leaves
    // mDetailType at 0, which is TYPE_CREATE, and mAppTitle null.
    String startType = intent.getType();
    if (startType != null) {
        if(startType.equals("alarm_create")) {
          mDetailType = TYPE_CREATE;
          mAppTitle = getResources().getString(R.string.set_alarm);
        } else if (startType.equals("alarm_edit")) {
          mDetailType = TYPE_EDIT;
          mAppTitle = getResources().getString(R.string.edit_alarm);
        } else if (startType.equals("alarm_create_direct")) {
          mDetailType = TYPE_CREATE_DIRECT;
          mAppTitle = getResources().getString(R.string.set_alarm);
        } else if (startType.equals("alarm_edit_direct")) {
          mDetailType = TYPE_EDIT_DIRECT;
          mAppTitle = getResources().getString(R.string.edit_alarm);
        }
    }

    if(DEBUG) Log.secD(TAG, "mDetailType : " + mDetailType);

    if (!ClockUtils.isTablet(getApplicationContext())){
        setTitle(mAppTitle);
    }

    mInfoAlarmName = intent.getStringExtra("alarm_name");

    mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    mNeedPopupReOpen = false;
    mErrorRingtoneManager = false;
    mSetAsUri = intent.getStringExtra("alarm_uri");
    if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableSmartAlarmDefault")) {
        mItem.subdueActivate = true;
    }

    // init builds every control and leaves mAlarmToneStr set to the encoded alarm_uri, or empty.
    // The branches below then decide which tone is shown.
    init(this);

    // Edit modes load the stored alarm. Its tone is shown if it still resolves; otherwise the
    // default tone takes its place.
    if(mDetailType == TYPE_EDIT || mDetailType == TYPE_EDIT_DIRECT) {
        fillEditData(intent);
        if(validRingtoneStr(mAlarmToneStr)){
            setRingtoneString(mAlarmToneStr);
        }else{
            initRingtoneString();
        }
    } else {
        // With alarm_uri, alarmSoundTone -1 marks a tone outside the ringtone list, and
        // setRingtoneString shows its title or its file name.
        if (mSetAsUri != null) {
            //setAsAlarm
            mItem.alarmSoundTone = -1;
            setRingtoneString(mAlarmToneStr);
        } else {
            initRingtoneString();
        }
        // Direct creation reads EXTRA_HOUR and EXTRA_MINUTES, each defaulting to the current time.
        // Any out-of-range value, such as hour 24 or minute 60, replaces both with the current
        // time.
        if(mDetailType == TYPE_CREATE_DIRECT) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            int nHour = intent.getIntExtra(AlarmClock.EXTRA_HOUR, calendar.get(Calendar.HOUR_OF_DAY));
            int nMinutes = intent.getIntExtra(AlarmClock.EXTRA_MINUTES, calendar.get(Calendar.MINUTE));

            if(Alarm.DEBUG_ENG) {
                Log.secD(TAG, "nHour = " + nHour);
                Log.secD(TAG, "nMinutes = " + nMinutes);
            }
            if( nHour < 0 || nHour > 23 ||nMinutes < 0 || nMinutes > 59) {
                nHour = calendar.get(Calendar.HOUR_OF_DAY);
                nMinutes = calendar.get(Calendar.MINUTE);
                if(Alarm.DEBUG_ENG) {
                    Log.secD(TAG, "after nHour = " + nHour);
                    Log.secD(TAG, "after nMinutes = " + nMinutes);
                }
            }
            //Set Hour & Min
            if(mAMPM != TIME_24H) {
                // mAMPM was already set by initTime inside init. In 12-hour mode, hour 0 becomes
                // 12 AM and 15 becomes 3 PM.
                if (nHour < 12) {
                    mAMPM = TIME_AM ;
                } else {
                    mAMPM = TIME_PM ;
                }
                setAMPMButton(mAMPM);
                nHour = nHour % 12;
                if (nHour == 0) {
                    nHour = 12;
                }
            }

            mHour.setCurrent(nHour);
            mMinute.setCurrent(nMinutes);
            // EXTRA_MESSAGE becomes the alarm name. A missing extra passes null, which leaves the
            // field empty.
            mAlarmName.setText(intent.getStringExtra(AlarmClock.EXTRA_MESSAGE));
        }

    }
    // Refreshes the remaining-time text once, after all picker values are in place.
    updateRemainAlarmTime();
    mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    if (DEBUG) Log.secD(TAG, "AlarmDetail.java onCreate<---");
  }
@Override
public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if(DEBUG) Log.secD(TAG, "onConfigurationChanged : ");
    mMainView.invalidate();

    // Tablets rebuild the pickers and resize the window. Phones also restyle the menu items for
    // the new orientation and keep focus on the repeat-day button that had it.
    if(ClockUtils.isTablet(getApplicationContext())) {
        reframeTimePicker();
        if(ClockUtils.isTablet(getBaseContext())){
            setLargeScreenWindowSize(getResources().getConfiguration().orientation);
        }
    } else {
        getActionBar().setDisplayHomeAsUpEnabled(true);
        optionMenuChaged();
        reframeTimePicker();
        reframeDateBar();
    }
    // Restarts the tutorial 100 ms later. An existing TutorialAlarm is reset and rerun; otherwise
    // a new one starts at step 1.
    new Handler(getMainLooper()).postDelayed(new Runnable () {
        public void run() {
            if (mTutorialAlarm != null) {
                mTutorialAlarm.resetTutorial();
                mTutorialAlarm.runTutorial();
            } else {
                runTutorialMode(1);
            }
        }
    }, 100);

    // The title is set to set_alarm here even in edit modes.
    mAppTitle = getResources().getString(R.string.set_alarm);
    setTitle(mAppTitle);
  mMainView.invalidate();
}


  /**
   * Fill in all the controls from the alarm whose id is passed in the intent.
   */
  private void fillEditData(Intent intent) {
    // The id defaults to 0 when the extra is missing. If AlarmProvider returns null, every control
    // is left unchanged.
    int AlarmId = intent.getIntExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", 0);

    AlarmItem item = new AlarmItem();
    item = AlarmProvider.getAlarm(getApplicationContext(), AlarmId);
    if(item != null) {
         // alarmTime is stored as HHMM, so 1305 gives hour 13 and minute 5, which 12-hour mode
         // shows as 1 PM.
         int nHour = item.alarmTime/100;
         int nMinute = item.alarmTime%100;
         //Set Hour & Min
         if(mAMPM != TIME_24H) {
             if (nHour < 12) {
                 mAMPM = TIME_AM;
                 setAMPMButton(mAMPM);
             } else {
                 mAMPM = TIME_PM;
                 setAMPMButton(mAMPM);
             }
             nHour = nHour % 12 ;
             if (nHour == 0) {
                 nHour = 12;
             }
         }
         mHour.setCurrent(nHour);
         mMinute.setCurrent(nMinute);
         mItem.repeatType = item.repeatType;
         // repeatType keeps the days above its low four bits, so shifting right by 4 yields the
         // day mask for the buttons.
         mRepeatDayContainer.setCheckDay(mItem.repeatType >> 4);
         mItem.alarmName = item.alarmName;
         if( mItem.alarmName != null && mItem.alarmName.length() > 0) {
             mAlarmName.setText(mItem.alarmName);
         }
         mItem.notificationType = item.notificationType;

         // In notificationType, bit 0x100 means snooze is on and bit 0x001 means smart alarm is
         // on. These are the same bits onSaveInstanceState packs.
         mItem.snoozeActivate = (( mItem.notificationType & 0x100) == 0x100);
         mItem.subdueActivate = (( mItem.notificationType & 0x001) == 0x001);
         mItem.snoozeDuration = item.snoozeDuration;
         mItem.snoozeRepeat = item.snoozeRepeat;
         mItem.subdueDuration = item.subdueDuration;
         mItem.subdueTone = item.subdueTone;
         mItem.dailyBriefing = item.dailyBriefing;
         mItem.alarmSoundType = item.alarmSoundType;

         if (SecProductFeature_CLOCK.SEC_PRODUCT_FEATURE_CLOCK_ENABLE_LOCATION_BASED_ALARM) {
             LinearLayout locationAlarmBox = (LinearLayout) findViewById(R.id.alarm_location_alarm_boz);
             locationAlarmBox.setVisibility(View.VISIBLE);
             mItem.locationActivate = item.locationActivate;
             mItem.latitude = item.latitude;
             mItem.longitude = item.longitude;
             mItem.locationText = item.locationText;
             mItem.mapImage = item.mapImage;
         }
         // alarm_uri overrides the stored tone. Both sources are kept URI-encoded in soundUri and
         // mAlarmToneStr.
         if (mSetAsUri != null) {
             //setAsAlarm
             mItem.alarmSoundTone = -1;
             mItem.soundUri = Uri.encode(mSetAsUri);
             mAlarmToneStr = Uri.encode(mSetAsUri);
         } else {
             mItem.alarmSoundTone = item.alarmSoundTone;
             mItem.soundUri = item.soundUri;
             mAlarmToneStr = mItem.soundUri;
         }
         mItem.alarmVolume = item.alarmVolume;
         if(mVolume != null) {
             mVolume.setProgress(mItem.alarmVolume * mSeekBarSensitivity);
         }

         // The briefing box appears only for the voice sound type, and only on a fresh start.
         if ( mItem.alarmSoundType == ALARM_TONE_TYPE_VOICE && mCheckwidget) {
             mAlarmBriefingContentsBox.setVisibility(View.VISIBLE);
         } else {
             mAlarmBriefingContentsBox.setVisibility(View.GONE);
         }

         // Tablets select the spinner entry, mapping voice to vibration when there is no vibrator.
         // Phones set the label text, turning a stored type of -1 into melody first, and then sync
         // both switches.
         if(ClockUtils.isTablet(getApplicationContext())) {
             if(!mSupportVibrator) {
                 mSpinner_alarmType.setSelection((mItem.alarmSoundType == ALARM_TONE_TYPE_VOICE ? ALARM_TONE_TYPE_VIBRATION : mItem.alarmSoundType));
             } else {
                 mSpinner_alarmType.setSelection(mItem.alarmSoundType);
             }
         } else {
             if (mItem.alarmSoundType == -1) {
                 mItem.alarmSoundType = 0;
             }
             if (!mSupportVibrator) {
                 if(mItem.alarmSoundType == ALARM_TONE_TYPE_VOICE) {
                     mAlarmType.setText(mAlarmTypeArray[ALARM_TONE_TYPE_VIBRATION]);
                 }
             } else {
                 mAlarmType.setText(mAlarmTypeArray[mItem.alarmSoundType]);
             }

             Switch snooze_btn = (Switch)findViewById(R.id.alarm_snooze_switch);
             // This local switch shadows the field of the same name, so the field is not changed
             // here.
             Switch smartAlarm_btn = (Switch)findViewById(R.id.alarm_smart_alarm_switch);
             snooze_btn.setChecked(mItem.snoozeActivate);
             smartAlarm_btn.setChecked(mItem.subdueActivate);
         }
         if (SecProductFeature_CLOCK.SEC_PRODUCT_FEATURE_CLOCK_ENABLE_LOCATION_BASED_ALARM) {
             LinearLayout lo = (LinearLayout) findViewById(R.id.alarm_location_alarm_boz);
             lo.setVisibility(View.VISIBLE);
             mItem.locationActivate = item.locationActivate;
             mItem.latitude = item.latitude;
             mItem.longitude = item.longitude;
             mItem.locationText = item.locationText;
             mItem.mapImage = item.mapImage;
         }

         // Name field: a stored name wins over the alarm_name extra. Without that extra, only the
         // hint is set, and the stored name written earlier stays.
         EditText alarmName = (EditText)findViewById(R.id.alarm_name_edit);
         if(mInfoAlarmName != null ){
             if(mItem.alarmName != null && mItem.alarmName.length() >0 ){
                 alarmName.setText(mItem.alarmName);
             } else {
                 alarmName.setText(mInfoAlarmName);
             }
         }else {
             alarmName.setHint(getResources().getString(R.string.alarm));
         }

         // Keeps the stored id in mItem along with the copied values.
         mItem.id = item.id;
     }
  }

    /**
     * Outside multi-window mode, landscape keeps the full height and 37.5% of the width, while
     * portrait takes 60% of the width and 62.5% of the height. The window is anchored at the top
     * right. Example: a 1280x800 landscape display gives a 480x800 window.
     */
    private void setLargeScreenWindowSize(int orien){
        int windowWidth;
        int windowHeight;
        Log.d(TAG,"setWindowSize, orien=" +orien+",isMuti="+mMultiWindowActivity.isMultiWindow());
        if(!mMultiWindowActivity.isMultiWindow()){
            int[] windowsize = getWindowSize();
            windowWidth = windowsize[0];
            windowHeight = windowsize[1];
            if(orien == Configuration.ORIENTATION_LANDSCAPE){
                windowWidth = (int)(windowWidth * 0.375);
            } else {
                windowWidth = (int)(windowWidth * 0.6);
                windowHeight = (int)(windowHeight * 0.625);
            }
            getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
            getWindow().setLayout(windowWidth,windowHeight);
        }
    }

    @Override
    protected void onDestroy() {
        if ( DEBUG )    Log.secD(TAG, "state: onDestroy");
        // Drops the dialog references. Of these dialogs, only the briefing dialog is dismissed
        // here.
        if (mAlertTypeDlg != null) {
            mAlertTypeDlg = null;
        }

        if (mRingtoneDlg != null) {
            mRingtoneDlg = null;
        }

        if (mSmartAlarmtoneDlg != null) {
            mSmartAlarmtoneDlg = null;
        }

        if ( mBriefingAlertInformationDialog != null ){
            mBriefingAlertInformationDialog.dismiss();
            mBriefingAlertInformationDialog = null;
        }

        // Stops the voice pre-player before the reference is dropped.
        if (vpp != null) {
            vpp.stop();
            vpp = null;
        }

        if(mTimeBg != null) {
            mTimeBg.setImageDrawable(null);
            mTimeBg = null;
        }


        // Watchers and listeners are detached before the view fields are cleared, so the views
        // keep no listeners from this activity.
        if(mHour != null) {
            mHour.removeTextChangedListener(hourWatcher);
            mHour.removeButtonListener();
            mHour = null;
        }

        if(mMinute != null) {
            mMinute.removeTextChangedListener(minWatcher);
            mMinute.removeButtonListener();
            mMinute = null;
        }

        if (mAMPMButton != null) {
            mAMPMButton.setOnClickListener(null);
            mAMPMButton = null;
        }

        if (mMoreButton != null) {
            mMoreButton.setOnClickListener(null);
            mMoreButton = null;
        }

        if(mSpinner_snoozeDuration != null) {
            mSpinner_snoozeDuration.setOnItemSelectedListener(null);
            mSpinner_snoozeDuration = null;
        }

        if(mSpinner_snoozeRepeat != null) {
            mSpinner_snoozeRepeat.setOnItemSelectedListener(null);
            mSpinner_snoozeRepeat = null;
        }

        if(mSpinner_alarmType != null) {
            mSpinner_alarmType.setOnItemSelectedListener(null);
            mSpinner_alarmType = null;
        }

        if(mVolume != null) {
            mVolume.setOnFocusChangeListener(null);
            mVolume.setOnSeekBarChangeListener(null);
            mVolume = null;
        }

        if(mAlarmName != null) {
            mAlarmName.setOnFocusChangeListener(null);
            mAlarmName.setOnKeyListener(null);
            mAlarmName = null;
        }

        if(mSnooze != null) {
            mSnooze.setOnClickListener(null);
            mSnooze = null;
        }

        if(llSmartAlarmToneBox != null) {
            llSmartAlarmToneBox.setOnClickListener(null);
            llSmartAlarmToneBox = null;
        }

        if(mSmartAlarmTone != null) {
            mSmartAlarmTone.setOnClickListener(null);
            mSmartAlarmTone = null;
        }

        if(mAlarmTone != null) {
            mAlarmTone.setOnClickListener(null);
            mAlarmTone = null;
        }


        if(mAlarmBriefingContentsBox != null) {
            mAlarmBriefingContentsBox.setOnClickListener(null);
            mAlarmBriefingContentsBox = null;
        }


        if(mAlarmToneBox != null) {
            mAlarmToneBox.setOnClickListener(null);
            mAlarmToneBox = null;
        }

        if(mAlarmRepeatType != null) {
            mAlarmRepeatType.setOnClickListener(null);
            mAlarmRepeatType = null;
        }

        if(smartAlarm != null) {
            smartAlarm.setOnClickListener(null);
            smartAlarm = null;
        }

        if(smartAlarm_btn != null) {
            smartAlarm_btn.setOnClickListener(null);
            smartAlarm_btn.setOnCheckedChangeListener(null);
            smartAlarm_btn = null;
        }

        if(mAlarmTypeBox != null) {
            mAlarmTypeBox.setOnClickListener(null);
            mAlarmTypeBox = null;
        }

        if(mRepeatDayContainer != null) {
            mRepeatDayContainer.setOnChangedListener(null);
            mRepeatDayContainer = null;
        }

        if(mRepeatDayCheckBox != null) {
            mRepeatDayCheckBox.setOnCheckedChangeListener(null);
            mRepeatDayCheckBox = null;
        }

        // One unregisterReceiver call removes the receiver for both filters registered in
        // onCreate.
        if(mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        if(mItem != null) {
            mItem = null;
        }

        if(mCursor != null) {
            mCursor.close();
        }

        if (SecProductFeature_CLOCK.SEC_PRODUCT_FEATURE_CLOCK_ENABLE_LOCATION_BASED_ALARM) {
            if (mMapImageView != null) {
                mMapImageView.setImageBitmap(null);
                mMapImageView = null;
                }
                if (mMapImage != null) {
                    mMapImage.recycle();
                    mMapImage = null;
                    }

            if(locationAlarm != null) {
                 locationAlarm.setOnClickListener(null);
                 locationAlarm = null;
                }

            if(locationAlarm_btn != null) {
                 locationAlarm_btn.setOnClickListener(null);
                 locationAlarm_btn.setOnCheckedChangeListener(null);
                 locationAlarm_btn = null;
                }

            if(mMapDeleteButton != null) {
                 mMapDeleteButton.setOnClickListener(null);
                 mMapDeleteButton = null;
                }
        }

      if (mTutorialPopupPointer != null) {
          mTutorialPopupPointer.dismiss();
      }
      // The board is finished before super.onDestroy.
      cleanupWritingBuddy();

      super.onDestroy();
      // Runs after super.onDestroy, so mMainView is still set during the superclass teardown.
      cleanupResouces();
    }

    @Override
    protected void cleanupResouces() {
        // Clears the main layout reference and requests a garbage collection.
        mMainView = null;
        System.gc();
    }
/**
 * Sets mAMPM and the hour range, then the picker values. An hour or minute of -1 means the current
 * time. An ampm of -1 derives the mode from the 24-hour setting and the hour. In 12-hour mode,
 * hour 0 shows as 12 AM and hour 15 as 3 PM. It uses mAMPMButton, so createTimePicker must run
 * first.
 */
private void initTime(Context context, int hour, int min, int ampm) {
    if (DEBUG) Log.secD(TAG, "initTime hour = " + hour + " min = " + min + " ampm = " + ampm);

    Calendar c = Calendar.getInstance();

    int currentHour = hour;
    if (currentHour == -1) {
        currentHour = c.get(Calendar.HOUR_OF_DAY);
    }

    int currentMinute = min;
    if (currentMinute == -1) {
        currentMinute = c.get(Calendar.MINUTE);
    }

    mAMPM = ampm;
    if (mAMPM == -1) {
        if (AlarmProvider.get24HourMode(context)) {
            mAMPM = TIME_24H;
        } else {
            if (currentHour < 12) {
                mAMPM = TIME_AM;
            } else {
                mAMPM = TIME_PM;
            }
        }
    }

    if (mAMPM == TIME_24H) {
        mAMPMButton.setVisibility(View.GONE);
        if (mHour != null) {
            mHour.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
            mHour.setRange(0, 23);
        }
        // % 24 keeps the hour within 0-23.
        currentHour = currentHour % 24;
    } else {
        mAMPMButton.setVisibility(View.VISIBLE);
        if (mAMPM == TIME_AM) {
            setAMPMButton(mAMPM);
        } else if (mAMPM == TIME_PM) {
            setAMPMButton(mAMPM);
        }
        if (mHour != null) {
            mHour.setFormatter(NumberPicker.DIGIT_FORMATTER);
            mHour.setRange(1, 12);
        }
        currentHour = currentHour % 12;
        if (currentHour == 0) {
            currentHour = 12;
        }
    }
    // Values are applied only when both pickers exist.
    if (mHour != null && mMinute != null) {
        mHour.setCurrent(currentHour);
        mMinute.setCurrent(currentMinute);
    }
}
/**
 * Finds the picker views in whichever layout init or reframeTimePicker last inflated, replacing
 * the field references each time. Minutes are fixed at 0-59 with two digits; initTime sets the
 * hour range.
 */
private void createTimePicker(Context context) {
    mTimeBg = (ImageView)findViewById(R.id.alarm_time_bg);
    TextView tvColon = (TextView) findViewById(R.id.alarm_time_colon);
    tvColon.setText(":");
    // The colon gets a hover popup type only on devices that declare the hovering feature.
    if (context.getPackageManager().hasSystemFeature("com.sec.feature.hovering_ui")) {
        HoverPopup.setHoverPopupType(tvColon, 0);
    }
    mCurrentTimeView = (TextView) findViewById(R.id.alarm_currenttime);
    mRemainTimeView = (TextView) findViewById(R.id.alarm_remaintime);

    mHour = (NumberPicker) findViewById(R.id.alarm_time_hour);
    mHour.addImeOptions(EditorInfo.IME_ACTION_NEXT);
    mHour.setSpeedVariable(true);
    mMinute = (NumberPicker) findViewById(R.id.alarm_time_minute);
    mMinute.addImeOptions(EditorInfo.IME_ACTION_DONE);
    mMinute.setSpeedVariable(true);
    mMinute.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
    mMinute.setRange(0, 59);

    mAMPMButton = (Button)findViewById(R.id.alarm_ampm_button);
    // Swaps between AM and PM and refreshes the remaining time. In 24-hour mode the button is
    // hidden, and a click would match neither branch.
    mAMPMButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Log.secD(TAG_WB, "onClick");
            if(mAMPM == TIME_AM) {
                mAMPM = TIME_PM;
                ((Button)v).setText(R.string.pm);
                setAMPMButton(mAMPM);
            } else if (mAMPM == TIME_PM) {
                mAMPM = TIME_AM;
                ((Button)v).setText(R.string.am);
                setAMPMButton(mAMPM);
            }
            updateRemainAlarmTime();
        }
    });
 }
/**
 * Does nothing until createTimePicker has found mRemainTimeView. Otherwise it writes the text from
 * getRemainAlarmTime.
 */
private void updateRemainAlarmTime() {
    if (mRemainTimeView != null) {
        mRemainTimeView.setText(getRemainAlarmTime());
    }
}
  private void init(Context context) {
      FrameLayout ll = (FrameLayout) findViewById(R.id.setconfig_layout);
      LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      String model = SystemProperties.get("ro.product.model", "Unknown");
      model = model.trim();
      TutorialAlarmInvalidLayout tal = (TutorialAlarmInvalidLayout) findViewById(R.id.invalid_layout);
      tal.setParentActivity(this);
      // Multi-window mode inflates a different picker layout into the same container.
      if(mMultiWindowActivity.isMultiWindow()){
          inflater.inflate(R.layout.mw_timesetting_group, ll);
      }else{
          inflater.inflate(R.layout.timesetting_group, ll);
      }
      createTimePicker(context);
      initTime(context, -1, -1, -1);
      if(mHour != null) {
          // Initial focus goes to the hour increment button unless the trimmed model name is a
          // prefix of that literal.
          if (!"SM-W2014".startsWith(model)) {
            mHour.findViewById(R.id.increment).requestFocus();
          }
          mHour.addTextChangedListener(hourWatcher);
      }
      if(mMinute != null) {
          mMinute.addTextChangedListener(minWatcher);
      }

      mAlarmBriefingContentsBox = (LinearLayout)findViewById(R.id.alarm_briefing_contents);
      if(mAlarmBriefingContentsBox != null) {
          mAlarmBriefingContentsBox.setVisibility(View.GONE);
      }
      mAlarmName = (EditText)findViewById(R.id.alarm_name_edit);
      if(mAlarmName != null) {
          if(mAlarmName.getText().length()<=0){
              mAlarmName.setHint(context.getResources().getString(R.string.alarm));
          }else{
              mAlarmName.setHint(null);
          }
      }
      // Switches start from mItem's defaults; later steps in this method and in onCreate may
      // change both.
      Switch snooze_btn = (Switch)findViewById(R.id.alarm_snooze_switch);
      snooze_btn.setChecked(mItem.snoozeActivate);
      smartAlarm_btn = (Switch)findViewById(R.id.alarm_smart_alarm_switch);
      smartAlarm_btn.setChecked(mItem.subdueActivate);

      smartAlarmText = (LinearLayout)findViewById(R.id.alarm_smart_alarm);
      smartAlarm = (LinearLayout) findViewById(R.id.alarm_smart_alarm_boz);

      // The location box is shown and wired only when the location-alarm feature flag is on.
      if (SecProductFeature_CLOCK.SEC_PRODUCT_FEATURE_CLOCK_ENABLE_LOCATION_BASED_ALARM) {
          LinearLayout locationAlarmBox = (LinearLayout) findViewById(R.id.alarm_location_alarm_boz);
          locationAlarmBox.setVisibility(View.VISIBLE);
          locationAlarm = (LinearLayout) findViewById(R.id.alarm_location_alarm_boz);
          mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
          locationAlarm_btn = (Switch) findViewById(R.id.alarm_location_alarm_switch);
          locationAlarm_btn.setChecked(mItem.locationActivate);
          mMapContainer = findViewById(R.id.map_container);
          mMapImageView = (ImageView)findViewById(R.id.map);
          }

      mVolume = (SeekBar)findViewById(R.id.alarm_volume);
      // The bar range is the stream step count times mSeekBarSensitivity, and the stored volume
      // level is scaled the same way.
      if(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) == 15) {
          mVolume.setMax(mSeekBarSensitivity * VOLUME_INDEX_15);
      } else {
          mVolume.setMax(mSeekBarSensitivity * VOLUME_INDEX_7);
      }
      mVolume.setProgress(mItem.alarmVolume * mSeekBarSensitivity);
      if (mSeekBarSensitivity != 1) {
          mVolume.setKeyProgressIncrement(mSeekBarSensitivity);
      }
      // The low bits are set to 1, the value saveAlarmRepeat writes when the repeat checkbox is
      // off. Snooze and smart alarm then start off before the defaults below apply.
      mItem. repeatType |= 1;
      mItem.snoozeActivate = false;
      mItem.subdueActivate = false;
      mAlarmRepeatType = (View)findViewById(R.id.alarm_repeat_type);
      mAlarmType = (TextView)findViewById(R.id.alarm_type);

      String[] Labels;
      if(!mSupportVibrator) {
       Labels = getResources().getStringArray(R.array.alarm_type_without_vibration);
      } else {
          Labels = getResources().getStringArray(R.array.alarm_type_tablet);
      }

      // Labels depend on vibrator support. The melody label is shown first.
      mAlarmTypeArray = new String[Labels.length];
      mAlarmTypeArray = Labels.clone();
      mAlarmType.setText(mAlarmTypeArray[ALARM_TONE_TYPE_MELODY]);

    mAlarmTypeBox = findViewById(R.id.alarm_type_box);

    mAlarmToneBox = findViewById(R.id.alarm_tone_box);
    mAlarmTone = (TextView)findViewById(R.id.alarm_tone);
    // Fills mRingtoneList before onCreate looks up any tone.
    createRingtoneList();

      if (mSetAsUri != null) {
        mItem.soundUri = Uri.encode(mSetAsUri);
        mAlarmToneStr = Uri.encode(mSetAsUri);
      } else {
        mAlarmToneStr = "";
      }

      // On phones, new alarms start with snooze on for some sales codes or when the CSC
      // snooze-default flag is set. Tablets use a slightly different code list and the checkbox
      // found in onCreate.
      if (!ClockUtils.isTablet(getApplicationContext())) {
          if (mDetailType == TYPE_CREATE) {
              String salesCode = SystemProperties.get("ro.csc.sales_code");
              if (salesCode.equals("ATT") || salesCode.equals("VZW") || salesCode.equals("AIO") || salesCode.equals("XAS") ||
                      CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableAlarmSnoozeDefault") ) {
                  snooze_btn.setChecked(true);
                  mItem.snoozeActivate = true;
              }
          }
      } else {
          if(mDetailType == TYPE_CREATE) {
              String salesCode = SystemProperties.get("ro.csc.sales_code");
              if (salesCode.equals("ATT") || salesCode.equals("VZW") ||
                      salesCode.equals("AIO") || salesCode.equals("SPR") ||
                      CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableAlarmSnoozeDefault") ) {
                  mSnoozeCheckbox.setChecked(true);
                  mItem.snoozeActivate = true;
              }
          }
          // Tablet-only views. SetSnooze and SetSmartAlarm find their own views because isInit is
          // true.
          mSmartAlarmTone = (TextView) findViewById(R.id.smart_alarm_tone);
          if (!ClockUtils.isTablet(context) && ClockUtils.isTablet800dpMdpi(context)) {
          }
          mSpinner_alarmType = (Spinner) findViewById(R.id.spinner_alarm_type);
          mSpinner_alarmType.setSelection(mItem.alarmSoundType);
          if (mAlarmBriefingContentsBox != null) {
          }
          SetSnooze(context,true);
          SetSmartAlarm(context,true);
      }
      // The pointer view and its animations are prepared now but shown only at tutorial step 4.
      mPopupView = getLayoutInflater().inflate(R.layout.tutorial_alarm_pointer, null);
      mPointerAnimationView = mPopupView.findViewById(R.id.tutorial_alarm_pointer_on_wb);
      animationInit(getApplicationContext());
  }
/**
 * Re-inflates the picker group without losing input. It captures the values, raw text, edit focus,
 * selection and which button had focus, rebuilds the group, and then restores all of them.
 */
private void reframeTimePicker() {
    EditText nHourEditText = mHour.getNumberEditText();
    EditText nMinuteEditText = mMinute.getNumberEditText();
    int nHour = mHour.getCurrentAsTyped();
    int nMinute = mMinute.getCurrentAsTyped();
    int nAmPm = mAMPM;
    CharSequence nHourChar = nHourEditText.getText();
    CharSequence nMinuteChar = nMinuteEditText.getText();

    boolean isHourFocused = nHourEditText.isFocused();
    boolean isMinuteFocused = nMinuteEditText.isFocused();

    int selectionStart = 0;
    int selectionEnd = 0;

    boolean isHIncreFocused = mHour.findViewById(R.id.increment).isFocused();
    boolean isHDecreFocused = mHour.findViewById(R.id.decrement).isFocused();

    boolean isMIncreFocused = mMinute.findViewById(R.id.increment).isFocused();
    boolean isMDecreFocused = mMinute.findViewById(R.id.decrement).isFocused();

    boolean isAmpmFocused = mAMPMButton.findViewById(R.id.alarm_ampm_button).isFocused();

    if(isHourFocused) {
        selectionStart = nHourEditText.getSelectionStart();
        selectionEnd = nHourEditText.getSelectionEnd();
        Log.secD(TAG, "reframeTimePicker() : Hour Start = "+selectionStart+", End = "+selectionEnd);
    } else if(isMinuteFocused) {
        selectionStart = nMinuteEditText.getSelectionStart();
        selectionEnd = nMinuteEditText.getSelectionEnd();
        Log.secD(TAG, "reframeTimePicker() : Minute Start = "+selectionStart+", End = "+selectionEnd);
    }

    // Watchers are off while the new pickers receive their text, so restoring the hour cannot swap
    // AM and PM or move focus. They are added back at the end.
    mHour.removeTextChangedListener(hourWatcher);
    mMinute.removeTextChangedListener(minWatcher);

    FrameLayout ll = (FrameLayout) findViewById(R.id.setconfig_layout);
    ll.removeAllViews();
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if(mMultiWindowActivity.isMultiWindow()){
        inflater.inflate(R.layout.mw_timesetting_group, ll);
    }else{
        inflater.inflate(R.layout.timesetting_group, ll);
    }
    createTimePicker(getBaseContext());

    // initTime gets explicit values, so it neither reads the clock nor derives mAMPM again.
    initTime(this, nHour, nMinute, nAmPm);

    nHourEditText = mHour.getNumberEditText();
    nMinuteEditText = mMinute.getNumberEditText();
    // The raw text is copied over the values initTime set, so a partly typed entry reappears as it
    // was.
    nHourEditText.setText(nHourChar);
    nMinuteEditText.setText(nMinuteChar);

    if(isHourFocused) {
        Log.secW(TAG, "reframeTimePicker() : Hour Focused");
        nHourEditText.requestFocus();
        nHourEditText.setSelection(selectionStart, selectionEnd);
    } else if( isMinuteFocused) {
        Log.secW(TAG, "reframeTimePicker() : Minute Focused");
        nMinuteEditText.requestFocus();
        nMinuteEditText.setSelection(selectionStart, selectionEnd);
    }


    if(isHIncreFocused) {
        mHour.findViewById(R.id.increment).requestFocus();
    } else if(isHDecreFocused) {
        mHour.findViewById(R.id.decrement).requestFocus();
    } else if(isMIncreFocused) {
        mMinute.findViewById(R.id.increment).requestFocus();
    } else if(isMDecreFocused) {
        mMinute.findViewById(R.id.decrement).requestFocus();
    } else if(isAmpmFocused ) {
        mAMPMButton.findViewById(R.id.alarm_ampm_button).requestFocus();
    }
    updateRemainAlarmTime();
    // Resets the cached background day to -1 after the picker group is rebuilt.
    mPreTimeBgDay = -1;
    mHour.addTextChangedListener(hourWatcher);
    mMinute.addTextChangedListener(minWatcher);
}
/**
 * Requests focus again on whichever repeat-day button, day0 to day6, already has it, testing them
 * in that order. Nothing happens when none has focus.
 */
private void reframeDateBar() {
	View data_view = getCurrentFocus();
	Log.secE(TAG,"reframeDateBar : "+data_view);
	if (mRepeatDayContainer.findViewById(R.id.repeat_at_day0).hasFocus()) {
		 Log.secE(TAG,"repeat_at_day0");
		 mRepeatDayContainer.findViewById(R.id.repeat_at_day0).requestFocus();
	} else if(findViewById(R.id.repeat_at_day1).hasFocus()) {
		 Log.secE(TAG,"repeat_at_day1");
	     mRepeatDayContainer.findViewById(R.id.repeat_at_day1).requestFocus();
	} else if(findViewById(R.id.repeat_at_day2).hasFocus()) {
		mRepeatDayContainer.findViewById(R.id.repeat_at_day2).requestFocus();
	} else if(findViewById(R.id.repeat_at_day3).hasFocus()) {
    	findViewById(R.id.repeat_at_day3).requestFocus();
	} else if(findViewById(R.id.repeat_at_day4).hasFocus()) {
		findViewById(R.id.repeat_at_day4).requestFocus();
	} else if(findViewById(R.id.repeat_at_day5).hasFocus()) {
      	findViewById(R.id.repeat_at_day5).requestFocus();
	} else if(findViewById(R.id.repeat_at_day6).hasFocus()) {
      	findViewById(R.id.repeat_at_day6).requestFocus();

	}
}

  /**
   * Builds the spoken time from the picker values and mAMPM. Korean gives ". ", the AM/PM word,
   * the hour, the time unit, the minute and the minute unit. Chinese gives the same with the TTS
   * AM/PM word last. Other languages give, for example, ". 7:05" followed by the am string; ":MM"
   * is dropped when the minute is 0, so 7:00 gives ". 7" followed by the am string.
   */
  public String getBriefingString() {
      StringBuilder vStrbuffer = new StringBuilder();
      int hourOfDay, minuteOfDay;
      hourOfDay = mHour.getCurrentAsTyped();
      minuteOfDay = mMinute.getCurrentAsTyped();
      if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())) {
          vStrbuffer.append(". ");
          if (mAMPM == TIME_AM) {
              vStrbuffer.append(getResources().getString(R.string.am));
          } else if (mAMPM == TIME_PM) {
              vStrbuffer.append(getResources().getString(R.string.pm));
          }
          vStrbuffer.append(String.valueOf(hourOfDay)+
           getResources().getString(R.string.alarm_tts_time).toString()+
           String.valueOf(minuteOfDay)+
           getResources().getString(R.string.alarm_tts_minute).toString());
      } else if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
          vStrbuffer.append(". ");
          vStrbuffer.append(String.valueOf(hourOfDay)+
           getResources().getString(R.string.alarm_tts_time).toString()+
           String.valueOf(minuteOfDay)+
           getResources().getString(R.string.alarm_tts_minute).toString());
          if (mAMPM == TIME_AM) {
              vStrbuffer.append(getResources().getString(R.string.alarm_tts_am));
          } else if (mAMPM == TIME_PM) {
              vStrbuffer.append(getResources().getString(R.string.alarm_tts_pm));
          }
      } else {
          vStrbuffer.append(". "+String.valueOf(hourOfDay));
          if (minuteOfDay != 0) {
              vStrbuffer.append(":"+String.format("%02d",minuteOfDay));
          }
          if (mAMPM == TIME_AM) {
              vStrbuffer.append(getResources().getString(R.string.am));
          } else if (mAMPM == TIME_PM) {
              vStrbuffer.append(getResources().getString(R.string.pm));
          }
      }
      if(DEBUG) Log.secD(TAG, "vStrbuffer.toString ========="+vStrbuffer.toString());
      return vStrbuffer.toString();
  }

  private String getRemainAlarmTime() {
      String nextTimeStr;
     try {
         int diffDay =0;
         // Without the repeat-day container, the method returns empty text.
         if(mRepeatDayContainer != null) {
             int checkDay = mRepeatDayContainer.getCheckDay();
             Calendar calendar = Calendar.getInstance();
             // getCurrentSettingTime returns today's date at the picked time, and as a side effect
             // it stores alarmTime in mItem.
             long settingTime = getCurrentSettingTime();
             long currentTime = calendar.getTimeInMillis();
             if( checkDay == 0 ) {
             } else {
                 int curDay = calendar.get(Calendar.DAY_OF_WEEK);
                 // Days are added when today is not a repeat day or today's time has passed. The
                 // loop walks forward from tomorrow, wrapping Saturday (7) to Sunday (1), and
                 // stops at the first day in the mask. Example: Wednesday (4) at 10:30 with an
                 // alarm at 09:00 on Wednesday and Friday. Thursday fails and Friday matches, so
                 // diffDay = (6-4+7)%7 = 2.
                 if( ( (REPEAT_DAYS[curDay-1] & checkDay) == 0) || ( settingTime <= currentTime) ){
                     for(int nextDay = curDay+1; nextDay != curDay; nextDay++) {
                         if( nextDay > Calendar.SATURDAY ) {
                             nextDay = Calendar.SUNDAY;
                         }
                         if( (REPEAT_DAYS[nextDay-1] & checkDay) != 0 ) {
                             diffDay=(nextDay-curDay + 7) % 7 ;
                             break;
                         }
                     }
                     // If only today is in the mask and its time has passed, the loop returns to
                     // today without a match, and the next alarm is a week away.
                     if( diffDay == 0) {
                         diffDay = 7;
                     }
                 }

                 if(Alarm.DEBUG_ENG) {
                     Log.secD(TAG, "getRemainAlarmTime : curDay = " + curDay + ", diffDay = " + diffDay);
                 }
                 // Moves the setting to the chosen day; in the example, Friday at 09:00.
                 settingTime += (long)(diffDay*1000*60*60*24); //Calculate true time by alarm day
             }
             // A one-off alarm earlier than now rolls to tomorrow: at 10:30, an alarm at 09:00
             // becomes tomorrow at 09:00.
             if (diffDay == 0) {
                 if(settingTime < currentTime) {
                     calendar.setTimeInMillis(settingTime);
                     calendar.add(Calendar.DATE, 1);
                     settingTime = calendar.getTimeInMillis();
                 }
             }
             // current time is truncated to the whole minute
             long delta = settingTime - (currentTime / 60000) * 60000;

             // Splits delta into parts. In the Friday example delta is 46 h 30 m, so hours is 46,
             // minutes 30, days 1 and hourNobasedDays 22. Truncating now to the minute means
             // 10:30:45 counts as 10:30.
             final long hours = delta / (60 * 60 * 1000);
             final long minutes = (delta / (60 * 1000)) % 60;
             final long days = hours / 24;
             final long hourNobasedDays = hours % 24;
             String daySeq;
             String hourSeq;
             String minSeq;

             if (days == 0) {
                 daySeq = "";
             } else if (days == 1) {
                 daySeq = getString(R.string.day);
             } else {
                 daySeq = getString(R.string.days, Long.toString(days));
             }

             
             if (minutes == 0) {
                 minSeq = "";
             } else if (minutes == 1) {
                 minSeq = getString(R.string.minute);
             } else {
                 minSeq = getString(R.string.minutes, Long.toString(minutes));
             }

             if (hourNobasedDays == 0) {
                 hourSeq = "";
             } else if (hourNobasedDays == 1) {
                 hourSeq = getString(R.string.hour);
             } else {
                 hourSeq = getString(R.string.hours, Long.toString(hourNobasedDays));
             }
             // In Arabic, 3 to 10 hours use the plural string. 11 or more join the first word of
             // the plural string with the first word of the singular string.
             if(Locale.getDefault().getLanguage().equals("ar")) {
                 if (hourNobasedDays >= 3 && hourNobasedDays <= 10) {
                     hourSeq = getString(R.string.hours, Long.toString(hourNobasedDays));
                 } else if (hourNobasedDays >= 11) {
                     hourSeq = getString(R.string.hours, Long.toString(hourNobasedDays)).split(" ")[0]+ " " + getString(R.string.hour).split(" ")[0];
                 }
             }

             boolean dispDays = days > 0;
             boolean dispHour = hourNobasedDays > 0;
             boolean dispMinute = minutes > 0;

             // Index bits: 1 for days, 2 for hours and 4 for minutes, selecting one of eight
             // formats. The example has all three parts, giving index 7.
             int index = ((dispDays ? 1 : 0) << 0) |
                     ((dispHour ? 1 : 0) << 1) |
                     ((dispMinute ? 1 : 0) << 2);
             // Minutes only, with exactly one minute, uses format 0 instead of 4.
             if(index == 4 && minutes == 1) {
                 index = 0;
             }

             final String[] formats = getResources().getStringArray(R.array.alarm_set);
             nextTimeStr = String.format(formats[index], daySeq, hourSeq, minSeq);
             if(Alarm.DEBUG_ENG) Log.secD(TAG, "getRemainAlarmTime : " + nextTimeStr);
         } else {
         nextTimeStr =  "";
         }
     } catch (NullPointerException e) {
         Log.secE(TAG, "getRemainAlarmTime() : NullPointerException - Alarm time is null");
         nextTimeStr = "";
     }
     return nextTimeStr;
     }

  /**
   * Writes the picked time to mCurrentTimeView. 24-hour mode uses %02d:%02d, giving 07:05. 12-hour
   * mode uses %d:%02d, giving 7:05, with the AM/PM string appended, or placed first when the
   * display language is Korean.
   */
  private void updateAlarmTime() {
    if (DEBUG) Log.secD(TAG, "updateAlarmTime");
    String ampmStr = "";
    int nHour = mHour.getCurrentAsTyped();
    int nMinute = mMinute.getCurrentAsTyped();

      if(mAMPM == TIME_AM) {
        ampmStr = getResources().getString(R.string.am);
      } else if (mAMPM == TIME_PM) {
          ampmStr = getResources().getString(R.string.pm);
      }
    String nowStr;
    if (mAMPM == TIME_24H) {
        nowStr = String.format("%02d:%02d", nHour, nMinute);
    } else {
        nowStr = String.format("%d:%02d", nHour, nMinute);
    }
    if (getResources().getConfiguration().locale.getDisplayLanguage().equals(
        Locale.KOREA.getDisplayLanguage())) {
        nowStr = ampmStr + " " + nowStr;
    } else {
        nowStr = nowStr + " " + ampmStr;
    }
    mCurrentTimeView.setText(nowStr);
  }

    /**
     * Converts the pickers to 24-hour form, stores the result in mItem.alarmTime as HHMM, and
     * returns today's date at that minute with zero seconds. 12 AM becomes 0, 12 PM stays 12 and 1
     * PM becomes 13, so 1:05 PM stores 1305. If a picker is null, it returns the current time.
     */
    private long getCurrentSettingTime() {
        long retval = 0;
        Calendar calendar = Calendar.getInstance();
        try {
            int nHour = mHour.getCurrentAsTyped();
            int nMinute = mMinute.getCurrentAsTyped();

            if(mAMPM != TIME_24H) {
                if (nHour == 12) {
                    nHour = 0;
                }
                if(mAMPM == TIME_PM) {
                    nHour+=12;
                }
            }

            mItem.alarmTime = nHour * 100 + nMinute;

            calendar.set(Calendar.HOUR_OF_DAY, nHour);
            calendar.set(Calendar.MINUTE, nMinute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            retval = calendar.getTimeInMillis();
        } catch (NullPointerException e) {
            Log.secE(TAG, "getCurrentSettingTime() : NullPointerException - TimePicker is not ready");
            Calendar c = Calendar.getInstance();
            retval = c.getTimeInMillis();
        }
        return retval;
    }



    /**
     * The tutorial handles Back first. When moveBack returns true the event is consumed; otherwise
     * the activity closes as usual.
     */
    @Override
    public void onBackPressed() {
        if (mTutorialAlarm != null) {
            if(mTutorialAlarm.moveBack()) {
                return;
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

  @Override
  protected void onResume() {
    super.onResume();
    Log.secD(TAG, "state: onResume");

    // Reconciles the pickers with the current 24-hour setting, which may differ from the one in
    // use when the screen was built. From 12-hour to 24-hour: AM keeps hour % 12, so 12 AM becomes
    // 0, and PM adds 12, so 1 PM becomes 13 and 12 PM stays 12. From 24-hour to 12-hour: 0 becomes
    // 12 AM and 13 becomes 1 PM.
    if (AlarmProvider.get24HourMode(this)) {
        if (mAMPM != TIME_24H) {
            if (DEBUG) Log.secD(TAG, "Changed time format from 12H to 24H.");
            mAMPMButton.setVisibility(View.GONE);
            int currentHour = mHour.getCurrentAsTyped();
            int convertedHour;
            if (mAMPM == TIME_AM) {
                convertedHour = currentHour % 12;
            } else {
                convertedHour = currentHour % 12 + 12;
            }
            mHour.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
            mHour.setRange(0, 23);
            mHour.setCurrent(convertedHour);
            mAMPM = TIME_24H;
            if (DEBUG) Log.secD(TAG, "Changed Hour from " + currentHour + " to " + convertedHour);
        }
    } else {
        if (mAMPM == TIME_24H) {
            if (DEBUG) Log.secD(TAG, "Changed time format from 24H to 12H.");
            mAMPMButton.setVisibility(View.VISIBLE);
            int currentHour = mHour.getCurrentAsTyped();
            if (currentHour < 12) {
                mAMPM = TIME_AM;
                setAMPMButton(mAMPM);
            } else {
                mAMPM = TIME_PM;
                setAMPMButton(mAMPM);
            }
            int convertedHour = currentHour % 12;
            if (convertedHour == 0) {
                convertedHour = 12;
            }
            mHour.setFormatter(NumberPicker.DIGIT_FORMATTER);
            mHour.setRange(1, 12);
            mHour.setCurrent(convertedHour);
            if (DEBUG) Log.secD(TAG, "Changed Hour from " + currentHour + " to " + convertedHour);
        }
    }

    updateRepeatDaysColor();
    updateRemainAlarmTime();

    // The previous stream is saved here and restored in onPause, so the volume keys control the
    // alarm stream only while this screen is resumed.
    mOldAudioStream = getVolumeControlStream();
    setVolumeControlStream(AudioManager.STREAM_ALARM);

    // Sets the alarm stream from the bar: progress 375 with sensitivity 50 sets volume 7.
    if(mVolume != null) {
     mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                                    mVolume.getProgress() / mSeekBarSensitivity, 0);
    }

    // A ringtone dialog closed by onPause triggers a list rebuild only if a selection is pending.
    if (mNeedPopupReOpen) {
        if (mRingtoneManager != null && mSelectedUri != null) {
            createRingtoneList();
        }
        mSelectedUri = null;
    }

    // Edit modes rebuild the list and show the stored tone again when it still resolves.
    if((mDetailType == TYPE_EDIT || mDetailType == TYPE_EDIT_DIRECT) && validRingtoneStr(mAlarmToneStr)){
      createRingtoneList();
      setRingtoneString(mAlarmToneStr);
    }

    // A tone that no longer resolves falls back to the default.
    if(!validRingtoneStr(mAlarmToneStr)){
        createRingtoneList();
        initRingtoneString();
        // The title is placed in mAlarmToneStr only to fill the label. Two lines later it is
        // replaced by the encoded default URI.
        mAlarmToneStr = mRingtoneList[getDefaultRingtoneIndex()];
        mAlarmTone.setText(mAlarmToneStr);
        mAlarmToneStr = Uri.encode(getDefaultRingtoneUri().toString());
    }

    // Refocusing is delayed 200 ms before the soft keyboard is requested. Each flag is cleared so
    // that this happens once per pause.
    if(isNumKeyboardShownHr) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHour.findViewById(R.id.timepicker_input) != null) {
                    mHour.findViewById(R.id.timepicker_input).requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mHour.findViewById(R.id.timepicker_input), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
        isNumKeyboardShownHr = false;
    }

    if(isNumKeyboardShownMin) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMinute.findViewById(R.id.timepicker_input) != null) {
                    mMinute.findViewById(R.id.timepicker_input).requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mMinute.findViewById(R.id.timepicker_input), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
        isNumKeyboardShownMin = false;
    }
  }

    /**
     * Starts the tutorial once the window is attached, posting the work to the main looper. An
     * existing TutorialAlarm is reset and rerun; otherwise a new one starts at step 1.
     */
    @Override
    public void onAttachedToWindow() {
        new Handler(getMainLooper()).post(new Runnable() {
            public void run() {
                if (mTutorialAlarm != null) {
                    mTutorialAlarm.resetTutorial();
                    mTutorialAlarm.runTutorial();
                } else {
                    runTutorialMode(1);
                }
            }
        });
        super.onAttachedToWindow();
    }

/**
   * Restore all the states from a bundle.
   */
  @Override
  protected void onRestoreInstanceState(Bundle bundle) {
      Log.secD(TAG, "state: onRestore");
      // The map image is restored before the superclass restores the view state.
      if (SecProductFeature_CLOCK.SEC_PRODUCT_FEATURE_CLOCK_ENABLE_LOCATION_BASED_ALARM) {
          mItem.mapImage = bundle.getString(STATE_LOCATION_ALARM_MAP);
      }
      super.onRestoreInstanceState(bundle);
      // The hour was saved in 24-hour form. In 12-hour mode it is split again, so 0 gives 12 AM
      // and 13 gives 1 PM; in 24-hour mode it is used as saved.
      int nHour = bundle.getInt(STATE_TIME_HOUR);
      int nMinute = bundle.getInt(STATE_TIME_MINUTE);

     if(AlarmProvider.get24HourMode(getApplicationContext())) {
         mAMPM = TIME_24H;
     }else{
       if (nHour < 12) {
         mAMPM = TIME_AM;
         setAMPMButton(mAMPM);
       } else {
         mAMPM = TIME_PM;
         setAMPMButton(mAMPM);
       }

       nHour = nHour % 12 ;
       if (nHour == 0) {
         nHour = 12;
       }
     }
     mHour.setCurrent(nHour);
     mMinute.setCurrent(nMinute);

     mItem.repeatType = bundle.getInt(STATE_REPEAT_TYPE);

     mItem.alarmSoundType = bundle.getInt(STATE_SOUND_TYPE);
     // Same label mapping as fillEditData, skipped if the label view does not exist.
     if (mAlarmType != null) {
      if(!mSupportVibrator) {
      if(mItem.alarmSoundType == ALARM_TONE_TYPE_VOICE) {
          mAlarmType.setText(mAlarmTypeArray[ALARM_TONE_TYPE_VIBRATION]);
      }
      } else {
          mAlarmType.setText(mAlarmTypeArray[mItem.alarmSoundType]);
      }
     }
     mItem.dailyBriefing = bundle.getInt(STATE_BRIEFING_CONTENTS) != 0;

     mItem.alarmSoundTone = bundle.getInt(STATE_SOUND_TONE);
     String toneName = bundle.getString(STATE_SOUND_TONE_NAME);
     if ( toneName != null && toneName.length() > 0) {
         mAlarmTone.setText(toneName);
    }

     mAlarmToneStr = bundle.getString(STATE_SOUND_TONE_URI);

     int typeFlag = 0;
     typeFlag = bundle.getInt(STATE_NOTIFICATION_TYPE);
     // These bits can only switch features on. A cleared bit leaves the value that init set.
     if ((typeFlag & 0x100) == 0x100) {
         mItem.snoozeActivate = true;
     }

     if ((typeFlag & 0x001) == 0x001) {
         mItem.subdueActivate = true;
     }
     Switch snooze_btn = (Switch)findViewById(R.id.alarm_snooze_switch);
     snooze_btn.setChecked(mItem.snoozeActivate);
     Switch smartAlarm_btn = (Switch)findViewById(R.id.alarm_smart_alarm_switch);
     smartAlarm_btn.setChecked(mItem.subdueActivate);

     mItem.snoozeDuration = bundle.getInt(STATE_SNOOZE_DURATION);
     mItem.snoozeRepeat = bundle.getInt(STATE_SNOOZE_REPEAT);
     mItem.subdueDuration = bundle.getInt(STATE_SMART_DURATION);
     mItem.subdueTone = bundle.getInt(STATE_SMART_TONE);

    // STATE_NOTIFICATION_VALUES packs snooze duration plus 1 in bits 0-3 and snooze repeat plus 1
    // in bits 4-7. A nonzero nibble overrides the plain values just read. Example: 0x43 gives
    // duration 2 and repeat 3.
    int value = 0;
    value = bundle.getInt(STATE_NOTIFICATION_VALUES);
    int tempValue = 0x0f & value; // extract SNOOZE_DURATION value from notification values
    if(tempValue > 0)
      mItem.snoozeDuration = tempValue - 1;

    tempValue = (0xf0 & value)>>4;  // extract SNOOZE_REPEAT value from notification values
    if(tempValue > 0 )
      mItem.snoozeRepeat = tempValue - 1;

    if (DEBUG) Log.secD(TAG, " alarmSoundType : " + mItem.alarmSoundType);
  }

  /**
   * Save all the states to a bundle.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
      Log.secD(TAG, "state: onSaveInstanceState");
      // The hour is saved in 24-hour form so that restore works in either mode: 12 AM saves 0 and
      // 3 PM saves 15.
      int nHour = mHour.getCurrentAsTyped();
      int nMinute = mMinute.getCurrentAsTyped();
      if(mAMPM != TIME_24H) {
          if (nHour == 12) {
              nHour = 0 ;
          }
          if(mAMPM == TIME_PM) {
              nHour+=12;
          }
      }

    outState.putInt(STATE_TIME_HOUR, nHour);
    outState.putInt(STATE_TIME_MINUTE, nMinute);
    outState.putInt(STATE_REPEAT_TYPE, mItem.repeatType);
    outState.putInt(STATE_SOUND_TYPE, mItem.alarmSoundType); // alarm : melody, vibration, melody & vibration
    outState.putInt(STATE_BRIEFING_CONTENTS, mItem.dailyBriefing ? 1 : 0);
    outState.putString(STATE_SOUND_TYPE_NAME, mAlarmType.getText().toString());
    outState.putInt(STATE_SOUND_TONE, mItem.alarmSoundTone);
    outState.putString(STATE_SOUND_TONE_NAME, mAlarmTone.getText().toString());
    outState.putString(STATE_SOUND_TONE_URI, mAlarmToneStr);

    // Bit 0x100 records snooze and bit 0x001 records smart alarm, as onRestoreInstanceState
    // expects.
    int type = 0;
    if (mItem.snoozeActivate)
     type |= 0x100;
    if (mItem.subdueActivate)
     type |= 0x001;
    outState.putInt(STATE_NOTIFICATION_TYPE, type);

    outState.putInt(STATE_SNOOZE_DURATION, mItem.snoozeDuration);
    outState.putInt(STATE_SNOOZE_REPEAT, mItem.snoozeRepeat);
    outState.putInt(STATE_SMART_DURATION, mItem.subdueDuration);
    outState.putInt(STATE_SMART_TONE, mItem.subdueTone);

    if (SecProductFeature_CLOCK.SEC_PRODUCT_FEATURE_CLOCK_ENABLE_LOCATION_BASED_ALARM) {
        outState.putString(STATE_LOCATION_ALARM_ADDRESS, mItem.locationText);
        outState.putString(STATE_LOCATION_ALARM_MAP, mItem.mapImage);
    }

    // Both values are offset by 1 so that a packed 0 means not stored. Duration 2 and repeat 3
    // give 0x43.
    int value = 0;
    value |= mItem.snoozeDuration + 1;
    value |= ((mItem.snoozeRepeat + 1 )<< 4);
    outState.putInt(STATE_NOTIFICATION_VALUES, value);
    super.onSaveInstanceState(outState);
  }
/**
 * Sets the repeat checkbox from the low four bits of mItem.repeatType, checked only when they
 * equal 5. It sets the day buttons from the bits above.
 */
private void updateRepeatDaysColor() {
    if ( (mItem.repeatType & 0x0F ) == 5 ){
        mRepeatDayCheckBox.setChecked(true);
    } else {
        mRepeatDayCheckBox.setChecked(false);
    }

    if (DEBUG) Log.secD(TAG, "mItem.repeatType >> 4 = 0x" + Integer.toHexString((mItem.repeatType>>4)));
    if (DEBUG) Log.secD(TAG, "mItem.repeatType = 0x" + Integer.toHexString(mItem.repeatType));
    mRepeatDayContainer.setCheckDay((mItem.repeatType>>4));
}

  /**
   * Loads the titles of the available alarm ringtones.
   */
private void createRingtoneList() {
    // Each call replaces the manager and the cursor, closing the old cursor first. It then copies
    // each row's title from cursor column 1 into mRingtoneList.
    mRingtoneManager = new RingtoneManager(getApplicationContext());

    if (mRingtoneManager != null){
        mRingtoneManager.setType(RingtoneManager.TYPE_ALARM);
        mRingtoneManager.setIncludeDrm(true);

        if(mCursor != null) {
            mCursor.close();
        }

        mCursor = mRingtoneManager.getCursor();
        int count = 0;
        if (mCursor != null) {
            count = mCursor.getCount();
        }
        // The list size follows the cursor count, so list indexes line up with RingtoneManager
        // positions.
        if (mCursor != null && count > 0) {
            mErrorRingtoneManager = false;
            mRingtoneList = new String[count];
            int i = 0;
            mCursor.moveToFirst();
            do{
                try {
                    mRingtoneList[i]= mCursor.getString(1);
                    i++;
                } catch (Exception ex) {
                    Log.secI(TAG, "catch mRingtoneList index------>" + i);
                }

            }while(mCursor.moveToNext());
        } else {
           // With no ringtones, the list holds one entry, the default tone's title, and
           // mErrorRingtoneManager is set so that initRingtoneString uses the default URI
           // directly.
           mErrorRingtoneManager = true;
           mRingtoneList = new String[1];
           Ringtone defaultRingtone = RingtoneManager.getRingtone(getBaseContext(), getDefaultRingtoneUri());
           if (defaultRingtone != null) {
               mRingtoneList[0] = defaultRingtone.getTitle(getBaseContext());
           }
        }
        if (DEBUG) Log.secD(TAG, mRingtoneManager.toString()+ "  count :" + count);
        if (mCursor == null) {
            if (DEBUG) Log.secD(TAG, "cursor is null.");
        }
    } else {
        mErrorRingtoneManager = true;
        if (DEBUG) Log.secD(TAG, "Ringtone manager is null..");
    }
}

/**
 * Takes the system's default alarm URI, or the alarmogg constant when there is none.
 */
private Uri getDefaultRingtoneUri() {
    Uri defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getBaseContext(), RingtoneManager.TYPE_ALARM);
    if (defaultRingtoneUri == null) {
        defaultRingtoneUri = Uri.parse(alarmogg);
    }
    if(Alarm.DEBUG_ENG) {
        Log.secD(TAG, "..getDefaultRingtoneUri.. Uri = " + defaultRingtoneUri);
    }
    return defaultRingtoneUri;
}

/**
 * Returns the default tone's position in the manager's list, or 0 when it is not found (-1) or
 * lies beyond the end of mRingtoneList.
 */
private int getDefaultRingtoneIndex() {
    int index = mRingtoneManager.getRingtonePosition(getDefaultRingtoneUri());
    int count = mRingtoneList.length;
    if (Alarm.DEBUG_ENG) {
        Log.secD(TAG, "getDefaultRingtoneIndex: index= " + index + ", count= " + count);
    }
    if (index < 0 || index >= count) {
        index = 0;
    }
    return index;
}

public String getRecomandedRingtoneStr(String tone) {
    String newUsefulString = tone;
    String s = "";
    if(newUsefulString != null ) {
        int i = newUsefulString.indexOf('?');
        if (i == -1) {
            i = newUsefulString.length();
        }
        s = newUsefulString.substring(0, i);
    }
    return s;
}

/**
 * Selects the default tone: it stores its index in alarmSoundTone, its encoded URI in
 * mAlarmToneStr and its title in the label. Needs mRingtoneList from createRingtoneList.
 */
private void initRingtoneString() {
    int index = getDefaultRingtoneIndex();
    if (DEBUG) Log.secD(TAG, "..initRingtoneString.. index = " + index);

    if (index < 0 || index >= mRingtoneList.length) {
        index = 0;
    }
    mItem.alarmSoundTone = index;
    if(mErrorRingtoneManager) {
        mAlarmToneStr = Uri.encode(getDefaultRingtoneUri().toString());
        if (Alarm.DEBUG_ENG) Log.secE(TAG, "..initRingtoneString.. mErrorRingtoneManager... mAlarmToneStr= " + mAlarmToneStr);
    } else {
        mAlarmToneStr = Uri.encode(mRingtoneManager.getRingtoneUri(index).toString());
        if (Alarm.DEBUG_ENG) Log.secD(TAG, "..initRingtoneString.. mAlarmToneStr= " + mAlarmToneStr);
    }
    mAlarmTone.setText(mRingtoneList[index]);
}

/**
 * Maps a stored tone string to a RingtoneManager position. It returns -1 when there is no manager.
 */
private int getRingtoneIndex(String tone) {
  int index = -1;

    if (mRingtoneManager != null) {
      tone = Uri.decode(tone);
      String recommandedtone = getRecomandedRingtoneStr(tone);
      Uri uri = Uri.parse(recommandedtone);

      // content: URIs go straight to getRingtonePosition below.
      if("content".equals(uri.getScheme())){
      } else {
        // Other strings are treated as file paths and looked up by _data in the media store.
        // Single quotes are doubled for the SQL literal, so it's.ogg becomes it''s.ogg.
        String SoundFilePath = uri.toString().replaceAll("'","''");
        // file path: look it up in the media store
        String[] proj = { MediaStore.Audio.Media._ID, };
        Cursor exter_cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, "_data='"+SoundFilePath+"'", null,null);
        // Exactly one external match turns its _ID into a content URI, and that URI's position is
        // returned. Otherwise the internal store is tried the same way.
        if(exter_cursor == null) {

        }else if(exter_cursor.getCount() == 1) {
            exter_cursor.moveToFirst();
            uri = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + exter_cursor.getLong(0));
            exter_cursor.close();
            return mRingtoneManager.getRingtonePosition(uri);
        } else {
            exter_cursor.close();
        }
        Cursor internal_cursor = getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, proj, "_data='"+SoundFilePath+"'", null,null);
        if(internal_cursor == null) {
        }else {
        internal_cursor.moveToFirst();
            if(internal_cursor.getCount() == 1){
                uri =Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/" + internal_cursor.getLong(0));
                internal_cursor.close();
                return mRingtoneManager.getRingtonePosition(uri);
            }
            else {
                internal_cursor.close();
            }
        }
      }
        // With no unique match, the position of the raw URI is tried. A cursor range error falls
        // back to the default index.
        try {
            index = mRingtoneManager.getRingtonePosition(uri);
        } catch (CursorIndexOutOfBoundsException e) {
        index = getDefaultRingtoneIndex();
        }
    }
    return index;
}

/**
 * Shows the title when the tone is in the list. Otherwise it shows the text after the last slash,
 * or the raw tone string, or the default tone for an unlisted alarm_uri, or the default tone when
 * the tone is empty.
 */
private void setRingtoneString(String tone) {
    int count = mRingtoneList.length;
    Log.secD(TAG, "setRingtoneString:"+tone+"  index:"+mItem.alarmSoundTone);
    int index = getRingtoneIndex(tone);

    if(index >= 0 && index < count) {
        mAlarmTone.setText(mRingtoneList[index]);
    } else if(tone != null && tone.length()>1) {
        // The cut position comes from tone but is applied to the decoded mAlarmToneStr. When both
        // hold /x/Music/wake.mp3, this gives wake.mp3.
        String toneStr = Uri.decode(mAlarmToneStr).substring(Uri.decode(tone).lastIndexOf('/') +1);
        if(mSetAsUri != null && Uri.encode(mSetAsUri).equals(tone)) {
            initRingtoneString();
        } else if(toneStr != null && toneStr.length()>1) {
            mAlarmTone.setText(toneStr);
        } else {
            mAlarmTone.setText(tone);
        }
    } else {
        initRingtoneString();
    }
}

  /**
   * Remembers whether the time picker keyboard was shown, closes the ringtone
   * dialog and restores the previous volume control stream.
   */
  @Override
  protected void onPause() {
    if(DEBUG)Log.secD(TAG, "state: onPause");
    if(mHour != null && mHour.findViewById(R.id.timepicker_input).hasFocus()) {
        isNumKeyboardShownHr = true;
    }
    if(mMinute != null && mMinute.findViewById(R.id.timepicker_input).hasFocus()) {
        isNumKeyboardShownMin = true;
    }
    if (mVolumePopup != null) {
        mVolumePopup.hideAlarmVolumeToast();
    }

    // Closing the dialog sets mNeedPopupReOpen, which onResume reads.
    if (mRingtoneDlg != null && mRingtoneDlg.isShowing()) {
        mRingtoneDlg.dismiss();
        mNeedPopupReOpen = true;
    } else {
        mNeedPopupReOpen = false;
    }
    // reverted user adjusted values
    setVolumeControlStream(mOldAudioStream);
    if (mSmartToast != null)
        mSmartToast.cancel();
    // Folds the picker time and the repeat-day buttons into mItem before the activity leaves the
    // foreground.
    saveAlarmRepeat();
    super.onPause();
  }

    @Override
    protected void onStop() {
        Log.secD(TAG, "state: onStop");
        super.onStop();
    }

  /**
   * Inflates the cancel and save items and sets their titles. On phones, optionMenuChaged then
   * sets their action-bar placement for the current orientation.
   */
  @Override
     public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);

		 getMenuInflater().inflate(R.menu.actionbarmenu, menu);

        MenuItem item_cancle = menu.findItem(R.id.menu_cancel);
        MenuItem item_done = menu.findItem(R.id.menu_done);
        item_cancle.setTitle(R.string.cancel);
        item_done.setTitle(R.string.save);
       mMenu = menu;
       if(!ClockUtils.isTablet(getApplicationContext())) {
           optionMenuChaged();
       }

            return true;
     }

    public void showInvaliedActoionToast() {
        Toast.makeText(this, R.string.alarm_help_wb_invalid_action, Toast.LENGTH_SHORT).show();
    }

     /**
      * Home finishes the activity. Cancel and save are consumed without storing anything, showing
      * a toast only while a tutorial exists.
      */
     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
         switch (item.getItemId()) {
             case android.R.id.home:
                 finish();
                 return true;
            case R.id.menu_cancel:
                if (mTutorialAlarm != null) {
                    showInvaliedActoionToast();
                }
                return true;

            case R.id.menu_done:
                if (mTutorialAlarm != null) {
                    showInvaliedActoionToast();
                }
                return true;

           default:
               return super.onOptionsItemSelected(item);
         }
     }


    /**
     * Writes the picker time and the repeat selection into mItem. The day mask goes above the low
     * four bits, and the low bits hold 5 or 1 depending on the repeat checkbox.
     */
    public void saveAlarmRepeat() {
    int checkDay = mRepeatDayContainer.getCheckDay();
    if (DEBUG) Log.secD(TAG, "saveAlarmRepeat() : checkDay = 0x" + Integer.toHexString(checkDay));

    // Converts the pickers to HHMM the same way as getCurrentSettingTime.
    if (mHour != null && mMinute != null) {
        int nHour = mHour.getCurrentAsTyped();
        int nMinute = mMinute.getCurrentAsTyped();

        if (mAMPM != TIME_24H) {
            if (nHour == 12) {
                nHour = 0;
            }
            if (mAMPM == TIME_PM) {
                nHour += 12;
            }
        }
        mItem.alarmTime = nHour * 100 + nMinute;
    } else {
        if (DEBUG) Log.secD(TAG, "saveAlarmRepeat() : NumberPicker is not ready ");
    }

    // After a submit with no repeat day, the day the alarm next rings is marked: today if the time
    // is still ahead, otherwise tomorrow. A time equal to now counts as passed.
    if (mSubmitted) {
        if (checkDay == 0) {
        Calendar c = Calendar.getInstance();
        int curHour = c.get(Calendar.HOUR_OF_DAY);
        int curMinute = c.get(Calendar.MINUTE);
        if (DEBUG) Log.secD(TAG, "curHour = " + curHour);
        if (DEBUG) Log.secD(TAG, "curMinute = " + curMinute);

        int curDay = c.get(Calendar.DAY_OF_WEEK);
        if (DEBUG) Log.secD(TAG, "curDay = " + curDay);
        if( (curHour * 100 + curMinute) >= mItem.alarmTime ) {
            if (DEBUG) Log.secD(TAG, "            if ( curHour * 100 + curMinute > mItem.alarmTime )");
            c.add(Calendar.DAY_OF_YEAR, 1);
            curDay = c.get(Calendar.DAY_OF_WEEK);
            if (DEBUG) Log.secD(TAG, "curDay = " + curDay);
        }
            if (DEBUG) Log.secD(TAG, "mItem.repeatType = 0x" + Integer.toHexString(mItem.repeatType));
            mItem.repeatType &= 0x0F;
            // Puts one bit in that day's hex digit above the low nibble. Saturday (7) gives 1<<4 =
            // 0x10 and Sunday (1) gives 1<<28. Shifting right by 4 yields 0x1 or 0x1000000, the
            // same order as REPEAT_DAYS.
            mItem.repeatType |= (int) (1 << ((( Calendar.SATURDAY - curDay ) + 1 ) * 4 )) & 0xFFFFFFF0;
            if (DEBUG) Log.secD(TAG, "mItem.repeatType = 0x" + Integer.toHexString(mItem.repeatType));

            mRepeatDayContainer.setCheckDay(mItem.repeatType >> 4);
            checkDay = mRepeatDayContainer.getCheckDay();
            if (DEBUG) Log.secD(TAG, "checkDay = 0x" + Integer.toHexString(checkDay));
        }
    }

    // Final layout: the day mask shifted left by 4, with the low nibble 5 when the repeat checkbox
    // is checked and 1 otherwise. Example: weekdays 0x111110, unchecked, give 0x1111101.
    int result = 0;
    result |= ((checkDay << 4) & 0xFFFFFFF0);
    if (DEBUG) Log.secD(TAG, "result = 0x" + Integer.toHexString(result));

    if(mRepeatDayCheckBox.isChecked()) {
        result |= 5;
    } else {
        result |= 1;
    }
    mItem.repeatType = result;

    if (DEBUG) Log.secD(TAG, "result = 0x" + Integer.toHexString(result));
    if (DEBUG) Log.secD(TAG, "mItem.repeatType = 0x" + Integer.toHexString(mItem.repeatType));
    }

/**
 * When isInit is true it finds the views first; otherwise it only applies mItem again. It uses
 * mSnoozeCheckbox, which onCreate finds only on tablets, and init calls this method only on
 * tablets.
 */
public void SetSnooze(Context context, boolean isInit) {
     if(isInit) {
         mSpinner_snoozeDuration = (Spinner) findViewById(R.id.spinner_snooze_duration);
         mSpinner_snoozeRepeat = (Spinner) findViewById(R.id.spinner_snooze_repeat);
         llSnoozeDurationBox = (LinearLayout) findViewById(R.id.snooze_duration_box);
         llSnoozeRepeatBox = (LinearLayout) findViewById(R.id.snooze_repeat_box);
         mSnooze = (View) findViewById(R.id.snooze);
     }
        mSpinner_snoozeRepeat.setSelection(mItem.snoozeRepeat);
        mSpinner_snoozeDuration.setSelection(mItem.snoozeDuration);
        mSnoozeCheckbox.setChecked(mItem.snoozeActivate);
        OnOffSnoozeLayout(mItem.snoozeActivate);
    }
/**
 * subdueTone indexes the tone names, taken from a tablet or a phone array. The checkbox state is
 * then read back into mItem.
 */
public void SetSmartAlarm(Context context, boolean isInit) {
     if(isInit) {
            mSpinner_smartAlarmDuration = (Spinner) findViewById(R.id.spinner_smart_alarm_duration);
            llSmartAlarmToneBox = (LinearLayout) findViewById(R.id.smart_alarm_tone_box);
            if (!ClockUtils.isTablet(context) && ClockUtils.isTablet800dpMdpi(context)) {
            }
        }
        mSpinner_smartAlarmDuration.setSelection(mItem.subdueDuration);

        String[] subdueTones = context.getResources().getStringArray(
                            ClockUtils.isTablet(getApplicationContext()) ?
                            R.array.smartalarm_tone_entries :
                            R.array.smartalarm_tone_phone_entries);
        mSmartAlarmTone.setText(subdueTones[mItem.subdueTone]);
        mSmartAlarmCheckbox.setChecked(mItem.subdueActivate);
        mItem.subdueActivate = mSmartAlarmCheckbox.isChecked();
    }

/**
 * Stores the on state and enables or disables both snooze rows. Tablets also toggle focusability,
 * so disabled spinners are left out of key navigation.
 */
public void OnOffSnoozeLayout(boolean bIsChecked) {
    mItem.snoozeActivate = bIsChecked;
    if (ClockUtils.isTablet(getApplicationContext())) {
        if (bIsChecked) {
            llSnoozeDurationBox.setEnabled(true);
            mSpinner_snoozeDuration.setEnabled(true);
            mSpinner_snoozeDuration.setFocusable(true);
            llSnoozeRepeatBox.setEnabled(true);
            mSpinner_snoozeRepeat.setEnabled(true);
            mSpinner_snoozeRepeat.setFocusable(true);
        } else {
            llSnoozeDurationBox.setEnabled(false);
            mSpinner_snoozeDuration.setEnabled(false);
            mSpinner_snoozeDuration.setFocusable(false);
            llSnoozeRepeatBox.setEnabled(false);
            mSpinner_snoozeRepeat.setEnabled(false);
            mSpinner_snoozeRepeat.setFocusable(false);
        }
    } else {
        if (bIsChecked) {
            llSnoozeDurationBox.setEnabled(true);
            mSpinner_snoozeDuration.setEnabled(true);
            llSnoozeRepeatBox.setEnabled(true);
            mSpinner_snoozeRepeat.setEnabled(true);
        } else {
            llSnoozeDurationBox.setEnabled(false);
            mSpinner_snoozeDuration.setEnabled(false);
            llSnoozeRepeatBox.setEnabled(false);
            mSpinner_snoozeRepeat.setEnabled(false);
        }
    }
}

/**
 * Inflating again adds second copies of both items, and removeItem drops one copy of each, so a
 * single cancel item and a single save item remain to be styled. Landscape shows them with an icon
 * and text; portrait always shows them as action items.
 */
private void optionMenuChaged() {
    boolean isLand = (getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    if(mMenu != null) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbarmenu, mMenu);

        mMenu.removeItem(R.id.menu_cancel);
        mMenu.removeItem(R.id.menu_done);

        MenuItem item_cancle = mMenu.findItem(R.id.menu_cancel);
        MenuItem item_done = mMenu.findItem(R.id.menu_done);
        item_cancle.setTitle(R.string.cancel);
        item_done.setTitle(R.string.save);
        if (isLand) {
            item_cancle.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            item_cancle.setIcon(R.drawable.btn_header_cancel).setVisible(true);
            item_done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            item_done.setIcon(R.drawable.header_button_icon_check_selector).setVisible(true);
        } else {
            item_cancle.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item_done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }
}

/**
 * The parameter shadows the field mAMPM, so callers pass the value to show. Any value other than
 * TIME_AM shows PM, TIME_24H included. An AM string equal to AM, ignoring case, gets the content
 * description AM, so am is described as AM.
 */
public void setAMPMButton(int mAMPM) {
    if(mAMPM == TIME_AM) {
        mAMPMStr = getResources().getString(R.string.am);
        mAMPMButton.setText(mAMPMStr);
        if (mAMPMStr.equalsIgnoreCase("AM")) {
            mAMPMButton.setContentDescription("AM");
        } else {
        mAMPMButton.setContentDescription(mAMPMStr);
        }
    } else {
        mAMPMStr = getResources().getString(R.string.pm);
        mAMPMButton.setText(mAMPMStr);
        mAMPMButton.setContentDescription(mAMPMStr);
    }
}
/**
 * Creates a TutorialAlarm at the given step, attaches the board, and runs it. If runTutorial
 * returns false, the activity closes.
 */
private void runTutorialMode(int step) {
    /*
       Initialize tutorial
    */
    mTutorialAlarm = new TutorialAlarm(this);
    /*
       set tutorial step
    */
    mTutorialAlarm.setStep(step);
    /*
      set edit text for WB
    */
    setEditTextView();

    /*
       run tutorial
     */
    if (!mTutorialAlarm.runTutorial()) {
        finish();
    }
}
    /**
     * Attaches a WritingBuddyImpl board to the picker container and routes its events.
     * onTextUpdated gives the board the current picker text as hour//minute. onTextReceived treats
     * HOVERED, OPENED and CLOSED as step events, and reads other text as hour//minute to load into
     * the pickers.
     */
    private void setEditTextView() {
        FrameLayout wbContainer = (FrameLayout)findViewById(R.id.setconfig_layout);

        mTutorialPopupPointer = new PopupWindow(mPopupView, 200, 200, false);
        mTutorialPopupPointer.setTouchable(false); // disable all touch event(include hovring)

        // Any previous board is finished before the new one is created.
        cleanupWritingBuddy();
        mWb = new WritingBuddyImpl(wbContainer);
        mWb.setPrivateCommnad("HELP_MODE");
        mWb.setBoardTemplate(12);
        mWb.setOnTextUpdateListener(new WritingBuddyImpl.OnTextUpdateListener() {
            public CharSequence onTextUpdated(CharSequence text) {
                String hour, s;
                // A missing edit field falls back to 00. Hour 7 and minute 30 give the board
                // 7//30.
                EditText et = mHour.getNumberEditText();
                if (et != null) {
                    hour = et.getText().toString();
                } else {
                    hour = "00";
                }

                et = mMinute.getNumberEditText();
                if (et != null) {
                    s = et.getText().toString();
                } else {
                    s = "00";
                }
                String curtime;
                curtime = hour.toString() + "//" + s;

                Log.secD(TAG_WB, "wbTimePicker.setOnTextUpdateListener :" + curtime);
                return curtime.trim();
            }
        });

        mWb.setOnTextWritingListener(new WritingBuddyImpl.OnTextWritingListener() {
            public void onTextReceived(CharSequence text) {
                String temp = text.toString();
                String numString[] = text.toString().split("//");
                String tmpStr = "";
                Log.secI(TAG,"setEditTextView temp = " + temp);

                // HOVERED moves the tutorial from step 1 to 2, and OPENED moves it from 2 to 3.
                // CLOSED hides the pointer and moves to step 5 from step 4, otherwise back to step
                // 2.
                if("HOVERED".toString().equals(temp)) {
                    /* step1: hovered */
                    if(mTutorialAlarm.getStep() == 1) {
                        mTutorialAlarm.setStep(2);
                        mTutorialAlarm.runTutorial();
                    }
                } else if("OPENED".toString().equals(temp)) {
                    /* step2: opened */
                    if(mTutorialAlarm.getStep() == 2) {
                        mTutorialAlarm.setStep(3);
                        mTutorialAlarm.runTutorial();
                    }
                } else if("CLOSED".toString().equals(temp)) {
                    /* board closed */
                    mTutorialPopupPointer.dismiss();
                    if(mTutorialAlarm.getStep() == 4) {
                        mTutorialAlarm.setStep(5);
                        mTutorialAlarm.runTutorial();
                    } else {
                        mTutorialAlarm.setStep(2);
                        mTutorialAlarm.runTutorial();
                    }
                }
                // The text is split on //: 7//30 sets hour 7 and minute 30. Pieces that are empty
                // or not numbers leave the pickers alone, so event words such as HOVERED change
                // nothing. //recogDone// splits into an empty piece and recogDone, and neither
                // parses.
                for (int i=0; i<numString.length; i++) {
                    if (numString[i] != null) {
                        tmpStr = numString[i].trim();
                    } else {
                        tmpStr = "";
                    }
                    Log.secD(TAG_WB, "alarmtimepicker_WritingBuddy()_text["+i+"]: " + tmpStr);
                    if(i == 0) {
                        int hour = -1;
                        try {
                            if (!TextUtils.isEmpty(tmpStr)) {
                                hour = Integer.parseInt(tmpStr);
                            } else {
                                hour = -1;
                            }
                        } catch (NumberFormatException e) {
                        }

                        if (mHour != null && hour != -1) {
                            mHour.setCurrent(hour);
                        }
                    } else if(i == 1) {
                        int minute = -1;
                        try {
                            if (!TextUtils.isEmpty(tmpStr)) {
                                minute = Integer.parseInt(tmpStr);
                            } else {
                                minute = -1;
                            }
                        } catch (NumberFormatException e) {
                        }

                        if (mMinute != null && minute != -1) {
                            mMinute.setCurrent(minute);
                        }
                    }
                    // Recognition done at step 3 moves to step 4, shows the pointer at the top
                    // right below the action bar, and starts its fade-and-flash sequence. The
                    // check sits inside the loop, but the step test lets it act only once.
                    if ("//recogDone//".toString().equals(temp)) {
                        if (mTutorialAlarm.getStep() == 3) {
                            mTutorialAlarm.setStep(4);
                            mAniTime = 0;
                            mTutorialPopupPointer.showAtLocation(mPopupView, Gravity.TOP | Gravity.RIGHT,
                                0, getResources().getDimensionPixelSize(R.dimen.tutorial_alarm_pointer_action_bar_margin));
                            mPointerAnimationView.startAnimation(mFadingAnimation);
                            mTutorialAlarm.runTutorial();
                        }
                    }
                }
            }
        });
    }

    /**
     * Finishes the board and drops its listener. It is called before a new board is made and in
     * onDestroy.
     */
    private void cleanupWritingBuddy() {
        if (mWb != null) {
            mWb.finish();
            mWb.setOnTextWritingListener(null);
            mWb = null;
        }
    }
    /**
     * Loads both pointer animations and links them through the listeners above so that they
     * alternate.
     */
    private void animationInit(Context context) {
        mFadingAnimation = AnimationUtils.loadAnimation(context, R.anim.point_animation_fading);
        mFadingAnimation.setAnimationListener(mFadingAnimationListener);
        mFlashingAnimation = AnimationUtils.loadAnimation(context, R.anim.point_animation_flashing);
        mFlashingAnimation.setAnimationListener(mFlashingAnimationListener);
    }

    /**
     * Hides the soft keyboard for both fields and makes them unfocusable. nextFocusTimePicker
     * makes only the minute field focusable again.
     */
    public void removeTimePickerFocus() {
        if(mHour != null && mMinute != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mHour.findViewById(R.id.timepicker_input).getWindowToken(), 0);
            imm.hideSoftInputFromWindow(mMinute.findViewById(R.id.timepicker_input).getWindowToken(), 0);

            mHour.getNumberEditText().setFocusable(false);
            mHour.getNumberEditText().setFocusableInTouchMode(false);
            mHour.getNumberEditText().clearFocus();

            mMinute.getNumberEditText().setFocusable(false);
            mMinute.getNumberEditText().setFocusableInTouchMode(false);
            mMinute.getNumberEditText().clearFocus();
        }
    }

    /**
     * Shows the keyboard for the minute field, restores its focusability and focuses it. Skipped
     * when the minute picker or its input view is missing.
     */
    public void nextFocusTimePicker() {
        if(mMinute != null && mMinute.findViewById(R.id.timepicker_input) != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mMinute.findViewById(R.id.timepicker_input), InputMethodManager.SHOW_IMPLICIT);

            mMinute.getNumberEditText().setFocusable(true);
            mMinute.getNumberEditText().setFocusableInTouchMode(true);
            mMinute.getNumberEditText().requestFocus();
        }
    }

    /**
     * The listener callbacks are empty. The instance is used for isMultiWindow checks in init,
     * reframeTimePicker and setLargeScreenWindowSize.
     */
    private void initMultiWindow(){
        mMultiWindowActivity = new SMultiWindowActivity(this);
        if(mMultiWindowActivity!=null){
            mMultiWindowActivity.setStateChangeListener(mActivityStateChangeListener);
        }
    }

    private final SMultiWindowActivity.StateChangeListener mActivityStateChangeListener =
    new SMultiWindowActivity.StateChangeListener(){

        public void onModeChanged(boolean isMultiWindow){

        }

        public void onSizeChanged(Rect size){

        }

        public void onZoneChanged(int zone){
        }
    };

    /**
     * Returns the default display's width and height in pixels, in that order.
     */
    private int[] getWindowSize() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int[] ScreenSize={display.getWidth(), display.getHeight()};
        Log.secD(TAG, "getWindowSize() : "+ScreenSize[0]+", "+ScreenSize[1]);
        return ScreenSize;
    }
}
