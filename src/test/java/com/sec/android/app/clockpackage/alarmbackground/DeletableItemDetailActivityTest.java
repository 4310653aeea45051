/*
 * Covers the grid of saved backgrounds that DeletableItemDetailActivity shows, including how it is
 * reached from the library, deleting in delete mode, reloading items one by one, and marking the
 * chosen background. The rows are cleared before each test, then saved through one of two helpers:
 * savePicture stores a provider content uri, and saveFilePicture stores a file uri in the cache
 * folder. openGrid and the first test both poll until the grid's adapter has items, because the
 * list is filled after setup. The grid is then measured by hand with laidOut so that view holders
 * exist for clicks and checks.
 */
package com.sec.android.app.clockpackage.alarmbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.android.app.clockpackage.alarmbackground.activity.AlarmBgListActivity;
import com.sec.android.app.clockpackage.alarmbackground.activity.DeletableItemDetailActivity;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDataBase;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo;
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils;
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.DeletableItemListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeletableItemDetailActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The database instance outlives each test, so every test starts from no saved backgrounds. */
    @Before
    public void noSavedBackgrounds() {
        AlarmBgDataBase.getInstance(context.createDeviceProtectedStorageContext()).alarmBgDao().deleteAll();
    }

    private String savePicture(String name) throws Exception {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Only files in the external DCIM folder get a provider uri, so the picture is written
        // there first.
        String uri = FileUtils.INSTANCE.getContentUriFromPath(context, file.getPath()).toString();
        AlarmBgRepo.INSTANCE.addAlarmBgItem(new AlarmBgItemEntity(-1, 0, uri, 0, "|", ""), context);
        return uri;
    }

    /** A saved background stored by its file uri (the provider's roots hold for one test per run). */
    private AlarmBgItemEntity saveFilePicture(String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AlarmBgRepo.INSTANCE.addAlarmBgItem(new AlarmBgItemEntity(-1, 0, Uri.fromFile(file).toString(), 0, "|", ""), context);
        // The entity is read back by uri to get the id the repo gave it.
        return AlarmBgRepo.INSTANCE.getAlarmBgItemByUri(Uri.fromFile(file).toString(), context);
    }

    /** The saved backgrounds grid, opened for an alarm whose background is the saved one chosenId. */
    private DeletableItemDetailActivity openGrid(int chosenId) throws Exception {
        // chosenId goes in _id with is_preload 0, which marks one saved item as the alarm's
        // background. A value of -1 is passed where the choice does not matter.
        Intent intent = new Intent().putExtra("is_preload", 0).putExtra("_id", chosenId).putExtra("layout_id", 0)
                .putExtra("alarm_next_alert_time", 1_700_000_000_000L);
        DeletableItemDetailActivity detail = Robolectric.buildActivity(DeletableItemDetailActivity.class, intent).setup().get();
        RecyclerView grid = detail.findViewById(R.id.deletable_recycler_view);
        // The adapter may still be null, so it is checked before getItemCount. Polling stops after
        // 200 passes of 10 ms, about 2 s.
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return detail;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    @Test
    public void aSavedBackgroundPickedInDeleteModeIsDeleted() throws Exception {
        String sea = savePicture("sea.jpg");
        String hill = savePicture("hill.jpg");

        // "My backgrounds" in the library opens the saved backgrounds grid.
        Intent libraryIntent = new Intent().putExtra("is_preload", 1).putExtra("_id", 1).putExtra("layout_id", 0)
                .putExtra("alarm_next_alert_time", 1_700_000_000_000L).putExtra("alarm_title", "Wake up");
        AlarmBgListActivity library = Robolectric.buildActivity(AlarmBgListActivity.class, libraryIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = library.findViewById(R.id.recyclerView);
        // Only the row titled with the custom category string has its title clicked, which should
        // start the saved backgrounds grid for a result.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (context.getString(R.string.alarm_bg_category_custom).equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                row.findViewById(R.id.title_container).performClick();
            }
        }
        Intent detailIntent = shadowOf(library).getNextStartedActivityForResult().intent;
        assertEquals(DeletableItemDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        // The grid is built by hand from the captured Intent, because Robolectric does not start
        // it.
        DeletableItemDetailActivity detail = Robolectric.buildActivity(DeletableItemDetailActivity.class, detailIntent).setup().get();
        RecyclerView grid = detail.findViewById(R.id.deletable_recycler_view);
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getItemCount());

        // Delete mode, pick the first background, Delete, confirm.
        shadowOf(detail).clickMenuItem(R.id.menu_alert_bg_delete);
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(grid).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_cardView).performClick();
        ((BottomNavigationView) detail.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.delete);
        // Choosing Delete in the bottom navigation shows a confirm dialog, and its positive button
        // does the deletion.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<AlarmBgItemEntity> left = AlarmBgRepo.INSTANCE.getAllItemList(context);
        assertEquals(1, left.size());
        // hill is the one left, so the card at position 0 was sea, the first one saved.
        assertEquals(hill, left.get(0).getUri());
        // The adapter count drops to 1 along with the repo.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void loadingTheGridAgainItemByItemShowsJustThoseItems() throws Exception {
        saveFilePicture("sea.jpg");
        AlarmBgItemEntity hill = saveFilePicture("hill.jpg");
        RecyclerView grid = laidOut(openGrid(-1).findViewById(R.id.deletable_recycler_view));
        // Both saved items are laid out, in a 1080 by 2000 grid.
        assertEquals(2, grid.getChildCount());

        ((DeletableItemListAdapter) grid.getAdapter()).updateItem(hill, 0);
        // After updateItem(hill, 0), only one child is laid out.
        assertEquals(1, laidOut(grid).getChildCount());
    }

    @Test
    public void deletingTheChosenBackgroundLeavesNoThumbnailMarkedChosen() throws Exception {
        AlarmBgItemEntity sea = saveFilePicture("sea.jpg");
        saveFilePicture("hill.jpg");
        DeletableItemDetailActivity detail = openGrid(sea.getId());
        RecyclerView grid = laidOut(detail.findViewById(R.id.deletable_recycler_view));
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 is sea, the chosen one, and its thumbnail carries a foreground that marks it
        // as chosen.
        assertNotNull(((ImageView) first.findViewById(R.id.thumbnail)).getForeground());

        // Delete the chosen one; the other background moves into its place.
        shadowOf(detail).clickMenuItem(R.id.menu_alert_bg_delete);
        shadowOf(Looper.getMainLooper()).idle();
        // In delete mode this tap selects sea, the chosen background.
        laidOut(grid).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_cardView).performClick();
        ((BottomNavigationView) detail.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // hill now sits at position 0, and it must show neither the selected check nor the chosen
        // foreground left over from sea.
        View left = laidOut(grid).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, left.findViewById(R.id.selected_check).getVisibility());
        assertNull(((ImageView) left.findViewById(R.id.thumbnail)).getForeground());
    }
}
