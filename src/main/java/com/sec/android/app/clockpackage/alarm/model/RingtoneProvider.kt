/*
 * Reads the title of an alarm tone for the sound screen's tone row: the media store's title of the
 * tone's uri, the uri's last segment when the store has no row for it, or "Silent" for no tone.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.common.util.ClockLog

class RingtoneProvider(private val context: Context) {

    /** Told the title once it is read. */
    fun interface TitleListener {
        fun onTitleLoaded(title: String)
    }

    fun loadRingtoneTitle(uri: String?, listener: TitleListener) {
        listener.onTitleLoaded(getRingtoneTitle(uri))
    }

    fun getRingtoneTitle(uri: String?): String {
        if (TextUtils.isEmpty(uri) || uri == "null") {
            return context.getString(R.string.alarm_edit_silent)
        }
        val toneUri = Uri.parse(Uri.decode(uri))
        try {
            context.contentResolver.query(toneUri, arrayOf(MediaStore.MediaColumns.TITLE), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
            }
        } catch (e: RuntimeException) {
            ClockLog.error(TAG, "getRingtoneTitle : " + e.message)
        }
        return toneUri.lastPathSegment ?: toneUri.toString()
    }

    companion object {
        private const val TAG = "RingtoneProvider"
    }
}
