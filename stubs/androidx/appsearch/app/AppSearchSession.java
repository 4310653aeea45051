// Stand-in for androidx.appsearch's AppSearchSession (androidx.appsearch is not served): keeps each
// database's schema and documents in memory, keyed by namespace and id.
package androidx.appsearch.app;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.Closeable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppSearchSession implements Closeable {
    private static final Map<String, Map<String, Object>> DATABASES = new HashMap<>();
    private static final Map<String, SetSchemaRequest> SCHEMAS = new HashMap<>();
    private final String mDatabaseName;
    private boolean mClosed;

    public AppSearchSession(String databaseName) {
        mDatabaseName = databaseName;
    }

    private Map<String, Object> documents() {
        if (mClosed) {
            throw new IllegalStateException("AppSearchSession has already been closed");
        }
        Map<String, Object> documents = DATABASES.get(mDatabaseName);
        if (documents == null) {
            documents = new LinkedHashMap<>();
            DATABASES.put(mDatabaseName, documents);
        }
        return documents;
    }

    public ListenableFuture<SetSchemaResponse> setSchemaAsync(SetSchemaRequest request) {
        synchronized (DATABASES) {
            documents();
            SCHEMAS.put(mDatabaseName, request);
        }
        return Futures.immediateFuture(new SetSchemaResponse());
    }

    public ListenableFuture<Integer> putAsync(PutDocumentsRequest request) {
        synchronized (DATABASES) {
            Map<String, Object> documents = documents();
            for (GenericDocument document : request.getDocuments()) {
                documents.put(document.getNamespace() + "/" + document.getId(), document);
            }
        }
        return Futures.immediateFuture(request.getDocuments().size());
    }

    public ListenableFuture<Integer> removeAsync(RemoveByDocumentIdRequest request) {
        int removed = 0;
        synchronized (DATABASES) {
            Map<String, Object> documents = documents();
            for (String id : request.getIds()) {
                if (documents.remove(request.getNamespace() + "/" + id) != null) {
                    removed++;
                }
            }
        }
        return Futures.immediateFuture(removed);
    }

    @Override
    public void close() {
        mClosed = true;
    }
}
