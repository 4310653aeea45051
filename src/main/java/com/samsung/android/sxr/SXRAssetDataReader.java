package com.samsung.android.sxr;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Class to read data from an Android Asset.
 * The asset can be a resource (from res - raw),
 * or an asset (from assets).
 */
public final class SXRAssetDataReader implements SXRDataReader {
  /**
   * Which fields are set depends on the constructor used; the others stay null.
   */
  AssetManager.AssetInputStream mAssetInputStream;
  AssetManager mAssetManager;
  String mResourceName;

  /**
   * Constructor based on a AssetManager.
   *
   * @param assets       AssetManager to provide the resource
   * @param resourceName name of the resource in the AssetManager
   */
  public SXRAssetDataReader(AssetManager assets, String resourceName) {
    // Nothing is opened here; the manager and name are only stored.
    mAssetManager = assets;
    mResourceName = resourceName;
  }

  /**
   * Constructor based on a Resources.
   *
   * @param resources  Resources to provide the resource
   * @param resourceId Id of the resource
   */
  public SXRAssetDataReader(Resources resources, int resourceId) {
    // The result is cast to AssetInputStream, so a resource that opens as another stream type
    // throws ClassCastException.
    mAssetInputStream = (AssetManager.AssetInputStream) resources.openRawResource(resourceId);
  }

  /**
   * Constructor based on an AssetInputStream.
   * @param stream AssetInputStream of the resource
   */
  public SXRAssetDataReader(AssetManager.AssetInputStream stream) {
    // The caller's stream is kept as given and is not opened or read here.
    mAssetInputStream = stream;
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
    if (mAssetInputStream != null) {
      mAssetInputStream.close();
      mAssetInputStream = null;
    }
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
