package com.sec.android.app.clockpackage.deskclock;

import android.app.WallpaperManager;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks and can't be
 * loaded there; this one takes its place and hands out a manager with no wallpaper set.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerSdk35Shadow {
    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        return Shadow.newInstanceOf(WallpaperManager.class);
    }
}
