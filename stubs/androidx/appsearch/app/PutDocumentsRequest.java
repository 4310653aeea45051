// Stand-in for androidx.appsearch's PutDocumentsRequest (androidx.appsearch is not served).
package androidx.appsearch.app;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PutDocumentsRequest {
    private final List<GenericDocument> mDocuments;

    PutDocumentsRequest(List<GenericDocument> documents) {
        mDocuments = documents;
    }

    public List<GenericDocument> getDocuments() {
        return mDocuments;
    }

    public static final class Builder {
        private final List<GenericDocument> mDocuments = new ArrayList<>();

        public Builder addDocuments(GenericDocument... documents) {
            mDocuments.addAll(Arrays.asList(documents));
            return this;
        }

        public PutDocumentsRequest build() {
            return new PutDocumentsRequest(new ArrayList<>(mDocuments));
        }
    }
}
