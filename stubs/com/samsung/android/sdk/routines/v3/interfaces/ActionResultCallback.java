/* Stand-in for the Routines SDK v3 interface of the same name (com.samsung.android.sdk.routines.v3.interfaces). */
package com.samsung.android.sdk.routines.v3.interfaces;

import com.samsung.android.sdk.routines.v3.data.ActionResult;

public interface ActionResultCallback {
    void actionFinished(ActionResult result);
}
