package com.sec.android.app.clockpackage.alarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserHelper;
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem;
import com.sec.android.app.clockpackage.alarm.model.SpotifySearchDatabase;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmCommonListDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpotifyActivityTest {
    private static final String SPOTIFY = "com.spotify.music";
    private static final String BROWSE = "android.media.browse.MediaBrowserService";
    private static final String SPOTIFY_DATA = "com.samsung.sec.android.clockpackage.alarm.SPOTIFY_DATA";

    private static MediaItem track(String id, String title) {
        return track(id, title, "Wake up");
    }

    private static MediaItem track(String id, String title, String groupTitle) {
        Bundle group = new Bundle();
        group.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", groupTitle);
        return new MediaItem(new MediaDescriptionCompat.Builder().setMediaId(id).setTitle(title)
                .setExtras(group).build(), MediaItem.FLAG_PLAYABLE);
    }

    private MusicAppBrowserService service;

    /** Spotify is installed and its browser service (the stand-in) answers the picker's browse. */
    private void installSpotify(Context context) {
        PackageInfo spotify = new PackageInfo();
        spotify.packageName = SPOTIFY;
        shadowOf(context.getPackageManager()).installPackage(spotify);
        shadowOf(context.getPackageManager()).setPackagesForUid(Binder.getCallingUid(), context.getPackageName());
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = SPOTIFY;
        resolve.serviceInfo.name = MusicAppBrowserService.class.getName();
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(BROWSE), resolve);
        ComponentName component = new ComponentName(SPOTIFY, MusicAppBrowserService.class.getName());
        // The binder holds its service weakly, so the test keeps the service.
        service = Robolectric.buildService(MusicAppBrowserService.class).create().get();
        IBinder binder = service.onBind(new Intent(BROWSE));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, binder);
        MusicAppBrowserService.CHILDREN.clear();
        MusicAppBrowserService.CHILDREN.add(track("spotify:track:1", "Morning Light"));
        MusicAppBrowserService.CHILDREN.add(track("spotify:track:2", "Sunrise Song"));
    }

    /** The app's one media browser connection, the stand-in's tree and the search store must not outlive this test. */
    @After
    public void disconnect() {
        MediaBrowserHelper.getInstance().release();
        MusicAppBrowserService.TREE.clear();
        SpotifySearchDatabase.instance = null;
    }

    @Test
    public void spotifyRowBrowsesTheAppAndReturnsThePickedTrack() {
        Context context = RuntimeEnvironment.getApplication();
        installSpotify(context);
        AlarmCommonListDetail detail = new AlarmCommonListDetail(context, null);
        detail.getAlarmItem().mAlarmVolume = 5;
        detail.getAlarmItem().mSpotifyMusicPath = "{\"title\":\"Old Song\",\"uri\":\"spotify:track:0\"}";
        detail.getAlarmItem().setSoundModeSpotify();
        // The edit screen's sound row opens the sound screen on the alarm's Spotify pick.
        Activity sound = Robolectric.buildActivity(AlarmSoundMainActivity.class, detail.getSoundMainIntent()).setup().get();
        TextView description = sound.findViewById(R.id.spotify_description);
        assertEquals("Old Song", description.getText().toString());

        // The Spotify row opens the picker, which browses the app: a group title, the alarm's pick
        // put first, and the group's tracks.
        sound.findViewById(R.id.spotify_box).performClick();
        Intent open = shadowOf(sound).getNextStartedActivity();
        assertEquals(SpotifyActivity.class.getName(), open.getComponent().getClassName());
        SpotifyActivity picker = Robolectric.buildActivity(SpotifyActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(4, picker.getMusicActivityViewModel().getMusicDataSize());
        assertEquals("Wake up", picker.getMusicActivityViewModel().getMusicListData().get(0).getTitle());

        // A tap on the second track picks it; the app bar's close returns it with the volume.
        picker.onItemClick(3, picker.getMusicActivityViewModel().getMusicListData().get(3));
        picker.finishWithResult();
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(5, picked.getIntExtra("alarm_volume_value", 0));

        // The sound screen names the track on its Spotify row and returns it.
        shadowOf(sound).receiveResult(open, Activity.RESULT_OK, picked);
        assertEquals("Sunrise Song", description.getText().toString());
        sound.onBackPressed();
        // The edit screen takes it as the alarm's sound.
        detail.setListDetailOnActivityResult(10003, Activity.RESULT_OK, shadowOf(sound).getResultIntent());
        assertTrue(detail.getAlarmItem().isSpotifyOn());
        assertEquals("spotify:track:2", SpotifyItem.getURI(detail.getAlarmItem().mSpotifyMusicPath));
    }

    @Test
    public void earlierPickLeadsAndAGroupPastFiveRowsFoldsIntoAMoreRow() {
        Context context = RuntimeEnvironment.getApplication();
        installSpotify(context);
        for (int i = 3; i <= 5; i++) MusicAppBrowserService.CHILDREN.add(track("spotify:track:" + i, "Song " + i));
        String earlier = "{\"title\":\"Old Song\",\"uri\":\"spotify:track:0\"}";
        Intent open = new Intent(context, SpotifyActivity.class).putExtra(SPOTIFY_DATA, earlier);
        SpotifyActivity picker = Robolectric.buildActivity(SpotifyActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // The group's title and four of its five tracks, a "1 more" row, and the earlier pick
        // put in first.
        java.util.List<SpotifyItem> rows = picker.getMusicActivityViewModel().getMusicListData();
        assertEquals(7, rows.size());
        assertEquals("Old Song", rows.get(1).getTitle());
        assertEquals(SpotifyItem.listItemType.TYPE_MORE, rows.get(6).itemType());
        assertEquals("1 more", rows.get(6).getTitle());

        // The "more" row unfolds into the group's last track.
        picker.onItemClick(6, rows.get(6));
        assertEquals(7, rows.size());
        assertEquals("Song 5", rows.get(6).getTitle());

        // Closing with no tap keeps the earlier pick.
        picker.finishWithResult();
        assertEquals("spotify:track:0", SpotifyItem.getURI(shadowOf(picker).getResultIntent().getStringExtra(SPOTIFY_DATA)));
    }

    @Test
    public void aPickBelowAMoreRowIsStillReturnedAfterTheRowUnfolds() {
        Context context = RuntimeEnvironment.getApplication();
        installSpotify(context);
        for (int i = 3; i <= 6; i++) MusicAppBrowserService.CHILDREN.add(track("spotify:track:" + i, "Song " + i));
        MusicAppBrowserService.CHILDREN.add(track("spotify:track:7", "Night Song", "Evening"));
        SpotifyActivity picker = Robolectric.buildActivity(SpotifyActivity.class, new Intent(context, SpotifyActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // Four of the first group's six tracks, a "2 more" row, then the second group; its track is picked.
        java.util.List<SpotifyItem> rows = picker.getMusicActivityViewModel().getMusicListData();
        assertEquals(SpotifyItem.listItemType.TYPE_MORE, rows.get(5).itemType());
        assertEquals("Night Song", rows.get(7).getTitle());
        picker.onItemClick(7, rows.get(7));

        // Unfolding the "more" row above it keeps the pick.
        picker.onItemClick(5, rows.get(5));
        picker.finishWithResult();
        assertEquals("spotify:track:7", SpotifyItem.getURI(shadowOf(picker).getResultIntent().getStringExtra(SPOTIFY_DATA)));
    }

    @Test
    public void onASilentDeviceTheBarShowsMuteAndTheMuteKeyTogglesTheLevel() {
        Context context = RuntimeEnvironment.getApplication();
        installSpotify(context);
        context.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Intent open = new Intent(context, SpotifyActivity.class).putExtra("alarm_volume_value", 5);
        SpotifyActivity picker = Robolectric.buildActivity(SpotifyActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // The silent device shows on the bar; the alarm keeps its own level.
        assertEquals(0, picker.getVolumeBar().getVolumeParam());
        assertEquals(5, picker.getAlarmVolume());

        // The mute key gives the level back, and the next press mutes the alarm.
        KeyEvent mute = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_MUTE);
        assertTrue(picker.dispatchKeyEvent(mute));
        assertEquals(5, picker.getVolumeBar().getVolumeParam());
        // The bar's tone follows the silent device: its speaker shows mute at that level too.
        ImageView speaker = (ImageView) picker.getVolumeBar().getChildAt(0);
        assertEquals(android.R.drawable.ic_lock_silent_mode, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        assertTrue(picker.dispatchKeyEvent(mute));
        assertEquals(0, picker.getVolumeBar().getVolumeParam());
        assertEquals(0, picker.getAlarmVolume());
    }

    @Test
    public void searchScreenListsSpotifysAnswerAndReturnsTheTappedTrack() {
        Context context = RuntimeEnvironment.getApplication();
        installSpotify(context);
        MusicAppBrowserService.TREE.put("root", new java.util.ArrayList<>(MusicAppBrowserService.CHILDREN));
        SpotifySearchActivity search = Robolectric.buildActivity(SpotifySearchActivity.class,
                new Intent(context, SpotifySearchActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // A query typed into the search box is searched in Spotify, which lists its matching track.
        SearchView box = (SearchView) ((ViewGroup) search.findViewById(R.id.child_constraint)).getChildAt(0);
        box.setQuery("sun", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView results = search.findViewById(search.getResources().getIdentifier("search_result", "id", context.getPackageName()));
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(1, results.getItemDecorationCount()); // the rows keep their spacing
        assertEquals("Sunrise Song", ((TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());

        // A tap picks it; the home button returns it as Parcel bytes with the volume.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(search).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        byte[] bytes = shadowOf(search).getResultIntent().getByteArrayExtra(SPOTIFY_DATA);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        assertEquals("spotify:track:2", SpotifyItem.readFrom(parcel).getUri());
        parcel.recycle();
        assertEquals(11, shadowOf(search).getResultIntent().getIntExtra("alarm_volume_value", 0));
    }
}
