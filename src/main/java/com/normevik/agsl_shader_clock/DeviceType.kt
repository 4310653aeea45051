/*
 * Two-level device classification: HIGH and LOW.
 */
package com.normevik.agsl_shader_clock

enum class DeviceType {
    HIGH, LOW
}
