package com.samsung.android.sdk.smartassistant.util;

import android.content.Intent;
import android.os.Parcel;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * DataConverter class converts between Bytes and several objects, such as Intent, String, and Map.<br>
 * 
 */
public class DataConverter
{
    /**
     * Get byte arrary from Intent
     * 
     * @param intent       Intent to be converted
     * 
     * @return    converted byte array
     * 
     * @see android.content.Intent
     */
    public static byte[] getBytesFromIntent(Intent intent)
    {
        byte[] bytes = null;
        // A null intent yields null.
        if (intent != null) {

            // Parcels come from a shared pool and are returned by recycle once the bytes are
            // taken.
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);

            bytes = parcel.marshall();

            parcel.recycle();

        }
        return bytes;
    }
    
    /**
     * Get Intent from Byte array
     * 
     * @param bytes     byte array to be converted
     * 
     * @return    converted Intent
     * 
     * @see android.content.Intent
     */
    public static Intent getIntentFromBytes(byte[] bytes)
    {
        Intent intent = null;
        // Null or empty input yields null rather than an empty Intent.
        if (bytes != null && bytes.length > 0) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0); // rewind before reading
            intent = new Intent();
            intent.readFromParcel(parcel);
            parcel.recycle();
        }

        return intent;
    }
    
    /**
     * Get String from Intent
     * 
     * @param intent       Intent to be converted
     * 
     * @return    converted String
     * 
     * @see android.content.Intent
     */
    public static String getStringFromIntent(Intent intent) 
    {
    	if (intent == null) {
            return null;
        }
    	
    	return new String(getBytesFromIntent(intent), Charset.forName("ISO-8859-1"));
    }
    
    /**
     * Get Intent from String
     * 
     * @param data     String to be converted
     * 
     * @return    converted Intent
     * 
     * @see android.content.Intent
     */
    public static Intent getIntentFromString(String data) 
    {
    	Intent intent = null;
        if (data != null && data.length() > 0) {
        	return getIntentFromBytes(data.getBytes(Charset.forName("ISO-8859-1")));
        }

        return intent;
    }
    
    /**
     * Get byte arrary from Map
     * 
     * @param map       Object to be stored.
     * 
     * @return    converted byte array
     */
    public static byte[] getBytesFromMap(Map<String, String> map)
    {
        // create Parcel
        Parcel parcel = Parcel.obtain();
        // Layout is an int count followed by key and value string pairs. getMapFromBytes reads the
        // same layout in the same order, so both must change together. A null map throws
        // NullPointerException.
        parcel.writeInt(map.size());
        for (String key : map.keySet()) {
            parcel.writeString(key);
            parcel.writeString(map.get(key));

        }
        // get byte array from Parcel
        byte[] bytes = parcel.marshall();
        // free resource
        parcel.recycle();

        return bytes;
    }

    /**
     * Get Map from Byte array
     * 
     * @param bytes     byte array to be converted
     * 
     * @return    converted map object
     */
    public static Map<String, String> getMapFromBytes(byte[] bytes)
    {
        // Null input gives null. An encoded empty map (count 0) gives an empty map, not null.
        if (bytes != null) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0); // rewind before reading
            String key = null, value = null;
            Map<String, String> map = new HashMap<String, String>();
            for (int i = 0, size = parcel.readInt(); i < size; i++) {
                key = parcel.readString();
                // Null values written by getBytesFromMap come back as null.
                value = parcel.readString();
                map.put(key, value);
            }
            parcel.recycle();
            return map;
        } else
            return null;
    }
}
