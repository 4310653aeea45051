/*
 * Stand-in for Samsung's Glance widget support entry (widgetsupport.WidgetSupport), which is not
 * served. Made once per process by SeslAppWidgetInitializer; a new one starts text fitting afresh.
 */
package com.samsung.glance.appwidget.support

import com.samsung.glance.appwidget.support.utils.FitsTextsCache

class WidgetSupport {
    init {
        FitsTextsCache.reset()
    }
}
