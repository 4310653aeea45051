/*
 * Native-backed data reader built around an InputStream: the stream goes to the native
 * constructor, the Java getSize and read report 0, seek and close do nothing, and only mark
 * reaches native code.
 */
package com.samsung.android.sxr;

import java.io.InputStream;
import java.nio.ByteBuffer;

final class SXRStreamDataReaderNative extends SXRDataReaderBase
{
    public SXRStreamDataReaderNative(long arg0, boolean arg1) {
        super(arg0, arg1);
    }

    public SXRStreamDataReaderNative(InputStream stream) {
        this(SXRJNI.new_SXRStreamDataReaderNative(stream), true);
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public int read(ByteBuffer buffer) {
        return 0;
    }

    @Override
    public void seek(long position) {

    }

    @Override
    public void close() {

    }

    public void mark(int readLimit) {
        SXRJNI.SXRStreamDataReaderNative_mark(swigCPtr, this, readLimit);
    }
}
