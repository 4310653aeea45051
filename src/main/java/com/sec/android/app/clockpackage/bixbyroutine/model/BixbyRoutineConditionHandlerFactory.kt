/*
 * Builds condition handlers for the routine SDK, always passing the application context rather
 * than the caller's context.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import android.content.Context

import com.samsung.android.sdk.routines.v3.interfaces.RoutineConditionHandlerFactory

class BixbyRoutineConditionHandlerFactory : RoutineConditionHandlerFactory {
    override fun create(context: Context): BixbyRoutineConditionHandler =
        BixbyRoutineConditionHandler(context.applicationContext)
}
