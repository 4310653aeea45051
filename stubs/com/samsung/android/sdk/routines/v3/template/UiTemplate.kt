/*
 * Stand-in for the Routines SDK v3 UiTemplate: the extra UI a handler asks the Routines app to show
 * under an action or condition (a ConfigTemplate carries a settings form), sent as a Bundle.
 */
package com.samsung.android.sdk.routines.v3.template

import android.os.Bundle

open class UiTemplate protected constructor(val contents: Bundle?) {
    val isEmpty: Boolean get() = contents == null || contents.isEmpty

    companion object {
        @JvmStatic
        fun emptyContents(): UiTemplate = UiTemplate(null)
    }
}
