/*
 * Adapts a Java SXRDataReader to the native-facing reader base by forwarding close, getSize, read
 * and seek. An exception from the listener goes to SXRException.handle, which ends the process.
 */
package com.samsung.android.sxr;

import java.nio.ByteBuffer;

final class SXRDataReaderHolder extends SXRDataReaderBase {
  SXRDataReader mListener;
  public SXRDataReaderHolder(SXRDataReader listener)
  {
    mListener = listener;
  }

  public void close()
  {
    try
    {
      mListener.close();
    }
    catch(Exception e)
    {
      SXRException.handle(e, "SXRDataReaderListener::close error: uncaught exception");
    }
    finally
    {
      // Runs even when close fails, so the native pointer is always taken off the memory
      // registrator's management list.
      SGMemoryRegistrator.getInstance().RemoveFromManagementList(swigCPtr);
    }
  }

  public long getSize()
  {
    try
    {
      return mListener.getSize();
    }
    catch(Exception e)
    {
      SXRException.handle(e, "SXRDataReaderListener::getSize error: uncaught exception");
    }
    // Reached only if handle returns; getSize then reports 0, just as read does.
    return 0L;
  }

  public int read(ByteBuffer buffer)
  {
    try
    {
      return mListener.read(buffer);
    }
    catch(Exception e)
    {
      SXRException.handle(e, "SXRDataReaderListener::read error: uncaught exception");
    }
    return 0;
  }

  public void seek(long offset)
  {
    try
    {
      mListener.seek(offset);
    }
    catch(Exception e)
    {
      SXRException.handle(e, "SXRDataReaderListener::seek error: uncaught exception");
    }
  }
}
