/*
 * Hosts one AlarmFragment in a single container, building its arguments from the launching
 * intent's extras, then passing selected key presses, insets and action-mode changes to it.
 * onCreate inflates the layout, reads the launch flag, sets up the fragment, writes a shared
 * preference flag, logs an analytics event and registers a back callback that onDestroy
 * unregisters. The alarmFragment field is the reference every later callback uses, and it stays
 * null until setupFragment has set it.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.window.OnBackInvokedDispatcher

import androidx.appcompat.view.ActionMode
import androidx.fragment.app.commit

import androidx.core.graphics.Insets

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.BackCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil

import dagger.hilt.android.AndroidEntryPoint

import com.sec.android.app.clockpackage.alarm.databinding.AlarmWidgetListLayoutBinding as AlarmWidgetListBinding

import com.sec.android.app.clockpackage.alarm.ui.fragment.AlarmMainFragment as AlarmFragment
import com.sec.android.app.clockpackage.common.callback.ActionModeListener
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log

/**
 * Alarm Widget List Activity
 *
 * @see ActionModeListener
 */
@AndroidEntryPoint
class AlarmWidgetListActivity : Hilt_AlarmWidgetListActivity(), ActionModeListener {
    companion object {
        private const val TAG = "AlarmWidgetListActivity"
        const val DEFAULT_VALUE = 0
    }

