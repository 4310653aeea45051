/*
 * Base for the background preview controllers: at construction it reads cover, fold-cover and
 * entry-point flags, builds a video media spec request and a media checker pairing video and GIF
 * spec checkers, and it manages the shared loading progress bar and button states. Subclasses
 * supply view setup, trimmer opening and playback control. setProgressBar(true) looks up the
 * activity's bar and shows it; setProgressBar(false) fades it for 500 ms before dismissProgressBar
 * hides it and tells the listener.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.controllers

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.quramsoft.agifDecoder.QuramAGIFDecoder
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.callback.ControllerEventListener
import com.sec.android.app.clockpackage.alarmbackground.callback.PanelStateChangeListener
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec
import com.sec.android.app.clockpackage.alarmbackground.ui.view.panel.PanelView
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgEntry
import com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker.MediaCheckerImpl
import com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker.SpecCheckerGif
import com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker.SpecCheckerVideo
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.BasePreviewViewModel
import com.sec.android.app.clockpackage.common.util.Log

abstract class BasePreviewController(
    var mContext: Context,
    var mActivity: Activity,
    var mIntent: Intent,
    var mControllerEventListener: ControllerEventListener? = null
) {
    var mPreviewArea: FrameLayout? = null
    private var mProgressBar: ProgressBar? = null

    var mIsCover = false
    var mIsFoldCover = false
    var mIsFrom = AlarmBgEntry.FROM_CLOCK_SETTINGS
    var mMediaChecker: MediaCheckerImpl? = null

    var mVideoSpec: MediaSpec.Request? = null

    var mRequestedUri: Uri? = null
    var croppedBitmap: Bitmap? = null
    var imageDrawableBounds: RectF? = null

    var mPreviewWidth = 0
    var mPreviewHeight = 0

    private val TAG = "BasePreviewController"

    /**
     * Runs in the base constructor, so mVideoSpec and mMediaChecker are set before any subclass
     * initializer runs.
     */
    init {
        setProperties()
    }

    private fun setProperties() {
        Log.d(TAG, "setProperties()")
        // The flags are read only when the activity has an intent; mIsFrom comes from the
        // constructor's intent, not the activity's, and is 0 when the extra is absent.
        var intent = mActivity.intent
        intent?.let {
            mIsCover = it.getBooleanExtra("is_cover", false)
            mIsFoldCover = it.getBooleanExtra("is_fold_cover", false)
            mIsFrom = mIntent.getIntExtra("alarm_bg_started_from", 0)
        }

        // Cover previews are checked against VIDEO_COVER, all others against VIDEO_MAIN.
        val request = MediaSpec.Request().also {
            it.setSpec(
                if (mIsCover) {
                    MediaSpec.Media.VIDEO_COVER
                } else {
                    MediaSpec.Media.VIDEO_MAIN
                }
            )
        }
        mVideoSpec = request
        val spec = SpecCheckerVideo()
        // The GIF decoder receives the request's path after setSpec has run on it.
        val gifSpec = SpecCheckerGif(mContext, QuramAGIFDecoder(request.path))
        mMediaChecker = MediaCheckerImpl(spec, gifSpec)
    }

    fun setView(previewArea: FrameLayout) {
        Log.d(TAG, "setView()")
        this.mPreviewArea = previewArea
        // The preview area must already have layout params; it is stretched to fill its parent
        // both ways.
        var params = previewArea.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        mPreviewArea?.layoutParams = params
    }

    fun updateBlendingEffectView(background: Bitmap?) {
        mControllerEventListener?.run {
            // With a listener set, a null background throws here; with no listener, the call does
            // nothing.
            updateBackground(background!!)
        }
    }

    abstract fun initView(previewArea: FrameLayout)

    abstract fun initView(previewArea: FrameLayout, viewModel: BasePreviewViewModel)

    abstract fun onVideoTrimmerOpen(panelView: PanelView?, panelStateChangeListener: PanelStateChangeListener?)

    abstract fun stopVideo()

    abstract fun resumeVideo()

    abstract fun onPauseController()

    /**
     * Synchronized because it is called both directly and from the fade-out animation's end
     * callback; it does nothing if the bar was never looked up.
     */
    @Synchronized
    fun dismissProgressBar() {
        if (mProgressBar != null) {
            mProgressBar!!.visibility = View.GONE
            mControllerEventListener?.run {
                onVisibilityChangedProgressBar(View.GONE)
            }
        }
    }

    /*
      Shows the loading progress bar, or fades it out and hides it
     */
    fun setProgressBar(set: Boolean, validVideo: Boolean) {
        AlarmLogger.logBoolean("setProgressDialog: ", TAG, set)

        mControllerEventListener?.run {
            // Done is enabled only for a valid video once loading is over: set=false with
            // validVideo=true enables it, while set=true disables both buttons.
            setDoneButtonEnableState(validVideo && !set)
            setBackgroundButtonEnableState(!set)
        }

        if (set) {
            // Alpha is reset to 1 because an earlier fade-out leaves the bar at 0.
            mProgressBar = mActivity.findViewById(R.id.loading_progress)
            mProgressBar?.visibility = View.VISIBLE
            mProgressBar?.alpha = 1F
            mControllerEventListener?.run {
                onVisibilityChangedProgressBar(View.VISIBLE)
            }
        } else if (mProgressBar != null) {
            mProgressBar!!.animate().alpha(0F).setDuration(500).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    dismissProgressBar()
                }
            }).start()
        } else {
            dismissProgressBar()
        }
    }
}
