package com.sec.android.app.clockpackage.alarmbackground.utils

import android.graphics.BitmapRegionDecoder
import java.io.InputStream

/** Region decoding of an image stream, through the platform's BitmapRegionDecoder. */
object GraphicRegionDecoder {
    fun create(inputStream: InputStream?): BitmapRegionDecoder? =
        inputStream?.let { BitmapRegionDecoder.newInstance(it) }
}
