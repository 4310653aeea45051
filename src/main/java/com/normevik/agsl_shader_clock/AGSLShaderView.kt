/*
 * Renders an AGSL RuntimeShader, built from a CanvasLayer, over the whole view and feeds it time,
 * resolution and animation-progress uniforms. setCanvasLayer resets all state, compiles the
 * shader, pushes the layer's custom uniforms once and sets frame pacing. updateFrame then decides
 * whether enough time has passed to recompute iTime and invalidate. onDraw writes the per-frame
 * uniforms only when needsDraw is set. Lifecycle callbacks, layout changes and the start
 * ValueAnimator drive updateFrame, while a delayed Runnable on a main-looper Handler can halt
 * redraws.
 */
package com.normevik.agsl_shader_clock

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RuntimeShader
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

class AGSLShaderView(context: Context) : View(context) {
    var shader: RuntimeShader? = null
    var paint: Paint? = null
    val runtimeShader: RuntimeShader?
        get() = shader

    var iTime = 0f


    //Динамичные данные анимаций
    var iStartAnimationProgress = DEFAULT_STATE.toFloat()
    var startValueAnimator: ValueAnimator? = null
    var iSlowdownAnimationProgress = DEFAULT_STATE.toFloat()
    private var lastFrameTime = 0L

    var canvasLayer: CanvasLayer? = null
        private set
    private val uniformKeys = ArrayList<String>()
    private val uniformValues = mutableMapOf<String, Any>()
    val uniformKeyList: List<String> get() = uniformKeys
    /**
     * Valid only after a non-null layer has been set; the !! throws otherwise.
     */
    val uniforms: List<Uniform> get() = canvasLayer!!.uniforms

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Once stopped is true, updateFrame returns early until setCanvasLayer or onAttachedToWindow
     * clears it.
     */
    private val stopRunnable = Runnable { stopped = true }// Runnable, запускаемый через stopAfterDelay

    /**
     * Set by updateFrame, setCanvasLayer and the layout callbacks; onDraw uploads the per-frame
     * uniforms only while it is true, then clears it.
     */
    private var needsDraw = false

    private var hasStartAnimation = false
    private var hasSlowdownAnimation = false


    var autoStartAnimation: Boolean = false //Флаг автозапуска начальной анимации

