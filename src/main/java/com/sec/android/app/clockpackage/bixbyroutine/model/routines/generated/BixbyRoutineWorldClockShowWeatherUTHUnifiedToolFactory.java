/*
 * Returns a new BixbyRoutineWorldClockShowWeatherUTH, typed as UnifiedToolHandler, from each
 * create call. The factory stores no state, so handlers are never shared, and each one comes from
 * the no-argument constructor.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model.routines.generated;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineWorldClockShowWeatherUTH;

public final class BixbyRoutineWorldClockShowWeatherUTHUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public UnifiedToolHandler create(Context context) {
        return new BixbyRoutineWorldClockShowWeatherUTH();
    }
}
