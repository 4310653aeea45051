// Stand-in for androidx.appsearch's built-in Timer document (androidx.appsearch is not served): the
// timer that other apps read from this app's AppSearch database, found by namespace and id; its
// fields become the document's properties (see GenericDocument.fromDocumentClass).
package androidx.appsearch.builtintypes;

import java.util.List;

public final class Timer {
    private final String namespace;
    private final String id;
    private final String name;
    private final long durationMillis;
    private final long expireTimeMillis;
    private final long remainingDurationMillis;
    private final int status;

    public Timer(String namespace, String id, int documentScore, long creationTimestampMillis,
            long documentTtlMillis, String name, List<String> alternateNames, String description,
            String image, String url, List<?> potentialActions, long durationMillis,
            long originalDurationMillis, long expireTimeMillis, long startTimeMillis,
            long startTimeMillisInElapsedRealtime, int bootCount, long remainingDurationMillis,
            String ringtone, int status, boolean shouldVibrate) {
        this.namespace = namespace;
        this.id = id;
        this.name = name;
        this.durationMillis = durationMillis;
        this.expireTimeMillis = expireTimeMillis;
        this.remainingDurationMillis = remainingDurationMillis;
        this.status = status;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getId() {
        return id;
    }
}
