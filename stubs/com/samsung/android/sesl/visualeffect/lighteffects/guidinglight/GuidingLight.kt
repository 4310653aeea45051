/*
 * Stand-in for Samsung's SESL visual-effect library (the guiding-light glow drawn around a view),
 * which no registry serves. The glow is a renderer effect and is not rebuilt: there is no renderer
 * (findRenderer gives null) and show only records that the glow is on.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight

import android.content.Context
import android.view.View
import java.lang.ref.WeakReference

class GuidingLightEffect {
    enum class ShowAnimationType { NONE }
}

class NudgeConfig private constructor(val mode: Int) {
    var strength: Float = 0f

    companion object {
        const val LIGHT = 0
        const val DARK = 1

        fun of(mode: Int) = NudgeConfig(mode)
    }
}

class GuidingLight(context: Context, targetView: View, val nudgeConfig: NudgeConfig) {
    interface Renderer {
        fun queueEvent(event: Runnable)
        fun setCornerRadius(radius: Float)
    }

    class RendererHolder {
        fun findRenderer(): Renderer? = null
    }

    class TouchHelper(val targetView: View) {
        var touchEnabled: Boolean? = false
    }

    val viewRef = WeakReference(targetView)
    val rendererHolder = RendererHolder()
    val touchHelper = TouchHelper(targetView)
    var shownType: GuidingLightEffect.ShowAnimationType? = null
        private set

    fun show(type: GuidingLightEffect.ShowAnimationType) {
        shownType = type
    }
}
