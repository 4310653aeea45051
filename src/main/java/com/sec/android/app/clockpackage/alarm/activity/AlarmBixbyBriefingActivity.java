/*
 * Settings screen for the alarm briefing options. It takes the current values from the saved
 * instance state, or else from the launching intent, and inflates one of two row sets depending on
 * feature checks: voice and celebrity rows, or schedule and news rows. It keeps one field per
 * switch in step with the views. A 0–15 volume slider previews the chosen sound through
 * AlarmTonePlayer by posting the activity itself as a Runnable. Sub-screens return through request
 * codes 10012–10014 into onActivityResult. The back key, the home button and a successful voice
 * command all end in sendOptionValue, which returns every option as RESULT_OK extras and finishes.
 */
package com.sec.android.app.clockpackage.alarm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SemSystemProperties;
import androidx.core.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.alarm.util.Alarm;
import com.sec.android.app.clockpackage.alarm.util.AlarmTonePlayer;
import com.sec.android.app.clockpackage.alarm.util.AlarmUtil;
import com.sec.android.app.clockpackage.alarm.util.AlarmWeatherUtil;
import com.sec.android.app.clockpackage.common.activity.ClockActivity;
import com.sec.android.app.clockpackage.common.util.Feature;
import com.sec.android.app.clockpackage.common.util.BixbyEMControl;
import com.sec.android.app.clockpackage.common.util.BixbyNlgRequestInfo;
import com.sec.android.app.clockpackage.common.util.ClockUtils;
import com.sec.android.app.clockpackage.common.util.Log;
import com.sec.android.app.clockpackage.common.util.StateUtils;

import static com.samsung.android.sem.SemAlarmListExtensionsKt.semIsResumed;
import static com.samsung.android.sem.SemSeekBar.semSetFluidEnabled;

import java.util.Map;

/**
 * Implements OnTouchListener so the app-bar row can toggle the main switch. Implements Runnable so
 * mHandler can post this activity as the delayed preview task, which removeCallbacks(this) later
 * cancels.
 */
public class AlarmBixbyBriefingActivity extends ClockActivity implements View.OnTouchListener, Runnable {

    private final String TAG = "AlarmBixbyBriefingActivity";
    private Context mContext;
    private Switch mBixbyBtn;
    private boolean mIs24DateFormat;
    private boolean mIsBixbyOn = false;
    private View mVolumeIconBox = null;
    private SeekBar mVolume = null;
    private ImageView mSoundIcon = null;
    private Toast mToast;
    /**
     * Level that the mute toggle restores when unmuting. changeVolumeIcon stores it before muting,
     * and setVolumeProgress overwrites it on every key step.
     */
    private int mOldVolumeForVolumeIcon = 11;
    private boolean mIsTalkBackEnabled = false;
    /**
     * Created once with the activity. It is registered in onResume and unregistered in onPause;
     * mIsReceiverRegistered keeps the two from running twice.
     */
    private MyBroadcastReceiver mReceiver = new MyBroadcastReceiver();
    private boolean mIsReceiverRegistered = false;
    /**
     * Slider level in the range 0..15, matching the slider's max. Every progress change writes it,
     * and it is returned to the caller in sendOptionValue.
     */
    private int mAlarmVolume;

    /**
     * When true, the row shows the recommended label and run() previews default_sound instead of
     * mWeatherMusicPath.
     */
    private boolean mIsBixbyBgmRecommand = true;
    private boolean mIsIncludeNewsOn = true;
    private boolean mIsIncludeScheduleOn = false;
    private boolean mIsCelebrityVoiceOn = false;
    /**
     * Last computed expiry state, cached so the receiver redraws the celebrity subtitle only when
     * the state actually changes.
     */
    private boolean mIsExpiredCelebVoice = false;
    private boolean mIsBixbyVoiceOn = true;
    /**
     * The three support flags are fixed in onCreate and decide which rows are inflated. Views of
     * unsupported rows stay null, so every later access is guarded by the same flags.
     */
    private boolean mIsSupportBixbySchedule = false;
    private boolean mIsSupportBixbyNews = false;
    private boolean mIsSupportCelebVoice = false;
    private String mWeatherMusicPath;
    private String mCelebrityVoicePath;

