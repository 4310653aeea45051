/*
 * Defines the names a client needs to reach the card provider's content provider: its authority,
 * its seven table names and, for each table, its column names, content URI and MIME types. Each
 * table has a protected column interface and a public final class that implements it. Callers
 * therefore read columns through the class, as in Card.CARD_KEY, next to that table's CONTENT_URI.
 * Each URI is AUTHORITY_URI with the table name appended.
 */
package com.samsung.android.sdk.smartassistant.cardprovider;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Contract for Card Provider Database.
 */
public final class CardProviderContract {
    /**
     * Library version string, written to the log by ConfigurationManager.getInstance on every
     * call.
     */
    public static final String VERSION = "8";

    public static final String AUTHORITY = "com.samsung.android.smartassistant.cardprovider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Each table name is used twice: as the path segment of its CONTENT_URI and as the last part
     * of its MIME subtypes.
     */
    public static final String TABLE_NAME_PROVIDER = "provider";
    public static final String TABLE_NAME_CARD_TYPE = "card_type";
    public static final String TABLE_NAME_SETTING = "setting";
    public static final String TABLE_NAME_CARD_ELEMENT = "card_element";
    public static final String TABLE_NAME_CARD = "card";
    public static final String TABLE_NAME_CHANNEL = "channel";
    public static final String TABLE_NAME_PROVIDED_CARD_TYPE = "provided_card_type";


    /**
     * Column names for the provider table; callers reach them through Provider, which inherits
     * them.
     */
    protected interface ProviderColumns {
        public static final String _ID = "_id";
        /**
         * registerCardProvider matches this column against the caller's package name to choose
         * between updating the existing row and inserting a new one.
         */
        public static final String PACKAGE_NAME = "package_name";
        /**
         * Holds the configuration Intent as bytes produced by DataConverter.getBytesFromIntent.
         */
        public static final String SETTING_ACTION = "setting_action";
    }

    public static final class Provider implements ProviderColumns {
        /**
         * With the platform dir base type this becomes
         * vnd.android.cursor.dir/vnd.com.samsung.android.smartassistant.cardprovider.provider, the
         * type for a set of rows; the item variant below uses vnd.android.cursor.item for a single
         * row.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.samsung.android.smartassistant.cardprovider." + TABLE_NAME_PROVIDER;
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.samsung.android.smartassistant.cardprovider." + TABLE_NAME_PROVIDER;
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME_PROVIDER);

        /**
         * The private constructor keeps the class a constant holder that cannot be instantiated
         * from outside.
         */
        private Provider() {
        }
    }

    protected interface CardTypeColumns {
        public static final String _ID = "_id";
        public static final String KEY = "key";
        public static final String CREATOR = "creator";

    }

    public static final class CardType implements CardTypeColumns {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.samsung.android.smartassistant.cardprovider." + TABLE_NAME_CARD_TYPE;
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.samsung.android.smartassistant.cardprovider." + TABLE_NAME_CARD_TYPE;
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME_CARD_TYPE);

