package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper;

/** A video's frame size in pixels (VideoTrimmerUtil.getVideoResolution, read by ThumbnailManager). */
public class ResolutionData {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
