/*
 * Produces BixbyRoutineAlarmToolActionHandler instances for the RoutineActionHandlerFactory
 * interface. No fields are kept, and create builds a fresh handler on each call with the
 * no-argument constructor, returning it directly.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model.routines.generated;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandlerFactory;
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineAlarmToolActionHandler;

public final class BixbyRoutineAlarmToolActionHandlerActionFactory implements RoutineActionHandlerFactory {
    @Override
    public RoutineActionHandler create(Context context) {
        return new BixbyRoutineAlarmToolActionHandler();
    }
}
