/*
 * Groups grass, tree and ragweed pollen readings; any may be null.
 */
package com.samsung.android.weather.api.entity.weather

data class Pollen(
    val grassPollen: PollenIndex?,
    val treePollen: PollenIndex?,
    val ragweedPollen: PollenIndex?
)
