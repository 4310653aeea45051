/*
 * Lets the user pick the timer's tone and alarm-stream volume, previews the tone while choosing,
 * and stores the result in the default SharedPreferences. onCreate registers a receiver and builds
 * a RingtoneManager over ringtones and alarms. It then wires the views in init and resolves the
 * incoming tone into a shown title through validRingtoneStr, setRingtoneString or
 * initRingtoneString. The encoded URI string mAlarmToneStr and the list index mItem.alarmSoundTone
 * are shared state that the dialog, the resume logic and saveDetailChange all read and rewrite.
 * Previews go through the nested Player, which keeps one static looping MediaPlayer, and the alarm
 * volume read at creation is written back on pause and destroy.
 */
package com.sec.android.app.clockpackage.timer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemProperties;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.alarm.AlarmItem;
import com.sec.android.app.clockpackage.alarm.AlarmVolumeHelper;
import com.sec.android.app.clockpackage.alarm.VoicePrePlayer;
import com.sec.android.touchwiz.widget.TwSeekBar;
import com.sec.android.touchwiz.widget.TwSoftkeyItem;

import java.io.File;
import java.io.IOException;

public class TimerDetail extends Activity {
    private final String TAG = "TimerDetail";
    /**
     * Constant true, so every Log.d call guarded by it runs.
     */
    private final boolean DEBUG = true;

    /**
     * Set once saveDetailChange runs, so a second save tap before finish is ignored; onStart
     * clears it again.
     */
    private boolean mSubmitted = false;
    private SharedPreferences mPrefs;
    /**
     * Raw tone URI from the "alarm_uri" extra; when non-null it overrides the tone carried in the
     * intent and gives the tone index -1, meaning no place in the ringtone list.
     */
    private String mSetAsUri = null;
    private RingtoneManager mRingtoneManager;

    /**
     * Row picked in the ringtone dialog so far; it is copied into mItem.alarmSoundTone only when
     * OK is pressed.
     */
    private int mRingtoneIndex;
    /**
     * Position of the first list title containing "Ticktac", or 0 when none does; used as the
     * fallback selection.
     */
    private int mDefaultRingtoneIndex;
    /**
     * Titles read from the RingtoneManager cursor in cursor order, so an index here is also a
     * cursor position for getRingtoneUri. It holds the single entry "Ticktac" when the cursor has
     * no rows.
     */
    private String[] mRingtoneList;
    /**
     * True when the cursor gave no rows; then the fixed path alarmogg is used instead of any
     * RingtoneManager URI.
     */
    private boolean mErrorRingtoneManager;

    /**
     * Reused broadcast that carries each volume-key change as the "volume_level" extra.
     */
    private Intent mVolIntent;

    private VoicePrePlayer vpp;
    /**
     * Fallback tone path, encoded into mAlarmToneStr when no ringtone URI can be had;
     * CheckAlarmOggFilePathByRegion sets it to this same value.
     */
    private static String alarmogg = "/system/media/audio/alarms/Ticktac.ogg";
    private static String alarmogg_kor = "content://media/internal/audio/media/15";

    private AudioManager mAudioManager;
    private AlarmVolumeHelper mVolumePopup;
    private LinearLayout mMainView;
    private TextView mAlarmTone;
    private View mAlarmToneBox;
    private ImageView leftVolume;
    private ImageView rightVolume;

    /**
     * Volume-control stream in effect before onResume switched to the alarm stream; onPause
     * restores it.
     */
    private int mOldAudioStream;
    /**
     * Alarm-stream volume read in onCreate and written back in onPause and onDestroy, so previews
     * don't leave the device volume changed.
     */
    private int mOldVolume;
    /**
     * Tone kept as a Uri.encode'd string, so it must be decoded before parsing. It is written by
     * init, fillEditData, the dialog's OK button, initRingtoneString, getRingtoneAndVolume and
     * onResume, and saved under "alarm_tone_uri".
     */
    private String mAlarmToneStr;
    /**
     * Last seek-bar progress, loaded from "volume_progress_value" and saved back together with the
     * tone.
     */
    private int mVolumeValue;
    /**
     * Set to 1 in onCreate, which selects the branch that reads the tone from the launching
     * intent.
     */
    private int mDetailType;

    /**
     * Working copy of the alarm settings; only its tone, volume, id, activate value and a few
     * notification flags are used here.
     */
    private AlarmItem mItem = new AlarmItem();
    private TwSeekBar mVolume;
    private EditText mAlarmName;

    /**
     * Set in onPause so the next onResume keeps the in-memory tone instead of reloading it from
     * preferences.
     */
    private boolean isPause = false;
    private boolean isPopup = false;
    /**
     * When true, onResume rebuilds the ringtone list before using it.
     */
    private boolean mNeedSavePopup = false;

    private Toast mToast;
    private Toast mSmartToast;

    /**
     * Registered with two filters in onCreate and unregistered in onDestroy.
     */
    private MyBroadcastReceiver mReceiver = new MyBroadcastReceiver();
    /**
     * The open ringtone dialog, or null; dismissed in onDestroy and cleared by the OK button.
     */
    AlertDialog mRingtoneDlg = null;

    /**
     * True only on builds whose ro.debuggable property is 1; gates the key logging.
     */
    private static final boolean DEBUG_ENG = SystemProperties.getInt("ro.debuggable", 0) == 1;

