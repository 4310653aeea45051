/*
 * Adapts an SXRSceneLoader.ResourceProvider to the native resource callbacks and tracks the first
 * missing resource of one load. onLoadStart resets the error and sets whether misses count. In
 * that mode, getStream and getTexture record the first null result and return null for every later
 * request. onLoadEnd then throws with the recorded message. For example, a throwing load with
 * a.png missing stores "Error opening a.png" and throws it from onLoadEnd.
 */
package com.samsung.android.sxr;

final class SXRSceneResourceProviderHolder extends SXRSceneResourceProviderBase {
    private SXRSceneLoader.ResourceProvider mResourceProvider;
    private String mError;
    private boolean mThrownOnMissedResource;

    public SXRSceneResourceProviderHolder(SXRSceneLoader.ResourceProvider provider) {
        mResourceProvider = provider;
    }

    @Override
    public SXRDataReaderBase getStream(String path) {
        // mError is set only in throw mode, so this skips further lookups once the load is already
        // going to throw.
        if(mError != null) {
            return null;
        }
        try {
            SXRDataReaderBase base = SXRDataReaderBase.createImpl(mResourceProvider.getStream(path));
            if(base == null) {
                if(mThrownOnMissedResource) {
                    if(mError == null) {
                        mError = "Error opening " + path;
                    }
                }
            }
            return base;
        } catch (Exception e) {
            SXRException.handle(e, "SXRSceneResourceProvider.onOpenStream error: uncaught exception");
        }
        return null;
    }

    public SXRTexture getTexture(String path, boolean cachable, boolean secure) {
        if(mError != null) {
            return null;
        }
        SXRTexture result = null;
        try {
            result = mResourceProvider.getTexture(path, cachable, secure);
            if(result == null) {
                if(mThrownOnMissedResource) {
                    if(mError == null) {
                        mError = "Error opening " + path;
                    }
                }
            }
        } catch (Exception e) {
            SXRException.handle(e, "SXRSceneResourceProvider.getTexture error: uncaught exception");
        }
        return result;
    }

    public void onLoadEnd() {
        mResourceProvider.onLoadEnd();
        // The provider's onLoadEnd runs first, and mError is cleared before throwing so the next
        // load starts fresh.
        if(mThrownOnMissedResource && (mError != null)) {
            String errorMesage = mError;
            mError = null;
            throw new RuntimeException(errorMesage);
        }
    }

    public void onLoadStart(String fileName, boolean mThrownIfFileMissing) {
        mResourceProvider.onLoadStart(fileName);
        mThrownOnMissedResource = mThrownIfFileMissing;
        mError = null;
    }
}
