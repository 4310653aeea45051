/*
 * A serializable person record. name and phoneNumber default to empty strings. id, contactId and
 * preferences have no default, and preferences may be null.
 */
package com.samsung.android.sdk.moneta.lifestyle.social.entity.wrapper.v1

import kotlinx.serialization.Serializable

@Serializable
data class PersonEntity(
    val id: String,
    val name: String = "",
    val phoneNumber: String = "",
    val contactId: String,
    val preferences: PersonPreference?
)
