package com.samsung.android.sxr;

import java.nio.ByteBuffer;

/**
 * Class to read data from a ByteBuffer.
 */
final class SXRByteBufferDataReaderNative extends SXRDataReaderBase {
  public SXRByteBufferDataReaderNative(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  /**
   * Constructor based on a buffer.
   *
   * @param buffer ByteBuffer from where the data is read
   */
  public SXRByteBufferDataReaderNative(ByteBuffer buffer) {
    // Creates a native reader over the buffer; true makes this wrapper own it.
    this(SXRJNI.new_SXRByteBufferDataReaderNative(buffer), true);
 }

  @Override
  public long getSize()
  {
    // implement me
    return 0;
  }

  @Override
  public void close()
  {
    // implement me
  }

  @Override
  public void seek(long pos)
  {
    // implement me
  }

  @Override
  public int read(ByteBuffer outputBuffer)
  {
    // implement me
    return 0;
  }
}
