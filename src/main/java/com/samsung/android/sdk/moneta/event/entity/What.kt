/*
 * Serializable item with a title, a required source package and URI, and optional extras text and
 * tags.
 */
package com.samsung.android.sdk.moneta.event.entity

import i.a_2
import kotlinx.serialization.Serializable
import ps.c_2

@Serializable
@a_2
data class What(
    val title: String,
    @c_2
    val sourcePackage: String,
    @c_2
    val sourceUri: String,
    val extras: String = "",
    val tags: List<String> = listOf()
)
