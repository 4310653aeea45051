package com.normevik.agsl_shader_clock

import android.content.Context
import android.util.Log

/**
 * Loads the weather project model bundled in the assets and hands out the canvas layer that a
 * weather scene shows on a named canvas. The scene is chosen by weather code; a layer with a
 * variant for the sun status ("sky_NIGHT" beside "sky") is taken in that variant.
 */
class WeatherAGSLLoader(private val context: Context) {

    private val projectModel: ProjectModel by lazy {
        ProjectModelParserMin.parseProjectModel(
            context.assets.open(PROJECT_ASSET).bufferedReader().use { it.readText() }
        )
    }

    /** Returns null when the scene has nothing on [canvasName], which leaves that view empty. */
    fun loadCanvasLayer(model: WeatherAGSLModel, canvasName: String): CanvasLayer? {
        val scene = projectModel.sceneHash[model.weatherCode.toString()] ?: run {
            Log.w(TAG, "No scene for weather code ${model.weatherCode}")
            return null
        }
        val layerKey = scene.layersHash[canvasName] ?: return null
        val layer = projectModel.layerClassHash["${layerKey}_${model.sunStatus}"]
            ?: projectModel.layerClassHash[layerKey]
            ?: return null
        return layer.copy(agslShaderCode = layer.agslShaderCode ?: projectModel.codeHash[layer.codeKey])
    }

    companion object {
        private const val TAG = "WeatherAGSLLoader"
        const val PROJECT_ASSET = "agsl_shader_clock/weather_project.json"
    }
}
