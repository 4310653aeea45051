/*
 * Serializable event: one required When plus lists of What, Where and Who entries, sources and
 * categories.
 */
package com.samsung.android.sdk.moneta.event.entity

import i.a_2
import kotlinx.serialization.Serializable

/**
 * Only `when` lacks a default; absent fields decode as null, empty lists or UNKNOWN.
 */
@Serializable
@a_2
data class Event(
    val id: Long? = null,
    val `when`: When,
    val what: List<What> = listOf(),
    val where: List<Where> = listOf(),
    val who: List<Who> = listOf(),
    val sourcePackages: List<String> = listOf(),
    val sourceUris: List<String> = listOf(),
    val eventCategory: EventCategoryEnum = EventCategoryEnum.UNKNOWN,
    val eventSubCategory: EventSubCategoryEnum = EventSubCategoryEnum.UNKNOWN
)
