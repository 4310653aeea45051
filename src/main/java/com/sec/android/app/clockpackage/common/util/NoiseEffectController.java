/*
 * Applies an animated noise RenderEffect to any number of views, keeping one RuntimeShader and one
 * NoiseParams per view in a synchronized map with weak keys. Setters and addOrUpdateView create
 * the view's entry on demand, write parameters and rebuild its effect at once through
 * applyInternal, which pushes the uniforms and chains in an optional earlier effect. Time moves
 * forward frame by frame: a repeating ValueAnimator advances every registered view on each tick,
 * and while it is stopped, update() posts a single frame to the main looper. In invalidate-only
 * mode the animator is stopped and pre-draw listeners reapply the effect before each draw. Views
 * leave the map when detached from their window, or through removeView, prune or release.
 */
package com.sec.android.app.clockpackage.common.util;

import android.animation.ValueAnimator;
import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class NoiseEffectController {

    /**
     * Used only as a tick source: the animated float values are never read, and the infinite
     * repeat keeps the update listener firing on each animation frame until the animator is
     * cancelled.
     */
    ValueAnimator noiseUpdateAnimator;
    Handler updateCallHandler = null;
    /**
     * The runnable reads updateView when it runs, not when it is posted, so a second update call
     * before it runs replaces the target.
     */
    Runnable updateCallRunnable = null;
    View updateView = null;
    /**
     * When true, every entry carries a pre-draw listener that reapplies the effect, and the
     * animator is kept stopped by setUpdateOnInvalidateOnly.
     */
    private boolean updateOnInvalidateOnly = false;
    private long lastFrameNanos = 0L;

    private void onFrame() {
        // Iterating a synchronizedMap view requires holding the map's own lock; onFrame(View)
        // calls ensureEntry, which re-enters the same lock on this thread and finds the entry
        // already present, so nothing is added during iteration.
        synchronized (map) {
            for ( Map.Entry<View, Entry> i : map.entrySet() ) {
                View v = i.getKey();
                Entry e = i.getValue();
                onFrame(v);
            }
        }
    }

    public void update() {
        // A one-shot frame is posted only while the animator is idle, because a running animator
        // already advances every view each frame.
        if (!isRunning()) {
            updateView = null;
            updateCallHandler.post(updateCallRunnable);
        }
    }

    // Accepts a single view and updates its frame
    public void update(View v) {
        if (!isRunning()) {
            updateView = v;
            updateCallHandler.post(updateCallRunnable);
        }
    }

    private void onFrame(View view) {
        if (view == null) return;                   // skip invalid views
        // A null view returns early, but a view that isn't registered yet gets a new entry here,
        // so update(v) also registers v.
        Entry entry = ensureEntry(view);
        // auto-increment time, loop between 0 and 2
        NoiseParams params = entry.params;
        // The step suits about 60 frames per second, but it is added once per call, whatever the
        // real frame rate. Example: 120 calls reach about 1.9992, still within range, and the
        // 121st reaches about 2.0159 and resets to 0 with no carried remainder.
        params.time += 0.01666f; // ~60fps
        if (params.time > 2.0f) {
            params.time = 0.0f;
        }
        applyInternal(view, entry);
    }

    // Controller provides animation frames for multiple views
    public NoiseEffectController() {
        // initialize the animator
        noiseUpdateAnimator = ValueAnimator.ofFloat(0.0f, 2.0f);
        // Duration and repeat count only set how long the animator runs; the time step comes from
        // onFrame, not from the animated value.
        noiseUpdateAnimator.setDuration(1000);
        noiseUpdateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        noiseUpdateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dispatchFrames();
            }
        });
        // Bound to the main looper, so posts from any thread make the runnable touch views on the
        // UI thread.
        updateCallHandler = new Handler(Looper.getMainLooper());
        updateCallRunnable = new Runnable() {
            @Override
            public void run() {
                // Checked again at run time because the animator may have started between the post
                // and this run.
                if (isRunning()) return;                                    // running only when there is no active animation running
                if (updateView == null) dispatchFrames();                   // update all views
                else dispatchFrameTo(updateView);                           // update specific view
            }
        };
    }


    /**
     * Defaults match the values the getters return for an unregistered view, except scale, whose
     * getter default is also 1. The three-argument constructor keeps colorNoiseIntensity at 0.5
     * and every constructor starts time at 0.
     */
    public static class NoiseParams {
        public float uvNoiseIntensity = 0.25f;
        public float colorNoiseIntensity = 0.5f;
        public float scale = 1.0f;
        public float time = 0.0f;
        public float seed = 0.0f;

        public NoiseParams() {
        }
        public NoiseParams(float uvNoiseIntensity, float scale, float seed) {
            this.uvNoiseIntensity = uvNoiseIntensity;
            this.colorNoiseIntensity = 0.5f;
            this.scale = scale;
            this.time = 0.0f;
            this.seed = seed;
        }
        public NoiseParams(float uvNoiseIntensity, float colorNoiseIntensity, float scale, float seed) {
            this.uvNoiseIntensity = uvNoiseIntensity;
            this.colorNoiseIntensity = colorNoiseIntensity;
            this.scale = scale;
            this.time = 0.0f;
            this.seed = seed;
        }
    }

    /**
     * Holds one view's shader and parameters, plus the listeners attached to that view so they can
     * be removed later; listenerAttached follows whether attachStateChangeListener is set.
     */
    public static class Entry {
        final RuntimeShader shader;
        final NoiseParams params;
        RenderEffect         preRenderEffect;
        ViewTreeObserver.OnPreDrawListener       preDrawListener;
        boolean                                          listenerAttached;
        View.OnAttachStateChangeListener attachStateChangeListener;
        public Entry(RuntimeShader shader, NoiseParams params) {
            this.shader = shader;
            this.params = params;
            this.preRenderEffect = null;
        }
        public Entry(RuntimeShader shader, NoiseParams params, RenderEffect renderEffect ) {
            this.shader = shader;
            this.params = params;
            this.preRenderEffect = renderEffect;
        }
    }

    private void applyInternal(View view, Entry entry) {
        float w = view.getWidth();
        float h = view.getHeight();

        // skip invalid size or invisible views and remove the render effect
        if (isNotReadyToRender(view)) {
            // isNotReadyToRender rejects zero width and height, so the divisions in the other
            // branch never divide by zero.
            view.setRenderEffect(null);
        } else {
            // Example for a 200 by 100 view with default params: the texel width is 0.005,
            // uNoiseIntensity is (0.25, 0.5, about 0.00196), and uFpuErrCorrection is (0.01, 0.02,
            // 0.99, 0.98). The shader clamps its displaced sample coordinate to that box, which
            // keeps lookups two pixels inside each edge.
            float taexelW = 1.0f / w;
                    // update shader params per target view then assign new render effect
                entry.shader.setFloatUniform("uNoiseIntensity", entry.params.uvNoiseIntensity, entry.params.uvNoiseIntensity * (w/h), entry.params.colorNoiseIntensity/255.0f );
                entry.shader.setFloatUniform("uScale", 1.0f / entry.params.scale);
                entry.shader.setFloatUniform("uTime", entry.params.time);
                entry.shader.setFloatUniform("uFpuErrCorrection", taexelW * 2.0f, (1.0f / h) * 2.0f, 1.0f - (taexelW * 2.0f), 1.0f - ((1.0f / h) * 2.0f));
                entry.shader.setFloatUniform("uRandomSeed", entry.params.seed);
                entry.shader.setFloatUniform("uViewToNormalize", taexelW, 1.0f / h);
                entry.shader.setFloatUniform("uViewSize", w, h);

                // "content" must match the name of the shader's uniform shader input, which
                // receives the view's rendered content.
                RenderEffect noiseRE = RenderEffect.createRuntimeShaderEffect(entry.shader, "content");
                if (entry.preRenderEffect != null) {
                    // The earlier effect is the inner one in the chain, so the noise acts on its
                    // output.
                    RenderEffect combined = RenderEffect.createChainEffect(noiseRE, entry.preRenderEffect);
                    view.setRenderEffect(combined);
                } else view.setRenderEffect(noiseRE);
        }
        // invalidate whatever updated
        view.invalidate();
    }
    /**
     * Getters look the map up directly and never create an entry; an unregistered view yields the
     * defaults shown.
     */
    public float getUvNoiseIntensity(View view) {
        Entry entry = map.get(view);
        if (entry == null) return 0.0f;
        return entry.params.uvNoiseIntensity;
    }
    public float getColorNoiseIntensity(View view) {
        Entry entry = map.get(view);
        if (entry == null) return 0.0f;
        return entry.params.colorNoiseIntensity;
    }
    public float getScale(View view) {
        Entry entry = map.get(view);
        if (entry == null) return 1.0f;
        return entry.params.scale;
    }
    public float getTime(View view) {
        Entry entry = map.get(view);
        if (entry == null) return 0.0f;
        return entry.params.time;
    }
    public float getSeed(View view) {
        Entry entry = map.get(view);
        if (entry == null) return 0.0f;
        return entry.params.seed;
    }

    // The given effect is applied first; the noise effect is chained on top of it.
    public void setPreRenderEffect(View view, RenderEffect effect) {
        // Like the setters below, this registers the view if needed and rebuilds the effect
        // immediately; on a view that isn't ready to render, that removes any effect instead.
        if (view == null) return;
        Entry entry = ensureEntry(view);
        entry.preRenderEffect = effect;
        applyInternal(view, entry);
    }

    public void setUvNoiseIntensity(View view, float amount) {
        if (view == null) return;
        Entry entry = ensureEntry(view);
        entry.params.uvNoiseIntensity = amount;
        applyInternal(view, entry);
    }
    public void setColorNoiseIntensity(View view, float amount) {
        if (view == null) return;
        Entry entry = ensureEntry(view);
        entry.params.colorNoiseIntensity = amount;
        applyInternal(view, entry);
    }
    public void setScale(View view, float amount) {
        if (view == null) return;
        Entry entry = ensureEntry(view);
        entry.params.scale = amount;
        applyInternal(view, entry);
    }
    public void setTime(View view, float amount) {
        if (view == null) return;
        Entry entry = ensureEntry(view);
        entry.params.time = amount;
        applyInternal(view, entry);
    }
    public void setSeed(View view, float amount) {
        if (view == null) return;
        Entry entry = ensureEntry(view);
        entry.params.seed = amount;
        applyInternal(view, entry);
    }

    // Register the view, or copy the given params into its existing entry
    public void addOrUpdateView(View view, NoiseParams params){
        // The caller's params object is not kept: its five fields are copied into the entry's own
        // NoiseParams, so later edits to the argument have no effect.
        if (view == null || params == null) return;
        Entry entry = map.get(view);
        if (entry == null) {                                                // view was not applied, new entry required
            entry = new Entry(                (new RuntimeShader(AGSL_SRC)),
                    new NoiseParams()       );               // prepare new entry
            map.put(view, entry);                                           // add new entry
        }
        // override existing or attach new params into the entry
        entry.params.uvNoiseIntensity = params.uvNoiseIntensity;                // noise intensity
        entry.params.colorNoiseIntensity = params.colorNoiseIntensity;          // grain intensity
        entry.params.scale = params.scale;
        entry.params.time = params.time;
        entry.params.seed = params.seed;
        // Auto cleanup
        attachAutoRemoveListenerOnce(view, entry);
        // Same registration steps as ensureEntry, written out here so that a new entry's defaults
        // are overwritten before the effect is applied.
        if (updateOnInvalidateOnly) {
            attachPreDrawListener(view, entry);
        }
        // apply effect to the view
        applyInternal(view, entry);
    }
    // Deprecated aliases of the uvNoiseIntensity accessors
    @Deprecated
    public void setNoiseIntensity(View view, float amount) {
        setUvNoiseIntensity(view, amount);
    }
    @Deprecated
    public float getIntensity(View view) {
        return getUvNoiseIntensity(view);
    }

    private void attachAutoRemoveListenerOnce(View view, Entry entry) {
        // Guarded by the listener field, which detachAutoRemoveListener clears, so a view
        // registered again after removal gets a fresh listener.
        if (entry.attachStateChangeListener != null) return; // already attached
        // Create a {detach => removeView} then keep listening
        entry.attachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
            }
            @Override public void onViewDetachedFromWindow(View v) {
                // Re-attaching a removed view does not restore its effect; the attach callback is
                // empty, so the view must be registered again.
                removeView(v);
            }
        };
        view.addOnAttachStateChangeListener(entry.attachStateChangeListener);
        entry.listenerAttached = true;
    }

    private void attachPreDrawListener(View view, Entry entry) {
        if (view == null || entry == null) return;
        if (entry.preDrawListener != null) return;
        entry.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            // Returning true lets the draw go ahead with the effect just rebuilt.
            @Override public boolean onPreDraw() {
                applyInternal(view, entry);
                return true;
            }
        };
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnPreDrawListener(entry.preDrawListener);
    }
    private void detachPreDrawListener(View view, Entry entry) {
        if (view == null || entry == null) return;
        if (entry.preDrawListener != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            // Calling remove on an observer that is no longer alive throws IllegalStateException,
            // so a dead observer is skipped.
            if (vto.isAlive()) {
                vto.removeOnPreDrawListener(entry.preDrawListener);
            }
        }
        // Cleared even when removal was skipped, so a later attach creates a new listener.
        entry.preDrawListener = null;
    }

    // Per-view shader entries; weak keys let views be collected
    private final Map<View, Entry> map = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Used by onFrame and the setters to find or create the view's entry, and to ensure it has its
     * auto-remove listener and, in invalidate-only mode, its pre-draw listener.
     */
    private Entry ensureEntry(View view) {
        Entry entry = map.get(view);
        if (entry == null) {
            entry = new Entry(                    (new RuntimeShader(AGSL_SRC)),
                                            new NoiseParams() );        // prepare new entry
            map.put(view, entry);                                       // add new entry
        }
        // Auto cleanup
        attachAutoRemoveListenerOnce(view, entry);
        // Attach listener if already enabled
        if(updateOnInvalidateOnly) {
            attachPreDrawListener(view, entry);
        }
        return entry;
    }

    /**
     * Works with either argument null: a null entry still clears the view's effect, and a null
     * view leaves only the entry's fields to clear.
     */
    private void releaseViewResources(View view, Entry entry) {
        if (view != null) {
            // detach effect from view
            view.setRenderEffect(null);
            // detach listeners
            detachPreDrawListener(view, entry);
            detachAutoRemoveListener(view, entry);
        }
        if (entry != null) {
            entry.preRenderEffect = null;
            // null-ify detached listeners
            if (view == null) {
                entry.preDrawListener = null;
                entry.attachStateChangeListener = null;
                entry.listenerAttached = false;
            }
        }
    }

    private void detachAutoRemoveListener(View view, Entry entry) {
        if (view == null || entry == null) return;
        if (entry.attachStateChangeListener != null) {
            view.removeOnAttachStateChangeListener(entry.attachStateChangeListener);
            entry.attachStateChangeListener = null;
            entry.listenerAttached = false;
        }
    }

    public void removeView(View view) {                     // Deregister View
        if (view == null) return;                           // will be auto-removed from map, however removing explicitly
        // The entry is removed before its resources are released; for a view that was never
        // registered, the entry is null and only the view's effect is cleared.
        Entry entry = map.remove(view);                     // removing
        releaseViewResources(view, entry);
    }

    public void prune() {                                   // detach invalid views
        synchronized (map) {
            Iterator<Map.Entry<View, Entry>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<View, Entry> map_entry = it.next();
                View view = map_entry.getKey();
                // detach effects not from safe views
                if (view == null || view.getWindowToken() == null || !view.isAttachedToWindow()) {
                    Entry entry = map_entry.getValue();
                    releaseViewResources(view, entry);
                    // remove from map
                    it.remove();
                }
            }
        }
    }

    // Stops updates and deregisters all views
    public void release() {
        // stop handlers
        stop();
        // Cancels any pending one-shot frame so it cannot run after release.
        if (updateCallHandler != null && updateCallRunnable != null) {
            updateCallHandler.removeCallbacks(updateCallRunnable);
        }
        updateView = null;
        // remove animator listeners
        if (noiseUpdateAnimator != null) {
            // With its listeners gone, calling start() again runs the animator but dispatches no
            // frames.
            noiseUpdateAnimator.removeAllUpdateListeners();
            noiseUpdateAnimator.removeAllListeners();
        }
        // remove all listeners, targets and reset map from views and entries
        synchronized (map) {
            Iterator<Map.Entry<View, Entry>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<View, Entry> map_entry = it.next();
                View view = map_entry.getKey();
                Entry entry = map_entry.getValue();
                releaseViewResources(view, entry);
                // remove from map
                it.remove();
            }
        }
    }
    // for pulse update timing
    private void dispatchFrames() {
        onFrame();
    }
    private void dispatchFrameTo(View view) {
        onFrame(view);
    }
    // start the frame animator
    public void start() {
        // Calling start twice does not restart a running animator.
        if (!noiseUpdateAnimator.isRunning()) noiseUpdateAnimator.start();
    }
    // stop the frame animator
    public void stop() {
        if (noiseUpdateAnimator.isRunning()) noiseUpdateAnimator.cancel();
    }
    public boolean isRunning() {return noiseUpdateAnimator.isRunning();}
    public void setUpdateOnInvalidateOnly(boolean flag) {
        // update only when the view is explicitly updated or invalidated
        if (updateOnInvalidateOnly == flag) return;
        updateOnInvalidateOnly = flag;
        // Enabling stops the animator, but disabling does not restart it; the caller must call
        // start() to resume continuous animation.
        if (flag) {
            stop();
            synchronized (map) { for (Map.Entry<View, Entry> e : map.entrySet()) attachPreDrawListener(e.getKey(), e.getValue()); }
        } else {
            // remove all attached listener
            synchronized (map) { for (Map.Entry<View, Entry> e : map.entrySet()) detachPreDrawListener(e.getKey(), e.getValue()); }
        }
    }
    public boolean isNotReadyToRender(View view) {
        // A view that is not visible, not attached, not yet laid out, zero-sized, fully
        // transparent or not hardware accelerated is treated as not ready; hardware acceleration
        // is required because a RenderEffect is applied only when drawing with hardware
        // acceleration.
        return (view.getVisibility() != View.VISIBLE) || !view.isAttachedToWindow() || !view.isLaidOut() || view.getWidth() <= 0 || view.getHeight() <= 0 || view.getAlpha() <= 0 || !view.isHardwareAccelerated();
    }

    // Shader: displaces the content by per-pixel noise and adds color grain.
    final private static String AGSL_SRC =
                    "uniform shader content;                     \nuniform vec3 uNoiseIntensity;               \nuniform float uScale;                       \nuniform float uTime;                        \nuniform float uRandomSeed;                  \nuniform vec2 uViewToNormalize;              \nuniform vec2 uViewSize;                     \nuniform vec4 uFpuErrCorrection;             \nfloat rand(vec2 p, float seed) {    return fract(cos(dot(p, vec2(23.0224, 81.0618))) * (55000.1030 + seed  * 200.0));\n}\nvec4 main(vec2 fragCoord) {\n  vec2 normalizedFragCoord = fragCoord * uViewToNormalize;\n  vec2 noiseUv = vec2(rand(normalizedFragCoord + uTime, uRandomSeed), rand(normalizedFragCoord + uTime, uRandomSeed+1.0)) * 2.0 - 1.0;\n  vec2 disolvedUv = normalizedFragCoord + noiseUv.xy * uNoiseIntensity.xy;\n  vec4 viewTexture = content.eval( clamp(disolvedUv, uFpuErrCorrection.xy, uFpuErrCorrection.zw) * uViewSize ).rgba;\n  viewTexture += (noiseUv.x + noiseUv.y) * uNoiseIntensity.z;\n  return vec4( viewTexture.rgb, viewTexture.a);\n}";
}
