/*
 * Builds 2D textures from Android bitmaps. Each bitmap is wrapped in an SXRGraphicBuffer,
 * optionally swapping red and blue, and passed to the 2D texture property, while the bitmap's size
 * and nine-patch chunk are cached in inherited fields. Boolean flip flags become -1 for true and 1
 * for false.
 */
package com.samsung.android.sxr;

import android.graphics.Bitmap;
import android.graphics.Rect;

public  class SXRTextureBitmap extends SXRTexture2D {

	public SXRTextureBitmap(Bitmap bitmap, boolean swapRandB) {
		this(bitmap, swapRandB, true, true);
	}

	public SXRTextureBitmap(Bitmap bitmap, boolean swapRandB, boolean flipTextureForHMD) {
		this(bitmap, swapRandB, flipTextureForHMD, true);
	}

	public SXRTextureBitmap(Bitmap bitmap, boolean swapRandB, int flipTexture) {
		this(bitmap, swapRandB, flipTexture, true);
	}

	public SXRTextureBitmap(Bitmap bitmap, boolean swapRandB, boolean flipTextureForHMD, boolean useMergedMap) {
		this(bitmap, swapRandB, flipTextureForHMD ? -1 : 1, useMergedMap);
	}

	public SXRTextureBitmap(Bitmap bitmap, boolean swapRandB,
	             int  		flipTexture, boolean useMergedMap) {
		// wrap runs while the super argument is built, so a null bitmap throws before the texture
		// exists and initNinePatch only ever sees a non-null bitmap.
		super(new SXRTexture2DProperty(wrap(bitmap, swapRandB), flipTexture, useMergedMap));

		initNinePatch(bitmap);
	}

	public void addPatch(Bitmap bitmap,  boolean swapRandB , int patchOffset,
	                     int level ,Rect rect) {
			this.addPatch(bitmap, swapRandB, 0, patchOffset, level, rect);
	}

	public void setBitmap(Bitmap bitmap, boolean swapRandB) {
		this.setBitmap(bitmap, swapRandB,0);
	}

	public void addPatch(Bitmap bitmap, boolean swapRandB, int alpha, int patchOffset,
	                     int level ,Rect rect) {
		tx2d().addPatch(wrap(bitmap, swapRandB), alpha, patchOffset, level, rect);
	}


	public void setBitmap(Bitmap bitmap, boolean swapRandB, int alphaBits) {
		tx2d().setGraphicBuffer(wrap(bitmap, swapRandB), alphaBits);
		// Only alphaBits 0 refreshes the cached size and nine-patch data.
		if (alphaBits == 0) {
			initNinePatch(bitmap);
		}
	}

	private void initNinePatch(Bitmap bitmap) {
		mWidth = bitmap.getWidth();
		mHeight = bitmap.getHeight();

		final byte[] ninePatchData = bitmap.getNinePatchChunk();
		// Copies the chunk so the texture keeps its own array; a bitmap with no chunk leaves
		// mNinePatchData null.
		mNinePatchData = ninePatchData == null ? null : ninePatchData.clone();

		mGeometry = null;
	}

	private static SXRGraphicBuffer wrap(Bitmap bitmap, boolean swapRandB) {

		if (bitmap == null) {
			throw new NullPointerException("Parameter bitmap can't be null");
		}
		
		return new SXRGraphicBuffer(bitmap, swapRandB);
	}

	/**
	 * Gets the texture type
	 */
	public  Type getType() {
		return Type.Bitmap;
	}
}
