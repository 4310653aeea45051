/*
 * Single-method callback that receives a draw id and a 2D texture attachment.
 */
package com.samsung.android.sxr;

@FunctionalInterface
public interface SXRTextureScreenshotListener {
	public void onCompleted(int drawId, SXRTexture2D attachment);
}
