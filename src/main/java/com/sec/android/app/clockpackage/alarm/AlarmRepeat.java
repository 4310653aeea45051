/*
 * Lets the user choose how an alarm repeats and which days it covers, and returns the choice to
 * the calling activity through the result code. onCreate reads the current repeat type, day value,
 * volume and tone type from the launching intent. It preselects one of four radio buttons and
 * fills two day-button groups, one for a single occurrence and one for weekly repeats. Changing
 * the radio selection shows or hides those groups through toggleDayContainer, and the save softkey
 * packs the chosen days and a type code into one int. Volume keys step a local level from 0 to 7
 * and broadcast it.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.sec.android.app.clockpackage.R;
import com.sec.android.touchwiz.widget.TwRadioButton;
import com.sec.android.touchwiz.widget.TwRadioGroup;
import com.sec.android.touchwiz.widget.TwSoftkeyItem;

import java.util.Calendar;

public class AlarmRepeat extends Activity {
	private TwRadioGroup mGroup;
	/**
	 * Packed day value from the intent's repeat_count extra, handed to whichever day group matches
	 * repeatType.
	 */
	private int mRepeatDay = 0;

	private RepeatBtnGroup mOnceDayContainer;
	private RepeatBtnGroup mWeekDayContainer;

	private Toast mToast;

	private AlarmVolumeHelper mVolumePopup;

	/**
	 * When 1, volume keys are swallowed without changing the level (see volumeKeyEvent and
	 * onKeyUp).
	 */
	private int mToneType;

	/**
	 * Level stepped by the volume keys and kept within 0..7; starts from the intent's volume_level
	 * extra and is never written to AudioManager here, only broadcast.
	 */
	private int mVolume;

	/**
	 * Reused broadcast intent with action volume_change; only its volume_level extra changes per
	 * key press.
	 */
	private Intent mVolIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("AlarmRepeat", "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_repeat);

		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		Intent intent = getIntent();

		// repeat_type selects the initially checked radio button: 0, 2, 3 and 4 map to items 1 to
		// 4, and any other value checks nothing here.
		int repeatType =
				intent.getIntExtra("repeat_type", 4);
		mRepeatDay =
				intent.getIntExtra("repeat_count", 1118480);

		mVolume = intent.getIntExtra("volume_level", 1);
		mToneType = intent.getIntExtra("tone_type", 0);
		mVolIntent = new Intent("volume_change");

		Log.d("AlarmRepeat", "repeatType : " + Integer.toHexString(repeatType));
		Log.d("AlarmRepeat", "mRepeatDay : " + Integer.toHexString(mRepeatDay));

		setClickListener();
		mOnceDayContainer = (RepeatBtnGroup)findViewById(R.id.once_daybutton_container);
		mWeekDayContainer = (RepeatBtnGroup)findViewById(R.id.week_daybutton_container);

		try {
			mGroup = (TwRadioGroup)findViewById(R.id.repeat_radio);
		} catch (NullPointerException e) {
			e.printStackTrace();
			return;
		}
		if (mGroup != null) {
			switch (repeatType) {
			case 0:
				mGroup.check(R.id.repeat_item1);
				break;
			case 2:
				mGroup.check(R.id.repeat_item2);
				break;
			case 3:
				mGroup.check(R.id.repeat_item3);
				break;
			case 4:
				mGroup.check(R.id.repeat_item4);
				break;
			}

			// Every selection change re-runs toggleDayContainer so the day group shown matches the
			// new choice.
			mGroup.setOnCheckedChangeListener(new TwRadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(TwRadioGroup parent, int checkedId) {
					toggleDayContainer();
				}
			});
		}

		TwSoftkeyItem saveBtn = (TwSoftkeyItem)findViewById(R.id.repeat_save);
		if (saveBtn != null) {
			saveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The low nibble of result carries a type code and the bits above it carry the
					// day value shifted up by four, so both travel back in the single result code.
					int result = 0;
					// Defaults to the weekly group's days; only the item1 branch swaps in the once
					// group.
					int selectedDay = mWeekDayContainer.getCheckDay();

					if (mGroup.getCheckedRadioButtonId() == R.id.repeat_item1) {
						selectedDay = mOnceDayContainer.getCheckDay();
						// An empty day selection shows a toast and returns without finishing, so
						// the user stays on this screen.
						if (selectedDay == 0) {
							mToast.setText(R.string.selectmsg);
							mToast.show();
							return;
						} else {
							// Example: selectedDay 0x1000 becomes 0x10000; the mask keeps the low
							// nibble clear for the type code added below.
							result |= (selectedDay << 4) & (~0x0f);
						}
					} else if (mGroup.getCheckedRadioButtonId() == R.id.repeat_item2) {
						result |= 0xfffffff0;
						mGroup.check(R.id.repeat_item2);

					}else if (mGroup.getCheckedRadioButtonId() == R.id.repeat_item3) {
								result |= 0xfffff00;
					} else {
						if (selectedDay == 0) {
							mToast.setText(R.string.selectmsg);
							mToast.show();
							return;
						} else {
							result |= (selectedDay << 4) & (~0x0f);
						}
					}
					// value 1 is a once alarm
					Log.d("AlarmRepeat",
							"mGroup.getCheckedRadioButtonId() = "
									+ mGroup.getCheckedRadioButtonId());
					Log.d("AlarmRepeat", "before result = " + Integer.toHexString(result));
					// Type codes per button: item4 gives 5, item2 gives 3, item3 gives 4, item1
					// gives 1. For example item4 with weekly days 0x1000 ends as 0x10005.
					switch (mGroup.getCheckedRadioButtonId()) {
					case R.id.repeat_item4:
						result |= 5;
						break;
					case R.id.repeat_item2:
						result |= 3;
						break;
					case R.id.repeat_item3:
						result |= 4;
						break;
					case R.id.repeat_item1:
						result |=1;
						
						break;
					}
					Log.d("AlarmRepeat", "after result = " + Integer.toHexString(result));
					setResult(result);
					finish();
				}
			});
		}

		TwSoftkeyItem cancelBtn = (TwSoftkeyItem)findViewById(R.id.repeat_cancel);
		if (cancelBtn != null) {
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A result code of 0, the same value as RESULT_CANCELED, tells the caller
					// nothing was chosen.
					setResult(0);
					finish();
				}
			});
		}

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the loop shifts 7 - currentWday
		// times: Sunday gives 0x1000000, Wednesday (4) gives 0x1000 and Saturday stays 1.
		int currentWday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

		// one nibble per weekday; mark today's nibble
		int todayValue = 1;
		for (int i = 0; i < 7 - currentWday; i++) {
			todayValue <<= 4;
		}

		// The group matching repeatType gets the incoming day value and the other group starts
		// with today selected; type 2 falls through to 3, so both groups get today's value.
		switch (repeatType) {
		case 0:
			mOnceDayContainer.setCheckDay(mRepeatDay);
			mWeekDayContainer.setCheckDay(todayValue);
			break;
		case 2:
			
		case 3:
			mOnceDayContainer.setCheckDay(todayValue);
			mWeekDayContainer.setCheckDay(todayValue);
			break;
		case 4:
			mOnceDayContainer.setCheckDay(todayValue);
			mWeekDayContainer.setCheckDay(mRepeatDay);

			break;
		default:
			break;
		}
		// Registered after the initial setCheckDay calls, so only later changes reach it. While
		// item4 is checked, reaching either of the two fixed day values moves the radio selection
		// to item2 or item3.
		mWeekDayContainer.setOnChangedListener(new RepeatBtnGroup.OnChangedListener() {
			@Override
			public void onCheckChanged(RepeatBtnGroup view) {
				if (mGroup.getCheckedRadioButtonId() == R.id.repeat_item4) {
					if (view.getCheckDay() == 17895697) {
						mGroup.check(R.id.repeat_item2);
					} else if(view.getCheckDay() == 1118480) {
						mGroup.check(R.id.repeat_item3);
					}
				}
			}
		});

		// Called once here because the radio listener only fires on later changes; this sets the
		// visibility for the preselected button.
		toggleDayContainer();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.d("AlarmRepeat", "onRestoreInstanceState");
		// Runs after onCreate, so the saved day values replace the ones derived from the intent.
		mOnceDayContainer.setCheckDay(savedInstanceState.getInt("once_repeat"));
		mWeekDayContainer.setCheckDay(savedInstanceState.getInt("week_repeat"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d("AlarmRepeat", "tt onSaveInstanceState");
		// Both groups are saved, not only the visible one, so either selection survives
		// recreation.
		outState.putInt("once_repeat", mOnceDayContainer.getCheckDay());
		outState.putInt("week_repeat", mWeekDayContainer.getCheckDay());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Radio labels are reassigned from string resources on every resume.
		final TwRadioButton itemButton1 = (TwRadioButton)findViewById(R.id.repeat_item1);
		
		itemButton1.setText(R.string.alarmrepeat_type1);

		final TwRadioButton itemButton2 = (TwRadioButton)findViewById(R.id.repeat_item2);
		itemButton2.setText(R.string.alarmrepeat_type2);

		final TwRadioButton itemButton3 = (TwRadioButton)findViewById(R.id.repeat_item3);
		itemButton3.setText(R.string.alarmrepeat_type3);
		
		final TwRadioButton itemButton4 = (TwRadioButton)findViewById(R.id.repeat_item4);
		itemButton4.setText(R.string.alarmrepeat_type4);
	}

	@Override
	protected void onPause() {
		// The volume popup exists only after a volume key was pressed; the pending toast is
		// cancelled as well so neither stays up after the screen leaves.
		if (mVolumePopup != null) {
			mVolumePopup.hideAlarmVolumeToast();
		}
		mToast.cancel();
		super.onPause();
	}

	private void setClickListener() {

		View.OnClickListener soundCL = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		};

		View item1 = findViewById(R.id.repeat_item1);
		View item2 = findViewById(R.id.repeat_item2);
		View item3 = findViewById(R.id.repeat_item3);
		View item4 = findViewById(R.id.repeat_item4);

		if (item1 != null)
			item1.setOnClickListener(soundCL);

		if (item2 != null)
			item2.setOnClickListener(soundCL);

		if (item3 != null)
			item3.setOnClickListener(soundCL);
		
		if (item4 != null)
			item4.setOnClickListener(soundCL);
	}

	/**
	 * item1 shows only the once group, item4 only the weekly group, and item2, item3 or no
	 * selection hides both.
	 */
	private void toggleDayContainer() {
		mOnceDayContainer.setVisibility(View.GONE);
		mWeekDayContainer.setVisibility(View.VISIBLE);
		if (mGroup.getCheckedRadioButtonId() == R.id.repeat_item4
				|| mGroup.getCheckedRadioButtonId() == R.id.repeat_item1) {
			if (mGroup.getCheckedRadioButtonId() == R.id.repeat_item1) {
				mOnceDayContainer.setVisibility(View.VISIBLE);
				mWeekDayContainer.setVisibility(View.GONE);
			} else if (mGroup.getCheckedRadioButtonId() == R.id.repeat_item4) {
				mOnceDayContainer.setVisibility(View.GONE);
				mWeekDayContainer.setVisibility(View.VISIBLE);
			}

		} else if (mGroup.getCheckedRadioButtonId() == R.id.repeat_item2) {
			mOnceDayContainer.setVisibility(View.GONE);
			mWeekDayContainer.setVisibility(View.GONE);
		} else {
			mOnceDayContainer.setVisibility(View.GONE);
			mWeekDayContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (Alarm.DEBUG_ENG)
			Log.d("AlarmRepeat", "..onKeyUp.. keyCode : " + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// Swallows the key-up only when volume keys are disabled for this tone type, matching
			// onKeyDown; otherwise default handling runs.
			if (mToneType == 1)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Alarm.DEBUG_ENG)
			Log.d("AlarmRepeat", "..onKeyDown.. keyCode : " + keyCode);
		return volumeKeyEvent(keyCode, event) ? true : super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns true for every volume key press. Example: mVolume 7 with VOLUME_UP becomes 8, is
	 * clamped back to 7, and 7 is still shown and broadcast.
	 */
	private boolean volumeKeyEvent(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (mToneType == 1) {
				ret = true;
				break;
			}
			int value = mVolume;
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				value++;
				if (value > 7)
					value = 7;
			} else {
				value--;
				if (value < 0)
					value = 0;
			}

			mVolume = value;

			if (mVolumePopup == null)
				mVolumePopup = new AlarmVolumeHelper();

			mVolumePopup.showAlarmVolumeToast(AlarmRepeat.this, value);
			mVolIntent.putExtra("volume_level", value);
			sendBroadcast(mVolIntent);
			ret = true;
		}
		return ret;
	}
}
