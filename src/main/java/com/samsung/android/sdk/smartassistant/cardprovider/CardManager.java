/*
 * Lets an app act as a card provider that writes its cards into a content provider and reads them
 * back, scoping every row by this app's package name in the card_provider column. Each public
 * method first checks a boolean registration flag in the default shared preferences and throws
 * CardProviderNotFoundException when it is missing. Posting validates the card, deletes any rows
 * already stored under the same card id, inserts one card row per target channel, then
 * bulk-inserts that row's action, text and image element rows. Images are copied into the provider
 * through an output stream under the card's image path, and the resulting URI string is stored as
 * the element's data. Updating only replaces element rows that already exist, so it can change a
 * card but never add new keys to it.
 */
package com.samsung.android.sdk.smartassistant.cardprovider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.sdk.smartassistant.cardprovider.card.Card;
import com.samsung.android.sdk.smartassistant.cardprovider.card.CardAction;
import com.samsung.android.sdk.smartassistant.cardprovider.card.CardElement;
import com.samsung.android.sdk.smartassistant.cardprovider.card.CardImage;
import com.samsung.android.sdk.smartassistant.cardprovider.card.CardText;
import com.samsung.android.sdk.smartassistant.util.DataConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Class to supply a capability to the Card Provider for using card related functions such as posting a card.
 */
public class CardManager {
    private static final String TAG = CardManager.class.getName();
    /**
     * Preference key read by isRegistered; it defaults to false, so until something stores true
     * under this key every public method throws.
     */
    private static final String PREFERENCE_KEY_REGISTRATION = "SmartAssistantCardProviderRegistered";

    /**
     * Lazily created single instance returned by every getInstance call.
     */
    private static CardManager mInstance = null;

    private Context mContext = null;
    private ContentResolver mContentResolver = null;
    private String mPackageName = null;

    /**
     * The package name cached here is the card_provider value used in every query, delete and
     * insert, so one app only sees and removes its own cards.
     */
    private CardManager(Context context) {
        mContext = context;
        mContentResolver = mContext.getContentResolver();
        mPackageName = mContext.getPackageName();
    }

    /**
     * Keeps only one instance.
     *
     * @param context Application context
     * @return CardManager an instance of CardManager class
     */
    public static CardManager getInstance(Context context) {
        // Only the context passed on the first call is kept; contexts passed on later calls are
        // ignored.
        if (mInstance == null) {
            mInstance = new CardManager(context);
        }
        return mInstance;
    }

    /**
     * Checks if there is specific card
     *
     * @param cardId card id to check
     * @return if the card exists
     * @throws CardProviderNotFoundException Thrown when calling without being registered as a Card Provider
     */
    public boolean containsCard(String cardId) throws CardProviderNotFoundException {
        // Same registration guard as in every other public method; it runs before any provider
        // access.
        if (mContext == null || !isRegistered()) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        boolean contain = false;
        // Matching on the provider as well as the key keeps a card with the same id from another
        // provider from being counted.
        String where = "card_key=? AND card_provider=?";
        String[] whereArgs = new String[]{cardId, mPackageName};
        // Only _id is fetched because existence is all that is needed.
        String[] projection = new String[]{"_id"};

        Cursor cursor = mContentResolver.query(CardProviderContract.Card.CONTENT_URI, projection, where, whereArgs, null);

        if (cursor != null) {
            // True when at least one row matches; a null cursor is treated the same as no match.
            if (cursor.moveToFirst()) {
                contain = true;
            }
            cursor.close();
        }

        return contain;
    }

