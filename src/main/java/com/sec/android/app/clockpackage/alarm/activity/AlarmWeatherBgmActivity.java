/*
 * Shows a pick list of weather-alarm background tones with a header row for RECOMMAND_INDEX, plus
 * an alarm-volume seek bar, and previews the chosen tone while the screen is resumed. Clicks set
 * mClickedPos, the choice that gets saved. Key selection sets mFocusedPos, which is only
 * previewed. Both lead to startPlayer, which posts this activity as a Runnable on mHandler, and
 * run() picks the tone and starts AlarmTonePlayer's shared static player. Volume changes from the
 * bar, hardware keys, the mute icon or the TalkBack receiver all go through the seek bar listener.
 * Back or Up ends the screen via sendOptionValue, which returns volume, flag and path as the
 * result.
 */
package com.sec.android.app.clockpackage.alarm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.alarm.util.Alarm;
import com.sec.android.app.clockpackage.alarm.util.AlarmTonePlayer;
import com.sec.android.app.clockpackage.alarm.util.AlarmWeatherUtil;
import com.sec.android.app.clockpackage.common.activity.ClockActivity;
import com.sec.android.app.clockpackage.common.util.ClockUtils;
import com.sec.android.app.clockpackage.common.util.Log;
import com.sec.android.app.clockpackage.common.util.StateUtils;

import static com.samsung.android.sem.SemAlarmListExtensionsKt.semIsResumed;
import static com.samsung.android.sem.SemSeekBar.semSetFluidEnabled;

import java.util.ArrayList;

/**
 * The activity is its own delayed playback task, so mHandler.removeCallbacks(this) cancels any
 * pending preview start.
 */
