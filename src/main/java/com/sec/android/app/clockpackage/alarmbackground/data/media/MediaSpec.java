package com.sec.android.app.clockpackage.alarmbackground.data.media;

import android.graphics.Point;
import android.net.Uri;

import com.sec.android.app.clockpackage.alarmbackground.R;

/**
 * What a picked video or GIF must meet to become an alarm background (Media), the file to check
 * (Request) and what the check found (Result, with a MediaResultCode).
 */
public final class MediaSpec {

    /**
     * Limits per use: size in bytes, time in ms, resolution in pixels (width x height) of the
     * output, minimum width and height in pixels and the minimum average GIF frame delay in ms.
     * Long.MAX_VALUE, Integer.MAX_VALUE and Float.MAX_VALUE turn a check off.
     */
    public enum Media {
        VIDEO_MAIN(100_000_000L, 15_000L, 1920 * 1080, 144, 144, Float.MAX_VALUE),
        VIDEO_COVER(100_000_000L, 15_000L, 1920 * 1080, 144, 144, Float.MAX_VALUE),
        GIF_VIDEO(100_000_000L, Long.MAX_VALUE, 1920 * 1080, Integer.MAX_VALUE, Integer.MAX_VALUE, 0f),
        GIF_COVER(100_000_000L, Long.MAX_VALUE, 1920 * 1080, Integer.MAX_VALUE, Integer.MAX_VALUE, 0f);

        public final long size;
        public final long time;
        public final int resolution;
        public final int minWidth;
        public final int minHeight;
        public final float minFrameDelay;

        Media(long size, long time, int resolution, int minWidth, int minHeight, float minFrameDelay) {
            this.size = size;
            this.time = time;
            this.resolution = resolution;
            this.minWidth = minWidth;
            this.minHeight = minHeight;
            this.minFrameDelay = minFrameDelay;
        }
    }

    /** The file to check: a content uri or a path, its mime type and the spec it must meet. */
    public static class Request {
        private Media spec;
        private String path;
        private Uri uri;
        private String mimeType;

        public Media getSpec() {
            return spec;
        }

        public void setSpec(Media spec) {
            this.spec = spec;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public String getMimeType() {
            return mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    /** What a check found; resultCode is MediaResultCode.OK unless a limit failed. */
    public static class Result {
        private int resultCode = MediaResultCode.Companion.getOK();
        private Video video;
        private Gif gif;

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public boolean isOk() {
            return resultCode == MediaResultCode.Companion.getOK();
        }

        /**
         * The message for the code (VideoDescriptions): a string, or plurals for the duration and
         * size limits; 0 for a code that has none.
         */
        public int getResId() {
            if (resultCode == MediaResultCode.Companion.getERROR_VIDEO_FILE_FORMAT()) return R.string.unsupported_file;
            if (resultCode == MediaResultCode.Companion.getERROR_VIDEO_RESOLUTION()) return R.string.alarm_bg_video_resolution_unsupported;
            if (resultCode == MediaResultCode.Companion.getERROR_VIDEO_DURATION()) return R.plurals.alarm_bg_video_trim_duration;
            if (resultCode == MediaResultCode.Companion.getERROR_VIDEO_SIZE()) return R.plurals.alarm_bg_video_trim_size;
            if (resultCode == MediaResultCode.Companion.getERROR_VIDEO_SIZE_DURATION_BOTH()) return R.string.alarm_bg_video_trim_duration_and_size;
            return 0;
        }

        public Video getVideo() {
            return video;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        public Gif getGif() {
            return gif;
        }

        public void setGif(Gif gif) {
            this.gif = gif;
        }

        /** Sizes in pixels, file size in bytes, duration in ms. */
        public static class Video {
            private Point originalSize;
            private Point outputSize;
            private float frameRate;
            private long fileSize;
            private long duration;

            public Point getOriginalSize() {
                return originalSize;
            }

            public void setOriginalSize(Point originalSize) {
                this.originalSize = originalSize;
            }

            public Point getOutputSize() {
                return outputSize;
            }

            public void setOutputSize(Point outputSize) {
                this.outputSize = outputSize;
            }

            public float getFrameRate() {
                return frameRate;
            }

            public void setFrameRate(float frameRate) {
                this.frameRate = frameRate;
            }

            public long getFileSize() {
                return fileSize;
            }

            public void setFileSize(long fileSize) {
                this.fileSize = fileSize;
            }

            public long getDuration() {
                return duration;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            @Override
            public String toString() {
                return "Video(" + originalSize + " -> " + outputSize + ", " + frameRate + "fps, "
                        + fileSize + "B, " + duration + "ms)";
            }
        }

        public static class Gif {
            public final int width;
            public final int height;
            public final int frameDelay;
            public final int frameAmount;
            public final int frameRate;
            public final int avgFrameDelay;

            public Gif(int width, int height, int frameDelay, int frameAmount, int frameRate, int avgFrameDelay) {
                this.width = width;
                this.height = height;
                this.frameDelay = frameDelay;
                this.frameAmount = frameAmount;
                this.frameRate = frameRate;
                this.avgFrameDelay = avgFrameDelay;
            }

            /** The frame rate a converted video of this GIF plays at. */
            public int getMaxFrameRate() {
                return frameRate;
            }

            @Override
            public String toString() {
                return "Gif(" + width + "x" + height + ", " + frameAmount + " frames, delay " + frameDelay
                        + ", " + frameRate + "fps, avg delay " + avgFrameDelay + ")";
            }
        }
    }
}
