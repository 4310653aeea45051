/*
 * Computes layout values and menu state for the timer preset screen. It centers the preset grid
 * with side padding, clears the selection lists, updates the action-mode bottom navigation menu
 * for the checked presets, finds an adapter position by item id, and measures the usable window
 * height. The functions keep no state and work only on the adapter, context and lists the caller
 * passes in.
 */
package com.sec.android.app.clockpackage.timer.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sec.android.app.clockpackage.common.callback.ActionModeListener
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.customviews.TimerPresetAdapter
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import kotlin.math.max

object TimerPresetViewModelHelper {
    @JvmStatic
    fun getLeftRightPadding(
        presetAdapter: TimerPresetAdapter,
        orientation: Int,
        context: Context?,
        res: Resources,
        isMultiWindowMode: Boolean
    ): Int {
        val itemCount: Int = presetAdapter.itemCount

        // Landscape on a narrow single window uses only part of the window width
        val screenWidth = if (
            orientation == Configuration.ORIENTATION_PORTRAIT ||
            StateUtils.isScreenDp(context!!, 480) ||
            isMultiWindowMode ||
            (Feature.isTopProjet() && !ClockUtils.isDisplayDeviceTypeSub(res.configuration))
        ) {
            // The context is force-unwrapped here, so a null context throws before any width is
            // computed.
            ClockUtils.calculateWindowMetricsWidthOrHeight(context!!, true)
        } else {
            (ClockUtils.calculateWindowMetricsWidthOrHeight(context!!, true) * 0.493f).toInt()
        }

        // Tablet preset views use a wider item dimension, which yields fewer columns for the same
        // screen width.
        val itemWidth = if (TimerUtils.isPresetTabletView(context)) {
            res.getDimensionPixelSize(R.dimen.timer_common_preset_item_width_tablet)
        } else {
            res.getDimensionPixelSize(R.dimen.timer_common_preset_item_width)
        }

        // Integer division gives the number of whole items per row. With screenWidth 1080 and
        // itemWidth 300 there are 3 columns.
        val numColumns = screenWidth / itemWidth
        // A row that overflows is centered on its full columns. Continuing the example with 5
        // items, the padding is (1080 - 900) / 2 = 90. With 2 items, only those items are
        // centered: (1080 - 600) / 2 = 240. In multi-window mode the item count is always used,
        // and max clamps any negative result to 0.
        val leftRightPadding = if (itemCount > numColumns && !isMultiWindowMode) {
            max(0, (screenWidth - numColumns * itemWidth) / 2)
        } else {
            max(0, (screenWidth - itemCount * itemWidth) / 2)
        }

        return leftRightPadding
    }

    @JvmStatic
    fun clearCheckedPresetList(
        checkedIds: ArrayList<Long>?,
        checkedPositions: ArrayList<Int>?
    ) {
        // Either list may be null, and a null list is simply skipped.
        checkedIds?.clear()
        checkedPositions?.clear()
    }

    @JvmStatic
    fun updateActionModeMenu(
        presetAdapter: TimerPresetAdapter?,
        isUpdateActionModeMenu: Boolean,
        context: Context,
        bottomNavigationView: BottomNavigationView?,
        presetList: ArrayList<TimerPresetItem>,
        isLongPressed: Boolean
    ) {
        if (presetAdapter == null || !isUpdateActionModeMenu) {
            return
        }

        val itemCheckedCount = presetAdapter.checkedItemCount
        // With nothing checked, the bottom navigation is hidden and the menu items are left
        // unchanged.
        if (itemCheckedCount == 0) {
            (context as? ActionModeListener)?.onHideBottomNavigationView()
            return
        }

        val actionModeListener = context as? ActionModeListener

        // A long press does not show the bottom navigation here. Only the menu titles and
        // visibility are refreshed.
        if (!isLongPressed) {
            actionModeListener?.onShowBottomNavigationView()
        }

        bottomNavigationView?.apply {
            val editMenuItem = menu.findItem(R.id.edit)
            val deleteMenuItem = menu.findItem(R.id.delete)

            // The adapter's checked count is compared with the size of the passed list. "Delete
            // all" appears only when they match.
            val titleResId = if (itemCheckedCount == presetList.size) {
                R.string.delete_all
            } else {
                R.string.delete
            }
            val title = context.resources.getString(titleResId)

            deleteMenuItem?.apply {
                setTitle(titleResId)
                contentDescription = title
                tooltipText = title
            }

            editMenuItem?.apply {
                // Edit is visible and enabled only when exactly one preset is checked.
                val isSingleChecked = itemCheckedCount == 1
                isVisible = isSingleChecked
                isEnabled = isSingleChecked
            }
        }
    }

    @JvmStatic
    fun getPresetPosition(id: Long, presetAdapter: TimerPresetAdapter?): Int {
        // An id of -1 means no id. This is a linear scan that returns the first position whose
        // item id matches, or -1 when none matches or the adapter is null.
        if (id != -1L) {
            presetAdapter?.let {
                for (index in 0 until it.itemCount) {
                    if (id == it.getItemId(index)) {
                        return index
                    }
                }
            }
        }
        return -1
    }

    @JvmStatic
    fun getWindowHeight(mContext: Context?): Int {
        val size = Point()

        ClockUtilsBase.scanForActivity(mContext)?.let {
            var statusBarHeight = 0
            var navigationBarHeight = 0
            val isMultiWindowMode = ClockUtilsBase.scanForActivity(mContext)?.isInMultiWindowMode!!
            // In multi-window, DeX or mobile-keyboard mode, the application display size is used.
            // Otherwise the full physical display size is used.
            if (isMultiWindowMode || StateUtils.isContextInDexMode(mContext!!) || StateUtils.isMobileKeyboard(
                    mContext
                )
            ) {
                ClockUtilsBase.scanForActivity(mContext)?.window?.windowManager?.defaultDisplay?.getSize(size)
            } else {
                ClockUtilsBase.scanForActivity(mContext)?.window?.windowManager?.defaultDisplay?.getRealSize(size)
            }

            // Status and navigation bar insets are subtracted only outside multi-window mode.
            if (!isMultiWindowMode) {
                ClockUtilsBase.scanForActivity(mContext)?.window?.decorView?.rootWindowInsets?.let { rootWindowInsets ->
                    statusBarHeight = rootWindowInsets.systemWindowInsetTop
                    navigationBarHeight = rootWindowInsets.systemWindowInsetBottom
                }
            }

            return size.y - statusBarHeight - navigationBarHeight
        }
        // Returns 0 when no activity can be found from the context.
        return 0
    }
}