public class AlarmWeatherBgmActivity extends ClockActivity
        implements AdapterView.OnItemSelectedListener, Runnable {
    private final String TAG = "AlarmWeatherBgmActivity";
    private boolean mIsTalkBackEnabled = false;

    /**
     * Position 0 is the header row because addRecommandHeaderView adds exactly one header;
     * UNKNOWN_INDEX marks that no row has key focus.
     */
    private final int RECOMMAND_INDEX = 0;
    private final int UNKNOWN_INDEX = -1;

    /**
     * Both hold ListView positions including the header; mClickedPos is the committed choice,
     * while mFocusedPos is a row highlighted by key navigation, which is previewed but never
     * saved.
     */
    private int mClickedPos = -1;
    private int mFocusedPos = -1;

    /**
     * Set in onCreate from ALARM_BIXBY_BACKGROUND; ALARM_BIXBY_BACKGROUND_TEXT is read with the
     * same indices, so it needs at least as many entries.
     */
    private int mWeatherMusicListSize = -1;
    private ArrayList<String> mWeatherMusicList = new ArrayList<>();
    
    private boolean mIsBixbyBgmRecommand;
    private String mWeatherMusicPath;
    private int mAlarmVolume;
    private Context mContext;
    private View mVolumeIconBox = null;
    private SeekBar mVolume = null;
    private ImageView mSoundIcon = null;
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    /**
     * Volume restored when un-muting through the icon or mute key; 11 is also the default used
     * when no volume is passed in.
     */
    private int mOldVolumeForVolumeIcon = 11;
    private final Handler mHandler = new Handler();
    /**
     * Subtracted from list positions to index ALARM_BIXBY_BACKGROUND; with one header, position 3
     * maps to entry 2.
     */
    private int mHeaderCount = 0;

    private RadioButton mRecommandButton;
    private MyBroadcastReceiver mReceiver = new MyBroadcastReceiver();
    private ListView mListView;

    /**
     * Registered only while TalkBack is on, so the seek bar follows alarm-stream volume changes
     * made elsewhere; in that mode dispatchKeyEvent does not move the bar itself.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch(action) {
                case "android.media.VOLUME_CHANGED_ACTION":
                    // A missing stream extra is treated as the alarm stream, so such an intent
                    // still updates the bar.
                    int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_ALARM);
                    if(!mIsTalkBackEnabled || streamType != AudioManager.STREAM_ALARM) {
                        break;
                    }
                    int volume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 11);
                    // setProgress fires onProgressChanged, which stores mAlarmVolume, swaps the
                    // icon and may start a preview.
                    if(mVolume != null) {
                        mVolume.setProgress(volume);
                    }
                    break;
            }
        }
    }

    //event for weather music item click
    private final AdapterView.OnItemClickListener mWeatherMusicClickListener = new AdapterView.OnItemClickListener() {
        // Clicking the header picks the fixed default tone, and any other row maps to
        // ALARM_BIXBY_BACKGROUND by subtracting mHeaderCount (position 2 gives entry 1).
        // Re-clicking the same row does not stop the current preview, and startPlayer then returns
        // early because it is already playing.
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            Log.secD(TAG, position + " item clicked");

            if (position != mClickedPos) {
                stopPlayerExceptAbandon();
            }

            // Clearing the focused row makes run() play the clicked entry rather than a previously
            // highlighted one.
            mFocusedPos = -1;
            mClickedPos = position;
            mIsBixbyBgmRecommand = (mClickedPos == 0);

            if (position == RECOMMAND_INDEX) {
                // The header's RadioButton is checked and unchecked by hand here, separately from
                // the list's checked item.
                mRecommandButton.setChecked(true);
                mWeatherMusicPath = Uri.decode("android.resource://com.sec.android.app.clockpackage/raw/sunny_clear_hot_warm");
            } else {
                if (mRecommandButton.isChecked()) {
                    mRecommandButton.setChecked(false);
                }
                mWeatherMusicPath = Uri.decode(Alarm.ALARM_BIXBY_BACKGROUND.get(mClickedPos - mHeaderCount));
            }
            startPlayer();
            ClockUtils.insertSaLog("201", "1059");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.secD(TAG, "onCreate");
        // Hardware volume keys that reach the framework adjust the alarm stream rather than media.
        setVolumeControlStream(AudioManager.STREAM_ALARM);
        
        setContentView(R.layout.alarm_weather_bgm_layout);
        mWeatherMusicListSize = Alarm.ALARM_BIXBY_BACKGROUND.size();
        Intent receivedIntent = getIntent();
        if (savedInstanceState != null) {
            mWeatherMusicPath = savedInstanceState.getString("alarm_bixby_weather_music_path");
            mIsBixbyBgmRecommand = savedInstanceState.getBoolean("alarm_bixby_bgm_recommand");
            mAlarmVolume = savedInstanceState.getInt("alarm_volume_value");
        } else {
            mWeatherMusicPath = receivedIntent.getStringExtra("alarm_bixby_weather_music_path");
            mIsBixbyBgmRecommand = receivedIntent.getBooleanExtra("alarm_bixby_bgm_recommand", true);
            mAlarmVolume = receivedIntent.getIntExtra("alarm_volume_value", 11);
        }
        mContext = this;
        if(!AlarmWeatherUtil.isValidWeatherMusicPath(mWeatherMusicPath)) {
            mIsBixbyBgmRecommand = true;
            mWeatherMusicPath = "android.resource://com.sec.android.app.clockpackage/raw/sunny_clear_hot_warm";
        }

        addWeatherMusicView();
        addRecommandHeaderView();
        addVolumeBarView();

        // The divider is inset on the start side, on the right in RTL and the left otherwise.
        int inset = getResources().getDimensionPixelSize(R.dimen.checkbox_inset_for_divider);
        Drawable divider = mListView.getDivider();
        Drawable insetDivider;
        if (StateUtils.isRtl()) {
            insetDivider = new InsetDrawable(divider, 0, 0, inset, 0);
        } else {
            insetDivider = new InsetDrawable(divider, inset, 0, 0, 0);
        }
        mListView.setDivider(insetDivider);

        if (mIsBixbyBgmRecommand) {
            mClickedPos = RECOMMAND_INDEX;
            mRecommandButton.setChecked(true);
        } else {
            // getPositionFromDB returns an index into the tone list, so the header offset is
            // added; an unmatched path lands on position 1, the first tone.
            mClickedPos = getPositionFromDB(mWeatherMusicPath) + mHeaderCount;
            mListView.setItemChecked(mClickedPos, true);
        }
    }

    /**
     * Row labels are built from string ids in the same order as the tone paths, so row i (after
     * the header) previews entry i. On focus loss the focused row is cleared and preview stops.
     * Regaining focus restarts it only if mFocusedPos already holds a row.
     */
    private void addWeatherMusicView() {
        for(int i=0; i<mWeatherMusicListSize; i++) {
            mWeatherMusicList.add(getResources().getString(Alarm.ALARM_BIXBY_BACKGROUND_TEXT.get(i)));
        }
        AlarmWeatherBgmAdapter listAdapter = new AlarmWeatherBgmAdapter(this, R.layout.tw_simple_list_item_single_choice, mWeatherMusicList);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setAdapter(listAdapter);
        mListView.setSoundEffectsEnabled(false);
        mListView.setOnItemSelectedListener(this);
        mListView.setOnItemClickListener(mWeatherMusicClickListener);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    if(mFocusedPos != UNKNOWN_INDEX) {
                        startPlayer();
                    }
                } else {
                    mFocusedPos = UNKNOWN_INDEX;
                    stopPlayerExceptAbandon();
                }
            }
        });
    }

    private void addRecommandHeaderView() {
        // The header is inflated with mListView as parent but not attached, so it gets list layout
        // params. Adding it shifts every adapter row down by one, which mHeaderCount records.
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.tw_multiple_list_item_single_choice, mListView, false);
        mListView.addHeaderView(view);
        mRecommandButton = (RadioButton)view.findViewById(R.id.button);
        mHeaderCount++;
    }

    private int getPositionFromDB(String path) {
        // This is a linear search. A path with no match returns 0, the same result as a match on
        // the first entry.
        int position = 0;
        for(int i=0; i<mWeatherMusicListSize; i++) {
            if (path.equals(Alarm.ALARM_BIXBY_BACKGROUND.get(i))) {
                position = i;
                break;
            }
        }
        Log.secD(TAG, "getPositionFromDB : " + path + ", " + position);
        return position;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.secD(TAG, "onSaveInstanceState");
        
        // These are the three values onCreate reads back; mClickedPos is not stored and is
        // recomputed from the path.
        outState.putInt("alarm_volume_value", mAlarmVolume);
        outState.putBoolean("alarm_bixby_bgm_recommand", mIsBixbyBgmRecommand);
        outState.putString("alarm_bixby_weather_music_path", mWeatherMusicPath);
    }

    private void addVolumeBarView() {
        // The range 0..15 matches the clamp in setVolumeProgress. The initial setProgress runs
        // before the listener is attached, so opening the screen does not start a preview.
        // setVolumeChangeListener must run before the listener is set, since it creates it.
        mVolume = (SeekBar) findViewById(R.id.alarm_volume);
        mVolumeIconBox = findViewById(R.id.alarm_volume_icon);
        mVolumeIconBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                changeVolumeIcon();
            }
        });
        mSoundIcon = (ImageView) findViewById(R.id.leftseek);
        semSetFluidEnabled(mVolume, true);
        mVolume.setMax(15);
        mVolume.setProgress(mAlarmVolume);
        mVolume.setThumbTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.alarm_slider_thumb_color)));
        mVolume.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.alarm_slider_bar_color)));
        if (StateUtils.isRtl()) {
            mSoundIcon.setRotation(180.0f);
        }
        setVolumeIcon(mAlarmVolume);
        setVolumeChangeListener();
        mVolume.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus on the bar clears any focused row and stops preview through
                // stopPlayer, unlike the list, which uses stopPlayerExceptAbandon.
                if(!hasFocus) {
                    mFocusedPos = UNKNOWN_INDEX;
                    stopPlayer();
                }
            }
        });
    }

    /**
     * The mute drawable is used only at 0. The tint is reapplied after each swap because
     * setImageResource installs a new drawable.
     */
    private void setVolumeIcon(int progress) {
        Log.secD(TAG, "setVolumeIcon : " + progress);
        if(progress == 0) {
            mSoundIcon.setImageResource(R.drawable.tw_ic_audio_vol_mute_holo_dark);
        } else {
            mSoundIcon.setImageResource(R.drawable.tw_ic_audio_vol_holo_dark);
        }
        mSoundIcon.getDrawable().setTint(getColor(R.color.alarm_volume_icon_tint_color));
    }

    /**
     * Toggles mute: at 7 it remembers 7 and sets 0; at 0 it restores the remembered value, 11 if
     * nothing was stored. Either way the seek bar listener runs.
     */
    private void changeVolumeIcon() {
        int originalVolume = mVolume.getProgress();
        Log.secD(TAG, "changeVolumeIcon, original volume : " + originalVolume);
        if (originalVolume > 0) {
            mOldVolumeForVolumeIcon = originalVolume;
            mVolume.setProgress(0);
        } else {
            mVolume.setProgress(mOldVolumeForVolumeIcon);
        }
    }

    private void setVolumeChangeListener() {
        // Created once and kept. It fires for drags and for every programmatic setProgress, so
        // each volume path updates mAlarmVolume and the icon, then either starts a preview or
        // retunes the stream of the one already playing, and logs the value.
        if(mOnSeekBarChangeListener == null) {
            mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    mAlarmVolume = progress;
                    setVolumeIcon(progress);
                    if (!isPlaying()) {
                        startPlayer();
                    } else {
                        AlarmTonePlayer.setStreamVolume(mContext, progress, false);
                    }
                    ClockUtils.insertSaLog("201",
                        "1057", Integer.toString(mAlarmVolume));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    Log.secD(TAG, "onStartTrackingTouch start ");
                    // Starting playback on touch lets the user hear the level while dragging.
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
     * Steps by one and clamps to 0..15, so 15 up stays 15 and 0 down stays 0. It also records the
     * result as the un-mute target.
     */
    private void setVolumeProgress(boolean volumeUp) {
        int oldVolume = mVolume.getProgress();
        int newProgress;
        if (volumeUp) {
            newProgress = ++oldVolume;
            if(newProgress > 15) {
                newProgress = 15;
            }
        } else {
            newProgress = --oldVolume;
            if(newProgress < 0) {
                newProgress = 0;
            }
        }
        mOldVolumeForVolumeIcon = newProgress;
        mVolume.setProgress(newProgress);
    }

    @Override
    public void run() {
        Uri playUri = Uri.parse(Uri.decode("android.resource://com.sec.android.app.clockpackage/raw/default_sound"));
        if(mFocusedPos == UNKNOWN_INDEX || mFocusedPos == RECOMMAND_INDEX) {
            if(!mIsBixbyBgmRecommand) {
                playUri = Uri.parse(Uri.decode(Alarm.ALARM_BIXBY_BACKGROUND.get(mClickedPos-mHeaderCount)));
            }
        } else {
            playUri = Uri.parse(Uri.decode(Alarm.ALARM_BIXBY_BACKGROUND.get(mFocusedPos-mHeaderCount)));
        }
        Log.secD(TAG, "play uri : " + playUri + ", " + mFocusedPos);
        AlarmTonePlayer.setStreamVolume(mContext, mAlarmVolume, false);
        if(AlarmTonePlayer.sMediaPlayer == null) {
            AlarmTonePlayer.playMediaPlayer(mContext, playUri);
        }
    }

    private void startPlayer() {
        Log.secD(TAG, "startPlayer() ");
        // Preview is skipped when the screen is not resumed, a tone already plays, or a call is
        // active.
        if(!semIsResumed(AlarmWeatherBgmActivity.this) || isPlaying() || StateUtils.isInCallState(mContext)) {
            return;
        }
        // Posting happens only after audio focus is granted. Removing first collapses repeated
        // calls into one run, delayed 200 ms when an alarm stream is active and posted at once
        // otherwise.
        if(AlarmTonePlayer.requestAudioFocus(getApplicationContext())) {
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, (AlarmTonePlayer.isActiveStreamAlarm(mContext))? 200 : 0);
        }
    }

    /**
     * Reads the shared static player, so it returns false when none exists.
     */
    private boolean isPlaying() {
        boolean isPlaying = false;
        if(AlarmTonePlayer.sMediaPlayer != null) {
            Log.secE(TAG, "isPlaying : " + AlarmTonePlayer.sMediaPlayer.isPlaying());
            isPlaying = AlarmTonePlayer.sMediaPlayer.isPlaying();
        }
        return isPlaying;
    }

    private void stopPlayer() {
        Log.secD(TAG, "stopPlayer");
        // Cancelling the queued run before stopping keeps a pending start from restarting playback
        // after the stop.
        mHandler.removeCallbacks(this);
        AlarmTonePlayer.stopMediaPlayer();
    }

    private void stopPlayerExceptAbandon() {
        Log.secD(TAG, "stopPlayerExceptAbandon");
        mHandler.removeCallbacks(this);
        AlarmTonePlayer.stopMediaPlayerExceptAbandon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // TalkBack is re-read on every resume, and this flag later decides whether onPause and
        // onDestroy unregister.
        mIsTalkBackEnabled = StateUtils.isTalkBackEnabled(getApplicationContext());
        if(mIsTalkBackEnabled) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        // Up behaves like Back, returning the result; only the log code differs.
        if (item.getItemId() == android.R.id.home) {
            sendOptionValue();
            ClockUtils.insertSaLog("200", "1241");
        } else {
            b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    /**
     * Key or trackball selection previews the highlighted row without changing the saved choice;
     * moving to another row stops the current preview first.
     */
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        Log.secD(TAG, "onItemSelected position : " + position);

        if(position != mFocusedPos) {
            stopPlayerExceptAbandon();
        }
        mFocusedPos = position;
        startPlayer();
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        // the receiver is registered in onResume while TalkBack is on
        if (mIsTalkBackEnabled && mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        mIsTalkBackEnabled = false;
        stopPlayer();
    }

    private void sendOptionValue() {
        // A tone position is accepted only between mHeaderCount and the list size. With one header
        // and five tones, positions 1..5 map to entries 0..4, and anything else falls back to the
        // header choice. The result is then set and the screen finishes.
        Intent intent = new Intent();
        intent.putExtra("alarm_volume_value", mAlarmVolume);
        if (mIsBixbyBgmRecommand) {
            mWeatherMusicPath = Uri.decode("android.resource://com.sec.android.app.clockpackage/raw/sunny_clear_hot_warm");
        } else if (mClickedPos >= mHeaderCount && mClickedPos <= mWeatherMusicListSize) {
            mWeatherMusicPath = Uri.decode(Alarm.ALARM_BIXBY_BACKGROUND.get(mClickedPos - mHeaderCount));
        } else {
            mIsBixbyBgmRecommand = true;
            mWeatherMusicPath = Uri.decode("android.resource://com.sec.android.app.clockpackage/raw/sunny_clear_hot_warm");
        }
        intent.putExtra("alarm_bixby_bgm_recommand", mIsBixbyBgmRecommand);
        intent.putExtra("alarm_bixby_weather_music_path", mWeatherMusicPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean b = true;
        int keyCode = event.getKeyCode();

        Log.secD(TAG, "dispatchKeyEvent () keyCode = " + keyCode);

        // Zoom keys carrying these scan codes are treated as volume keys.
        if(keyCode == KeyEvent.KEYCODE_ZOOM_IN && event.getScanCode() == 546) {
            keyCode = KeyEvent.KEYCODE_VOLUME_UP;
        } else if(keyCode == KeyEvent.KEYCODE_ZOOM_OUT && event.getScanCode() == 545) {
            keyCode = KeyEvent.KEYCODE_VOLUME_DOWN;
        }

        // On key down, volume keys are refused in all-sound-off mode. Otherwise they step the bar,
        // but with TalkBack on they are consumed with no change. Mute toggles and Back returns the
        // result. Key-up events for volume and mute are consumed so they never reach the
        // framework.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if(StateUtils.isTurnOffAllSoundMode(getApplicationContext())) {
                        b = false;
                    } else if(!mIsTalkBackEnabled) {
                        setVolumeProgress(keyCode == KeyEvent.KEYCODE_VOLUME_UP);
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_MUTE:
                    changeVolumeIcon();
                    break;
                case KeyEvent.KEYCODE_BACK:
                    sendOptionValue();
                    ClockUtils.insertSaLog("201", "1241");
                    break;
                default:
                    b = super.dispatchKeyEvent(event);
                    break;
            }
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_UP:
                    break;
                case KeyEvent.KEYCODE_VOLUME_MUTE:
                    break;
                default:
                    b = super.dispatchKeyEvent(event);
                    break;
            }
        }
        return b;
    }

    @Override
    protected void onDestroy() {
        // Stops preview and unregisters only if onPause has not already done so. It detaches
        // listeners and views and cancels any pending run.
        super.onDestroy();
        
        stopPlayer();
        if (mReceiver != null) {
            if(mIsTalkBackEnabled) {
                unregisterReceiver(mReceiver);
            }
            mReceiver = null;
        }
        if(mVolume != null) {
            mVolume.setOnSeekBarChangeListener(null);
            mVolume = null;
        }
        if(mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener = null;
        }
        if(mSoundIcon != null) {
            mSoundIcon.destroyDrawingCache();
            mSoundIcon.setImageDrawable(null);
            mSoundIcon = null;
        }
        if(mVolumeIconBox != null) {
            mVolumeIconBox.setOnClickListener(null);
            mVolumeIconBox = null;
        }
        if(mHandler != null) {
            mHandler.removeCallbacks(this);
        }
    }
    
    /**
     * Caches the row's CheckedTextView so reused rows skip findViewById.
     */
    private static class ViewHolder {
        private CheckedTextView mCheckedTextView;
    }

    /**
     * Inflates the same single-choice layout given to the superclass and reuses convertView.
     * mHolder keeps only the last row's holder and matters only inside getView.
     */
    private class AlarmWeatherBgmAdapter extends ArrayAdapter<String> {
        Context mContext = null;
        ViewHolder mHolder;

        private AlarmWeatherBgmAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tw_simple_list_item_single_choice, parent,
                        false);
                mHolder = new ViewHolder();
                mHolder.mCheckedTextView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            mHolder.mCheckedTextView.setText(getItem(position));
            return convertView;
        }
    }
}
