/*
 * Fills in the view fields that BasePreviewFragment declares, using the cover preview layout, and
 * then lets the base class run the preview through initialize(). onViewCreated fixes the order of
 * the steps. updateView first adjusts margins for the cover screen, and initViews binds the views
 * and loads the intent data. After that, updatePreviewSize and cropPreview shape the preview card,
 * which both of them reach through mCardPreviewArea. Most steps check
 * ClockUtils.isAppRunningOnCoverScreen and pick cover-specific containers and dimensions. The
 * binding is valid only between onCreateView and onDestroyView.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.databinding.CoverPreviewFragmentBinding
import com.sec.android.app.clockpackage.alarmbackground.ui.view.PathOutlineProvider
import com.sec.android.app.clockpackage.alarmbackground.ui.view.panel.PanelView
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import androidx.core.graphics.Insets

class CoverPreviewFragment : BasePreviewFragment() {
    /**
     * Set in onCreateView and nulled in onDestroyView. Reading mCoverPreviewFragmentBinding
     * outside that window throws a NullPointerException.
     */
    private var _binding: CoverPreviewFragmentBinding? = null

    private val mCoverPreviewFragmentBinding: CoverPreviewFragmentBinding
        get() = _binding!!

    /**
     * On B5 and B6 projects the card is clipped to the outline of a path drawable and raised to
     * elevation 20. Everywhere else it gets a 16dp corner radius converted to pixels, so a density
     * of 3.0 gives 48px.
     */
    private fun cropPreview() {
        if (!Feature.isB5Project() && !Feature.isB6Project()) {
            mCardPreviewArea?.radius = resources.displayMetrics.density * 16.0f
        } else {
            Log.d(TAG, "cropPreview()")
            mCardPreviewArea?.let { view ->
                view.clipToOutline = true
                val resources = view.resources
                view.outlineProvider = PathOutlineProvider(resources, R.drawable.b5_preview_shape)
                view.elevation = 20.0f
            }
        }
    }

    /**
     * Must run before updatePreviewSize, which dereferences mCardPreviewArea with !!.
     * getIntentData and updateVideoViews run last because they rely on the fields assigned here.
     */
    private fun initViews() {
        Log.d(TAG, "initViews()")
        mIsCoverFragment = true
        mCoverPreviewFragmentBinding.dismissSnoozeLayout.dismissGlow.enableGlow(true)
        mCoverPreviewFragmentBinding.dismissSnoozeLayout.snoozeGlow.enableGlow(true)
        mDismissIcon = mCoverPreviewFragmentBinding.dismissSnoozeLayout.dismiss
        mSnoozeIcon = mCoverPreviewFragmentBinding.dismissSnoozeLayout.snooze
        mCardPreviewArea = mCoverPreviewFragmentBinding.previewCardView
        mSoundTrimLayout = mCoverPreviewFragmentBinding.soundTrimLayout
        mTrimBtn = mCoverPreviewFragmentBinding.trimButton
        mTrimBox = mCoverPreviewFragmentBinding.trimBox
        mVideoSoundBox = mCoverPreviewFragmentBinding.soundBox
        mVideoSoundBtn = mCoverPreviewFragmentBinding.videoSoundBtn
        mPreviewArea = mCoverPreviewFragmentBinding.videoPreviewLayout
        val panelScrim = mCoverPreviewFragmentBinding.panelScrim
        mPanelView = PanelView(panelScrim)
        mBgBlendingImageView = mCoverPreviewFragmentBinding.blendingEffectView
        mClockTimeLayout = mCoverPreviewFragmentBinding.clockItemLayout
        // Exactly one of the two button containers is visible. mDoneBtn and mBackgroundBtn are
        // taken from that visible container, so later listeners attach to buttons the user can
        // see.
        if (ClockUtils.isAppRunningOnCoverScreen(mContext)) {
            mCoverPreviewFragmentBinding.previewButtonContainer.root.visibility = View.GONE
            mCoverPreviewFragmentBinding.previewButtonContainerCover.root.visibility = View.VISIBLE
            mDoneBtn = mCoverPreviewFragmentBinding.previewButtonContainerCover.doneButton
            mBackgroundBtn = mCoverPreviewFragmentBinding.previewButtonContainerCover.backgroundsButton
        } else {
            mCoverPreviewFragmentBinding.previewButtonContainer.root.visibility = View.VISIBLE
            mCoverPreviewFragmentBinding.previewButtonContainerCover.root.visibility = View.GONE
            mDoneBtn = mCoverPreviewFragmentBinding.previewButtonContainer.doneButton
            mBackgroundBtn = mCoverPreviewFragmentBinding.previewButtonContainer.backgroundsButton
        }
        val views = arrayOf<TextView?>(
            mClockTimeLayout?.alarmCurrentTime,
            mClockTimeLayout?.alarmName,
            mBackgroundBtn,
            mDoneBtn,
            mCoverPreviewFragmentBinding.trimText,
            mCoverPreviewFragmentBinding.soundText
        )
        ClockUtilsBase.Companion.setLargeTextSize(context, views, 1.1f)
        // With snooze off, the snooze icon and its glow are removed, and the dismiss glow is
        // re-anchored so it does not keep a constraint to the hidden snooze side.
        if (!mIsSnoozeOn) {
            mCoverPreviewFragmentBinding.dismissSnoozeLayout.snooze.visibility = View.GONE
            mCoverPreviewFragmentBinding.dismissSnoozeLayout.snoozeGlow.visibility = View.GONE
            updateDismissConstraint()
        }
        getIntentData()
        updateVideoViews()
    }

    private fun updateDismissConstraint() {
        val constraintLayout = mCoverPreviewFragmentBinding.dismissSnoozeLayout.dismissSnoozePreviewB5Layout
        // clone copies the layout's current constraints, so applyTo changes only the connection
        // added below.
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        // Attach the end of the dismiss glow to the end of the parent
        constraintSet.connect(R.id.dismiss_glow, 7, 0, 7)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * The card width is 82% of the screen width, so a screen 1080px wide gives (1080 *
     * 0.82).toInt() = 885px. The height comes from a dimension resource that differs on the cover
     * screen.
     */
    private fun updatePreviewSize() {
        val resolution = AlarmBgCommonUtils.getScreenSize(mContext as Activity)
        val layoutParams = mCardPreviewArea!!.layoutParams
        layoutParams.width = (resolution.width * 0.82f).toInt()
        layoutParams.height = if (ClockUtils.isAppRunningOnCoverScreen(mContext)) resources.getDimensionPixelSize(R.dimen.cover_preview_area_height_cover) else resources.getDimensionPixelSize(R.dimen.cover_preview_area_height)
        mCardPreviewArea!!.layoutParams = layoutParams
    }

    /**
     * Does nothing unless the app is on the cover screen. In that case it assigns mCardPreviewArea
     * ahead of initViews and applies the cover top margin, the dismiss/snooze bottom margin and
     * the sound-trim minimum height.
     */
    private fun updateView() {
        if (ClockUtils.isAppRunningOnCoverScreen(mContext)) {
            mCardPreviewArea = mCoverPreviewFragmentBinding.previewCardView
            val cardPreviewAreaLayoutParams = mCardPreviewArea?.layoutParams as ViewGroup.MarginLayoutParams
            cardPreviewAreaLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.background_done_button_cover_top_margin)
            mCardPreviewArea?.layoutParams = cardPreviewAreaLayoutParams
            val dismissSnoozeLayoutParams = mCoverPreviewFragmentBinding.dismissSnoozeLayout.root.layoutParams as ViewGroup.MarginLayoutParams
            dismissSnoozeLayoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.alert_dismiss_snooze_preview_layout_bottom_margin_cover)
            mCoverPreviewFragmentBinding.dismissSnoozeLayout.root.layoutParams = dismissSnoozeLayoutParams
            mCoverPreviewFragmentBinding.soundTrimLayout.minimumHeight = resources.getDimensionPixelSize(R.dimen.alarm_preview_sound_trim_layout_min_height_cover)
        }
    }

    /**
     * Inflated with attachToRoot false, because the fragment manager attaches the returned root
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d(TAG, "onCreateView()")
        _binding = CoverPreviewFragmentBinding.inflate(inflater, container, false)
        return mCoverPreviewFragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView()")
        _binding = null
    }

    /**
     * System insets become padding on the root container. On the cover screen, the panel scrim and
     * the sound trim layout drop their bottom margin. Their bottom padding becomes the inset plus
     * a fixed dimension, so an inset of 48px with a 24px dimension gives 72px.
     */
    override fun onInsetsUpdate(insets: Insets) {
        val top = insets.top
        val bottom = insets.bottom
        mCoverPreviewFragmentBinding.alarmBgPreviewRootContainer.setPadding(0, top, 0, bottom)
        if (ClockUtils.isAppRunningOnCoverScreen(mContext)) {
            val coverPanelScrimLayoutParams = mCoverPreviewFragmentBinding.panelScrim.layoutParams as ViewGroup.MarginLayoutParams
            coverPanelScrimLayoutParams.bottomMargin = 0
            mCoverPreviewFragmentBinding.panelScrim.layoutParams = coverPanelScrimLayoutParams
            mCoverPreviewFragmentBinding.panelScrim.setPadding(0, top, 0, resources.getDimensionPixelSize(R.dimen.panel_view_bottom_margin_cover) + bottom)
            val coverSoundTrimLayoutParams = mCoverPreviewFragmentBinding.soundTrimLayout.layoutParams as ViewGroup.MarginLayoutParams
            coverSoundTrimLayoutParams.bottomMargin = 0
            mCoverPreviewFragmentBinding.soundTrimLayout.layoutParams = coverSoundTrimLayoutParams
            mCoverPreviewFragmentBinding.soundTrimLayout.setPadding(0, top, 0, resources.getDimensionPixelSize(R.dimen.sound_trim_layout_bottom_padding) + bottom)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()")
    }

    /**
     * updateView and initViews must finish before updatePreviewSize and cropPreview, because those
     * two resize and clip mCardPreviewArea. initialize() runs last, once every base-class field is
     * bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated()")
        updateView()
        initViews()
        updatePreviewSize()
        cropPreview()
        initialize()
    }

    // The cover preview does not change focus when the panel state changes
    override fun setFocusOnPanelStateChange(isEnable: Boolean) {}

    /**
     * id indexes clockListB5CoverPreview directly, so an id outside the list throws. Setting
     * timeTopMargin changes the entry held by the view model. mAlarmTime, mAlarmName and
     * mClockTimeLayout must already be set, or the !! calls throw. The 0.82 scale matches the card
     * width used in updatePreviewSize.
     */
    override fun updateClockLayout(id: Int) {
        updateClockPanelViewBorder(id)
        val clockData = clockViewModel.clockListB5CoverPreview[id]
        clockData.timeTopMargin = R.dimen.clock_panel_alarm_name_margin_vertical_b5
        AlarmBgCommonUtils.setClockTimeLayout(clockData, 0.82f, mContext, mAlarmTime!!, mAlarmName!!, mClockTimeLayout!!, true, true)
    }

    companion object {
        const val TAG = "CoverPreviewFragment"

        /**
         * Attaches an empty arguments Bundle, so code reading arguments finds a Bundle rather than
         * null.
         */
        fun newInstance(): Fragment {
            val coverPreviewFragment: Fragment = CoverPreviewFragment()
            coverPreviewFragment.arguments = Bundle()
            return coverPreviewFragment
        }
    }
}
