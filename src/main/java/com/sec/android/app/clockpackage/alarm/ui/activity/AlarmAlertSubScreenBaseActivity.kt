/*
 * Runs a full-screen alarm alert on a secondary screen. It reacts to broadcasts, hardware keys,
 * the back gesture, sliding handles and fold changes, and turns each stop request into
 * finishAlarmBySnooze or finishAlarmByDismiss. Both go through finishAlarm, which acts only once
 * per creation; it may reschedule the snooze, then sends the stop intent, updates notifications
 * and finishes. Subclasses fill mItem with getAlarmDataFromIntent, assign the sliding views before
 * setDismissHandleListener, and supply updateBackground. A weather background variant draws shader
 * views and refreshes them from a main-thread handler loop, which onResume starts and onPause
 * stops.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextClock
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.normevik.agsl_shader_clock.AGSLShaderView
import com.normevik.agsl_shader_clock.DeviceType
import com.normevik.agsl_shader_clock.SunStatus
import com.normevik.agsl_shader_clock.WeatherAGSLLoader
import com.normevik.agsl_shader_clock.WeatherAGSLModel
import com.samsung.android.weather.api.WeatherApi
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmCoverUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmAlertUtils
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.common.util.BlurApiUtils
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.PowerController
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager
import com.sec.android.app.clockpackage.commonalert.util.CommonAlertUtils
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab

/**
 * Implements FoldStateListener so an instance can pass itself to clockFoldStateManager and close
 * when the device unfolds.
 */
abstract class AlarmAlertSubScreenBaseActivity : AppCompatActivity(), ClockFoldStateManager.FoldStateListener {

    /**
     * The callback and dispatcher are kept so onDestroy can unregister the same callback instance
     * that handleOnBackPressed registered.
     */
    private var mBackCallBack: OnBackInvokedCallback? = null
    private var mBackInvokedDispatcher: OnBackInvokedDispatcher? = null
    /**
     * Created in onCreate but only listens after clockFoldStateManager registers a listener and
     * enables it; released and nulled in onDestroy.
     */
    private var mClockFoldStateManager: ClockFoldStateManager? = null
    var mAlarmCurrentDate: TextClock? = null
    var mAlarmAlertCurrentTime: TextClock? = null
    var mDismissView: AlertSlidingTab? = null
    var mSnoozeView: AlertSlidingTab? = null
    var mTopView: View? = null
    var mAlarmDismissTextView: TextView? = null
    var mAlarmSnoozeTextView: TextView? = null
    var mContext: Context? = null
    /**
     * Last flip-open state seen in a flip broadcast; a close only acts when the previous broadcast
     * reported the flip open.
     */
    var mIsPreFlipOpen = false

    /**
     * Holds an empty item until getAlarmDataFromIntent reads the launch intent into it; every stop
     * path reads isDefaultStop and snooze fields from it.
     */
    var mItem: AlarmItem = AlarmItem()
    /**
     * Set from the ALARM_STOP broadcast, then passed on to the stop intent and the
     * missed-notification call.
     */
    var mIsTimeOut = false
    /**
     * When true, the snooze path in finishAlarm skips saving a new snooze time.
     */
    var mIsStoppedFromNextAlarm = false
    /**
     * Set when the shown alarm is edited, and passed to
     * clearNotificationAndShowMissedNotification.
     */
    var mIsStopAlertByChange = false
    /**
     * True only after handleWeatherFSABg chose the shader background; onResume checks it before
     * starting the frame loop.
     */
    private var mIsNeedToHandleWeatherFSA = false

    var mLiveIcon: Drawable? = null

