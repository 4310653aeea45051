/*
 * Supplies the registry that AggregateAppFunctionInvoker searches in list order to route each call
 * by function name.
 */
package com.google.android.appfunctions.internal

import appfunctions_aggregated_deps._com_sec_android_app_clockpackage_crossappactions_AppSchemaFunctions_AppFunctionInvoker_Impl

/** Aggregate all the generated [AppFunctionInvoker]. */
class ClassRegistry_AppFunctionInvoker : ClassRegistry<AppFunctionInvoker> {
    /**
     * Holds exactly one generated invoker, created once with this registry.
     */
    override val inventories: List<AppFunctionInvoker> =
        listOf(_com_sec_android_app_clockpackage_crossappactions_AppSchemaFunctions_AppFunctionInvoker_Impl())
}
