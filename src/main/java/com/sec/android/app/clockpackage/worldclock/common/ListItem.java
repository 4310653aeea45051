/*
 * One row of the world-clock lists: a saved city (row id, "city / country" label, time zone, DST
 * setting, unique ID and coordinates), a catalogue city (label, GMT text, offset and flag) or a
 * plain message row.
 */
package com.sec.android.app.clockpackage.worldclock.common;

public class ListItem {
    private int mId;
    private final String mTopLabel;
    private String mBottomLabel;
    private String mTimeZoneID;
    /**
     * Only the DST setting, the flag and the selection can change after construction; the other
     * fields keep their constructor values.
     */
    private int mDST;
    private int mRawOffset;
    private int mNationalFlag;
    private int mHomeZone;
    private boolean mSelected;
    private int mUniqueID;
    private float mLatitude;
    private float mLongitude;

    /**
     * Builds a saved-city row without a unique ID or coordinates; those read 0.
     */
    public ListItem(int id, String topLabel, String timeZoneID, int dst) {
        mId = id;
        mTopLabel = topLabel;
        mTimeZoneID = timeZoneID;
        mDST = dst;
    }

    /**
     * Builds a row with only an id and a label; its time zone stays null.
     */
    public ListItem(int id, String topLabel) {
        mId = id;
        mTopLabel = topLabel;
    }

    /**
     * Builds a saved-city row that also carries the unique ID and coordinates, after running the
     * four-argument constructor first.
     */
    public ListItem(int id, String topLabel, String timeZoneID, int dst, int uniqueID, float latitude,
            float longitude) {
        this(id, topLabel, timeZoneID, dst);
        mUniqueID = uniqueID;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    /**
     * Builds a catalogue-city row: it has no id or time zone, so getId returns 0 and getTimeZoneID
     * returns null.
     */
    public ListItem(String topLabel, String bottomLabel, int rawOffset, int nationalFlag) {
        mTopLabel = topLabel;
        mBottomLabel = bottomLabel;
        mRawOffset = rawOffset;
        mNationalFlag = nationalFlag;
    }

    /**
     * Builds a message row: only the label is set, and every other getter returns 0, false or
     * null.
     */
    public ListItem(String topLabel) {
        mTopLabel = topLabel;
    }

    public int getId() {
        return mId;
    }

    public String getTopLabel() {
        return mTopLabel;
    }

    public String getBottomLabel() {
        return mBottomLabel;
    }

    public String getTimeZoneID() {
        return mTimeZoneID;
    }

    public int getDST() {
        return mDST;
    }

    public void setDST(int dst) {
        mDST = dst;
    }

    /**
     * Returns 0 for rows not built by the catalogue-city constructor.
     */
    public int getRawoffset() {
        return mRawOffset;
    }

    public int getNationalFlag() {
        return mNationalFlag;
    }

    public void setNationalFlag(int nationalFlag) {
        mNationalFlag = nationalFlag;
    }

    public int getHomeZone() {
        return mHomeZone;
    }

    /**
     * No constructor sets the selection, so it starts false until setSelected is called.
     */
    public boolean getSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public int getUniaueID() {
        return mUniqueID;
    }

    public float getLatitude() {
        return mLatitude;
    }

    public float getLongitude() {
        return mLongitude;
    }
}
