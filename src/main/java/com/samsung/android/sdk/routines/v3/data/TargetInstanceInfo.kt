/*
 * Target instance record: instanceId defaults to -1 and stays mutable, while the other fields are
 * fixed.
 */
package com.samsung.android.sdk.routines.v3.data

data class TargetInstanceInfo(
    var instanceId: Long = -1L,
    val packageName: String,
    val tag: String,
    val intentParam: String?,
    val labelParam: String? = null,
    val extra: TargetInstanceInfoExtra
)
