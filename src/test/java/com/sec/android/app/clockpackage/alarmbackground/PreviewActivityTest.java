/*
 * Drives the alarm background preview screen as a user would, from opening it off the alarm list
 * to saving a gallery picture with a new clock layout. A JPEG is written to the cache first. The
 * preview is opened with an intent from AlarmBgCommonUtils, and the library's answer is fed back
 * through the shadow activity's result path. Each click is followed by idling the main looper, and
 * two waits poll because the picture and the layout panel arrive later. The test ends by reading
 * what Done stored: the repository row and the temporary preferences the edit screen reads.
 */
package com.sec.android.app.clockpackage.alarmbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.clockpackage.alarmbackground.activity.AlarmBgListActivity;
import com.sec.android.app.clockpackage.alarmbackground.activity.PreviewActivity;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo;
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils;
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * Robolectric's application, shared by the cache file, the repository and the preferences
     * checked at the end.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Idles the main thread until the view shows another picture (the image loads off the main thread). */
    private static void idleUntilRedrawn(ImageView view, Drawable before) throws InterruptedException {
        // Polls at most 200 times with 20 ms sleeps, about 4 s. It compares by reference, so any
        // new drawable ends the loop; on timeout it just returns and the following assertions
        // report the failure.
        for (int i = 0; i < 200 && view.getDrawable() == before; i++) {
            // Idling runs the tasks posted to the main thread, which is where the loaded picture
            // gets set on the view.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void picturePickedFromTheLibraryIsSavedWithTheChosenClockLayoutForTheAlarmEditScreen() throws Exception {
        File picture = new File(context.getCacheDir(), "beach.jpg");
        // A 200x400 solid blue bitmap, saved as a JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The alarm edit screen opens the preview on the alarm's preset background 1, layout 2.
        Intent intent = AlarmBgCommonUtils.getAlarmBackgroundIntent(context, AlarmBgConstants.LaunchFrom.ALARM_LIST,
                1, 1, 2, 1_700_000_000_000L, "Wake up", true, 5, 7);
        // setup() takes the activity through create, start and resume, so the preset background is
        // in place before the idle.
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // "Backgrounds" opens the library, which answers with a picture from the gallery.
        activity.findViewById(R.id.backgrounds_button).performClick();
        // getNextStartedActivityForResult returns null if the button started nothing for a result,
        // which would end the test here with an exception.
        Intent libraryIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlarmBgListActivity.class.getName(), libraryIntent.getComponent().getClassName());
        // The answer carries _id -1 and a file uri rather than an existing row's id, with
        // is_preload 0 and subType 0.
        Intent picked = new Intent().putExtra("_id", -1).putExtra("is_preload", 0).putExtra("subType", 0)
                .putExtra("uri", Uri.fromFile(picture));
        ImageView blending = activity.findViewById(R.id.blending_effect_view);
        // Captured before the result arrives so idleUntilRedrawn can tell when the picked picture
        // has replaced it.
        Drawable presetBackground = blending.getDrawable();
        // receiveResult delivers the answer to onActivityResult under the request code of the
        // library intent started above.
        shadowOf(activity).receiveResult(libraryIntent, Activity.RESULT_OK, picked);
        idleUntilRedrawn(blending, presetBackground);

        // The clock opens the layout panel; the second layout is picked.
        activity.findViewById(R.id.clock_item_layout).performClick();
        View scrim = activity.findViewById(R.id.panel_scrim);
        // Same bounded wait as idleUntilRedrawn, at most 200 rounds of 20 ms, here until the panel
        // scrim becomes visible.
        for (int i = 0; i < 200 && scrim.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        RecyclerView layouts = scrim.findViewById(R.id.clockRecyclerView);
        // A RecyclerView creates no view holders until it is measured and laid out; without these
        // calls findViewHolderForAdapterPosition returns null. Width is exactly 2000 px and height
        // at most 2000 px.
        layouts.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        layouts.layout(0, 0, 2000, 2000);
        // Adapter position 1. The stored layout_id checked below is 1, unlike the layout 2 the
        // intent opened with, so the assertion shows the pick took effect.
        layouts.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The picture is copied into the app's backgrounds and stored as an image row (type 0) ...
        List<AlarmBgItemEntity> rows = AlarmBgRepo.INSTANCE.getAllItemList(context);
        // Exactly one stored row is expected, so Done must write the picture once.
        assertEquals(1, rows.size());
        AlarmBgItemEntity row = rows.get(0);
        assertEquals(0, row.getMediaType());
        assertTrue(row.getUri(), row.getUri().startsWith("content://com.sec.android.app.clockpackage.alertbgprovider/"));
        // ... and the edit screen reads the choice back from its temporary preferences.
        SharedPreferences temp = context.getSharedPreferences("com.sec.android.app.clockpackage_preferences_temp", 0);
        // Each read uses -99 as default, so a missing key fails instead of matching a stored 0 or
        // 1.
        assertEquals(row.getId(), temp.getInt("_id", -99));
        assertEquals(0, temp.getInt("is_preload", -99));
        assertEquals(1, temp.getInt("layout_id", -99));
        assertTrue(activity.isFinishing());
    }
}
