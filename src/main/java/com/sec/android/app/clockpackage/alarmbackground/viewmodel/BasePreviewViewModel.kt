/*
 * Holds the shared state of the alarm-background preview screens and runs one GIF-to-video
 * conversion at a time. gifConversion stores the latest listener and replays a finished result at
 * once. Otherwise it reports a start and, unless a conversion is already running, sets Started and
 * launches GifConverter. The converter's callback posts Finished with the output path, or posts
 * NeedToStart on failure. resetGifConversionState lets a later call convert again. The remaining
 * properties are plain holders that the screens read and write, and isPreviewMute mirrors
 * isPlaySound.
 */
package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgConstants
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgEntry
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgSubType
import com.sec.android.app.clockpackage.alarmbackground.utils.gifpreview.GifConverter
import com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker.MediaCheckerImpl
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.GifHelper
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Log

class BasePreviewViewModel : ViewModel() {
    private var mGifHelper: GifHelper? = null
    private var mGifConverter : GifConverter? = null
    // to store converted gif
    private var mConvertedGifPath: String? = null
    /**
     * Replaced on every gifConversion call, so the converter callback reports to whichever
     * listener was passed last, not to the one that started the conversion.
     */
    private lateinit var mGifConversionListener: GifConversionListener
    /**
     * Moves NeedToStart to Started in gifConversion, then to Finished or back to NeedToStart in
     * the converter callback; resetGifConversionState forces NeedToStart.
     */
    private val mGifConversionState = MutableLiveData<GifConversionStates>(GifConversionStates.NeedToStart)


    var filePath: String? = null
    var isGif: Boolean = false
    var isVideo: Boolean = false
    var mAlarmVolume: Int? = null
    var requestedUri: Uri? = null
    var isFrom = AlarmBgEntry.FROM_CLOCK_SETTINGS
    var launchFrom: AlarmBgConstants.LaunchFrom = AlarmBgConstants.LaunchFrom.ALARM_LIST


    var isPlaySound = MutableLiveData(false)
    var alarmBgSubType = AlarmBgSubType.ALARM_BG_SUB_TYPE_NONE

    var mLayoutId = MutableLiveData(2)
    var mutableTrimmedVideoPath = MutableLiveData("")
    var mMainScreenBound = ""
    var mCoverScreenBound = ""
    var mLandScapeBound = ""

    /**
     * Picks one of four ids by entry point and subtype; for example, entry from clock settings
     * with the video subtype passes "211", and any other entry with a non-video subtype passes
     * "200".
     */
    fun getScreenIdForSaLog(context: Context?) : String {
        return if (isFrom == AlarmBgEntry.FROM_CLOCK_SETTINGS) {
            if (alarmBgSubType == AlarmBgSubType.ALARM_BG_SUB_TYPE_VIDEO)
                ClockUtils.getScreenId("211", context)
            else ClockUtils.getScreenId("210", context)
        } else {
            if (alarmBgSubType == AlarmBgSubType.ALARM_BG_SUB_TYPE_VIDEO)
                ClockUtils.getScreenId("201", context)
            else
                ClockUtils.getScreenId("200", context)
        }
    }

    open class GifConversionStates {
        object NeedToStart : GifConversionStates()
        object Started : GifConversionStates()
        object Finished : GifConversionStates()
    }

    interface GifConversionListener {
        fun onConversionStarted()
        fun onConversionFinished(videoPath: String)
    }

    fun gifConversion(context: Context, originGifFilePath: String,
            mMediaChecker: MediaCheckerImpl?, gifConversionListener: GifConversionListener) {
        Log.d(TAG, "gifConversion()")
        mGifConversionListener = gifConversionListener

        // A finished result is reused without converting again, as long as a path was stored.
        if (mGifConversionState.value == GifConversionStates.Finished && mConvertedGifPath != null) {
            Log.d(TAG, "conversion is already finished")

            mGifConversionListener.onConversionFinished(mConvertedGifPath!!)
            return
        }

        // Called before the running check, so a caller arriving mid-conversion still shows
        // progress and, having replaced the listener, receives the eventual result.
        mGifConversionListener.onConversionStarted()

        if (mGifConversionState.value == GifConversionStates.Started) {
            Log.d(TAG, "conversion is already running")
            return
        }

        mGifConversionState.setValue(GifConversionStates.Started)
        mGifHelper = GifHelper()
        // The !! throws when no media checker is supplied, after the state is already set to
        // Started.
        mGifConverter = GifConverter(context, mMediaChecker!!)

        // The converter is initialised with the source path only when the path is non-empty and
        // GifHelper accepts it.
        if (!TextUtils.isEmpty(originGifFilePath) && mGifHelper!!.initGifConverter(context, originGifFilePath)) {
            mGifConverter!!.initConverter(originGifFilePath)
        }


        // On failure the state returns to NeedToStart, so a later call starts a new conversion.
        mGifConverter!!.convert { result, msg ->
            if (result) {
                // postValue applies the state later on the main thread, so reading
                // mGifConversionState.value right after this may still return Started.
                mGifConversionState.postValue(GifConversionStates.Finished)
                mConvertedGifPath = msg
                mGifConversionListener.onConversionFinished(msg)
                Log.i(TAG, "update preview gif to video")
            } else {
                mGifConversionState.postValue(GifConversionStates.NeedToStart)
                Log.e(TAG, "gif convert error!!")
            }
        }
    }

    /**
     * Backed by isPlaySound, which the preview fragments observe.
     */
    var isPreviewMute: Boolean
        get() = isPlaySound.value!!
        set(mute) = isPlaySound.setValue(mute)

    /**
     * After this, the next gifConversion starts a fresh conversion even if a converted path is
     * stored; if a conversion is running, a second one can start alongside it.
     */
    fun resetGifConversionState() {
        Log.d(TAG, "resetGifConversionState()")
        mGifConversionState.setValue(GifConversionStates.NeedToStart)
    }


    companion object {
        const val TAG = "BasePreviewViewModel"
    }
}
