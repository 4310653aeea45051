// Stand-in for Jetpack AppSearch (androidx.appsearch, not served): a session on one named
// database that this process keeps in memory. Documents are stored as GenericDocuments (document
// class instances are converted by GenericDocument.fromDocumentClass), found by namespace and id,
// and searched by namespace and schema type. Other apps (the system's Now Brief, assistants) can't
// read this store; within the app every job that writes and reads documents runs for real.
package androidx.appsearch.app

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.io.Closeable

class AppSearchSession internal constructor(private val database: MutableMap<String, GenericDocument>) : Closeable {
    private var schema: SetSchemaRequest? = null

    fun setSchemaAsync(request: SetSchemaRequest): ListenableFuture<SetSchemaResponse> {
        // Only the request is remembered: unlike AppSearch, no schema is checked or saved, so
        // later puts and searches never consult it.
        schema = request
        return Futures.immediateFuture(SetSchemaResponse())
    }

    fun putAsync(request: PutDocumentsRequest): ListenableFuture<AppSearchBatchResult<String, Void?>> {
        val result = AppSearchBatchResult.Builder<String, Void?>()
        synchronized(database) {
            // Every document is stored under its namespace and id whatever its schema type,
            // whereas AppSearch fails a document whose type is not in the set schema.
            for (document in request.genericDocuments) {
                database[key(document.namespace, document.id)] = document
                result.setSuccess(document.id, null)
            }
        }
        return Futures.immediateFuture(result.build())
    }

    fun getByDocumentIdAsync(request: GetByDocumentIdRequest): ListenableFuture<AppSearchBatchResult<String, GenericDocument>> {
        val result = AppSearchBatchResult.Builder<String, GenericDocument>()
        synchronized(database) {
            for (id in request.ids) {
                // A null namespace matches the id in any namespace and takes the first such
                // document found, while AppSearch's request always names one namespace.
                val document = database.values.firstOrNull { it.id == id && (request.namespace == null || it.namespace == request.namespace) }
                if (document != null) result.setSuccess(id, document)
                else result.setFailure(id, AppSearchResult.RESULT_NOT_FOUND, "Document ($id) not found")
            }
        }
        return Futures.immediateFuture(result.build())
    }

    fun removeAsync(request: RemoveByDocumentIdRequest): ListenableFuture<AppSearchBatchResult<String, Void?>> {
        val result = AppSearchBatchResult.Builder<String, Void?>()
        synchronized(database) {
            for (id in request.ids) {
                if (database.remove(key(request.namespace, id)) != null) result.setSuccess(id, null)
                else result.setFailure(id, AppSearchResult.RESULT_NOT_FOUND, "Document ($id) not found")
            }
        }
        return Futures.immediateFuture(result.build())
    }

    /** Documents of the spec's namespaces and schema types (all when a filter is empty); the query text is matched in string properties. */
    fun search(queryExpression: String, searchSpec: SearchSpec): SearchResults {
        val found = synchronized(database) {
            // Unlike AppSearch's query language, the text must occur as a case-sensitive substring
            // of a single-valued string property: lists and nested documents are not searched, and
            // results come unranked.
            database.values.filter { document ->
                (searchSpec.filterNamespaces.isEmpty() || document.namespace in searchSpec.filterNamespaces) &&
                    (searchSpec.filterSchemas.isEmpty() || document.schemaType in searchSpec.filterSchemas) &&
                    (queryExpression.isEmpty() || document.propertyNames.any { document.getPropertyString(it)?.contains(queryExpression) == true })
            }
        }
        return SearchResults(found.map { SearchResult(it) }, searchSpec.resultCountPerPage)
    }

    /**
     * Nothing is released here, and the session stays usable after closing.
     */
    override fun close() {}

    companion object {
        internal fun key(namespace: String?, id: String) = "$namespace\u0000$id"
    }
}

class SetSchemaResponse

class SetSchemaRequest private constructor(
    val documentClasses: List<Class<*>>,
    val version: Int,
    val isForceOverride: Boolean,
    val schemasDisplayedBySystem: Map<String, Boolean>,
    val schemasVisibleToPackages: Map<String, List<PackageIdentifier>>,
    val requiredPermissions: Map<Class<*>, Set<Int>>
) {
    companion object {
        const val READ_ASSISTANT_APP_SEARCH_DATA = 6
    }

    class Builder {
        private val classes = ArrayList<Class<*>>()
        private var version = 1
        private var forceOverride = false
        private val displayed = HashMap<String, Boolean>()
        private val visible = HashMap<String, MutableList<PackageIdentifier>>()
        private val permissions = HashMap<Class<*>, Set<Int>>()

        fun addDocumentClasses(documentClasses: Collection<Class<*>>) = apply { classes.addAll(documentClasses) }
        fun addDocumentClasses(vararg documentClasses: Class<*>) = apply { classes.addAll(documentClasses) }
        fun setVersion(version: Int) = apply { this.version = version }
        fun setForceOverride(forceOverride: Boolean) = apply { this.forceOverride = forceOverride }
        fun setSchemaTypeDisplayedBySystem(schemaType: String, displayed: Boolean) = apply { this.displayed[schemaType] = displayed }
        fun setSchemaTypeVisibilityForPackage(schemaType: String, visible: Boolean, packageIdentifier: PackageIdentifier) = apply {
            val list = this.visible.getOrPut(schemaType) { ArrayList() }
            if (visible) list.add(packageIdentifier) else list.remove(packageIdentifier)
        }
        fun addRequiredPermissionsForDocumentClassVisibility(documentClass: Class<*>, permissions: Set<Int>) = apply { this.permissions[documentClass] = permissions }
        fun build() = SetSchemaRequest(classes, version, forceOverride, displayed, visible, permissions)
    }
}

data class PackageIdentifier(val packageName: String, val sha256Certificate: ByteArray)

class PutDocumentsRequest private constructor(val genericDocuments: List<GenericDocument>) {
    class Builder {
        private val documents = ArrayList<GenericDocument>()
        fun addDocuments(vararg documents: Any) = apply { documents.forEach { this.documents.add(GenericDocument.fromDocumentClass(it)) } }
        fun addDocuments(documents: Collection<Any>) = apply { documents.forEach { this.documents.add(GenericDocument.fromDocumentClass(it)) } }
        fun addGenericDocuments(vararg documents: GenericDocument) = apply { this.documents.addAll(documents) }
        fun build() = PutDocumentsRequest(documents)
    }
}

class GetByDocumentIdRequest(val ids: List<String>, val projections: android.os.Bundle? = null, val namespace: String? = null)

class RemoveByDocumentIdRequest private constructor(val namespace: String, val ids: Set<String>) {
    class Builder(private val namespace: String) {
        private val ids = LinkedHashSet<String>()
        fun addIds(vararg ids: String) = apply { this.ids.addAll(ids) }
        fun addIds(ids: Collection<String>) = apply { this.ids.addAll(ids) }
        fun build() = RemoveByDocumentIdRequest(namespace, ids)
    }
}

/** Opens sessions for PlatformStorage (the session's constructor stays internal to this module). */
object AppSearchSessionFactory {
    fun create(database: MutableMap<String, GenericDocument>) = AppSearchSession(database)
}
