// Stand-in for the cloud backup framework's handler interface (the app's side of Samsung Cloud
// backup and restore; the framework itself is not served). The host (CloudBackupHost here) calls
// prepare, then getHeader/getData on backup or setData on restore, then finish.
package com.samsung.android.cloudbackup;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface BackupRestoreHandler {
    Bundle prepare(Context context, String type);

    List<BackupHeader> getHeader(Context context, Bundle extra);

    List<BackupItem> getData(Context context, List<String> ids);

    Map<String, String> getDownloadPathMap(Context context, List<BackupItem> items);

    boolean setData(Context context, List<BackupItem> items, DownloadHelper helper);

    void finish(Context context, String type, Bundle extra);
}
