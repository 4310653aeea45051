/*
 * Supplies a ViewPager2 with alarm background preview pages for the main and cover screens. Both
 * fragments are created once with the adapter and returned again by createFragment, while the page
 * count follows feature flags and the current screen.
 */
package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.sec.android.app.clockpackage.alarmbackground.ui.fragment.CoverPreviewFragment
import com.sec.android.app.clockpackage.alarmbackground.ui.fragment.MainPreviewFragment
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log

class PreviewPagerAdapter(private val fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * When Feature.isTopProjet() is true, the cover page is a MainPreviewFragment created with
     * true rather than a CoverPreviewFragment.
     */
    private val coverPreviewFragment: Fragment =
        if (Feature.isTopProjet()) MainPreviewFragment.newInstance(true) else CoverPreviewFragment.newInstance()
    private val mainPreviewFragment: Fragment = MainPreviewFragment.newInstance(false)

    override fun createFragment(position: Int): Fragment {
        Log.d(tag, "createFragment()")
        // Position 1 gets the cover preview; on the cover screen every position does, position 0
        // included.
        return if (position == 1 || ClockUtils.isAppRunningOnCoverScreen(fragmentActivity)) {
            coverPreviewFragment
        } else {
            mainPreviewFragment
        }
    }

    override fun getItemCount(): Int {
        Log.d(tag, "getItemCount()")
        // For example, a fold main screen yields two pages even without cover widget support.
        if ((Feature.isCoverWidgetSupported() && !ClockUtils.isAppRunningOnCoverScreen(fragmentActivity)) || AlarmBgCommonUtils.isFoldMainScreen(fragmentActivity)) {
            return 2
        }
        return 1
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    companion object {
        const val tag: String = "PreviewPagerAdapter"
    }
}
