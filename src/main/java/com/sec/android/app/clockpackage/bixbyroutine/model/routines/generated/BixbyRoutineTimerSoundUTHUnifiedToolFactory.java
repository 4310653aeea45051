/*
 * Implements UnifiedToolHandlerFactory by returning a new BixbyRoutineTimerSoundUTH on each create
 * call. The factory has no fields, so every returned handler is a separate object.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model.routines.generated;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineTimerSoundUTH;

public final class BixbyRoutineTimerSoundUTHUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public UnifiedToolHandler create(Context context) {
        return new BixbyRoutineTimerSoundUTH();
    }
}
