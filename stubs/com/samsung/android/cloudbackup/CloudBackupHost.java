// Stand-in for the cloud backup service (the host): it finds the app's handlers in the manifest
// meta-data "com.samsung.android.cloudbackup.HANDLERS" (a string array of class names), backs each
// one up into records kept as JSON text (what the cloud stores), and restores them into the app.
// Backed-up files are kept where they are; a download copies one to the place the app names.
package com.samsung.android.cloudbackup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CloudBackupHost {
    private CloudBackupHost() {
    }

    public static List<String> handlerClasses(Context context) throws PackageManager.NameNotFoundException {
        Bundle meta = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        int array = meta == null ? 0 : meta.getInt("com.samsung.android.cloudbackup.HANDLERS");
        List<String> names = new ArrayList<>();
        if (array != 0) {
            for (String name : context.getResources().getStringArray(array)) {
                names.add(name);
            }
        }
        return names;
    }

    private static BackupRestoreHandler handler(String className) throws ReflectiveOperationException {
        return (BackupRestoreHandler) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** Backs up every handler (asking for data only when it lists records): handler class name to its records as JSON text. */
    public static Map<String, String> backup(Context context) throws Exception {
        Map<String, String> cloud = new LinkedHashMap<>();
        for (String name : handlerClasses(context)) {
            BackupRestoreHandler handler = handler(name);
            handler.prepare(context, "Backup");
            List<String> ids = new ArrayList<>();
            List<BackupHeader> headers = handler.getHeader(context, new Bundle());
            if (headers != null) {
                for (BackupHeader header : headers) {
                    ids.add(header.getId());
                }
            }
            JSONArray records = new JSONArray();
            List<BackupItem> items = ids.isEmpty() ? null : handler.getData(context, ids);
            if (items != null) {
                for (BackupItem item : items) {
                    JSONArray files = new JSONArray();
                    List<File> itemFiles = item.getPayload().getFiles();
                    if (itemFiles != null) {
                        for (File file : itemFiles) {
                            files.put(file.getPath());
                        }
                    }
                    records.put(new JSONObject()
                            .put("id", item.getHeader().getId())
                            .put("timestamp", item.getHeader().getTimestamp())
                            .put("data", String.valueOf(item.getPayload().getData()))
                            .put("files", files));
                }
            }
            handler.finish(context, "Backup", new Bundle());
            cloud.put(name, records.toString());
        }
        return cloud;
    }

    /** Restores what backup gave, handler by handler (those with records); true when every handler took its records. */
    public static boolean restore(Context context, Map<String, String> cloud) throws Exception {
        boolean restored = true;
        for (Map.Entry<String, String> entry : cloud.entrySet()) {
            JSONArray records = new JSONArray(entry.getValue());
            if (records.length() == 0) {
                continue;
            }
            BackupRestoreHandler handler = handler(entry.getKey());
            handler.prepare(context, "Restore");
            List<BackupItem> items = new ArrayList<>();
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                List<File> files = new ArrayList<>();
                JSONArray paths = record.getJSONArray("files");
                for (int j = 0; j < paths.length(); j++) {
                    files.add(new File(paths.getString(j)));
                }
                items.add(new BackupItem(new BackupHeader(record.getString("id"), record.getLong("timestamp")),
                        new BackupPayload(new JSONObject(record.getString("data")), files)));
            }
            restored &= handler.setData(context, items, CloudBackupHost::download);
            handler.finish(context, "Restore", new Bundle());
        }
        return restored;
    }

    private static String download(String backedUpPath, String destinationPath) {
        try {
            Files.copy(new File(backedUpPath).toPath(), new File(destinationPath).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            return destinationPath;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
