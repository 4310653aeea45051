// Stand-in for the Samsung Gallery's Quram region decoder (not served): opens a region decoder on the
// file at the path with the platform's BitmapRegionDecoder, which throws for formats it can't read.
package com.sec.samsung.gallery.decoder.regiondecoder;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public final class QuramCodecRegionDecoder {
    private QuramCodecRegionDecoder() {
    }

    public static BitmapRegionDecoder createRegionDecoder(String path) throws IOException {
        return BitmapRegionDecoder.newInstance(path);
    }
}
