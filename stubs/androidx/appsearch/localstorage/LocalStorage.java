// Stand-in for androidx.appsearch's LocalStorage (androidx.appsearch is not served): opens a session
// on a named database kept in this process's memory.
package androidx.appsearch.localstorage;

import android.content.Context;
import androidx.appsearch.app.AppSearchSession;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class LocalStorage {
    private LocalStorage() {
    }

    public static ListenableFuture<AppSearchSession> createSearchSessionAsync(SearchContext context) {
        return Futures.immediateFuture(new AppSearchSession(context.getDatabaseName()));
    }

    public static final class SearchContext {
        private final String mDatabaseName;

        SearchContext(String databaseName) {
            mDatabaseName = databaseName;
        }

        public String getDatabaseName() {
            return mDatabaseName;
        }

        public static final class Builder {
            private final String mDatabaseName;

            public Builder(Context context, String databaseName) {
                mDatabaseName = databaseName;
            }

            public SearchContext build() {
                return new SearchContext(mDatabaseName);
            }
        }
    }
}
