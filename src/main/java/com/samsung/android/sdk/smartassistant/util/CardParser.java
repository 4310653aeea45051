/*
 * Turns card XML into a Card object, taking the XML either from a compiled XML resource or from an
 * asset file, and copies bundled images out of the assets. Both public parse methods only set up a
 * pull parser and hand it to one shared parsing loop, which walks the events once and keeps every
 * partly read value in local variables. State counters decide which local a piece of text belongs
 * to; end tags then assemble intents, actions, images and texts, and the closing card tag builds
 * the Card. The image copy uses its own buffered loop and the same quiet close helper as the asset
 * parser.
 */
package com.samsung.android.sdk.smartassistant.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.util.Log;

import com.samsung.android.sdk.smartassistant.cardprovider.card.Card;
import com.samsung.android.sdk.smartassistant.cardprovider.card.CardAction;
import com.samsung.android.sdk.smartassistant.cardprovider.card.CardElement;
import com.samsung.android.sdk.smartassistant.cardprovider.card.CardImage;
import com.samsung.android.sdk.smartassistant.cardprovider.card.CardText;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * CardParser class parse information of the card data from xml file.<br>
 * You must set the mandatory information, type and template; without them no card is created.
 * 
 * <p>
 * Example :
 * 
 * <pre>
 *    <code>
 *    <?xml version="1.0" encoding="utf-8"?>
 *    <card>
 *        <type>quote</type>
 *        <template>quote</template>
 *        <image>
 *            <key>image_icon</key>
 *            <path>bg2.jpg</path>
 *            <action>
 *                <type>activity</type>
 *                <label>Go</label>
 *                <intent pkg="com.example.quote" cls="com.example.quote.QuoteList"
 *                        action="responseAction" data="data_000" category="responseCategory">
 *                    <extra>
 *                          <name>responseName</name>
 *                          <value>responseValue</value>
 *                    </extra>
 *                </intent>
 *            </action>
 *        </image>
 *        <text>
 *            <key>text_source</key>
 *            <data>L.A. times</data>
 *        </text>
 *        <text>
 *            <key>text_quote</key>
 *            <data>1</data>
 *            <action>
 *                <type>activity</type>
 *                <label>Go</label>
 *                <intent pkg="com.example.quote" cls="com.example.quote.QuoteList"
 *                        action="responseAction" data="data_000" category="responseCategory">
 *                     <extra>
 *                             <name>responseName</name>
 *                             <value>responseValue</value>
 *                     </extra>
 *                </intent>
 *            </action>
 *        </text>
 *    </card>
 *    </code>
 * </pre>
 * 
 * 
 */
public class CardParser
{

    /**
     * Parse card information from CML.<br>
     * 
     * @param context     Context of the Application
     * @param resId       CML resource ID
     * 
     * @return    card object
     */
    public static Card parseCardFromXml(Context context, int resId)
    {
    	// Resources.getXml hands back a parser that is already positioned on the compiled XML, so
    	// it can go straight into the shared loop.
    	XmlResourceParser xpp = context.getResources().getXml(resId);
        if (xpp == null)
            return null;
        try
        {
            // The finally block closes the resource parser whether the loop returns a card,
            // returns null or throws.
            return parseCardFromXmlResourceParser(xpp);
        }
        finally
        {
            xpp.close();
        }
    }
    
