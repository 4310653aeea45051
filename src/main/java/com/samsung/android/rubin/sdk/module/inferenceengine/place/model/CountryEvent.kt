/*
 * Holds one country event as an immutable value, pairing current and home country strings with a
 * time and a type mapped by CountryTypeMapper.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * Defaults of "UNKNOWN" and -1 mark fields not passed in.
 */
data class CountryEvent(

    @ContractKey(key = "country_type")
    @ContractMapper(CountryTypeMapper::class)
    val countryType: CountryType = CountryType.UNKNOWN,

    @ContractKey(key = "current_country")
    val currentCountry: String = "UNKNOWN",

    @ContractKey(key = "home_country")
    val homeCountry: String = "UNKNOWN",

    @ContractKey(key = "time")
    val time: Long = -1
)
