package com.samsung.android.sdk.smartassistant.cardprovider.card;

import java.util.ArrayList;
import java.util.Map;

/**
 * Card Channel provides channel information of 3rd party card provider.<br>
 * 
 */
public class CardChannel
{
    private String mName = null;
    private String mPackageName = null;
    /**
     * Always overwritten by the constructor; the default never survives construction.
     */
    private boolean mIsEnabled = true;
    private Map<String, String> mAttributes = null;
    private ArrayList<String> mRegisteredCardTypes = null;
    
    /**
     * Constructor for Card Channel 
     * 
     * @param name                  channel name
     * @param isEnabled             if true, your cards are enabled
     * @param registeredCardNames   Card name list which will be managed with this channel
     * @param packageName           your package name, which is identification of your card channel
     * @param attributes            channel attributes
     */
    public CardChannel(String name, boolean isEnabled, ArrayList<String> registeredCardNames, String packageName, Map<String, String> attributes)
    {
        mName = name;
        mIsEnabled = isEnabled;
        // The list is kept by reference, so later changes by the caller show up in getCardNames.
        mRegisteredCardTypes = registeredCardNames;
        mPackageName = packageName;
        mAttributes = attributes;
    }
    
    /**
     * Get card channel name
     * @return   channel name
     */
    public String getName()
    {
        return mName;
    }
    
 
    /**
     * Get package name of the card provider
     * @return   package name
     */
    public String getPackageName()
    {
        return mPackageName;
    }
    
    /**
     * Get enabled status of the card channel
     * 
     * @return            enabled status
     */
    public boolean isEnabled()
    {
        return mIsEnabled;
    }
    
    /**
     * Get names of the registered cards
     * @return   card names
     */
    public String[] getCardNames()
    {
        // Builds a new array on every call. Throws NullPointerException if the constructor got a
        // null list.
        return mRegisteredCardTypes.toArray(new String[0]);
    }
    
    /**
     * Get card channel attributes
     * @return   channel attributes
     */
    public Map<String, String> getAttributes()
    {
    	return mAttributes;
    }
}
