/*
 * Stand-in for the TouchWiz array indexer: the sections are the characters of an index string,
 * and a section's position is the first item of a sorted list that does not sort before it.
 */
package com.sec.android.touchwiz.widget;

import android.widget.SectionIndexer;

import java.text.Collator;
import java.util.List;

public class TwArrayIndexer implements SectionIndexer {
    private final List<String> mItems;
    private final String[] mSections;
    private final Collator mCollator = Collator.getInstance();

    public TwArrayIndexer(List<String> items, String indexChars) {
        mItems = items;
        mSections = new String[indexChars.length()];
        for (int i = 0; i < mSections.length; i++) {
            mSections[i] = String.valueOf(indexChars.charAt(i));
        }
        mCollator.setStrength(Collator.PRIMARY);
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= mSections.length) {
            return section < 0 ? 0 : mItems.size();
        }
        for (int i = 0; i < mItems.size(); i++) {
            String item = mItems.get(i);
            String first = item.isEmpty() ? "" : item.substring(0, 1);
            if (mCollator.compare(first, mSections[section]) >= 0) {
                return i;
            }
        }
        return mItems.size();
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= mItems.size()) {
            return 0;
        }
        String item = mItems.get(position);
        String first = item.isEmpty() ? "" : item.substring(0, 1);
        int section = 0;
        for (int i = 0; i < mSections.length; i++) {
            if (mCollator.compare(mSections[i], first) <= 0) {
                section = i;
            }
        }
        return section;
    }
}
