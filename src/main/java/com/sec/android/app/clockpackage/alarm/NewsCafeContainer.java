/*
 * Serializable plain record for one news item, holding ids, category, region, language, title,
 * link, times, image bytes and URL, body text, publisher fields and an update state; serializing
 * it writes the whole image byte array.
 */
package com.sec.android.app.clockpackage.alarm;

import java.io.Serializable;

public class NewsCafeContainer implements Serializable {
    public int RowId;
    public String NewsIndex;
    public String NewsCategory;
    public String NewsRegion;
    public String NewsLang;
    public String NewsCID;
    public String NewsTitle;
    public String NewsLink;
    public long NewsTime;
    public byte[] NewsImageData;
    public String NewsImageUrl;
    public String NewsContentText;
    public long NewsDate;
    public long NewsPublishTime;
    public int UpdateState;
    public String NewsXml;
    public String NewsPublishId;
    public String NewsPublisher;
    public int NewsType;
}
