/*
 * Compares shader programs by the native handle of their property, so two wrappers of one program
 * are equal.
 */
package com.samsung.android.sxr;

public class SXRShaderProgram {
    SXRShaderProgramProperty mImpl;

    public SXRShaderProgram(SXRShaderProgramProperty impl) {
        mImpl = impl;
    }

    public boolean equals(Object other) {
        if(other == null || !(other instanceof  SXRShaderProgram)) {
            return false;
        }
        SXRShaderProgram otherShaderProgram = (SXRShaderProgram)other;
        return otherShaderProgram.mImpl.getHandle() == mImpl.getHandle();
    }

    public int hashCode() {
        long handle = mImpl.getHandle();
        // Handles with high bits set get one added before truncation, so 0x100000005 hashes to 6;
        // equal handles still hash alike.
        if( (handle >>> 32) > 0) {
            return (int)(handle + 1);
        }
        return (int)handle;
    }
}
