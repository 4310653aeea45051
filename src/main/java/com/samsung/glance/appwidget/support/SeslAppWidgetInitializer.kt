/*
 * A startup initializer with no dependencies whose create step builds a WidgetSupport instance,
 * discards it and returns Unit.
 */
package com.samsung.glance.appwidget.support

import android.content.Context

import androidx.startup.Initializer

class SeslAppWidgetInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        WidgetSupport()
    }

}