    private boolean validRingtoneStr(String str) {
        boolean retVal = false;

        Uri uri = Uri.parse(str);
        if (uri != null) {
            // The scheme is read from the decoded string because stored tones are Uri.encode'd:
            // their colon is escaped, so the raw string parses with no scheme.
            String scheme = Uri.parse(Uri.decode(str)).getScheme();
            if (DEBUG)
                Log.d(TAG, "uri:" + uri.toString() + " scheme:" + scheme);
            // Check file 
            if (scheme == null || scheme.equals("file")) {
                File fp = new File(uri.getPath());
                if (DEBUG)
                    Log.d(TAG, uri.getPath());
                if (fp != null) {
                    if (fp.exists() && fp.isFile()) {
                        if (DEBUG)
                            Log.d(TAG, "File exist : " + uri.toString());
                        retVal = true;
                    } else {
                        if (DEBUG)
                            Log.d(TAG, "fp is null ");
                    }
                }
            }
            if (DEBUG)
                Log.d(TAG, "Uri.decode(uri.toString()) " + Uri.decode(uri.toString()));
            // Matched on the decoded text, so encoded and plain media content URIs both reach the
            // resolver check.
            if (Uri.decode(uri.toString()).contains("content://media/")) {
                // Check if it is able to be played 
                Cursor c = this.getContentResolver().query(Uri.parse(Uri.decode(uri.toString())), null, null, null, null);
                if (c != null) {
                    if (DEBUG)
                        Log.d(TAG, "getCount:" + c.getCount() + "getColumeCount" + c.getColumnCount());
                    // A cursor with rows means the media entry still exists; the cursor is closed
                    // whether or not it passes.
                    if (c.getCount() > 0 && c.getColumnCount() > 0) {
                        retVal = true;
                    }
                    c.close();
                }
            }

        }

        return retVal;
    }

    /**
     * Clears the save guard each time the activity becomes visible again, so a later save is
     * accepted.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mSubmitted = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNeedSavePopup = false;

        setContentView(R.layout.timer_detail);
        mMainView = (LinearLayout) findViewById(R.id.detail_container);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The value 3 applies when no volume has been saved yet.
        mVolumeValue = mPrefs.getInt("volume_progress_value", 3);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter.addAction("volume_change");
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE");
        // A second filter is needed because ACTION_MEDIA_UNMOUNTED is sent with a file data URI,
        // and a filter without a data scheme would not match it.
        registerReceiver(mReceiver, filter);
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        mediaFilter.addDataScheme("file");
        registerReceiver(mReceiver, mediaFilter);

        // do not show softinput panal at start
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Intent intent = getIntent();
        // timer detail type
        mDetailType = 1;
        mSetAsUri = intent.getStringExtra("alarm_uri");

        mVolIntent = new Intent("timer_volume_change");
        vpp = VoicePrePlayer.getInstance(this);

        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Captured before any preview changes the alarm stream, so pause and destroy can restore
        // it.
        mOldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);

        mErrorRingtoneManager = false;
        mRingtoneManager = new RingtoneManager(this);
        if (mRingtoneManager != null) {
            // The type mask covers ringtones and alarms, so the list shown and every cursor
            // position used later span both kinds.
            mRingtoneManager.setType(RingtoneManager.TYPE_RINGTONE | RingtoneManager.TYPE_ALARM);
        }

        // init must run before fillEditData and the tone checks, because it finds the views and
        // builds the mRingtoneList they index into.
        init(this);

        if (mDetailType == 1) {
            // fillEditData overwrites mAlarmToneStr from the intent; if that string is not an
            // existing file or media row, the default Ticktac entry is shown instead.
            fillEditData(intent);
            if (validRingtoneStr(mAlarmToneStr)) {
                setRingtoneString(mAlarmToneStr);
            } else {
                initRingtoneString();
            }
        } else {
            if (mSetAsUri != null) {
                mItem.alarmSoundTone = -1;
                setRingtoneString(mAlarmToneStr);
            } else {
                initRingtoneString();
            }
        }

        // Computed after the tone is resolved, from the list that init built.
        mDefaultRingtoneIndex = getDefaultRingtoneIndex();

        mToast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        mSmartToast = Toast.makeText(this, getResources().getString(R.string.smartalarm_des),
                Toast.LENGTH_SHORT);

        // sound type 1 is silent
        if (mItem.alarmSoundType == 1) {
            // Silent disables the tone box, the seek bar and both volume icons together.
            setEnableField(false);
        } else {
            setEnableField(true);
        }

        mVolume.setOnTwSeekBarChangeListener(mOnSeekBarChangeLisnter);
        // Focusing the seek bar, for example with the D-pad, acts like a touch start: it applies
        // the current level and starts a preview. Losing focus stops the preview.
        mVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (view.isFocused()
                        && mItem.alarmSoundType != 1) {
                    mOnSeekBarChangeLisnter.onProgressChanged(
                            (TwSeekBar) view,
                            ((TwSeekBar) view).getProgress(), true);
                    mOnSeekBarChangeLisnter
                            .onStartTrackingTouch((TwSeekBar) view);
                } else {
                    try {
                        Player.stopMediaPlayer();
                    } catch (Exception exception) {
                        Log.i(TAG, "exception when Stopping the running player if focus is moved exception is " + exception.getMessage());
                        exception.printStackTrace();
                    }
                }
            }
        });
        mVolume.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
                // Consumes D-pad left at 0 and D-pad right at the maximum so focus stays on the
                // bar at its ends; every other key passes through.
                if ((mVolume.getProgress() <= 0) && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return true;
                } else if ((mVolume.getMax() <= mVolume.getProgress()) && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true;
                } else
                    return false;
            }
        });
    }

    /**
     * Stops any preview and undoes the audio changes made while visible: the volume-key stream
     * goes back to mOldAudioStream and the alarm stream to mOldVolume.
     */
    @Override
    protected void onPause() {
        if (mVolumePopup != null) {
            mVolumePopup.hideAlarmVolumeToast();
        }

        setVolumeControlStream(mOldAudioStream);
        mSmartToast.cancel();
        mToast.cancel();

        // sound type 3 is voice
        if (mItem.alarmSoundType == 3) {
            if (vpp != null) {
                vpp.stop();
            }
        } else {
            Player.stopMediaPlayer();
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mOldVolume, 0);

        // Read by onResume to decide whether the current tone is kept or reloaded.
        isPause = true;

        super.onPause();
    }

