/*
 * Stand-in for the Routines SDK v3 UiTemplate: the extra UI a handler asks the Routines app to show
 * under an action or condition. The app's handlers only ever answer with no contents.
 */
package com.samsung.android.sdk.routines.v3.template

import android.os.Bundle

class UiTemplate private constructor(val contents: Bundle?) {
    val isEmpty: Boolean get() = contents == null || contents.isEmpty

    companion object {
        @JvmStatic
        fun emptyContents(): UiTemplate = UiTemplate(null)
    }
}
