package com.google.android.appfunctions.internal

import il.BaseBackupRestore
import nb.VolumeLog

/**
 * An aggregate [AppFunctionInvoker] that provides inventory for the classes in the
 * [ClassRegistry] provided in the constructor.
 *
 * It will route the invocation to the appropriate [AppFunctionInvoker] based on the function name.
 */
class AggregateAppFunctionInvoker(
    val classRegistry: ClassRegistry<AppFunctionInvoker>
) : AppFunctionInvoker {
    /**
     * Union of every invoker's names, computed once on first access; duplicate names collapse into
     * one entry.
     */
    override val functionNames: Set<String> by
        lazy {
            classRegistry.inventories.fold(emptySet<String>()) { acc, inventory ->
                acc.plus(inventory.functionNames)
            }
        }

    override fun invoke(
        context: VolumeLog,
        functionName: String,
        parameters: Map<String, Any?>,
        callerMetadata: BaseBackupRestore
    ): Any? {
        // Scans in registry order, so a name declared by several invokers always goes to the first
        // one that lists it.
        classRegistry.inventories.forEach { inventory ->
            if (functionName in inventory.functionNames) {
                return inventory.invoke(context, functionName, parameters, callerMetadata)
            }
        }

        // An unknown name throws rather than returning null, which keeps it distinct from a
        // function whose result is null.
        throw IllegalArgumentException("Function [$functionName] is not available.")
    }
}
