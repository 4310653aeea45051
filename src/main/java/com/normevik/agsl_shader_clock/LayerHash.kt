/*
 * Groups two string-keyed maps for one scene: layer strings and ResourceHash entries.
 */
package com.normevik.agsl_shader_clock

data class LayerHash(
    val layersHash: Map<String, String>,
    val resourcesHash: Map<String, ResourceHash>
)
