/*
 * Linear layout manager whose vertical scrolling can be switched off through isScrollEnabled;
 * while it is false, canScrollVertically reports false whatever the base layout says.
 */
package com.sec.android.app.clockpackage.worldclock.view

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class DAPolicyLayoutManager(context: Context) : LinearLayoutManager(context) {
    var isScrollEnabled: Boolean = true
        set(enabled) {
            field = enabled
        }

    override fun canScrollVertically(): Boolean {
        return isScrollEnabled && super.canScrollVertically()
    }
}
