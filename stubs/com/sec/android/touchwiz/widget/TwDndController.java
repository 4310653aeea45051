/*
 * Stand-in for the TouchWiz drag-and-drop list controller: decides what may move and applies a
 * drop.
 */
package com.sec.android.touchwiz.widget;

public interface TwDndController {
    boolean allowDrag(int position);

    boolean allowDrop(int from, int to);

    void dropDone(int from, int to);
}
