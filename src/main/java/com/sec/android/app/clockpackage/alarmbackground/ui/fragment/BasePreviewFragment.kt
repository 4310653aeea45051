/*
 * Runs an alarm-background preview screen: it decides whether the background is a preloaded entry,
 * an image, a video or a GIF, builds a matching preview controller and hosts the clock card, the
 * slide-up panel and the trim and sound controls. State moves from the activity intent, through
 * getIntentData and then initialize, into the activity-scoped BasePreviewViewModel, and then back
 * into intent extras that the controller factory reads. The controller reports bounds, GIF
 * results, bitmaps and button states back through ControllerEventListener. Done runs
 * saveSelection, which saves media, writes the repository row and preferences, then finishes the
 * activity.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.samsung.android.weather.api.command.WeatherCommandApi
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.activity.AlarmBgListActivity
import com.sec.android.app.clockpackage.alarmbackground.activity.PreviewActivity
import com.sec.android.app.clockpackage.alarmbackground.callback.ControllerEventListener
import com.sec.android.app.clockpackage.alarmbackground.callback.PanelStateChangeListener
import com.sec.android.app.clockpackage.alarmbackground.databinding.AlertDismissSnoozePreviewLayoutBinding
import com.sec.android.app.clockpackage.alarmbackground.databinding.ClockItemLayoutBinding
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo
import com.sec.android.app.clockpackage.alarmbackground.model.SelectedAlarmBgPreferenceManager
import com.sec.android.app.clockpackage.alarmbackground.ui.view.ClockPanel
import com.sec.android.app.clockpackage.alarmbackground.ui.view.Panel
import com.sec.android.app.clockpackage.alarmbackground.ui.view.panel.PanelState
import com.sec.android.app.clockpackage.alarmbackground.ui.view.panel.PanelView
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgConstants
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgEntry
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgSubType
import com.sec.android.app.clockpackage.alarmbackground.utils.BitmapUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.controllers.BasePreviewController
import com.sec.android.app.clockpackage.alarmbackground.utils.controllers.PreviewControllerFactory
import com.sec.android.app.clockpackage.alarmbackground.utils.controllers.PreviewImageController
import com.sec.android.app.clockpackage.alarmbackground.utils.controllers.PreviewVideoController
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.VideoUtils
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.BasePreviewViewModel
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ClockViewModel
import com.sec.android.app.clockpackage.common.util.BlurApiUtils
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Both ViewModels come from the activity's ViewModelProvider, so every preview fragment in one
 * PreviewActivity shares media flags, bounds and layout id. Fields declared here hold per-fragment
 * state only. Subclasses assign the views and implement the three abstract layout hooks.
 */
abstract class BasePreviewFragment : Fragment(), ControllerEventListener {

    /**
     * Assigned in onCreate from requireContext(); reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    lateinit var mBasePreviewViewModel: BasePreviewViewModel

    companion object {
        const val TAG = "BasePreviewFragment"
        /**
         * Held weakly, so this reference does not keep a destroyed fragment in memory;
         * releaseResourceOnServiceDestroy is the only reader shown.
         */
        var instance: WeakReference<BasePreviewFragment>? = null

