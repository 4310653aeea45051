package com.samsung.android.sdk.smartassistant.cardprovider.card;

import android.content.Intent;

import java.util.Map;

/**
 * CardAction class describes the action of the card which is triggered by user interface event.<br>
 * 
 * <p>
 * Action type : <br>
 * 	 - CardAction.ACTION_SERVICE <br>
 * 	 - CardAction.ACTION_BROADCAST <br>
 * 	 - CardAction.ACTION_ACTIVITY <br>
 * 
 * <p>
 * Example :
 * <blockquote><pre>{@code 
 *     Intent intent = new Intent(App.this, SampleService.class);
 *     intent.setAction("What");
 *     CardAction temp_Action = new CardAction(CardAction.ACTION_SERVICE);
 *     temp_Action.setLabel("Go");
 *     temp_Action.setData(intent);
 * }</pre></blockquote>
 * 
 * @see android.content.Intent
 *
 */
public class CardAction
{
    /**
     * Known type strings. The constructor does not check its argument against them.
     */
    public static final String ACTION_SERVICE = "service";
    public static final String ACTION_BROADCAST = "broadcast";
    public static final String ACTION_ACTIVITY = "activity";
    private String mActionType = null;
    private String mLabel = null;
    private Intent mData = null;
    private Map<String, String> mAttributes = null;

    /**
     * Constructor for the CardAction with action type
     * 
     * @param actionType    action type string, such as activity, broadcast or service
     */
    public CardAction(String actionType)
    {
        // Any string is accepted, including null. CardParser passes null when an <action> has no
        // <type>.
        mActionType = actionType;
    }

    /**
     * Set label for action name or ID.
     * 
     * @param label    label string for UI card
     */
    public void setLabel(String label)
    {
        mLabel = label;
    }

    /**
     * Set action data with Intent to service, broadcast, or activity<br>
     * 
     * @param intent    intent for action operation
     */
    public void setData(Intent intent)
    {
        // The Intent is held by reference, not copied, so later changes by the caller show up in
        // getData.
        mData = intent;
    }

    /**
     * Get action type<br>
     * 
     * @return    action type
     */
    public String getActionType()
    {
        return mActionType;
    }

    /**
     * Get action label<br>
     * 
     * @return    action label string
     */
    public String getLabel()
    {
        return mLabel;
    }

    /**
     * Get action Intent<br>
     * 
     * @return    intent for action operation
     */
    public Intent getData()
    {
        return mData;
    }
    
    /**
     * Set card action attributes. <br>
     * Each card type should have unique attributes list. <br>
     * You should understand the attributes of the card you are going to use. 
     * 
     * @param    attributes      Card action attributes
     */
    public void setAttributes(Map<String, String> attributes)
    {
    	// Held by reference, so the caller's later changes to the map are seen here.
    	mAttributes = attributes;
    }
    
    /**
     * Get card action attributes. <br>
     * 
     * @return    Card action attributes
     */
    public Map<String, String> getAttributes()
    {
    	return mAttributes;
    }
}
