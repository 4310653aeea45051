/*
 * Static color adjustments on an Android Bitmap or an SXRGraphicBuffer, each delegating to a
 * native method and returning whether it succeeded.
 */
package com.samsung.android.sxr;

import android.graphics.Bitmap;

public final class SXRBitmapUtils {
  public static boolean applyColorOffset(Bitmap bitmap, float red, float green, float blue) {
    return applyColorOffsetNative(bitmap, red, green, blue);
  }

  public static boolean applyOverlayColor(Bitmap bitmap, float red, float green, float blue) {
    return applyOverlayColorNative(bitmap, red, green, blue);
  }

  public static boolean applyOverlayColor(SXRGraphicBuffer buffer, float red, float green, float blue) {
    // Unlike the Bitmap overloads, which hand the Bitmap object itself to native code, this
    // overload passes the buffer's native pointer.
    return applyBufferOverlayColorNative(SXRGraphicBuffer.getCPtr(buffer), red, green, blue);
  }

  public static final native boolean applyBufferOverlayColorNative(long bufferPtr, float red, float green, float blue);

  public static final native boolean applyColorOffsetNative(Object bitmap, float red, float green, float blue);

  public static final native boolean applyOverlayColorNative(Object bitmap, float red, float green, float blue);
}
