/*
 * Drives a video trimming panel: a strip of thumbnails with a left and a right trim bar, a seek
 * bar between them, preview playback of the chosen range, and a background trim of that range into
 * a new file. All selection state is kept as pixel positions on the timeline (mLeftThumbPos,
 * mRightThumbPos). These are turned into milliseconds through mDuration and mTimelineWidth
 * whenever the listener must seek, play or trim. The right position includes one trim bar width,
 * so every end-time conversion subtracts it first. Trim progress callbacks are turned into
 * messages for a main-looper handler, which updates the UI and hands the trimmed path to the
 * listener. Callers supply the checker, spec, path or URI, panel width, duration and cache
 * manager, then read `view`. Reading `view` rebuilds the layout while a new source is flagged.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.video

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.LruCache
import android.util.Range
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.samsung.android.media.SemMediaPlayer
import com.samsung.android.media.codec.SemVideoTranscodingService
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.callback.TrimmerPanelListener
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaResultCode
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec
import com.sec.android.app.clockpackage.alarmbackground.databinding.AlarmBgVideoTrimmerDialogBinding
import com.sec.android.app.clockpackage.alarmbackground.ui.view.Panel
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker.MediaChecker
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.VideoDescriptions
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper.MediaInfo
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper.VideoTrimmerUtil
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.thumbnail.BitmapCacher
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.trimmer.Trimmer
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.trimmer.TrimmerCacheManager
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.samsung.android.sem.semSetButtonShapeEnabled

import java.util.ArrayList


/**
 * Acts at once as the trim progress callback, as a Panel that hands out its root view, and as the
 * snap-trim popup's listener. Every UI change and every listener call it makes expects to run on
 * the main thread: touch events arrive there, and trim callbacks are moved there through mHandler.
 */
