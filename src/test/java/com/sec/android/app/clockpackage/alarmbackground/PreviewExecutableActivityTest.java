/*
 * Checks the entry activity that other apps reach with a picture: it either forwards the picture
 * to PreviewActivity or finishes at once. Media read permissions are granted and a PNG is written
 * first. The three starts therefore differ only in their "from" extra and in what the background
 * repository holds. The forwarded case also checks that the preview's result is passed back
 * unchanged, and only then is the activity closed. The 30 rows are added last, so the first two
 * starts run against the store before it is filled.
 */
package com.sec.android.app.clockpackage.alarmbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sec.android.app.clockpackage.alarmbackground.activity.PreviewActivity;
import com.sec.android.app.clockpackage.alarmbackground.activity.PreviewExecutableActivity;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PreviewExecutableActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The picture is the intent data. setup() runs through resume, so the forward-or-refuse
     * decision is already made when it returns.
     */
    private PreviewExecutableActivity start(Uri data, String from) {
        Intent intent = new Intent().setData(data).putExtra("from", from);
        return Robolectric.buildActivity(PreviewExecutableActivity.class, intent).setup().get();
    }

    @Test
    public void anotherAppsPictureOpensThePreviewUnlessRefused() throws Exception {
        // Both image and video read permissions are granted, so a denied permission is not what
        // stops a start.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        File picture = new File(context.getCacheDir(), "emoji.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(picture);

        PreviewExecutableActivity fromEmoji = start(uri, "aremoji");
        Intent preview = shadowOf(fromEmoji).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(uri, preview.getParcelableExtra("uri"));
        // Defaults 0 and -9 differ from the expected values, so a missing extra fails the check.
        assertEquals(-1, preview.getIntExtra("_id", 0));
        assertEquals(0, preview.getIntExtra("subType", -9));
        assertEquals(3, preview.getIntExtra("alarm_bg_started_from", -9));
        // It waits for the preview, then passes the preview's result on and closes.
        assertFalse(fromEmoji.isFinishing());
        Intent saved = new Intent().putExtra("saved", true);
        shadowOf(fromEmoji).receiveResult(preview, Activity.RESULT_OK, saved);
        assertEquals(Activity.RESULT_OK, shadowOf(fromEmoji).getResultCode());
        // The same Intent instance is expected back, so the preview's extras reach the caller as
        // they were.
        assertEquals(saved, shadowOf(fromEmoji).getResultIntent());
        assertTrue(fromEmoji.isFinishing());

        // No "from": refused.
        PreviewExecutableActivity anonymous = start(uri, "");
        // null means no activity was started for a result.
        assertNull(shadowOf(anonymous).getNextStartedActivityForResult());
        assertTrue(anonymous.isFinishing());

        // 30 stored backgrounds: refused.
        for (int i = 0; i < 30; i++) {
            AlarmBgRepo.INSTANCE.addAlarmBgItem(new AlarmBgItemEntity(-1, 0, "content://x/" + i, 0, "|", ""), context);
        }
        // A non-empty source such as "gallery" is used, so the refusal here comes from the 30
        // stored rows and not from a missing "from".
        PreviewExecutableActivity full = start(uri, "gallery");
        assertNull(shadowOf(full).getNextStartedActivityForResult());
        assertTrue(full.isFinishing());
    }
}