    /**
     * Clears pending stops, the running start animation, uniform caches and progress before
     * building anything, so no value from the previous layer reaches the new shader.
     */
    fun setCanvasLayer(newLayer: CanvasLayer?) {
        val layer = newLayer
        stopped = false
        handler.removeCallbacks(stopRunnable)
        // The previous layer's start animation would otherwise keep writing progress.
        startValueAnimator?.cancel()
        uniformKeys.clear()
        uniformValues.clear()
        hasStartAnimation = false
        hasSlowdownAnimation = false
        iStartAnimationProgress = DEFAULT_STATE.toFloat()
        iSlowdownAnimationProgress = DEFAULT_STATE.toFloat()
        shader = null
        paint = null

        this.canvasLayer = layer
        // With shader and paint null, onDraw draws nothing, so this invalidate blanks the previous
        // frame.
        if (layer == null) {
            needsDraw = true
            invalidate()
            return
        }


        layer.uniforms?.let { uniforms ->
            for (uniform in uniforms) {
                uniformKeys.add(uniform.name)
            }
        }

        layer.agslShaderCode?.let { code ->
            shader = RuntimeShader(code).also {
                paint = Paint().apply {
                    this.shader = it
                    isAntiAlias = true
                }
            }

            // These flags gate the progress uploads in onDraw, because RuntimeShader throws
            // IllegalArgumentException when setting a uniform the shader does not declare.
            hasStartAnimation = uniformKeys.contains("iStartAnimationProgress")
            hasSlowdownAnimation = uniformKeys.contains("iSlowdownAnimationProgress")

            uniformValues.clear()
            for (uniform in layer.uniforms) {
                // Only custom uniforms are precomputed; the two progress uniforms are skipped
                // because onDraw writes them on every frame.
                if (uniform.isCustom != true) continue
                if (uniform.name == "iStartAnimationProgress") continue
                if (uniform.name == "iSlowdownAnimationProgress") continue
                try {
                    when (uniform.type) {
                        "float2", "vec2", "half2" -> {
                            // A value may be a FloatArray, List or Array; non-numeric elements are
                            // dropped and extras truncated, e.g. [1, 2, 3] for float2 stores [1f,
                            // 2f], while fewer than two numbers stores nothing.
                            val arr = when (val v = uniform.value) {
                                is FloatArray -> v
                                is List<*> -> v.filterIsInstance<Number>().map { it.toFloat() }.toFloatArray()
                                is Array<*> -> v.filterIsInstance<Number>().map { it.toFloat() }.toFloatArray()
                                else -> null
                            }
                            if (arr != null && arr.size >= 2) uniformValues[uniform.name] = arr.sliceArray(0..1)
                        }
                        "float3", "vec3", "half3" -> {
                            val arr = when (val v = uniform.value) {
                                is FloatArray -> v
                                is List<*> -> v.filterIsInstance<Number>().map { it.toFloat() }.toFloatArray()
                                is Array<*> -> v.filterIsInstance<Number>().map { it.toFloat() }.toFloatArray()
                                else -> null
                            }
                            if (arr != null && arr.size >= 3) uniformValues[uniform.name] = arr.copyOfRange(0, 3)
                        }
                        "float4", "vec4", "half4" -> {
                            val arr = when (val v = uniform.value) {
                                is FloatArray -> v
                                is List<*> -> v.filterIsInstance<Number>().map { it.toFloat() }.toFloatArray()
                                is Array<*> -> v.filterIsInstance<Number>().map { it.toFloat() }.toFloatArray()
                                else -> null
                            }
                            if (arr != null && arr.size >= 4) uniformValues[uniform.name] = arr.copyOfRange(0, 4)
                        }
                        "int" -> {
                            val v = uniform.value
                            if (v is Number) uniformValues[uniform.name] = v.toInt()
                        }
                        "float", "half" -> {
                            val v = uniform.value
                            if (v is Number) uniformValues[uniform.name] = v.toFloat()
                        }
                        else -> Log.w("JSONShaderComponentView", "Unsupported uniform type: ${uniform.type} for ${uniform.name}")
                    }
                } catch (e: Exception) {
                    // A bad uniform is logged and skipped; the remaining uniforms are still
                    // processed.
                    Log.e("JSONShaderComponentView", "Error precomputing uniform ${uniform.name}: ${e.message}")
                }
            }

            // Static uniforms are set once here; onDraw never sets them again.
            uniformValues.forEach { (key, value) ->
                try {
                    when (value) {
                        is Int -> shader!!.setIntUniform(key, value)
                        is Float -> shader!!.setFloatUniform(key, value)
                        is FloatArray -> {
                            when (value.size) {
                                2 -> shader!!.setFloatUniform(key, value[0], value[1])
                                3 -> shader!!.setFloatUniform(key, value[0], value[1], value[2])
                                4 -> shader!!.setFloatUniform(key, value[0], value[1], value[2], value[3])
                                else -> Log.w("JSONShaderComponentView", "Unsupported uniform array size for $key")
                            }
                        }
                        else -> Log.w("JSONShaderComponentView", "Unsupported uniform value type for $key")
                    }
                } catch (e: Exception) {
                    Log.e("JSONShaderComponentView", "Error setting static uniform $key: ${e.message}")
                }
            }
            updateFrame()
        }


        frameRate = layer.frameRate
        // E.g. frameRate 30 gives 33,333,333 ns per frame; 0 is divided as 1, giving one second
        // instead of a division by zero.
        frameIntervalNanos = (1_000_000_000L / if (frameRate == 0L) 1L else frameRate)

        if (frameRate > 0) {
            // The start animation runs automatically only when the layer asks for it and
            // autoStartAnimation is set.
            if (layer.needInitAnimation && autoStartAnimation) {
                startInitAnimation(layer.initAnimationDuration)
            }

            if (layer.needStopAfterDelay) {
                handler.postDelayed(stopRunnable, layer.stopAfterDelay)
            }
        } else { // If frameRate is 0 or less, set all progresses to 1 (fully on)
            // Without animation frames, progress is pinned at 1 so the single static frame shows
            // the finished state.
            iStartAnimationProgress = 1.0f
            iSlowdownAnimationProgress = 1.0f
        }

        // Forcing lets the first frame through even when frameRate is 0, which updateFrame
        // otherwise rejects.
        forceUpdate = true
        updateFrame()
    }

