// Stand-in for androidx.appsearch's LocalStorage (androidx.appsearch is not served): opens a session
// on a named database kept in this process's memory, the same store as PlatformStorage's.
package androidx.appsearch.localstorage;

import android.content.Context;
import androidx.appsearch.app.AppSearchSession;
import androidx.appsearch.platformstorage.PlatformStorage;
import com.google.common.util.concurrent.ListenableFuture;

public final class LocalStorage {
    private LocalStorage() {
    }

    public static ListenableFuture<AppSearchSession> createSearchSessionAsync(SearchContext context) {
        // The session opens on PlatformStorage's in-memory map, so both storages share a
        // same-named database, whereas AppSearch keeps them as separate stores.
        return PlatformStorage.createSearchSessionAsync(
                new PlatformStorage.SearchContext.Builder(context.mContext, context.mDatabaseName).build());
    }

    public static final class SearchContext {
        private final Context mContext;
        private final String mDatabaseName;

        SearchContext(Context context, String databaseName) {
            mContext = context;
            mDatabaseName = databaseName;
        }

        public static final class Builder {
            private final Context mContext;
            private final String mDatabaseName;

            public Builder(Context context, String databaseName) {
                mContext = context;
                mDatabaseName = databaseName;
            }

            public SearchContext build() {
                return new SearchContext(mContext, mDatabaseName);
            }
        }
    }
}
