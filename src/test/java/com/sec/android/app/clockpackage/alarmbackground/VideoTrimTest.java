/*
 * Exercises the video trimming path of the background preview and the drawing of its thumbnail
 * timeline. The first test fakes a 40 s video through Robolectric's media shadows and opens
 * PreviewActivity on it. It drags the trimmer's right bar, waits for the cut to appear as the
 * trim_path extra, then saves it with Done. A second test checks the cache path
 * TrimmerCacheManager builds for a name without extension. The timeline tests fill the private
 * thumbnail list by reflection and draw on a Canvas: once on a background thread with every frame
 * missing, and twice in native graphics mode to read real pixels.
 */
package com.sec.android.app.clockpackage.alarmbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.clockpackage.alarmbackground.activity.PreviewActivity;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo;
import com.sec.android.app.clockpackage.alarmbackground.ui.view.video.PreviewTimelineView;
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.thumbnail.ThumbnailManager;
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.trimmer.TrimmerCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a single-pointer event with down time 0 and the current uptime, sends it through
     * dispatchTouchEvent so the view's touch handling runs, and recycles it afterwards.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aLongVideoIsTrimmedToTheChosenRangeAndTheCutIsSaved() throws Exception {
        // A 40 s video, longer than the 15 s an alarm background may run.
        File video = new File(context.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The content is 4096 zero bytes; the media shadows answer from the metadata
            // registered below for this path, not from the file itself.
            out.write(new byte[4096]);
        }
        DataSource source = DataSource.toDataSource(video.getPath());
        // 40000 ms is the 40 s duration; the keys below give a 1280x720 frame and a capture rate
        // of 30.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        ShadowMediaMetadataRetriever.addMetadata(source, 1029, "40000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE, "30");
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(40000, 0));
        File cut = new File(context.getCacheDir(), "trimmer/clip_1.mp4");
        // The cut's future path is registered ahead of time with a 1000 ms duration, matching the
        // one-second range the drag below leaves.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cut.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // One AVC track at 1280x720 with a 1024-byte sample gives the trimmer something to read
        // from the source.
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720), new byte[1024]);

        Intent intent = new Intent(context, PreviewActivity.class).putExtra("_id", -1)
                .putExtra("uri", Uri.fromFile(video)).putExtra("subType", 1);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Edit opens the trimmer on the first 15 s.
        activity.findViewById(R.id.trim_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = activity.findViewById(R.id.timeline_panel);
        TextView right = activity.findViewById(R.id.right_time);
        // The initial range ends at 0:15, the 15 s cap, although the video runs 40 s.
        assertEquals("0:15", right.getText().toString());

        // Dragging the right trim bar far left stops at the shortest range the trimmer allows.
        View rightBar = activity.findViewById(R.id.right_trim_bar);
        // One pixel inside the bar's left edge, at height 5, puts the press on the bar.
        float barX = rightBar.getX() + 1;
        touch(panel, MotionEvent.ACTION_DOWN, barX, 5);
        // Moving to x 0 would shrink the range to nothing, yet the label reads 0:01, so the
        // trimmer holds the range at one second.
        touch(panel, MotionEvent.ACTION_MOVE, 0, 5);
        touch(panel, MotionEvent.ACTION_UP, 0, 5);
        assertEquals("0:01", right.getText().toString());

        // Done cuts the range into the trimmer cache; the preview then saves the cut.
        activity.findViewById(R.id.panel_scrim).findViewById(R.id.done_button).performClick();
        String trimmed = null;
        // The cut arrives later, so the loop waits up to 200 rounds of 10 ms for trim_path to be
        // set on the activity's intent.
        for (int i = 0; i < 200 && trimmed == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            trimmed = activity.getIntent().getStringExtra("trim_path");
        }
        assertEquals(cut.getPath(), trimmed);
        // The cut file must exist on disk, not only its path in the extra.
        assertTrue(cut.exists());

        // The preview's Done stores the cut as the video background.
        activity.findViewById(R.id.done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<AlarmBgItemEntity> rows = AlarmBgRepo.INSTANCE.getAllItemList(context);
        // One row with media type 1 means the cut was stored as a video background.
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getMediaType());
        assertTrue(activity.isFinishing());
    }

    /** A video whose file name has no extension is cut into the trimmer cache under that name. */
    @Test
    public void aVideoNamedWithoutExtensionGetsItsCutPath() {
        TrimmerCacheManager cache = new TrimmerCacheManager();
        // The trimmer directory is created under the cache directory before a path is asked for.
        cache.createTrimmerCacheDirectory(context.getCacheDir().getPath());
        // "clip" has no extension, yet the result is clip_1.mp4 inside the trimmer directory.
        assertEquals(new File(context.getCacheDir(), "trimmer/clip_1.mp4").getPath(),
                cache.makeTrimmerVideoPath("/storage/emulated/0/Movies/clip"));
    }

    /** Loading done while a slot's frame is still missing: the strip is drawn and onDraw returns. */
    @Test
    public void aTimelineWithAMissingFrameStillDraws() throws Exception {
        PreviewTimelineView timeline = new PreviewTimelineView(context, null);
        // The thumbnail list is filled by hand below rather than through a manager.
        timeline.setThumbnailManager(null);
        int count = timeline.getThumbnailsCount(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.video_trimmer_thumbnail_size);
        // Selects from just past two frames to the end of the third, for example 201 to 300 px
        // with 100 px frames.
        timeline.init(2 * size + 1, 3 * size);
        // The helper is a private field, so it is read by reflection.
        Field helper = PreviewTimelineView.class.getDeclaredField("thumbnailHelper");
        helper.setAccessible(true);
        List<Bitmap> thumbnails = ((ThumbnailManager) helper.get(timeline)).getListThumbnail();
        // Every slot gets null, so no frame is available when drawing.
        for (int i = 0; i < count; i++) {
            thumbnails.add(null);
        }
        // Drawing runs on its own daemon thread and is joined for at most 10 s. A draw that never
        // returns then fails the assertion below instead of hanging the run.
        Thread draw = new Thread(() -> timeline.draw(new Canvas(Bitmap.createBitmap(size * count, size, Bitmap.Config.RGB_565))));
        draw.setDaemon(true);
        draw.start();
        draw.join(10_000);
        assertFalse(draw.isAlive());
    }

    /** The screen of a loaded timeline selected from left to right px: its first frame is the given one, the rest red. */
    private Bitmap drawnTimeline(Bitmap first, int left, int right) throws Exception {
        PreviewTimelineView timeline = new PreviewTimelineView(context, null);
        timeline.setThumbnailManager(null);
        // The screen below is as many frames wide as the timeline has slots, and one frame high.
        int count = timeline.getThumbnailsCount(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.video_trimmer_thumbnail_size);
        timeline.init(left, right);
        Field helper = PreviewTimelineView.class.getDeclaredField("thumbnailHelper");
        helper.setAccessible(true);
        List<Bitmap> thumbnails = ((ThumbnailManager) helper.get(timeline)).getListThumbnail();
        Bitmap red = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        red.eraseColor(Color.RED);
        // Slot 0 gets the given frame, which may be null; every other slot gets a red square.
        thumbnails.add(first);
        for (int i = 1; i < count; i++) {
            thumbnails.add(red);
        }
        Bitmap screen = Bitmap.createBitmap(size * count, size, Bitmap.Config.ARGB_8888);
        timeline.draw(new Canvas(screen));
        return screen;
    }

    /** All frames loaded: the screen shows them, not the strip cleared for the redraw. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLoadedTimelineShowsItsFrames() throws Exception {
        int size = context.getResources().getDimensionPixelSize(R.dimen.video_trimmer_thumbnail_size);
        Bitmap red = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        red.eraseColor(Color.RED);
        // Sampled at the middle of the first frame, for example (50, 50) with 100 px frames, the
        // screen must be red, the loaded frame's color.
        assertEquals(Color.RED, drawnTimeline(red, 0, 3 * size).getPixel(size / 2, size / 2));
    }

    /** The first frame is missing and the selection starts inside it: the selection still ends at its right edge. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMissingFrameAtTheLeftEdgeLeavesTheSelectionItsLength() throws Exception {
        int size = context.getResources().getDimensionPixelSize(R.dimen.video_trimmer_thumbnail_size);
        // With 100 px frames the selection runs from 50 to 130 px. The sample at (110, 50) lies in
        // the second frame, inside the selection, and must be red.
        assertEquals(Color.RED, drawnTimeline(null, size / 2, 13 * size / 10).getPixel(size + size / 10, size / 2));
    }
}
