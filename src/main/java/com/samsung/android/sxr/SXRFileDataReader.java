/*
 * SXRDataReader built around a FileInputStream, which is kept in mFileInputStream. getSize and
 * read return 0, and close and seek do nothing.
 */
package com.samsung.android.sxr;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class SXRFileDataReader implements SXRDataReader {
    FileInputStream mFileInputStream;

    public SXRFileDataReader(FileInputStream fileInputStream) {
        mFileInputStream = fileInputStream;
    }

    @Override
    public void close() throws IOException {

    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public int read(ByteBuffer buf) throws IOException {
        return 0;
    }

    @Override
    public void seek(long pos) throws IOException {

    }
}
