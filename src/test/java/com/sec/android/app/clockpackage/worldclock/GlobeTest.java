package com.sec.android.app.clockpackage.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.stri.s1worldclock.Ui3dMainActivity;
import com.samsung.stri.ui3dglobe.Ui3dLogicManager;
import com.samsung.stri.ui3dglobe.Ui3dStaticDP;
import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

// The globe engine (native library ui3d-jni and its GL renderer) can't be had: Robolectric
// instruments the globe classes (robolectric.properties), so the library load and native calls do
// nothing, and the test plays the engine's side by reporting the touched city the way it does.
@RunWith(RobolectricTestRunner.class)
public class GlobeTest {

    @Test
    public void touchedCityIsAddedFromItsPopup() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ui3dMainActivity.class)
                .putExtra("where", "add").putExtra("cityname", "London / United Kingdom");
        Ui3dMainActivity globe = Robolectric.buildActivity(Ui3dMainActivity.class, intent).setup().get();
        int seoul = CityManager.findCity_objectByName("Seoul / South Korea").getUniqueID();

        Ui3dLogicManager.Instance().GetDP().OnCityTouched(seoul);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        Dialog popup = ShadowDialog.getLatestDialog();
        // Android prepares a dialog shown by showDialog(id) through onPrepareDialog(id, dialog,
        // args); Robolectric's showDialog calls only the two-argument form, so the test makes the call.
        Method prepare = Activity.class.getDeclaredMethod("onPrepareDialog", int.class, Dialog.class, Bundle.class);
        prepare.setAccessible(true);
        prepare.invoke(globe, 1, popup, null);
        assertEquals("Seoul", ((TextView) popup.findViewById(R.id.worldclock_cityname)).getText().toString());
        popup.findViewById(R.id.worldclock_add).performClick();

        assertTrue(globe.isFinishing());
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(WorldclockConst.DATA_URI, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("Seoul / South Korea", c.getString(1));
        }
    }

    @Test
    public void editedCityWhoseRowIsGoneIsNotReportedSaved() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ui3dMainActivity.class)
                .putExtra("where", "city").putExtra("index", 99).putExtra("cityname", "London / United Kingdom");
        Ui3dMainActivity globe = Robolectric.buildActivity(Ui3dMainActivity.class, intent).setup().get();

        assertFalse(globe.saveDB(CityManager.findCity_objectByName("Seoul / South Korea")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy bitmap shadow does not crop
    public void mapTextureIsServedAtASecondSize() {
        Ui3dStaticDP map = new Ui3dStaticDP();
        map.SetContentBitmap(0, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));

        assertTrue(map.GetImage(0, 0, 32, 32, 1, new byte[32 * 32 * 4]));
        assertTrue(map.GetImage(0, 0, 64, 64, 1, new byte[64 * 64 * 4]));
    }
}
