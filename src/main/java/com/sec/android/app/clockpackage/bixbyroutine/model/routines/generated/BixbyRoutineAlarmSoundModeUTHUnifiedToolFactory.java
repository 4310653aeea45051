/*
 * Implements UnifiedToolHandlerFactory so that each create call returns a new
 * BixbyRoutineAlarmSoundModeUTH. The factory holds no state and builds the handler with its
 * no-argument constructor every time.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model.routines.generated;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineAlarmSoundModeUTH;

public final class BixbyRoutineAlarmSoundModeUTHUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public UnifiedToolHandler create(Context context) {
        return new BixbyRoutineAlarmSoundModeUTH();
    }
}
