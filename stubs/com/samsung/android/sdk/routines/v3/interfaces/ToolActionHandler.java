/* Stand-in for the Routines SDK v3 interface of the same name (com.samsung.android.sdk.routines.v3.interfaces). */
package com.samsung.android.sdk.routines.v3.interfaces;

/** A routine action that an assistant may call as a tool; it is run like any action. */
public interface ToolActionHandler extends RoutineActionHandler {
}
