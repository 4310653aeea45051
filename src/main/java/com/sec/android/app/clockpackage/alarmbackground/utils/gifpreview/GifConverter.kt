/*
 * Converts a GIF into a video file under the app cache's convert folder and reports the result on
 * the main thread. initConverter must run first: it reads the GIF's size and maximum frame rate
 * from the media checker, deletes any earlier output, creates the folder and sets up a VEConverter
 * aimed at it. convert then hands that converter to a new EncodingThread, whose messages go to
 * mHandler. Completion is turned into the output path and passed to the BiConsumer as (true,
 * path), while a failure arrives as (false, message).
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.gifpreview

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.MimeType
import com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker.MediaCheckerImpl
import com.sec.android.app.clockpackage.common.util.Log
import com.samsung.android.ve.VEConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.function.BiConsumer

class GifConverter(private val mContext: Context, private val mMediaChecker: MediaCheckerImpl) {
    companion object {
        const val TAG = "GifConverter"
        const val DIRECTORY = "Alarm Background"
        const val FILE_CONVERTED_VIDEO_FROM_GIF = "temp.mp4"
        const val FILE_CONVERTED_FOLDER = "convert"
        const val SUPPORT_NO_MEDIA = false
        const val FILE_NO_MEDIA = ".nomedia"
    }

    private var mInit: Boolean = false
    private var mConvertedName: String? = null
    private var mVEConverter: VEConverter? = null
    private var mGifParameters: GifParameters? = null
    private var mOriginalPath: String? = null
    private var mEncodingThread: EncodingThread? = null
    private var mConsumer: BiConsumer<Boolean, String>? = null
    /**
     * The handler is bound to the main looper, so the consumer runs on the main thread. On message
     * 1 from the thread it first stops and releases the converter, then reads the output path on
     * an IO coroutine and posts it back to itself as message 2.
     */
    private val mHandler : Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            Log.i(TAG, "handleMessage, msg.what: ${msg.what}")
            when (msg.what) {
                1 -> {
                    mEncodingThread!!.interrupt()
                    CoroutineScope(Dispatchers.IO).launch {
                        val path = mGifParameters!!.outPath
                        Log.i(TAG, "path:${Log.getBlindedFilePath(path)}")
                        val message = Message()
                        message.what = 2
                        message.obj = path
                        sendMessage(message)
                    }
                }
                2 -> {
                    if (mConsumer != null) {
                        mConsumer!!.accept(true, msg.obj as String)
                    }
                }
                3 -> {
                    if (mConsumer != null) {
                        // The exception message can be null, and in that case the consumer
                        // receives an empty string.
                        mConsumer!!.accept(false, (msg.obj as? String).orEmpty())
                    }
                }
            }
        }
    }

    /**
     * Checks the same cacheDir/convert/name layout that initConverter writes to; for name temp.mp4
     * the path ends in convert/temp.mp4. It returns false when no cache directory is available.
     */
    fun checkExistFile(name: String): Boolean {
        val fileNameStringBuilder = StringBuilder()
        val cachePath = mContext.cacheDir
        if (cachePath == null) {
            Log.w(TAG, "checkExistFile, cache path is null")
            return false
        } else {
            fileNameStringBuilder.append(cachePath.absolutePath)
            fileNameStringBuilder.append(File.separator)
            fileNameStringBuilder.append(FILE_CONVERTED_FOLDER)
            fileNameStringBuilder.append(File.separator)
            fileNameStringBuilder.append(name)
            return FileUtils.isFileExists(fileNameStringBuilder.toString())
        }
    }

    /**
     * initConverter must have run first, since the original path is unwrapped here and the thread
     * dereferences the converter. Each call replaces the consumer and starts a fresh thread.
     */
    fun convert(consumer: BiConsumer<Boolean, String>) {
        Log.i(TAG, "convert")
        mConsumer = consumer
        mEncodingThread = EncodingThread(mVEConverter, mHandler, mOriginalPath!!)
        mEncodingThread!!.start()
    }

    /**
     * Clears the whole convert folder of the given context's cache, not just the current output
     * file.
     */
    fun deleteAllConvertedFiles(context: Context) {
        val path = context.cacheDir
        if (path != null) {
            val folderPath = path.toString() + File.separator + FILE_CONVERTED_FOLDER
            FileUtils.deleteFiles(folderPath, SUPPORT_NO_MEDIA)
        }
    }

    /**
     * Deletes the last output file and forgets its parameters. The converter and original path
     * stay as they are until the next initConverter overwrites them.
     */
    fun dispose() {
        Log.i(TAG, "dispose")
        mInit = false
        mConvertedName = null
        mGifParameters?.let {
            FileUtils.deleteFile(it.outPath)
            mGifParameters = null
        }
    }

    fun initConverter(srcPath: String, outName:String = FILE_CONVERTED_VIDEO_FROM_GIF) {
        val spec = mMediaChecker.getSpecResult(
            MediaSpec.Request().apply {
                setSpec(MediaSpec.Media.GIF_VIDEO)
                setPath(srcPath)
                setMimeType(MimeType.GIF)
            }
        ).gif!!
        val frameRate = spec.maxFrameRate
        Log.i(TAG, "initConverter, $spec")
        // This runs before the new path is stored, so the previous output is deleted before
        // converting again. With the default name, that is the same temp.mp4.
        dispose()
        mOriginalPath = srcPath
        mConvertedName = outName
        try {
            val fileNameStringBuilder = StringBuilder()

            val cachePath = mContext.cacheDir
            if (cachePath == null) {
                Log.w(TAG, "initConverter, cache path is null")
                mInit = false
                return
            } else {
                fileNameStringBuilder.append(cachePath.absolutePath)
                fileNameStringBuilder.append(File.separator)
                fileNameStringBuilder.append(FILE_CONVERTED_FOLDER)
                fileNameStringBuilder.append(File.separator)
            }
            FileUtils.createDirectory(fileNameStringBuilder.toString())
            mGifParameters = GifParameters(spec.width, spec.height,fileNameStringBuilder.toString(), mConvertedName!!)
            val converter = VEConverter()
            mVEConverter = converter
            converter.setup(mGifParameters!!.outPath, srcPath, mGifParameters!!.width, mGifParameters!!.height, frameRate)
            mInit = true
        } catch (e: Exception) {
            // Setup failures are logged and swallowed. mInit stays false because dispose cleared
            // it.
            AlarmLogger.logException(e, "initConverter, error: ", TAG)
        }
    }

}
