/*
 * Single callback reporting a new integer sort order, the context, and whether a menu triggered
 * the change.
 */
package com.sec.android.app.clockpackage.alarm.callback

import android.content.Context

interface AlarmSortOrderChangeListener {
    fun onSortOrderChanged(context: Context, orderType: Int, isFromMenu: Boolean)
}
