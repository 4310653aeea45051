/*
 * Implements UnifiedToolHandlerFactory for BixbyRoutineUpcomingAlarmNotificationUTH. Every create
 * call returns a newly constructed handler built with the no-argument constructor, and the factory
 * itself keeps no fields or shared instance.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model.routines.generated;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineUpcomingAlarmNotificationUTH;

public final class BixbyRoutineUpcomingAlarmNotificationUTHUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public UnifiedToolHandler create(Context context) {
        return new BixbyRoutineUpcomingAlarmNotificationUTH();
    }
}
