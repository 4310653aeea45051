// Stand-in for Quramsoft's animated GIF decoder (com.quramsoft.agifDecoder.QuramAGIFDecoder): reads
// a GIF's logical screen size, its frame count and its total frame delay from the file's blocks
// (GIF87a/89a), which is what the alarm background checks ask of it. Frames are not decoded.
package com.quramsoft.agifDecoder;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class QuramAGIFDecoder {
    private int width;
    private int height;
    private int numOfFrame;
    private int delay;

    public QuramAGIFDecoder(String path) {
        if (path == null) return;
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            read(in);
        } catch (IOException ignored) {
            // an unreadable file reads as an empty GIF: no size, no frames
        }
    }

    public QuramAGIFDecoder(Context context, Uri uri) {
        if (context == null || uri == null) return;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) read(new BufferedInputStream(in));
        } catch (IOException | RuntimeException ignored) {
            // an unreadable uri reads as an empty GIF
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getNumOfFrame() {
        return numOfFrame;
    }

    /** Sum of all frame delays, in ms. */
    public int getDelay() {
        return delay;
    }

    public void finish() {
    }

    private void read(InputStream in) throws IOException {
        byte[] header = new byte[13];
        if (in.readNBytes(header, 0, 13) < 13 || header[0] != 'G' || header[1] != 'I' || header[2] != 'F') return;
        width = (header[6] & 0xff) | (header[7] & 0xff) << 8;
        height = (header[8] & 0xff) | (header[9] & 0xff) << 8;
        int flags = header[10] & 0xff;
        if ((flags & 0x80) != 0) skip(in, 3L * (1 << ((flags & 7) + 1)));
        int pendingDelay = 0;
        while (true) {
            int block = in.read();
            if (block == 0x2C) { // image descriptor: one frame
                byte[] desc = new byte[9];
                if (in.readNBytes(desc, 0, 9) < 9) return;
                int localFlags = desc[8] & 0xff;
                if ((localFlags & 0x80) != 0) skip(in, 3L * (1 << ((localFlags & 7) + 1)));
                in.read(); // LZW minimum code size
                skipSubBlocks(in);
                numOfFrame++;
                delay += pendingDelay;
                pendingDelay = 0;
            } else if (block == 0x21) { // extension
                int label = in.read();
                if (label == 0xF9) { // graphic control: delay in 1/100 s
                    int size = in.read();
                    byte[] gce = new byte[Math.max(size, 0)];
                    if (in.readNBytes(gce, 0, gce.length) < gce.length) return;
                    if (size >= 3) pendingDelay = ((gce[1] & 0xff) | (gce[2] & 0xff) << 8) * 10;
                }
                skipSubBlocks(in);
            } else {
                return; // trailer (0x3B), end of data or a broken file
            }
        }
    }

    private static void skipSubBlocks(InputStream in) throws IOException {
        int size;
        while ((size = in.read()) > 0) skip(in, size);
    }

    private static void skip(InputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            if (s <= 0) {
                if (in.read() < 0) return;
                s = 1;
            }
            n -= s;
        }
    }
}
