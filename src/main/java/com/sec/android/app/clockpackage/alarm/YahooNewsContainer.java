/*
 * Holds one news item as public fields (identifiers, text, link, image URL and bytes, timestamps,
 * update state) and has no behavior; Serializable lets instances be written out and read back
 * whole.
 */
package com.sec.android.app.clockpackage.alarm;

import java.io.Serializable;

public class YahooNewsContainer implements Serializable {
	public int RowId;
	public String NewsLang;
	public String NewsId;
	public String NewsRegion;
	public String NewsCategory;
	public String NewsIndex;
	public String NewsTitle;
	public String NewsLink;
	public String NewsContentText;
	public String NewsImageUrl;
	public String NewsCredit;
	public long NewsPublishTime;
	public long NewsTime;
	public long NewsDate;
	public int UpdateState;
	public byte[] NewsImageData;
	
}
