package com.sec.android.app.clockpackage.common.viewmodel

import android.content.Context

/**
 * Tells a screen when a flip/LED cover opens or closes. Plain Android reports no cover, so the
 * listener is only kept; nothing calls it until a cover service exists.
 */
class CoverManager(private val context: Context) {
    interface CoverStateListener {
        fun onStateChanged(isOpen: Boolean)
    }

    private var listener: CoverStateListener? = null
    private var registered = false

    fun setCoverStateListener(listener: CoverStateListener?): CoverManager {
        this.listener = listener
        return this
    }

    fun registerListener() {
        registered = true
    }

    fun unregisterListener() {
        registered = false
    }
}
