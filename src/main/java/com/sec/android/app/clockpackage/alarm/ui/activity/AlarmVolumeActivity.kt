/*
 * Shows a screen where the user chooses between one shared alarm volume and individual volumes per
 * alarm, and previews the alarm tone. onCreate builds the view binding and reads the saved mode,
 * stream volume and tone URI; onPostCreate wires the volume bar and the two option views to that
 * binding, so it must run after onCreate succeeds. Tone preview goes through startPlayer2, which
 * posts this activity as a Runnable on the main handler; run then plays the tone. onPause and
 * onDestroy cancel that posted Runnable and stop playback, and onSaveInstanceState keeps the
 * chosen mode across recreation.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.sec.android.app.clockpackage.alarm.callback.BackCallback
import com.sec.android.app.clockpackage.alarm.ui.view.OptionClickListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingGroupLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserCallback
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.AlarmPlayer
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.alarm.model.AlarmRingtoneManager
import com.sec.android.app.clockpackage.common.view.VolumeBarComponent
import androidx.core.view.ViewCompat
import com.samsung.android.sem.semIsResumed
import com.samsung.android.sem.seslSetFadingEdgeEnabled
import com.sec.android.app.clockpackage.alarm.databinding.VolumeForAlarmsLayoutBinding
import androidx.core.graphics.Insets
import com.sec.android.app.clockpackage.alarm.callback.ListenerFactory
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.AlarmPlayer as TonePlayer
import com.sec.android.app.clockpackage.R
import androidx.viewbinding.ViewBindings

/**
 * The activity is its own Runnable: startPlayer2 posts it on handler, and run plays the preview
 * tone.
 */
class AlarmVolumeActivity : ClockActivity(), Runnable {
    private lateinit var audioManager: AudioManager
    private var backCallback: BackCallback? = null
    private var backInvokedDispatcher: OnBackInvokedDispatcher? = null
    /**
     * Set only in onCreate once every required view is found, so any access before that, or after
     * a failed lookup, throws for an uninitialized lateinit.
     */
    lateinit var volumeForAlarmsLayoutBinding: VolumeForAlarmsLayoutBinding
        private set
    /**
     * True when all alarms share one volume. It comes from CommonUtil in onCreate, is overridden
     * by a saved bundle, and selects the key handling and log values.
     */
    var sameVolumeForAlarms = false
    var volumeBarComponent: VolumeBarComponent? = null
    /**
     * Created with this activity at construction, handed to the volume bar in onPostCreate, and
     * cleared in onDestroy.
     */
    private var volumeIconPressListener: ListenerFactory? = ListenerFactory(this, 15)
    /**
     * Main-looper handler that queues this Runnable. onPause, onDestroy and startPlayer2 remove it
     * by passing this.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Read from stream 4 in onCreate; run uses it as the preview volume and onPause logs it.
     */
    var alarmVolume = 0
    private var alarmUri: Uri? = null

    companion object {
        @JvmStatic
        fun startPlayer2(alarmVolumeActivity: AlarmVolumeActivity) {
            // The guards below return early, in order: activity not resumed, player already
            // playing, playback blocked, or AlarmPlayer refusing to play. Only then is a start
            // scheduled.
            val handler = alarmVolumeActivity.handler
            ClockLog.info("AlarmVolumeActivity", "startPlayer()")
            if (!alarmVolumeActivity.semIsResumed()) {
                return
            }
            // The !! throws if AlarmPlayer has no MediaPlayer, so this call needs a player to
            // exist.
            val player: MediaPlayer = AlarmPlayer.getMediaPlayer()!!
            if (player.isPlaying) {
                return
            }
            if (DeviceUtils.isPlaybackBlocked(alarmVolumeActivity)) {
                return
            }
            val applicationContext: Context = alarmVolumeActivity.applicationContext
            if (!AlarmPlayer.canPlay(applicationContext)) {
                return
            }
            // Removes any start still pending, so repeated calls leave at most one queued run.
            handler.removeCallbacks(alarmVolumeActivity)
            // Waits 200 ms when AlarmPlayer asks for a start delay, otherwise posts at once.
            // Either way run executes on the main thread.
            val delay = if (AlarmPlayer.needsStartDelay()) 200 else 0
            handler.postDelayed(alarmVolumeActivity, delay.toLong())
        }
    }

