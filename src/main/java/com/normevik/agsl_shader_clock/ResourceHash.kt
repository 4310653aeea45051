/*
 * A resource string, three nullable alternatives and a Long loop start time.
 */
package com.normevik.agsl_shader_clock

data class ResourceHash(
    val resource: String,
    val over27: String?,
    val average: String?,
    val below0: String?,
    val loopStartTime: Long
)
