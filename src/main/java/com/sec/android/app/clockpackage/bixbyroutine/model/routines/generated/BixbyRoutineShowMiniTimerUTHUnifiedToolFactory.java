/*
 * Returns a new BixbyRoutineShowMiniTimerUTH from each create call, typed as UnifiedToolHandler.
 * The factory keeps no state, so instances are never reused and each caller receives its own
 * handler object.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model.routines.generated;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineShowMiniTimerUTH;

public final class BixbyRoutineShowMiniTimerUTHUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public UnifiedToolHandler create(Context context) {
        return new BixbyRoutineShowMiniTimerUTH();
    }
}
