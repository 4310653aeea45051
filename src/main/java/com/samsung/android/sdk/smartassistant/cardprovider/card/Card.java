package com.samsung.android.sdk.smartassistant.cardprovider.card;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Card class includes contents, attributes, and status of the card information.<br>
 * 
 * @see com.samsung.android.sdk.smartassistant.cardprovider.card.CardElement
 * @see com.samsung.android.sdk.smartassistant.cardprovider.card.CardImage
 * @see com.samsung.android.sdk.smartassistant.cardprovider.card.CardText
 * @see android.content.Intent
 * 
 */
public class Card
{
    /**
     * Only declared here; no method in this class reads it.
     */
    private static final String TAG = Card.class.getName();
    private String mCardId = null;
    private String mCardType = null;
    private String mTemplate = null;
    private long mExpiredTime = 0;
    private HashMap<String, CardAction> mActions = null;
    private HashMap<String, CardElement> mCardElements = null;
    private Map<String, String> mAttributes = null;
   

    /**
     * Constructor for the Card with card id and cml template.
     * 
     * @param cardName    card name
     * @param cardId      unique card id
     * @param cml         cml file contents
     */
    public Card(String cardName, String cardId, String cml)
    {
        // Both maps are created once and never reassigned, so action and element lookups never
        // meet a null map. Attributes stay null until setAttributes is called.
        mActions = new HashMap<String, CardAction>();
        mCardElements = new HashMap<String, CardElement>();
        mCardType = cardName;
        mCardId = cardId;
        mTemplate = cml;
    }
    
    /**
     * Set card id
     * 
     * @param cardId    card id
     */
    public void setCardId(String cardId)
    {
        mCardId = cardId;
    }
    
    /**
     * Get card id
     * 
     * @return   card id
     */
    public String getCardId()
    {
        return mCardId;
    }
    
    /**
     * Set card name
     * 
     * @param cardName    card name
     */
    public void setCardName(String cardName)
    {
        mCardType=cardName;
    }
    
    /**
     * Get card name
     * 
     * @return   card name
     */
    public String getCardName()
    {
        return mCardType;
    }

    /**
     * Get card cml template
     * 
     * @return   cml template
     */
    public String getTemplate()
    {
        return mTemplate;
    }

    /**
     * Add card action by key string. Empty keys are ignored.
     * 
     * @param key      key string
     * @param action   CardAction
     */
    public void addCardAction(String key, CardAction action)
    {
        // Null or empty keys drop the action silently. A repeated key replaces the earlier action.
        // A null action is stored as given.
        if (!TextUtils.isEmpty(key))
        {
            mActions.put(key, action);
        }
    }
    
    /**
     * Get card action by key string
     * 
     * @param key      key string
     * @return   card action, or null if none
     */
    public CardAction getCardAction(String key)
    {
        return mActions.get(key);
    }

    /**
     * Get card action keys
     * 
     * @return   keys of the card actions
     */
    public Set<String> getCardActionKeys()
    {
        // This is the map's live key view, so removing a key here removes that action. Iteration
        // order is not defined.
        return mActions.keySet();
    }
    
    /**
     * Set expiration time.
     * 
     * @param triggerAtMillis   expired time in millisec
     */
    public void setExpirationTime(long triggerAtMillis)
    {
        // Stored as given with no range check. Until set, the value is 0.
        mExpiredTime = triggerAtMillis;
    }
    
    /**
     * Get expire time in millisec.
     * 
     * @return    expired time
     */
    public long getExpirationTime()
    {
        return mExpiredTime;
    }

    /**
     * Set card element, such as text or image. Elements without a key are ignored.
     * 
     * @param element   card element
     */
    public void setCardElement(CardElement element)
    {
        // element must not be null. A null or empty key drops it, and a repeated key replaces the
        // earlier element.
        String key = element.getKey();
        if (key != null && !key.isEmpty())
            mCardElements.put(key, element);
    }

    /**
     * Get card element by key string.
     * 
     * @param key    key string
     */
    public CardElement getCardElement(String key)
    {
        return mCardElements.get(key);
    }

    /**
     * Get card elements
     * 
     * @return   card elements
     */
    public Collection<CardElement> getCardElements()
    {
        // Live view of the map values, with no defined order.
        return mCardElements.values();
    }
    
    /**
     * Check card is empty or not.
     * 
     * @return true if card is empty
     */
    public boolean isEmpty()
    {
        // Only elements and actions count. A card with attributes, a template or an expiry but
        // neither of these is still empty.
        if (!mCardElements.isEmpty() || !mActions.isEmpty())
            return false;
        else
            return true;
    }
    
    /**
     * Set card attributes. <br>
     * Each card type should have unique attributes list. <br>
     * You should understand the attributes of the card you are going to use. 
     * 
     * @param    attributes      Card attributes
     */
    public void setAttributes(Map<String, String> attributes)
    {
    	// Held by reference, so later changes by the caller show through getAttributes.
    	mAttributes = attributes;
    }
    
    /**
     * Get card attributes. <br>
     * 
     * @return    Card attributes
     */
    public Map<String, String> getAttributes()
    {
    	return mAttributes;
    }
  
}