    var mAlarmNameView: TextView? = null
    var mB5AlarmNameView: TextView? = null
    var mRootLayout: ConstraintLayout? = null
    /**
     * These three hold the background values saved by saveAlarmBgStateInDBM until
     * restoreAlarmBgStateInDBM writes them back to mItem.
     */
    var mOriginalAlarmBgId: Int = 1
    var mOriginalAlarmBgCategory: Int = 1
    var mOriginalIsAlarmBgSoundOn = false
    /**
     * Reset in onCreate and set by the first finishAlarm call, so a key press and a broadcast
     * arriving together stop the alarm only once.
     */
    var mIsAlarmFinished = false
    @JvmField
    var mIsSpotifyAlert: Boolean = false
    /**
     * Carries the in-app actions and is registered not exported in setRegisterReceiver.
     */
    private var mInternalReceiver: BroadcastReceiver? = null
    /**
     * Shared handler for both receivers, and open so subclasses can extend it. Branches that stop
     * the alarm store a reason code in Alarm.DISMISS before finishing.
     */
    open fun onActionReceived(context: Context, intent: Intent) {
        Log.d(TAG, "onActionReceived receive action : " + intent.action)
        when (intent.action) {
            "com.samsung.sec.android.clockpackage.alarm.ALARM_STOP" -> {
                val bDismiss = intent.getBooleanExtra("bDismiss",false)
                // Both extras are copied before finishing because finishAlarm and
                // updateAlarmNotification read these fields.
                mIsTimeOut = intent.getBooleanExtra("bisTimeOut", false)
                mIsStoppedFromNextAlarm = intent.getBooleanExtra("isStoppedByNextAlarm", false)
                Log.secD(TAG, "bDismiss = $bDismiss")
                if (bDismiss) {
                    Alarm.DISMISS = 16
                    finishAlarmByDismiss()
                } else {
                    Alarm.DISMISS = 17
                    finishAlarmBySnooze()
                }
            }
            "com.samsung.flipfolder.OPEN" -> {
                // A missing extra counts as closed. Example: the previous state was open and
                // flipOpen is false, so the close is handled; a default-stop alarm is dismissed
                // and any other alarm is snoozed.
                val noFlipOpen = !intent.getBooleanExtra("flipOpen", false)
                if (mIsPreFlipOpen && noFlipOpen) {
                    Log.secD(TAG, "FlipFolder close")
                    if (mItem.isDefaultStop()) {
                        Alarm.DISMISS = 33
                        finishAlarmByDismiss()
                    } else {
                        Alarm.DISMISS = 32
                        finishAlarmBySnooze()
                    }
                }
                // Stores the new state, so two close broadcasts in a row act only on the first.
                mIsPreFlipOpen = !noFlipOpen
            }
            "com.samsung.android.ring.GESTURE_ACTION" -> {
                // Only gestures whose "alarm" extra is true dismiss the alarm; any other gesture
                // is only logged.
                val alarm = intent.getBooleanExtra("alarm", false)
                Log.secD(TAG, "handleRingGesture: " + intent.getIntExtra("gesture_unique_id", -1))
                if (alarm) {
                    ClockUtilsBaseExtended.insertSaLog(
                        ClockUtils.getScreenId("143", mContext!!),
                        "1058"
                    )
                    finishAlarmByDismiss()
                }
            }
            "AlarmSnooze" -> finishAlarmBySnooze()
            "AlarmStopAlert" -> {
                finishAlarmByDismiss()
            }
            "com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT" -> {}
            "com.samsung.sec.android.clockpacakge.alarm.ALARM_EDIT_MESSAGE" -> {
                val id = intent.getIntExtra("AlarmID", -1)
                Log.secD(TAG, "id = " + id + " mItem.mId = " + mItem.mId)
                // Only an edit of the alarm being shown matters. The flag is set before finishing
                // so the notification update sees the change.
                if ((id) == mItem.mId) {
                    mIsStopAlertByChange = true
                    // If the alert was already stopped, the dismiss step is skipped and the
                    // activity just closes.
                    if (!Alarm.isStopAlarmAlert) {
                        Alarm.DISMISS = 34
                        finishAlarmByDismiss()
                    }
                    finish()
                }
            }
            else -> {}
        }
    }

    fun dispatchKeyEventSaLog(keyCode: Int) {
        // Logs the key as a letter from getKeyCodeForSA, and only when the cover widget feature is
        // on.
        val keyCodeValue = getKeyCodeForSA(keyCode)
        if (Feature.isCoverWidgetSupported()) {
            ClockUtilsBaseExtended.insertSaLog((if (mIsSpotifyAlert) "161" else "160"), "3045", keyCodeValue)
        }
    }

    override fun onFoldStateChanged(isFolded: Boolean) {
        // Unfolding closes this screen with finish() alone; finishAlarm is not called, so the
        // alert is not stopped here.
        if (!isFolded) {
            //foldState is OPEN
            Log.secD(TAG, "Device Opened : Finish SubScreen Alert")
            finish()
        }
    }

