// Stand-in for Jetpack AppSearch results (see AppSearchSession.kt): per-key outcomes of a batch
// call, one result, search specs and paged search results.
package androidx.appsearch.app

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class AppSearchResult<V> internal constructor(val resultCode: Int, val resultValue: V?, val errorMessage: String?) {
    val isSuccess: Boolean get() = resultCode == RESULT_OK

    override fun toString() = if (isSuccess) "[SUCCESS]: $resultValue" else "[FAILURE($resultCode)]: $errorMessage"

    companion object {
        const val RESULT_OK = 0
        const val RESULT_INTERNAL_ERROR = 2
        const val RESULT_NOT_FOUND = 6
    }
}

class AppSearchBatchResult<K, V> private constructor(
    val successes: Map<K, V>,
    val failures: Map<K, AppSearchResult<V>>
) {
    val isSuccess: Boolean get() = failures.isEmpty()

    class Builder<K, V> {
        private val successes = LinkedHashMap<K, V>()
        private val failures = LinkedHashMap<K, AppSearchResult<V>>()
        fun setSuccess(key: K, value: V) = apply { successes[key] = value; failures.remove(key) }
        fun setFailure(key: K, resultCode: Int, errorMessage: String?) = apply {
            failures[key] = AppSearchResult(resultCode, null, errorMessage); successes.remove(key)
        }
        fun build() = AppSearchBatchResult(successes, failures)
    }
}

class SearchSpec private constructor(val filterNamespaces: List<String>, val filterSchemas: List<String>, val resultCountPerPage: Int) {
    class Builder {
        private val namespaces = ArrayList<String>()
        private val schemas = ArrayList<String>()
        private var perPage = 10
        fun addFilterNamespaces(vararg namespaces: String) = apply { this.namespaces.addAll(namespaces) }
        fun addFilterSchemas(vararg schemas: String) = apply { this.schemas.addAll(schemas) }
        fun setResultCountPerPage(count: Int) = apply { perPage = count }
        fun build() = SearchSpec(namespaces, schemas, perPage)
    }
}

class SearchResult internal constructor(val genericDocument: GenericDocument)

/** Pages of results; an empty page means there are no more. */
class SearchResults internal constructor(private val results: List<SearchResult>, private val perPage: Int) : java.io.Closeable {
    private var next = 0

    fun getNextPageAsync(): ListenableFuture<List<SearchResult>> {
        val page = results.subList(next, minOf(results.size, next + maxOf(perPage, 1)))
        next += page.size
        return Futures.immediateFuture(ArrayList(page))
    }

    /**
     * Closing does nothing in this stub, so later getNextPageAsync calls still return pages.
     * Jetpack's SearchResults rejects such calls once it is closed.
     */
    override fun close() {}
}
