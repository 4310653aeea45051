/*
 * Serializable plain record for one news item: text, link, image URL, a publish time kept as a
 * string, an update state and a long date.
 */
package com.sec.android.app.clockpackage.alarm;

import java.io.Serializable;

public class SinaNewsContainer implements Serializable {
	public int RowId;
	public String NewsCategory;
	public String NewsTitle;
	public String NewsContentText;
	public String NewsLink;
	public String NewsImageUrl;
	public String NewsPublishTime;
	public int UpdateState;
	public long Date;
	public String NewsXml;
	public String Credit;
}
