// Stand-in for androidx.appsearch's RemoveByDocumentIdRequest (androidx.appsearch is not served).
package androidx.appsearch.app;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RemoveByDocumentIdRequest {
    private final String mNamespace;
    private final List<String> mIds;

    RemoveByDocumentIdRequest(String namespace, List<String> ids) {
        mNamespace = namespace;
        mIds = ids;
    }

    public String getNamespace() {
        return mNamespace;
    }

    public List<String> getIds() {
        return mIds;
    }

    public static final class Builder {
        private final String mNamespace;
        private final List<String> mIds = new ArrayList<>();

        public Builder(String namespace) {
            mNamespace = namespace;
        }

        public Builder addIds(Collection<String> ids) {
            mIds.addAll(ids);
            return this;
        }

        public RemoveByDocumentIdRequest build() {
            return new RemoveByDocumentIdRequest(mNamespace, new ArrayList<>(mIds));
        }
    }
}