    /**
     * Parse card information from CML.<br>
     * 
     * @param context     Context of the Application
     * @param cmlPath     File path of CML
     * 
     * @return    card object
     */
    public static Card parseCardFromAsset(Context context, String cmlPath)
    {
    	// Stays null, so a parser that could not be built makes this method return null.
    	Card card = null;
    	XmlPullParser xpp = null;
    	InputStream is = null;
    	
        try
        {
        	is = context.getAssets().open(cmlPath);
        	// A generic pull parser is needed here because the asset is a raw stream, unlike the
        	// precompiled resource in parseCardFromXml.
        	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        	xpp = factory.newPullParser();
        	// Namespace processing is off, so getName returns tag names as written, which is what
        	// the case-insensitive tag checks compare against.
        	xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
    		// A null encoding lets the parser work the encoding out from the stream or the XML
    		// declaration.
    		xpp.setInput(is, null);
            
        } catch (IOException e) {
            e.printStackTrace();  
            // An IOException, for example an asset path that does not exist, ends the method with
            // null before any parsing is tried.
            return null;
        } catch (XmlPullParserException e) {  
            e.printStackTrace();  
        }
    	
        
        try
        {
            return xpp == null ? card : parseCardFromXmlResourceParser(xpp);
        }
        finally
        {
            // The asset stream is closed here only after parsing has finished, because the parser
            // reads from it lazily during the loop.
            closeQuietly(is);
        }
    }

