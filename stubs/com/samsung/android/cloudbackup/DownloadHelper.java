// Stand-in for the cloud backup framework's file download on restore: brings a backed-up file to
// the path the app asks for and answers that path, or null when it could not.
package com.samsung.android.cloudbackup;

public interface DownloadHelper {
    String download(String backedUpPath, String destinationPath);
}