    /**
     * Paired with the true return below; the padding for the top and bottom insets is set by hand
     * in onInsetsUpdate.
     */
    override fun isNeedToApplyInsets(): Boolean {
        return false
    }

    override fun isNeedToApplyFullScreenInsets(): Boolean {
        return true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater.inflate(R.layout.volume_for_alarms_layout, null, false)
        // missingId always holds the ID about to be looked up. When a lookup returns null, the
        // block exits and the throw after it names that ID in its message.
        var missingId = R.id.alarm_volume_app_bar
        run inflate@{
            val appBarLayout = ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppBarLayout? ?: return@inflate
            missingId = R.id.alarm_volume_bar
            val volumeBar = ViewBindings.findChildViewById<android.view.View>(view, missingId) as VolumeBarComponent? ?: return@inflate
            val rootLayout = view as CoordinatorLayout
            missingId = R.id.collapsing_toolbar
            // The collapsing toolbar, toolbar and description are only checked for presence and
            // are not stored in the binding.
            if ((ViewBindings.findChildViewById<android.view.View>(view, missingId) as CollapsingToolbarLayout?) == null) return@inflate
            missingId = R.id.dummy_view
            val dummyView = ViewBindings.findChildViewById<android.view.View>(view, missingId) ?: return@inflate
            missingId = R.id.floating_volume_bar_container
            val floatingVolumeBarContainer =
                ViewBindings.findChildViewById<android.view.View>(view, missingId) as FloatingBottomLayout? ?: return@inflate
            missingId = R.id.floating_volume_bar_sub_container
            val floatingVolumeBarSubContainer =
                ViewBindings.findChildViewById<android.view.View>(view, missingId) as FloatingGroupLayout? ?: return@inflate
            missingId = R.id.individual_volume
            val individualVolume = ViewBindings.findChildViewById<android.view.View>(view, missingId) as CheckedTextView? ?: return@inflate
            missingId = R.id.layout_alarm_volumes
            val layoutAlarmVolumes = ViewBindings.findChildViewById<android.view.View>(view, missingId) as ConstraintLayout? ?: return@inflate
            missingId = R.id.nestedScrollView
            val nestedScrollView = ViewBindings.findChildViewById<android.view.View>(view, missingId) as NestedScrollView? ?: return@inflate
            missingId = R.id.same_volume
            val sameVolume = ViewBindings.findChildViewById<android.view.View>(view, missingId) as LinearLayout? ?: return@inflate
            missingId = R.id.same_volume_text_view
            val sameVolumeTextView = ViewBindings.findChildViewById<android.view.View>(view, missingId) as CheckedTextView? ?: return@inflate
            missingId = R.id.sesl_floating_toolbar_layout
            val seslFloatingToolbarLayout =
                ViewBindings.findChildViewById<android.view.View>(view, missingId) as FloatingToolbarLayout? ?: return@inflate
            missingId = R.id.toolbar
            if ((ViewBindings.findChildViewById<android.view.View>(view, missingId) as Toolbar?) == null) return@inflate
            missingId = R.id.voulme_description
            if ((ViewBindings.findChildViewById<android.view.View>(view, missingId) as TextView?) == null) return@inflate

            volumeForAlarmsLayoutBinding = VolumeForAlarmsLayoutBinding.bind(rootLayout)
            // Everything from here on runs only when all the lookups succeeded, and it ends with
            // an explicit return that skips the throw.
            setContentViewBindingObject(rootLayout)
            setVolumeControlStream(AudioManager.STREAM_ALARM)
            alarmUri = Uri.parse(Uri.decode(AlarmRingtoneManager.getAlarmTonePreferenceOrDefaultRingtoneUri(this)))
            // Stored setting first; a saved bundle below takes precedence, so a recreated screen
            // keeps the user's unsaved choice.
            sameVolumeForAlarms = CommonUtil.isSameVolumeForAlarms(this)
            audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            alarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
            AlarmLogger.logValue(alarmVolume, "mAlarmVolume onCreate ", "AlarmVolumeActivity")
            if (bundle != null) {
                sameVolumeForAlarms = bundle.getBoolean("volume_for_alarms")
            }
            // Readies AlarmPlayer before any preview is started.
            AlarmPlayer.prepare(0, false)

            val scrollView = volumeForAlarmsLayoutBinding.nestedScrollView
            volumeForAlarmsLayoutBinding.seslFloatingToolbarLayout
                .setNestedScrollView(scrollView)
            volumeForAlarmsLayoutBinding.floatingVolumeBarContainer
                .setNestedScrollView(scrollView)
            scrollView.seslSetFadingEdgeEnabled(true, true)
            // The scroll view and both floating containers get the same margin call, and
            // onConfigurationChanged repeats it.
            CommonUtil.updateContentMargins(this, scrollView, 0, null, 60)
            CommonUtil.updateContentMargins(
                this,
                volumeForAlarmsLayoutBinding.floatingVolumeBarContainer,
                0,
                null,
                60
            )
            CommonUtil.updateContentMargins(
                this,
                volumeForAlarmsLayoutBinding.seslFloatingToolbarLayout,
                0,
                null,
                60
            )

            // Created before the dispatcher is stored; onDestroy relies on this order when it
            // unregisters with backCallback!!.
            backCallback = BackCallback(this, 18)
            val onBackInvokedDispatcher: OnBackInvokedDispatcher? = getOnBackInvokedDispatcher()
            backInvokedDispatcher = onBackInvokedDispatcher
            // The callback is registered only when the window supplies a dispatcher; onDestroy
            // unregisters under the same check.
            if (onBackInvokedDispatcher != null) {
                onBackInvokedDispatcher.registerOnBackInvokedCallback(-2, backCallback!!)
            }

            // "1": all alarms use the current volume, "2": same volume for all, "3": individual volumes differ
            val detail = if (!sameVolumeForAlarms) {
                // With no alarms, all() returns true, so detail is "1". For example, alarms at 7,
                // 7 and 9 with a stream volume of 7 give "3".
                if (AlarmMainDbRepo(this).getAllAlarms()
                        .all { it.mAlarmVolume == alarmVolume }
                ) "1" else "3"
            } else {
                "2"
            }
            ClockLog.info("Clock_SA", "status= 3113/ detail = $detail")
            // The status value is written under key "3113". The null-safe calls skip the write if
            // no preferences object is returned.
            val sharedPreferences: SharedPreferences? = getSharedPreferences("SASettingPref", 0)
            val editor = sharedPreferences?.edit()
            editor?.putString("3113", detail)
            editor?.apply()

            // On the cover screen, both floating layouts receive this activity through setActivity
            // before the container is moved.
            if (CommonUtil.isCoverScreen(this)) {
                volumeForAlarmsLayoutBinding.floatingVolumeBarContainer.setActivity(this)
                volumeForAlarmsLayoutBinding.floatingVolumeBarSubContainer.setActivity(this)
                val alarmVolumesLayout = volumeForAlarmsLayoutBinding.layoutAlarmVolumes
                val container = volumeForAlarmsLayoutBinding.floatingVolumeBarContainer
                // On the cover screen the volume bar is moved below the "same volume" option
                if (container.parent != null && container.parent != alarmVolumesLayout) {
                    (container.parent as ViewGroup).removeView(container)
                    alarmVolumesLayout.addView(container)
                    // Constraints are cloned after addView so the container is known to the set.
                    // Its top (3) is then connected to the bottom (4) of the "same volume" row.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(alarmVolumesLayout)
                    constraintSet.connect(
                        container.id,
                        3,
                        volumeForAlarmsLayoutBinding.sameVolume.id,
                        4
                    )
                    constraintSet.applyTo(alarmVolumesLayout)
                    // Only the top margin is replaced, with the cover-screen dimension; the other
                    // margins are kept.
                    val params = container.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(
                        params.leftMargin,
                        resources.getDimensionPixelSize(R.dimen.floating_volume_bar_cover_screen_margin_top),
                        params.rightMargin,
                        params.bottomMargin
                    )
                    container.layoutParams = params
                }
            }
            return
        }
        // Reached only when a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onPostCreate(bundle: Bundle?) {
        super.onPostCreate(bundle)
        ClockLog.info("AlarmVolumeActivity", "onPostCreate")
        ClockLog.info("AlarmVolumeActivity", "addVolumeBarView")

        // Sets up the volume bar with the volume and mode read in onCreate; volume bar events go
        // to a MediaBrowserCallback bound to this activity.
        val volumeBar = volumeForAlarmsLayoutBinding.alarmVolumeBar.apply {
            setVolumeParam(alarmVolume)
            setVolumeBarIcon(true)
            setSameVolumeMode(sameVolumeForAlarms, true)
            setOnVolumeBarListener(MediaBrowserCallback(this@AlarmVolumeActivity, 4))
            volumeIconPressListener?.let {
                setVolumeIconPressListener(it)
            }
        }
        this.volumeBarComponent = volumeBar
        // Clears the bar layout's own background.
        volumeBar.mVolumeBarLayout.background = null

        val individualVolume = volumeForAlarmsLayoutBinding.individualVolume
        // The options use tag 0 for individual volumes and 1 for the shared volume. Only the
        // option matching sameVolumeForAlarms starts checked, and it gets the "checked" state
        // description.
        individualVolume.setOnClickListener(OptionClickListener(individualVolume, this, 0))
        val sameVolumeTextView = volumeForAlarmsLayoutBinding.sameVolumeTextView
        sameVolumeTextView.setOnClickListener(OptionClickListener(sameVolumeTextView, this, 1))
        if (sameVolumeForAlarms) {
            volumeForAlarmsLayoutBinding.sameVolumeTextView.isChecked = true
            setStateDescriptions(
                volumeForAlarmsLayoutBinding.sameVolumeTextView,
                volumeForAlarmsLayoutBinding.individualVolume
            )
        } else {
            volumeForAlarmsLayoutBinding.individualVolume.isChecked = true
            setStateDescriptions(
                volumeForAlarmsLayoutBinding.individualVolume,
                volumeForAlarmsLayoutBinding.sameVolumeTextView
            )
        }
    }

