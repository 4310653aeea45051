/*
 * Hosts the Alarm fragment and adjusts static SecProductFeature_CLOCK flags by device type before
 * creating it. On non-tablets, an intent carrying the view-alarm action clears the missed-alarm
 * notification, relaunches ClockPackage on tab 0 and finishes. The fragment is built only on a
 * fresh launch, with the intent's action passed as the "Action" argument; on recreation the
 * restored fragment is looked up instead. onResume refreshes the fragment's more button, and
 * Ctrl+N asks it to create a new alarm.
 */
package com.sec.android.app.clockpackage;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.secutil.Log;
import android.view.KeyEvent;

import com.sec.android.app.clockpackage.alarm.Alarm;
import com.sec.android.app.clockpackage.alarm.NotificationHelper;

@SuppressWarnings("PMD")
public class AlarmActivity extends ClockActivity {

    private static final String TAG = "AlarmActivity";

    Alarm alarmFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.secD(TAG, "onCreate () ");
        setContentView(R.layout.alarm_fragment_layout);

        // These flags are static fields assigned at runtime, so every later reader in the process
        // sees the changed values.
        if (ClockUtils.isTablet(getApplicationContext())) {
            SecProductFeature_CLOCK.SEC_PRODUCT_FEATURE_CLOCK_MULTI_WINDOW_ENABLED = true;
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    // The redirect runs only on non-tablets, because tablets take the branch
                    // above.
                    if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_VIEWALARM")) {
                        Log.secD("AlarmAcitivity", "ACTION_ALARM_VIEWALARM");
                        NotificationHelper.clearMissedAlarm();

                        Intent creationIntent = new Intent("android.intent.action.MAIN");
                        creationIntent.setClass(this, ClockPackage.class);
                        creationIntent.putExtra("clockpackage.select.tab", 0);
                        creationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(creationIntent);

                        // finish() does not end onCreate, so the flag and fragment setup below
                        // still run for this instance.
                        finish();
                    }
                }
            }
        }

        if (ClockUtils.isTablet600dpTvdpi(getApplicationContext())
                || ClockUtils.isTablet800dpMdpi(getApplicationContext())) {
            SecProductFeature_CLOCK.SEC_PRODUCT_FEATURE_CLOCK_ENABLE_LOCATION_BASED_ALARM = true;
            SecProductFeature_CLOCK.SEC_PRODUCT_FEATURE_CLOCK_SEC_PRODUCT_FEATURE_MMFW_SMAT = false;
        }
        if (ClockUtils.isTabletWIFI(getApplicationContext())) {
            SecProductFeature_CLOCK.SEC_PRODUCT_FEATURE_CLOCK_DISABLE_VIBRATION = true;
        }

        // A null savedInstanceState means a fresh launch; after recreation the fragment manager
        // has already restored the fragment, so it is only looked up in the else branch.
        if (savedInstanceState == null && alarmFragment == null) {
            alarmFragment = new Alarm();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // The action is stored in the extras bundle when there is one, or otherwise in a new
            // bundle, so the fragment always receives an "Action" entry, which may be null.
            if (extras != null) {
                extras.putSerializable("Action", intent.getAction());
                alarmFragment.setArguments(extras);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("Action", intent.getAction());
                alarmFragment.setArguments(bundle);
            }
            ft.replace(R.id.alarmFragment, alarmFragment);
            ft.commit();
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            alarmFragment = (Alarm) fragmentManager.findFragmentById(R.id.alarmFragment);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.secD(TAG, "onResume() ");
        if (null != alarmFragment) {
            alarmFragment.setMoreButtonVisibility();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.secD(TAG, "onPause () ");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each mask clears one modifier family, so metaStateHasNoModifiers on it is true when at
        // most that family is held. For example, with Shift+Enter the first test passes.
        int metaShiftState = event.getMetaState() & ~(KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON);
        int metaCtrlState = event.getMetaState() & ~(KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON | KeyEvent.META_CTRL_RIGHT_ON);

        // Enter with no modifier, or with Shift only, is consumed with no action.
        if (KeyEvent.metaStateHasNoModifiers(metaShiftState)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    return true;

            }

        } else if (KeyEvent.metaStateHasNoModifiers(metaCtrlState)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_N:
                    if (null != alarmFragment) {
                        alarmFragment.createNewAlarm();
                    }
                    return true;
                // Ctrl+B is consumed without doing anything, so the default handling does not see
                // it.
                case KeyEvent.KEYCODE_B:
                    return true;

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.secD(TAG, "onDestroy() ");

    }
}
