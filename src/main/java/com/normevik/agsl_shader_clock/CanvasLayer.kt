package com.normevik.agsl_shader_clock

/**
 * One drawable layer of a weather scene: its AGSL code, the uniforms it declares and how it
 * animates. Gson builds it by reflection from the project model; agslShaderCode is filled in by
 * WeatherAGSLLoader from the model's codeHash under codeKey.
 */
data class CanvasLayer(
    val name: String,
    val codeKey: String?,
    val agslShaderCode: String?,
    val uniforms: List<Uniform>,
    val frameRate: Long,
    val needInitAnimation: Boolean,
    val initAnimationDuration: Long,
    val needStopAfterDelay: Boolean,
    val stopAfterDelay: Long
)
