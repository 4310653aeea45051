/*
 * Implements UnifiedToolHandlerFactory for BixbyRoutineProvideNewsToBixbyAlarmUTH. On every call,
 * create builds and returns a new handler with the no-argument constructor, and the factory itself
 * carries no fields or cached instances.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model.routines.generated;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineProvideNewsToBixbyAlarmUTH;

public final class BixbyRoutineProvideNewsToBixbyAlarmUTHUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public UnifiedToolHandler create(Context context) {
        return new BixbyRoutineProvideNewsToBixbyAlarmUTH();
    }
}
