// Stand-in for androidx.appsearch's built-in Timer document (androidx.appsearch is not served): the
// timer that other apps read from this app's AppSearch database, found by namespace and id.
package androidx.appsearch.builtintypes;

import androidx.appsearch.app.GenericDocument;
import java.util.List;

public final class Timer implements GenericDocument {
    private final String mNamespace;
    private final String mId;

    public Timer(String namespace, String id, int documentScore, long creationTimestampMillis,
            long documentTtlMillis, String name, List<String> alternateNames, String description,
            String image, String url, List<?> potentialActions, long durationMillis,
            long originalDurationMillis, long expireTimeMillis, long startTimeMillis,
            long startTimeMillisInElapsedRealtime, int bootCount, long remainingDurationMillis,
            String ringtone, int status, boolean shouldVibrate) {
        mNamespace = namespace;
        mId = id;
    }

    @Override
    public String getNamespace() {
        return mNamespace;
    }

    @Override
    public String getId() {
        return mId;
    }
}
