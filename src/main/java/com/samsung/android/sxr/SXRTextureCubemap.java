/*
 * Cube-map texture whose native SXRTextureCubeProperty is built from one graphic buffer, from a
 * width and pixel format, or from six per-face buffers. The chained constructors default both
 * flipTextureForHMD and useMergedMap to true. They turn the boolean flip flag into -1 for true or
 * 1 for false before the final constructor creates the property. The buffer setters cast mImpl
 * back through cubeMap() to reach native code.
 */
package com.samsung.android.sxr;

/**
 * This class implements a cube-mapped texture.
 */
public class SXRTextureCubemap extends SXRTexture {

    /**
     * Face order matches the parameter order of the six-buffer constructors and of setBuffers: +X,
     * -X, +Y, -Y, +Z, -Z.
     */
    public enum Face {
        PositiveX,
        NegativeX,
        PositiveY,
        NegativeY,
        PositiveZ,
        NegativeZ
    }

    /**
     * Number of cube faces, one per Face constant.
     */
    private static final int FACE_NUMBER = 6;

    public SXRTextureCubemap(SXRGraphicBuffer buffer) {
        this(buffer, true);
    }

    public SXRTextureCubemap(SXRGraphicBuffer buffer, boolean flipTextureForHMD) {
        this(buffer, flipTextureForHMD, true);
    }

    public SXRTextureCubemap(SXRGraphicBuffer buffer, int flipTexture) {
        this(buffer, flipTexture, true);
    }

    public SXRTextureCubemap(SXRGraphicBuffer buffer, boolean flipTextureForHMD, boolean useMergedMap) {
        this(buffer, flipTextureForHMD ? -1 : 1, useMergedMap);
    }

    public SXRTextureCubemap(SXRGraphicBuffer buffer, int flipTexture, boolean useMergedMap) {
        super(new SXRTextureCubeProperty(buffer, flipTexture, useMergedMap));
    }

    public SXRTextureCubemap(int width, SXRPixelFormat format) {
        this(width, format, true);
    }

    public SXRTextureCubemap(int width, SXRPixelFormat format, boolean flipTextureForHMD) {
        this(width, format, flipTextureForHMD, true);
    }

    public SXRTextureCubemap(int width, SXRPixelFormat format, int flipTexture) {
        this(width, format, flipTexture, true);
    }

    public SXRTextureCubemap(int width, SXRPixelFormat format, boolean flipTextureForHMD, boolean useMergedMap) {
        this(width, format, flipTextureForHMD ? -1 : 1, useMergedMap);
    }

    public SXRTextureCubemap(int width, SXRPixelFormat format, int flipTexture, boolean useMergedMap) {
        // The pixel format is sent as its ordinal.
        super(new SXRTextureCubeProperty(width, format, flipTexture, useMergedMap));
    }

    public SXRTextureCubemap(SXRGraphicBuffer positiveX, SXRGraphicBuffer negativeX, SXRGraphicBuffer positiveY,
                             SXRGraphicBuffer negativeY, SXRGraphicBuffer positiveZ, SXRGraphicBuffer negativeZ) {

        this(positiveX, negativeX, positiveY, negativeY, positiveZ, negativeZ, true);
    }

    public SXRTextureCubemap(SXRGraphicBuffer positiveX, SXRGraphicBuffer negativeX, SXRGraphicBuffer positiveY,
                             SXRGraphicBuffer negativeY, SXRGraphicBuffer positiveZ, SXRGraphicBuffer negativeZ,
                             boolean flipTextureForHMD) {

        this(positiveX, negativeX, positiveY, negativeY, positiveZ, negativeZ, flipTextureForHMD, true);
    }

    public SXRTextureCubemap(SXRGraphicBuffer positiveX, SXRGraphicBuffer negativeX, SXRGraphicBuffer positiveY,
                             SXRGraphicBuffer negativeY, SXRGraphicBuffer positiveZ, SXRGraphicBuffer negativeZ,
                             int flipTexture) {

        this(positiveX, negativeX, positiveY, negativeY, positiveZ, negativeZ, flipTexture, true);
    }

    public SXRTextureCubemap(SXRGraphicBuffer positiveX, SXRGraphicBuffer negativeX, SXRGraphicBuffer positiveY,
                             SXRGraphicBuffer negativeY, SXRGraphicBuffer positiveZ, SXRGraphicBuffer negativeZ,
                             boolean flipTextureForHMD, boolean useMergedMap) {

        this(positiveX, negativeX, positiveY, negativeY, positiveZ, negativeZ, flipTextureForHMD ? -1 : 1, useMergedMap);
    }

    public SXRTextureCubemap(SXRGraphicBuffer positiveX, SXRGraphicBuffer negativeX, SXRGraphicBuffer positiveY,
                             SXRGraphicBuffer negativeY, SXRGraphicBuffer positiveZ, SXRGraphicBuffer negativeZ,
                             int flipTexture, boolean useMergedMap) {

        // Size and pixel format come from positiveX alone, so positiveX must be non-null. The six
        // images are set only after the property exists, on a property sized and formatted after
        // positiveX.
        super(new SXRTextureCubeProperty(positiveX.getWidth(), positiveX.getPixelFormat(), flipTexture, useMergedMap));
        setBuffers(positiveX, negativeX, positiveY, negativeY, positiveZ, negativeZ);
    }

    /**
     * Accepts any SXRTextureProperty, but the buffer setters below work only if it is an
     * SXRTextureCubeProperty.
     */
    public SXRTextureCubemap(SXRTextureProperty impl) {
        super(impl);
    }


    public Type getType() {
        return Type.CubeMap;
    }

    /**
     * Replaces the whole cube from a single buffer, like the one-buffer constructors.
     */
    public void setBuffer(SXRGraphicBuffer buffer) {
        cubeMap().setGraphicBuffer(buffer);
    }

    /**
     * Forwards all six faces in one native call, in Face order.
     */
    public void setBuffers(SXRGraphicBuffer positiveX, SXRGraphicBuffer negativeX, SXRGraphicBuffer positiveY,
            SXRGraphicBuffer negativeY, SXRGraphicBuffer positiveZ, SXRGraphicBuffer negativeZ) {

        cubeMap().setGraphicBuffer(positiveX, negativeX, positiveY, negativeY, positiveZ, negativeZ);
    }

    private SXRTextureCubeProperty cubeMap() {
        return (SXRTextureCubeProperty) mImpl;
    }
}
