/*
 * Keeps two indexed lists of bitmaps, default images keyed by field and content images keyed by
 * index, and hands their pixels back as raw bytes. Callers fill the lists with SetDefaultBitmap
 * and SetContentBitmap, then call GetDefaultImage or GetImage with a format code and a size. Each
 * fetch converts the stored bitmap with Ui3d_DPUtils.ConvertFormat, crops it, caches the result in
 * the entry and copies its pixels into the caller's array. The width and height getters read that
 * cached entry, so their values can change after a fetch.
 */
package com.samsung.stri.ui3dglobe;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class Ui3dStaticDP {
    
	private String DP_ID = "";
	
	/**
	 * Per-image cache: m_originalBmp is the bitmap as supplied, m_lastBmp is the version last
	 * produced for a request, and m_width/m_height hold m_lastBmp's size so a repeated request
	 * with the same format and size skips conversion.
	 */
	public class BitmapInfo
	{
		private Bitmap m_originalBmp = null;
		private Bitmap m_lastBmp = null;
		private int m_width = 0;
		private int m_height = 0;
	};
	
	private ArrayList<BitmapInfo> mDefaultImageList = new ArrayList<BitmapInfo>();
	private ArrayList<BitmapInfo> mContentImageList = new ArrayList<BitmapInfo>();
	
	public void SetID(String id) 
	{
		DP_ID = id;
	}
	
	public void SetDefaultBitmap(int index, Bitmap mapTextureBmp)
	{
		// Grows the list with null slots up to index; for example, setting index 3 on an empty
		// list appends four nulls and then fills slot 3, leaving slots 0 to 2 null until they are
		// set.
		if (index >= mDefaultImageList.size())
		{
			for(int i = mDefaultImageList.size(); i <= index; ++i)
			{
				mDefaultImageList.add(null);
			}
		}
		
		BitmapInfo newBmp = new BitmapInfo();
		newBmp.m_originalBmp = mapTextureBmp;
		// The cache starts as the original, so sizes reported before any fetch are the supplied
		// bitmap's own.
		newBmp.m_lastBmp = newBmp.m_originalBmp;
		newBmp.m_width = newBmp.m_lastBmp.getWidth();
		newBmp.m_height = newBmp.m_lastBmp.getHeight();
		
		mDefaultImageList.set(index, newBmp);
	}
	
	public void SetContentBitmap(int index, Bitmap mapTextureBmp)
	{
		// Same growth and replace steps as SetDefaultBitmap, applied to the content list;
		// replacing an entry drops its cached conversion.
		if (index >= mContentImageList.size())
		{
			for(int i = mContentImageList.size(); i <= index; ++i)
			{
				mContentImageList.add(null);
			}
		}
		
		BitmapInfo newBmp = new BitmapInfo();
		newBmp.m_originalBmp = mapTextureBmp;
		
		newBmp.m_lastBmp = newBmp.m_originalBmp;

		newBmp.m_width = newBmp.m_lastBmp.getWidth();
		newBmp.m_height = newBmp.m_lastBmp.getHeight();
		
		mContentImageList.set(index, newBmp);
	}
	
	public int GetDefaultImagesCount()
	{
		return mDefaultImageList.size();
	}
	
    
    public void Init() {
        nativeCreate();
    }
    
    public void Release() {
        nativeRelease();
    }
    
    public int GetFieldIndex(String fieldName) {
        // TODO: add support of more than 1 fields
        return 0;        
    }
    
    public boolean GetImage(int index, int field, int width, int height, int format, byte[] imageBuf) 
    {    	
    	if (width == 0 || height == 0 || index >= mContentImageList.size())
    	{
    		assert(false);
    		return false;
    	}
    	
    	BitmapInfo defBmpInfo = mContentImageList.get(index);
    	Bitmap.Config wantedPixelFormat = Ui3d_DPUtils.ConvertFormat(format);
    	
    	// Rebuilds the cache from the original when the format or size differs from the request:
    	// it reuses the original if its config already matches, otherwise it makes a converted
    	// copy.
    	if (defBmpInfo.m_lastBmp.getConfig() != wantedPixelFormat || defBmpInfo.m_width != width || defBmpInfo.m_height != height) {
    		if (defBmpInfo.m_originalBmp.getConfig() == wantedPixelFormat) {
    			defBmpInfo.m_lastBmp = defBmpInfo.m_originalBmp;
    		}
    		else {
    			defBmpInfo.m_lastBmp = defBmpInfo.m_originalBmp.copy(wantedPixelFormat, false);
    		}
    		// Resets the recorded size to the original's, so the crop check below compares the
    		// request against the unconverted dimensions.
    		defBmpInfo.m_width = defBmpInfo.m_originalBmp.getWidth();
    		defBmpInfo.m_height = defBmpInfo.m_originalBmp.getHeight();
    	}    	

    	if (defBmpInfo.m_lastBmp == null) {
    		assert(false);
    		return false;
    	}
    	
    	if (defBmpInfo.m_width != width || defBmpInfo.m_height != height) {
    		// Crops from the top-left corner; for example, an original of 512x256 requested at
    		// 256x256 keeps the left 256x256 region.
    		defBmpInfo.m_lastBmp = Bitmap.createBitmap(defBmpInfo.m_lastBmp, 0,0, width, height);
    	}
    	
    	if (defBmpInfo.m_lastBmp == null) {
    		assert(false);
    		return false;
    	}
    	
    	// Records the cropped size so that the next identical request finds format and size
    	// matching and goes straight to the copy.
    	defBmpInfo.m_width = defBmpInfo.m_lastBmp.getWidth();
    	defBmpInfo.m_height = defBmpInfo.m_lastBmp.getHeight();
    	    	
    	// imageBuf must hold width*height*bytes-per-pixel; 256x256 in RGB_565 needs 131072 bytes.
    	ByteBuffer imageBytesBuffer = ByteBuffer.wrap(imageBuf);
    	defBmpInfo.m_lastBmp.copyPixelsToBuffer(imageBytesBuffer);
    	return true;
    }
    
    public boolean CancelRequest(int requestId) {
        return true;
    }
    
    /**
     * Runs the same convert, crop, cache and copy steps as GetImage, on the default list indexed
     * by field.
     */
    public boolean GetDefaultImage(int field, int width, int height, int format, byte[] imageBuf) {

        if (width == 0 || height == 0 || field >= mDefaultImageList.size())
    	{
    		assert(false);
    		return false;
    	}
    	
    	BitmapInfo defBmpInfo = mDefaultImageList.get(field);
    	Bitmap.Config wantedPixelFormat = Ui3d_DPUtils.ConvertFormat(format);
    	    	
    	if (defBmpInfo.m_lastBmp.getConfig() != wantedPixelFormat || defBmpInfo.m_width != width || defBmpInfo.m_height != height) {
    		if (defBmpInfo.m_originalBmp.getConfig() == wantedPixelFormat) {
    			defBmpInfo.m_lastBmp = defBmpInfo.m_originalBmp;
    		}
    		else {
    			defBmpInfo.m_lastBmp = defBmpInfo.m_originalBmp.copy(wantedPixelFormat, false);
    		}
    		defBmpInfo.m_width = defBmpInfo.m_originalBmp.getWidth();
    		defBmpInfo.m_height = defBmpInfo.m_originalBmp.getHeight();
    	}    	

    	if (defBmpInfo.m_lastBmp == null) {
    		assert(false);
    		return false;
    	}
    	
    	if (defBmpInfo.m_width != width || defBmpInfo.m_height != height) {
    		defBmpInfo.m_lastBmp = Bitmap.createBitmap(defBmpInfo.m_lastBmp, 0, 0, width, height);
    	}
    	
    	if (defBmpInfo.m_lastBmp == null) {
    		assert(false);
    		return false;
    	}
    	
    	defBmpInfo.m_width = defBmpInfo.m_lastBmp.getWidth();
    	defBmpInfo.m_height = defBmpInfo.m_lastBmp.getHeight();

    	ByteBuffer imageBytesBuffer = ByteBuffer.wrap(imageBuf);
    	defBmpInfo.m_lastBmp.copyPixelsToBuffer(imageBytesBuffer);
    	return true;
    }
    
    public int GetCount() {    	
    		return mContentImageList.size(); 
    }
    
    public String GetID() {
        return DP_ID;
    }
    
    /**
     * Returns the cached m_lastBmp width, so after a cropping fetch it reports the crop and not
     * the original width.
     */
    public int GetDefaultImageWidth(int field) 
    {
    	if (field >= mDefaultImageList.size())
    	{
    		assert(false);
    		return 0;
    	}
    	
    	return mDefaultImageList.get(field).m_width;
    }
    
    public int GetDefaultImageHeight(int field) 
    {
    	if (field >= mDefaultImageList.size())
    	{
    		assert(false);
    		return 0;
    	}
    	
    	return mDefaultImageList.get(field).m_height;
    	
    }
    
    public int GetContentImageWidth(int index, int fieldIndex) 
    {
        if (index >= mContentImageList.size()) 
        {
    		assert(false);
    		return 0;
        }
        return mContentImageList.get(index).m_width;
    }
    public int GetContentImageHeight(int index) 
    {
        if (index >= mContentImageList.size()) 
        {
    		assert(false);
    		return 0;
        }
        
        return mContentImageList.get(index).m_height;
    }
    
    protected native void nativeCreate();
    protected native void nativeRelease();

}
