package com.samsung.android.sdk.smartassistant.cardprovider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.sdk.smartassistant.NotificationDescriptor;
import com.samsung.android.sdk.smartassistant.cardprovider.card.CardChannel;
import com.samsung.android.sdk.smartassistant.util.DataConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A Manager class provides information and action of registered Card Type.
 */
public class ConfigurationManager implements NotificationDescriptor {
    private static final String TAG = ConfigurationManager.class.getName();

    /**
     * Process-wide singleton. It keeps the Context, resolver and package name of the first
     * getInstance caller.
     */
    private static ConfigurationManager mInstance = null;
    private ContentResolver mContentResolver = null;
    private Context mContext = null;
    private String mPackageName = null;

    /**
     * Default SharedPreferences key holding the result of the last registerCardProvider call.
     * Every other public method checks it first.
     */
    private static final String PREFERENCE_KEY_PROVIDER_REGISTRATION = "SmartAssistantCardProviderRegistered";

    private ConfigurationManager() {
    }

    /**
     * Returns the singleton instance for ConfigurationManager.
     *
     * @param context The application context.
     * @return the instance.
     */
    public static ConfigurationManager getInstance(Context context) {
        // Runs on every call, not only the first.
        Log.d("SA Version", "CardProvider Library : " + CardProviderContract.VERSION);

        // Later calls ignore their context argument. The first one is held in a static field for
        // the life of the process, which is why the application context is expected.
        if (mInstance == null) {
            mInstance = new ConfigurationManager();
            mInstance.mContext = context;
            mInstance.mContentResolver = context.getContentResolver();
            mInstance.mPackageName = context.getPackageName();
        }
        return mInstance;
    }

    /**
     * Register Card Provider at the card provider database.
     *
     * @param configIntent The intent to start an application activity to configure a card provider.
     * @return true if the card provider is registered.
     */
    public boolean registerCardProvider(Intent configIntent) {
        // Upsert keyed on this app's package name: update SETTING_ACTION if a row exists,
        // otherwise insert a new row. The outcome is also persisted through setRegistered.
        Cursor mCursor = null;
        String where = CardProviderContract.Provider.PACKAGE_NAME + "=?";
        String[] projection = new String[]{
                CardProviderContract.Provider.PACKAGE_NAME
        };
        String[] whereArgs = new String[]{
                this.mPackageName
        };
        boolean registered = true;

        try {
            mCursor = this.mContentResolver.query(CardProviderContract.Provider.CONTENT_URI,
                    projection, where, whereArgs, null);

        } catch (IllegalArgumentException e) {
            // The card provider database is not available
            registered = false;
            // Records false before returning, so later calls throw CardProviderNotFoundException
            // instead of querying a missing provider.
            setRegistered(registered);
            return registered;
        }

        // A null cursor is handled like "no row" and takes the insert path.
        if (mCursor != null && mCursor.getCount() > 0) {
            ContentValues values = new ContentValues();

            values.put(CardProviderContract.Provider.SETTING_ACTION, DataConverter.getBytesFromIntent(configIntent));
            try {
                int numRows = this.mContentResolver.update(CardProviderContract.Provider.CONTENT_URI, values, where, whereArgs);
                // Zero updated rows counts as failure even though the query just found the row.
                if (numRows == 0) {
                    Log.e(TAG, "Provider was not registered");
                    registered = false;
                }
            } catch (IllegalArgumentException e) {
                registered = false;
            }

        } else {
            ContentValues values = new ContentValues();
            values.put(CardProviderContract.Provider.PACKAGE_NAME, this.mPackageName);
            values.put(CardProviderContract.Provider.SETTING_ACTION, DataConverter.getBytesFromIntent(configIntent));

            try {
                Uri insertUri = this.mContentResolver.insert(CardProviderContract.Provider.CONTENT_URI, values);
                if (insertUri == null) {
                    Log.e(TAG, "Provider was not registered");
                    registered = false;
                }
            } catch (IllegalArgumentException e) {
                registered = false;
            }
        }

        // On the early-return path the cursor is never assigned, so closing only here leaks
        // nothing.
        if (mCursor != null) {
            mCursor.close();
        }

        // Overwrites any earlier value. A failed re-registration clears a previous success.
        setRegistered(registered);

        return registered;
    }

