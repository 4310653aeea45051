/*
 * Widget helpers: a screen a widget's broadcast opens goes out as a PendingIntent, which lets it
 * start from the background.
 */
package com.sec.android.app.clockpackage.commonwidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object AppWidgetUtils {
    @JvmStatic
    fun setPendingIntent(intent: Intent, context: Context) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE).send()
    }
}
