/*
 * Holds the alarm main screen's state: the alarm list LiveData from the database repository, plus
 * LiveData fed by SharedPreferences listeners for the bedtime/routine tip, the ring tip and, on
 * tablets or isTopProjet devices, the group master switch. init loads the list first, so
 * getAlarmsLiveData returns a non-null value once construction finishes. It then registers each
 * listener with its preference manager. The listeners use postValue, so they may fire on any
 * thread, and the UI observes the results on the main thread.
 */
package com.sec.android.app.clockpackage.alarm.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.RoutineData
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.PreferencesRepo
import com.sec.android.app.clockpackage.alarm.repo.RingTipPreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.RoutineRepo
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log

class AlarmMainViewModel(application: Application) : AndroidViewModel(application) {
    private val mRoutineRepo: RoutineRepo = RoutineRepo.getInstance()
    private val mAlarmMainDbRepo: AlarmMainDbRepo = AlarmMainDbRepo(application)
    /**
     * Each observe method assigns its listener here, so after init this holds the last listener
     * created.
     */
    private var listener: SharedPreferences.OnSharedPreferenceChangeListener? = null
    private val mRoutineLiveData: MutableLiveData<RoutineData?> = MutableLiveData<RoutineData?>()
    private val mRingLiveData: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
    /**
     * Stays null until loadAlarmList runs. Calling loadAlarmList again replaces the reference, and
     * observers of the previous LiveData do not move over to the new one.
     */
    private var mAlarmsLiveData: LiveData<List<AlarmItem>>? = null
    private val mMasterSwitchChangeLiveData: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()

    init {
        this.loadAlarmList()
        this.observeTipSharedPref(this.getApplication<Application>().applicationContext)
        this.observeRingTipSharedPref(this.getApplication<Application>().applicationContext)
        this.observeGroupMasterSwitchSharedPref(this.getApplication<Application>().applicationContext)
    }

    val routineLiveData: MutableLiveData<RoutineData?>
        get() {
            return this.mRoutineLiveData
        }

    val ringLiveData: MutableLiveData<Boolean?>
        get() {
            return this.mRingLiveData
        }

    fun getAlarmsLiveData(): LiveData<List<AlarmItem>>? {
        return this.mAlarmsLiveData
    }

    val masterSwitchChangeLiveData: MutableLiveData<Boolean?>
        get() {
            return this.mMasterSwitchChangeLiveData
        }

    fun loadAlarmList() {
        this.mAlarmsLiveData = this.mAlarmMainDbRepo.getAlarmsLiveData()
    }

    private fun observeTipSharedPref(context: Context) {
        // Keys are compared case-insensitively. A null key compared through Kotlin's nullable
        // equals gives false, so it falls to the else branch.
        this.listener = SharedPreferences.OnSharedPreferenceChangeListener { _: SharedPreferences, key: String? ->
            if (key.equals("isBedTimeTipShowing2", ignoreCase = true) ||
                key.equals("wizardcompleted", ignoreCase = true)
            ) {
                // Either key reloads the routine data with the flag set to true, and the result is
                // posted for the UI.
                this.mRoutineLiveData.postValue(
                    mRoutineRepo.loadRoutineData(true, context)
                )
                Log.d(TAG, "Tip preference updated")
            } else {
                Log.d(TAG, "Tip preference not updated")
            }
        }
        BedTimePreferenceManager.setListener(context, this.listener)
    }

    private fun observeRingTipSharedPref(context: Context) {
        this.listener = SharedPreferences.OnSharedPreferenceChangeListener { _: SharedPreferences, key: String? ->
            if (key.equals("isRingTipShowing", ignoreCase = true)) {
                // Always posts true without reading the stored value, so observers treat this as a
                // change signal and read the preference themselves.
                this.mRingLiveData.postValue(true)
                Log.d(TAG, "Ring Tip preference updated")
            } else {
                Log.d(TAG, "Ring Tip preference not updated")
            }
        }
        RingTipPreferenceManager.setListener(context, this.listener)
    }

    /**
     * Queries the repository again on every read; nothing is cached.
     */
    val groupAlarmListData: MutableMap<Int, List<AlarmItem>>
        get() {
            return this.mAlarmMainDbRepo.getGroupAlarmList()
        }

    private fun observeGroupMasterSwitchSharedPref(context: Context) {
        // The listener is registered only on tablets or isTopProjet devices, so elsewhere
        // masterSwitchChangeLiveData never receives a value.
        if (Feature.isTablet(context) || Feature.isTopProjet()) {
            Log.secD(TAG, "Registering for group switch change listener")
            val listener =
                SharedPreferences.OnSharedPreferenceChangeListener { pref: SharedPreferences, key: String? ->
                    if (key.equals(
                            "group_master_switch", ignoreCase = true
                        )
                    ) {
                        // Posts the stored switch value, defaulting to false if the key is missing
                        // from "group_alarm_pref".
                        this.mMasterSwitchChangeLiveData.postValue(
                            pref.getBoolean("group_master_switch", false)
                        )
                    }
                }
            this.listener = listener
            PreferencesRepo.setListener(context, "group_alarm_pref", listener)
        }
    }

    companion object {
        const val TAG = "AlarmMainViewModel"
    }
}
