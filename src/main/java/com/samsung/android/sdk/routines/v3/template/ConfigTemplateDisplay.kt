/*
 * Describes how a config template's parameters are ordered, labelled, hidden and summarised, and
 * turns that into a Bundle for transport. The constructor rejects blank keys, duplicate order
 * entries and a primary summary key that is also hidden, so every instance that exists already
 * satisfies these rules. toWireBundle writes the order, labels and hidden keys only when they are
 * non-empty, so a receiver sees an absent key rather than an empty list. It always writes the host
 * strategy id.
 */
package com.samsung.android.sdk.routines.v3.template

import android.os.Bundle

/**
 * Display ordering, labels, hidden keys, primary-summary hint,
 * and host display strategy of a config template.
 */
data class ConfigTemplateDisplay(
    val order: List<String> = emptyList(),
    val labels: Map<String, UiText> = emptyMap(),
    val hiddenKeys: Set<String> = emptySet(),
    val primarySummaryKey: String? = null,
    val hostStrategy: ConfigTemplateHostDisplayStrategy = ConfigTemplateHostDisplayStrategy.DEFAULT
) {
    init {
        require(order.all { it.isNotBlank() }) { "display order keys must not be blank" }
        // Comparing the set size with the list size catches duplicates: ["a","b","a"] gives a set
        // of 2 against a list of 3, so construction fails.
        require(order.toSet().size == order.size) { "display order keys must be unique" }
        require(labels.keys.all { it.isNotBlank() }) { "display label keys must not be blank" }
        require(hiddenKeys.all { it.isNotBlank() }) { "display hidden keys must not be blank" }
        require(primarySummaryKey == null || primarySummaryKey.isNotBlank()) {
            "display primarySummaryKey must not be blank"
        }
        require(primarySummaryKey == null || primarySummaryKey !in hiddenKeys) {
            "display primarySummaryKey must not be hidden"
        }
    }

    internal fun toWireBundle(): Bundle = Bundle().apply {
        if (order.isNotEmpty()) {
            putStringArrayList("order", ArrayList(order))
        }
        if (labels.isNotEmpty()) {
            // Sorting by parameter key makes the label list order fixed whatever the map's own
            // order is, e.g. labels for "b" then "a" are written as "a" then "b", each wrapped in
            // its own nested Bundle.
            val entries = labels.toSortedMap().map { (parameterKey, text) ->
                Bundle().apply {
                    putString("parameter_key", parameterKey)
                    putBundle("text", text.toWireBundle())
                }
            }
            putParcelableArrayList("labels", ArrayList(entries))
        }
        if (hiddenKeys.isNotEmpty()) {
            // The written order follows the set's iteration order, unlike labels, which are
            // sorted.
            putStringArrayList("hidden_keys", ArrayList(hiddenKeys.toList()))
        }
        primarySummaryKey?.let { putString("primary_summary_key", it) }
        putString("host_strategy", hostStrategy.wireId)
    }
}
