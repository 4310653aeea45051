/*
 * Static helpers and constants for calendar-related views. They cover ordinal day labels, content
 * URIs, column projections for provider queries, reading a start time from an intent, and
 * measuring the default display to tell whether its natural orientation is landscape.
 */
package com.sec.android.app.clockpackage.deskclock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Utils {
    
    /**
     * Index 0 is empty so that a day of the month indexes the array directly; for example,
     * englishNthDay[22] is "22nd".
     */
    public static final String[] englishNthDay = { "", "1st", "2nd", "3rd", "4th", "5th", "6th",
            "7th", "8th", "9th", "10th", "11th", "12th", "13th", "14th", "15th", "16th", "17th",
            "18th", "19th", "20th", "21st", "22nd", "23rd", "24th", "25th", "26th", "27th", "28th",
            "29th", "30th", "31st" };
    
    public static final int[] CALENDAR_TYPE_TEXT = new int[]{ 0, 0 };
    public static final int[] CALENDAR_TYPE_IMAGE = new int[]{ 0 };
    public static final int[] CALENDAR_TYPE_IMAGE_SMALL = new int[]{ 0 };
    public static final int CALENDAR_COLOR_FACEBOOK = Color.rgb(60, 91,154);
    public static final Uri CONTACT_EVENTS_URI = Uri.parse("content://calendar/contact_events");
    public static final Uri MAP_URI = Uri.parse("content://calendar/maps");
    public static final Uri FACEBOOK_URI = Uri.parse("content://calendar/facebooks");
    
    public static final Uri SNS_EVENT_URI = Uri.parse("content://com.sec.android.app.provider.sns/event");
    
    public static final Uri SNS_RSVP_URI = Uri.parse("content://com.sec.android.app.provider.sns/event_rsvp_map/eventid");
    
    /**
     * Projection column names. A cursor built from a projection returns its columns in array
     * order, so index 0 here is _id.
     */
    static final String[] SNS_EVENT_PROJECTION = new String[] {
        "_id",
        "event_id", 
        "service_provider",
        "title",
        "content",
        "owner",
        "start_time",
        "end_time",
        "post_time",
        "place",
        "photo_url"
    };
    
    static final String[] SNS_RSVP_PROJECTION = new String[] {
        "first_name",
        "last_name",
        "event_type"
    };

    /**
     * The friend_id column is qualified with its table, so a query that joins tables gets that
     * column unambiguously.
     */
    static final String[] SNS_FRIEND_PROJECTION = new String[] {
        "friend.friend_id",
        "first_name",
        "last_name",
        "full_name"
    };
    
    
    /**
     * Because -1 marks a missing extra, an explicit beginTime of -1 also yields the current time.
     */
    public static final long timeFromIntentInMillis(Intent intent) {
        // If we have a beginTime extra, use that.
        long millis = intent.getLongExtra("beginTime", -1);
        // Otherwise, use the current time.
        if (millis == -1) {
            millis = System.currentTimeMillis();
        }
        return millis;
    }

    /**
     * Gives the default display's pixel width in its current rotation; width and height swap when
     * the display rotates.
     */
    public static int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Reports whether the device's natural orientation is landscape by combining the current
     * rotation with the current width and height.
     */
    public static boolean isLandScapeModel(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

     
        Display display = wm.getDefaultDisplay();
        int degree = display.getRotation() ;
        boolean isLandscape = false;
        switch(degree){
        case 0:  // Surface.ROTATION_0
        case 2:  // Surface.ROTATION_180
            // Example: a 1280x800 panel at rotation 0 has width not less than height, so the
            // result is true, while a 480x800 panel gives false. A square display counts as
            // landscape here.
            if (Utils.getDisplayWidth(context) < Utils.getDisplayHeight(context)) {
                isLandscape = false;
                }else{
                    isLandscape = true;
                }
                break;
        case 1: // Surface.ROTATION_90
        case 3: // Surface.ROTATION_270
                // At 90 or 270 degrees the reported size is swapped, so the same 1280x800 panel
                // reads 800x1280, and width less than height means landscape. A square display
                // counts as portrait here.
                if (Utils.getDisplayWidth(context) < Utils.getDisplayHeight(context)) {
                    isLandscape = true;
                    }else{
                        isLandscape = false;
                    }
                break;
            }
        
        return isLandscape;

    }
}
