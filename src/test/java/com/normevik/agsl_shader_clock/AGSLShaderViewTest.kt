/*
 * Robolectric tests of AGSLShaderView driven by layers from WeatherAGSLLoader. One test checks
 * that a rain layer yields a shader at 60 frames per second, advances its time on each frame and
 * draws, and that the loader returns null for a canvas the scene lacks and a night sky background.
 * Another counts drawRect calls to show that every draw paints. The last advances the main looper
 * past a sun layer's stop delay and checks that its time freezes with start progress at 1.
 */
package com.normevik.agsl_shader_clock

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AGSLShaderViewTest {

    @Test
    fun rainSceneLoadsFromBundledModelAndTakesFrames() {
        // setup() takes the activity through create, start and resume, so views added to it are
        // attached.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val loader = WeatherAGSLLoader(activity)
        val model = WeatherAGSLModel(WeatherCode.RAIN, 12f, SunStatus.NIGHT, DeviceType.HIGH)
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val rain = AGSLShaderView(activity)
        // The view is laid out at 200x400, the same size as the bitmap it draws into below.
        root.addView(rain, FrameLayout.LayoutParams(200, 400))

        rain.setCanvasLayer(loader.loadCanvasLayer(model, "RAIN_CANVAS"))
        assertNotNull(rain.runtimeShader)
        assertEquals(60L, rain.frameRate)

        val before = rain.iTime
        Thread.sleep(40) // the view times its frames by System.nanoTime
        rain.updateFrame()
        // Strictly greater: a frame taken after real time passes must move iTime forward.
        assertTrue(rain.iTime > before)
        rain.draw(Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)))

        // A rain scene has nothing on the sand storm canvas; night picks the night sky variant.
        assertNull(loader.loadCanvasLayer(model, "SANDSTORM_CANVAS"))
        assertEquals("sky_cloudy_NIGHT", loader.loadCanvasLayer(model, "BACKGROUND_CANVAS")!!.name)
    }

    @Test
    fun rainSceneRepaintsOnEveryDraw() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rain = AGSLShaderView(activity)
        rain.setCanvasLayer(WeatherAGSLLoader(activity)
            .loadCanvasLayer(WeatherAGSLModel(WeatherCode.RAIN, 12f, SunStatus.NIGHT, DeviceType.HIGH), "RAIN_CANVAS"))
        var rects = 0
        // This canvas only counts drawRect calls, so the test sees how many times the shader is
        // painted, not what is painted.
        val canvas = object : Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)) {
            override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) { rects++ }
        }
        rain.draw(canvas)
        // A redraw with no new frame, as when the system redraws the window, still paints the shader.
        rain.draw(canvas)
        // Two draws give 2 rects: one per draw, with no draw skipped for lack of a new frame.
        assertEquals(2, rects)
    }

    @Test
    fun sunLayerStopsTakingFramesAfterItsDelay() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sun = AGSLShaderView(activity)
        activity.setContentView(sun)
        val layer = WeatherAGSLLoader(activity)
            .loadCanvasLayer(WeatherAGSLModel(WeatherCode.SUNNY, 20f, SunStatus.DAY, DeviceType.HIGH), "SUN_AND_STAR_CANVAS")!!
        sun.setCanvasLayer(layer)
        sun.setAnimationDuration(layer.initAnimationDuration)

        // idleFor advances the main looper's fake clock 100 ms past stopAfterDelay, so any stop
        // scheduled on the main thread for that delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(layer.stopAfterDelay + 100))
        val stoppedAt = sun.iTime
        Thread.sleep(40)
        sun.updateFrame()
        // Delta 0 means exact equality: 40 ms of real time and a new frame no longer move iTime.
        assertEquals(stoppedAt, sun.iTime, 0f)
        // The start animation counts as complete, at progress 1, once the layer has stopped.
        assertEquals(1f, sun.iStartAnimationProgress, 0f)
    }
}