    /**
     * The first view is described as checked and the second as not checked, so callers must pass
     * the selected option first.
     */
    fun setStateDescriptions(checkedView: CheckedTextView, uncheckedView: CheckedTextView) {
        val checked = getString(R.string.checked)
        // Each view's state description is stored through DeviceFeatures under the tag ID, using
        // the localized checked or not-checked text.
        ViewCompat.setStateDescription(checkedView, checked)
        val notChecked = getString(R.string.not_checked)
        ViewCompat.setStateDescription(uncheckedView, notChecked)
    }

    /**
     * Clears both options, leaving neither selected.
     */
    fun uncheckVolumeOptions() {
        volumeForAlarmsLayoutBinding.individualVolume.isChecked = false
        volumeForAlarmsLayoutBinding.sameVolumeTextView.isChecked = false
    }

    override fun onPause() {
        super.onPause()
        ClockLog.info("AlarmVolumeActivity", "stopPlayer")
        // Cancels a start posted by startPlayer2 that has not run yet; otherwise a delayed tone
        // could start after the screen is left.
        this.handler.removeCallbacks(this)
        AlarmPlayer.stop()
        val context = this
        // Logs status "3111" as "2" for a shared volume or "1" for individual volumes. The volume
        // itself is logged under "3112" only in shared mode.
        val volumeMode = if (sameVolumeForAlarms) "2" else "1"
        AnalyticsLogger.insertStatusLog(context, "3111", volumeMode)
        if (sameVolumeForAlarms) {
            val volume = alarmVolume.toString()
            AnalyticsLogger.insertStatusLog(context, "3112", volume)
        }
    }

