/*
 * Interface whose single method returns a String of context data to its caller.
 */
package com.sec.android.app.clockpackage.common.callback

interface BixbyLlmContextListener {
    fun provideLlmContextData(): String
}
