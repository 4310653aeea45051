/*
 * Opens one activity of the app under Robolectric with native graphics, draws its window into a
 * 1080 by 1920 PNG and prints its visible texts. The start method builds the launching intent from
 * system properties and writes the date format setting. It then starts the named class, lets the
 * main looper run, and measures, lays out and draws the decor view into a bitmap. printTexts then
 * walks that same view tree, so texts come out in the tree's depth-first order.
 */
package com.sec.android.app.clockpackage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: opens an activity of the app (ClockPackage by default) under
 * Robolectric, writes its screen to target/start.png and prints its visible texts.
 * System properties: start.activity (class name), start.action, start.extras ("key=int,..." or
 * "key=text").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The class name is used twice: it names the intent's component and is loaded by
        // reflection below. It must therefore be a fully qualified Activity subclass in the app's
        // package.
        String name = System.getProperty("start.activity", "com.sec.android.app.clockpackage.ClockPackage");
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(
                new ComponentName("com.sec.android.app.clockpackage", name));
        String action = System.getProperty("start.action", "");
        // An empty start.action keeps ACTION_MAIN.
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        // Pairs without an equals sign are skipped, including the single empty entry when
        // start.extras is unset. Only the first equals sign splits, so a value may itself contain
        // one. For "tab=3,name=x" the intent gets the int extra tab=3 and the text extra name=x;
        // "-7" also becomes an int, while "3.5" stays text.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                if (kv[1].matches("-?\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        // The host's setting that the world clock's list reads; Samsung's settings always hold one.
        android.provider.Settings.System.putString(
                org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.DATE_FORMAT, "MM-dd-yyyy");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Advances the main looper's clock by one second, running what was posted or delayed
        // within it, before the screen is drawn.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 1080 by 1920 pixels so it fills the
        // bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must exist there
        // for the stream to open.
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen of " + name + " written to " + out.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A view that is not visible itself, or has a hidden ancestor, is skipped together with
        // its whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null and empty texts are left out.
            if (text != null && text.length() > 0) {
                System.out.println("  text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
