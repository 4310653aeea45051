/*
 * Cube-map texture usable as an attachment, backed by an SXRTextureCubeAttachmentProperty. The
 * public methods convert enums to ordinals and forward them through txCubeAtt().
 */
package com.samsung.android.sxr;

/**
 * This class represents a cube-mapped texture for use as an attachment.
 */
public class SXRTextureCubeMapAttachment extends SXRTextureCubemap {

	public SXRTextureCubeMapAttachment(boolean useMergedMap, SXRPixelFormat pixelFormat) {
		// The short form passes true for bMSAa.
		this(useMergedMap, pixelFormat, true);
	}

    public SXRTextureCubeMapAttachment(boolean useMergedMap,
                        SXRPixelFormat pixelFormat, boolean bMSAa) {
        // No buffer or size is given to the superclass. The pixel format reaches native code as
        // its SXRPixelFormat ordinal.
        super(new SXRTextureCubeAttachmentProperty(useMergedMap,
        		pixelFormat.ordinal(), bMSAa));
    }

    public SXRProperty getCameraProjection() {
        return txCubeAtt().getCameraProjection();
    }

    public SXRProperty getCameraView() {
        return txCubeAtt().getCameraView();
    }

    public SXRProperty getCameraWorld() {
        return txCubeAtt().getCameraWorld();
    }
    
    /**
     * Gets the texture type
     */
    public  Type getType() {
    	return Type.AttachmentCubeMap;
    }
    
    public void setGenerateMipmapsEnabled(boolean generateMipMap) {
        // txCubeAtt() returns the attachment property, so this call reaches the inherited
        // SXRTextureProperty native setter.
        txCubeAtt().setGenerateMipmapsEnabled(generateMipMap);
    }
    
    public void setMagnificationFilter(FilterType filterType) {
        txCubeAtt().setMagFilter(filterType.ordinal());
    }

    public void setMaxAnisotropy(int value) {
        txCubeAtt().setMaxAnisotropy(value);
    }

    public void setMinificationFilter(FilterType filterType) {
        txCubeAtt().setMinFilter(filterType.ordinal());
    }

    public void setWrapType(WrapType wrapTypeS, WrapType wrapTypeT) {
        txCubeAtt().setWrapType(wrapTypeS.ordinal(), wrapTypeT.ordinal());
    }


    /**
     * The cast assumes mImpl is the property built by this class's constructor; any other property
     * type throws ClassCastException.
     */
    public SXRTextureCubeAttachmentProperty txCubeAtt() {
        return (SXRTextureCubeAttachmentProperty) mImpl;
    }
}