class VideoTrimmerPanel(
    private val mContext: Context?,
    private val mListener: TrimmerPanelListener
) : SemVideoTranscodingService.ProgressCallback(), Panel, SnapTrimPopup.OnSnapTrimListener {
    private var mCacher: BitmapCacher? = null
    private var mCancelButton: Button? = null
    private var mDoneButton: Button? = null
    /**
     * Video length in milliseconds. While it is zero, getPosFromTime returns 0, so both trim bars
     * collapse to the start of the timeline.
     */
    private var mDuration = 0
    /**
     * Its lower and upper bounds are cast to Long in updateViews, so they must hold Long
     * millisecond values or that cast throws.
     */
    private var mHighlightRange: Range<*>? = null
    /**
     * Selects the highlight branch of updateViews. Pressing Done clears it, so the next rebuild
     * falls back to the default window.
     */
    private var mIsNeedHighlightClip = false
    private var mIsPlaying = false
    private var mLeftText: TextView? = null
    /**
     * X of the left trim bar, which is also the pixel offset of the start time inside the
     * thumbnail strip.
     */
    private var mLeftThumbPos = 0f
    private var mLeftTime: String? = null
    private var mLeftTrimBar: ImageView? = null
    private var mMediaChecker: MediaChecker? = null
    private var mMediaFileInfo: MediaInfo.MediaFileInfo? = null

    private var mPanelWidth: Int = 0
    private var mPlayButton: ImageView? = null
    private var mRightText: TextView? = null
    /**
     * X of the right trim bar. The end time is read from this value minus getTrimBarWidth().
     */
    private var mRightThumbPos = 0f
    private var mRightTime: String? = null
    private var mRightTrimBar: ImageView? = null
    private var mSeekBar: ImageView? = null
    private var mSnapTrimPopup: SnapTrimPopup? = null
    /**
     * Start time in milliseconds last written by updateLeftTime. playPreview seeks here before it
     * plays.
     */
    private var mStartTime = 0
    private var mTimeLinePanel: TimelinePanel? = null
    private var mTimelineView: PreviewTimelineView? = null
    /**
     * Thumbnail size times thumbnail count. It is the pixel length that matches mDuration in every
     * time and position conversion.
     */
    private var mTimelineWidth: Int = 0
    private var mTrimmer: Trimmer? = null
    private var mTrimmerCacheManager: TrimmerCacheManager? = null
    private var mTrimmerDialogView: View? = null
    private var mTrimmerTimer: View? = null
    private var mTrimmerTipsContainer: View? = null
    private var mTrimmerTipsTextView: TextView? = null

    private var mTrimmingCancelButton: Button? = null

    private var mVideoPath: String? = null
    private var mVideoSpec: MediaSpec.Request? = null
    private var mVideoUri: Uri? = null
    /**
     * Set when a new path or URI arrives. The `view` getter rebuilds positions and thumbnails only
     * while this is true.
     */
    private var mIsNeedUpdateThumbnail = true
    private val mTrimTouchHandler = TrimTouchHandler()
    /**
     * Screen id that is sent with the play/pause log event.
     */
    var isFrom: String = ClockUtils.getScreenId("201", mContext)
    private val mPlaybackCompleteListener: SemMediaPlayer.OnPlaybackCompleteListener?
    private val mHandler: Handler

    /**
     * createPanelView runs first, so the binding and views exist before anything else touches
     * them. The playback listener reads mHandler only when playback finishes, which happens after
     * this block has assigned it.
     */
    init {
        createPanelView()
        // Unregisters itself on the player so that it fires once per playPreview. It then takes
        // the player's duration and posts initSeekPosition, which moves back to the left trim time
        // and pauses.
        this.mPlaybackCompleteListener = SemMediaPlayer.OnPlaybackCompleteListener { mp: SemMediaPlayer ->
            mp.setOnPlaybackCompleteListener(null)
            mDuration = mp.duration
            mHandler.post { this.initSeekPosition() }
        }
        // Receives the trim progress messages on the main looper, so toasts, view visibility and
        // listener calls run on the UI thread.
        this.mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // Trim failed: the listener is told to cancel, a toast is shown, the tips and
                    // Done state are re-evaluated from the spec, and the normal controls come
                    // back.
                    PROGRESS_EVENT_ERROR -> {
                        mListener.onCanceled()
                        Toast.makeText(mContext, R.string.unsupported_file, Toast.LENGTH_SHORT)
                            .show()
                        if (mVideoSpec != null && mMediaChecker != null) {
                            setEnableState(mMediaChecker!!.getSpecResult(mVideoSpec!!))
                        }
                        hideProgressView()
                    }

                    // Nothing happens if any dependency is missing. Otherwise deleteTrimmedFile is
                    // called with the source path, and the new trimmed path goes to the listener.
                    // The spec is then pointed at the trimmed file, so that the tips and Done
                    // button reflect the output.
                    PROGRESS_EVENT_COMPLETED -> if (mTrimmerCacheManager == null || mVideoPath == null || mTrimmer == null || mVideoSpec == null || mMediaChecker == null) {
                    } else {
                        if (mTrimmerCacheManager != null) {
                            mTrimmerCacheManager!!.deleteTrimmedFile(mVideoPath!!)
                        }
                        mListener.saveTrimmedVideoPath(
                            if (mTrimmer != null) mTrimmer!!.trimmedVideoPath else null
                        )
                        hideProgressView()
                        mVideoSpec?.setPath(if (mTrimmer != null) mTrimmer!!.trimmedVideoPath else null)
                        setEnableState(mMediaChecker!!.getSpecResult(mVideoSpec!!))
                    }
                }
            }
        }
    }

    /**
     * Acts only while a trim is running and has an output path. It cancels the trim, deletes the
     * partial output and notifies the listener. The progress view is hidden in every case, even
     * when nothing was running.
     */
    private fun cancelVideoTrimmer() {
        if (mTrimmer != null && mTrimmer!!.isRunningTrimmer && mTrimmerCacheManager != null
            && mTrimmer!!.trimmedVideoPath != null
        ) {
            mTrimmer!!.cancelTrimmer()
            val trimmedFilePath = mTrimmer!!.trimmedVideoPath

            if (trimmedFilePath != null) {
                mTrimmerCacheManager!!.deleteTrimmedFile(trimmedFilePath)
            }
            mListener.onCanceledTrimming()
        }

        hideProgressView()
    }

    private fun createPanelView() {
        Log.d(TAG, "createPanelView ")
        initView()
        initCache()
    }

    /**
     * Centres the seek bar on the given time. The thumbnail strip starts one trim bar width in, so
     * that width is added. Example: trim bar 20 px, seek bar 8 px, time at 100 px gives x = 20 +
     * 100 - 4 = 116.
     */
    private fun drawSeekBar(leftTime: Long) {
        mSeekBar!!.x =
            (getTrimBarWidth() + getPosFromTime(leftTime) - getSeekBarWidth() / 2)
    }

    /**
     * Linear map from milliseconds to pixels, worked out in Long before the float division.
     * Example: duration 30000, width 600, time 15000 gives 300 px. A zero duration returns 0 and
     * avoids dividing by zero.
     */
    private fun getPosFromTime(time: Long): Float {
        return if (mDuration > 0) (time * mTimelineWidth).toFloat() / mDuration.toFloat() else 0f
    }

    private fun getSeekBarHeight(): Int {
        return mContext!!.resources.getDimensionPixelSize(R.dimen.video_trimmer_seekbar_height)
    }

    private fun getSeekBarWidth(): Int {
        return mContext!!.resources.getDimensionPixelSize(R.dimen.video_trimmer_seekbar_width)
    }

    /**
     * New x for a trim bar snapped to the seek bar's centre, clamped so the range stays at least
     * MIN_TRIM_DURATION long. Example: trim bar 20, min span 11 px, right bar at 400, seek centre
     * at 395. The left result is min(395 - 20, 400 - 11 - 20) = 369.
     */
    private fun getThumbPositionBySeekBar(isLeftTrimBar: Boolean): Float {
        val seekBarWidth = getSeekBarWidth() / 2
        val seekedPos = (mSeekBar!!.x + seekBarWidth)
        val availablePos = getPosFromTime(MIN_TRIM_DURATION.toLong())
        var pos: Float
        if (isLeftTrimBar) {
            // The left bar may go no further right than the minimum span plus its own width,
            // measured back from the right bar.
            val minPos = (mRightThumbPos - availablePos - getTrimBarWidth())
            pos = (seekedPos - getTrimBarWidth())
            if (pos > minPos) {
                pos = minPos
            }
        } else {
            // The right bar may go no further left than the left bar plus its width plus the
            // minimum span. Despite the name, this value is a lower bound.
            val maxPos = (mLeftThumbPos + availablePos + getTrimBarWidth())
            pos = seekedPos
            if (seekedPos < maxPos) {
                pos = maxPos
            }
        }
        return pos
    }

    /**
     * Inverse of getPosFromTime. Example: 300 px on a 600 px strip of a 30000 ms video gives 15000
     * ms. It returns 0 and logs when the width is not positive.
     */
    private fun getTimeFromPos(pixelPosition: Float): Float {
        if (mTimelineWidth > 0) {
            return (pixelPosition * mDuration.toFloat()) / mTimelineWidth
        }
        AlarmLogger.logValue(mTimelineWidth, "getTimeFromPos : mTimelineWidth is ", TAG)
        return 0f
    }

    /**
     * Half of the panel width left over around the thumbnail strip, which centres the strip.
     * Calling getTimelineWidth also refreshes mTimelineWidth as a side effect.
     */
    @JvmName("getTimelineMargin")
    private fun getTimelineMargin(): Int {
        if (mContext == null) {
            return 0
        }
        return (mPanelWidth - getTimelineWidth()) / 2
    }

    /**
     * Recomputes the strip width from the current thumbnail count and caches it in mTimelineWidth
     * for the conversions.
     */
    @JvmName("getTimelineWidth")
    private fun getTimelineWidth(): Int {
        val numThumb = mTimelineView!!.getThumbnailsCount(mContext)
        mTimelineWidth = mContext!!.resources.getDimensionPixelSize(R.dimen.video_trimmer_thumbnail_size) * numThumb
        return mTimelineWidth
    }

    private fun getTrimBarWidth(): Int {
        return mContext!!.resources.getDimensionPixelSize(R.dimen.video_trimmer_trim_bar_width)
    }

    /**
     * The refresh is only posted here, so the returned view gets its new positions and thumbnails
     * when the main looper runs that task.
     */
    private fun getTrimmerDialogView(): View? {
        Log.d(TAG, "getTrimmerDialogView ")
        mIsNeedUpdateThumbnail = false
        updatePanelView()
        return mTrimmerDialogView
    }

    /**
     * Undoes setProgressView. It returns early if the layout was never inflated, and it also
     * closes any open snap-trim popup.
     */
    private fun hideProgressView() {
        if (mTrimmerDialogView == null) {
            return
        }

        if (mTimeLinePanel != null) {
            mTimeLinePanel?.visibility = View.VISIBLE
        }
        mBinding.timeTextPanel.visibility = View.VISIBLE
        mCancelButton!!.visibility = View.VISIBLE
        mDoneButton!!.visibility = View.VISIBLE
        mBinding.cancelDoneDivider.visibility = View.VISIBLE
        mTrimmingCancelButton!!.visibility = View.GONE
        mBinding.videoTrimmerProgress.visibility = View.GONE

        if (mSnapTrimPopup != null) {
            mSnapTrimPopup?.dismiss()
        }
    }

    /**
     * The cache gets one eighth of the maximum heap, counted in kilobytes. Example: a 256 MB heap
     * is 262144 KB, which gives a 32768 KB cache.
     */
    private fun initCache() {
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = maxMemory / 8
        // Thumbnail cache sized in kilobytes; evicted bitmaps are recycled
        val cache = object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, bitmap: Bitmap): Int {
                return bitmap.byteCount / 1024
            }

            // Runs on eviction and also on removal or replacement. Any bitmap that leaves the
            // cache is recycled, so it must not be drawn after that.
            override fun entryRemoved(
                evicted: Boolean,
                key: String,
                oldValue: Bitmap,
                newValue: Bitmap?
            ) {
                if (!oldValue.isRecycled) {
                    oldValue.recycle()
                }
            }
        }
        mCacher = BitmapCacher(cache)
        mTimelineView!!.setThumbnailManager(mCacher)
    }

    /**
     * Runs after a preview finishes. It seeks to the left trim time, moves the seek bar and label
     * there, and resets the play state.
     */
    private fun initSeekPosition() {
        val timeToSeek = getTimeFromPos(mLeftThumbPos).toInt()
        mListener.onSeek(timeToSeek)
        updateSeekTime(timeToSeek)
        pausePreview()
    }

    /**
     * mTimelineWidth is computed here from the thumbnail count, so position math works before the
     * first updatePanelView. A null context fails at the mContext!! below.
     */
    private fun initView() {
        mBinding = AlarmBgVideoTrimmerDialogBinding.inflate(LayoutInflater.from(mContext))
        mTrimmerDialogView = mBinding!!.getRoot()
        mTrimmerTipsContainer = mBinding!!.trimmerTipsContainer
        mTrimmerTipsTextView = mBinding!!.trimmerTipsTextview
        mTimeLinePanel = mBinding!!.timelinePanel
        mTimeLinePanel?.setEventCallback(mTrimTouchHandler)
        mTimelineView = mBinding!!.trimBarView
        val numThumb = mTimelineView!!.getThumbnailsCount(mContext)
        mTimelineWidth = mContext!!.resources.getDimensionPixelSize(R.dimen.video_trimmer_thumbnail_size) * numThumb
        mPlayButton = mBinding!!.playButton
        mTrimmerTimer = mBinding!!.trimTimer
        mLeftText = mBinding!!.leftTime
        mRightText = mBinding!!.rightTime
        // Custom themes recolour the right time text and the separator symbol. The left time keeps
        // its layout colour.
        if (StateUtils.isCustomTheme(
                mContext!!
            )
        ) {
            mRightText!!.setTextColor(
                mContext.resources.getColor(
                    R.color.video_trimmer_text_time_color, null
                )
            )
            mBinding!!.symbol.setTextColor(
                mContext.resources.getColor(
                    R.color.video_trimmer_text_time_color, null
                )
            )
        }
        mSeekBar = mBinding!!.seekBar
        mLeftTrimBar = mBinding!!.leftTrimBar
        mRightTrimBar = mBinding!!.rightTrimBar
        mCancelButton = mBinding!!.cancelButton
        mDoneButton = mBinding!!.doneButton
        mTrimmingCancelButton = mBinding!!.trimmingCancelButton
        mCancelButton!!.semSetButtonShapeEnabled(true)
        mDoneButton!!.semSetButtonShapeEnabled(true)
        mTrimmingCancelButton!!.semSetButtonShapeEnabled(true)
        setRoleDescription(mPlayButton)
        setListeners()
    }

    /**
     * Logs the source length in seconds, the end time of the selection in seconds (not its
     * length), and the file size in decimal megabytes. Example: 25,400,000 bytes gives 25. A
     * result without video info logs the text "null".
     */
    private fun insertSaLogEvent() {
        val logs = ArrayList<String?>()
        val videoLen = mMediaChecker!!.getSpecResult(mVideoSpec!!).video?.let { it.duration / 1000 }
        val timeSec = getTimeFromPos(mRightThumbPos - getTrimBarWidth()).toInt() / 1000
        val fileSizeMb = mMediaChecker!!.getSpecResult(
            mVideoSpec!!
        ).video?.let { it.fileSize / (1000 * 1000) }

        logs.add(videoLen.toString())
        logs.add(timeSec.toString())
        logs.add(fileSizeMb.toString())
        ClockUtilsBaseExtended.insertMultiSaLog(
            ClockUtils.getScreenId("202", mContext),
            "2017",
            logs
        )
    }

    /**
     * True when the gap between the bars, minus one trim bar width, is larger than the pixel
     * length of MIN_TRIM_DURATION. Example: 11 px minimum, bars at 100 and 140, trim bar 20: the
     * gap is 20 > 11.
     */
    private fun isIntervalGreaterThanMinimum(): Boolean {
        val availablePos = getPosFromTime(MIN_TRIM_DURATION.toLong())
        return (mRightThumbPos - mLeftThumbPos - getTrimBarWidth()) > availablePos
    }

    /**
     * Seeks to the stored start and plays from the left time to the end time in milliseconds. The
     * completion listener then returns the player to the start and pauses.
     */
    private fun playPreview() {
        mIsPlaying = true
        mPlayButton!!.setImageResource(R.drawable.ic_pause)
        mListener.onSeek(mStartTime)
        mListener.onStartVideo(
            getTimeFromPos(mLeftThumbPos).toInt(),
            getTimeFromPos(mRightThumbPos - getTrimBarWidth()).toInt(),
            false,
            mPlaybackCompleteListener
        )
    }

    /**
     * Cancel logs and hands control back to the listener. The trimming cancel stops the trim and
     * seeks back to the left time. Done logs, leaves highlight mode, pauses and starts the trim.
     * Tapping the time text toggles playback.
     */
    private fun setListeners() {
        mCancelButton!!.setOnClickListener {
            ClockUtilsBaseExtended.insertSaLog(
                ClockUtils.getScreenId("202", mContext),
                "2016"
            )
            mListener.onCanceled()
        }
        mTrimmingCancelButton!!.setOnClickListener {
            cancelVideoTrimmer()
            mTrimmerTipsContainer!!.visibility = View.VISIBLE
            mListener.onSeek(getTimeFromPos(mLeftThumbPos).toInt())
        }
        mDoneButton!!.setOnClickListener {
            insertSaLogEvent()
            mIsNeedHighlightClip = false
            mTrimmerTipsContainer!!.visibility = View.GONE
            pausePreview()
            startVideoTrimmer()
        }
        mBinding!!.timeTextParent.setOnClickListener {
            // The value sent is "0" when playback is about to pause and "1" when it is about to
            // start, because it is read before the toggle.
            ClockUtilsBaseExtended.insertSaLog(
                isFrom,
                "2014",
                if (mIsPlaying) "0" else "1"
            )
            if (mIsPlaying) {
                pausePreview()
            } else {
                playPreview()
            }
        }
    }

    /**
     * While a trim runs, only the progress indicator and the trimming cancel button are shown.
     * hideProgressView restores the rest.
     */
    private fun setProgressView() {
        if (mTimeLinePanel != null) {
            mTimeLinePanel?.visibility = View.GONE
        }
        mBinding.timeTextPanel.visibility = View.GONE
        mDoneButton!!.visibility = View.GONE
        mCancelButton!!.visibility = View.GONE
        mBinding.cancelDoneDivider.visibility = View.GONE
        mTrimmingCancelButton!!.visibility = View.VISIBLE
        mBinding.videoTrimmerProgress.visibility = View.VISIBLE
    }

    /**
     * Gives the view a spoken role from the edit_button string through an accessibility delegate.
     * A null view fails at the !!.
     */
    private fun setRoleDescription(view: View?) {
        ViewCompat.setAccessibilityDelegate(
            view!!,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.setRoleDescription(
                        mContext!!.getString(R.string.edit_button)
                    )
                }
            })
    }

    /**
     * Any non-null text, even empty, makes the tips container visible. Nothing happens before the
     * views are bound.
     */
    private fun setTips(sb: CharSequence?) {
        if (mTrimmerTipsTextView != null) {
            mTrimmerTipsTextView!!.text = sb
            mTrimmerTipsContainer!!.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces any popup that is showing. A new one opens only when the range is longer than the
     * minimum. It gets the seek bar's x and the same left and right limits that onMoveSeekBar
     * clamps to.
     */
    private fun showSnapTrimPopup() {
        if (mSnapTrimPopup != null && mSnapTrimPopup?.isShowing() ?: false) {
            mSnapTrimPopup?.dismiss()
            mSnapTrimPopup = null
        }

        if (isIntervalGreaterThanMinimum()) {
            mSnapTrimPopup = SnapTrimPopup(mContext, this)
            mSnapTrimPopup?.showPopup(mSeekBar!!)
            val halfSeekBarWidth = (getSeekBarWidth()) / 2.toFloat()
            mSnapTrimPopup?.setSnapTrimEnabled(
                mSeekBar!!.x,
                mLeftThumbPos + getTrimBarWidth() - halfSeekBarWidth,
                mRightThumbPos - halfSeekBarWidth
            )
        }
    }

    /**
     * Needs the cache manager, context, checker, spec and an output path, and will not start a
     * second trim while one runs. Selecting the whole video with a passing (or null) spec result
     * ends in onCanceled, with no trim.
     */
    private fun startVideoTrimmer() {
        if (mTrimmerCacheManager == null || mContext == null || mMediaChecker == null || mVideoSpec == null
        ) {
            return
        }

        val trimmedFilePath = mTrimmerCacheManager?.makeTrimmerVideoPath(mVideoPath)

        if (trimmedFilePath == null) {
            return
        }

        if (mTrimmer == null) {
            mTrimmer = Trimmer(mContext, mMediaChecker!!, this)
        } else if (mTrimmer!!.isRunningTrimmer) {
            Log.i(TAG, "startVideoTrimmer: Trimmer is already inr running and cannot be started.")
            return
        }

        val startMs = getTimeFromPos(mLeftThumbPos).toInt()
        val endMs = getTimeFromPos(mRightThumbPos - getTrimBarWidth()).toInt()

        mVideoSpec?.setPath(mVideoPath)
        // Exact equality: a 10000 ms video counts as fully selected only if the end minus the
        // start in milliseconds is exactly 10000.
        if (endMs - startMs == mDuration) {
            if (mMediaChecker == null) {
                mListener.onCanceled()
                return
            }
            val result = mMediaChecker!!.getSpecResult(
                mVideoSpec!!
            )
            if (result == null || result.isOk) {
                mListener.onCanceled()
                return
            }
        }

        val videoSpec = mVideoSpec

        if (videoSpec == null) {
            return
        }
        // onStartingTrimming is called as soon as initTrimmer succeeds. When start and end
        // collapse to the same millisecond, only a toast follows, and the trimmer is not started.
        if (mTrimmer != null && mTrimmer!!.initTrimmer(
                mVideoPath, videoSpec, trimmedFilePath
            )
        ) {
            mListener.onStartingTrimming()

            if (startMs == endMs) {
                AlarmBgCommonUtils.displayToast(
                    mContext, mContext.getString(
                        R.string.unsupported_file
                    )
                )
                return
            }
            // With no file info, the trimmer is told the file is not rewritable.
            val reWritable = if (mMediaFileInfo == null) false else mMediaFileInfo!!.isReWritable()
            mTrimmer?.startTrimmer(startMs, endMs, reWritable)
            setProgressView()
        }
    }

    /**
     * Order matters: the margins are set first, then the touch rectangles. The touch rectangles
     * for both bars and for the seek bar (at the left thumb) are rebuilt from the current pixel
     * positions. A checker with no spec set fails at mVideoSpec!!.
     */
    private fun updateLayout() {
        Log.d(TAG, "updateLayout ")
        updateTimelinePanelParams()
        mTimeLinePanel?.fillLeftThumbRect(
            mLeftThumbPos.toInt(),
            getTrimBarWidth(),
            getSeekBarHeight()
        )
        mTimeLinePanel?.fillRightThumbRect(
            mRightThumbPos.toInt(),
            getTrimBarWidth(),
            getSeekBarHeight()
        )

        mTimeLinePanel?.fillSeekBarRect(
            mLeftThumbPos.toInt(),
            getSeekBarWidth(),
            getSeekBarHeight()
        )

        if (mMediaChecker != null) {
            val resultForUndoBtn = mMediaChecker!!.getSpecResult(
                mVideoSpec!!
            )
            if (resultForUndoBtn != null) {
                setEnableState(resultForUndoBtn)
            }
        }
    }

    /**
     * Stores the start in milliseconds for playPreview. It rewrites the timer's accessibility text
     * from both time labels, so the right label must already be set for a full description.
     */
    private fun updateLeftTime(currentPosition: Int) {
        mStartTime = currentPosition
        mLeftTime = VideoTrimmerUtil.getTimeInText(currentPosition.toLong())
        mLeftText!!.text = mLeftTime
        mTrimmerTimer!!.contentDescription = mContext!!.getString(
            R.string.trim_timer,
            mLeftTime,
            mRightTime
        )
    }

    /**
     * postAtFrontOfQueue makes this refresh run before other pending main-thread work. updateViews
     * sets the positions that updateLayout then turns into touch rectangles.
     */
    private fun updatePanelView() {
        mHandler.postAtFrontOfQueue {
            mIsNeedUpdateThumbnail = false
            AlarmLogger.logValue(mDuration, "updatePanelView ", TAG)
            updateViews()
            updateLayout()
        }
    }

    /**
     * Takes already formatted text, unlike updateLeftTime, and does not change mStartTime.
     */
    private fun updateRightTime(currentPosition: String?) {
        mRightTime = currentPosition
        mRightText!!.text = currentPosition
        mTrimmerTimer!!.contentDescription = mContext!!.getString(
            R.string.trim_timer,
            mLeftTime,
            mRightTime
        )
    }

    /**
     * Default selection: from zero to the shorter of 15 s and the video length. Example: 40000 ms
     * on 800 px with a 20 px trim bar puts the right bar at 300 + 20 = 320. The seek bar is
     * centred at the strip start.
     */
    private fun updateTimeLinePanel() {
        AlarmLogger.logValue(mDuration, "updateTimeLinePanel ", TAG)
        if (mTrimmerDialogView == null) {
            return
        }
        mLeftThumbPos = getPosFromTime(0)
        mRightThumbPos = (getPosFromTime(
            if (MAX_TRIM_DURATION <= mDuration) MAX_TRIM_DURATION.toLong() else mDuration.toLong()
        ) + getTrimBarWidth())
        mTimelineView!!.init(mLeftThumbPos.toInt(), mRightThumbPos.toInt() - getTrimBarWidth())
        mPlayButton!!.setImageResource(R.drawable.ic_play)
        updateLeftTime(0)
        mListener.onSeek(0)
        updateRightTime(
            VideoTrimmerUtil.getTimeInText(
                if (mDuration <= MAX_TRIM_DURATION) mDuration.toLong() else MAX_TRIM_DURATION.toLong()
            )
        )
        mSeekBar!!.x = (getTrimBarWidth() - getSeekBarWidth() / 2.0f)
        updateLayout()
    }

    /**
     * The margin is one trim bar width smaller than the centring margin, so that the bars can sit
     * just outside the thumbnails. The panel's layout params must be RelativeLayout params.
     */
    private fun updateTimelinePanelParams() {
        val layoutParams = mTimeLinePanel?.layoutParams as RelativeLayout.LayoutParams
        val margin = (getTimelineMargin() - getTrimBarWidth())

        layoutParams.marginStart = margin
        layoutParams.marginEnd = margin
        mTimeLinePanel?.setLayoutParams(layoutParams)
    }

    /**
     * Highlight mode places the bars on the highlight range and widens it to
     * HIGHLIGHT_CLIP_MIN_TRIM_DURATION if it is too short. Otherwise the default window from
     * updateTimeLinePanel is used. Both paths then place the bars, reload file info and
     * thumbnails, and set the timeline description.
     */
    private fun updateViews() {
        Log.d(TAG, "updateViews ")
        var leftWithMaxSpan: Long
        var startMs: Long
        var startTime: Int
        if (mIsNeedHighlightClip) {
            if (mHighlightRange != null) {
                startMs = mHighlightRange!!.lower as Long
                leftWithMaxSpan = mHighlightRange!!.upper as Long
                // Example: range 2000 to 4000 is shorter than 5100, so the end becomes 7100. With
                // a 6000 ms video the start moves back by 1100 to 900, and the end becomes 6000.
                if ((leftWithMaxSpan - startMs) < HIGHLIGHT_CLIP_MIN_TRIM_DURATION) {
                    leftWithMaxSpan = (startMs + HIGHLIGHT_CLIP_MIN_TRIM_DURATION)
                    if (leftWithMaxSpan > mDuration) {
                        startMs -= leftWithMaxSpan - mDuration
                        leftWithMaxSpan = mDuration.toLong()
                    }
                }
                mLeftThumbPos = getPosFromTime(startMs)
                mRightThumbPos = (getPosFromTime(leftWithMaxSpan) + getTrimBarWidth())
                startTime = getTimeFromPos(mLeftThumbPos).toInt()
                mLeftTrimBar!!.setImageResource(R.drawable.ic_video_editor_trimmer_highlight_bg_left_w)
                mRightTrimBar!!.setImageResource(R.drawable.ic_video_editor_trimmer_highlight_bg_right_w)
            } else {
                // With no range given, the default window is used, but the highlight flag stays
                // set.
                leftWithMaxSpan = MAX_TRIM_DURATION.toLong()
                mLeftThumbPos = getPosFromTime(0)
                mRightThumbPos = ((getPosFromTime(
                    if (MAX_TRIM_DURATION <= mDuration) MAX_TRIM_DURATION.toLong() else mDuration.toLong()
                )) + getTrimBarWidth())
                startTime = 0
            }
            mTimelineView!!.init(mLeftThumbPos.toInt(), mRightThumbPos.toInt() - getTrimBarWidth())
            mPlayButton!!.setImageResource(R.drawable.ic_play)
            updateLeftTime(startTime)
            mListener.onSeek(startTime)
            updateRightTime(
                VideoTrimmerUtil.getTimeInText(
                    if (mDuration <= leftWithMaxSpan) mDuration.toLong() else leftWithMaxSpan
                )
            )
            drawSeekBar(startTime.toLong())
        } else {
            updateTimeLinePanel()
        }
        mLeftTrimBar?.setX(mLeftThumbPos)
        mRightTrimBar?.setX(mRightThumbPos)

        mMediaFileInfo = VideoTrimmerUtil.getFileInfo(mVideoPath, mContext, mVideoUri)

        mTimelineView?.fetThumbnails(
            mDuration,
            mMediaFileInfo,
            mVideoPath,
            mVideoUri,
            mContext,
            false,
            null
        )
        mTimelineView?.contentDescription = mContext?.getString(
            R.string.trim_timeline,
            mLeftTime,
            mRightTime
        )
    }

    /**
     * Left trim time in milliseconds, as a float.
     */
    fun getTimeOfLeftPos(): Float {
        return getTimeFromPos(mLeftThumbPos)
    }

    /**
     * Forces the root visible on every read. It runs the queued rebuild only while a new source is
     * flagged, so later reads return the view unchanged.
     */
    override val view: View
        get() {
        AlarmLogger.logValue(mDuration, "getView ", TAG)
        if (mTrimmerDialogView!!.visibility != View.VISIBLE) {
            mTrimmerDialogView!!.visibility = View.VISIBLE
        }

        if (mIsNeedUpdateThumbnail) {
            return getTrimmerDialogView()!!
        } else {
            return mTrimmerDialogView!!
        }
    }

    val visibility: Int
        get() {
            return if (mTrimmerDialogView != null) {
                mTrimmerDialogView!!.visibility
            } else View.GONE
        }

    /**
     * INVISIBLE keeps the panel's layout space. The visibility property reports the same state.
     */
    fun hideView() {
        mTrimmerDialogView!!.visibility = View.INVISIBLE
    }

    /**
     * False whenever the root or any ancestor is not visible.
     */
    val isShown: Boolean
        get() = mTrimmerDialogView!!.isShown()

    /**
     * Only posts a message, so the UI and listener work happens on the main looper in mHandler.
     */
    override fun onCompleted() {
        super.onCompleted()
        Log.i(TAG, "onCompleted")
        mHandler.sendEmptyMessage(PROGRESS_EVENT_COMPLETED)
    }

    override fun onError() {
        super.onError()
        Log.i(TAG, "onError")
        mHandler.sendEmptyMessage(PROGRESS_EVENT_ERROR)
    }

    /**
     * Progress is only logged, and the UI shows no percentage.
     */
    override fun onProgressChanged(progress: Int) {
        super.onProgressChanged(progress)
        Log.i(TAG, "onProgressChanged : $progress")
    }

    override fun onStarted() {
        super.onStarted()
        Log.i(TAG, "onStarted")
    }

    /**
     * Only the button icon and the listener change. The seek bar stays where it is.
     */
    fun pausePreview() {
        mIsPlaying = false
        mPlayButton!!.setImageResource(R.drawable.ic_play)
        mListener.onPauseVideo()
    }

    fun setCacheManager(cacheManager: TrimmerCacheManager?) {
        mTrimmerCacheManager = cacheManager
    }

    /**
     * The tips are always refreshed from the result. Only ERROR_VIDEO_FILE_FORMAT disables Done
     * and dims it to 40% opacity, and every other code enables it.
     */
    fun setEnableState(resultForUndoBtn: MediaSpec.Result) {
        setTips(
            VideoDescriptions.getDescriptionForMultiPack(
                mContext!!, resultForUndoBtn
            )
        )
        if (resultForUndoBtn.resultCode != MediaResultCode.ERROR_VIDEO_FILE_FORMAT) {
            mDoneButton!!.setEnabled(true)
            mDoneButton!!.setAlpha(1f)
        } else {
            mDoneButton!!.setEnabled(false)
            mDoneButton!!.setAlpha(0.4f)
        }
    }

    fun setHighlightRange(highlightRange: Range<*>?) {
        mHighlightRange = highlightRange
    }

    fun setNeedHighlightClip(isNeedHighlightClip: Boolean) {
        mIsNeedHighlightClip = isNeedHighlightClip
    }

    fun setPanelWidth(width: Int) {
        mPanelWidth = width
    }

    fun setVideoData(mediaChecker: MediaChecker?, videoSpec: MediaSpec.Request?) {
        mMediaChecker = mediaChecker
        mVideoSpec = videoSpec
    }

    /**
     * Refreshes at once only while the panel is on screen. Otherwise the new duration is used the
     * next time updatePanelView runs.
     */
    fun setVideoDuration(durationMs: Int) {
        AlarmLogger.logValue(durationMs, "setVideoDuration ", TAG)
        mDuration = durationMs
        if (isShown) {
            updatePanelView()
        }
    }

    /**
     * Flags a rebuild, which the next read of `view` performs. The log records a blinded form of
     * the path.
     */
    fun setVideoPath(path: String?) {
        AlarmLogger.logValue("setVideoPath ", Log.getBlindedFilePath(path), TAG)
        mVideoPath = path
        mIsNeedUpdateThumbnail = true
    }

    fun setVideoUri(uri: Uri) {
        Log.d(TAG, "setVideoUri $uri")
        mVideoUri = uri
        mIsNeedUpdateThumbnail = true
    }

    /**
     * Moves the left bar to the seek bar's centre, within the minimum-span limit. It updates the
     * thumbnail view and the left touch rectangle, but not the left time label.
     */
    override fun snapLeft() {
        mLeftThumbPos = getThumbPositionBySeekBar(true)
        mLeftTrimBar!!.setX(mLeftThumbPos)
        mTimelineView!!.setLeftThumbPosition(mLeftThumbPos.toInt())

        mTimeLinePanel?.fillLeftThumbRect(
            mLeftThumbPos.toInt(),
            getTrimBarWidth(),
            getSeekBarHeight()
        )
    }

    /**
     * Moves the right bar to the seek bar's centre, not below the minimum span. It then rewrites
     * the right label and updates the thumbnail view and touch rectangle.
     */
    override fun snapRight() {
        mRightThumbPos = getThumbPositionBySeekBar(false)
        mRightTrimBar!!.setX(mRightThumbPos)
        updateRightTime(
            VideoTrimmerUtil.getTimeInText(
                getTimeFromPos(mRightThumbPos - getTrimBarWidth()).toLong()
            )
        )
        mTimelineView!!.setRightThumbPosition((mRightThumbPos.toInt() - getTrimBarWidth()))

        mTimeLinePanel?.fillRightThumbRect(
            mRightThumbPos.toInt(),
            getTrimBarWidth(),
            getSeekBarHeight()
        )
    }

    /**
     * Moves the seek bar and the left label to the given millisecond time. It does not change
     * either trim bar.
     */
    fun updateSeekTime(currentLeftTime: Int) {
        drawSeekBar(currentLeftTime.toLong())
        updateLeftTime(currentLeftTime)
    }

    /**
     * Turns raw timeline touches into trim bar, seek bar and popup actions. deltaX keeps the
     * finger's offset from the bar captured on touch-down, so the bar does not jump under the
     * finger. pos is the last x worked out, and onMoveSeekBar reads it.
     */
    inner class TrimTouchHandler : TimelinePanel.TrimBarEventCallBack {
        private var deltaX = 0f
        private var pos = 0f

        /**
         * Keeps the left bar between zero and the point that leaves the minimum span. If it is
         * dragged further left than the MAX_TRIM_DURATION span allows, the right bar is pulled
         * along. Example: 60000 ms on 600 px, trim bar 20, right at 400. The left bar is limited
         * to 369, and a drag to 200 moves the right bar to 370.
         */
        private fun onMoveLeftTrimBar(event: MotionEvent?) {
            val maxLeftPos: Float
            val minSpan = getPosFromTime(MAX_TRIM_DURATION.toLong()) + getTrimBarWidth()
            val maxSpan = getPosFromTime(MIN_TRIM_DURATION.toLong()) + getTrimBarWidth()
            maxLeftPos = (mRightThumbPos - maxSpan)
            val minLeftPos = (mRightThumbPos - minSpan)
            val x = event!!.x
            val pos = if ((x + deltaX) > maxLeftPos) maxLeftPos else (x + deltaX)
            this.pos = pos
            if (pos < 0) {
                this.pos = 0f
            }
            if (this.pos < minLeftPos) {
                mRightThumbPos = ((this.pos + minSpan))
                setRightTrimBar()
            }
            mLeftThumbPos = this.pos
            setLeftTrimBar()
            mListener.onSeek(getTimeFromPos(mLeftThumbPos).toInt())

            mLeftTrimBar!!.setImageResource(R.drawable.ic_video_editor_trimmer_bg_left_w)
            mRightTrimBar!!.setImageResource(R.drawable.ic_video_editor_trimmer_bg_right_w)
        }

        /**
         * Keeps the right bar at least the minimum span past the left bar, and no further than the
         * strip end plus one trim bar width. If the selection grows beyond the MAX_TRIM_DURATION
         * span, the left bar follows. The preview seeks to the end time while dragging.
         */
        private fun onMoveRightTrimBar(event: MotionEvent?) {
            val minSpan = getPosFromTime(MIN_TRIM_DURATION.toLong()) + getTrimBarWidth()
            val minPos = mLeftThumbPos + minSpan
            var pos = event!!.x + deltaX
            if (pos < minPos) {
                pos = minPos
            }
            this.pos = pos

            val maxSpan = getPosFromTime(MAX_TRIM_DURATION.toLong()) + getTrimBarWidth()
            val maxPos = mLeftThumbPos + maxSpan
            if (this.pos > (mTimelineWidth + getTrimBarWidth()).toFloat()) {
                this.pos = (mTimelineWidth + getTrimBarWidth()).toFloat()
            }
            mRightThumbPos = this.pos
            mListener.onSeek(getTimeFromPos(mRightThumbPos - getTrimBarWidth()).toInt())

            if (this.pos > maxPos) {
                mLeftThumbPos = (this.pos - maxSpan)
                setLeftTrimBar()
                setRightTrimBar()
            } else {
                setRightTrimBar()
            }

            mLeftTrimBar!!.setImageResource(R.drawable.ic_video_editor_trimmer_bg_left_w)
            mRightTrimBar!!.setImageResource(R.drawable.ic_video_editor_trimmer_bg_right_w)
        }

        /**
         * Clamps the seek bar's x between the inner edges of the two trim bars, both offset by
         * half the seek bar width. leftTime is a pixel offset inside the strip. Example: left 100,
         * trim bar 20, seek bar 8 gives a left edge of 116 and an offset of 116 - 20 + 4 = 100.
         */
        private fun onMoveSeekBar(isSeekedOverAll: Boolean, leftTime: Float) {
            var leftTime = leftTime
            val seekBarContentWidth = (getSeekBarWidth()).toFloat()
            val halfSeekBarWidth = seekBarContentWidth / 2
            val leftEdge = (mLeftThumbPos + getTrimBarWidth() - halfSeekBarWidth)
            val rightEdge = mRightThumbPos - halfSeekBarWidth

            if (pos <= leftEdge) {
                mSeekBar!!.x = leftEdge
                pos = leftEdge
                leftTime = leftEdge.toLong() - getTrimBarWidth() + halfSeekBarWidth
            }

            if (pos >= rightEdge) {
                mSeekBar!!.x = rightEdge
                pos = rightEdge
                leftTime = rightEdge.toLong() - getTrimBarWidth() + halfSeekBarWidth
            }

            // After clamping, pos equals an edge, so this block also runs. When isSeekedOverAll is
            // false, the time comes from the left edge rather than from the touch.
            if ((leftEdge <= pos) && (pos <= rightEdge)) {
                mSeekBar!!.x = pos
                if (!isSeekedOverAll) {
                    leftTime = leftEdge.toLong() - getTrimBarWidth() + halfSeekBarWidth
                }

                updateLeftTime(getTimeFromPos(leftTime).toInt())
                mListener.onSeek(getTimeFromPos(leftTime).toInt())
            }

            mTimeLinePanel?.fillSeekBarRect(
                pos.toInt(),
                getSeekBarWidth(),
                getSeekBarHeight()
            )
        }

        /**
         * The touch x becomes the seek bar's left x. The time offset passed on is its centre minus
         * the trim bar width.
         */
        private fun onMoveTrimBar(event: MotionEvent?) {
            val seekBarWidth = getSeekBarWidth() / 2
            pos = event!!.x - seekBarWidth

            onMoveSeekBar(true, pos - getTrimBarWidth() + seekBarWidth)
        }

        /**
         * Grabbing a trim bar pauses and hides the seek bar until release. Touching the thumbnails
         * only pauses.
         */
        private fun onTimelineActionDown(
            event: MotionEvent?,
            whichTargetOnTimeline: Int
        ) {
            if (whichTargetOnTimeline == R.id.left_trim_bar || whichTargetOnTimeline == R.id.right_trim_bar) {
                pausePreview()
                mSeekBar!!.visibility = View.INVISIBLE
                onTouchDownTrimBar(event, whichTargetOnTimeline)
            } else if (whichTargetOnTimeline == R.id.trim_bar_view) {
                pausePreview()
            }
        }

        private fun onTimelineActionMove(
            event: MotionEvent?,
            whichTargetOnTimeline: Int
        ) {
            if (whichTargetOnTimeline == R.id.left_trim_bar) {
                onMoveLeftTrimBar(event)
            } else if (whichTargetOnTimeline == R.id.right_trim_bar) {
                onMoveRightTrimBar(event)
            } else if (whichTargetOnTimeline == R.id.trim_bar_view) {
                onMoveTrimBar(event)
            }
        }

        /**
         * Releasing a trim bar shows the seek bar again at the left trim time. Releasing on the
         * seek bar or the thumbnails offers the snap popup.
         */
        private fun onTimelineActionUp(
            event: MotionEvent?,
            whichTargetOnTimeline: Int
        ) {
            if (whichTargetOnTimeline == R.id.left_trim_bar || whichTargetOnTimeline == R.id.right_trim_bar) {
                updateSeekbarPosition(event)
                mSeekBar!!.visibility = View.VISIBLE
            }

            if (whichTargetOnTimeline == R.id.seek_bar || whichTargetOnTimeline == R.id.trim_bar_view) {
                showSnapTrimPopup()
            }
        }

        private fun onTouchDownTrimBar(
            event: MotionEvent?,
            whichTargetOnTimeline: Int
        ) {
            deltaX = if (whichTargetOnTimeline == R.id.left_trim_bar)
                (mLeftThumbPos - event!!.x)
            else
                (mRightThumbPos - event!!.x)

            updateLeftTime(getTimeFromPos(mLeftThumbPos).toInt())
            updateRightTime(
                VideoTrimmerUtil.getTimeInText(
                    getTimeFromPos(mRightThumbPos - getTrimBarWidth()).toLong()
                )
            )
        }

        /**
         * The action is masked with 255, as with ACTION_MASK. 0 is down, 1 (up) and 3 (cancel)
         * both end the gesture, and 2 is move. Other actions return false, which onTrimBarTouch
         * ignores.
         */
        private fun processTouch(
            event: MotionEvent?,
            whichTargetOnTimeline: Int
        ): Boolean {
            val touchAction = event!!.action and 255
            if (touchAction == 0) {
                onTimelineActionDown(event, whichTargetOnTimeline)
                return true
            } else if (touchAction == 1 || touchAction == 3) {
                onTimelineActionUp(event, whichTargetOnTimeline)
                return true
            } else if (touchAction != 2) {
                return false
            } else {
                onTimelineActionMove(event, whichTargetOnTimeline)
                return true
            }
        }

        /**
         * The seek bar and the left label follow the left bar, then the thumbnail view and the
         * touch rectangle are updated.
         */
        private fun setLeftTrimBar() {
            mLeftTrimBar!!.x = mLeftThumbPos
            drawSeekBar(getTimeFromPos(mLeftThumbPos).toLong())

            updateLeftTime(getTimeFromPos(mLeftThumbPos).toInt())
            mTimelineView!!.setLeftThumbPosition(mLeftThumbPos.toInt())

            mTimeLinePanel?.fillLeftThumbRect(
                mLeftThumbPos.toInt(),
                getTrimBarWidth(),
                getSeekBarHeight()
            )
        }

        /**
         * Moves the seek bar back near the left bar and rewrites both labels, with the end time
         * taken from the right x minus the trim bar width.
         */
        private fun setRightTrimBar() {
            mRightTrimBar!!.setX(mRightThumbPos)
            mSeekBar!!.x = (mLeftThumbPos + (mContext!!.resources.getDimensionPixelSize(
                R.dimen.video_trimmer_seekbar_width
            ).toFloat()) / 2)
            val currentRightTimePos = mRightThumbPos - getTrimBarWidth()
            updateLeftTime(getTimeFromPos(mLeftThumbPos).toInt())
            updateRightTime(
                VideoTrimmerUtil.getTimeInText(getTimeFromPos(currentRightTimePos).toLong())
            )
            mTimelineView!!.setRightThumbPosition((mRightThumbPos.toInt() - getTrimBarWidth()))

            mTimeLinePanel?.fillRightThumbRect(
                mRightThumbPos.toInt(),
                getTrimBarWidth(),
                getSeekBarHeight()
            )
        }

        /**
         * The seek bar is placed at the touch x if that lies inside the range, but the time
         * reported is the left trim time.
         */
        private fun updateSeekbarPosition(event: MotionEvent?) {
            pos = event!!.x
            onMoveSeekBar(false, pos - getTrimBarWidth())
        }

        override fun onTrimBarTouch(
            event: MotionEvent?,
            whichTargetOnTimeline: Int
        ) {
            processTouch(event, whichTargetOnTimeline)
        }
    }

    @JvmName("getMTrimmingCancelButton")
    fun getMTrimmingCancelButton(): Button? {
        return mTrimmingCancelButton
    }

    @JvmName("setMTrimmingCancelButton")
    fun setMTrimmingCancelButton(trimmingCancelButton: Button?) {
        mTrimmingCancelButton = trimmingCancelButton
    }

    /**
     * Assigned in initView, which init runs first. Reading it earlier throws.
     */
    private lateinit var mBinding: AlarmBgVideoTrimmerDialogBinding

    /**
     * Durations are in milliseconds: a 15000 ms maximum window, an 1100 ms minimum span, and a
     * 5100 ms minimum for highlight clips.
     */
    companion object {
        private const val TAG = "VideoTrimmerPanel"
        const val FEATURE_VIDEO_HIGHLIGHT_CLIP = true
        private const val PROGRESS_EVENT_STARTED = 100
        private const val PROGRESS_EVENT_CHANGED = 101
        private const val PROGRESS_EVENT_COMPLETED = 102
        private const val PROGRESS_EVENT_ERROR = 103
        private const val MAX_TRIM_DURATION = 15000
        private const val MIN_TRIM_DURATION = 1100
        private const val HIGHLIGHT_CLIP_MIN_TRIM_DURATION = MIN_TRIM_DURATION + 4000
    }
}
