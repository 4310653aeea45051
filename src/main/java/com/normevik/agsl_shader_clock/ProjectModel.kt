/*
 * Root object that Gson fills from project JSON, holding code strings, scenes and CanvasLayer
 * objects.
 */
package com.normevik.agsl_shader_clock

data class ProjectModel(
    val codeHash: HashMap<String, String>,
    val sceneHash: Map<String, LayerHash>,
    val layerClassHash: HashMap<String, CanvasLayer>
)
