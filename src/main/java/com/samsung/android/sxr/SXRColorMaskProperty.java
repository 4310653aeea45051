/*
 * Native-backed color mask stored as an int of bit flags, which getMask and setMask read and write
 * as a whole.
 */
package com.samsung.android.sxr;

class SXRColorMaskProperty extends SXRProperty {
    static final int COLOR_MASK_ENABLED = 1;
    /**
     * Each flag doubles the one before it: enabled 1, red 2, green 4, blue 8, alpha 16, so a mask
     * that enables all channels is 31.
     */
    static final int COLOR_MASK_WRITE_RED = COLOR_MASK_ENABLED << 1;
    static final int COLOR_MASK_WRITE_GREEN = COLOR_MASK_WRITE_RED << 1;
    static final int COLOR_MASK_WRITE_BLUE = COLOR_MASK_WRITE_GREEN << 1;
    static final int COLOR_MASK_WRITE_ALPHA = COLOR_MASK_WRITE_BLUE << 1;

    public SXRColorMaskProperty(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    public SXRColorMaskProperty() {
        this(SXRJNI.new_SXRColorMaskProperty(), true);
    }

    public int getMask() {
        return SXRJNI.SXRColorMaskProperty_getMask(swigCPtr, this);
    }

    public void setMask(int value) {
        SXRJNI.SXRColorMaskProperty_setMask(swigCPtr, this, value);
    }
}
