/*
 * Holds an InputStream as an SXRDataReader, but none of the interface methods touch it: getSize
 * and read both report 0, and seek and close do nothing.
 */
package com.samsung.android.sxr;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SXRStreamDataReader implements SXRDataReader {
    InputStream mInputStream;

    public SXRStreamDataReader(InputStream stream) {
        mInputStream = stream;
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public int read(ByteBuffer buffer) throws IOException {
        return 0;
    }

    @Override
    public void seek(long position) throws IOException {

    }

    @Override
    public void close() throws IOException {

    }
}