        /**
         * Destroys the stored fragment instance and clears it.
         */
        fun releaseResourceOnServiceDestroy() {
            instance?.get()?.onDestroy()
            instance = null
        }
    }

    /**
     * Read from the "is_preload" extra. The value 1 is the case the code treats as needing no
     * file, no bounds and no repository row: cropping save, bound loading and needToSaveInDb are
     * all skipped for it.
     */
    var mCategory: Int = 1
    /**
     * Repository id of the shown background; -1 skips every repository lookup in getIntentData and
     * initialize.
     */
    var mId: Int = 0

    /**
     * Upper half of the latest background bitmap, made in updateBackground; showClockPanel scales
     * it down for the panel thumbnails.
     */
    private var mPreviewBitmap: Bitmap? = null

    // From Intent
    private var mOriginalId: Int = 0
    /**
     * Snapshot taken in getIntentData, before initialize or the save path can change mId and
     * mCategory, so openAlertListBGActivity always hands the list the entry's first selection.
     */
    private var mOriginalCategory: Int = 1
    /**
     * Cache path of a trimmed video, set by updateTrimmerPath; an empty or null value means no
     * trim, which saveSelection and saveVideoIfTrimmed use to pick the source file.
     */
    private var mTrimmedPath: String? = null

    /**
     * Set in onCreate from "alarm_next_alert_time", with -1 when the extra is missing.
     */
    var mAlarmTime: Long? = null
    var mAlarmName: String? = null
    var mIsSnoozeOn: Boolean = true
    /**
     * Snooze settings are read from the intent in onCreate, with defaults of true and 5 when the
     * extras are absent.
     */
    var mAlarmSnoozeInterval: Int = 5

    /**
     * Path of the video made from a GIF, set only through updateGifData; saveVideoIfGif copies it
     * to the output location.
     */
    private var mGifVideoPath: String? = null
    /**
     * Set to true when crop bounds are saved or a GIF or trimmed video is saved, and cleared at
     * the start of saveSelection. While true, addAlarmBgItemInDb stores category 0 and
     * addOrUpdateAlarmBgItemInDb updates the existing row instead of adding one.
     */
    private var mIsContentEdited: Boolean = false

    protected lateinit var clockViewModel: ClockViewModel
    /**
     * Points at the activity's own intent object (or at the one handed to it in
     * initializeViaCallback), so every putExtra here also changes what PreviewActivity.intent
     * returns.
     */
    private lateinit var mIntent: Intent
    /**
     * Both cover flags go into the intent as "is_cover" and "is_fold_cover" for the controller
     * factory. They also decide which bound saveImageBoundsIfCropped writes and, for
     * mIsCoverFragment, the clock card's top margin.
     */
    var mIsFoldCover = false
    var mIsCoverFragment = false

    // UI related fields
    var mCardPreviewArea: CardView? = null
    /**
     * The views start as null and are assigned by subclasses. mBackgroundBtn and mDoneBtn are
     * dereferenced with !! in onResume, mPanelView when a panel is shown or back is pressed, and
     * mBgBlendingImageView in updateBackground.
     */
    var mPreviewArea: FrameLayout? = null
    var mTrimBox: LinearLayout? = null
    var mTrimBtn: ImageView? = null
    var mVideoSoundBox: LinearLayout? = null
    var mVideoSoundBtn: ImageView? = null
    var mBackgroundBtn: Button? = null
    var mDoneBtn: Button? = null
    var mPanelView: PanelView? = null
    var mBgBlendingImageView: ImageView? = null

    var mDismissIcon: ImageView? = null
    var mSnoozeIcon: ImageView? = null

    /**
     * Binding for the clock card. Its clockItemLinearLayout gets the tap listener, the background
     * swaps driven by panel state, the enable state and the margins from
     * updateClockPanelViewBorder.
     */
    var mClockTimeLayout: ClockItemLayoutBinding? = null

    var mSnoozeLayout: AlertDismissSnoozePreviewLayoutBinding? = null

    /**
     * Hidden while the panel is COLLAPSED and shown for every other panel state.
     */
    var mSoundTrimLayout: ConstraintLayout? = null
    /**
     * Taken in onViewCreated together with the appearance at that moment, so
     * updateNavigationBar(true) can put the light-navigation bit back to that first value.
     */
    private var mWindowInsetsController: WindowInsetsController? = null
    private var mDefaultNavigationBarAppearance = 0

    /**
     * Only one controller is held at a time; initController releases and nulls the old one before
     * building a new one. Several methods cast it to PreviewVideoController whenever isVideo is
     * true.
     */
    private var mPreviewController: BasePreviewController? = null

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created, as
     * registerForActivityResult requires. The result is passed on to the host activity's
     * onResultCallback.
     */
    private val getContent = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { mPreviewActivity.onResultCallback(it) }
    )

    private lateinit var mPreviewActivity: PreviewActivity

    /**
     * Called from onCreate using the fragment itself as lifecycle owner rather than its view, so
     * these observers stay active until onDestroy.
     */
    private fun registerViewModelObservers() {
        // The clock layout chosen in ClockViewModel is mirrored into the shared mLayoutId before
        // the subclass redraws; a null layout id throws at the !!.
        clockViewModel.layoutId.observe(this@BasePreviewFragment) { newClockLayoutId: Int? ->
            mBasePreviewViewModel.mLayoutId.value = newClockLayoutId
            updateClockLayout(newClockLayoutId!!)
        }

        // Sound-flag changes redraw the sound button only in video mode; image previews ignore
        // them.
        mBasePreviewViewModel.isPlaySound.observe(this@BasePreviewFragment) {
            if (mBasePreviewViewModel.isVideo) {
                updateVideoSoundButton()
            }
        }

        // Every fragment in the activity observes this shared value, so a path posted by one
        // fragment reaches each video controller. The empty string posted by initializeViaCallback
        // is skipped, while a null value throws at the !!.
        mBasePreviewViewModel.mutableTrimmedVideoPath.observe(this@BasePreviewFragment) { trimmedPath: String? ->
            if (mBasePreviewViewModel.isVideo) {
                if (trimmedPath!!.isNotEmpty()) {
                    (mPreviewController as PreviewVideoController).saveTrimmedVideoPath(trimmedPath)
                }
            }
        }
    }

    /**
     * setMute gets the negation of isPreviewMute, so isPreviewMute true gives setMute(false) and
     * the sound icon. The value false, which initializeViaCallback sets, mutes playback and shows
     * the mute icon.
     */
    private fun initVideoView() {
        Log.d(TAG, "initVideoView()")
        (mPreviewController as PreviewVideoController).setMute(!mBasePreviewViewModel.isPreviewMute)
        updateVideoSoundButton()

        mTrimBtn?.setOnClickListener {
            // The trimmer opens only when the file at filePath exists; otherwise a toast is shown
            // and nothing else changes.
            if (FileUtils.isFileExists(mBasePreviewViewModel.filePath)) {
                ClockUtilsBaseExtended.insertSaLog(
                    ClockUtils.getScreenId("201", context),
                    "2012"
                )
                mPreviewController?.onVideoTrimmerOpen(
                    mPanelView,
                    mPanelStateChangeListener
                )
            } else {
                AlarmBgCommonUtils.displayToast(
                    mContext,
                    "Unable to access file. Don't have permission!"
                )
            }
        }

        mVideoSoundBtn?.setOnClickListener {
            // During a call the toggle does nothing except show a toast; the return skips the log
            // and the state change.
            if (StateUtils.isInCallState(mContext)) {
                AlarmBgCommonUtils.displayToast(
                    mContext,
                    mContext.getString(R.string.alarm_bg_unable_to_play_during_call)
                )
                return@setOnClickListener
            }
            // The logged value is the state before the toggle: "1" when isPreviewMute was true.
            ClockUtilsBaseExtended.insertSaLog(
                ClockUtils.getScreenId("201", context),
                "2011",
                if (mBasePreviewViewModel.isPreviewMute) "1" else "0"
            )
            // The shared flag is flipped first, so the icon and the player below both read the new
            // value.
            val newState = !mBasePreviewViewModel.isPreviewMute
            mBasePreviewViewModel.isPreviewMute = newState
            updateVideoSoundButton()
            (mPreviewController as PreviewVideoController).setMute(!mBasePreviewViewModel.isPreviewMute)
        }
    }

    /**
     * Sends two insertSaStatusLog events: the background type, and the layout, where id 0 maps to
     * "1", 1 to "2" and any other value, null included, to "3".
     */
    private fun insertStatusLog() {
        ClockUtilsBaseExtended.insertSaStatusLog(
            requireContext(),
            "2500",
            AlarmBgCommonUtils.getAlarmBgTypeForSaLog(
                mCategory,
                mId,
                mBasePreviewViewModel.isVideo
            )
        )
        ClockUtilsBaseExtended.insertSaStatusLog(
            requireContext(),
            "2502",
            when (mBasePreviewViewModel.mLayoutId.value) {
                0 -> "1"
                1 -> "2"
                else -> "3"
            }
        )
    }

    /**
     * Runs with the result of the background list. It clears the media flags and the trimmed path,
     * posting an empty path that the observers skip. It then adopts result.data as the working
     * intent with the current volume and entry source copied in, sets it on the activity,
     * refreshes the adapter and reruns initialize. A result with no data throws at the !!.
     */
    fun initializeViaCallback(result: ActivityResult) {
        Log.d(TAG, "initializeViaCallback()")
        mBasePreviewViewModel.isPreviewMute = false
        mBasePreviewViewModel.isGif = false
        mBasePreviewViewModel.isVideo = false
        mTrimmedPath = ""
        saveTrimmedVideoPathForAllPreviewFragments("")
        mIntent = result.data!!
        mIntent.putExtra("alarm_sound", mBasePreviewViewModel.mAlarmVolume)
        mIntent.putExtra(
            "alarm_bg_started_from",
            mBasePreviewViewModel.isFrom
        )
        mPreviewActivity.intent = mIntent
        mPreviewActivity.notifyAdapter()
        initialize()
    }

    /**
     * Rebuilds the starting selection from the activity intent. For a non-preload id with a
     * repository row, it fills media type, URI, file path and subtype and writes the row's bounds
     * back into the intent. Category 1 or a missing row resets to the XML subtype with no URI. For
     * example, is_preload=0 with a video row gives isVideo=true and ALARM_BG_SUB_TYPE_VIDEO.
     */
    fun getIntentData() {
        Log.d(TAG, "getIntentData()")
        mIntent = mPreviewActivity.intent
        mBasePreviewViewModel.isFrom =
            mIntent.getIntExtra(
                "alarm_bg_started_from",
                AlarmBgEntry.FROM_CLOCK_SETTINGS
            )
        mBasePreviewViewModel.launchFrom =
            AlarmBgConstants.LaunchFrom.fromInt(
                mIntent.getIntExtra(
                    "alarm_edit_started_from",
                    AlarmBgConstants.LaunchFrom.ALARM_LIST.value
                )
            )

        mId = mIntent.getIntExtra("_id", 0)
        mOriginalId = mId
        mCategory = mIntent.getIntExtra("is_preload", 1)
        mOriginalCategory = mCategory
        // With mId == -1 the repository is not read, and the media fields already in the ViewModel
        // stay as they were.
        if (mId != -1) {
            val originalItem = AlarmBgRepo.getAlertBgItemById(mId, mContext)
            if (mCategory == 1 || originalItem == null) {
                if (originalItem == null) {
                    Log.d(TAG, "OriginalItem is null, mId = $mId")
                }
                mBasePreviewViewModel.alarmBgSubType = AlarmBgSubType.ALARM_BG_SUB_TYPE_XML
                mBasePreviewViewModel.isVideo = false
                mBasePreviewViewModel.isGif = false
                mBasePreviewViewModel.requestedUri = null
                mBasePreviewViewModel.filePath = null
            } else {
                mBasePreviewViewModel.isVideo = originalItem.isVideo()
                mBasePreviewViewModel.isGif = originalItem.isGif()
                mBasePreviewViewModel.requestedUri = Uri.parse(originalItem.uri)
                mBasePreviewViewModel.filePath =
                    FileUtils.getFilePath(
                        mContext,
                        mBasePreviewViewModel.requestedUri
                    )

                // A GIF counts as the video subtype, so updateVideoViews later shows the trim and
                // sound controls for it as well.
                mBasePreviewViewModel.alarmBgSubType =
                    if (mBasePreviewViewModel.isVideo || mBasePreviewViewModel.isGif) {
                        AlarmBgSubType.ALARM_BG_SUB_TYPE_VIDEO
                    } else {
                        AlarmBgSubType.ALARM_BG_SUB_TYPE_IMAGE
                    }
                // The stored mainBound is written as portrait + "|" + landscape by the save
                // methods below; bounds[0] and bounds[1] are used as those two parts.
                val bounds = AlarmBgCommonUtils.getPortraitLandscapeBounds(originalItem.mainBound)
                mIntent.putExtra("mainBound", bounds[0])
                mIntent.putExtra("landscapeBound", bounds[1])
                mIntent.putExtra("coverBound", originalItem.coverBound)
            }
        }

        // Layout id defaults to 0 when the extra is missing; ClockViewModel is synced from the
        // same value right after.
        mBasePreviewViewModel.mLayoutId.value = mIntent.getIntExtra("layout_id", 0)
        clockViewModel.updateClockDataItem(mBasePreviewViewModel.mLayoutId.value!!)

        // subType and uri are written only when known, because initialize reads them back with
        // NONE and null as defaults.
        if (mBasePreviewViewModel.alarmBgSubType != AlarmBgSubType.ALARM_BG_SUB_TYPE_NONE) {
            mIntent.putExtra("subType", mBasePreviewViewModel.alarmBgSubType)
        }

        if (mBasePreviewViewModel.requestedUri != null) {
            mIntent.putExtra("uri", mBasePreviewViewModel.requestedUri)
        }
    }

    /**
     * Opens the background list with the entry's original id and category, not the current ones,
     * and with FLAG_ACTIVITY_SINGLE_TOP. The result comes back through getContent. The flag passed
     * in tells the list that the weather dialog was declined.
     */
    private fun openAlertListBGActivity(isFromWeatherDialogCancel: Boolean = false) {
        Log.d(TAG, "openAlertListBGActivity()")
        val intent = Intent()
        intent.setClass(
            mContext,
            AlarmBgListActivity::class.java
        )
        intent.putExtra("is_preload", mOriginalCategory)
        intent.putExtra("_id", mOriginalId)
        intent.putExtra("alarm_next_alert_time", mAlarmTime)
        intent.putExtra("alarm_title", mAlarmName)
        intent.putExtra("layout_id", mBasePreviewViewModel.mLayoutId.value)
        intent.putExtra("from_weather_dialog_cancel", isFromWeatherDialogCancel)
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        getContent.launch(intent)
    }

    /**
     * Acts only when a non-preload selection has a URI but its file is gone. It then falls back to
     * the stored selection, rereads the intent, reloads bounds from that row or clears them, and
     * recomputes the video state. initialize calls it before initController, so the controller is
     * built from the fallback.
     */
    fun handleFileDelete() {
        if (mCategory != 1 &&
            mBasePreviewViewModel.requestedUri != null &&
            !FileUtils.isFileExists(mBasePreviewViewModel.filePath)
        ) {
            Log.d(TAG, "Selected alarmBgItemEntity uri is not valid")
            loadSelectedAlarmBg()
            getIntentData()
            // Same rule as getIntentData: preloaded entries and id -1 have no row, so their bounds
            // become empty strings.
            val fallbackItem =
                if (mCategory == 1 || mId == -1) null else AlarmBgRepo.getAlertBgItemById(mId, mContext)
            if (fallbackItem != null) {
                val bounds = AlarmBgCommonUtils.getPortraitLandscapeBounds(fallbackItem.mainBound)
                mBasePreviewViewModel.mMainScreenBound = bounds[0]
                mBasePreviewViewModel.mLandScapeBound = bounds[1]
                mBasePreviewViewModel.mCoverScreenBound = fallbackItem.coverBound
            } else {
                mBasePreviewViewModel.mMainScreenBound = ""
                mBasePreviewViewModel.mLandScapeBound = ""
                mBasePreviewViewModel.mCoverScreenBound = ""
            }
            updateVideoViews()
        }
    }

    /**
     * The factory reads its inputs from the intent, so the cover flags and the current bounds are
     * put there first. Any exception, including a null factory result hitting the !!, is caught
     * and logged. The controller then stays null, because releaseImageController has already
     * cleared it.
     */
    fun initController() {
        Log.d(TAG, "initController()")
        try {
            mIntent.putExtra("is_cover", mIsCoverFragment)
            mIntent.putExtra("is_fold_cover", mIsFoldCover)
            mIntent.putExtra("mainBound", mBasePreviewViewModel.mMainScreenBound)
            mIntent.putExtra("landscapeBound", mBasePreviewViewModel.mLandScapeBound)
            mIntent.putExtra("coverBound", mBasePreviewViewModel.mCoverScreenBound)

            // The video player is released before releaseImageController nulls the reference,
            // since nothing else would reach it after that.
            if (mPreviewController is PreviewVideoController) {
                (mPreviewController as PreviewVideoController).releaseResources()
            }
            releaseImageController()

            // The fragment passes itself as ControllerEventListener, which is how saveBounds,
            // updateGifData, updateBackground and the other callbacks below get called.
            mPreviewController = PreviewControllerFactory.getPreviewController(
                mContext,
                mIntent,
                requireActivity(),
                this
            )!!
            mPreviewArea?.removeAllViews()
            mPreviewController?.initView(mPreviewArea!!, mBasePreviewViewModel)

            if (mBasePreviewViewModel.isVideo) {
                initVideoView()
            }
        } catch (e: Exception) {
            Log.d(TAG, "Preview Controller Initialize null")
        }
    }

    /**
     * Order matters here: intent values and bounds are loaded, then updateVideoViews derives
     * isVideo from subType. handleFileDelete may then swap in the fallback selection.
     * initController runs last, so it reads the final bounds and video flag. Note that _id
     * defaults to 1 here.
     */
    fun initialize() {
        Log.d(TAG, "initialize() $this")
        mCategory = mIntent.getIntExtra("is_preload", 1)
        mId = mIntent.getIntExtra("_id", 1)

        mBasePreviewViewModel.requestedUri =
            mIntent.getParcelableExtra(
                "uri",
                Uri::class.java
            )
        mBasePreviewViewModel.filePath =
            FileUtils.getFilePath(
                mContext,
                mBasePreviewViewModel.requestedUri
            )
        mBasePreviewViewModel.alarmBgSubType =
            mIntent.getIntExtra(
                "subType",
                AlarmBgSubType.ALARM_BG_SUB_TYPE_NONE
            )
        mBasePreviewViewModel.mAlarmVolume = mIntent.getIntExtra("alarm_sound", 0)

        // When the id has no row, the bounds stay as they were; only preloaded entries and id -1
        // clear them.
        if (mCategory == 1 || mId == -1) {
            mBasePreviewViewModel.mMainScreenBound = ""
            mBasePreviewViewModel.mLandScapeBound = ""
            mBasePreviewViewModel.mCoverScreenBound = ""
        } else {
            val originalItem = AlarmBgRepo.getAlertBgItemById(mId, mContext)
            if (originalItem != null) {
                mBasePreviewViewModel.isGif = originalItem.isGif()

                val bounds = AlarmBgCommonUtils.getPortraitLandscapeBounds(originalItem.mainBound)
                mBasePreviewViewModel.mMainScreenBound = bounds[0]
                mBasePreviewViewModel.mLandScapeBound = bounds[1]
                mBasePreviewViewModel.mCoverScreenBound = originalItem.coverBound
            }
        }

        // mLayoutId must already hold a value, which getIntentData provides; otherwise the !!
        // throws.
        updateClockLayout(mBasePreviewViewModel.mLayoutId.value!!)
        updateVideoViews()
        handleFileDelete()
        initController()
        insertStatusLog()
    }

    /**
     * The panel appears only after Glide finishes decoding mPreviewBitmap at 256x256 with no disk
     * cache. The panel background is then set for the current layout id, and the tab layout is
     * hidden. The insertSaLog event sends "2121", "2122" or "2123" for layout 0, 1 or any other
     * id.
     */
    open fun showClockPanel(clockViewModel: ClockViewModel) {
        Log.i(TAG, "showClockPanel()")
        val clockIconPanel = ClockPanel(mContext, clockViewModel)
        Glide.with(mContext)
            .asBitmap()
            .load(mPreviewBitmap)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
            .apply(RequestOptions().override(256, 256))
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    val id = mBasePreviewViewModel.mLayoutId.value
                    if (id != null) {
                        clockIconPanel.updateBackground(resource, id)
                    }
                    mPanelView!!.setVerticalScrollable(true)
                    mPanelView!!.setPanelView(clockIconPanel.view, null, null, mPanelStateChangeListener)
                    mPanelView!!.show()
                    mPreviewActivity.mPreviewTabLayout.visibility = View.GONE
                }

                // Nothing is held here to release; the bitmap is handed straight to the panel.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

        ClockUtilsBaseExtended.insertSaLog(
            mBasePreviewViewModel.getScreenIdForSaLog(context),
            when (mBasePreviewViewModel.mLayoutId.value!!) {
                0 -> "2121"
                1 -> "2122"
                else -> "2123"
            }
        )
    }

    /**
     * notifyToChange drives the visible controls. HIDDEN restores the clock card background that
     * the tap handler swapped, and COLLAPSED hides tabs and trim and sound and turns cropping and
     * focus off. Every other state, HIDDEN and null included, turns them back on. onChanged
     * handles the video surface and the navigation bar.
     */
    private var mPanelStateChangeListener: PanelStateChangeListener = object : PanelStateChangeListener {
        override fun notifyToChange(state: PanelState?) {
            Log.d(TAG, "panel state notifyToChange $state")
            if (state == PanelState.HIDDEN) {
                mClockTimeLayout?.clockItemLinearLayout?.background =
                    mContext.resources.getDrawable(
                        R.drawable.clock_item_rounded_view, null
                    )
            }
            if (state == PanelState.COLLAPSED) {
                mPreviewActivity.mPreviewTabLayout.visibility = View.GONE
                mSoundTrimLayout?.visibility = View.GONE
                setFocusOnPanelStateChange(false)
                if (mPreviewController is PreviewImageController) {
                    (mPreviewController as PreviewImageController).enableCropping(false)
                }
            } else {
                // This branch also runs for HIDDEN, so hiding the panel shows the tabs again and
                // re-enables cropping.
                mPreviewActivity.mPreviewTabLayout.visibility = View.VISIBLE
                mSoundTrimLayout?.visibility = View.VISIBLE
                setFocusOnPanelStateChange(true)
                if (mPreviewController is PreviewImageController) {
                    (mPreviewController as PreviewImageController).enableCropping(true)
                }
            }
        }

        override fun onChanged(state: PanelState?) {
            Log.i(TAG, "state changed: $state")
            if (state == PanelState.HIDDEN) {
                // Video drawing restarts only once the panel is fully HIDDEN.
                if (mPreviewController is PreviewVideoController) {
                    (mPreviewController as PreviewVideoController).restartVideoPlayerDrawing()
                }
            }
            // HIDDEN restores the first navigation-bar appearance; COLLAPSED applies the panel
            // colour rule; other states leave the bar alone.
            if (state == PanelState.HIDDEN || state == PanelState.COLLAPSED) {
                updateNavigationBar((state == PanelState.HIDDEN))
            }
        }
    }

    /**
     * Lets a controller, for example the trimmer, put its own view into the shared panel. A panel
     * with no view throws at the !!.
     */
    override fun requestShowPanel(panel: Panel) {
        Log.i(TAG, "requestShowPanel()")
        mPreviewActivity.mPreviewTabLayout.visibility = View.GONE
        mPanelView!!.setVerticalScrollable(true)
        mPanelView!!.setPanelView(panel.view!!, null, null, mPanelStateChangeListener)
        mPanelView!!.show()
    }

    override fun onVisibilityChangedProgressBar(visibility: Int) {
        super.onVisibilityChangedProgressBar(visibility)
    }

    /**
     * updateClockLayout is called by the layout observer and by initialize;
     * setFocusOnPanelStateChange gets false on COLLAPSED and true otherwise.
     */
    abstract fun updateClockLayout(id: Int)
    abstract fun onInsetsUpdate(insets: androidx.core.graphics.Insets)
    abstract fun setFocusOnPanelStateChange(isEnable: Boolean)

    /**
     * Formats the controller's drawable bounds as "left,top,right,bottom". For example, a Rect of
     * (0,120,1080,2040) gives "0,120,1080,2040". When the controller or its bounds are null, each
     * part renders as "null". The cover flag picks the cover bound; otherwise the current
     * orientation picks landscape or main.
     */
    override fun saveBounds(isCoverBound: Boolean) {
        val bounds = mPreviewController?.imageDrawableBounds?.left.toString() + "," +
            mPreviewController?.imageDrawableBounds?.top + "," +
            mPreviewController?.imageDrawableBounds?.right + "," +
            mPreviewController?.imageDrawableBounds?.bottom
        if (isCoverBound) {
            mBasePreviewViewModel.mCoverScreenBound = bounds
        } else {
            if (StateUtils.isLandscape(mContext)) {
                mBasePreviewViewModel.mLandScapeBound = bounds
            } else {
                mBasePreviewViewModel.mMainScreenBound = bounds
            }
        }
    }

    /**
     * Returns without any change when the context is gone, the fragment is detached or the
     * activity is destroyed. Otherwise it marks the preview as a GIF, so updateVideoViews turns
     * isVideo on and shows the video controls.
     */
    override fun updateGifData(gifVideoPath: String) {
        Log.i(TAG, "updateGifData()")
        if (context == null || isDetached || requireActivity().isDestroyed) {
            return
        }
        mBasePreviewViewModel.isGif = true
        mGifVideoPath = gifVideoPath
        initVideoView()
        updateVideoViews()
    }

    /**
     * Disabled means not clickable and drawn at 0.4 alpha; the clock card's enabled state follows
     * the button.
     */
    override fun setBackgroundButtonEnableState(enable: Boolean) {
        if (enable) {
            mBackgroundBtn!!.isEnabled = true
            mBackgroundBtn!!.alpha = 1f
            mClockTimeLayout?.clockItemLinearLayout?.isEnabled = true
        } else {
            mBackgroundBtn!!.isEnabled = false
            mBackgroundBtn!!.alpha = 0.4f
            mClockTimeLayout?.clockItemLinearLayout?.isEnabled = false
        }
    }

    override fun setDoneButtonEnableState(enable: Boolean) {
        if (enable) {
            mDoneBtn!!.isEnabled = true
            mDoneBtn!!.alpha = 1f
        } else {
            mDoneBtn!!.isEnabled = false
            mDoneBtn!!.alpha = 0.4f
        }
    }

    /**
     * With true, the mask is the default appearance plus the light-navigation bit, and the value
     * is the default. The light-navigation bit therefore returns to whatever it was in
     * onViewCreated. With false, the light-navigation bit is set only when the panel colour's
     * luminance is above the threshold; otherwise the bar is left as it is.
     */
    private fun updateNavigationBar(isTransparent: Boolean) {
        Log.i(TAG, "updateNavigationBar: $isTransparent")
        if (isTransparent) {
            if (mWindowInsetsController != null) {
                mWindowInsetsController!!.setSystemBarsAppearance(
                    mDefaultNavigationBarAppearance,
                    mDefaultNavigationBarAppearance or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            }
        } else {
            // Returns without change once the fragment has no activity.
            val context = activity ?: return
            val ctx: Context = context.applicationContext ?: return
            val color = ctx.resources.getColor(
                R.color.panel_view_background_color,
                ctx.theme
            )
            val luminance = Color.luminance(color)
            Log.i(TAG, "updateNavigationBar: bgColor: " + Integer.toHexString(color) + " luminance: " + luminance)
            // Dark navigation bar icons on a light panel background
            if (luminance > 0.17912878474) {
                mWindowInsetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated()")
        super.onViewCreated(view, savedInstanceState)
        // Captured before any panel change, so the saved value is the window's own starting
        // appearance.
        mWindowInsetsController = mPreviewActivity.window.insetsController
        if (mWindowInsetsController != null) {
            mDefaultNavigationBarAppearance = mWindowInsetsController!!.systemBarsAppearance
        }
        StateUtilsBase.getMemoryInfo(mContext)
    }

    override fun onStart() {
        super.onStart()
        // Blur backgrounds for the dismiss and snooze icons are skipped on low-memory devices.
        if (!StateUtilsBase.isLowMemDevice) {
            BlurApiUtils.applyBlurBackground(mDismissIcon, null, true, 200, 50L)
            BlurApiUtils.applyBlurBackground(mSnoozeIcon, null, true, 200, 50L)
        }
    }

    override fun onStop() {
        super.onStop()
        // Any open panel is hidden when the fragment stops, so it is closed when the user comes
        // back.
        requestHidePanel()
    }

    override fun hideTrimButton() {
        mTrimBox?.visibility = View.GONE
    }

    /**
     * Keeps the top half of the bitmap for panel thumbnails; for example, a height of 1920 gives
     * 960. Heights of 2 or less give 1, because 1/2 would be 0 and Bitmap.createBitmap throws for
     * a zero height. The full bitmap is blurred into the blending view under a shadow-coloured
     * foreground.
     */
    override fun updateBackground(alarmBg: Bitmap) {
        Log.i(TAG, "updateBackground()")
        mPreviewBitmap = Bitmap.createBitmap(
            alarmBg,
            0,
            0,
            alarmBg.width,
            if (alarmBg.height <= 2) 1 else alarmBg.height / 2
        )

        mBgBlendingImageView!!.setImageBitmap(BitmapUtils.getBlurredBitmap(mContext, alarmBg))
        mBgBlendingImageView!!.foreground = ColorDrawable(
            mContext.resources.getColor(
                R.color.video_edit_text_shadow_color,
                null
            )
        )
    }

    /**
     * Layout 1 is aligned to the start and any other layout is centred. Dp values become pixels
     * with +0.5 rounding: at density 2.625, 20dp gives 53px and 86dp gives 226px. Cover fragments
     * use the cover-screen dimension or 32dp. Layout 2 in landscape at density index 3 or 4 uses
     * 40dp.
     */
    fun updateClockPanelViewBorder(id: Int) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        if (id == 1) {
            params.gravity = Gravity.START
        } else {
            params.gravity = Gravity.CENTER_HORIZONTAL
        }
        val density = mContext.resources.displayMetrics.density
        val sideMargin = (20 * density + 0.5f).toInt()
        var topMargin = (86 * density + 0.5f).toInt()
        if (mIsCoverFragment) {
            topMargin = if (ClockUtils.isAppRunningOnCoverScreen(mContext)) {
                resources.getDimensionPixelSize(R.dimen.clock_panel_margin_top_cover)
            } else {
                (32 * density + 0.5f).toInt()
            }
        }
        if (id == 2 && StateUtils.isLandscape(mContext)) {
            if (StateUtilsBase.getScreenDensityIndex(mContext) == 4 ||
                StateUtilsBase.getScreenDensityIndex(mContext) == 3
            ) {
                topMargin = (40 * density + 0.5f).toInt()
            }
        }
        params.setMargins(sideMargin, topMargin, sideMargin, sideMargin)
        mClockTimeLayout?.clockItemLinearLayout?.layoutParams = params
        // On the cover screen, the vertical padding comes from a dimension, and the left padding
        // is reused on the right.
        if (ClockUtils.isAppRunningOnCoverScreen(mContext)) {
            val verticalPadding = resources.getDimensionPixelSize(R.dimen.clock_panel_cover_vertical_padding)
            val paddingLeft = mClockTimeLayout?.clockItemLinearLayout?.paddingLeft ?: 0
            mClockTimeLayout?.clockItemLinearLayout?.setPadding(
                paddingLeft,
                verticalPadding,
                paddingLeft,
                verticalPadding
            )
        }
    }

    override fun onImageCroppingStarted() {
        Log.i(TAG, "onImageCroppingStarted()")
        // Pager swiping stays off from the start of cropping until onImageCroppingFinished turns
        // it back on.
        disablePagerSwipe()
    }

    override fun onImageCroppingFinished() {
        Log.i(TAG, "onImageCroppingFinished()")
        enablePagerSwipe()
    }

    /**
     * Any load failure the controller reports closes the whole preview activity.
     */
    override fun onLoadFinished(e: Exception) {
        Log.d(TAG, "onLoadFinished : ${e.message}")
        (requireActivity() as PreviewActivity).finish()
    }

    override fun onSaveFinished(e: Exception) {
        Log.d(TAG, "onSaveFinished : ${e.message}")
    }

    override fun finishPreviewActivity() {
        (requireActivity() as PreviewActivity).finish()
    }

    /**
     * Forwarded only when the current controller plays video; otherwise the message is dropped.
     */
    fun onGifConversionFinished(msg: String) {
        if (mPreviewController != null && mPreviewController is PreviewVideoController) {
            (mPreviewController as PreviewVideoController).onGifConversionFinished(msg)
        }
    }

    /**
     * setValue must run on the main thread. The LiveData lives in the activity-scoped ViewModel,
     * so every preview fragment's observer receives the path.
     */
    override fun saveTrimmedVideoPathForAllPreviewFragments(path: String?) {
        mBasePreviewViewModel.mutableTrimmedVideoPath.setValue(path)
    }

    /**
     * The path is also put on the activity intent as "trim_path", next to the local copy that
     * saveSelection checks.
     */
    override fun updateTrimmerPath(cachePath: String) {
        Log.i(TAG, "updateTrimmerPath()")
        mTrimmedPath = cachePath
        mPreviewActivity.intent.putExtra("trim_path", mTrimmedPath)
    }

    /**
     * The cast fails if the host is not a PreviewActivity. Both ViewModels are scoped to the
     * activity. Observers are registered last because they read clockViewModel, which is only
     * assigned just above that call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate()")
        mContext = requireContext()
        mPreviewActivity = activity as PreviewActivity
        mBasePreviewViewModel = ViewModelProvider(requireActivity())[BasePreviewViewModel::class.java]

        mIntent = mPreviewActivity.intent
        mAlarmTime = mIntent.getLongExtra("alarm_next_alert_time", -1)
        mAlarmName = mIntent.getStringExtra("alarm_title")
        mIsSnoozeOn = mIntent.getBooleanExtra("is_snooze_on", true)
        mAlarmSnoozeInterval = mIntent.getIntExtra("alarm_snooze_duration", 5)

        // A missing title becomes an empty string before ClockViewModel receives it.
        if (mAlarmName == null) {
            mAlarmName = ""
        }

        clockViewModel = ViewModelProvider(requireActivity())[ClockViewModel::class.java]
        clockViewModel.alarmName = mAlarmName
        clockViewModel.alarmTime = mAlarmTime

        registerViewModelObservers()
    }

    /**
     * Only video previews have a player to stop; called from onPause.
     */
    fun releaseVideoInstance() {
        Log.d(TAG, "releaseVideoInstance()")
        if (mBasePreviewViewModel.isVideo) {
            mPreviewController?.stopVideo()
        }
    }

    /**
     * Listeners are reassigned on every resume, replacing earlier ones. The background button
     * pauses the controller and resets GIF conversion before opening the list. Done logs the
     * layout and type and then runs saveSelection. Video playback resumes with the shared mute
     * state applied again.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()")

        mBackgroundBtn!!.setOnClickListener {
            ClockUtilsBaseExtended.insertSaLog(
                mBasePreviewViewModel.getScreenIdForSaLog(context),
                "2001"
            )
            mPreviewController?.onPauseController()
            mBasePreviewViewModel.resetGifConversionState()
            openAlertListBGActivity()
        }

        mDoneBtn!!.setOnClickListener {
            // The cropped bitmap is dropped first; the image save path writes
            // mLoadingPreviewBitmap instead.
            mPreviewController?.croppedBitmap = null
            val extraMap: MutableMap<String, String?> = HashMap()
            extraMap["layout"] = when (mBasePreviewViewModel.mLayoutId.value) {
                0 -> "1"
                1 -> "2"
                else -> "3"
            }
            extraMap["Selected type"] = AlarmBgCommonUtils.getAlarmBgTypeForSaLog(
                mCategory,
                mId,
                mBasePreviewViewModel.isVideo
            )
            ClockUtilsBaseExtended.insertDetailMultiDimenSaLog(
                mBasePreviewViewModel.getScreenIdForSaLog(context),
                "2002", extraMap.mapValues { it.value.orEmpty() }
            )
            saveSelection()
        }

        // Adding tap UI to the clock layout
        mClockTimeLayout?.clockItemLinearLayout?.setOnClickListener {
            // Screen id "201" is used for the video subtype and "200" for everything else,
            // matching the ids used by the video controls above.
            val screenId: String =
                if (mBasePreviewViewModel.alarmBgSubType == AlarmBgSubType.ALARM_BG_SUB_TYPE_VIDEO) {
                    ClockUtils.getScreenId("201", context)
                } else {
                    ClockUtils.getScreenId("200", context)
                }
            val clockId: String = when (mBasePreviewViewModel.mLayoutId.value) {
                0 -> "1"
                1 -> "2"
                else -> "3"
            }
            ClockUtilsBaseExtended.insertSaLog(
                screenId,
                "2003",
                clockId
            )

            // The card background is swapped only while the panel is not showing; the HIDDEN panel
            // state swaps it back.
            if (mPanelView != null && !mPanelView!!.isShown()) {
                mClockTimeLayout?.clockItemLinearLayout?.background =
                    mContext.resources.getDrawable(
                        R.drawable.custom_corner_rounded_drawable, null
                    )
            }
            showClockPanel(clockViewModel)
        }

        if (mBasePreviewViewModel.isVideo) {
            mPreviewController?.resumeVideo()
            (mPreviewController as PreviewVideoController).setMute(!mBasePreviewViewModel.isPreviewMute)
        }

        // Checked on every resume, so the dialog can appear again after the user returns without
        // enabling weather.
        showWeatherDialog()
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause()")
        // The chosen layout is written into the intent, so later reads of "layout_id" see it.
        mIntent.putExtra("layout_id", mBasePreviewViewModel.mLayoutId.value)
        releaseVideoInstance()
    }

    private fun showWeatherDialog() {
        // Shown only for the preloaded entry with id 6 when weather is not available. Agreeing
        // opens the weather search; declining reopens the background list with the decline flag.
        if (mCategory == 1 && mId == 6) {
            if (!AlarmBgCommonUtils.isWeatherAvailable(mContext)) {
                AlarmBgCommonUtils.showWeatherLocationDialog(
                    mContext,
                    { onWeatherPermissionAgreed() },
                    { onWeatherPermissionDisagreed() }
                )
            }
        }
    }

    override fun requestHidePanel() {
        Log.i(TAG, "requestHidePanel()")
        if (mPanelView != null) {
            mPanelView!!.hide()
        }
    }

    /**
     * The video player goes with the view; image controller cleanup waits until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.secD(TAG, "onDestroy()")

        if (mPreviewController is PreviewVideoController) {
            (mPreviewController as PreviewVideoController).releaseResources()
        }
    }

    /**
     * Reference cleanup happens only when the activity is finishing or gone. The image controller
     * is always released. The back callback registered in onAttach is unregistered and cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.secI(TAG, "onDestroy()")
        releaseResources()
        releaseImageController()
        AlarmBgCommonUtils.cleanupDialog()
        mBackInvokedDispatcher?.unregisterOnBackInvokedCallback(mBackCallBack!!)
        mBackInvokedDispatcher = null
        mBackCallBack = null
    }

    /**
     * Clears the bitmap, panel and card references only when the activity is missing, finishing or
     * destroyed.
     */
    private fun releaseResources() {
        if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
            Log.secI(TAG, "releaseResources()")
            mPreviewBitmap = null
            mPanelView = null
            mCardPreviewArea = null
        }
    }

    /**
     * The reference is nulled for any controller type; a video controller has to be released by
     * the caller first, as initController and onDestroyView do.
     */
    private fun releaseImageController() {
        Log.secI(TAG, "releaseImageController()")
        mPreviewController?.croppedBitmap = null
        if (mPreviewController is PreviewImageController) {
            (mPreviewController as PreviewImageController).releasePreviewImageController()
        }
        mPreviewController = null
    }

    /**
     * Recomputes isVideo: the video subtype or a GIF turns it on and shows trim and sound, and
     * anything else turns it off and hides them. The sound control is clickable at full alpha only
     * when the file has an audio track; otherwise it sits at 0.4 alpha.
     */
    fun updateVideoViews() {
        Log.d(TAG, "updateVideoViews()")
        if (mBasePreviewViewModel.alarmBgSubType == AlarmBgSubType.ALARM_BG_SUB_TYPE_VIDEO || mBasePreviewViewModel.isGif) {
            mBasePreviewViewModel.isVideo = true
            mTrimBox?.visibility = View.VISIBLE
            mVideoSoundBox?.visibility = View.VISIBLE

            if (VideoUtils.isVideoHaveAudioTrack(mBasePreviewViewModel.filePath)) {
                mVideoSoundBox?.alpha = 1.0f
                mVideoSoundBtn?.isClickable = true
            } else {
                mVideoSoundBox?.alpha = 0.4f
                mVideoSoundBtn?.isClickable = false
            }
        } else {
            mBasePreviewViewModel.isVideo = false
            mTrimBox?.visibility = View.GONE
            mVideoSoundBox?.visibility = View.GONE
        }
    }

    /**
     * isPreviewMute true shows the sound icon and false shows the mute icon, matching the negated
     * setMute calls.
     */
    private fun updateVideoSoundButton() {
        val soundIcon = if (mBasePreviewViewModel.isPreviewMute) {
            R.drawable.clock_ic_sound_bg
        } else {
            R.drawable.clock_ic_mute
        }
        mVideoSoundBtn?.setImageDrawable(
            mContext.resources.getDrawable(
                soundIcon, null
            )
        )
    }

    /**
     * The activity saves its bitmaps first. With no file path the method returns and keeps
     * requestedUri. An image outside app storage is written as a quality-100 JPEG to the output
     * path, and the URI moves to that copy. A file already inside app storage just has its URI
     * rebuilt from its path.
     */
    private fun saveImageIfCropped() {
        Log.d(TAG, "saveImageIfCropped()")
        mPreviewActivity.saveImageBitmaps()

        val originalAlarmFilePath = mBasePreviewViewModel.filePath
            ?: return

        val outputFilePath =
            AlarmBgCommonUtils.getOutputFilePath(mContext, originalAlarmFilePath, false)

        if (!AlarmBgCommonUtils.isAppInternalFilePath(mContext, originalAlarmFilePath) &&
            mPreviewController is PreviewImageController
        ) {
            BitmapUtils.saveBitmapToJpg(
                (mPreviewController as PreviewImageController).mLoadingPreviewBitmap!!,
                outputFilePath,
                100
            )
            mBasePreviewViewModel.requestedUri = FileUtils.getContentUriFromPath(mContext, outputFilePath)
        } else {
            mBasePreviewViewModel.requestedUri = FileUtils.getContentUriFromPath(mContext, originalAlarmFilePath)
        }
    }

    /**
     * Marks the content as edited and stores the drawable bounds, or "" when there are none.
     * Either cover flag writes the cover bound; otherwise orientation picks landscape or main.
     */
    fun saveImageBoundsIfCropped() {
        Log.d(TAG, "saveImageBoundsIfCropped()")
        mIsContentEdited = true
        val bounds: String = if (mPreviewController?.imageDrawableBounds != null) {
            mPreviewController?.imageDrawableBounds?.left!!.toString() + "," +
                mPreviewController?.imageDrawableBounds?.top!! + "," +
                mPreviewController?.imageDrawableBounds?.right!! + "," +
                mPreviewController?.imageDrawableBounds?.bottom!!
        } else {
            ""
        }
        if (mIsCoverFragment || mIsFoldCover) {
            mBasePreviewViewModel.mCoverScreenBound = bounds
        } else {
            if (StateUtils.isLandscape(mContext)) {
                mBasePreviewViewModel.mLandScapeBound = bounds
            } else {
                mBasePreviewViewModel.mMainScreenBound = bounds
            }
        }

        Log.d(TAG, "Changed Image Uri: ${mBasePreviewViewModel.requestedUri}")
        Log.d(
            TAG, "Changed Bounds mainBound: ${mBasePreviewViewModel.mMainScreenBound} " +
                "landscapeBound: ${mBasePreviewViewModel.mLandScapeBound}  " +
                "coverBound: ${mBasePreviewViewModel.mCoverScreenBound} "
        )
    }

    /**
     * GIF is checked first because a GIF also has isVideo set, giving type 2 for a GIF, 1 for a
     * video and 0 for an image. Edited content is stored under category 0. After the insert, mId
     * is read back by URI, since the entity is built with id -1.
     */
    private fun addAlarmBgItemInDb() {
        val type =
            if (mBasePreviewViewModel.isGif) {
                2
            } else {
                if (mBasePreviewViewModel.isVideo) 1 else 0
            }
        if (mIsContentEdited) {
            mCategory = 0
        }
        val item = AlarmBgItemEntity(
            -1,
            mCategory,
            mBasePreviewViewModel.requestedUri.toString(),
            type,
            mBasePreviewViewModel.mMainScreenBound + "|" +
                mBasePreviewViewModel.mLandScapeBound,
            mBasePreviewViewModel.mCoverScreenBound
        )
        AlarmBgRepo.addAlarmBgItem(item, mContext)
        mId = AlarmBgRepo.getAlarmBgItemIdByUri(
            mBasePreviewViewModel.requestedUri.toString(),
            mContext
        )
    }

    /**
     * Edited content with an existing row is updated in place; any other case adds a row. When
     * mIsContentEdited is true, needToSaveInDb is not called, so its update of mId and mCategory
     * does not happen.
     */
    private fun addOrUpdateAlarmBgItemInDb() {
        Log.d(TAG, "addOrUpdateAlarmBgItemInDb() mIsContentEdited: $mIsContentEdited")
        if (mIsContentEdited || needToSaveInDb()) {
            var item = AlarmBgRepo.getAlertBgItemById(mId, mContext)
            if (item != null && mIsContentEdited) {
                Log.d(TAG, "addOrUpdateAlarmBgItemInDb() - updating DB")
                item.uri = mBasePreviewViewModel.requestedUri.toString()
                item.mainBound =
                    mBasePreviewViewModel.mMainScreenBound + "|" +
                        mBasePreviewViewModel.mLandScapeBound
                item.coverBound =
                    mBasePreviewViewModel.mCoverScreenBound
                AlarmBgRepo.updateAlarmBgItem(item, mContext)
            } else {
                Log.d(TAG, "addOrUpdateAlarmBgItemInDb() - adding in DB")
                addAlarmBgItemInDb()
            }
        }
    }

    /**
     * Picks one media save path: GIF copy when a converted path exists and no trim was made; video
     * save when isVideo is set; crop save for non-preload images; nothing for preloaded entries.
     * Then it writes the row and the preferences and finishes. Launches from the alarm list finish
     * the whole task when the app is in the background.
     */
    private fun saveSelection() {
        Log.d(
            TAG,
            "saveSelection() isFrom: ${mBasePreviewViewModel.isFrom} , isVideo: ${mBasePreviewViewModel.isVideo}"
        )
        mIsContentEdited = false
        if (mBasePreviewViewModel.isGif && !TextUtils.isEmpty(mGifVideoPath) && TextUtils.isEmpty(mTrimmedPath)) {
            saveVideoIfGif()
        } else if (mBasePreviewViewModel.isVideo) {
            saveVideoIfTrimmed()
        } else {
            if (mCategory != 1) {
                saveImageIfCropped()
            }
        }
        addOrUpdateAlarmBgItemInDb()
        updateAlarmBgPreference()
        if (mBasePreviewViewModel.launchFrom == AlarmBgConstants.LaunchFrom.ALARM_LIST &&
            AlarmBgCommonUtils.isAppOnBackground(
                mContext
            )
        ) {
            // Finish the whole task while the app is in the background
            mPreviewActivity.finishAffinity()
        } else {
            mPreviewActivity.finish()
        }
    }

    /**
     * Acts only when a converted GIF path exists. The converted video is copied to the output path
     * derived from it, the URI is redirected there, and the content is marked edited.
     */
    private fun saveVideoIfGif() {
        Log.d(TAG, "saveVideoIfGif()")
        if (!TextUtils.isEmpty(mGifVideoPath) && mBasePreviewViewModel.isGif) {
            mIsContentEdited = true
            val originalAlarmFilePath =
                mGifVideoPath!!

            val outputFilePath =
                AlarmBgCommonUtils.getOutputFilePath(mContext, originalAlarmFilePath, true)
            // requestedUri is pointed at the copy, so the row stores the output location and not
            // the conversion path.
            FileUtils.copyFile(originalAlarmFilePath, outputFilePath)
            mBasePreviewViewModel.requestedUri =
                FileUtils.getContentUriFromPath(
                    mContext,
                    outputFilePath
                )
            Log.d(TAG, "GIF Changed, Uri: ${mBasePreviewViewModel.requestedUri}")
        }
    }

    /**
     * The source is the trimmed file when one exists, which also marks the content edited;
     * otherwise it is the controller's original file. A copy is made when the source is outside
     * app storage or edited. In that case an original inside app storage is deleted first, the
     * source is copied and the trimmed cache is cleared. Otherwise the URI is rebuilt from the
     * source path.
     */
    private fun saveVideoIfTrimmed() {
        Log.d(TAG, "saveVideoIfTrimmed()")
        val originalAlarmFilePath: String
        if (!TextUtils.isEmpty(mTrimmedPath) && mBasePreviewViewModel.isVideo) {
            originalAlarmFilePath = mTrimmedPath!!
            mIsContentEdited = true
        } else {
            originalAlarmFilePath =
                (mPreviewController as PreviewVideoController).mOriginVideoFilePath!!
        }

        val outputFilePath =
            AlarmBgCommonUtils.getOutputFilePath(mContext, originalAlarmFilePath, true)

        if (!AlarmBgCommonUtils.isAppInternalFilePath(
                mContext,
                originalAlarmFilePath
            ) || mIsContentEdited
        ) {
            if (AlarmBgCommonUtils.isAppInternalFilePath(
                    mContext,
                    (mPreviewController as PreviewVideoController).mOriginVideoFilePath!!
                )
            ) {
                FileUtils.deleteFile((mPreviewController as PreviewVideoController).mOriginVideoFilePath!!)
            }
            FileUtils.copyFile(originalAlarmFilePath, outputFilePath)
            mBasePreviewViewModel.requestedUri =
                FileUtils.getContentUriFromPath(
                    mContext,
                    outputFilePath
                )
            (mPreviewController as PreviewVideoController).clearTrimmedCache()
        } else {
            mBasePreviewViewModel.requestedUri =
                FileUtils.getContentUriFromPath(
                    mContext,
                    originalAlarmFilePath
                )
        }
        Log.d(TAG, "Video Changed, Uri: ${mBasePreviewViewModel.requestedUri}")
    }

    /**
     * Preloaded entries are never stored. When the URI is already stored, that row's id and
     * category are adopted and false is returned, so the selection points to the existing row
     * instead of adding a duplicate.
     */
    private fun needToSaveInDb(): Boolean {
        if (mCategory == 1) {
            return false
        }
        if (AlarmBgRepo.isUriExist(
                mBasePreviewViewModel.requestedUri.toString(),
                mContext
            )
        ) {
            val alarmBgItem = AlarmBgRepo.getAlarmBgItemByUri(
                mBasePreviewViewModel.requestedUri.toString(),
                mContext
            )
            mId = alarmBgItem?.id!!
            mCategory = alarmBgItem.category
            return false
        }
        return true
    }

    /**
     * Alarm-edit launches store category, id and layout for the edit activity. Clock-settings and
     * external launches store them as the global selection. External launches also show a toast,
     * set RESULT_OK and finish. Any other entry source writes no preferences.
     */
    private fun updateAlarmBgPreference() {
        Log.d(TAG, "updateAlarmBgPreference()")
        if (mBasePreviewViewModel.isFrom == AlarmBgEntry.FROM_ALARM_EDIT) {
            val layoutId = mBasePreviewViewModel.mLayoutId.value
            if (layoutId != null) {
                SelectedAlarmBgPreferenceManager.setDataForEditActivity(
                    mContext,
                    mCategory,
                    mId,
                    layoutId
                )
            }
        } else if (mBasePreviewViewModel.isFrom == AlarmBgEntry.FROM_CLOCK_SETTINGS ||
            mBasePreviewViewModel.isFrom == AlarmBgEntry.FROM_AREMOJI_EXTERNAL
        ) {
            SelectedAlarmBgPreferenceManager.setAlarmBgCategory(mContext, mCategory)
            SelectedAlarmBgPreferenceManager.setAlarmBgId(mContext, mId)
            val layoutId = mBasePreviewViewModel.mLayoutId.value
            if (layoutId != null) {
                SelectedAlarmBgPreferenceManager.setAlarmBgLayoutId(mContext, layoutId)
            }
            if (mBasePreviewViewModel.isFrom == AlarmBgEntry.FROM_AREMOJI_EXTERNAL) {
                AlarmBgCommonUtils.displayToast(
                    mContext,
                    mContext.getString(R.string.saved_as_alarm_background)
                )
                mPreviewActivity.setResult(Activity.RESULT_OK)
                mPreviewActivity.finish()
            }
        }
    }

    /**
     * Opens the weather app's location search with the fragment's context.
     */
    fun onWeatherPermissionAgreed() {
        WeatherCommandApi.gotoSearch(requireContext())
        Log.secD(TAG, "Weather gotoSearch() activity called")
    }

    fun onWeatherPermissionDisagreed() {
        openAlertListBGActivity(true)
    }

    /**
     * Puts the currently selected alarm background into the intent.
     */
    private fun loadSelectedAlarmBg() {
        Log.d(TAG, "loadSelectedAlarmBg()")
        // If the stored selection's file is missing, the preferences are reset first, so the
        // extras below always name an item whose file was checked, or the reset default.
        if (!FileUtils.isSelectedItemFileExists(mContext)) {
            SelectedAlarmBgPreferenceManager.resetToDefault(mContext)
        }
        mIntent.putExtra("_id", SelectedAlarmBgPreferenceManager.getAlarmBgId(mContext))
        mIntent.putExtra("is_preload", SelectedAlarmBgPreferenceManager.getAlarmBgCategory(mContext))
        mIntent.putExtra("layout_id", SelectedAlarmBgPreferenceManager.getAlarmBgLayoutId(mContext))
    }

    /**
     * Created and registered in onAttach; unregistered and nulled in onDestroy.
     */
    private var mBackCallBack: OnBackInvokedCallback? = null
    private var mBackInvokedDispatcher: OnBackInvokedDispatcher? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Back first closes an open panel and restarts video drawing; only when no panel is shown
        // does it finish the activity.
        mBackCallBack = OnBackInvokedCallback {
            if (mPanelView!!.isShown()) {
                mPanelView!!.hide()
                if (mPreviewController is PreviewVideoController) {
                    (mPreviewController as PreviewVideoController).restartVideoPlayerDrawing()
                }
            } else {
                requireActivity().finish()
            }
        }
        mBackInvokedDispatcher = requireActivity().onBackInvokedDispatcher
        mBackInvokedDispatcher?.registerOnBackInvokedCallback(
            -2,
            mBackCallBack!!
        )
    }

    /**
     * Both helpers cast the host to PreviewActivity and throw ClassCastException for any other
     * host.
     */
    private fun disablePagerSwipe() {
        (requireActivity() as PreviewActivity).disablePagerSwipe()
    }

    private fun enablePagerSwipe() {
        (requireActivity() as PreviewActivity).enablePagerSwipe()
    }
}
