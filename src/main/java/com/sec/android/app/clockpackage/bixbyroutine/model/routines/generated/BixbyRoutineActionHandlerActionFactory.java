/*
 * Supplies BixbyRoutineActionHandler objects through the RoutineActionHandlerFactory interface.
 * Each create call builds a new handler with the no-argument constructor, so no handler instance
 * is shared between calls.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model.routines.generated;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandlerFactory;
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineActionHandler;

public final class BixbyRoutineActionHandlerActionFactory implements RoutineActionHandlerFactory {
    @Override
    public RoutineActionHandler create(Context context) {
        return new BixbyRoutineActionHandler();
    }
}
