/*
 * Holds one shared intent that lets the user pick among activities matching a MAIN/LAUNCHER
 * intent. The constructor posts the runnable that builds this intent to a Handler on the creating
 * thread's looper, so getApplicationInfor returns null until that message has run.
 */
package com.sec.android.app.clockpackage.deskclock.shortcut;

import android.content.Intent;
import android.os.Handler;

/**
 * Provides the intent used to pick an application for a shortcut.
 * 
 */
public class ShortcutApplicationInfor {

    private static volatile ShortcutApplicationInfor mShortcutApplicationInfor;

    private Handler mHandler;

    private Intent mIntent;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
            mIntent.putExtra(Intent.EXTRA_INTENT, mainIntent);

        }
    };

    public static ShortcutApplicationInfor getInstance() {

        if (mShortcutApplicationInfor == null) {
            synchronized (ShortcutApplicationInfor.class) {
                if (mShortcutApplicationInfor == null) {
                    mShortcutApplicationInfor = new ShortcutApplicationInfor();
                }
            }
        }
        return mShortcutApplicationInfor;
    }

    private ShortcutApplicationInfor() {
        mHandler = new Handler();
        // new Handler() needs a Looper on the calling thread, and the intent is built later when
        // the message runs, not here.
        mHandler.post(runnable);

    }

    protected Intent getApplicationInfor() {
        return mIntent;
    }
}
