/*
 * Callback that receives a surface's new width and height in onResize.
 */
package com.samsung.android.sxr;

@FunctionalInterface
interface SXRSurfaceSizeChangeListener {
    public void onResize(int width, int height);
}
