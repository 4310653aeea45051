/*
 * Holds the background media sub-type codes under a source-retention annotation: -1 for none, then
 * 0 to 3 for image, video, GIF and XML.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

@Retention(AnnotationRetention.SOURCE)
annotation class AlarmBgSubType {
    companion object {
        var ALARM_BG_SUB_TYPE_NONE = -1
        var ALARM_BG_SUB_TYPE_IMAGE = 0
        var ALARM_BG_SUB_TYPE_VIDEO = 1
        var ALARM_BG_SUB_TYPE_GIF = 2
        var ALARM_BG_SUB_TYPE_XML = 3
    }
}
