/*
 * Stand-in for a music app's media browser service (Spotify's, package com.spotify.music), which
 * the alarm's music pickers browse. It answers the root with the children a test puts in
 * CHILDREN, and holds a media session so that a browser can connect.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;

public class MusicAppBrowserService extends MediaBrowserServiceCompat {
    static final List<MediaItem> CHILDREN = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        setSessionToken(new MediaSessionCompat(this, "music").getSessionToken());
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaItem>> result) {
        result.sendResult(new ArrayList<>(CHILDREN));
    }
}
