/*
 * Checks the storage layer under alarm backgrounds. FileUtils maps a file in the app's external
 * DCIM folder to a content uri and back, and the provider reports its type, name and size.
 * AlarmBgRepo adds, counts, finds and deletes items, and deleting also removes the file and resets
 * the selection preferences. AlarmBgCommonUtils picks where a picked file is saved without
 * overwriting an existing one.
 */
package com.sec.android.app.clockpackage.alarmbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;

import org.robolectric.RuntimeEnvironment;

import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo;
import com.sec.android.app.clockpackage.alarmbackground.model.SelectedAlarmBgPreferenceManager;
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils;
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AlarmBgStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the given text as UTF-8 into the DCIM folder that the provider serves. The file
     * length equals the byte count, and the content need not be a real image.
     */
    private File savedBackground(String name, String content) throws Exception {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void providerServesASavedBackgroundUnderItsAuthority() throws Exception {
        File file = savedBackground("sunrise.jpg", "jpeg bytes");
        Uri uri = FileUtils.INSTANCE.getContentUriFromPath(context, file.getPath());
        assertNotNull(uri);
        assertEquals("com.sec.android.app.clockpackage.alertbgprovider", uri.getAuthority());
        // The file holds plain text, yet the provider reports image/jpeg for it.
        assertEquals("image/jpeg", context.getContentResolver().getType(uri));
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("sunrise.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // "jpeg bytes" is 10 ASCII characters, so the UTF-8 file is 10 bytes long and SIZE
            // must be 10.
            assertEquals(10, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        // Paths are compared in canonical form so that two spellings of the same file still match.
        assertEquals(file.getCanonicalPath(), new File(FileUtils.INSTANCE.getFilePath(context, uri)).getCanonicalPath());
        // a file outside the provider's roots gets no uri
        assertNull(FileUtils.INSTANCE.getContentUriFromPath(context, context.getFilesDir() + "/other.jpg"));
    }

    @Test
    public void savedBackgroundIsStoredFoundAndDeletedWithItsFileAndSelection() throws Exception {
        File file = savedBackground("clip.mp4", "video");
        String uri = Uri.fromFile(file).toString();
        // The repo returns its own positive id, which is used for all later lookups instead of the
        // 7 in the entity.
        int id = AlarmBgRepo.INSTANCE.addAlarmBgItem(new AlarmBgItemEntity(7, 0, uri, 1, "0,0,10,10", ""), context);
        assertTrue(id > 0);
        assertEquals(1, AlarmBgRepo.INSTANCE.getCount(context));
        AlarmBgItemEntity stored = AlarmBgRepo.getAlertBgItemById(id, context);
        assertTrue(stored.isVideo());
        assertEquals("0,0,10,10", stored.getMainBound());
        assertEquals(id, AlarmBgRepo.INSTANCE.getAlarmBgItemIdByUri(uri, context));
        // A uri with no stored row still gives 1, not an error or -1.
        assertEquals(1, AlarmBgRepo.INSTANCE.getAlarmBgItemIdByUri("content://nothing", context));

        // The selection is pointed at this saved item so the deletion has a chosen item to reset.
        SelectedAlarmBgPreferenceManager.setAlarmBgCategory(context, 0);
        SelectedAlarmBgPreferenceManager.setAlarmBgId(context, id);
        AlarmBgRepo.INSTANCE.deleteAlertBgItem(id, context);
        // Idling runs the work that the delete posted to the main looper before the checks read
        // the results.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, AlarmBgRepo.INSTANCE.getCount(context));
        assertFalse(file.exists());
        // After the chosen item is deleted, the category and the id both fall back to 1.
        assertEquals(1, SelectedAlarmBgPreferenceManager.getAlarmBgCategory(context));
        assertEquals(1, SelectedAlarmBgPreferenceManager.getAlarmBgId(context, false));
    }

    @Test
    public void aPickedFileIsSavedUnderItsOwnNameInTheBackgroundsFolderWithoutOverwriting() throws Exception {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        String picked = "/storage/emulated/0/DCIM/Camera/dune.jpg";
        // The picked file keeps its name, dune.jpg, but goes into the app's DCIM folder.
        assertEquals(new File(dir, "dune.jpg").getPath(), AlarmBgCommonUtils.INSTANCE.getOutputFilePath(context, picked, false));
        savedBackground("dune.jpg", "jpeg");
        // Once dune.jpg exists there, the next path gets the suffix _1, giving dune_1.jpg.
        assertEquals(new File(dir, "dune_1.jpg").getPath(), AlarmBgCommonUtils.INSTANCE.getOutputFilePath(context, picked, false));
        // a GIF's converted video goes to the same folder
        assertEquals(new File(dir, "walk.mp4").getPath(), AlarmBgCommonUtils.INSTANCE.getOutputFilePath(context, "/storage/emulated/0/Download/walk.gif", 1));
    }
}
