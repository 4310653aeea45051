/*
 * Stand-in for a music app's media browser service (Spotify's or YouTube Music's), which the
 * alarm's music pickers browse. It answers a node with the children a test puts for it in TREE,
 * any other with those in CHILDREN, answers a search with the playable items of TREE whose title
 * holds the query, and holds a media session (SESSION) so that a browser can connect and a test
 * can see what the app is asked to play.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicAppBrowserService extends MediaBrowserServiceCompat {
    static final List<MediaItem> CHILDREN = new ArrayList<>();
    static final Map<String, List<MediaItem>> TREE = new HashMap<>();
    static MediaSessionCompat SESSION;

    @Override
    public void onCreate() {
        super.onCreate();
        SESSION = new MediaSessionCompat(this, "music");
        setSessionToken(SESSION.getSessionToken());
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaItem>> result) {
        List<MediaItem> children = TREE.get(parentId);
        result.sendResult(new ArrayList<>(children != null ? children : CHILDREN));
    }

    @Override
    public void onSearch(@NonNull String query, Bundle extras, @NonNull Result<List<MediaItem>> result) {
        List<MediaItem> found = new ArrayList<>();
        for (List<MediaItem> children : TREE.values()) {
            for (MediaItem child : children) {
                String title = String.valueOf(child.getDescription().getTitle()).toLowerCase();
                if (child.isPlayable() && title.contains(query.toLowerCase())) found.add(child);
            }
        }
        result.sendResult(found);
    }
}