    /**
     * Single-pass event loop shared by both entry points. It returns the Card built at the last
     * closing card tag, or null when no card was completed or when a card lacked type or template.
     */
    private static Card parseCardFromXmlResourceParser(XmlPullParser xpp)
    {
        Card card = null;
        int eventType = 0;
        // Set to 1 between action start and end, so that type and label text is read as action
        // fields.
        int actionActive = 0;
        // Checked before actionActive and dataDepthActive, so name and value tags inside an extra
        // never touch any other field.
        int extraActive = 0;
        // 0: card level, 1: inside image, 2: inside text
        int dataDepthActive = 0;
        // Holds the most recent start tag name; it is cleared after each end tag, so whitespace
        // text between elements is ignored.
        String tag = null;
        HashMap<String, String> attributes = null;
        String type = null;
        String template = null;
        
        String imageKey = null;
        String imagePath = null;
        CardAction imageAction = null;
        String textKey = null;
        String textData = null;
        CardAction textAction = null;
        // Elements and card-level actions collect here in document order and are copied into the
        // Card only at the closing card tag.
        ArrayList<CardElement> cardElements = new ArrayList<CardElement>();
        ArrayList<CardAction> cardActions = new ArrayList<CardAction>();
        HashMap<String, String> cardElementAttributes = null;
        HashMap<String, String> cardActionAttributes = null;

        
        String actionType = null;
        String actionLabel = null;
        Intent dataIntent = null;
        String intentPkg = null;
        String intentCls = null;
        String intentAction = null;
        String intentCategory = null;
        String intentData = null; 
        String intentExtraName = null;
        String intentExtraVal = null;

		
		// eventType starts at 0, which is START_DOCUMENT in XmlPullParser rather than
		// END_DOCUMENT, so the loop always runs at least once.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			
			try {
				eventType = xpp.next();
				
			} catch (XmlPullParserException e) {  
	            e.printStackTrace();  
	            // On a parse or read error, whatever card has already been completed is returned,
	            // which is null unless a closing card tag was seen.
	            return card;
	        } catch (IOException e) {
	            e.printStackTrace();  
	            return card;
	        }
			
			if (eventType == XmlPullParser.START_TAG) {
                tag = xpp.getName();

                // A card start tag clears every earlier result and partial value, so when the XML
                // holds several cards only the last one decides the return value.
                if (tag.equalsIgnoreCase("card")) {
                	card = null;
                	attributes = null;
                    type = null;
                    template = null;
                    
                    imageKey = null;
                    imagePath = null;
                    imageAction = null;
                    textKey = null;
                    textData = null;
                    textAction = null;
                    cardElements = new ArrayList<CardElement>();
                    cardActions = new ArrayList<CardAction>();
                    
                    cardElementAttributes = null;
                    cardActionAttributes = null;
                    
                    actionType = null;
                    actionLabel = null;
                    dataIntent = null;
                    
                    intentPkg = null;
                    intentCls = null;
                    intentAction = null;
                    intentCategory = null;
                    intentData = null;
                    intentExtraName = null;
                    intentExtraVal = null;
                
                    
                    int count=xpp.getAttributeCount();
                    if(count>0)
                    {
                    	attributes = new HashMap<String, String> ();
                    	for(int i = 0 ; i < count ; i++)
                    	{
                    		attributes.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
                    	}
                    }
                    // Back at card level, so type and template text goes to the card and any
                    // action that follows is attached to the card itself.
                    dataDepthActive = 0;
                    
                } else if (tag.equalsIgnoreCase("image")) {
                	dataDepthActive = 1;
                	
                	int count=xpp.getAttributeCount();
                    if(count>0)
                    {
                    	cardElementAttributes = new HashMap<String, String> ();
                    	for(int i = 0 ; i < count ; i++)
                    	{
                    		cardElementAttributes.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
                    	}
                    }
                    else
                    	cardElementAttributes = null;
                } else if (tag.equalsIgnoreCase("text")) {
                	dataDepthActive = 2;
                	
                	int count=xpp.getAttributeCount();
                    if(count>0)
                    {
                    	cardElementAttributes = new HashMap<String, String> ();
                    	for(int i = 0 ; i < count ; i++)
                    	{
                    		cardElementAttributes.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
                    	}
                    }
                    else
                    	cardElementAttributes = null;
                    
                } else if (tag.equalsIgnoreCase("action")) {
                    // Type and label are reset for each action, but the intent is cleared only
                    // when an action consumes it at its end tag.
                    actionType = null;
                    actionLabel = null;
                    
                    int count=xpp.getAttributeCount();
                    if(count>0)
                    {
                    	cardActionAttributes = new HashMap<String, String> ();
                    	for(int i = 0 ; i < count ; i++)
                    	{
                    		cardActionAttributes.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
                    	}
                    }
                    else
                    	cardActionAttributes = null;
                    
                    actionActive = 1;
                } else if (tag.equalsIgnoreCase("intent")) {
                    intentPkg = null;
                    intentCls = null;
                    intentAction = null;
                    intentCategory = null;
                    intentData = null;

                    // A fresh Intent is created at the start tag; extras are added to it as their
                    // end tags arrive, and its remaining fields are set at the intent end tag.
                    dataIntent = new Intent();
                    
                    int count=xpp.getAttributeCount();
                    for(int i = 0 ; i < count ; i++)
                    {
                    	final String attr_name = xpp.getAttributeName(i);
                    	final String attr_value = xpp.getAttributeValue(i);
                    	
                    	// Attribute names match case-insensitively, and any name other than the
                    	// five listed is silently ignored.
                    	if(attr_name.equalsIgnoreCase("pkg"))
                    		intentPkg = attr_value;
                    	else if(attr_name.equalsIgnoreCase("cls"))
                    		intentCls = attr_value;
                    	else if(attr_name.equalsIgnoreCase("action"))
                    		intentAction = attr_value;
                    	else if(attr_name.equalsIgnoreCase("category"))
                    		intentCategory = attr_value;
                    	else if(attr_name.equalsIgnoreCase("data"))
                    		intentData = attr_value;
                    	
                    }
                } else if (tag.equalsIgnoreCase("extra")) {
                    extraActive = 1;
                    intentExtraName = null;
                    intentExtraVal = null;
                }
            }else if (eventType == XmlPullParser.TEXT)
            {
            	final String value = xpp.getText();
            	
                if (tag != null) {
                    // The order of these checks sets precedence: inside an action, a type tag
                    // fills actionType and not the card type, even within an image or text.
                    if (extraActive == 1) {
                    	
                    	if (tag.equalsIgnoreCase("name")) {
                    		intentExtraName = value;
                        } else if (tag.equalsIgnoreCase("value")) {
                        	intentExtraVal = value;
                        }
                    } 
                    else if (actionActive == 1) {
                        if (tag.equalsIgnoreCase("type")) {
                            actionType = value;
                        } else if (tag.equalsIgnoreCase("label")) {
                            actionLabel = value;
                        } 
                    } else if(dataDepthActive == 1) {
                        if (tag.equalsIgnoreCase("key")) {
                            imageKey = value;
                        } else if (tag.equalsIgnoreCase("path")) {
                        	imagePath = value;
                        }
                    } else if(dataDepthActive == 2) {
                        if (tag.equalsIgnoreCase("key")) {
                            textKey = value;
                        } else if (tag.equalsIgnoreCase("data")) {
                        	textData = value;
                        }
                    } else if(dataDepthActive == 0) {
	                    // Only text whose tag is directly inside card, outside image, text and
	                    // action, fills the two mandatory fields.
	                    if (tag.equalsIgnoreCase("type")) {
	                        type = value;
	                    } else if (tag.equalsIgnoreCase("template")) {
	                    	template = value;
	                    }  
                    }
                }
			} else if (eventType == XmlPullParser.END_TAG) {
				tag = xpp.getName();
                
				if (tag.equalsIgnoreCase("card")) {
                    // Type and template are the mandatory fields; without both of them no Card is
                    // built and card stays null.
                    if (type != null && template != null) {
                    	
                    	// The card id is the current time in milliseconds as a decimal string, so
                    	// two cards parsed within the same millisecond get the same id.
                    	card = new Card(type, String.valueOf(System.currentTimeMillis()), template);
                    	if (attributes != null)
                    	{
                            card.setAttributes(attributes);
                    	}
                    	
                		// Card-level actions are keyed by position: two actions in document order
                		// become "action1" and "action2".
                		int actionNum = 1;
                        for(CardAction tempAction : cardActions)
                        {
                        	card.addCardAction("action"+actionNum, tempAction);
                        	actionNum++;
                        }
                        
                        for (CardElement element : cardElements)
                        {
                        	// Card.setCardElement drops elements whose key is null or empty, and a
                        	// repeated key replaces the earlier element in its map.
                        	card.setCardElement(element);
                        }
                    }
				} else if (tag.equalsIgnoreCase("image")) {
                	// Either field may still be null if the XML left out key or path; the element
                	// is added anyway and filtered later by the key check.
                	CardImage element = new CardImage(imageKey, imagePath);

                	if(cardElementAttributes !=null)
                	{
                		element.setAttributes(cardElementAttributes);
                		cardElementAttributes = null;
                	}
                	
                	if(imageAction != null)
                	{
                		element.setAction(imageAction);
                		imageAction =null;
                	}
                	cardElements.add(element);
                	imageKey = null;
                	imagePath = null;
                	// Resetting to card level here means an action placed after the image's end
                	// tag attaches to the card, not to this image.
                	dataDepthActive = 0;
                }else if (tag.equalsIgnoreCase("text")) {
                	CardText element = new CardText(textKey, textData);

                	if(cardElementAttributes !=null)
                	{
                		element.setAttributes(cardElementAttributes);
                		cardElementAttributes = null;
                	}
                	
                	if(textAction != null)
                	{
                		element.setAction(textAction);
                		textAction =null;
                	}
                	cardElements.add(element);
                	textKey = null;
                	textData = null;
                	dataDepthActive = 0;
                } else if (tag.equalsIgnoreCase("action")) {
                    // The intent end tag always comes before this action end tag, so dataIntent is
                    // already fully configured when it is attached here.
                    CardAction action = new CardAction(actionType);

                    if (actionLabel != null)
                    {
                    	action.setLabel(actionLabel);
                    	actionLabel = null;
                    }
                    	
                    if (dataIntent != null)
                    {
                    	action.setData(dataIntent);
                    	dataIntent = null;
                    }
                    if(cardActionAttributes !=null)
                	{
                		action.setAttributes(cardActionAttributes);
                		cardActionAttributes = null;
                	}
                    
                    // The current depth decides the owner: inside an image or text the action is
                    // held until that element's end tag; at card level it is queued for the card.
                    if (dataDepthActive == 1)
                    {
                    	imageAction = action;
                    }
                    else if (dataDepthActive == 2)
                    {
                    	textAction = action;
                    }
                    else if (dataDepthActive == 0)
                    {
                    	cardActions.add(action);
                    }
                    actionActive = 0;
                } else if (tag.equalsIgnoreCase("extra")) {
                    if (dataIntent != null) {
                        // Extras are put on the intent as each extra closes, so the intent has to
                        // have been opened first; otherwise the name and value are dropped.
                        dataIntent.putExtra(intentExtraName, intentExtraVal);

                        intentExtraName = null;
                        intentExtraVal  = null;
                    }
                    extraActive = 0;
                } else if (tag.equalsIgnoreCase("intent")) {
                    if (dataIntent != null) {
                    	// A cls attribute is used only together with pkg; for example, cls without
                    	// pkg leaves the intent without any explicit component.
                    	if (intentPkg != null)
                    	{
                            dataIntent.setPackage(intentPkg);
                            if(intentCls != null)
                            	dataIntent.setClassName(intentPkg, intentCls);
                    	}
                        if (intentAction != null)
                            dataIntent.setAction(intentAction);
                        if (intentCategory != null)
                        	dataIntent.addCategory(intentCategory);
                        if (intentData != null)
                        	dataIntent.setData(Uri.parse(intentData));
                        
                        
                    }
                }
				// Clearing the tag stops trailing text after an end tag from being taken as the
				// value of the element that just closed.
				tag = null;
			
			}
		}
		
