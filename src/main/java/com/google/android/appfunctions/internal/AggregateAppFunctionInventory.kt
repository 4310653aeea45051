package com.google.android.appfunctions.internal

import com.google.android.appfunctions.AppFunctionMetadata

/**
 * An aggregate [AppFunctionInventory] that provides inventory for the classes in the
 * [ClassRegistry] provided in the constructor.
 */
class AggregateAppFunctionInventory(
    val classRegistry: ClassRegistry<AppFunctionInventory>
) : AppFunctionInventory {
    /**
     * Built once on first access and then cached. If two inventories define the same key, plus
     * keeps the later one in registry order.
     */
    override val functions: Map<String, AppFunctionMetadata> by
        lazy {
            classRegistry.inventories.fold(emptyMap<String, AppFunctionMetadata>()) {
                acc,
                inventory, ->
                acc.plus(inventory.functions)
            }
        }
}
