/*
 * Preference screen for the auto_power_up checkbox that reschedules the next alarm when the
 * setting changes. Its behaviour depends on a CSC feature flag read in onCreate and onResume. With
 * the flag on, a click listener writes the state to the auto_power_up_alarm system setting itself
 * and refuses the change when auto power on/off is reported active. With the flag off, a
 * shared-preference listener registered in onResume and removed in onPause calls
 * AlarmProvider.enableNextAlert when the key changes. mAutoPowerUp is assigned only when the flag
 * is on, and onResume uses it only on that path.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;

import com.sec.android.app.CscFeature;
import com.sec.android.app.clockpackage.R;

public class AutoPowerupSetting extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    CheckBoxPreference mAutoPowerUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pre_alarm_power_on_setting);
        setTitle(R.string.pre_alarm_power_on_setting);

        if (CscFeature.getInstance().getEnableStatus(
                "CscFeature_Clock_ExclusiveEnablingAutoPowerSetting")) {
            mAutoPowerUp = (CheckBoxPreference) getPreferenceScreen()
                    .findPreference("auto_power_up");

            mAutoPowerUp
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        public boolean onPreferenceClick(Preference preference) {

                            // The listener is attached only to the auto_power_up preference, so
                            // this key check always holds here.
                            if ("auto_power_up".equals(preference.getKey())) {

                                if (getAutoPowerOnOffState() == true) {
                                    android.util.Log.e("Alarm",
                                            "Auto power on off is already set!!");

                                    // The click has already toggled the checkbox, so it is forced
                                    // back to unchecked and a dialog explains why; returning true
                                    // ends handling without writing the system setting.
                                    CheckBoxPreference powerOffAlarmPref = (CheckBoxPreference) preference;
                                    powerOffAlarmPref.setChecked(false);

                                    android.util.Log.e("Alarm",
                                            "Auto power on off is already set!!");
                                    AlertDialog.Builder mTurnOffAutoPowerOnOffPopup = new AlertDialog.Builder(
                                            AutoPowerupSetting.this);
                                    mTurnOffAutoPowerOnOffPopup
                                            .setCancelable(false);
                                    mTurnOffAutoPowerOnOffPopup
                                            .setTitle(getString(R.string.menu_pre_alarm_power_on));
                                    mTurnOffAutoPowerOnOffPopup
                                            .setMessage(getString(R.string.deactivate_auto_power_on_off));
                                    mTurnOffAutoPowerOnOffPopup
                                            .setNegativeButton(R.string.dialog_ok,
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {

                                                        }
                                                    });

                                    // This overrides the earlier setCancelable(false), so the
                                    // dialog can be dismissed with back; the OK button and cancel
                                    // do nothing beyond closing it.
                                    mTurnOffAutoPowerOnOffPopup
                                            .setCancelable(true);
                                    mTurnOffAutoPowerOnOffPopup
                                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                public void onCancel(
                                                        DialogInterface dialog) {

                                                }
                                            });

                                    mTurnOffAutoPowerOnOffPopup.show();

                                    return true;
                                } else {
                                    // isChecked already reflects the new state after the click, so
                                    // it is written before the next alert is recomputed.
                                    CheckBoxPreference powerOffPref = (CheckBoxPreference) preference;
                                    setAutoPowerUpAlarmState(powerOffPref
                                            .isChecked());
                                    AlarmProvider
                                            .enableNextAlert(AutoPowerupSetting.this);
                                }
                            }
                            return true;
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_ExclusiveEnablingAutoPowerSetting")) {
            if (getAutoPowerOnOffState() == true) {
                // The off-state summary explains why the box cannot be turned on while auto power
                // on/off is active; otherwise the summary is cleared.
                mAutoPowerUp.setSummaryOff(R.string.deactivate_auto_power_on_off_summary);
            } else {
                mAutoPowerUp.setSummaryOff(null);
            }
        } else {
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("auto_power_up")) {
            AlarmProvider.enableNextAlert(this);
        }
    }

    private boolean getAutoPowerOnOffState() {
        return false;
    }

    private void setAutoPowerUpAlarmState(boolean isState) {

        android.util.Log.e("Alarm", "isChecked is : " + isState);

        // Stored as 1 when checked and 0 when unchecked.
        android.provider.Settings.System.putInt(getContentResolver(),
                "auto_power_up_alarm", isState ? 1 : 0);
    }
}
