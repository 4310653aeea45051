/*
 * Lets the user pick a snooze interval and a repeat count from two radio groups of five items
 * each. The choice is returned packed into the activity's result code. The starting intent
 * supplies the initial selections as indices, plus a volume and a tone type. Save packs the
 * checked indices and finishes, while Cancel finishes without setting a result. While the screen
 * is shown, the volume keys step a local volume from 0 to 7, show it in an AlarmVolumeHelper toast
 * and broadcast it; when the tone type is 1, the keys are swallowed instead.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.sec.android.app.clockpackage.R;
import com.sec.android.touchwiz.widget.TwRadioButton;
import com.sec.android.touchwiz.widget.TwRadioGroup;
import com.sec.android.touchwiz.widget.TwSoftkeyItem;

public class AlarmSnooze extends Activity {

    private TwRadioGroup mDuration, mRepeat;
    /**
     * Item ids in display order; an item's position here is the index read from the intent and
     * stored in the result.
     */
    int[] mDurationAry = {R.id.duration_item1, R.id.duration_item2, R.id.duration_item3, R.id.duration_item4, R.id.duration_item5};
    int[] mRepeatAry = {R.id.repeat_item1, R.id.repeat_item2, R.id.repeat_item3, R.id.repeat_item4, R.id.repeat_item5};

    private AlarmVolumeHelper mVolumePopup;
    private Intent mVolIntent;
    private int mVolume;
	private int mToneType;

    /**
     * Maps a checked radio id back to its position in ary, or to -1 when the id is not in the
     * array.
     */
    private int getCheckedButtonIndexFromArray(int[] ary, int id) {
    	int i = 0;
    	for(int tId : ary) {
    		if (id == tId) 
    				return i;
    		i++;
    	}
    	return -1;
    }
    
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alarm_snooze);
        Intent intent = getIntent();
        // The defaults select the third duration item and the fourth repeat item; the extras index
        // five-element arrays, so they must lie in 0 to 4.
        int duration = intent.getIntExtra("snooze_duration", 2);
        int repeat = intent.getIntExtra("snooze_repeat", 3);
        mVolume = intent.getIntExtra("volume_level", 1);
        mToneType = intent.getIntExtra("tone_type", 0);
        // One intent is reused for every volume key press; only its volume_level extra changes.
        mVolIntent = new Intent("volume_change");
        
        setClickListener();
        
        mDuration = (TwRadioGroup)findViewById(R.id.duration_radio);
        if (mDuration != null)
        	mDuration.check(mDurationAry[duration]);
        mRepeat = (TwRadioGroup)findViewById(R.id.repeat_radio);
        if (mRepeat != null)
        	mRepeat.check(mRepeatAry[repeat]);
        
        TwSoftkeyItem btnSave = (TwSoftkeyItem)findViewById(R.id.snooze_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int duration = getCheckedButtonIndexFromArray(mDurationAry, mDuration.getCheckedRadioButtonId());
				int repeat = getCheckedButtonIndexFromArray(mRepeatAry,  mRepeat.getCheckedRadioButtonId());
				// Packs the result as 1 | duration << 8 | repeat << 4, so duration index 2 and
				// repeat index 3 give 0x231, which is 561. Each index gets four bits, so a -1 from
				// an unmatched id becomes 0xF in its field.
				int result = 1;
				result |= ((duration << 8) & 0xF00);
				result |= ((repeat << 4) & 0xF0);
				Log.d("AlarmSnooze", "snooze result : " + result);
				setResult(result);
				finish();
			}
		});
        
        TwSoftkeyItem btnCancel = (TwSoftkeyItem)findViewById(R.id.snooze_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("AlarmSnooze", "snooze setting canceled.");
				// Finishes without calling setResult, so the caller receives the default
				// RESULT_CANCELED.
				finish();
			}
		});
    } 

    @Override
    protected void onResume() {
        // Labels are set by position on each resume, from strings named for 3, 5, 10, 15 and 30
        // minutes and 1, 2, 3, 5 and 10 times. Duration index 2 is therefore the 10-minute item.
        super.onResume();
        ((TwRadioButton)findViewById(R.id.duration_item1)).setText(R.string.alarm_snooze_3min);
        ((TwRadioButton)findViewById(R.id.duration_item2)).setText(R.string.alarm_snooze_5min);
        ((TwRadioButton)findViewById(R.id.duration_item3)).setText(R.string.alarm_snooze_10min);
        ((TwRadioButton)findViewById(R.id.duration_item4)).setText(R.string.alarm_snooze_15min);
        ((TwRadioButton)findViewById(R.id.duration_item5)).setText(R.string.alarm_snooze_30min);
        
        ((TwRadioButton)findViewById(R.id.repeat_item1)).setText(R.string.alarm_snooze_1time);
        ((TwRadioButton)findViewById(R.id.repeat_item2)).setText(R.string.alarm_snooze_2times);
        ((TwRadioButton)findViewById(R.id.repeat_item3)).setText(R.string.alarm_snooze_3times);
        ((TwRadioButton)findViewById(R.id.repeat_item4)).setText(R.string.alarm_snooze_5times);
        ((TwRadioButton)findViewById(R.id.repeat_item5)).setText(R.string.alarm_snooze_10times);
    }
    
    @Override
    protected void onPause() {
    	// Cancels any volume toast still showing when the screen leaves the foreground.
    	if(mVolumePopup != null)
    		mVolumePopup.hideAlarmVolumeToast();
    	super.onPause();
    }

    private void setClickListener() {
        // Every radio item that is found gets this one listener, whose onClick has no body; items
        // not found are skipped.
        final View.OnClickListener soundCL = new View.OnClickListener() {
            public void onClick(View v) {
            }
        };
        View v = findViewById(R.id.duration_item1);
        View v2 = findViewById(R.id.duration_item2);
        View v3 = findViewById(R.id.duration_item3);
        View v4 = findViewById(R.id.duration_item4);
        View v5 = findViewById(R.id.duration_item5);
        if (v != null)
        	v.setOnClickListener(soundCL);
        if (v2 != null)
        	v2.setOnClickListener(soundCL);
        if (v3 != null)
        	v3.setOnClickListener(soundCL);
        if (v4 != null)
        	v4.setOnClickListener(soundCL);
        if (v5 != null)
        	v5.setOnClickListener(soundCL);
        
        v = findViewById(R.id.repeat_item1);
        v2 = findViewById(R.id.repeat_item2);
        v3 = findViewById(R.id.repeat_item3);
        v4 = findViewById(R.id.repeat_item4);
        v5 = findViewById(R.id.repeat_item5);
        if (v != null)
        	v.setOnClickListener(soundCL);
        if (v2 != null)
        	v2.setOnClickListener(soundCL);
        if (v3 != null)
        	v3.setOnClickListener(soundCL);
        if (v4 != null)
        	v4.setOnClickListener(soundCL);
        if (v5 != null)
        	v5.setOnClickListener(soundCL);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (Alarm.DEBUG_ENG) {
            Log.d("AlarmSnooze", "..onKeyUp.. keyCode : " + keyCode);
    	}
		boolean result = false;
    	switch (keyCode) {
    	case KeyEvent.KEYCODE_VOLUME_DOWN:
    	case KeyEvent.KEYCODE_VOLUME_UP:
    		// With tone type 1 the volume keys are consumed on release as well as on press, so
    		// neither event reaches the default handling. Other tone types pass the release on.
    		if (mToneType == 1) {
                result = true;
    		} else {
                result = super.onKeyUp(keyCode, event);
    		}
    		break;
    	default:
    		result = super.onKeyUp(keyCode, event);
    		break;
    		
    	}
    	return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Alarm.DEBUG_ENG) {
            Log.d("AlarmSnooze", "..onKeyDown.. keyCode : " + keyCode);
    	}
        // Volume keys end here once volumeKeyEvent handles them; all other keys go to the default
        // handling.
        if (volumeKeyEvent(keyCode)) 
        	return true;
    		
    	return super.onKeyDown(keyCode, event);
    }

    private boolean volumeKeyEvent(int keyCode) {
    	boolean result = false;
    	switch (keyCode) { 
    	case KeyEvent.KEYCODE_VOLUME_DOWN:     	    
    	case KeyEvent.KEYCODE_VOLUME_UP: {    	
    		if (mToneType == 1) {
    			result = true;    		} 
    		else {
        		// Steps the stored level by one and clamps it to 0..7: at 7, up stays 7; at 0,
        		// down stays 0.
        		int volume = mVolume;
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    if (++volume > 7) volume = 7;
                } else {
                    if (--volume < 0) volume = 0;
                }
                mVolume = volume;
                // The helper is created on the first volume key press and then reused, so its
                // toast is built only once.
                if (mVolumePopup == null)
                	mVolumePopup = new AlarmVolumeHelper();
    	        mVolumePopup.showAlarmVolumeToast(this, volume);
                // The new level is only broadcast as volume_change; this activity does not set any
                // stream volume itself.
                mVolIntent.putExtra("volume_level", volume);
                sendBroadcast(mVolIntent); 
                result = true;
			}
    		break;
    	}
    	default:
    		break;
    	}
    	return result;
    }
}