    fun startInitAnimation(durationMs: Long) {
        // Pausing stops the old animator's updates before its reference is replaced.
        startValueAnimator?.pause()

        startValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMs
            addUpdateListener { animator ->
                iStartAnimationProgress = animator.animatedValue as Float
                // The last update forces a frame so the final value 1 is drawn even if the frame
                // interval has not elapsed or frameRate is 0.
                if (animator.animatedFraction >= 1f) forceUpdate = true
                updateFrame()
            }
            addListener(
                object : Animator.AnimatorListener{
                    override fun onAnimationStart(p0: Animator) {}

                    override fun onAnimationEnd(p0: Animator) {}

                    override fun onAnimationCancel(p0: Animator) {}

                    override fun onAnimationRepeat(p0: Animator) {}
                }
            )
            start()
        }
    }
    
    /** Runs the layer's start animation over [durationMs]; the alert screen calls it for the sun layer. */
    fun setAnimationDuration(durationMs: Long) = startInitAnimation(durationMs)

    //Настройки
    private var stopped = false

    //Настройки Fps
    var frameRate: Long = 30L
        private set
    /**
     * Initially 30 fps, i.e. 33,333,333 ns.
     */
    private var frameIntervalNanos: Long = 1_000_000_000L / if (frameRate == 0L) 1L else frameRate
    private var startTime: Long = 0L
    /**
     * One-shot flag that bypasses both the frame-interval check and the zero-frame-rate gate in
     * updateFrame.
     */
    private var forceUpdate = true

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        stopped = false
        forceUpdate = true

        // Resetting startTime makes iTime restart from 0 after each attach.
        startTime = System.nanoTime()
        lastFrameTime = startTime
        updateFrame()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Prevents the delayed stop from firing after detach.
        handler.removeCallbacks(stopRunnable)
    }

    fun updateFrame() {
        if (stopped ||
            runtimeShader == null ||
            paint == null ||
            (frameRate == 0L && !forceUpdate)
        ) return

        val now = System.nanoTime()
        // At 30 fps a delta of 20 ms is skipped and 40 ms draws; a forced update draws regardless.
        val delta = now - lastFrameTime

        if (forceUpdate || delta >= frameIntervalNanos) {
            if(runtimeShader != null && paint != null){
                forceUpdate = false
            }

            // Seconds since startTime, e.g. 2,500,000,000 ns gives 2.5f.
            iTime = (now - startTime) / 1_000_000_000f
            lastFrameTime = now
            needsDraw = true
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        shader?.let { s ->
            paint?.let { p ->
                if (needsDraw) {
                    // iTime and iResolution are set without the contains check, so the layer's
                    // shader is expected to declare both.
                    s.setFloatUniform("iTime", iTime)
                    s.setFloatUniform("iResolution", width.toFloat(), height.toFloat())

                    // Progress uniforms are written only if the shader declares them, as detected
                    // in setCanvasLayer.
                    if (hasStartAnimation) {
                        s.setFloatUniform("iStartAnimationProgress", iStartAnimationProgress)
                    }

                    if (hasSlowdownAnimation) {
                        s.setFloatUniform("iSlowdownAnimationProgress", iSlowdownAnimationProgress)
                    }

                    needsDraw = false
                }

                p.shader = shader
                // The rectangle covers the whole view, so the shader paints every pixel.
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), p)
            }
        }

    }



    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A new layout can change the size, so the next frame is forced to upload a fresh
        // iResolution.
        forceUpdate = true
        needsDraw = true
        updateFrame()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Forced for the same reason as in onLayout: iResolution must match the new width and
        // height.
        forceUpdate = true
        needsDraw = true
        updateFrame()
    }

    companion object {
        /**
         * Progress values start at 0 until an animation or a zero frame rate changes them.
         */
        const val DEFAULT_STATE = 0
    }
}
