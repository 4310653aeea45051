/*
 * Implements RoutineActionHandlerFactory by constructing BixbyRoutineStopwatchToolActionHandler.
 * Each call to create yields a separate new handler, because the class has no fields and always
 * uses the no-argument constructor.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model.routines.generated;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandlerFactory;
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineStopwatchToolActionHandler;

public final class BixbyRoutineStopwatchToolActionHandlerActionFactory implements RoutineActionHandlerFactory {
    @Override
    public RoutineActionHandler create(Context context) {
        return new BixbyRoutineStopwatchToolActionHandler();
    }
}