    /**
     * Checks whether the card is established as a subscription card by users.
     *
     * @param cardName    The name of the card.
     * @param channelName The name of the channel. (This value is optional. set null if you don't want to set channel.)
     * @return true if the card has been subscribed.
     * @throws CardProviderNotFoundException
     */
    public boolean isCardSubscribed(String cardName, String channelName) throws CardProviderNotFoundException {

        // True only if at least one Setting row has this card key and ENABLE = 1, plus the given
        // channel if one is passed. An empty or null channel matches any channel.
        boolean subscribed = false;
        final String[] projection = new String[]{
                CardProviderContract.Setting.CARD_TYPE_KEY
        };

        String where = null;
        String[] whereArgs = null;

        // The registration check runs before argument checks, so an unregistered app gets the
        // exception even when cardName is empty.
        if (this.mContext == null || isRegistered() == false) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        if (TextUtils.isEmpty(cardName)) {
            Log.d(TAG, "[isCardNameSubscribed] Invalid argument. cardName is empty.");
            return subscribed;
        }

        if (TextUtils.isEmpty(channelName)) {
            where = CardProviderContract.Setting.CARD_TYPE_KEY +
                    "=?" + " AND " +
                    CardProviderContract.Setting.ENABLE + "=" + "1";

            whereArgs = new String[]{
                    cardName
            };
        } else {
            where = CardProviderContract.Setting.CARD_TYPE_KEY +
                    "=?" + " AND " +
                    CardProviderContract.Setting.ENABLE + "=" + "1" + " AND " +
                    CardProviderContract.Setting.CHANNEL_KEY + "=?";

            whereArgs = new String[]{
                    cardName,
                    channelName
            };
        }

        // Unlike registerCardProvider, this query is not wrapped in a try block, so an
        // IllegalArgumentException from the resolver reaches the caller.
        Cursor cursor = mContentResolver.query(CardProviderContract.Setting.CONTENT_URI, projection, where, whereArgs, null);

        // A null cursor is reported as "not subscribed", and the cursor is closed on both paths.
        if (cursor == null || cursor.getCount() < 1) {
            if (cursor != null) {
                cursor.close();
            }
            return subscribed;
        }

        cursor.close();

        subscribed = true;
        return subscribed;
    }

    /**
     * Registers new card names that the card provider can provide.
     *
     * @param cardNames The list of card names to register. A card name is equivalent to a card type key.
     * @throws CardProviderNotFoundException
     * @throws CardNameNotFoundException
     */
    public void registerCardNames(List<String> cardNames) throws CardProviderNotFoundException, CardNameNotFoundException {
        // One ProvidedCardType row per name, with this package as PROVIDER and no channel. The
        // bulkInsert count is not checked, so rejected names go unreported here. registerCardName
        // reports them through CardNameNotFoundException.
        if (this.mContext == null || isRegistered() == false) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        if (cardNames == null || cardNames.size() == 0) {
            Log.d(TAG, "[registerCardNames] Invalid argument. cardNames is empty.");
            return;
        }

        ArrayList<ContentValues> values = new ArrayList<ContentValues>();

        // Entries are not validated one by one. A null, empty or repeated name is sent as is.
        for (String cardType : cardNames) {
            ContentValues value = new ContentValues();
            value.put(CardProviderContract.ProvidedCardType.CARD_TYPE_KEY, cardType);
            value.put(CardProviderContract.ProvidedCardType.PROVIDER, this.mPackageName);
            values.add(value);
        }

        if (values.size() > 0) {
            this.mContentResolver.bulkInsert(CardProviderContract.ProvidedCardType.CONTENT_URI,
                    values.toArray(new ContentValues[values.size()]));
        }
    }

