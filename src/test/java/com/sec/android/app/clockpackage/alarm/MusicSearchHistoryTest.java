/*
 * Checks that SpotifySearchRepo keeps recent searches per music type. Each type's searches are
 * listed between a header row and a clear row. Deleting the only search of one type must leave the
 * other type's list intact.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;

import com.sec.android.app.clockpackage.alarm.model.SpotifySearchEntity;
import com.sec.android.app.clockpackage.alarm.repo.SpotifySearchRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicSearchHistoryTest {

    /**
     * Polls up to 100 times, 20 ms apart (about two seconds), until the list for musicType has
     * size entries. If that size is never reached it returns the last list read, and the caller's
     * assertion fails.
     */
    private static List<SpotifySearchEntity> historyOf(int musicType, int size) throws InterruptedException {
        List<SpotifySearchEntity> history = null;
        // the repo writes on its thread pool; wait for the row to land
        for (int i = 0; i < 100; i++) {
            history = (List) SpotifySearchRepo.searchHistory(musicType);
            if (history.size() == size) break;
            Thread.sleep(20);
        }
        return history;
    }

    @Test
    public void searchesAreKeptPerMusicAppBetweenTheHeaderAndClearRows() throws InterruptedException {
        // set gives the repo the application context before any insert or query.
        SpotifySearchRepo.set(RuntimeEnvironment.getApplication());
        SpotifySearchRepo.insertSearchItem("morning jazz", 1);
        SpotifySearchRepo.insertSearchItem("birdsong", 2);

        // Three rows are expected: the header, the one search for type 1, and the clear row.
        List<SpotifySearchEntity> spotify = historyOf(1, 3);
        assertEquals(3, spotify.size());
        assertEquals("Recent search", spotify.get(0).getSearchString());
        assertEquals("morning jazz", spotify.get(1).getSearchString());
        assertEquals("Clear search", spotify.get(2).getSearchString());

        SpotifySearchRepo.deleteSearchItem(spotify.get(1).getId());
        // Once type 1's only search is gone, no header or clear row is listed for it either.
        assertEquals(0, SpotifySearchRepo.searchHistory(1).size());
        assertEquals(3, historyOf(2, 3).size());
    }
}
