package com.sec.android.app.clockpackage.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.GateConfig;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.clockpackage.R;
import com.sec.android.touchwiz.widget.TwScrollView;
import com.sec.android.touchwiz.widget.TwSeekBar;
import com.sec.android.touchwiz.widget.TwSoftkeyItem;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class AlarmDetail extends Activity {
    /**
     * Fallback tone path. getDefaultRingtoneURI uses it when the system reports no default alarm
     * ringtone.
     */
    private static String alarmogg = "/system/media/audio/alarms/Good_Morning.ogg";
    private TextView mAlarmType;
    private TextView mAlarmTone;
    /**
     * Tone handed in through the "alarm_uri" extra. When it is non-null it replaces the stored or
     * default tone, is kept URI-encoded in mItem.soundUri and mAlarmToneStr, and makes saveMsg tag
     * its broadcast with "set_alarm_from_intent".
     */
    private String mSetAsUri = null;
    /**
     * Value of the "alarm_name" extra. In edit mode a non-null value forces dailyBriefing on, and
     * it fills the name field when the stored alarm has no name.
     */
    private String mInfoAlarmName = null;

    /**
     * Working copy of every alarm field shown here. Views write into it as they change, and
     * getContentValues turns it into the row that is inserted or updated.
     */
    private AlarmItem mItem = new AlarmItem();

    /**
     * Screen mode taken from the intent type: 0 means create, 1 means edit an existing row by id,
     * and 2 means create with hour, minute and message taken from the intent extras.
     */
    private int mDetailType;

    /**
     * 0 means 24-hour mode, where the hour picker runs 0..23. 1 means AM and 2 means PM, where the
     * picker runs 1..12. Every conversion between the picker value and a 0..23 hour branches on
     * this field.
     */
    private int mAMPM;
    private NumberPicker mHour;
    private NumberPicker mMinute;

    /**
     * Alarm stream volume read in onCreate. The seek bar changes the real stream volume for
     * previews, so onPause and onDestroy write this value back.
     */
    private int mOldVolume;
    private LinearLayout mMainView;
    private View mAlarmRepeatType;
    /**
     * Set when another part of the app broadcasts an alarm change or when Save is pressed. In edit
     * mode an update that matched no row is turned into an insert only while this is true.
     */
    private boolean mDataChnaged = false;
    /**
     * Guards against a second insert when Save fires twice. saveDetailChange sets it, and onStart
     * clears it.
     */
    private boolean mSubmitted = false;
    private RepeatBtnGroup mRepeatDayContainer;
    private CheckBox mRepeatDayCheckBox;
    private View mAlarmToneBox;

    /**
     * Holds the one preview MediaPlayer. The field is static, so a preview started from any path
     * here (seek bar, volume keys, ringtone list) is the same player that every stop call ends.
     */
    static class Player {
        static MediaPlayer mMediaPlayer;

        /**
         * Always stops and releases any running preview first. It then builds a fresh player that
         * loops the given uri on the alarm stream until stopMediaPlayer is called. If setting the
         * source or preparing throws IOException, the player is released and the field is cleared,
         * so nothing plays.
         */
        public static void playMediaPlayer(Context context, Uri uri) {
            Log.i("AlarmDetail.Player", " uri1 = " + uri);
            stopMediaPlayer();

            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                try {
                    // If playback fails later, the listener resets and releases the player and
                    // clears the shared field, so the next play call builds a new one. Returning
                    // true marks the error handled, so no completion callback follows.
                    mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            Log.e("AlarmDetail", "Error occurred while playing audio.");
                            mp.reset();
                            mp.release();
                            mMediaPlayer = null;
                            return true;
                        }
                    });

                    mMediaPlayer.setDataSource(context, uri);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                    // prepare() is synchronous and blocks until the source is ready. It is used
                    // for local content and file URIs.
                    mMediaPlayer.prepare();
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.start();
                } catch (IOException e) {
                    Log.i("AlarmDetail.Player", "Unable to play track" + e);
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            } else if (mMediaPlayer != null) {
                stopMediaPlayer();
            }

        }

        /**
         * Does nothing when no player exists. Otherwise it zeroes the volume before pausing and
         * stopping so no sound lingers, then releases the player and clears the field so the next
         * play creates a new one.
         */
        public static void stopMediaPlayer() {
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(0, 0);
                mMediaPlayer.pause();
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Seek bar progress runs 0..7 (setMax in init) and is written straight to the alarm stream as
     * a volume index. Moving the bar therefore changes the device's alarm volume until the old
     * value is restored.
     */
    private TwSeekBar.OnTwSeekBarChangeListener mOnSeekBarChangeLisnter = new TwSeekBar.OnTwSeekBarChangeListener() {
        @Override
        public void onProgressChanged(TwSeekBar seekBar, int progress, boolean fromTouch) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
            if (Player.mMediaPlayer != null && Player.mMediaPlayer.isPlaying()) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
            }
            if (vpp != null && vpp.getState() == VoicePrePlayer.STATE_PLAY) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
            }
            // The volume popup exists only after a hardware volume key has been handled by
            // volumeKeyEvent. It is kept in step with the bar.
            if (mVolumePopup != null) {
                mVolumePopup.changeAlarmVolume(progress);
            }
        }

        // When the user grabs the bar and nothing is playing, a preview starts at the bar's level.
        // For sound type 3 a spoken sentence is built from the alarm name, or the hint when the
        // name is empty, plus the picker time. For any other type the stored tone string is
        // played.
        @Override
        public void onStartTrackingTouch(TwSeekBar seekBar) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume.getProgress(), 0);
            if (Player.mMediaPlayer == null) {
                if (mItem.alarmSoundType == 3) {
                    // Example for a non-Korean, non-Chinese locale, name "Wake", 7:05 PM: the text
                    // becomes "Wake. 7 5" followed directly by the PM string. Minutes are not
                    // zero-padded because String.valueOf is used.
                    StringBuffer text = new StringBuffer(mAlarmName.getText().toString());
                    Button ampmButton = (Button)findViewById(R.id.alarm_ampm_button);
                    if ((text == null) || (text.length() <= 0)) {
                        text.append(mAlarmName.getHint().toString());
                    }
                    // In Korean the AM/PM word comes before the time, and the hour and minute are
                    // each followed by their unit strings. The AM/PM word is added only while the
                    // AM/PM button is visible, that is, in 12-hour mode.
                    if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())) {
                        text.append(". ");
                        if (ampmButton.isShown()) {
                            if (mAMPM == 1) {
                                text.append(getResources().getString(R.string.am));
                            } else if (mAMPM == 2) {
                                text.append(getResources().getString(R.string.pm));
                            }
                        }
                        text.append(String.valueOf(mHour.getCurrent()) + getResources().getString(R.string.alarm_tts_time).toString()
                                + String.valueOf(mMinute.getCurrent())
                                + getResources().getString(R.string.alarm_tts_minute).toString());
                    } else if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
                        // Chinese follows the Korean order but uses the speech-specific AM/PM
                        // strings instead of the display ones.
                        text.append(". ");
                        if (ampmButton.isShown()) {
                            if (mAMPM == 1) {
                                text.append(getResources().getString(R.string.alarm_tts_am));
                            } else if (mAMPM == 2) {
                                text.append(getResources().getString(R.string.alarm_tts_pm));
                            }
                        }
                        text.append(String.valueOf(mHour.getCurrent()) + getResources().getString(R.string.alarm_tts_time).toString()
                                + String.valueOf(mMinute.getCurrent())
                                + getResources().getString(R.string.alarm_tts_minute).toString());
                    } else {
                        // Other languages put the hour and minute first and append the AM/PM
                        // string with no separating space.
                        text.append(". " + String.valueOf(mHour.getCurrent()) + " "
                                + String.valueOf(mMinute.getCurrent()));
                        if (ampmButton.isShown()) {
                            if (mAMPM == 1) {
                                text.append(getResources().getString(R.string.am));
                            } else if (mAMPM == 2) {
                                text.append(getResources().getString(R.string.pm));
                            }
                        }
                    }
                    // The tone string is passed along with the text, and the last argument is
                    // true. The volume is set again just before playback starts.
                    if (vpp != null) {
                        String ttsText = new String(text);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume.getProgress(), 0);
                        vpp.init(mAlarmToneStr, ttsText, true);
                        vpp.play();
                    }
                    // Clears picker focus so a half-typed value is committed and the keyboard does
                    // not stay bound to the pickers.
                    mHour.clearFocus();
                    mMinute.clearFocus();
                } else {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume.getProgress(), 0);
                    // Tone strings are stored Uri.encode'd. Media-store URIs must be decoded
                    // before parsing, or they would have no scheme. Other strings, such as file
                    // paths, are parsed as they are.
                    if (Uri.decode(mAlarmToneStr.toString()).contains("content://media/")) {
                        Player.playMediaPlayer(AlarmDetail.this, Uri.parse(Uri.decode(mAlarmToneStr)));
                    } else {
                        Player.playMediaPlayer(AlarmDetail.this, Uri.parse(mAlarmToneStr));
                    }
                }
            }
        }

        @Override
        public void onStopTrackingTouch(TwSeekBar seekBar) {}
    };
    
    private boolean validRingtoneStr(String str) {
        boolean retVal = false;
        File fp;
        Uri uri = Uri.parse(str);
        
        if(uri != null) {
            // The scheme is read from the decoded string because stored strings are encoded. An
            // encoded content URI parses with no scheme at all.
            String scheme = Uri.parse(Uri.decode(str)).getScheme();
            Log.d("AlarmDetail", "uri:" + uri.toString() + " scheme:" + scheme);
            if(scheme == null || scheme.equals("file")) {
                fp = new File(uri.getPath());
                Log.d("AlarmDetail", uri.getPath());
                if(fp != null) {
                    if(fp.exists() && fp.isFile()) {
                        Log.d("AlarmDetail", "File exist : " + uri.toString());
                        retVal = true;
                    } else {
                        Log.d("AlarmDetail", "fp is null ");
                    }
                }
            }
            
            Log.d("AlarmDetail", "Uri.decode(uri.toString()) " + Uri.decode(uri.toString())); 
            if(Uri.decode(uri.toString()).contains("content://media/")) {
                Cursor c = getContentResolver().query(Uri.parse(Uri.decode(uri.toString())),
                        null, null, null, null);
                // A null cursor, for example when the provider does not know the URI, leaves the
                // result false.
                if(c != null) {
                    Log.d("AlarmDetail", "getCount:" + c.getCount() + "getColumeCount" + c.getColumnCount()); 
                    if(c.getCount() > 0 && c.getColumnCount() > 0) {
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
        super.onStart();
        mSubmitted = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.alarm_detail);
        
        mRepeatDayContainer = (RepeatBtnGroup) findViewById(R.id.repeat_daybutton_container);
        mRepeatDayCheckBox = (CheckBox) findViewById(R.id.repeat_day_checkbox);
        // Toggling the repeat checkbox immediately recomputes mItem.repeatType from the checked
        // day buttons.
        mRepeatDayCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateRepeatType();
            }
        });
        mMainView = (LinearLayout) findViewById(R.id.detail_container);
        mTwscrollView = (TwScrollView)findViewById(R.id.tfscrollview);
        mTwscrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int actionCode = event.getAction() & MotionEvent.ACTION_MASK;

                // hide the keyboard when the view is dragged vertically
                if (actionCode == MotionEvent.ACTION_MOVE && event.getHistorySize() > 0) {
                    // A vertical move of more than 5 pixels from the oldest historical sample
                    // counts as a drag. Returning false leaves the event to the scroll view, so
                    // scrolling still works.
                    int differY = (int)(event.getY() - event.getHistoricalY(0));
                    if(differY > 5 || differY < -5) {
                        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(mHour.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }    
                return false;
            }
        });
        btnSave = (TwSoftkeyItem) findViewById(R.id.alarm_save_button);
        TwSoftkeyItem btnItem = (TwSoftkeyItem)findViewById(R.id.alarm_cancel_button);

        // The first filter covers time changes, ringer mode, volume updates and alarm-change
        // broadcasts. Media unmount and scan-finished broadcasts carry file: data, so their filter
        // must declare the "file" scheme or it would never match. The same receiver is registered
        // under both filters, and the single unregisterReceiver in onDestroy removes both.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter.addAction("volume_change");
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE");
        IntentFilter filefilter = new IntentFilter();
        filefilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filefilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filefilter.addDataScheme("file");
        registerReceiver(mReceiver, filter);
        registerReceiver(mReceiver, filefilter);
        
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        // The intent type selects the mode. It must be one of the three strings below. Any other
        // value leaves mDetailType at 0 and mAppTitle null, and a missing type makes equals()
        // throw.
        String startType = intent.getType();

        if (startType.equals("alarm_create")) {
            mDetailType = 0;
            mAppTitle = getResources().getString(R.string.set_alarm);
        } else if (startType.equals("alarm_edit")) { // edit, delete
            mDetailType = 1;
            mAppTitle = getResources().getString(R.string.edit_alarm);
        } else if (startType.equals("alarm_create_direct")) {
            mDetailType = 2;
            mAppTitle = getResources().getString(R.string.set_alarm);
        }

        Log.d("AlarmDetail", "mDetailType : " + mDetailType);
        TextView appTitle = (TextView) com.sec.android.app.clockpackage.alarm.AlarmDetail.this.findViewById(R.id.detail_title_bar);
        appTitle.setText(mAppTitle);
        mSetAsUri = intent.getStringExtra("alarm_uri");
        mInfoAlarmName = intent.getStringExtra("alarm_name");
        vpp = VoicePrePlayer.getInstance(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mTelephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

        // Saved before anything here touches the stream, so it can be restored later.
        mOldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        mAudioMode = mAudioManager.getMode();
        mRingtoneVol = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        mNeedPopupReOpen = false;
        mErrorRingtoneManager = false;
        // The ringtone list offers both ringtone and alarm sounds, DRM content included. Positions
        // in this manager's cursor are the indices used by mRingtoneList and the tone dialog.
        mRingtoneManager = new RingtoneManager(this);

        if (mRingtoneManager != null) {
            mRingtoneManager.setType(RingtoneManager.TYPE_RINGTONE | RingtoneManager.TYPE_ALARM);
            mRingtoneManager.setIncludeDrm(true); // added to support DRM
        }

        init(this);

        // In edit mode the stored tone is shown only if validRingtoneStr confirms it still exists.
        // Otherwise the default tone replaces it.
        if (mDetailType == 1) {
            fillEditData(intent);
            if(validRingtoneStr(mAlarmToneStr)) {
                setRingtoneString(mAlarmToneStr);
            } else {
                initRingtoneString();
            }
        } else {
            // alarmSoundTone -1 marks a tone that did not come from the ringtone list. init has
            // already set mAlarmToneStr to the encoded alarm_uri.
            if (mSetAsUri != null) {
                mItem.alarmSoundTone = -1;
                setRingtoneString(mAlarmToneStr);
            } else {
                initRingtoneString();
            }
            // Direct create reads hour and minute extras, defaulting to the current time. Any
            // out-of-range pair, for example hour 25, falls back to the current time for both
            // fields.
            if (mDetailType == 2) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int nHour = intent.getIntExtra("android.intent.extra.alarm.HOUR", calendar.get(Calendar.HOUR_OF_DAY));
                int nMinutes = intent.getIntExtra("android.intent.extra.alarm.MINUTES", calendar.get(Calendar.MINUTE));
                Log.d("AlarmDetail", "nHour = " + nHour);
                Log.d("AlarmDetail", "nMinutes = " + nMinutes);

                if (nHour < 0 || nHour > 23 || nMinutes < 0 || nMinutes > 59) {
                    nHour = calendar.get(Calendar.HOUR_OF_DAY);
                    nMinutes = calendar.get(Calendar.MINUTE);

                    Log.d("AlarmDetail", "after nHour = " + nHour);
                    Log.d("AlarmDetail", "after nMinutes = " + nMinutes);
                }
                // 12-hour conversion: hour 0 becomes 12 AM, 12 becomes 12 PM, and 13 becomes 1 PM.
                // Only this branch changes mAMPM, because 24-hour mode keeps 0.
                if (mAMPM == 0) {
                    mHour.setCurrent(nHour);
                } else {
                    if ((nHour % 12) == 0) {
                        mHour.setCurrent(12);
                    } else {
                        mHour.setCurrent(nHour % 12);
                    }
                    if (nHour < 12) {
                        mAMPM = 1;
                    } else {
                        mAMPM = 2;
                    }
                }
                mMinute.setCurrent(nMinutes);
                mAlarmName.setText(intent.getStringExtra("android.intent.extra.alarm.MESSAGE"));
            }
        }
        // Computed after init has built mRingtoneList, because the index is clamped to the list
        // length.
        mDefaultRingtoneIndex = getDefaultRingtoneIndex();

        mResumeFromAlarmTypeBox = false;

        setSnoozeButtonText();
        setSmartButtonText();

        mToast = Toast.makeText(this, "", Toast.LENGTH_LONG);

        // Sound type 1 disables the tone, volume and smart-alarm controls, matching what
        // changeAlarmType does on later type changes.
        if (mItem.alarmSoundType == 1) {
            setEnableField(false);
        } else {
            setEnableField(true);
        }

        initTimeTitle();
        mVolume.setOnTwSeekBarChangeListener(mOnSeekBarChangeLisnter);
        // Keyboard focus on the volume bar acts like a touch: it applies the volume and starts a
        // preview. Losing focus, or focus while the type is 1, stops the preview. Exceptions while
        // stopping are only logged.
        mVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(v.isFocused() && mItem.alarmSoundType != 1) {
                    mOnSeekBarChangeLisnter.onProgressChanged((TwSeekBar)v, ((TwSeekBar)v).getProgress(), true);
                    mOnSeekBarChangeLisnter.onStartTrackingTouch((TwSeekBar)v);
                } else {
                    try {
                        Player.stopMediaPlayer();
                    } catch (Exception e) {
                        Log.i("AlarmDetail","exception when Stopping the running player if focus is moved "+
                                "exception is "+e.getMessage());
                        e.printStackTrace();
                    }
                }

            }
        });

    }
    
    @Override
    protected void onDestroy() {
        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mOldVolume, 0);

        if (mRingtoneDlg != null) {
            removeDialog(4354);
            mRingtoneDlg = null;
        }

        unregisterReceiver(mReceiver);

        super.onDestroy();
    }

    /**
     * Sets up the hour and minute pickers and the AM/PM button. An argument of -1 means: use the
     * current hour or minute, or derive the AM/PM state from the system 24-hour setting. init and
     * the time-change broadcast pass all -1, which resets the pickers to now.
     * onConfigurationChanged passes the previous values to keep them.
     */
    private void initTime(Context context, int hour, int min, int ampm) {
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
            if (AlarmProvider.get24HourMode(context) == true) {
                mAMPM = 0;
            } else {
                // 12-hour example: 15 becomes PM and shows 3, and 0 becomes AM and shows 12. Hour
                // 24 is treated as AM.
                if (currentHour >= 12 && currentHour != 24) {
                    mAMPM = 2;
                } else {
                    mAMPM = 1;
                }
            }
        }

        mHour = (NumberPicker)com.sec.android.app.clockpackage.alarm.AlarmDetail.this.findViewById(R.id.alarm_time_hour);
        mHour.setContentDescription("Increment Hour", "Decrement Hour");
        mHour.setSpeedVariable(true);

        // The range is set before setCurrent so the value fits the picker, 0..23 in 24-hour mode
        // and 1..12 otherwise.
        if (mAMPM == 0) {
            mHour.setRange(0, 23);
            mHour.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        } else {
            mHour.setRange(1, 12);
            mHour.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        }

        if (mAMPM == 0) {
            mHour.setCurrent(currentHour % 24);
        } else if ((currentHour % 12) == 0) {
            mHour.setCurrent(12);
        } else {
            mHour.setCurrent(currentHour % 12);
        }

        mMinute = (NumberPicker)com.sec.android.app.clockpackage.alarm.AlarmDetail.this.findViewById(R.id.alarm_time_minute);
        mMinute.setContentDescription("Increment Minute", "Decrement Minute");
        mMinute.setSpeedVariable(true);
        mMinute.setRange(0, 59);
        mMinute.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        mMinute.setCurrent(currentMinute);

        final Button ampmBtn = (Button)findViewById(R.id.alarm_ampm_button);

        // The AM/PM button exists only in 12-hour mode. Each click flips mAMPM between 1 and 2,
        // updates its label, and refreshes the time title, because the picker values themselves do
        // not change.
        if (mAMPM == 0) {
            ampmBtn.setVisibility(View.GONE);
        } else {
            if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())) {
                ampmBtn.setTextSize(30);
            }
            ampmBtn.setVisibility(View.VISIBLE);
            if (mAMPM == 1) {
                ampmBtn.setText(R.string.am);
            } else if (mAMPM == 2) {
                ampmBtn.setText(R.string.pm);
            }
            ampmBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mAMPM == 1) {
                        mAMPM = 2;
                        ((Button)v).setText(R.string.pm);
                    } else if (mAMPM == 2) {
                        mAMPM = 1;
                        ((Button)v).setText(R.string.am);
                    }
                    initTimeTitle();
                }
            });
        }

        // The IME Next action chains hour to minute to name. Returning true consumes every editor
        // action, so actions other than Next do nothing here.
        final EditText EditTextHour = (EditText)mHour.findViewById(R.id.timepicker_input);
        final EditText EditTextMin = (EditText)mMinute.findViewById(R.id.timepicker_input);
        EditTextHour.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                        Log.d("AlarmDetail", "ACTION HOUR");

                        CharSequence text = mAlarmName.getText();
                        if ((text != null) && (text.length() != 0)) {
                            // Places the name's cursor at the end of the text. The cap of 100
                            // matches the length limit of AlarmNameInputFilter.
                            int cursorPos = Math.min(text.length(), 100);
                            mAlarmName.setSelection(cursorPos);
                        }

                        EditTextMin.requestFocus();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        EditTextMin.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                        Log.d("AlarmDetail", "ACTION MIN");
                        mAlarmName.requestFocus();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Cursors are shown explicitly in both picker text fields.
        EditTextHour.setCursorVisible(true);
        EditTextMin.setCursorVisible(true);
    }

    /**
     * Refreshes the time label above the pickers from the typed, not yet committed, picker values.
     * Formatting with Locale.US keeps ASCII digits. Example: 7, 5 and PM give "07:05 " followed by
     * the PM string. In 24-hour mode the AM/PM string is empty, leaving a trailing space.
     */
    private void initTimeTitle() {
        int currentHour = 0;
        int currentMinute = 0;
        currentHour = mHour.getCurrentAsTyped();
        currentMinute = mMinute.getCurrentAsTyped();
        String ampmStr = "";

        if (mAMPM == 1) {
            ampmStr = getResources().getString(R.string.am);
        } else if (mAMPM == 2) {
            ampmStr = getResources().getString(R.string.pm);
        }

        String now = String.format(Locale.US, "%02d:%02d", currentHour, currentMinute);

        // The display language decides placement: Korean puts AM/PM before the time, and every
        // other language puts it after.
        if (getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())) {
            now = (ampmStr + " " + now);
        } else {
            now = (now + " " + ampmStr);
        }

        TextView tv = (TextView)findViewById(R.id.alarm_currenttime);
        if (tv != null) {
            tv.setText(now);
        }
    }

    /**
     * Handles the broadcasts registered in onCreate. Each action changes only its own piece of
     * state: pickers, preview, volume bar, the data-changed flag, or the ringtone manager.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_TIME_CHANGED)) {
                // A clock change rebuilds the pickers from the current time, so any time the user
                // had entered is replaced.
                com.sec.android.app.clockpackage.alarm.AlarmDetail.this.initTime(context, -1, -1, -1);

                if (mMainView != null) {
                    mMainView.requestLayout();
                }
            } else if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                // A ringer-mode change stops any tone preview.
                com.sec.android.app.clockpackage.alarm.AlarmDetail.Player.stopMediaPlayer();
            } else if (action.equals("volume_change")) {
                // If the broadcast has no level, the bar is set to 1.
                mVolume.setProgress(intent.getIntExtra("volume_level", 1));
            } else if (action.equals("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE")) {
                Log.d("AlarmDetail", "NOTIFY_ALARM_CHANGE comes in.");

                mDataChnaged = true;
            } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                // A fresh manager is created so its cursor no longer lists tones from removed
                // storage.
                mRingtoneManager = new RingtoneManager(AlarmDetail.this);
                if (mRingtoneManager != null) {
                    mRingtoneManager.setType(RingtoneManager.TYPE_RINGTONE | RingtoneManager.TYPE_ALARM);
                    mRingtoneManager.setIncludeDrm(true); // added to support DRM
                }

                // While the ringtone dialog is open it is removed and shown again, so
                // onCreateDialog rebuilds the list from the new manager.
                if (mOnDialog) {
                    removeDialog(4354);
                    showDialog(4354);
                }

                sd_check();
            } else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
            }
        }
    }

    
    /**
     * Checks whether the file behind the current tone still exists by reading its DATA column from
     * the media store. If the file is gone, or the lookup throws (an empty cursor makes getString
     * fail), the label is set to a fixed name and both list indices go back to the default.
     * mAlarmToneStr itself is left unchanged.
     */
    public void sd_check() {
        Cursor cursor = null;
        String path = "";
        try {
            ContentResolver contentResolver = getContentResolver();
            String[] projection = {
                MediaStore.MediaColumns.DATA
            };
            cursor = contentResolver.query(Uri.parse(Uri.decode(mAlarmToneStr)), projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                if (new File(path).exists()) {
                    Log.v("TAGG", "path exist");

                } else {
                    Log.v("TAGG", "path doesnot exist");
                    mAlarmTone.setText("Illuminator");
                    mRingtoneIndex = mDefaultRingtoneIndex;
                    mSelectedIndex = mRingtoneIndex;
                }
            } else {
                Log.v("TAGG", "cursor is null");
                Log.v("TAGG", "the string is " + mAlarmToneStr);

            }
        } catch (Exception e) {
            Log.v("TAGG", "we are in catch");
            mAlarmTone.setText("Illuminator");
            mRingtoneIndex = mDefaultRingtoneIndex;
            mSelectedIndex = mRingtoneIndex;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    

    /**
     * Builds the body of the screen: it inflates the time pickers, wires every row's listeners,
     * and resets mItem's flags to their defaults. createRingtoneList runs here so mRingtoneList
     * exists before onCreate looks up tones. mVolume must be assigned here before setEnableField
     * is called anywhere.
     */
    private void init(Context context) {
        LinearLayout ll = (LinearLayout)findViewById(R.id.setconfig_layout);
        LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.timesetting_group, ll);

        initTime(context, -1, -1, -1);
        // The watchers keep the time title in sync while the user types into either picker.
        mHour.addTextChangedListener(hourWatcher);
        mMinute.addTextChangedListener(minWatcher);

        // Both sound-stop layouts get a reference to this activity.
        SoundStopLayout stoplayout = (SoundStopLayout)findViewById(R.id.playstop);
        stoplayout.setParentActivity(this);
        stoplayout = (SoundStopLayout)findViewById(R.id.playstopext);
        stoplayout.setParentActivity(this);
        
        mRepeatTypeLinear = (LinearLayout) findViewById(R.id.alarm_repeat_type_linear);
        if (mRepeatTypeLinear != null)
        {
            mRepeatTypeLinear.setVisibility(View.GONE);
        }

        mAlarmName = (EditText)findViewById(R.id.alarm_name_edit);
        if (mAlarmName != null) {
            // The filter caps the name at 100 characters, and the hint supplies the name saved
            // when the field is left empty.
            AlarmNameInputFilter filter = new AlarmNameInputFilter();

            mAlarmName.setFilters(new InputFilter[] {
                filter
            });
            mAlarmName.setHint(context.getResources().getString(R.string.alarm));
            // Touching the field restores focusability in touch mode, which a click on the tone
            // box turns off.
            mAlarmName.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    int actionCode = event.getAction() & MotionEvent.ACTION_MASK;

                    if (actionCode == MotionEvent.ACTION_DOWN) {
                        mAlarmName.setFocusableInTouchMode(true);
                    }
                    return false;
                }
            });
            // On focus changes the cursor is first moved to the end of the text. The following
            // branches then record that position and re-apply it, so regaining focus leaves the
            // cursor at the end. Empty text is skipped.
            mAlarmName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {

                    final EditText et = (EditText)v;
                    mTmpText = et.getText();
                    if (mTmpText.length() > 0) {
                        Editable etext = mTmpText;
                        Selection.setSelection(etext, mTmpText.length());
                        if (hasFocus == false) {
                            mSelectionStart = Selection.getSelectionStart(mTmpText);
                            mSelectionEnd = Selection.getSelectionEnd(mTmpText);

                        } else if (mTmpText == et.getText()) {
                            if (mSelectionEnd == 0) {
                                mSelectionStart = Selection.getSelectionStart(mTmpText);
                                mSelectionEnd = Selection.getSelectionEnd(mTmpText);

                                et.setSelection(mSelectionStart, mSelectionEnd);

                            } else if (mSelectionStart > mTmpText.length() || mSelectionEnd > mTmpText.length()) {
                                mSelectionStart = Selection.getSelectionStart(mTmpText);
                                mSelectionEnd = Selection.getSelectionEnd(mTmpText);

                                et.setSelection(mSelectionStart, mSelectionEnd);
                            }
                            else
                            {
                                mSelectionStart = Selection.getSelectionStart(mTmpText);
                                mSelectionEnd = Selection.getSelectionEnd(mTmpText);

                                et.setSelection(mSelectionStart, mSelectionEnd);
                            }
                        } else {
                            et.setSelection(mTmpText.length());
                        }
                    }
                }
            });
        }
        // Opens the snooze screen with the current snooze settings, volume and sound type. The
        // chosen values come back packed in the result code under request 4096.
        findViewById(R.id.alarm_snooze).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mHour.clearFocus();
                mMinute.clearFocus();
                mAlarmName.clearFocus();
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), AlarmSnooze.class);
                intent.putExtra("snooze_duration", mItem.snoozeDuration);
                intent.putExtra("snooze_repeat", mItem.snoozeRepeat);
                intent.putExtra("volume_level", mVolume.getProgress());
                intent.putExtra("tone_type", mItem.alarmSoundType);
                startActivityForResult(intent, 4096);
            }
        });

        // The initial checkbox state is read here, but it is overwritten by the reset further down
        // and, in edit mode, by fillEditData.
        CenterCheckBox snooze_btn = (CenterCheckBox)findViewById(R.id.alarm_snooze_btn);
        mItem.snoozeActivate = snooze_btn.isChecked();
        snooze_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mItem.snoozeActivate = ((CheckBox)v).isChecked();
            }
        });

        // Enabling smart alarm shows a short explanation. saveDetailChange turns the flag off if
        // the button is disabled at save time.
        smartAlarm_btn = (CenterCheckBox)findViewById(R.id.alarm_smart_alarm_btn);
        mItem.subdueActivate = smartAlarm_btn.isChecked();
        smartAlarm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItem.subdueActivate = ((CheckBox)v).isChecked();
                if (mItem.subdueActivate) {
                    Toast.makeText(AlarmDetail.this,
                            getResources().getString(R.string.smartalarm_des), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens the smart-alarm screen with the current duration, tone, volume and sound type. The
        // result comes back under request 4099.
        smartAlarm = (LinearLayout)findViewById(R.id.alarm_smart_alarm);
        smartAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHour.clearFocus();
                mMinute.clearFocus();
                mAlarmName.clearFocus();
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), AlarmSmartAlarm.class);

                intent.putExtra("smart_duration", mItem.subdueDuration);
                intent.putExtra("smart_repeat", mItem.subdueTone);
                intent.putExtra("volume_level", mVolume.getProgress());
                intent.putExtra("tone_type", mItem.alarmSoundType);
                startActivityForResult(intent, 4099);
            }
        });

        leftVolume = (ImageView)findViewById(R.id.leftseek);
        rightVolume = (ImageView)findViewById(R.id.rightseek);
        mVolume = (TwSeekBar)findViewById(R.id.alarm_volume);
        // The maximum of 7 must match the clamp in volumeKeyEvent, so both paths stay on the same
        // 0..7 scale.
        mVolume.setMax(7);
        mVolume.setProgress(mItem.alarmVolume);

        mVolume.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // D-pad keys are consumed at either end of the bar, so pressing past the limit
                // does not move focus away.
                if (mVolume.getProgress() <= 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return true; // consume Left key
                } else if (mVolume.getMax() <= mVolume.getProgress() && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true; // consume Right key
                }

                return false;
            }
        });

        TwSoftkeyItem saveBtn = (TwSoftkeyItem)findViewById(R.id.alarm_save_button);

        if (saveBtn != null) {
            saveBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Save marks the data as changed, so an edit whose row has vanished is
                    // re-inserted, then stops the preview before writing.
                    Log.d("AlarmDetail", "btnSave onClick");
                    mDataChnaged = true;
                    
                    stopPlayer();

                    saveDetailChange(); // save changes or insert record
                }
            });
            
            saveBtn.setEnabled(true);
        }
        TwSoftkeyItem cancelBtn = (TwSoftkeyItem)findViewById(R.id.alarm_cancel_button);

        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Cancel stops the preview and leaves without writing anything.
                    stopPlayer();

                    cancelDetailChange(); // go back without save
                }
            });
        }

        // OR-ing 0 changes nothing. OR-ing 5 sets the low nibble to 5, one of the values
        // updateRepeatDaysColor treats as repeat checked.
        mItem.repeatType |= 0;
        mItem.repeatType |= 5;
        mItem.snoozeActivate = false;
        mItem.dailyBriefing = false;
        mItem.subdueActivate = false;

        mAlarmType = (TextView)findViewById(R.id.alarm_type); // alarm type string
        mAlarmTone = (TextView)findViewById(R.id.alarm_tone); // alarm tone string
        // The array index is the sound type, so mItem.alarmSoundType is used directly as an index
        // into mAlarmTypeArray.
        String[] alarmTypeArray = this.getResources().getStringArray(R.array.alarm_type);
        mAlarmTypeArray = new String[alarmTypeArray.length];
        mAlarmTypeArray = alarmTypeArray.clone();
        mAlarmType.setText(mAlarmTypeArray[0]);

        createRingtoneList();

        // An alarm_uri extra wins over the list. Otherwise the tone string starts empty until
        // onCreate chooses a tone.
        if (mSetAsUri != null) {
            mItem.soundUri = Uri.encode(mSetAsUri); // String type
            mAlarmToneStr = Uri.encode(mSetAsUri);
        } else {
            mAlarmToneStr = "";
        }

        mAlarmRepeatType = findViewById(R.id.alarm_repeat_type);
        mAlarmTypeBox = findViewById(R.id.alarm_type_box);
        mAlarmToneBox = findViewById(R.id.alarm_tone_box);
        mAlarmTypeBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the sound-type chooser.
                showDialog(4352);
            }
        });
        mAlarmToneBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Making the name field unfocusable keeps the keyboard from returning to it while
                // the tone chooser is open. A touch on the field makes it focusable again.
                mAlarmName.setFocusable(false);
                mAlarmName.clearFocus();
                mHour.clearFocus();
                mMinute.clearFocus();
                showDialog(4353);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Watchers are detached while the pickers are rebuilt, so the setup's own text changes do
        // not trigger initTimeTitle. They are re-attached at the end.
        mHour.removeTextChangedListener(hourWatcher);
        mMinute.removeTextChangedListener(minWatcher);

        final EditText et_hour = (EditText)mHour.findViewById(R.id.timepicker_input);
        final EditText et_min = (EditText)mMinute.findViewById(R.id.timepicker_input);
        String setString = "";

        boolean isFocused_hour = et_hour.isFocused();
        boolean isFocused_min = et_min.isFocused();
        boolean isSelection = false;

        if (isFocused_hour || isFocused_min) {
            EditText tempEditText = et_hour;
            if (isFocused_min) {
                tempEditText = et_min;
            }
            if (tempEditText.getSelectionStart() == tempEditText.getSelectionEnd()) {
                isSelection = false;
            } else {
                isSelection = true;
            }

            if (isSelection == false) {
                setString = tempEditText.getText().toString();
            }
        }

        // These are the committed values, passed to initTime so the rebuilt pickers show the same
        // time and AM/PM state.
        int hour = mHour.getCurrent();
        int min = mMinute.getCurrent();
        int ampm = mAMPM;

        LinearLayout ll = (LinearLayout)findViewById(R.id.setconfig_layout);
        ll.removeAllViews();
        LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.timesetting_group, ll);
        initTime(this, hour, min, ampm);
        initTimeTitle();

        if (isFocused_hour || isFocused_min) {
            NumberPicker tempNumberPicker = mHour;
            if (isFocused_min) {
                tempNumberPicker = mMinute;
            }
            tempNumberPicker.requestFocus();

            // Only plain typed text is restored, with the cursor at its end. A selection range is
            // not restored.
            if (isSelection == false) {
                EditText tempEditText = (EditText)tempNumberPicker.findViewById(R.id.timepicker_input);
                if (tempEditText != null) {
                    tempEditText.setText(setString);
                    tempEditText.setSelection(tempEditText.getText().length());
                }
            }
        }

        mHour.addTextChangedListener(hourWatcher);
        mMinute.addTextChangedListener(minWatcher);
        TextView appTitle = (TextView) com.sec.android.app.clockpackage.alarm.AlarmDetail.this.findViewById(R.id.detail_title_bar);
        appTitle.setText(mAppTitle);
        mMainView.invalidate();
    }
    
    /**
     * After each edit of the hour text, the time title is recomputed from the picker's typed
     * value. The length recorded before a change is only stored.
     */
    private TextWatcher hourWatcher = new TextWatcher() {
        int mBeforeTextLength;

        @Override
        public void afterTextChanged(Editable s) {
            initTimeTitle();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mBeforeTextLength = s.length();
        }
    };

    /**
     * Same as the hour watcher, for the minute picker.
     */
    private TextWatcher minWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            initTimeTitle();
        }
    };

    /**
     * Loads an existing alarm into mItem and the views. It returns at once when the intent has no
     * ALARM_DATA blob, and the screen then keeps its create-mode defaults. The stored time is
     * packed as hour*100+minute, so 1930 means 19:30, shown as 7 PM in 12-hour mode.
     */
    private void fillEditData(Intent intent) {

        byte[] cursorBlob = intent.getByteArrayExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA");
        if (cursorBlob == null) {
            return;
        }

        AlarmItem mItemIntent = new AlarmItem();
        mItemIntent.readFromIntent(intent);

        if (mAMPM == 0) {
            mHour.setCurrent(mItemIntent.alarmTime / 100);
        } else {
            if (((mItemIntent.alarmTime / 100) % 12) == 0) {
                mHour.setCurrent(12);
            } else {
                mHour.setCurrent((mItemIntent.alarmTime / 100) % 12);
            }
            if ((mItemIntent.alarmTime / 100) < 12) {
                mAMPM = 1;
            } else {
                mAMPM = 2;
            }
        }
        mMinute.setCurrent(mItemIntent.alarmTime % 100);

        mItem.repeatType = mItemIntent.repeatType;

        mItem.alarmName = mItemIntent.alarmName;
        if ((mItem.alarmName != null) && (mItem.alarmName.length() > 0)) {
            mAlarmName.setText(mItem.alarmName);
        }

        mItem.notificationType = mItemIntent.notificationType;
        // The notification type packs three flags: 0x100 for snooze, 0x10 for daily briefing and
        // 0x1 for smart alarm. getContentValues and onSaveInstanceState use the same layout.
        mItem.snoozeActivate = ((mItem.notificationType & 0x100) == 0x100) ? true : false;
        mItem.dailyBriefing = ((mItem.notificationType & 0x10) == 0x10) ? true : false;
        mItem.subdueActivate = ((mItem.notificationType & 0x1) == 0x1) ? true : false;
        mItem.snoozeDuration = mItemIntent.snoozeDuration;
        mItem.snoozeRepeat = mItemIntent.snoozeRepeat;
        mItem.subdueDuration = mItemIntent.subdueDuration;
        mItem.subdueTone = mItemIntent.subdueTone;

        // An alarm_name extra forces daily briefing on, whatever the stored flags say.
        if (mInfoAlarmName != null) {
            mItem.dailyBriefing = true;
        }

        CenterCheckBox snooze_btn = (CenterCheckBox)findViewById(R.id.alarm_snooze_btn);
        CenterCheckBox sub_btn = (CenterCheckBox)findViewById(R.id.alarm_smart_alarm_btn);
        snooze_btn.setChecked(mItem.snoozeActivate);
        sub_btn.setChecked(mItem.subdueActivate);

        mItem.alarmSoundType = mItemIntent.alarmSoundType;
        // A stored type of -1 becomes 0 because the type indexes mAlarmTypeArray. Any other
        // out-of-range value would fail on that index.
        if (mItem.alarmSoundType == -1) {
            mItem.alarmSoundType = 0;
        }
        mAlarmType.setText(mAlarmTypeArray[mItem.alarmSoundType]);

        // An alarm_uri extra replaces the stored tone. It is kept encoded and marked with tone
        // index -1.
        if (mSetAsUri != null) {
            mItem.alarmSoundTone = -1;
            mItem.soundUri = Uri.encode(mSetAsUri); // String type
            mAlarmToneStr = Uri.encode(mSetAsUri);
        } else {
            mItem.alarmSoundTone = mItemIntent.alarmSoundTone;
            mItem.soundUri = mItemIntent.soundUri;
            mAlarmToneStr = mItem.soundUri;
        }

        mItem.alarmVolume = mItemIntent.alarmVolume;
        if (mVolume != null) {
            mVolume.setProgress(mItem.alarmVolume);
        }

        mItem.id = mItemIntent.id;
        EditText et = (EditText)findViewById(R.id.alarm_name_edit);
        // The name field shows the stored name, then the extra's name. When neither applies, the
        // hint depends on daily briefing, and the hint becomes the saved name if the field stays
        // empty.
        if (mInfoAlarmName != null) {
            if ((mItem.alarmName != null) && (mItem.alarmName.length() > 0)) {
                et.setText(mItem.alarmName);
            } else {
                et.setText(mInfoAlarmName);
            }
        } else {
            if (mItem.dailyBriefing) {
                et.setHint(getResources().getString(R.string.infoalarm));
            } else {
                et.setHint(getResources().getString(R.string.alarm));
            }
        }

    }

    /**
     * Runs only when the alarm is active. It builds a "time until alarm" message from
     * alarmAlertTime minus createTime rounded down to the minute, broadcasts it, and finishes.
     * Example: a difference of 95,400,000 ms gives 26 h 30 min, that is 1 day, 2 hours, 30
     * minutes.
     */
    private void saveMsg() {
        Intent intent;

        if (mItem.activate > 0) {
            long diffTimeInMillis = (mItem.alarmAlertTime - (mItem.createTime / 60000) * 60000);
            long diffHour = diffTimeInMillis / (1000 * 60 * 60);
            long diffMin = diffTimeInMillis / (1000 * 60) % 60;
            long diffDay = diffHour / 24;
            diffHour = diffHour % 24;

            String day = (diffDay == 0 ? ""
                    : (diffDay == 1 ? getString(R.string.day) : getString(R.string.days, Long.toString(diffDay))));
            String min = (diffMin == 0 ? ""
                    : (diffMin == 1 ? getString(R.string.minute) : getString(R.string.minutes, Long.toString(diffMin))));
            String hour = (diffHour == 0 ? ""
                    : (diffHour == 1 ? getString(R.string.hour) : getString(R.string.hours, Long.toString(diffHour))));

            // saving msg is different by time from current time
            int whichMsg = ((diffDay > 0) ? 1 : 0) | ((diffHour > 0) ? 2 : 0) | ((diffMin > 0) ? 4 : 0);
            // The message array must hold 8 formats, one per combination of day, hour and minute
            // parts. The example above gives whichMsg = 1|2|4 = 7, and an alarm less than a minute
            // away gives 0.
            String[] msgs = this.getResources().getStringArray(R.array.alarm_set);

            intent = new Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_DIRECTSAVED");
            intent.putExtra("save_msg", String.format(msgs[whichMsg], day, hour, min));
            if (mSetAsUri != null) {
                intent.putExtra("set_alarm_from_intent", "finish");
            }
            sendBroadcast(intent);

            finish();
        }
    }

    /**
     * Returns today's date at the picker time with seconds and milliseconds zeroed, and also
     * writes mItem.alarmTime as hour*100+minute. 12-hour example: 12:05 AM gives hour 0 and
     * alarmTime 5, while 12:05 PM gives 12 and 1205.
     */
    private long getCurrentSettingTime() {
        Calendar c = Calendar.getInstance();
        int hour = mHour.getCurrentAsTyped();

        if (mAMPM == 0) {
            mItem.alarmTime = (mHour.getCurrentAsTyped() * 100) + mMinute.getCurrentAsTyped();
        } else {
            hour = mHour.getCurrentAsTyped();
            if (hour == 12) {
                hour = 0;
            }
            if (mAMPM == 2) {
                hour += 12;
            }
            mItem.alarmTime = (hour * 100) + mMinute.getCurrentAsTyped();
        }

        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, mMinute.getCurrentAsTyped());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        
        return c.getTimeInMillis();
    }
    
    /**
     * Maps a Calendar DAY_OF_WEEK (1 = Sunday to 7 = Saturday) to one bit in its own 4-bit slot.
     * Sunday gives 1<<24 = 0x1000000, Wednesday (4) gives 1<<12 = 0x1000, and Saturday gives 1.
     */
    private int changeCalendarDaytoAlarmDay(int calendarDay) {
        return (1 << ((7-calendarDay)*4));
    }
    
    /**
     * When no day is checked, the alarm is a one-shot: today if the set time is still ahead,
     * otherwise tomorrow. That time is stored in mItem.alarmAlertTime and its weekday bit is
     * returned. A non-zero day mask is returned unchanged and leaves alarmAlertTime alone.
     */
    private int calAlarmTime(int checkDay) {
        Calendar calendar = Calendar.getInstance();
        long currentAlarmTime = calendar.getTimeInMillis();
        long setAlarmTime = getCurrentSettingTime();
        
        if (checkDay == 0) {
            if (setAlarmTime <= currentAlarmTime) {
                calendar.setTimeInMillis(setAlarmTime);
                calendar.add(Calendar.DATE, 1);
                setAlarmTime = calendar.getTimeInMillis();
            }
            
            mItem.alarmAlertTime = setAlarmTime;
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            checkDay = changeCalendarDaytoAlarmDay(day);
        }
        return checkDay;
    }

    /**
     * Writes the alarm and closes the screen. The synchronized modifier plus mSubmitted ensure a
     * second tap cannot insert a duplicate row. mItem.activate is 3 with smart alarm and 1
     * without. The day mask fills the bits above the low nibble.
     */
    private synchronized void saveDetailChange() {
        Log.d("AlarmDetail", "saveDetailChange() called mSubmitted = " + mSubmitted);
        btnSave.setEnabled(false);
        if (mSubmitted) // avoid to insert twice.
        {
            return;
        } else {
            mSubmitted = true;
        }

        // A disabled smart-alarm control, as with sound type 1, forces the feature off, whatever
        // its checkbox shows.
        if (!smartAlarm_btn.isEnabled()) {
            mItem.subdueActivate = false;
        }

        if (mItem.subdueActivate) {
            mItem.activate = 3;
        } else {
            mItem.activate = 1;
        }

        int result = 0x0;
        int checkDay = mRepeatDayContainer.getCheckDay();
        checkDay = calAlarmTime(checkDay);
        
        // Example: no day checked on a Wednesday with the time still ahead gives checkDay 0x1000,
        // so result becomes 0x10000. The low nibble is then 5 if repeat is checked and 1
        // otherwise, giving 0x10005 or 0x10001.
        result |= ((checkDay << 4) & ~0xF);
        Log.d("jordan", "result = 0x" + Integer.toHexString(result));
        if (mRepeatDayCheckBox.isChecked()) {
            result |= 5;
        } else {
            result |= 1;
        }

        mItem.repeatType = result;

        Log.d("jordan", "result = 0x" + Integer.toHexString(result));
        Log.d("jordan", "mItem.repeatType = 0x" + Integer.toHexString(mItem.repeatType));
        // The database is opened directly by path rather than through the provider. That is why
        // the provider URI must be notified by hand after a successful write.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(this.getBaseContext()
                .getDatabasePath("alarm.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);

        long transResult = 0;
        db.beginTransaction();

        try {
            // Create modes insert. Edit updates the row whose _id matches. If that update touched
            // no rows and the data-changed flag is set, a new row is inserted instead. Each
            // getContentValues call recomputes createTime and the alert time.
            if (mDetailType == 0 || mDetailType == 2) {
                transResult = db.insert("alarm", null, getContentValues());
            } else if (mDetailType == 1) {
                transResult = db.update("alarm", getContentValues(), "_id = "
                        + mItem.id, null);

                if (mDataChnaged == true && transResult == 0) {
                    transResult = db.insert("alarm", null, getContentValues());
                }
            }
            // The transaction is marked successful only when no exception was thrown.
            // endTransaction in finally then commits it, or rolls it back after an exception.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        Log.d("AlarmDetail", "saveDetailChange transaction result : " + transResult);

        db.close();

        // A positive result is a new row id for insert or an affected-row count for update. Only
        // then are content observers and alarm-change listeners told.
        if (transResult > 0) // state of saving is success
        {
            getContentResolver().notifyChange(AlarmProvider.CONTENT_URI, null);
            sendBroadcast(new Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE"));
        }
        if (GateConfig.isGateEnabled())
            Log.i("GATE","<GATE-M>ALARM_CREATED :  </GATE-M>");
        // The next alert is rescheduled even if nothing was written.
        AlarmProvider.enableNextAlert(this);

        // saveMsg finishes the activity itself when the alarm is active. The hide-keyboard and
        // finish calls below cover the inactive case.
        saveMsg();

        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mMainView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        finish();
    }

    private void cancelDetailChange() {
        Log.d("AlarmDetail", "cancelDetailChange() called");
        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mMainView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        finish();
    }

    /**
     * Fills mItem from the views and returns its content values. It packs the notification flags,
     * stamps createTime with now, recomputes alarmTime and the alert time for today at the picker
     * time, resets the snooze count, and takes the volume from the bar. Then
     * calculateFirstAlertTime runs, so any alert time set earlier by calAlarmTime is replaced
     * here.
     */
    private ContentValues getContentValues() {
        int mNotifyType = 0x0;

        if (mItem.snoozeActivate == true) {
            mNotifyType |= 0x100;
        }

        if (mItem.dailyBriefing == true) {
            mNotifyType |= 0x10;
        }

        if (mItem.subdueActivate == true) {
            mNotifyType |= 0x1;
        }
        Calendar c = Calendar.getInstance();
        mItem.createTime = c.getTimeInMillis();

        int hour = mHour.getCurrentAsTyped();

        if (mAMPM == 0) {
            mItem.alarmTime = (mHour.getCurrentAsTyped() * 100) + mMinute.getCurrentAsTyped();
        } else {
            hour = mHour.getCurrentAsTyped();
            if (hour == 12) {
                hour = 0;
            }
            if (mAMPM == 2) {
                hour += 12;
            }
            mItem.alarmTime = (hour * 100) + mMinute.getCurrentAsTyped();
        }

        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, mMinute.getCurrentAsTyped());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        mItem.alarmAlertTime = c.getTimeInMillis();
        mItem.snoozeDoneCount = 0;

        mItem.alarmVolume = mVolume.getProgress();
        // subdueTone indexes Alarm.SMART_ALARM_TONE directly, so it must stay within that array's
        // range.
        mItem.subdueUri = Alarm.SMART_ALARM_TONE[mItem.subdueTone];
        mItem.soundUri = mAlarmToneStr;

        // An empty name is saved as the hint text, which is either the generic alarm label or the
        // info-alarm label.
        if (mAlarmName.getText().length() > 0) {
            mItem.alarmName = mAlarmName.getText().toString();
        } else {
            mItem.alarmName = mAlarmName.getHint().toString();
        }

        if (mItem.subdueActivate) {
            mItem.activate = 3;
        }

        mItem.calculateFirstAlertTime();

        Log.d("AlarmDetail", mItem.toString()); // for debug

        return mItem.getContentValues();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 4097:
                mAlarmName.setFocusable(true);
                mHour.clearFocus();
                mMinute.clearFocus();
                // The picker returns a path in "FILE". The label shows the part after the last
                // '/', so "/sdcard/Sounds/a.mp3" shows "a.mp3", and the path is stored encoded
                // with tone index -1.
                if ((resultCode & 0x000F) != 0) {
                    mItem.alarmSoundTone = -1;
                    mAlarmToneStr = data.getStringExtra("FILE");
                    mAlarmTone.setText(mAlarmToneStr.substring(mAlarmToneStr.lastIndexOf('/') + 1));
                    mAlarmToneStr = Uri.encode(mAlarmToneStr);
                }
            break;

            /********* for snooze activity ***********/
            case 4096:
                // No data was returned. The flag still tells onResume not to reload the repeat
                // days, so unsaved day selections survive the return.
                if ((resultCode & 0x000F) == 0) {
                    // No data return
                    mResumeFromAlarmTypeBox = true;
                    break;
                }

                // Example: result code 0x231 gives snooze duration 2 and repeat 3. Choosing values
                // also switches snooze on.
                mItem.snoozeDuration = ((resultCode >> 8) & 0x000F);
                mItem.snoozeRepeat = ((resultCode >> 4) & 0x000F);

                setSnoozeButtonText();

                CenterCheckBox snooze_btn = (CenterCheckBox)findViewById(R.id.alarm_snooze_btn);

                snooze_btn.setChecked(true);
                mItem.snoozeActivate = true;

                mResumeFromAlarmTypeBox = true;
                break;

            case 4099:
                if ((resultCode & 0x000F) == 0) {
                    // No data return
                    mResumeFromAlarmTypeBox = true;
                    break;
                }

                // Same packing as snooze. The chosen duration and tone turn smart alarm on and
                // show its explanation.
                mItem.subdueDuration = ((resultCode >> 8) & 0x000F);
                mItem.subdueTone = ((resultCode >> 4) & 0x000F);
                setSmartButtonText();

                if (this.smartAlarm_btn != null) {
                    smartAlarm_btn.setChecked(true);
                    mItem.subdueActivate = true;
                    Toast.makeText(this, this.getResources().getString(R.string.smartalarm_des), Toast.LENGTH_SHORT)
                            .show();
                }
                mResumeFromAlarmTypeBox = true;
                Log.d("AlarmDetail", "mItem.subdueTone : " + mItem.subdueTone + "  mVolume:" + mVolume.getProgress());
            break;
            case 4098:
                // A failed speech data check keeps the current type and offers to open the
                // platform's text-to-speech settings. A pass switches the type to 3 and enables
                // the tone and volume controls.
                if (resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    AlertDialog.Builder ttsNotify = new AlertDialog.Builder(this);
                    ttsNotify.setMessage(R.string.tts_notify);

                    ttsNotify.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                return com.sec.android.app.clockpackage.alarm.AlarmDetail.this.volumeKeyEvent(keyCode);
                            }
                            return false;
                        }
                    });
                    ttsNotify.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setClassName("com.android.settings", "com.android.settings.Settings$TextToSpeechSettingsActivity");
                            startActivity(intent);
                        }
                    });
                    ttsNotify.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
                    ttsNotify.show();
                } else {
                    mItem.alarmSoundType = 3;
                    mAlarmType.setText(mAlarmTypeArray[3]);

                    setEnableField(true);
                    mResumeFromAlarmTypeBox = true;
                }
            break;

            case 4100:
                // The repeat screen returns the whole repeat value as its result code. It is
                // stored as is and pushed to the day buttons.
                if ((resultCode & 0x000F) != 0) {
                    mItem.repeatType = resultCode;
                    updateRepeatDaysColor();
                }
            break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        btnSave.setEnabled(true);
        removeDialog(4354);
        mOldAudioStream = getVolumeControlStream();
        setVolumeControlStream(AudioManager.STREAM_ALARM);

        if (mVolume != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume.getProgress(), 0);
        }
        if (mDetailType == 1 && validRingtoneStr(mAlarmToneStr)) {
            setRingtoneString(mAlarmToneStr);
        }

        if (AlarmProvider.get24HourMode(this) == true) {
            // Switching from 12-hour to 24-hour: 3 PM becomes 15, 12 PM stays 12, and 12 AM
            // becomes 0.
            if (mAMPM != 0) {
                int current = mHour.getCurrentAsTyped();
                mHour.setRange(0, 23);
                Log.d("AlarmDetail", "Changed 24Hour mode. prev mAMPM : " + mAMPM);

                if (mAMPM == 2) {
                    if ((current % 12) == 0) {
                        mHour.setCurrent(12);
                    } else {
                        mHour.setCurrent(current + 12);
                    }
                } else {
                    if ((current % 12) == 0) {
                        mHour.setCurrent(0);
                    } else {
                        mHour.setCurrent(current);
                    }
                }
                mAMPM = 0;
                initTimeTitle();
                Log.d("AlarmDetail", "Changed 24Hour mode. current mAMPM : " + mAMPM);
            }
        } else {
            // Switching from 24-hour to 12-hour: 15 becomes 3 PM and 0 becomes 12 AM.
            if (mAMPM == 0) {
                int current = mHour.getCurrentAsTyped();
                mHour.setRange(1, 12);
                Log.d("AlarmDetail", "Changed 24Hour mode. prev mAMPM : " + mAMPM);

                if (current >= 12 && current != 24) {
                    mAMPM = 2;
                } else {
                    mAMPM = 1;
                }
                if ((current % 12) == 0) {
                    mHour.setCurrent(12);
                } else {
                    mHour.setCurrent(current % 12);
                }

                initTimeTitle();
                Log.d("AlarmDetail", "Changed 24Hour mode. current mAMPM : " + mAMPM);
            }
        }

        Button ampm_btn = (Button)findViewById(R.id.alarm_ampm_button);

        if (mAMPM == 0) {
            ampm_btn.setVisibility(View.GONE);
        } else {
            ampm_btn.setVisibility(View.VISIBLE);

            if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())) {
                ampm_btn.setTextSize(30);
            }

            if (mAMPM == 1) {
                ampm_btn.setText(R.string.am);
            } else if (mAMPM == 2) {
                ampm_btn.setText(R.string.pm);
            }
        }

        // Returning from a sub-screen or from onPause sets the flag, so the day buttons keep their
        // on-screen state. Otherwise they are reloaded from mItem.repeatType. The flag is cleared
        // for the next resume.
        if(!mResumeFromAlarmTypeBox) {
            updateRepeatDaysColor();
        }
        mResumeFromAlarmTypeBox = false;

        // Registered on every resume and unregistered in onStop. It only watches for storage being
        // unmounted.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        registerReceiver(myOwnReceiver, filter);

        if (mAlarmName != null) {
            // The 500 ms delay lets the window gain focus before the keyboard is requested for the
            // name field.
            mAlarmName.postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager mInputMethodManager = (InputMethodManager)mAlarmName.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.showSoftInput(mAlarmName, 0);
                }
            }, 500);
        }

    }
    
    /**
     * Handles storage removal like the main receiver, but keeps the existing ringtone manager. If
     * the tone dialog is showing it is rebuilt, and the current tone is re-checked.
     */
    private class MyOwnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {

                if (mOnDialog) {
                    Log.v("TAGG", "finally in ");
                    removeDialog(4354);
                    showDialog(4354);
                }

                sd_check();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mAMPM = savedInstanceState.getInt("alarm_detail_ampm");
        mItem.repeatType = savedInstanceState.getInt("alarm_detail_repeat_type");
        mItem.alarmSoundType = savedInstanceState.getInt("alarm_sound_type");
        String soundTypeStr = savedInstanceState.getString("alarm_sound_type_name");

        if ((soundTypeStr != null) && (soundTypeStr.length() > 0)) {
            mAlarmType.setText(soundTypeStr);
        }

        mItem.alarmSoundTone = savedInstanceState.getInt("alarm_sound_tone");
        soundTypeStr = savedInstanceState.getString("alarm_sound_tone_name");

        if ((soundTypeStr != null) && (soundTypeStr.length() > 0)) {
            mAlarmTone.setText(soundTypeStr);
        }

        mAlarmToneStr = savedInstanceState.getString("alarm_sound_tone_uri");

        int notiType = savedInstanceState.getInt("alarm_noti_type");
        if ((notiType & 0x100) == 0x100) {
            mItem.snoozeActivate = true;
        }

        if ((notiType & 0x10) == 0x10) {
            mItem.dailyBriefing = true;
        }

        if ((notiType & 0x1) == 0x1) {
            mItem.subdueActivate = true;
        }

        CenterCheckBox snooze_btn = (CenterCheckBox)findViewById(R.id.alarm_snooze_btn);
        CenterCheckBox smart_btn = (CenterCheckBox)findViewById(R.id.alarm_smart_alarm_btn);

        snooze_btn.setChecked(mItem.snoozeActivate);
        smart_btn.setChecked(mItem.subdueActivate);

        mHour.setCurrent(savedInstanceState.getInt("alarm_hour"));
        mMinute.setCurrent(savedInstanceState.getInt("alarm_minute"));

        int intNotiValues = savedInstanceState.getInt("alarm_noti_values");

        // Example: a saved value of 0x32 restores snooze duration 1 and repeat 2.
        if ((intNotiValues & 0x0F) > 0) {
            mItem.snoozeDuration = (intNotiValues & 0x0F) - 1; // can't have 0
        }

        if (((intNotiValues & 0xF0) >> 4) > 0) {
            mItem.snoozeRepeat = ((intNotiValues & 0xF0) >> 4) - 1;
        }

        changeAlarmType(mItem.alarmSoundType);
        Log.d("AlarmDetail", " alarmSoundType : " + mItem.alarmSoundType);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("alarm_detail_ampm", mAMPM);
        // Restored by onRestoreInstanceState under the same keys.
        outState.putInt("alarm_detail_repeat_type", mItem.repeatType);
        outState.putInt("alarm_sound_type", mItem.alarmSoundType);
        outState.putString("alarm_sound_type_name", mAlarmType.getText().toString());
        outState.putInt("alarm_sound_tone", mItem.alarmSoundTone);
        outState.putString("alarm_sound_tone_name", mAlarmTone.getText().toString());
        outState.putString("alarm_sound_tone_uri", mAlarmToneStr);

        int notiType = 0;
        if (mItem.snoozeActivate == true) {
            notiType |= 0x100;
        }

        if (mItem.dailyBriefing == true) {
            notiType |= 0x10;
        }

        if (mItem.subdueActivate == true) {
            notiType |= 0x1;
        }

        outState.putInt("alarm_noti_type", notiType);

        // Each snooze value is stored plus one, so 0 stays free to mean absent. Duration 1 and
        // repeat 2 give 2 | 3<<4 = 0x32. This assumes both fit in 4 bits.
        int intNotiValues = 0;
        intNotiValues = mItem.snoozeDuration + 1;
        intNotiValues |= (mItem.snoozeRepeat + 1) << 4;

        outState.putInt("alarm_noti_values", intNotiValues);
        // The typed, uncommitted picker values are saved so a half-finished edit survives
        // recreation.
        outState.putInt("alarm_hour", mHour.getCurrentAsTyped());
        outState.putInt("alarm_minute", mMinute.getCurrentAsTyped());

        super.onSaveInstanceState(outState);
    }

    /**
     * Pushes mItem.repeatType to the views. A low nibble of 5, 4 or 3 checks the repeat box, and
     * the bits above it set the day buttons. updateRepeatType then recomputes the value, which
     * turns an empty day mask into the next one-shot day.
     */
    private void updateRepeatDaysColor() {
        if (((mItem.repeatType & 0xF) == 5) || 
                ((mItem.repeatType & 0xF) == 4) || 
                ((mItem.repeatType & 0xF) == 3)) {
            mRepeatDayCheckBox.setChecked(true);
        } else {
            mRepeatDayCheckBox.setChecked(false);
        }
        int tempData = mItem.repeatType >> 4;
        Log.d("jordan", "mItem.repeatType >> 4 = 0x" + Integer.toHexString(tempData));
        Log.d("jordan", "mItem.repeatType = 0x" + Integer.toHexString(mItem.repeatType));

        mRepeatDayContainer.setCheckDay(mItem.repeatType >> 4);
        updateRepeatType();
    }
    
    /**
     * Builds the repeat value from the day buttons and the repeat checkbox, the same way
     * saveDetailChange does. Through calAlarmTime it also updates alarmTime and, when no day is
     * checked, alarmAlertTime. It is called from the checkbox, from updateRepeatDaysColor and from
     * onPause.
     */
    private void updateRepeatType() {
        int repeatType = 0x0;
        int checkDay = mRepeatDayContainer.getCheckDay();
        checkDay = calAlarmTime(checkDay);
        repeatType |= ((checkDay << 4) & ~0xF);

        if(mRepeatDayCheckBox.isChecked()) {
            repeatType |= 5;
        } else {
            repeatType |= 1;
        }
        mItem.repeatType = repeatType;
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Log.d("AlarmDetail", "onCreateDialog id = 0x" + Integer.toHexString(id));

        Dialog dlg = null;

        switch (id) {
            case 4352:
                dlg = new AlertDialog.Builder(this).setIcon(null).setTitle(R.string.alarmtype)
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    // Volume keys pressed while a dialog is focused still move the
                                    // alarm volume bar.
                                    return volumeKeyEvent(keyCode);
                                }
                                return false;
                            }
                        }).setSingleChoiceItems(mAlarmTypeArray, mItem.alarmSoundType, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // A type choice goes through changeAlarmType. For type 3 that
                                // defers the change until the speech data check returns.
                                changeAlarmType(whichButton);
                                removeDialog(4352);
                            }
                        }).create();
            break;

            case 4353:
                dlg = new AlertDialog.Builder(this).setTitle(R.string.alarmtone).setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            return volumeKeyEvent(keyCode);
                        }
                        return false;
                    }
                }).setItems(R.array.alarm_tone, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Item 0 opens the ringtone list. Item 1 starts an external file
                            // selector located by package and class name through that package's
                            // class loader, pointing it at the Sounds folder on external storage.
                            // If the package or class is missing, a toast shows the exception
                            // message.
                            case 0: // for phone disk.
                                showDialog(4354);
                                break;
                            case 1: // selecting another music
                            {
                                try {
                                    Context context = createPackageContext("com.sec.android.app.myfiles",
                                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);

                                    Class<?> cls = Class.forName(
                                            "com.sec.android.app.myfiles.fileselector.SingleSelectorActivity", false,
                                            context.getClassLoader());
                                    Intent intent = new Intent(context, cls);

                                    intent.setAction("com.sec.android.app.myfiles.PICK_DATA ");

                                    intent.putExtra("FOLDERPATH", Environment.getExternalStorageDirectory()
                                            .getAbsolutePath()
                                            + "/Sounds");
                                    intent.putExtra("CONTENT_TYPE", "audio/*;");

                                    startActivityForResult(intent, 4097);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                    mToast.setText(e.getMessage());
                                    mToast.show();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                    mToast.setText(e.getMessage());
                                    mToast.show();
                                }
                            }
                            break;

                            default:

                        }
                    }
                }).create();
            break;

            case 4354:
                // mOnDialog lets the unmount receivers know to rebuild this dialog. The initial
                // selection is the current tone's list position, or the default index if it cannot
                // be found.
                mOnDialog = true;
                createRingtoneList();

                mRingtoneIndex = getRingtoneIndex(mAlarmToneStr);
                if (mRingtoneIndex < 0 || mRingtoneIndex >= mRingtoneList.length) {
                    mRingtoneIndex = mDefaultRingtoneIndex;
                }
                mSelectedIndex = mRingtoneIndex;
                if (mRingtoneManager != null) {
                    mSelectedUri = mRingtoneManager.getRingtoneUri(mSelectedIndex);
                }
                mRingtoneDlg = new AlertDialog.Builder(this).setIcon(null).setTitle(R.string.alarmtone).setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            return volumeKeyEvent(keyCode);
                        }
                        return false;
                    }
                }).setSingleChoiceItems(mRingtoneList, mRingtoneIndex, new DialogInterface.OnClickListener() {

                    // Tapping an item stops the old preview, applies the bar volume, and plays the
                    // tapped tone. When the manager failed to load, the system default tone is
                    // played instead. The selection is recorded only if a URI was obtained.
                    public void onClick(DialogInterface dialog, int button) {
                        com.sec.android.app.clockpackage.alarm.AlarmDetail.Player.stopMediaPlayer();

                        if (mAudioManager != null) {
                            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume.getProgress(), 0);
                        }

                        if ((button >= 0) && (button < mRingtoneList.length)) {
                            Uri ringtoneUri = null;

                            if ((mRingtoneManager != null)
                                    && ((button >= 0) && (button < mRingtoneManager.getCursor().getCount()))) {
                                try {
                                    ringtoneUri = mRingtoneManager.getRingtoneUri(button);
                                } catch (CursorIndexOutOfBoundsException e) {
                                    Log.d("AlarmDetail", "Unable to play" + e);
                                }
                            }
                            if (mErrorRingtoneManager) {
                                ringtoneUri = getDefaultRingtoneURI();
                            }

                            if (ringtoneUri != null) {
                                com.sec.android.app.clockpackage.alarm.AlarmDetail.Player.playMediaPlayer(
                                        AlarmDetail.this, ringtoneUri);
                                mRingtoneIndex = button;
                                mSelectedIndex = button;
                                mSelectedUri = ringtoneUri;
                            }
                        }
                    }
                }).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    // OK commits the highlighted index to alarmSoundTone, updates the label, and
                    // stores the tone URI encoded, using the default tone when the manager failed
                    // or is missing. Any exception falls back to initRingtoneString.
                    public void onClick(DialogInterface dialog, int which) {
                        mOnDialog = false;
                        com.sec.android.app.clockpackage.alarm.AlarmDetail.Player.stopMediaPlayer();
                        dialog.cancel();
                        try {
                            if ((mRingtoneIndex >= 0) && (mRingtoneIndex < mRingtoneList.length)) {
                                mItem.alarmSoundTone = mRingtoneIndex;
                            }
                            mAlarmTone.setText(mRingtoneList[mItem.alarmSoundTone]);
                            removeDialog(4354);

                            if (mErrorRingtoneManager) {
                                mAlarmToneStr = Uri.encode(getDefaultRingtoneURI().toString());
                            } else if (mRingtoneManager != null) {
                                mAlarmToneStr = Uri.encode(mRingtoneManager.getRingtoneUri(mItem.alarmSoundTone)
                                        .toString());
                            } else {
                                mAlarmToneStr = Uri.encode(getDefaultRingtoneURI().toString());
                            }
                        } catch (Exception e) {
                            initRingtoneString();
                        }

                        mNeedPopupReOpen = false;
                        Log.d("uri : ", "mAlarmToneStr = " + mAlarmToneStr);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // Cancel stops the preview and keeps the previous tone.
                    public void onClick(DialogInterface dialog, int which) {
                        mOnDialog = false;
                        com.sec.android.app.clockpackage.alarm.AlarmDetail.Player.stopMediaPlayer();
                        mNeedPopupReOpen = false;
                        dialog.cancel();
                        removeDialog(4354);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                    // Back or an outside tap also stops the preview and discards the dialog.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mOnDialog = false;
                        com.sec.android.app.clockpackage.alarm.AlarmDetail.Player.stopMediaPlayer();
                        removeDialog(4354);
                    }
                }).create();

                mRingtoneDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Covers every way the dialog closes, including the dismiss in onPause, so
                        // no preview keeps playing behind the screen.
                        com.sec.android.app.clockpackage.alarm.AlarmDetail.Player.stopMediaPlayer();
                    }
                });

                dlg = mRingtoneDlg;

                break;
            default:
                break;
        }

        return dlg;
    }

    /**
     * Fills mRingtoneList with the manager's titles in cursor order, so list indices equal manager
     * positions. An empty or null cursor sets the error flag and yields a one-entry list holding
     * the system default alarm's title. A null manager sets the flag and leaves the list as it
     * was.
     */
    private void createRingtoneList() {
        if (mRingtoneManager != null) {
            Cursor cursor = mRingtoneManager.getCursor();
            int itemCnt = 0;
            int listIndex = 0;

            if (cursor != null) {
                itemCnt = cursor.getCount();
            }

            if ((cursor != null) && (itemCnt > 0)) {
                mErrorRingtoneManager = false;
                mRingtoneList = new String[itemCnt];
                for (int i = 0; i < itemCnt + 1; i++) {
                    cursor.moveToPosition(i);
                    try {
                        String buf = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                        if (!buf.equals(null))
                        {
                            mRingtoneList[listIndex++] = buf;
                        }
                    } catch (Exception e) {
                        Log.i("AlarmDetail", "catch mRingtoneList index------>" + listIndex);
                    }
                }
            } else {
                mErrorRingtoneManager = true;
                mRingtoneList = new String[1];
                Ringtone rt = RingtoneManager.getRingtone(this.getBaseContext(), getDefaultRingtoneURI());
                mRingtoneList[0] = rt.getTitle(this.getBaseContext());
            }

            Log.d("AlarmDetail", mRingtoneManager.toString() + "  count :" + itemCnt);

            if (cursor == null) {
                Log.d("AlarmDetail", "cursor is null.");
            }
        } else {
            mErrorRingtoneManager = true;
            Log.d("AlarmDetail", "Ringtone manager is null..");
        }
    }

    /**
     * Caps the alarm name at 100 characters. keep is the room left after removing the range being
     * replaced. Input that fits passes through unchanged (null). Input that overflows is cut to
     * fit with a toast, and input with no room at all is replaced by "".
     */
    private class AlarmNameInputFilter implements InputFilter {
        public AlarmNameInputFilter() {}

        public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
            String msg;
            // number of characters that still fit into the 100 character limit
            int keep = 100 - (dest.length() - (dend - dstart));

            Log.d("AlarmDetail", "keep=" + keep + " start=" + start + " end=" + end + " dtstart=" + dstart
                    + " dtend=" + dend);

            CharSequence result;
            // Example: with 98 characters present and 5 typed, keep is 2, so only the first 2 are
            // inserted and the toast shows.
            if ((end > 0) && (keep <= 0)) {
                msg = AlarmDetail.this.getResources().getString(R.string.alarm_name_limit);
                mToast.setText(String.format(msg, 100));
                mToast.show();
                result = "";
            } else if (keep >= end - start) {
                result = null;
            } else {
                msg = AlarmDetail.this.getResources().getString(R.string.alarm_name_limit);
                mToast.setText(String.format(msg, 100));
                mToast.show();
                result = src.subSequence(start, start + keep);
            }
            return result;
        }
    }

    /**
     * Returns the system's default alarm tone, or the fixed path when none is set.
     */
    private Uri getDefaultRingtoneURI() {
        Uri defaultRingtoneUri;
        defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getBaseContext(), RingtoneManager.TYPE_ALARM);
        if (defaultRingtoneUri == null) {
            defaultRingtoneUri = Uri.parse(alarmogg);
        }
        Log.d("AlarmDetail", "..getDefaultRingtoneURI.. Uri = " + defaultRingtoneUri);
        return defaultRingtoneUri;
    }

    /**
     * Returns the default tone's position in the manager. A position that is not found, or that
     * falls beyond the title list, becomes 0.
     */
    private int getDefaultRingtoneIndex() {
        int index;
        int count;

        index = mRingtoneManager.getRingtonePosition(getDefaultRingtoneURI());
        count = mRingtoneList.length;

        Log.d("AlarmDetail", "getDefaultRingtoneIndex: index= " + index + ", count= " + count);

        if ((index < 0) || (index >= count)) {
            index = 0;
        }

        return index;
    }

    /**
     * Selects the default tone: it sets alarmSoundTone to its index, stores its encoded URI, and
     * shows its title. When the manager failed, the default URI is used directly, because
     * positions would be meaningless.
     */
    private void initRingtoneString() {
        int index = getDefaultRingtoneIndex();

        Log.d("AlarmDetail", "..initRingtoneString.. index = " + index);

        if ((index < 0) || (index >= mRingtoneList.length)) {
            index = 0;
        }

        mItem.alarmSoundTone = index;
        if (mErrorRingtoneManager) {
            mAlarmToneStr = Uri.encode(getDefaultRingtoneURI().toString());
            Log.e("AlarmDetail", "..initRingtoneString.. mErrorRingtoneManager... mAlarmToneStr= " + mAlarmToneStr);
        } else {
            mAlarmToneStr = Uri.encode(mRingtoneManager.getRingtoneUri(index).toString());
            Log.d("AlarmDetail", "..initRingtoneString.. mAlarmToneStr= " + mAlarmToneStr);
        }
        mAlarmTone.setText(mRingtoneList[index]);
    }

    /**
     * Finds a tone's position in the ringtone manager, or returns -1 without a manager. A string
     * that is not a content URI is treated as a file path and looked up by DATA in external, then
     * internal, media. Exactly one matching row is turned into a content URI and positioned.
     * Otherwise the parsed URI is positioned directly.
     */
    private int getRingtoneIndex(String str) {
        int index = -1;

        if (mRingtoneManager == null) {
            return index;
        }

        Uri uri = Uri.parse(Uri.decode(str));

        // a file path is looked up in the media store to get its content uri
        if (!"content".equals(uri.getScheme())) {
            // Single quotes are doubled so the path can sit inside the quoted SQL literal of the
            // selection below.
            String uriPath = uri.toString().replaceAll("'", "''");
            Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {
                MediaStore.MediaColumns._ID
            }, MediaStore.MediaColumns.DATA + "=" + "'" + uriPath + "'", null, null);

            if (c != null) {
                if (c.getCount() == 1) {
                    c.moveToFirst();
                    Uri contentUri = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + c.getLong(0));
                    c.close();
                    return mRingtoneManager.getRingtonePosition(contentUri);
                }
                c.close();
            }

            Cursor c2 = getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, new String[] {
                MediaStore.MediaColumns._ID
            }, MediaStore.MediaColumns.DATA + "=" + "'" + uriPath + "'", null, null);

            if ((c2!= null)) {
                c2.moveToFirst();
                if (c2.getCount()==1) {
                    Uri contentUri = Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/" + c2.getLong(0));
                    c2.close();
                    return mRingtoneManager.getRingtonePosition(contentUri);
                }
                c2.close();
            }
        }
        // If the manager's cursor goes out of bounds, the manager is rebuilt once with the same
        // type and DRM settings, and the lookup runs again.
        try
        {
            index = mRingtoneManager.getRingtonePosition(uri);
        }
        catch(CursorIndexOutOfBoundsException e)
        {
            mRingtoneManager = new RingtoneManager(this);
            if (mRingtoneManager != null) {
                mRingtoneManager.setType(RingtoneManager.TYPE_RINGTONE | RingtoneManager.TYPE_ALARM);
                mRingtoneManager.setIncludeDrm(true); // added to support DRM
            }
            index = mRingtoneManager.getRingtonePosition(uri);
        }

        return index;
    }

    /**
     * Shows the tone name. A tone found in the list shows its title. Otherwise the part after the
     * last '/' of the decoded string is shown, so "%2Fsdcard%2Fa.mp3" shows "a.mp3", or the raw
     * string if that part is too short. A null or one-character string falls back to the default
     * tone. The name is cut from mAlarmToneStr, which the callers also pass in.
     */
    private void setRingtoneString(String toneStr) {
        int numRingtone = mRingtoneList.length;
        int index;

        Log.d("AlarmDetail", "setRingtoneString:" + toneStr + "  index:" + mItem.alarmSoundTone);
        index = getRingtoneIndex(toneStr);
        if ((index >= 0) && (index < numRingtone)) {
            mAlarmTone.setText(mRingtoneList[index]);

        } else {

            if (toneStr != null && toneStr.length() > 1)
            {
                String toneStrToSet = Uri.decode(mAlarmToneStr).substring(Uri.decode(toneStr).lastIndexOf('/') + 1);
                if (toneStrToSet != null && toneStrToSet.length() > 1) {
                    mAlarmTone.setText(toneStrToSet);
                } else {
                    mAlarmTone.setText(toneStr);
                }
            } else {
                initRingtoneString();
            }
        }
    }

    /**
     * Enables or disables together every control that only matters when a sound plays: the tone
     * box, the volume bar and its icons, and both smart-alarm views.
     */
    private void setEnableField(boolean enable) {
        mAlarmToneBox.setEnabled(enable);
        mVolume.setEnabled(enable);
        leftVolume.setEnabled(enable);
        rightVolume.setEnabled(enable);

        smartAlarm_btn.setEnabled(enable);
        smartAlarm.setEnabled(enable);
    }

    /**
     * Ignores out-of-range types. Type 3 is not applied here: a speech data check starts, first
     * with one engine's checker class, then with any engine, and onActivityResult 4098 applies the
     * type only on success. The enabled state then follows whatever type is current.
     */
    private void changeAlarmType(int alarmSoundType) {
        if ((alarmSoundType < 0) || (alarmSoundType >= mAlarmTypeArray.length)) {
            return;
        }

        if (alarmSoundType == 3) {
            Intent intent = new Intent();
            intent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
            intent.setClassName("com.samsung.SMT", "com.samsung.SMT.CheckVoiceData");
            try {
                startActivityForResult(intent, 4098);
            } catch (ActivityNotFoundException e) {
                Log.d("AlarmDetail", "Samsung TTS is not found");
                Intent intent2 = new Intent();
                intent2.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
                startActivityForResult(intent2, 4098);
            }
        } else {
            mItem.alarmSoundType = alarmSoundType;
            mAlarmType.setText(mAlarmTypeArray[mItem.alarmSoundType]);
        }

        if (mItem.alarmSoundType == 1) {
            setEnableField(false);
        } else {
            setEnableField(true);
        }
    }

    /**
     * Stops whichever preview the current sound type uses, the speech player for type 3 and the
     * media player for any other.
     */
    public void stopPlayer() {
        if (mItem.alarmSoundType == 3) {
            if (vpp != null) {
                vpp.stop();
            }
        } else {
            com.sec.android.app.clockpackage.alarm.AlarmDetail.Player.stopMediaPlayer();
        }
    }

    /**
     * Hides the volume popup and dismisses the ringtone dialog, noting that it was open. It gives
     * volume-key routing back, stops every preview, and restores the saved alarm volume. The
     * resume flag keeps the day buttons as they are on return, and repeatType is recomputed from
     * them before leaving.
     */
    protected void onPause() {
        if (mVolumePopup != null) {
            mVolumePopup.hideAlarmVolumeToast();
        }

        if (mRingtoneDlg != null && mRingtoneDlg.isShowing()) {
            mRingtoneDlg.dismiss();
            mNeedPopupReOpen = true;
        } else {
            mNeedPopupReOpen = false;
        }

        setVolumeControlStream(mOldAudioStream);
        mToast.cancel();

        if (mItem.alarmSoundType == 3) {
            if (vpp != null) {
                vpp.stop();
            }
        }

        com.sec.android.app.clockpackage.alarm.AlarmDetail.Player.stopMediaPlayer();

        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mOldVolume, 0);
        }
        mResumeFromAlarmTypeBox = true;
        btnSave.setEnabled(true);
        updateRepeatType();
        super.onPause();
    }

    /**
     * Stops previews again in case one started after pause, then unregisters the unmount receiver
     * registered in onResume.
     */
    protected void onStop() {
        if (mItem.alarmSoundType == 3) {
            if (vpp != null) {
                vpp.stop();
            }
        }

        com.sec.android.app.clockpackage.alarm.AlarmDetail.Player.stopMediaPlayer();

        super.onStop();
        unregisterReceiver(myOwnReceiver);
    }

    /**
     * After a volume key is released, a preview starts at the new bar level if none is playing, so
     * the user hears the change. Type 1 consumes the key silently. The spoken text for type 3 is
     * built the same way as in the seek bar listener.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (Alarm.DEBUG_ENG) {
            Log.d("AlarmDetail", "..onKeyUp.. keyCode : " + keyCode);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (mItem.alarmSoundType == 1) {
                    return true;
                }
                mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume.getProgress(), 0);
                if (Player.mMediaPlayer == null) {
                    if (mItem.alarmSoundType == 3) {
                        StringBuffer text = new StringBuffer(mAlarmName.getText().toString());
                        Button ampmButton = (Button)findViewById(R.id.alarm_ampm_button);
                        if ((text == null) || (text.length() <= 0)) {
                            text.append(mAlarmName.getHint().toString());
                        }
                        if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())) {

                            text.append(". ");
                            if (ampmButton.isShown()) {
                                if (mAMPM == 1) {
                                    text.append(getResources().getString(R.string.am));
                                } else if (mAMPM == 2) {
                                    text.append(getResources().getString(R.string.pm));
                                }
                            }
                            text.append(String.valueOf(mHour.getCurrent()) + getResources().getString(R.string.alarm_tts_time).toString()
                                    + String.valueOf(mMinute.getCurrent())
                                    + getResources().getString(R.string.alarm_tts_minute).toString());
                        } else if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
                            text.append(". ");
                            if (ampmButton.isShown()) {
                                if (mAMPM == 1) {
                                    text.append(getResources().getString(R.string.alarm_tts_am));
                                } else if (mAMPM == 2) {
                                    text.append(getResources().getString(R.string.alarm_tts_pm));
                                }
                            }
                            text.append(String.valueOf(mHour.getCurrent()) + getResources().getString(R.string.alarm_tts_time).toString()
                                    + String.valueOf(mMinute.getCurrent())
                                    + getResources().getString(R.string.alarm_tts_minute).toString());
                        } else {
                            text.append(". " + String.valueOf(mHour.getCurrent()) + " "
                                    + String.valueOf(mMinute.getCurrent()));
                            if (ampmButton.isShown()) {
                                if (mAMPM == 1) {
                                    text.append(getResources().getString(R.string.am));
                                } else if (mAMPM == 2) {
                                    text.append(getResources().getString(R.string.pm));
                                }
                            }
                        }
                        if (vpp != null) {
                            String ttsText = new String(text);
                            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume.getProgress(), 0);
                            vpp.init(mAlarmToneStr, ttsText, true);
                            vpp.play();
                        }
                    } else {
                        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume.getProgress(), 0);
                        Player.playMediaPlayer(this, Uri.parse(Uri.decode(mAlarmToneStr)));
                    }
                }
            break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Alarm.DEBUG_ENG) {
            Log.d("AlarmDetail", "..onKeyDown.. keyCode : " + keyCode);
        }

        if(volumeKeyEvent(keyCode)) {
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Volume keys move the bar one step, clamped to 0..7, so 7 plus up stays 7, and show the
     * popup, created on first use. With sound type 1 they are swallowed with no change. Menu is
     * swallowed only while the ringtone dialog is showing. The dialogs' key listeners call this
     * too.
     */
    private boolean volumeKeyEvent(int keyCode) {
        boolean retVal = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            {
                if (mItem.alarmSoundType == 1) {
                    retVal = true;
                    break;
                }

                int count = mVolume.getProgress();
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    count++;
                    if (count > 7) {
                        count = 7;
                    }
                } else {
                    count--;
                    if (count < 0) {
                        count = 0;
                    }
                }
                mVolume.setProgress(count);

                if (mVolumePopup == null) {
                    mVolumePopup = new AlarmVolumeHelper();
                }

                mVolumePopup.showAlarmVolumeToast(this, count);
                retVal = true;
            }
            break;
            case KeyEvent.KEYCODE_MENU:
            if (mRingtoneDlg != null && mRingtoneDlg.isShowing()) {
                retVal = true;
                break;
            }
            break;
        }
        return retVal;
    }

    /**
     * Shows the snooze summary. Duration indices 0, 2, 3 and 4 map to 3, 10, 15 and 30 minutes,
     * and any other index, 1 included, shows 5 minutes. Repeat indices 0, 1, 3 and 4 map to 1, 2,
     * 5 and 10 times, and any other index shows 3 times.
     */
    private void setSnoozeButtonText() {
        TextView tv = (TextView)findViewById(R.id.alarm_snooze_value);
        String strDuration = "";
        String strRepeat = "";
        int resDuration = R.string.alarm_snooze_5min; // default : 5min
        int resRepeat = R.string.alarm_snooze_3times; // default : 3times

        switch (mItem.snoozeDuration) {
            case 0:
                resDuration = R.string.alarm_snooze_3min;
                break;
            case 2:
                resDuration = R.string.alarm_snooze_10min;
                break;
            case 3:
                resDuration = R.string.alarm_snooze_15min;
                break;
            case 4:
                resDuration = R.string.alarm_snooze_30min;
                break;
            default:
                break;
        }

        switch (mItem.snoozeRepeat) {
            case 0:
                resRepeat = R.string.alarm_snooze_1time;
                break;
            case 1:
                resRepeat = R.string.alarm_snooze_2times;
                break;
            case 3:
                resRepeat = R.string.alarm_snooze_5times;
                break;
            case 4:
                resRepeat = R.string.alarm_snooze_10times;
                break;
            default:
                break;
        }

        strDuration = this.getResources().getString(resDuration);
        strRepeat = this.getResources().getString(resRepeat);

        tv.setText(strDuration + ", " + strRepeat);
    }

    /**
     * Shows the smart-alarm summary. Durations map as for snooze, with 5 minutes for any other
     * index. Tones 1..5 have their own names, and 0 or any other index shows the morning tone.
     */
    private void setSmartButtonText() {
        TextView tv = (TextView)findViewById(R.id.alarm_smartalarm_value);
        String strDuration = "";
        String strTone = "";
        int resDuration = R.string.alarm_smartalarm_5min; // default : 5min
        int resTone = R.string.alarm_smartalarm_morning; // default : morning

        switch (mItem.subdueDuration) {
            case 0:
                resDuration = R.string.alarm_smartalarm_3min;
                break;
            case 2:
                resDuration = R.string.alarm_smartalarm_10min;
                break;
            case 3:
                resDuration = R.string.alarm_smartalarm_15min;
                break;
            case 4:
                resDuration = R.string.alarm_smartalarm_30min;
                break;
            default:
                break;
        }

        switch (mItem.subdueTone) {
            case 1:
                resTone = R.string.alarm_smartalarm_breeze;
                break;
            case 2:
                resTone = R.string.alarm_smartalarm_mist;
                break;
            case 3:
                resTone = R.string.alarm_smartalarm_forest;
                break;
            case 4:
                resTone = R.string.alarm_smartalarm_light;
                break;
            case 5:
                resTone = R.string.alarm_smartalarm_rain;
                break;
            default:
                break;
        }

        strDuration = this.getResources().getString(resDuration);
        strTone = this.getResources().getString(resTone);

        tv.setText(strDuration + ", " + strTone);
    }

    /**
     * Created lazily by the first volume key press. The seek bar listener and onPause skip it
     * while it is null.
     */
    private AlarmVolumeHelper mVolumePopup;
    /**
     * Rebuilt on storage unmount and after a cursor error. Its positions are the indices used by
     * mRingtoneList.
     */
    private RingtoneManager mRingtoneManager;
    private int mDefaultRingtoneIndex;
    private int mSelectedIndex;
    private Uri mSelectedUri;

    /**
     * Set in onPause when the ringtone dialog was open and dismissed, and cleared when that dialog
     * closes through its buttons.
     */
    private boolean mNeedPopupReOpen;
    private Toast mToast;
    private String mAppTitle;
    private Editable mTmpText;

    /**
     * Name-field selection remembered across focus changes by the listener set up in init.
     */
    private int mSelectionEnd;
    private int mSelectionStart;
    private VoicePrePlayer vpp;
    private AudioManager mAudioManager;
    private int mAudioMode;
    private int mRingtoneIndex;
    private int mRingtoneVol;
    private TwScrollView mTwscrollView;
    /**
     * Editable alarm name. When it is empty, its hint is what gets saved.
     */
    private EditText mAlarmName; // alarm name

    private TelephonyManager mTelephonyManager;
    /**
     * Set after a sub-screen returns or in onPause, and cleared by onResume. It stops onResume
     * from reloading the day buttons over unsaved changes.
     */
    private boolean mResumeFromAlarmTypeBox;
    private TwSoftkeyItem btnSave;
    /**
     * True when the ringtone manager gave no usable cursor. Tone selection then uses the system
     * default URI instead of list positions.
     */
    private boolean mErrorRingtoneManager;
    private LinearLayout mRepeatTypeLinear;

    /**
     * Current tone as a Uri.encode'd string: a content URI, a file path, or empty before a tone is
     * chosen. It is decoded before parsing and saved as mItem.soundUri.
     */
    private String mAlarmToneStr;
    private String[] mAlarmTypeArray;
    private View mAlarmTypeBox;
    private ImageView leftVolume;
    private ImageView rightVolume;
    LinearLayout smartAlarm;
    CenterCheckBox smartAlarm_btn;
    /**
     * Tone titles in ringtone-manager order. When the manager failed, it holds only the default
     * tone's title.
     */
    private String[] mRingtoneList;
    /**
     * Volume-key stream in effect before onResume switched it to the alarm stream. onPause puts it
     * back.
     */
    private int mOldAudioStream;
    private TwSeekBar mVolume;
    /**
     * Registered in onCreate for two filters and unregistered in onDestroy.
     */
    private MyBroadcastReceiver mReceiver = new MyBroadcastReceiver();
    /**
     * Registered in onResume and unregistered in onStop. It reacts only to storage unmount.
     */
    private MyOwnReceiver myOwnReceiver = new MyOwnReceiver();
    AlertDialog mRingtoneDlg = null;
    /**
     * True while the ringtone list dialog exists, so both receivers know to rebuild it after
     * storage changes.
     */
    private boolean mOnDialog = false;

}
