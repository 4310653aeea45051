/*
 * Turns window pointers from the added and removed callbacks into SXRXRWindow objects and keeps
 * the list of open windows that SXRXRWindowManager copies out. Each event is forwarded to an
 * optional user listener. Exceptions from that listener are caught and handed to
 * SXRException.handle.
 */
package com.samsung.android.sxr;

import java.util.ArrayList;
import java.util.List;

final class SXRXRWindowListenerHolder extends SXRXRWindowListenerBase
{
    List<SXRXRWindow> mWindows;
    SXRXRWindowListener mListener;

    public SXRXRWindowListenerHolder() {
        mWindows = new ArrayList<>();
    }

    @Override
    public void onWindowAddedNative(long window) {
        SGMemoryRegistrator registrator = SGMemoryRegistrator.getInstance();

        SXRXRWindow inputDevice = (SXRXRWindow)registrator.GetObjectByPointer(window);
        // Only an unregistered pointer gets a new owning wrapper, and that wrapper registers
        // itself in its constructor.
        if(inputDevice == null) {
            inputDevice = new SXRXRWindow(window, true);
        }

        mWindows.add(inputDevice);
        try {
            if(mListener != null) {
                mListener.onWindowAdded(inputDevice);
            }
        } catch (Exception e) {
            SXRException.handle(e,
                    "SXRXRWindowListener::onWindowAdded error: uncaught exception");
        }
    }

    @Override
    public void onWindowRemovedNative(long window) {
        SXRXRWindow inputDevice = (SXRXRWindow)SGMemoryRegistrator.getInstance().GetObjectByPointer(window);
        // The lookup may return null, since no wrapper is made on removal, and removing null from
        // the list changes nothing.
        mWindows.remove(inputDevice);
        try {
            if(mListener != null) {
                mListener.onWindowRemoved(inputDevice);
            }
        } catch (Exception e) {
            SXRException.handle(e,
                    "SXRXRWindowListener::onWindowRemoved error: uncaught exception");
        } finally {
            // The finally block releases the removed window after the listener has run, whether or
            // not the listener threw.
            if(inputDevice != null) {
                inputDevice.release();
            }
        }
    }
}
