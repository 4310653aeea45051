// Stand-in for the cloud backup framework's record payload: the record's data (a JSONObject) and
// the files that go with it.
package com.samsung.android.cloudbackup;

import java.io.File;
import java.util.List;

public class BackupPayload {
    private final Object mData;
    private final List<File> mFiles;

    public BackupPayload(Object data, List<File> files) {
        mData = data;
        mFiles = files;
    }

    public Object getData() {
        return mData;
    }

    public List<File> getFiles() {
        return mFiles;
    }
}
