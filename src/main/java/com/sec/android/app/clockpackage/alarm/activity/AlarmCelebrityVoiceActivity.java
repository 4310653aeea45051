/*
 * Shows a switch and a single-choice list of the voice folders under the celebrity voice
 * directory. It returns the switch state, the chosen folder path and the alarm volume as its
 * result. The three values come from the saved state or the launching intent and are saved across
 * recreation under the same keys. sendOptionValue sends them back on both back and home. The
 * volume is only carried through; nothing here changes it.
 */
package com.sec.android.app.clockpackage.alarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Switch;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.alarm.util.AlarmUtil;
import com.sec.android.app.clockpackage.common.activity.ClockActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks the celebrity voice that reads a Bixby briefing alarm: a switch and the list of downloaded
 * voices. Back returns the choice and the volume to AlarmBixbyBriefingActivity.
 */
public class AlarmCelebrityVoiceActivity extends ClockActivity {
    private boolean mIsCelebrityVoiceOn;
    private String mCelebrityVoicePath;
    private int mAlarmVolume;
    private final ArrayList<String> mVoicePaths = new ArrayList<>();
    private Switch mCelebrityVoiceSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_celebrity_voice_layout);
        // Saved state wins over the intent, so a recreated screen keeps choices made before
        // recreation. With neither source the defaults apply: off, no path, and volume 11.
        Bundle values = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (values == null) {
            values = new Bundle();
        }
        mIsCelebrityVoiceOn = values.getBoolean("alarm_bixby_celebrity_active", false);
        mCelebrityVoicePath = values.getString("alarm_bixby_celebrity_path");
        mAlarmVolume = values.getInt("alarm_volume_value", 11);

        ArrayList<String> names = new ArrayList<>();
        // Only subfolders count as voices. listFiles returns null when the directory cannot be
        // listed, and that leaves the list empty.
        File[] voices = AlarmUtil.getCelebVoiceDir(this).listFiles(File::isDirectory);
        if (voices != null) {
            // Sorting first fills mVoicePaths and names in the same order, so a list position
            // indexes its path directly.
            Arrays.sort(voices);
            for (File voice : voices) {
                mVoicePaths.add(voice.getAbsolutePath());
                names.add(voice.getName());
            }
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A null path, or one not among the folders, gives -1 and no row is checked.
        int checked = mVoicePaths.indexOf(mCelebrityVoicePath);
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            // A tap also stores the path as a preference and turns the switch on, which runs the
            // switch listener below with a now-valid path.
            mCelebrityVoicePath = mVoicePaths.get(position);
            AlarmUtil.setCelebVoicePathPreference(this, mCelebrityVoicePath);
            mCelebrityVoiceSwitch.setChecked(true);
        });

        mCelebrityVoiceSwitch = findViewById(R.id.celebrity_switch);
        mCelebrityVoiceSwitch.setChecked(mIsCelebrityVoiceOn);
        mCelebrityVoiceSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            // On needs a chosen voice: the first one when none is chosen yet, none when there is none.
            if (isChecked && !AlarmUtil.isValidCelebrityVoicePath(this, mCelebrityVoicePath)) {
                if (mVoicePaths.isEmpty()) {
                    AlarmUtil.displayCanNotTurnOnDialog(this);
                    // Unchecking from inside the listener runs it again with isChecked false,
                    // which records the state as off.
                    button.setChecked(false);
                    return;
                }
                mCelebrityVoicePath = mVoicePaths.get(0);
                list.setItemChecked(0, true);
            }
            mIsCelebrityVoiceOn = isChecked;
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("alarm_bixby_celebrity_active", mIsCelebrityVoiceOn);
        outState.putString("alarm_bixby_celebrity_path", mCelebrityVoicePath);
        outState.putInt("alarm_volume_value", mAlarmVolume);
    }

    private void sendOptionValue() {
        Intent intent = new Intent();
        intent.putExtra("alarm_bixby_celebrity_active", mIsCelebrityVoiceOn);
        intent.putExtra("alarm_bixby_celebrity_path", mCelebrityVoicePath);
        intent.putExtra("alarm_volume_value", mAlarmVolume);
        // RESULT_OK is set whether or not anything changed, so the caller always receives all
        // three values.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        sendOptionValue();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            sendOptionValue();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
