/*
 * Turns dimension resources into pixel sizes that shrink in narrow windows, and applies them as
 * margins or padding to groups of views. A window counts as narrow when its screenWidthDp is at
 * most MIN_WIDTH_DP_VALUE. In that case most getters halve the size, while the list-divider getter
 * halves only the part above a default margin. The update methods check that the activity is alive
 * and post their work to the content view. The posted work reads the sizes and writes them into
 * each non-null view.
 */
package com.sec.android.app.clockpackage.common.util

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import com.sec.android.app.clockpackage.common.R

object FreeformUtils {

    /**
     * Selects the scaling rule in updateListMarginHelper: TYPE_NORMAL goes through
     * getDimensionPixelSize, and TYPE_LIST_DIVIDER goes through
     * getDimensionPixelSizeForListDivider.
     */
    enum class Type {
        TYPE_NORMAL,
        TYPE_LIST_DIVIDER
    }

    @JvmStatic
    fun updateListDividerMargin(activity: Activity?, views: Array<View?>, marginHorId: Int) {
        // Passes one resource for both start and end, so both sides get the same margin.
        updateListDividerMargin(activity, views, marginHorId, marginHorId)
    }

    @JvmStatic
    fun updateListMargin(activity: Activity?, views: Array<View?>, marginHorId: Int) {
        updateListMargin(activity, views, marginHorId, marginHorId)
    }

    @JvmStatic
    fun updateListPadding(activity: Activity?, views: Array<View?>, paddingHorId: Int, paddingVerId: Int) {
        updateListPadding(activity, views, paddingHorId, paddingVerId, paddingHorId, paddingVerId)
    }

    /**
     * Each non-null view must carry ViewGroup.MarginLayoutParams or the cast throws; reassigning
     * layoutParams makes the view lay out again with the new margins.
     */
    private fun updateViewMargins(marginStart: Int, marginEnd: Int, views: Array<View?>) {
        for (i in views.indices) {
            if (views[i] != null) {
                val params = (views[i]!!.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    this.marginStart = marginStart
                    this.marginEnd = marginEnd
                }
                views[i]!!.layoutParams = params
            }
        }
    }

    @JvmStatic
    fun updateListMargin(activity: Activity?, views: Array<View?>, marginStartId: Int, marginEndId: Int) {
        updateListMarginHelper(activity, views, marginStartId, marginEndId, Type.TYPE_NORMAL)
    }

    @JvmStatic
    fun updateListPadding(activity: Activity?, views: Array<View?>, paddingStartId: Int, paddingTopId: Int, paddingEndId: Int, paddingBottomId: Int) {
        // The alive check runs only at posting time; the posted block runs later from the UI
        // thread's message queue.
        activity ?: return
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }

