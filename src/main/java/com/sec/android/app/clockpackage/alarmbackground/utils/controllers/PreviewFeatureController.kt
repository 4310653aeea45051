/*
 * Shows a preset gradient background in the alarm background preview area. initView first attaches
 * the preview area, then builds the background from the intent's extras, and then enables the done
 * button. For id 6 the drawable is decoded into a bitmap at once; for any other id a gradient
 * bitmap is rendered on a background dispatcher and applied on the main thread. The resulting
 * bitmap is kept in featuredBitmap until releaseBitmap cancels any pending render and recycles it.
 * The video, trimmer and pause callbacks do nothing here.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.controllers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sec.android.app.clockpackage.alarmbackground.callback.ControllerEventListener
import com.sec.android.app.clockpackage.alarmbackground.callback.PanelStateChangeListener
import com.sec.android.app.clockpackage.alarmbackground.model.FeaturedData
import com.sec.android.app.clockpackage.alarmbackground.model.GradientBgView
import com.sec.android.app.clockpackage.alarmbackground.ui.view.panel.PanelView
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgEntry
import com.sec.android.app.clockpackage.alarmbackground.utils.BitmapUtils
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.BasePreviewViewModel
import com.sec.android.app.clockpackage.common.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreviewFeatureController(
    mContext: Context,
    activity: Activity,
    intent: Intent,
    controllerEventListener: ControllerEventListener?
) : BasePreviewController(mContext, activity, intent, controllerEventListener) {

    private var TAG: String = "PreviewFeatureController"
    private var featureCategory: Int = 0
    private var featuredBitmap: Bitmap? = null
    private var gradientJob: Job? = null

    override fun initView(previewArea: FrameLayout) {
        // This must run before initialize, which adds the gradient view to mPreviewArea through a
        // non-null assertion.
        setView(previewArea)
        initialize()
        mControllerEventListener?.setDoneButtonEnableState(true)
    }

    /**
     * The view model is ignored, so both overloads behave the same.
     */
    override fun initView(
        previewArea: FrameLayout,
        viewModel: BasePreviewViewModel,
    ) {
        initView(previewArea)
    }

    fun initialize() {
        Log.d(TAG, "initialize()")
        featureCategory = mIntent.getIntExtra("is_preload", 0)
        val id = mIntent.getIntExtra("_id", 0)
        val res: Resources = mContext.resources

        // This throws if the "_id" extra, which defaults to 0, has no entry in the gradient map.
        val resImage: Int = FeaturedData.gradientMap(mContext)[id]!!
        val imgDrawable: Drawable? = res.getDrawable(resImage.toInt(), null)
        // Id 6 skips both the asynchronous gradient render and the Gaussian blur below, so its
        // bitmap is available as soon as this method returns.
        if (id == 6) {
            val resBitmap: Bitmap = BitmapUtils.getBitmapFromDrawableId(
                mContext, FeaturedData.gradientMap(
                    mContext
                )[id]!!.toInt()
            )!!
            updateBlendingEffectView(resBitmap)
            featuredBitmap = resBitmap
        } else {
            // Build the gradient bitmap off the main thread, then apply it on the main thread
            gradientJob = CoroutineScope(Dispatchers.Main).launch {
                val bitmap = withContext(Dispatchers.Default) {
                    BitmapUtils.getGradientBitmap(mContext, imgDrawable!!)
                }
                setFeaturedBitmap(bitmap)
                updateBlendingEffectView(bitmap)
            }
        }

        // The background is fully opaque when opened from the alarm alert and 82% opaque
        // otherwise.
        val alpha = if (mIsFrom == AlarmBgEntry.FROM_ALARM_ALERT) 1.0f else 0.82f
        val gradientView = GradientBgView(
            mContext, id, alpha,
            true
        )
        if (id != 6) {
            AlarmBgCommonUtils.applyGaussianBlurToGradientBg(mContext, gradientView)
        }
        // Index 0 places the gradient behind every existing child.
        mPreviewArea!!.addView(gradientView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * This preview has no video, so these overrides are intentionally empty.
     */
    override fun stopVideo() {

    }

    override fun resumeVideo() {

    }

    override fun onVideoTrimmerOpen(
        panelView: PanelView?,
        panelStateChangeListener: PanelStateChangeListener?
    ) {

    }

    override fun onPauseController() {

    }

    fun getFeaturedBitmap(): Bitmap? {
        return featuredBitmap
    }

    fun setFeaturedBitmap(featuredBitmap: Bitmap?) {
        this.featuredBitmap = featuredBitmap
    }

    fun releaseBitmap() {
        // Cancelling before recycling stops a pending render from setting a new bitmap after this
        // method clears it.
        gradientJob?.cancel()
        gradientJob = null
        // A recycled bitmap can no longer be drawn, so any reference obtained from
        // getFeaturedBitmap becomes unusable.
        featuredBitmap?.recycle()
        featuredBitmap = null
    }

}
