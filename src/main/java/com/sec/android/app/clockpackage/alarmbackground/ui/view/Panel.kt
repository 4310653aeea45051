/*
 * Exposes a single view for a host to show.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view

import android.view.View

interface Panel {
    val view: View
}
