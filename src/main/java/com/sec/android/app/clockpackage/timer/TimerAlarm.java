/*
 * Runs the alarm screen shown when a timer ends. It wakes the screen, starts the sound service,
 * shows the entered time and a sliding tab, and tears everything down through finishTimer. Every
 * stop path calls finishTimer: the tab trigger, back, long click, volume keys, a shutdown or stop
 * broadcast, an off-hook call, the launcher reaching the top, and onDestroy. All of them pass true
 * to stop the service except the call listener. finishTimer nulls mHandler, so onDestroy skips a
 * second cleanup after a normal stop.
 */
package com.sec.android.app.clockpackage.timer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.StatusBarManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

public class TimerAlarm extends Activity implements View.OnLongClickListener {

    /** Whether the flip cover is open; plain devices have no cover, so it stays open. */
    public static boolean bCoverOpen = true;

    /**
     * Set by setContentView(View) to the root of the current layout.
     */
    private ViewGroup m_contentView = null;
    TimerSlidingTab mSelector = null;

    private ShutdownReceiver mShutdownReceiver;
    private TelephonyManager mTelephonyManager;
    ActivityManager activityManager;
    Handler mHandler;

    /**
     * An off-hook call closes the screen but passes false, so the sound service is left running.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {

        public void onCallStateChanged(int state, String arg1) {
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                finishTimer(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the window appear over the lock screen and keeps the screen on while it is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PowerController.acquire(this);

        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // The call listener is registered only if no call is already off-hook when the screen
        // opens.
        if (mTelephonyManager.getCallState() != TelephonyManager.CALL_STATE_OFFHOOK) {
            mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        mShutdownReceiver = new ShutdownReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_SHUTDOWN);
        iFilter.setPriority(999);

        iFilter.addAction("com.samsung.sec.android.clockpackage.timer.TIMER_STOP");
        // One receiver handles both system shutdown and the stop action that TimerService
        // broadcasts when it loses audio focus.
        registerReceiver(mShutdownReceiver, iFilter, RECEIVER_EXPORTED);

        // Starts the service that answers the playsound action, limited to this package;
        // finishTimer(true) stops it with an identical intent.
        Intent intent = new Intent(".timer.playsound").setPackage(getPackageName());
        startService(intent);

        sendBroadcast(new Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_PAUSE"));

        activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        // Message 1004 repeats with no delay. Each pass reads the base activity of the top task
        // and sends 1004 again. This continues until the fixed launcher name is on top or
        // finishTimer removes the messages.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1004) {
                    try {
                        // Stop the timer once the launcher is the top task
                        String topActivity = activityManager.getRunningTasks(1).get(0).baseActivity
                                .flattenToShortString();
                        if (topActivity.equals("com.sec.android.app.twlauncher/.Launcher")) {
                            finishTimer(true);
                            return;
                        }
                    } catch (Exception ex) {
                        // Any failure, such as an empty task list, is logged and polling
                        // continues.
                        Log.e("TimerAlarm", "Exception " + ex);
                    }
                    // Reached only when the launcher was not found; the return above matters
                    // because finishTimer sets mHandler to null.
                    mHandler.removeMessages(1004);
                    mHandler.sendEmptyMessage(1004);
                }
            }
        };
        mHandler.sendEmptyMessage(1004);
        // Drops the wake lock after one second, leaving FLAG_KEEP_SCREEN_ON to hold the screen
        // while the window shows.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                PowerController.release();
            }
        }, 1000);
    }

    /**
     * Rebuilds the layout for the new configuration, which also replaces mSelector and its
     * listener.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.timer_alarm);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Blocks pulling down the status bar while the alarm is in front; onPause restores it with
        // DISABLE_NONE.
        StatusBarManager statusBarManager = (StatusBarManager)getSystemService(Context.STATUS_BAR_SERVICE);
        if (statusBarManager != null) {
            statusBarManager.disable(StatusBarManager.DISABLE_EXPAND);
        }
        setContentView(R.layout.timer_alarm);
        initViews();

        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // The keyguard is disabled only while resumed and re-enabled in onPause, so each disable
        // has a matching re-enable.
        PowerController.disableKeyguard(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatusBarManager statusBarManager = (StatusBarManager)getSystemService(Context.STATUS_BAR_SERVICE);
        if (statusBarManager != null) {
            statusBarManager.disable(StatusBarManager.DISABLE_NONE);
        }

        if (mSelector != null) {
            mSelector.inactiveHandle();
        }

        PowerController.reenableKeyguard();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            finishTimer(true);
        }
    }

    private void initViews() {
        // Shows the time saved under .timer.input.time in the TIMER preferences, or 00:00:00 if
        // nothing was saved.
        String inputTime = getSharedPreferences("TIMER", MODE_PRIVATE).getString(".timer.input.time",
                "00:00:00");
        TextView curTime = (TextView)findViewById(R.id.timer_running_time);
        curTime.setText(inputTime);
        mSelector = (TimerSlidingTab)findViewById(R.id.tab_selector);
        mSelector.setLeftTabResources(R.drawable.ic_jog_dismiss, R.drawable.jog_tab_target_red,
                R.drawable.alarm_barbg_dismiss, R.drawable.alarm_tabbg_dismiss);

        mSelector.setRightTabResources(0, R.drawable.jog_tab_target_gray,
                R.drawable.alarm_barbg_snooze,
                R.drawable.timer_right_jog_tabbg);
        if ("GT-I9100".equals("SGH-I927-TEMP-BLOCK")) {
            mSelector.setRightTabResources(0, R.drawable.jog_tab_target_gray,
                    R.drawable.alarm_barbg_snooze,
                    R.drawable.jog_tab_left_bg_03);
        } else {
            mSelector.setRightTabResources(0, R.drawable.jog_tab_target_gray,
                    R.drawable.alarm_barbg_snooze,
                    R.drawable.timer_right_jog_tabbg);
        }
        mSelector.setLeftHintText(R.string.stop);
        mSelector.setOnTriggerListener(new TimerSlidingTab.OnTriggerListener() {

            public void onGrabbedStateChange(View v, int grabbedState) {
            }

            public void onTrigger(View v, int whichHandle) {
                // Only handle 1 stops the timer; triggers from other handles are ignored.
                if (1 == whichHandle) {
                    finishTimer(true);
                }
            }
        });
    }

    /**
     * Each resource is released once and its field nulled, so a repeat call only repeats release()
     * and finish(). Passing false leaves the sound service running.
     */
    void finishTimer(boolean isStopService) {
        PowerController.release();
        if (mHandler != null) {
            mHandler.removeMessages(1004);
            mHandler = null;
        }
        if (mTelephonyManager != null) {
            mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            mTelephonyManager = null;
        }
        if (mShutdownReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that is logged and ignored.
                unregisterReceiver(mShutdownReceiver);
            } catch (IllegalArgumentException ex) {
                Log.e("TimerAlarm", "IllegalArgumentException " + ex);
            }
            mShutdownReceiver = null;
        }
        if (isStopService) {
            Intent intent = new Intent(".timer.playsound").setPackage(getPackageName());
            stopService(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; finishTimer still releases the lock,
        // listener, receiver and service.
        super.onBackPressed();
        finishTimer(true);
    }

    public boolean onLongClick(View v) {
        finishTimer(true);
        return true;
    }

    /**
     * Consumes every key-down that reaches the activity, except back, which is tracked.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isupkeyevent = false;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            isupkeyevent = true;
        }

        // Volume keys are consumed in both directions, so they never change the volume here. Only
        // the up event stops the timer, so one press acts once.
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_VOLUME_UP:
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            if (isupkeyevent) {
                finishTimer(true);
            }
            return true;
        default:
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Inflates with no parent and then goes through setContentView(View), so m_contentView always
     * holds the root.
     */
    public void setContentView(int resId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup contentView = (ViewGroup)inflater.inflate(resId, null);
        setContentView(contentView);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        m_contentView = (ViewGroup)view;
    }

    private class ShutdownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions lead to the same stop with the service stopped.
            if (action.equals(Intent.ACTION_SHUTDOWN)) {
                finishTimer(true);
            }

            if (action.equals("com.samsung.sec.android.clockpackage.timer.TIMER_STOP")) {
                finishTimer(true);
            }
        }
    }
}
