package com.samsung.android.sdk.smartassistant.cardprovider.card;

import android.graphics.Bitmap;

/**
 * CardImage class to add image type of the card.<br>
 * The image data can be from bitmap or file path string.<br>
 * 
 * @see android.graphics.Bitmap
 * 
 */
public class CardImage extends CardElement
{
    /**
     * Each constructor fills only one of these two fields and leaves the other null. Callers
     * should test both getters.
     */
    private Bitmap mBitmap = null;
    private String mImageFilePath = null;

    /**
     * Constructor for CardImage object which has key and bitmap as parameters.
     * 
     * @param key     String contains key to match of templates.
     * @param bitmap  Image bitmap
     * 
     * @see Bitmap
     * @see CardElement#setAction(CardAction)
     */
    public CardImage(String key, Bitmap bitmap)
    {
        super(key);
        // The bitmap is held by reference, not copied.
        mBitmap = bitmap;
    }

    /**
     * Constructor for CardImage object which has key and file path as parameters.
     * 
     * @param key       String contains key to match of templates.
     * @param imagePath Path for image
     * 
     * @see CardElement#setAction(CardAction)
     */
    public CardImage(String key, String imagePath)
    {
        super(key);
        // The path is kept as given. CardParser passes the <path> text, or null if the <path>
        // element is missing.
        mImageFilePath = imagePath;
    }
    

    /**
     * Get image object<br>
     * 
     * @return   bitmap, can be null if image object with file path
     */
    public Bitmap getImage()
    {
        return mBitmap;
    }

    /**
     * Get image path<br>
     * 
     * @return   image path, can be null if image object with Bitmap
     */
    public String getImagePath()
    {
        return mImageFilePath;
    }
}
