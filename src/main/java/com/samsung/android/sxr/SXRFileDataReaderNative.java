/*
 * Native-backed data reader created through JNI from a FileInputStream. Its Java methods return 0
 * or do nothing.
 */
package com.samsung.android.sxr;

import java.io.FileInputStream;
import java.nio.ByteBuffer;

final class SXRFileDataReaderNative extends SXRDataReaderBase {
  public SXRFileDataReaderNative(long ptr, boolean memOwn) {
    super(ptr, memOwn);
  }

  public SXRFileDataReaderNative(FileInputStream stream) {
    this(SXRJNI.new_SXRFileDataReaderNative(stream), true);
  }

  public void close() {
  }

  public long getSize() {
    return 0;
  }

  public int read(ByteBuffer buf) {
    return 0;
  }

  public void seek(long pos) {
  }
}
