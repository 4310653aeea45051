/*
 * Runs hand-built GIF files through SpecCheckerGif, with a QuramAGIFDecoder opened on the same
 * file, and checks the MediaSpec.Result it returns. The gif helper writes a fixed header, one pair
 * of blocks per frame with a chosen delay, and a closing byte. Only frame count and delay vary
 * between cases. Requests ask for the GIF_VIDEO spec with a mime type and either a path or a file
 * uri. Results are compared on frame count, total delay, frame rate, width and error code.
 */
package com.sec.android.app.clockpackage.alarmbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.quramsoft.agifDecoder.QuramAGIFDecoder;
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaResultCode;
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec;
import com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker.SpecCheckerGif;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SpecCheckerGifTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A 200x200 GIF89a of the given frames, each shown for delayCs hundredths of a second. */
    private File gif(String name, int frames, int delayCs) throws Exception {
        // The whole file is built in memory and written in one go below.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("GIF89a".getBytes());
        out.write(new byte[]{(byte) 200, 0, (byte) 200, 0, (byte) 0x80, 0, 0, 0, 0, 0, -1, -1, -1});
        // Each frame appends the same two blocks and only the delay byte changes. delayCs is cast
        // to a byte, so only values 0 to 255 come through unchanged.
        for (int i = 0; i < frames; i++) {
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0, (byte) delayCs, 0, 0, 0});
            out.write(new byte[]{0x2C, 0, 0, 0, 0, (byte) 200, 0, (byte) 200, 0, 0, 2, 2, 0x4C, 1, 0});
        }
        out.write(0x3B);
        // Files go in the application's cache directory under the given name, so each case uses
        // its own name.
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    private MediaSpec.Result check(File file, String mimeType) {
        MediaSpec.Request request = new MediaSpec.Request();
        request.setSpec(MediaSpec.Media.GIF_VIDEO);
        request.setPath(file.getPath());
        request.setMimeType(mimeType);
        // The decoder gets the path directly, while the checker gets it through the request.
        return new SpecCheckerGif(context, new QuramAGIFDecoder(file.getPath())).getSpecResult(request);
    }

    @Test
    public void gifIsMeasuredAndRefusedWhenItsFramesHaveNoDelayOrItIsNoGif() throws Exception {
        // Worked numbers: 3 frames of 10 hundredths each give 300, the total delay in
        // milliseconds. They also give a rate of 10, since 3 frames in 0.3 s is 10 per second.
        MediaSpec.Result ok = check(gif("walk.gif", 3, 10), "image/gif");
        assertTrue(ok.isOk());
        assertEquals(3, ok.getGif().frameAmount);
        assertEquals(300, ok.getGif().frameDelay);
        assertEquals(10, ok.getGif().frameRate);
        assertEquals(200, ok.getGif().width);

        // Frames with zero delay are refused with ERROR_GIF_FRAME_DELAY even though the file is
        // otherwise the same shape.
        MediaSpec.Result still = check(gif("still.gif", 2, 0), "image/gif");
        assertFalse(still.isOk());
        assertEquals(MediaResultCode.Companion.getERROR_GIF_FRAME_DELAY(), still.getResultCode());

        // A GIF declared as image/jpeg is refused with ERROR_INVALID_TYPE, so the declared mime
        // type is checked as well as the content.
        assertEquals(MediaResultCode.Companion.getERROR_INVALID_TYPE(),
                check(gif("photo.gif", 1, 10), "image/jpeg").getResultCode());
    }

    @Test
    public void gifGivenAsAFileUriIsMeasuredLikeItsPath() throws Exception {
        File file = gif("run.gif", 3, 10);
        MediaSpec.Request request = new MediaSpec.Request();
        request.setSpec(MediaSpec.Media.GIF_VIDEO);
        // The uri takes the place of setPath, and the result is expected to be ok with 3 frames,
        // as for the path.
        request.setUri(Uri.fromFile(file));
        request.setMimeType("image/gif");
        MediaSpec.Result result = new SpecCheckerGif(context, new QuramAGIFDecoder(file.getPath())).getSpecResult(request);
        assertTrue(result.isOk());
        assertEquals(3, result.getGif().frameAmount);
    }
}