    /**
     * Gets a list of the card ids which were posted from the same Card Provider.
     *
     * @return a list of card ids.
     * @throws CardProviderNotFoundException Thrown when calling without being registered as a Card Provider
     */
    public List<String> getAllPostedCards() throws CardProviderNotFoundException {
        if (mContext == null || !isRegistered()) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        List<String> cardIdList = new ArrayList<String>();
        String where = "card_provider=?";
        String[] whereArgs = new String[]{mPackageName};
        String[] projection = new String[]{"card_key"};

        // One id is added per card row, so a card posted to several channels appears once for each
        // channel it was posted to.
        Cursor cursor = mContentResolver.query(CardProviderContract.Card.CONTENT_URI, projection, where, whereArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String cardId = cursor.getString(0);
                cardIdList.add(cardId);
            }

            cursor.close();
        }

        return cardIdList;
    }

    /**
     * Posts a card. If the same card exists in The Smart Assistant, the older card will be replaced with the new one.
     *
     * @param card the card to post.
     * @throws CardProviderNotFoundException Thrown when calling without being registered as a Card Provider
     */
    public void postCard(Card card) throws CardProviderNotFoundException {
        if (mContext == null || !isRegistered()) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        // An invalid card is dropped with a log message rather than an exception, and any older
        // copy is left in place.
        if (isValidCard(card)) {
            // Removing before inserting gives replace semantics, and it removes the card from
            // every channel, not only the ones being posted to.
            removeCardInner(card.getCardId());
            postCardInner(card, null);
        }
    }

    /**
     * Posts a card. If the same card exists in The Smart Assistant, the older card will be replaced with the new one.
     *
     * @param card the card to post.
     * @param cardChannelNames the list of card channel names to post the card to
     * @throws CardProviderNotFoundException Thrown when calling without being registered as a Card Provider
     */
    public void postCard(Card card, List<String> cardChannelNames) throws CardProviderNotFoundException {
        if (mContext == null || !isRegistered()) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        if (isValidCard(card)) {
            removeCardInner(card.getCardId());
            // Each channel gets its own card row and its own copy of the element rows; an empty
            // list removes the old card and posts nothing.
            for (String cardChannel : cardChannelNames) {
                postCardInner(card, cardChannel);
            }
        }
    }

    /**
     * Posts a card. If the same card exists in The Smart Assistant, the older card will be replaced with the new one.
     *
     * @param card the card to post.
     * @param cardChannelName the card channel name to post the card to
     * @throws CardProviderNotFoundException Thrown when calling without being registered as a Card Provider
     */
    public void postCard(Card card, String cardChannelName) throws CardProviderNotFoundException {
        if (mContext == null || !isRegistered()) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        // An empty channel name is rejected here, whereas the single-argument overload posts with
        // no card_channel value at all.
        if (TextUtils.isEmpty(cardChannelName)) {
            Log.d(TAG, "Failed to post a card. cardChannelName is empty.");
            return;
        }

        if (isValidCard(card)) {
            removeCardInner(card.getCardId());
            postCardInner(card, cardChannelName);
        }
    }

    /**
     * Removes all cards of mine (The Card Provider).
     *
     * @throws CardProviderNotFoundException Thrown when calling without being registered as a Card Provider
     */
    public void removeAllCards() throws CardProviderNotFoundException {
        if (mContext == null || !isRegistered()) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        String where = "card_provider=?";
        String[] whereArgs = new String[]{mPackageName};

        // The returned row count is only logged; nothing fails when it is zero.
        int rowCount = mContentResolver.delete(CardProviderContract.Card.CONTENT_URI, where, whereArgs);
        Log.d(TAG, "removeAllCards: " + rowCount + " cards are deleted.");
    }

    /**
     * Removes a card.
     *
     * @param cardId id of card
     * @throws CardProviderNotFoundException Thrown when calling without being registered as a Card Provider
     */
    public void removeCard(String cardId) throws CardProviderNotFoundException {
        if (mContext == null || !isRegistered()) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        if (TextUtils.isEmpty(cardId)) {
            Log.d(TAG, "Failed to remove a card. cardId is empty.");
            return;
        }

        // The count covers card rows for this key and package, so zero means no such card existed;
        // that case is only logged.
        int rowCount = removeCardInner(cardId);
        if (rowCount <= 0) {
            Log.d(TAG, "Failed to remove card.");
        }
    }

    /**
     * Updates card elements or actions with new values.
     *
     * @param card the card which will have new values.
     * @throws CardProviderNotFoundException Thrown when calling without being registered as a Card Provider
     */
    public void updateCard(Card card) throws CardProviderNotFoundException {
        if (mContext == null || !isRegistered()) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        // Unlike posting, updating does not call isValidCard; only a non-empty card id and at
        // least some content are required.
        String cardKey = card.getCardId();
        if (TextUtils.isEmpty(cardKey)) {
            Log.d(TAG, "Failed to update card. CardId is empty.");
            return;
        }

        if (card.isEmpty()) {
            Log.d(TAG, "Card has no card elements or card actions for updating.");
            return;
        }

        // get ids of cards which have same card key
        ArrayList<String> idList = new ArrayList<String>();
        // Collects the _id of every stored copy of this card, one per channel it was posted to, so
        // the update is applied to each copy.
        String selection = "card_key=? AND card_provider=?";
        String[] selectionArgs = { cardKey, mPackageName };
        String[] projection = new String[]{"_id"};

        Cursor cardCursor = mContentResolver.query(CardProviderContract.Card.CONTENT_URI, projection, selection, selectionArgs, null);
        if (cardCursor != null) {
            while (cardCursor.moveToNext()) {
                // Ids are kept as strings because they are used both as where arguments and as URI
                // path segments.
                int id = cardCursor.getInt(0);
                idList.add(String.valueOf(id));
            }
            cardCursor.close();
        }

        String actionWhere = "card_id=? AND key=? AND type=?";
        // An element may be stored as either image or text, so a new text element can replace an
        // old image element with the same key and vice versa.
        String elementWhere = "card_id=? AND key=? AND (type=? OR type=?)";

        for (String id : idList) {
            ArrayList<ContentValues> valueList = new ArrayList<ContentValues>();

            // update actions
            Set<String> actionKeySet = card.getCardActionKeys();
            for (String actionKey : actionKeySet) {
                String[] whereArgs = new String[]{id, actionKey, "action"};
                // The delete doubles as an existence test: a new row is built only when something
                // was removed, so keys the stored card never had are ignored.
                int deletedCount = mContentResolver.delete(CardProviderContract.CardElement.CONTENT_URI, actionWhere, whereArgs);

                if (deletedCount > 0) {
                    CardAction cardAction = card.getCardAction(actionKey);
                    ContentValues contentValues = new ContentValues();
                    // The string id is parsed back to an int so card_id is stored with the same
                    // numeric type that insertCardElements uses.
                    contentValues.put("card_id", Integer.parseInt(id));
                    contentValues.put("key", actionKey);
                    contentValues.put("type", "action");
                    contentValues.put("action_type", cardAction.getActionType());
                    contentValues.put("action_label", cardAction.getLabel());
                    byte[] actionData = DataConverter.getBytesFromIntent(cardAction.getData());
                    if (actionData != null && actionData.length > 0) {
                        contentValues.put("action_data", actionData);
                    }

                    Map<String, String> actionAttributes = cardAction.getAttributes();
                    if (actionAttributes != null && !actionAttributes.isEmpty()) {
                        contentValues.put("attributes", DataConverter.getBytesFromMap(actionAttributes));
                    }

                    valueList.add(contentValues);
                }
            }

            // Base image URI for this card row; getImageUri then appends the element key and a
            // file name, for example id 7 and key icon give .../7/image/icon/<millis>.png for a
            // bitmap.
            Uri imageUri = Uri.withAppendedPath(CardProviderContract.Card.CONTENT_URI, id);
            imageUri = Uri.withAppendedPath(imageUri, "image");

            // update card elements
            Collection<CardElement> cardElementList = card.getCardElements();

            for (CardElement cardElement : cardElementList) {
                String key = cardElement.getKey();
                String[] whereArgs = new String[]{id, key, "image", "text"};
                // Deleting with both type values removes the old element whatever its previous
                // kind.
                int deletedCount = mContentResolver.delete(CardProviderContract.CardElement.CONTENT_URI, elementWhere, whereArgs);

                if (deletedCount > 0) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("card_id", Integer.parseInt(id));
                    contentValues.put("key", key);

                    // Unlike insertCardElements, empty text or a failed image copy is not skipped
                    // here; the row is written with whatever data1 value results.
                    if (cardElement instanceof CardText) {
                        contentValues.put("type", "text");
                        CardText cardText = (CardText) cardElement;
                        contentValues.put("data1", cardText.getText());
                    } else if (cardElement instanceof CardImage) {
                        contentValues.put("type", "image");
                        CardImage cardImage = (CardImage) cardElement;
                        contentValues.put("data1", getImageUri(imageUri, cardImage));
                    } else {
                        // ignore this content values
                        continue;
                    }

                    // An element's own action is stored in the same row as the element instead of
                    // as a separate action row.
                    CardAction action = cardElement.getAction();
                    if (action != null) {
                        contentValues.put("action_type", action.getActionType());
                        contentValues.put("action_label", action.getLabel());
                        byte[] actionData = DataConverter.getBytesFromIntent(action.getData());
                        if (actionData != null && actionData.length > 0) {
                            contentValues.put("action_data", actionData);
                        }
                    }

                    // element specified attributes
                    Map<String, String> attributes = cardElement.getAttributes();
                    if (attributes != null && !attributes.isEmpty()) {
                        byte[] attributeData = DataConverter.getBytesFromMap(attributes);
                        contentValues.put("attributes", attributeData);
                    }

                    valueList.add(contentValues);
                }
            }

            if (valueList.size() > 0) {
                // Writes go to the separate update URI rather than the plain element URI used when
                // posting; there is one bulk insert per card row.
                mContentResolver.bulkInsert(CardProviderContract.CardElement.CONTENT_URI_UPDATE_CARD,
                        valueList.toArray(new ContentValues[valueList.size()]));
            }
        }
    }

    /**
     * A non-empty image path takes priority over a bitmap; the result is null when the element has
     * neither.
     */
    private String getImageUri(Uri uri, CardImage cardImage) {
        String uriString = null;

        String imageKey = cardImage.getKey();
        // The element key becomes a path segment, so each image element has its own location under
        // the card.
        Uri imageUri = Uri.withAppendedPath(uri, imageKey);

        String imagePath = cardImage.getImagePath();
        if (!TextUtils.isEmpty(imagePath)) {
            uriString = sendImageToSmartAssistant(imagePath, imageUri);
        } else {
            Bitmap bitmap = cardImage.getImage();
            if (bitmap != null) {
                uriString = sendImageToSmartAssistant(bitmap, imageUri);
            }
        }

        return uriString;
    }

    /**
     * The new card row's numeric id is taken from the last segment of the URI returned by insert;
     * Integer.parseInt throws if that segment is not a number.
     */
    private void insertCardElements(Uri cardUri, Card card) {
        String strId = cardUri.getLastPathSegment();
        int id = Integer.parseInt(strId);

        ArrayList<ContentValues> valueList = new ArrayList<ContentValues>();

        // insert actions
        Set<String> actionKeySet = card.getCardActionKeys();
        // Card-level actions are written without any emptiness checks, one row each, with type set
        // to action.
        for (String actionKey : actionKeySet) {
            CardAction cardAction = card.getCardAction(actionKey);
            ContentValues contentValues = new ContentValues();
            contentValues.put("card_id", id);
            contentValues.put("key", actionKey);
            contentValues.put("type", "action");
            contentValues.put("action_type", cardAction.getActionType());
            contentValues.put("action_label", cardAction.getLabel());
            byte[] actionData = DataConverter.getBytesFromIntent(cardAction.getData());
            if (actionData != null && actionData.length > 0) {
                contentValues.put("action_data", actionData);
            }

            Map<String, String> attributes = cardAction.getAttributes();
            if (attributes != null && !attributes.isEmpty()) {
                byte[] attributeData = DataConverter.getBytesFromMap(attributes);
                contentValues.put("attributes", attributeData);
            }

            valueList.add(contentValues);
        }

        // All image elements of this card are copied under <card uri>/image/<key>/...
        Uri imageUri = Uri.withAppendedPath(cardUri, "image");

        // insert the text and image elements
        Collection<CardElement> cardElementList = card.getCardElements();
        for (CardElement cardElement : cardElementList) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("card_id", id);
            contentValues.put("key", cardElement.getKey());

            if (cardElement instanceof CardText) {
                contentValues.put("type", "text");
                CardText cardText = (CardText) cardElement;
                String text = cardText.getText();
                // An element with empty text is skipped with a log message while the remaining
                // elements are still inserted.
                if (TextUtils.isEmpty(text)) {
                    Log.d(TAG, "CAN NOT insert a card element. Text of CardText is empty. (key: " + cardElement.getKey() + ")");
                    continue;
                }
                contentValues.put("data1", text);
            } else if (cardElement instanceof CardImage) {
                contentValues.put("type", "image");
                CardImage cardImage = (CardImage) cardElement;
                String imageUriString = getImageUri(imageUri, cardImage);
                // An image element is skipped when it has no path or bitmap, or when copying it
                // into the provider failed.
                if (TextUtils.isEmpty(imageUriString)) {
                    Log.d(TAG, "CAN NOT insert a card element. image of CardImage is invalid. (key: " + cardElement.getKey() + ")");
                    continue;
                }
                contentValues.put("data1", imageUriString);
            } else {
                // ignore this content values
                continue;
            }

            // The element's action fields share the element's row; action_data is only set when
            // the serialized intent has bytes.
            CardAction action = cardElement.getAction();
            if (action != null) {
                contentValues.put("action_type", action.getActionType());
                contentValues.put("action_label", action.getLabel());
                byte[] actionData = DataConverter.getBytesFromIntent(action.getData());
                if (actionData != null && actionData.length > 0) {
                    contentValues.put("action_data", actionData);
                }
            }

            // element specified attributes
            Map<String, String> attributes = cardElement.getAttributes();
            if (attributes != null && !attributes.isEmpty()) {
                byte[] attributeData = DataConverter.getBytesFromMap(attributes);
                contentValues.put("attributes", attributeData);
            }

            valueList.add(contentValues);
        }

        // Nothing is inserted when every element was skipped, which leaves the card row with no
        // element rows.
        if (valueList.size() > 0) {
            mContentResolver.bulkInsert(CardProviderContract.CardElement.CONTENT_URI, valueList.toArray(new ContentValues[valueList.size()]));
        }
    }

    /**
     * Checks run in order and only the first failing reason is logged; per its log message,
     * isEmpty is true when the card has neither elements nor actions.
     */
    private boolean isValidCard(Card card) {
        boolean valid = false;
        if (TextUtils.isEmpty(card.getCardId())) {
            Log.d(TAG, "Failed to post card. Card id is empty.");
        } else if (TextUtils.isEmpty(card.getCardName())) {
            Log.d(TAG, "Failed to post card. Card name is empty.");
        } else if (TextUtils.isEmpty(card.getTemplate())) {
            Log.d(TAG, "Failed to post card. Card template is empty.");
        } else if (card.isEmpty()) {
            Log.d(TAG, "Failed to post card. Card has no elements and actions.");
        } else {
            valid = true;
        }

        return valid;
    }

    private void postCardInner(Card card, String channel) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("card_key", card.getCardId());
        contentValues.put("card_type", card.getCardName());
        contentValues.put("template_type", card.getTemplate());
        contentValues.put("card_provider", mPackageName);
        // The channel column is left out for a null or empty channel.
        if (!TextUtils.isEmpty(channel)) {
            contentValues.put("card_channel", channel);
        }

        // card specified attributes
        Map<String, String> cardAttributes = card.getAttributes();

        if (cardAttributes != null && !cardAttributes.isEmpty()) {
            byte[] attributeData = DataConverter.getBytesFromMap(cardAttributes);
            contentValues.put("attributes", attributeData);
        }

        long currentTime = System.currentTimeMillis();
        long expirationTime = card.getExpirationTime();

        // An expiration time of zero or less means no expiry; a time at or before now aborts the
        // insert, for example now 1000 and expiration 900, and since callers remove the old card
        // first the net effect is a removal.
        if (expirationTime > 0) {
            if (currentTime >= expirationTime) {
                Log.d(TAG, "ExpirationTime is invalid.");
                return;
            }
            contentValues.put("expiration_time", expirationTime);
        }

        // The same currentTime value used in the expiry check is stored as the card's timestamp.
        contentValues.put("time_stamp", currentTime);

        Uri uri = mContentResolver.insert(CardProviderContract.Card.CONTENT_URI, contentValues);

        // A null URI means the provider rejected the insert, so no element rows are written for
        // it.
        if (uri == null) {
            Log.d(TAG, "Failed to insert card.");
            return;
        }

        insertCardElements(uri, card);
    }

    /**
     * Returns the number of card rows deleted for this key and package across all channels.
     */
    private int removeCardInner(String cardId) {
        String where = "card_key=? AND card_provider=?";

        String[] whereArgs = new String[]{cardId, mPackageName};

        return mContentResolver.delete(CardProviderContract.Card.CONTENT_URI, where, whereArgs);
    }

    private String sendImageToSmartAssistant(Bitmap bitmap, Uri uri) {
        // The file name is the current time in milliseconds with a .png suffix.
        String fileName = System.currentTimeMillis() + ".png";

        uri = Uri.withAppendedPath(uri, fileName);

        OutputStream outputStream = null;
        try {
            outputStream = mContentResolver.openOutputStream(uri);

            if (outputStream != null) {
                // Bitmaps are always written as PNG; the quality argument is ignored for this
                // lossless format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Clearing the URI makes the method return null so the caller treats the image as
            // missing.
            uri = null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }

        return uri == null ? null : uri.toString();
    }

    private String sendImageToSmartAssistant(String filePath, Uri uri) {
        // A null path yields null, which getImageUri passes back as a missing image.
        if (filePath == null) {
            return filePath;
        }

        // A content URI, matched case-insensitively, is passed through unchanged instead of being
        // copied.
        if (filePath.toLowerCase(Locale.getDefault()).startsWith("content://")) {
            return filePath;
        }

        if (filePath.equals("")) {
            return null;
        }

        // The text after the last slash becomes the next path segment, for example
        // /sdcard/a/pic.jpg gives pic.jpg and a target of .../image/<key>/pic.jpg; a path with no
        // slash is used whole.
        String folderName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());

        uri = Uri.withAppendedPath(uri, folderName);

        String dir = filePath;
        int read = 0;

        File file = new File(dir);

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // The provider stream is opened before the local file, so a missing file ends in the
            // FileNotFoundException branch and returns null.
            outputStream = mContext.getContentResolver().openOutputStream(uri);
            inputStream = new FileInputStream(file);

            // The file is copied in 128 KiB chunks until read returns -1.
            byte[] buffer = new byte[128 * 1024];
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }

            outputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file yields a null URI so the image element is treated as absent rather
            // than failing the whole post.
            uri = null; // if there's no file, do nothing. just compromise
        } catch (IOException e) {
            e.printStackTrace();
            uri = null;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                // do nothing
            }
        }

        return uri == null ? null : uri.toString();
    }

    private boolean isRegistered() {
        // The flag is read from the default preferences of the stored context on each call, so a
        // change to it takes effect on the next public call.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean isRegistered = preferences.getBoolean(PREFERENCE_KEY_REGISTRATION, false);

        return isRegistered;
    }
}
