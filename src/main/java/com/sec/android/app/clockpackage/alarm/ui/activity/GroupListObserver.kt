/*
 * Adapts a Kotlin function to a lifecycle Observer by forwarding each onChanged value to it. It
 * exposes the function as its delegate, so equality and hashing follow the wrapped function rather
 * than the wrapper instance.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class GroupListObserver<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashing the delegate keeps this consistent with equals. Two wrappers around one function
     * produce the same hash.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
