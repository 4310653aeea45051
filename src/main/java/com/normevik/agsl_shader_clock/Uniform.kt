/*
 * A named, typed uniform; isCustom, both bounds and defaultValue may be null.
 */
package com.normevik.agsl_shader_clock

data class Uniform(
    val name: String,
    val type: String,
    val value: Any,
    val isCustom: Boolean?,
    val minValue: Float?,
    val maxValue: Float?,
    val defaultValue: Any?
)
