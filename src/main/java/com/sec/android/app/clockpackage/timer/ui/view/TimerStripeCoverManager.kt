/*
 * Lays out a timer alert on a stripe cover view. Each updateLayout call rotates the whole root by
 * 0 or 180 degrees, depending on ClockUtils.isTopToBottom. It then hands the cover container, the
 * alert control area and the top icon to CommonAlertUtils.adjustViewForDex, and finally puts a
 * fresh live icon into the top icon.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.LiveIconUtil
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.commonalert.util.CommonAlertUtils
import com.sec.android.app.clockpackage.timer.R

class TimerStripeCoverManager(private val mContext: Context, rootView: View) {
    private var ivTopIcon: ImageView? = null
    private val mRootView: ConstraintLayout
    private var mLiveIcon: Drawable? = null

    /**
     * Both containers and the top icon must exist in the root layout, since the icon and the alert
     * container are passed on with !!.
     */
    private fun adjustViewForDex() {
        val stripeCoverContainer = mRootView.findViewById<ConstraintLayout>(R.id.cover_view_container)
        val alertContainer = mRootView.findViewById<ConstraintLayout>(R.id.alarm_alert_control_area)
        ivTopIcon = stripeCoverContainer.findViewById(R.id.clear_cover_top_icon)
        CommonAlertUtils.adjustViewForDex(mContext, ivTopIcon!!, stripeCoverContainer, alertContainer!!)
    }

    private fun rotateContents(degree: Float) {
        Log.secD(TAG, "rotateContents : $degree")
        mRootView.setRotation(degree)
    }

    /**
     * adjustViewForDex has to run before the icon is set, because it is what looks up ivTopIcon.
     * Before the first updateLayout, ivTopIcon is null and no icon is shown.
     */
    fun updateLayout() {
        val currentIsTopToBottom = ClockUtils.isTopToBottom(mContext)
        AlarmLogger.logBoolean("updateLayout - newIsTopToBottom : ", TAG, currentIsTopToBottom)

        if (currentIsTopToBottom) {
            rotateContents(ROTATION_DEGREE_TOP_BOTTOM)
        } else {
            rotateContents(ROTATION_DEGREE_BOTTOM_TOP)
        }
        adjustViewForDex()
        mLiveIcon = LiveIconUtil.getLiveIcon(mContext)
        ivTopIcon?.setImageDrawable(mLiveIcon)
    }

    companion object {
        private const val ROTATION_DEGREE_TOP_BOTTOM = 0.0F
        private const val ROTATION_DEGREE_BOTTOM_TOP = 180.0F
        private const val TAG = "TimerStripeCoverManager"
    }

    init {
        // The root view must be a ConstraintLayout, or this cast throws when the manager is built.
        mRootView = rootView as ConstraintLayout
    }
}