    /**
     * Registers new card names that the card provider can provide.<br>
     * It represents a card name and a channel name (unique identifier) for the channel that provides cards.<br>
     * Each channel identifier is corresponding to one or more card names.
     *
     * @param cardNames   The list of card names to register.
     * @param channelName The name of channel to provide card.
     * @throws CardProviderNotFoundException
     * @throws CardNameNotFoundException
     */
    public void registerCardNames(List<String> cardNames, String channelName) throws CardProviderNotFoundException, CardNameNotFoundException {
        if (this.mContext == null || isRegistered() == false) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        if (cardNames == null || cardNames.size() == 0) {
            Log.d(TAG, "[registerCardNames] Invalid argument. cardNames is empty.");
            return;
        }

        // An empty channel name returns without registering anything, rather than falling back to
        // the channel-less overload.
        if (TextUtils.isEmpty(channelName)) {
            Log.d(TAG, "[registerCardNames] Invalid argument. channelName is empty.");
            return;
        }

        ArrayList<ContentValues> values = new ArrayList<ContentValues>();

        for (String cardType : cardNames) {
            ContentValues value = new ContentValues();
            value.put(CardProviderContract.ProvidedCardType.CARD_TYPE_KEY, cardType);
            value.put(CardProviderContract.ProvidedCardType.PROVIDER, this.mPackageName);
            value.put(CardProviderContract.ProvidedCardType.CHANNEL_KEY, channelName);
            values.add(value);
        }

        if (values.size() > 0) {
            this.mContentResolver.bulkInsert(CardProviderContract.ProvidedCardType.CONTENT_URI,
                    values.toArray(new ContentValues[values.size()]));
        }
    }

    /**
     * Registers a new card name that the card provider can provide.
     *
     * @param cardName The card name to register. A Card name is equivalent to a card type key.
     * @throws CardProviderNotFoundException
     * @throws CardNameNotFoundException
     */
    public void registerCardName(String cardName) throws CardProviderNotFoundException, CardNameNotFoundException {
        if (this.mContext == null || isRegistered() == false) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        if (TextUtils.isEmpty(cardName)) {
            Log.d(TAG, "[registerCardType] Invalid argument. cardType is empty.");
            return;
        }

        ContentValues value = new ContentValues();

        value.put(CardProviderContract.ProvidedCardType.CARD_TYPE_KEY, cardName);
        value.put(CardProviderContract.ProvidedCardType.PROVIDER, this.mPackageName);

        // A null Uri means the provider did not insert the row, and it is surfaced as
        // CardNameNotFoundException.
        Uri insetUri = this.mContentResolver.insert(CardProviderContract.ProvidedCardType.CONTENT_URI, value);

        if (insetUri == null) {
            throw new CardNameNotFoundException("Invalid card name : " + cardName);
        }
    }

    /**
     * Registers a new channel name and card name that the card provider can provide.<br>
     * It represents a card name and a channel name (unique identifier) for the channel that provides cards.
     *
     * @param cardName    The Card name to register
     * @param channelName The name of channel to provide card.
     * @throws CardProviderNotFoundException
     * @throws CardNameNotFoundException
     */
    public void registerCardName(String cardName, String channelName) throws CardProviderNotFoundException, CardNameNotFoundException {
        if (this.mContext == null || isRegistered() == false) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        if (TextUtils.isEmpty(cardName)) {
            Log.d(TAG, "[registerCardName] Invalid argument. cardName is empty.");
            return;
        }

        if (TextUtils.isEmpty(channelName)) {
            Log.d(TAG, "[registerCardName] Invalid argument. channelName is empty.");
            return;
        }

        ContentValues value = new ContentValues();

        value.put(CardProviderContract.ProvidedCardType.CARD_TYPE_KEY, cardName);
        value.put(CardProviderContract.ProvidedCardType.PROVIDER, this.mPackageName);
        value.put(CardProviderContract.ProvidedCardType.CHANNEL_KEY, channelName);

        // Same rule as the single-argument overload: a null Uri becomes CardNameNotFoundException.
        Uri insetUri = this.mContentResolver.insert(CardProviderContract.ProvidedCardType.CONTENT_URI, value);

        if (insetUri == null) {
            throw new CardNameNotFoundException("Invalid card name : " + cardName);
        }
    }


