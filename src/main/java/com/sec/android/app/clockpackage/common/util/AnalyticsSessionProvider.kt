package com.sec.android.app.clockpackage.common.util

import java.util.UUID

/** The analytics detail the cover widgets send with their events: one id for this app process's session. */
object AnalyticsSessionProvider {
    private val sessionId: String by lazy { UUID.randomUUID().toString() }

    @JvmStatic
    fun getSessionDetail(): String = sessionId
}
