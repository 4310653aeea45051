/*
 * Drives the world-clock repository against its Room database under Robolectric, after initCity
 * has loaded the city table that every lookup by label needs. The first test seeds cities through
 * the older DB manager, then lists, reorders and deletes them through the repository, re-reading
 * the list after each change. The second test writes through one repository, closes and clears the
 * database singleton, and reads through a fresh repository.
 */
package com.sec.android.app.clockpackage.worldclock

import android.app.Application
import com.sec.android.app.clockpackage.worldclock.model.ListItem
import com.sec.android.app.clockpackage.worldclock.model.WorldclockDBManager
import com.sec.android.app.clockpackage.worldclock.model.database.WorldClockDatabase
import com.sec.android.app.clockpackage.worldclock.repository.WorldClockRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WorldClockRepositoryTest {

    /** The newer world clock's list: saved cities newest first, reordered, then one deleted. */
    @Test
    fun listsReordersAndDeletesSavedCities() = runBlocking {
        val app: Application = RuntimeEnvironment.getApplication()
        CityManager.initCity(app)
        for (label in listOf("Tokyo / Japan", "Paris / France", "Cairo / Egypt")) {
            // Saved in the order Tokyo, Paris, Cairo, so a newest-first list puts Cairo at index 0
            // and Tokyo at index 2.
            WorldclockDBManager.saveDB(app, CityManager.findCity_objectByName(label))
        }
        val repository = WorldClockRepositoryImpl().apply { initialize(app) }

        val items = repository.makeListItem(app).getOrThrow()
        assertEquals(listOf("Cairo / Egypt", "Paris / France", "Tokyo / Japan"), items.map { it.topLabel })
        assertEquals(CityManager.findCity_objectByName("Tokyo / Japan").cityPlaceId, items[2].placeId)

        // The items are passed as Tokyo, Cairo, Paris, and the same order is expected back, so the
        // saved order comes from the order of the list passed in.
        assertEquals(true, repository.updateReorderDb(arrayListOf(items[2], items[0], items[1])).getOrThrow())
        val reordered = repository.makeListItem(app).getOrThrow()
        assertEquals(listOf("Tokyo / Japan", "Cairo / Egypt", "Paris / France"), reordered.map { it.topLabel })
        // Latitude is a float, so it is compared within 0.001.
        assertEquals(CityManager.findCity_objectByName("Tokyo / Japan").latitude, reordered[0].latitude, 0.001f)

        // Index 1 of the reordered list is Cairo, so Tokyo and Paris remain, still in their
        // reordered order.
        repository.deleteCities(app, listOf(reordered[1].uniqueId)).getOrThrow()
        assertEquals(listOf("Tokyo / Japan", "Paris / France"), repository.makeListItem(app).getOrThrow().map { it.topLabel })
    }

    /** A city the repository saves is kept in the Room database: a new repository over a reopened database lists it. */
    @Test
    fun savedCityOutlivesTheDatabaseInstance() = runBlocking {
        val app: Application = RuntimeEnvironment.getApplication()
        CityManager.initCity(app)
        val city = CityManager.findCity_objectByName("Tokyo / Japan")
        val item = ListItem(0, "Tokyo / Japan", city.timeZoneID, city.uniqueID, city.latitude, city.longitude)
        WorldClockRepositoryImpl().apply { initialize(app) }.updateReorderDb(arrayListOf(item)).getOrThrow()

        // Closing and nulling INSTANCE makes the next initialize open a new database object, so
        // the read below finds the city only if it reached storage.
        WorldClockDatabase.INSTANCE!!.close()
        WorldClockDatabase.INSTANCE = null
        val items = WorldClockRepositoryImpl().apply { initialize(app) }.makeListItem(app).getOrThrow()
        assertEquals(listOf("Tokyo / Japan" to city.uniqueID), items.map { it.topLabel to it.uniqueId })
        // Querying the DAO directly checks that there is exactly one row, so the save left no
        // duplicate.
        WorldClockDatabase.getDatabase(app).getWorldClockDao().query(null, null, null, null).use { assertEquals(1, it.count) }
    }
}