        private CardType() {
        }
    }

    protected interface SettingColumns {
        public static final String _ID = "_id";
        /**
         * ConfigurationManager queries this column with the literal ENABLE=1, so only rows holding
         * exactly 1 count as subscribed.
         */
        public static final String ENABLE = "enable";
        public static final String PROVIDER = "provider";
        /**
         * isCardSubscribed compares this column with the card name it is given; the channel key is
         * added to the filter only when a channel name is passed.
         */
        public static final String CARD_TYPE_KEY = "card_type_key";
        public static final String CHANNEL_KEY = "channel_key";
    }

    public static final class Setting implements SettingColumns {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.samsung.android.smartassistant.cardprovider." + TABLE_NAME_SETTING;
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.samsung.android.smartassistant.cardprovider." + TABLE_NAME_SETTING;
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME_SETTING);

        private Setting() {
        }
    }

    protected interface CardElementColumns {
        public static final String _ID = "_id";
        public static final String CARD_ID = "card_id";
        public static final String TYPE = "type"; // type : text, action, image
        public static final String KEY = "key"; // text : item name, action : action key
        public static final String DATA1 = "data1"; // text : item text, image : uri (string format)
        public static final String ACTION_LABEL = "action_label";
        public static final String ACTION_TYPE = "action_type";
        public static final String ACTION_DATA = "action_data";
        public static final String ATTRIBUTES = "attributes";
    }

    public static final class CardElement implements CardElementColumns {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.samsung.android.smartassistant.cardprovider." + TABLE_NAME_CARD_ELEMENT;
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.samsung.android.smartassistant.cardprovider." + TABLE_NAME_CARD_ELEMENT;
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME_CARD_ELEMENT);
        public static final Uri CONTENT_URI_UPDATE_CARD = Uri.withAppendedPath(CONTENT_URI, "update_card");

        public static final String TYPE_TEXT = "text";
        public static final String TYPE_IMAGE = "image";
        public static final String TYPE_ACTION = "action";

        /**
         * Takes its value from TYPE_IMAGE, so changing that constant also changes this path
         * segment.
         */
        public static final String IMAGE_URI_PATH_SEGMENT = TYPE_IMAGE;

        private CardElement() {
        }
    }

    protected interface CardColumns {
        public static final String _ID = "_id";
        public static final String CARD_KEY = "card_key";
        public static final String CARD_CHANNEL = "card_channel";
        public static final String CARD_TYPE = "card_type";
        public static final String CARD_PROVIDER = "card_provider";
        public static final String TIME_STAMP = "time_stamp";
        public static final String EXPIRATION_TIME = "expiration_time";
        public static final String ATTRIBUTES = "attributes";
        public static final String TEMPLATE_TYPE = "template_type";
    }

    public static final class Card implements CardColumns {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.samsung.android.smartassistant.cardprovider." + TABLE_NAME_CARD;
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.samsung.android.smartassistant.cardprovider." + TABLE_NAME_CARD;
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME_CARD);

        private Card() {
        }
    }

    protected interface ChannelColumns {
        public static final String _ID = "_id";
        /**
         * The column is spelled KEY in upper case, unlike key in CardType. ConfigurationManager
         * uses this constant both in its where clause and to find the column, so both follow any
         * change here.
         */
        public static final String KEY = "KEY";
        public static final String PACKAGE_NAME = "package_name";
        /**
         * getAllCardChannels and getCardChannel read this column with getInt and treat any value
         * above zero as enabled.
         */
        public static final String ENABLE = "enable";
        /**
         * Stored as a blob; when it is non-empty, it is turned into a string map with
         * DataConverter.getMapFromBytes, and otherwise the channel gets null attributes.
         */
        public static final String ATTRIBUTES = "attributes";
    }

    public static final class Channel implements ChannelColumns {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.samsung.android.smartassistant.cardprovider." + TABLE_NAME_CHANNEL;
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.samsung.android.smartassistant.cardprovider." + TABLE_NAME_CHANNEL;
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME_CHANNEL);

        private Channel() {
        }
    }

    protected interface ProvidedCardTypeColumns {
        public static final String _ID = "_id";
        /**
         * registerCardName and registerCardNames write rows here with this key and the caller's
         * package name in PROVIDER. unregisterCardName deletes rows only when both of those match.
         */
        public static final String CARD_TYPE_KEY = "card_type_key";
        public static final String PROVIDER = "provider";
        /**
         * Filled only by the overloads that take a channel name; the other overloads leave it out
         * of the inserted values.
         */
        public static final String CHANNEL_KEY = "channel_key";
    }

    public static final class ProvidedCardType implements ProvidedCardTypeColumns {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.samsung.android.smartassistant.cardprovider." + TABLE_NAME_PROVIDED_CARD_TYPE;
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.samsung.android.smartassistant.cardprovider." + TABLE_NAME_PROVIDED_CARD_TYPE;
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME_PROVIDED_CARD_TYPE);

        private ProvidedCardType() {
        }
    }
}
