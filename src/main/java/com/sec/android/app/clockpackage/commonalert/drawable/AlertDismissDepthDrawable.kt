/*
 * Draws a circular, layered plate whose look is driven by one progress value from 0 to 1.
 * setBounds must run before anything is drawn: it caches the centre, the outer radius and an inset
 * body radius, bakes three blurred bitmaps (halo, edge glow, drop shadow), then builds the
 * gradient shaders from that geometry. draw stacks the layers and uses progress only to set paint
 * alphas and the blended body colour, so a progress change just invalidates and rebuilds nothing.
 * Each colour setter rebuilds one cached bitmap or shader and invalidates. release frees the
 * bitmaps and clears the shaders and the callback.
 */
package com.sec.android.app.clockpackage.commonalert.drawable

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Circular depth plate for the alert dismiss control.
 *
 * [progress] in [0, 1] blends the body from [bodyColor] toward [bodyActiveColor], fades in the
 * drop shadow, gloss and stroke, and fades out the ambient halo and edge glow.
 *
 * Draw order:
 *   Ambient halo
 *   Drop shadow (outside the body)
 *   Edge glow
 *   Body fill
 *   Specular + inner glow (clipped to the body)
 *   Edge stroke
 */
internal class AlertDismissDepthDrawable(
    private val baseColor: Int,
    private val density: Float,
) : Drawable() {

    // -- Colours -----------------------------------------------------------------

    /** Resting body fill colour; blended toward [bodyActiveColor] as [progress] grows. */
    var bodyColor: Int = baseColor
        set(value) {
            // An equal value returns early, so repeated assignments cost no shader rebuild or
            // redraw. Before the first setBounds the rebuild is a no-op, because bodyRadius is
            // still 0.
            if (field == value) return
            field = value
            buildBodyShadeShader()
            invalidateSelf()
        }

    /** Body fill colour at full progress; also seeds the body shade gradient. */
    var bodyActiveColor: Int = 0xFFCBDDE8.toInt()
        set(value) {
            // Same early return as bodyColor. The body shade gradient reads this colour for all
            // three of its stops, so it has to be rebuilt here.
            if (field == value) return
            field = value
            buildBodyShadeShader()
            invalidateSelf()
        }

    /** Colour of the body edge stroke gradient. */
    var strokeColor: Int = 0xFF88AADD.toInt()
        set(value) {
            // Only the rim gradient on strokePaint reads this colour, so that is the only shader
            // rebuilt.
            if (field == value) return
            field = value
            buildRimGradient()
            invalidateSelf()
        }

    /** Colour of the edge glow ring; rebuilds the glow bitmap when changed. */
    var edgeLightColor: Int = 0xFF7799CC.toInt()
        set(value) {
            // The glow colour is baked into a bitmap, so a change re-renders the whole bitmap, not
            // just a paint.
            if (field == value) return
            field = value
            buildEdgeLightBitmap()
            invalidateSelf()
        }

    // -- Paints ------------------------------------------------------------------

    private val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The shaders on these paints are built in setBounds from absolute canvas coordinates, so they
     * are only right for the bounds they were built with.
     */
    private val bodyShadePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val specularPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    /**
     * The three bitmap paints carry no shader. Their alpha is set per frame to fade a pre-rendered
     * bitmap in or out.
     */
    private val edgeLightBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dropShadowBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ambientHaloPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerRimPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val causticPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val refractionPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerWallPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val innerGlowLLPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Its colour is rewritten on every draw as plain black with a progress-dependent alpha.
     */
    private val blurTintPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // -- Geometry ----------------------------------------------------------------

    private val bodyPath = Path()
    /**
     * cachedRadius is half the shorter side of the bounds. bodyRadius is that minus bodyInset, and
     * every layer is sized from bodyRadius. For example, 120×100 px bounds at density 2 give
     * cachedRadius 50 and bodyRadius 50 − 26 = 24.
     */
    private var cachedCx = 0f
    private var cachedCy = 0f
    private var cachedRadius = 0f
    private var bodyRadius = 0f
    /**
     * Computed once at construction from the density passed in, so it does not follow later
     * density changes.
     */
    private val bodyInset = dpToPx(13f)
    // -- Bitmap caches -----------------------------------------------------------

    private var edgeLightBitmap: Bitmap? = null
    private var dropShadowBitmap: Bitmap? = null
    private var ambientHaloBitmap: Bitmap? = null
    // -- State -------------------------------------------------------------------

    var progress: Float = 0f
        set(value) {
            // Out-of-range input is clamped, so 1.5 is stored as 1. A value equal to the clamped
            // current one does not invalidate.
            val clamped = value.coerceIn(0f, 1f)
            if (field == clamped) return
            field = clamped
            invalidateSelf()
        }

    /** Whether a body colour was given through setColor. */
    var hasColor: Boolean = false
        private set

    /** The body colour the screen behind the button calls for. */
    fun setColor(color: Int) {
        // hasColor is set even when the colour matches the current one, though the setter then
        // skips the redraw.
        hasColor = true
        bodyColor = color
    }

    /** How far the button is pressed in, 0 at rest to 1 grabbed: the layer's [progress]. */
    fun setAlpha(alpha: Float) {
        // This Float overload is separate from Drawable.setAlpha(Int). It drives progress rather
        // than the paints' opacity.
        progress = alpha
    }

    /** Whether this drawable is used for a video alert. */
    var isVideoAlert: Boolean = false

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {}

    /**
     * Only the body fill paint takes the filter. The other layers are drawn unfiltered.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) { bodyPaint.colorFilter = colorFilter }

    // -- Draw ----------------------------------------------------------------

    override fun draw(canvas: Canvas) {
        // Bounds have not been set yet (or are empty), so there is no geometry to draw with.
        if (cachedRadius <= 0f) return
        val cx = cachedCx
        val cy = cachedCy
        val r = bodyRadius
        val p = progress

        // The halo and edge glow are skipped entirely once progress reaches EDGE_GLOW_FADE_END,
        // where their fade factor is already 0.
        if (p < EDGE_GLOW_FADE_END) drawAmbientHalo(canvas, cx, cy, r, p)

        if (p > 0f) {
            // clipOutPath removes the body disc, so only the ring of shadow outside the body is
            // painted. The save and restore in finally keep that clip from leaking into later
            // layers, even if a drawer throws.
            val save = canvas.save()
            try {
                canvas.clipOutPath(bodyPath)
                drawDropShadow(canvas, cx, cy, r, p)
            } finally {
                canvas.restoreToCount(save)
            }
        }

        if (p < EDGE_GLOW_FADE_END) drawEdgeLight(canvas, cx, cy, r, p)

        // The body is drawn after the halo, shadow and edge glow, so it covers their inner parts.
        // The stroke is drawn last so it sits on top of everything.
        drawBody(canvas, cx, cy, r, p)

        // Gloss layers, clipped to the body and fading in with progress.
        if (p > 0f) {
            val save = canvas.save()
            canvas.clipPath(bodyPath)
            try {
                // Gloss alphas scale linearly with progress. At p = 0.5 the specular alpha is 15
                // and the inner glow alpha is 75.
                specularPaint.alpha = (30 * p).toInt().coerceIn(0, 255)

                canvas.drawCircle(cx, cy, r, specularPaint)

                innerGlowLLPaint.alpha = (150 * p).toInt().coerceIn(0, 255)
                canvas.drawCircle(cx, cy, r, innerGlowLLPaint)
            } finally {
                canvas.restoreToCount(save)
            }
        }

        drawStroke(canvas, cx, cy, r, p)
    }

    // -- Layer drawers ------------------------------------------------------------

    /**
     * Blurred drop shadow (baked slightly below the body centre), drawn outside the body and
     * fading in with progress.
     */
    private fun drawDropShadow(canvas: Canvas, cx: Float, cy: Float, bodyR: Float, p: Float) {
        val bmp = dropShadowBitmap ?: return
        // Peaks at alpha 71 at full progress (1 × 0.28 × 255 = 71.4, truncated).
        val baseAlpha = (p * 0.28f * 255).toInt()
        dropShadowBitmapPaint.alpha = baseAlpha
        // This half-size matches the bitmap, which was baked as a (bodyR + 10dp) × 2 square, so it
        // is drawn at roughly its own scale and centred on the body.
        val halfSize = (bodyR + dpToPx(10f)).toInt().toFloat()
        canvas.drawBitmap(
            bmp, null,
            Rect(
                (cx - halfSize).toInt(), (cy - halfSize).toInt(),
                (cx + halfSize).toInt(), (cy + halfSize).toInt()
            ),
            dropShadowBitmapPaint,
        )
    }

    private fun drawBody(canvas: Canvas, cx: Float, cy: Float, r: Float, p: Float) {
        // The shader is cleared so the flat colour below is what fills the circle.
        bodyPaint.shader = null
        val fillColor = lerpColor(bodyColor, bodyActiveColor, p)
        // Body alpha falls from 0xBB at rest to 0 at full progress.
        val baseAlpha = 187f
        // At p = 0.5 the alpha is 187 − 93.5 = 93.5, which truncates to 93. At p = 1 the fill is
        // fully transparent.
        val bodyAlpha = (baseAlpha - p * baseAlpha).toInt().coerceIn(0, 255)
        // The lerped colour's own alpha is discarded, and only its RGB is kept with the computed
        // alpha.
        val opaqueBodyColor = (fillColor and 0x00FFFFFF) or (bodyAlpha shl 24)
        bodyPaint.color = opaqueBodyColor
        canvas.drawCircle(cx, cy, r, bodyPaint)

        // A black wash whose alpha falls from 85 at rest to 0 at full progress. At p = 0.5 the
        // alpha is 42.
        val blurFillAlpha = ((1f - p) * 85).toInt().coerceIn(0, 255)
        blurTintPaint.color = blurFillAlpha shl 24
        canvas.drawCircle(cx, cy, r, blurTintPaint)
    }

    private fun drawEdgeLight(canvas: Canvas, cx: Float, cy: Float, bodyR: Float, p: Float) {
        val bmp = edgeLightBitmap ?: return
        // The edge glow peaks at alpha 25 at p = 0 and reaches 0 at p = 0.12. At p = 0.06 it is
        // 0.5 × 25.5, truncated to 12.
        val baseAlpha = (edgeGlowFade(p) * 0.1f * 255).toInt()
        edgeLightBitmapPaint.alpha = baseAlpha.coerceIn(0, 255)
        // The bitmap was baked with a radius of 1.15 × bodyR, so drawing it into a 1.18 × bodyR
        // half-size square scales it up slightly.
        val half = (bodyR * 1.18f).toInt().toFloat()
        canvas.drawBitmap(
            bmp, null,
            Rect((cx - half).toInt(), (cy - half).toInt(), (cx + half).toInt(), (cy + half).toInt()),
            edgeLightBitmapPaint,
        )
    }

    /**
     * Rim stroke along the body edge; widens and brightens with progress.
     */
    private fun drawStroke(canvas: Canvas, cx: Float, cy: Float, r: Float, p: Float) {
        // Stroke always present at gentle width; brightens with progress.
        val w = dpToPx(0.9f * p + 0.4f)
        // At density 3 the width runs from 1.2 px at rest to 3.9 px at p = 1. The alpha runs from
        // 30 to 100 and scales the rim gradient's own alphas.
        strokePaint.strokeWidth = w
        strokePaint.alpha = (p * 70 + 30).toInt().coerceIn(0, 255)
        // Inset by half the width so the stroke's outer edge sits on the body circle.
        val strokeR = r - w / 2f
        canvas.drawCircle(cx, cy, strokeR, strokePaint)
    }

    /**
     * Soft halo around the body that fades out over the start of progress.
     */
    private fun drawAmbientHalo(canvas: Canvas, cx: Float, cy: Float, bodyR: Float, p: Float) {
        val bmp = ambientHaloBitmap ?: return
        // At most alpha 40 at rest, falling linearly to 0 at p = 0.12.
        val alpha = (edgeGlowFade(p) * 40f).toInt().coerceIn(0, 255)
        ambientHaloPaint.alpha = alpha
        // Matches the halo bitmap's baked radius of 1.5 × bodyR, so the bitmap is drawn at about
        // its native scale.
        val half = (bodyR * 1.5f).toInt().toFloat()
        canvas.drawBitmap(
            bmp, null,
            Rect((cx - half).toInt(), (cy - half).toInt(), (cx + half).toInt(), (cy + half).toInt()),
            ambientHaloPaint,
        )
    }

    /**
     * Maps progress onto a fade from 1 to 0 over [0, EDGE_GLOW_FADE_END]. For example, p = 0.03
     * gives 0.75, and any p ≥ 0.12 gives 0.
     */
    private fun edgeGlowFade(p: Float): Float = (1f - p / EDGE_GLOW_FADE_END).coerceIn(0f, 1f)

    // -- Color helpers -------------------------------------------------------------

    private fun darken(c: Int, f: Float): Int {
        // Scales each RGB channel toward 0 by f and keeps the alpha. With f = 0.12, a channel of
        // 200 becomes 176.
        val a = Color.alpha(c)
        val rr = ((Color.red(c) * (1f - f)).toInt()).coerceIn(0, 255)
        val gg = ((Color.green(c) * (1f - f)).toInt()).coerceIn(0, 255)
        val bb = ((Color.blue(c) * (1f - f)).toInt()).coerceIn(0, 255)
        return Color.argb(a, rr, gg, bb)
    }

    private fun dpToPx(dp: Float): Float = dp * density

    /**
     * Linear per-channel blend, alpha included, with t clamped to [0, 1]. Blending 0xFF000000 to
     * 0xFFFFFFFF at t = 0.5 gives 127 per colour channel, because the float is truncated.
     */
    private fun lerpColor(from: Int, to: Int, t: Float): Int {
        val clamped = t.coerceIn(0f, 1f)
        val a = (Color.alpha(from) + ((Color.alpha(to) - Color.alpha(from)) * clamped)).toInt().coerceIn(0, 255)
        val r = (Color.red(from) + ((Color.red(to) - Color.red(from)) * clamped)).toInt().coerceIn(0, 255)
        val g = (Color.green(from) + ((Color.green(to) - Color.green(from)) * clamped)).toInt().coerceIn(0, 255)
        val b = (Color.blue(from) + ((Color.blue(to) - Color.blue(from)) * clamped)).toInt().coerceIn(0, 255)
        return Color.argb(a, r, g, b)
    }

    /**
     * Moves each RGB channel toward 255 by the fraction f and keeps the alpha. With f = 0.18, a
     * channel of 200 becomes 209.
     */
    private fun lighten(c: Int, f: Float): Int {
        val a = Color.alpha(c)
        val r = (Color.red(c) + ((255 - Color.red(c)) * f)).toInt().coerceIn(0, 255)
        val g = (Color.green(c) + ((255 - Color.green(c)) * f)).toInt().coerceIn(0, 255)
        val b = (Color.blue(c) + ((255 - Color.blue(c)) * f)).toInt().coerceIn(0, 255)
        return Color.argb(a, r, g, b)
    }

    // -- Gradient shaders ------------------------------------------------------

    private fun buildAmbientHaloBitmap() {
        val bodyR = bodyRadius
        if (bodyR <= 0f) return
        // The previous bitmap is recycled before it is replaced, so repeated setBounds calls do
        // not keep the old pixel buffers.
        ambientHaloBitmap?.recycle()
        val haloR = bodyR * 1.5f
        // Sizes are floored at 4 px because Bitmap.createBitmap rejects a zero width or height.
        val size = (haloR * 2f).toInt().let { if (it < 4) 4 else it }
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val cv = Canvas(bmp)
        val c = size / 2f
        // This is where the body edge falls on the gradient's 0–1 scale, 1 / 1.5 ≈ 0.667. The
        // stops then become about 0.647, 0.707, 0.817 and 0.967. The halo is clear inside the body
        // and brightest just outside its edge.
        val bodyEdge = bodyR / haloR
        val colors = intArrayOf(
            0x00FFFFFF,
            0x00FFFFFF,
            0xAADCECF6.toInt(),
            0x77C8DDEB,
            0x20AFC7DD,
            0x00FFFFFF,
        )
        val stops = floatArrayOf(
            0.0f,
            bodyEdge - 0.02f,
            bodyEdge + 0.04f,
            bodyEdge + 0.15f,
            bodyEdge + 0.30f,
            1.0f,
        )
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.shader = RadialGradient(c, c, c, colors, stops, Shader.TileMode.CLAMP)
        cv.drawCircle(c, c, c, p)
        ambientHaloBitmap = bmp
    }

    private fun buildBodyShadeShader() {
        val r = bodyRadius
        if (r <= 0f) return
        // Radial shade anchored in the upper-left of the body.
        val centerColor = lighten(bodyActiveColor, 0.18f)
        val midColor = bodyActiveColor
        val edgeColor = darken(bodyActiveColor, 0.12f)
        val anchorX = cachedCx - r * 0.20f
        val anchorY = cachedCy - r * 0.45f
        bodyShadePaint.shader = RadialGradient(
            anchorX, anchorY, r * 1.4f,
            intArrayOf(centerColor, midColor, edgeColor),
            floatArrayOf(0f, 0.45f, 1f),
            Shader.TileMode.CLAMP,
        )
    }

    private fun buildCausticShader() {
        val r = bodyRadius
        if (r <= 0f) return
        // Anchored 0.95r below the centre, near the bottom edge of the body, with a small 0.45r
        // radius.
        val cx = cachedCx + r * 0.10f
        val cy = cachedCy + r * 0.95f
        causticPaint.shader = RadialGradient(
            cx, cy, r * 0.45f,
            intArrayOf(0x80FFFFFF.toInt(), 0x30FFFFFF, 0x00FFFFFF),
            floatArrayOf(0f, 0.55f, 1f),
            Shader.TileMode.CLAMP,
        )
    }

    private fun buildDropShadowBitmap() {
        val bodyR = bodyRadius
        if (bodyR <= 0f) return
        dropShadowBitmap?.recycle()
        // The padding leaves room for the 6dp blur and the 4dp downward offset, so the shadow is
        // not cut off at the bitmap edges.
        val padDp = dpToPx(10f)
        val size = ((bodyR + padDp) * 2f).toInt().let { if (it < 4) 4 else it }
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val cv = Canvas(bmp)
        val cx = size / 2f
        val cy = size / 2f
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.color = Color.argb(128, 0, 0, 0)
        p.maskFilter = BlurMaskFilter(dpToPx(6f), BlurMaskFilter.Blur.NORMAL)
        // The disc is drawn 4dp below the bitmap centre at 98% of the body radius. Once the body
        // is clipped out in draw, mostly a lower crescent shows.
        cv.drawCircle(cx, cy + dpToPx(4f), bodyR * 0.98f, p)
        dropShadowBitmap = bmp
    }

    private fun buildEdgeLightBitmap() {
        val bodyR = bodyRadius
        if (bodyR <= 0f) return
        edgeLightBitmap?.recycle()
        val haloRadius = bodyR * 1.15f
        val size = (haloRadius * 2f).toInt().let { if (it < 4) 4 else it }
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val cv = Canvas(bmp)
        val cx = size / 2f
        val cy = size / 2f
        val ringBlurRadius = dpToPx(7f)
        // The body edge sits at 1 / 1.15 ≈ 0.87 of the gradient radius. The colour peaks just past
        // it, at about 0.88, so the glow ring hugs the outside of the body, and the blur mask then
        // softens it.
        val bodyEdgeFrac = bodyR / haloRadius
        val stops = floatArrayOf(
            0f,
            bodyEdgeFrac - 0.03f,
            bodyEdgeFrac + 0.01f,
            bodyEdgeFrac + 0.14f,
        )
        val colors = intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT, edgeLightColor, Color.TRANSPARENT)
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.maskFilter = BlurMaskFilter(ringBlurRadius, BlurMaskFilter.Blur.NORMAL)
        p.shader = RadialGradient(cx, cy, size / 2f, colors, stops, Shader.TileMode.CLAMP)
        cv.drawCircle(cx, cy, size / 2f, p)
        edgeLightBitmap = bmp
    }

    private fun buildInnerGlowLLShader() {
        val r = bodyRadius
        if (r <= 0f) return
        // The gradient is centred up and to the right of the body centre. Its opaque band, around
        // 0.94 of a 1.55r radius, falls near the upper body edge when drawn inside the body clip.
        val cx = cachedCx + r * 0.15f
        val cy = cachedCy - r * 0.45f
        innerGlowLLPaint.shader = RadialGradient(
            cx, cy, r * 1.55f,
            intArrayOf(
                0x00FFFFFF,
                0x00FFFFFF,
                0x10FFFFFF,
                0x55FFFFFF,
                0xB0FFFFFF.toInt(),
                0x40FFFFFF,
                0x00FFFFFF,
            ),
            floatArrayOf(0f, 0.55f, 0.75f, 0.88f, 0.94f, 0.985f, 1f),
            Shader.TileMode.CLAMP,
        )
    }

    private fun buildInnerRimShader() {
        val r = bodyRadius
        if (r <= 0f) return
        // Centred on the body with radius r, so the bright band between 0.95 and 1 of the gradient
        // lies right inside the body edge.
        innerRimPaint.shader = RadialGradient(
            cachedCx, cachedCy, r,
            intArrayOf(
                0x00FFFFFF,
                0x00FFFFFF,
                0x22FFFFFF,
                0x9CFFFFFF.toInt(),
                0xEEFFFFFF.toInt(),
                0xB0FFFFFF.toInt(),
            ),
            floatArrayOf(0f, 0.72f, 0.85f, 0.95f, 0.985f, 1f),
            Shader.TileMode.CLAMP,
        )
    }

    private fun buildInnerShadowShader() {
        val r = bodyRadius
        if (r <= 0f) return
        val anchorX = cachedCx
        // Anchored 0.40r below the centre, so the faint darkening grows toward the far edges, away
        // from that point.
        val anchorY = cachedCy + r * 0.40f
        innerShadowPaint.shader = RadialGradient(
            anchorX, anchorY, r * 1.25f,
            intArrayOf(
                0x00000000,
                0x00000000,
                0x08000000,
                0x15000000,
            ),
            floatArrayOf(0f, 0.60f, 0.90f, 1f),
            Shader.TileMode.CLAMP,
        )
    }

    private fun buildInnerWallGradient() {
        val r = bodyRadius
        if (r <= 0f) return
        val cy = cachedCy
        val cx = cachedCx
        // The gradient runs vertically across the body diameter, dark at the top through clear at
        // the middle to light at the bottom.
        innerWallPaint.shader = LinearGradient(
            cx, cy - r,
            cx, cy + r,
            intArrayOf(
                0x60000000,
                0x20000000,
                0x00000000,
                0x30FFFFFF,
                0x70FFFFFF,
            ),
            floatArrayOf(0f, 0.30f, 0.50f, 0.72f, 1f),
            Shader.TileMode.CLAMP,
        )
    }

    private fun buildRefractionShader() {
        val r = bodyRadius
        if (r <= 0f) return
        // Centred 1.05r above the body centre, just outside the top edge, so only the lower part
        // of its dark band reaches into the body.
        refractionPaint.shader = RadialGradient(
            cachedCx, cachedCy - r * 1.05f, r * 0.85f,
            intArrayOf(0x00000000, 0x00000000, 0x30000000, 0x00000000),
            floatArrayOf(0f, 0.65f, 0.88f, 1f),
            Shader.TileMode.CLAMP,
        )
    }

    private fun buildRimGradient() {
        val r = bodyRadius
        if (r <= 0f) return
        val top = cachedCy - r
        val bot = cachedCy + r
        // Stroke colour fades from opaque at one end of the diagonal to transparent at the other.
        val base = strokeColor
        // Masking with 0xFFFFFF strips strokeColor's own alpha, so these constants alone set each
        // stop's opacity. strokePaint.alpha then scales them at draw time.
        val topHex = 0xFF000000.toInt()                                          // opaque
        val midHex = 0xA0000000.toInt()                                          // medium alpha
        val botDimHex = 0x18000000                                              // near-invisible
        val botDarkHex = 0x00000000
        // Diagonal gradient: bright end above the upper-right, dim end below the lower-left.
        val offset = r * 0.45f
        val cx = cachedCx
        strokePaint.shader = LinearGradient(
            cx + offset, top,      // bright anchor - upper-right
            cx - offset, bot,      // dim anchor    - lower-left
            intArrayOf(
                (base and 0xFFFFFF) or topHex,
                (base and 0xFFFFFF) or midHex,
                (base and 0xFFFFFF) or botDimHex,
                (base and 0xFFFFFF) or botDarkHex,
                base and 0xFFFFFF,
            ),
            // bright zone (0-0.2), dim at centre (0.45), transparent from 0.7 on.
            floatArrayOf(0f, 0.20f, 0.45f, 0.70f, 1f),
            Shader.TileMode.CLAMP,
        )
    }

    private fun buildSpecularShader() {
        val r = bodyRadius
        if (r <= 0f) return
        // A small highlight, 0.42r in radius, centred up and to the left of the body centre (0.32r
        // left, 0.45r up).
        val cx = cachedCx - r * 0.32f
        val cy = cachedCy - r * 0.45f
        specularPaint.shader = RadialGradient(
            cx, cy, r * 0.42f,
            intArrayOf(
                0x90FFFFFF.toInt(),
                0x40FFFFFF,
                0x00FFFFFF,
            ),
            floatArrayOf(0f, 0.55f, 1f),
            Shader.TileMode.CLAMP,
        )
    }

    // -- Lifecycle -----------------------------------------------------------------

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        // The base class stores the new bounds first, so bounds below already reflects them.
        super.setBounds(left, top, right, bottom)
        // The geometry must be cached before any builder runs, because every builder reads
        // cachedCx, cachedCy and bodyRadius. If bodyRadius comes out ≤ 0 (bounds under 26dp
        // across), each builder returns early and the earlier bitmaps and shaders are left in
        // place.
        val b = bounds
        cachedCx = b.exactCenterX()
        cachedCy = b.exactCenterY()
        cachedRadius = minOf(b.width(), b.height()) / 2f
        bodyRadius = cachedRadius - bodyInset
        bodyPath.reset()
        bodyPath.addCircle(cachedCx, cachedCy, bodyRadius, Path.Direction.CW)
        // Rebuild bitmap caches and shaders sized to current bounds.
        buildEdgeLightBitmap()
        buildDropShadowBitmap()
        buildAmbientHaloBitmap()
        buildBodyShadeShader()
        buildInnerShadowShader()
        buildSpecularShader()
        buildInnerRimShader()
        buildCausticShader()
        buildRefractionShader()
        buildInnerWallGradient()
        buildInnerGlowLLShader()
        buildRimGradient()
    }

    /**
     * Updates several colours at once. Each non-null argument is forwarded to its setter,
     * which only rebuilds and invalidates when the value actually changed.
     */
    fun setColors(
        body: Int? = null,
        stroke: Int? = null,
        edgeLight: Int? = null,
        bodyActive: Int? = null,
    ) {
        // Each assignment goes through its setter, so each changed colour triggers its own rebuild
        // and invalidate.
        if (body != null) bodyColor = body
        if (bodyActive != null) bodyActiveColor = bodyActive
        if (stroke != null) strokeColor = stroke
        if (edgeLight != null) edgeLightColor = edgeLight
    }

    // -- Bitmap cleanup --------------------------------------------------------------

    /**
     * Recycles the three cached bitmaps, clears Paint shaders and the colour filter, and
     * detaches the callback.
     *
     * Safe to call more than once.
     */
    fun release() {
        // Each bitmap is set to null after recycling, so drawers skip it instead of drawing a
        // recycled bitmap, and a second release finds nothing left to recycle.
        edgeLightBitmap?.recycle(); edgeLightBitmap = null
        dropShadowBitmap?.recycle(); dropShadowBitmap = null
        ambientHaloBitmap?.recycle(); ambientHaloBitmap = null
        bodyPath.reset()
        bodyPaint.shader = null; bodyPaint.colorFilter = null
        bodyShadePaint.shader = null
        innerShadowPaint.shader = null
        specularPaint.shader = null
        strokePaint.shader = null
        edgeLightBitmapPaint.shader = null
        dropShadowBitmapPaint.shader = null
        ambientHaloPaint.shader = null
        innerRimPaint.shader = null
        causticPaint.shader = null
        refractionPaint.shader = null
        innerWallPaint.shader = null
        innerGlowLLPaint.shader = null
        blurTintPaint.shader = null
        // Assigning null detaches the Drawable.Callback, so later invalidateSelf calls no longer
        // reach a host view.
        callback = null
    }

    private companion object {
        /** Progress value at which the ambient halo and edge glow have fully faded out. */
        const val EDGE_GLOW_FADE_END = 0.12f
    }
}
