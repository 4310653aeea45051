package com.sec.android.app.clockpackage.stopwatch;

/**
 * Represents a record item on record list.
 * 
 */
public class ListItem {
    private String index;

    private String time;

    private String millisecond;

    private String timeDiff;

    private String millisecondDiff;

    /**
     * <code>ListItem</code> public constructor
     * 
     * @param index
     *            record index
     * @param time
     *            total time in second
     * @param millisecond
     *            remained millisecond
     * @param timeDiff
     *            time difference in second
     * @param millisecondDiff
     *            remained millisecond
     */
    public ListItem(int index, String time, int millisecond, String timeDiff, int millisecondDiff) {
        // The int arguments are formatted into strings by the setters.
        setIndex(index);
        setTime(time);
        setMillisecond(millisecond);
        setTimeDiff(timeDiff);
        setMillisecondDiff(millisecondDiff);
    }

    /**
     * Get record index
     * 
     * @return record index
     */
    public String getIndex() {
        return index;
    }

    /**
     * Set record index
     * 
     * @param nindex
     *            record index
     */
    public void setIndex(int nindex) {
        // Two digits for 0 to 99: 7 gives "07" and 42 gives "42". 123 gives "123".
        index = String.valueOf(nindex/10) + String.valueOf(nindex%10);//nindex=1=>nindex_stg=01
    }

    /**
     * Get total time in second
     * 
     * @return total time in second
     */
    public String getTime() {
        return time;
    }

    /**
     * Set total time in second
     * 
     * @param time
     *            total time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Get remained millisecond
     * 
     * @return remained millisecond
     */
    public String getMillisecond() {
        return millisecond;
    }

    /**
     * Set remained millisecond
     * 
     * @param millisecond
     *            remained millisecond
     */
    public void setMillisecond(int millisecond) {
        StringBuilder s = new StringBuilder();

        // Two digits after the dot for 0 to 99: 5 gives ".05" and 47 gives ".47". 123 gives
        // ".123".
        s.append('.').append(millisecond/10).append(millisecond%10);

        this.millisecond = s.toString();
    }

    /**
     * Get time difference
     * 
     * @return time difference
     */
    public String getTimeDiff() {
        return timeDiff;
    }

    /**
     * Set time difference
     * 
     * @param timeDiff
     *            time difference
     */
    public void setTimeDiff(String timeDiff) {
        this.timeDiff = timeDiff;
    }

    /**
     * Get remained millisecond
     * 
     * @return remained millisecond
     */
    public String getMillisecondDiff() {
        return millisecondDiff;
    }

    /**
     * Set remained millisecond
     * 
     * @param millisecondDiff
     *            remained millisecond
     */
    public void setMillisecondDiff(int millisecondDiff) {
        StringBuilder s1 = new StringBuilder();

        // Same format as setMillisecond: 8 gives ".08".
        s1.append('.').append(millisecondDiff/10).append(millisecondDiff%10);
        this.millisecondDiff = s1.toString();
    }
}
