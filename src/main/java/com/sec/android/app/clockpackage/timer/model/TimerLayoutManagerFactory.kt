/*
 * Chooses the RecyclerView layout manager for the timer screen from screen size, device type and
 * list or carousel mode. getLayoutManager picks between a vertical list and a horizontal strip. On
 * a wide screen in list mode it calls calculateSpanCount to get a column count, which decides
 * between a single list and a grid. calculateSpanCount runs its checks in a fixed order and
 * returns at the first match.
 */
package com.sec.android.app.clockpackage.timer.model

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.timer.util.TimerUtils

public class TimerLayoutManagerFactory {
    public companion object {
        private fun calculateListLayoutForLargeDisplay(context: Context): RecyclerView.LayoutManager {
            val spanCount = calculateSpanCount(context)
            // Orientation 1 is LinearLayoutManager's vertical value; more than one column needs a
            // grid.
            return if (spanCount == 1) LinearLayoutManager(context, 1, false) else GridLayoutManager(context, spanCount)
        }

        /**
         * The first matching check wins. For example, a tablet for which isScreenWidth(context,
         * 1130) holds returns 3 and never reaches the 800 test.
         */
        public fun calculateSpanCount(context: Context): Int {
            // Orientation 2 is Configuration's landscape value.
            if (Feature.isTopProjet() && ClockUtils.isDisplayDeviceTypeSub(context.resources.configuration) && context.resources.configuration.orientation == 2) {
                return 1
            }
            if (!StateUtils.isInMultiwindow() && StateUtils.isPortrait(context) && Feature.isTopProjet() && context.resources.displayMetrics.density >= 3.0f) {
                return 1
            }
            if (Feature.isTablet(context) && StateUtils.isScreenWidth(context, 1130)) {
                return 3
            }
            // The second pair of tests lets a device that is not a tablet get two columns when
            // both the height and width tests pass.
            if ((Feature.isTablet(context) && StateUtils.isScreenWidth(context, 800)) || (StateUtils.isScreenHeight(context, 411) && StateUtils.isScreenWidth(context, 589))) {
                return 2
            }
            return 1
        }

        public fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
            // A narrow screen, or one that must show the sub screen, skips grids and the carousel
            // and gets only a vertical list or a horizontal strip.
            if (StateUtils.isScreenWidth(context, 480) && !StateUtilsBase.Companion.needToShowSubScreen()) {
                if (TimerUtils.isListVisible(context)) {
                    return calculateListLayoutForLargeDisplay(context)
                }
                if (Feature.isTablet(context) && StateUtils.isLandscape(context) && TimerUtils.isCarousel(context)) {
                    return CarouselLayoutManager.Builder().build()
                }
                // Orientation 0 is horizontal, used whenever the list view is off.
                return LinearLayoutManager(context, 0, false)
            }
            return if (TimerUtils.isListVisible(context)) LinearLayoutManager(context, 1, false) else LinearLayoutManager(context, 0, false)
        }
    }
}
