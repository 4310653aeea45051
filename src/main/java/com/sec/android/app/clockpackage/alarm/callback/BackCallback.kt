/*
 * The back callback the alarm screens register with their OnBackInvokedDispatcher. One class serves
 * several screens; kind tells which screen owns it and so what a back gesture does there.
 */
package com.sec.android.app.clockpackage.alarm.callback

import android.window.OnBackInvokedCallback
import com.sec.android.app.clockpackage.alarm.ui.activity.SpotifyActivity
import com.sec.android.app.clockpackage.alarm.ui.activity.SpotifySearchActivity
import com.sec.android.app.clockpackage.alarm.ui.activity.UpcomingAlarmNotificationActivity
import com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicActivity
import com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicSearchActivity
import com.sec.android.app.clockpackage.common.util.AlarmPlayer
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended

class BackCallback(private val owner: Any, private val kind: Int) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        when (kind) {
            // Registered as an observer: back leaves the screen, and the chosen lead time is logged.
            25 -> (owner as UpcomingAlarmNotificationActivity).logSelectedDuration()
            // Observer on the alarm volume screen: back leaves it, and the preview stops.
            18 -> AlarmPlayer.stop()
            // The widget's alarm list: back closes it.
            19 -> (owner as android.app.Activity).finish()
            // Observer on the cover alarm edit screen: back leaves it unsaved, logged as its cancel.
            20 -> ClockUtilsBaseExtended.insertSaLog("155", "5604")
            // Observer on the Spotify picker: back returns the selected track, as its close button does.
            23 -> (owner as SpotifyActivity).finishWithResult()
            // The Spotify search screen: back returns the tapped result, as its home button does.
            24 -> (owner as SpotifySearchActivity).finishWithResult()
            // Observer on the YouTube Music picker: back returns the selection, as its close button does.
            26 -> (owner as YTMusicActivity).sendResultAndFinish()
            // The YouTube Music search screen: back returns the tapped result, as its home button does.
            27 -> (owner as YTMusicSearchActivity).sendResultAndFinish()
        }
    }
}
