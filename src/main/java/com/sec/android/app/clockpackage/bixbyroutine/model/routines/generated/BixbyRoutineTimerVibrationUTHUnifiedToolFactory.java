/*
 * Builds BixbyRoutineTimerVibrationUTH objects for the UnifiedToolHandlerFactory interface. Each
 * create call constructs a new handler with the no-argument constructor and returns it, and the
 * factory caches nothing.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model.routines.generated;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineTimerVibrationUTH;

public final class BixbyRoutineTimerVibrationUTHUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public UnifiedToolHandler create(Context context) {
        return new BixbyRoutineTimerVibrationUTH();
    }
}
