package com.sec.android.app.clockpackage.alarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserHelper;
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem;
import com.sec.android.app.clockpackage.alarm.model.SpotifySearchDao;
import com.sec.android.app.clockpackage.alarm.model.SpotifySearchDatabase;
import com.sec.android.app.clockpackage.alarm.model.SpotifySearchEntity;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmCommonListDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class YTMusicActivityTest {
    private static final String YT_MUSIC = "com.google.android.apps.youtube.music";
    private static final String BROWSE = "android.media.browse.MediaBrowserService";

    private static MediaItem item(String id, String title, int flags) {
        return new MediaItem(new MediaDescriptionCompat.Builder().setMediaId(id).setTitle(title).build(), flags);
    }

    private MusicAppBrowserService service;

    /** YouTube Music is installed (launchable) and its browser service (the stand-in) answers a tree. */
    private void installYtMusic(Context context) {
        PackageInfo app = new PackageInfo();
        app.packageName = YT_MUSIC;
        shadowOf(context.getPackageManager()).installPackage(app);
        shadowOf(context.getPackageManager()).setPackagesForUid(Binder.getCallingUid(), context.getPackageName());
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = YT_MUSIC;
        launcher.activityInfo.name = YT_MUSIC + ".Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(YT_MUSIC), launcher);
        ResolveInfo browse = new ResolveInfo();
        browse.serviceInfo = new ServiceInfo();
        browse.serviceInfo.packageName = YT_MUSIC;
        browse.serviceInfo.name = MusicAppBrowserService.class.getName();
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(BROWSE), browse);
        // The binder holds its service weakly, so the test keeps the service.
        service = Robolectric.buildService(MusicAppBrowserService.class).create().get();
        IBinder binder = service.onBind(new Intent(BROWSE));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(YT_MUSIC, MusicAppBrowserService.class.getName()), binder);
        MusicAppBrowserService.TREE.put("root", Arrays.asList(item("wake", "Wake-up mix", MediaItem.FLAG_BROWSABLE)));
        MusicAppBrowserService.TREE.put("wake", Arrays.asList(
                item("yt:1", "Morning Light", MediaItem.FLAG_PLAYABLE), item("yt:2", "Sunrise Song", MediaItem.FLAG_PLAYABLE)));
    }

    /** The app's one media browser connection and the stand-in's tree must not outlive this test. */
    @After
    public void disconnect() {
        MediaBrowserHelper.getInstance().release();
        MusicAppBrowserService.TREE.clear();
        SpotifySearchDatabase.instance = null;
    }

    @Test
    public void ytMusicRowBrowsesTheAppAndReturnsThePickedTrack() {
        Context context = RuntimeEnvironment.getApplication();
        installYtMusic(context);
        AlarmCommonListDetail detail = new AlarmCommonListDetail(context, null);
        detail.getAlarmItem().mAlarmVolume = 5;
        // The edit screen's sound row opens the sound screen; YouTube Music is installed, so its row shows.
        Activity sound = Robolectric.buildActivity(AlarmSoundMainActivity.class, detail.getSoundMainIntent()).setup().get();
        assertEquals(View.VISIBLE, sound.findViewById(R.id.yt_music_box).getVisibility());

        // The row opens the picker, which takes a snapshot of the app's tree: the mix's title and its tracks.
        sound.findViewById(R.id.yt_music_box).performClick();
        Intent open = shadowOf(sound).getNextStartedActivity();
        assertEquals(YTMusicActivity.class.getName(), open.getComponent().getClassName());
        YTMusicActivity picker = Robolectric.buildActivity(YTMusicActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        java.util.List<SpotifyItem> rows = picker.getMusicActivityViewModel().getMusicListData();
        assertEquals(3, rows.size());
        assertEquals("Wake-up mix", rows.get(0).getTitle());

        // A tap on the second track picks it; the app bar's close returns it with the volume.
        picker.onItemClick(2, rows.get(2));
        // The volume bar's speaker icon shows, and its press stops the track's preview.
        View speaker = picker.getVolumeBar().getChildAt(0);
        assertEquals(View.VISIBLE, speaker.getVisibility());
        assertTrue(rows.get(2).isPlaying());
        speaker.performClick();
        assertFalse(rows.get(2).isPlaying());
        picker.sendResultAndFinish();
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(5, picked.getIntExtra("alarm_volume_value", 0));

        // The sound screen names the track on its YouTube Music row and returns it; the edit
        // screen takes it as the alarm's sound.
        shadowOf(sound).receiveResult(open, Activity.RESULT_OK, picked);
        assertEquals("Sunrise Song", ((TextView) sound.findViewById(R.id.yt_music_description)).getText().toString());
        sound.onBackPressed();
        detail.setListDetailOnActivityResult(10003, Activity.RESULT_OK, shadowOf(sound).getResultIntent());
        assertTrue(detail.getAlarmItem().isYTMusicOn());
        assertEquals("Sunrise Song", SpotifyItem.getTitle(detail.getAlarmItem().mSpotifyMusicPath));
    }

    @Test
    public void searchFromThePickerListsTheAppsAnswerAndItsPickComesBackToTheSoundScreen() {
        Context context = RuntimeEnvironment.getApplication();
        installYtMusic(context);
        AlarmCommonListDetail detail = new AlarmCommonListDetail(context, null);
        Activity sound = Robolectric.buildActivity(AlarmSoundMainActivity.class, detail.getSoundMainIntent()).setup().get();
        sound.findViewById(R.id.yt_music_box).performClick();
        Intent open = shadowOf(sound).getNextStartedActivity();
        ActivityController<YTMusicActivity> pickerController = Robolectric.buildActivity(YTMusicActivity.class, open).setup();
        YTMusicActivity picker = pickerController.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // The options menu names YouTube Music's settings, which its item opens in the app.
        Menu menu = new MenuBuilder(picker);
        picker.onCreateOptionsMenu(menu);
        assertEquals("YouTube Music settings", menu.findItem(R.id.menu_spotify_settings).getTitle().toString());
        shadowOf(picker).clickMenuItem(R.id.menu_spotify_settings);
        assertEquals("https://music.youtube.com/settings", shadowOf(picker).getNextStartedActivity().getDataString());

        // The search item opens the search screen over the picker.
        shadowOf(picker).clickMenuItem(R.id.menu_search_song);
        Intent searchIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(YTMusicSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        pickerController.pause().stop();
        ActivityController<YTMusicSearchActivity> searchController =
                Robolectric.buildActivity(YTMusicSearchActivity.class, searchIntent).setup();
        YTMusicSearchActivity search = searchController.get();

        // A query typed into the search box is searched in the app, which lists its matching song.
        SearchView box = (SearchView) ((ViewGroup) search.findViewById(R.id.child_constraint)).getChildAt(0);
        box.setQuery("sun", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView results = search.findViewById(search.getResources().getIdentifier("search_result", "id", context.getPackageName()));
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(1, results.getItemDecorationCount()); // the rows keep their spacing
        assertEquals("Sunrise Song", ((TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());

        // A tap picks it; the home button returns it to the picker, which lists it as the current selection.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(search).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        searchController.pause();
        pickerController.restart();
        shadowOf(picker).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        pickerController.resume();
        searchController.stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        java.util.List<SpotifyItem> rows = picker.getMusicActivityViewModel().getMusicListData();
        assertEquals("Current selection", rows.get(0).getTitle());
        assertEquals("Sunrise Song", rows.get(1).getTitle());

        // Closing the picker returns the pick as a tapped row would: the sound screen names it.
        picker.sendResultAndFinish();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(sound).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Sunrise Song", ((TextView) sound.findViewById(R.id.yt_music_description)).getText().toString());
    }

    @Test
    public void recentSearchesShowWhileTheBoxIsEmptyATapSearchesAgainAndTheIconDeletesOne() {
        Context context = RuntimeEnvironment.getApplication();
        installYtMusic(context);
        SpotifySearchDao store = SpotifySearchDatabase.getDatabase(context).spotifySearchDao();
        store.insert(new SpotifySearchEntity(0, "sunrise", 1000L, 2));
        store.insert(new SpotifySearchEntity(0, "morning", 2000L, 2));
        store.insert(new SpotifySearchEntity(0, "jazz", 3000L, 1));
        YTMusicSearchActivity search = Robolectric.buildActivity(YTMusicSearchActivity.class,
                new Intent(context, YTMusicSearchActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // The empty box shows YouTube Music's recent searches (not Spotify's), newest first, between a header and the clear row.
        RecyclerView recent = search.findViewById(search.getResources().getIdentifier("history_result", "id", context.getPackageName()));
        assertEquals(4, recent.getAdapter().getItemCount());
        View first = recent.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("morning", ((TextView) first.findViewById(R.id.keyword)).getText().toString());

        // The delete icon removes one from the store and the list.
        first.findViewById(R.id.delete_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1, store.getSearchItem(2).size());
        recent = search.findViewById(search.getResources().getIdentifier("history_result", "id", context.getPackageName()));
        assertEquals(3, recent.getAdapter().getItemCount());

        // A tap on the other one types it into the box and searches it.
        recent.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.contents_container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView results = search.findViewById(search.getResources().getIdentifier("search_result", "id", context.getPackageName()));
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Sunrise Song", ((TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void earlierPickLeadsUnderItsHeaderAndAGroupPastFiveRowsFoldsIntoAMoreRow() {
        Context context = RuntimeEnvironment.getApplication();
        installYtMusic(context);
        java.util.List<MediaItem> tracks = new java.util.ArrayList<>();
        for (int i = 1; i <= 5; i++) tracks.add(item("yt:" + i, "Song " + i, MediaItem.FLAG_PLAYABLE));
        MusicAppBrowserService.TREE.put("wake", tracks);
        String earlier = "{\"id\":\"yt:0\",\"title\":\"Old Song\"}";
        Intent open = new Intent(context, YTMusicActivity.class)
                .putExtra("com.samsung.sec.android.clockpackage.alarm.YT_MUSIC_DATA", earlier);
        YTMusicActivity picker = Robolectric.buildActivity(YTMusicActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // The earlier pick under its header, then the mix's title, four of its five songs and a "1 more" row.
        java.util.List<SpotifyItem> rows = picker.getMusicActivityViewModel().getMusicListData();
        assertEquals(8, rows.size());
        assertEquals("Current selection", rows.get(0).getTitle());
        assertEquals("Old Song", rows.get(1).getTitle());
        assertEquals(SpotifyItem.listItemType.TYPE_MORE, rows.get(7).itemType());
        assertEquals("1 more", rows.get(7).getTitle());

        // The "more" row unfolds into the mix's last song.
        picker.onItemClick(7, rows.get(7));
        assertEquals(8, rows.size());
        assertEquals("Song 5", rows.get(7).getTitle());

        // Closing with no tap returns nothing: the caller keeps its pick.
        picker.sendResultAndFinish();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void aFailedConnectionOpensTheLoginOnceThenGivesUp() {
        Context context = RuntimeEnvironment.getApplication();
        installYtMusic(context);
        // The app's browser service refuses the connection (signed out).
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(YT_MUSIC, MusicAppBrowserService.class.getName()));
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(context, YTMusicActivity.class);
        shadowOf(context.getSystemService(android.app.ActivityManager.class)).setTasks(Arrays.asList(top));
        org.robolectric.android.controller.ActivityController<YTMusicActivity> controller =
                Robolectric.buildActivity(YTMusicActivity.class, new Intent(context, YTMusicActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // The first failure opens YouTube Music's sign-in page.
        Intent login = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("https://music.youtube.com/auth", login.getDataString());
        assertEquals(YT_MUSIC, login.getPackage());

        // The next start fails again: the picker closes instead of asking once more.
        controller.pause().stop().restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theAlarmsPickOpensOnTheRowWhichShowsAnErrorWhileTheAppCannotBeReached() {
        Context context = RuntimeEnvironment.getApplication();
        installYtMusic(context);
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(YT_MUSIC, MusicAppBrowserService.class.getName()));
        AlarmCommonListDetail detail = new AlarmCommonListDetail(context, null);
        detail.getAlarmItem().mSpotifyMusicPath = "{\"id\":\"yt:0\",\"title\":\"Old Song\"}";
        detail.getAlarmItem().setSoundModeYTMusic();
        Activity sound = Robolectric.buildActivity(AlarmSoundMainActivity.class, detail.getSoundMainIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // The alarm's YouTube Music pick is named on its row, which shows the error icon.
        assertEquals("Old Song", ((TextView) sound.findViewById(R.id.yt_music_description)).getText().toString());
        assertEquals(View.VISIBLE, sound.findViewById(R.id.yt_music_error_icon).getVisibility());
    }
}
