/*
 * Serializable time span: start and end values, source package and URI, plus optional time zone
 * and lunar flag.
 */
package com.samsung.android.sdk.moneta.event.entity

import i.a_2
import kotlinx.serialization.Serializable
import ps.c_2

@Serializable
@a_2
data class When(
    val startTime: Long,
    val endTime: Long,
    @c_2
    val sourcePackage: String,
    @c_2
    val sourceUri: String,
    val timeZone: String = "",
    val isLunar: Boolean = false
)
