package com.samsung.android.sxr;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps through {@link SXRImageLoaderFactory}, falling back to {@link BitmapFactory}.
 */
public final class SXRBitmapFactory {
  /**
   * Size in bytes of the BufferedInputStream that decodeStream wraps around the caller's stream.
   */
  private static final int BUFF_SZ = 1024;

  /**
   * Decodes a raw resource.
   *
   * @param resources Resources to decode resource from
   * @param resourceId Id of the resource to decode
   * @return Decoded Bitmap, or null on failure
   */
  public static Bitmap decodeResource(Resources resources, int resourceId) {
    // try-with-resources closes the stream on success and on failure; any exception, such as a
    // missing resource, returns null.
    try (final InputStream inputStream = resources.openRawResource(resourceId, new TypedValue())) {
      return loadBitmap(inputStream, 1);
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Decodes a file.
   *
   * @param file File to decode
   * @return Decoded Bitmap, or null on failure
   */
  public static Bitmap decodeFile(String file) {
    try (final InputStream inputStream = new FileInputStream(file)) {
      // Files use decoder 0, resources and assets use 1, and streams use 2.
      return loadBitmap(inputStream, 0);
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Decodes an asset.
   *
   * @param assets AssetManager to decode asset from
   * @param asset Name of the asset to decode
   * @return Decoded Bitmap, or null on failure
   */
  public static Bitmap decodeAsset(AssetManager assets, String asset) {
    try (final InputStream inputStream = assets.open(asset)) {
      return loadBitmap(inputStream, 1);
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Decodes a stream. The stream is closed afterwards.
   *
   * @param inputStream Stream to decode
   * @return Decoded Bitmap, or null on failure
   */
  public static Bitmap decodeStream(InputStream inputStream) {
    // Closing the wrapper also closes the caller's stream.
    try (final InputStream stream = new BufferedInputStream(inputStream, BUFF_SZ)) {
      return loadBitmap(stream, 2);
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Returns null for a null stream. BitmapFactory runs only when SXRImageLoaderFactory returns
   * null, and IOException goes to the caller.
   */
  public static Bitmap loadBitmap(InputStream inputStream, int decoder) throws IOException {
    if (inputStream == null) {
      return null;
    }
    final Bitmap bitmap = SXRImageLoaderFactory.decodeBitmap(inputStream, decoder);
    if (bitmap != null) {
      return bitmap;
    }
    return BitmapFactory.decodeStream(inputStream, null, SXRTextureFactory.getDefaultOptions());
  }
}
