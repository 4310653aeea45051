/*
 * Lets the user pick a smart-alarm duration and preview tone and returns both as indexes packed
 * into the result code. onCreate reads the starting duration and tone indexes, volume and tone
 * type from the intent and preselects the matching radio buttons. It also sets the alarm stream to
 * the requested volume after remembering the previous level. Picking or tapping a tone stops any
 * running preview and plays an entry of Alarm.ALARM_SUBDUE_URI through the shared
 * AlarmDetail.Player. onPause puts the old stream volume back and onResume reapplies the chosen
 * one, while volume keys change the stream directly and broadcast the new level.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.sec.android.app.clockpackage.R;
import com.sec.android.touchwiz.widget.TwRadioButton;
import com.sec.android.touchwiz.widget.TwRadioGroup;
import com.sec.android.touchwiz.widget.TwSoftkeyItem;

public class AlarmSmartAlarm extends Activity
{
	private TwRadioGroup mDuration;
	private TwRadioGroup mTone;

	private AudioManager mAudioManager;

	/**
	 * Alarm-stream level used while this screen is in front, stepped by volume keys within 0..7.
	 */
	private int mVolume;

	private AlarmVolumeHelper mVolumePopup;
	private int mToneType;
	private Intent mVolIntent;
	/**
	 * Alarm-stream level found on entry; onPause writes it back each time the screen pauses.
	 */
	private int mOldVolume;

	/**
	 * Position in this array is the duration index read from smart_duration and written to bits
	 * 8-11 of the result.
	 */
	int[] mDurationAry = { R.id.smart_duration_item1, R.id.smart_duration_item2,
			R.id.smart_duration_item3, R.id.smart_duration_item4, R.id.smart_duration_item5 };

	/**
	 * Position here is the tone index, stored in bits 4-7 of the result and also used to pick the
	 * preview URI from Alarm.ALARM_SUBDUE_URI.
	 */
	int[] mToneAry = { R.id.tone_item1, R.id.tone_item2, R.id.tone_item3, R.id.tone_item4,
			R.id.tone_item5, R.id.tone_item6 };

	/**
	 * Linear search returning the position of id in array, or -1 when id is absent.
	 */
	private int getCheckedButtonIndexFromArray(int[] array, int id)
	{
		for (int i = 0; i < array.length; i++)
		{
			if (id == array[i])
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_smart_alarm);
		Intent i = getIntent();

		// Both extras are used directly as array indexes below, so they must lie in 0..4 for
		// duration and 0..5 for tone.
		int oldDurationValue = i.getIntExtra("smart_duration", 1);
		int oldToneValue = i.getIntExtra("smart_repeat", 1);
		mVolume = i.getIntExtra("volume_level", 1);
		mToneType = i.getIntExtra("tone_type", 0);

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Read before overriding the stream, so onPause can restore it.
		mOldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);

		mVolIntent = new Intent("volume_change");

		int ringerMode = mAudioManager.getMode();
		int vol = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);

		setClickListener();

		mDuration = (TwRadioGroup) findViewById(R.id.duration_radio);
		if (mDuration != null)
		{
			mDuration.check(mDurationAry[oldDurationValue]);
		}

		mTone = (TwRadioGroup) findViewById(R.id.tone_radio);
		if (mTone != null)
		{
			mTone.check(mToneAry[oldToneValue]);
			mTone.setOnCheckedChangeListener(new TwRadioGroup.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(TwRadioGroup group, int checkedId)
				{
					// Stop the current preview first so only one tone plays at a time.
					AlarmDetail.Player.stopMediaPlayer();

					// When checkedId is absent the scan ends at mToneAry.length; any index not
					// below ALARM_SUBDUE_URI.length falls back to 0.
					int i = 0;
					for (int item : mToneAry)
					{
						if (item == checkedId)
							break;
						i++;
					}
					if (i < 0 || i >= Alarm.ALARM_SUBDUE_URI.length)
						i = 0;

					Uri uri = Uri.parse(Alarm.ALARM_SUBDUE_URI[i]);
					AlarmDetail.Player.playMediaPlayer(AlarmSmartAlarm.this, uri);
				}
			});
		}

		TwSoftkeyItem btnOk = (TwSoftkeyItem)findViewById(R.id.smartalarm_ok);
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AlarmDetail.Player.stopMediaPlayer();

				int durationIndex =
						getCheckedButtonIndexFromArray(mDurationAry,
								mDuration.getCheckedRadioButtonId());
				int toneIndex = getCheckedButtonIndexFromArray(mToneAry, mTone.getCheckedRadioButtonId());
				// Bit 0 is always set; duration goes to bits 8-11 and tone to bits 4-7. Example:
				// duration index 2 and tone index 3 give 1 | 0x200 | 0x30 = 0x231. A -1 index
				// fills its nibble with 0xF after masking.
				int result = 1;

				// duration
				result |= (durationIndex << 8) & 0x0f00;

				// tone
				result |= (toneIndex << 4) & 0x00f0;

				Log.d("AlarmSmartAlarm", "smart alarm option result : " + result);
				setResult(result);
				finish();
			}
		});

		TwSoftkeyItem btnCancel = (TwSoftkeyItem)findViewById(R.id.smartalarm_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// No setResult call, so the caller receives the default RESULT_CANCELED.
				AlarmDetail.Player.stopMediaPlayer();
				Log.d("AlarmSmartAlarm", "smart alarm option setting canceled");
				finish();
			}
		});
	}

	private void setClickListener()
	{
		View.OnClickListener soundCL = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Duration taps only stop the preview; tone taps restart it for whichever tone the
				// group now reports as checked.
				switch (v.getId())
				{
					case R.id.smart_duration_item1:
					case R.id.smart_duration_item2:
					case R.id.smart_duration_item3:
					case R.id.smart_duration_item4:
					case R.id.smart_duration_item5:
						AlarmDetail.Player.stopMediaPlayer();
						break;
					case R.id.tone_item1:
					case R.id.tone_item2:
					case R.id.tone_item3:
					case R.id.tone_item4:
					case R.id.tone_item5:
					case R.id.tone_item6:
						AlarmDetail.Player.stopMediaPlayer();
						int toneIndex =
								getCheckedButtonIndexFromArray(mToneAry,
										mTone.getCheckedRadioButtonId());
						Uri uri = Uri.parse(Alarm.ALARM_SUBDUE_URI[toneIndex]);
						AlarmDetail.Player.playMediaPlayer(AlarmSmartAlarm.this, uri);
						break;
				}
			}

		};

		View duration1 = findViewById(R.id.smart_duration_item1);
		View duration2 = findViewById(R.id.smart_duration_item2);
		View duration3 = findViewById(R.id.smart_duration_item3);
		View duration4 = findViewById(R.id.smart_duration_item4);
		View duration5 = findViewById(R.id.smart_duration_item5);

		if (duration1 != null)
			duration1.setOnClickListener(soundCL);

		if (duration2 != null)
			duration2.setOnClickListener(soundCL);

		if (duration3 != null)
			duration3.setOnClickListener(soundCL);

		if (duration4 != null)
			duration4.setOnClickListener(soundCL);

		if (duration5 != null)
			duration5.setOnClickListener(soundCL);

		View tone1 = findViewById(R.id.tone_item1);
		View tone2 = findViewById(R.id.tone_item2);
		View tone3 = findViewById(R.id.tone_item3);
		View tone4 = findViewById(R.id.tone_item4);
		View tone5 = findViewById(R.id.tone_item5);
		View tone6 = findViewById(R.id.tone_item6);

		if (tone1 != null)
			tone1.setOnClickListener(soundCL);

		if (tone2 != null)
			tone2.setOnClickListener(soundCL);

		if (tone3 != null)
			tone3.setOnClickListener(soundCL);

		if (tone4 != null)
			tone4.setOnClickListener(soundCL);

		if (tone5 != null)
			tone5.setOnClickListener(soundCL);

		if (tone6 != null)
			tone6.setOnClickListener(soundCL);
	}

	@Override
	protected void onPause()
	{
		// The popup exists only once a volume key has been pressed.
		if (mVolumePopup != null)
		{
			mVolumePopup.hideAlarmVolumeToast();
		}
		super.onPause();
		// Return the alarm stream to its level from before this screen, then stop any preview.
		mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mOldVolume, 0);
		AlarmDetail.Player.stopMediaPlayer();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		// Reapply the chosen level, since onPause reset the stream to mOldVolume.
		mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);
		super.onResume();
		((TwRadioButton) findViewById(R.id.smart_duration_item1))
				.setText(R.string.alarm_smartalarm_3min);
		((TwRadioButton) findViewById(R.id.smart_duration_item2))
				.setText(R.string.alarm_smartalarm_5min);
		((TwRadioButton) findViewById(R.id.smart_duration_item3))
				.setText(R.string.alarm_smartalarm_10min);
		((TwRadioButton) findViewById(R.id.smart_duration_item4))
				.setText(R.string.alarm_smartalarm_15min);
		((TwRadioButton) findViewById(R.id.smart_duration_item5))
				.setText(R.string.alarm_smartalarm_30min);
		((TwRadioButton) findViewById(R.id.tone_item1)).setText(R.string.alarm_smartalarm_morning);
		((TwRadioButton) findViewById(R.id.tone_item2)).setText(R.string.alarm_smartalarm_breeze);
		((TwRadioButton) findViewById(R.id.tone_item3)).setText(R.string.alarm_smartalarm_mist);
		((TwRadioButton) findViewById(R.id.tone_item4)).setText(R.string.alarm_smartalarm_forest);
		((TwRadioButton) findViewById(R.id.tone_item5)).setText(R.string.alarm_smartalarm_light);
		((TwRadioButton) findViewById(R.id.tone_item6)).setText(R.string.alarm_smartalarm_rain);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (Alarm.DEBUG_ENG)
			Log.d("AlarmSmartAlarm", "..onKeyUp.. keyCode : " + keyCode);
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				// Key-up is swallowed when volume keys are disabled for this tone type or while a
				// preview plays; otherwise default handling runs.
				if (mToneType == 1
						|| (AlarmDetail.Player.mMediaPlayer != null && AlarmDetail.Player.mMediaPlayer
								.isPlaying()))
				{
					return true;
				}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (Alarm.DEBUG_ENG)
			Log.d("AlarmSmartAlarm", "..onKeyDown.. keyCode : " + keyCode);
		return volumeKeyEvent(keyCode) ? true : super.onKeyDown(keyCode, event);
	}

	/**
	 * Steps from the stream's current volume rather than mVolume, clamps to 0..7, then writes the
	 * result to both mVolume and the alarm stream. Example: stream at 0 with VOLUME_DOWN becomes
	 * -1 and is clamped to 0.
	 */
	private boolean volumeKeyEvent(int keyCode)
	{
		boolean ret = false;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (mToneType == 1)
				{
					ret = true;
					break;
				}
				int value = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
				if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				{
					value++;
					if (value > 7)
						value = 7;
				} else
				{
					value--;
					if (value < 0)
						value = 0;
				}

				mVolume = value;
				mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);

				if (mVolumePopup == null)
					mVolumePopup = new AlarmVolumeHelper();

				mVolumePopup.showAlarmVolumeToast(AlarmSmartAlarm.this, value);
				// mVolIntent is reused; each press overwrites its volume_level extra before
				// broadcasting.
				mVolIntent.putExtra("volume_level", value);
				sendBroadcast(mVolIntent);
				ret = true;
		}
		return ret;
	}

}
