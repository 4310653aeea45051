/*
 * Holds the content URI and column names used to read news rows from the separate daemon app's
 * provider; the Application subclass defines nothing else.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Application;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Constants of the Yonhap news daemon (a separate app) whose provider WidgetNews reads.
 */
public class YonhapNewsDaemon extends Application {

    public static class YonhapNewsColumns implements BaseColumns {
        public static final Uri TABLE_URI = Uri.parse("content://com.sec.android.daemonapp.yonhapnews.provider/news");

        /**
         * This is the projection, in order: _ID first, then the eight news columns.
         */
        public static final String[] CONTENTS_COLS = new String[] {
                YonhapNewsColumns._ID, "NEWS_CATEGORY", "NEWS_TITLE", "NEWS_CONTENTTEXT", "NEWS_LINK",
                "NEWS_IMAGEURL", "NEWS_IMAGEDATA", "NEWS_TIME", "NEWS_DATE" };
    }
}
