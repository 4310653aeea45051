package com.samsung.android.sxr;

// To track changes to the input features of input devices.
public interface SXRXRInputFeatureListener {
    // Called when a feature of a device changes.
    public void onInputFeatureChanged(SXRXRInputDevice device, SXRXRInputDevice.InputFeature feature);
}
