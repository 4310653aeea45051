/*
 * The globe's GL surface: its renderer hands surface creation, size changes and frames to
 * Ui3dLogicManager (renderInit, resizeView, render), and touches go to the logic's onTouch.
 */
package com.samsung.stri.ui3dglobe;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Ui3dGlSurfaceView2 extends GLSurfaceView {
    private Ui3dLogicManager mLogic;

    public Ui3dGlSurfaceView2(Context context) {
        super(context);
        // Asks for an OpenGL ES 2.0 context; GLSurfaceView requires this call before setRenderer.
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            private boolean mInitialized;

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // Reset on each new surface, so renderInit runs again after the GL context is lost
                // and rebuilt.
                mInitialized = false;
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                // renderInit runs once per surface and resizeView on every size change, the first
                // included: a 1080x1920 surface gives renderInit and then resizeView(1080, 1920),
                // and a later rotation gives only resizeView(1920, 1080).
                if (!mInitialized) {
                    mLogic.renderInit(width, height);
                    mInitialized = true;
                }
                mLogic.resizeView(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                mLogic.render();
            }
        });
    }

    /**
     * The renderer calls the logic without checking it, so this must be set before the surface's
     * first size change.
     */
    public void SetLogic(Ui3dLogicManager logic) {
        mLogic = logic;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until a logic is set, touches get the default view handling.
        return mLogic != null ? mLogic.onTouch(event) : super.onTouchEvent(event);
    }
}
