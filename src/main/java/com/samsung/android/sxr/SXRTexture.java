/*
 * Abstract wrapper around a native texture property held in mImpl. Each wrap, filter and
 * pixel-format accessor converts between Java enums and the ints that mImpl stores: setters send
 * ordinal() and getters map the int back through fromInt. Identity is based on the native handle,
 * so two wrappers around the same handle compare equal and hash alike. Subclasses supply getType
 * and usually the concrete property. Tag and name exist only on the Java side.
 */
package com.samsung.android.sxr;

/**
 * A SXRTexture is a wrapper class for a native texture property.
 *
 */
public abstract class SXRTexture {
    public enum Type {
        Bitmap,
        Surface,
        CubeMap,
        External,
        Attachment2D,
        AttachmentCubeMap,
        Direct,
        Texture2D,
        Texture3D,
    }

    public enum FilterType {
        Nearest,
        Linear,
        NearestMipmapNearest,
        LinearMipmapNearest,
        NearestMipmapLinear,
        LinearMipmapLinear;
        /**
         * Cached because values() returns a new array on every call; the cache is filled on first
         * use.
         */
        private static FilterType[] mCachedValues = null;
        public static FilterType fromInt(int fmt) {
            if (mCachedValues == null) {
                mCachedValues = FilterType.values();
            }
            // fmt is used directly as an index, so a value outside 0..5 throws
            // ArrayIndexOutOfBoundsException.
            return mCachedValues[fmt];
        }
    }

    public enum WrapType {
        Clamp,
        ClampToBorder,
        ClampToEdge,
        MirroredRepeat,
        Repeat;
        private static WrapType[] mCachedValues = null;
        public static WrapType fromInt(int fmt) {
            if (mCachedValues == null) {
                mCachedValues = WrapType.values();
            }
            // Valid indexes are 0..4, in declaration order, and any other value throws.
            return mCachedValues[fmt];
        }
    }

    /**
     * Return the type of this texture.
     * @return texture type
     */
    public abstract Type getType();

    // WrapType
    public WrapType getWrapS() {
        return WrapType.fromInt(mImpl.getWrapS());
    }

    public WrapType getWrapT() {
        return WrapType.fromInt(mImpl.getWrapT());
    }

    public void setWrapType(WrapType wrapS, WrapType wrapT) {
        // Each enum is sent as its ordinal, so reordering the constants changes the ints sent here
        // and the values getWrapS and getWrapT decode.
        mImpl.setWrapType(wrapS.ordinal(), wrapT.ordinal());
    }

    // FilterType
    public FilterType getMinificationFilter() {
        return FilterType.fromInt(mImpl.getMinFilter());
    }

    public void setMinificationFilter(FilterType type) {
        mImpl.setMinFilter(type.ordinal());
    }

    public FilterType getMagnificationFilter() {
        return FilterType.fromInt(mImpl.getMagFilter());
    }

    public void setMagnificationFilter(FilterType type) {
        mImpl.setMagFilter(type.ordinal());
    }

    public SXRVector4f getBorderColor() {
        return mImpl.getBorderColor();
    }
    public void setBorderColor(SXRVector4f color) {
        mImpl.setBorderColor(color);
    }
    public void setBorderColor(int argb) {
        mImpl.setBorderColor(argb);
    }

    public boolean isLinearColor() { return mImpl.isLinearColor(); }

    public boolean isGenerateMipmapsEnabled() {
        return mImpl.isGenerateMipmapsEnabled();
    }
    public void setGenerateMipmapsEnabled(boolean enabled) {
        mImpl.setGenerateMipmapsEnabled(enabled);
    }

    /**
     * Set maximum anisotropy value
     */
    public void setMaxAnisotropy(int max) {
        mImpl.setMaxAnisotropy(max);
    }
    public int getMaxAnisotropy() {
        return mImpl.getMaxAnisotropy();
    }

    /**
     * Wraps the given native texture property.
     * @param ptr  handle to the underlying native texture property object
     */
    public SXRTexture(SXRTextureProperty ptr) {
        mImpl = ptr;
    }

    @Override
    public int hashCode() {
        long handle = mImpl.getHandle();
        // The hash is the low 32 bits of the handle, plus one when any high bit is set. For
        // example, handle 0x1_0000_0005 hashes to 6 and handle 5 hashes to 5. Equal handles always
        // give equal hashes, which keeps hashCode consistent with equals.
        if ((handle >>> Integer.SIZE) > 0) {
            return (int)handle + 1;
        }
        return (int)handle;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o != null && (o instanceof SXRTexture)) {
            // Compares only native handles, so different Java wrappers around the same native
            // property are equal, whatever their subclass, tag or name.
            equal = (((SXRTexture)o).mImpl.getHandle() == this.mImpl.getHandle());
        }
        return equal;
    }

    public Object getTag() { return mTag; }
    public void setTag(Object tag) { mTag = tag; }

    public String getName() { return mName; }
    public void setName(String name) { mName = name; }

    public SXRPixelFormat getPixelFormat() {
        // Converts the native int through SXRPixelFormat.fromInt, the same way as the filter and
        // wrap getters.
        return SXRPixelFormat.fromInt(mImpl.getPixelFormat());
    }

    /**
     * Package-visible so that subclasses in this package can assign it after calling super(null),
     * or cast it, as SXRSurfaceTexture and tx2DAtt do.
     */
    SXRTextureProperty mImpl;

    private Object   mTag;
    private String   mName;
}
