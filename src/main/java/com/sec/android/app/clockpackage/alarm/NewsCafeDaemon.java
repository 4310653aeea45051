/*
 * Application subclass whose only content is a nested constants class for a news-contents table
 * offered by two content providers, a daemon provider and a widget provider, both read with the
 * same column list.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Application;
import android.net.Uri;
import android.provider.BaseColumns;

public class NewsCafeDaemon extends Application {
    /**
     * BaseColumns supplies the _ID name used as the first projection entry.
     */
    public static final class NewsColumns implements BaseColumns {
        public static final Uri TABLE_URI = Uri
                .parse("content://com.sec.android.daemonapp.ap.camobile.provider/TABLE_YAHOO_NEWS_CONTENTS");

        public static final Uri TABLE_WIDGET_URI = Uri
                .parse("content://com.sec.android.widgetapp.ap.camobile.provider.CAMobile/TABLE_YAHOO_NEWS_CONTENTS");

        /**
         * Projection of 18 columns; a cursor queried with it returns them in this order, so index
         * 0 is _ID and index 17 is NEWS_TYPE.
         */
        public static final String[] CONTENTS_COLS = new String[] {
                NewsColumns._ID, "NEWS_INDEX",
                "NEWS_CATEGORY", "NEWS_REGION",
                "NEWS_LANG", "NEWS_ID",
                "NEWS_TITLE", "NEWS_LINK",
                "NEWS_TIME", "NEWS_IMAGEDATA",
                "NEWS_IMAGEURL", "NEWS_CONTENTTEXT",
                "NEWS_PUBDATE", "UPDATE_STATE",
                "NEWS_DATE", "NEWS_CREDIT",
                "NEWS_PUBLISHER_ID", "NEWS_TYPE" };

        /**
         * The private constructor keeps the constants class from being instantiated.
         */
        private NewsColumns() {
        }
    }
}
