/*
 * Holds a person's profile as an immutable serializable value, where only the name and phone
 * number list are required and every other field may be absent.
 */
package com.samsung.android.sdk.moneta.basicdomain.entity.wrapper.v1

import com.samsung.android.sdk.moneta.basicdomain.entity.AgeGroup
import kotlinx.serialization.Serializable

/**
 * Since each optional property defaults to null, kotlinx.serialization decodes input that lacks
 * those keys as null, and decoding fails only if name or phoneNumbers is missing.
 */
@Serializable
data class ProfileEntity(
    val name: String,
    val phoneNumbers: List<String>,
    val ageGroup: AgeGroup? = null,
    val photoUrl: String? = null,
    val birthday: String? = null,
    val driving: Float? = null,
    val givenName: String? = null,
    val familyName: String? = null,
    val middleName: String? = null,
    val passportFullName: String? = null,
    val passportGivenName: String? = null,
    val passportFamilyName: String? = null,
    val passportMiddleName: String? = null,
    val passportNumber: String? = null,
    val emails: List<String>? = null,
)
