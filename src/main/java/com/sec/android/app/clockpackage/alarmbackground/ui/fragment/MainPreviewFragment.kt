/*
 * Shows a preview of the alarm screen inside a card, binding this layout's views into fields
 * inherited from BasePreviewFragment and sizing the card to the screen. onCreateView inflates the
 * binding. onViewCreated then reads the fold-cover flag and runs initViews, updatePreviewSize,
 * initialize and applySnoozeButtonBackground in that order, because the later steps use the fields
 * initViews assigns. The binding is nulled in onDestroyView, so view access is only valid between
 * those two callbacks. newInstance passes the fold-cover choice through the fragment arguments.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.data.library.ClockData
import com.sec.android.app.clockpackage.alarmbackground.databinding.MainPreviewFragmentBinding
import com.sec.android.app.clockpackage.alarmbackground.ui.view.AlertDismissGlowImageView
import com.sec.android.app.clockpackage.alarmbackground.ui.view.panel.PanelView
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.StateUtils

import androidx.core.graphics.Insets

class MainPreviewFragment : BasePreviewFragment() {
    private var _binding: MainPreviewFragmentBinding? = null

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    private val mMainPreviewFragmentBinding: MainPreviewFragmentBinding
        get() = _binding!!

    private var mDismissGlow: AlertDismissGlowImageView? = null

    /**
     * On tablets this does nothing. Elsewhere it relies on initViews having already set
     * mVideoSoundBtn.
     */
    override fun setFocusOnPanelStateChange(isEnable: Boolean) {
        if (!Feature.isTablet(mContext)) {
            mVideoSoundBtn!!.isClickable = isEnable
        }
    }

    override fun updateClockLayout(id: Int) {
        updateClockPanelViewBorder(id)
        val configuration = resources.configuration
        val smallestWidth = configuration.smallestScreenWidthDp
        // The first matching branch wins. For example, a tablet in portrait with smallestWidth 700
        // skips the tablet branch and gets 0.82, unless one of the other feature checks matches.
        val scale = when {
            Feature.isTablet(mContext) && (StateUtils.isLandscape(mContext) || smallestWidth < 650) -> 0.72f
            Feature.isTopProjet() && smallestWidth < 650 -> {
                if (mIsFoldCover) 0.48f else 0.58f
            }
            Feature.isLongFoldableProject() ->
                0.755f
            else -> 0.82f
        }

        // The id indexes clockList directly, so an out-of-range id throws.
        val data: ClockData = clockViewModel.clockList[id]
        val alarmTime = mAlarmTime!!
        AlarmBgCommonUtils.setClockTimeLayout(data, scale, mContext, alarmTime, mAlarmName!!, mClockTimeLayout!!, true, false)
    }

    private fun applySnoozeButtonBackground() {
        val drawableRes = R.drawable.alarm_bg_snooze_btn_black_bg
        mSnoozeLayout?.alarmBgBtnSnoozeContent?.setBackgroundResource(R.drawable.alarm_bg_snooze_layout_background)
        mSnoozeLayout?.alarmBtnPlus?.setBackgroundResource(drawableRes)
        mSnoozeLayout?.alarmBtnMinus?.setBackgroundResource(drawableRes)
    }

    private fun initViews() {
        Log.d(TAG, "initViews()")
        with(mMainPreviewFragmentBinding) {
            mDoneBtn = doneButton

            mDismissGlow = dismissSnoozeLayout.dismissGlow
            mDismissGlow?.enableGlow(true)

            mDismissIcon = dismissSnoozeLayout.dismiss
            mBackgroundBtn = backgroundsButton
            mSoundTrimLayout = soundTrimLayout
            mTrimBtn = trimButton
            mTrimBox = trimBox
            mVideoSoundBox = soundBox
            mVideoSoundBtn = videoSoundBtn
            mPreviewArea = videoPreviewLayout
            mCardPreviewArea = previewCardView
            mPanelView = PanelView(panelScrim)
            mBgBlendingImageView = blendingEffectView
            mClockTimeLayout = clockItemLayout
            mSnoozeLayout = dismissSnoozeLayout

            // guidePercent 0.4 places the dismiss guideline at 40% of its parent's height, but
            // only for a square fold in portrait or a tablet in landscape.
            if ((Feature.isSquareFold() && StateUtils.isPortrait(mContext)) || (Feature.isTablet(mContext) && StateUtils.isLandscape(mContext))) {
                (dismissSnoozeLayout.dismissBottomGuideline.layoutParams as? ConstraintLayout.LayoutParams)?.guidePercent = 0.4f
            }
            // The interval both picks the plural form and fills in the format argument. When
            // snooze is off, INVISIBLE hides the snooze content but keeps its layout space.
            if (mIsSnoozeOn) {
                mSnoozeLayout!!.snoozeText.text = String.format(
                    resources.getQuantityString(R.plurals.snooze_in_mins, mAlarmSnoozeInterval, mAlarmSnoozeInterval)
                )
            } else {
                mSnoozeLayout?.alarmBgBtnSnoozeContent?.visibility = View.INVISIBLE
            }

        }
        with(mMainPreviewFragmentBinding) {
            // Enlarges these texts by a factor of 1.1 through setLargeTextSize. The non-null
            // snooze layout was assigned in the block above.
            ClockUtilsBase.setLargeTextSize(
                context,
                arrayOf<TextView?>(
                    mSnoozeLayout!!.snoozeText,
                    mClockTimeLayout?.alarmCurrentTime,
                    mClockTimeLayout?.alarmName,
                    backgroundsButton,
                    doneButton,
                    trimText,
                    soundText
                ),
                1.1f
            )
        }

        // Both calls run only after every view field above has been assigned.
        getIntentData()
        updateVideoViews()
    }

    private fun updatePreviewSize() {
        val screenSize = AlarmBgCommonUtils.getScreenSize(mContext)
        // For example, a 1080x2340 screen gives a ratio of about 2.1667.
        val screenHeightRatio = screenSize.height.toFloat() / screenSize.width

        val scaleFactor = AlarmBgCommonUtils.getScaleFactor(mContext, mIsFoldCover && AlarmBgCommonUtils.isFoldMainScreen(mContext))
        // With width 1080 and scaleFactor 0.5, the card width is 540 and its height is about 1170.
        var requiredWidth = ((screenSize.width * scaleFactor).toInt())
        var requiredHeight = (requiredWidth * screenHeightRatio).toInt()
        // When fold-cover mode runs on the main screen, the width uses the cover scale factor but
        // the height is recomputed from the non-cover factor. The card's aspect ratio then differs
        // from the screen's.
        if (mIsFoldCover && AlarmBgCommonUtils.isFoldMainScreen(mContext)) {
            // The height follows the unscaled main-screen preview width
            val scaleFactor = AlarmBgCommonUtils.getScaleFactor(mContext, false)

            val width = ((screenSize.width * scaleFactor).toInt())
            requiredHeight = (width * screenHeightRatio).toInt()
        }
        Log.d(TAG, "updatePreviewSize(), width: $requiredWidth height: $requiredHeight")

        // The same params object is changed and assigned back below, which makes the card request
        // a new layout.
        val layoutParams = mCardPreviewArea!!.layoutParams
        layoutParams.height = requiredHeight
        layoutParams.width = requiredWidth

        (mCardPreviewArea!!.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // A tablet wider than 650dp uses a fixed dimension. Otherwise the margin is 4% of the
            // screen height, for example 93px on a 2340px screen.
            topMargin =
                if (Feature.isTablet(mContext) && resources.configuration.smallestScreenWidthDp > 650) {
                    mContext.resources.getDimensionPixelSize(
                        R.dimen.preview_tab_layout_top_margin
                    )
                } else {
                    (screenSize.height * 0.04).toInt()
                }
        }

        mCardPreviewArea!!.layoutParams = layoutParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView()")
        // attachToParent is false because the fragment manager adds the returned root view itself.
        _binding = MainPreviewFragmentBinding.inflate(inflater, container, false)
        return mMainPreviewFragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView()")
        // Drops the binding so the fragment does not hold views after they are destroyed.
        _binding = null
    }

    override fun onInsetsUpdate(insets: Insets) {
        // Applies the top and bottom insets as padding on the card, leaving its horizontal padding
        // at zero.
        mMainPreviewFragmentBinding.previewCardView.setPadding(0, insets.top, 0, insets.bottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated()")
        // With no arguments, mIsFoldCover keeps its current value. Otherwise it is true only on
        // top projects, either when not on the main screen or when the argument asks for it.
        arguments?.apply {
            mIsFoldCover = Feature.isTopProjet() && (!AlarmBgCommonUtils.isFoldMainScreen(mContext) || getBoolean("is_fold_cover"))
        }

        initViews()
        updatePreviewSize()
        initialize()
        applySnoozeButtonBackground()
    }

    companion object {
        const val TAG = "MainPreviewFragment"

        /**
         * Storing the flag in arguments lets a fragment recreated by the system read the same
         * value again in onViewCreated.
         */
        fun newInstance(isFoldCover: Boolean): Fragment {
            Log.d(TAG, "newInstance() isFoldCover: $isFoldCover")
            return MainPreviewFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_fold_cover", isFoldCover)
                }
            }
        }
    }
}
