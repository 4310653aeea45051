/*
 * Wraps a plain function as a LiveData Observer whose equality follows the wrapped function, so
 * two adapters over the same lambda compare equal.
 */
package com.sec.android.app.clockpackage.alarm.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate; hashCode uses
     * the same delegate to stay consistent.
     */
    override fun equals(obj: Any?): Boolean {
        val observer = obj as? Observer<*>
        return observer is FunctionAdapter && functionDelegate == observer.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(p: Any?) {
        function.invoke(p)
    }
}
