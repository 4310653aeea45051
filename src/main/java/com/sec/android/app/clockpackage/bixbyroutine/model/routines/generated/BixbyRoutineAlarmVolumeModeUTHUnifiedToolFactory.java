/*
 * Hands out BixbyRoutineAlarmVolumeModeUTH objects as UnifiedToolHandler values. Each create call
 * returns a distinct, newly built instance, because the factory stores nothing and calls the
 * no-argument constructor.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model.routines.generated;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineAlarmVolumeModeUTH;

public final class BixbyRoutineAlarmVolumeModeUTHUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public UnifiedToolHandler create(Context context) {
        return new BixbyRoutineAlarmVolumeModeUTH();
    }
}
