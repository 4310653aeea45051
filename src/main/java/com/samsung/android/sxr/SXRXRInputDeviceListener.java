package com.samsung.android.sxr;

/**
 * Defines a listener for the plug-in of an input device
 * <p>
 * Classes that implement this interface can register their 
 * interest in the connection and disconnection of an input device.
 * 
 * @see SXRXRInputDevice
 */
public interface SXRXRInputDeviceListener
{
    /**
     * Both callbacks receive the device that was connected or disconnected as their only argument.
     */
    void onInputDeviceConnected(SXRXRInputDevice device);
    void onInputDeviceDisconnected(SXRXRInputDevice device);
}
