/*
 * Declares the column names and content URIs for two tables read from an external content
 * provider: one table of news contents and one table of news header or category entries.
 * Everything here is static and built once, when each nested class is first used. Callers pass the
 * column arrays as query projections against the matching TABLE_URI.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Application;
import android.net.Uri;
import android.provider.BaseColumns;

public class YahooNewsDaemon extends Application {
    /**
     * Process-wide mutable flag that starts at 0; any code that writes it changes the value for
     * every reader in the process.
     */
    public static int isSetDefaultNews = 0;

    public static final class YahooNewsColumns implements BaseColumns {
        public static final String[] CONTENTS_COLS;
        public static final Uri TABLE_URI;

        static {
            // Array order is the projection order, so a cursor queried with this array has column
            // i equal to cols[i]. For example, index 6 is NEWS_TITLE and index 0 is the
            // BaseColumns row id.
            String[] cols = new String[16];
            cols[0] = "_id";
            cols[1] = "NEWS_INDEX";
            cols[2] = "NEWS_CATEGORY";
            cols[3] = "NEWS_REGION";
            cols[4] = "NEWS_LANG";
            cols[5] = "NEWS_ID";
            cols[6] = "NEWS_TITLE";
            cols[7] = "NEWS_LINK";
            cols[8] = "NEWS_TIME";
            cols[9] = "NEWS_IMAGEDATA";
            cols[10] = "NEWS_IMAGEURL";
            cols[11] = "NEWS_CONTENTTEXT";
            cols[12] = "NEWS_PUBDATE";
            cols[13] = "UPDATE_STATE";
            cols[14] = "NEWS_DATE";
            cols[15] = "NEWS_CREDIT";
            CONTENTS_COLS = cols;
            TABLE_URI = Uri.parse("content://com.sec.android.daemonapp.ap.yahoonews.provider/TABLE_YAHOO_NEWS_CONTENTS");
        }

        /**
         * The private constructor keeps this holder of static constants from being instantiated.
         */
        private YahooNewsColumns() {
        }
    }

    public static final class YahooNewsHeadColumns implements BaseColumns {
        public static final String[] HEADER_COLS;
        public static final Uri TABLE_URI;

        static {
            // Same pattern as the contents table: nine header columns in projection order, with
            // _id at index 0.
            String[] cols = new String[9];
            cols[0] = "_id";
            cols[1] = "INDEX_HEAD";
            cols[2] = "YAHOO_MOBILE_URL";
            cols[3] = "TITLE";
            cols[4] = "CATEGORY";
            cols[5] = "REGION";
            cols[6] = "LANG";
            cols[7] = "SELECTED";
            cols[8] = "ORDERED";
            HEADER_COLS = cols;
            TABLE_URI = Uri.parse("content://com.sec.android.daemonapp.ap.yahoonews.provider/TABLE_YAHOO_NEWS_HEAD");
        }

        private YahooNewsHeadColumns() {
        }
    }
}
