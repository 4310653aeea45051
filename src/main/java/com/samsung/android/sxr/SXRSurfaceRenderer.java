/*
 * Surface renderer callbacks that pin this object in SGMemoryRegistrator while its texture exists.
 * Texture creation registers it and adds it to the management list, texture destruction undoes
 * both, and drawing does nothing here.
 */
package com.samsung.android.sxr;

class SXRSurfaceRenderer extends SXRSurfaceRendererBase
{
    private boolean mKeep;

    public SXRSurfaceRenderer() {
    }

    private void keep() {
        SGMemoryRegistrator registrator = SGMemoryRegistrator.getInstance();
        long nPtr = SXRSurfaceRendererBase.getCPtr(this);
        registrator.Register(this,nPtr);
        registrator.AddToManagementList(nPtr);
        mKeep = true;
    }

    private void release() {
        // mKeep makes release do nothing unless keep ran, so a destroy without a matching create,
        // or a second destroy, leaves the registry alone.
        if(mKeep) {
            SGMemoryRegistrator registrator = SGMemoryRegistrator.getInstance();
            long nPtr = SXRSurfaceRendererBase.getCPtr(this);
            registrator.RemoveFromManagementList(nPtr);
            registrator.Deregister(nPtr);
            mKeep = false;
        }
    }

    public void onCreateTextureNative(int textureId) {
        try {
            // Registration errors go to SXRException.handle instead of propagating to the native
            // caller.
            keep();
        } catch (Exception e) {
            SXRException.handle(e, "SXRSurfaceRenderer::onCreateTexture error: uncaught exception");
        }
    }

    public void onDrawNative(int textureId) {

    }

    public void onDestroyTextureNative() {
        try {
            release();
        } catch (Exception e) {
            SXRException.handle(e, "SXRSurfaceRenderer::onDestroyTexture error: uncaught exception");
        }
    }

}
