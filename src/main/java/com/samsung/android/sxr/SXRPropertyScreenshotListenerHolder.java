/*
 * Connects a native screenshot completion to a listener. On completion, the holder removes itself
 * from the shared container and wraps the native texture pointer as an owning property. It then
 * hands the listener an SXRTexture2D and routes any exception from the listener to
 * SXRException.handle.
 */
package com.samsung.android.sxr;

import java.util.ArrayList;

final class SXRPropertyScreenshotListenerHolder extends SXRPropertyScreenshotListenerBase {
    ArrayList<Object> mContainer;
    SXRTextureScreenshotListener mListener;
    public SXRPropertyScreenshotListenerHolder(ArrayList<Object> container, SXRTextureScreenshotListener listener) {
        if (listener == null) {
            throw new NullPointerException("Parameter listener can't be null");
        }
        mContainer = container;
        mListener = listener;
    }


    @Override
    public void onCompleted(int request, long texturePtr) {
        // Removal comes before the callback, so the holder leaves the container even if the
        // listener throws.
        mContainer.remove(this);
        SXRTexture2DProperty texture = new SXRTexture2DProperty(texturePtr, true);
        try {
            mListener.onCompleted(request, new SXRTexture2D(texture));
        } catch (Exception e) {
            SXRException.handle(e, "SXRPropertyScreenshotListener::onCompleted error: uncaught exception");
        }
    }
}
