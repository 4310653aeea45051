/* Stand-in for the Routines SDK v3 interface of the same name (com.samsung.android.sdk.routines.v3.interfaces). */
package com.samsung.android.sdk.routines.v3.interfaces;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.data.ActionResult;
import com.samsung.android.sdk.routines.v3.data.ActionValidity;
import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.data.SupportStatus;

/** One app setting exposed as get, set and a change condition. */
public abstract class UnifiedToolHandler {
    public SupportStatus isSupported(Context context, UnifiedToolOperation operation) {
        return SupportStatus.SUPPORTED;
    }

    public ActionValidity checkActionValidity(Context context, UnifiedToolOperation operation, ParameterValues input, long instanceId) {
        return new ActionValidity(ActionValidity.Validity.VALID);
    }

    public abstract ActionResult get(Context context, ParameterValues input, long instanceId);

    public abstract ActionResult set(Context context, ParameterValues input, long instanceId);
}
