// Stand-in for the cloud backup framework's record header: a record's id and its time stamp.
package com.samsung.android.cloudbackup;

public class BackupHeader {
    private final String mId;
    private final long mTimestamp;

    public BackupHeader(String id, long timestamp) {
        mId = id;
        mTimestamp = timestamp;
    }

    public String getId() {
        return mId;
    }

    public long getTimestamp() {
        return mTimestamp;
    }
}
