/*
 * Adds an emptiness check on WebContent, looking only at its type field, so a WebContent with a
 * title or url can still count as empty.
 */
@file:JvmName("WebContentKt")

package com.samsung.android.weather.api.entity.content

fun WebContent.isEmpty(): Boolean {
    return type == 0
}
