/*
 * Shows a screen where the user picks how long before an upcoming alarm its notification appears:
 * 5, 15 or 30 minutes, or none. onCreate inflates the layout and fails fast if any required view
 * is missing. It then maps each option view to a duration index and reads the current index from
 * preferences, overridden by saved state after recreation. From that index it checks the matching
 * option and registers a back callback. The index is kept across recreation through
 * onSaveInstanceState, logged to analytics when the home button is pressed, and the callback and
 * view map are released in onDestroy.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import com.sec.android.app.clockpackage.alarm.callback.BackCallback
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.CollapsingToolbarLayout
import androidx.core.view.ViewCompat
import com.sec.android.app.clockpackage.alarm.ui.view.RadioRowAccessibilityDelegate
import com.sec.android.app.clockpackage.alarm.ui.view.RepeatButtonClickListener
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.AlarmDebugLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.R
import androidx.viewbinding.ViewBindings
import com.sec.android.app.clockpackage.alarm.databinding.UpcomingAlarmNotificationLayoutBinding as AlertB2SubScreenLayoutBinding
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

class UpcomingAlarmNotificationActivity : ClockActivity() {

    private lateinit var binding: AlertB2SubScreenLayoutBinding

    private var backInvokedCallback: BackCallback? = null
    private var backInvokedDispatcher: OnBackInvokedDispatcher? = null

    /**
     * Turns the current index into an analytics label, where any value other than 0–2, including
     * DURATION_OFF (3), becomes "off"; for example notiDuration 1 gives "15 min", which is sent
     * both as an event and as a status under the same id.
     */
    fun logSelectedDuration() {
        val duration = when (notiDuration) {
            DURATION_5_MIN -> "5 min"
            DURATION_15_MIN -> "15 min"
            DURATION_30_MIN -> "30 min"
            else -> "off"
        }

        AnalyticsLogger.logEvent(
            "308",
            "1244",
            duration
        )
        AnalyticsLogger.logStatus(
            this,
            "1244",
            duration
        )
    }

    /**
     * Keys are the four option views and values their duration index; it is filled once in
     * onCreate and cleared in onDestroy.
     */
    val durationViewIndexMap: HashMap<View, Int> = hashMapOf()
    /**
     * Holds an index from 0 to 3 matching the companion constants; it stays 0 until onCreate reads
     * the stored preference.
     */
    var notiDuration = 0

    /**
     * Pads the four option rows and the info text and indents the three separators from dimension
     * resources; it needs binding to be initialized, so it runs only after onCreate has built it.
     */
    private fun applyDurationLayout() {
        arrayOf<View>(
            binding.duration5mins, binding.duration15mins, binding.duration30mins, binding.durationNoAlerts
        ).apply {
            AlarmDebugLog.setViewsPadding(
                R.dimen.upcoming_alarm_noti_duration_tv_padding,
                R.dimen.clock_winset_listview_padding_top_bottom,
                R.dimen.upcoming_alarm_noti_duration_tv_padding,
                R.dimen.clock_winset_listview_padding_top_bottom,
                this@UpcomingAlarmNotificationActivity, *this,
            )
        }

        AlarmDebugLog.setDividerInset(
            this@UpcomingAlarmNotificationActivity,
            arrayOf(binding.lineSeparator1, binding.lineSeparator2, binding.lineSeparator3),
            R.dimen.checkbox_inset_for_divider
        )

        arrayOf<View>(binding.upcomingAlarmNotiInfoTv).apply {
            AlarmDebugLog.setViewsPadding(
                R.dimen.upcoming_alarm_noti_duration_tv_margin_start,
                R.dimen.upcoming_alarm_noti_duration_tv_padding,
                R.dimen.upcoming_alarm_noti_duration_tv_margin_start,
                R.dimen.upcoming_alarm_noti_duration_tv_padding,
                this@UpcomingAlarmNotificationActivity, *this,
            )
        }
    }

    /**
     * Dimension values can differ per configuration, so the overlay and paddings are applied again
     * from the new resources.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setOverlayViewForAlarm(this, binding.root)
        applyDurationLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Look up every required view of the layout; a missing one fails with its resource name
        val rootView = layoutInflater.inflate(R.layout.upcoming_alarm_notification_layout, null, false)
        // viewId always holds the id currently being looked up, so when a lookup returns null the
        // thrown message names exactly that view; if empty_view2 is absent, the message ends with
        // empty_view2's resource name.
        var viewId = R.id.collapsing_toolbar
        // The labeled run returns null at the first missing view; the collapsing toolbar and
        // toolbar are only checked for presence and are not stored in the binding.
        val inflatedBinding = run bind@{
            val collapsingToolbar = ViewBindings.findChildViewById<CollapsingToolbarLayout>(rootView, viewId) ?: return@bind null
            viewId = R.id.duration_15mins
            val duration15mins = ViewBindings.findChildViewById<CheckedTextView>(rootView, viewId) ?: return@bind null
            viewId = R.id.duration_30mins
            val duration30mins = ViewBindings.findChildViewById<CheckedTextView>(rootView, viewId) ?: return@bind null
            viewId = R.id.duration_5mins
            val duration5mins = ViewBindings.findChildViewById<CheckedTextView>(rootView, viewId) ?: return@bind null
            viewId = R.id.duration_no_alerts
            val durationNoAlerts = ViewBindings.findChildViewById<CheckedTextView>(rootView, viewId) ?: return@bind null
            viewId = R.id.empty_view1
            val emptyView1 = ViewBindings.findChildViewById<View>(rootView, viewId) ?: return@bind null
            viewId = R.id.empty_view2
            val emptyView2 = ViewBindings.findChildViewById<View>(rootView, viewId) ?: return@bind null
            viewId = R.id.empty_view3
            val emptyView3 = ViewBindings.findChildViewById<View>(rootView, viewId) ?: return@bind null
            viewId = R.id.line_separator_1
            val lineSeparator1 = ViewBindings.findChildViewById<View>(rootView, viewId) ?: return@bind null
            viewId = R.id.line_separator_2
            val lineSeparator2 = ViewBindings.findChildViewById<View>(rootView, viewId) ?: return@bind null
            viewId = R.id.line_separator_3
            val lineSeparator3 = ViewBindings.findChildViewById<View>(rootView, viewId) ?: return@bind null
            viewId = R.id.nestedScrollView
            val nestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(rootView, viewId) ?: return@bind null
            viewId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(rootView, viewId) ?: return@bind null
            viewId = R.id.upcoming_alarm_noti_info_tv
            val upcomingAlarmNotiInfoTv = ViewBindings.findChildViewById<TextView>(rootView, viewId) ?: return@bind null
            // The cast requires the inflated root to be a CoordinatorLayout, otherwise a
            // ClassCastException is thrown here.
            AlertB2SubScreenLayoutBinding(
                rootView as CoordinatorLayout, collapsingToolbar, duration15mins, duration30mins, duration5mins, durationNoAlerts,
                emptyView1, emptyView2, emptyView3, lineSeparator1, lineSeparator2, lineSeparator3,
                nestedScrollView, toolbar, upcomingAlarmNotiInfoTv
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(viewId)
        )
        binding = inflatedBinding
        setContentViewBindingObject(binding.root)

        setOverlayViewForAlarm(this@UpcomingAlarmNotificationActivity, binding.root)
        applyDurationLayout()

        // Filled before the listener loops below, so both forEach passes cover all four options.
        durationViewIndexMap.apply {
            put(binding.duration5mins, DURATION_5_MIN)
            put(binding.duration15mins, DURATION_15_MIN)
            put(binding.duration30mins, DURATION_30_MIN)
            put(binding.durationNoAlerts, DURATION_OFF)
        }

        // A saved bundle, present after recreation, overrides the stored preference; if the bundle
        // lacks the key, getInt returns 0, which selects DURATION_5_MIN.
        notiDuration = UpcomingAlarmPreferenceManager.getUpcomingAlarmNotiDurationIndex(this)
        savedInstanceState?.apply {
            notiDuration = getInt(KEY_NOTI_DURATION)
        }
        AlarmLogger.logValue(notiDuration, "mNotiDuration : ", TAG)

        // Each label uses the minute count both to choose the plural form and as the format
        // argument, so 15 picks the form for 15 and prints 15.
        binding.let {
            it.duration5mins.text =
                resources.getQuantityString(
                    R.plurals.reminder_minutes_before_plurals,
                    5,
                    5
                )
            it.duration15mins.text =
                resources.getQuantityString(
                    R.plurals.reminder_minutes_before_plurals,
                    15,
                    15
                )
            it.duration30mins.text =
                resources.getQuantityString(
                    R.plurals.reminder_minutes_before_plurals,
                    30,
                    30
                )
            durationViewIndexMap.forEach { entry -> ViewCompat.setAccessibilityDelegate(entry.key, RadioRowAccessibilityDelegate()) }
            // Each listener receives its own view's duration index, so the 30-minute row gets 2.
            durationViewIndexMap.forEach { entry -> entry.key.setOnClickListener(RepeatButtonClickListener(entry.value, 4, this)) }
        }

        // Exactly one option is checked for an index of 0–3; any other value leaves all four
        // unchecked.
        when (notiDuration) {
            DURATION_5_MIN -> binding.duration5mins.isChecked = true
            DURATION_15_MIN -> binding.duration15mins.isChecked = true
            DURATION_30_MIN -> binding.duration30mins.isChecked = true
            DURATION_OFF -> binding.durationNoAlerts.isChecked = true
        }

        // The explanatory text is shown only on tablets and removed from layout elsewhere.
        val isTablet = DeviceUtils.isTablet(applicationContext)
        binding.upcomingAlarmNotiInfoTv.visibility = if (isTablet) View.VISIBLE else View.GONE

        // The callback is kept in a field so onDestroy can unregister the same instance.
        backInvokedCallback = BackCallback(this, 25)
        backInvokedDispatcher = onBackInvokedDispatcher
        backInvokedDispatcher?.registerOnBackInvokedCallback(
            -2,
            backInvokedCallback!!
        )
    }

    /**
     * Closing by a touch outside the pop-over skips logSelectedDuration, which only the home
     * button path calls.
     */
    override fun onTouchOutsidePopOver() {
        finish()
    }

    /**
     * Clearing the map drops its view references; the non-null assertion relies on onCreate having
     * reached callback registration.
     */
    override fun onDestroy() {
        ClockLog.debug(TAG, "onDestroy()")

        durationViewIndexMap.clear()
        backInvokedDispatcher?.unregisterOnBackInvokedCallback(backInvokedCallback!!)
        backInvokedDispatcher = null
        backInvokedCallback = null
        super.onDestroy()
    }

    /**
     * Writes the current index under the same key onCreate reads, so the selection outlives
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        AlarmLogger.logValue(notiDuration, "onSaveInstanceState() / mDuration =", TAG)
        outState.putInt(KEY_NOTI_DURATION, notiDuration)
        super.onSaveInstanceState(outState)
    }

    /**
     * The up button logs the chosen duration before finishing; every other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            logSelectedDuration()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Indices follow the on-screen order of the options; only DURATION_5_MIN is visible outside
     * this class.
     */
    companion object {
        const val DURATION_5_MIN = 0
        private const val DURATION_15_MIN = 1
        private const val DURATION_30_MIN = 2
        private const val DURATION_OFF = 3
        private const val KEY_NOTI_DURATION = "upcoming_alarm_notification_duration"
        private const val TAG = "UpcomingAlarmNotification"
    }
}
