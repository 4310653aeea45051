/*
 * What one size of the cover alarm widget keeps: its index (0 for 2x2, 1 for 4x2) picks its layout.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.content.Context
import android.widget.RemoteViews
import com.sec.android.app.clockpackage.R

class CoverCacheHolder(private val sizeIndex: Int) {
    fun createViews(context: Context): RemoteViews =
        RemoteViews(context.packageName, if (sizeIndex == 0) R.layout.alarm_cover_widget_2x2 else R.layout.alarm_cover_widget_4x2)
}
