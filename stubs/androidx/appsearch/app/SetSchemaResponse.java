// Stand-in for androidx.appsearch's SetSchemaResponse (androidx.appsearch is not served).
package androidx.appsearch.app;

public final class SetSchemaResponse {
}
