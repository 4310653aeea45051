// Stand-in for androidx.appsearch's SetSchemaRequest (androidx.appsearch is not served): the
// document classes of a database and the permissions that let other apps see them.
package androidx.appsearch.app;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SetSchemaRequest {
    public static final int READ_ASSISTANT_APP_SEARCH_DATA = 6;
    private final List<Class<?>> mDocumentClasses;
    private final Map<Class<?>, Set<Integer>> mRequiredPermissions;
    private final boolean mForceOverride;

    SetSchemaRequest(List<Class<?>> classes, Map<Class<?>, Set<Integer>> permissions, boolean forceOverride) {
        mDocumentClasses = classes;
        mRequiredPermissions = permissions;
        mForceOverride = forceOverride;
    }

    public static final class Builder {
        private final List<Class<?>> mDocumentClasses = new ArrayList<>();
        private final Map<Class<?>, Set<Integer>> mRequiredPermissions = new HashMap<>();
        private boolean mForceOverride;

        public Builder setForceOverride(boolean forceOverride) {
            mForceOverride = forceOverride;
            return this;
        }

        public Builder addDocumentClasses(Collection<? extends Class<?>> classes) {
            mDocumentClasses.addAll(classes);
            return this;
        }

        public Builder addRequiredPermissionsForDocumentClassVisibility(Class<?> documentClass, Set<Integer> permissions) {
            mRequiredPermissions.put(documentClass, permissions);
            return this;
        }

        public SetSchemaRequest build() {
            return new SetSchemaRequest(new ArrayList<>(mDocumentClasses), new HashMap<>(mRequiredPermissions), mForceOverride);
        }
    }
}