    override fun onTableModeChanged(isTableMode: Boolean) {
        Log.secD(TAG, "onTableModeChanged : $isTableMode")
    }

    override fun onFlexModeChanged(isFlexMode: Boolean) {
        Log.secD(TAG, "onFlexModeChanged: $isFlexMode")
    }

    /**
     * Back acts as dismiss for default-stop alarms and as snooze otherwise, the same rule the keys
     * and the flip close use.
     */
    private fun handleOnBackPressed () {
        val onBackKeyPressed = OnBackInvokedCallback {
            Log.d(TAG, "onBackPressed()")
            if (mItem.isDefaultStop())
                finishAlarmByDismiss()
            else
                finishAlarmBySnooze()
        }
        mBackCallBack = onBackKeyPressed
        mBackInvokedDispatcher = onBackInvokedDispatcher
        mBackInvokedDispatcher?.registerOnBackInvokedCallback(
            -2, mBackCallBack!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIsAlarmFinished = false
        // mContext must be set before setRegisterReceiver, because that method dereferences it to
        // test Feature.isFolder.
        mContext = this
        mClockFoldStateManager = ClockFoldStateManager()
        CommonAlertUtils.requestSystemKeyEvents(true, this)
        handleOnBackPressed()
        setRegisterReceiver()
        CommonAlertUtils.sentAlarmAlertStartedIntent(this)
        // Sets a shared static type on AlertSlidingTab, not a per-instance value.
        AlertSlidingTab.mType = AlertSlidingTab.ALARM
    }

    override fun onResume() {
        super.onResume()
        Log.secD(TAG, "onResume()")

        // The loop starts on the first post and then reschedules itself, so one post is enough.
        if (mIsNeedToHandleWeatherFSA) {
            mWeatherHandler?.post(updateRunnable)
        }
    }

    override fun onPause() {
        super.onPause()
        Log.secD(TAG, "onPause()")

        // updateRunnable reposts itself, so removing the pending post ends the loop while the
        // screen is paused.
        if (mWeatherHandler?.hasCallbacks(updateRunnable) == true) {
            mWeatherHandler?.removeCallbacks(updateRunnable)
        }
    }

    open fun onReleaseAlertUiResources() {
        // Intentionally left blank
    }
    /**
     * Detaches the trigger and animation listeners first, so the sliding tabs cannot call back
     * into this activity while it is torn down.
     */
    override fun onDestroy() {
        onReleaseAlertUiResources()
        mDismissView?.setOnTriggerListener(null)
        mSnoozeView?.setOnTriggerListener(null)
        mDismissView?.setOnAnimationListener(null)
        mSnoozeView?.setOnAnimationListener(null)

        mDismissView?.resetContext()
        mSnoozeView?.resetContext()

        mClockFoldStateManager?.release()
        mClockFoldStateManager = null

        mLiveIcon = null
        mAlarmNameView = null
        mRootLayout = null
        mDismissView = null
        mSnoozeView = null

        mBackInvokedDispatcher?.unregisterOnBackInvokedCallback(mBackCallBack!!)
        mBackInvokedDispatcher = null
        mBackCallBack = null

        mShaderViews.clear()
        mWeatherAGSLLoader = null
        // With the handler nulled, a pending updateRunnable cannot repost itself through the
        // null-safe call, so the loop ends.
        mWeatherHandler = null

        mContext = null
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so each call is caught and logged.
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver)
            }
        } catch (e: IllegalArgumentException) {
            Log.secE(TAG, "setUnregisterReceiver IllegalArgumentException")
        }
        try {
            if (mInternalReceiver != null) {
                unregisterReceiver(mInternalReceiver)
            }
        } catch (e: IllegalArgumentException) {
            Log.secE(TAG, "setUnregisterReceiver IllegalArgumentException")
        }
        unregisterReceiver(finishActivity)
        CommonAlertUtils.requestSystemKeyEvents(false, this)
        BlurApiUtils.clearDynamicBlurColorCache(this)
        super.onDestroy()
    }

    /**
     * Returns early when the OneUI 2.5 feature flag is off or the device is a tablet. Otherwise it
     * registers and enables the listener. Calling it before onCreate does nothing, because the
     * manager is still null and the calls are null-safe.
     */
    fun clockFoldStateManager(context: Context, foldStateListener: ClockFoldStateManager.FoldStateListener) {
        if (!Feature.isSupportOneUI2_5() || Feature.isTablet(context)) {
            return // Exit the function early
        }

        Log.i(TAG, " ClockFoldStateManager : registerListener")
        mClockFoldStateManager?.registerListener(foldStateListener)
        mClockFoldStateManager?.enable()
    }

    /**
     * Restores the background values first, so the notification and the routine broadcast see the
     * alarm's own background. A snooze notification is shown only when the item has snooze on and
     * the stop was a snooze; any other case clears the notification, may show a missed one and
     * sends the routine dismiss broadcast.
     */
    private fun updateAlarmNotification(isStopBySnoozeBtn: Boolean) {
        restoreAlarmBgStateInDBM()
        if (mItem.mSnoozeActivate && isStopBySnoozeBtn) {
            //Update the notification to Snooze alarm
            AlarmNotificationHelper.showSnoozeNotification(
                mContext!!, mItem,
                AlarmAlertUtils.sBixbyBriefWeatherConditionCode, AlarmAlertUtils.sBixbyBriefDaytime
            )
        } else {
            AlarmNotificationHelper.clearNotificationAndShowMissedNotification(
                mContext!!,
                mIsTimeOut, mIsStopAlertByChange, mItem
            )
            AlarmAlertUtils.sendDismissAlarmBroadcastForRoutine(mContext!!, mItem)
        }
    }

    /**
     * Registered in setWindowOnTop. It finishes after the delay in the extra, in milliseconds and
     * 0 by default; for example an extra of 300 closes the screen 300 ms later on the main looper.
     */
    private val finishActivity: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            var delayStartTime = intent.getIntExtra("com.samsung.sec.android.clockpackage.DELAY_START", 0)
            if(Feature.isB6Project()) delayStartTime = 0   // Disable closing with delay in B6

            if (action == "com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT") {
                Handler(Looper.getMainLooper()).postDelayed(
                    { finish() },
                    delayStartTime.toLong()
                )
            }
        }
    }
    /**
     * Called by handleWeatherFSABg after it falls back from the weather background to the values
     * it writes into mItem.
     */
    abstract fun updateBackground()

    fun setWindowOnTop(){
        // These flags let the window appear over the lock screen, turn the screen on and keep it
        // on while the alert shows.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_FULLSCREEN
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.setDecorFitsSystemWindows(true)
        // The stop receiver is registered here, not in onCreate, so only subclasses that call this
        // get the delayed close.
        registerReceiver(finishActivity, IntentFilter("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT"), RECEIVER_NOT_EXPORTED)
    }

    private fun setSnoozeViewTriggerListener() {
        // Only on long-foldable projects: grabbing snooze (state 1) fades out the dismiss tab and
        // stops the handle animations, and any other state fades it back in and restarts them.
        mSnoozeView?.setOnTriggerListener(object : AlertSlidingTab.OnTriggerListener {
            override fun onGrabbedStateChange(v: View, grabbedState: Int) {
                Log.secD(TAG, "onGrabbedStateChange : $grabbedState")
                if (!Feature.isLongFoldableProject()) {
                    return
                }
                if (grabbedState == 1) {
                    var animation = AnimationUtils.loadAnimation(mContext!!, R.anim.fade_out)
                    mDismissView?.startAnimation(animation)
                    mDismissView?.alpha = 0.0f
                    mDismissView?.clearAnimationOfHandles()
                    mSnoozeView?.clearAnimationOfHandles()
                } else {
                    var animation = AnimationUtils.loadAnimation(mContext!!, R.anim.fade_in)
                    mDismissView?.startAnimation(animation)
                    mDismissView?.alpha = 1.0f
                    mDismissView?.startAnimationOfHandles()
                    mSnoozeView?.startAnimationOfHandles()
                }
            }

            // Logs the trigger on the listed projects, then snoozes whatever the handle value.
            override fun onTrigger(v: View, whichHandle: Int) {
                if (Feature.isB2Project() || Feature.isB4Project()) {
                    ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("143", mContext!!), "5300")
                }
                if(Feature.isCoverWidgetSupported()) {
                    ClockUtilsBaseExtended.insertSaLog(if (mIsSpotifyAlert) "161" else "160", "5615")
                }
                finishAlarmBySnooze()
            }
        })

        AlertSlidingTab.setType(AlertSlidingTab.ALARM)
    }

    private fun setDismissViewTriggerListener() {
        mDismissView?.setOnTriggerListener(object : AlertSlidingTab.OnTriggerListener {
            // Mirrors the snooze listener, but on release it restores the snooze tab only if the
            // alert is still running and the alarm is not default-stop, so those alarms do not get
            // the snooze tab back here.
            override fun onGrabbedStateChange(v: View, grabbedState: Int) {
                Log.secD(TAG, "onGrabbedStateChange : $grabbedState")
                if(Feature.isLongFoldableProject()) {
                    if (grabbedState == 1) {
                        var animation = AnimationUtils.loadAnimation(mContext!!, R.anim.fade_out)
                        mSnoozeView?.startAnimation(animation)
                        mSnoozeView?.alpha = 0.0f
                        mDismissView?.clearAnimationOfHandles()
                        mSnoozeView?.clearAnimationOfHandles()
                    } else {
                        if (!Alarm.isStopAlarmAlert && !mItem.isDefaultStop()) {
                            var animation = AnimationUtils.loadAnimation(mContext!!, R.anim.fade_in)
                            mSnoozeView?.startAnimation(animation)
                            mSnoozeView?.alpha = 1.0f
                            mDismissView?.startAnimationOfHandles()
                            mSnoozeView?.startAnimationOfHandles()
                        }
                    }
                }
            }

            override fun onTrigger(v: View, whichHandle: Int) {
                if (Feature.isB4Project() || Feature.isB2Project()) {
                    ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("143", mContext!!), "5301")
                }
                if(Feature.isCoverWidgetSupported()) {
                    ClockUtilsBaseExtended.insertSaLog(if (mIsSpotifyAlert) "161" else "160", "3044")
                }
                // Only the HANDLE value dismisses; other handle values are logged but cause no
                // action.
                if (AlertSlidingTab.HANDLE == whichHandle) {
                    Alarm.DISMISS = 3
                    finishAlarmByDismiss()
                }
            }
        })
        AlertSlidingTab.setType(AlertSlidingTab.ALARM)
    }

    /**
     * Run this after mDismissView, mSnoozeView, mTopView and the two text views are assigned; the
     * listeners are set with null-safe calls, so a null view is skipped without an error.
     */
    fun setDismissHandleListener() {
        setDismissViewTriggerListener()
        setSnoozeViewTriggerListener()
        if (Feature.isLongFoldableProject()) {
            setSlidingViewAnimations(mTopView, mAlarmDismissTextView, mAlarmSnoozeTextView)
        }
    }

    private fun setSlidingViewAnimations(
        topLayout: View?,
        dismissText: View?,
        snoozeText: View?
    ) {
        mDismissView?.setOnAnimationListener(DismissAnimationListener(dismissText, topLayout))
        mSnoozeView?.setOnAnimationListener(SnoozeAnimationListener(snoozeText, topLayout))
    }

    /**
     * A null or empty name shows the R.string.alarm text. The view is found once and cached; if
     * mRootLayout is still null the text is dropped, and the lookup is tried again on the next
     * call.
     */
    fun setAlarmName(name: String?) {
        if (mAlarmNameView == null) {
            // Looks up the name view first; the text is then set below
            mAlarmNameView = if (Feature.isLongFoldableProject()) {
                mRootLayout?.findViewById<TextView>(R.id.alarm_b2_sub_screen_alarm_name)
            } else {
                mRootLayout?.findViewById<TextView>(R.id.alarm_sub_screen_alarm_name)
            }
        }
        if (!name.isNullOrEmpty()) {
            mAlarmNameView?.text = name
        } else {
            mAlarmNameView?.text = resources.getString(R.string.alarm)
        }
        mAlarmNameView?.setSingleLine(true)
    }

    fun finishAlarmBySnooze() {
        finishAlarm(true)
    }

    fun finishAlarmByDismiss() {
        finishAlarm(false)
    }

    /**
     * A default-stop alarm always ends as a dismiss, even when snooze was requested. A snooze
     * writes a new snooze time only if the dynamic duration differs from the stored one; for
     * example stored 5 and dynamic 10 saves and schedules again, and equal values skip the save.
     * The last flag is what the stop intent and the notification update receive.
     */
    private fun finishAlarm(bySnooze: Boolean) {
        if (mIsAlarmFinished) {
            return
        }
        var snoozeStatus = bySnooze
        Log.secD(TAG, "finishAlarm BySnooze:$snoozeStatus")
        mIsAlarmFinished = true
        if (mItem.isDefaultStop()) {
            Log.d(TAG, "finishAlarm isDefaultStop BySnooze: false")
            snoozeStatus = false
        } else {
            if (snoozeStatus) {
                val snoozeDuration = mItem.getDynamicSnoozeDuration()
                if (snoozeDuration != mItem.mSnoozeDuration && !mIsStoppedFromNextAlarm) {
                    restoreAlarmBgStateInDBM()
                    val updatedItem = AlarmMainDbRepo.updateSnoozeTimeAndEnableNextAlarm(this, mItem)
                    AlarmUtil.snoozeFromFullScreen(mContext!!, updatedItem)
                }
            }
        }

        // Clears the stored alert time before stop and notification work begins.
        ClockUtils.alarmAlertTimeInCall = 0L
        AlarmAlertUtils.sendStopAlarmAlertIntent(mContext!!, mIsTimeOut, snoozeStatus)
        AlarmNotificationHelper.getInstance().cancel(this, 268439552)
        updateAlarmNotification(snoozeStatus)

        AlarmUtilBase.setStopAlarmAlertValue(true)
        // run() is called directly, so the task runs at once on this thread instead of being
        // scheduled.
        CommonAlertUtils.StopLedBackCoverTimerTask(this, 0).run()
        onReleaseAlertUiResources()
        this.finish()
    }

    /**
     * Reads the activity's launch intent; call it before any stop path so mItem holds the real
     * alarm.
     */
    fun getAlarmDataFromIntent() {
        Log.secD(TAG, "getAlarmDataFromIntent")
        val intent = intent
        mItem.readFromIntent(intent)
        val isSpotify = intent.getBooleanExtra("com.samsung.sec.android.clockpackage.alarm.IS_SPOTIFY_TYPE_ALARM", false)
        val isYTMusic = intent.getBooleanExtra("com.samsung.sec.android.clockpackage.alarm.IS_YT_MUSIC_TYPE_ALARM", false)
        mIsSpotifyAlert = isSpotify || isYTMusic
        Log.secD(TAG, "received mIsSpotifyAlert : $mIsSpotifyAlert")
    }

    private fun restoreAlarmBgStateInDBM() {
        // Uses the same condition as saveAlarmBgStateInDBM, so the pair only touches mItem in
        // direct boot while the user is still locked.
        if (StateUtils.isDirectBootMode(mContext!!) && !StateUtils.isUserUnlockedDevice(mContext!!)) {
            mItem.mAlarmBgId = mOriginalAlarmBgId
            mItem.mAlarmBgCategory = mOriginalAlarmBgCategory
            mItem.setAlarmBgSoundOn(mOriginalIsAlarmBgSoundOn)
        }
    }

    fun saveAlarmBgStateInDBM() {
        // Replaces the background with fixed values (id 1, category 1, sound off) and keeps the
        // originals for restoreAlarmBgStateInDBM.
        if (StateUtils.isDirectBootMode(mContext!!) && !StateUtils.isUserUnlockedDevice(mContext!!)) {
            mOriginalAlarmBgId = mItem.mAlarmBgId
            mOriginalAlarmBgCategory = mItem.mAlarmBgCategory
            mOriginalIsAlarmBgSoundOn = mItem.isAlarmBgSoundOn()

            mItem.mAlarmBgId = 1
            mItem.mAlarmBgCategory = 1
            mItem.setAlarmBgSoundOn(false)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only keys that AlarmCoverUtil marks as stopping the alarm are handled; other keys go to
        // the superclass. Keys other than power stop the alarm at once.
        if (AlarmCoverUtil.isKeyEventForFinishAlarm(event)) {
            if (event.keyCode == KeyEvent.KEYCODE_POWER) {
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        // Example: DOWN at 1000 ms records the start; UP at 1300 ms gives 300 <
                        // 500, so the alarm stops and the event is consumed. UP at 1600 ms, or any
                        // repeated DOWN first, leaves the alarm running.
                        if (event.repeatCount == 0) {
                            powerKeyStartTime = System.currentTimeMillis()
                            hasHandledPowerKey = false
                            return super.dispatchKeyEvent(event)
                        } else {
                            Log.secD(TAG, "Power key long press detected (repeatCount: ${event.repeatCount})")
                            hasHandledPowerKey = true
                            // Long-press repeats are marked and not passed to the superclass, so
                            // the UP that follows does not stop the alarm.
                            return false
                        }
                    }
                    KeyEvent.ACTION_UP -> {
                        val duration = System.currentTimeMillis() - powerKeyStartTime
                        Log.secD(TAG, "Power key UP - duration: ${duration}ms, repeatCount: ${event.repeatCount}")

                        if (!hasHandledPowerKey && event.repeatCount == 0 && duration < 500L) {
                            dispatchKeyEventSaLog(event.keyCode)
                            if (mItem.isDefaultStop()) {
                                finishAlarmByDismiss()
                            } else {
                                finishAlarmBySnooze()
                            }
                            return true
                        }
                        return false
                    }
                }
            } else {
                dispatchKeyEventSaLog(event.keyCode)
                if (mItem.isDefaultStop()) {
                    finishAlarmByDismiss()
                } else {
                    finishAlarmBySnooze()
                }
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Press state for the power key, shared between the DOWN and UP events in dispatchKeyEvent.
     */
    private var powerKeyStartTime = 0L
    private var hasHandledPowerKey = false



    /**
     * Any key not listed maps to "h".
     */
    fun getKeyCodeForSA(keyCode: Int): String {
        return when (keyCode) {
            KeyEvent.KEYCODE_POWER -> "a"
            KeyEvent.KEYCODE_VOLUME_DOWN -> "d"
            KeyEvent.KEYCODE_VOLUME_UP -> "c"
            KeyEvent.KEYCODE_HOME -> "b"
            KeyEvent.KEYCODE_ENTER -> "f"
            KeyEvent.KEYCODE_ESCAPE -> "g"
            else -> "h"
        }
    }

    fun acquireDim(tag: String, timeOut: Int) {
        // View.post defers the call to the UI thread and queues it until the content view is
        // attached.
        findViewById<View>(android.R.id.content).post {
            PowerController.acquireDim(mContext!!, tag, timeOut)
        }
    }

    fun releaseDim() {
        // Releases 150 ms later on the main looper, not at once.
        Handler(getMainLooper()).postDelayed({
            PowerController.releaseDim()
        }, 150)
    }

    private var mReceiver: BroadcastReceiver? = null
    /**
     * Both receivers are created once and both forward to onActionReceived. The in-app actions are
     * registered not exported. The ring gesture and, on folder devices only, the flip action are
     * registered exported so other apps' broadcasts reach them.
     */
    private fun setRegisterReceiver() {
        Log.secD(TAG, "setRegisterReceiver()")
        if (mReceiver == null) {
            mReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onActionReceived(context, intent)
                }
            }
        }
        if (mInternalReceiver == null) {
            mInternalReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onActionReceived(context, intent)
                }
            }
        }
        val internalFilter = IntentFilter()
        internalFilter.addAction("AlarmSnooze")
        internalFilter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STOP")
        internalFilter.addAction("AlarmStopAlert")
        internalFilter.addAction("com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT")
        internalFilter.addAction("com.samsung.sec.android.clockpacakge.alarm.ALARM_EDIT_MESSAGE")
        internalFilter.addAction("com.samsung.sec.android.clockpacakge.alarm.FOLD_STATE")
        registerReceiver(mInternalReceiver, internalFilter, RECEIVER_NOT_EXPORTED)
        val filter = IntentFilter()
        filter.addAction("com.samsung.android.ring.GESTURE_ACTION")
        if (Feature.isFolder(mContext!!)) {
            filter.addAction("com.samsung.flipfolder.OPEN")
        }
        registerReceiver(mReceiver, filter, RECEIVER_EXPORTED)
    }

    private var mWeatherAGSLLoader: WeatherAGSLLoader? = null
    /**
     * Acts only when the background id is 6, and returns true only when the shader background is
     * set up. A missing temperature defaults to 20. With no weather or no condition code it resets
     * mItem to category 1, id 4 for bedtime alarms or 1 otherwise, sound off, then calls
     * updateBackground and returns false.
     */
    fun handleWeatherFSABg(previewLayout: FrameLayout): Boolean {
        if (mItem.mAlarmBgId == 6) {
            val weather = WeatherApi.getCurrentLocationWeather(mContext!!)
            val weatherCode = weather?.currentObservation?.condition?.expansionCode
            val weatherTemp = weather?.currentObservation?.condition?.temp?.value?.toFloat() ?: 20F
            mIsNeedToHandleWeatherFSA = AlarmBgCommonUtils.isWeatherAvailable(mContext!!) && mItem.mAlarmBgId == 6 && weatherCode != null
            if (mIsNeedToHandleWeatherFSA) {
                previewLayout.foreground = null
                previewLayout.background = ColorDrawable(resources.getColor(R.color.weather_fsa_background_color, null))
                mWeatherAGSLLoader = WeatherAGSLLoader(this)
                val devicePerformanceTier =
                    AlarmAlertUtils.classifyCPU()
                // The high tier maps to HIGH; both low tiers map to LOW.
                val deviceType = when (devicePerformanceTier) {
                    Alarm.DevicePerformanceTier.PERFORMANCE_CLASS_HIGH -> DeviceType.HIGH
                    Alarm.DevicePerformanceTier.PERFORMANCE_CLASS_LOWEST,
                    Alarm.DevicePerformanceTier.PERFORMANCE_CLASS_LOW -> DeviceType.LOW
                }
                val sunStatus = when (AlarmAlertUtils.getCurrentDayStatus(weather)) {
                    Alarm.DayStatus.SUNRISE -> SunStatus.SUNRISE
                    Alarm.DayStatus.DAY -> SunStatus.DAY
                    Alarm.DayStatus.SUNSET -> SunStatus.SUNSET
                    Alarm.DayStatus.NIGHT -> SunStatus.NIGHT
                }
                Log.secD(
                    TAG,
                    "handleWeatherFSABg: weatherCode = " + weatherCode
                            + ", weatherTemp = " + weatherTemp
                            + ", currentDayStatus = " + sunStatus
                            + ", devicePerformanceTier = " + deviceType
                )
                // weatherCode cannot be null here, because mIsNeedToHandleWeatherFSA requires it.
                val model = WeatherAGSLModel(
                    weatherCode!!,
                    weatherTemp,
                    sunStatus,
                    deviceType
                )
                AlarmAlertUtils.renderWeather(
                    this@AlarmAlertSubScreenBaseActivity,
                    model,
                    previewLayout,
                    mShaderViews,
                    mWeatherAGSLLoader!!
                )
                // Set up after onResume (the background is laid out in a posted task): tick now
                if (lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                    // Removing first keeps a second copy of the self-posting loop from starting.
                    mWeatherHandler?.removeCallbacks(updateRunnable)
                    mWeatherHandler?.post(updateRunnable)
                }
            } else {
                previewLayout.background = null
                previewLayout.foreground = ColorDrawable(resources.getColor(R.color.preview_foreground_color, null))
                mItem.mAlarmBgCategory = 1
                mItem.mAlarmBgId = if (mItem.isBedTimeAlarm()) 4 else 1
                mItem.setAlarmBgSoundOn(false)
                updateBackground()
                return false
            }
            return true
        }
        return false
    }

    /**
     * Filled by renderWeather, read on each frame tick, and cleared in onDestroy.
     */
    private val mShaderViews = mutableListOf<AGSLShaderView>()
    /**
     * Runs on the main looper; onDestroy nulls it, which ends the loop.
     */
    private var mWeatherHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Each run advances every shader view one frame and posts itself again, about 125 times a
     * second, until onPause removes it or the handler is nulled.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            mShaderViews.forEach { it.updateFrame() }
            mWeatherHandler?.postDelayed(this, 8L) // 8ms 후 다음 호출 예약
        }
    }

    companion object {
        private const val TAG = "AlarmAlertSubScreenBaseActivity"
    }
}
