package com.samsung.android.sdk.smartassistant.cardprovider.card;

import java.util.Map;

/**
 * CardElement is base class for the image or text control.<br>
 * If you want to add new UI type of control, you should extend this class.
 * 
 * <p>
 * Example :
 * <blockquote><pre>{@code 
 *    public CardText(String key, String text) {
 *        super(key);
 *        mValue = text;
 *    }
 * }</pre></blockquote>
 * 
 */
public class CardElement
{
    private String mKey = null;
    private CardAction mAction = null;
    private Map<String, String> mAttributes = null;
    

    /**
     * Constructor for CardElement.
     * 
     * @param key        key string which is used on CardProvider side to xml cml handling.<br>
     *                   for example, $(key_text1) in xml cml
     */
    public CardElement(String key)
    {
        // The key is not checked here. Card.setCardElement drops an element whose key is null or
        // empty, so such an element never reaches a card.
        mKey = key;
    }
    

    /**
     * Get key string<br>
     * 
     * @return    key string
     */
    public String getKey()
    {
        return mKey;
    }
    

    /**
     * Set card action of the card element.
     * 
     * @param action    CardAction, the result of user interaction with this element
     */
    public void setAction(CardAction action)
    {
        // CardParser sets this from an <action> nested inside an <image> or <text>.
        mAction = action;
    }
    

    /**
     * Get card action of the card element.<br>
     * 
     * @return    CardAction of this element
     */
    public CardAction getAction()
    {
        return mAction;
    }
    
    /**
     * Set card element attributes. <br>
     * Each card type should have unique attributes list. <br>
     * You should understand the attributes of the card you are going to use. 
     * 
     * @param    attributes      Card element attributes
     */
    public void setAttributes(Map<String, String> attributes)
    {
    	// Held by reference; the caller's later changes show through getAttributes.
    	mAttributes = attributes;
    }
    
    /**
     * Get card element attributes. <br>
     * 
     * @return    Card element attributes
     */
    public Map<String, String> getAttributes()
    {
    	return mAttributes;
    }
}
