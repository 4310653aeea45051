/*
 * Supplies the registry that AggregateAppFunctionInventory reads to build its combined function
 * map.
 */
package com.google.android.appfunctions.internal

import appfunctions_aggregated_deps._com_sec_android_app_clockpackage_crossappactions_AppSchemaFunctions_AppFunctionInventory_Impl

/** Aggregate all the generated [AppFunctionInventory]. */
class ClassRegistry_AppFunctionInventory : ClassRegistry<AppFunctionInventory> {
    /**
     * Holds exactly one generated inventory, created once when this registry is constructed.
     */
    override val inventories: List<AppFunctionInventory> =
        listOf(_com_sec_android_app_clockpackage_crossappactions_AppSchemaFunctions_AppFunctionInventory_Impl())
}
