/*
 * Texture whose pixels come from an Android SurfaceTexture owned by the native property. The
 * constructor builds a SXRSurfaceTextureProperty under the uniform name SGSurfaceTx. It hands that
 * property a callback, which forwards availability and destruction events to whichever
 * StateListener is registered at that moment.
 */
package com.samsung.android.sxr;

import android.graphics.SurfaceTexture;

/**
 * Texture backed by an external SurfaceTexture
 *
 */
public class SXRSurfaceTexture
        extends SXRTexture {

    public interface StateListener {
        void onAvailable(SurfaceTexture surfaceTex);
        void onDestroy();
    }

    final static String TEXTURE_UNIFORM_NAME = "SGSurfaceTx";

    public SXRSurfaceTexture() {
        // The base constructor receives null, and mImpl is set on the next statement, once the
        // anonymous callback that reads mListener can be built.
        super(null);
        mImpl = new SXRSurfaceTextureProperty(new SXRSurfaceTextureProperty.SurfaceTextureCallback() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTex) {
                // Events that arrive before setStateListener is called, or after it is called with
                // null, are dropped.
                if (mListener != null) {
                    mListener.onAvailable(surfaceTex);
                }
            }

            @Override
            public void onSurfaceTextureDestroy() {
                if (mListener != null) {
                    mListener.onDestroy();
                }
            }
        }, TEXTURE_UNIFORM_NAME);
    }

    public void setStateListener(StateListener listener) {
        mListener = listener;
    }

    @Override
    public SXRTexture.Type getType() { return Type.Surface; }

    private StateListener mListener;
}
