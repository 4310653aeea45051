/*
 * Runs one prepared VEConverter conversion on its own thread and reports the outcome to a Handler.
 * It sends message 1 on completion, or message 3 carrying the exception message if convert throws.
 * Interrupting the thread releases the converter and drops the reference, which the receiving
 * handler does once message 1 arrives.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.gifpreview

import android.os.Handler
import android.os.Message
import com.sec.android.app.clockpackage.common.util.Log
import com.samsung.android.ve.ConversionListener
import com.samsung.android.ve.VEConverter

class EncodingThread : Thread {

    var mConverter: VEConverter?
    var mHandler: Handler
    var mFilePath: String
    /**
     * The converter is released before the thread flag is set, so a running conversion is stopped
     * through the library as well; GifConverter calls this after message 1.
     */
    override fun interrupt() {
        Log.d(TAG, "Stop encoding and dialog update task")
        mConverter?.release()
        mConverter = null
        super.interrupt()
    }

    override fun run() {
        // This needs a non-null converter, so the thread may only be started after
        // GifConverter.initConverter has set one up.
        val converter = mConverter!!
        converter.listener = object : ConversionListener {
            override fun onStarted() {
                Log.i(TAG, " encoding start ${Log.getBlindedFilePath(mFilePath)}")
            }

            override fun onCompleted() {
                val info = mConverter!!.info
                // The estimate is only logged. If getBitRate returns 2000, the rate is 2,000,000,
                // and a duration of 4000 gives 2,000,000 * 4000 / 8,000,000 = 1000.
                val outputVideBitRate: Int = VEConverter.getBitRate(info.width, info.height) * 1000
                val outputFileSize = ((outputVideBitRate * info.duration) / (8 * 1000000.0)).toInt()
                android.util.Log.d("VEConverter", "getOutputFileSize : $outputFileSize, outputVideBitRate : $outputVideBitRate")
                Log.i(TAG, "completed converting gif -> video. $outputFileSize")
                mHandler.sendEmptyMessage(1)
            }
        }
        // Progress is logged at every 25 percent.
        converter.info.callback = VEConverter.ProgressCallback { percent ->
            if (percent % 25 == 0) Log.d(TAG, "progress $percent")
        }

        try {
            mConverter!!.convert()
        } catch (e: Exception) {
            mConverter!!.release()
            Log.w(TAG, "error!! : while convert gif ${Log.getBlindedFilePath(mFilePath)}, ${e.message}, ${e.javaClass}")
            e.printStackTrace()
            val message = Message()
            message.what = 3
            message.obj = e.message
            mHandler.sendMessage(message)
        }
    }

    companion object {
        private const val TAG = "EncodingThread"
    }

    constructor(mConverter: VEConverter?, mHandler: Handler, mFilePath: String) : super() {
        this.mConverter = mConverter
        this.mHandler = mHandler
        this.mFilePath = mFilePath
    }
}
