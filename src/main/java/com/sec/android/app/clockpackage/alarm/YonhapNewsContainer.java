package com.sec.android.app.clockpackage.alarm;

import java.io.Serializable;

/**
 * One news item of the Yonhap news daemon, as WidgetNews reads it from the daemon's provider.
 */
public class YonhapNewsContainer implements Serializable {
    public String NewsCategory;
    public String NewsTitle;
    public String NewsContentText;
    public String NewsLink;
    public String NewsImageUrl;
    public byte[] NewsImageData;
    public long NewsTime;
    public Long NewsPublishTime;
}
