/*
 * Implements RoutineActionHandlerFactory for BixbyRoutineAlarmActionHandler. The class keeps no
 * fields, and every create call returns a newly constructed handler, so two calls never yield the
 * same object.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model.routines.generated;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandlerFactory;
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineAlarmActionHandler;

public final class BixbyRoutineAlarmActionHandlerActionFactory implements RoutineActionHandlerFactory {
    @Override
    public RoutineActionHandler create(Context context) {
        return new BixbyRoutineAlarmActionHandler();
    }
}
