/*
 * Stores two flags for the ring tip in the ringTipPreferences file: whether the tip is showing and
 * whether its got-it button was clicked. Each setter and getter goes through the PreferencesRepo
 * helpers and catches IllegalStateException, logging it. After a caught exception, a getter
 * returns false, which is also the value when a flag was never written.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context
import android.content.SharedPreferences

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

object RingTipPreferenceManager : PreferencesRepo() {

    private const val TAG: String = "RingTipPreferenceManager"

    const val RING_TIP_PREFERENCES = "ringTipPreferences"

    const val RING_TIP_IS_SHOWING = "isRingTipShowing"
    /**
     * The stored key text differs from the constant's name; changing the string would leave values
     * already saved under the old key unread.
     */
    const val RING_TIP_GOT_IT_BUTTON_CLICK = "ringTipCrossButtonClick"

    @JvmStatic
    fun setListener(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        setListener(context, RING_TIP_PREFERENCES, listener)
    }

    @JvmStatic
    fun setRingTipGotItButtonClick(context: Context?, isBedTimeTipCrossButtonShowing: Boolean) {
        try {
            putBooleanKeyValueToPreference(context, RING_TIP_PREFERENCES,
                    RING_TIP_GOT_IT_BUTTON_CLICK, isBedTimeTipCrossButtonShowing)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }


    @JvmStatic
    fun setRingTipShowing(context: Context?, isTipShowing: Boolean) {
        try {
            putBooleanKeyValueToPreference(context, RING_TIP_PREFERENCES, RING_TIP_IS_SHOWING, isTipShowing)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }

    }

    fun getRingTipGotItButtonClick(context: Context?): Boolean {
        return try {
            getBooleanKeyValueFromPreference(
                    context, RING_TIP_PREFERENCES, RING_TIP_GOT_IT_BUTTON_CLICK, false)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            false
        }
    }

    fun isRingTipShowing(context: Context?): Boolean {
        return try {
            getBooleanKeyValueFromPreference(context, RING_TIP_PREFERENCES, RING_TIP_IS_SHOWING, false)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            false
        }

    }
}
