// Stand-in for androidx.appsearch's document base (androidx.appsearch is not served): a document
// is found by its namespace and id.
package androidx.appsearch.app;

public interface GenericDocument {
    String getNamespace();

    String getId();
}
