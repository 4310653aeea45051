/*
 * Shows a small popup above an anchor view with a left and a right snap control, which pass the
 * tap to a listener and then close the popup. The constructor inflates the layout and wires the
 * clicks. showPopup places the window above the anchor and posts an automatic dismiss on the main
 * looper. setSnapTrimEnabled turns each side on or off from the seek position and trim bounds, and
 * handleOrientationChange reapplies icons, tints and sizes while the popup shows. dismiss clears
 * the listener, the context and the pending timer before closing the window.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.video

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log

class SnapTrimPopup(private var mContext: Context?, private var mListener: OnSnapTrimListener?) : PopupWindow(mContext), View.OnClickListener {
    private var mRootView: View? = null
    private var mSnapTrimLeftLayout: RelativeLayout? = null
    private var mSnapTrimRightLayout: RelativeLayout? = null
    private var mSnapTrimLeftButton: AppCompatImageView? = null
    private var mSnapTrimRightButton: AppCompatImageView? = null
    private var mHandler: Handler? = null
    /**
     * Posted by showPopup to close the popup after its delay. release removes it, so it does not
     * fire after an earlier dismiss.
     */
    private val mExecuteAfterDuration = Runnable { dismiss() }

    init {
        setUpView()
    }

    /**
     * Reads mContext, so it works only until release clears it.
     */
    private fun getColor(isEnabled: Boolean): Int {
        return mContext!!.getColor(if (isEnabled) R.color.video_trimmer_snap_button_color_enabled else R.color.video_trimmer_snap_button_color_disabled)
    }

    private fun getDimenPixelSize(idDimen: Int): Int {
        return mContext!!.getResources().getDimensionPixelSize(idDimen)
    }

    /**
     * A true argument picks the start icon, used by the left button. A false argument picks the
     * end icon, used by the right button.
     */
    private fun getIcon(fromStart: Boolean): Drawable? {
        val icon: Int = if (fromStart) R.drawable.ic_from_here_start else R.drawable.ic_from_here_end
        return mContext!!.getDrawable(icon)
    }

    private fun getMarginBottomPopup(): Int {
        return getDimenPixelSize(R.dimen.snap_frame_layout_bottom_margin)
    }

    private fun getPopupHeight(): Int {
        return getDimenPixelSize(R.dimen.snap_frame_height)
    }

    private fun getPopupWidth(): Int {
        return getDimenPixelSize(R.dimen.snap_frame_width)
    }

    /**
     * Called only from dismiss, before the superclass closes the window. It drops references and
     * cancels the pending auto-dismiss.
     */
    private fun release() {
        mListener = null
        mContext = null
        if (mHandler != null) {
            mHandler!!.removeCallbacks(mExecuteAfterDuration)
            mHandler = null
        }
    }

    private fun setOnClickListener(snapTrimButton: View?) {
        snapTrimButton?.setOnClickListener(this)
    }

    /**
     * Runs once, from init. Only the two layouts get click listeners, so onClick matches layout
     * ids and not button ids. The width and height come from dimens set here, because the root is
     * inflated without a parent.
     */
    private fun setUpView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.snap_frame_layout, null)
        mSnapTrimLeftLayout = mRootView!!.findViewById(R.id.snap_trim_left_layout)
        mSnapTrimRightLayout = mRootView!!.findViewById(R.id.snap_trim_right_layout)
        mSnapTrimLeftButton = mRootView!!.findViewById(R.id.snap_trim_left_button)
        mSnapTrimRightButton = mRootView!!.findViewById(R.id.snap_trim_right_button)
        setBackgroundDrawable(mContext!!.getDrawable(R.drawable.snap_frame_popup_background))
        contentView = mRootView
        width = getPopupWidth()
        height = getPopupHeight()
        isOutsideTouchable = true
        setOnClickListener(mSnapTrimRightLayout)
        setOnClickListener(mSnapTrimLeftLayout)
    }

    /**
     * The tint follows the button's current enabled state, so it keeps what setSnapTrimEnabled
     * decided.
     */
    private fun updateSnapTrimButton(snapTrimButton: AppCompatImageView?, fromStart: Boolean) {
        if (snapTrimButton != null) {
            snapTrimButton.setImageDrawable(getIcon(fromStart))
        }
        if (snapTrimButton != null) {
            snapTrimButton.setColorFilter(getColor(snapTrimButton.isEnabled), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Does nothing once released. The left side (isFromStart true) gets start padding only, and
     * the right side gets end padding only.
     */
    private fun updateSnapTrimLayout(snapTrimLayout: RelativeLayout?, isFromStart: Boolean) {
        if (mContext == null) {
            return
        }
        val layoutParams = snapTrimLayout?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = getDimenPixelSize(R.dimen.snap_trim_layout_button_width)
        snapTrimLayout.setLayoutParams(layoutParams)
        val padding = getDimenPixelSize(R.dimen.snap_frame_button_layout_padding)
        snapTrimLayout.setPaddingRelative(if (isFromStart) padding else 0, 0, if (isFromStart) 0 else padding, 0)
    }

    /**
     * The isShowing guard makes repeat calls from the timer, a click or an outside touch do
     * nothing. This way release runs once per showing.
     */
    override fun dismiss() {
        if (!isShowing) return

        release()
        super.dismiss()
    }

    /**
     * Reloads icons, tints, widths and padding from resources, which can differ by orientation. It
     * does this only while the popup is visible.
     */
    fun handleOrientationChange() {
        if (isShowing) {
            updateSnapTrimButton(mSnapTrimLeftButton, true)
            updateSnapTrimButton(mSnapTrimRightButton, false)
            updateSnapTrimLayout(mSnapTrimLeftLayout, true)
            updateSnapTrimLayout(mSnapTrimRightLayout, false)
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        // Logs the event for every click, including ids not handled below.
        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("202", mContext), "2013")
        when (v.id) {
            // The listener must be called before dismiss, because dismiss nulls mListener.
            R.id.snap_trim_left_layout -> {
                if (mListener != null) {
                    mListener!!.snapLeft()
                }
                dismiss()
            }

            R.id.snap_trim_right_layout -> {
                if (mListener != null) {
                    mListener!!.snapRight()
                }
                dismiss()
            }
        }
    }

    /**
     * Both comparisons are strict. For example, with trimLeft 0.2, trimRight 0.8 and seekBarPos
     * 0.2, left is disabled and right is enabled. It needs the views and context, so it must be
     * called before dismiss.
     */
    fun setSnapTrimEnabled(seekBarPos: Float, trimLeft: Float, trimRight: Float) {
        val isLeftEnabled = seekBarPos > trimLeft
        val isRightEnabled = seekBarPos < trimRight
        Log.i(TAG, "setSnapTrimEnabled: isLeftEnabled = $isLeftEnabled isRightEnabled = $isRightEnabled")
        mSnapTrimLeftLayout!!.isEnabled = isLeftEnabled
        mSnapTrimLeftButton!!.isEnabled = isLeftEnabled
        mSnapTrimLeftButton!!.setColorFilter(getColor(isLeftEnabled), PorterDuff.Mode.SRC_IN)
        mSnapTrimRightLayout!!.isEnabled = isRightEnabled
        mSnapTrimRightButton!!.isEnabled = isRightEnabled
        mSnapTrimRightButton!!.setColorFilter(getColor(isRightEnabled), PorterDuff.Mode.SRC_IN)
    }

    fun showPopup(anchorView: View) {
        // Offsets are measured from the anchor's bottom-left and need a measured anchor. A 200 px
        // popup over a 40 px anchor gives x = -(100 - 20) = -80, which centers it.
        val x = -(getPopupWidth() / 2 - anchorView.measuredWidth / 2)
        // Lifts the popup above the anchor by the anchor height plus the popup height plus the
        // bottom margin.
        val y = -(anchorView.measuredHeight + getPopupHeight() + getMarginBottomPopup())
        Log.i(TAG, "showPopup: x = $x anchorView.getX() = ${anchorView.x}")
        showAsDropDown(anchorView, x, y)
        mHandler = Handler(Looper.getMainLooper())
        // Each call creates a new Handler and schedules a dismiss 3000 ms later.
        mHandler!!.postDelayed(mExecuteAfterDuration, 3000)
    }

    /**
     * Gets the chosen side before the popup dismisses itself.
     */
    interface OnSnapTrimListener {
        fun snapLeft()

        fun snapRight()
    }

    companion object {
        private const val TAG: String = "SnapTrimPopup"
    }
}
