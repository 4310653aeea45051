// Stand-in for the cloud backup framework's record: header and payload.
package com.samsung.android.cloudbackup;

public class BackupItem {
    private final BackupHeader mHeader;
    private final BackupPayload mPayload;

    public BackupItem(BackupHeader header, BackupPayload payload) {
        mHeader = header;
        mPayload = payload;
    }

    public BackupHeader getHeader() {
        return mHeader;
    }

    public BackupPayload getPayload() {
        return mPayload;
    }
}
