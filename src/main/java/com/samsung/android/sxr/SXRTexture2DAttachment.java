/*
 * Render-target texture of type Attachment2D. Its constructors either build a new
 * SXRTexture2DAttachmentProperty from a mipmap flag, a pixel-format ordinal and a linear-colour
 * flag, or wrap an existing property. The overridden setters and the camera getters go through
 * tx2DAtt, which casts mImpl to the attachment property type. The getters that are not overridden
 * still read through the base class's mImpl.
 */
package com.samsung.android.sxr;

public class SXRTexture2DAttachment
        extends SXRTexture {
    public SXRTexture2DAttachment(boolean generateMipmaps, SXRPixelFormat pixelFormat) {
        // Defaults linearColor to true.
        this(generateMipmaps, pixelFormat, true);
    }

    public SXRTexture2DAttachment(boolean generateMipmaps, SXRPixelFormat pixelFormat, boolean linearColor) {
        super(new SXRTexture2DAttachmentProperty(generateMipmaps, pixelFormat.ordinal(), linearColor));
    }

    /**
     * Any SXRTextureProperty is accepted here, but every call through tx2DAtt throws
     * ClassCastException unless the property is a SXRTexture2DAttachmentProperty.
     */
    public SXRTexture2DAttachment(SXRTextureProperty ptr) {
        super(ptr);
    }

    @Override
    public Type getType() {
        return Type.Attachment2D;
    }

    @Override
    public void setGenerateMipmapsEnabled(boolean enabled) {
        tx2DAtt().setGenerateMipmapsEnabled(enabled);
    }

    @Override
    public void setMagnificationFilter(FilterType type) {
        tx2DAtt().setMagFilter(type.ordinal());
    }

    @Override
    public void setMinificationFilter(FilterType type) {
        tx2DAtt().setMinFilter(type.ordinal());
    }

    @Override
    public void setMaxAnisotropy(int max) {
        tx2DAtt().setMaxAnisotropy(max);
    }

    @Override
    public void setWrapType(WrapType wrapS, WrapType wrapT) {
        tx2DAtt().setWrapType(wrapS.ordinal(), wrapT.ordinal());
    }

    public SXRProperty getCameraProjection() {
        return tx2DAtt().getCameraProjection();
    }
    public SXRProperty getCameraView() { return tx2DAtt().getCameraView(); }
    public SXRProperty getCameraWorld() {
        return tx2DAtt().getCameraWorld();
    }

    public SXRTexture2DAttachmentProperty tx2DAtt() {
        // Unchecked cast, with nothing cached, so each call re-casts the current mImpl.
        return (SXRTexture2DAttachmentProperty) mImpl;
    }
}
