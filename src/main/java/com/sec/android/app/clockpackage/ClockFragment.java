/*
 * Fragment base whose onPageChanged hook does nothing unless a subclass overrides it.
 */
package com.sec.android.app.clockpackage;

import android.app.Fragment;

public class ClockFragment extends Fragment{

    public void onPageChanged(int PageIndex) {
    }
}
