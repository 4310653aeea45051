/*
 * Stand-in for the SESL Compose hash helpers (hashing.HashCombiner), which are not served: add one
 * field's hash to a running hash and multiply by the given factor, as data classes do.
 */
package com.samsung.sesl.compose.foundation

object HashCombiner {
    fun combineBoolean(hash: Int, factor: Int, value: Boolean): Int = (hash + value.hashCode()) * factor

    fun combineFloat(hash: Int, value: Float, factor: Int): Int = (hash + value.hashCode()) * factor

    fun combineLong(value: Long, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor
}
