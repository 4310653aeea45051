package com.samsung.android.sdk.smartassistant.cardprovider.card;

/**
 * CardText class to add text type control of the card.<br>
 * 
 * @see CardElement#setAction(CardAction)
 */
public class CardText extends CardElement
{
    private String mValue = null;

    /**
     * Constructor for CardText object.
     * 
     * @param key     String contains key to match of templates.
     * @param text    Texts to be displayed in the templates
     */
    public CardText(String key, String text)
    {
        super(key);
        // May be null. CardParser passes null when a <text> element has no <data>.
        mValue = text;
    }

    /**
     * Get card text<br>
     * 
     * @return    card text string
     */
    public String getText()
    {
        return mValue;
    }
}
