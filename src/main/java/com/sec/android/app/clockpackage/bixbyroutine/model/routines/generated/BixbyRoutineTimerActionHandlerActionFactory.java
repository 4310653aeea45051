/*
 * Supplies BixbyRoutineTimerActionHandler through RoutineActionHandlerFactory. On every call,
 * create returns a freshly constructed handler built with the no-argument constructor, and the
 * factory holds no state between calls.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model.routines.generated;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandlerFactory;
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineTimerActionHandler;

public final class BixbyRoutineTimerActionHandlerActionFactory implements RoutineActionHandlerFactory {
    @Override
    public RoutineActionHandler create(Context context) {
        return new BixbyRoutineTimerActionHandler();
    }
}
