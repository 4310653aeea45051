/*
 * JNI binding for a native 2D attachment texture property. The value constructors create a native
 * object and mark it as owned by this wrapper. The filter, wrap and anisotropy setters forward raw
 * ints, which SXRTexture2DAttachment supplies as enum ordinals. The camera getters wrap native
 * handles as new SXRProperty objects on every call.
 */
package com.samsung.android.sxr;

final class SXRTexture2DAttachmentProperty extends SXRTextureProperty {
    public SXRTexture2DAttachmentProperty(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    /**
     * format is a pixel-format ordinal. This overload uses the native constructor that takes no
     * linear-colour flag, while the next overload passes one.
     */
    public SXRTexture2DAttachmentProperty(boolean generateMipmaps, int format) {
        this(SXRJNI.new_SXRTexture2DAttachmentProperty__SWIG_0(generateMipmaps, format), true);
    }

    public SXRTexture2DAttachmentProperty(boolean generateMipmaps, int format, boolean isLinearColor) {
        this(SXRJNI.new_SXRTexture2DAttachmentProperty__SWIG_1(generateMipmaps, format, isLinearColor), true);
    }

    public void setMaxAnisotropy(int max) {
      SXRJNI.SXRTexture2DAttachmentProperty_setMaxAnisotropy(swigCPtr, this, max);
    }

    public void setWrapType(int wrapS, int wrapT) {
      SXRJNI.SXRTexture2DAttachmentProperty_setWrapType(swigCPtr, this, wrapS, wrapT);
    }

    public void setMagFilter(int filter) {
      SXRJNI.SXRTexture2DAttachmentProperty_setMagFilter(swigCPtr, this, filter);
    }

    public void setMinFilter(int filter) {
      SXRJNI.SXRTexture2DAttachmentProperty_setMinFilter(swigCPtr, this, filter);
    }

    public SXRProperty getCameraProjection() {
      // Each call creates a fresh SXRProperty that owns the returned handle, so repeated calls
      // give separate wrappers rather than one shared object.
      return new SXRProperty(SXRJNI.SXRTexture2DAttachmentProperty_getCameraProjection(swigCPtr, this), true);
    }

    public SXRProperty getCameraView() {
      return new SXRProperty(SXRJNI.SXRTexture2DAttachmentProperty_getCameraView(swigCPtr, this), true);
    }

    public SXRProperty getCameraWorld() {
      return new SXRProperty(SXRJNI.SXRTexture2DAttachmentProperty_getCameraWorld(swigCPtr, this), true);
    }
}
