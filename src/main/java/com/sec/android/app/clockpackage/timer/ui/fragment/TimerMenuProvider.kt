/*
 * Provides the timer screen's options menu through the AndroidX MenuProvider interface and turns
 * menu choices into fragment and view-model calls. onPrepareMenu hides every item while the preset
 * view or the timer list is in action mode. Otherwise it passes TimerFragmentHelper.setMenuItem a
 * flag that is true when the current timer's state value is 4. onMenuItemSelected goes through two
 * when blocks. The first handles preset and refresh items and falls through to the second, which
 * handles view toggles, edit, sort and rename. The list and circle toggles update a shared static
 * flag and the view model, switch the adapter's view type and invalidate the menu, then post an
 * accessibility action 100 ms later.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment

import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider

import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.timer.R
import com.google.android.material.appbar.isExtended
import com.sec.android.app.clockpackage.timer.extension.isTrue
import com.sec.android.app.clockpackage.timer.extension.safeContext
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.ui.view.TimerListAdapter
import com.sec.android.app.clockpackage.timer.util.TimerUtils

class TimerMenuProvider(private val fragment: TimerExtendedFragment) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.timer_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        val actionBar = (fragment.activity as? AppCompatActivity)?.supportActionBar
        if (actionBar != null) {
            // The action bar never shows an up arrow on this screen.
            actionBar.setDisplayHomeAsUpEnabled(false)
        }

        if (fragment.mPresetView?.isActionMode.isTrue || fragment.mActionModeCallBack?.isActionMode.isTrue) {
            for (i in 0 until menu.size()) {
                menu.getItem(i).isVisible = false
            }
            // The flag is set while items are hidden and is not cleared here.
            fragment.mNeedInvalidateOptionsMenu = true
        } else {
            // A missing adapter yields -1, and isTimerFinished is then false without querying the
            // view model.
            val itemId = fragment.mTimerListAdapter?.getItemId(fragment.currentTimerPos)?.toInt() ?: -1
            val isTimerFinished = itemId != -1 && fragment.mViewModel.getTimerState(itemId) == 4
            TimerFragmentHelper.setMenuItem(menu, fragment.mPresetView, fragment.mViewModel, isTimerFinished)
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when {
            (id == R.id.menu_add_preset) -> {
                // Zero timers opens the preset popup and 1 to 19 opens the picker dialog. 20 or
                // more shows a toast, e.g. at timerCount 20 the "timer_max" plural for 20.
                if (fragment.mViewModel.timerCount == 0) {
                    fragment.addPresetPopup()
                } else {
                    if (fragment.mViewModel.timerCount < 20) {
                        fragment.showTimerPickerDialog()
                        // Screen id "128" is logged when the list is visible, otherwise "129".
                        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId(if (fragment.mViewModel.isTimerListVisible.isTrue) "128" else "129", fragment.mActivity), "4006")
                    } else {
                        val message = String.format(
                            fragment.safeContext(fragment.mContext).resources.getQuantityString(R.plurals.timer_max, 20, 20)
                        )
                        ClockUtils.showToast(fragment.safeContext(fragment.mContext), message, Toast.LENGTH_LONG)
                    }
                }
            }
            (id == R.id.menu_edit_preset) -> {
                // The preset layout is inflated on demand so that editPreset has a view to act on.
                if (fragment.mPresetView == null) {
                    fragment.inflatePresetLayout()
                }
                fragment.mPresetView?.editPreset()
            }
            (id == R.id.menu_refresh) -> {
                // mContext!! throws if the context is null; the log is written before the id
                // check.
                ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId(
                    "129", fragment.mContext!!), "4225")
                val serverId = fragment.mTimerListAdapter.getItemId(fragment.currentTimerPos)
                // An adapter id of -1 means no timer to refresh; only an error is logged.
                if (serverId == -1L) {
                    Log.e("TimerExtendedFragment", "timer ID is -1")
                } else {
                    fragment.mViewModel.refreshTimer(fragment.safeContext(fragment.mContext), serverId)
                }
            }
        }

        when {
            (id == R.id.menu_toggle_circle) -> circleClick()
            (id == R.id.menu_toggle_list) -> listClick()
            (id == R.id.menu_timer_edit) -> {
                fragment.startTimerActionMode()
                fragment.mActivity?.invalidateOptionsMenu()
            }
            (id == R.id.menu_sort) -> {
                // The sort popup is shown only if both the popup and the fragment view exist, yet
                // the item counts as handled either way.
                if (fragment.mTimerSortPopUp != null && fragment.mFragmentView != null) {
                    fragment.mTimerSortPopUp?.show(
                        TimerUtils.getSortOrderType(fragment.mContext),
                        fragment.mFragmentView!!.findViewById(R.id.toolbar)
                    )
                }
                return true
            }
            (id == R.id.menu_change_timer_name) -> {
                val timerItem = fragment.mViewModel.getTimerItem(
                    TimerUtils.getCurrentItemID(fragment.mContext, fragment.mTimerListAdapter, fragment.mViewModel.timerCount))
                fragment.changeTimerName(timerItem)
                ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId(
                    "129", fragment.mActivity), "4002")
                return true
            }
        }
        return false
    }

    private fun listClick() {
        // The static flag and the view model are updated before the view type switches, so code
        // reading them during the toggle sees the list state.
        ClockUtils.isMultiListFragmentVisible = true
        fragment.mViewModel.setTimerListVisible(true)
        fragment.toggleTimerListView(TimerListAdapter.ViewType.VIEW_TYPE_LIST, true)
        fragment.updateTimerViewsAsPerSlidingLayout()
        val handler = Handler(Looper.getMainLooper())
        // The announcement runs after this method returns, so it comes after the menu invalidation
        // below.
        handler.postDelayed({ announceToggleCircleDescription(fragment) }, 100L)
        fragment.mActivity?.invalidateOptionsMenu()
        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId(
            "129", fragment.mActivity), "4000")
    }

    private fun circleClick() {
        // Saves whether the app bar was expanded before leaving the list view.
        fragment.saveIsAppBarExtended = fragment.mAppBarLayout?.isExtended().isTrue
        ClockUtils.isMultiListFragmentVisible = false
        fragment.mViewModel.setTimerListVisible(false)
        val currentTimerPos = TimerData.sTimerCurrentPos
        // Button state is refreshed for TimerData's current position before the view type changes.
        fragment.onButtonViewStateChanged(currentTimerPos)
        fragment.toggleTimerListView(TimerListAdapter.ViewType.VIEW_TYPE_CIRCLE, true)
        fragment.updateTimerViewsAsPerSlidingLayout()
        val handler = Handler(Looper.getMainLooper())
        // Moves accessibility focus onto the toggle-circle item 100 ms after the switch.
        handler.postDelayed({ performToggleCircleAction(fragment) }, 100L)
        fragment.mActivity?.invalidateOptionsMenu()
        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId(
            "128", fragment.mActivity), "4001")
    }

    override fun onMenuClosed(menu: Menu) {}

    companion object {
        @JvmStatic
        fun performToggleCircleAction(fragment: TimerExtendedFragment) {
            // The fragment's context or view may be gone by the time this 100 ms delayed call
            // runs; then it does nothing.
            if (fragment.mContext == null || fragment.mFragmentView == null) return
            val item = fragment.mFragmentView?.findViewById<View>(R.id.menu_toggle_circle)
            item?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        }

        @JvmStatic
        fun announceToggleCircleDescription(fragment: TimerExtendedFragment) {
            // Same early exit as performToggleCircleAction when the context or view is gone.
            if (fragment.mContext == null || fragment.mFragmentView == null) return
            val item = fragment.mFragmentView?.findViewById<View>(R.id.menu_toggle_circle)
            // Joins the two strings with ", " and announces them from the toggle-circle view, if
            // found.
            val announcement = (fragment.safeContext(fragment.mContext).getString(R.string.timer_detail_view)
                    + ", " + fragment.safeContext(fragment.mContext).getString(R.string.button))
            item?.announceForAccessibility(announcement)
        }
    }
}
