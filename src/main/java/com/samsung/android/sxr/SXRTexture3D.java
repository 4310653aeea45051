/*
 * Wraps a native 3D texture property so callers can create it from a graphic buffer or from width,
 * height, depth and pixel format, then add patches, replace the buffer and set wrapping on three
 * axes. The chained constructors end in ones that build an SXRTexture3DProperty for the
 * superclass, which keeps it as mImpl, and tx3d() casts it back for each native call. Sizes are
 * cached in fields instead of being read natively on each get.
 */
package com.samsung.android.sxr;

import java.util.Objects;

/**
 * This class represents a texture with data that is organized in three dimensions.
 * A 3D texture defines set of planes; there is a 2D image for each plane. 
 * This is similar to 2D texture mipmapping except it has a natural ordering from first to last. 
 */
public class SXRTexture3D extends SXRTexture {

    /**
     * The getters return these cached values. They are filled only by the property constructor,
     * and width and height also by setGraphicBuffer.
     */
    private int mWidth;
    private int mHeight;
    private int mDepth;

    public SXRTexture3D(SXRGraphicBuffer buffer, int alphaBits) {
        this(buffer, alphaBits, true);
    }

    public SXRTexture3D(SXRGraphicBuffer buffer, int alphaBits, boolean flipTextureForHMD) {
        this(buffer, alphaBits, flipTextureForHMD, true);
    }

    public SXRTexture3D(SXRGraphicBuffer buffer, int alphaBits, int flipTexture) {
        this(buffer, alphaBits, flipTexture, true);
    }

    public SXRTexture3D(SXRGraphicBuffer buffer, int alphaBits, boolean flipTextureForHMD, boolean useMergedMap) {
        // true becomes -1 and false becomes 1. The shorter constructors pass true, so they end
        // with flipTexture -1 and useMergedMap true.
        this(buffer, alphaBits, flipTextureForHMD ? -1 : 1, useMergedMap);
    }

    public SXRTexture3D(SXRGraphicBuffer buffer, int alphaBits, int flipTexture, boolean useMergedMap) {
        // requireNonNull throws NullPointerException for a null buffer before any native property
        // is built.
        super(new SXRTexture3DProperty(Objects.requireNonNull(buffer, "Parameter buffer can't be null"),
                alphaBits, flipTexture, useMergedMap));
    }

    public SXRTexture3D(int width, int height, int depth, SXRPixelFormat format) {
        this(width, height, depth, format, true);
    }

    public SXRTexture3D(int width, int height, int depth, SXRPixelFormat format, boolean flipTextureForHMD) {
        this(width, height, depth, format, flipTextureForHMD, true);
    }

    public SXRTexture3D(int width, int height, int depth, SXRPixelFormat format, int flipTexture) {
        this(width, height, depth, format, flipTexture, true);
    }

    public SXRTexture3D(int width, int height, int depth, SXRPixelFormat format, boolean flipTextureForHMD, boolean useMergedMap) {
        this(width, height, depth, format, flipTextureForHMD ? -1 : 1, useMergedMap);
    }

    public SXRTexture3D(int width, int height, int depth, SXRPixelFormat format, int flipTexture, boolean useMergedMap) {
        // The pixel format is sent as its ordinal, so reordering SXRPixelFormat constants changes
        // what native code receives.
        super(new SXRTexture3DProperty(width, height, depth, format.ordinal(), flipTexture, useMergedMap));
    }

    public SXRTexture3D(SXRTexture3DProperty impl) {
        super(impl);
        // With a null property the reads are skipped and the sizes stay 0.
        if (impl != null) {
            mWidth = impl.getWidth();
            mHeight = impl.getHeight();
            mDepth = impl.getDepth();
        }
    }

    public void addPatch(SXRGraphicBuffer buffer, int offset, int stride) {
        if (buffer == null) {
            throw new NullPointerException("Parameter buffer can't be null");
        }
        tx3d().addPatch(buffer, offset, stride);
    }

    public int getDepth() {
        return mDepth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Gets the texture type
     */
    @Override
    public Type getType() {
        return Type.Texture3D;
    }

    public int getWidth() {
        return mWidth;
    }

    public WrapType getWrapR() {
        return WrapType.fromInt(mImpl.getWrapR());
    }

    public void setGraphicBuffer(SXRGraphicBuffer buffer, int alpha) {
        if (buffer == null) {
            throw new NullPointerException("Parameter buffer can't be null");
        }

        tx3d().setGraphicBuffer(buffer, alpha);
        // Only alpha 0 refreshes the cached width and height; depth is never touched here.
        if (alpha == 0) {
            mWidth = buffer.getWidth();
            mHeight = buffer.getHeight();
        }
    }

    public void setWrapType(WrapType wrapTypeS, WrapType wrapTypeT, WrapType wrapTypeR) {
        // Wrap modes are passed as ordinals for the S, T and R axes, in that order.
        tx3d().setWrapType(wrapTypeS.ordinal(), wrapTypeT.ordinal(), wrapTypeR.ordinal());
    }

    public SXRTexture3DProperty tx3d() {
        return (SXRTexture3DProperty) mImpl;
    }
}
