/* Stand-in for the Routines SDK v3 interface of the same name (com.samsung.android.sdk.routines.v3.interfaces). */
package com.samsung.android.sdk.routines.v3.interfaces;

public interface ResponseCallback<T> {
    void setResponse(T response);
}
