/*
 * Holds one speed-changed span, whose start and end times VideoTrimmerUtil scales from
 * milliseconds to microseconds.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper

import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper.SEFHelper.Speed

class SEFVideoRegion {
    var regionStartTime = 0
    var regionSpeedType: Speed = Speed.NORMAL
    var regionEndTime = 0
}
