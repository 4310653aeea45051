package com.samsung.android.sxr;

import android.content.res.AssetManager;

import java.nio.ByteBuffer;

/**
 * Class to read data from an Android Asset.
 * The asset can be a resource (from res - raw),
 * or an asset (from assets).
 */
final class SXRAssetDataReaderNative extends SXRDataReaderBase {
  /**
   * Passes the native pointer and ownership flag straight to SXRDataReaderBase.
   */
  public SXRAssetDataReaderNative(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  /**
   * Constructor based in a AssetManager and a
   * resource name.
   * @param assets AssetManager to provide the resource
   * @param resourceName name of the resource in the AssetManager
   */
  public SXRAssetDataReaderNative (AssetManager assets, String resourceName) {
    // The _SWIG_1 and _SWIG_0 natives pick the overload; true makes this wrapper own the new
    // native reader.
    this(SXRJNI.new_SXRAssetDataReaderNative__SWIG_1(assets, resourceName), true);
  }

  /**
   * Constructor based on an AssetInputStream.
   * @param stream AssetInputStream of the resource
   */
  public SXRAssetDataReaderNative(AssetManager.AssetInputStream stream) {
    this(SXRJNI.new_SXRAssetDataReaderNative__SWIG_0(stream), true);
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
