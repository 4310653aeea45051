/*
 * Application subclass holding a process-wide flag and a nested constants class with the news
 * provider URI and the nine-column projection used to query it.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Application;
import android.net.Uri;
import android.provider.BaseColumns;

public class SinaNewsDaemon extends Application {
    /**
     * Static and mutable, so it is shared by all code in the process; it starts at 0 and nothing
     * in this class changes it.
     */
    public static int isSetDefaultNews = 0;

    public static class SinaNewsColumns implements BaseColumns {
        public static final Uri NEWS_URI = Uri
                .parse("content://com.sec.android.daemonapp.sinanews.provider/news");

        /**
         * A cursor returns these columns in this order, with _ID at index 0 and NEWS_DATE at index
         * 8.
         */
        public static final String[] NEWS_COLS = new String[] {
                SinaNewsColumns._ID, "NEWS_CATEGORY",
                "NEWS_TITLE", "NEWS_CONTENTTEXT",
                "NEWS_LINK", "NEWS_IMAGEURL",
                "NEWS_PUBDATE", "NEWS_CREDIT",
                "NEWS_DATE" };
    }
}