    /**
     * Starts invalid and is overwritten from the "widgetId" extra, defaulting to -1, only when
     * setupFragment creates a new fragment.
     */
    private var widgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID
    private var coverWidgetType : Int = 0
    private var launchedFromMultiWidget : Boolean = false
    private var binding: AlarmWidgetListBinding? = null
    private var backCallback: BackCallback? = null
    private var backDispatcher: OnBackInvokedDispatcher? = null
    /**
     * Set either by lookup after recreation or when a new fragment is created; the lookup can
     * yield null, so every use is null-safe.
     */
    private var alarmFragment: AlarmFragment? = null
    private var bottomNavigationView : BottomNavigationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AlarmWidgetListBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // The field stays null when there is no binding, and all later visibility changes use
        // safe calls.
        bottomNavigationView = binding?.bottomNavigation
        launchedFromMultiWidget = intent.getBooleanExtra("isLaunchedFromMultiWidget", false)
        // Must run after launchedFromMultiWidget is read, because a newly created fragment copies
        // that flag into its arguments.
        setupFragment(savedInstanceState)
        // Mode 0 is Context.MODE_PRIVATE; apply() writes the flag asynchronously.
        applicationContext.getSharedPreferences("com.sec.android.app.clockpackage_preferences", 0).edit().apply {
            putBoolean("launchedFromOther", true)
            apply()
        }
        val screenId = CommonUtil.getScreenId(applicationContext, "134")
        Log.secD("Clock_SA", "screenID = $screenId / event = 1372")
        // The concat log always runs, but the event is inserted only when a screen id was found.
        if (screenId != null) {
            ClockUtilsBaseExtended.insertSaLog(screenId, "1372")
        }
        backCallback = BackCallback(this, 19)
        backDispatcher = getOnBackInvokedDispatcher()
        // Priority -2 is below the default back handling priority
        backDispatcher?.registerOnBackInvokedCallback(-2, backCallback!!)
    }

    override fun onDestroy() {
        // Unregisters while the callback reference is still held, before both fields are cleared.
        backDispatcher?.unregisterOnBackInvokedCallback(backCallback!!)
        backDispatcher = null
        backCallback = null
        super.onDestroy()
    }

    private fun setupFragment(savedInstanceState: Bundle?) {
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up instead of being added twice; a repeat call while a fragment is held also only looks
        // it up.
        if (savedInstanceState != null || alarmFragment != null) {
            alarmFragment = supportFragmentManager.findFragmentById(R.id.alarmFragment) as AlarmFragment?
        } else {
            supportFragmentManager.commit {
                val bundle = intent.extras
                widgetId = intent?.getIntExtra("widgetId",-1)!!
                coverWidgetType = intent?.getIntExtra("alarm_cover_widget_type", 0)!!
                val fragment = AlarmFragment().apply {
                    // With extras present, the intent's own bundle gets the three keys and becomes
                    // the arguments; without extras, a fresh bundle gets them. For example, an
                    // intent with no extras yields a bundle holding its action, false and 0.
                    arguments = bundle?.apply { putSerializable("Action", intent?.getAction())
                        putBoolean("isLaunchedFromMultiWidget", launchedFromMultiWidget)
                        putInt("alarm_cover_widget_type", coverWidgetType)
                    } ?: Bundle().apply { putSerializable("Action", intent?.getAction())
                        putBoolean("isLaunchedFromMultiWidget", launchedFromMultiWidget)
                        putInt("alarm_cover_widget_type", coverWidgetType)
                    }
                }
                alarmFragment = fragment
                replace(R.id.alarmFragment, fragment)
                // The runnable is queued to run only after this transaction commits.
                runOnCommit { invalidateOptionsMenu() }
            }
        }
    }
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ClockLog.debug(TAG, "onActivityResult req=$requestCode, res=$resultCode")
        // For request code 11, setupFragment(null) usually finds alarmFragment already set, so it
        // re-fetches the fragment from the container rather than replacing it.
        if (requestCode == 11) {
            setupFragment(null)
        }
    }

    override fun onResume() {
        // The resume hook runs before super, and the stop hook below runs after super.
        CommonUtil.onActivityResume(applicationContext)
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        CommonUtil.onActivityStop(applicationContext)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        Log.secD(TAG, "dispatchKeyEvent() event keyCode =$keyCode")
        val fragment = alarmFragment
        if (fragment != null && fragment.isResumed) {
            // Only A, D, N and forward-delete keys are passed to the fragment
            if (keyCode != KeyEvent.KEYCODE_A && keyCode != KeyEvent.KEYCODE_D &&
                keyCode != KeyEvent.KEYCODE_N && keyCode != KeyEvent.KEYCODE_FORWARD_DEL) {
                return super.dispatchKeyEvent(event)
            }
            // If the fragment does not consume the key, for example returning false for A, the
            // activity's default handling still gets it.
            return fragment.dispatchKeyEvent(event) ||
                    super.dispatchKeyEvent(event)
        }
        ClockLog.warn(TAG, "Current fragment is null. or not resumed")
        return super.dispatchKeyEvent(event)
    }

    /**
     * No standard insets here; full-screen insets are used instead, and updates reach the fragment
     * through onInsetsUpdate.
     */
    override fun isNeedToApplyInsets(): Boolean {
        return false
    }

    override fun onSupportActionModeStarted(mode: ActionMode) {
        super.onSupportActionModeStarted(mode)
        bottomNavigationView?.setVisibility(View.VISIBLE)
        // The fragment is notified only when the bottom navigation view exists, because it
        // receives that view.
        bottomNavigationView?.let {
            alarmFragment?.onActionModeStarted(it)
        }
    }

    override fun onSupportActionModeFinished(mode: ActionMode) {
        super.onSupportActionModeFinished(mode)
        bottomNavigationView?.setVisibility(View.GONE)
        alarmFragment?.onActionModeFinished()
    }

    override fun onShowBottomNavigationView() {
        bottomNavigationView?.setVisibility(View.VISIBLE)
    }

    override fun onHideBottomNavigationView() {
        bottomNavigationView?.setVisibility(View.GONE)
    }

    override fun isNeedToApplyFullScreenInsets(): Boolean {
        return true
    }

    override fun onInsetsUpdate(insets: Insets) {
        super.onInsetsUpdate(insets)
        alarmFragment?.updateInsets(insets)
    }
}
