/*
 * Creates an external 2D texture property whose native lifecycle events reach an
 * ExternalTextureCallback. The callback is wrapped in an Updater, a surface renderer that passes
 * each native create, draw and destroy event to the callback along with the texture id.
 */
package com.samsung.android.sxr;

class SXRExternalTextureProperty extends SXRTexture2DExternalProperty {
    public SXRExternalTextureProperty(final ExternalTextureCallback callback, boolean forVideo, boolean isFront) {
        super(new Updater(callback), "", forVideo, isFront);
    }

    public interface ExternalTextureCallback {
        public void onExternalTextureCreate(int textureId);

        public void onExternalTextureDestroy();

        public void onExternalTextureUpdate(int textureId);
    }

    public static class Updater extends SXRSurfaceRenderer {
        public Updater(ExternalTextureCallback callback) {
            mExternalTextureCallback = callback;
        }

        /**
         * The superclass handles creation first, and only then is the callback told the new id.
         */
        public void onCreateTextureNative(int texId) {
            super.onCreateTextureNative(texId);
            mExternalTextureCallback.onExternalTextureCreate(texId);
        }

        /**
         * The callback hears about destruction before the superclass handles it, which is the
         * reverse of the creation order.
         */
        public void onDestroyTextureNative() {
            mExternalTextureCallback.onExternalTextureDestroy();
            super.onDestroyTextureNative();
        }

        /**
         * Each native draw is reported to the callback as a content update for that texture id,
         * without calling the superclass.
         */
        public void onDrawNative(int texId) {
            mExternalTextureCallback.onExternalTextureUpdate(texId);
        }

        private ExternalTextureCallback mExternalTextureCallback;
    }
}
