/* Stand-in for the Routines SDK v3 interface of the same name (com.samsung.android.sdk.routines.v3.interfaces). */
package com.samsung.android.sdk.routines.v3.interfaces;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.data.parameter.enumeration.AvailableEnumeration;

public interface EnumerationProvider {
    AvailableEnumeration getAvailableEnumeration(Context context, String tag, String parameterKey);
}
