/*
 * Creates BixbyRoutineStopwatchActionHandler objects for the RoutineActionHandlerFactory
 * interface. Nothing is cached: every create call invokes the no-argument constructor and hands
 * back that new instance as a RoutineActionHandler.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model.routines.generated;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandlerFactory;
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineStopwatchActionHandler;

public final class BixbyRoutineStopwatchActionHandlerActionFactory implements RoutineActionHandlerFactory {
    @Override
    public RoutineActionHandler create(Context context) {
        return new BixbyRoutineStopwatchActionHandler();
    }
}
