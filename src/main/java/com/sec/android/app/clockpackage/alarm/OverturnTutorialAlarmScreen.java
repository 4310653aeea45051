/*
 * Lets the user practise the turn-over gesture: on resume it rings the default alarm tone or
 * pulses the vibrator, chosen by the "UseRing" extra, and it stops on pause, back, finish or when
 * the tutorial opens. The info menu item opens a tutorial dialog that cycles three turn-over
 * frames through a Handler loop. Dismissing that dialog stops the loop and restarts the sound if
 * the activity is still in the foreground and no success was recorded. mPreviousMsg records a
 * success message and mTutorialDialogON keeps onResume from restarting the sound while the
 * tutorial is open.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.secutil.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

public class OverturnTutorialAlarmScreen extends Activity implements
		DialogInterface.OnClickListener {
	private final String TAG = "OverturnTutorialAlarmScreen";
	/**
	 * Handler message ids and dialog ids share this set of constants.
	 */
	private final int OVERTURN_TUTORIAL_SUCCESS = 10;
	private final int CHANGE_ANIMATION = 20;
	private final int SHOW_TUTORIAL = 30;
	private final int SHOW_OKGOODJOB = 40;
	private final int TUTORIAL_DIALOG_IS_ON = 50;
	
	/**
	 * VIBRATE_LENGTH is in milliseconds and also paces the animation: VIBRATE_LENGTH / 3 gives 500
	 * ms between frames.
	 */
	private final int VIBRATE_LENGTH = 1500;
	private final int PAUSE_LENGTH = 2000;
	private static final int INFO_ITEM = 1;

	private final int[] mOverturnDrawable = {
			R.drawable.motion_turnover_01, R.drawable.motion_turnover_02,
			R.drawable.motion_turnover_03 };
	/**
	 * The Handler is built without a Looper argument, so it runs on the thread that constructs the
	 * activity.
	 */
	private Handler mOverturnHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OVERTURN_TUTORIAL_SUCCESS:
				// Only the first success dismisses the dialog and is recorded. A later success
				// message falls through and advances the animation like CHANGE_ANIMATION.
				if (mPreviousMsg == 0) {
					Log.secD(TAG, "OVERTURN_TUTORIAL_SUCCESS message delivered");
					mPreviousMsg = OVERTURN_TUTORIAL_SUCCESS;

					if (mAlertDialog != null) {
						mAlertDialog.dismiss();
						mAlertDialog = null;
					}
					break;
				}
				// otherwise continue with the animation step
			case CHANGE_ANIMATION:
				updateAnimation(mAnimationIndex);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Holds either 0 or OVERTURN_TUTORIAL_SUCCESS. While it holds success, neither onResume nor
	 * tutorial dismissal restarts the sound. The tutorial's confirm button and the "try again"
	 * button reset it.
	 */
	private int mPreviousMsg = 0;
	private int mTutorialDialogON = 0;
	private boolean mRingerType = false; // true - ringtone, false - vibration
	private boolean mContinueRinging = false;

	private Ringtone mRingtone = null;
	private AlertDialog mAlertDialog = null;

	Vibrator mVibrator;
	VibratorThread mVibratorThread;
	private ImageView mImgView;
	private int mAnimationIndex;
	private boolean mIsForegroundActivity = false; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overturn_alarmscreen_layout);

		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Log.secD(TAG, "onResume(), mPreviousMsg = "+mPreviousMsg);
		mIsForegroundActivity = true;
		// The ringer mode is read again on each resume, but only when no success is recorded and
		// the tutorial is closed.
		if(mPreviousMsg != OVERTURN_TUTORIAL_SUCCESS && mTutorialDialogON != TUTORIAL_DIALOG_IS_ON) {
			mRingerType = getIntent().getBooleanExtra("UseRing", false);
			Log.secD(TAG, "mRingerType in onResume = "+mRingerType);
			startIncomingSound();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.secD(TAG, "onPause()");		
		mIsForegroundActivity = false;
		stopRingingOrVibration();
	}
	
	private boolean isForegroundActivity() {		
		return mIsForegroundActivity;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, INFO_ITEM, Menu.NONE, R.string.overturn_information)
				.setIcon(R.drawable.motion_info_btn).setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case INFO_ITEM:					
			showDialog(SHOW_TUTORIAL);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * The Ringtone is created once and cached; the stop path also creates it if it is still
	 * missing. The URI is looked up on every call but is used only for that first creation.
	 */
	private void controlRing(boolean start) {
		Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
				getBaseContext(), RingtoneManager.TYPE_ALARM);

		if (mRingtone == null) {
			mRingtone = RingtoneManager.getRingtone(this, ringtoneUri);
		}

		if (start) {
			if (mRingtone != null) {
				mRingtone.setStreamType(AudioManager.STREAM_ALARM);
				mRingtone.play();
			} else {
				Log.secD(TAG, "playRingtones: failed to load ringtone from uri: "
						+ ringtoneUri);
			}
		} else {
			if (mRingtone != null) {
				mRingtone.stop();
			}
		}
	}

	private void controlVibration() {
		// At most one vibration thread is started. Clearing the field in stopRingingOrVibration
		// makes the running thread leave its loop after its current sleep, up to 3500 ms later.
		if (mVibratorThread == null) {
			mVibratorThread = new VibratorThread();
			Log.secD(TAG, "Vibrator Start: " + mVibratorThread);
			mVibratorThread.start();
		}
	}

	private void stopRingingOrVibration() {
		Log.secD(TAG, "Stop Ring or Vibration, mRingerType = " + mRingerType);
		// Only the output chosen by mRingerType is stopped, so the mode must not change between
		// starting the sound and stopping it.
		if (mRingerType == true) {
			mContinueRinging = false;
			controlRing(mContinueRinging);
		} else {
			mVibratorThread = null;
			mVibrator.cancel();
		}
	}

	/**
	 * Both finish and back stop the sound after the superclass call.
	 */
	public void finish() {
		super.finish();
		stopRingingOrVibration();
	}	
	
	public void onBackPressed() {
		super.onBackPressed();
		stopRingingOrVibration();
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}

	private void startIncomingSound() {
		if (mRingerType == true) {
			mContinueRinging = true;
			controlRing(mContinueRinging);
		} else {
			controlVibration();
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Any open dialog is dismissed first, so mAlertDialog holds at most one dialog.
		if (mAlertDialog != null) {		
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}
		switch (id) {
		case SHOW_TUTORIAL:
			Log.secD(TAG, "Get in the SHOW_TUTORIAL");
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_guide, null);
			mImgView = (ImageView) layout.findViewById(R.id.img);

			TextView message_Text = (TextView) layout
					.findViewById(R.id.message);
			message_Text.setText(R.string.turn_over_tutorial_content);

			builder.setView(layout);

			builder.setTitle(R.string.learn_about_turn_over_title);

			DialogInterface.OnClickListener restartListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					if (mPreviousMsg == OVERTURN_TUTORIAL_SUCCESS) {
						mPreviousMsg = 0;
					}
				}
			};

			builder.setNegativeButton(R.string.confirm, restartListener);
						
			mAlertDialog = builder.create();
			// The sound stops before the tutorial shows. mTutorialDialogON then keeps onResume
			// from restarting it until the dialog is dismissed.
			stopRingingOrVibration();
						
			mTutorialDialogON = TUTORIAL_DIALOG_IS_ON;
			mAlertDialog.show();
			// mImgView was just set from this layout, so the first frame lands in the dialog's
			// image.
			startAnimation();
			
			mAlertDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						public void onDismiss(DialogInterface dialog) {
							stopAnimation();
							mImgView = null;
							mTutorialDialogON = 0;
							// The dialog is removed so that the next showDialog builds it again
							// here, because mImgView has just been cleared.
							removeDialog(SHOW_TUTORIAL);
							Log.secD(TAG, "isForegroundActivity() = "+isForegroundActivity());
							if(isForegroundActivity()){ 	// restart ringing only while this activity is in the foreground
								if(mPreviousMsg != OVERTURN_TUTORIAL_SUCCESS) {
									startIncomingSound();		
								}								
							} 
						}
					});
			break;
			
			
		case SHOW_OKGOODJOB:
			Log.secD(TAG, "Get in the ShowOkGoodJob");
			
			builder.setTitle(R.string.motion_tutorial_good_job)
                     .setPositiveButton(R.string.motion_tutorial_try_again_btn, new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int arg1) {
                        	Log.secD(TAG, "OK button");                         	
                        	// "Try again" clears the recorded success and restarts the sound at
                        	// once.
                        	mPreviousMsg = 0;
							startIncomingSound();							
                         }
                     })
                    .setNegativeButton(R.string.menu_done, new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int arg1) {
                        	Log.secD(TAG, "Done button");                         	
                            finish();
                         }
                    });
			
			mAlertDialog = builder.create();
			mAlertDialog.show();
			
			mAlertDialog
			.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					Log.secD(TAG, "onDismiss");
				}
			});

			
			break;
				
		default:
			break;
		}
				
		// For an unknown id this returns null, since mAlertDialog was cleared above.
		return mAlertDialog;
	}
	
		
	private class VibratorThread extends Thread {
		public void run() {
			// The loop ends once mVibratorThread no longer points to this thread.
			while (mVibratorThread == Thread.currentThread()) {
				mVibrator.vibrate(VIBRATE_LENGTH);
				// Each cycle lasts 3500 ms: 1500 ms of vibration, then 2000 ms of silence.
				SystemClock.sleep(PAUSE_LENGTH + VIBRATE_LENGTH);
			}
		}
	}
	
	/**
	 * Trace: index 0 shows frame 0, sets the next index to 1 and waits 500 ms. Index 2 shows frame
	 * 2; the next index 3 reaches the length of 3, so it wraps to 0 and waits 2000 ms. With no
	 * image view, animation_size stays 0, so the loop keeps rescheduling itself every 2000 ms.
	 */
	private void updateAnimation(int index) {
		int animation_size = 0;		
		
		if (mImgView != null) {
			animation_size = mOverturnDrawable.length;
			mImgView.setBackgroundResource(mOverturnDrawable[index]);
		}
		mAnimationIndex = index + 1;
		if (mOverturnHandler != null) {			
			if (mAnimationIndex >= animation_size) {
				mAnimationIndex = 0;
				mOverturnHandler.sendEmptyMessageDelayed(CHANGE_ANIMATION,
						PAUSE_LENGTH);
			} else {
				mOverturnHandler.sendEmptyMessageDelayed(CHANGE_ANIMATION,
						VIBRATE_LENGTH / 3);
			}
		}
	}
	
	private void startAnimation() {
		Log.secD(TAG, "startAnimation()");		
		if(mOverturnHandler != null) {
			mAnimationIndex = 0;
			updateAnimation(0);		
		}
	}
		
	/**
	 * Only pending CHANGE_ANIMATION messages are removed. A queued success message still arrives.
	 */
	private void stopAnimation() {
		Log.secD(TAG, "stopAnimation()");
		if(mOverturnHandler != null) mOverturnHandler.removeMessages(CHANGE_ANIMATION);
	}
	

}