    /**
     * Unregisters multiple cards.
     *
     * @param cardNames The list of card names to unregister
     * @throws CardProviderNotFoundException
     */
    public void unregisterCardNames(List<String> cardNames) throws CardProviderNotFoundException {
        // The list is checked before registration, so an empty list returns quietly even when
        // unregistered. Otherwise the first element's unregisterCardName throws
        // CardProviderNotFoundException.
        if (cardNames == null || cardNames.size() == 0) {
            Log.d(TAG, "Invalid argument. cardNames is empty.");
            return;
        }

        for (String cardType : cardNames) {
            this.unregisterCardName(cardType);
        }
    }

    /**
     * Unregisters a card.
     *
     * @param cardName The name of the card to unregister
     * @throws CardProviderNotFoundException
     */
    public void unregisterCardName(String cardName) throws CardProviderNotFoundException {
        if (this.mContext == null || isRegistered() == false) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        if (TextUtils.isEmpty(cardName)) {
            Log.d(TAG, "[unregisterCardName] Invalid argument. cardName is empty.");
            return;
        }

        // Deletes only this package's rows. Channel is not part of the filter, so rows for the
        // name under every channel are removed.
        String where = CardProviderContract.ProvidedCardType.CARD_TYPE_KEY + "=?" + " AND " +
                CardProviderContract.ProvidedCardType.PROVIDER + "=?";
        String[] whereArgs = new String[]{
                cardName,
                this.mPackageName
        };

        int ret = this.mContentResolver.delete(CardProviderContract.ProvidedCardType.CONTENT_URI, where, whereArgs);

        // Deleting nothing is logged, not treated as an error.
        if (ret == 0) {
            Log.d(TAG, "[unregisterCardName] The card name is not registered.");
        }
    }

    /**
     * Returns the name of card that the card provider can provide.
     *
     * @return the list of card names. A card name is equivalent to a card type key.
     * @throws CardProviderNotFoundException
     */
    public List<String> getRegisteredCardNames() throws CardProviderNotFoundException {
        if (this.mContext == null || isRegistered() == false) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        // Only this package's rows. The result is empty on a null cursor or no rows. There is no
        // DISTINCT, so a name registered under two channels appears twice.
        String where = CardProviderContract.ProvidedCardType.PROVIDER + "=?";
        String[] whereArgs = new String[]{
                this.mPackageName
        };
        String[] projection = new String[]{
                CardProviderContract.ProvidedCardType.CARD_TYPE_KEY
        };

        List<String> cardTypeList = new ArrayList<String>();

        Cursor cursor = mContentResolver.query(CardProviderContract.ProvidedCardType.CONTENT_URI, projection, where, whereArgs, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String cardType = cursor.getString(0);
                cardTypeList.add(cardType);
            }
            cursor.close();
        }