    override fun onDestroy() {
        ClockLog.info("AlarmVolumeActivity", "onDestroy()")
        super.onDestroy()
        // Cancels a pending start so the handler drops its reference to this activity.
        this.handler.removeCallbacks(this)
        alarmUri = null
        volumeBarComponent = null
        volumeIconPressListener = null
        val onBackInvokedDispatcher = this.backInvokedDispatcher
        if (onBackInvokedDispatcher != null) {
            // backCallback is set in onCreate before the dispatcher is stored, so it is non-null
            // whenever this branch runs after a normal onCreate.
            onBackInvokedDispatcher.unregisterOnBackInvokedCallback(this.backCallback!!)
        }
        this.backInvokedDispatcher = null
        this.backCallback = null
    }

    /**
     * Logs the current mode as "2" or "1" under event "3101" for screen "321", then closes the
     * screen.
     */
    override fun onTouchOutsidePopOver() {
        AnalyticsLogger.insertEventLog(
            CommonUtil.getScreenId(getApplicationContext(), "321"),
            "3101",
            if (sameVolumeForAlarms) "2" else "1"
        )
        finish()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar's home button follows the same path as the back key.
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        var keyCode = keyEvent.keyCode
        AlarmLogger.logValue(keyCode, "dispatchKeyEvent () keyCode = ", "AlarmVolumeActivity")
        // In shared mode, key presses are routed to the volume bar instead of the system. In
        // individual mode, stream 3 is set as the volume control stream and every key goes to
        // super.
        if (sameVolumeForAlarms) {
            setVolumeControlStream(AudioManager.STREAM_ALARM)
            val scanCode = keyEvent.scanCode
            // Map these key and scan code pairs onto the regular volume up/down keys
            if (keyCode == KeyEvent.KEYCODE_ZOOM_IN && scanCode == 546) {
                keyCode = KeyEvent.KEYCODE_VOLUME_UP
            } else if (keyCode == KeyEvent.KEYCODE_ZOOM_OUT && scanCode == 545) {
                keyCode = KeyEvent.KEYCODE_VOLUME_DOWN
            }
            // Only events with action 0 are consumed and adjust the bar. Other actions of the
            // volume keys fall through to super.
            if (keyEvent.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
                val volumeUp = keyCode == KeyEvent.KEYCODE_VOLUME_UP
                volumeBarComponent?.adjustVolume(volumeUp)
                return true
            }
        } else {
            setVolumeControlStream(AudioManager.STREAM_MUSIC)
        }
        return super.dispatchKeyEvent(keyEvent)
    }

