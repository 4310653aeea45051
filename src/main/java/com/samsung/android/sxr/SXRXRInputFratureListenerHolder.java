/*
 * Maps a device pointer from a feature-change callback to an SXRXRInputDevice, reusing the
 * registered wrapper when one exists, and forwards the event to an optional listener. Listener
 * exceptions go to SXRException.handle. This holder keeps no device list and releases nothing.
 */
package com.samsung.android.sxr;

final class SXRXRInputFratureListenerHolder extends SXRXRInputFeatureListenerBase {
    SXRXRInputFeatureListener mListener;

    public SXRXRInputFratureListenerHolder() {
    }

    @Override
    public void onInputFeatureChangedNative(long device, int feature) {
        SGMemoryRegistrator registrator = SGMemoryRegistrator.getInstance();
        SXRXRInputDevice inputDevice = (SXRXRInputDevice)registrator.GetObjectByPointer(device);
        if(inputDevice == null) {
            inputDevice = new SXRXRInputDevice(device, true);
        }

        try {
            if(mListener != null) {
                // The integer feature code is converted with SXRXRInputDevice.Features.from before
                // the listener sees it.
                mListener.onInputFeatureChanged(inputDevice, SXRXRInputDevice.Features.from(feature));
            }
        } catch (Exception e) {
            SXRException.handle(e,
                    "SXRXRInputFeatureListener::onInputFeatureChanged error: uncaught exception");
        }
    }
}
