/*
 * Runs a GifVeConverter conversion of a GIF file into an output file and shows its progress as a
 * percentage in a ProgressDialog. initGifConverter reads delay, frame count and size from
 * QuramAGIFDecoder, derives a frame rate, builds the output path and starts the converter.
 * initGifConvertingDialog builds the dialog, and initGifConvertingDialogUpdateTask then starts
 * polling converter.progress once a second into it. The converter, dialog and timer are shared
 * between callers and the timer thread, and release tears all three down.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.AsyncTask
import android.view.ContextThemeWrapper
import android.view.Gravity
import com.quramsoft.agifDecoder.QuramAGIFDecoder
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.gifpreview.GifParameters
import com.sec.android.app.clockpackage.common.util.Log
import com.samsung.android.ve.GifVeConverter
import java.text.NumberFormat
import java.util.Timer
import java.util.TimerTask

class GifHelper {
    var gifConvertingDialog: ProgressDialog? = null
        private set
    private var mGifConvertingDialogUpdateTask: GifConvertingDialogUpdateTask? = null
    /**
     * A cancelled java.util.Timer cannot schedule again, so once cancelTimer runs, this instance
     * cannot start another polling run.
     */
    private val mTimer: Timer = Timer()
    var isGifConvertFinished = false
    var converter: GifVeConverter? = null
        private set
    var gifOutputFilePath: String? = null
    var params: GifParameters? = null

    @SuppressLint("StaticFieldLeak")
    inner class GifConvertingDialogUpdateTask : AsyncTask<Int, Int, String>() {
        /**
         * Only schedules the polling and returns at once. Each tick runs on the Timer's thread
         * every 1000 ms, starting immediately, and publishProgress hands the value to
         * onProgressUpdate on the main thread.
         */
        override fun doInBackground(vararg params: Int?): String {
            mTimer.schedule(object : TimerTask() {
                override fun run() {
                    // Copies the fields into locals so the null check and the later use see the
                    // same objects. Once release or dismissDialog clears either field, polling
                    // stops.
                    val conv = converter
                    val dialog = gifConvertingDialog
                    if (conv == null || dialog == null) {
                        this@GifHelper.cancelTimer()
                        return
                    }
                    val progress = conv.progress
                    // Clamps at the dialog maximum of 100 and ends polling. For example, a
                    // progress of 100 or more shows 100% and cancels the timer.
                    if (progress >= dialog.max) {
                        this@GifConvertingDialogUpdateTask.publishProgress(dialog.max)
                        this@GifHelper.cancelTimer()
                    } else {
                        // cancel(true) on the task sets this flag, which is the only way the task
                        // itself stops the timer.
                        if (isCancelled) {
                            this@GifHelper.cancelTimer()
                            return
                        } else {
                            this@GifConvertingDialogUpdateTask.publishProgress(conv.progress)
                        }
                    }
                }
            }, 0, 1000)
            return " GifConvertingDialogUpdateTask finished... "
        }

        override fun onProgressUpdate(vararg values: Int?) {
            // publishProgress is always given exactly one value, so values[0] is present.
            gifConvertingDialog?.setProgress(values[0]!!)
            super.onProgressUpdate(*values)
        }

        override fun onCancelled() {
            super.onCancelled()
            this@GifHelper.cancelTimer()
            Log.d(TAG, "GifConvertingDialogUpdateTask onCancelled: ")
        }
    }

    private fun cancelGifConvertingDialogUpdateTask() {
        mGifConvertingDialogUpdateTask?.let {
            if (!it.isCancelled) {
                it.cancel(true)
            }
        }
    }

    internal fun cancelTimer() {
        mTimer.cancel()
    }

    private fun stopGifVEConverter() {
        if (converter != null) {
            converter!!.stop()
            converter = null
        }
    }

    /**
     * Clearing the field also makes the next timer tick stop, even if cancelTimer were skipped.
     */
    fun dismissDialog() {
        if (gifConvertingDialog != null && gifConvertingDialog!!.isShowing) {
            gifConvertingDialog!!.dismiss()
        }
        gifConvertingDialog = null
        cancelTimer()
    }

    fun initGifConverter(context: Context, originGifFilePath: String?): Boolean {
        isGifConvertFinished = false
        converter = GifVeConverter()

        // A null path throws at the decoder or at the !! below, outside the try, so the caller
        // gets an exception rather than false.
        return QuramAGIFDecoder(originGifFilePath)
                .run {
                    val delay: Float = delay.toFloat() / 1000
                    val numOfFrame : Int = numOfFrame
                    val width = width
                    val height = height

                    // Frame rate is the frame count divided by the delay in seconds. For example,
                    // 30 frames and a delay of 2000 gives 2.0 s and 15. A result above 66, such as
                    // 100 frames over 1000, falls back to 10. A zero delay gives Infinity, which
                    // becomes Int.MAX_VALUE and also falls back to 10.
                    var frameRate = (numOfFrame / delay).toInt().let {
                        if (it > 66) {
                            Log.e(TAG, "initGifConverter() was wrong: frameRate = %s" + it)
                            10
                        } else it
                    }

                    Log.d(TAG, StringBuilder()
                            .append("delay : ").append(delay)
                            .append(" num : ").append(numOfFrame)
                            .append(" width : ").append(width)
                            .append(" height : ").append(height)
                            .append(" frameRate : ").append(frameRate)
                            .toString())

                    gifOutputFilePath = AlarmBgCommonUtils.getOutputFilePath(
                            context,
                            originGifFilePath!!,
                            1)
                    params = GifParameters(width, height, gifOutputFilePath!!, originGifFilePath)

                    // If start throws, this returns false but the new converter stays assigned
                    // until release stops it.
                    try {
                        converter!!.start(params!!.outFileName, originGifFilePath, params!!.width, params!!.height, frameRate)
                        true
                    } catch (e: Exception) {
                        Log.e(TAG, e.toString() + " initGifConverter()")
                        false
                    }
                }
    }

    fun initGifConvertingDialog(wrappedContext: ContextThemeWrapper?, context: Context) {
        Log.d(TAG, "initGifConvertingDialog")
        gifConvertingDialog = ProgressDialog(wrappedContext)
        gifConvertingDialog?.apply {
            setCancelable(true)
            isIndeterminate = false
            // A max of 100 is the ceiling that the timer's progress comparison clamps to.
            max = 100
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setCanceledOnTouchOutside(false)
            setProgressPercentFormat(NumberFormat.getPercentInstance())
            // An empty number format hides the "n/max" text, leaving only the percentage.
            setProgressNumberFormat("")
            setTitle(context.getString(R.string.alarm_bg_gif_converting_popup_title))
            setMessage(context.getString(R.string.alarm_bg_gif_converting_popup_body))
            window?.setGravity(Gravity.CENTER_VERTICAL)
            // With a null listener the Cancel button only dismisses the dialog. It does not stop
            // the converter or the timer.
            setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getString(R.string.cancel), null as DialogInterface.OnClickListener?)
        }
    }

    /**
     * Call this only after the converter and dialog are set, otherwise the first tick finds a null
     * and cancels the timer.
     */
    fun initGifConvertingDialogUpdateTask() {
        mGifConvertingDialogUpdateTask = GifConvertingDialogUpdateTask()
        mGifConvertingDialogUpdateTask?.execute()
    }

    /**
     * The timer and task stop before the converter is nulled, because each tick reads
     * converter.
     */
    fun release() {
        dismissDialog()
        cancelGifConvertingDialogUpdateTask()
        stopGifVEConverter()
    }

    /**
     * Only callers set this flag; within this class, initGifConverter is the only place that
     * clears it.
     */
    fun setIsGifConvertFinishedTrue() {
        isGifConvertFinished = true
    }

    companion object {
        private const val TAG = "GifHelper"
    }
}