        return card;
    }
    
    
    /**
     * Ignores null so callers can pass a stream that was never opened, and logs a failed close
     * instead of throwing it.
     */
    private static void closeQuietly(Closeable c)
    {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copy images from assets/oobe_image to the given folder
     * @param context            context info of application
     * @param absolueOutfolder   absolute path where outputs to be copied
     */
    public static void copyImages(Context context, String absolueOutfolder)
    {
    	AssetManager assetManager = context.getAssets();
	    // mkdir creates only the last directory level, so the parent path has to exist already.
	    File wallpaperDirectory = new File(absolueOutfolder);
	    if(!wallpaperDirectory.exists())
	      wallpaperDirectory.mkdir();
	    try 
	    {
	    	// Lists the assets folder "oobe_image"; each file is copied under the same name into
	    	// the output folder, overwriting any file already there.
	    	String[] files = assetManager.list("oobe_image");
	
	    	for (int i = 0; i < files.length; i++) 
	    	{
	    		// The per-file try means one failed copy is logged and the loop goes on to the
	    		// next file.
	    		try 
	    		{
	    			InputStream in = assetManager.open("oobe_image/"+files[i]);
	    			OutputStream out = null;
	    			try
	    			{
	    			File destination = new File(wallpaperDirectory, files[i]);
	    			out = new FileOutputStream(destination);
	    			
	    			copyFile(in, out);
	    			in.close();
	    			out.flush();
	    			out.close();
	    			}
	    			finally
	    			{
	    				// The finally block closes both streams even when opening the output or
	    				// copying throws part way through.
	    				closeQuietly(in);
	    				closeQuietly(out);
	    			}
		        
	    		} catch(IOException e) {
	    			
	    			Log.e("tag", "Failed to copy asset file: " + files[i], e);
	    		}
	    	}
	        
	    } 
	    catch (IOException e1) 
	    {
	      // A failure to list the asset folder ends the copy with no files written, and it is only
	      // printed, never thrown.
	      e1.printStackTrace();
	    }
      
    }
    
    private static void copyFile(InputStream in, OutputStream out) throws IOException 
    {
    	// Copies in 1024-byte chunks and writes only the bytes actually read; a 2500-byte file is
    	// written as 1024, 1024 and 452 bytes before read returns -1.
    	byte[] buffer = new byte[1024];
    	int read;
    	
		while((read = in.read(buffer)) != -1)
      		out.write(buffer, 0, read);
    }
    
}
