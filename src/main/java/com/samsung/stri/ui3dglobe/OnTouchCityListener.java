/*
 * Callback that receives a touched city's key and name.
 */
package com.samsung.stri.ui3dglobe;

public interface OnTouchCityListener {
    public void onCityTouched(String cityKey, String cityName);
}
