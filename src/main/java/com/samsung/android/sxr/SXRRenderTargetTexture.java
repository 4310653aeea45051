/*
 * Wraps a native render target that draws into textures and render buffers. Each call goes through
 * SXRJNI and names the attachment slot by its enum ordinal. Frame stream listener holders are the
 * only state kept on the Java side. Each slot's holder is stored here so getFrameStreamListener
 * can answer without a native call, and so the holder stays referenced while native code holds its
 * pointer.
 */
package com.samsung.android.sxr;

public class SXRRenderTargetTexture extends SXRRenderTarget {
    /**
     * One holder per Attachment value, indexed by ordinal. The length 11 matches the eleven enum
     * constants, so adding a constant needs a larger array.
     */
    private SXRFrameStreamListenerHolder[] mListenerHolders = new SXRFrameStreamListenerHolder[11];
    public enum Attachment {
        Color0,
        Color1,
        Color2,
        Color3,
        Color4,
        Color5,
        Color6,
        Color7,
        Depth,
        Stencil,
        DepthStencil;
    }
    /**
     * A null listener clears the slot, and format is then ignored; otherwise format must be
     * non-null. An existing holder is reused with only its listener swapped, so native code keeps
     * the same holder pointer when just the Java listener changes.
     */
    public void setFrameStreamListener(Attachment mode, SXRPixelFormat format, SXRFrameStreamListener listener) {
        if(mode == null) {
           throw new IllegalArgumentException("Attachment can't be null");
        }
        SXRFrameStreamListenerHolder wrapper = mListenerHolders[mode.ordinal()];
        if( listener == null ) {
            wrapper = null;
            // Clearing passes format 0 and a null holder down.
            setFrameStreamListener(mode, 0, wrapper);
        } else {
            if(format == null) {
                throw new IllegalArgumentException("Format can't be null");
            }
            if(wrapper == null) {
                wrapper = new SXRFrameStreamListenerHolder(listener);
            } else {
                wrapper.mListener = listener;
            }
            setFrameStreamListener(mode, format.ordinal(), wrapper);
        }
        // Stored after the native call, so the array mirrors what was last sent for this slot.
        mListenerHolders[mode.ordinal()] = wrapper;
    }

    public SXRRenderTargetTexture() {
        this(SXRJNI.new_SXRRenderTargetTexture(), true);
    }

    public SXRRenderTargetTexture(long arg0, boolean arg1) {
        super(arg0, arg1);
    }

    private void setFrameStreamListener(Attachment mode, int format, SXRFrameStreamListenerHolder listener) {
        SXRJNI.SXRRenderTargetTexture_setFrameStreamListener(swigCPtr, this, mode.ordinal(), format, SXRFrameStreamListenerBase.getCPtr(listener));
    }

    /**
     * Unlike setFrameStreamListener, a null attachment here fails with a NullPointerException from
     * ordinal().
     */
    public void attachRenderBuffer(Attachment attachment, SXRRenderBuffer buffer) {
        SXRJNI.SXRRenderTargetTexture_attachRenderBuffer(swigCPtr, this, attachment.ordinal(), SXRRenderBuffer.getCPtr(buffer), buffer);
    }

    public void attachTexture2D(Attachment attachment, SXRTexture2DAttachment attached, int level) {
        // attached.mImpl must be an SXRTexture2DAttachmentProperty, or the cast throws
        // ClassCastException; the object is passed alongside its pointer, as in the other SWIG
        // calls.
        SXRJNI.SXRRenderTargetTexture_attachTexture2D(swigCPtr, this, attachment.ordinal(), SXRProperty.getCPtr(attached.mImpl), (SXRTexture2DAttachmentProperty) attached.mImpl, level);
    }

    public void attachTextureCube(Attachment attachment, SXRTextureCubeMapAttachment attached, SXRTextureCubemap.Face face, int level) {
        SXRJNI.SXRRenderTargetTexture_attachTextureCube(swigCPtr, this, attachment.ordinal(), SXRProperty.getCPtr(attached.mImpl), (SXRTextureCubeAttachmentProperty) attached.mImpl, face.ordinal(), level);
    }

    public void detach(Attachment attachment) {
        SXRJNI.SXRRenderTargetTexture_detach(swigCPtr, this, attachment.ordinal());
    }


    public SXRAntiAliasing getAntiAliasingType() {
        // The native int indexes values(), so a value outside the enum range throws
        // ArrayIndexOutOfBoundsException; getRenderMode indexes its constants the same way.
        return SXRAntiAliasing.values()[SXRJNI.SXRRenderTargetTexture_getAntiAliasingType(swigCPtr, this)];
    }

    public Attachment[] getAttachments() {
        return SXRJNI.SXRRenderTargetTexture_getAttachments(swigCPtr, this);
    }

    public SXRFrameStreamListener getFrameStreamListener(Attachment mode) {
        if(mode == null) {
            throw new IllegalArgumentException("Attachment can't be null");
        }
        SXRFrameStreamListenerHolder wrapper = mListenerHolders[mode.ordinal()];
        return wrapper == null ? null : wrapper.mListener;
    }


    public int getHeight() {
        return SXRJNI.SXRRenderTargetTexture_getHeight(swigCPtr, this);
    }

    public SXRRenderMode getRenderMode() {
        return SXRRenderMode.class.getEnumConstants()[SXRJNI.SXRRenderTargetTexture_getRenderMode(swigCPtr, this)];
    }

    public int getWidth() {
        return SXRJNI.SXRRenderTargetTexture_getWidth(swigCPtr, this);
    }

    public void setAntiAliasingType(SXRAntiAliasing type) {
        SXRJNI.SXRRenderTargetTexture_setAntiAliasingType(swigCPtr, this, type.ordinal());
    }

    public void setRenderMode(SXRRenderMode arg0) {
        // Converts through SXRJNI.getData rather than ordinal(), unlike the other setters here.
        SXRJNI.SXRRenderTargetTexture_setRenderMode(swigCPtr, this, SXRJNI.getData(arg0));
    }

    public void setResolution(int width, int height) {
        SXRJNI.SXRRenderTargetTexture_setResolution(swigCPtr, this, width, height);
    }

}
