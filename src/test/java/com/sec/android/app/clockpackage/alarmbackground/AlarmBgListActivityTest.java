/*
 * Drives the alarm background library screen and its two pickers through Robolectric and checks
 * what each one hands back in its result Intent. The library is always started with the same
 * extras from libraryIntent. Its outer list holds one row per category, and each row holds an
 * inner list. The tests lay out the lists by hand, click a card or a row title, and then read the
 * result with shadowOf. When the library starts a detail screen, the test builds that screen from
 * the captured Intent and feeds its result back to the library with receiveResult. Saved
 * backgrounds are real JPEG files registered in AlarmBgRepo before the library is built.
 */
package com.sec.android.app.clockpackage.alarmbackground;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.clockpackage.alarmbackground.activity.AlarmBgListActivity;
import com.sec.android.app.clockpackage.alarmbackground.activity.GalleryCustomPickerActivity;
import com.sec.android.app.clockpackage.alarmbackground.activity.ItemDetailActivity;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDataBase;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo;

import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils;
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.LibraryItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AlarmBgListActivityTest {
    /**
     * The Robolectric application, shared by every test here for file paths, strings, permissions
     * and the repo.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The device's media store: two pictures in folder 7 ("Camera"). */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Only this four-argument query returns rows, so a caller that uses the older
         * five-argument form gets null. MatrixCursor.addRow needs exactly one value per column, so
         * the caller's projection must ask for five columns or the row is rejected. The second row
         * has a video MIME type, and the partial access test picks that row.
         */
        @Override public Cursor query(Uri uri, String[] projection, Bundle args, android.os.CancellationSignal signal) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {11L, 7, "Camera", "image/jpeg", 200L});
            cursor.addRow(new Object[] {12L, 7, "Camera", "video/mp4", 100L});
            return cursor;
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The same extras start every library instance, so any change to what the library needs at
     * start must be made here for all tests.
     */
    private static Intent libraryIntent() {
        return new Intent().putExtra("is_preload", 1).putExtra("_id", 1).putExtra("layout_id", 0)
                .putExtra("alarm_next_alert_time", 1_700_000_000_000L).putExtra("alarm_title", "Wake up");
    }

    /** Clicks the first item of the category row whose inner list is at the given position. */
    private static void clickInnerItem(AlarmBgListActivity activity, int row) {
        RecyclerView outer = activity.findViewById(R.id.recyclerView);
        // Works only after the outer list has been laid out, which setup() and the looper idle do.
        // Otherwise no view holder exists and this throws a NullPointerException.
        RecyclerView inner = outer.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.inner_rv);
        // The inner list gets no usable size from the outer layout in this test, so it is measured
        // at 2000 px wide and laid out by hand. Without that, the lookup of position 0 returns
        // null.
        inner.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        inner.layout(0, 0, 2000, 2000);
        inner.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_cardView).performClick();
    }

    @Test
    public void savedAndFeaturedBackgroundsAreReturnedToThePreview() throws Exception {
        // The file goes in the app's external DCIM folder because FileUtils only gives a content
        // uri for files under the provider's roots, as AlarmBgStoreTest shows with a path outside
        // them.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, "sea.jpg");
        Bitmap bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String saved = FileUtils.INSTANCE.getContentUriFromPath(context, file.getPath()).toString();
        // The entity is passed with id -1 and the repo gives the row its own id, so the id is read
        // back by uri for the check on the result.
        AlarmBgRepo.INSTANCE.addAlarmBgItem(new AlarmBgItemEntity(-1, 0, saved, 0, "|", ""), context);
        int savedId = AlarmBgRepo.INSTANCE.getAlarmBgItemIdByUri(saved, context);

        AlarmBgListActivity activity = Robolectric.buildActivity(AlarmBgListActivity.class, libraryIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Rows: saved backgrounds (custom), then the featured gradients.
        clickInnerItem(activity, 0);
        // The click on the saved item sets RESULT_OK with the repo id and the uri. The default -9
        // makes a missing extra fail instead of matching.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(savedId, result.getIntExtra("_id", -9));
        assertEquals(Uri.parse(saved), result.getParcelableExtra("uri"));

        // A fresh instance is built because the first one already holds its result. It clicks row
        // 1, the featured row, and the test expects is_preload 1, subType 3 and _id 6 for its
        // first card.
        AlarmBgListActivity again = Robolectric.buildActivity(AlarmBgListActivity.class, libraryIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        clickInnerItem(again, 1);
        Intent preset = shadowOf(again).getResultIntent();
        assertEquals(1, preset.getIntExtra("is_preload", -9));
        assertEquals(3, preset.getIntExtra("subType", -9));
        assertEquals(6, preset.getIntExtra("_id", -9));
    }

    @Test
    public void featuredTitleOpensTheGradientGridWhosePickComesBack() {
        // The media read permissions are granted before the library is created, so it starts with
        // them already in place.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        AlarmBgListActivity library = Robolectric.buildActivity(AlarmBgListActivity.class, libraryIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = library.findViewById(R.id.recyclerView);
        // Each row's title is compared with the featured string resource, and only the matching
        // row's title container is clicked. The loop assumes every row already has a view holder.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (context.getString(R.string.alarm_bg_category_featured).equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                row.findViewById(R.id.title_container).performClick();
            }
        }
        // Robolectric records the started activity but does not launch it, so the captured Intent
        // is used to build ItemDetailActivity by hand.
        Intent detailIntent = shadowOf(library).getNextStartedActivityForResult().intent;
        assertEquals(ItemDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, detailIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = detail.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 4000);
        // Position 1 of the gradient grid is clicked, and its result Intent is read from the
        // detail shadow.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_cardView).performClick();
        Intent pick = shadowOf(detail).getResultIntent();
        // This hands the detail result to the library as if the detail had finished. The library
        // then sets its own result with the picked _id and finishes.
        shadowOf(library).receiveResult(detailIntent, Activity.RESULT_OK, pick);
        assertEquals(1, shadowOf(library).getResultIntent().getIntExtra("is_preload", -9));
        // The two defaults differ, -9 and -8, so the check cannot pass if both Intents lack _id.
        assertEquals(pick.getIntExtra("_id", -9), shadowOf(library).getResultIntent().getIntExtra("_id", -8));
        assertEquals(true, library.isFinishing());
    }

    @Test
    public void partialAccessPickerReturnsTheTappedPicture() throws InterruptedException {
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // Bucket 7 and the name "Camera" match both Media rows, so the grid should list both of
        // them.
        Intent intent = libraryIntent().putExtra("bucket_id", 7).putExtra("bucket_name", "Camera");
        ActivityController<GalleryCustomPickerActivity> controller =
                Robolectric.buildActivity(GalleryCustomPickerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        GalleryCustomPickerActivity picker = controller.get();
        RecyclerView grid = picker.findViewById(R.id.deletable_recycler_view);
        // The media store is read off the main thread.
        for (int i = 0; i < 200 && grid.getAdapter().getItemCount() == 0; i++) {
            // Each pass sleeps 20 ms and then idles the main looper so that results posted back
            // can land. There are at most 200 passes, about 4 s, before the item count is
            // asserted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 4000);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 1 is the video row with id 12. The picker returns it with _id -1, is_preload 0,
        // subType 1 and a uri built from the video media path and that id.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_cardView).performClick();

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(-1, result.getIntExtra("_id", -9));
        assertEquals(0, result.getIntExtra("is_preload", -9));
        assertEquals(1, result.getIntExtra("subType", -9));
        assertEquals(Uri.parse("content://media/external/video/media/12"), result.getParcelableExtra("uri"));
    }

    /** The saved backgrounds row given again item by item from position 0 shows just those items. */
    @Test
    public void savedRowGivenAgainFromPositionZeroShowsJustThatItem() throws Exception {
        // The database instance lasts across tests, so the rows are cleared to get exactly two
        // saved items.
        AlarmBgDataBase.getInstance(context).alarmBgDao().deleteAll();
        for (String name : new String[] {"sea.jpg", "hill.jpg"}) {
            File file = new File(context.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            AlarmBgRepo.INSTANCE.addAlarmBgItem(new AlarmBgItemEntity(-1, 0, Uri.fromFile(file).toString(), 0, "|", ""), context);
        }
        AlarmBgListActivity activity = Robolectric.buildActivity(AlarmBgListActivity.class, libraryIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView outer = activity.findViewById(R.id.recyclerView);
        RecyclerView inner = outer.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inner_rv);
        // Both saved items are laid out as children at a width of 2000 px.
        assertEquals(2, laidOut(inner).getChildCount());

        ((LibraryItemAdapter) inner.getAdapter()).updateItem(AlarmBgRepo.INSTANCE.getAllItemList(context).get(0), 0);
        // After updateItem is given the first stored item at position 0, only one child is laid
        // out.
        assertEquals(1, laidOut(inner).getChildCount());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 2000, 2000);
        return list;
    }
}