        activity.findViewById<View>(android.R.id.content).post {
            val resources = activity.resources
            // Start and end are scaled for narrow windows, but top and bottom are read unscaled.
            val paddingStart = getDimensionPixelSize(resources, paddingStartId)
            val paddingTop = getDimensionPixelSizeInternal(resources!!, paddingTopId)
            val paddingEnd = getDimensionPixelSize(resources, paddingEndId)
            val paddingBottom = getDimensionPixelSizeInternal(resources, paddingBottomId)
            for (view in views) {
                view?.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
            }
        }
    }

    fun updateListDividerMargin(activity: Activity?, views: Array<View?>, marginStartId: Int, marginEndId: Int) {
        updateListMarginHelper(activity, views, marginStartId, marginEndId, Type.TYPE_LIST_DIVIDER)
    }

    @JvmStatic
    fun getDimensionPixelSize(resources: Resources?, id: Int): Int {
        if (resources == null) {
            return 0
        }
        val dimensionPixelSize = getDimensionPixelSizeInternal(resources, id)
        // Example: a 40 px resource gives 20 px at screenWidthDp 240 and stays 40 px at 300; toInt
        // truncates, so 41 px gives 20 px.
        return if (resources.configuration.screenWidthDp <= MIN_WIDTH_DP_VALUE) {
            (dimensionPixelSize * RATIO_MIN_WIDTH_SIZE).toInt()
        } else dimensionPixelSize
    }

    @JvmStatic
    fun getDimensionPixelSize(resources: Resources?, id: Int, freeformId: Int): Int {
        if (resources == null) {
            return 0
        }
        // Chooses a separate resource for narrow windows instead of scaling; an id of 0 gives 0.
        return if (resources.configuration.screenWidthDp <= MIN_WIDTH_DP_VALUE) getDimensionPixelSizeInternal(resources, freeformId) else getDimensionPixelSizeInternal(resources, id)
    }

    /**
     * The margins here are pixel values, not resource ids, and they are applied at once rather
     * than posted.
     */
    @JvmStatic
    fun updateViewMargins(views: Array<View?>, marginStart: Int, marginEnd: Int) {
        for (i in views.indices) {
            if (views[i] != null) {
                val params = (views[i]!!.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    this.marginStart = marginStart
                    this.marginEnd = marginEnd
                }
                views[i]!!.layoutParams = params
            }
        }
    }

    @JvmStatic
    fun updateViewMargins(view: View?, marginStart: Int, marginEnd: Int) {
        view ?: return
        val params = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.marginStart = marginStart
            this.marginEnd = marginEnd
        }
        view.layoutParams = params
    }

    @JvmStatic
    fun addViewsToArray(views: Array<View?>, addViews: Array<View?>): Array<View?> {
        val ret = arrayOfNulls<View>(views.size + addViews.size)
        System.arraycopy(views, 0, ret, 0, views.size)
        System.arraycopy(addViews, 0, ret, views.size, addViews.size)

        return ret
    }

    /**
     * The boundary is inclusive, so exactly 250 dp counts as narrow in each check here.
     */
    private const val MIN_WIDTH_DP_VALUE = 250
    private const val RATIO_MIN_WIDTH_SIZE = 0.5

    @JvmStatic
    fun getDimensionPixelSizeForListDivider(resources: Resources?, id: Int): Int {
        resources ?: return 0
        if (resources.configuration.screenWidthDp > MIN_WIDTH_DP_VALUE) {
            return getDimensionPixelSizeInternal(resources, id)
        }
        // In narrow windows only the part beyond the default divider margin is kept, and halved
        val defaultMargin = getDimensionPixelSizeInternal(resources, R.dimen.clock_list_divider_default_margin)
        // Example: a 60 px divider margin with a 20 px default gives (60 - 20) * 0.5 = 20 px, and
        // a margin equal to the default gives 0.
        val customMargin = getDimensionPixelSizeInternal(resources, id) - defaultMargin
        return (customMargin * RATIO_MIN_WIDTH_SIZE).toInt()
    }

    private fun getDimensionPixelSizeInternal(resources: Resources, id: Int): Int {
        // Resource id 0 yields 0 without a lookup, so callers can leave a side at zero.
        return if (id == 0) {
            0
        } else resources.getDimensionPixelSize(id)
    }

    @JvmStatic
    fun getMinDimensionPixelSize(resources: Resources?, id: Int): Int {
        if (resources == null) {
            return 0
        }
        val dimensionPixelSize = getDimensionPixelSizeInternal(resources, id)
        // Unlike getDimensionPixelSize, a short window also halves the size, for example width 400
        // dp with height 200 dp.
        return if (resources.configuration.run { screenWidthDp <= MIN_WIDTH_DP_VALUE || screenHeightDp <= MIN_WIDTH_DP_VALUE }) {
            (dimensionPixelSize * RATIO_MIN_WIDTH_SIZE).toInt()
        } else dimensionPixelSize
    }

    @JvmStatic
    fun isNeedMarginReSize(oldConfiguration: Configuration?, newConfiguration: Configuration): Boolean {
        // True only when the narrow or wide state changes: 300 to 200 gives true, and 200 to 200
        // gives false; oldConfiguration must not be null.
        return (oldConfiguration!!.screenWidthDp <= MIN_WIDTH_DP_VALUE) xor (newConfiguration.screenWidthDp <= MIN_WIDTH_DP_VALUE)
    }

    private fun updateListMarginHelper(activity: Activity?, views: Array<View?>?, marginStartId: Int, marginEndId: Int, type: Type) {
        // Nothing is posted when views or activity is null, or when the activity is destroyed or
        // finishing.
        if (views == null || activity == null || activity.isDestroyed || activity.isFinishing) return
        activity.findViewById<View>(android.R.id.content).post {
            val resources = activity.resources
            // Both margins use the rule chosen by type, and then every non-null view gets the same
            // pair.
            val (marginStart, marginEnd) = when (type) {
                Type.TYPE_NORMAL -> getDimensionPixelSize(resources, marginStartId) to getDimensionPixelSize(resources, marginEndId)
                Type.TYPE_LIST_DIVIDER -> getDimensionPixelSizeForListDivider(resources, marginStartId) to getDimensionPixelSizeForListDivider(resources, marginEndId)
            }
            updateViewMargins(marginStart, marginEnd, views)
        }
    }

    fun configureAppBarHeight(activity: Activity, appBar: AppBarLayout?) {
        val isEmbedded = StateUtilsBase.isActivityEmbedded(activity)
        // Collapses the app bar when the activity is embedded and expands it otherwise, without
        // animation because the second argument is false; a null app bar is skipped.
        appBar?.setExpanded(!isEmbedded, false)
    }
}
