/*
 * Callback that receives a new zoom value as an integer.
 */
package com.samsung.stri.ui3dglobe;

public interface OnZoomChangedListener {
    public void onZoomChanged(int zoom);
}
