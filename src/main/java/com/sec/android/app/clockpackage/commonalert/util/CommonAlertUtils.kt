/*
 * Shared helpers for the alarm and timer alert screens: a layout change for DEX mode, registering
 * system key events, broadcasts that announce alert start and stop or hand over the background
 * video surface, and registering cover listeners. The object keeps no state apart from its log
 * tag. Registration helpers come in pairs (isRegister true or false, setRegisterCoverState and
 * setUnregisterCoverState), and each pair must get the same listeners and component so that what
 * was added is removed. StopLedBackCoverTimerTask runs on a Timer, broadcasts to the LED cover and
 * then sets Cover.sIsLedIconFinished.
 */
package com.sec.android.app.clockpackage.commonalert.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.Surface
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.samsung.android.sdk.cover.ScoverManager
import com.samsung.android.view.SemWindowManager
import com.samsung.android.sem.semGetApplicationIconForIconTray
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.Feature
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.commonalert.R
import com.sec.android.app.clockpackage.commonalert.view.Cover

import java.util.TimerTask

object CommonAlertUtils {
    private const val TAG = "CommonAlertUtils"


    /*
    * This method is to provide properly applied alert UI when it is in DEX environment.
     */
    @JvmStatic
    fun adjustViewForDex(context: Context, ivTopIcon: ImageView, containerArea: ConstraintLayout, controlArea: ConstraintLayout) {

        val isDexMode = StateUtils.isContextInDexMode(context)

        // With isDexMode true the second clause reduces to width < 600, so the layout only changes
        // on a non-tablet in DEX mode with a width under 600 dp.
        if (!Feature.isTablet(context.applicationContext) &&
            (context.resources.configuration.screenWidthDp < 600 || !isDexMode)
        ) {
            if (isDexMode) {

                if (Feature.isHubbleProject() || Feature.isPaletteProject()) {
                    // On this path context is cast to Activity, so it must be an Activity.
                    val displayMetrics = DisplayMetrics()
                    (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val height = displayMetrics.heightPixels.toFloat()

                    val layoutParams = containerArea.layoutParams as ConstraintLayout.LayoutParams

                    // The container and control areas become squares sized from the display
                    // height; for 1000 px that gives 620 and 300 px, with a 50 px top margin and a
                    // 30 px bottom margin.
                    layoutParams.width = (height * 0.62f).toInt()
                    layoutParams.height = layoutParams.width
                    layoutParams.topMargin = (height * 0.05f).toInt()
                    layoutParams.bottomMargin = 0

                    containerArea.layoutParams = layoutParams

                    val controlAreaParams = controlArea.layoutParams as ConstraintLayout.LayoutParams
                    controlAreaParams.width = (height * 0.3f).toInt()
                    controlAreaParams.height = controlAreaParams.width
                    controlAreaParams.bottomMargin = (height * 0.03f).toInt()
                    controlAreaParams.topMargin = 0

                    controlArea.layoutParams = controlAreaParams
                }

                val topIconParams = ivTopIcon.layoutParams as ViewGroup.MarginLayoutParams
                if (Feature.isHubbleProject() || Feature.isPaletteProject()) {
                    topIconParams.setMargins(0, 0, 0, 0)
                } else {
                    // The margin is added to the current one, not set, so repeated calls
                    // accumulate.
                    topIconParams.leftMargin += context.resources.getDimensionPixelSize(R.dimen.stripe_cover_top_icon_margin_dex)
                }

                ivTopIcon.layoutParams = topIconParams
            }
        }
    }

    /**
     * Each key code has its own try, so a failure on one is logged and the rest are still
     * processed.
     */
    private fun registerSystemKeyEvents(keyCodes: IntArray, componentName: ComponentName, isRegister: Boolean) {
        val windowManager: SemWindowManager = SemWindowManager.getInstance()
        for (keyCode in keyCodes) {
            try {
                if (isRegister) {
                    windowManager.registerSystemKeyEvent(keyCode, componentName, 11)
                } else {
                    windowManager.unregisterSystemKeyEvent(keyCode, componentName)
                }
            } catch (exception: Exception) {
                AlarmLogger.logException(exception, "Exception in registerSystemKeyEvents: ", TAG)
            }
        }
    }

    /**
     * Asks the background video owner, through an in-process broadcast, to report its size again.
     */
    @JvmStatic
    fun requestAlertBgVideoSizeUpdate(context: Context, isAlarmAlert: Boolean) {
        val intent = Intent()
        intent.action = if (isAlarmAlert) {
            Alert.ALARM_REQUEST_BG_VIDEO_SIZE_UPDATE
        } else {
            Alert.TIMER_REQUEST_BG_VIDEO_SIZE_UPDATE
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Registers or unregisters power and volume up/down for the fixed main clock component, not
     * for the calling activity.
     */
    @JvmStatic
    fun requestPresentationSystemKeyEvents(isRegister: Boolean) {
        val keyCodes: IntArray = intArrayOf(KeyEvent.KEYCODE_POWER, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN)
        val componentNamePresentation: ComponentName =
            ComponentName.createRelative("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage")
        registerSystemKeyEvents(keyCodes, componentNamePresentation, isRegister)
    }

    /**
     * Uses the activity's own component, so register and unregister must be called from the same
     * activity to match.
     */
    @JvmStatic
    fun requestSystemKeyEvents(isRegister: Boolean, activity: Activity) {
        val keyCodes: IntArray = intArrayOf(
            1001,
            KeyEvent.KEYCODE_APP_SWITCH,
            KeyEvent.KEYCODE_ENDCALL,
            KeyEvent.KEYCODE_POWER,
            KeyEvent.KEYCODE_HOME,
            1082
        )
        val componentNamePresentation: ComponentName = activity.componentName
        registerSystemKeyEvents(keyCodes, componentNamePresentation, isRegister)
    }

    /**
     * The Surface travels as a Parcelable extra on a local broadcast; isAlarmAlert chooses between
     * the alarm and timer actions.
     */
    @JvmStatic
    fun sendAlertBgVideoSurface(context: Context, surface: Surface, isAlarmAlert: Boolean) {
        Log.d(TAG, "sendAlertBgVideoSurface : $surface isAlarm : $isAlarmAlert")
        val intent: Intent = Intent()
        intent.action = if (isAlarmAlert) {
            Alert.ALARM_BG_VIDEO_SURFACE
        } else {
            Alert.TIMER_BG_VIDEO_SURFACE
        }
        intent.putExtra("surface", surface)

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    fun getLiveIconDrawable(context: Context): Drawable {
        return context.packageManager.semGetApplicationIconForIconTray(context.packageName, 48)
    }

    /**
     * The permission argument restricts delivery to receivers holding
     * ACTION_BUDS_GESTURE_PERMISSION.
     */
    fun sendIntentForBudsGesture(context: Context, isEnable: Boolean) {
        val intent = Intent(if (isEnable) Alert.ACTION_GESTURE_ENABLE else Alert.ACTION_GESTURE_DISABLE)
        intent.putExtra(Alert.KEY_PACKAGE_NAME, "com.sec.android.app.clockpackage")
        context.sendBroadcast(intent, Alert.ACTION_BUDS_GESTURE_PERMISSION)
        Log.secI(
            TAG,
            "sendIntentForBudsGesture |  " + if (isEnable) Alert.ACTION_GESTURE_ENABLE else Alert.ACTION_GESTURE_DISABLE
        )
    }

    /**
     * setPackage limits delivery to that one package; null name or time values are put in the
     * intent as null extras.
     */
    fun sendTimerAlertStartedIntentToBudsForTTS(context: Context, timerName: String? = "", timerTime: String? = "", timerCount: Int = 1) {
        val intent = Intent()
        intent.action = Alert.ACTION_TIMER_STARTED_IN_ALERT_BUDS_TTS
        intent.setPackage("com.samsung.accessory.budsunitemgr")
        intent.putExtra("timerName", timerName)
        intent.putExtra("timerTime", timerTime)
        intent.putExtra("timerCnt", timerCount)
        context.sendBroadcast(intent)
    }

    fun sentAlarmAlertStartedIntent(context: Context) {
        val intent = Intent()
        intent.action = Alert.ACTION_ALARM_STARTED_IN_ALERT
        // FLAG_RECEIVER_FOREGROUND lets receivers run at foreground priority, so the start notice
        // is not delayed.
        intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT)
        context.sendBroadcast(intent)
    }

    fun sentTimerAlertStartedIntent(context: Context) {
        val intent = Intent()
        intent.action = Alert.ACTION_TIMER_STARTED_IN_ALERT
        intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT)
        context.sendBroadcast(intent)
    }

    /**
     * The cover type chooses which extra listeners to register; other types only get the state
     * listener.
     */
    fun setRegisterCoverState(
        coverManager: ScoverManager,
        nfcTouchListenerEventType: Int,
        nfcLedCoverCallback: ScoverManager.NfcLedCoverTouchListener?,
        coverPowerKeyListener: ScoverManager.CoverPowerKeyListener?,
        coverStateListener: ScoverManager.StateListener?
    ) {
        try {
            // Cover type 7 gets the NFC touch listener as well as the power-key listener.
            when (coverManager.coverState.type) {
                0 -> coverManager.registerCoverPowerKeyListener(coverPowerKeyListener)
                7 -> {
                    coverManager.registerNfcTouchListener(nfcTouchListenerEventType, nfcLedCoverCallback)
                    coverManager.registerCoverPowerKeyListener(coverPowerKeyListener)
                }

                11 -> coverManager.registerCoverPowerKeyListener(coverPowerKeyListener)
            }
        } catch (ex: Exception) {
            AlarmLogger.logException(ex, "registerCoverListener ", TAG)
        }
        // This sits outside the try, so the state listener is registered even if the step above
        // failed, and any exception here reaches the caller.
        coverManager.registerListener(coverStateListener)
    }

    /**
     * Reads the cover type again when called, so listeners removed depend on the cover type at
     * that moment, not at registration.
     */
    fun setUnregisterCoverState(
        coverManager: ScoverManager,
        nfcLedCoverCallback: ScoverManager.NfcLedCoverTouchListener?,
        coverPowerKeyListener: ScoverManager.CoverPowerKeyListener?,
        coverStateListener: ScoverManager.StateListener?
    ) {
        try {
            when (coverManager.coverState.type) {
                0 -> coverManager.unregisterCoverPowerKeyListener(coverPowerKeyListener)
                7 -> {
                    coverManager.unregisterNfcTouchListener(nfcLedCoverCallback)
                    coverManager.unregisterCoverPowerKeyListener(coverPowerKeyListener)
                }

                11 -> coverManager.unregisterCoverPowerKeyListener(coverPowerKeyListener)
            }
            Log.secD(TAG, "unregisterCoverPowerKeyListener")
        } catch (ex: Exception) {
            AlarmLogger.logException(ex, "unregisterCoverManager: ", TAG)
        }
        // Like registration, this always runs after the try.
        coverManager.unregisterListener(coverStateListener)
    }

    fun stopLedFlipSuitAlert(context: Context) {
        Log.secD(TAG, "send broadcast to LED FlipSuit side")
        val intent = Intent()
        intent.setPackage("com.samsung.android.ledcasesuit")
        intent.action = Alert.ACTION_TIMER_STOPPED_IN_ALERT
        context.sendBroadcast(intent)
    }


    /**
     * mType 0 marks an alarm; any other value sends the timer-stopped action.
     */
    class StopLedBackCoverTimerTask(private val mContext: Context, private val mType: Int) : TimerTask() {
        override fun run() {
            Log.secD(TAG, "send broadcast to LED side")
            val intent = Intent()
            intent.setPackage("com.sec.android.cover.ledcover")
            intent.action = if (mType == 0) {
                Alert.ACTION_ALARM_STOPPED_IN_ALERT
            } else {
                Alert.ACTION_TIMER_STOPPED_IN_ALERT
            }
            mContext.sendBroadcast(intent)
            // Set only after the broadcast is sent, so code reading the flag sees it after the LED
            // side has been told to stop.
            Cover.sIsLedIconFinished = true
        }
    }
}
