/*
 * Callback that receives a new rotation value as an integer.
 */
package com.samsung.stri.ui3dglobe;

public interface OnRotationChangedListener {
    public void onRotationChanged(int rotation);
}
