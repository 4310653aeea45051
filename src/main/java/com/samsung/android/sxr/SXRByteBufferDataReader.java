package com.samsung.android.sxr;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Class to read data from a ByteBuffer.
 */
public final class SXRByteBufferDataReader implements SXRDataReader {
  /**
   * Keeps the caller's buffer itself, so later changes to it stay visible here.
   */
  ByteBuffer mByteBuffer;

  /**
   * Constructor based on a buffer.
   * @param buffer ByteBuffer from where the data is read
   */
  public SXRByteBufferDataReader(ByteBuffer buffer) {
    mByteBuffer = buffer;
  }

  @Override
  public long getSize()
  {
    // implement me
    return 0;
  }

  @Override
  public void close() throws IOException
  {
    // implement me
  }

  @Override
  public void seek(long pos) throws IOException
  {
    // implement me
  }

  @Override
  public int read(ByteBuffer outputBuffer) throws IOException
  {
    // implement me
    return 0;
  }
}
