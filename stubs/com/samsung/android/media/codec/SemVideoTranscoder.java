// Stand-in for Samsung's com.samsung.android.media.codec.SemVideoTranscoder (framework video
// transcoder, not on plain Android). It cuts the trim range [start, end] (ms) out of the source
// into an MP4 with the platform MediaExtractor and MediaMuxer: every track's samples from the key
// frame at or before the start up to the end, time-shifted to begin at 0. rewrite() and encode()
// both copy the coded samples (no re-encoding, so the output keeps the source resolution).
package com.samsung.android.media.codec;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class SemVideoTranscoder {
    private String mOutputPath;
    private String mSourcePath;
    private SemVideoTranscodingService.ProgressCallback mCallback;
    private long mStartUs;
    private long mEndUs = Long.MAX_VALUE;
    private volatile boolean mStopped;

    public void initialize(String outputPath, int width, int height, String sourcePath) throws IOException {
        if (outputPath == null || sourcePath == null || width <= 0 || height <= 0) {
            throw new IllegalArgumentException("bad transcoder arguments");
        }
        if (!new File(sourcePath).canRead()) {
            throw new IOException("cannot read " + sourcePath);
        }
        mOutputPath = outputPath;
        mSourcePath = sourcePath;
    }

    public void setVideoTranscodingServiceCallback(SemVideoTranscodingService.ProgressCallback callback) {
        mCallback = callback;
    }

    public void setTrimTime(int startMs, int endMs) {
        mStartUs = startMs * 1000L;
        mEndUs = endMs * 1000L;
    }

    public void rewrite() throws IOException {
        cut();
    }

    public void encode() throws IOException {
        cut();
    }

    public void stop() {
        mStopped = true;
    }

    private void cut() throws IOException {
        mStopped = false;
        if (mCallback != null) mCallback.onStarted();
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(mSourcePath);
            muxer = new MediaMuxer(mOutputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] outTracks = new int[trackCount];
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                outTracks[i] = muxer.addTrack(format);
            }
            muxer.start();
            extractor.seekTo(mStartUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long span = Math.max(1, mEndUs - mStartUs);
            int lastProgress = -1;
            while (!mStopped) {
                int size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                if (size < 0 || time > mEndUs) break;
                info.set(0, size, Math.max(0, time - mStartUs), extractor.getSampleFlags());
                muxer.writeSampleData(outTracks[extractor.getSampleTrackIndex()], buffer, info);
                int progress = (int) Math.min(100, Math.max(0, (time - mStartUs) * 100 / span));
                if (progress != lastProgress && mCallback != null) mCallback.onProgressChanged(progress);
                lastProgress = progress;
                if (!extractor.advance()) break;
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) muxer.release();
        }
        if (mCallback == null) return;
        if (mStopped) {
            new File(mOutputPath).delete();
        } else {
            mCallback.onCompleted();
        }
    }
}
