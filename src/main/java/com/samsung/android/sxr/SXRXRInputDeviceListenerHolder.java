/*
 * Turns device pointers from connect and disconnect callbacks into SXRXRInputDevice objects and
 * keeps the list of connected devices that the manager copies out. Each event is then forwarded to
 * an optional user listener. Any Exception that listener throws is caught and passed to
 * SXRException.handle, so it never leaves the callback.
 */
package com.samsung.android.sxr;

import java.util.ArrayList;
import java.util.List;

final class SXRXRInputDeviceListenerHolder extends SXRXRInputDeviceListenerBase
{
    SXRXRInputDeviceListener mListener;
    List<SXRXRInputDevice> mConnectedDevices;

    public SXRXRInputDeviceListenerHolder() {
        mConnectedDevices = new ArrayList<>();
    }

    @Override
    public void onInputDeviceConnectedNative(long device) {
        SGMemoryRegistrator registrator = SGMemoryRegistrator.getInstance();

        // The wrapper already registered for this pointer is reused, and an owning wrapper is
        // created only when none exists.
        SXRXRInputDevice inputDevice = (SXRXRInputDevice)registrator.GetObjectByPointer(device);
        if(inputDevice == null) {
            inputDevice = new SXRXRInputDevice(device, true);
        }

        mConnectedDevices.add(inputDevice);
        try {
            if(mListener != null) {
                mListener.onInputDeviceConnected(inputDevice);
            }
        } catch (Exception e) {
            SXRException.handle(e,
                    "SXRXRInputDeviceListener::onInputDeviceConnected error: uncaught exception");
        }
    }

    @Override
    public void onInputDeviceDisconnectedNative(long device) {
        SXRXRInputDevice inputDevice = (SXRXRInputDevice)SGMemoryRegistrator.getInstance().GetObjectByPointer(device);
        // No wrapper is created here, so the lookup result may be null. The device leaves the list
        // before the listener runs and is released after it.
        mConnectedDevices.remove(inputDevice);
        try {
            if(mListener != null) {
                mListener.onInputDeviceDisconnected(inputDevice);
            }
        } catch (Exception e) {
            SXRException.handle(e,
                    "SXRXRInputDeviceListener::onInputDeviceDisconnected error: uncaught exception");
        }
        if(inputDevice != null) {
            inputDevice.release();
        }
    }
}
