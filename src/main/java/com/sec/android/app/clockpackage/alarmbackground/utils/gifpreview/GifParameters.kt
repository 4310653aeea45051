/*
 * Holds the size and output location for one GIF conversion.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.gifpreview

import java.io.File

class GifParameters(val width: Int,val height: Int,val dir: String, val outFileName: String) {
    /**
     * Recomputed on each read: dir "a/convert/" with "temp.mp4" gives "a/convert/temp.mp4".
     */
    val outPath: String
        get() = File(dir, outFileName).path
}
