// Stand-in for Jetpack AppSearch's platform storage (see androidx/appsearch/app/AppSearchSession.kt):
// sessions on the named databases this process keeps in memory.
package androidx.appsearch.platformstorage

import android.content.Context
import androidx.appsearch.app.AppSearchSession
import androidx.appsearch.app.AppSearchSessionFactory
import androidx.appsearch.app.GenericDocument
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

object PlatformStorage {
    /**
     * Databases live only in this map, so they are lost when the process ends and other apps can't
     * see them, unlike AppSearch's system store.
     */
    private val databases = HashMap<String, MutableMap<String, GenericDocument>>()

    @JvmStatic
    fun createSearchSessionAsync(context: SearchContext): ListenableFuture<AppSearchSession> {
        val database = synchronized(databases) { databases.getOrPut(context.databaseName) { LinkedHashMap() } }
        return Futures.immediateFuture(AppSearchSessionFactory.create(database))
    }

    class SearchContext private constructor(val context: Context, val databaseName: String) {
        class Builder(private val context: Context, private val databaseName: String) {
            fun build(): SearchContext {
                require(databaseName.isNotEmpty() && !databaseName.contains('/')) { "Database name is invalid: $databaseName" }
                return SearchContext(context, databaseName)
            }
        }
    }
}