    private Switch mIncludeScheduleSwitch;
    private Switch mIncludeNewsSwitch;
    private View mIncludeScheduleLayout;
    private View mIncludeNewsLayout;
    private Switch mCelebrityVoiceSwitch;
    private View mCelebrityVoiceLayout;
    private Switch mBixbyVoiceSwitch;
    private View mBixbyVoiceLayout;
    private View mBackgroundBgmLayout;

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    /**
     * Created on the thread that builds the activity, so run() executes on the UI thread.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.secD(TAG, "onCreate");

        // Makes hardware volume keys, when not consumed in dispatchKeyEvent, act on the alarm
        // stream.
        setVolumeControlStream(AudioManager.STREAM_ALARM);
        setContentView(R.layout.alarm_bixby_briefing_layout);
        mContext = this;
        mIs24DateFormat = DateFormat.is24HourFormat(mContext);
        mIsSupportCelebVoice = Feature.isSupportBixbyBriefingCelebrityVoice(mContext);
        mIsSupportBixbySchedule = Feature.isEnableBixbyBriefingNewsSchedule();

        Intent i = getIntent();
        // Saved state wins over the intent, so edits survive recreation. When celebrity voice is
        // unsupported, those fields keep their declared defaults (voice on, celebrity off, path
        // null).
        if (savedInstanceState != null) {
            mIsBixbyOn = savedInstanceState.getBoolean("alarm_bixby_briefing_active");
            mAlarmVolume = savedInstanceState.getInt("alarm_volume_value");
            mIsBixbyBgmRecommand = savedInstanceState.getBoolean("alarm_bixby_bgm_recommand");
            mWeatherMusicPath = savedInstanceState.getString("alarm_bixby_weather_music_path");
            mIsIncludeScheduleOn = savedInstanceState.getBoolean("alarm_bixby_schedule_active");
            mIsIncludeNewsOn = savedInstanceState.getBoolean("alarm_bixby_news_active");
            if (mIsSupportCelebVoice) {
                mIsCelebrityVoiceOn = savedInstanceState.getBoolean("alarm_bixby_celebrity_active");
                mIsBixbyVoiceOn = savedInstanceState.getBoolean("alarm_bixby_voice_active");
                mCelebrityVoicePath = savedInstanceState.getString("alarm_bixby_celebrity_path");
            }
        } else {
            // Defaults when the caller omits an extra: briefing on, volume 11, recommended
            // background, schedule off, news on, voice on, celebrity off.
            mIsBixbyOn = i.getBooleanExtra("alarm_bixby_briefing_active", true);
            mAlarmVolume = i.getIntExtra("alarm_volume_value", 11);
            mWeatherMusicPath = i.getStringExtra("alarm_bixby_weather_music_path");
            mIsBixbyBgmRecommand = i.getBooleanExtra("alarm_bixby_bgm_recommand", true);
            mIsIncludeScheduleOn = i.getBooleanExtra("alarm_bixby_schedule_active",
                    false);
            mIsIncludeNewsOn = i.getBooleanExtra("alarm_bixby_news_active",
                    true);
            if (mIsSupportCelebVoice) {
                mIsCelebrityVoiceOn = i.getBooleanExtra("alarm_bixby_celebrity_active", false);
                mIsBixbyVoiceOn = i.getBooleanExtra("alarm_bixby_voice_active", true);
                mCelebrityVoicePath = i.getStringExtra("alarm_bixby_celebrity_path");
            }
        }
        // A missing or invalid path forces recommended mode and a fallback resource URI. This
        // leaves mWeatherMusicPath non-null for getPositionFromDB and run().
        if (!AlarmWeatherUtil.isValidWeatherMusicPath(mWeatherMusicPath)) {
            mIsBixbyBgmRecommand = true;
            mWeatherMusicPath = "android.resource://com.sec.android.app.clockpackage/raw/sunny_clear_hot_warm";
        }

        mBixbyBtn = (Switch) findViewById(R.id.sub_appbar_switch);
        View subAppBarLayout = findViewById(R.id.alarm_sub_appbar);
        // Lifting a finger anywhere on the app-bar row toggles the main switch (see onTouch).
        subAppBarLayout.setOnTouchListener(this);

        String onOff = mIsBixbyOn ? getResources().getString(R.string.switch_on) :
                getResources().getString(R.string.switch_off);
        TextView subAppBarText = (TextView) findViewById(R.id.sub_appbar_textview);
        subAppBarText.setText(onOff);
        ClockUtils.setLargeTextSize(getApplicationContext(), subAppBarText, getResources().getDimensionPixelSize(R.dimen.sub_appbar_text_size));

        // Comma-joined list of the conditions under which the briefing is off, inserted into the
        // second description string.
        String disabledItems = mContext.getString(R.string.alarm_no_network_connection) + ", " + mContext.getString(R.string.maximum_power_saving_mode) + ", " + mContext.getString(R.string.samsung_dex_mode);
        TextView subTitle = (TextView) findViewById(R.id.description1);
        subTitle.setText(getString(R.string.alarm_bixby_description2, disabledItems));

        ImageView weatherLogoView = (ImageView) findViewById(R.id.weather_logo);
        if (weatherLogoView != null) {
            AlarmWeatherUtil.setCpLogo(mContext, weatherLogoView);
        }

        mBackgroundBgmLayout = findViewById(R.id.alarm_weather_bgm);
        // Both layouts reuse the same two ViewStubs. With celebrity support, stub 1 holds the
        // voice row and stub 2 the celebrity row. Otherwise stub 1 holds schedule and stub 2 holds
        // news, each only if supported. A stub inflates once, so this choice holds for the
        // activity's lifetime.
        if (mIsSupportCelebVoice) {
            TextView description = (TextView) findViewById(R.id.description);
            description.setText(getString(R.string.alarm_bixby_description_kor));
            ViewStub viewstub1 = (ViewStub) findViewById(R.id.viewstub_layout_1);
            viewstub1.setLayoutResource(R.layout.alarm_detail_bixby_voice_viewstub);
            viewstub1.inflate();
            mBixbyVoiceLayout = findViewById(R.id.bixby_voice);
            mBixbyVoiceSwitch = (Switch) findViewById(R.id.bixby_voice_switch);
            // With schedule support, a tap on the voice row opens AlarmBixbyVoiceActivity, so the
            // row plays a click sound. Without it, the tap toggles the switch directly, and the
            // switch's compound drawables are removed.
            if (mIsSupportBixbySchedule) {
                mBixbyVoiceLayout.setSoundEffectsEnabled(true);
            } else {
                mBixbyVoiceLayout.setSoundEffectsEnabled(false);
                mBixbyVoiceSwitch.setCompoundDrawablesRelative(null, null, null, null);
            }
            ViewStub viewstub2 = (ViewStub) findViewById(R.id.viewstub_layout_2);
            viewstub2.setLayoutResource(R.layout.alarm_detail_celeb_voice_viewstub);
            viewstub2.inflate();
            mCelebrityVoiceLayout = findViewById(R.id.celebrity);
            mCelebrityVoiceSwitch = (Switch) findViewById(R.id.celebrity_switch);
        } else {
            TextView description = (TextView) findViewById(R.id.description);
            // The description text is chosen by country ISO first, then by whether news content is
            // supported.
            if ("CN".equalsIgnoreCase(SemSystemProperties.getCountryIso())) {
                description.setText(getString(R.string.alarm_bixby_description_chn));
            } else {
                description.setText(Feature.isSupportNewsCpForBixbyBriefing() ?
                        getString(R.string.alarm_bixby_description) : getString(R.string.alarm_bixby_description_not_include_news));
            }
            if (mIsSupportBixbySchedule) {
                ViewStub viewstub1 = (ViewStub) findViewById(R.id.viewstub_layout_1);
                viewstub1.setLayoutResource(R.layout.alarm_detail_schedule_viewstub);
                viewstub1.inflate();
                mIncludeScheduleLayout = findViewById(R.id.schedule);
                mIncludeScheduleSwitch = (Switch) findViewById(R.id.schedule_switch);
            }
            mIsSupportBixbyNews = Feature.isSupportBixbyBriefingNews();
            if (mIsSupportBixbyNews) {
                ViewStub viewstub2 = (ViewStub) findViewById(R.id.viewstub_layout_2);
                viewstub2.setLayoutResource(R.layout.alarm_detail_news_viewstub);
                viewstub2.inflate();
                mIncludeNewsLayout = findViewById(R.id.news);
                mIncludeNewsSwitch = (Switch) findViewById(R.id.news_switch);
            }
            // The two divider lines are shown only when both the schedule and news rows exist.
            findViewById(R.id.line1).setVisibility(mIsSupportBixbySchedule && mIsSupportBixbyNews ? View.VISIBLE : View.GONE);
            findViewById(R.id.line2).setVisibility(mIsSupportBixbySchedule && mIsSupportBixbyNews ? View.VISIBLE : View.GONE);
        }

        // addVolumeBarView must run first, since setEnableVolume uses the mVolume, mSoundIcon and
        // mVolumeIconBox it assigns. The switches are checked before setClickListener attaches
        // listeners, so the initial values do not stop the player, log analytics or show dialogs.
        addVolumeBarView();
        setEnableVolume(mIsBixbyOn);
        setBackgroundBgmValue();
        mBixbyBtn.setChecked(mIsBixbyOn);
        if (mIsSupportCelebVoice) {
            mBixbyVoiceSwitch.setChecked(mIsBixbyVoiceOn);
            mCelebrityVoiceSwitch.setChecked(mIsCelebrityVoiceOn);
            setCelebVoicePathText();
        } else {
            if (mIsSupportBixbySchedule) {
                mIncludeScheduleSwitch.setChecked(mIsIncludeScheduleOn);
            }
            if (mIsSupportBixbyNews) {
                mIncludeNewsSwitch.setChecked(mIsIncludeNewsOn);
            }
        }

        setClickListener();
        // With the briefing off, every option row is disabled along with the slider.
        setEnableLayout(mIsBixbyOn);
    }

    /**
     * Fills the celebrity row's subtitle. An enabled voice with an empty path falls back to the
     * stored preference path. The expired icon appears only when the path is valid and expired,
     * and an invalid path shows "none". When the voice is off, the value is hidden and the
     * description shown instead.
     */
    private void setCelebVoicePathText() {
        // The path is only refilled while the voice is on, so a disabled voice keeps whatever path
        // it had.
        if (mIsCelebrityVoiceOn && !ClockUtils.isEnableString(mCelebrityVoicePath)) {
            mCelebrityVoicePath = AlarmUtil.getCelebVoicePathPreference(mContext);
        }
        boolean isValidVoicePath = AlarmUtil.isValidCelebrityVoicePath(mContext, mCelebrityVoicePath);

        TextView subText = (TextView) findViewById(R.id.celebrity_value);
        if (mIsCelebrityVoiceOn) {
            mIsExpiredCelebVoice = AlarmUtil.isExpiredCelebVoice(mContext, mCelebrityVoicePath);
            // Both conditions are needed for the icon; an expired but invalid path shows no icon.
            if (mIsExpiredCelebVoice && isValidVoicePath) {
                Drawable d = mContext.getDrawable(R.drawable.clock_ic_expired);
                subText.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null);
            } else {
                subText.setCompoundDrawablesRelative(null, null, null, null);
            }
            if (isValidVoicePath) {
                subText.setText(AlarmUtil.getCelebVoiceSubTextValue(mContext, mIsExpiredCelebVoice, mCelebrityVoicePath));
            } else {
                subText.setText(getString(R.string.none));
            }
        }
        subText.setVisibility(mIsCelebrityVoiceOn ? View.VISIBLE : View.GONE);
        findViewById(R.id.celebrity_description).setVisibility(mIsCelebrityVoiceOn ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows either the recommended label or the label at the same index as mWeatherMusicPath in
     * the background list.
     */
    private void setBackgroundBgmValue() {
        TextView subText = (TextView) findViewById(R.id.alarm_weather_bgm_value);

        if (mIsBixbyBgmRecommand) {
            subText.setText(getString(R.string.recommanded_bgm));
        } else {
            int position = getPositionFromDB(mWeatherMusicPath);
            subText.setText(Alarm.ALARM_BIXBY_BACKGROUND_TEXT.get(position).intValue());
        }
    }

    /**
     * Linear search of ALARM_BIXBY_BACKGROUND that returns the first matching index, or 0 when
     * nothing matches, so an unknown path shows the first label. The index is used with
     * ALARM_BIXBY_BACKGROUND_TEXT, so the two lists must stay parallel. musicName is dereferenced,
     * so callers pass a non-null path.
     */
    private int getPositionFromDB(String musicName) {
        int position = 0;
        for (int i = 0; i < Alarm.ALARM_BIXBY_BACKGROUND.size(); i++) {
            // Example: if the path equals the entry at index 3, the loop stops there and label 3
            // is shown.
            if (musicName.equals(Alarm.ALARM_BIXBY_BACKGROUND.get(i))) {
                position = i;
                break;
            }
        }
        Log.secD(TAG, "getPositionFromDB : " + musicName + ", " + position);
        return position;
    }

    /**
     * Writes exactly the keys onCreate reads back; the celebrity keys are written only when
     * supported, as they are read.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.secD(TAG, "onSaveInstanceState : " + mIsBixbyOn + ", " + mAlarmVolume);
        outState.putBoolean("alarm_bixby_briefing_active", mIsBixbyOn);
        outState.putInt("alarm_volume_value", mAlarmVolume);
        outState.putBoolean("alarm_bixby_bgm_recommand", mIsBixbyBgmRecommand);
        outState.putString("alarm_bixby_weather_music_path", mWeatherMusicPath);
        outState.putBoolean("alarm_bixby_schedule_active", mIsIncludeScheduleOn);
        outState.putBoolean("alarm_bixby_news_active", mIsIncludeNewsOn);
        if (mIsSupportCelebVoice) {
            outState.putBoolean("alarm_bixby_voice_active", mIsBixbyVoiceOn);
            outState.putBoolean("alarm_bixby_celebrity_active", mIsCelebrityVoiceOn);
            outState.putString("alarm_bixby_celebrity_path", mCelebrityVoicePath);
        }
    }

    /**
     * Wires the slider, the mute icon box and the focus handling. It must run before anything that
     * touches mVolume or mSoundIcon.
     */
    private void addVolumeBarView() {
        mVolume = (SeekBar) findViewById(R.id.alarm_volume);
        mVolumeIconBox = findViewById(R.id.alarm_volume_icon);
        mVolumeIconBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeVolumeIcon();
            }
        });
        mSoundIcon = (ImageView) findViewById(R.id.leftseek);
        // Max 15 matches the clamp in setVolumeProgress, so progress always stays within 0..15.
        mVolume.setMax(15);
        mVolume.setProgress(mAlarmVolume);
        mVolume.setThumbTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.alarm_slider_thumb_color)));
        mVolume.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(),
                        R.color.alarm_slider_bar_color)));
        // In right-to-left layouts the speaker icon is turned 180 degrees to face the mirrored
        // slider.
        if (StateUtils.isRtl()) {
            mSoundIcon.setRotation(180);
        }
        semSetFluidEnabled(mVolume, true);
        setVolumeIcon(mAlarmVolume);
        setVolumeChangeListener();
        mVolume.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        // Moving focus off the slider, for example with a keyboard or d-pad, ends any preview.
        mVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    stopPlayer();
                }
            }
        });
    }

    /**
     * Shows the mute glyph only at exactly 0; any level from 1 to 15 uses the normal glyph. The
     * tint is reapplied because the drawable changes.
     */
    private void setVolumeIcon(int progress) {
        Log.secD(TAG, "setVolumeIcon : " + progress);
        if (progress == 0) {
            mSoundIcon.setImageResource(R.drawable.tw_ic_audio_vol_mute_holo_dark);
        } else {
            mSoundIcon.setImageResource(R.drawable.tw_ic_audio_vol_holo_dark);
        }
        mSoundIcon.getDrawable().setTint(getColor(R.color.alarm_volume_icon_tint_color));
    }

    /**
     * Toggles mute on the slider. Example: at progress 7 it stores 7 and sets 0; the next toggle
     * at 0 sets 7 again. Each setProgress fires onProgressChanged, which updates mAlarmVolume, the
     * icon and the preview.
     */
    private void changeVolumeIcon() {
        int volumeForVolumeIcon = mVolume.getProgress();
        Log.secD(TAG, "changeVolumeIcon, original volume : " + volumeForVolumeIcon);

        if (volumeForVolumeIcon > 0) {
            mOldVolumeForVolumeIcon = volumeForVolumeIcon;
            mVolume.setProgress(0);
        } else {
            mVolume.setProgress(mOldVolumeForVolumeIcon);
        }
    }

    /**
     * The listener is built once and kept, so repeated calls reuse the same instance.
     */
    private void setVolumeChangeListener() {
        if (mOnSeekBarChangeListener == null) {
            mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                    // Runs for every progress change, whether from touch, keys, mute toggle,
                    // broadcast or a sub-screen result. It adjusts the live stream if a preview is
                    // playing; otherwise it tries to start one.
                    mAlarmVolume = progress;
                    setVolumeIcon(progress);
                    if (isPlaying()) {
                        AlarmTonePlayer.setStreamVolume(mContext, progress, false);
                    } else {
                        startPlayer();
                    }
                    ClockUtils.insertSaLog("200", "1057",
                            Integer.toString(mAlarmVolume));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    Log.secD(TAG, "onStartTrackingTouch start ");
                    // Touching the slider starts a preview even before the value moves, subject to
                    // the checks in startPlayer.
                    startPlayer();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Log.secD(TAG, "onStopTrackingTouch ");
                }
            };
        }
    }

    /**
     * Picks the preview source in priority order. A celebrity voice that is on, valid and not
     * expired comes first. Next is default_sound when in recommended mode. Otherwise the chosen
     * weather music plays. The volume is set first, and a new player starts only when none exists,
     * so a duplicate post does not start a second player.
     */
    @Override
    public void run() {
        Uri audio = null;
        if (mIsCelebrityVoiceOn && AlarmUtil.isValidCelebrityVoicePath(mContext, mCelebrityVoicePath)
                && !AlarmUtil.isExpiredCelebVoice(mContext, mCelebrityVoicePath)) {
            audio = Uri.parse(AlarmUtil.getCelebVoicePreviewUri(mContext, mCelebrityVoicePath));
        } else if (mIsBixbyBgmRecommand) {
            audio = Uri.parse(Uri.decode("android.resource://com.sec.android.app.clockpackage/raw/default_sound"));
        } else {
            audio = Uri.parse(mWeatherMusicPath);
        }
        AlarmTonePlayer.setStreamVolume(mContext, mAlarmVolume, false);
        if (AlarmTonePlayer.sMediaPlayer == null) {
            AlarmTonePlayer.playMediaPlayer(mContext, audio);
        }
    }

    /**
     * Starts a preview only while the activity is resumed, the briefing is on, nothing is playing,
     * no call is active and audio focus is granted. Any pending post is removed first, so at most
     * one run is queued. The delay is 200 ms when the alarm stream is already active and 0
     * otherwise.
     */
    private void startPlayer() {
        Log.secE(TAG, "startPlayer() ");
        if (semIsResumed(AlarmBixbyBriefingActivity.this) && mIsBixbyOn && !isPlaying() && !StateUtils.isInCallState(mContext)) {
            if (AlarmTonePlayer.requestAudioFocus(getApplicationContext())) {
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, AlarmTonePlayer.isActiveStreamAlarm(mContext) ? 200 : 0);
            }
        }
    }

    /**
     * Returns false when no shared player exists; otherwise returns the player's own playing
     * state.
     */
    private boolean isPlaying() {
        boolean mediaPlaying = false;
        if (AlarmTonePlayer.sMediaPlayer != null) {
            Log.secE(TAG, "isPlaying : " + AlarmTonePlayer.sMediaPlayer.isPlaying());
            mediaPlaying = AlarmTonePlayer.sMediaPlayer.isPlaying();
        }
        return mediaPlaying;
    }

    /**
     * The pending post is cancelled before stopping, so a queued run() cannot start playback right
     * after the stop.
     */
    private void stopPlayer() {
        Log.secD(TAG, "stopPlayer");
        mHandler.removeCallbacks(this);
        AlarmTonePlayer.stopMediaPlayer();
    }

    /**
     * One click listener serves every row, and one checked listener serves every switch,
     * dispatched by view id. Rows whose views were not inflated get no listener.
     */
    private void setClickListener() {
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.secD(TAG, "Clicked : " + v);
                // Any row tap ends the preview before opening a screen or toggling a switch.
                stopPlayer();
                switch (v.getId()) {
                    case R.id.alarm_weather_bgm:
                        startWeatherBgmActivity();
                        ClockUtils.insertSaLog("200", "1054",
                                mIsBixbyBgmRecommand ? "Recommended" : "Others");
                        break;
                    case R.id.schedule:
                        // The row forwards to the switch's performClick, so state changes always
                        // go through the shared checked listener.
                        mIncludeScheduleSwitch.performClick();
                        break;
                    case R.id.news:
                        mIncludeNewsSwitch.performClick();
                        break;
                    case R.id.celebrity:
                        startCelebrityVoiceActivity();
                        break;
                    case R.id.bixby_voice:
                        // The voice row opens a sub-screen only when schedule is supported;
                        // otherwise it toggles its switch.
                        if (mIsSupportBixbySchedule) {
                            startBixbyVoiceActivity();
                        } else {
                            mBixbyVoiceSwitch.performClick();
                        }
                        break;
                }
            }
        };

        mBackgroundBgmLayout.setOnClickListener(mOnClickListener);
        if (mIsSupportCelebVoice) {
            mBixbyVoiceLayout.setOnClickListener(mOnClickListener);
            mCelebrityVoiceLayout.setOnClickListener(mOnClickListener);
        } else {
            if (mIsSupportBixbySchedule) {
                mIncludeScheduleLayout.setOnClickListener(mOnClickListener);
            }
            if (mIsSupportBixbyNews) {
                mIncludeNewsLayout.setOnClickListener(mOnClickListener);
            }
        }

        CompoundButton.OnCheckedChangeListener mBixbySwitchCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.secD(TAG, buttonView + " isChecked : " + isChecked);
                // Any switch change ends the preview; a later slider touch restarts it.
                stopPlayer();
                boolean isExistCelebrityVoice = false;
                switch (buttonView.getId()) {
                    case R.id.sub_appbar_switch:
                        // The main switch gates the slider and all rows, and the app-bar text
                        // follows it.
                        mIsBixbyOn = isChecked;
                        setEnableVolume(mIsBixbyOn);
                        setEnableLayout(isChecked);
                        String onOff = isChecked ?  getResources().getString(R.string.switch_on) :
                                getResources().getString(R.string.switch_off);
                        TextView subAppBarText = (TextView) findViewById(R.id.sub_appbar_textview);
                        subAppBarText.setText(onOff);
                        ClockUtils.insertSaLog("200", "1053",
                                mIsBixbyOn ? "1" : "0");
                        break;
                    case R.id.schedule_switch:
                        mIsIncludeScheduleOn = isChecked;
                        ClockUtils.insertSaLog("200", "1055",
                                mIsIncludeScheduleOn ? "1" : "0");
                        break;
                    case R.id.news_switch:
                        mIsIncludeNewsOn = isChecked;
                        ClockUtils.insertSaLog("200", "1056",
                                mIsIncludeNewsOn ? "1" : "0");
                        break;
                    case R.id.bixby_voice_switch:
                        // The voice and celebrity switches are kept exclusive. Turning voice off
                        // when AlarmUtil.isExistCelebrityVoice is false is refused with a dialog,
                        // and voice is forced back on. Otherwise the celebrity switch is set to
                        // the opposite. These setChecked calls re-enter this listener for the
                        // switch they change, so the pair settles with one on and one off.
                        isExistCelebrityVoice = AlarmUtil.isExistCelebrityVoice(mContext);
                        if (!isChecked && !isExistCelebrityVoice) {
                            if (semIsResumed(AlarmBixbyBriefingActivity.this)) {
                                AlarmUtil.displayCanNotTurnOnDialog(mContext);
                            }
                            mBixbyVoiceSwitch.setChecked(true);
                            mCelebrityVoiceSwitch.setChecked(false);
                        } else {
                            if (isChecked && semIsResumed(AlarmBixbyBriefingActivity.this)) {
                                displayToastPopup(getString(R.string.can_not_use_at_the_same_time, getString(R.string.alarm_bixby_voice),
                                        getString(R.string.alarm_celeb_voice)));
                            }
                            // Example: voice turned off while a celebrity voice exists. The
                            // celebrity switch is set on, which re-enters the listener under
                            // celebrity_switch and leaves voice off.
                            mCelebrityVoiceSwitch.setChecked(isChecked ? false : true);
                        }
                        setCelebVoicePathText();
                        // Both fields are read back from the views after all nested setChecked
                        // calls finish, so they hold the settled pair.
                        mIsBixbyVoiceOn = mBixbyVoiceSwitch.isChecked();
                        mIsCelebrityVoiceOn = mCelebrityVoiceSwitch.isChecked();
                        break;
                    case R.id.celebrity_switch:
                        // Mirror of the voice case. Turning celebrity on without an available
                        // celebrity voice is refused and reverted, with voice forced on. Otherwise
                        // voice is set to the opposite.
                        isExistCelebrityVoice = AlarmUtil.isExistCelebrityVoice(mContext);
                        if (isChecked && !isExistCelebrityVoice) {
                            if (semIsResumed(AlarmBixbyBriefingActivity.this)) {
                                AlarmUtil.displayCanNotTurnOnDialog(mContext);
                            }
                            mCelebrityVoiceSwitch.setChecked(false);
                            mBixbyVoiceSwitch.setChecked(true);
                        } else {
                            if (isChecked && semIsResumed(AlarmBixbyBriefingActivity.this)) {
                                displayToastPopup(getString(R.string.can_not_use_at_the_same_time, getString(R.string.alarm_celeb_voice),
                                        getString(R.string.alarm_bixby_voice)));
                            }
                            mBixbyVoiceSwitch.setChecked(isChecked ? false : true);
                        }
                        setCelebVoicePathText();
                        mIsBixbyVoiceOn = mBixbyVoiceSwitch.isChecked();
                        mIsCelebrityVoiceOn = mCelebrityVoiceSwitch.isChecked();
                        break;
                }
            }
        };

        mBixbyBtn.setOnCheckedChangeListener(mBixbySwitchCheckChangeListener);
        if (mIsSupportCelebVoice) {
            mBixbyVoiceSwitch.setOnCheckedChangeListener(mBixbySwitchCheckChangeListener);
            mCelebrityVoiceSwitch.setOnCheckedChangeListener(mBixbySwitchCheckChangeListener);
        } else {
            if (mIsSupportBixbySchedule) {
                mIncludeScheduleSwitch.setOnCheckedChangeListener(mBixbySwitchCheckChangeListener);
            }
            if (mIsSupportBixbyNews) {
                mIncludeNewsSwitch.setOnCheckedChangeListener(mBixbySwitchCheckChangeListener);
            }
        }
    }

    private void displayToastPopup(String text) {
        Log.secD(TAG, "displayToastPopup " + text);
        // Cancels the previous toast, so rapid toggles replace the message instead of queuing
        // several.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        mToast.setText(text);
        mToast.show();
    }

    /**
     * Opens the celebrity screen with the current values. Its RESULT_OK answer is handled as
     * request 10013 in onActivityResult.
     */
    private void startCelebrityVoiceActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, AlarmCelebrityVoiceActivity.class);

        intent.putExtra("alarm_bixby_celebrity_active", mIsCelebrityVoiceOn);
        intent.putExtra("alarm_bixby_celebrity_path", mCelebrityVoicePath);
        intent.putExtra("alarm_bixby_bgm_recommand", mIsBixbyBgmRecommand);
        intent.putExtra("alarm_bixby_weather_music_path", mWeatherMusicPath);
        intent.putExtra("alarm_volume_value", mAlarmVolume);

        // The same flag pair is used for all three sub-screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivityForResult(intent, 10013);
    }

    /**
     * Applies the briefing on/off state to each inflated row; the voice and celebrity text layouts
     * are looked up by id each time.
     */
    private void setEnableLayout(boolean enable) {
        mBackgroundBgmLayout.setEnabled(enable);
        if (mIsSupportCelebVoice) {
            mBixbyVoiceLayout.setEnabled(enable);
            mBixbyVoiceSwitch.setEnabled(enable);
            findViewById(R.id.bixby_voice_text_layout).setEnabled(enable);
            mCelebrityVoiceLayout.setEnabled(enable);
            mCelebrityVoiceSwitch.setEnabled(enable);
            findViewById(R.id.celebrity_text_layout).setEnabled(enable);
        } else {
            if (mIsSupportBixbySchedule) {
                mIncludeScheduleLayout.setEnabled(enable);
                mIncludeScheduleSwitch.setEnabled(enable);
            }
            if (mIsSupportBixbyNews) {
                mIncludeNewsLayout.setEnabled(enable);
                mIncludeNewsSwitch.setEnabled(enable);
            }
        }
    }

    /**
     * A disabled slider and icon are dimmed to 40% alpha, and the thumb tint is cleared to null;
     * enabling restores the thumb color.
     */
    private void setEnableVolume(boolean enabled) {
        Log.secD(TAG, "setEnableVolume " + enabled);

        mVolume.setEnabled(enabled);
        mSoundIcon.setEnabled(enabled);
        mSoundIcon.setAlpha(enabled ? 1.0f : 0.4f);
        mVolumeIconBox.setEnabled(enabled);
        ColorStateList sliderTintList = enabled
                ? ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.alarm_slider_thumb_color)) : null;
        mVolume.setThumbTintList(sliderTintList);
    }
    /**
     * Steps the slider by one for each volume key and clamps to 0..15. Example: up at 15 stays 15,
     * and down at 0 stays 0. The new level also becomes the value a later mute toggle restores.
     */
    private void setVolumeProgress(boolean increased) {
        int volume = mVolume.getProgress();
        if (increased) {
            volume++;
            if (volume > 15) {
                volume = 15;
            }
        } else {
            volume--;
            if (volume < 0) {
                volume = 0;
            }
        }
        mOldVolumeForVolumeIcon = volume;
        mVolume.setProgress(volume);
    }

    /**
     * Opens the background-music screen; its answer comes back as request 10012.
     */
    private void startWeatherBgmActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, AlarmWeatherBgmActivity.class);

        intent.putExtra("alarm_volume_value", mAlarmVolume);
        intent.putExtra("alarm_bixby_bgm_recommand", mIsBixbyBgmRecommand);
        intent.putExtra("alarm_bixby_weather_music_path", mWeatherMusicPath);

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivityForResult(intent, 10012);
    }

    /**
     * Opens the voice screen with the voice, schedule and news values; its answer comes back as
     * request 10014.
     */
    private void startBixbyVoiceActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, AlarmBixbyVoiceActivity.class);

        intent.putExtra("alarm_bixby_voice_active", mIsBixbyVoiceOn);
        intent.putExtra("alarm_bixby_schedule_active", mIsIncludeScheduleOn);
        intent.putExtra("alarm_bixby_news_active", mIsIncludeNewsOn);

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivityForResult(intent, 10014);
    }

    /**
     * TalkBack state is read again on every resume. When it is on, the receiver also listens for
     * volume changes, and the slider follows the alarm stream from that broadcast instead of from
     * key handling.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsTalkBackEnabled = StateUtils.isTalkBackEnabled(getApplicationContext());
        setAccessibilityEnable(mIsTalkBackEnabled);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        if (mIsTalkBackEnabled) {
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        }
        // Registration happens on each resume and is undone in onPause, so the receiver is active
        // only while the screen is in front.
        registerReceiver(mReceiver, filter);
        mIsReceiverRegistered = true;
        ClockUtils.insertSaLog("200");
    }

    /**
     * With TalkBack on, the switches themselves stop taking clicks, so a tap lands on the row,
     * which calls performClick on the switch. The celebrity switch is not affected.
     */
    private void setAccessibilityEnable(boolean enable) {
        if (mIsSupportCelebVoice) {
            mBixbyVoiceSwitch.setClickable(enable ? false : true);
        } else {
            if (mIsSupportBixbySchedule) {
                mIncludeScheduleSwitch.setClickable(enable ? false : true);
            }
            if (mIsSupportBixbyNews) {
                mIncludeNewsSwitch.setClickable(enable ? false : true);
            }
        }
    }

    /**
     * Stops the preview and drops the receiver. The TalkBack flag is cleared here and recomputed
     * in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopPlayer();
        if (mIsReceiverRegistered) {
            unregisterReceiver(mReceiver);
            mIsReceiverRegistered = false;
        }
        mIsTalkBackEnabled = false;
    }

    /**
     * Only ACTION_UP toggles the main switch. Returning false leaves the event to the view's own
     * handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int touchAction = event.getActionMasked();
        switch (touchAction) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                Log.secD(TAG, "mBixbyBtn Drag VI");
                mBixbyBtn.performClick();
                break;
        }
        return false;
    }

    /**
     * Returns all nine option values, including the celebrity ones when that feature is
     * unsupported, and then finishes the activity.
     */
    private void sendOptionValue() {
        Intent intent = new Intent();
        intent.putExtra("alarm_bixby_briefing_active", mIsBixbyOn);
        intent.putExtra("alarm_volume_value", mAlarmVolume);
        intent.putExtra("alarm_bixby_bgm_recommand", mIsBixbyBgmRecommand);
        intent.putExtra("alarm_bixby_weather_music_path", mWeatherMusicPath);
        intent.putExtra("alarm_bixby_schedule_active", mIsIncludeScheduleOn);
        intent.putExtra("alarm_bixby_news_active", mIsIncludeNewsOn);
        intent.putExtra("alarm_bixby_voice_active", mIsBixbyVoiceOn);
        intent.putExtra("alarm_bixby_celebrity_active", mIsCelebrityVoiceOn);
        intent.putExtra("alarm_bixby_celebrity_path", mCelebrityVoicePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The home/up button delivers the result the same way the back key does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            sendOptionValue();
            ClockUtils.insertSaLog("201", "1052");
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Volume, mute and back keys are consumed here (result true) and not passed to the superclass.
     * In the all-sound-off mode, volume keys return false instead. Other keys go to the default
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        boolean result = true;
        Log.secD(TAG, "dispatchKeyEvent () keyCode = " + keyCode);

        // Some devices report the volume keys as zoom keys with these scan codes
        final int scanCodeForVolumeUp = 546;
        final int scanCodeForVolumeDown = 545;
        if (keyCode == KeyEvent.KEYCODE_ZOOM_IN && event.getScanCode() == scanCodeForVolumeUp) {
            keyCode = KeyEvent.KEYCODE_VOLUME_UP;
        } else if (keyCode == KeyEvent.KEYCODE_ZOOM_OUT && event.getScanCode() == scanCodeForVolumeDown) {
            keyCode = KeyEvent.KEYCODE_VOLUME_DOWN;
        }
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (StateUtils.isTurnOffAllSoundMode(getApplicationContext())) {
                        result = false;
                        break;
                    }
                    // Volume keys move the slider only when TalkBack is off and the briefing is
                    // on. The slider change then drives the preview and mAlarmVolume.
                    if (!mIsTalkBackEnabled && mIsBixbyOn) {
                        setVolumeProgress(keyCode == KeyEvent.KEYCODE_VOLUME_UP);
                    }
                    break;
                // Mute toggles the slider between 0 and the stored level, but only while the
                // briefing is on.
                case KeyEvent.KEYCODE_VOLUME_MUTE:
                    if (mIsBixbyOn) {
                        changeVolumeIcon();
                    }
                    break;
                // Back returns the options as a result instead of the default back handling, so
                // the caller always gets the edits.
                case KeyEvent.KEYCODE_BACK:
                    sendOptionValue();
                    ClockUtils.insertSaLog("200", "1052");
                    break;
                default:
                    result = super.dispatchKeyEvent(event);
                    break;
            }
        } else {
            // Key releases for volume and mute are consumed; all other releases go to the
            // superclass.
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (mIsTalkBackEnabled) {
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_MUTE:
                    break;
                default:
                    result = super.dispatchKeyEvent(event);
                    break;
            }
        }
        return result;
    }

    /**
     * Unregisters the receiver if onPause has not already done so, detaches listeners, and drops
     * the pending preview post.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mReceiver != null && mIsReceiverRegistered) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }

        if (mVolume != null) {
            mVolume.setOnSeekBarChangeListener(null);
            mVolume = null;
        }

        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener = null;
        }

        if (mSoundIcon != null) {
            mSoundIcon.destroyDrawingCache();
            mSoundIcon.setImageDrawable(null);
            mSoundIcon = null;
        }

        if (mVolumeIconBox != null) {
            mVolumeIconBox.setOnClickListener(null);
            mVolumeIconBox = null;
        }

        if (mBixbyBtn != null) {
            mBixbyBtn.setOnCheckedChangeListener(null);
            mBixbyBtn = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(this);
        }
    }

    /**
     * Tags state logging for this screen with the options state name.
     */
    @Override
    public void setBixbyLogStateSet() {
        BixbyEMControl.setLogStateInfo("BixbyBriefingOptions");
    }

    /**
     * Handles only the "SetBixbyBriefingOptions" state. Every change is made with performClick, so
     * it follows the same listener path as a user tap. A turn-off request ends the command at
     * once. Otherwise the rule id chooses schedule/news or voice/celebrity parameters, and
     * optionSet decides between success and failure replies.
     */
    @Override
    public void onStateReceivedCommand(State state) {
        final String stateId = state.getStateId();
        final String ruleId = state.getRuleId();
        boolean optionSet = false;

        if ("SetBixbyBriefingOptions".equals(stateId)) {
            Map<String, Parameter> paramMap = state.getParamMap();
            if (paramMap.containsKey("Bixby_On") &&
                    "true".equalsIgnoreCase(paramMap.get("Bixby_On").getSlotValue())) {
                // A click happens only when the state differs. An already-on switch still counts
                // as set.
                if (mBixbyBtn.isChecked() != true) {
                    mBixbyBtn.performClick();
                }
                optionSet = true;
            } else if (paramMap.containsKey("Bixby_Off") &&
                    "true".equalsIgnoreCase(paramMap.get("Bixby_Off").getSlotValue())) {
                if (mBixbyBtn.isChecked() == true) {
                    mBixbyBtn.performClick();
                }
                // Turning off returns the result and finishes immediately, skipping any other
                // parameters in the same command.
                sendOptionValue();
                if ("Clock_1023".equalsIgnoreCase(ruleId)) {
                    BixbyNlgRequestInfo.sendNlgInfo(getApplicationContext(), "Clock_1023-2");
                } else {
                    BixbyNlgRequestInfo.sendNlgInfo(getApplicationContext(), "Clock_1024-2");
                }
                BixbyEMControl.completeRuleState(true);
                return;
            }

            // Rule "Clock_1023" covers schedule and news. A parameter counts as set even when its
            // row is absent, because optionSet is true whether or not a click happened.
            if ("Clock_1023".equalsIgnoreCase(ruleId)) {
                if (paramMap.containsKey("Schedule_On") &&
                        "true".equalsIgnoreCase(paramMap.get("Schedule_On").getSlotValue())) {
                    // The schedule switch exists only without celebrity support and with schedule
                    // support, so both flags guard the click.
                    if (!mIsSupportCelebVoice && mIsSupportBixbySchedule && !mIncludeScheduleSwitch.isChecked()) {
                        mIncludeScheduleSwitch.performClick();
                    }
                    optionSet = true;
                }
                if (paramMap.containsKey("Schedule_Off") &&
                        "true".equalsIgnoreCase(paramMap.get("Schedule_Off").getSlotValue())) {
                    if (!mIsSupportCelebVoice && mIsSupportBixbySchedule && mIncludeScheduleSwitch.isChecked()) {
                        mIncludeScheduleSwitch.performClick();
                    }
                    optionSet = true;
                }
                if (paramMap.containsKey("News_On") &&
                        "true".equalsIgnoreCase(paramMap.get("News_On").getSlotValue())) {
                    // mIsSupportBixbyNews becomes true only in the non-celebrity layout, so the
                    // news switch exists whenever this guard passes.
                    if (mIsSupportBixbyNews && !mIncludeNewsSwitch.isChecked()) {
                        mIncludeNewsSwitch.performClick();
                    }
                    optionSet = true;
                }
                if (paramMap.containsKey("News_Off") &&
                        "true".equalsIgnoreCase(paramMap.get("News_Off").getSlotValue())) {
                    if (mIsSupportBixbyNews && mIncludeNewsSwitch.isChecked()) {
                        mIncludeNewsSwitch.performClick();
                    }
                    optionSet = true;
                }
            } else if ("Clock_1024".equalsIgnoreCase(ruleId)) {
                // Rule "Clock_1024" needs the voice and celebrity rows. Without them the command
                // fails with the "-1" info, and the screen stays open.
                if (!mIsSupportCelebVoice) {
                    Log.secE(TAG, "Server rule Matching error. 1024 rule needs to support celeb voice");
                    BixbyNlgRequestInfo.sendNlgInfo(getApplicationContext(), "Clock_1024-1");
                    BixbyEMControl.completeRuleState(false);
                    return;
                } else {
                    // On and Off parameters are processed in order, and each click passes through
                    // the exclusive-pair logic. Example: BixbyVoice_On together with CelebVoice_On
                    // first turns voice on, then turns celebrity on, which turns voice off again.
                    if (paramMap.containsKey("BixbyVoice_On") &&
                            "true".equalsIgnoreCase(paramMap.get("BixbyVoice_On").getSlotValue())) {
                        if (!mBixbyVoiceSwitch.isChecked()) {
                            mBixbyVoiceSwitch.performClick();
                        }
                        optionSet = true;
                    }
                    if (paramMap.containsKey("BixbyVoice_Off") &&
                            "true".equalsIgnoreCase(paramMap.get("BixbyVoice_Off").getSlotValue())) {
                        if (mBixbyVoiceSwitch.isChecked()) {
                            mBixbyVoiceSwitch.performClick();
                        }
                        optionSet = true;
                    }
                    if (paramMap.containsKey("CelebVoice_On") &&
                            "true".equalsIgnoreCase(paramMap.get("CelebVoice_On").getSlotValue())) {
                        if (!mCelebrityVoiceSwitch.isChecked()) {
                            mCelebrityVoiceSwitch.performClick();
                        }
                        optionSet = true;
                    }
                    if (paramMap.containsKey("CelebVoice_Off") &&
                            "true".equalsIgnoreCase(paramMap.get("CelebVoice_Off").getSlotValue())) {
                        if (mCelebrityVoiceSwitch.isChecked()) {
                            mCelebrityVoiceSwitch.performClick();
                        }
                        optionSet = true;
                    }
                }
            }

            // On success the options are returned and the activity finishes, followed by the "-2"
            // info for the rule. If nothing was set, the "-1" info is sent, the state completes
            // with false, and the screen stays open.
            if (optionSet) {
                sendOptionValue();
                if ("Clock_1023".equalsIgnoreCase(ruleId)) {
                    BixbyNlgRequestInfo.sendNlgInfo(getApplicationContext(), "Clock_1023-2");
                } else {
                    BixbyNlgRequestInfo.sendNlgInfo(getApplicationContext(), "Clock_1024-2");
                }
                BixbyEMControl.completeRuleState(true);
            } else {
                if ("Clock_1023".equalsIgnoreCase(ruleId)) {
                    BixbyNlgRequestInfo.sendNlgInfo(getApplicationContext(), "Clock_1023-1");
                } else {
                    BixbyNlgRequestInfo.sendNlgInfo(getApplicationContext(), "Clock_1024-1");
                }
                BixbyEMControl.completeRuleState(false);
            }
        }
    }

    /**
     * Only RESULT_OK answers are applied; each request code matches the sub-screen that sent it.
     * The setProgress calls fire the slider listener, and any preview attempt is subject to
     * startPlayer's resumed check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.secD(TAG, "onActivityResult : " + requestCode);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10012:
                    // With null data the fallbacks are volume 11, recommended off, and the
                    // fallback resource path.
                    mAlarmVolume = (data != null)
                            ? data.getIntExtra("alarm_volume_value", 11) : 11;
                    mIsBixbyBgmRecommand = (data != null)
                            ? data.getBooleanExtra("alarm_bixby_bgm_recommand", true) : false;
                    mWeatherMusicPath = (data != null)
                            ? data.getStringExtra("alarm_bixby_weather_music_path") : "android.resource://com.sec.android.app.clockpackage/raw/sunny_clear_hot_warm";
                    mVolume.setProgress(mAlarmVolume);
                    setBackgroundBgmValue();
                    break;
                case 10013:
                    // The celebrity result is applied directly from data, with volume defaulting
                    // to 11.
                    mIsCelebrityVoiceOn = data.getBooleanExtra("alarm_bixby_celebrity_active", false);
                    mCelebrityVoicePath = data.getStringExtra("alarm_bixby_celebrity_path");
                    mAlarmVolume = data.getIntExtra("alarm_volume_value", 11);

                    mVolume.setProgress(mAlarmVolume);
                    // setChecked fires the shared listener, which applies the voice/celebrity
                    // exclusivity and refreshes both fields.
                    mCelebrityVoiceSwitch.setChecked(mIsCelebrityVoiceOn);
                    setCelebVoicePathText();
                    break;
                case 10014:
                    // With null data all three values fall back to false.
                    mIsBixbyVoiceOn = (data != null)
                            ? data.getBooleanExtra("alarm_bixby_voice_active", true) : false;
                    mIsIncludeScheduleOn = (data != null)
                            ? data.getBooleanExtra("alarm_bixby_schedule_active", false) : false;
                    mIsIncludeNewsOn = (data != null)
                            ? data.getBooleanExtra("alarm_bixby_news_active", true) : false;
                    // Only the voice switch is updated here; schedule and news are kept in fields
                    // and returned by sendOptionValue.
                    mBixbyVoiceSwitch.setChecked(mIsBixbyVoiceOn);
                    break;
            }
        } else {
            Log.secD(TAG, "resultCode != RESULT_OK");
        }
    }

    /**
     * Inner receiver, so it reads and updates the activity's fields and views directly.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean is24HourFormat;
            boolean isExpiredVoice;
            String action = intent.getAction();
            switch (action) {
                case "android.media.VOLUME_CHANGED_ACTION":
                    // A missing stream type defaults to the alarm stream. Only alarm-stream
                    // changes while TalkBack is on move the slider, with a missing value
                    // defaulting to 11.
                    int stream = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_ALARM);
                    if (mIsTalkBackEnabled && stream == AudioManager.STREAM_ALARM) {
                        int volume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 11);
                        if (mVolume != null) {
                            mVolume.setProgress(volume);
                        }
                    }
                    break;
                case Intent.ACTION_TIME_TICK:
                case Intent.ACTION_TIME_CHANGED:
                case Intent.ACTION_TIMEZONE_CHANGED:
                    // Each time event re-checks expiry and the 24-hour setting. The subtitle is
                    // redrawn only when celebrity voice is supported and on and either value
                    // changed, and then both cached values are updated.
                    isExpiredVoice = AlarmUtil.isExpiredCelebVoice(mContext, mCelebrityVoicePath);
                    is24HourFormat = DateFormat.is24HourFormat(mContext);
                    if (mIsSupportCelebVoice && mIsCelebrityVoiceOn
                            && (mIsExpiredCelebVoice != isExpiredVoice || mIs24DateFormat != is24HourFormat)) {
                        Log.secD(TAG, "update Expired Date, DateFormat");
                        mIsExpiredCelebVoice = isExpiredVoice;
                        mIs24DateFormat = is24HourFormat;
                        TextView subText = (TextView) findViewById(R.id.celebrity_value);
                        Drawable inValidImage = mIsExpiredCelebVoice ? mContext.getDrawable(R.drawable.clock_ic_expired) : null;
                        subText.setCompoundDrawablesRelativeWithIntrinsicBounds(inValidImage, null, null, null);
                        subText.setText(AlarmUtil.getCelebVoiceSubTextValue(mContext, mIsExpiredCelebVoice, mCelebrityVoicePath));
                    }
                    break;
            }
        }
    }
}