        return cardTypeList;
    }

    /**
     * Returns the list of channels.
     *
     * @return the list of channels.
     * @throws CardProviderNotFoundException
     */
    public List<CardChannel> getAllCardChannels() throws CardProviderNotFoundException {
        if (this.mContext == null || isRegistered() == false) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        List<CardChannel> cardChannelArray = new ArrayList<CardChannel>();
        // Reads every channel row from all packages. Each row then issues one more Setting query
        // through getCardTypes.
        Cursor cursor = mContentResolver.query(CardProviderContract.Channel.CONTENT_URI, null, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String key = cursor.getString(cursor.getColumnIndex(CardProviderContract.Channel.KEY));
                String packageName = cursor.getString(cursor.getColumnIndex(CardProviderContract.Channel.PACKAGE_NAME));
                int enabled = cursor.getInt(cursor.getColumnIndex(CardProviderContract.Channel.ENABLE));
                boolean isEnabled = false;
                // Any positive ENABLE value counts as enabled.
                if (enabled > 0) {
                    isEnabled = true;
                }

                Map<String, String> attributes = null;
                byte[] attributesByte = cursor.getBlob(cursor.getColumnIndex(CardProviderContract.Channel.ATTRIBUTES));
                // A zero-length blob is treated like null, so attributes stay null.
                if (attributesByte != null && attributesByte.length > 0) {
                    attributes = DataConverter.getMapFromBytes(attributesByte);
                }

                // getCardTypes may return null, so CardChannel can receive a null card type list.
                CardChannel cardChannel = new CardChannel(key, isEnabled, this.getCardTypes(key), packageName, attributes);
                cardChannelArray.add(cardChannel);
            }
            cursor.close();
        }

        return cardChannelArray;
    }

    /**
     * Returns the information of the Card Channel by channel name.
     *
     * @param cardChannelName The name of channel.
     * @return channel.
     * @throws CardProviderNotFoundException
     */
    public CardChannel getCardChannel(String cardChannelName) throws CardProviderNotFoundException {
        if (this.mContext == null || isRegistered() == false) {
            throw new CardProviderNotFoundException("CardProvider is not registered");
        }

        CardChannel cardChannel = null;
        if (TextUtils.isEmpty(cardChannelName)) {
            Log.d(TAG, "[getCardChannel] Invalid argument. cardChannelName is empty.");
            return cardChannel;
        }

        String where = CardProviderContract.Channel.KEY + "=?";
        String[] whereArgs = new String[]{
                cardChannelName
        };
        // Only the first matching row is used. The result stays null when no channel has this key.
        Cursor mCursor = this.mContentResolver.query(CardProviderContract.Channel.CONTENT_URI, null, where, whereArgs, null);

        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                String key = mCursor.getString(mCursor.getColumnIndex(CardProviderContract.Channel.KEY));
                String packageName = mCursor.getString(mCursor.getColumnIndex(CardProviderContract.Channel.PACKAGE_NAME));
                int enabled = mCursor.getInt(mCursor.getColumnIndex(CardProviderContract.Channel.ENABLE));
                boolean isEnabled = false;
                if (enabled > 0) {
                    isEnabled = true;
                }

                Map<String, String> attributes = null;
                byte[] attributesByte = mCursor.getBlob(mCursor.getColumnIndex(CardProviderContract.Channel.ATTRIBUTES));

                if (attributesByte != null && attributesByte.length > 0) {
                    attributes = DataConverter.getMapFromBytes(attributesByte);
                }

                // The argument equals the stored key here because the query matched KEY =
                // cardChannelName.
                cardChannel = new CardChannel(key, isEnabled, this.getCardTypes(cardChannelName), packageName, attributes);
            }
            mCursor.close();
        }

        return cardChannel;
    }

    /**
     * Card type keys that are enabled in Setting for the channel. Returns null, not an empty list,
     * when there are none.
     */
    private ArrayList<String> getCardTypes(String channelName) {
        ArrayList<String> cardTypeArray = new ArrayList<String>();

        String where = CardProviderContract.Setting.CHANNEL_KEY + "=?" + " AND " +
                CardProviderContract.Setting.ENABLE + "=" + "1";
        String[] whereArgs = new String[]{
                channelName
        };

        String[] projection = new String[]{
                CardProviderContract.Setting.CARD_TYPE_KEY
        };

        Cursor cur = mContentResolver.query(CardProviderContract.Setting.CONTENT_URI, projection, where, whereArgs, null);

        if (cur != null) {
            while (cur.moveToNext()) {
                String cardType = cur.getString(0);
                cardTypeArray.add(cardType);
            }

            cur.close();
        }

        if (cardTypeArray.size() <= 0) {
            cardTypeArray = null;
        }

        return cardTypeArray;
    }

    /**
     * Reflects only the locally stored result of the last registerCardProvider call. Changes on
     * the provider side are not seen here.
     */
    private boolean isRegistered() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(PREFERENCE_KEY_PROVIDER_REGISTRATION, false);
    }

    private void setRegistered(boolean register) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean(PREFERENCE_KEY_PROVIDER_REGISTRATION, register);
        // commit writes synchronously, so the flag is stored before registerCardProvider returns.
        editor.commit();
    }
}
