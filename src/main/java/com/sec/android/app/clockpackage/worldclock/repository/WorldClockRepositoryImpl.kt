/*
 * Keeps the world clock's in-memory state and moves it to and from the city database on background
 * dispatchers. That state is the list items, their row ids, pending delete ids, selected positions
 * and weather entries. makeListItem reads database rows into ListItem objects and caches them with
 * their ids. deleteCities, updateDatabaseAfterDelete and updateReorderDb write changes back, and
 * the last one also refreshes the cached ids. Weather methods merge entries carried in Intent
 * extras into a list the caller supplies, then store that same list. Suspending methods catch
 * exceptions and return them as a failed Result, and updateReorderDb needs initialize to have run
 * first.
 */
package com.sec.android.app.clockpackage.worldclock.repository

import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.worldclock.CityManager
import com.sec.android.app.clockpackage.worldclock.model.ListItem
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst
import com.sec.android.app.clockpackage.worldclock.model.CityWeatherInfo
import com.sec.android.app.clockpackage.worldclock.model.WorldclockDBManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorldClockRepositoryImpl : WorldClockRepository {
    private val TAG = "WorldclockRepositoryImpl"

    /**
     * Set only by initialize. If it was never set, updateReorderDb hits
     * UninitializedPropertyAccessException, which its catch turns into a failed Result.
     */
    private lateinit var mContext: Context
    /**
     * Stays null until makeListItem runs, so before that updateReorderDb's id refresh adds nothing
     * and getListIds returns null.
     */
    private var mListIds: ArrayList<Int>? = null
    private var mItems: MutableList<ListItem>? = null
    private var mCityWeatherInfo: ArrayList<CityWeatherInfo>? = null
    /**
     * This list and mSelectedPosList are returned directly by their getters, so anyone holding the
     * returned list sees later additions and clears.
     */
    private val mDeleteList: ArrayList<Int> = ArrayList()
    private val mSelectedPosList: ArrayList<Int> = ArrayList()

    override fun initialize(context: Context) {
        // Keeps the application context rather than the passed one, so the stored reference does
        // not tie the repository to a shorter-lived component.
        mContext = context.applicationContext
    }

    /**
     * Returns the list of items for the world clock.
     */
    override fun getItems(): List<ListItem>? {
        return mItems
    }

    /**
     * Sets the list of items for the world clock.
     */
    override fun setItems(items: List<ListItem>) {
        // Copies into a new mutable list, so removeItemAt changes the copy and not the caller's
        // list.
        this.mItems = items.toMutableList()
    }

    /**
     * Adds a selected position.
     */
    override fun addSelectedPos(position: Int) {
        mSelectedPosList.add(position)
    }

    /**
     * Adds multiple selected positions.
     */
    override fun addToSelectedPosList(positions: List<Int>) {
        mSelectedPosList.addAll(positions)
    }

    /**
     * Returns the list of selected positions.
     */
    override fun getSelectedPosList(): ArrayList<Int> {
        return mSelectedPosList
    }

    /**
     * Clears the list of selected positions.
     */
    override fun clearSelectedPosList() {
        mSelectedPosList.clear()
    }

    /**
     * Adds a city to the delete list.
     */
    override fun addDeleteId(cityUniqueId: Int) {
        mDeleteList.add(cityUniqueId)
    }

    /**
     * Adds multiple cities to the delete list.
     */
    override fun addToDeleteList(cityIds: List<Int>) {
        mDeleteList.addAll(cityIds)
    }

    /**
     * Returns the list of items to delete.
     */
    override fun getDeleteList(): ArrayList<Int> {
        return mDeleteList
    }

    /**
     * Clears the list of items to delete.
     */
    override fun clearDeleteList() {
        mDeleteList.clear()
    }

    /**
     * Creates a list of items for the world clock.
     */
    override suspend fun makeListItem(context: Context): Result<ArrayList<ListItem>> = withContext(Dispatchers.IO) {
        val result: ArrayList<ListItem> = ArrayList()
        val listIds: ArrayList<Int> = ArrayList()

        try {
            // If getDBAll returns null, the block is skipped and both caches become empty lists,
            // still reported as success.
            WorldclockDBManager.getDBAll(context)?.use { cursor ->
                cursor.moveToLast()

                // Reads at most 20 rows, starting from the last one
                var count = 0
                // Rows are walked backwards, so the newest row comes first. With 25 rows,
                // moveToLast lands on index 24 and the loop keeps indices 24 down to 5. Column 3
                // is not read. An empty cursor counts as before-first, so the loop never runs.
                while(!cursor.isBeforeFirst && count < 20) {
                    val listItem = ListItem(
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getInt(4),
                        cursor.getFloat(5),
                        cursor.getFloat(6)
                    )

                    // When a city matches, its place id is copied. The !! throws if that city has
                    // no place id, and the catch then turns the whole call into a failure.
                    val foundCity = CityManager.findCityByUniqueId(listItem.uniqueId)
                    foundCity?.let { it ->
                        listItem.placeId = it.getCityPlaceId()!!
                    }

                    result.add(listItem)
                    listIds.add(listItem.id)

                    cursor.moveToPrevious()
                    count++
                }
            }

            // The caches are replaced only after every row was read, so a failure leaves the
            // earlier items and ids in place.
            mItems = result
            mListIds = listIds

            Result.success(result)
        } catch (e: Exception) {
            Log.secE(TAG, "Error making list items: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Returns the list of city IDs.
     */
    override fun getListIds(): ArrayList<Int>? {
        return mListIds
    }

    /**
     * Updates the database after deleting a city.
     */
    override suspend fun updateDatabaseAfterDelete(context: Context): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            // Runs the locale update first. getOrThrow rethrows its failure, which skips the
            // city-choice step and returns that exception.
            updateDBLocale(context).getOrThrow()
            updateCityChoice(context).getOrThrow()
            Result.success(true)
        } catch (e: Exception) {
            Log.secE(TAG, "Error updating database after delete: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Deletes a list of cities from the database.
     */
    override suspend fun deleteCities(context: Context, cityIds: List<Int>): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            val size = cityIds.size
            // An empty list issues no query and leaves mDeleteList untouched, yet still reports
            // success.
            if (size > 0) {
                val whereSb = StringBuilder()
                whereSb.append(WorldclockConst.WC_COLUMNS[4])
                    .append(" IN ( ")
                val args = arrayOfNulls<String>(size)
                // Builds one placeholder per id. For ids [7,9,3] the clause becomes "<column> IN (
                // ?,?,?)" with args ["7","9","3"]. Each arg is written at its own index, so the
                // argument order follows the input even though the loop counts down.
                for (i in size - 1 downTo 0) {
                    whereSb.append(if (i > 0) "?," else "?)")
                    args[i] = cityIds[i].toString()
                }
                WorldclockDBManager.deleteDB(context, whereSb.toString(), args)
                // Empties the whole pending list after the delete, whether or not its ids were the
                // ones passed in.
                mDeleteList.clear()
            }
            Result.success(true)
        } catch (e: Exception) {
            Log.secE(TAG, "Error deleting cities: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Updates the city choice in the database.
     */
    override suspend fun updateCityChoice(context: Context): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            WorldclockDBManager.updateCityChoice(context)
            Result.success(true)
        } catch (e: Exception) {
            Log.secE(TAG, "Error updating city choice: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Updates the database locale.
     */
    override suspend fun updateDBLocale(context: Context): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            WorldclockDBManager.updateDBLocale(context)
            Result.success(true)
        } catch (e: Exception) {
            Log.secE(TAG, "Error updating DB locale: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Returns the city weather info.
     */
    override fun getCityWeatherInfo(): ArrayList<CityWeatherInfo>? {
        return mCityWeatherInfo
    }

    /**
     * Sets the city weather info.
     */
    override fun setCityWeatherInfo(weatherInfo: ArrayList<CityWeatherInfo>) {
        mCityWeatherInfo = weatherInfo
    }

    /**
     * Clears the city weather info.
     */
    override fun clearCityWeatherInfo() {
        mCityWeatherInfo?.clear()
    }

    override suspend fun setListWeatherInfo(
        data: Intent,
        currentWeatherInfo: ArrayList<CityWeatherInfo>
    ): Result<ArrayList<CityWeatherInfo>> = withContext(Dispatchers.Default) {
        try {
            // A missing or empty extra leaves the list unchanged, but the list is still stored and
            // returned.
            val weatherInfoList = data.getParcelableArrayListExtra<CityWeatherInfo>("WorldclockWeatherListInfoKey")

            if (!weatherInfoList.isNullOrEmpty()) {
                // Only the first received entry is used, inserted at the front and shifting
                // existing entries down.
                currentWeatherInfo.add(0, weatherInfoList[0])
            }

            // Update the stored list
            mCityWeatherInfo = currentWeatherInfo

            // The returned list is the same object now held in mCityWeatherInfo, so later changes
            // by the caller show through getCityWeatherInfo.
            Result.success(currentWeatherInfo)
        } catch (e: Exception) {
            Log.secE(TAG, "Error setting list weather info: ${e.message}")
            Result.failure(e)
        }
    }

    override suspend fun updateListWeatherInfo(
        data: Intent,
        currentWeatherInfo: ArrayList<CityWeatherInfo>
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            // -1 is the default for a missing extra. It returns false without touching the stored
            // list.
            val pos = data.getIntExtra("ListPosition", -1)
            if (pos == -1) {
                return@withContext Result.success(false)
            }

            val weatherInfoList = data.getParcelableArrayListExtra<CityWeatherInfo>("WorldclockWeatherListInfoKey")
            // Update the list if there are valid weather info entities
            if (weatherInfoList != null) {
                // The position must fit both lists. For example, pos 2 with a current size of 3
                // and a received size of 2 returns false and stores nothing.
                if (pos >= currentWeatherInfo.size || pos >= weatherInfoList.size) {
                    return@withContext Result.success(false)
                }
                if (weatherInfoList.isNotEmpty()) {
                    // Replaces the entry at pos with the received entry at the same index. A null
                    // received list skips this step but still stores the list and returns true.
                    currentWeatherInfo.removeAt(pos)
                    currentWeatherInfo.add(pos, weatherInfoList[pos])
                }
            }

            // Update the stored list
            mCityWeatherInfo = currentWeatherInfo

            Result.success(true)
        } catch (e: Exception) {
            Log.secE(TAG, "Error updating list weather info: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * A null list or an out-of-range index is ignored without error. removeListIdAt and
     * removeCityWeatherInfoAt follow the same rule.
     */
    override fun removeItemAt(index: Int) {
        mItems?.let {
            if (index >= 0 && index < it.size) {
                it.removeAt(index)
            }
        }
    }

    override fun removeListIdAt(index: Int) {
        mListIds?.let {
            if (index >= 0 && index < it.size) {
                it.removeAt(index)
            }
        }
    }

    override fun removeCityWeatherInfoAt(index: Int) {
        mCityWeatherInfo?.let {
            if (index >= 0 && index < it.size) {
                it.removeAt(index)
            }
        }
    }

    /**
     * Each list is cleared before being dropped, so any caller still holding it from getItems or
     * getListIds sees it empty.
     */
    override fun clearItems() {
        mItems?.clear()
        mItems = null
        mListIds?.clear()
        mListIds = null
    }

    override fun setIsCityRestored(isRestored: Boolean) {
        CityManager.setIsCityRestored(isRestored)
    }

    /**
     * Updates the database after reordering cities.
     * This includes deleting the database, saving it with the new order, and updating the city IDs list.
     */
    override suspend fun updateReorderDb(items: ArrayList<ListItem>): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            // The stored rows are removed before items is saved, so the database order follows the
            // given list.
            if (!WorldclockDBManager.deleteDB(mContext, false)) {
                Log.secE(TAG, "Failed to delete DB before reordering. Not enough space?")
                return@withContext Result.failure(Exception("Failed to delete DB before reordering"))
            }

            if (!WorldclockDBManager.saveDB(mContext, items)) {
                Log.secE(TAG, "Failed to save DB after reordering. Not enough space?")
                return@withContext Result.failure(Exception("Failed to save DB after reordering"))
            }

            // Update the city IDs list
            val cursor = WorldclockDBManager.getDBAll(mContext)
            // Rebuilds the ids newest-first, matching makeListItem's order but without its 20-row
            // cap. If mListIds is null, nothing is recorded.
            mListIds?.clear()
            cursor?.use { cur ->
                cur.moveToLast()
                while (!cur.isBeforeFirst) {
                    mListIds?.add(cur.getInt(0))
                    cur.moveToPrevious()
                }
            }

            return@withContext Result.success(true)
        } catch (e: Exception) {
            Log.secE(TAG, "Error updating reorder DB: ${e.message}")
            return@withContext Result.failure(e)
        }
    }
}
