/*
 * Reads a video's metadata into a MediaFileInfo from either a file path or a context and content
 * URI, through one MediaMetadataRetriever that is closed when reading ends. Keys the retriever
 * returns null for leave the field's default. Setup and parse errors are logged, and the partly
 * filled result is still returned. For recording modes that SEFHelper.isSEFVideoMode accepts, it
 * also parses SVC layer and framerate data. MediaFileInfo.isReWritable then combines the parsed
 * sync frame value, duration and recording mode into one answer.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log

object MediaInfo {

    private const val SYNC_FRAME_THRESHOLD: Float = 4000.0F

    /**
     * Extra retriever keys beyond the standard MediaMetadataRetriever constants. When a key is not
     * available, extractMetadata returns null and the matching field keeps its default.
     */
    private const val METADATA_KEY_VIDEO_AUTHOR = 1015
    private const val METADATA_KEY_SPHERICAL_VIDEOTYPE = 1021
    private const val METADATA_KEY_VIDEO_EDIT_MODE = 1022
    private const val METADATA_KEY_VIDEO_NUMBER_OF_SVC_LAYERS_AND_RECORDING_FRAMERATE = 1023
    private const val METADATA_KEY_HDR10_PLUS = 1027
    private const val METADATA_KEY_HDR_BIT_DEPTH = 1028
    private const val METADATA_KEY_VIDEO_EDITED_DURATION = 1029
    private const val METADATA_KEY_VIDEO_SYNCFRAME_POSITION_INTERVAL = 1030

    fun getFileInfo(filepath: String?, context: Context?, uri: Uri?): MediaFileInfo {
        val mediaFileInfo = MediaFileInfo()
        // A file path wins over the URI. The URI branch runs only when filepath is null, and this
        // check ties that case to a non-null context and uri, so the uri!! below cannot fail.
        if ((context != null && uri != null) || filepath != null) {
            try {
                // use closes the retriever on every exit from the block, including the early
                // return for an empty path and any thrown exception.
                MediaMetadataRetriever().use { retriever ->
                    if (filepath == null) {
                        retriever.setDataSource(context, uri!!)
                    } else if (filepath.isNotEmpty()) {
                        retriever.setDataSource(filepath)
                    } else {
                        Log.e("MediaInfo", "File path is empty")
                        return mediaFileInfo
                    }

                    val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    val rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)

                    // A non-numeric value makes toInt throw, which ends in the generic catch below
                    // with earlier fields already set.
                    width?.let { mediaFileInfo.width = it.toInt() }
                    height?.let { mediaFileInfo.height = it.toInt() }
                    rotation?.let { mediaFileInfo.rotation = it.toInt() }

                    val eduration = retriever.extractMetadata(METADATA_KEY_VIDEO_EDITED_DURATION)
                    val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    val bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)

                    eduration?.let { mediaFileInfo.editedDuration = it.toInt().toLong() }
                    duration?.let { mediaFileInfo.duration = it.toInt().toLong() }
                    bitrate?.let { mediaFileInfo.bitrate = it.toInt() }

                    mediaFileInfo.mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)

                    val videoAuthor = retriever.extractMetadata(METADATA_KEY_VIDEO_AUTHOR)
                    val editMode = retriever.extractMetadata(METADATA_KEY_VIDEO_EDIT_MODE)
                    val isHDR10 = retriever.extractMetadata(METADATA_KEY_HDR10_PLUS)
                    val bitdepth = retriever.extractMetadata(METADATA_KEY_HDR_BIT_DEPTH)

                    val isVr = retriever.extractMetadata(METADATA_KEY_SPHERICAL_VIDEOTYPE)
                    videoAuthor?.let { mediaFileInfo.author = it.toInt() }
                    editMode?.let { mediaFileInfo.recordingMode = it.toInt() }
                    bitdepth?.let { mediaFileInfo.bitdepth = it.toInt() }
                    // Comparing with a literal sends null or any other text to false: only exact
                    // "yes" sets isHDR10 and only exact "1" sets is360.
                    mediaFileInfo.isHDR10 = "yes" == isHDR10
                    mediaFileInfo.is360 = "1" == isVr

                    if (SEFHelper.isSEFVideoMode(mediaFileInfo.recordingMode)) {
                        retriever.extractMetadata(METADATA_KEY_VIDEO_NUMBER_OF_SVC_LAYERS_AND_RECORDING_FRAMERATE)?.let {
                            val slashIndex = it.indexOf("/")
                            if (slashIndex != -1) {
                                // The value is slash-separated. For "2/120/x", the text before the
                                // first slash gives numOfSVCLayers 2, and the text between the
                                // first and second slash gives recordingFramerate 120. With no
                                // slash both stay 0.
                                mediaFileInfo.numOfSVCLayers = it.substring(0, slashIndex).toInt()
                                mediaFileInfo.recordingFramerate = it.substring(slashIndex + 1).substring(0, it.substring(slashIndex + 1).indexOf("/")).toInt()
                            }
                            Log.d("MediaInfo", "isSEFVideoMode  NumOfSVCLayers:${mediaFileInfo.numOfSVCLayers}")
                            Log.d("MediaInfo", "isSEFVideoMode  RecordingFramerate:${mediaFileInfo.recordingFramerate}")
                        }
                    }

                    val syncFrameInfo = retriever.extractMetadata(METADATA_KEY_VIDEO_SYNCFRAME_POSITION_INTERVAL)
                    if (syncFrameInfo != null && syncFrameInfo.contains(":")) {
                        // Only the integer before the first colon is kept, so "30:1000" sets
                        // syncFrame to 30. A value without a colon leaves syncFrame at 0.
                        val syncFrameInfoStr = syncFrameInfo.substring(0, syncFrameInfo.indexOf(":"))
                        mediaFileInfo.syncFrame = syncFrameInfoStr.toInt()
                    }

                    Log.d("MediaInfo", "syncFrameInfo (" + (mediaFileInfo.duration / SYNC_FRAME_THRESHOLD) + ") " + syncFrameInfo)
                }
                Log.d(
                    "MediaInfo", ("Width : ${mediaFileInfo.width}" +
                            ", Height : ${mediaFileInfo.height}" +
                            ", RecordingMode : ${mediaFileInfo.recordingMode}" +
                            ", Bitdepth :${mediaFileInfo.bitdepth}" +
                            ", Author : ${mediaFileInfo.author}" +
                            ",Is360 : ${mediaFileInfo.is360}" +
                            ", HDR10 :${mediaFileInfo.isHDR10}" +
                            ", Duration : ${mediaFileInfo.duration}" +
                            ", EditedDuration :${mediaFileInfo.editedDuration}" +
                            ", MimeType :${mediaFileInfo.mimeType}" +
                            ", Rotation : ${mediaFileInfo.rotation}" +
                            ",Bitrate : ${mediaFileInfo.bitrate}")
                )
            } catch (ex: IllegalArgumentException) {
                // setDataSource reports an unreadable source this way, and the defaults or
                // whatever was filled so far are returned.
                Log.e("MediaInfo", "Invalid input file - can't get file info: ${ex.message}")
            } catch (ex: Exception) {
                // Catches everything else, including NumberFormatException from the toInt calls,
                // so the caller always receives a MediaFileInfo.
                Log.e("MediaInfo", "Error getting file info: ${ex.message}")
                ex.printStackTrace()
            }
        } else {
            Log.d("MediaInfo", ("Can't get MediaInfo filepath : ${filepath} or context : $context, uri : $uri"))
        }
        return mediaFileInfo
    }

    class MediaFileInfo {
        var width: Int = 0
        var height: Int = 0
        var rotation: Int = 0
        var mimeType: String? = ""
        var duration: Long = 0
        var bitrate: Int = 0
        var bitdepth: Int = 8
        var syncFrame: Int = 0
        var numOfSVCLayers: Int = 0
        var recordingFramerate: Int = 0

        var latitude = 0f
        var longitude = 0f
        var editedDuration: Long = 0
        var author: Int = -1
        var recordingMode = 0
        var isHDR10 = false
        var is360 = false

        /**
         * False when syncFrame is at or below duration / SYNC_FRAME_THRESHOLD. For duration 20000
         * ms that limit is 5.0, so syncFrame 5 gives false and 6 moves on to the mode check. Modes
         * 1, 2, 7, 8 and 9 then give false, and any other mode gives true. A default info gives
         * false, since 0 <= 0.
         */
        fun isReWritable(): Boolean {
            if (syncFrame <= (duration / SYNC_FRAME_THRESHOLD)) {
                return false
            }
            return !(recordingMode == 1
                    || recordingMode == 2
                    || recordingMode == 7
                    || recordingMode == 8
                    || recordingMode == 9)
        }
    }
}