    @Override
    protected void onStop() {
        // Stops the preview again, choosing the voice player or Player by sound type as onPause
        // does.
        if (mItem.alarmSoundType == 3) {
            if (vpp != null) {
                vpp.stop();
            }
        } else {
            Player.stopMediaPlayer();
        }

        super.onStop();
    }

    /**
     * Dismisses a ringtone dialog that is still open before the window goes away, then restores
     * the alarm volume and drops the receiver.
     */
    @Override
    protected void onDestroy() {
        if (mRingtoneDlg != null) {
            mRingtoneDlg.dismiss();
            mRingtoneDlg = null;
        }

        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mOldVolume, 0);
        unregisterReceiver(mReceiver);

        super.onDestroy();
    }

    /**
     * Finds the views, wires the save, cancel and tone-box listeners, builds the ringtone list and
     * seeds the tone from the set-as URI when one was passed.
     */
    private void init(Context context) {
        TimerSoundStopLayout ssl = (TimerSoundStopLayout) findViewById(R.id.playstop);
        ssl.setParentActivity(this);

        leftVolume = (ImageView) findViewById(R.id.leftseek);
        rightVolume = (ImageView) findViewById(R.id.rightseek);

        mVolume = (TwSeekBar) findViewById(R.id.alarm_volume);
        // Set again by fillEditData from the intent, and by onResume from mVolumeValue.
        mVolume.setProgress(mItem.alarmVolume);

        TwSoftkeyItem btnSave = (TwSoftkeyItem) findViewById(R.id.alarm_save_button);
        if (btnSave != null) {
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview is stopped before saving so no tone keeps playing after finish.
                    stopPlayer();
                    saveDetailChange();
                }
            });
        }

        TwSoftkeyItem btnCancel = (TwSoftkeyItem) findViewById(R.id.alarm_cancel_button);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPlayer();
                    cancelDetailChange();
                }
            });
        }

        mAlarmTone = (TextView) findViewById(R.id.alarm_tone);
        // Built here so the list exists before anything indexes into it.
        createRingtoneList();
        if (mSetAsUri != null) {
            // Stored encoded, matching the form in which mAlarmToneStr is kept everywhere else.
            mItem.soundUri = Uri.encode(mSetAsUri);
            mAlarmToneStr = Uri.encode(mSetAsUri);
        } else {
            mAlarmToneStr = "";
        }

        mAlarmToneBox = findViewById(R.id.alarm_tone_box);
        mAlarmToneBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The box is made unclickable while the dialog is up so a second tap can't open
                // another one; the dialog's buttons, cancel and dismiss listeners, save, cancel
                // and onResume all make it clickable again.
                showDialog(4355);
                mAlarmToneBox.setClickable(false);
            }
        });

        mAlarmToneBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (view.isFocused()) {
                    try {
                        //This condition is required to stop the   previous player if focus moves to other view
                        Player.stopMediaPlayer();
                    } catch (Exception exception) {
                        Log.i(TAG, "exception when Stopping the running player if focus is moved exception is " + exception.getMessage());
                        exception.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Copies tone, volume and id from an AlarmItem parsed from the intent into mItem. A set-as URI
     * wins over the intent's tone and gets index -1; otherwise the intent's tone index and URI
     * string are taken unchanged.
     */
    private void fillEditData(Intent intent) {
        AlarmItem item = new AlarmItem();
        item.readFromIntent(intent);

        if (mSetAsUri != null) {
            mItem.alarmSoundTone = -1;
            mItem.soundUri = Uri.encode(mSetAsUri);
            mAlarmToneStr = Uri.encode(mSetAsUri);
        } else {
            mItem.alarmSoundTone = item.alarmSoundTone;
            mItem.soundUri = item.soundUri;
            mAlarmToneStr = mItem.soundUri;
        }

        mItem.alarmVolume = item.alarmVolume;
        // Guards against a call made before init has found the seek bar.
        if (mVolume != null) {
            mVolume.setProgress(mItem.alarmVolume);
        }
        mItem.id = item.id;
    }

    /**
     * Writes the tone URI, tone name, tone index and volume to preferences, then finishes.
     * Together, synchronized and mSubmitted make a repeated tap a no-op until onStart resets the
     * flag.
     */
    private synchronized void saveDetailChange() {
        if (mSubmitted) {
            return;
        }
        mSubmitted = true;

        if (DEBUG)
            Log.d(TAG, "saveDetailChange() called");

        if (mItem.subdueActivate) {
            mItem.activate = 3;
        } else {
            mItem.activate = 1;
        }

        mAlarmToneBox.setClickable(true);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putString("alarm_tone_uri", mAlarmToneStr);
        // A tone with no list position stores the shown tone name instead.
        ed.putString("alarm_tone_name", (mItem.alarmSoundTone >= 0 && mItem.alarmSoundTone < mRingtoneList.length)
                ? mRingtoneList[mItem.alarmSoundTone] : mAlarmTone.getText().toString());
        // May be -1 for a tone outside the list; onResume checks for that value.
        ed.putInt("alarm_tone_index", mItem.alarmSoundTone);
        ed.putInt("volume_progress_value", mVolumeValue);
        // commit writes synchronously, so the values are stored before finish runs.
        ed.commit();
        finish();
    }

    /**
     * Leaves without writing preferences, hiding the soft keyboard first.
     */
    private void cancelDetailChange() {
        if (DEBUG)
            Log.d(TAG, "cancelDetailChange() called");
        mAlarmToneBox.setClickable(true);
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mMainView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same cancel path, so no changes are saved.
        cancelDetailChange();
        super.onBackPressed();
    }

    /**
     * Decides where the shown tone comes from. On a first resume it reloads name and URI from
     * preferences. After a pause it keeps a tone that has no list index, re-derives name and URI
     * from the list for a non-default index, and reloads from preferences when the index equals
     * the default. Then it applies mVolumeValue to the bar and the alarm stream and sends the
     * volume keys to the alarm stream.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        mAlarmToneBox.setClickable(true);
        // Recomputed on each resume because the ringtone list may have been rebuilt.
        mDefaultRingtoneIndex = getDefaultRingtoneIndex();

        if (mNeedSavePopup) {
            createRingtoneList();
            mNeedSavePopup = false;
        }
        // isPause is still false on the first resume, so the tone saved last time is loaded.
        if (!isPause) {
            getRingtoneAndVolume();
        } else {
            if (mItem.alarmSoundTone < 0) {
                // A tone with no list position keeps its in-memory string across a pause.
                isPause = false;
            } else if (mDefaultRingtoneIndex != mItem.alarmSoundTone) {
                mAlarmTone.setText(mRingtoneList[mItem.alarmSoundTone]);
                // For index 4, for example, the title mRingtoneList[4] is shown and the URI of
                // cursor row 4 is encoded.
                mAlarmToneStr = Uri.encode(mRingtoneManager.getRingtoneUri(mItem.alarmSoundTone).toString());
                isPause = false;
            } else {
                getRingtoneAndVolume();
            }
        }

        if (mVolume != null) {
            // Progress comes from mVolumeValue, the last bar value, and is then pushed to the
            // alarm stream.
            mVolume.setProgress(mVolumeValue);
        }

        // Saved before the switch so onPause can put it back.
        mOldAudioStream = getVolumeControlStream();
        setVolumeControlStream(AudioManager.STREAM_ALARM);

        if (mVolume != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume.getProgress(), 0);
        }

        // Re-validates the tone chosen by the branch above; if its file or media row is gone, the
        // default tone is used instead.
        if (mDetailType == 1) {
            if (validRingtoneStr(mAlarmToneStr)) {
                setRingtoneString(mAlarmToneStr);
            } else {
                initRingtoneString();
            }
        }
    }

    /**
     * Restores the tone index, the shown name and the notification flags. The type int packs
     * snooze in 0x100, daily briefing in 0x10 and subdue in 0x1, and these flags are only ever set
     * here. The values int holds the snooze duration in its low nibble and the repeat count in the
     * next, each stored plus one so that 0 means absent: 0x32 gives duration 1 and repeat 2.
     */
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (DEBUG)
            Log.d(TAG, "onRestoreInstancestate() called");

        super.onRestoreInstanceState(bundle);

        mItem.alarmSoundType = bundle.getInt("alarm_sound_type");
        mItem.alarmSoundTone = bundle.getInt("alarm_sound_tone");

        String toneName = bundle.getString("alarm_sound_tone_name");
        if (toneName != null && toneName.length() > 0) {
            mAlarmTone.setText(toneName);
        }

        // flags: 0x100 snooze, 0x10 daily briefing, 0x1 subdue
        int typeFlag = bundle.getInt("alarm_noti_type");
        if ((typeFlag & 0x100) == 0x100) {
            mItem.snoozeActivate = true;
        }
        if ((typeFlag & 0x10) == 0x10) {
            mItem.dailyBriefing = true;
        }
        if ((typeFlag & 0x1) == 0x1) {
            mItem.subdueActivate = true;
        }

        int value = bundle.getInt("alarm_noti_values");
        int offset = value & 0x0F;
        if (offset > 0) {
            mItem.snoozeDuration = offset - 1;
        }
        offset = (value & 0xF0) >> 4;
        if (offset > 0) {
            mItem.snoozeRepeat = offset - 1;
        }

        if (DEBUG) {
            Log.d(TAG, " alarmSoundType : " + mItem.alarmSoundType);
        }
    }

    /**
     * Writes the tone index, the shown name and the flag bits in the layout that
     * onRestoreInstanceState reads; with snooze and subdue both on, the type is 0x101.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("alarm_sound_tone", mItem.alarmSoundTone);
        outState.putString("alarm_sound_tone_name", mAlarmTone.getText().toString());
        int type = 0;
        if (mItem.snoozeActivate) {
            type |= 0x100;
        }
        if (mItem.dailyBriefing) {
            type |= 0x10;
        }
        if (mItem.subdueActivate) {
            type |= 0x1;
        }
        outState.putInt("alarm_noti_type", type);

        super.onSaveInstanceState(outState);

    }

    /**
     * Builds the ringtone picker for id 4355, the only id handled; any other id returns null. The
     * list is rebuilt, and the row matching mAlarmToneStr is preselected, or the default row when
     * nothing matches.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (DEBUG)
            Log.d(TAG, "onCreateDialog id = " + id);

        Dialog dialog = null;
        switch (id) {
            // ringtone selection dialog
            case 4355:
                isPopup = true;
                createRingtoneList();
                // getRingtoneIndex returns -1 for a tone not in the list, and the range check
                // below replaces that value.
                mRingtoneIndex = getRingtoneIndex(mAlarmToneStr);
                if (mRingtoneIndex < 0 || mRingtoneIndex >= mRingtoneList.length) {
                    mRingtoneIndex = mDefaultRingtoneIndex;
                }

                mRingtoneDlg = new AlertDialog.Builder(this)
                        .setIcon(null)
                        .setTitle(R.string.alarmtone)
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode,
                                                 KeyEvent event) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    // Volume keys pressed while the dialog has focus change the
                                    // level and show the volume toast.
                                    return volumeKeyEvent(keyCode, event, true);
                                }
                                return false;
                            }
                        }).setSingleChoiceItems(mRingtoneList, mRingtoneIndex,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int button) {
                                        // Each tap stops the current preview before starting the
                                        // new one, and reapplies the bar's level to the alarm
                                        // stream.
                                        Player.stopMediaPlayer();

                                        if (mAudioManager != null) {
                                            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                                                    mVolume.getProgress(), 0);
                                        }

                                        if (button >= 0 && button < mRingtoneList.length) {
                                            Uri uri = null;

                                            // The position is also checked against the cursor's
                                            // row count, since mRingtoneList may hold the
                                            // one-entry list when the cursor has no rows.
                                            if (mRingtoneManager != null && button >= 0 && button < mRingtoneManager.getCursor().getCount()) {
                                                try {
                                                    uri = mRingtoneManager.getRingtoneUri(button);
                                                } catch (CursorIndexOutOfBoundsException e) {
                                                    Log.d(TAG, "Unable to play" + e);
                                                }
                                            }
                                            // With an empty cursor, the fixed alarmogg path is
                                            // played for any row.
                                            if (mErrorRingtoneManager) {
                                                CheckAlarmOggFilePathByRegion();
                                                uri = Uri.parse(alarmogg);
                                            }
                                            if (uri != null) {
                                                Player.playMediaPlayer(TimerDetail.this, uri);
                                                // The row is remembered only when there is a URI to
                                                // play.
                                                mRingtoneIndex = button;
                                            }
                                        }
                                    }
                                }).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Player.stopMediaPlayer();
                                dialog.cancel();
                                try {
                                    CheckAlarmOggFilePathByRegion();

                                    // An out-of-range pick leaves the previous tone index in
                                    // place.
                                    if (mRingtoneIndex >= 0 && mRingtoneIndex < mRingtoneList.length) {
                                        mItem.alarmSoundTone = mRingtoneIndex;
                                    }
                                    // If the stored index is -1 or otherwise out of range,
                                    // indexing throws, and the catch below resets everything to
                                    // the default tone.
                                    mAlarmTone
                                            .setText(mRingtoneList[mItem.alarmSoundTone]);
                                    removeDialog(4355);
                                    mAlarmToneBox.setClickable(true);
                                    mRingtoneDlg = null;
                                    // The URI string is set after the name, so when the name step
                                    // throws, the string is left as it was and initRingtoneString
                                    // replaces both.
                                    if (mErrorRingtoneManager) {
                                        mAlarmToneStr = Uri.encode(alarmogg);
                                    } else {
                                        if (mRingtoneManager != null) {
                                            mAlarmToneStr = Uri.encode(mRingtoneManager.getRingtoneUri(mItem.alarmSoundTone).toString());
                                        } else {
                                            mAlarmToneStr = Uri.encode(alarmogg);
                                        }
                                    }
                                } catch (Exception ex) {
                                    initRingtoneString();
                                }
                                if (DEBUG) {
                                    Log.d(TAG, "mAlarmToneStr = " + mAlarmToneStr);
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Player.stopMediaPlayer();
                                dialog.cancel();
                                removeDialog(4355);
                                mAlarmToneBox.setClickable(true);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Player.stopMediaPlayer();
                                removeDialog(4355);
                                mAlarmToneBox.setClickable(true);
                            }
                        })
                        .create();

                // Dismiss also runs after the buttons' cancel calls and after outside taps, so the
                // preview stops and the box becomes clickable however the dialog closes.
                mRingtoneDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        Player.stopMediaPlayer();
                        removeDialog(4355);
                        mAlarmToneBox.setClickable(true);
                    }

                });

                dialog = mRingtoneDlg;
                break;
        }

        return dialog;
    }

    /**
     * Copies the title column of each cursor row into mRingtoneList, so list indexes equal cursor
     * positions. An empty or null cursor sets mErrorRingtoneManager and leaves the one-entry list
     * "Ticktac"; a null manager sets the flag and leaves the list as it was.
     */
    private void createRingtoneList() {
        if (mRingtoneManager != null) {
            Cursor cursor = mRingtoneManager.getCursor();
            int count = (cursor != null) ? cursor.getCount() : 0;

            if (cursor != null && count > 0) {
                mErrorRingtoneManager = false;
                mRingtoneList = new String[count];
                int index = 0;

                // The do/while reads the first row before advancing, so every one of the count
                // rows is visited.
                cursor.moveToFirst();
                do {
                    try {
                        mRingtoneList[index] = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                        index++;
                    } catch (Exception e) {
                        Log.i(TAG, "catch mRingtoneList index------>" + index);
                    }
                } while (cursor.moveToNext());


            } else {
                mErrorRingtoneManager = true;
                mRingtoneList = new String[1];
                mRingtoneList[0] = "Ticktac";
            }

            Log.d(TAG, mRingtoneManager.toString() + "  count :" + count);
            if (cursor == null) {
                Log.d(TAG, "cursor is null.");
            }
        } else {
            mErrorRingtoneManager = true;
            if (DEBUG)
                Log.d(TAG, "Ringtone manager is null..");
        }
    }

    /**
     * Scans the titles in order for the first one containing "Ticktac" and returns its position.
     * With no match the loop ends at count and 0 is returned; titles [Alarm, Ticktac 2, Ticktac]
     * give 1.
     */
    private int getDefaultRingtoneIndex() {
        int index = -1;
        int count = mRingtoneList.length;

        StringBuilder logMsg = new StringBuilder();
        for (index = 0; index < count; index++) {
            if (logMsg.length() > 0)
                logMsg.delete(0, logMsg.length());
            logMsg.append("mRingtoneList : ");
            logMsg.append(mRingtoneList[index]);
            if (DEBUG)
                Log.d(TAG, logMsg.toString());

            if (logMsg.length() > 0)
                logMsg.delete(0, logMsg.length());
            logMsg.append("mRingtoneUriList : ");
            if (DEBUG)
                Log.d(TAG, logMsg.toString());

            if (mRingtoneList[index].contains("Ticktac")) {
                if (logMsg.length() > 0)
                    logMsg.delete(0, logMsg.length());
                logMsg.append("Match : ").append(mRingtoneList[index]);
                if (DEBUG)
                    Log.d(TAG, logMsg.toString());

                break;
            }
        }
        return (index < 0 || index >= count) ? 0 : index;
    }

    /**
     * Resets the tone to the default row. It sets mItem.alarmSoundTone, encodes that row's URI
     * into mAlarmToneStr (or alarmogg when the cursor was empty) and shows the row's title.
     */
    private void initRingtoneString() {
        CheckAlarmOggFilePathByRegion();
        int index = getDefaultRingtoneIndex();
        if (DEBUG)
            Log.d(TAG, "..initRingtoneString.. index = " + index);

        if (index < 0 || index >= mRingtoneList.length) {
            index = 0;
        }
        mItem.alarmSoundTone = index;

        if (mErrorRingtoneManager) {
            mAlarmToneStr = Uri.encode(alarmogg);
        } else {
            if (mRingtoneManager != null) {
                mAlarmToneStr = Uri.encode(mRingtoneManager.getRingtoneUri(index).toString());
            }
        }

        mAlarmTone.setText(mRingtoneList[index]);
    }

    /**
     * Maps a stored tone string to its ringtone-list position, or -1. A decoded URI without the
     * content scheme, such as a file path, is first looked up by its DATA path in external and
     * then internal MediaStore audio. A single match is rebuilt as a content URI, since the
     * manager locates positions by content URI. Otherwise the decoded URI is passed to the manager
     * directly.
     */
    private int getRingtoneIndex(String uriString) {
        int index = -1;

        if (mRingtoneManager != null) {
            Uri uri = Uri.parse(Uri.decode(uriString));
            if (!"content".equals(uri.getScheme())) {
                // External content
                String data = uri.toString().replaceAll("'", "''");
                Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID},
                        MediaStore.Audio.Media.DATA + "='" + data + "'", null, null);
                if (cursor != null) {
                    // The ringtone is listed in MediaStore
                    if (cursor.getCount() == 1) {
                        cursor.moveToFirst();

                        // Remake uri to compare with ringtone list. The form differs between uri from file and ringtone.
                        Uri ringtoneUri = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + cursor.getLong(0));
                        cursor.close();
                        return mRingtoneManager.getRingtonePosition(ringtoneUri);
                    }
                    cursor.close();
                }

                // Check the ringtone is on Internal content
                cursor = getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID},
                        MediaStore.Audio.Media.DATA + "='" + data + "'", null, null);
                if (cursor != null) {
                    cursor.moveToFirst();

                    if (cursor.getCount() == 1) {
                        // The ringtone is listed in MediaStore
                        Uri ringtoneUri = Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/" + cursor.getLong(0));
                        cursor.close();
                        return mRingtoneManager.getRingtonePosition(ringtoneUri);
                    }
                    cursor.close();
                }
            }
            if (DEBUG)
                Log.d("getRingtoneIndex mRingtoneManager.getRingtonePosition(uri)", "mRingtoneManager.getRingtonePosition(uri)");
            index = mRingtoneManager.getRingtonePosition(uri);
        } else {
            if (DEBUG)
                Log.d("getRingtoneIndex         return -1", "mRingtoneManager.getRingtonePosition(uri)");
            index = -1;
        }

        return index;
    }

    /**
     * Shows a title for the given tone. It uses the list title when the position is known,
     * otherwise the text after the last slash of the decoded string, and the default tone when the
     * string is null or one character long. The slash position comes from cur_Tone while the text
     * is cut from mAlarmToneStr; every caller passes mAlarmToneStr, so an encoded
     * "/music/beep.mp3" shows beep.mp3.
     */
    private void setRingtoneString(String cur_Tone) {
        String ringToneTitle = null;
        int len = mRingtoneList.length;
        Log.d(TAG, "setRingtoneString:" + cur_Tone + "  index:" + mItem.alarmSoundTone);

        int index = getRingtoneIndex(cur_Tone);
        if (index >= 0 && index < len) {
            ringToneTitle = mRingtoneList[index];
            mAlarmTone.setText(ringToneTitle);
        } else if (cur_Tone != null && cur_Tone.length() > 1) {
            index = Uri.decode(cur_Tone).lastIndexOf('/');
            String tmpString = Uri.decode(mAlarmToneStr);
            tmpString = tmpString.substring(index + 1);
            // A name one character long or empty is not used, and the whole string is shown
            // instead.
            if (tmpString != null && tmpString.length() > 1) {
                mAlarmTone.setText(tmpString);
            } else {
                mAlarmTone.setText(cur_Tone);
            }
        } else {
            initRingtoneString();
        }
    }

    /**
     * Enables or disables all four tone and volume controls together.
     */
    private void setEnableField(boolean enable) {
        mAlarmToneBox.setEnabled(enable);
        mVolume.setEnabled(enable);
        leftVolume.setEnabled(enable);
        rightVolume.setEnabled(enable);
    }

    /**
     * Stops whichever preview matches the sound type: VoicePrePlayer for type 3, Player otherwise.
     * Save and cancel call it first.
     */
    public void stopPlayer() {
        if (mItem.alarmSoundType == 3) {
            if (vpp != null) {
                vpp.stop();
            }
        } else {
            Player.stopMediaPlayer();
        }
    }

    /**
     * Seek-bar listener shared by touch, focus and key handling; it applies each level to the
     * alarm stream as the bar moves.
     */
    private TwSeekBar.OnTwSeekBarChangeListener mOnSeekBarChangeLisnter =
            new TwSeekBar.OnTwSeekBarChangeListener() {

                @Override
                public void onStartTrackingTouch(TwSeekBar seekBar) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                            mVolume.getProgress(), 0);
                    // A preview starts only when none is playing, so a new touch does not restart
                    // a tone that is already sounding.
                    if (Player.mMediaPlayer == null) {
                        if (mItem.alarmSoundType == 3) {
                            // For voice, the spoken title falls back to the field's hint when its
                            // text is empty.
                            String tmpTitle = mAlarmName.getText().toString();
                            if (tmpTitle == null || tmpTitle.length() <= 0) {
                                tmpTitle = mAlarmName.getHint().toString();
                            }

                            if (vpp != null) {
                                mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                                        mVolume.getProgress(), 0);
                                vpp.init(mAlarmToneStr, tmpTitle, true);
                                vpp.play();
                            }

                        } else {
                            mAudioManager
                                    .setStreamVolume(AudioManager.STREAM_ALARM,
                                            mVolume.getProgress(), 0);
                            // mAlarmToneStr is stored encoded, so it is decoded here before being
                            // parsed into a playable URI.
                            TimerDetail.Player.playMediaPlayer(TimerDetail.this,
                                    Uri.parse(Uri.decode(mAlarmToneStr)));
                        }
                    }
                }

                @Override
                public void onStopTrackingTouch(TwSeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(TwSeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Applied to the alarm stream on every change, whether or not anything is
                    // playing.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress,
                            0);

                    if (Player.mMediaPlayer != null) {
                        if (Player.mMediaPlayer.isPlaying()) {
                            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                                    progress, 0);
                        }
                    }

                    if (vpp != null) {
                        if (vpp.getState() == VoicePrePlayer.STATE_PLAY) {
                            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                                    progress, 0);
                        }
                    }

                    // Keeps the volume toast, once a volume key has created it, in step with the
                    // bar.
                    if (mVolumePopup != null) {
                        mVolumePopup.changeAlarmVolume(progress);
                    }

                    mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                    // Remembered for saving and for restoring the bar on resume.
                    mVolumeValue = progress;
                }
            };

    /**
     * Handles the broadcasts registered in onCreate: a time change relays out the view, a
     * ringer-mode change stops the preview, "volume_change" moves the bar to the sent level (1
     * when the extra is absent), and a media unmount rebuilds the RingtoneManager.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_TIME_CHANGED)) {
                if (mMainView != null) {
                    mMainView.requestLayout();
                }
            } else if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                Player.stopMediaPlayer();
            } else if (action.equals("volume_change")) {
                mVolume.setProgress(intent.getIntExtra("volume_level", 1));
            } else if (action.equals("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE")) {
                Log.d(TAG, "NOTIFY_ALARM_CHANGE comes in.");
            } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                // A fresh manager gives a fresh cursor; the titles are reloaded at the next
                // createRingtoneList call, such as when the dialog opens.
                mRingtoneManager = new RingtoneManager(TimerDetail.this);
                if (mRingtoneManager != null) {
                    mRingtoneManager.setType(RingtoneManager.TYPE_RINGTONE | RingtoneManager.TYPE_ALARM);
                }
            }
        }
    }

    /**
     * Holds a single static MediaPlayer, so at most one preview plays across all instances; null
     * means nothing is playing.
     */
    static class Player {
        static MediaPlayer mMediaPlayer;

        /**
         * Stops any current preview, then prepares and starts the URI on the alarm stream,
         * looping. If setup throws an IOException the player is released and set to null, and the
         * error listener does the same for a later playback error.
         */
        public static void playMediaPlayer(Context context, Uri mSelectedUri) {
            Log.i("TimerDetail.Player", " uri1 = " + mSelectedUri);
            Player.stopMediaPlayer();
            if (Player.mMediaPlayer == null) {
                Player.mMediaPlayer = new MediaPlayer();
                try {
                    Player.mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            Log.e("AlarmDetail", "Error occurred while playing audio.");
                            mp.reset();
                            mp.release();
                            Player.mMediaPlayer = null;
                            return true;
                        }
                    });

                    mMediaPlayer.setDataSource(context, mSelectedUri);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                    // prepare is synchronous, so start runs only once the source is ready.
                    mMediaPlayer.prepare();
                    //start play
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.start();
                } catch (IOException e) {
                    Log.i("TimerDetail.Player", "Unable to play track" + e);
                    if (Player.mMediaPlayer != null) {
                        Player.mMediaPlayer.release();
                        Player.mMediaPlayer = null;
                    }
                }
            } else {
                if (Player.mMediaPlayer != null) {
                    Player.stopMediaPlayer();
                }
            }
        }

        /**
         * Releases the shared player and sets it to null so the next play creates a new one; it
         * does nothing when no player exists.
         */
        public static void stopMediaPlayer() {
            if (Player.mMediaPlayer != null) {
                // set the volume to 0 before pausing
                mMediaPlayer.setVolume(0, 0);
                mMediaPlayer.pause();

                mMediaPlayer.stop();
                mMediaPlayer.release();
                Player.mMediaPlayer = null;
            }
        }
    }

    /**
     * On volume-key release, pushes the bar's level to the alarm stream and starts a preview if
     * none is running; the silent type consumes the key with no change.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (DEBUG_ENG) {
            Log.d(TAG, "..onKeyUp.. keyCode : " + keyCode);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mItem.alarmSoundType == 1) {
                    return true;
                }

                mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume.getProgress(), 0);

                if (Player.mMediaPlayer == null) {
                    if (mItem.alarmSoundType == 3) {
                        String tmpTitle = mAlarmName.getText().toString();
                        if (tmpTitle == null || tmpTitle.length() <= 0) {
                            tmpTitle = mAlarmName.getHint().toString();
                        }

                        if (vpp != null) {
                            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume.getProgress(), 0);
                            vpp.init(mAlarmToneStr, tmpTitle, true);
                            vpp.play();
                        }

                    } else {
                        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume.getProgress(), 0);
                        Player.playMediaPlayer(this, Uri.parse(Uri.decode(mAlarmToneStr)));
                    }
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (DEBUG_ENG) {
            Log.d(TAG, "..onKeyDown.. keyCode : " + keyCode);
        }
        if (volumeKeyEvent(keyCode, event, false)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps the alarm volume by one within 0 to 7, shows it on the seek bar and broadcasts it as
     * "timer_volume_change". The toast appears only on the dialog path, where noitiDlg is true. At
     * 7, up stays 7, and at 0, down stays 0. The silent type consumes the keys with no change.
     */
    private boolean volumeKeyEvent(int keyCode, KeyEvent event, boolean noitiDlg) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mItem.alarmSoundType == 1) {
                    return true;
                }

                int newVolume = 0;
                // volume steps are capped at 7
                int maxVolume = 7;
                int curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);

                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    newVolume = curVolume + 1;
                    if (newVolume > maxVolume) {
                        newVolume = maxVolume;
                    }
                } else {
                    newVolume = curVolume - 1;
                    if (newVolume < 0) {
                        newVolume = 0;
                    }
                }

                mVolume.setProgress(newVolume);
                if (noitiDlg) {
                    if (mVolumePopup == null) {
                        mVolumePopup = new AlarmVolumeHelper();
                    }
                    mVolumePopup.showAlarmVolumeToast(this, newVolume);
                }
                mVolIntent.putExtra("volume_level", newVolume);
                sendBroadcast(mVolIntent);

                return true;
        }
        return false;
    }

    /**
     * Loads the saved tone name and URI from preferences, defaulting to the first list title and
     * the encoded alarmogg path.
     */
    void getRingtoneAndVolume() {
        CheckAlarmOggFilePathByRegion();
        mAlarmTone.setText(mPrefs.getString("alarm_tone_name", mRingtoneList[0]));
        mAlarmToneStr = mPrefs.getString("alarm_tone_uri", Uri.encode(alarmogg));
    }

    /**
     * Sets alarmogg to its fixed path and logs it; callers run it before they read alarmogg.
     */
    private static void CheckAlarmOggFilePathByRegion() {
        alarmogg = "/system/media/audio/alarms/Ticktac.ogg";
        Log.d("TIMER", "changed uri : " + alarmogg);
    }

}
