/*
 * Contract for testing a media request against its spec, as a pass flag or a detailed result.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker

import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec

interface MediaChecker {
    fun checkSpec(request: MediaSpec.Request): Boolean
    fun getSpecResult(request: MediaSpec.Request): MediaSpec.Result
}
