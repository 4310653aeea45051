/*
 * Stand-in for Samsung's Glance widget support set-up call (widgetsupport.BriefWidgetSetup), which
 * is not served: makes sure the support initializer has run in this process before a widget draws.
 */
package com.samsung.glance.appwidget.support

import android.content.Context
import androidx.startup.AppInitializer

object BriefWidgetSetup {
    fun prepare(context: Context) {
        AppInitializer.getInstance(context).initializeComponent(SeslAppWidgetInitializer::class.java)
    }
}