    override fun run() {
        // Plays the tone from alarmUri at alarmVolume. The false flag is passed as is to
        // TonePlayer.
        TonePlayer.play(this, this.alarmUri, this.alarmVolume, false)
        ClockLog.info("AlarmVolumeActivity", "run() / mURI = " + alarmUri + "/ mAlarmVolume = " + alarmVolume)
    }

    /**
     * Reapplies the margins set in onCreate, because they can depend on the new configuration.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)

        val context = this
        val nestedScrollView = volumeForAlarmsLayoutBinding.nestedScrollView
        CommonUtil.updateContentMargins(context, nestedScrollView, 0, null, 60)
        CommonUtil.updateContentMargins(
            context,
            volumeForAlarmsLayoutBinding.floatingVolumeBarContainer,
            0,
            null,
            60
        )
        CommonUtil.updateContentMargins(
            context,
            volumeForAlarmsLayoutBinding.seslFloatingToolbarLayout,
            0,
            null,
            60
        )
    }

    override fun onInsetsUpdate(insets: Insets) {
        val bottom = insets.bottom
        val top = insets.top
        // The top and bottom values are read before the super call and then applied by hand, since
        // automatic inset handling is turned off.
        super.onInsetsUpdate(insets)

        val appBarLayout = volumeForAlarmsLayoutBinding.alarmVolumeAppBar
        // The top inset is added to the app bar through its o, i and s members and is also used as
        // the toolbar's top padding.
        appBarLayout.setPadding(0, top, 0, 0)
        val seslFloatingToolbarLayout = volumeForAlarmsLayoutBinding.seslFloatingToolbarLayout
        seslFloatingToolbarLayout.setPadding(0, top, 0, 0)
        seslFloatingToolbarLayout.setWindowBottomInset(bottom)
        // Bottom padding is the inset plus a fixed dimension, and the left and right padding are
        // kept. For example, a 48 px inset with a 16 px dimension gives 64 px.
        val bottomPadding = resources.getDimensionPixelSize(R.dimen.floating_volume_bar_bottom_padding)
        val paddingLeft = volumeForAlarmsLayoutBinding.floatingVolumeBarContainer.paddingLeft
        val paddingRight = volumeForAlarmsLayoutBinding.floatingVolumeBarContainer.paddingRight
        volumeForAlarmsLayoutBinding.floatingVolumeBarContainer
            .setPadding(paddingLeft, 0, paddingRight, bottom + bottomPadding)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        AlarmLogger.logBoolean("onSaveInstanceState() / mSameVolumeForAlarms =", "AlarmVolumeActivity", sameVolumeForAlarms)
        // onCreate reads this key back, and it then overrides the stored setting.
        bundle.putBoolean("volume_for_alarms", this.sameVolumeForAlarms)
        super.onSaveInstanceState(bundle)
    }
}
